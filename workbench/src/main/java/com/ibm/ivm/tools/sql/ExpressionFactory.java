/*
 * Turns the operator, function and literal forms handed over by a parser into node objects, with
 * one factory method per form. Each method receives children that are already built, plus start
 * and end, which it passes on unchanged. Operators and names are matched by exact, case-sensitive
 * compares in a fixed order. Unmatched binary or unary operators fall to a last default, while
 * unmatched function or current-value names give null.
 */
package com.ibm.ivm.tools.sql;

import java.math.BigDecimal;

/**
 * Makes the nodes of a parsed tree. This one makes the plain nodes; a subclass makes its own
 * layer's nodes (type checking, code printing) in their place.
 */
public class ExpressionFactory {
  /**
   * op is AND, OR, =, <>, <, <=, >, >=, +, -, *, / or ||.
   */
  public Expression createBinary(String op,Expression l,Expression r,int start,int end) {
    // Matching is case-sensitive, so "and" fails every test here and ends up as a Concatenate
    // below.
    if (op.equals("AND")) return new And(l,r,start,end);
    if (op.equals("OR")) return new Or(l,r,start,end);
    if (op.equals("=")) return new Equal(l,r,start,end);
    if (op.equals("<>")) return new NotEqual(l,r,start,end);
    if (op.equals("<")) return new LessThan(l,r,start,end);
    if (op.equals("<=")) return new LessThanOrEqual(l,r,start,end);
    if (op.equals(">")) return new GreaterThan(l,r,start,end);
    if (op.equals(">=")) return new GreaterThanOrEqual(l,r,start,end);
    if (op.equals("+")) return new Plus(l,r,start,end);
    if (op.equals("-")) return new Minus(l,r,start,end);
    if (op.equals("*")) return new Multiply(l,r,start,end);
    if (op.equals("/")) return new Divide(l,r,start,end);
    // Default for every op not matched above: createBinary("||", a, b, 0, 6) fails all twelve
    // tests and lands here, as would any unrecognised string.
    return new Concatenate(l,r,start,end);
  }
  /**
   * op is NOT, -, +, IS NULL or IS NOT NULL.
   */
  public Expression createUnary(String op,Expression x,int start,int end) {
    if (op.equals("NOT")) return new Not(x,start,end);
    if (op.equals("-")) return new UnaryMinus(x,start,end);
    if (op.equals("+")) return new UnaryPlus(x,start,end);
    if (op.equals("IS NULL")) return new IsNull(x,start,end);
    // Default: IS NOT NULL, and any op not matched above, gives IsNotNull.
    return new IsNotNull(x,start,end);
  }
  /**
   * A function by its name and arguments (a missing optional one is null); null for an unknown
   * name or a wrong number of arguments.
   */
  public Expression createFunction(String name,Expression[] a,int start,int end) {
    // The argument count decides which names are looked at. ABS with two arguments finds nothing
    // in the n == 2 block, matches none of the later tests and returns null.
    int n = a.length;
    if (n == 1) {
      if (name.equals("ABS")) return new Abs(a[0],start,end);
      if (name.equals("CEIL") || name.equals("CEILING")) return new Ceiling(a[0],start,end);
      if (name.equals("FLOOR")) return new Floor(a[0],start,end);
      if (name.equals("LENGTH")) return new Length(a[0],start,end);
      if (name.equals("LOWER") || name.equals("LCASE")) return new Lower(a[0],start,end);
      if (name.equals("UPPER") || name.equals("UCASE")) return new Upper(a[0],start,end);
      if (name.equals("LTRIM")) return new LTrim(a[0],start,end);
      if (name.equals("RTRIM")) return new RTrim(a[0],start,end);
      if (name.equals("CARDINALITY")) return new Cardinality(a[0],start,end);
      if (name.equals("FIELDNAME")) return new FieldName(a[0],start,end);
      if (name.equals("BITNOT")) return new BitNot(a[0],start,end);
      if (name.equals("EVAL")) return new Eval(a[0],start,end);
      // BITSTREAM is built only when its single argument is a LeftValue, the type the node stores.
      // Any other argument, such as a literal, drops through every later test and gives null.
      if (name.equals("BITSTREAM") && a[0] instanceof LeftValue) return new Bitstream((LeftValue)a[0],start,end);
    }
    if (n == 2) {
      if (name.equals("MOD")) return new Mod(a[0],a[1],start,end);
      if (name.equals("ROUND")) return new Round(a[0],a[1],start,end);
      if (name.equals("TRUNCATE")) return new Truncate(a[0],a[1],start,end);
      if (name.equals("POSITION")) return new Position(a[0],a[1],start,end);
      if (name.equals("BITXOR")) return new BitXor(a[0],a[1],start,end);
    }
    // SUBSTRING is built only from exactly three slots and OVERLAY only from four, a null slot
    // standing for an absent optional argument. SUBSTRING(x, 2) passed as a two-entry array
    // returns null.
    if (n == 3 && name.equals("SUBSTRING")) return new Substring(a[0],a[1],a[2],start,end);
    if (n == 4 && name.equals("OVERLAY")) return new Overlay(a[0],a[1],a[2],a[3],start,end);
    // COALESCE(a, b, c) has n = 3, skips the fixed-count tests and gets all three arguments in one
    // list. BITAND(a, b, c) keeps a as its first operand and lists b and c. BITAND(a) returns null
    // because n > 1 fails.
    if (name.equals("COALESCE") && n > 0) return new Coalesce(list(a,0,start,end),start,end);
    if (name.equals("BITAND") && n > 1) return new BitAnd(a[0],list(a,1,start,end),start,end);
    if (name.equals("BITOR") && n > 1) return new BitOr(a[0],list(a,1,start,end),start,end);
    return null;
  }
  /**
   * Copies a[from] through the last entry, in order, into a new list that spans the whole call's
   * start and end. The callers above make sure the list gets at least one entry.
   */
  protected CommaSepExprList list(Expression[] a,int from,int start,int end) {
    CommaSepExprList l = new CommaSepExprList(start,end);
    for (int i = from; i < a.length; i++)
      l.addElement(a[i]);
    return l;
  }
  public Expression createTrim(String spec,Expression trimChar,Expression source,int start,int end) {
    return new Trim(spec,trimChar,source,start,end);
  }
  public Expression createExtract(String qualifier,Expression x,int start,int end) {
    return new Extract(qualifier,x,start,end);
  }
  public Expression createCast(Expression x,DataType dt,int start,int end) {
    return new Cast(x,dt,start,end);
  }
  public Expression createCase(Expression caseExpr,WhenThenList when,Expression elseExpr,int start,int end) {
    return new Case(caseExpr,when,elseExpr,start,end);
  }
  public Expression createBetween(boolean not,String symmetry,Expression x,Expression lower,Expression upper,int start,int end) {
    // The cast gives both operands of the conditional the type Expression, so either node can be
    // returned; createIn and createIsBoolean use the same pattern.
    return not ? (Expression) new NotBetween(symmetry,x,lower,upper,start,end) : new Between(symmetry,x,lower,upper,start,end);
  }
  public Expression createIn(boolean not,Expression x,CommaSepExprList list,int start,int end) {
    return not ? (Expression) new NotIn(x,list,start,end) : new In(x,list,start,end);
  }
  public Expression createLike(Expression l,Expression r,Expression esc,int start,int end) {
    return new Like(l,r,esc,start,end);
  }
  public Expression createIsBoolean(boolean not,Expression x,BOOL b,int start,int end) {
    return not ? (Expression) new IsNotBoolean(x,b,start,end) : new IsBoolean(x,b,start,end);
  }
  /**
   * name is CURRENT_DATE, CURRENT_TIME, CURRENT_TIMESTAMP, their GMT forms or LOCAL_TIMEZONE; null
   * for any other.
   */
  public Expression createCurrent(String name,int start,int end) {
    if (name.equals("CURRENT_DATE")) return new CurrentDate(start,end);
    if (name.equals("CURRENT_TIME")) return new CurrentTime(start,end);
    if (name.equals("CURRENT_TIMESTAMP")) return new CurrentTimestamp(start,end);
    if (name.equals("CURRENT_GMTDATE")) return new CurrentGMTDate(start,end);
    if (name.equals("CURRENT_GMTTIME")) return new CurrentGMTTime(start,end);
    if (name.equals("CURRENT_GMTTIMESTAMP")) return new CurrentGMTTimestamp(start,end);
    if (name.equals("LOCAL_TIMEZONE")) return new LocalTimeZone(start,end);
    return null;
  }
  public Identifier createIdentifier(String id,int start,int end) {
    return new Identifier(id,start,end);
  }
  public LeftValue createLeftValue(Identifier id,PathComponentList terms,int start,int end) {
    return new LeftValue(id,terms,start,end);
  }
  public Expression createINT(long val,int start,int end) { return new INT(val,start,end); }
  public Expression createFLOAT(double val,int start,int end) { return new FLOAT(val,start,end); }
  public Expression createDECIMAL(BigDecimal val,int precision,int scale,int start,int end) {
    return new DECIMAL(val,precision,scale,start,end);
  }
  public Expression createCHAR(String val,int start,int end) { return new CHAR(val,start,end); }
  public BOOL createBOOL(int val,int start,int end) { return new BOOL(val,start,end); }
  public Expression createNULL(int start,int end) { return new NULL(start,end); }
  public Expression createBIT(String val,int start,int end) { return new BIT(val,start,end); }
  public Expression createBLOB(String val,int start,int end) { return new BLOB(val,start,end); }
  public Expression createDATE(int y,int m,int d,int start,int end) { return new DATE(y,m,d,start,end); }
  public Expression createTIMESTAMP(String val,int start,int end) { return new TIMESTAMP(val,start,end); }
  /**
   * Statement nodes come from this factory too, so a subclass that overrides these methods also
   * replaces assignments, IF blocks, declarations and deletes.
   */
  public Expression createAssignment(LeftValue lval,Expression x,int start,int end) {
    return new Assignment(lval,x,start,end);
  }
  public Expression createIfThenElse(Expression x,StatementList ifs,StatementList elses,int start,int end) {
    return new IfThenElse(x,ifs,elses,start,end);
  }
  public Expression createDeclare(Identifier id,KeyWord typeName,int start,int end) {
    return new Declare(id,typeName,start,end);
  }
  public Expression createDelete(LeftValue lval,Correlation c,WhereClause where,int start,int end) {
    return new Delete(lval,c,where,start,end);
  }
}
