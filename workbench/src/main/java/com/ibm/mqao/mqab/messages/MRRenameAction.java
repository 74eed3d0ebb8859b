/*
 * Opens the rename smart guide on the selected element; run does nothing unless both a selection
 * and a model exist.
 */
package com.ibm.mqao.mqab.messages;

import com.ibm.ivb.jface.Tool;
import com.ibm.ivm.tools.app.C3MLMenuAction;
import com.ibm.ivm.tools.app.RenameNodeSmartGuide;
import com.ibm.ivm.tools.model.IBaseModel;

import org.w3c.dom.Element;

/**
 * Rename: opens the rename smart guide on the selected element.
 */
public class MRRenameAction extends C3MLMenuAction
{
  public MRRenameAction (Tool t)
  {
    super (t);
  }

  public void run ()
  {
    Element sel = getSelectedElement();
    IBaseModel model = getModel();
    if (sel != null && model != null)
      new RenameNodeSmartGuide(m_Tool, model, sel);
  }
}
