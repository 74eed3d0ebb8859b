/*
 * Tests XMLRecord writing and lookup. toXML indents each level by two spaces, closes a childless
 * element with "/>", escapes the four special characters in attribute values and drops the last
 * newline. A DOM parser reads the escaped value back unchanged. get and getAll find children by
 * tag in the order they were added.
 */
package com.ibm.mqao.mqab.javaframework;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import javax.xml.parsers.DocumentBuilderFactory;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;

class XMLRecordTest {
	
	@Test
	void manifestTreeIsWrittenAsXML() throws Exception {
		XMLRecord root = new XMLRecord("root");
		root.addChild(new XMLRecord("node_list"));
		root.addChild(new XMLRecord("connection_list"));
		XMLRecord nd = new XMLRecord("node");
		nd.addAttribute("xmi.uuid", "n1");
		nd.addAttribute("node_name", "A & <B> \"C\"");
		XMLRecord jc = new XMLRecord("javaclass");
		jc.addAttribute("classname", "p.Nav");
		nd.addChild(jc);
		// get returns the stored child itself, so adding to it changes the tree that toXML writes.
		root.get("node_list").addChild(nd);
		String xml = root.toXML();
		assertEquals("<root>\n"
				+ "  <node_list>\n"
				+ "    <node xmi.uuid=\"n1\" node_name=\"A &amp; &lt;B&gt; &quot;C&quot;\">\n"
				+ "      <javaclass classname=\"p.Nav\"/>\n"
				+ "    </node>\n"
				+ "  </node_list>\n"
				+ "  <connection_list/>\n"
				+ "</root>", xml);
		// Parsing the output proves the escaping round-trips to the original attribute text.
		Element e = (Element)DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(xml.getBytes("UTF-8"))).getElementsByTagName("node").item(0);
		assertEquals("A & <B> \"C\"", e.getAttribute("node_name"));
	}
	
	@Test
	void getAllFindsEachChildOfTheTagForDeduplication() {
		XMLRecord xpl = new XMLRecord("connection_list");
		// i = 0 adds a ctrl_connection "s0" and i = 1 a data_connection "s1"; with "s2" two
		// data_connection children result, the first being "s1".
		for (int i = 0; i < 2; i++) {
			XMLRecord c = new XMLRecord(i == 0 ? "ctrl_connection" : "data_connection");
			c.addAttribute("src.uuid", "s" + i);
			xpl.addChild(c);
		}
		XMLRecord d = new XMLRecord("data_connection");
		d.addAttribute("src.uuid", "s2");
		xpl.addChild(d);
		assertEquals(2, xpl.getAll("data_connection").size());
		assertEquals("s1", xpl.get("data_connection").getAttribute("src.uuid"));
		assertEquals("s2", ((XMLRecord)xpl.getAll("data_connection").elementAt(1)).getAttribute("src.uuid"));
		assertNull(xpl.get("node"));
	}
}
