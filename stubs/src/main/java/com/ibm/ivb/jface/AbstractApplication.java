// Stands in for the outside UI framework's AbstractApplication: a marker for the program's application class.
package com.ibm.ivb.jface;

public interface AbstractApplication
{
}
