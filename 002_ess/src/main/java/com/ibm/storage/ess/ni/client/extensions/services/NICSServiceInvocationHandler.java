/*
 * Routes copy-services calls by the ESS of a resource ID, sending them to a type-1 message-router
 * address named by that ESS. No default address is given.
 */
package com.ibm.storage.ess.ni.client.extensions.services;

import com.ibm.storage.ess.ni.communication.extensions.reliable.NIReliableCommunicationsClient;
import com.ibm.storage.ess.ni.exception.NIParameterInvalidServerException;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.messageRouter.common.NIESSNIConstants;
import com.ibm.storage.ess.ni.messageRouter.common.NIMessageRouterAddress;

public class NICSServiceInvocationHandler extends NIServiceInvocationHandler
	implements NIESSNIConstants {

	public NICSServiceInvocationHandler(NIReliableCommunicationsClient client) {
		super(client);
	}

	/**
	 * An ID without an ESS cannot be routed, so the call is rejected with code 2 and the ID
	 * attached.
	 */
	protected NIMessageRouterAddress findAddress(NIResourceID id) throws NIParameterInvalidServerException {
		NIESSID ess = id.getESS();
		if(ess == null) {
			throw new NIParameterInvalidServerException(2,id);
		}
		return new NIMessageRouterAddress(1,ess.getESS().toString());
	}

	/**
	 * Returns null, so there is no fallback destination when no resource ID gives an address.
	 */
	protected NIMessageRouterAddress getDefaultAddress() throws NIParameterInvalidServerException {
		return null;
	}
    
}
