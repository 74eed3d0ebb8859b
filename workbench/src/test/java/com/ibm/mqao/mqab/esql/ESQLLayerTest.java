/*
 * Builds a small message store on disk, loads it as the development model, and drives ESQL text
 * through the shared SqlParser with different expression factories. The store holds a decision
 * whose input message Orders.Order has an INTEGER Amount and STRING Name and Code fields. The C
 * factory turns a decision condition into stack push and operation calls. The Java factory turns
 * SET statements, built by ESQLTools from map entries, into Java assignments. A test first builds
 * a dictionary, then installs it with the static ESQLTools.setSourceDct, and only then prints.
 */
package com.ibm.mqao.mqab.esql;

import static com.ibm.mqao.mqab.Fixture.write;
import static org.junit.jupiter.api.Assertions.*;

import com.ibm.ivm.tools.model.IBaseModel;
import com.ibm.ivm.tools.sql.SqlParser;
import com.ibm.ivm.tools.sql.SyntaxNode;
import com.ibm.mqao.mqab.esql.oagc.OagCFactory;
import com.ibm.mqao.mqab.esql.oagjava.OagJavaFactory;
import com.ibm.mqao.mqab.Fixture;

import java.io.File;
import java.nio.file.Files;
import java.util.Hashtable;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Decision conditions to C and mapping expressions to Java, through a message model in a store.
 */
public class ESQLLayerTest {

  /**
   * Built once in setUp and shared by every test.
   */
  static IBaseModel model;

  @BeforeAll
  static void setUp() throws Exception {
    // The temporary directory holds both the store and user.ini.
    File dir = Files.createTempDirectory("esql").toFile();
    File root = Fixture.store(dir);
    // The decision's in terminal names message m1, so field names reached from the decision come
    // from m1's compound.
    write(new File(root, "Decision/d1"), "<Decision xmi.uuid='d1'><InTerminal><MRMessageRef href='MRMessage/m1'/></InTerminal></Decision>");
    write(new File(root, "MRMessage/m1"), "<MRMessage xmi.uuid='m1' xmi.label='Orders.Order'><MRCompoundRef href='MRCompound/c1'/></MRMessage>");
    // Members u1, u2 and u3 point at e1, e2 and e3 in that order, so the target path Root.u3 used
    // by mapEntry names Code.
    write(new File(root, "MRCompound/c1"), "<MRCompound xmi.uuid='c1'>"
        + "<MRTypeMember xmi.uuid='u1'><MRElementRef href='MRElement/e1'/></MRTypeMember>"
        + "<MRTypeMember xmi.uuid='u2'><MRElementRef href='MRElement/e2'/></MRTypeMember>"
        + "<MRTypeMember xmi.uuid='u3'><MRElementRef href='MRElement/e3'/></MRTypeMember></MRCompound>");
    write(new File(root, "MRElement/e1"), "<MRElement xmi.uuid='e1' xmi.label='Amount'><MRSimpleRef href='MRSimple/int' title='INTEGER'/></MRElement>");
    write(new File(root, "MRElement/e2"), "<MRElement xmi.uuid='e2' xmi.label='Name'><MRSimpleRef href='MRSimple/str' title='STRING'/></MRElement>");
    write(new File(root, "MRElement/e3"), "<MRElement xmi.uuid='e3' xmi.label='Code'><MRSimpleRef href='MRSimple/str' title='STRING'/></MRElement>");
    write(new File(root, "MRSimple/int"), "<MRSimple xmi.uuid='int' xmi.label='INTEGER'/>");
    write(new File(root, "MRSimple/str"), "<MRSimple xmi.uuid='str' xmi.label='STRING'/>");
    // Backslashes become forward slashes, so the workspace path has one separator form on every
    // platform.
    write(new File(dir, "user.ini"), "preference.workspaceDir=" + dir.getPath().replace('\\', '/') + "\n");
    // Set before developmentModel is called, so the property is in place when the model is built.
    System.setProperty("jface.profile.dir", dir.getPath());
    model = Fixture.developmentModel();
    // the C printer reads the persistent model of the running toolkit
    new Fixture.App(model);
  }

  /**
   * Encodes the text as UTF-8, parses it with a default DOM builder and returns only the root
   * element.
   */
  static Element xml(String text) throws Exception {
    Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
        .parse(new java.io.ByteArrayInputStream(text.getBytes("UTF-8")));
    return doc.getDocumentElement();
  }

