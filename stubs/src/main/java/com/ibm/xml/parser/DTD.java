// Stands in for the old XML parser's DTD class: the program only creates it and passes it on.
package com.ibm.xml.parser;

public class DTD {

	public DTD() {
	}
}
