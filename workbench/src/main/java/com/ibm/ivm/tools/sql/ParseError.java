package com.ibm.ivm.tools.sql;

/**
 * A syntax or type error.
 */
public class ParseError extends Exception {
  public ParseError(String msg) {
    super(msg);
  }
  /**
   * A type error of the node.
   */
  public ParseError(SyntaxNode node,String msg) {
    super(msg);
  }
}
