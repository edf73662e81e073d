/*
 * Answers physical configuration queries for the storage facility by mapping each request to a
 * resource class name, an optional selection string and a converter, then delegating to the
 * inherited executeQuery, executeAction or executeModify. Selection strings are built as
 * attribute==value terms, joined with " OR " when more than one value is allowed. The essId
 * arguments are not used by any method here. Three request types throw NIUnsupportedException, and
 * modifyPort runs a server action only for a topology change on a Fibre Channel port.
 */
package com.ibm.storage.ess.ni.agent.sfiserver;

import com.ibm.storage.ess.ni.agent.common.NIPhysConfigServiceAgent;
import com.ibm.storage.ess.ni.agent.common.convert.physical.NICECNetworkPortConverter;
import com.ibm.storage.ess.ni.agent.common.convert.physical.NIDAConverter;
import com.ibm.storage.ess.ni.agent.common.convert.physical.NIDDMConverter;
import com.ibm.storage.ess.ni.agent.common.convert.physical.NIFCInterfaceConverter;
import com.ibm.storage.ess.ni.agent.common.convert.physical.NIHAConverter;
import com.ibm.storage.ess.ni.agent.common.convert.physical.NIIOEnclosureConverter;
import com.ibm.storage.ess.ni.agent.common.convert.physical.NIIOPortConverter;
import com.ibm.storage.ess.ni.agent.common.convert.physical.NINetworkPortConverter;
import com.ibm.storage.ess.ni.agent.common.convert.physical.NIStorageEnclosureConverter;
import com.ibm.storage.ess.ni.agent.common.rmcutil.NIMcSessionManager;
import com.ibm.storage.ess.ni.application.resource.NICECNetworkPort;
import com.ibm.storage.ess.ni.application.resource.NIIOPort;
import com.ibm.storage.ess.ni.application.results.NIConfigQueryResult;
import com.ibm.storage.ess.ni.application.results.NIConfigResult;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.exception.NIUnauthorizedServerException;
import com.ibm.storage.ess.ni.exception.NIUnavailableServerException;
import com.ibm.storage.ess.ni.exception.NIUnsupportedException;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NIIOPortID;
import com.ibm.storage.ess.ni.resource.NIFibreChannelPortImpl;
import com.ibm.storage.ess.ni.results.NIConfigResultImpl;
import com.ibm.storage.ess.ni.services.NIPhysicalConfigurationService;

