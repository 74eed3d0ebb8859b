/*
 * Adapts a PropertyEditor so that its value is kept in a DOM Element: the wrapped editor parses,
 * paints and supplies tags and custom editors, while this class mirrors its text onto the element.
 * Text passed through setAsText, or read back through getAsText, is also written to the element by
 * PropertySheet.setNodeAttributeValue. getValue and setValue move the element's "value" attribute
 * out of and into the editor. The remaining methods forward straight to the wrapped editor, so
 * propertyEditor must be non-null before any of them is called.
 */
package com.ibm.ivm.tools.propertysheet;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditor;

import org.w3c.dom.Element;

public class WrapperPropertyEditor implements PropertyEditor {

    private static final String copyright = "Licensed Material - Property of Acme \n"
            + "Acme MQSeries Integrator Version 2.0.1 - 5648-C63 \n"
            + "(C) Copyright Acme Corp. 2000 - All Rights Reserved. \n"
            + "US Government Users Restricted Rights - Use, duplication or disclosure \n"
            + "restricted by GSA ADP Schedule Contract with Acme Corp.";

    /**
     * The editor that does the real work; each delegating method dereferences it without a null
     * check.
     */
    PropertyEditor propertyEditor = null;

    /**
     * The node that mirrors the editor's text; setValue replaces it, so later getAsText and
     * setAsText calls write to whichever Element was passed last.
     */
    Element element = null;

    public WrapperPropertyEditor(Element element, PropertyEditor propertyEditor) {
        this.element = element;
        this.propertyEditor = propertyEditor;

    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        propertyEditor.addPropertyChangeListener(listener);

    }

    /**
     * Returns the wrapped editor's text and stores it on the element.
     */
    public String getAsText() {
        String textValue = propertyEditor.getAsText();
        // A read also writes the current text back to the element, so calling getAsText changes
        // the DOM node as a side effect.
        PropertySheet.setNodeAttributeValue(element, textValue);
        return textValue;
    }

    public Component getCustomEditor() {
        return propertyEditor.getCustomEditor();
    }

    public String getJavaInitializationString() {
        // Returns null whatever the wrapped editor would give, so no Java initialization code is
        // offered for this property.
        return null;
    }

    public String[] getTags() {
        return propertyEditor.getTags();
    }

    /**
     * Copies the editor's text into the element's "value" attribute and returns the element.
     */
    public Object getValue() {
        // Sets the attribute directly instead of going through PropertySheet.setNodeAttributeValue
        // as getAsText does, and hands back the element object itself rather than the text.
        element.setAttribute("value", propertyEditor.getAsText());
        return element;
    }

    public boolean isPaintable() {
        return propertyEditor.isPaintable();
    }

    public void paintValue(Graphics gfx, Rectangle box) 	{ 
		propertyEditor.paintValue( gfx, box ); 
	}

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        propertyEditor.removePropertyChangeListener(listener);

    }

    public void setAsText(String source) throws IllegalArgumentException {
    	// The wrapped editor is updated first, so if it rejects the text with
    	// IllegalArgumentException the element is left as it was.
    	propertyEditor.setAsText(source);
        PropertySheet.setNodeAttributeValue(element, source);

    }

    /**
     * Takes an Element and loads its "value" attribute into the wrapped editor.
     */
    public void setValue(Object value) {
        // The cast throws ClassCastException for any value that is not an Element.
        element = (Element) value;
        // Only the "value" attribute is read, the same one getValue writes, so a value taken from
        // getValue and passed back here restores the same text.
        propertyEditor.setAsText(element.getAttribute("value"));

    }

    public boolean supportsCustomEditor() {
        return propertyEditor.supportsCustomEditor();
    }
}
