/*
 * Converts I/O port resources to and from the rsct Mc attribute arrays, select strings and
 * structured action data. toResource reads a flat attribute array into a table keyed by name, then
 * builds either an ESCON port or a fibre channel port from the port-type code.
 * toMcAttributes_forModify goes the other way for the attributes that can be modified. The
 * to...Action methods pack positional action arguments into CtStructuredData.
 * convertQueryClassAction sends a class-action reply, by action name, to one of two parsers; each
 * parser reads a fixed header of positional elements and then parallel arrays with one entry per
 * login. The only state is a static logger, so calls need no particular order.
 */
package com.ibm.storage.ess.ni.agent.common.convert.physical;

import com.ibm.rsct.rmcjni.McAttribute;
import com.ibm.rsct.rmcjni.McClassActionRsp;
import com.ibm.rsct.util.CtDataType;
import com.ibm.rsct.util.CtInt32;
import com.ibm.rsct.util.CtInt32Array;
import com.ibm.rsct.util.CtStructuredData;
import com.ibm.rsct.util.CtUint64Array;
import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.agent.common.convert.NIResourceConverter;
import com.ibm.storage.ess.ni.agent.common.convert.NIResourceModificationConverter;
import com.ibm.storage.ess.ni.agent.common.convert.NIResourceQueryClassActionConverter;
import com.ibm.storage.ess.ni.agent.common.convert.NIfromMcConverter;
import com.ibm.storage.ess.ni.agent.common.convert.NItoMcConverter;
import com.ibm.storage.ess.ni.application.resource.NIESCONPort;
import com.ibm.storage.ess.ni.application.resource.NIFibreChannelPort;
import com.ibm.storage.ess.ni.application.resource.NIIOPort;
import com.ibm.storage.ess.ni.application.resource.NIResource;
import com.ibm.storage.ess.ni.application.results.NILoginDescriptor;
import com.ibm.storage.ess.ni.application.results.NIQueryUnknownWWPNResult;
import com.ibm.storage.ess.ni.application.results.NIResult;
import com.ibm.storage.ess.ni.converters.NIOptionConverter;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.identifiers.NIAddressGroupID;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NIIOPortID;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeGroupID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.option.config.NIFabricTopology;
import com.ibm.storage.ess.ni.resource.NIESCONPortImpl;
import com.ibm.storage.ess.ni.resource.NIFibreChannelPortImpl;
import com.ibm.storage.ess.ni.results.NIQueryKnownWWPNResultImpl;
import com.ibm.storage.ess.ni.results.NIQueryUnknownWWPNResultImpl;
import com.ibm.storage.ess.ni.util.NIPortMaskBitIndexConverter;

import java.util.Hashtable;

public class NIIOPortConverter implements NIResourceConverter, NIResourceModificationConverter, NIResourceQueryClassActionConverter {

	private static final Logger logger = NILoggerFactory.getLogger(NIIOPortConverter.class);

	/**
	 * Wire names for the resource class, its actions and its attributes. toResource looks
	 * attributes up by these exact strings, so a name that differs from the incoming attribute
	 * name yields a null lookup for that value.
	 */
	public interface Constants {
		public static final String CLASS_NAME = "IBM.EssHAPort";

		interface ClassAct {
			public static final String QUERY_UNKNOWN_WWPNS = "queryUnknownWWPNs";
			public static final String QUERY_KNOWN_WWPNS = "queryLogins";
		}

		interface RsrcAct {
			public static final String CHANGE_TOPOLOGY = "changeTopology";
		}

		interface Attr {
			// general port attributes
			public static final String SFI_MTMS = "storageFacilityImageMTMS";
			public static final String INTERFACE_ID = "interfaceIdentifier";
			public static final String LOCATION_CODE = "locationCode";
			public static final String PORT_TYPE = "portType";
			public static final String PORT_SPEED = "portSpeed";
			public static final String WWPN = "wwpn";
			public static final String REQUESTED_STATE = "requestedState";
			public static final String STATE = "state";

