package com.ibm.ivm.tools.sql;

/**
 * A syntax or type error, with the span of the source text it marks.
 */
public class ParseError extends Exception {
  protected SyntaxNode node;
  protected int start;
  protected int end;
  public ParseError(String msg,int start,int end) {
    super(msg);
    this.start = start;
    this.end = end;
  }
  public ParseError(SyntaxNode node,String msg) {
    this(msg,node.getTokenStart(),node.getTokenEnd());
    this.node = node;
  }
  public SyntaxNode getNode() { return node; }
  public int getStart() { return start; }
  public int getEnd() { return end; }
}
