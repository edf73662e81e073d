package com.ibm.storage.ess.ni.client.extensions.services;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.resource.NIResource;
import com.ibm.storage.ess.ni.command.extensions.NICommand;
import com.ibm.storage.ess.ni.communication.extensions.reliable.NIReliableCommunicationsClient;
import com.ibm.storage.ess.ni.exception.NIParameterInvalidServerException;
import com.ibm.storage.ess.ni.exception.NITimeoutServerException;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.messageRouter.common.NIMessageRouterAddress;

import java.lang.reflect.Method;

/**
 * Invocation Handler that sends each call as one command to one destination and returns the
 * answer of that destination. The destination is found from the first resource or resource ID
 * parameter (for arrays, their first entry); a call without one goes to the default address.
 */
public abstract class NIServiceInvocationHandler extends NIInvocationHandler {

	/**
	 * class logger
	 */
	private static final Logger logger = NILoggerFactory
			.getLogger(NIServiceInvocationHandler.class);

	/**
	 * Constructor
	 * 
	 * @param rcc
	 *            instance of RCC
	 */
	public NIServiceInvocationHandler(NIReliableCommunicationsClient rcc) {
		super(rcc);
	}

	/**
	 * Gives the destination of a call addressed by the given resource ID.
	 * 
	 * @param id
	 *            resource ID taken from the call's parameters
	 * @return the message router address of the destination
	 * @throws NIParameterInvalidServerException
	 *             if the resource ID cannot be routed
	 */
	protected abstract NIMessageRouterAddress findAddress(NIResourceID id)
			throws NIParameterInvalidServerException;

	/**
	 * Gives the destination of a call without a resource parameter.
	 * 
	 * @return the message router address, or null if there is no default
	 *         destination
	 * @throws NIParameterInvalidServerException
	 *             if there is no default destination
	 */
	protected abstract NIMessageRouterAddress getDefaultAddress()
			throws NIParameterInvalidServerException;

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.storage.ess.ni.client.extensions.services.NIInvocationHandler#getCommands(java.lang.reflect.Method,
	 *      java.lang.Object[], java.lang.Class[])
	 */
	protected NICommand[] getCommands(Method m, Object[] args, Class[] c)
			throws NIParameterInvalidServerException {
		NIMessageRouterAddress address = getAddress(args, c);
		// A call that names no resource and has no default destination cannot be routed.
		if (address == null) {
			throw new NIParameterInvalidServerException(2, args);
		}
		NICommand[] commands = new NICommand[1];
		commands[0] = new NICommand(m, args);
		commands[0].getAddress().setDestinationAddress(address);
		return commands;
	}

	/**
	 * Finds the destination from the first parameter whose declared type is a resource ID, a
	 * resource, or an array of either.
	 */
	protected NIMessageRouterAddress getAddress(Object[] args, Class[] types)
			throws NIParameterInvalidServerException {
		NIResourceID id = null;
		int i = 0;
		try {
			for (i = 0; i < types.length; i++) {
				if (NIResourceID.class.isAssignableFrom(types[i])) {
					id = (NIResourceID) args[i];
					break;
				} else if (NIResource.class.isAssignableFrom(types[i])) {
					id = ((NIResource) args[i]).getID();
					break;
				} else if (NIResourceID[].class.isAssignableFrom(types[i])) {
					id = ((NIResourceID[]) args[i])[0];
					break;
				} else if (NIResource[].class.isAssignableFrom(types[i])) {
					id = ((NIResource[]) args[i])[0].getID();
					break;
				}
			}
		} catch (Exception e) {
			// A null argument or an empty array is reported against that argument.
			throw new NIParameterInvalidServerException(2, args[i]);
		}
		if (id == null) {
			return getDefaultAddress();
		}
		return findAddress(id);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.storage.ess.ni.client.extensions.services.NIInvocationHandler#processResults(com.ibm.storage.ess.ni.command.extensions.NICommand[])
	 */
	protected Object processResults(NICommand[] responses) throws Exception {
		NICommand response = responses[0];
		if (response == null) {
			logger.error("Response not received, throwing timeout exception");
			throw new NITimeoutServerException(0);
		}
		// An exception raised at the destination is thrown to the proxy caller.
		response.checkException();
		return response.retrieveResponseData();
	}
}
