package com.ibm.storage.ess.ni.client.extensions.services;

import com.ibm.storage.ess.ni.communication.extensions.reliable.NIReliableCommunicationsClient;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.messageRouter.common.NIMessageRouterAddress;

/**
 * Invocation Handler for the services hosted on the management console (HMC): domain, persistent
 * data, initial configuration, problem log, trace, system event and ESSNI services, and the HMC
 * part of the physical configuration service. Every call goes as one command to the console
 * agents at router address (2, "HMC"), whatever resource it names.
 */
public class NIHMCServiceInvocationHandler extends NIServiceInvocationHandler {

	/**
	 * Constructor
	 * 
	 * @param rcc
	 *            instance of RCC
	 */
	public NIHMCServiceInvocationHandler(NIReliableCommunicationsClient rcc) {
		super(rcc);
	}

	/**
	 * Resources are not read for routing: the console answers for all of them.
	 */
	protected NIMessageRouterAddress getAddress(Object[] args, Class[] types) {
		return getDefaultAddress();
	}

	protected NIMessageRouterAddress findAddress(NIResourceID id) {
		return getDefaultAddress();
	}

	/**
	 * The console command agent; the message router of a console delivers the name "HMC" to
	 * itself. Each command gets its own address object.
	 */
	protected NIMessageRouterAddress getDefaultAddress() {
		return new NIMessageRouterAddress(2, "HMC");
	}
}