			public static final String FC_TOPOLOGY = "topologyULP";
			public static final String FC_SCSI_ACCESS = "anonymousSCSIAccess";
			public static final String FC_SCSI_PORT_PROFILE = "anonymousSCSIPortProfile";
			public static final String FC_SCSI_PORT_GROUP = "anonymousSCSIPortGroup";
			public static final String FC_SCSI_VOLUME_GROUP = "anonymousSCSIVolumeGroup";
			public static final String FC_SCSI_OVERRIDE_DEFAULT_PRIORITY = "anonymousSCSIOverrideDefaultPriority";
			public static final String FC_SCSI_OVERRIDE_DEFAULT_PRIORITY_VALUE = "anonymousSCSIOverrideDefaultPriorityValue";
			public static final String FC_SCSI_LOGON_LIMIT = "scsiLoginLimit";

			public static final String FC_FICON_ACCESS = "anonymousFICONAccess";
			public static final String FC_FICON_PORT_GROUP = "anonymousFICONPortGroup";
			public static final String FC_FICON_VOLUME_GROUP = "anonymousFICONVolumeGroup";
			public static final String FC_FICON_INBAND_CS_ENABLED = "anonymousFICONInbandCopyServiceEnabled";
			public static final String FC_FICON_LIMIT_INBAND_CS = "anonymousFICONLimitInbandCopyServices";
			public static final String FC_FICON_OVERRIDE_PRIORITY = "anonymousFICONOverrideDefaultPriority";
			public static final String FC_FICON_PRIORITY_VALUE = "anonymousFICONDefaultPriorityOverrideValue";
			public static final String FC_FICON_CKD_PRIORITY_OFFSET = "anonymousFICONCkdPriorityOffset";
			public static final String FC_FICON_LOGON_LIMIT = "ficonLoginLimit";

			public static final String ESCON_ADDRESS_GROUP = "esconAddressGroup";
			public static final String ESCON_PORT_GROUP = "esconPortGroup";
			public static final String ESCON_VOLUME_GROUP = "esconVolumeGroup";
			public static final String ESCON_INBAND_CS_ENABLED = "esconInbandCopyServiceEnabled";
			public static final String ESCON_LIMIT_INBAND_CS = "esconLimitInbandCopyServices";
			public static final String ESCON_OVERRIDE_PRIORITY = "esconOverrideDefaultPriority";
			public static final String ESCON_PRIORITY_VALUE = "esconDefaultPriorityOverrideValue";
			public static final String ESCON_CKD_PRIORITY_OFFSET = "esconCkdPriorityOffset";

			public static final String LOGICAL_NAME = "logicalName";
		}
	}

	public NIIOPortConverter() {
		// noop
	}

	/**
	 * Builds the attributes for a modify request, chosen by the port-type code. Type 10 gives a
	 * one-entry array holding the ESCON volume group. Types 20, 21 and 22 are all treated as fibre
	 * channel: in order, they store topology, FICON access, FICON port group and FICON volume
	 * group. Any other type returns null, so callers must check for null. The casts throw
	 * ClassCastException if the type code does not match the resource's actual class.
	 */
	@Override
	public McAttribute[] toMcAttributes_forModify(NIResource resource) throws NIServerException {
		NIIOPort port = (NIIOPort) resource;

		// index advances after each store, so entries land in consecutive slots starting at 0.
		int index = 0;
		McAttribute[] attributes;
		int type = port.getPortType();
		switch (type) {
		case 10: // ESCON
			attributes = new McAttribute[1];
			NIESCONPort escon = (NIESCONPort) port;
			attributes[index++] = new McAttribute(Constants.Attr.ESCON_VOLUME_GROUP, 0,
					NItoMcConverter.fromVolumeGroupID(escon.getVolumeGroupID()));
			break;
		case 20: // fibre channel
		case 21:
		case 22:
			attributes = new McAttribute[6];
			NIFibreChannelPort fc = (NIFibreChannelPort) port;
			attributes[index++] = new McAttribute(Constants.Attr.FC_TOPOLOGY, 0,
					NItoMcConverter.fromFCPortTopology(fc.getTopology()));
			attributes[index++] = new McAttribute(Constants.Attr.FC_FICON_ACCESS, 0,
					NItoMcConverter.fromBoolean(fc.isAnonymousFICONEnabled()));
			attributes[index++] = new McAttribute(Constants.Attr.FC_FICON_PORT_GROUP, 0,
					NItoMcConverter.fromInt(fc.getAnonymousFICONPortGroup()));
			attributes[index++] = new McAttribute(Constants.Attr.FC_FICON_VOLUME_GROUP, 0,
					NItoMcConverter.fromVolumeGroupID(fc.getAnonymousFICONVolumeGroup()));
			break;
		default:
			attributes = null;
		}
		return attributes;
	}

