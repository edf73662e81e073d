/*
 * Abstract base for query commands; it adds no state or behaviour to NICommand.
 */
package com.ibm.storage.ess.ni.command.query;

import com.ibm.storage.ess.ni.command.NICommand;

abstract public class NIQuery extends NICommand {
	private static final long serialVersionUID = 1L;

	public NIQuery() {}
}
