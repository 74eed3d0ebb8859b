package com.ibm.mqao.mqab.generators.model;

import com.ibm.mqao.mqab.generators.AdapterGenerator;
import com.ibm.mqao.mqab.generators.GenerateAdapterGenConstants;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/** 
 * This class is used to create an <code> AdapterComponent </code> object for a 
 * given XML definition of the Terminal component.
 * 
 */

public class TerminalComponent extends AdapterComponent implements AdapterComponentInterface {
  private static final String CLASS_NAME = "TerminalComponent";

  // 1 = input terminal, 2 = output terminal
  protected int xType = 1;
  
  public TerminalComponent(AdapterGenerator parent, Element component) throws Exception {
    super(parent, component);

    // Only the first MRMessageRef is used. Without one there is no message instance and no
    // terminal is linked.
    NodeList termRefList = component.getElementsByTagName("MRMessageRef");
    MessageInstance mi = null;

    if (termRefList.getLength() > 0) {
      // Create message instance for this terminal
      Element mr = xModel.resolveReference((Element) termRefList.item(0));
      mi = new MessageInstance(parent, xModel, mr);
    }

    // Set the MI for this component
    if (component.getTagName().equals("OutTerminal")) {
      // Mark as output terminal
      xType = 2;

      // Set in input terminal list
      if (mi != null) {
        // An OutTerminal exposes its message through its own input terminal. An instance already
        // there is redirected to the new one at runtime instead of being replaced.
        if (xInputTerminals[0].getMessageInstance() != null) 
          xInputTerminals[0].getMessageInstance().setUseAtRuntime(mi);
        else
          xInputTerminals[0].setMessageInstance(mi);
        mi.setType((byte) 1);
      }
    } else {
      if (mi != null) {
        // An input terminal exposes its message through its own output terminal, with the same
        // redirect-or-set rule.
        if (xOutputTerminals[0].getMessageInstance() != null) 
          xOutputTerminals[0].getMessageInstance().setUseAtRuntime(mi);
        else
          xOutputTerminals[0].setMessageInstance(mi);
        mi.setType((byte) 2);
      }
    } 
  }
  
  /**
   * Method to create the code for invoking this component inline, i.e., as part
   * of invoking another component.
   * 
   * @return The function call as needed by the component that invokes this
   */
  public String getInlineGeneration(ComponentConnection term) {
    StringBuffer inline = new StringBuffer();

    // An input terminal emits only a marker comment; an output terminal also ends the generated
    // function with return.
    if (xType == 1) {
      inline.append(indent());
      inline.append("// " + CLASS_NAME + "::" + getName());
      inline.append(GenerateAdapterGenConstants.LS);
      inline.append(GenerateAdapterGenConstants.LS);
    } else {
      inline.append(indent());
      inline.append("// " + CLASS_NAME + "::" + getName());
      inline.append(GenerateAdapterGenConstants.LS);
      inline.append(indent());
      inline.append("return;");
      inline.append(GenerateAdapterGenConstants.LS);
    }
    
    return inline.toString();
  }
  
  public int getType() {
    return xType;
  }
}
