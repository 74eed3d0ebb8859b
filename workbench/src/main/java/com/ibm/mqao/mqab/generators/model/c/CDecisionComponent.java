package com.ibm.mqao.mqab.generators.model.c;

import com.ibm.mqao.mqab.esql.oagc.OagCFactory;
import com.ibm.mqao.mqab.generators.AdapterGenerator;
import com.ibm.mqao.mqab.generators.GenerateAdapterGenConstants;
import com.ibm.mqao.mqab.generators.c.CLanguageAdapterGenerator;
import com.ibm.mqao.mqab.generators.c.GenerateCLanguageAdapterGenConstants;
import com.ibm.mqao.mqab.generators.model.DecisionComponent;
import com.ibm.mqao.mqab.generators.model.Terminal;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.w3c.dom.Element;

/**
 * C generation for a decision component.  Each output Terminal that has a
 * condition and Connections gets its own condition function.
 */
public class CDecisionComponent extends DecisionComponent
                                implements GenerateCLanguageAdapterGenConstants {

   /**
    * The name of this class.
    */
   private static final String CLASS_NAME = "CDecisionComponent";

   /**
    * Container for all the Terminal to CConditionFunction mappings for this
    * Component.
    */
   Hashtable xCondFunctions = null;


   /**
    * @param generator   AdapterGenerator that this component belongs to.
    * @param el          Element that represents this model component.
    *
    * @exception         Exception
    */
   public CDecisionComponent(AdapterGenerator generator, Element el)
   throws Exception {
      // The superclass constructor runs before this factory is set, so nothing it evaluates can
      // use the OAG C evaluator.
      super(generator, el);
      // Set the factory to be the OAG C generation expression evaluator
      setExpressionFactory(new OagCFactory());
   }


   /**
    * This method assigns condition Strings to all the output Terminal for this
    * Component.
    *
    * @param   cond      Name of the Class field containing the condition.
    */
   public void assignConditions(String cond) {
      // Make the superclass do the actual assignment
      super.assignConditions(cond);

      // Get the output terminals for this component
      Terminal[] outTerms = getOutputTerminals();
      // A fresh table on every call drops the functions built by any earlier call.
      // getTerminalCondition reads this table, so assignConditions must have run before it.
      xCondFunctions = new Hashtable();

      // Loop through each of the output Terminals
      for (int i = 0; i < outTerms.length; i++) {

         // Get the names of the Connections that are attached to this Terminal
         Vector names = outTerms[i].getOutConnections();
         String condition = outTerms[i].getCondition();

         // Only build functions for Terminals with Connections and conditions
         if (names != null && names.size() > 0 &&
             condition != null && !"".equals(condition)) {
            CConditionFunction cFunction =
               new CConditionFunction(this, outTerms[i]);
            // The table is keyed by Terminal, so a Terminal put twice keeps only its last
            // function.
            xCondFunctions.put(outTerms[i], cFunction);
         }
      }
   }


   /**
    * This method is used to obtain the C code necessary to carry out the
    * body generation for conditions of CDecisionComponent::output Terminals
    * of the form <code>condexpr</code>.
    *
    * @return    String of the C body code for conditions.
    *
    * @exception Exception
    */
   public String getBodyGeneration()
   throws Exception {
      // Check to see if assignConditions has been successfully run
      if (xConditionsAssigned == false) {
         // Conditions are assigned lazily on first use. The flag is set only after
         // assignConditions returns, so a call that throws is retried on the next request.
         assignConditions("DecisionFCType_ConditionExpression");
         xConditionsAssigned = true;
      }

      StringBuffer buf = new StringBuffer();

      // Loop through all the condition function names in the xCondFunctions
      // table.
      Enumeration e = xCondFunctions.elements();
      // The table is walked in Hashtable order, not in output-terminal order, so the generated
      // condition functions follow no terminal sequence. getFunctionDecl walks the same table.
      while (e.hasMoreElements()) {
         CConditionFunction cCondFunc = (CConditionFunction)e.nextElement();
         buf.append(cCondFunc.getBodyGeneration());
      }

      return buf.toString();
   }


   /**
    * This method is used to obtain the comment prefix for C generation.
    *
    * @return    String of the standard C generator comment prefix.
    */
   public String getConditionPrefix() {
      StringBuffer retVal = new StringBuffer(indent());
 
      retVal.append("/* ");
      retVal.append(CLASS_NAME);
      retVal.append("::");
      retVal.append(getName());
      retVal.append(" */");

      retVal.append(GenerateAdapterGenConstants.LS);

      return retVal.toString();
   }


   /**
    * This method is used to obtain the comment suffix for C generation.
    *
    * @param closeConditional   Whether to include a "}" to close a
    *                           conditional block prior to the comment
    *                           suffix.
    *
    * @return    String of the standard C generator comment suffix.
    */
   public String getConditionSuffix(boolean closeConditional) {

      StringBuffer retVal = new StringBuffer();
      String conditional = "";
      if (closeConditional)
         conditional = "} ";

      retVal.append(indent());

      // With closeConditional the "} " sits on the same line as the end comment. The two line
      // separators leave a blank line after it.
      retVal.append(conditional);
      retVal.append("/* ");
      retVal.append("End of ");
      retVal.append(CLASS_NAME);
      retVal.append("::");
      retVal.append(getName());
      retVal.append(" */");

      retVal.append(GenerateAdapterGenConstants.LS);

      retVal.append(GenerateAdapterGenConstants.LS);

      return retVal.toString();

   }


   /**
    * This method is used to obtain the default CDecisionComponent::output
    * Terminal generation string.
    *
    * @param   elseBody  Whether this is the else condition for a nested
    *                    if/else.
    *
    * @return    String of the default condition for a CDecisionComponent
    *            output Terminal.
    */
   public String getDefaultTermGeneration(boolean elseBody) {

      StringBuffer retVal = new StringBuffer();

      // xGen must be a CLanguageAdapterGenerator, otherwise the cast throws ClassCastException.
      CLanguageAdapterGenerator cGen =
         (CLanguageAdapterGenerator)xGen;
      String cleanup = cGen.getCleanupLabel();

      // The else form opens "} else {" and indents the goto three more spaces. This method never
      // closes that block.
      if (elseBody == true) {
         retVal.append(indent());
         retVal.append("} else {");
         retVal.append(GenerateAdapterGenConstants.LS);
         retVal.append(GenerateAdapterGenConstants.LS);

         retVal.append(indent());
         retVal.append("   ");
         retVal.append("goto ");
         retVal.append(cleanup);
         retVal.append(";");
         retVal.append(GenerateAdapterGenConstants.LS);

         retVal.append(GenerateAdapterGenConstants.LS);
      } else {
         retVal.append(indent());

         retVal.append("goto ");
         retVal.append(cleanup);
         retVal.append(";");
         retVal.append(GenerateAdapterGenConstants.LS);

         retVal.append(GenerateAdapterGenConstants.LS);
      }
      return retVal.toString();
   }


   /**
    * This method is used to obtain the C template declaration required for a
    * CDecisionComponent::output::condexpr Terminal.
    *
    * @return    String containing the ConditionFunction declaration.
    *
    * @exception Exception
    */
   public String getFunctionDecl()
   throws Exception {
      // Check to see if assignConditions has been successfully run
      if (xConditionsAssigned == false) {
         assignConditions("DecisionFCType_ConditionExpression");
         xConditionsAssigned = true;
      }

      // Loop through all the condition function names in the xCondFunctions
      // table.
      StringBuffer buf = new StringBuffer();
      Enumeration e = xCondFunctions.elements();
      while(e.hasMoreElements()) {
         CConditionFunction cCondFunc = (CConditionFunction)e.nextElement();
         buf.append(cCondFunc.getFunctionDecl());
      }

      return buf.toString();
   }


   /**
    * This method is used to obtain the C expression needed to become the
    * condition for a given CDecisionComponent::output::condexpr C template.
    *
    * @param    term     Terminal for which the condition expression is
    *                    sought.
    *
    * @return   A String of the condition expression for a Terminal.
    */
   public String getTerminalCondition(Terminal term) {

      // If there is a function associated with this Terminal then return
      // the call to the function, otherwise return an empty String.
      CConditionFunction func =
         (CConditionFunction)xCondFunctions.get(term);
      if (func != null) {
         // Produces "name(AQMAdapterLocals->stack" followed by getCallParameters() and ")". Any
         // separator before further arguments must come from getCallParameters(). A null function
         // name prints as "null".
         StringBuffer retVal = new StringBuffer(String.valueOf(func.getFunctionName()));

         retVal.append("(");
         retVal.append("AQMAdapterLocals->stack");
         retVal.append(func.getCallParameters());
         retVal.append(")");

         return retVal.toString();
      } else {
         // Terminals skipped in assignConditions get no call: those without Connections, or with a
         // null or empty condition.
         return "";
      }
   }
}
