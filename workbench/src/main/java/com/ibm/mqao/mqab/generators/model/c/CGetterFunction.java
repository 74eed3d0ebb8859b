package com.ibm.mqao.mqab.generators.model.c;

import com.ibm.ivm.tools.model.ToolsModelException;
import com.ibm.mqao.mqab.common.MQABExceptionNLSMessageKey;
import com.ibm.mqao.mqab.common.NLSMessage;
import com.ibm.mqao.mqab.common.NLSMessageFactory;
import com.ibm.mqao.mqab.generators.GenerateAdapterGenConstants;
import com.ibm.mqao.mqab.generators.c.CGeneratorHelper;
import com.ibm.mqao.mqab.generators.c.CLanguageAdapterGenerator;
import com.ibm.mqao.mqab.generators.c.GenerateCLanguageAdapterGenConstants;
import com.ibm.mqao.mqab.generators.model.TypeInstance;

import java.util.Vector;

import org.w3c.dom.Element;

/**
 * C generation for one getter request: a TypeInstance path from a base instance to the value read.
 * Native, XML and OAG sources each have their own declaration and body forms.
 */
public class CGetterFunction implements GenerateAdapterGenConstants,
                                        GenerateCLanguageAdapterGenConstants,
                                        MQABExceptionNLSMessageKey   {

   @SuppressWarnings("unused")
   private static final String copyright = "Licensed Material - Property of Example Corp "
                                   + "\nExample Corp MQSeries Adapter Builder Version 1.0 "
                                   + "- 5639-L40"
                                   + "\n(C) Copyright Example Corp. 2000 - "
                                   + "All Rights Reserved. "
                                   + "\nUS Government Users Restricted Rights - "
                                   + "Use, duplication or disclosure "
                                   + "\nrestricted by GSA ADP Schedule Contract "
                                   + "with Example Corp.";

   /**
    * Exception msgs
    */
   protected NLSMessage xExceptionMessage =
      new NLSMessageFactory().createNLSMessage("EXCEPTION");

   /**
   * The source C structure variable name used in all of the CGetterFunction templates.
   */ 
   private static final String SRCNAME = "src";


   /**
    * The string form of the getter request path.
    */
   protected String xPath;


   /**
    * The vector of TypeInstances for this getter request.
    */
   protected Vector xPathVector;


   /**
    * The name of the function generated for this getter request.
    */
   protected String xFunctionName;


   /**
    * Is this function a trivial get.  A trivial get is one where the request
    * path has only a single TypeInstance in it.
    */
   protected boolean xTrivial = false;
   
   /**
    * Parent generator
    */
   protected CLanguageAdapterGenerator xGen;


   /**
    * The constructor for the CGetterFunction class.
    *
    * @param    gen    The CLanguageAdapterGenerator that this class
    *                 represents a function for.
    * @param    path      The String form of the TypeInstance path.
    * @param    pathVec   The TypeInstance Vector form of the path.
    */
   public CGetterFunction(CLanguageAdapterGenerator gen,
                        String path,
                        Vector pathVec) {
      // The path must be non-null. A single-entry path is trivial: no name is generated and
      // getFunctionName stays null. getFunctionDecl, getNativeBodyGeneration, getXMLBodyGeneration
      // and both key methods then return empty strings. An empty path is also marked trivial, but
      // every method that calls firstElement or lastElement on it throws NoSuchElementException.
      this.xPath = path;
      this.xPathVector = pathVec;
      this.xGen = gen;
 
      // A generated name is only assigned and added to the gen class if
      // the get is not trivial.
      if (pathVec.size() > 1) {
         String base = ((TypeInstance)pathVec.firstElement()).getName();
         TypeInstance rPathInstance     = (TypeInstance)pathVec.lastElement();
         String rPathInstanceName = rPathInstance.getName();
         // For a path order, header, id the requested name is "get_id_from_order". The name stored
         // is whatever addUniqueName returns for it, given the last entry's type member.
         xFunctionName =
            gen.addUniqueName("get_" + rPathInstanceName + "_from_" + base,
                               rPathInstance.getTypeMember());
      } else xTrivial = true;
   }




   /**
    * This method is used to obtain the function base declaration.
    *
    * @return  String form of the function's returntype/name/arguments.
    */
   public String getBaseDeclaration() {

      TypeInstance endInstance = (TypeInstance)xPathVector.lastElement();
      // Source language: 1 native, 2 XML, 3 OAG
      switch (endInstance.getSrcLanguage()) {
      case 1:
         return getNativeBaseDeclaration();
      case 2:
          return getXMLBaseDeclaration();
      case 3:
         return getOAGBaseDeclaration();
      // Any other code is treated as native, as in getBodyGeneration.
      default:
         return getNativeBaseDeclaration();
      }
   }

   /**
    * This method is used to obtain the function body implementation.
    *
    * @return  Function body as a String.
    */
   public String getBodyGeneration() {
      TypeInstance endInstance = (TypeInstance)xPathVector.lastElement();
      // Source language: 1 native, 2 XML, 3 OAG
      switch (endInstance.getSrcLanguage()) {
      case 1:
         return getNativeBodyGeneration();
      case 2:
          return getXMLBodyGeneration();
      case 3:
         return getOAGBodyGeneration();
      default:
         return getNativeBodyGeneration();
      }
   }

   /**
    * This method is used to obtain the function declaration.
    *
    * @return  String form of the function's declaration.
    */
   public String getFunctionDecl() {
      // Trivial gets have no prototype; all others end with ";" and a blank line.
      if (xTrivial == false) {
         return getBaseDeclaration() + ";" + LS + LS;
      } else {
         return "";
      }
   }

   /**
    * Get the name of this function.
    * 
    * @return the function name
    */
   public String getFunctionName() {
      return xFunctionName;
   }
   
   /**
    * This method is used to obtain the function base declaration.
    *
    * @return  String form of the function's returntype/name/arguments.
    */
   public String getNativeBaseDeclaration() {

      TypeInstance baseInstance = (TypeInstance)xPathVector.firstElement();
      TypeInstance endInstance = (TypeInstance)xPathVector.lastElement();

      StringBuffer buf = new StringBuffer();
      // Native getters return a pointer to the end instance's native type and take the adapter
      // locals and a pointer to the base structure.
      buf.append(CGeneratorHelper.getNativeType(endInstance.getRepresents()));
      buf.append(" * ");
      buf.append(getFunctionName());
      buf.append("(");
      buf.append(LS);
      buf.append("   ");
      buf.append("   ");
      buf.append("struct AQMAdapterStruct");
      buf.append(" * ");
      buf.append("AQMAdapterLocals");
      buf.append(",");
      buf.append(LS);
      buf.append("   ");
      buf.append("   ");
      // The base instance's represented element must have an entry in getCStructures(); the
      // parameter type is that structure's full name.
      buf.append(((CStructure)xGen.getCStructures().get(baseInstance.
                                   getRepresents())).getFullName());
      buf.append(" * ");
      buf.append(SRCNAME);
      buf.append(")");

      return buf.toString();

   }

   /**
    * This method is used to obtain the function body implementation.
    *
    * @return  Function body as a String.
    */
   public String getNativeBodyGeneration() {

      // Return nothing for a trivial get
      if (xTrivial == true)
         return "";

      TypeInstance endInstance =
         (TypeInstance)xPathVector.lastElement();

      StringBuffer retVal = new StringBuffer(CGeneratorHelper.getCommentBlock(
         "Function Definition - Getter for " + endInstance.getName()));

      // Append the proto function declaration
      retVal.append(getBaseDeclaration());
      retVal.append(" {");
      retVal.append(LS);
      retVal.append(LS);

      // Create an array of elements, starting with the pointer
      int vecLen = xPathVector.size();
      // For a path of n entries, slot 0 is the pointer member and slot 2i+1 holds entry i's
      // represented element. Slot 2i, for i of 1 or more, holds entry i's type member. For n = 3
      // the six slots are ptr, rep0, tm1, rep1, tm2, rep2, so every slot is filled.
      Element[] elemArr = new Element[vecLen * 2];
      elemArr[0] = CGeneratorHelper.getSinglePtrTypeMember();
      for (int i=0; i < vecLen; i++) {
         elemArr[(2 * i) + 1] = ((TypeInstance)xPathVector.elementAt(i)).
                                  getRepresents();
      }
      for (int i=1; i < vecLen; i++) {
         elemArr[(2 * i)] = ((TypeInstance)xPathVector.elementAt(i)).
                               getTypeMember();
      }

      // Append any null check necessary before the actual Access generation
      if (vecLen > 1) {
         retVal.append(xGen.indent());
         retVal.append("if (");
         // Continuation lines and the return NULL are indented one level deeper. The level is
         // restored before the final return.
         xGen.incrementIndent();
         // One negated access is generated per prefix of the path, ending at slots 1, 3, ... 2n-3,
         // joined by ||; for n = 3 that is two terms. The last member, returned below, is not
         // tested. Any NULL step makes the generated function return NULL.
         for (int i=0; i < ((vecLen - 1) * 2); i+=2) {
            retVal.append("!");
            retVal.append(CGeneratorHelper.getCAccess(xGen.getModel(),
               elemArr, 1, SRCNAME, 0, i + 1));
            if (i+2 < ((vecLen - 1) * 2)) {
               retVal.append(" ||");
               retVal.append(LS);
               retVal.append(xGen.indent());
            } else {
               retVal.append(")");
               retVal.append(LS);
               retVal.append(xGen.indent());
               retVal.append("return NULL;");
               retVal.append(LS);
               retVal.append(LS);
            }
         }
         xGen.decrementIndent();
      }

      // Append the C access code string.
      retVal.append(xGen.indent());
      retVal.append("return ");
      retVal.append(CGeneratorHelper.getCAccess(xGen.getModel(), elemArr,
                       1, SRCNAME));
      retVal.append(";");
      retVal.append(LS);

      retVal.append("}");
      retVal.append(LS);
      retVal.append(LS);

      return retVal.toString();

   }


   /**
    * This method is used to obtain the function base declaration.
    *
    * @return  String form of the function's returntype/name/arguments.
    */
   public String getOAGBaseDeclaration() {

      TypeInstance endInstance = (TypeInstance)xPathVector.lastElement();
      String endType = CGeneratorHelper.getBaseType(xGen.getModel(), endInstance);
      // Only base types whose name ends in "OAG" get the segment struct return type. All others
      // use the char * XML declaration, matching getOAGBodyGeneration, which likewise falls back
      // to XML access.
      if (!endType.endsWith("OAG")) {
          // For all non OAGBD types revert to XML access
          return getXMLBaseDeclaration();
      }

      StringBuffer buf = new StringBuffer();
      buf.append(CStructure.getSegmentCStruct(endType));
      buf.append(" * ");
      buf.append(getFunctionName());
      buf.append("(");
      buf.append(LS);
      buf.append("   ");
      buf.append("   ");
      buf.append("struct AQMAdapterStruct");
      buf.append(" * ");
      buf.append("AQMAdapterLocals");
      buf.append(",");
      buf.append(LS);
      buf.append("   ");
      buf.append("   ");      
      buf.append( "AQMCSRC" );
      buf.append(" * ");
      buf.append(SRCNAME);
      buf.append( ")" );

      return buf.toString();
   }

   /**
    * This method is used to obtain the function body implementation.
    *
    * @return  Function body as a String.
    */
   public String getOAGBodyGeneration() {

      // Return nothing for a trivial get
      if (xTrivial == true)
         return "";

      TypeInstance endInstance = (TypeInstance)xPathVector.lastElement();
      String endType = CGeneratorHelper.getBaseType(xGen.getModel(), endInstance);
      TypeInstance segmentInstance = null;
      String segmentInstanceName = null;

      // Find out if there is an OAG segment down in the path levels
      // somewhere.
      int vecLen = xPathVector.size();
      // breakAtNm is how many path entries feed the segment key. If the end instance is the
      // segment, all n do. If the segment is the entry three from the end, n - 2 do when n > 4,
      // and all n otherwise. Example: n = 6 with the segment at index 3 gives 4.
      int breakAtNm = 0;

      if (endType.endsWith("OAG")) {
          segmentInstance = endInstance;
          segmentInstanceName = endType;
          breakAtNm = vecLen;
      } else if ( vecLen > 2 && CGeneratorHelper.getBaseType( xGen.getModel(),
                       (TypeInstance)xPathVector.elementAt(vecLen-3)).endsWith( "OAG" )) {
          segmentInstance = (TypeInstance) xPathVector.elementAt(vecLen-3);
          segmentInstanceName = CGeneratorHelper.getBaseType( xGen.getModel(),
              segmentInstance);
          if (vecLen > 4) {
              breakAtNm = vecLen - 2;
          } else {
              breakAtNm = vecLen;
          }
      } 
      // If no segment is found perform an XML access
      if ( segmentInstance == null ) {
          return getXMLBodyGeneration();
      }

      StringBuffer retVal = new StringBuffer(CGeneratorHelper.getCommentBlock(
         "Function Definition - Getter for " + endInstance.getName()));

      // Append the proto function declaration
      retVal.append(getBaseDeclaration());
      retVal.append(" {");
      retVal.append(LS);
      retVal.append(LS);

      // Create an array of elements, skipping the first two path entries
      Element[] elemArr = new Element[( breakAtNm - 2) * 2];
      for (int i=1; i < ( breakAtNm - 2); i++) {
         elemArr[(2 * i) - 1] = ((TypeInstance)xPathVector.elementAt(i + 1)).
                                  getRepresents();
      }
      for (int i=1; i < (breakAtNm - 2); i++) {
         elemArr[(2 * i) - 2] = ((TypeInstance)xPathVector.elementAt(i + 1)).
                               getTypeMember();
      }
      
      String oagBDTagKey = CGeneratorHelper.getXMLICKey( elemArr );

      String segmentName = CGeneratorHelper.getXMLName( segmentInstance.getTypeMember( ));
      String qualifier = CGeneratorHelper.getOAGQualifierValue( xGen.getModel(), segmentInstance );
      String language = CGeneratorHelper.getOAGTypeValue( xGen.getModel(), segmentInstance );
      // Always the first occurrence of the segment. The XML element getter below also passes a
      // literal 1.
      int occurence = 1;
      
      String ind = xGen.indent();
      
      retVal.append( ind );
      retVal.append( "AQMCSRC * tempSrc = NULL;" );
      retVal.append( LS );
      retVal.append( LS );
      retVal.append( ind );
      // The generated code works on tempSrc, which is deleted before both the NULL return and the
      // data return, leaving src to the caller.
      retVal.append( "tempSrc = src->copy(src);" ).append( LS );
      retVal.append( LS );
      retVal.append( ind );
      retVal.append( "if (!" ).append( "AQMAdapterLocals->ogbdC" ).append( "->getSegmentElement(" ).append(
              LS );
      retVal.append( ind ).append( "   " ).append( "   " );
      retVal.append( "AQMAdapterLocals->ogbdC" ).append( ", tempSrc," );
      retVal.append( LS );
      retVal.append( ind ).append( "   " ).append( "   " );
      retVal.append("\"" + oagBDTagKey + "\",");
      retVal.append( LS );
      retVal.append( ind ).append( "   " ).append( "   " );
      retVal.append("\"" + segmentName  + "\"");
      retVal.append(", \"" + qualifier + "\"");
      retVal.append(", \"" + language + "\"");
      retVal.append(", " + occurence);
      retVal.append( ")) {" ).append( LS );
      retVal.append( LS );
      retVal.append( ind ).append( "   " ).append( "tempSrc->AQMCSRC_delete(tempSrc);" ).append(
              LS );
      retVal.append( ind ).append( "   " ).append( "return NULL;" ).append( LS );
      retVal.append( LS ).append( ind ).append( "} else {" ).append( LS );
      retVal.append( LS );

      // This is an identity comparison, true only when the end instance itself was taken as the
      // segment. The whole segment struct is then returned through get<segmentName>, e.g.
      // "getPartner" for a segment named Partner.
      if ( segmentInstance == endInstance ) {
          // if the provided path has less elements so it points to the
          // segment we invoke the segment's get* function
          
          String segmentType = CStructure.getSegmentCStruct( segmentInstanceName );
          String xmliAccessor = "AQMAdapterLocals->ogbdC";
          
          retVal.append( ind ).append( "   " );
          retVal.append( segmentType ).append(" * returnData = NULL;" );
          retVal.append( LS );
          retVal.append( LS ).append( ind ).append( "   " ).append( "returnData = ").append( xmliAccessor );
          retVal.append( "->get" ).append(segmentName).append("(");
          retVal.append(xmliAccessor).append(", tempSrc").append(");");
          retVal.append( LS );
          retVal.append( LS );
      } else {
          String getterType = null;
          
          // Below a segment only XMLAttribute and PCDATA ends can be read. Any other base type
          // throws ToolsModelException AQM_CLAG_GEN_7321 with the end name, segment name and type,
          // and the text built so far is discarded.
          if (endType.equals("XMLAttribute")) {
              getterType = "getAttribute";
          } else if (endType.equals("PCDATA")) {
              getterType = "getElementText";
          } else {
              // This type of getter is not supported
              throw new ToolsModelException(xExceptionMessage.getNLSMessage(
                                               "AQM_CLAG_GEN_7321",
                                               new Object[] {endInstance.getName(),
                                                             segmentInstance.getName(),
                                                             endType}));
          }

          String xmlicAccessor = "AQMAdapterLocals->xmliC";

          retVal.append( ind ).append( "   " );
          retVal.append( "char * returnData = NULL;" );
          retVal.append( LS );
          retVal.append( LS );
          retVal.append( ind ).append( "   " ).append( "returnData = ");
          retVal.append( xmlicAccessor )
                .append( "->" ).append( getterType ).append( "(" );
          retVal.append( LS );
          retVal.append( ind ).append( "   " ).append( "   " );
          retVal.append( xmlicAccessor ).append(", tempSrc," );
          retVal.append( "\"" ).append( CGeneratorHelper.getXMLName(
             endInstance.getTypeMember())).append( "\");" );
          retVal.append( LS );
          retVal.append( LS );
      }

      retVal.append( ind ).append( "   " ).append( "tempSrc->AQMCSRC_delete(tempSrc);" ).append(
              LS );
      retVal.append( ind ).append( "   " ).append( "return returnData;" ).append(LS);
      retVal.append( ind ).append( "}" ).append( LS );
      // The first brace closes the else block, the second closes the function.
      retVal.append( "}" ).append(LS);

      retVal.append( LS );

      return retVal.toString();
      
   }

   /**
    * Obtain the String form of the getter path.
    *
    * @return  String representation of the getter path.
    */
   public String getPath() {
      return xPath;
   }

   /**
    * Obtain the vector of TypeInstances that represents this getter path.
    *
    * @return  Vector form of the getter request path.
    */
   public Vector getPathVector() {
      // This is the stored Vector itself, so changes to it alter every later generation from this
      // object.
      return xPathVector;
   }

   /**
    * This method is used to obtain the function base declaration.
    *
    * @return  String form of the function's returntype/name/arguments.
    */
   public String getXMLBaseDeclaration() {

      StringBuffer buf = new StringBuffer();
      buf.append("char * ");
      buf.append(getFunctionName());
      buf.append("(");
      buf.append(LS);
      buf.append("   ");
      buf.append("   ");
      buf.append("struct AQMAdapterStruct");
      buf.append(" * ");
      buf.append("AQMAdapterLocals");
      buf.append(",");
      buf.append(LS);
      buf.append("   ");
      buf.append("   ");
      buf.append( "AQMCSRC" );
      buf.append(" * ");
      buf.append(SRCNAME);
      buf.append(")");
      return buf.toString();
   }

   /**
    * This method is used to obtain the function body implementation.
    *
    * @return  Function body as a String.
    */
   public String getXMLBodyGeneration() {

      if (xTrivial == true)
         return "";

      TypeInstance endInstance =
         (TypeInstance)xPathVector.lastElement();

      StringBuffer retVal = new StringBuffer(CGeneratorHelper.getCommentBlock(
         "Function Definition - Getter for " + endInstance.getName()));

      // Append the proto function declaration
      retVal.append(getBaseDeclaration());
      retVal.append(" {");
      retVal.append(LS);
      retVal.append(LS);

      int vecLen = xPathVector.size();

      // Same pair layout as the OAG key: entries 2 .. n-2, with the final pair null, and a
      // two-entry path gives an empty array. The end instance is not in the key; it is passed by
      // name below.
      Element[] elemArr = new Element[(vecLen - 2) * 2];
      // Skip the first two path entries while assigning the key elements
      for (int i=1; i < vecLen - 2; i++) {
         elemArr[(2 * i) - 1] = ((TypeInstance)xPathVector.elementAt(i + 1)).
                                  getRepresents();
      }
      for (int i=1; i < vecLen - 2; i++) {
         elemArr[(2 * i) - 2] = ((TypeInstance)xPathVector.elementAt(i + 1)).
                               getTypeMember();
      }

      // Only a two-entry path whose key comes back empty returns the text of src itself. Every
      // other path needs an XMLElement or XMLAttribute end.
      String xmlicKey = CGeneratorHelper.getXMLICKey(elemArr);

      //  Proces an XML access termination based whether it's an attribute or
      //  an XML element
      String rPathInstanceXmlType = CGeneratorHelper.getXMLRender(
                                                      endInstance.getTypeMember( ));

      // Append the C access code string.
      if (vecLen == 2 && "".equals(xmlicKey)) {
         // Without a key the text of the source itself is returned
         retVal.append(xGen.indent());
         retVal.append("return ");
         retVal.append("AQMAdapterLocals->xmliC");
         retVal.append("->getText(");
         retVal.append(LS);
         retVal.append(xGen.indent());
         retVal.append("   ");
         retVal.append("   ");
         retVal.append("AQMAdapterLocals->xmliC");
         retVal.append(", ");
         retVal.append(SRCNAME);
         retVal.append(");");
         retVal.append(LS);
         retVal.append("}");
         retVal.append(LS);
         retVal.append(LS);
         return retVal.toString();
      }
         
      if (rPathInstanceXmlType.equals("XMLElement")) {
         retVal.append(xGen.indent());
         retVal.append("return ");
         retVal.append("AQMAdapterLocals->xmliC");
         retVal.append("->getElementTextKeyNameOccurrence(");
         retVal.append(LS);
         retVal.append(xGen.indent());
         retVal.append("   ");
         retVal.append("   ");
         retVal.append("AQMAdapterLocals->xmliC");
         retVal.append(", ");
         retVal.append(SRCNAME);
         retVal.append(",");
         retVal.append(LS);
         retVal.append(xGen.indent());
         retVal.append("   ");
         retVal.append("   ");
         retVal.append("\"");
         retVal.append(xmlicKey);
         retVal.append("\", \"");
         retVal.append(endInstance.getName());
         retVal.append("\", ");
         retVal.append("1");
         retVal.append(");");
         retVal.append(LS);
         retVal.append("}");
         retVal.append(LS);
         retVal.append(LS);
      } else if (rPathInstanceXmlType.equals("XMLAttribute")) {
         retVal.append(xGen.indent());
         retVal.append("return ");
         retVal.append("AQMAdapterLocals->xmliC");
         retVal.append("->getAttributeWithKey(");
         retVal.append(LS);
         retVal.append(xGen.indent());
         retVal.append("   ");
         retVal.append("   ");
         retVal.append("AQMAdapterLocals->xmliC");
         retVal.append(", ");
         retVal.append(SRCNAME);
         retVal.append(",");
         retVal.append(LS);
         retVal.append(xGen.indent());
         retVal.append("   ");
         retVal.append("   ");
         retVal.append("\"");
         retVal.append(xmlicKey);
         retVal.append("\", \"");
         retVal.append(endInstance.getName());
         retVal.append("\");");
         retVal.append(LS);
         retVal.append("}");
         retVal.append(LS);
         retVal.append(LS);
      } else {
         // This type of getter is not supported
         throw new ToolsModelException(xExceptionMessage.getNLSMessage(
                                              "AQM_CLAG_GEN_7322",
                                              new Object[] {
                                                endInstance.getRepresents(
                                                ).getAttribute("xml.label"),
                                                rPathInstanceXmlType}));
      }

      return retVal.toString();

   }


   /**
    * Obtain the XMLIC key string for the get segment represented by this
    * object.  The key string will include the root occurrence.
    *
    * @return  String form of the get segment's getSegmentElement key.
    */
   public String getXMLICKey() {

      // This method will return nothing if the request path is trivial
      if (xTrivial == true)
         return "";

      // Create an array of elements, starting with the root
      int vecLen = xPathVector.size();
      // Unlike the body methods, this key starts at entry 1. Entries 1 .. n-2 fill (type member,
      // represented element) pairs and the final pair stays null. For n = 4 the slots are tm1,
      // rep1, tm2, rep2, null, null.
      Element[] elemArr = new Element[(vecLen - 1) * 2];
      for (int i=1; i < vecLen - 1; i++) {
         elemArr[(2 * i) - 1] = ((TypeInstance)xPathVector.elementAt(i)).
                                  getRepresents();
      }
      for (int i=1; i < vecLen - 1; i++) {
         elemArr[(2 * i) - 2] = ((TypeInstance)xPathVector.elementAt(i)).
                               getTypeMember();
      }

      return CGeneratorHelper.getXMLICKey(elemArr);

   }

   /**
    * Obtain the XMLIC key string for the get segment represented by this
    * object.  The key string will NOT include the root occurrence.
    *
    * @return  String form of the get segment's getSegmentElement key.
    */
   public String getXMLICKeyWithoutRoot() {

      // This method will return nothing if the request path is trivial
      if (xTrivial == true)
         return "";

      // Create an array of elements, starting with the first segment
      int vecLen = xPathVector.size();
      // The two loops have different bounds: represented elements come from entries 2 .. n-2, but
      // type members from entries 2 .. n-1. For n = 5 the slots are tm2, rep2, tm3, rep3, tm4,
      // null.
      Element[] elemArr = new Element[(vecLen - 2) * 2];
      for (int i=1; i < vecLen - 2; i++) {
         elemArr[(2 * i) - 1] = ((TypeInstance)xPathVector.elementAt(i + 1)).
                                  getRepresents();
      }
      for (int i=1; i < vecLen - 1; i++) {
         elemArr[(2 * i) - 2] = ((TypeInstance)xPathVector.elementAt(i + 1)).
                               getTypeMember();
      }

      return CGeneratorHelper.getXMLICKey(elemArr);

   }

   /**
    * Set the function name to something other than the one assigned as a part
    * of the CGetterFunction class construction.
    *
    * @param name   The name of the function.
    */
   public void setFunctionName(String name) {
      // The name is stored as given, without addUniqueName. xTrivial is left unchanged, so a
      // trivial get still emits no declaration.
      xFunctionName = name;
   }



} /* ENDCLASS */