  /**
   * The tag is the href's part before its first slash plus "Ref": "MRElement/e3" gives
   * <MRElementRef href='MRElement/e3'/>. An href without a slash makes indexOf return -1, and
   * substring then throws.
   */
  static String ref(String href) {
    return "<" + href.substring(0, href.indexOf('/')) + "Ref href='" + href + "'/>";
  }

  /** A map entry of the operation type onto target Code from the given sources. */
  static Element mapEntry(String type, String sources) throws Exception {
    // The operation type goes in the type attribute with an empty value, so ESQLTools must build
    // the statement itself. The source fragments are appended after the target unchanged.
    return xml("<MapEntry><MAP_MappingOperationType type='" + type + "' value=''/>"
        + "<MAP_MappingTarget targetElementPath='Order.Code' targetUUIDPath='Root.u3'>"
        + ref("MRMessage/m1") + ref("MRElement/e3") + "</MAP_MappingTarget>" + sources + "</MapEntry>");
  }

  /**
   * Every source has the same path strings; only the element reference tells sources apart.
   */
  static String source(String element) {
    return "<MAP_MappingSource sourceElementPath='Order.x' sourceUUIDPath='Root.x'>" + ref("MRMessage/m1") + ref(element) + "</MAP_MappingSource>";
  }

  /** Parses, evaluates and prints as the generators do; null on a syntax error. */
  static String print(String text, com.ibm.ivm.tools.sql.ExpressionFactory factory, Vector errors) {
    // A new parser for each call; setParseString must bind the text and factory before parse.
    SqlParser parser = new SqlParser();
    parser.setParseString(text, factory);
    SyntaxNode node = parser.parse();
    if (node == null)
      return null;
    // Type errors are appended to the caller's Vector, so a caller can reuse one Vector to count
    // errors over several calls.
    node.evaluate(errors);
    return node.toString();
  }

  @Test
  void conditionPrintsCPushingBothFields() throws Exception {
    ESQLTools tools = new ESQLTools();
    // The decision node refers to Decision/d1, whose message m1 supplies the dictionary keys
    // checked below: Amount, Name, Code and Order.
    Hashtable dct = tools.getTableFromDecision(xml("<DecisionNode><DecisionTypeRef href='Decision/d1'/></DecisionNode>"));
    ESQLTools.setSourceDct(dct);
    // Clears the reference flags before printing; afterwards only fields used in the condition are
    // flagged.
    tools.resetDct();
    String c = print("Amount > 100 AND Name = 'X'", new OagCFactory(), new Vector());

    // Expected text joins statements with the platform line separator, which the printer ends each
    // statement with.
    String ls = System.getProperty("line.separator");
    // Amount is INTEGER, so it is pushed as an Int through a dereferenced long cast, while Name
    // below is pushed as a String with its name.
    assertTrue(c.contains("stack -> pushConstant_Int(stack, (long) *Amount);"), c);
    assertTrue(c.contains("stack -> pushConstant_Int(stack, 100);" + ls + "stack -> binaryOperation_Int(stack, GT);"), c);
    assertTrue(c.contains("stack -> pushVariable_String(stack, (char *) Name, \"Name\");" + ls
        + "stack -> pushConstant_String(stack, \"X\");" + ls + "stack -> binaryOperation_String(stack, EQ);"), c);
    // Postfix order: both comparisons are pushed and applied first, so the Boolean AND is the last
    // statement.
    assertTrue(c.endsWith("stack -> binaryOperation_Boolean(stack, AND);" + ls), c);
    assertTrue(((DctElementType) dct.get("Amount")).getReference());
    assertTrue(((DctElementType) dct.get("Name")).getReference());
    // Code and Order appear nowhere in the condition, so they stay unflagged.
    assertFalse(((DctElementType) dct.get("Code")).getReference());
    assertFalse(((DctElementType) dct.get("Order")).getReference());
  }

