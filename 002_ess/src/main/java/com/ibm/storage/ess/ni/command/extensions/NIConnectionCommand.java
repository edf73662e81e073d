package com.ibm.storage.ess.ni.command.extensions;

/**
 * Base type for commands that concern the connection itself rather than a
 * specific interface.
 */
public abstract class NIConnectionCommand extends NICommand
{
}
