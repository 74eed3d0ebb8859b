package com.ibm.mqao.mqab.generators.java;

import com.ibm.ivm.tools.common.ILaunchAction;
import com.ibm.ivm.tools.model.IBaseModel;

import java.awt.Frame;

import org.w3c.dom.Element;

/**
 * The "generate Java" item of an adapter: runs the Java generator on the selected adapter.
 */
public class JavaLanguageAdapterLaunchAction implements ILaunchAction {

public JavaLanguageAdapterLaunchAction() {
}
public void execute(IBaseModel model, Element selected, Frame parent) {
   JavaLanguageAdapterGenerator gen = (JavaLanguageAdapterGenerator) JavaLanguageAdapterGenerator.getInstance();
   gen.setModel(model);
   gen.setElement(selected);
   gen.initialize(parent);
   gen.process();
}
}
