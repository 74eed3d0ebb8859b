package com.ibm.jgraph;

import java.util.EventListener;

/**
 * Listens for label editing requests and results of a <code>GraphCanvas</code>.
 */
public interface TextFieldListener extends EventListener {
    void textFieldStateChanged(TextFieldEvent e);
}
