package com.ibm.mqao.mqab.esql.oagjava;

import com.ibm.ivm.tools.sql.Identifier;
import com.ibm.ivm.tools.sql.PathComponentList;
import com.ibm.mqao.mqab.esql.syntax.SyntaxLeftValue;

/**
 * A field reference in Java; OagJavaCast converts one named by an OagJavaIdentifier with toString().
 */
public class OagJavaLeftValue extends SyntaxLeftValue {

   public OagJavaLeftValue(Identifier id, PathComponentList terms, int x, int y) {
      super(id, terms, x, y);
   }
}
