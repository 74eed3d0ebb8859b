package com.ibm.mqao.mqab.esql.oagjava;

import com.ibm.ivm.tools.sql.BOOL;
import com.ibm.ivm.tools.sql.CHAR;
import com.ibm.ivm.tools.sql.CurrentTimestamp;
import com.ibm.ivm.tools.sql.DECIMAL;
import com.ibm.ivm.tools.sql.DataType;
import com.ibm.ivm.tools.sql.Expression;
import com.ibm.ivm.tools.sql.FLOAT;
import com.ibm.ivm.tools.sql.INT;
import com.ibm.ivm.tools.sql.SyntaxNode;
import com.ibm.ivm.tools.sql.TIMESTAMP;
import com.ibm.mqao.mqab.esql.syntax.SyntaxCast;

/** 
 * <code>OagJavaCast</code> is a class that represents a cast expression
 * e.g. 
 * SET MessageBody.date = CAST(CURRENT_TIMESTAMP AS TIMESTAMP);
 * SET MessageBody.date = CAST(CURRENT_TIMESTAMP AS CHAR);
 * SET MessageBody.count = CAST(3.5 AS INT);
 *
 */
public class OagJavaCast extends SyntaxCast
{

   private final static String copyright =
      "Licensed Material - Property of Example Corp \n"
    + "Example Corp MQSeries Adapter Builder Version 1.0 - 5639-L40 \n"
    + "(C) Copyright Example Corp. 2000 - All Rights Reserved. \n"
    + "US Government Users Restricted Rights - Use, duplication or disclosure \n"
    + "restricted by GSA ADP Schedule Contract with Example Corp.";

   /**
    * <code>OagJavaCast</code> constructor.
    *
    */
   public OagJavaCast(Expression castExpr, DataType dt,
		       int x, int y) {

      super(castExpr, dt, x, y);
   }
   
   /**
    * Builds Java source text for the cast. INT, FLOAT, DECIMAL and BOOL literals are given as a
    * quoted string and then cast to the target type like any other value.
    */
   public String toString() {
         
         
         // A null data type leaves the target empty, which matches none of the target branches
         // below.
         String target=((getDt()==null)?"":getDt().toString() );
      
         String castVal="";
         String targetdftval = "";
         /* Give values to cast INT expressions */
         if (getCastExpr() instanceof INT)
            castVal =	"(\"" + ((INT) getCastExpr())
            .getVal() + "\")";
         
         /* Give values to cast FLOAT expressions */
         else if (getCastExpr() instanceof FLOAT)
            castVal =	"(\"" + ((FLOAT) getCastExpr())
            .getVal() + "\")";
         
         /* Give values to cast DECIMAL expressions */
         else if (getCastExpr() instanceof DECIMAL)
            castVal =	"(\"" + ((DECIMAL) getCastExpr())
            .getVal() + "\")";
         
         /* Give values to cast BOOL expressions */
         else if (getCastExpr() instanceof BOOL)
            castVal =	"(\"" + ((BOOL) getCastExpr())
            .getVal() + "\")";
         
         /* Give values to cast CHAR expressions */
         else if (getCastExpr() instanceof CHAR)
            castVal=((CHAR) getCastExpr())
            .getVal();
         else if (getCastExpr() instanceof CurrentTimestamp){
            // The current time is passed as whole seconds, e.g. 1500 ms becomes 1.
            castVal="MQAOOGSegDatetime.createDatetime(\"\", \"\" + System.currentTimeMillis() / 1000, \"e\").getFormattedDate(\"@@##%%target%%##@@\")";
         }
         else{
            castVal=getCastExpr().toString();
            // The trailing .getValue() is cut, leaving the wrapper object:
            // a.getValue() becomes a.
            if (castVal.endsWith(".getValue()"))
             castVal =castVal.substring(0, castVal.lastIndexOf(".getValue()"));
            
          
            // getCastExpr() must be a SyntaxNode here, or the cast throws ClassCastException.
            if ((((SyntaxNode)getCastExpr()).getUserObject() instanceof CHAR) ||
                  (((SyntaxNode)getCastExpr()).getUserObject() instanceof TIMESTAMP))
            {
               /* CHAR and TIMESTAMP values are used as they are */
            }
            else if (getCastExpr() instanceof OagJavaLeftValue)
            {
               // Identifiers are converted with toString(); other operands are made strings by
               // concatenation with an empty string.
               if (((OagJavaLeftValue)getCastExpr()).getId() instanceof OagJavaIdentifier)
               	    castVal ="(" + castVal+ ".toString())";
               else
            	 castVal = "(\"\" + "+castVal+")";
            }
            else
            	 {	
            	   castVal = "(\"\" + "+castVal+")";
            	 }
         }
         
         /* Give targets for ESQLJavaCast */ 
         if (target.equals("INTEGER"))
            targetdftval="0";
         else if (target.equals("CHAR"))
            targetdftval="\"\"";
         else if (target.equals("FLOAT"))
            targetdftval="0.0";
         else if (target.equals("BOOL"))
            targetdftval="true";
         
         else if (target.equals("TIMESTAMP"))
         	return "MQAOOGSegDatetime.createDatetime(\"\"" +
         	", ESQLJavaCastMgr.esqlJavaCast( "
         + castVal + ", " + "\"" + "TIMESTAMP" + "\"" + " ), \"@@##%%" 
         + (getCastExpr() instanceof OagJavaCurrentTimestamp ? "CURRENT_TIMESTAMP" : getCastExpr().toString()) + "%%##@@\")";
         
         
         // Any other target, including none, leaves the second argument empty. Operand a cast AS
         // CHAR gives ESQLJavaCastMgr.esqlJavaCast( ("" + a), "" ).
         return "ESQLJavaCastMgr.esqlJavaCast( " + castVal + ", " + 
         targetdftval + " )";
         
   }
   
}