	@Override
	public NIResource toResource(McAttribute[] attributes) throws NIServerException {

		// A null array is rejected with NIServerException code 1 before any lookup. An empty array
		// gets past this check and only produces an empty table.
		if (attributes == null) {
			String errorMsg = "Attributes were null while querying the NIIOPort.";
			logger.error(errorMsg);
			throw new NIServerException(1, errorMsg);
		}

		// Keying by attribute name makes the order of the incoming array irrelevant. If a name
		// appears twice, the later value wins because put replaces the earlier one.
		Hashtable values = new Hashtable();
		McAttribute attribute;

		for (int i = 0; i < attributes.length; i++) {
			attribute = attributes[i];
			values.put(attribute.getName(), attribute.getValue());
		}

		String mtms = NIfromMcConverter.toString((CtDataType) values.get(Constants.Attr.SFI_MTMS));
		// The port id combines the storage facility image id, built from the MTMS string, with the
		// interface identifier. The same MTMS is reused below for the address and volume group
		// ids.
		NIIOPortID pid = new NIIOPortID(new NIESSID(mtms),
				NIfromMcConverter.toInteger((CtDataType) values.get(Constants.Attr.INTERFACE_ID)));
		String location = NIfromMcConverter.toString((CtDataType) values.get(Constants.Attr.LOCATION_CODE));
		int type = NIfromMcConverter.toInteger((CtDataType) values.get(Constants.Attr.PORT_TYPE));

	    String speed_str = NIfromMcConverter.toString((CtDataType) values.get(Constants.Attr.PORT_SPEED));
		int state = NIfromMcConverter.toInteger((CtDataType) values.get(Constants.Attr.STATE));
		NIResource resource = null;
		int loc;
		int interfaceIdentifier = NIfromMcConverter.toInteger((CtDataType) values
				.get(Constants.Attr.INTERFACE_ID));
		
		switch (type) {
		case 10: // ESCON
			NIAddressGroupID agid = new NIAddressGroupID(new NIESSID(mtms), NIfromMcConverter
					.toInteger((CtDataType) values.get(Constants.Attr.ESCON_ADDRESS_GROUP)));
			loc = NIfromMcConverter.toInteger((CtDataType) values.get(Constants.Attr.ESCON_VOLUME_GROUP));
			NIVolumeGroupID vgid = null;
			// A volume group number of -1 leaves vgid null, so the port is built with no ESCON
			// volume group.
			if (loc != -1) {
				vgid = new NIVolumeGroupID(new NIESSID(mtms), loc);
			}
			int pageid = NIfromMcConverter.toInteger((CtDataType) values.get(Constants.Attr.ESCON_PORT_GROUP));

			// The ESCON port is built from the address group, the optional volume group and the
			// port group read above.
			resource = new NIESCONPortImpl(pid, location, type, 200, state, agid, vgid, interfaceIdentifier, pageid);
			break;
		case 20: // fibre channel
		case 21:
		case 22:
			// volume group id
			loc = NIfromMcConverter.toInteger((CtDataType) values.get(Constants.Attr.FC_FICON_VOLUME_GROUP));
			NIVolumeGroupID ficon_vgid = null;
			if (loc != -1) {
				ficon_vgid = new NIVolumeGroupID(new NIESSID(mtms), loc);
			}

			// port group id
			int ficonPortGroup = NIfromMcConverter.toInteger((CtDataType) values.get(Constants.Attr.FC_FICON_PORT_GROUP));

			// topology
			loc = NIfromMcConverter.toInteger((CtDataType) values.get(Constants.Attr.FC_TOPOLOGY));
			// The integer topology code from the attribute is mapped to an NIFabricTopology value
			// by NIOptionConverter.
			NIFabricTopology topo = NIOptionConverter.toNIFabricTopology(loc);

			// The port mask bit index is computed from the interface identifier, with the constant
			// string as the first argument.
			int portMaskIndex = NIPortMaskBitIndexConverter.getPortMaskBitIndex("2107",
					interfaceIdentifier);

			// The WWPN arrives as a hex string and is converted to a long.
			long wwpn = NIfromMcConverter.toLongfromHexString((CtDataType) values.get(Constants.Attr.WWPN));
			String logicalName = NIfromMcConverter.toString((CtDataType) values.get(Constants.Attr.LOGICAL_NAME));

			// speed string is given in Gb or Mb; the port speed is kept in Mb
			int speed=0;
			// The speed is normalised to Mb. For example, "16 Gb" loses its whitespace to become
			// "16Gb"; "Gb" is found at index 2, "16" is parsed, and the result is 16000. "800 Mb"
			// gives 800. A null string, a string with neither unit, or a non-integer part such as
			// "1.5Gb" leaves speed at 0.
			if (speed_str != null) {
	            // The pattern \s* strips every whitespace character, including any inside the
	            // number, before the unit is searched for.
	            String str = speed_str.replaceAll("\\s*", "");
	            String interstr = str; 
	            int index=0;
	            index = str.indexOf("Gb");
	            // Gb is checked before Mb, so a string containing both units is read up to the
	            // first "Gb".
	            if( index != -1) { 
				    interstr=str.substring(0, index);
		   			try { 
		                speed = Integer.parseInt(interstr); 
		                speed *= 1000;
		   			} 
					catch (NumberFormatException nfe) { 
		            	speed = 0; 
		        	} 
                 } else {
				     index = str.indexOf("Mb"); 
				     if( index != -1) { 
				           interstr = str.substring(0, index);
		   				try { 
		                     speed = Integer.parseInt(interstr); 
		                } 
						catch (NumberFormatException nfe) { 
		            		speed = 0; 
		        		} 
				     }
                 }
            }
			NIFibreChannelPortImpl fc = new NIFibreChannelPortImpl(pid, location, type, speed, wwpn, state, ficonPortGroup,
					ficon_vgid, portMaskIndex, topo, interfaceIdentifier);
			// The logical name and the raw speed string are set after construction. The port
			// therefore keeps the original text alongside the parsed Mb value.
			fc.setLogicalName(logicalName);
			fc.setPortSpeedString(speed_str);
			resource = fc;
			break;
		// An unrecognised port type returns null instead of throwing, so callers must handle a
		// null resource.
		default:
			resource = null;
		}
		return resource;
	}

