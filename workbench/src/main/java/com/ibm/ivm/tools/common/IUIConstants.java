package com.ibm.ivm.tools.common;

/**
 * Common UI constants of the toolkit; the applications extend it with their own.
 */
public interface IUIConstants
{
}
