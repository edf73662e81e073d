package com.ibm.storage.ess.ni.client.extensions.services;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.command.extensions.NICommand;
import com.ibm.storage.ess.ni.communication.extensions.reliable.NIReliableCommunicationsClient;
import com.ibm.storage.ess.ni.exception.NIParameterInvalidServerException;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * Base Class for all Extension Service InvocationHandlers
 */
public abstract class NIInvocationHandler
implements InvocationHandler {

	/**
	 * class logger
	 */
	private static final Logger logger = NILoggerFactory.getLogger(NIInvocationHandler.class);

	/**
	 * Instance of RCC
	 */
	protected NIReliableCommunicationsClient rcc = null;

	/**
	 * Constructor
	 * @param rcc instance of RCC
	 */	
	public NIInvocationHandler(NIReliableCommunicationsClient rcc) {
		this.rcc = rcc;
	}

	/* (non-Javadoc)
	 * @see java.lang.reflect.InvocationHandler#invoke(java.lang.Object, java.lang.reflect.Method, java.lang.Object[])
	 */
	public Object invoke(Object proxy, Method m, Object[] args) throws Throwable {
		Object result=null;
		Class[] c = m.getParameterTypes();
		// toString is answered locally with the name of the declaring interface, so no command is
		// sent for it.
		if (m.getName().equals("toString")) {
			return m.getDeclaringClass().toString();
		}
		// Subclasses build the commands, send them as one group through the RCC, then turn the
		// replies into the single return value.
		NICommand [] commands = getCommands(m, args, c);

		// Exceptions thrown by sendGroup or processResults go straight back to the proxy caller.
		NICommand [] responseCommands = rcc.sendGroup(commands);

		result = processResults(responseCommands);

		return(result);		
	}

	/**
	 * process the response commmand
	 * @param responseCommands response commands
	 * @return response results
	 * @throws Exception exception
	 */
	protected abstract Object processResults(NICommand [] responseCommands)
	throws Exception;

	/**
	 * Build Commands
	 * @param m instance of Method
	 * @param args methode arguments
	 * @param c classes of the arguments
	 * @return array of NICommands
	 * @throws NIParameterInvalidServerException invocation exception
	 */
	protected abstract NICommand [] getCommands(Method m, Object [] args, Class [] c)
	throws NIParameterInvalidServerException;

	/**
	 * Updates the password in the reliable communications client
	 * @param oldPassword old password
	 * @param newPassword new password
	 */
	public void updateConnectionPassword(String oldPassword, String newPassword) {
		rcc.updateConnectionPassword(oldPassword, newPassword);
	}	
}
