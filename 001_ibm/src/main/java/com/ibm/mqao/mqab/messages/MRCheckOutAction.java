package com.ibm.mqao.mqab.messages;

import com.ibm.ivb.jface.Tool;
import com.ibm.ivm.tools.app.C3MLMenuAction;

public class MRCheckOutAction extends C3MLMenuAction
{
  public MRCheckOutAction (Tool t)
  {
    super (t);
  }
}
