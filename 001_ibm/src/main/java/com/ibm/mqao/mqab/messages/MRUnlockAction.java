package com.ibm.mqao.mqab.messages;

import com.ibm.ivb.jface.Tool;
import com.ibm.ivm.tools.app.C3MLMenuAction;

public class MRUnlockAction extends C3MLMenuAction
{
  public MRUnlockAction (Tool t)
  {
    super (t);
  }
}
