/*
 * Converts the attribute set of one RMC resource of class IBM.EssHAPort into Java values.
 * toResource indexes the attributes by name, then converts each field through NIfromMcConverter
 * and combines the facility MTMS and interface number into a port identifier. toSelectString takes
 * a resource identifier and returns null.
 */
package com.ibm.storage.ess.ni.agent.common.convert.physical;

import com.ibm.rsct.rmcjni.McAttribute;
import com.ibm.rsct.util.CtDataType;
import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.agent.common.convert.NIResourceConverter;
import com.ibm.storage.ess.ni.agent.common.convert.NIfromMcConverter;
import com.ibm.storage.ess.ni.application.resource.NIResource;
import com.ibm.storage.ess.ni.converters.NIOptionConverter;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NIIOPortID;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

import java.util.Hashtable;

public class NINetworkPortConverter implements NIResourceConverter {

	private static final Logger logger = NILoggerFactory.getLogger(NINetworkPortConverter.class);

	/**
	 * Names the RMC resource class and the attribute keys. Lookups are exact string matches
	 * against the names the resource reports, so a changed spelling here makes the lookup return
	 * null instead of raising an error.
	 */
	public interface Constants {
		String CLASS_NAME = "IBM.EssHAPort";

		public interface Attr {
			String SFI_MTMS = "storageFacilityImageMTMS";
			String ENCLOSURE_MTMS = "enclosureMTMS";
			String INTERFACE_ID = "interfaceIdentifier";
			String LOCATION_CODE = "locationCode";
			String PORT_TYPE = "portType";
			String PORT_SPEED = "portSpeed";
			String REQUESTED_STATE = "requestedState";
			String STATE = "state";
			String USER_PORT = "userPort";
			String FABRIC = "fabric";
		}
	}

	/** {@inheritDoc} */
	@Override
	public NIResource toResource(McAttribute[] attributes) throws NIServerException {

		// Only a null array is rejected, with error code 1 after logging. An empty array passes
		// this check and simply produces an empty map.
		if (attributes == null) {
			logger.error("Attributes were null while querying the NIHAPort.");
			throw new NIServerException(1, "Attributes were null while querying the NIHAPort.");
		}

		// Indexing by name lets each field below be fetched regardless of the order the attributes
		// arrive in. If two attributes share a name, the later one overwrites the earlier, and
		// Hashtable.put throws NullPointerException on a null name or null value.
		Hashtable<String, CtDataType> map = new Hashtable<String, CtDataType>();

		for (int i = 0; i < attributes.length; i++) {
			map.put(attributes[i].getName(), attributes[i].getValue());
		}

		// The attributes are read and converted, but no port resource is built from them.
		String sfiMTMS = NIfromMcConverter.toString(map.get(Constants.Attr.SFI_MTMS));
		int interfaceId = NIfromMcConverter.toInteger(map.get(Constants.Attr.INTERFACE_ID));
		// The port identifier wraps sfiMTMS as the facility identifier and pairs it with the
		// interface number, so both must be converted before this line.
		NIIOPortID ioPortId = new NIIOPortID(new NIESSID(sfiMTMS), interfaceId);
		String locationCode = NIfromMcConverter.toString(map.get(Constants.Attr.LOCATION_CODE));
		int portType = NIfromMcConverter.toInteger(map.get(Constants.Attr.PORT_TYPE));
		int portSpeed = NIfromMcConverter.toInteger(map.get(Constants.Attr.PORT_SPEED));
		int state = NIfromMcConverter.toInteger(map.get(Constants.Attr.STATE));
		NIOptionConverter.toNIRequestedPortState(NIfromMcConverter.toInteger(map
				.get(Constants.Attr.STATE)));
		boolean userPort = NIfromMcConverter.toBoolean(map.get(Constants.Attr.USER_PORT));
		int fabric = NIfromMcConverter.toInteger(map.get(Constants.Attr.FABRIC));

		return null;
	}

	/** {@inheritDoc} */
	@Override
	public String toSelectString(NIResourceID resId) throws NIServerException {
		return null;
	}
}
