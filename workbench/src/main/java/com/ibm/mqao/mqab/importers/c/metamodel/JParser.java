package com.ibm.mqao.mqab.importers.c.metamodel;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Collects what the C scanner reports: scanned operations, parse errors and parse warnings.
 * Methods reached from native code through JNI are looked up by name and signature at run time, so
 * renaming them or changing their parameters breaks the library without a compile error.
 */
public class JParser {
    private static final String copyright =

    "Licensed Material - Property of Northwind \n"
        + "Northwind MQSeries Adapter Builder Version 1.0 - 5639-L40 \n"
        + "(C) Copyright Northwind Corp. 2000 - All Rights Reserved. \n"
        + "US Government Users Restricted Rights - Use, duplication or disclosure \n"
        + "restricted by GSA ADP Schedule Contract with Northwind Corp.";

    private Vector _errors;
    private Vector _warnings;
    private Vector _coperations;
    protected static final int maxBooBoos = 50; // max number of error/warning
                                                // messages.
                                                // extras will be ignored.

    static {
        // Runs once, when the class is first initialised. If the JParser library cannot be found
        // on java.library.path, the class fails to load, and the constructor and main become
        // unusable too.
        System.loadLibrary("JParser"); // load the library
    }

    public JParser() {
        _errors = new Vector();
        _warnings = new Vector();
        _coperations = new Vector();
    }

    /*************************************************************
     * Adds a COperation object to the _coperations vector.
     * 
     * @param operation A new operation object.
     * @see addCOperation(CiimplexBase, String, String)
     *************************************************************/
    public void addCOperation(COperation operation) {
        // No duplicate check is made, so adding the same operation twice lists it twice.
        _coperations.addElement(operation);
    }/* addCOperation(COperation) */

    /*************************************************************
     * Creates a COperation and adds it to the _coperations vector.
     * See addCOperation(COperation) for more details.
     * 
     * @param enclosingScope The enclosing scope.
     * @param name The operation name.
     * @param declType The declaration type.
     * @return A created COperation object.
     * @see addCOperation(COperation)
     *************************************************************/
    public COperation addCOperation(CiimplexBase enclosingScope, String name,
	    String declType) {
	// Returns the operation so the caller can go on filling it after it has been registered.
	COperation operation = new COperation(enclosingScope, name, declType);
        addCOperation(operation);
	return operation;
    }/* addCOperation(CiimplexBase, String, String) */

    /*************************************************************
     * This method adds an error overflow message to _errors vector when
     * error/messages overflow condition occurs.
     *************************************************************/
    public void addErrorOverflowMsg() {
        // if there is an error overflow
        if (_errors.size() == maxBooBoos)
            _errors.add(new ParseError("Error overflow condition has occured"));
    }/* addErrorOverflowMsg() */

    /*************************************************************
     * Adds a ParseError object to the list of ParseErrors. If there is an error
     * overflow, a "Error overflow condition has occured" is added to the error
     * list once.
     * 
     * @param error A ParseError object.
     * @see ParseError
     *************************************************************/
    public void addParseError(ParseError error) {
        // A null error is dropped and does not count toward the limit.
        if (error == null)
            return;
        // if there is an overflow, a specific error is added.
        // The given error is ignored.
        if (errorOverflow()) {
            // Once 50 errors are stored, the next error adds the overflow message and the list
            // reaches 51 entries. Every later error finds size 51, so the message is added at most
            // once and the list never grows past 51.
            addErrorOverflowMsg();
            error = null;
        } else
            _errors.addElement(error);
    }/* addParseError(ParseError) */

    /*************************************************************
     * Adds a ParseWarnings object to the list of ParseWarnings. Upon a warning
     * overflow, this method adds a overflow warning into the list of
     * warnings, but ignores any later warnings.
     * 
     * @param warning A ParseWarning object.
     * @see ParseWarning
     *************************************************************/
    public void addParseWarning(ParseWarning warning) {
        // The warning list has the same 50-entry limit as the error list, counted separately.
        if (warning == null)
            return;
        // if there is a warning overflow
        if (warningOverflow()) {
            addWarningOverflowMsg();
            warning = null;
        } else
            _warnings.addElement(warning);
    }/* addParseWarning(ParseWarning) */