	/**
	 * Builds a selection expression on the interface identifier alone; for example, interface 5
	 * gives "interfaceIdentifier==5". The cast throws ClassCastException for any id that is not an
	 * NIIOPortID.
	 */
	@Override
	public String toSelectString(NIResourceID NIresourceID) throws NIServerException {
		StringBuffer buffer = new StringBuffer();
		buffer.append(Constants.Attr.INTERFACE_ID);
		buffer.append("==");
		buffer.append(((NIIOPortID) NIresourceID).getInterfaceIdentifier());

		return buffer.toString();
	}

	/* I/O PORT ACTIONS */
	public CtStructuredData toChangeTopologyAction(NIFibreChannelPortImpl port) throws NIServerException {
		// create structured data
		CtStructuredData data = new CtStructuredData(
				new CtDataType[] { NItoMcConverter.fromString(port.getLogicalName()),
						NItoMcConverter.fromFCPortTopology(port.getTopology()) });

		// The action arguments are positional: the logical name is element 0 and the topology code
		// is element 1.
		return data;
	}

	/**
	 * Packs the queryUnknownWWPNs arguments as two 32-bit integers: the port subset, then the
	 * topology code.
	 */
	public CtStructuredData toQueryUnknownWWPNsAction(int portSubset, int topo) {
		// create structured data
		return new CtStructuredData(
				new CtDataType[] { new CtInt32(portSubset), new CtInt32(topo) });
	}
	
