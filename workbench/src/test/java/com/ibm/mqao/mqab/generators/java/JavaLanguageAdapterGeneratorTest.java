/*
 * Builds a store with navigator n1 and a second navigator n2. In n1, an XML Order arrives, map
 * ToBean fills a Customer, command Check runs, and the Customer is the reply; n2 passes a
 * C-structure message straight through. Each test stores an adapter under its label and runs
 * JavaLanguageAdapterLaunchAction on a reference to it. It then reads the generator singleton's
 * error flag and messages and inspects files under its own out directory. Output lands under the
 * adapter label, then the package path com/acme, then the navigator label in lower case
 * (orderflow, legacy).
 */
package com.ibm.mqao.mqab.generators.java;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.ivm.tools.model.IBaseModel;
import com.ibm.mqao.mqab.Fixture;
import com.ibm.mqao.mqab.javaframework.services.AdapterTrace;

import java.io.File;
import java.nio.file.Files;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The "generate Java" launch item on an adapter whose flow takes an XML order, maps it onto a
 * customer bean, runs a command and answers the bean.
 */
public class JavaLanguageAdapterGeneratorTest {

  /**
   * root is the store directory returned by Fixture.store inside dir.
   */
  static File dir, root;
  static IBaseModel model;

  /**
   * The href is a path relative to the store root.
   */
  static void store(String href, String xml) throws Exception {
    Fixture.write(new File(root, href), xml);
  }

  static String adapter(String label, String out, String attrs) {
    return adapter(label, out, attrs, "n1");
  }

  /**
   * The filename OrderAdp.java gives the EJB class names OrderAdpBean, OrderAdpHome and so on.
   * attrs is inserted inside the group: callers pass the application attribute there, and an empty
   * string leaves it out.
   */
  static String adapter(String label, String out, String attrs, String nav) {
    return "<MQSourceAdapter xmi.uuid='" + label + "' xmi.label='" + label + "'>"
        + "<AttributeGroup xmi.label='JavaLanguageAdapterGenerator'>"
        + "<Attribute xmi.label='pathname' value='" + out + "'/><Attribute xmi.label='filename' value='OrderAdp.java'/>"
        + "<Attribute xmi.label='package' value='com.acme'/><Attribute xmi.label='genclassic' value='true'/>"
        + "<Attribute xmi.label='genejb' value='true'/><Attribute xmi.label='gennative' value='false'/>" + attrs
        + "</AttributeGroup><NavigatorTypeRef href='NavigatorType/" + nav + "'/></MQSourceAdapter>";
  }

  /**
   * Marks source language xml; on compound cx it leads to Order_type extending MQABXMLCursor.
   */
  static final String XML = "<AttributeGroup xmi.label='History'><Attribute xmi.label='Source Language' value='xml'/></AttributeGroup>";

