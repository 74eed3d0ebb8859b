package com.ibm.mqao.mqab.messages;

import com.ibm.ivb.jface.Tool;
import com.ibm.ivm.tools.app.C3MLMenuAction;

public class MRCheckInAction extends C3MLMenuAction
{
  public MRCheckInAction (Tool t)
  {
    super (t);
  }
}
