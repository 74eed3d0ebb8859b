package com.ibm.mqao.mqab.generators.model;

import com.ibm.mqao.mqab.generators.AdapterGenerator;

import org.w3c.dom.Element;

/**
 * A data context: its messages are shared by the whole adapter under the context's label.
 */
public class DataContextComponent extends AdapterComponent {
public DataContextComponent(AdapterGenerator gen, Element component) throws Exception {
   super(gen, component);
   for (int i = 0; i < xOutputTerminals.length; i++) {
      MessageInstance mi = xOutputTerminals[i].getMessageInstance();
      if (mi != null) {
         mi.setShared(true);
         gen.addSharedDataContext(getName(), mi);
      }
   }
}
}
