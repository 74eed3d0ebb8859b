package com.ibm.mqao.mqab.app;

/**
 * Marks the application's own menu and tool-bar data and actions.
 */
public interface IAppActionCommands
{
}
