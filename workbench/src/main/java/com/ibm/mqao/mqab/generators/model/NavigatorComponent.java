package com.ibm.mqao.mqab.generators.model;

import com.ibm.ivm.tools.app.Trace;
import com.ibm.ivm.tools.model.TagNamesBundle;
import com.ibm.ivm.tools.model.ToolsModelException;
import com.ibm.mqao.mqab.generators.AdapterGenerator;
import com.ibm.mqao.mqab.generators.GenerateAdapterGenConstants;
import com.ibm.mqao.mqab.generators.GeneratorHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * This class is used to create an <code> AdapterComponent </code> object and all
 * of its children for a Navigator component.
 * 
 */

public class NavigatorComponent extends AdapterComponent implements
        AdapterComponentInterface {
    private AdapterComponentInterface[] xChildren = null;

    private static final String CLASS_NAME = "NavigatorComponent";

    protected short xNavType = 0; // NAV_NORMAL

    public static final int TASKS = 3;

    /**
     * Magic numbers: 0 = Normal navigator
     */
    public static final short NAV_NORMAL = 0;

    /**
     * Magic numbers: 1 = Macro loop navigator
     */
    public static final short NAV_LOOP_MACRO = 1;

    /**
     * The component constructor.
     * 
     * @param parent
     *            The <code> AdapterGenerator </code> parent of the <code>
     *                AdapterComponent</code> 
     * @param component
     *            The XML definition of the component
     */
    public NavigatorComponent(AdapterGenerator parent, Element component)
            throws com.ibm.mqao.mqab.appextensions.ProgressCancel, Exception {
        // The superclass must run first, because the code below reads xGen, xComponentType and
        // xInputTerminals, which this class never assigns.
        super(parent, component);
        xGen.updatePrimaryStatus("NAVIGATOR");

        // Check type of navigator
        String navType = GeneratorHelper.getPromotedAttribute(xComponentType,
                "type");
        // The creation table maps an XML tag name to a factory method on the parent generator,
        // invoked reflectively with one Element argument.
        Hashtable h = parent.getCreationTable();
        Vector children = new Vector(); // AdapterComponent[];
        // One-element argument array reused for every reflective call; its slot is overwritten
        // before each invoke.
        Object[] argList = new Object[1];

        // Any non-null "type" attribute selects macro-loop mode, whatever its value.
        if (navType != null) {
            xNavType = NAV_LOOP_MACRO;

            // Now create children under Navigator
            Method con = (Method) h.get("Navigator");
            // Only the first nested Navigator element is built and becomes the single child; any
            // others are ignored.
            NodeList kidList = xComponentType.getElementsByTagName("Navigator");
            try {
                argList[0] = (Element) kidList.item(0);
                AdapterComponent ac = (AdapterComponent) con.invoke(parent,
                        argList);
                ac.defineParameters(); // Setup parameter list
                xChildren = new AdapterComponentInterface[] { ac };
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
                // Unwrap the exception raised inside the factory so callers see the model error or
                // the cancel request itself. Anything else is reduced to a ToolsModelException
                // carrying only its message.
                Throwable targetEx = e.getTargetException();
                if (targetEx instanceof ToolsModelException) {
                    throw (ToolsModelException) targetEx;
                } else if (targetEx instanceof com.ibm.mqao.mqab.appextensions.ProgressCancel) {
                    throw (com.ibm.mqao.mqab.appextensions.ProgressCancel) targetEx;
                } else {
                    throw new ToolsModelException(targetEx.getMessage());
                }
            }
            // Returning here skips the parameter setup and path building at the end of the
            // constructor, so a macro-loop navigator gets no xPaths and no connection processing.
            return;
        } else {
            // If not macro loop navigation, get all children normally
            AdapterComponentInterface ac;
            Method con;
            String tag;
            NodeList kidList;
            // Every registered tag is searched in turn, so children are grouped by tag in
            // Hashtable key order, not document order. getElementsByTagName matches descendants at
            // any depth, not only direct children.
            for (Enumeration e = h.keys(); e.hasMoreElements(); /* nothing */
            ) {
                tag = (String) e.nextElement();
                con = (Method) h.get(tag);
                kidList = xComponentType.getElementsByTagName(tag);
                for (int k = 0; k < kidList.getLength(); ++k) {
                    try {
                        argList[0] = (Element) kidList.item(k);
                        ac = (AdapterComponentInterface) con.invoke(parent, argList);
                        children.addElement(ac);
                    } catch (IllegalAccessException ex) {
                    } catch (InvocationTargetException ex) {
                        Throwable targetEx = ex.getTargetException();
                        if (targetEx instanceof ToolsModelException) {
                            throw (ToolsModelException) targetEx;
                        } else if (targetEx instanceof com.ibm.mqao.mqab.appextensions.ProgressCancel) {
                            throw (com.ibm.mqao.mqab.appextensions.ProgressCancel) targetEx;
                        } else {
                            throw new ToolsModelException(targetEx.getMessage());
                        }
                    }
                }
            }

            // When no children are found, xChildren stays null.
            if (children.size() > 0) {
                xChildren = new AdapterComponentInterface[children.size()];
                children.copyInto(xChildren);
            }

            // Create control and data connections
            xGen.updatePrimaryStatus("CONNECTION");
            NodeList dcConnList = xComponentType
                    .getElementsByTagName("DataConnection");
            Terminal srcTerm, termTerm;
            Element dcConn;
            Hashtable termTable = xGen.getModelTerminals();
            for (int i = 0; i < dcConnList.getLength(); ++i) {
                dcConn = (Element) dcConnList.item(i);
                srcTerm = (Terminal) termTable.get(dcConn
                        .getAttribute("source"));
                termTerm = (Terminal) termTable.get(dcConn
                        .getAttribute("target"));

                // add to both terminals
                srcTerm.addDataConnection(termTerm);
                // The data connection is recorded on both terminals, so each one lists the other.
                termTerm.addDataConnection(srcTerm);
                Trace
                        .getTraceObject()
                        .logNamedDebugTrace(
                                this,
                                "NavigatorComponent()",
                                "Added dataConnection from <"
                                        + srcTerm.getOwner().getName() + "."
                                        + srcTerm.getName() + "> to <"
                                        + termTerm.getOwner().getName() + "."
                                        + termTerm.getName() + ">");
            }

            NodeList connList = xComponentType
                    .getElementsByTagName("ControlConnection");
            // Maps a source id to a Vector of distinct target ids; a repeated source/target pair
            // is stored once.
            Hashtable targets = new Hashtable(); // sources as key, targets

            // Build a table of sources with a set of 'to' connections
            for (int i = 0; i < connList.getLength(); ++i) {
                Element outConn = (Element) connList.item(i);

                String src = outConn.getAttribute("source");
                Vector dests = (Vector) targets.get(src);

                if (dests == null) {
                    dests = new Vector();
                    dests.addElement(outConn.getAttribute("target"));
                    targets.put(src, dests);
                } else {
                    String dest = outConn.getAttribute("target");
                    if (!dests.contains(dest))
                        dests.addElement(dest);
                }
            }

            xGen.updatePrimaryStatus("PATH");
            Trace
                    .getTraceObject()
                    .logNamedDebugTrace(this, "NavigatorComponent()",
                            "Making connections within <" + this.getName()
                                    + ">");
            // Each input terminal's xmi.uuid names the component that owns it in the model object
            // table. That component links its terminals using the control-connection table built
            // above.
            for (int i = 0; i < xInputTerminals.length; ++i) {
                AdapterComponent src = (AdapterComponent) parent
                        .getModelObjects().get(
                                xInputTerminals[i].getElement().getAttribute(
                                        "xmi.uuid"));
                src.resolveTerminals(targets);
            }
        } // if-else

        // Define parameters for children components and reset their visited
        // flags

        for (int i = 0; xChildren != null && i < xChildren.length; ++i) {
            ((AdapterComponent) xChildren[i]).defineParameters();
            ((AdapterComponent) xChildren[i]).setVisited(false);
        }

        // Only a navigator with input terminals gets an xPaths array; with none, xPaths is left as
        // inherited.
        if (xInputTerminals.length > 0)
            xPaths = new Vector[xInputTerminals.length];

        // Make a path starting at each input terminal

        for (int i = 0; i < xInputTerminals.length; ++i) {
            AdapterComponent src = (AdapterComponent) parent.getModelObjects()
                    .get(
                            xInputTerminals[i].getElement().getAttribute(
                                    "xmi.uuid"));

            xPaths[i] = new Vector();
            // Each path starts at the first output terminal of the component that owns the input
            // terminal, and resolvePaths extends that same Vector.
            xPaths[i].addElement(src.getOutputTerminals()[0]);
            src.resolvePaths(xPaths[i]);
        }

        // Clears the visited flags again so later traversals of the children start fresh.
        for (int i = 0; xChildren != null && i < xChildren.length; ++i)
            ((AdapterComponent) xChildren[i]).setVisited(false);

    } // constructor

    /**
     * Method to associate this component's parameters to the connected
     * components' parameters
     */
    public void defineParameters() {
        MessageInstance targetTypeMI = null, sourceTypeMI = null;
        Terminal target = null;
        Object o = null;

        // The target and source types of the navigator are the root
        // parameters
        if (getInputTerminals().length > 0) {
            // Only the first input and first output terminal supply the navigator's parameters.
            // Their message instances are marked as not free in the navigator.
            target = getInputTerminals()[0];
            targetTypeMI = target.getMessageInstance();
            if (targetTypeMI != null)
                targetTypeMI.setFreeInNavigator(false);
        }

        if (getOutputTerminals().length > 0) {
            sourceTypeMI = getOutputTerminals()[0].getMessageInstance();
            if (sourceTypeMI != null)
                sourceTypeMI.setFreeInNavigator(false);
        }

        // If both types are null, use the default parameter code
        if ((targetTypeMI == null) && (sourceTypeMI == null)) {
            // With no message instance on either side, the inherited parameter logic applies.
            super.defineParameters();
            return;
        }

        if (targetTypeMI == null) {
            // Output-only case: its instance is the sole parameter. The connection checks below
            // then do nothing, because targetTypeMI is null.
            xParameters = new MessageInstance[] { sourceTypeMI };
        } else if (sourceTypeMI == null) {
            xParameters = new MessageInstance[] { targetTypeMI };
            // Input-only case: return before the connection checks.
            return;
        } else { // Both the source and target types are not null
            // When both sides have the same compound type, one parameter serves both and the
            // output instance is redirected to the input one at runtime. Otherwise both become
            // parameters, input first.
            if (targetTypeMI.getCompoundType() == sourceTypeMI.getCompoundType()) {
                sourceTypeMI.setUseAtRuntime(targetTypeMI);
                xParameters = new MessageInstance[] { targetTypeMI };
                targetTypeMI.setType((byte) 3);
                return;
            } else
                xParameters = new MessageInstance[] { targetTypeMI,
                        sourceTypeMI };
        }

        // Reached only when both sides have message instances of different compound types.
        if (target != null && targetTypeMI != null) {
            Vector dcon = target.getDataConnections();

            // A data connection on the input terminal takes precedence over a control connection.
            if (dcon.size() > 0) {
                // Error if more than one connection to navigator input
                if (dcon.size() > 1) {
                    // At most one data connection may feed the navigator input; more is a model
                    // error.
                    throw new ToolsModelException(xExceptionMessage.getNLSMessage(
                            "AQM_CLAG_GEN_7319",
                            new Object[] {
                                    TagNamesBundle.getInstance().getString("NavigatorFC"),
                                    xComponentType.getAttribute("xmi.label") }));
                }

                target = (Terminal) dcon.firstElement();
                MessageInstance tmi = target.getMessageInstance();

                // Flow must link compound type of same
                // type or error
                if (targetTypeMI.getCompoundType() != tmi.getCompoundType()) {
                    // The connected terminal's instance must have the same compound type. It then
                    // backs the input parameter at runtime.
                    throw new ToolsModelException(xExceptionMessage.getNLSMessage(
                            "AQM_CLAG_GEN_7320",
                            new Object[] {
                                    TagNamesBundle.getInstance().getString("NavigatorFC"),
                                    xComponentType.getAttribute("xmi.label"),
                                    "Data" }));
                }
                targetTypeMI.setUseAtRuntime(tmi);
            } else {
                // Check for design-time control connection
                Vector con = target.getInConnections();
                // Without a data connection, exactly one incoming control connection lets the
                // input use its source's instance. Zero or several connections, or a source with
                // no message instance, leave it unchanged.
                if (con.size() == 1) {
                    target = ((ComponentConnection) con.firstElement())
                            .getSource();
                    sourceTypeMI = target.getMessageInstance();
                    if (sourceTypeMI != null) {
                        if (targetTypeMI.getCompoundType() != sourceTypeMI
                                .getCompoundType()) {
                            throw new ToolsModelException(xExceptionMessage.getNLSMessage(
                                    "AQM_CLAG_GEN_7320",
                                    new Object[] {
                                            TagNamesBundle.getInstance()
                                                    .getString("NavigatorFC"),
                                            xComponentType.getAttribute("xmi.label"),
                                            "Control" }));
                        }
                        targetTypeMI.setUseAtRuntime(sourceTypeMI);
                    }
                }
            }

        }

    } // defineParameters

    /**
     * Method to create the code for the implementation of the adapter function
     * 
     * @return The body implementation for the function that implements this
     *         component
     */
    public String getBodyGeneration() throws Exception {
        // The body is generated once per component. Later calls return an empty string so the
        // function is not emitted twice.
        if (isBodyGenerated())
            return "";
        setBodyGenerated(true);

        StringBuffer body = new StringBuffer();
        body.append(getNavigatorBodyPrefix());
        body.append(getNavigatorBody());
        body.append(getNavigatorBodySuffix());
        return body.toString();
    }

    /**
     * Return all children of this component.
     * 
     * @return The array of this component's children
     */

    public AdapterComponentInterface[] getChildren() {
        // Returns null when the constructor found no children.
        return xChildren;
    }

    /**
     * Method to create the code for invoking a DataConnection. For Navigator
     * this method does nothing.
     * 
     * @param dcon
     *            The connection to generate code for
     * @return This method always returns an empty string.
     */

    public String getDataConnectionGeneration(ComponentConnection dcon)
            throws Exception {
        // Do nothing
        return "";
    }

    /**
     * Method to create the code for invoking this component inline, i.e., as
     * part of invoking another component.
     * 
     * @return The function call as needed by the component that invokes this
     */
    public String getInlineGeneration(ComponentConnection term) throws Exception {
        StringBuffer inline = new StringBuffer();
        inline.append(getNavigatorCallPrefix());
        inline.append(getNavigatorCall());
        inline.append(getNavigatorCallSuffix());
        return inline.toString();
    }

    /**
     * Method to create the computation part of the navigator from the paths
     * computed for it.
     * 
     * @return The body implementation for the function that implements this
     *         component.
     */
    public String getNavigatorBody() throws Exception {
        return getPathGeneration();
    }

    /**
     * Method to create the prefix for a navigator. That is, create the signature
     * of the function from the names of the input and output parameters.
     * 
     * @return The String for the signature of the function
     */
    public String getNavigatorBodyPrefix() {
        // Parameter names are joined with ", " in xParameters order. For example, parameters in
        // and out under label L give "L(in, out) { ".
        String[] types = new String[xParameters.length];
        StringBuffer parmList = new StringBuffer();

        for (int i = 0; i < xParameters.length; ++i) {
            parmList.append(xParameters[i].getName());
            if (i != xParameters.length - 1)
                parmList.append(", ");

        }

        StringBuffer body = new StringBuffer(GenerateAdapterGenConstants.LS);
        body.append("// ");
        body.append(CLASS_NAME);
        body.append("::");
        body.append(xComponentType.getAttribute("xmi.label"));
        body.append(": body definition");
        body.append(GenerateAdapterGenConstants.LS);
        body.append(indent());
        body.append(xComponentType.getAttribute("xmi.label"));
        body.append("(");
        body.append(parmList.toString());
        body.append(")");
        body.append(" { ");
        body.append(GenerateAdapterGenConstants.LS);
        body.append(GenerateAdapterGenConstants.LS);

        return body.toString();
    }

    /**
     * Method to create the suffix for the body of a navigator. This method just
     * adds a bit of comment to help in debugging the generated code.
     * 
     * @return The comment for the suffix.
     */
    public String getNavigatorBodySuffix() {
        StringBuffer body = new StringBuffer();
        body.append("} // end of ");
        body.append(getName());
        body.append(GenerateAdapterGenConstants.LS);
        body.append(GenerateAdapterGenConstants.LS);

        return body.toString();
    }

    /**
     * Method to create the invocation string for an inline invocation of a
     * navigator. This method returns the name of the Navigator function
     * 
     * @return The function call as needed by the component that invokes this
     */
    public String getNavigatorCall() throws Exception {
        String[] types = new String[xParameters.length];
        StringBuffer parmList = new StringBuffer();

        // The call passes each parameter's runtime instance variable name, not the parameter name
        // used in the signature.
        for (int i = 0; i < xParameters.length; ++i) {

            // Use the name of the runtime instance variable of each parameter

            parmList.append(xParameters[i].getRuntimeInstanceVariable()
                    .getName());
            if (i != xParameters.length - 1)
                parmList.append(", ");

        }

        StringBuffer strbuf = new StringBuffer();
        strbuf.append(indent());
        strbuf.append("call ");
        strbuf.append(xComponentType.getAttribute("xmi.label"));
        strbuf.append("(");
        strbuf.append(parmList.toString());
        strbuf.append(")");
        strbuf.append(GenerateAdapterGenConstants.LS);
        strbuf.append(GenerateAdapterGenConstants.LS);

        return strbuf.toString();
    }

    /**
     * Method to create the invocation prefix for a navigator.
     * 
     * @return A comment representing the pattern for creating a prefix.
     */
    public String getNavigatorCallPrefix() {
        StringBuffer strbuf = new StringBuffer();

        strbuf.append(indent());
        strbuf.append("// ");
        strbuf.append(CLASS_NAME);
        strbuf.append("::");
        strbuf.append(getName());
        strbuf.append(GenerateAdapterGenConstants.LS);

        return strbuf.toString();
    }

    /**
     * Method to create the separator string after the "signature" that is added
     * when calling a navigator function
     * 
     * @return An empty String for adding such a separator.
     */
    public String getNavigatorCallSuffix() {
        return "";
    }
}