public class NISFIPhysicalConfigurationServiceAgent extends
		NIPhysConfigServiceAgent implements NIPhysicalConfigurationService {

	public NIConfigQueryResult getStorageEnclosures(NIESSID essId)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException {
		// No selection string is passed, so the query is not narrowed by attribute; the converter
		// turns the returned IBM.EssStorageEnclosure resources into the result.
		return executeQuery("IBM.EssStorageEnclosure", null,
				new NIStorageEnclosureConverter());
	}
	
	public NIConfigQueryResult getDeviceAdapterFRUs(NIESSID essId) 
            throws NIUnavailableServerException, 
                           NIServerException, 
                           NIUnsupportedException, 
                           NIUnauthorizedServerException {
		return executeQuery("IBM.EssDA", null,
				new NIDAConverter());
	}

	public NIConfigQueryResult getHostAdapterFRUs(NIESSID essId) 
            throws NIUnavailableServerException, 
                           NIServerException, 
                           NIUnsupportedException, 
                           NIUnauthorizedServerException {
		return executeQuery("IBM.EssHA", null,
				new NIHAConverter());
	}

	public NIConfigQueryResult getStorageDeviceFRUs(NIESSID essId)
			throws NIUnavailableServerException, 
                           NIServerException, 
                           NIUnsupportedException, 
                           NIUnauthorizedServerException {
		return executeQuery("IBM.EssDDM", null,
				new NIDDMConverter());
	}

	public NIConfigQueryResult getNVCCardFRUs(
			NIESSID essId)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException {
		// Callers get an exception rather than an empty result for this request, and likewise for
		// getSlotBaffleFRUs and getFCICFRUs.
		throw new NIUnsupportedException("Unsupported Command");
	}

	public NIConfigQueryResult getSlotBaffleFRUs(
			NIESSID essId)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException {
		throw new NIUnsupportedException("Unsupported Command");
	}

	public NIConfigQueryResult getFCICFRUs(
			NIESSID essId)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException {
		throw new NIUnsupportedException("Not used in 2107");
	}

	public NIConfigQueryResult getInterfaceCardFRUs(
			NIESSID essId)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException {
		return executeQuery("IBM.EssFCIC", null,
				new NIFCInterfaceConverter());
	}

	public NIConfigQueryResult getESCONPorts(
			NIESSID essId)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException {
		// The number is appended as decimal text, giving the selection "portType==10" on
		// IBM.EssHAPort.
		StringBuffer buffer = new StringBuffer();
		buffer.append("portType");
		buffer.append("==");
		buffer.append(10);
		return executeQuery("IBM.EssHAPort", buffer.toString(),
				new NIIOPortConverter());
	}

	public NIConfigQueryResult getNetworkPorts(
			NIESSID essId)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException {
		StringBuffer buffer = new StringBuffer();

		// Gives "portType==1"; unlike the ESCON and Fibre Channel queries, the results go through
		// NINetworkPortConverter.
		buffer.append("portType");
		buffer.append("==");
		buffer.append(1);

		return executeQuery("IBM.EssHAPort", buffer.toString(),
				new NINetworkPortConverter());
	}

	public NIConfigQueryResult getFibreChannelPorts(
			NIESSID essId)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException {
		// Builds "portType==20 OR portType==21 OR portType==22": no spaces around ==, one space on
		// each side of OR.
		StringBuffer buffer = new StringBuffer();
		buffer.append("portType");
		buffer.append("==");
		buffer.append(20);
		buffer.append(" OR ");
		buffer.append("portType");
		buffer.append("==");
		buffer.append(21);
		buffer.append(" OR ");
		buffer.append("portType");
		buffer.append("==");
		buffer.append(22);

		return executeQuery("IBM.EssHAPort", buffer.toString(),
				new NIIOPortConverter());
	}

	public NIConfigQueryResult getPorts(
			NIIOPortID[] portIDs)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException {
		// The same converter instance builds the ID selection and converts the results, so both
		// use one mapping of port IDs.
		NIIOPortConverter converter = new NIIOPortConverter();
		String queryString = createIdQueryString(portIDs, converter);

		return executeQuery("IBM.EssHAPort", queryString,
				converter);
	}

	public NIConfigResult modifyPort(NIIOPort port)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException {
		NIConfigResult result = null;

		// Only an NIFibreChannelPortImpl whose getSetMethods contains "setTopology" leads to a
		// server call; any other port type or changed attribute falls through to the fallback
		// below.
		if (port instanceof NIFibreChannelPortImpl) {
			NIFibreChannelPortImpl fcPort = (NIFibreChannelPortImpl) port;

			if (fcPort.getSetMethods().contains("setTopology")) {
				NIIOPortConverter converter = new NIIOPortConverter();
				String actionName = "changeTopology";

				result = executeAction("IBM.EssHAPort", port
						.getID(), converter, actionName,
						converter.toChangeTopologyAction(fcPort));
			}
		}

		// The fallback result is built from the port ID, true and 0L and is returned without
		// contacting the server.
		if (result == null) {
			// no real action was taken
			result = new NIConfigResultImpl(port.getID(), true, 0L);
		}

		return result;
	}

	public NIConfigQueryResult getCECNetworkPorts(
			NIESSID essId)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException {
		return executeQuery("IBM.EssCECNetworkPort", null,
				new NICECNetworkPortConverter());
	}

	public NIConfigResult[] modifyCECNetworkPorts(
			NICECNetworkPort[] ports)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException {
		// One result per port in input order; an empty array returns an empty array, and an
		// exception from any executeModify stops the loop with no undo of ports already modified.
		NIConfigResult[] results = new NIConfigResult[ports.length];
		NICECNetworkPortConverter converter = new NICECNetworkPortConverter();

		for (int i = 0; i < ports.length; i++) {
			results[i] = executeModify("IBM.EssCECNetworkPort",
					ports[i], converter);
		}

		return results;
	}

	public NIConfigQueryResult getIOEnclosures(
			NIESSID essId)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException {
		// This overload of executeQuery is given the local session and the flags false and true,
		// and the getIOEnclosures(NIIOPort) variant below passes the same values.
		return executeQuery("IBM.EssIOBay", null,
				new NIIOEnclosureConverter(), NIMcSessionManager.localSession,
				false, true);
	}

	public NIConfigQueryResult getIOEnclosures(
			NIIOPort port)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException {
		// the enclosure part is the location code up to the first '-'
		String enc_pci = port.getLocation().split("-")[0];
		StringBuffer buffer = new StringBuffer();
		buffer.append("locationCode");
		buffer.append("==");
		buffer.append("\"" + enc_pci + "\"");
		return executeQuery("IBM.EssIOBay", buffer.toString(),
				new NIIOEnclosureConverter(), NIMcSessionManager.localSession,
				false, true);

	}
}
