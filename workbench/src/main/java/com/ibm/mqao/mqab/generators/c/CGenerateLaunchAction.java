package com.ibm.mqao.mqab.generators.c;

import com.ibm.ivm.tools.common.ILaunchAction;
import com.ibm.ivm.tools.model.IBaseModel;

import java.awt.Frame;

import org.w3c.dom.Element;

/**
 * The "Generate C" launch of an adapter (MQSourceAdapter, MQTargetAdapter, MQCICSAdapter or a
 * reference to one): runs the C generator on it with its progress dialog.
 */
public class CGenerateLaunchAction implements ILaunchAction {
public void execute(IBaseModel model, Element selected, Frame parent) {
   CLanguageAdapterGenerator generator = (CLanguageAdapterGenerator) CLanguageAdapterGenerator.getInstance();
   generator.setModel(model);
   generator.setElement(selected);
   generator.initialize(parent);
   generator.go();
}
}
