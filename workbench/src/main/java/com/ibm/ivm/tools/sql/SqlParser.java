/*
 * Turns ESQL text into a syntax tree in two passes. tokenize splits the whole text into m_tokens,
 * which always ends with an EOF token; then recursive-descent methods walk that list through
 * m_pos, with one method per precedence level from expression (OR) down to primary. setParseString
 * must be called before parse, and each parse re-tokenizes and resets m_pos, so one parser can be
 * reused. Nodes come from m_factory, each spanning offsets into m_text taken from its first and
 * last tokens, and every ParseError, from the lexer or the grammar, ends as a null result.
 */
package com.ibm.ivm.tools.sql;

import java.math.BigDecimal;
import java.util.Vector;

/**
 * Parses an ESQL expression, or a list of statements when the text starts with SET, IF, DECLARE,
 * DELETE or EVAL, into a tree of the nodes that the factory makes. Keywords are not case
 * sensitive; comments are -- to the end of the line and slash-star to star-slash.
 */
public class SqlParser {
  // token kinds
  static final int EOF = 0, ID = 1, QID = 2, STR = 3, NUM = 4, BITS = 5, HEX = 6, OP = 7;
  /**
   * Never null once setParseString has run; every token's start and end is an offset into this
   * text.
   */
  protected String m_text;
  /**
   * Makes every node except the lists, KeyWord, Correlation, WhereClause and DataType, which the
   * parser builds itself.
   */
  protected ExpressionFactory m_factory;
  /**
   * The last entry is always the EOF token, so lookahead past the end keeps seeing EOF.
   */
  protected Vector m_tokens;
  /**
   * Index of the next token not yet taken.
   */
  protected int m_pos;

  public SqlParser() {
  }
  /**
   * Sets the text to parse and the factory of its nodes (null for the plain nodes).
   */
  public void setParseString(String text,ExpressionFactory factory) {
    // Null text parses as empty, giving only the EOF token, so expression() fails with "Unexpected
    // end of text" and parse returns null.
    m_text = (text == null) ? "" : text;
    m_factory = (factory == null) ? new ExpressionFactory() : factory;
  }
  /**
   * The tree, or null on a syntax error.
   */
  public SyntaxNode parse() {
    try {
      tokenize();
      SyntaxNode result;
      // EVAL starts a statement list only when the token before EOF is ";". So "EVAL(x);" is a
      // list, while "EVAL(x)" is parsed as a function call.
      if (isKey(0,"SET") || isKey(0,"IF") || isKey(0,"DECLARE") || isKey(0,"DELETE") ||
          (isKey(0,"EVAL") && ((Token)m_tokens.elementAt(m_tokens.size()-2)).text.equals(";")))
        result = statements();
      else
        result = expression();
      // Text left over after a complete tree is an error, not ignored: "a b" fails here, as does a
      // stray END, which makes statements() stop early.
      if (kind(0) != EOF)
        throw error("Unexpected " + tok(0).text);
      return result;
    } catch (ParseError e) {
      // The error message is dropped; callers only see null.
      return null;
    }
  }

  // ---- lexer

