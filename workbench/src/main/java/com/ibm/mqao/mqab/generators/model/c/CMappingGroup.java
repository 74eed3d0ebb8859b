package com.ibm.mqao.mqab.generators.model.c;

import static com.ibm.mqao.mqab.generators.GenerateAdapterGenConstants.LS;

import com.ibm.ivm.tools.model.ToolsModelException;
import com.ibm.mqao.mqab.generators.GeneratorHelper;
import com.ibm.mqao.mqab.generators.c.CGeneratorHelper;
import com.ibm.mqao.mqab.generators.c.CLanguageAdapterGenerator;
import com.ibm.mqao.mqab.generators.c.GenerateCLanguageAdapterGenConstants;
import com.ibm.mqao.mqab.generators.model.MapComponent;
import com.ibm.mqao.mqab.generators.model.MappingGroup;
import com.ibm.mqao.mqab.generators.model.MappingOperation;
import com.ibm.mqao.mqab.generators.model.MessageInstance;
import com.ibm.mqao.mqab.generators.model.TypeInstance;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class CMappingGroup extends MappingGroup implements GenerateCLanguageAdapterGenConstants {

    /**
     * Maps a destination type path to its TypeInstance; only types present here get allocation or
     * map code from getCodeForType. The field has no initializer, so a table filled by addAllocate
     * while the superclass constructor runs is not reset when this class's field initialization
     * runs afterwards.
     */
    protected Hashtable xAllocate;

    // set when getXMLAllocationCodeForType moves the XML key down for the type being walked
    private boolean xKeyMovedDown;

    static final boolean DEBUGCURSOR = false;

   /**
    * ctor
    *
    * @param an Element that references one particular mapping group in a .mrm model
    * @param a MapComponent that references the parent of this MappingGroup
    */
    public CMappingGroup(final Element messageRef, final MapComponent owner)
    throws Exception {
	    super(messageRef, owner);
        // If this is the very first, create the allocate hash table
        if (xAllocate == null) {
            xAllocate = new Hashtable();
        }
    }

    public void addAllocate(final String path) {
        // If this is the very first type to be added, create the allocate hash table
        if (xAllocate == null) {
            xAllocate = new Hashtable();
        }
        // Adding the same path twice is ignored. A path missing from xTypes raises
        // AQM_CLAG_GEN_7318 and leaves the table unchanged.
        if (xAllocate.get(path) == null) {
            final TypeInstance type = xTypes.getTypeInstance(path);
            if (type == null) {
                throw new ToolsModelException(xExceptionMessage.getNLSMessage(
                        "AQM_CLAG_GEN_7318", new Object[] {path}));
            }
            xAllocate.put(path,type);
            // Only a newly added path marks its type as used.
            type.setUsed(true);
        }
    }

    public MappingOperation createMappingOperation(final Element operationRef, final MappingGroup mappingGroup) throws Exception {
	    return new CMappingOperation(operationRef, mappingGroup);
    }

    /**
    * Returns code to allocate memory for a TypeInstance based on its source and target types.
    *
    * @param typeInstance the CDR TypeInstance for which to generate the declaration.
    *
    * @return the allocation code
    */
    public String getAllocationCodeForType(final StringBuffer functions, final TypeInstance typeInstance) {

        // Despite its name, this holds the type's source language. 0 and 1 take the native path, 2
        // the XML path and 3 the OAG XML path. Any other value returns null, so no block is
        // opened.
        short destLanguage = typeInstance.getSrcLanguage();
        switch (destLanguage) {
            case 0 :
            case 1 : {
                return getNativeAllocationCodeForType(functions, typeInstance);
            }
            case 2 : {
                return getXMLAllocationCodeForType(functions, typeInstance);
            }
            case 3 : {
                return getOAGXMLAllocationCodeForType(functions, typeInstance);
            }
            default : {
                return null;
            }
        }
    }

    /**
    * Returns the map body generation code
    */
    public String getBodyGeneration() throws Exception {

        CLanguageAdapterGenerator.getInstance().getExpandedMessage(xMessageInstance);
	    final StringBuffer mapfuncs = new StringBuffer();
        // Each xMaps value is either a single CMappingOperation or a Vector of them for one
        // destination path. Hashtable enumeration order is unspecified, so the generated functions
        // do not follow insertion order.
        for (final Enumeration e = xMaps.elements(); e.hasMoreElements();) {
		    final Object value = e.nextElement();
		    if (value instanceof Vector) {
			    for (int i=0; i < ((Vector)value).size(); i++) {
				    mapfuncs.append(((CMappingOperation) ((Vector)value).elementAt(i)).getBodyGeneration());
			    }
		    } else {
			    mapfuncs.append(((CMappingOperation)value).getBodyGeneration());
		    }
	    } /* end of for */
	    return mapfuncs.toString();
    }

    public String getCastOnlyCall(StringBuffer map, TypeInstance destType, CMappingOperation mappingOperation) throws Exception {

        final CLanguageAdapterGenerator generator = (CLanguageAdapterGenerator) xOwner.getGenerator();
       	String ind = generator.indent();
        int destLevels = CGeneratorHelper.getNumOfPointers(destType.getTypeMember());
		String destAccess = CGeneratorHelper.getCAccess(this.getModel(), xTypes.getTypeInstancePath(destType), destLevels, xMessageInstance.getRuntimeInstanceVariable().getName());

        final Vector sourceUuids = mappingOperation.getSourceUuids();
        String sourceUuid = null;

		// for the purpose of cast only, there is only one source type
		if (sourceUuids.size() > 0) {
		    // Only the first source uuid, and below only the first source path, are used; further
		    // sources are ignored.
		    sourceUuid = (String) mappingOperation.getSourceUuids().firstElement();
		}

    	MessageInstance sourceInstance = null;
    	if (sourceUuid != null) {
	    	sourceInstance = getMessageInstanceForSource(sourceUuid);
    	}
		// A uuid with no matching message instance is reported as an error. With no uuid at all,
		// sourceAccess stays null.
		if ((sourceInstance == null ) && (sourceUuid != null)) {
            // In this case, the user did not specify a top-level source type for the remap.
            throw new ToolsModelException(xExceptionMessage.getNLSMessage("AQM_CLAG_GEN_7315", new Object[] {xOwner.getName()}));
		}

        String destNativeType = CGeneratorHelper.getNativeType(destType.getRepresents());

        String functionName = "";
        if (mappingOperation.getSourcePaths().size() > 0) {
		    String sourcePath = (String) mappingOperation.getSourcePaths().firstElement();
		    // the function name is null if no user function is defined
		    functionName = generator.getCGetterFunction(sourcePath).getFunctionName();
		}

        // source has to be single-level, since we are doing cast only
        Element[] sourceTypeMembers = new Element[2];
        sourceTypeMembers[0] = CGeneratorHelper.getSinglePtrTypeMember();
        if (sourceInstance != null) {
            sourceTypeMembers[1] = sourceInstance.getCompoundType();
        }
        String sourceAccess = null;
        if (sourceUuid != null) {
            sourceAccess = CGeneratorHelper.getCAccess(generator.getModel(), sourceTypeMembers, 1, sourceInstance.getRuntimeInstanceVariable().getName());
        }

        switch (destType.getSrcLanguage()) {
            case 0 :
            case 1 : {
                // An empty native type means the type is not a primitive, so the structure table
                // is tried; if that also fails, the code below throws.
                if ("".equals(destNativeType)) {
                    // check to see if it is a structure, if yes, we may have to prefix with "struct "
                    CStructure result = (CStructure) generator.getCStructures().get(destType.getRepresents());
                    if (result != null) {
                        destNativeType = result.getFullName();
                    }
                }

                if (!"".equals(destNativeType)) {
                    // destLevels is the pointer depth of the destination member. 0 copies the
                    // whole value with memcpy sized by the destination, 1 casts a single pointer,
                    // and deeper levels cast with one '*' per level, so 3 gives (T ***).
                    if (destLevels == 0) {
                        String sourceAccessString;
                        // Fully Dereference type, just do the Getter on each source:
                        if (functionName != null) {
                            sourceAccessString = functionName + "(" + "AQMAdapterLocals" + ", " + sourceAccess + ")";
                        } else {
                            sourceAccessString = sourceAccess;
                        }
                        map.append(ind + "memcpy(&("+destAccess+"), " + sourceAccessString + ", sizeof(" + destAccess + "));" + LS);
                    } else if (destLevels == 1) {
                        map.append(ind + destAccess + " = " + "(" + destNativeType + " *)" + LS + ind + "   " + "   ");
                        if (functionName != null) {
                            map.append(functionName + "(" + "AQMAdapterLocals" + ", " + sourceAccess + ")");
                        } else {
                            map.append(sourceAccess);
                        }
                        map.append(";" + LS + LS);
                    } else {
                        map.append(ind + destAccess + " = " + "(" + destNativeType + " ");
                        for (int ptr = 0; ptr < destLevels; ptr++) {
                            map.append("*");
                        }
                        map.append(")" + LS + ind + "   " + "   ");
                        if (mappingOperation.getSourceTypes().length > 0) {
                            final TypeInstance sourceType = mappingOperation.getSourceTypes()[0];
                            // For a multi-level cast the source is addressed at the same depth as
                            // the destination, through the expanded source message.
                            sourceAccess = CGeneratorHelper.getCAccess(this.getModel(), generator.getExpandedMessage(sourceInstance).getTypeInstancePath(sourceType), destLevels, sourceInstance.getRuntimeInstanceVariable().getName());
                            map.append(sourceAccess + ";" + LS);
                        }
                    }
                } else {
                    throw new ToolsModelException("Unable to determine cast type for <" + destType.getName() + ">");
                }
                break;
            }
            case 2 :
            case 3 : {
		        // if destPath corresponds to the root of the XML type structure, we need a cast
		        short srcLanguage = 0;
		        final TypeInstance[] sourceTypes = mappingOperation.getSourceTypes();
		        if (sourceTypes.length > 0) {
			        if (sourceTypes[0] != null) {
			    	srcLanguage = sourceTypes[0].getSrcLanguage();
			            } // end of if (sourceTypes[0] != null)
		        }

		        if (sourceInstance != null) {
			        // For Root fed by an XML source, any existing destination document is deleted
			        // and replaced by a copy of the source. If the compounds differ, the copy is
			        // moved to the key of the first source path's getter. Returning null opens no
			        // block.
			        if (destType.getPath().equals("Root") && ((srcLanguage == 2) || (srcLanguage == 3))) {
			            map.append(ind + "if (" + destAccess + " != NULL) {" + LS
			    	               + ind + ind + destAccess + "->AQMCSRC_delete(" + destAccess + ");" + LS
			    	               + ind + "}" + LS);
			            map.append(ind + destAccess + " = " + sourceAccess + "->copy(" + sourceAccess + ");" + LS);
			            // This is a reference comparison, so two distinct DOM elements trigger the
			            // move even if their content is equal.
			            if (sourceInstance.getCompoundType() != destType.getRepresents()) {
			    	        final String sourcePath = (String) mappingOperation.getSourcePaths().firstElement();
			    	        final String key = generator.getCGetterFunction(sourcePath).getXMLICKey();
			    	        map.append(ind + destAccess + "->move(" + destAccess + "," + LS
					    + ind + "   " + "   " + "\"" + key + "\");" + LS);
			            }
			            map.append(LS);
                        return null;
			        } else {
			            return getAllocationCodeForType(map, destType);
			        }
		        } else {
			        return getAllocationCodeForType(map, destType);
			    }
            }
            default : {
                return null;
            }
        }
        // Only the native branch gets here. A cast leaves no block open.
        return null;
    }

    /**
    * Returns code to either allocate memory for a TypeInstance or call a user-defined function to allocate memory.<BR>
    *
    * User Function syntax is:<BR>
    * <i>"UserFunctionName"(Allocation_of_Source_Type)</i><BR>
    *
    * @param destType, the CDR TypeInstance for which to generate the declaration.
    *
    * @return the allocation code
    */
    public String getCodeForType( final StringBuffer map, final TypeInstance destType) throws Exception {

        // If there is no user function then we may de-reference the left side of the
        // map directly, providing the types are all C types
        final String destPath = destType.getPath();
        final Object mapOp = xMaps.get(destPath);
        // The constructor always creates xAllocate, so it is never null here. A path that is not
        // in it produces no code and returns null, even if it is mapped.
        final Object mapAlloc = xAllocate.get(destPath);
    	if (mapAlloc != null) {
            if (mapOp == null) {
			    // No maps done to this Type. Allocate it and use new simplified algorithm:
			    // Just allocate the left side, followed by an initialization
			    return getAllocationCodeForType(map, destType);
            } else {
			    if (mapOp instanceof CMappingOperation) {
			    	return getMapCallForType(map, destType, (CMappingOperation)mapOp);
			    } else if (mapOp instanceof Vector) {
			        String mapCall = null;
			    	// Every operation on the same path appends its code in Vector order, but only
			    	// the last call's closing text is returned to walkTypes.
			    	for (int i=0; i < ((Vector)mapOp).size(); i++) {
					    mapCall = getMapCallForType(map, destType,(CMappingOperation)((Vector)mapOp).elementAt(i));
				    }
				return mapCall;
			    }
		    return null;
		    }
	    } /* end of if(mapAlloc != null) */
        return null;
    }

    /**
    * Returns code to perform functions on a MappingOperation defined at the compound level (entire structure).
    *
    * @return the function generation
    */
    public String getFunctionDecl() throws Exception {

        CLanguageAdapterGenerator.getInstance().getExpandedMessage(xMessageInstance);
	    final StringBuffer mapfuncs = new StringBuffer();
        // Each xMaps value is either a single CMappingOperation or a Vector of them, and the order
        // follows Hashtable enumeration, not insertion.
        for (final Enumeration e = xMaps.elements(); e.hasMoreElements();) {
		    final Object value = e.nextElement();
		    if (value instanceof Vector) {
			    for (int i=0; i < ((Vector)value).size(); i++) {
				    mapfuncs.append(((CMappingOperation) ((Vector)value).elementAt(i)).getFunctionDecl());
			    }
		    } else {
			    mapfuncs.append(((CMappingOperation)value).getFunctionDecl());
		    }
	    } /* end of for */
	    return mapfuncs.toString();
    }

    public String getMapCallForType(StringBuffer map, final TypeInstance destType, CMappingOperation mappingOperation) throws Exception {
    	// Cast-only operations skip the language dispatch entirely.
    	if (mappingOperation.isCastOnly()) {
    		return getCastOnlyCall(map, destType, mappingOperation);
    	} else {
            switch (destType.getSrcLanguage()) {
                case 0 :
                case 1 : {
                    return getNativeMapCallForType(map, destType, mappingOperation);
                }
                case 2 : {
                    return getXMLMapCallForType(map, destType, mappingOperation);
                }
                case 3 : {
                    return getOAGXMLMapCallForType(map, destType, mappingOperation);
                }
                default : {
                    return null;
                }
            }
        }
    }

    public String getNativeAllocationCodeForType(final StringBuffer functions, final TypeInstance typeInstance) {
        String typePath = "";
        Element message = typeInstance.getRepresents();

        // An MRElement is replaced by the compound its first MRCompoundRef resolves to. An element
        // without one gets no allocation and returns null.
        if (message.getTagName().equals("MRElement")) {
                NodeList childList = message.getElementsByTagName("MRCompoundRef");

                if (childList.getLength() == 0) {
                        return null;
                }
                message = getModel().resolveReference((Element)childList.item(0));
        }

        typePath = typeInstance.getPath();
        int numPtrs = 0;
        // A type member gives the pointer depth. An element holding a compound has none and is
        // treated as one pointer level.
        if (typeInstance.getTypeMember() != null) {
            numPtrs = CGeneratorHelper.getNumOfPointers(typeInstance.getTypeMember());
        } else {
            // This is the case when an element contains a compound. In this case it's a single level pointer though.
            numPtrs = 1;
        }
        // create the variable to hold the code
        String statement = null, cAccess = null;
        Object[] args = null;
        final CLanguageAdapterGenerator generator = (CLanguageAdapterGenerator) xOwner.getGenerator();

        // With no pointer level there is nothing to allocate, so null is returned and no block is
        // opened.
        if (numPtrs > 0) {
            final boolean freeInNavigator = xMessageInstance.isFreeInNavigator();

            // If it is a pointer type and it is the root type, and freeInNavigator is set on the generation palette,
            // then use MESSAGEALLOC macro, else use STRUCTALLOC.
            if ((typePath.equals("Root")) && freeInNavigator) {
                statement = "MESSAGEALLOC";
            } else {
                statement = "STRUCTALLOC";
            }
            cAccess = CGeneratorHelper.getCAccess(this.getModel(), xTypes.getTypeInstancePath(typeInstance), 1, xMessageInstance.getRuntimeInstanceVariable().getName());
            final String indentString = generator.indent();
            // The template arguments are, in order: indent, extra indent, access expression and
            // the structure's full name.
            args = new Object[] {indentString, "   ", cAccess, ((CStructure)generator.getCStructures().get(message)).getFullName()};

            // each extra pointer level is allocated on its own, outermost first
            for (int Ptr = 0; Ptr < numPtrs -1; Ptr++) {
                final String ptrAccess = CGeneratorHelper.getCAccess(this.getModel(), xTypes.getTypeInstancePath(typeInstance), numPtrs - Ptr, xMessageInstance.getRuntimeInstanceVariable().getName());
                StringBuffer nativePtr = new StringBuffer(((CStructure) generator.getCStructures().get(message)).getFullName());
                for (int i = numPtrs - 1; i > Ptr; i--) {
                    nativePtr.append("*");
                }
                final Object[] ptrArgs = new Object[] {indentString, "   ", ptrAccess, nativePtr.toString()};
                functions.append(CGeneratorHelper.getCLanguageCodeString( statement,  ptrArgs) + LS);
                statement = "STRUCTALLOC";
            }
            // allocate the single-level pointer and open the NULL check
            functions.append(CGeneratorHelper.getCLanguageCodeString( statement, args) + LS + indentString + "if (" + cAccess + " != NULL) {" + LS + LS);
            // This closes the NULL check opened above, after walkTypes has emitted the children.
            return "}";
        }
        return null;
    }

    public String getNativeMapCallForType(StringBuffer map, final TypeInstance destType, CMappingOperation mappingOperation) {
		final CLanguageAdapterGenerator generator = (CLanguageAdapterGenerator) xOwner.getGenerator();
		final String ind = generator.indent();

        // Generated shape: Func(AQMAdapterLocals, dest, src1, ...). The destination is addressed
        // at level 2 and each source at level 1; a source is wrapped in its getter call when one
        // exists.
        String destFunctionCall = ind + mappingOperation.getFunctionName() + "(" + "AQMAdapterLocals" + ", "
            + LS + ind + "   " + "   " + CGeneratorHelper.getCAccess(this.getModel(), xTypes.getTypeInstancePath(destType), 2, xMessageInstance.getRuntimeInstanceVariable().getName());

		// If we have source items then create the mapping between source & destination items
        final Vector sourceUuids = mappingOperation.getSourceUuids();
        if (sourceUuids.size() > 0) {
            // Get the source variable
           	final Element[] sources = new Element[2];
               sources[0] = CGeneratorHelper.getSinglePtrTypeMember();
               final Vector sourcePaths = mappingOperation.getSourcePaths();
               String sourceAccess = null;
               // sourcePaths is indexed in step with sourceUuids, so it must have at least as many
               // entries. sources[1] is overwritten on each pass.
               for (int i=0; i<sourceUuids.size(); i++) {
                   final MessageInstance source = getMessageInstanceForSource((String)sourceUuids.elementAt(i));
	 		    if (source == null) {
				    // In this case, the user did not specify a top-level source type for the remap.
                       throw new ToolsModelException(xExceptionMessage.getNLSMessage("AQM_CLAG_GEN_7315", new Object[] {xOwner.getName()}));
    			   }
                   sources[1] = source.getCompoundType();
                String sourcePath = (String) sourcePaths.elementAt(i);
                // the function name is null if no user function is defined
                String functionName = generator.getCGetterFunction(sourcePath).getFunctionName();
                sourceAccess = CGeneratorHelper.getCAccess(generator.getModel(), sources, 1, source.getRuntimeInstanceVariable().getName());
                if (functionName != null) {
                    destFunctionCall = destFunctionCall + "," + LS + ind + "   " + "   " + functionName + "(" + "AQMAdapterLocals" + ", " + sourceAccess + ")";
                } else {
                    destFunctionCall = destFunctionCall + "," + LS + ind + "   " + "   " + sourceAccess;
                }
            }
       }
       map.append(destFunctionCall + ");" + LS + LS);
       return null;
    }

    public String getOAGXMLAllocationCodeForType(final StringBuffer functions, final TypeInstance typeInstance) {
        return getXMLAllocationCodeForType(functions, typeInstance);
    }

    public String getOAGXMLMapCallForType(final StringBuffer map, final TypeInstance destType, final CMappingOperation mappingOperation) {

		String wmqiType = CGeneratorHelper.getSimplifiedType(this.xOwner.getModel(), destType);
		// Text, attribute and cursor types are mapped exactly as in plain XML.
		if ( ( wmqiType.equals("PCDATA")) ||
		     ( wmqiType.equals("XMLAttribute")) ||
		     ( wmqiType.equals("XMLCURSOR")) ) {
			return getXMLMapCallForType(map, destType, mappingOperation);
		}
		final CLanguageAdapterGenerator generator = (CLanguageAdapterGenerator) xOwner.getGenerator();
		final String ind = generator.indent();

        // Now check if the parent was mapped, if so, we have to update the XML cursor
		String extraAction = null;
		String preCall = "";
		String postCall = ";";
		String destAccess = null;
		// Root passes the address of the instance variable and gets no if and no closing text.
		// Every other OAG type is wrapped in an if whose closer moves the cursor up, whereas
		// getXMLMapCallForType wraps only when a direct child is allocated.
		if (destType.getPath().equals("Root")) {
			// Create NULL cursor
			destAccess = "&(" + this.xMessageInstance.getRuntimeInstanceVariable().getName() + ")";
		} else {
			// Update cursor to point to this instance
			destAccess = this.xMessageInstance.getRuntimeInstanceVariable().getName();
			preCall = "if (";
			postCall = ") {";
			extraAction = "   " + destAccess + "->up(" + destAccess + ");" + LS
					   + ind + "}" + " /* end of " + GeneratorHelper.getXMLName(destType.getTypeMember()) + " */" + LS;
		}

        String destFunctionCall = ind + preCall + mappingOperation.getFunctionName() + "(" + "AQMAdapterLocals" + ", "
            + LS + ind + "   " + "   " + destAccess;

		// If we have source items then create the mapping between source & destination items
        final Vector sourceUuids = mappingOperation.getSourceUuids();
        if (sourceUuids.size() > 0) {
	    	// Get the source variable
	    	final Element[] sources = new Element[2];
            sources[0] = CGeneratorHelper.getSinglePtrTypeMember();
            final Vector sourcePaths = mappingOperation.getSourcePaths();
            String sourceAccess = null;
            for (int i=0; i<sourceUuids.size(); i++) {
    	    	final MessageInstance source = getMessageInstanceForSource((String)sourceUuids.elementAt(i));
	    		if (source == null) {
			    	// In this case, the user did not specify a top-level source type for the remap.
     	    		throw new ToolsModelException(xExceptionMessage.getNLSMessage("AQM_CLAG_GEN_7315", new Object[] {xOwner.getName()}));
				}
        	    sources[1] = source.getCompoundType();
        	    final String sourcePath = (String) sourcePaths.elementAt(i);
        	    // the function name is null if no user function is defined
            	final String functionName = generator.getCGetterFunction(sourcePath).getFunctionName();
            	sourceAccess = CGeneratorHelper.getCAccess(generator.getModel(), sources, 1, source.getRuntimeInstanceVariable().getName());
                if (functionName != null) {
                    destFunctionCall = destFunctionCall + "," + LS + ind + "   " + "   " + functionName + "(" + "AQMAdapterLocals" + ", "	+ sourceAccess + ")";
                } else {
                    destFunctionCall = destFunctionCall + "," + LS + ind + "   " + "   "  + sourceAccess;
                }
            }
       }
       map.append(destFunctionCall + ")" + postCall + LS + LS);
       return extraAction;
    }

    public String getXMLAllocationCodeForType(final StringBuffer functions, final TypeInstance typeInstance) {
        String typePath = "";
        Element message = typeInstance.getRepresents();

        // An MRElement is replaced by the compound its first MRCompoundRef resolves to. An element
        // without one gets no allocation and returns null.
        if (message.getTagName().equals("MRElement")) {
                NodeList childList = message.getElementsByTagName("MRCompoundRef");

                if (childList.getLength() == 0) {
                        return null;
                }
                message = getModel().resolveReference((Element)childList.item(0));
        }

        final String xmiLabel = message.getAttribute("xmi.label");
        // Content-model and attribute types get no allocation of their own. Returning null opens
        // no block for them.
        if ( (xmiLabel.endsWith("_cmType") || xmiLabel.endsWith("_attType")) ) {
        	return null;
        }
        typePath = typeInstance.getPath();
        // create the variable to hold the code
        final String indentString = xOwner.getGenerator().indent();
		final String createString = xMessageInstance.getRuntimeInstanceVariable().getName();
        // Root creates or reuses the whole document. No init function is called and no key move is
        // made for it.
        if (typePath.equals("Root")) {
			final String docName = xmiLabel;
			String baseName = xmiLabel;
			final int typeIndex = xmiLabel.lastIndexOf("_type");
			if (typeIndex > 0) {
				baseName = xmiLabel.substring(0,typeIndex);
			}

            final StringBuffer functionCall = functions;
			functionCall.append(indentString + "if (" + createString + " == NULL) {" + LS);
			// call the function to create the document
			final CLanguageAdapterGenerator generator = (CLanguageAdapterGenerator) xOwner.getGenerator();
			functionCall.append(GeneratorHelper.indentString(generator.getXMLDocCreationStatement( xMessageInstance.getMessageType(), createString, xMessageInstance.isShared()), indentString + "   "));
            functionCall.append(indentString + "} else {" + LS);
        	// An existing document is reused. The generated C reads the element name at the
        	// cursor, moves to the last element of that name when the name is non-empty, and frees
        	// the returned name in every case.
        	functionCall.append(indentString + "   " + "char * parentName;" + LS + LS
        	                + indentString + "   " + "parentName = " + "AQMAdapterLocals->xmliC" + "->getNameAtCursor(" + "AQMAdapterLocals->xmliC" + ", " + createString + ");" + LS
        	                + indentString + "   " + "if ((parentName != NULL) && (strcmp(parentName, \"\") != 0)) {" + LS
        	                + indentString + "   " + "   " + "getAQMADAPTERXML()->AQMAdapterGetLastElement(" + "AQMAdapterLocals->xmliC" + "," + LS
        	                + indentString + "   " + "   " + "   " + createString + ", parentName);" + LS
        	                + indentString + "   " + "}" + LS + LS
        	                + indentString + "   " + "if (parentName != NULL) { " + LS
        	                + indentString + "   " + "   " + "free(parentName);" + LS
        	                + indentString + "   " + "}" + LS + LS
        	                + indentString + "}" + LS + LS);
			functionCall.append(indentString + "if (" + createString + " != NULL) {" + LS);
            functionCall.append(LS);
            // Closes the "!= NULL" block opened just above once walkTypes has emitted the
            // children.
            return "} /* end of map to "+ createString +" */" + LS;
		} /* end of if typePath.equals("Root") */

        final String mrName = GeneratorHelper.getXMLName(typeInstance);
        String functionName = "AQMInit" + mrName;
        final CLanguageAdapterGenerator generator = (CLanguageAdapterGenerator) xOwner.getGenerator();

        // Repeatable records pass -1. For the others, the generator works out the record's
        // position within its parent.
        int fixedOccurence = -1;
		if (!typeInstance.isRepeatable()) {
	        // we have enough information to find out where the record should be in the parent
	    	fixedOccurence = generator.getOccurrenceInParent(typeInstance);
		}

		final StringBuffer functionCall = functions;
        // Output the C call to allocate and init the runtime instance.
        final String uniqueName = generator.addUniqueName(functionName, typeInstance);
        functionCall.append(indentString + "if (" + uniqueName + "(" + "AQMAdapterLocals" + ", " + createString + ", " + fixedOccurence +  ")) {" + LS + LS);
        // Moves the XML key down into the new record. walkTypes moves it back up after the
        // children of the record whose key was moved down here, so this move and the
        // closing text returned below belong together.
        xMessageInstance.moveXMLKeyDown(mrName);
        xKeyMovedDown = true;

        String traceCode = "";
        if (((CLanguageAdapterGenerator) xOwner.getGenerator()).isTraceIncluded()) {
            final Object[] args = {"creating " + mrName, "AQMAdapterLocals->xmliC->fmrt"};
            traceCode = (indentString + "} else {" + LS + GeneratorHelper.indentString(CGeneratorHelper.getAQMRTTrace(args), indentString + "   "));
        }
        // The leading three spaces put the cursor up() call one level inside the block, because
        // walkTypes prefixes only the outer indent. With tracing on, an else branch is added so
        // that a failed init is traced before the block closes.
        return "   " + createString + "->up(" + createString + ");" + LS +
				traceCode +
				indentString + "} /* end of " + mrName + " */" + LS;
    }

    public String getXMLMapCallForType(final StringBuffer map,
    		                              final TypeInstance destType,
    		                              final CMappingOperation mappingOperation) {
    	final CLanguageAdapterGenerator generator = (CLanguageAdapterGenerator) xOwner.getGenerator();
		final String ind = generator.indent();

        // Now check if the parent was mapped, if so, we have to update the XML cursor
		String extraAction = null;
		String preCall = "";
		String postCall = ";";
		String destAccess = null;
		if (destType.getPath().equals("Root")) {
			// Create NULL cursor
			final String createString = xMessageInstance.getRuntimeInstanceVariable().getName();
			destAccess = "&(" + createString + ")";
		} else {
			// Update cursor to point to this instance
			destAccess = this.xMessageInstance.getRuntimeInstanceVariable().getName();
			// The call is wrapped in an if only when a direct child is in xAllocate. The returned
			// closer then moves the cursor up and closes that if after the children.
			if (this.isChildMapped(destType)) {
				preCall = "if (";
			    postCall = ") {";
			    extraAction = "   " + destAccess + "->up(" + destAccess + ");" + LS
					   + ind + "}" + " /* end of " + GeneratorHelper.getXMLName(destType.getTypeMember()) + " */" + LS;
			}
		}

        String destFunctionCall = ind + preCall + mappingOperation.getFunctionName() + "(" + "AQMAdapterLocals" + ", "
            + LS + ind + "   " + "   " + destAccess;

		// If we have source items then create the mapping between source & destination items
        final Vector sourceUuids = mappingOperation.getSourceUuids();
        if (sourceUuids.size() > 0) {
	    	// Get the source variable
	    	final Element[] sources = new Element[2];
            sources[0] = CGeneratorHelper.getSinglePtrTypeMember();
            final Vector sourcePaths = mappingOperation.getSourcePaths();
            String sourceAccess = null;
            for (int i=0; i<sourceUuids.size(); i++) {
    	    	final MessageInstance source = getMessageInstanceForSource((String)sourceUuids.elementAt(i));
	    		if (source == null) {
			    	// In this case, the user did not specify a top-level source type for the remap.
     	    		throw new ToolsModelException(xExceptionMessage.getNLSMessage("AQM_CLAG_GEN_7315", new Object[] {xOwner.getName()}));
				}
        	    sources[1] = source.getCompoundType();
        	    final String sourcePath = (String) sourcePaths.elementAt(i);
        	    // the function name is null if no user function is defined
            	final String functionName = generator.getCGetterFunction(sourcePath).getFunctionName();
            	sourceAccess = CGeneratorHelper.getCAccess(generator.getModel(), sources, 1, source.getRuntimeInstanceVariable().getName());
                if (functionName != null) {
                    destFunctionCall = destFunctionCall + "," + LS + ind + "   " + "   " + functionName + "(" + "AQMAdapterLocals" + ", " + sourceAccess + ")";
                } else {
                    destFunctionCall = destFunctionCall + "," + LS + ind + "   " + "   "  + sourceAccess;
                }
            }
       }
       map.append(destFunctionCall + ")" + postCall + LS + LS);
       return extraAction;
    }

    // true if any direct child of the given type is in the allocation table
    public boolean isChildMapped(TypeInstance destParentType) {
    	// Only direct children are checked, not grandchildren.
    	TypeInstance[] destChildren = destParentType.getChildren();
    	for (int i=0; i<destChildren.length; i++) {
    		String childPath = destChildren[i].getPath();
    		if (xAllocate.get(childPath) != null) {
    			return true;
    		}
    	}
    	return false;
    }

    /**
    * Walks the destination types and generates code appropriate for the destination language.
    *
    * @param typeInstance the CDR TypeInstance for which to walk/generate.
    */
    public void walkTypes(final StringBuffer map, final TypeInstance typeInstance) throws Exception {
        // Make call to Get declaration routine:
		xKeyMovedDown = false;
		final String statement = getCodeForType(map, typeInstance);
		final boolean keyMovedDown = xKeyMovedDown;
        // now process children

        if (statement != null) {
			// A non-null statement means the generated C left a block open. Children are generated
			// one indent level deeper, and the statement closes the block after them.
			xOwner.getGenerator().incrementIndent();
        }

        final TypeInstance[] children = typeInstance.getChildren();
		for (int i = 0; i < children.length; i++) {
			walkTypes(map, children[i]);
		}
		if (statement != null) {
			// The indent is dropped before the statement is written, so the closing text lines up
			// with the line that opened the block. Only the first line of a multi-line closer gets
			// this indent; its later lines carry their own.
			xOwner.getGenerator().decrementIndent();
			map.append(xOwner.getGenerator().indent() + statement + LS);
    		short destLanguage = typeInstance.getSrcLanguage();
    		// For a non-root XML record the key was moved down when the record was initialised.
    		// Root has no matching move down, so it is not moved up.
    		if ((destLanguage == 2) || (destLanguage == 3)) {
    			if (keyMovedDown && !typeInstance.getPath().equals("Root")) {
			        // Move the XML cursor up
				    xMessageInstance.moveXMLKeyUp();
			    }
		    }
        }
    }

} /* end of class */
