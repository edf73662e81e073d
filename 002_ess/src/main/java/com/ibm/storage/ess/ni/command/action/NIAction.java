package com.ibm.storage.ess.ni.command.action;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.command.NICommand;
import com.ibm.storage.ess.ni.communication.common.NIClientInterface;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.server.common.NIServer;

/**
 * The Class for NIActions that are composed against NIResources.
 */
public abstract class NIAction extends NICommand {

	/**
	 * The logger to log to.
	 */
	private final static Logger logger = NILoggerFactory.getLogger(NIAction.class);

	/**
	 * The serial version id number.
	 */
	private static final long serialVersionUID = 1;

	/**
	 * Executes this action as implemented by the subclass.
	 * 
	 * @param server
	 *            the server to use for performing the action
	 * @param nici
	 *            the NI object loader to support interfacing to the client
	 */
	@Override
	public abstract void execute(NIServer server, NIClientInterface nici);

	/**
	 * Gets the resourceID's that compose the resources for this action.
	 * 
	 * @return an array of resources that this action is based on
	 */
	public abstract NIResourceID[] getResources();
}