  static class Token {
    /**
     * start is inclusive and end exclusive. For STR, BITS and HEX the text is the value without
     * quotes; for the other kinds it is the source text, QID quotes included.
     */
    int kind, start, end;
    String text;
    Token(int kind,String text,int start,int end) {
      this.kind = kind; this.text = text; this.start = start; this.end = end;
    }
  }
  protected void tokenize() throws ParseError {
    m_tokens = new Vector();
    m_pos = 0;
    String s = m_text;
    int i = 0, n = s.length();
    while (true) {
      while (i < n && Character.isWhitespace(s.charAt(i)))
        i++;
      if (i >= n)
        break;
      char c = s.charAt(i);
      int start = i;
      // Comments make no token; the loop goes on after them.
      if (s.startsWith("--",i)) {
        while (i < n && s.charAt(i) != '\n')
          i++;
      } else if (s.startsWith("/*",i)) {
        i = s.indexOf("*/",i+2);
        if (i < 0)
          throw new ParseError("Unterminated comment");
        i += 2;
      } else if (c == '\'' || ((c == 'B' || c == 'b' || c == 'X' || c == 'x') && s.startsWith("'",i+1))) {
        int kind = (c == '\'') ? STR : (c == 'B' || c == 'b') ? BITS : HEX;
        i += (kind == STR) ? 1 : 2;
        StringBuffer val = new StringBuffer();
        while (true) {
          if (i >= n)
            throw new ParseError("Unterminated string");
          // A doubled quote is one quote in the value: 'it''s' gives it's. A single quote ends the
          // literal.
          if (s.charAt(i) == '\'') {
            if (!s.startsWith("''",i))
              break;
            i++;
          }
          val.append(s.charAt(i++));
        }
        // Steps over the closing quote.
        i++;
        m_tokens.addElement(new Token(kind,val.toString(),start,i));
      } else if (Character.isDigit(c) || (c == '.' && i+1 < n && Character.isDigit(s.charAt(i+1)))) {
        // Digits and dots are taken together without counting the dots, so "1.2.3" is one token
        // that number() then rejects as a bad number.
        while (i < n && (Character.isDigit(s.charAt(i)) || s.charAt(i) == '.'))
          i++;
        // An exponent without digits, as in "1e", still ends the token and later fails in
        // Double.valueOf.
        if (i < n && (s.charAt(i) == 'e' || s.charAt(i) == 'E')) {
          i++;
          if (i < n && (s.charAt(i) == '+' || s.charAt(i) == '-'))
            i++;
          while (i < n && Character.isDigit(s.charAt(i)))
            i++;
        }
        m_tokens.addElement(new Token(NUM,s.substring(start,i),start,i));
      } else if (Character.isLetter(c) || c == '_') {
        while (i < n && (Character.isLetterOrDigit(s.charAt(i)) || s.charAt(i) == '_'))
          i++;
        m_tokens.addElement(new Token(ID,s.substring(start,i),start,i));
      } else if (c == '"') {
        // No escape inside a quoted name: the next double quote ends it.
        i = s.indexOf('"',i+1);
        if (i < 0)
          throw new ParseError("Unterminated name");
        i++;
        m_tokens.addElement(new Token(QID,s.substring(start,i),start,i));
      } else {
        // The four two-character operators are tried first, so "<=" is one token and not "<" then
        // "=".
        String op = s.substring(i,Math.min(i+2,n));
        if (!(op.equals("<>") || op.equals("<=") || op.equals(">=") || op.equals("||")))
          op = String.valueOf(c);
        // Any other single character outside this list, such as "!" or "@", is rejected.
        if (op.length() == 1 && ";,.()[]{}=<>+-*/".indexOf(c) < 0)
          throw new ParseError("Unexpected character " + c);
        i += op.length();
        m_tokens.addElement(new Token(OP,op,start,i));
      }
    }
    // The EOF sentinel sits at offset n, so errors at the end report the text length.
    m_tokens.addElement(new Token(EOF,"end of text",n,n));
  }

  // ---- token access

  protected Token tok(int ahead) {
    // Clamps to the EOF token at the top and to the first token at the bottom, so tok(-1) at m_pos
    // 0 stays in range.
    int i = Math.min(m_pos+ahead,m_tokens.size()-1);
    return (Token) m_tokens.elementAt(Math.max(i,0));
  }
  protected int kind(int ahead) { return tok(ahead).kind; }
  protected boolean isKey(int ahead,String key) {
    return kind(ahead) == ID && tok(ahead).text.equalsIgnoreCase(key);
  }
  protected boolean isOp(int ahead,String op) {
    return kind(ahead) == OP && tok(ahead).text.equals(op);
  }
  protected int start() { return tok(0).start; }
  /** The end of the last token taken. */
  protected int end() { return tok(-1).end; }
  /**
   * Does not clamp; taking the EOF token moves m_pos past the end, yet tok still answers EOF
   * afterwards.
   */
  protected Token next() { return (Token) m_tokens.elementAt(m_pos++); }
  /**
   * Matches only ID tokens, ignoring case; a quoted "SET" is a name, not a keyword.
   */
  protected boolean acceptKey(String key) {
    if (!isKey(0,key))
      return false;
    m_pos++;
    return true;
  }
  protected boolean acceptOp(String op) {
    if (!isOp(0,op))
      return false;
    m_pos++;
    return true;
  }
  protected void expectKey(String key) throws ParseError {
    if (!acceptKey(key))
      throw error("Expected " + key);
  }
  protected void expectOp(String op) throws ParseError {
    if (!acceptOp(op))
      throw error("Expected " + op);
  }
  /**
   * Adds the offset of the current token, for example "Expected THEN at 12"; the lexer's own
   * errors carry no offset.
   */
  protected ParseError error(String msg) {
    return new ParseError(msg + " at " + tok(0).start);
  }
  /**
   * Any ID is accepted, keywords included; a QID keeps its quotes in the returned text.
   */
  protected String name() throws ParseError {
    if (kind(0) != ID && kind(0) != QID)
      throw error("Expected a name");
    return next().text;
  }