	/**
	 * Packs the queryLogins arguments as two 32-bit integers: the filter limit, then limitWWNN.
	 */
	public CtStructuredData toQueryKnownWWPNsAction(int filterLimit, int limitWWNN) {
		// create structured data
		return new CtStructuredData(
				new CtDataType[] { new CtInt32(filterLimit), new CtInt32(limitWWNN) });
	}
	
	/**
	 * Dispatches on the exact action name. Any name other than the two query constants returns
	 * null.
	 */
	@Override
	public NIResult convertQueryClassAction(String actionName,  McClassActionRsp[] classResponses, NIESSID storageFacilityImageId)
			throws NIServerException {
		NIResult result = null;
		
		if (actionName.equals(Constants.ClassAct.QUERY_UNKNOWN_WWPNS)) { 
		result = fromQueryUnknownWWPNsAction(classResponses, storageFacilityImageId);	
		} else if (actionName.equals(Constants.ClassAct.QUERY_KNOWN_WWPNS)) { 
		result = fromQueryKnownWWPNsAction(classResponses, storageFacilityImageId);
		}
		return result;
	}

	/**
	 * Parses an unknown-WWPN reply. Header elements 2 to 5 hold the login count, port subset,
	 * threshold and passed-threshold flag. Elements 7, 8 and 9 are parallel arrays of port ids,
	 * WWPNs and WWNNs, and login i is built from entry i of each. Any failure while reading the
	 * header, casting the arrays or building a descriptor is logged and rethrown as
	 * NIServerException code 1, with a message that names the element or the login index.
	 */
	public NIQueryUnknownWWPNResult fromQueryUnknownWWPNsAction( McClassActionRsp[] classResponses, NIESSID niess)
			throws NIServerException {	
	    // only the first structured data element of the first class response is used
	    CtStructuredData data = classResponses[0].getData()[0];
	    CtDataType field;
	
	    int portSubset = -1;
	    int count = -1;
	    boolean passedThreshold = true;
	    NILoginDescriptor[] logins = null;
	    int threshold = -1;
	

	    // start Header processing, elements 0 and 1 are skipped
	    for (int i = 2; i < 6; i++) {
	        field = null;
	        try {
	            field = data.getData(i);
	            switch (i) {
	            case 2: {
	                count = NIfromMcConverter.toInteger(field);
	                break;
	            }
	            case 3: {
	                portSubset = NIfromMcConverter.toInteger(field);
	                break;
	            }
	            case 4: {
	                threshold = NIfromMcConverter.toInteger(field);
	                break;
	            }
	           	case 5: {
	               passedThreshold = NIfromMcConverter.toBoolean(field);
	               break;
	            }	
	            default: {
	                // we should never get here ... dead code
	                logger.warning("We should never process data we don't need.");
	            }
	            }
	        }
	        catch (Exception e) {
	            String errorMsg = "Caught exception when processing Header on element "
	                    + i + ".";
	            logger.error(errorMsg);
	            logger.throwable(e);
	            throw new NIServerException(1, errorMsg);
	        }
	    }
	
	    // The logins array is sized from the header count, so count decides how many array entries
	    // are read below.
	    logins = new NILoginDescriptor[count];
	    // end Header processing
	
	    // element 7 == array of port identifiers
	    // element 8 == array of wwpns
	    // element 9 == array of wwnns
	    CtInt32Array portIDes = null;
	    CtUint64Array wwpnArray = null;
	    CtUint64Array wwnnArray = null;
	    try {
	        portIDes = (CtInt32Array) data.getData(7);
	        // The cast goes through Object, so it is checked only at run time. A wrong element
	        // type surfaces as ClassCastException, which the catch below turns into
	        // NIServerException.
	        wwpnArray = (CtUint64Array) (Object) data.getData(8);
	        wwnnArray = (CtUint64Array) (Object) data.getData(9);
	    }
	    catch (Exception e) {
	        String errorMsg = "Caught exception when casting id list, the wwpn list"
	                + " and the wwnn list from data element 7, 8, and 9.";
	        logger.error(errorMsg);
	        logger.throwable(e);
	        throw new NIServerException(1, errorMsg);
	    }
	
	    CtDataType id = null;
	    CtDataType wwpn = null;
	    CtDataType wwnn = null;
	
	    // For example, with count 2, entries 0 and 1 of each of the three arrays are read. Each
	    // login's port id is built under niess from the integer at portIDes[i]. If any array holds
	    // fewer than count entries, the index exception is wrapped as NIServerException.
	    for (int i = 0; i < count; i++) {
	        try {
	            id = portIDes.getData()[i];
	            wwpn = wwpnArray.getData()[i];
	            wwnn = wwnnArray.getData()[i];
	
	            // create a port identifier from the port id
	            NIIOPortID desPid = new NIIOPortID(niess, NIfromMcConverter.toInteger(id));
	            long wwpnLong = NIfromMcConverter.toLong(wwpn);
	            long wwnnLong = NIfromMcConverter.toLong(wwnn);
	            logins[i] = new NILoginDescriptor(wwpnLong, wwnnLong, desPid);
	        }
	        catch (Exception e) {
	            String errorMsg = "Caught exception while creating Login Descriptor "
	                    + i + ".";
	            logger.error(errorMsg);
	            logger.throwable(e);
	            throw new NIServerException(1, errorMsg);
	        }
	    }
	

	    NIQueryUnknownWWPNResult results = null;
	    // The header values are passed through to the result along with the logins; the last two
	    // arguments are the constants true and 0.
	    results = new NIQueryUnknownWWPNResultImpl(portSubset,
	    											threshold,
	    											passedThreshold,
	                                                logins,
	                                                true,
	                                                0);

	    return results;
	}
	
