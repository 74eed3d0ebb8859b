/*
 * Checks the C header scanner. scan writes a header into the temporary directory, scans it into a
 * new CApplication, and the tests compare its types and operations with the scanner's error and
 * warning lists. In one test a single JParser scans twice, which shows that its lists start empty
 * on each scan.
 */
package com.ibm.mqao.mqab.importers.c.metamodel;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Vector;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// Needs libJParser.so (stubs/native, built with make) on -Djava.library.path.
class JParserTest {

	@TempDir
	Path dir;

	CApplication scan(JParser jp, String header) throws Exception {
		// Every scan overwrites the same test.h, so error texts always name test.h.
		Path h = dir.resolve("test.h");
		Files.writeString(h, header);
		CApplication app = new CApplication(Elle.getInstance(), "Application");
		// scan must return the same application it was given.
		assertSame(app, jp.scan(h.toString(), app, app));
		return app;
	}

	static String list(Vector v) {
		// Each entry's toString goes on its own line.
		StringBuilder sb = new StringBuilder();
		for (Object o : v)
			sb.append(o).append('\n');
		return sb.toString();
	}

	@Test
	void headerListsTypesAndFunctionsPastAMalformedDeclaration() throws Exception {
		JParser jp = new JParser();
		CApplication app = scan(jp, "#include <stdio.h>\n"
			+ "struct point { int x, y; };\n"
			+ "union value { long l; char text[16]; };\n"
			+ "enum color { RED, GREEN = 4, BLUE };\n"
			+ "typedef struct point Point;\n"
			+ "struct broken { int a int b; };\n"
			+ "extern int draw(const Point *p, enum color c);\n"
			+ "void clear(union value *v, ...);\n");
		// The malformed struct on the sixth line is left out. Enum values continue from the last
		// explicit value: RED 0, GREEN 4, BLUE 5. The typedef name appears next to struct point.
		assertEquals("struct point (typedef Point) {\n    int x;\n    int y;\n}\n"
			+ "union value {\n    long l;\n    char text[16];\n}\n"
			+ "enum color { RED = 0, GREEN = 4, BLUE = 5 }\n", list(app.getTypes()));
		assertEquals("extern function draw(const Point *p, enum color c) returns int\n"
			+ "function clear(union value *v, ...) returns void\n", list(app.getCOperations()));
		// The scanner's own operation list matches the application's two functions.
		assertEquals(2, jp.getCOperations().size());
		assertEquals(1, jp.getErrors().size());
		assertTrue(jp.getErrors().get(0).toString().contains("test.h:6: expected ';'"));
		COperation draw = (COperation) app.getCOperations().get(0);
		// Because of the typedef, the parameter type of Point is the very same object as the
		// struct point type.
		assertSame(app.getTypes().get(0), ((CUsage) draw.getParameters().get(0)).getType());
		assertSame(IdlInt.getInstance(), draw.getReturn().getType());
	}

	@Test
	void errorsStopAtFiftyPlusOneOverflowMessageAndTheNextScanStartsClean() throws Exception {
		JParser jp = new JParser();
		// Sixty bad lines give 50 errors plus one overflow message, 51 in all, and scanning still
		// reaches the final function.
		scan(jp, "Unknown x;\n".repeat(60) + "int ok(void);\n");
		assertEquals(51, jp.getErrors().size());
		assertEquals("error: Error overflow condition has occured", jp.getErrors().get(50).toString());
		assertEquals(1, jp.getCOperations().size());
		// A second scan with the same JParser clears the errors and operations of the first. The
		// lone "int a;" gives one warning and no operations.
		scan(jp, "int a;\n");
		assertEquals(0, jp.getErrors().size());
		assertEquals(1, jp.getWarnings().size());
		assertEquals(0, jp.getCOperations().size());
	}

	@Test
	void warningOverflowMessageIsAWarning() throws Exception {
		JParser jp = new JParser();
		// Warnings are capped the same way: 50 plus an overflow entry, which is a ParseWarning.
		scan(jp, "int v;\n".repeat(60));
		assertEquals(51, jp.getWarnings().size());
		assertTrue(jp.getWarnings().get(50) instanceof ParseWarning);
	}
}