  // ---- statements

  protected StatementList statements() throws ParseError {
    // Stops at END, ELSE or ELSEIF without taking them, leaving them to statement() and ifTail().
    StatementList list = new StatementList(start(),start());
    while (kind(0) != EOF && !isKey(0,"END") && !isKey(0,"ELSE") && !isKey(0,"ELSEIF"))
      list.addElement(statement());
    // For an empty body, end() is the end of the token before, so the end can come before the
    // start.
    list.setTokenEnd(end());
    return list;
  }
  protected Expression statement() throws ParseError {
    int s = start();
    Expression stmt;
    if (acceptKey("SET")) {
      LeftValue lval = leftValue();
      expectOp("=");
      stmt = m_factory.createAssignment(lval,expression(),s,end());
    } else if (acceptKey("IF")) {
      // ELSEIF branches nest inside ifTail, so only the outermost IF reads END IF.
      stmt = ifTail(s);
      expectKey("END");
      expectKey("IF");
    } else if (acceptKey("DECLARE")) {
      Identifier id = m_factory.createIdentifier(name(),tok(-1).start,end());
      // The type must be a plain ID and is kept upper-cased: DECLARE x integer; stores INTEGER.
      Token t = next();
      if (t.kind != ID)
        throw error("Expected a type");
      stmt = m_factory.createDeclare(id,new KeyWord(t.text.toUpperCase(),t.start,t.end),s,end());
    } else if (acceptKey("DELETE")) {
      expectKey("FROM");
      LeftValue lval = leftValue();
      Correlation c = null;
      WhereClause where = null;
      if (acceptKey("AS"))
        c = new Correlation(m_factory.createIdentifier(name(),tok(-1).start,end()),tok(-1).start,end());
      if (acceptKey("WHERE")) {
        // The WhereClause span starts at the end of the WHERE keyword, not at its expression.
        int w = end();
        where = new WhereClause(expression(),w,end());
      }
      stmt = m_factory.createDelete(lval,c,where,s,end());
    } else if (isKey(0,"EVAL")) {
      stmt = expression();
    } else
      throw error("Expected a statement");
    // Every statement, an IF block included, needs its own ";".
    expectOp(";");
    return stmt;
  }
  /** condition THEN statements [ELSEIF ...|ELSE statements], after IF or ELSEIF. */
  protected Expression ifTail(int s) throws ParseError {
    Expression cond = expression();
    expectKey("THEN");
    StatementList ifs = statements(), elses = null;
    // "ELSEIF b THEN ..." becomes an else list holding one nested IfThenElse that starts at
    // ELSEIF. A whole chain is a right-leaning nest that shares one END IF.
    if (isKey(0,"ELSEIF")) {
      int e = start();
      // Drops the ELSEIF keyword itself.
      next();
      elses = new StatementList(e,e);
      elses.addElement(ifTail(e));
      elses.setTokenEnd(end());
    } else if (acceptKey("ELSE"))
      elses = statements();
    return m_factory.createIfThenElse(cond,ifs,elses,s,end());
  }

  // ---- expressions, from the lowest precedence up

