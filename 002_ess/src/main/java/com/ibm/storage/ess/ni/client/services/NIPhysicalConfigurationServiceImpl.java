/*
 * Implements the physical configuration interface so that every request ends by throwing
 * NIUnsupportedException. This covers queries for enclosures, field-replaceable units, ports,
 * storage servers, network settings, hardware resources and events, and each modify or reset
 * request. Nearly all use the message "Unsupported for this ESS Model."; the two fan queries use
 * "Unsupported Command" instead, which matters to any caller that inspects the message text. The
 * constructor keeps no reference to its communication client and the class has no fields, so there
 * is no shared state, no call order to follow, and no argument is ever read.
 */
package com.ibm.storage.ess.ni.client.services;

import com.ibm.storage.ess.ni.application.resource.NICECNetworkPort;
import com.ibm.storage.ess.ni.application.resource.NIFRU;
import com.ibm.storage.ess.ni.application.resource.NIIOPort;
import com.ibm.storage.ess.ni.application.results.NIConfigQueryResult;
import com.ibm.storage.ess.ni.application.results.NIConfigResult;
import com.ibm.storage.ess.ni.application.results.NIHMCNetworkAddressResult;
import com.ibm.storage.ess.ni.communication.client.NICommunicationClient;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.exception.NIUnauthorizedServerException;
import com.ibm.storage.ess.ni.exception.NIUnavailableServerException;
import com.ibm.storage.ess.ni.exception.NIUnsupportedException;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NIFRUID;
import com.ibm.storage.ess.ni.identifiers.NIIOPortID;
import com.ibm.storage.ess.ni.identifiers.NIStorageFacilityID;
import com.ibm.storage.ess.ni.identifiers.NIStorageServerID;
import com.ibm.storage.ess.ni.identifiers.hardware.NIHardwareResourceID;
import com.ibm.storage.ess.ni.services.NIPhysicalConfigurationService;

/**
 * <code>NIPhysicalConfigurationServiceImpl</code> provides the physical
 * configuration service methods; none of them is supported for this ESS model.
 *  
 */
public class NIPhysicalConfigurationServiceImpl implements NIPhysicalConfigurationService {
	/**
	 * Creates the service. The given communication client is not used.
	 * 
	 * @param communicationClient the client used for communicating with the
	 *        storage server
	 */
	public NIPhysicalConfigurationServiceImpl(NICommunicationClient communicationClient) {
		//Do nothing
	}

	/**
	 * Rack enclosure query; essId is not read, so null reaches the throw just like a real ID.
	 */
	@Override
	public NIConfigQueryResult getRackEnclosures(NIESSID essId)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException {
		throw new NIUnsupportedException("Unsupported for this ESS Model." );
	}

	/**
	 * CEC enclosure query; no NIConfigQueryResult is returned, not even an empty one.
	 */
	@Override
	public NIConfigQueryResult getCECEnclosures(NIESSID essId)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException {
		throw new NIUnsupportedException("Unsupported for this ESS Model." );
	}

	/**
	 * ESSID overload of the I/O enclosure query; the NIIOPort overload further down is refused in
	 * the same way.
	 */
	@Override
	public NIConfigQueryResult getIOEnclosures(NIESSID essId)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException {
		throw new NIUnsupportedException("Unsupported for this ESS Model." );
	}

	/**
	 * Storage enclosure query; nothing is sent to the storage server, so it fails at once with no
	 * network delay.
	 */
	@Override
	public NIConfigQueryResult getStorageEnclosures(NIESSID essId)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException {
		throw new NIUnsupportedException("Unsupported for this ESS Model." );
	}

    /**
     * Takes no ESS ID, yet it is refused just like the per-ESS enclosure queries.
     */
    @Override
    public NIConfigQueryResult getHMCEnclosures() throws NIUnavailableServerException, NIServerException,
        NIUnsupportedException, NIUnauthorizedServerException {
        throw new NIUnsupportedException("Unsupported for this ESS Model." );
    }

	/**
	 * Processor complex enclosure query, refused whatever essId is given.
	 */
	@Override
	public NIConfigQueryResult getProcessorComplexEnclosures(NIESSID essId)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException {
		throw new NIUnsupportedException("Unsupported for this ESS Model." );
	}

