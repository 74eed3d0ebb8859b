package com.ibm.ivm.tools.common;

/**
 * Marks the menu and tool-bar data that carry action commands.
 */
public interface IActionCommands
{
}