  @Test
  void mappingStatementsPrintJavaAssigningTheTarget() throws Exception {
    ESQLTools tools = new ESQLTools();
    Element assign = mapEntry("Assign", source("MRElement/e1"));
    // Source fields get an sN_ prefix from their position and the target gets t_. An INTEGER
    // source assigned to the STRING Code is wrapped in CAST ... AS CHAR.
    String esql = tools.createExpression(assign);
    assertEquals(" SET t_Code = CAST(s0_Amount AS CHAR) ;", esql);
    // The dictionary comes from the same entry, so s0_Amount and t_Code resolve when printing.
    ESQLTools.setSourceDct(tools.buildMappingDictionary(assign));
    assertEquals("t_Code = ESQLJavaCastMgr.esqlJavaCast( (s0_Amount.toString()), \"\" );" + System.getProperty("line.separator"),
        print(esql, new OagJavaFactory(), new Vector()));

    // The middle source has a quoted path and an empty UUID path, so it is a literal. It still
    // takes position 1, which is why Code becomes s2_Code. Concatenation nests from the left: ((s0
    // + "/") + s2).
    Element concat = mapEntry("Concatenate", source("MRElement/e2")
        + "<MAP_MappingSource sourceElementPath=\"'/'\" sourceUUIDPath=''/>" + source("MRElement/e3"));
    ESQLTools.setSourceDct(tools.buildMappingDictionary(concat));
    assertEquals("t_Code = ((s0_Name + \"/\") + s2_Code);", print(tools.createExpression(concat), new OagJavaFactory(), new Vector()).trim());

    // The first source's non-null test picks the branch. Otherwise the second source, s1_Name, is
    // assigned only if it is not null.
    Element ifs = mapEntry("If Then Else", source("MRElement/e1") + source("MRElement/e2"));
    ESQLTools.setSourceDct(tools.buildMappingDictionary(ifs));
    String java = print(tools.createExpression(ifs), new OagJavaFactory(), new Vector());
    assertEquals("if (( !(s0_Amount.isNull()) )) {\n"
        + "   t_Code = ESQLJavaCastMgr.esqlJavaCast( (s0_Amount.toString()), \"\" );\n"
        + "} else {\n"
        + "   if ((s1_Name != null)) {\n"
        + "      t_Code = s1_Name;\n"
        + "   }\n"
        + "}\n", java.replace(System.getProperty("line.separator"), "\n"));
  }

  @Test
  void sumOfSourcesParses() throws Exception {
    ESQLTools tools = new ESQLTools();
    // The same element twice yields two positions, s0_Amount and s1_Amount.
    Element sum = mapEntry("Sum", source("MRElement/e1") + source("MRElement/e1"));
    ESQLTools.setSourceDct(tools.buildMappingDictionary(sum));
    Vector errors = new Vector();
    assertEquals("t_Code = (s0_Amount.getValue() + s1_Amount.getValue());",
        print(tools.createExpression(sum), new OagJavaFactory(), errors).trim());
    // an INTEGER sum is no CHAR: the type check tells it
    assertEquals(1, errors.size());
  }

  @Test
  void castOfALiteralAppliesTheTargetType() {
    // A numeric literal cast to INT is printed as the string "3.5" with 0 as the second argument,
    // whereas the CHAR target above gets "".
    assertEquals("t_Code = ESQLJavaCastMgr.esqlJavaCast( (\"3.5\"), 0 );",
        print(" SET t_Code = CAST(3.5 AS INT) ;", new OagJavaFactory(), new Vector()).trim());
  }

  @Test
  void syntaxErrorGivesNull() {
    // These are a missing right operand, a missing right side of ||, and an unterminated string
    // literal; each leaves parse with no tree.
    assertNull(print("Amount > AND Name = 'X'", new OagCFactory(), new Vector()));
    assertNull(print(" SET t_Code = s0_Name || ;", new OagJavaFactory(), new Vector()));
    assertNull(print("Name = 'X", new OagCFactory(), new Vector()));
  }

  @Test
  void lengthTakesAString() {
    Vector errors = new Vector();
    // SyntaxFactory is used only for its type check; the printed text is ignored.
    print("LENGTH('abc') > 2", new com.ibm.mqao.mqab.esql.syntax.SyntaxFactory(), errors);
    assertTrue(errors.isEmpty());
    print("LENGTH(3) > 2", new com.ibm.mqao.mqab.esql.syntax.SyntaxFactory(), errors);
    // The Vector is shared by both calls, so a size of 1 means only LENGTH(3) added an error.
    assertEquals(1, errors.size());
  }
}
