package com.ibm.mqao.mqab.esql;

import org.w3c.dom.Element;

/**
 * An entry of an ESQL dictionary: a field that an expression may name, with its model element,
 * its message, its paths, and whether the last evaluated expression used it.
 */
public class DctElementType {
  protected Element m_element;
  protected String m_name;
  protected Element m_message;
  protected String m_elementPath;
  protected String m_uuidPath;
  protected String m_uuidParent;
  protected boolean m_reference = false;

  public DctElementType(Element element,String name,Element message,String elementPath,String uuidPath) {
    m_element = element;
    m_name = name;
    m_message = message;
    m_elementPath = elementPath;
    m_uuidPath = uuidPath;
  }
  public Element getElement() { return m_element; }
  public Element getMessage() { return m_message; }
  public String getUuidPath() { return m_uuidPath; }
  public void setUUIDParent(String parent) { m_uuidParent = parent; }
  public boolean getReference() { return m_reference; }
  public void setReference(boolean reference) { m_reference = reference; }
  public String toString() { return m_name; }
}