	/**
	 * Parses a known-login reply the same way as fromQueryUnknownWWPNsAction, with a wider layout.
	 * Header elements 2 to 5 match that method, element 6 is read but ignored, and elements 7 to 9
	 * hold total, SCSI and FICON login counts. The parallel arrays move to elements 10 to 14 and
	 * add a login type and a number of paths established for each login.
	 */
	public NIQueryKnownWWPNResultImpl fromQueryKnownWWPNsAction(McClassActionRsp[] classResponses, NIESSID niess)
	    throws NIServerException {	
	    // only the first structured data element of the first class response is used
	    CtStructuredData data = classResponses[0].getData()[0];
	    CtDataType field;
	
	    int portSubset = -1;
	    int count = -1;
	    boolean passedThreshold = true;
	    NILoginDescriptor[] logins = null;
	    int threshold = -1;
	    int totalLogins = -1;
	    int totalScsiLogins = -1;
	    int totalFiconLogins = -1;
	
	    // start Header processing
	    // element 2: login count
	    // element 3: filter limit
	    // element 4: threshold value
	    // element 5: passed threshold
	    // element 7: total logins
	    // element 8: total SCSI logins
	    // element 9: total FICON logins
	    
	    for (int i = 2; i < 10; i++) {
	        field = null;
	        try {
	            field = data.getData(i);
	            switch (i) {
	            case 2: {
	                count = NIfromMcConverter.toInteger(field);
	                break;
	            }
	            case 3: {
	                portSubset = NIfromMcConverter.toInteger(field);
	                break;
	            }
	            case 4: {
	                threshold = NIfromMcConverter.toInteger(field);
	                break;
	            }
	           	case 5: {
	               passedThreshold = NIfromMcConverter.toBoolean(field);
	               break;
	            }
	            case 7: {
	               totalLogins = NIfromMcConverter.toInteger(field);
	               break;
	            }
	            case 8: {
	               totalScsiLogins = NIfromMcConverter.toInteger(field);
	               break;
	            }
	            case 9: {
	               totalFiconLogins = NIfromMcConverter.toInteger(field);
	               break;
	            }	
	            default: {
	                // element 6 is not used
	            }
	            }
	        }
	        catch (Exception e) {
	            String errorMsg = "Caught exception when processing Header on element "
	                    + i + ".";
	            logger.error(errorMsg);
	            logger.throwable(e);
	            throw new NIServerException(1, errorMsg);
	        }
	    }
	
	    // As in the unknown-WWPN parser, the header count fixes how many entries of each of the
	    // five arrays are consumed.
	    logins = new NILoginDescriptor[count];
	    // end Header processing
	
	    // element 10 == array of port identifiers
	    // element 11 == array of login type
	    // element 12 == array of number of paths established
	    // element 13 == array of wwpns
	    // element 14 == array of wwnns
	    CtInt32Array portIDs = null;
	    CtInt32Array loginTypes = null;
	    CtInt32Array numPathsEst = null;
	    CtUint64Array wwpnArray = null;
	    CtUint64Array wwnnArray = null;
	    try {
	        portIDs = (CtInt32Array) data.getData(10);
	        loginTypes = (CtInt32Array) data.getData(11);
	        numPathsEst = (CtInt32Array) data.getData(12);
	        wwpnArray = (CtUint64Array) (Object) data.getData(13);
	        wwnnArray = (CtUint64Array) (Object) data.getData(14);
	    }
	    catch (Exception e) {
	        String errorMsg = "Caught exception when casting id list, the login type list"
	                + ", the num. paths established list, the wwpn list" 
	                + " and the wwnn list from data elements 10 though 14.";
	        logger.error(errorMsg);
	        logger.throwable(e);
	        throw new NIServerException(1, errorMsg);
	    }
	
	    CtDataType idField = null;
	    CtDataType loginTypeField = null;
	    CtDataType pathsEstField = null;
	    CtDataType wwpnField = null;
	    CtDataType wwnnField = null;
	
	    // For example, with count 3, each login i takes portIDs[i], loginTypes[i], numPathsEst[i],
	    // wwpnArray[i] and wwnnArray[i]. A short array at any index fails the whole parse rather
	    // than skipping that login.
	    for (int i = 0; i < count; i++) {
	        try {
	            idField = portIDs.getData()[i];
	            loginTypeField = loginTypes.getData()[i];
	            pathsEstField = numPathsEst.getData()[i];
	            wwpnField = wwpnArray.getData()[i];
	            wwnnField = wwnnArray.getData()[i];
	
	            // create a port identifier from the port id
	            NIIOPortID desPid = new NIIOPortID(niess, NIfromMcConverter.toInteger(idField));
	            int loginType = NIfromMcConverter.toInteger(loginTypeField);
	            int pathsEst = NIfromMcConverter.toInteger(pathsEstField);
	            long wwpnLong = NIfromMcConverter.toLong(wwpnField);
	            long wwnnLong = NIfromMcConverter.toLong(wwnnField);
	            logins[i] = new NILoginDescriptor(wwpnLong, wwnnLong, desPid, pathsEst, loginType);
	        }
	        catch (Exception e) {
	            String errorMsg = "Caught exception while creating Login Descriptor "
	                    + i + ".";
	            logger.error(errorMsg);
	            logger.throwable(e);
	            throw new NIServerException(1, errorMsg);
	        }
	    }
	
	    NIQueryKnownWWPNResultImpl results = null;
	    // The three totals are passed through unchanged from the header and are not recounted from
	    // the logins array.
	    results = new NIQueryKnownWWPNResultImpl(portSubset, 
	                                     threshold,
	                                     passedThreshold,
	                                     logins,
	                                     totalLogins,
	                                     totalScsiLogins,
	                                     totalFiconLogins,
	                                     true,
	                                     0);

	    return results;
	}
	
}
