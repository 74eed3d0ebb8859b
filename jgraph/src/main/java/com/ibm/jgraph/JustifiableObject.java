package com.ibm.jgraph;

/** An object whose text can be set to be left, right or center justified.
  */
public interface JustifiableObject {

    /**
     * Justification is a plain int code, and only these three values are defined.
     */
    public static int LEFT_JUSTIFIED  = 0;
    public static int RIGHT_JUSTIFIED = 1;
    public static int CENTERED        = 2;

    public int getJustification();

    public void setJustification(int javaTypeLink);

    public boolean isDynamic();

    public void setDynamic(boolean state);
}