  @BeforeAll
  static void setUp() throws Exception {
    dir = Files.createTempDirectory("jgen").toFile();
    root = Fixture.store(dir);
    store("NavigatorType/n1", "<NavigatorType xmi.uuid='n1' xmi.label='OrderFlow'>"
        + "<InTerminal xmi.uuid='ti' xmi.label='Request'><MRMessageRef href='MRMessage/mx'/></InTerminal>"
        + "<OutTerminal xmi.uuid='to' xmi.label='Reply'><MRMessageRef href='MRMessage/mb'/></OutTerminal>"
        + "<MapFC xmi.uuid='m1' xmi.label='ToBean'><MapFCTypeRef href='MapType/mt'/></MapFC>"
        + "<CommandFC xmi.uuid='c1' xmi.label='Check'><CommandFCTypeRef href='CommandType/ct'/></CommandFC>"
        + "<ControlConnection source='ti.out' target='m1.in'/><ControlConnection source='m1.out' target='c1.in'/>"
        + "<ControlConnection source='c1.out' target='to.in'/></NavigatorType>");
    store("CommandType/ct", "<CommandType xmi.uuid='ct' xmi.label='CheckOrder'>"
        + "<InTerminal xmi.uuid='ct_i' xmi.label='in'/><OutTerminal xmi.uuid='ct_o' xmi.label='out'/></CommandType>");
    // Escaped twice: the ESQL markup is text inside an attribute of the stored XML, holding the
    // statement SET t_Name = s0_CustName.
    String esql = "&lt;ESQL&gt;&lt;Attribute value=&apos; SET t_Name = s0_CustName ;&apos;/&gt;&lt;/ESQL&gt;";
    // One Assign entry maps Order.CustName (ux1) onto Customer.Name (ub1); the stored ESQL above
    // is its code.
    store("MapType/mt", "<MapType xmi.uuid='mt' xmi.label='XmlToBean'>"
        + "<InTerminal xmi.uuid='mt_i' xmi.label='in'><MRMessageRef href='MRMessage/mx'/></InTerminal>"
        + "<OutTerminal xmi.uuid='mt_o' xmi.label='out'><MRMessageRef href='MRMessage/mb'/></OutTerminal>"
        + "<MapEntry><MAP_MappingOperationType type='Assign' value='" + esql + "'/>"
        + "<MAP_MappingTarget targetElementPath='Customer.Name' targetUUIDPath='Root.ub1'>"
        + "<MRMessageRef href='MRMessage/mb'/><MRElementRef href='MRElement/eName' title='Name'/></MAP_MappingTarget>"
        + "<MAP_MappingSource sourceElementPath='Order.CustName' sourceUUIDPath='Root.ux1'>"
        + "<MRMessageRef href='MRMessage/mx'/><MRElementRef href='MRElement/eCust' title='CustName'/></MAP_MappingSource>"
        + "</MapEntry></MapType>");
    store("MRMessage/mx", "<MRMessage xmi.uuid='mx' xmi.label='Order'><MRCompoundRef href='MRCompound/cx'/></MRMessage>");
    store("MRCompound/cx", "<MRCompound xmi.uuid='cx' xmi.label='Order_type'>" + XML
        + "<MRTypeMember xmi.uuid='ux1'><MRElementRef href='MRElement/eCust'/></MRTypeMember></MRCompound>");
    store("MRElement/eCust", "<MRElement xmi.uuid='eCust' xmi.label='CustName'>" + XML + "<MRSimpleRef href='MRSimple/str' title='STRING'/></MRElement>");
    store("MRMessage/mb", "<MRMessage xmi.uuid='mb' xmi.label='Customer'><MRCompoundRef href='MRCompound/cb'/></MRMessage>");
    store("MRCompound/cb", "<MRCompound xmi.uuid='cb' xmi.label='Customer_type'>"
        + "<MRTypeMember xmi.uuid='ub1'><MRElementRef href='MRElement/eName'/></MRTypeMember></MRCompound>");
    store("MRElement/eName", "<MRElement xmi.uuid='eName' xmi.label='Name'><MRSimpleRef href='MRSimple/str' title='STRING'/></MRElement>");
    // a flow passing on a C structure
    store("NavigatorType/n2", "<NavigatorType xmi.uuid='n2' xmi.label='Legacy'>"
        + "<InTerminal xmi.uuid='li' xmi.label='In'><MRMessageRef href='MRMessage/mc'/></InTerminal>"
        + "<OutTerminal xmi.uuid='lo' xmi.label='Out'><MRMessageRef href='MRMessage/mc'/></OutTerminal>"
        + "<ControlConnection source='li.out' target='lo.in'/></NavigatorType>");
    store("MRMessage/mc", "<MRMessage xmi.uuid='mc' xmi.label='StockMsg'><MRCompoundRef href='MRCompound/cc'/></MRMessage>");
    // Source language c with native type "struct stock", which the adapter exposes as setIn(struct
    // stock obj).
    store("MRCompound/cc", "<MRCompound xmi.uuid='cc' xmi.label='stock_type'><AttributeGroup xmi.label='History'>"
        + "<Attribute xmi.label='Source Language' value='c'/><Attribute xmi.label='Native Type definition' value='struct stock'/>"
        + "</AttributeGroup><MRTypeMember xmi.uuid='uc1'><MRElementRef href='MRElement/eName'/></MRTypeMember></MRCompound>");
    store("MRSimple/str", "<MRSimple xmi.uuid='str' xmi.label='STRING'/>");
    // The ".." segments put user.ini two directory levels above the store root.
    store(".." + File.separator + ".." + File.separator + "user.ini", "preference.workspaceDir=" + dir.getPath().replace('\\', '/') + "\n");
    System.setProperty("jface.profile.dir", dir.getPath());
    model = Fixture.developmentModel();
    new Fixture.App(model);
  }

