/*
 * Routes physical configuration calls between the CECs and the HMC. A static block turns a fixed
 * list of method names into a set of Method objects looked up on NIPhysicalConfigurationService.
 * invoke sends calls in that set through a config handler first. It falls back to an HMC handler
 * when that call is unsupported, or, for getIOEnclosures, when the query reports failure. Every
 * other call goes straight to the HMC handler.
 */
package com.ibm.storage.ess.ni.client.extensions.services;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.resource.NICECNetworkPort;
import com.ibm.storage.ess.ni.application.resource.NIIOPort;
import com.ibm.storage.ess.ni.application.results.NIConfigQueryResult;
import com.ibm.storage.ess.ni.command.extensions.NICommand;
import com.ibm.storage.ess.ni.communication.extensions.reliable.NIReliableCommunicationsClient;
import com.ibm.storage.ess.ni.exception.NIParameterInvalidServerException;
import com.ibm.storage.ess.ni.exception.NIUnsupportedException;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NIIOPortID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.messageRouter.common.NIMessageRouterAddress;
import com.ibm.storage.ess.ni.services.NIPhysicalConfigurationService;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;

public class NIPhysicalConfigServiceInvocationHandler extends
		NIInvocationHandler {

	private static final Logger logger = NILoggerFactory
			.getLogger(NIPhysicalConfigServiceInvocationHandler.class);

	/**
	 * Filled once by the static block; invoke checks each called Method against it, so only
	 * methods resolved from NIPhysicalConfigurationService go to the CECs first.
	 */
	private static final Set CEC_METHODS = new HashSet();

	private static final NIMessageRouterAddress HMC_ADDRESS = new NIMessageRouterAddress(
			2, "HMC");

	private static final String[] CEC_METHOD_NAMES = {
			"getStorageDeviceFRUs",
			"getDeviceAdapterFRUs",
			"getInterfaceCardFRUs",
			"getNVCCardFRUs",
			"getSlotBaffleFRUs",
			"getHostAdapterFRUs",
			"getStorageEnclosures",
			"getESCONPorts",
			"getFibreChannelPorts",
			"getNetworkPorts",
			"getPorts",
			"modifyPort",
			"getCECNetworkPorts" ,
			"modifyCECNetworkPorts" ,
			"getIOEnclosures",
	};

	static {

		// Each name is tried against each of these single-parameter signatures, and every one that
		// exists is added, so one name can put several overloads into CEC_METHODS.
		Class[][] methodParams = { { NIESSID.class }, { NIIOPort.class },
				{ NIIOPortID[].class }, { NICECNetworkPort[].class } };

		boolean methodFound = false;

		Exception exception = null;

		Method m = null;

		for (int i = 0; i < CEC_METHOD_NAMES.length; i++) {
			methodFound = false;
			for (int j = 0; j < methodParams.length; j++) {

				try {
					m = NIPhysicalConfigurationService.class.getMethod(
							CEC_METHOD_NAMES[i], methodParams[j]);
					methodFound = true;
					CEC_METHODS.add(m);

				} catch (Exception e) {
					// Only the last lookup failure is kept, and it is the one logged when a name
					// matches none of the signatures.
					exception = e;
				}

			}
			// methodFound is reset for each name, so any name with no matching signature is
			// logged.
			if (!methodFound) {
				logger.error("Could not find method: " + CEC_METHOD_NAMES[i]);
				logger.throwable(exception);
			}
		}
	}

	private NIHMCServiceInvocationHandler hmcSIH = null;

	private NIConfigInvocationHandler configSIH = null;

	/**
	 * Constructor
	 * 
	 * @param rcc
	 *            instance of rcc
	 */
	public NIPhysicalConfigServiceInvocationHandler(
			NIReliableCommunicationsClient rcc) {
		super(rcc);
		hmcSIH = new NIHMCServiceInvocationHandler(rcc);
		configSIH = new NIConfigInvocationHandler(rcc);
	}

	/**
	 * Invoke the method represented by the <code>Method</code> object on the
	 * specified object.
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
	public Object invoke(Object proxy, Method m, Object[] args)
			throws Throwable {

		Object result = null;

		// Method equality covers declaring class, name, parameter types and return type, so a
		// Method from another interface with the same signature does not match.
		if (CEC_METHODS.contains(m)) {
			try {
				// The CEC attempt runs first. Only NIUnsupportedException is caught, so any other
				// exception from it reaches the caller without an HMC retry.
				result = configSIH.invoke(proxy, m, args);

				/*
				 * If querying IO enclosures on the CECs fails, query them on
				 * the HMC.
				 */
				if (m.getName().equals("getIOEnclosures")) {
					NIConfigQueryResult cqr = (NIConfigQueryResult) result;
					if (!cqr.isSuccessful()) {
						logger
								.debug_general("Maybe on pre-8700 machine, need query IO Enclosures on HMC");
						// The failed CEC result is dropped and the HMC result is returned,
						// whatever its outcome.
						result = hmcSIH.invoke(proxy, m, args);
					}
				}

			} catch (NIUnsupportedException e) {
				logger.debug_general("Caught Unsupported Exception on CEC, execute this command on HMC ");
				result = hmcSIH.invoke(proxy, m, args);
			}
		} else {
			result = hmcSIH.invoke(proxy, m, args);
		}

		return result;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.storage.ess.ni.client.extensions.services.NIInvocationHandler#
	 * processResults(com.ibm.storage.ess.ni.command.extensions.NICommand[])
	 */
	protected Object processResults(NICommand[] commands) throws Exception {
		// invoke is overridden without calling the base invoke, so neither this method nor
		// getCommands is reached through this class; each only logs an error and returns null.
		logger.error("should not be called", "processResults",
				"NIPhysicalConfigurationServer", commands);
		return (null);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.storage.ess.ni.client.extensions.services.NIInvocationHandler#
	 * getCommands(java.lang.reflect.Method, java.lang.Object[], java.lang.Class[])
	 */
	protected NICommand[] getCommands(Method m, Object[] args, Class[] c)
			throws NIParameterInvalidServerException {

		logger.error("should not be called", "getCommands",
				"NIPhysicalConfigurationService", args);
		return (null);
	}

}