	/**
	 * Only NIUnsupportedException can leave this body; the unavailable, server and unauthorized
	 * exceptions are declared but never raised here.
	 */
	@Override
	public NIConfigQueryResult getDeviceAdapterFRUs(NIESSID essId)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException {
		throw new NIUnsupportedException("Unsupported for this ESS Model." );
	}

	/**
	 * Host adapter FRU query, with the same unconditional rejection as the device adapter query.
	 */
	@Override
	public NIConfigQueryResult getHostAdapterFRUs(NIESSID essId)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException {
		throw new NIUnsupportedException("Unsupported for this ESS Model." );
	}

	/**
	 * Interface card FRU query; essId is neither checked nor stored.
	 */
	@Override
	public NIConfigQueryResult getInterfaceCardFRUs(NIESSID essId)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException {
		throw new NIUnsupportedException("Unsupported for this ESS Model." );
	}

	/**
	 * Storage device FRU query; a caller gets no device list and must handle the exception.
	 */
	@Override
	public NIConfigQueryResult getStorageDeviceFRUs(NIESSID essId)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException {
		throw new NIUnsupportedException("Unsupported for this ESS Model." );
	}

	/**
	 * Primary power supply FRU query, refused before any work is done.
	 */
	@Override
	public NIConfigQueryResult getPrimaryPowerSupplyFRUs(NIESSID essId)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException {
		throw new NIUnsupportedException("Unsupported for this ESS Model." );
	}

	/**
	 * Rack power control card FRU query, refused before any work is done.
	 */
	@Override
	public NIConfigQueryResult getRackPowerControlCardFRUs(NIESSID essId)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException {
		throw new NIUnsupportedException("Unsupported for this ESS Model." );
	}

	/**
	 * Fan sense query; unlike most methods here, its exception carries a different message.
	 */
	@Override
	public NIConfigQueryResult getFanSenseFRUs(NIESSID essId)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException {
		// A caller that tells failures apart by message text sees "Unsupported Command" here, not
		// the model message used elsewhere in this class.
		throw new NIUnsupportedException("Unsupported Command" );
	}

	/**
	 * Fan FRU query, which also uses the "Unsupported Command" message.
	 */
	@Override
	public NIConfigQueryResult getFanFRUs(NIESSID essId)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException {
		throw new NIUnsupportedException("Unsupported Command" );
	}

	/**
	 * Battery FRU query; the message here returns to the model wording.
	 */
	@Override
	public NIConfigQueryResult getBatteryFRUs(NIESSID essId)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException {
		throw new NIUnsupportedException("Unsupported for this ESS Model." );
	}

	/**
	 * NVC card FRU query; essId is ignored.
	 */
	@Override
	public NIConfigQueryResult getNVCCardFRUs(NIESSID essId)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException {
		throw new NIUnsupportedException("Unsupported for this ESS Model." );
	}

	/**
	 * Slot baffle FRU query; essId is ignored.
	 */
	@Override
	public NIConfigQueryResult getSlotBaffleFRUs(NIESSID essId)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException {
		throw new NIUnsupportedException("Unsupported for this ESS Model." );
	}

	/**
	 * DDM pack query; no pack data is produced for any ESS.
	 */
	@Override
	public NIConfigQueryResult getDDMPacks(NIESSID essId)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException {
		throw new NIUnsupportedException("Unsupported for this ESS Model." );
	}

	/**
	 * ESCON port query; rejected regardless of essId.
	 */
	@Override
	public NIConfigQueryResult getESCONPorts(NIESSID essId)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException {
		throw new NIUnsupportedException("Unsupported for this ESS Model." );
	}

	/**
	 * ESSID overload of the network port query; the no-argument overload below is refused the same
	 * way, so neither can replace the other.
	 */
	@Override
	public NIConfigQueryResult getNetworkPorts(NIESSID essId)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException {
		throw new NIUnsupportedException("Unsupported for this ESS Model." );
	}


    /**
     * No-argument network port overload; it fails just like the per-ESS form.
     */
    @Override
    public NIConfigQueryResult getNetworkPorts() throws NIUnavailableServerException, NIServerException,
        NIUnsupportedException, NIUnauthorizedServerException {
        throw new NIUnsupportedException("Unsupported for this ESS Model." );
    }