  /** Runs the launch item on a reference to the adapter, stored under its label. */
  static JavaLanguageAdapterGenerator generate(String label, String adapterXml) throws Exception {
    store("MQSourceAdapter/" + label, adapterXml);
    // The reference lives in a new standalone document, not the model's.
    Element ref = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument().createElement("MQSourceAdapterRef");
    ref.setAttribute("href", "MQSourceAdapter/" + label);
    // Fetched before the action runs; the tests read its error flag and messages afterwards.
    JavaLanguageAdapterGenerator gen = (JavaLanguageAdapterGenerator) JavaLanguageAdapterGenerator.getInstance();
    new JavaLanguageAdapterLaunchAction().execute(model, ref, null);
    return gen;
  }

  static String read(File f) throws Exception {
    assertTrue(f.exists(), f.getPath());
    return new String(Files.readAllBytes(f.toPath()));
  }

  /**
   * Collects the attribute of every item under the first element named list, sorts it and returns
   * Vector's text form, such as "[c1, m1]". A missing list element makes item(0) null and the call
   * then throws.
   */
  static String list(Element manifest, String list, String item, String attr) {
    NodeList nl = ((Element) manifest.getElementsByTagName(list).item(0)).getElementsByTagName(item);
    Vector v = new Vector();
    for (int i = 0; i < nl.getLength(); i++)
      v.addElement(((Element) nl.item(i)).getAttribute(attr));
    java.util.Collections.sort(v);
    return v.toString();
  }

  @Test
  void generateWritesNavigatorBeansManifestEjbAndClassic() throws Exception {
    File out = new File(dir, "out1");
    out.mkdirs();
    JavaLanguageAdapterGenerator gen = generate("Shop", adapter("Shop", out.getPath(), "<Attribute xmi.label='application' value='APP1'/>"));
    assertFalse(gen.isError(), gen.getMessageList().toString());

    // The output tree is adapter label, then package path, then the lower-cased navigator label.
    File pkg = new File(out, "Shop/com/acme"), nav = new File(pkg, "orderflow");
    assertTrue(read(new File(nav, "OrderFlowAdapter.java")).contains("super(\"APP1\");"));
    assertTrue(read(new File(nav, "OrderFlow.java")).contains("new com.acme.orderflow.OrderFlowAdapter()"));
    assertTrue(read(new File(nav, "CheckOrder.java")).contains("extends com.ibm.mqao.mqab.javaframework.Node_Command"));
    String map = read(new File(nav, "XmlToBean.java"));
    assertTrue(map.contains("boolean map_Name_from_CustName("), map);
    assertTrue(map.contains("t_Name = s0_CustName;"), map);
    assertTrue(map.contains("container.setName(t_Name);"), map);
    // the trace levels that the map names are those of the run-time
    java.util.regex.Matcher level = java.util.regex.Pattern.compile("AdapterTrace\\.(LEVEL_\\w+)").matcher(map);
    assertTrue(level.find(), map);
    // getField throws if a level named in the generated map is not a public field of AdapterTrace,
    // failing the test; find above guarantees at least one name.
    do
      AdapterTrace.class.getField(level.group(1));
    while (level.find());
    assertTrue(read(new File(pkg, "message/Customer_type.java")).contains("public void setName(java.lang.String arg )"));
    assertTrue(read(new File(pkg, "message/Order_type.java")).contains("extends MQABXMLCursor"));

    Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(nav, "OrderFlow.xml"));
    Element m = doc.getDocumentElement();
    // Lists are sorted, so generation order does not matter. Nodes appear by uuid, node terminals
    // as uuid.terminal, and navigator terminals as n1 plus the terminal label.
    assertEquals("[c1, m1]", list(m, "node_list", "node", "xmi.uuid"));
    assertEquals("[com.acme.orderflow.CheckOrder, com.acme.orderflow.XmlToBean]", list(m, "node_list", "javaclass", "classname"));
    assertEquals("[c1.in, m1.in, n1.Reply]", list(m, "interminal_list", "interminal", "xmi.uuid"));
    assertEquals("[c1.out, m1.out, n1.Request]", list(m, "outterminal_list", "outterminal", "xmi.uuid"));
    assertEquals("[c1.in, m1.in, n1.Reply]", list(m, "connection_list", "ctrl_connection", "tgt.uuid"));
    assertEquals("[c1.out, m1.out, n1.Request]", list(m, "connection_list", "ctrl_connection", "src.uuid"));