    /*************************************************************
     * Adds a warning overflow message to _warnings vector. This is called when
     * a warning overflow occurs.
     *************************************************************/
    public void addWarningOverflowMsg() {
        // if there is a warning overflow
        if (_warnings.size() == maxBooBoos)
            _warnings.add(new ParseWarning(
                "Warning overflow condition has occured"));
    }/* addWarningOverflowMsg() */

    /*************************************************************
     * Creates a cUsage type (constant, variable, input/output parameter
     * or return).
     * 
     * @param enclosingScope
     * @param name
     * @param declType
     * @return A new CUsage object.
     *************************************************************/
    public CUsage createCUsage(CiimplexBase enclosingScope, String name,
	    String declType) {
	return new CUsage(enclosingScope, name, declType);
    }/* createCUsage(CiimplexBase, String, String) */

    /*************************************************************
     * Called by the parser to create an instance of a ParseError object.
     * 
     * @param msg - The error message.
     * @return A created ParseError object.
     * @see ParseError
     *************************************************************/
    public ParseError createParseError(String msg) {
        return new ParseError(msg);
    }/* createParseError(String) */

    /*************************************************************
     * Called by the parser to create an instance of a ParseWarning object.
     * 
     * @param msg - The warning message.
     * @return A created ParseWarning object.
     * @see ParseWarning
     *************************************************************/
    public ParseWarning createParseWarning(String msg) {
	return new ParseWarning(msg);
    }/* createParseWarning(String) */

    public OperationRule createRule(CiimplexBase enclosingScope, String name,
	    String declType) {
	return new OperationRule(enclosingScope, name, declType);
    }/* createRule(CiimplexBase, String, String) */

    /*************************************************************
     * This is called by the parser to create a type, which could be 
     * implemented with different Java class (e.g., Int class etc.).
     * @param enclosingScope The enclosing scope.
     * @param name The type name/identifier.
     * @param declType The specific data type keyword.
     * @return An AbstractType object, or null for an unknown type.
     * @see AbstractType
     *************************************************************/
    public AbstractType createType(CiimplexBase enclosingScope, String name,
	    String declType) {
        // Built-in C types are matched on name first, exactly and case-sensitively. A name such as
        // "int" therefore wins whatever declType says, and declType may be null for these names.
        // For any other name, declType must be non-null, or equals throws. Composite types are
        // created anew on every call, while built-ins come from getInstance.
        AbstractType retType = null;
        //create non-composite types first.
        if (name.equals("int"))
            retType = IdlInt.getInstance();
        else if (name.equals("short"))
            retType = IdlShort.getInstance();
        else if (name.equals("long"))
            retType = IdlLong.getInstance();
        else if (name.equals("char"))
            retType = IdlChar.getInstance();
        else if (name.equals("unsigned int"))
            retType = IdlUnsiInt.getInstance();
        else if (name.equals("unsigned short"))
            retType = IdlUnsiShort.getInstance();
        else if (name.equals("unsigned long"))
            retType = IdlUnsiLong.getInstance();
        else if (name.equals("unsigned char"))
            retType = IdlUnsiChar.getInstance();
        else if (name.equals("float"))
            retType = IdlFloat.getInstance();
        else if (name.equals("double"))
            retType = IdlDouble.getInstance();
        else if (name.equals("long double"))
            retType = IdlLDouble.getInstance();
        else  if (name.equals("void"))
            retType = IdlVoid.getInstance();
        //create composite types now
        else if (declType.equals("structure type"))
            retType = new StructType(enclosingScope, name, declType);
        else if (declType.equals("union type"))
            retType = new UnionType(enclosingScope, name, declType);
        else if (declType.equals("enumerate type"))
            retType = new EnumType(enclosingScope, name, declType);
        else {
            System.out.println("^^^test******\n*******\n***********");
            System.out.println("dsp = <" + declType + ">");
            System.out.println("*********\n*******\n***********\n");
        }
        
	return retType;
    }/* createType(CiimplexBase, String, String) */

    public UnionCase createUnionCase(CiimplexBase enclosingScope, String name,
	    String declType) {
	return new UnionCase(enclosingScope, name, declType);
    }/* createUnionCase */

