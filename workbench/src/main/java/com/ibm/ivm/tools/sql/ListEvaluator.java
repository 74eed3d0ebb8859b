package com.ibm.ivm.tools.sql;

/**
 * Evaluator that is handed the entries of a list.
 */

public interface ListEvaluator 
{

    /**
    *   Set the list entries.
    *   @param compareTo The list entries.
    */
    public void setListEntry(SyntaxNode[] compareTo);

}