  protected Expression expression() throws ParseError {
    int s = start();
    Expression x = and();
    // Left-associative, with each node spanning from s: "a OR b OR c" gives OR(OR(a,b),c), and the
    // outer node covers all three.
    while (acceptKey("OR"))
      x = m_factory.createBinary("OR",x,and(),s,end());
    return x;
  }
  protected Expression and() throws ParseError {
    int s = start();
    Expression x = not();
    while (acceptKey("AND"))
      x = m_factory.createBinary("AND",x,not(),s,end());
    return x;
  }
  protected Expression not() throws ParseError {
    int s = start();
    // Recurses, so NOT NOT a works. NOT binds looser than comparisons: NOT a = b is NOT(a = b).
    if (acceptKey("NOT"))
      return m_factory.createUnary("NOT",not(),s,end());
    return predicate();
  }
  protected Expression predicate() throws ParseError {
    int s = start();
    Expression x = add();
    // The spaces stop partial matches. Only one comparison is taken, so in "a = b = c" the second
    // "=" reaches parse() and fails there.
    if (kind(0) == OP && " = <> < <= > >= ".indexOf(" " + tok(0).text + " ") >= 0) {
      String op = next().text;
      return m_factory.createBinary(op,x,add(),s,end());
    }
    if (acceptKey("IS")) {
      boolean not = acceptKey("NOT");
      if (acceptKey("NULL"))
        return m_factory.createUnary(not ? "IS NOT NULL" : "IS NULL",x,s,end());
      // TRUE is 1, FALSE 0 and UNKNOWN -1; 2 only marks that none matched.
      int v = acceptKey("TRUE") ? 1 : acceptKey("FALSE") ? 0 : acceptKey("UNKNOWN") ? -1 : 2;
      if (v == 2)
        throw error("Expected NULL, TRUE, FALSE or UNKNOWN");
      return m_factory.createIsBoolean(not,x,m_factory.createBOOL(v,tok(-1).start,end()),s,end());
    }
    // NOT is consumed here only when BETWEEN, IN or LIKE follows. Otherwise it is left in place
    // and fails in a caller.
    boolean not = isKey(0,"NOT") && (isKey(1,"BETWEEN") || isKey(1,"IN") || isKey(1,"LIKE"));
    if (not)
      next();
    if (acceptKey("BETWEEN")) {
      String sym = acceptKey("SYMMETRIC") ? "SYMMETRIC" : acceptKey("ASYMMETRIC") ? "ASYMMETRIC" : null;
      Expression lower = add();
      // The bounds use add(), so the AND here is the BETWEEN separator and not the logical
      // operator.
      expectKey("AND");
      return m_factory.createBetween(not,sym,x,lower,add(),s,end());
    }
    if (acceptKey("IN")) {
      expectOp("(");
      CommaSepExprList list = new CommaSepExprList(start(),start());
      do
        list.addElement(expression());
      while (acceptOp(","));
      list.setTokenEnd(end());
      expectOp(")");
      return m_factory.createIn(not,x,list,s,end());
    }
    if (acceptKey("LIKE")) {
      // NOT LIKE wraps the Like node in a NOT unary, while BETWEEN and IN carry the flag
      // themselves.
      Expression r = add(), esc = null;
      if (acceptKey("ESCAPE"))
        esc = add();
      Expression like = m_factory.createLike(x,r,esc,s,end());
      return not ? m_factory.createUnary("NOT",like,s,end()) : like;
    }
    return x;
  }
  protected Expression add() throws ParseError {
    int s = start();
    Expression x = mul();
    // +, - and || share one level, left-associative: "a - b || c" is ((a - b) || c).
    while (isOp(0,"+") || isOp(0,"-") || isOp(0,"||")) {
      String op = next().text;
      x = m_factory.createBinary(op,x,mul(),s,end());
    }
    return x;
  }
  protected Expression mul() throws ParseError {
    int s = start();
    Expression x = unary();
    while (isOp(0,"*") || isOp(0,"/")) {
      String op = next().text;
      x = m_factory.createBinary(op,x,unary(),s,end());
    }
    return x;
  }
  protected Expression unary() throws ParseError {
    int s = start();
    // A sign recurses and is never folded, so "-1" is a unary node over INT 1.
    if (isOp(0,"-") || isOp(0,"+")) {
      String op = next().text;
      return m_factory.createUnary(op,unary(),s,end());
    }
    return primary();
  }
  protected Expression primary() throws ParseError {
    int s = start();
    Token t = tok(0);
    switch (t.kind) {
      case STR: next(); return m_factory.createCHAR(t.text,s,end());
      case BITS: next(); return m_factory.createBIT(t.text,s,end());
      case HEX: next(); return m_factory.createBLOB(t.text,s,end());
      case NUM: next(); return number(t);
      case OP:
        // "(" is the only operator that can begin a primary.
        if (!acceptOp("("))
          throw error("Unexpected " + t.text);
        Expression x = expression();
        expectOp(")");
        return x;
      case EOF: throw error("Unexpected end of text");
    }
    String key = t.text.toUpperCase();
    // A word followed by "." or "[" is always a path, and a QID skips these checks, so a quoted
    // "NULL" is a name.
    if (t.kind == ID && !isOp(1,".") && !isOp(1,"[")) {
      if (key.equals("TRUE") || key.equals("FALSE") || key.equals("UNKNOWN")) {
        next();
        return m_factory.createBOOL(key.equals("TRUE") ? 1 : key.equals("FALSE") ? 0 : -1,s,end());
      }
      if (key.equals("NULL")) {
        next();
        return m_factory.createNULL(s,end());
      }
      // The date fields are read at fixed places, 0-3, 5-6 and 8-9; a shorter or non-digit value
      // fails as a bad date. The timestamp text is kept unchecked.
      if ((key.equals("DATE") || key.equals("TIMESTAMP")) && kind(1) == STR) {
        next();
        String val = next().text;
        if (key.equals("TIMESTAMP"))
          return m_factory.createTIMESTAMP(val,s,end());
        try {
          return m_factory.createDATE(Integer.parseInt(val.substring(0,4)),Integer.parseInt(val.substring(5,7)),
                                      Integer.parseInt(val.substring(8,10)),s,end());
        } catch (RuntimeException e) {
          throw new ParseError("Bad date " + val);
        }
      }
      // The factory decides whether the upper-cased word names a value that takes no arguments;
      // null means it does not.
      Expression current = isOp(1,"(") ? null : m_factory.createCurrent(key,s,t.end);
      if (current != null) {
        next();
        return current;
      }
      if (key.equals("CASE"))
        return caseExpression(s);
      if (isOp(1,"(")) {
        // Takes the name and then the "(".
        next();
        next();
        Expression f = function(key,s);
        expectOp(")");
        return f;
      }
    }
    return leftValue();
  }
  protected Expression number(Token t) throws ParseError {
    String v = t.text;
    try {
      // An e or E gives a FLOAT, a dot a DECIMAL and anything else an INT. The spans come from the
      // token, not from s.
      if (v.indexOf('e') >= 0 || v.indexOf('E') >= 0)
        return m_factory.createFLOAT(Double.valueOf(v).doubleValue(),t.start,t.end);
      if (v.indexOf('.') >= 0) {
        BigDecimal d = new BigDecimal(v);
        // Precision is the digit count of the unscaled value and scale the digits after the point:
        // "12.50" gives 1250, so precision 4 and scale 2, and "0.05" gives precision 1 and scale
        // 2.
        return m_factory.createDECIMAL(d,d.unscaledValue().abs().toString().length(),d.scale(),t.start,t.end);
      }
      // A value beyond the long range throws NumberFormatException and becomes a bad number.
      return m_factory.createINT(Long.parseLong(v),t.start,t.end);
    } catch (NumberFormatException e) {
      throw new ParseError("Bad number " + v);
    }
  }
  protected Expression caseExpression(int s) throws ParseError {
    next();
    // With WHEN next this is a searched CASE with a null operand. The pairs are stored flat,
    // condition then result.
    Expression caseExpr = isKey(0,"WHEN") ? null : expression(), elseExpr = null;
    WhenThenList when = new WhenThenList(start(),start());
    do {
      expectKey("WHEN");
      when.addElement(expression());
      expectKey("THEN");
      when.addElement(expression());
    } while (isKey(0,"WHEN"));
    when.setTokenEnd(end());
    if (acceptKey("ELSE"))
      elseExpr = expression();
    expectKey("END");
    return m_factory.createCase(caseExpr,when,elseExpr,s,end());
  }
  /** The arguments of a function, after its opening parenthesis. */
  protected Expression function(String key,int s) throws ParseError {
    Vector args = new Vector();
    if (key.equals("CAST")) {
      Expression x = expression();
      expectKey("AS");
      int ts = start();
      // "CAST(x AS DECIMAL(10,2))" gives DECIMAL with 10 and 2 as a1 and a2, both parsed with
      // add().
      String type = name().toUpperCase();
      // names as the printers compare them
      if (type.equals("INT")) type = "INTEGER";
      if (type.equals("CHARACTER")) type = "CHAR";
      if (type.equals("BOOLEAN")) type = "BOOL";
      Expression a1 = null, a2 = null;
      if (acceptOp("(")) {
        a1 = add();
        if (acceptOp(","))
          a2 = add();
        expectOp(")");
      }
      return m_factory.createCast(x,new DataType(type,a1,a2,ts,end()),s,end());
    }
    if (key.equals("TRIM")) {
      // Forms: TRIM(x), TRIM(spec FROM x), TRIM(c FROM x) and TRIM(spec c FROM x). The span ends
      // at tok(0).end, the closing ")" that the caller has yet to take.
      String spec = acceptKey("BOTH") ? "BOTH" : acceptKey("LEADING") ? "LEADING" : acceptKey("TRAILING") ? "TRAILING" : null;
      Expression trimChar = null;
      if (!acceptKey("FROM")) {
        trimChar = expression();
        if (!acceptKey("FROM")) {
          if (spec != null)
            throw error("Expected FROM");
          // Without FROM the single expression is the source, trimmed on both sides; a spec
          // without FROM is an error.
          return m_factory.createTrim("BOTH",null,trimChar,s,tok(0).end);
        }
      }
      return m_factory.createTrim(spec == null ? "BOTH" : spec,trimChar,expression(),s,tok(0).end);
    }
    if (key.equals("EXTRACT")) {
      String q = name().toUpperCase();
      expectKey("FROM");
      return m_factory.createExtract(q,expression(),s,tok(0).end);
    }
    if (!isOp(0,")")) {
      // POSITION's IN is not the IN predicate
      args.addElement(key.equals("POSITION") ? add() : expression());
      // SUBSTRING always gets three arguments and OVERLAY four, with null for a missing FOR;
      // POSITION gets two.
      if (key.equals("SUBSTRING") || key.equals("OVERLAY") || key.equals("POSITION")) {
        if (key.equals("OVERLAY")) {
          expectKey("PLACING");
          args.addElement(expression());
        }
        if (key.equals("POSITION")) {
          expectKey("IN");
          args.addElement(expression());
        } else {
          expectKey("FROM");
          args.addElement(expression());
          args.addElement(acceptKey("FOR") ? expression() : null);
        }
      } else
        while (acceptOp(","))
          args.addElement(expression());
    }
    // An empty argument list gives a zero-length array.
    Expression[] a = new Expression[args.size()];
    args.copyInto(a);
    Expression f = m_factory.createFunction(key,a,s,tok(0).end);
    // A null from the factory means the name is not a known function.
    if (f == null)
      throw new ParseError("Unknown function " + key);
    return f;
  }
  protected LeftValue leftValue() throws ParseError {
    int s = start();
    Identifier id = m_factory.createIdentifier(name(),s,end());
    PathComponentList terms = null;
    // terms stays null without a dot. Each component is a name, or an expression in braces, and is
    // followed by its index or null: a.b[1].{c} gives b, 1, c, null.
    while (acceptOp(".")) {
      if (terms == null)
        terms = new PathComponentList(start(),start());
      int cs = start();
      if (acceptOp("{")) {
        terms.addElement(expression());
        expectOp("}");
      } else
        terms.addElement(m_factory.createIdentifier(name(),cs,end()));
      Expression index = null;
      if (acceptOp("[")) {
        index = expression();
        expectOp("]");
      }
      terms.vec.addElement(index);
      terms.setTokenEnd(end());
    }
    return m_factory.createLeftValue(id,terms,s,end());
  }
}
