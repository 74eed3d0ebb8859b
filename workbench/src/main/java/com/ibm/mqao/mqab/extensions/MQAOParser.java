package com.ibm.mqao.mqab.extensions;

import com.ibm.xml.parser.Parser;

/**
 * The application's XML parser, named after what it reads (e.g. "MapParse").
 */
public class MQAOParser extends Parser {

	public MQAOParser(String name) {
		super(name);
	}
}
