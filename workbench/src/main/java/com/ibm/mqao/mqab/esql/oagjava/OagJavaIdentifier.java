package com.ibm.mqao.mqab.esql.oagjava;

import com.ibm.ivm.tools.sql.BOOL;
import com.ibm.ivm.tools.sql.FLOAT;
import com.ibm.ivm.tools.sql.INT;
import com.ibm.ivm.tools.sql.TIMESTAMP;
import com.ibm.mqao.mqab.esql.syntax.SyntaxIdentifier;

/**
 * A name in Java: a number or boolean field is read with getValue(), a date-time field is
 * formatted with the date format that the caller puts in place of its marker; a string, decimal or
 * unknown name is used as it stands.
 */
public class OagJavaIdentifier extends SyntaxIdentifier {

   public OagJavaIdentifier(String id, int x, int y) {
      super(id, x, y);
   }

   public String toString() {
      Object type = getUserObject();
      if (type instanceof INT || type instanceof FLOAT || type instanceof BOOL)
         return getId() + ".getValue()";
      if (type instanceof TIMESTAMP)
         return getId() + ".getFormattedDate(\"@@##%%" + getId() + "%%##@@\")";
      return getId();
   }
}