	/**
	 * Fibre Channel port query; no port list is ever built.
	 */
	@Override
	public NIConfigQueryResult getFibreChannelPorts(NIESSID essId)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException {
		throw new NIUnsupportedException("Unsupported for this ESS Model." );
	}	

	/**
	 * Port lookup by IDs; a null or empty ioPortIds array is not checked separately.
	 */
	@Override
	public NIConfigQueryResult getPorts(NIIOPortID[] ioPortIds) throws NIUnavailableServerException,
			NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
		throw new NIUnsupportedException("Unsupported for this ESS Model." );
	}

		
	/**
	 * Modify request: the given NIIOPort is not read or changed, and no configuration change takes
	 * place.
	 */
	@Override
	public NIConfigResult modifyPort(NIIOPort ioPort) throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException {
		throw new NIUnsupportedException("Unsupported for this ESS Model." );
	}

	/**
	 * The three getStorageServers overloads (no argument, ESSID, ID array) all end in the same
	 * exception.
	 */
	@Override
	public NIConfigQueryResult getStorageServers() throws NIUnavailableServerException, 
	    NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
		throw new NIUnsupportedException("Unsupported for this ESS Model." );
	}
    
    /**
     * ESSID overload; essID is not read.
     */
    @Override
    public NIConfigQueryResult getStorageServers(NIESSID essID) throws NIUnavailableServerException, 
        NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
        throw new NIUnsupportedException("Unsupported for this ESS Model." );
    }

	/**
	 * ID-array overload; duplicates or an empty array make no difference to the result.
	 */
	@Override
	public NIConfigQueryResult getStorageServers(NIStorageServerID[] ids) throws NIUnavailableServerException, 
	    NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
		throw new NIUnsupportedException("Unsupported for this ESS Model." );
	}

	public NIConfigQueryResult getDDMFormatStates(NIESSID essId) throws NIUnavailableServerException, 
	    NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
		throw new NIUnsupportedException("Unsupported for this ESS Model." );
	}

	/**
	 * Power supply FRU query, refused like the other FRU queries.
	 */
	@Override
	public NIConfigQueryResult getPSFFRUs(NIESSID essId)  throws NIUnavailableServerException, 
	    NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
		throw new NIUnsupportedException("Unsupported for this ESS Model." );
	}

	public NIConfigQueryResult getStorageEnclosureMidplaneFRUs(NIESSID essId) throws NIUnavailableServerException, 
	    NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
		throw new NIUnsupportedException("Unsupported for this ESS Model." );
	}

	/**
	 * SFP FRU query; essId is ignored.
	 */
	@Override
	public NIConfigQueryResult getSFPFRUs(NIESSID essId) throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException {
		throw new NIUnsupportedException("Unsupported for this ESS Model." );
	}

	/**
	 * Front operator panel FRU query; essId is ignored.
	 */
	@Override 
	public NIConfigQueryResult getFrontOpPanelFRUs(NIESSID essId) throws NIUnavailableServerException, 
	    NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
		throw new NIUnsupportedException("Unsupported for this ESS Model." );
	}

	/**
	 * Rear operator panel FRU query, paired with the front panel query and refused the same way.
	 */
	@Override
	public NIConfigQueryResult getRearOpPanelFRUs(NIESSID essId) throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException {
		throw new NIUnsupportedException("Unsupported for this ESS Model." );
	}

	/**
	 * Modify FRU: the supplied NIFRU is left as it was, and nothing changes on the server.
	 */
	@Override
	public NIConfigResult modifyFRU(NIFRU fru) throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException {
		throw new NIUnsupportedException("Unsupported for this ESS Model." );
	}
	
	/**
	 * Password query per storage server; no value is ever returned, so callers get nothing to
	 * store or display.
	 */
	@Override
	public NIConfigQueryResult getPassword(NIStorageServerID storageServerId) throws NIUnavailableServerException,
			NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
		throw new NIUnsupportedException("Unsupported for this ESS Model." );
	}
    
    /**
     * FRU lookup by ID array; the array's contents and length play no part.
     */
    @Override
    public NIConfigQueryResult getFRUs(NIFRUID[] fruIds) throws NIUnavailableServerException, NIServerException,
        NIUnsupportedException, NIUnauthorizedServerException {
        throw new NIUnsupportedException("Unsupported for this ESS Model." );
    }

	/**
	 * IRC card FRU query; essId is ignored.
	 */
	@Override
	public NIConfigQueryResult getIRCCardFRUs(NIESSID essId)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException {
		throw new NIUnsupportedException("Unsupported for this ESS Model." );
	}

    /**
     * Reset request; no network port is reset, because the body throws before doing anything.
     */
    @Override
    public NIConfigResult resetNetworkPorts(NIESSID essId) throws NIUnavailableServerException, NIServerException,
        NIUnsupportedException, NIUnauthorizedServerException {
        throw new NIUnsupportedException("Unsupported for this ESS Model." );
    }

    /**
     * CEC network port query for one ESS; no port objects are returned.
     */
    @Override
    public NIConfigQueryResult getCECNetworkPorts(NIESSID essId)  throws  NIUnavailableServerException,
        NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
        throw new NIUnsupportedException("Unsupported for this ESS Model." );
    }

    /**
     * Array modify request; no per-port NIConfigResult entries come back, so a caller expecting
     * one result per input port gets none.
     */
    @Override
    public NIConfigResult[] modifyCECNetworkPorts(NICECNetworkPort[] cecNetworkPorts) throws
        NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
        throw new NIUnsupportedException("Unsupported for this ESS Model." );
    }

    /**
     * HMC network address query with no arguments, refused on every call.
     */
    @Override
    public NIHMCNetworkAddressResult[] getHMCNetworkAddress() throws NIUnavailableServerException, NIServerException,
        NIUnsupportedException, NIUnauthorizedServerException {
        throw new NIUnsupportedException("Unsupported for this ESS Model." );
    }

    /**
     * NIIOPort overload of getIOEnclosures; the port argument is not read.
     */
    @Override
    public NIConfigQueryResult getIOEnclosures(NIIOPort intfaceCardFRU) throws NIUnavailableServerException,
        NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
        throw new NIUnsupportedException("Unsupported for this ESS Model." );
    }

    /**
     * Call-home event query for one hardware resource; id is not read.
     */
    @Override
    public NIConfigQueryResult getCallHomeEvents(NIHardwareResourceID id) throws NIUnavailableServerException,
        NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
     // Unsupported in ESS Model Layer.
        throw new NIUnsupportedException("Unsupported for this ESS Model." );
    }

    /**
     * Customer notification event query; no event list is built.
     */
    @Override
    public NIConfigQueryResult getCustomerNotifyEvents(NIHardwareResourceID id) throws NIUnavailableServerException,
        NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
     // Unsupported in ESS Model Layer.
        throw new NIUnsupportedException("Unsupported for this ESS Model." );
    }

    /**
     * Single-argument lookup by hardware resource ID.
     */
    @Override
    public NIConfigQueryResult getHardwareResourceByID(NIHardwareResourceID id) throws NIUnavailableServerException,
        NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
     // Unsupported in ESS Model Layer.
        throw new NIUnsupportedException("Unsupported for this ESS Model." );
    }

    /**
     * The validate flag changes nothing: true and false both lead to the exception.
     */
    @Override
    public NIConfigQueryResult getHardwareResourceByID(NIHardwareResourceID id, boolean validate)
        throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
        NIUnauthorizedServerException {
     // Unsupported in ESS Model Layer.
        throw new NIUnsupportedException("Unsupported for this ESS Model." );
    }

    /**
     * Hardware tree for a storage facility; sfid is not read.
     */
    @Override
    public NIConfigQueryResult getHardwareTree(NIStorageFacilityID sfid) throws NIUnavailableServerException,
        NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
     // Unsupported in ESS Model Layer.
        throw new NIUnsupportedException("Unsupported for this ESS Model." );
    }

    /**
     * Serviceable events for a FRU location; fruLoc is not read.
     */
    @Override
    public NIConfigQueryResult getServiceableEvents(NIHardwareResourceID fruLoc) throws NIUnavailableServerException,
        NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
     // Unsupported in ESS Model Layer.
        throw new NIUnsupportedException("Unsupported for this ESS Model." );
    }

    /**
     * Lookup by event number: sid is not range-checked, so 0 or a negative number raises the same
     * exception as any other value.
     */
    @Override
    public NIConfigQueryResult getServiceableEventByNumber(int sid) throws NIUnavailableServerException,
        NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
     // Unsupported in ESS Model Layer.
        throw new NIUnsupportedException("Unsupported for this ESS Model." );
    }

}
