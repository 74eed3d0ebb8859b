package com.ibm.mqao.mqab.esql.syntax;

import com.ibm.ivm.tools.sql.Identifier;
import com.ibm.ivm.tools.sql.SyntaxNode;
import com.ibm.mqao.mqab.esql.DctElementType;
import com.ibm.mqao.mqab.esql.ESQLTools;

import java.util.Hashtable;

/**
 * A name looked up in the source dictionary of ESQLTools. A name found there is bound to its entry,
 * which is marked as referenced, and has the type of the entry's element; any other name has no
 * type.
 */
public class SyntaxIdentifier extends Identifier
{
    protected DctElementType dctElem;

    public SyntaxIdentifier(String id, int tokenStart, int tokenEnd)
    {
        super(id, tokenStart, tokenEnd);
    }

    public DctElementType getDctElem()
    {
        return dctElem;
    }

    public SyntaxNode evaluate(Object args)
    {
        SyntaxNode type = null;
        Hashtable dct = ESQLTools.getSourceDct();
        dctElem = null;
        if (dct != null)
        {
            dctElem = (DctElementType) dct.get(getId());
            if (dctElem == null)
                dctElem = (DctElementType) dct.get(ESQLTools.convertName(getId()));
        }
        if (dctElem != null)
        {
            dctElem.setReference(true);
            // a constant source has no element and so no type
            if (dctElem.getElement() != null)
                type = SyntaxFactory.typeOf(ESQLTools.getElementType(dctElem.getElement()), getTokenStart(), getTokenEnd());
        }
        setUserObject(type);
        return type;
    }
}