    String[] ejb = { "OrderAdpBean", "OrderAdpHome", "OrderAdp", "OrderAdpException", "OrderAdpTest" };
    // read asserts that each EJB source exists.
    for (int i = 0; i < ejb.length; i++)
      read(new File(pkg, ejb[i] + ".java"));
    assertTrue(read(new File(nav, "OrderFlowRequestCommand.java")).contains("extends com.ibm.epic.adapters.eak.adapterdaemon.EpicCommand"));
    assertTrue(read(new File(out, "ShopMQAKEABSampleConfig.xml")).contains("com.acme.orderflow.OrderFlowRequestCommand"));
  }

  @Test
  void adapterWithoutApplicationIsRefused() throws Exception {
    File out = new File(dir, "out2");
    out.mkdirs();
    Vector messages = generate("Kiosk", adapter("Kiosk", out.getPath(), "")).getMessageList();
    // The refusal is the last message, and no directory named after the adapter is created.
    assertTrue(messages.lastElement().toString().startsWith("AQM7310E"), messages.toString());
    assertFalse(new File(out, "Kiosk").exists());
  }

  @Test
  void cStructureMessageIsCatalogued() throws Exception {
    File out = new File(dir, "out3");
    out.mkdirs();
    JavaLanguageAdapterGenerator gen = generate("Store", adapter("Store", out.getPath(), "<Attribute xmi.label='application' value='APP1'/>", "n2"));
    assertFalse(gen.isError(), gen.getMessageList().toString());
    assertTrue(read(new File(out, "Store/com/acme/legacy/LegacyAdapter.java")).contains("public void setIn(struct stock obj)"));
  }

  @Test
  void mapWithoutStoredCodeUsesBuiltAssignment() throws Exception {
    // Copies mt as mt2 with the stored ESQL emptied to <ESQL/>; the greedy .* spans the one ESQL
    // block. n3 is n1 pointing at mt2, so the assignment must be built from the entry itself.
    store("MapType/mt2", read(new File(root, "MapType/mt")).replace("'mt'", "'mt2'").replaceAll("&lt;ESQL&gt;.*&lt;/ESQL&gt;", "&lt;ESQL/&gt;"));
    store("NavigatorType/n3", read(new File(root, "NavigatorType/n1")).replace("'n1'", "'n3'").replace("MapType/mt'", "MapType/mt2'"));
    File out = new File(dir, "out4");
    out.mkdirs();
    JavaLanguageAdapterGenerator gen = generate("Cafe", adapter("Cafe", out.getPath(), "<Attribute xmi.label='application' value='APP1'/>", "n3"));
    assertFalse(gen.isError(), gen.getMessageList().toString());
    String map = read(new File(out, "Cafe/com/acme/orderflow/XmlToBean.java"));
    assertTrue(map.contains("t_Name = s0_CustName;"), map);
  }

  @Test
  void failedStepRemovesWrittenFiles() throws Exception {
    File out = new File(dir, "out5"), nav = new File(out, "Till/com/acme/orderflow");
    // A directory put where OrderFlow.xml would go makes that write fail. The adapter source,
    // which the first test shows is produced, must not remain afterwards.
    new File(nav, "OrderFlow.xml").mkdirs();
    assertTrue(generate("Till", adapter("Till", out.getPath(), "<Attribute xmi.label='application' value='APP1'/>")).isError());
    assertFalse(new File(nav, "OrderFlowAdapter.java").exists());
  }
}
