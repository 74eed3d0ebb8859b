package com.ibm.mqao.mqab.generators.model;

import com.ibm.ivm.tools.model.IBaseModel;
import com.ibm.mqao.mqab.generators.AdapterGenerator;
import com.ibm.mqao.mqab.generators.GeneratorHelper;

import java.util.Stack;
import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * This class is used to represent a top level element of a message type, and
 * any sub-trees, if they exist.
 * 
 */

public class TypeInstance {
  /**
   * Shared empty array, so childless instances return a zero-length array rather than null.
   */
  public static final TypeInstance[] EMPTYARRAY = new TypeInstance[0];

  protected TypeInstance xParent = null;

  protected Element xRepresents = null, xMessagePathMember = null;

  protected String xPath = "";

  protected TypeInstance[] xChildren = EMPTYARRAY;

  protected Element xElement = null;

  protected static IBaseModel xModel;

  protected short xSrcLanguage;

  protected boolean xUsed = false;

  protected String xName;

  /**
   * Root constructor: the path is "Root", with no type member element and no parent. The
   * represented type is the first MRCompoundRef resolved through the given model.
   */
  TypeInstance(IBaseModel model, TypeInstanceContainer xContainer,
      Element top) {
    this.xPath = "Root";
    xName = top.getAttribute("xmi.label");
    xRepresents = model.resolveReference((Element) top
        .getElementsByTagName("MRCompoundRef").item(0));
    xSrcLanguage = GeneratorHelper.getSourceLanguage(xRepresents);
    xContainer.addTypeInstance(this);
  }

  TypeInstance(IBaseModel model, TypeInstanceContainer xContainer,
      Element top, TypeInstance parent) throws Exception {
    this.xElement = top;
    this.xRepresents = GeneratorHelper.resolveTypeMember(xModel, top);
    xName = xRepresents.getAttribute("xmi.label");
    AdapterGenerator gen = AdapterGenerator.getInstance();

    gen.updateMsgProgress("Adding " + xName);
    // Advances the progress counter by one per member, capped below the range limit. For example,
    // with limit 100, current 98 moves to 99, and 99 stays 99.
    if (gen.getCurrent() + 1 < gen.getRangeLimit()) {
      gen.setCurrent(gen.getCurrent() + 1);
    }
    gen.updateProgress();

    xSrcLanguage = GeneratorHelper.getSourceLanguage(xRepresents);
    if (parent != null) {
      xParent = parent;
      // The path is the parent's path plus this member's uuid, dot-separated. For example, Root
      // with uuids a then b gives Root.a.b.
      xPath = new StringBuffer(String.valueOf(parent.getPath())).append(".").append(
          top.getAttribute("xmi.uuid")).toString();
    } else {
      xPath = top.getAttribute("xmi.uuid");
    }

    xContainer.addTypeInstance(this);
  }

  /**
   * This method takes the current type and creates all of its sub trees.
   * The type members on the way down are kept on a stack; if a type member
   * is already on it, the traversal of the current type stops, so that
   * recursive types do not loop forever.
   */
  void buildTypeTree(IBaseModel model,
      TypeInstanceContainer xContainer, Stack path) throws Exception {
    Element type;
    NodeList typeMembers;

    // Traverse type structure -- be sure to resolve
    // references in the case of elements/compound types
    String typeName = xRepresents.getTagName();
    type = xRepresents;
    // Only an element with a compound reference, or a compound type itself, has members. Simple
    // types and elements with a simple reference or no reference are leaves.
    if ("MRElement".equals(typeName)) {
      // IF SIMPLE -- MRSimpleRef -- return
      if (xRepresents.getElementsByTagName("MRSimpleRef").getLength() > 0)
        return;

      // NOT SIMPLE -- MRCompoundRef
      NodeList typeList = xRepresents.getElementsByTagName("MRCompoundRef");
      if (typeList.getLength() > 0) {
        type = xModel.resolveReference((Element) typeList.item(0));
      } else {
        return;
      }
    } else if ("MRSimple".equals(typeName)) {
      return;
    }

    // getElementsByTagName finds members at any depth under the type, not only direct children.
    typeMembers = type.getElementsByTagName("MRTypeMember");
    TypeInstance newTi;
    Vector children = new Vector();

    Element tm;
    // This instance's member element stays pushed for the whole loop and is popped on every exit,
    // so the stack holds only the current ancestor chain.
    path.push(xElement);
    for (int i = 0; i < typeMembers.getLength(); i++) {
      tm = (Element) typeMembers.item(i);
      
      // Stop if parent already exists -- path.contains is true
      if (path.contains(tm)) {
        // When a member is already on the ancestor stack, expansion of this type stops. Instances
        // created for earlier members stay in the container, but the early return leaves xChildren
        // as the empty array.
        path.pop();
        return;
      }
		
      // Process child
      newTi = new TypeInstance(model, xContainer, (Element) typeMembers
          .item(i), this);
      // Depth-first: a child's subtree is complete before the next sibling is created.
      newTi.buildTypeTree(model, xContainer, path);
      children.addElement(newTi);
    }
    path.pop();

    // Convert children array list to array
    if (children.size() > 0) {
      xChildren = new TypeInstance[children.size()];
      children.copyInto(xChildren);
    }
  }

