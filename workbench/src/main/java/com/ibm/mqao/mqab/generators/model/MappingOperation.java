/*
 * Wraps one mapping element and, when constructed, resolves its target and each source to
 * TypeInstance nodes of expanded messages. It needs the owning MappingGroup, which supplies the
 * model and the indentation state, and the AdapterGenerator singleton, which expands messages. The
 * path helpers rewrite UUID paths so that the leading Root segment becomes the message UUID taken
 * from the MRMessageRef href. Indent calls pass straight to the owner, so indentation state is
 * kept there rather than here.
 */
package com.ibm.mqao.mqab.generators.model;

import com.ibm.ivm.tools.model.IBaseModel;
import com.ibm.mqao.mqab.common.MQABExceptionNLSMessageKey;
import com.ibm.mqao.mqab.common.NLSMessage;
import com.ibm.mqao.mqab.common.NLSMessageFactory;
import com.ibm.mqao.mqab.generators.AdapterGenerator;
import com.ibm.mqao.mqab.generators.GenerateAdapterGenConstants;
import com.ibm.mqao.mqab.generators.GeneratorHelper;

import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class MappingOperation
  implements GenerateAdapterGenConstants, MQABExceptionNLSMessageKey
{
  protected MappingGroup          xOwner;
  protected Element               xElement;
  protected Element               xTarget;
  protected Element[]             xSources;
  protected TypeInstance          xTargetType;
  protected TypeInstance[]        xSourceTypes;
  protected NLSMessage            xExceptionMessage =
                                    new NLSMessageFactory().
                                      createNLSMessage("EXCEPTION");

  public MappingOperation(Element inElement,
                          MappingGroup inOwner) throws Exception
  {
    xOwner = inOwner;
    xElement = inElement;
    
    // Only the first MAP_MappingTarget is used; getElementsByTagName searches the whole subtree in
    // document order.
    xTarget =
      (Element)inElement.getElementsByTagName("MAP_MappingTarget").item(0);
    xTargetType = 
      getGenerator().getExpandedMessage(getMessage(xTarget)).getTypeInstance(xTarget.getAttribute("targetUUIDPath"));

    NodeList sources =
      inElement.getElementsByTagName("MAP_MappingSource");

    // Both arrays share one length, so xSourceTypes[i] always describes xSources[i].
    xSources = new Element[sources.getLength()];
    xSourceTypes = new TypeInstance[sources.getLength()];
    
    for (int i = 0; i < xSources.length; i++)
    {
      xSources[i] = (Element)sources.item(i);
      
      Element message = getMessage(xSources[i]);
      // A source without an MRMessageRef gets a null type instead of an exception, so callers of
      // getSourceTypes must allow null entries.
      if (message != null)
        xSourceTypes[i] = 
          getGenerator().getExpandedMessage(message).getTypeInstance(xSources[i].getAttribute("sourceUUIDPath"));
      else
        xSourceTypes[i] = null;
    }
  }

  public final void decrementIndent()
  {
    xOwner.decrementIndent();
  }

  public String getDateFormat(Element inProperties)
  {
    // Walks properties, then the DATES group, then its Format attribute; a gap at any step returns
    // null.
    NodeList items =
      inProperties.getElementsByTagName("MAP_MappingProperties");
    if (items.getLength() == 0)
      return null;
    Element props = (Element)items.item(0);
    Element dateGroup = GeneratorHelper.getAttributeGroup(props, "DATES");
    if (dateGroup == null)
      return null;
    Element dateFormat = GeneratorHelper.getAttribute(dateGroup, "Format");
    if (dateFormat == null)
      return null;
    return dateFormat.getAttribute("value");
  }

  public String getDefaultValue()
  {
    NodeList items =
      xTarget.getElementsByTagName("MAP_MappingProperties");
    if (items.getLength() == 0)
      return null;
    Element props = (Element)items.item(0);
    Element defaultGroup = GeneratorHelper.getAttributeGroup(props, "DEFAULT");
    if (defaultGroup == null)
      return null;
    Element defaultValue = GeneratorHelper.getAttribute(defaultGroup, "Valid Value");
    if (defaultValue == null)
      return null;
    Element validValue = GeneratorHelper.getValidValueFromHref(
                        getModel(), defaultValue.getAttribute("href"));
    if (validValue == null)
      return null;
    // Only a valid value of type 1 yields a default, and its minimum is returned as that default.
    if (GeneratorHelper.getValidValueType(validValue) != 1)
      return null;
    return GeneratorHelper.getValidValueMin(validValue);
  }

  public String getElementName(Element inParent)
  {
    NodeList elems = inParent.getElementsByTagName("MRElementRef");
    if (elems.getLength() > 0)
      return ((Element)elems.item(0)).getAttribute("title");

    // Otherwise fall back to the MessageRef title.
    elems = inParent.getElementsByTagName("MRMessageRef");
    if (elems.getLength() > 0)
      return ((Element)elems.item(0)).getAttribute("title");

    // Reached when the subtree holds neither an element reference nor a message reference.
    return "LITERAL";
  }

  public AdapterGenerator getGenerator()
  {
    return AdapterGenerator.getInstance();
  }

  public Element getMessage(Element ele)
  {
    NodeList messageRefs = ele.getElementsByTagName("MRMessageRef");
    if (messageRefs.getLength() > 0)
      return getModel().resolveReference((Element)messageRefs.item(0));
    return null;
  }

  public String getMessageUUID(Element ele)
  {
    NodeList messageRefs = ele.getElementsByTagName("MRMessageRef");
    if (messageRefs.getLength() > 0)
    {
      String href = ((Element)messageRefs.item(0)).getAttribute("href");
      // Keeps only the text after the last slash, e.g. href "lib/msgs/M1" gives "M1"; an href with
      // no slash is returned whole.
      int slash = href.lastIndexOf('/');
      if (slash != -1)
        href = href.substring(slash + 1);
      return href;
    }

    return "";
  }
  public IBaseModel getModel()
  {
    return xOwner.getModel();
  }
  public String getPathWithMessageAsRoot(Element ele)
  {
    String result = ele.getAttribute("sourceUUIDPath");
    // A source path takes precedence over a target path; an element with neither yields "", which
    // getSourcePaths drops.
    if ("".equals(result))
    {
      result = ele.getAttribute("targetUUIDPath");
      if ("".equals(result))
        return "";
    }
    // With message UUID "M1", "Root" becomes "M1" and "Root.A.B" becomes "M1.A.B", since
    // substring(5) removes the five characters of "Root.". Other paths pass through unchanged.
    if (result.equals("Root"))
      result = getMessageUUID(ele);
    else if (result.startsWith("Root."))
      result = getMessageUUID(ele) + "." + result.substring(5);
    return result;
  }

  public Vector getSourcePaths()
  {
    // Sources without a UUID path are skipped, so an index here may not match the same index in
    // getSources.
    Vector result = new Vector(xSources.length);

    for (int i = 0; i < xSources.length; i++)
    {
      String part = getPathWithMessageAsRoot(xSources[i]);
      if (!"".equals(part))
        result.addElement(part);
    }

    return result;
  }

  public TypeInstance[] getSourceTypes()
  {
    return xSourceTypes;
  }

  public Vector getSourceUuids()
  {
    Vector result = new Vector(xSources.length);

    for (int iCnt = 0; iCnt < xSources.length; iCnt++)
    {
      String value = xSources[iCnt].getAttribute("value");
      // Sources with an empty value are skipped. Each entry joins the value with the first segment
      // of sourceElementPath, e.g. value "V" and path "a.b.c" give "V.a".
      if (!"".equals(value))
      {
        String path =
          xSources[iCnt].getAttribute("sourceElementPath");
        if (path.indexOf('.') != -1)
          path = path.substring(0, path.indexOf('.'));
        result.addElement(value + "." + path);
      }
    }

    return result;
  }

  public Element[] getSources()
  {
    return xSources;
  }

  public String getTargetPath()
  {
    // Returned raw: unlike getPathWithMessageAsRoot, the Root prefix is kept.
    return xTarget.getAttribute("targetUUIDPath");
  }

  public final void incrementIndent()
  {
    xOwner.incrementIndent();
  }

  public final String indent()
  {
    return xOwner.indent();
  }
}
