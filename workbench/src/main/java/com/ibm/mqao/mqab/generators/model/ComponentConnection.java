package com.ibm.mqao.mqab.generators.model;

/**
 * A control connection from an output terminal of one component to an input terminal of another.
 * The components are kept as well, since a navigator's terminal is shared with its terminal
 * component and so has two owners.
 */
public class ComponentConnection {
   protected Terminal xSource;
   protected Terminal xTarget;
   protected AdapterComponent xSourceComponent;
   protected AdapterComponent xTargetComponent;

public ComponentConnection(Terminal source, Terminal target, AdapterComponent sourceComponent, AdapterComponent targetComponent) {
   xSource = source;
   xTarget = target;
   xSourceComponent = sourceComponent;
   xTargetComponent = targetComponent;
}
public Terminal getSource() {
   return xSource;
}
public AdapterComponent getSourceComponent() {
   return xSourceComponent;
}
public Terminal getTarget() {
   return xTarget;
}
public AdapterComponent getTargetComponent() {
   return xTargetComponent;
}
}
