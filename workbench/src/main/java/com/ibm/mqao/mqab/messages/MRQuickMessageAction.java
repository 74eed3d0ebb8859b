package com.ibm.mqao.mqab.messages;

import com.ibm.ivb.jface.Tool;
import com.ibm.ivm.tools.model.BaseModel;

import org.w3c.dom.Element;

/**
 * Quick Message (one item per "createSG" definition): a new message together with its own
 * compound type "<name>_type", named in the create smart guide.
 */
public class MRQuickMessageAction extends MRCreateAction
{
  public MRQuickMessageAction (Tool t, Element def)
  {
    super (t, def);
  }

  protected void openSmartGuide (BaseModel bm, Element coll, String tag)
  {
    new MRCreateSmartGuide(m_Tool, bm, coll, tag, true);
  }
}