  /**
   * Returns the children of the current type.
   */
  public TypeInstance[] getChildren() {
    return this.xChildren;
  }

  /**
   * Return the name of the current element.
   */
  public String getName() {
    return xName;
  }

  /**
   * Returns the parent of the current element.
   */
  public TypeInstance getParent() {
    return this.xParent;
  }

  /**
   * Returns a string describing the key path to the current element.
   */
  public String getPath() {
    return this.xPath;
  }

  /**
   * Returns an MRCompound, MRSimple or MRElement representing the runtime
   * type of the current element.
   */
  public Element getRepresents() {
    return this.xRepresents;
  }

  /**
   * Returns flag representing the source language of generation.
   */
  public short getSrcLanguage() {
    return this.xSrcLanguage;
  }

  /**
   * Returns the MRTypeMember element from the compound type model that this
   * element maps to.
   */
  public Element getTypeMember() {
    return xElement;
  }

  /**
   * Returns a vector of MRValidValueMember elements if available. If not
   * null is returned.
   */
  public Vector getValidValueMembers() {
    Element type = null;
    NodeList validValueMembers = null;
    if (xMessagePathMember != null) {
      NodeList elements = xMessagePathMember
          .getElementsByTagName("MRContextTagRef");
      // When a message path member is set, valid values come from the type named by its first
      // MRContextTagRef instead of the represented type.
      type = xModel.resolveReference((Element) elements.item(0));
      validValueMembers = type.getElementsByTagName("MRValidValueMember");
    } else {
      validValueMembers = xRepresents
          .getElementsByTagName("MRValidValueMember");
    }

    // No valid values gives null, never an empty Vector.
    if (validValueMembers == null || validValueMembers.getLength() == 0) {
      return null;
    } else {
      Vector v = new Vector(validValueMembers.getLength());
      for (int i = 0; i < validValueMembers.getLength(); i++) {
        v.addElement(validValueMembers.item(i));
      }
      return v;
    }
  }

  /**
   * Returns true if the current element is repeatable.
   */
  public boolean isRepeatable() {
    // Root instances have no type member, so they are never repeatable. Otherwise the first
    // repeatInd value decides, matched case-insensitively against TRUE.
    if (this.xElement != null) {
      NodeList itemRepeat = xElement
          .getElementsByTagName("MRTypeMember_repeatInd");
      if (itemRepeat.getLength() > 0
          && "TRUE"
              .equalsIgnoreCase(((Element) itemRepeat.item(0))
                  .getAttribute("value"))) {
        return true;
      } else {
        return false;
      }
    } else {
      return false;
    }
  }

  /**
   * Returns true if the current type instance is marked as used.
   */
  public boolean isUsed() {
    return xUsed;
  }
  
  /**
   * Sets the state of the current type usage.
   */
  public void setUsed(boolean state) {
    xUsed = state;
  }
}
