package com.ibm.storage.ess.ni.client.extensions.services;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.exception.NIParameterInvalidServerException;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.messageRouter.common.NIMessageRouterAddress;
import com.ibm.storage.ess.ni.option.NIKonaLeft;

/**
 * Default method object for KONA.
 */
public class NIKonaDirectedNodeMethod
implements NIDirectedNodeMethod {

	/**
	 * logger
	 */
	private static final Logger logger = NILoggerFactory.getLogger(NI1750ServicesHolder.class);			
	
	/**
	 * index of ESS ID in parameter list
	 */
	private int essIdIndex = 0;

	/**
	 * index of KONA Option in parameter list
	 */
	private int konaOptionIndex = 0;	

	/**
	 * class constructor
	 * @param essIdIndex index of ESS ID in parameter list
	 * @param konaOptionIndex index of KONA Option in parameter list
	 */
	public NIKonaDirectedNodeMethod(int essIdIndex, int konaOptionIndex) {
		this.essIdIndex = essIdIndex;
		this.konaOptionIndex = konaOptionIndex;
	}

	/* (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.client.extensions.services.NIDirectedNodeMethod#getDirectedDestination(Object[] args)
	 */
	public NIMessageRouterAddress getDirectedDestination(Object[] args) throws NIParameterInvalidServerException {
		try {
			// The destination is the ESS string with "0" added for the left option and "1" for any
			// other option, so this picks one node of the pair.
			return(new NIMessageRouterAddress(1,
					((NIResourceID) args[essIdIndex]).getESS().toString() +
					(args[konaOptionIndex].equals(NIKonaLeft.Option) ? "0" : "1")));
		} catch (Exception e) {
			throw new NIParameterInvalidServerException(2, null, "Invalid parameter");
		}
	}
}
