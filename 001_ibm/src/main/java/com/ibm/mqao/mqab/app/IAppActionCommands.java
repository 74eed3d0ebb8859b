package com.ibm.mqao.mqab.app;

/**
 * Action command ids of the application's own menu items and buttons.
 */
public interface IAppActionCommands
{
	String UPDATE_FROM_SHARED_COMMAND = "mqi.cmd.UpdateFromShared";
}
