package com.ibm.ivm.tools.model;

/**
 * Marks the classes that report messages by key (C3MLnnnn) from the ModelMessages bundle.
 * Application message keys extend it (IAppMessageKey).
 */
public interface IMessageKey {
}
