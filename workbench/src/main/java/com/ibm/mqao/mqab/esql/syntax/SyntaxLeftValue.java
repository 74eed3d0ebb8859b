/*
 * Evaluates a field reference to the type of its leading identifier and stores that type as the
 * node's user object.
 */
package com.ibm.mqao.mqab.esql.syntax;

import com.ibm.ivm.tools.sql.Identifier;
import com.ibm.ivm.tools.sql.LeftValue;
import com.ibm.ivm.tools.sql.PathComponentList;
import com.ibm.ivm.tools.sql.SyntaxNode;

/**
 * A field reference, which has the type of its name.
 */
public class SyntaxLeftValue extends LeftValue
{
    public SyntaxLeftValue(Identifier id, PathComponentList terms, int tokenStart, int tokenEnd)
    {
        super(id, terms, tokenStart, tokenEnd);
    }

    public SyntaxNode evaluate(Object args)
    {
        // Only the identifier is evaluated; the path terms are neither checked nor typed.
        SyntaxNode type = getId().evaluate(args);
        setUserObject(type);
        return type;
    }
}
