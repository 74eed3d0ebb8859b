package com.ibm.jgraph;

import java.util.Observable;

/**
 * Tells the overview that its canvas changed. Every notification counts as a
 * change, so no caller has to mark it first.
 */
class ObservableClass extends Observable {
    public void notifyObservers(Object arg) {
        setChanged();
        super.notifyObservers(arg);
    }
}
