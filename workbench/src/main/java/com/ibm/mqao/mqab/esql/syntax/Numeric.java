package com.ibm.mqao.mqab.esql.syntax;

/**
 * Marks the numeric type prototypes (INTEGER, FLOAT, DECIMAL), which mix freely.
 */
public interface Numeric {
}