    /*************************************************************
     * Checks to see if there was an error overflow.
     * 
     * @return boolean.
     *************************************************************/
    public boolean errorOverflow() {
	// Reports overflow from 50 entries onward. The overflow message can take the size to 51, which
	// still counts as overflow.
	if (_errors.size() >= maxBooBoos)
	    return true;
	return false;
    }/* errorOverflow() */

    /*************************************************************
     * Returns a Vector containing metamodel representations for each function
     * it scanned.
     * 
     * @return Vector of COperation objects.
     *************************************************************/
    public Vector getCOperations() {
	// Returns the live vector, not a copy. The next scan empties the same object a caller may
	// still hold, and the same holds for getErrors and getWarnings.
	return _coperations;
    }/* getCOperations() */

    /*************************************************************
     * Returns the list of ParseErrors.
     * 
     * @return List of ParseErrors.
     * @see ParseError
     *************************************************************/
    public Vector getErrors() {
	return _errors;
    }/* getErrors() */

    /*************************************************************
     * Returns the list of ParseWarnings.
     * 
     * @return List of ParseWarnings.
     * @see ParseWarning
     *************************************************************/
    public Vector getWarnings() {
        return _warnings;
    }/* getWarnings() */

    /*************************************************************
     * This method allows a developer to test the parser's conformance. The
     * results are written into standard output. Usage: JParser c-source-file
     *************************************************************/
    public static void main(String args[]) throws Exception {
	// Exactly one argument, the source to scan, is accepted. The help flags are checked only after
	// the argument count.
	if (args.length != 1) {
	    System.out
		    .println("JParesr_main: Please give the file name to parse!");
	    return;
	}

	if (args[0].equals("?") || args[0].equals("-?") || args[0].equals("-h")
		|| args[0].equals("-help")) {
	    System.out
		    .println("Usage: java JParser FileNameToBeParsed");
	    return;
	}
	JParser jp = new JParser();
        // The same application is passed as both uncle arguments. The listing below reads types
        // and operations back from it, not from jp.
        CApplication uncle = new CApplication(Elle.getInstance(), "Application");
	System.out.println("JParesr_test: start parsing!");
	jp.scan(args[0], uncle, uncle);
        
        System.out.println("Jparser_test: there are following types:\n");
        Enumeration allTypes = uncle.getTypes().elements();
        while (allTypes.hasMoreElements()) {
            AbstractType at = (AbstractType) allTypes.nextElement();
            System.out.println(at);
        }
        
	System.out.println("\nJparser_test: there are following functions:\n");
        Enumeration allFuncs = uncle.getCOperations().elements();
        while (allFuncs.hasMoreElements()) {
            COperation co = (COperation) allFuncs.nextElement();
            System.out.println(co);
        }
        
        System.out.println("\nJparser_test: there are following parse errors:\n");
        for (Enumeration e = jp.getErrors().elements(); e.hasMoreElements();)
            System.out.println(e.nextElement());
	System.out.println("\nJparser_test: there are following parse warnings:\n");
        for (Enumeration e = jp.getWarnings().elements(); e.hasMoreElements();)
            System.out.println(e.nextElement());

    }/* main(String[]) */

    /**************************************************************
     * Native scanner behind scan().
     * 
     * @param sourceCode - source to be scanned
     * @return the scanned application
     *************************************************************/
    public native CApplication CScan(String sourceCode, CApplication theUncle,
	    CApplication theInternalUncle);

    /**************************************************************
     * scan - the entry method of this package.
     * 
     * @param sourceCode - source to be scanned.
     * @return the scanned application
     *************************************************************/
    public CApplication scan(String sourceCode, CApplication theUncle,
	    CApplication theInternalUncle) {
	// Clearing first makes the 50-entry limits and the returned vectors apply to this scan only. A
	// JParser can be reused for another scan, but the results of the previous scan are lost.
	_errors.removeAllElements();
	_warnings.removeAllElements();
        _coperations.removeAllElements();

	// sourceCode is handed unchanged to the native scanner; main passes the file name given on the
	// command line.
	return CScan(sourceCode, theUncle, theInternalUncle);
    }/* scan(String, CApplication, CApplication) */

    /*************************************************************
     * Checks to see if there was a warning overflow.
     * 
     * @return boolean.
     *************************************************************/
    public boolean warningOverflow() {
	if (_warnings.size() >= maxBooBoos)
	    return true;
	return false;
    }/* warningOverflow() */
}/* JParser */
