/*
 * Builds a storage-server resource from the attributes of one RMC resource of class IBM.EssServer.
 * toResource maps the attributes by name and pairs the facility MTMS with the server number to
 * form the identifier. It then converts the LPAR, pool, state, power-control and location fields
 * into NIStorageServerImpl. toSelectString returns null.
 */
package com.ibm.storage.ess.ni.agent.common.convert.physical;

import com.ibm.rsct.rmcjni.McAttribute;
import com.ibm.rsct.util.CtDataType;
import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.agent.common.convert.NIResourceConverter;
import com.ibm.storage.ess.ni.agent.common.convert.NIfromMcConverter;
import com.ibm.storage.ess.ni.application.resource.NIResource;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.identifiers.NIStorageServerID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.resource.NIStorageServerImpl;

import java.util.Hashtable;

public class NIServerConverter implements NIResourceConverter {
	private static final Logger logger = NILoggerFactory.getLogger(NIServerConverter.class);
	
	/**
	 * Class and attribute keys for the server resource, matched exactly against reported names.
	 */
	public interface Constants {
		String CLASS_NAME = "IBM.EssServer";
		
		public interface Attr {
			String SFI_MTMS = "storageFacilityImageMTMS";
			String STATE = "state";
			String SERVER = "server";
			String LPAR_ID = "lparId";
			String LPAR_NAME = "lparName";
			String HSL_POOL = "hslPool";
			String POWER_CONTROL_SFI = "powerControlSFI";
			String LOCATION_CODE = "locationCode";
		}
	}

	/** {@inheritDoc} */
	@Override
	public NIResource toResource(McAttribute[] attributes) throws NIServerException {
		
		// Null input is logged and rejected with error code 1. An empty array passes.
		if (attributes == null) {
			logger.error("Attributes were null while querying the NIRPCFRU.");
			throw new NIServerException(1, "Attributes were null while querying the NIRPCFRU.");
		}
		
		// Name-keyed map. A repeated name overwrites, and a null name or value makes put throw
		// NullPointerException.
		Hashtable<String, CtDataType> map = new Hashtable<String, CtDataType>();
		
		for (int i = 0; i < attributes.length; i++) {
			map.put(attributes[i].getName(), attributes[i].getValue());
		}
		
		String sfiMTMS = NIfromMcConverter.toString(map.get(Constants.Attr.SFI_MTMS));
		int server = NIfromMcConverter.toInteger(map.get(Constants.Attr.SERVER));
    	// The identifier pairs the facility with the server number, and server is also passed on
    	// its own to the constructor.
    	NIStorageServerID id = new NIStorageServerID(new NIESSID(sfiMTMS), server);
		// lparId is converted as a string, not an integer.
		String lparId = NIfromMcConverter.toString(map.get(Constants.Attr.LPAR_ID));
		String lparName = NIfromMcConverter.toString(map.get(Constants.Attr.LPAR_NAME));
		int hslPool = NIfromMcConverter.toInteger(map.get(Constants.Attr.HSL_POOL));
		int state = NIfromMcConverter.toInteger(map.get(Constants.Attr.STATE));
		int powerControlSFI = NIfromMcConverter.toInteger(map.get(Constants.Attr.POWER_CONTROL_SFI));
		String locationCode = NIfromMcConverter.toString(map.get(Constants.Attr.LOCATION_CODE));
		
		// The ints hslPool, state and powerControlSFI must stay in this order, since the compiler
		// cannot catch a swap between them.
		return new NIStorageServerImpl(id, server, lparId, lparName, hslPool, state, powerControlSFI, locationCode);
	}

	/** {@inheritDoc} */
	@Override
	public String toSelectString(NIResourceID resId) throws NIServerException {
		return null;
	}
}
