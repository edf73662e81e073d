package com.ibm.storage.ess.ni.client.extensions.services;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.results.NIExportFileResult;
import com.ibm.storage.ess.ni.application.results.NIResult;
import com.ibm.storage.ess.ni.auditLog.NIAuditLogExportClient;
import com.ibm.storage.ess.ni.command.extensions.NICommand;
import com.ibm.storage.ess.ni.command.extensions.NISecurityCommand;
import com.ibm.storage.ess.ni.communication.extensions.reliable.NIReliableCommunicationsClient;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.messageRouter.common.NIMessageRouterAddress;
import com.ibm.storage.ess.ni.results.NIAuditLogResultImpl;

import java.io.File;
import java.lang.reflect.Method;

/**
 * Invocation Handler for the Security Service. Security commands run in their own message router
 * zone on the console, so every call goes as one command to router address (6, "HMC").
 * <p>
 * Two calls need work on the client as well: a password changed for the connection's own user
 * becomes the password used when the connection is made again, and an exported audit log is
 * downloaded from the console's file server into the file the caller gave.
 */
public class NISecurityServiceInvocationHandler extends NIServiceInvocationHandler {

	private static final Logger logger = NILoggerFactory
			.getLogger(NISecurityServiceInvocationHandler.class);

	private static final String MODIFY_USER_ACCOUNT_PASSWORD = "modifyUserAccountPassword";

	private static final String EXPORT_AUDIT_LOG_FILE = "exportAuditLogFile";

	/**
	 * Constructor
	 * 
	 * @param rcc
	 *            instance of RCC
	 */
	public NISecurityServiceInvocationHandler(NIReliableCommunicationsClient rcc) {
		super(rcc);
	}

	/**
	 * Invoke the method represented by the <code>Method</code> object on the specified object.
	 * 
	 * @param proxy
	 *            instance of the proxy class
	 * @param m
	 *            instance of <code>Method</code> object
	 * @param args
	 *            argument list
	 * @return result
	 * @throws Throwable
	 *             invocation exception
	 */
	public Object invoke(Object proxy, Method m, Object[] args) throws Throwable {
		Object result = super.invoke(proxy, m, args);

		if (MODIFY_USER_ACCOUNT_PASSWORD.equals(m.getName()) && isSuccessful(result)) {
			// The client keeps the new password only when the account is its own user.
			updateConnectionPassword((String) args[0], (String) args[1]);
		} else if (EXPORT_AUDIT_LOG_FILE.equals(m.getName()) && isSuccessful(result)) {
			result = downloadAuditLog((NIAuditLogResultImpl) result, (File) args[1]);
		}

		return result;
	}

	private boolean isSuccessful(Object result) {
		return (result instanceof NIResult) && ((NIResult) result).isSuccessful();
	}

	/**
	 * The console answers an audit log export with a key registered at its file server and that
	 * server's port; the log is fetched with that key from the console the client is connected
	 * to.
	 * 
	 * @return the console's result when the file was written, else an unsuccessful result with
	 *         the download's code
	 */
	private Object downloadAuditLog(NIAuditLogResultImpl result, File file) {
		NIAuditLogExportClient client = new NIAuditLogExportClient(rcc.getServerAddressByIndex(0), result);
		NIExportFileResult exportResult = client.exportFile(file, true);
		if (!exportResult.isSuccessful()) {
			logger.error("audit log download failed: " + exportResult);
			return new NIAuditLogResultImpl(false, exportResult.getCode(), result.getKey(), result.getPort());
		}
		return result;
	}

	/**
	 * Security calls travel as NISecurityCommands, whose answers the console checks (see
	 * NISecurityCommand).
	 */
	protected NICommand[] getCommands(Method m, Object[] args, Class[] c) {
		NICommand[] commands = { new NISecurityCommand(m, args) };
		commands[0].getAddress().setDestinationAddress(getDefaultAddress());
		return commands;
	}

	protected NIMessageRouterAddress findAddress(NIResourceID id) {
		return getDefaultAddress();
	}

	/**
	 * Resources named in a call are not read for routing: the console's security agent answers
	 * for all of them.
	 */
	protected NIMessageRouterAddress getAddress(Object[] args, Class[] types) {
		return getDefaultAddress();
	}

	/**
	 * The security command agent of the console the client is connected to.
	 */
	protected NIMessageRouterAddress getDefaultAddress() {
		return new NIMessageRouterAddress(6, "HMC");
	}
}
