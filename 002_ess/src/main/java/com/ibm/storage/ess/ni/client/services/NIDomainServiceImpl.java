/*
 * Serves domain-level requests for one storage model, with a NICommunicationClient given at
 * construction as the only link to the server. getAllESS is the only method that uses that client:
 * it sends an NIESSDomainQuery and turns the returned NIESSID array into a successful
 * NIConfigQueryResultImpl, or maps server failures to exceptions or to failed results.
 * handlePeerHMCRequest, enablePort1750, disablePort1750 and querySecurityMode return null. Every
 * other method throws NIUnsupportedException at once, without contacting the server. Nothing
 * changes after construction, so the only call-order need is a non-null client before getAllESS
 * runs.
 */
package com.ibm.storage.ess.ni.client.services;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.resource.NIEKMServer;
import com.ibm.storage.ess.ni.application.resource.NIESS;
import com.ibm.storage.ess.ni.application.resource.NIHMCAccess;
import com.ibm.storage.ess.ni.application.resource.NIIPSecConnection;
import com.ibm.storage.ess.ni.application.resource.NILoginPreference;
import com.ibm.storage.ess.ni.application.resource.NIStorageFacility;
import com.ibm.storage.ess.ni.application.resource.NIStoragePlex;
import com.ibm.storage.ess.ni.application.resource.NIVersion;
import com.ibm.storage.ess.ni.application.results.NICalendarResult;
import com.ibm.storage.ess.ni.application.results.NIConfigQueryResult;
import com.ibm.storage.ess.ni.application.results.NIConfigResult;
import com.ibm.storage.ess.ni.application.results.NIHMCAccessQueryResult;
import com.ibm.storage.ess.ni.application.results.NIHMCAccessResult;
import com.ibm.storage.ess.ni.application.results.NIHarvestProgressResult;
import com.ibm.storage.ess.ni.application.results.NIIPSecCertQueryResult;
import com.ibm.storage.ess.ni.application.results.NIIPSecConnQueryResult;
import com.ibm.storage.ess.ni.application.results.NIIPSecResult;
import com.ibm.storage.ess.ni.application.results.NIQueryEssAgentStatusResult;
import com.ibm.storage.ess.ni.application.results.NIQuerySecurityModeResult;
import com.ibm.storage.ess.ni.application.results.NIStoragePlexUserNameResult;
import com.ibm.storage.ess.ni.application.results.NIVPNQueryResult;
import com.ibm.storage.ess.ni.application.results.NIVPNResult;
import com.ibm.storage.ess.ni.command.query.NIESSDomainQuery;
import com.ibm.storage.ess.ni.communication.NICommunicationNotSupportedException;
import com.ibm.storage.ess.ni.communication.client.NICommunicationClient;
import com.ibm.storage.ess.ni.exception.NICopyServicesServerException;
import com.ibm.storage.ess.ni.exception.NIParameterInvalidServerException;
import com.ibm.storage.ess.ni.exception.NIResourceNotFoundServerException;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.exception.NIUnauthorizedAccessException;
import com.ibm.storage.ess.ni.exception.NIUnauthorizedServerException;
import com.ibm.storage.ess.ni.exception.NIUnavailableServerException;
import com.ibm.storage.ess.ni.exception.NIUnsupportedException;
import com.ibm.storage.ess.ni.identifiers.NIEKMServerID;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NIStorageFacilityID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.option.NIIPSecCreate;
import com.ibm.storage.ess.ni.option.config.NISFPowerControlMode;
import com.ibm.storage.ess.ni.results.NIConfigQueryResultImpl;
import com.ibm.storage.ess.ni.results.NIHMCDomainResult;
import com.ibm.storage.ess.ni.results.NIResultImpl;
import com.ibm.storage.ess.ni.services.NIDomainService;

import java.net.InetAddress;
import java.util.Calendar;
import java.util.Vector;

/**
 * Callers of any method except getAllESS and the four null-returning ones must expect
 * NIUnsupportedException. The storage plex, facility and ESS methods use the message "Unsupported
 * for this ESS Model." and the later methods use "Not supported by this version of ESS".
 */
public class NIDomainServiceImpl implements NIDomainService {

    /**
     * Channel that getAllESS uses to send its query. It is set once by the constructor and never
     * reassigned; if it is null, getAllESS fails with NullPointerException at the send.
     */
    private NICommunicationClient transport = null;    
    
    private static final Logger logger = NILoggerFactory.getLogger(NIDomainServiceImpl.class);    

    /**
     * Stores the client reference exactly as given, with no null check, and every later getAllESS
     * call on this instance goes through that same client.
     */
    public NIDomainServiceImpl(NICommunicationClient transport) {
        super();
        this.transport = transport;
    }    
    
    /**
     * This method and the other storage plex, facility and ESS methods down to
     * getStoragePlex(NIESSID) fail before touching transport, so they behave the same whether or
     * not the connection is up.
     */
    @Override
    public NIConfigQueryResult getStoragePlex()
            throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException {
    	throw new NIUnsupportedException("Unsupported for this ESS Model.");
    }

    @Override
    public NIConfigResult modifyStoragePlex(NIStoragePlex plex)
            throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException {
    	throw new NIUnsupportedException("Unsupported for this ESS Model.");
    }

    @Override
    public NIConfigQueryResult getStorageFacilities() throws NIUnavailableServerException,
            NIServerException, NIUnsupportedException,
            NIUnauthorizedServerException {
    	throw new NIUnsupportedException("Unsupported for this ESS Model.");
    }

    /**
     * The ids array is never read, so a null or empty array gets the same NIUnsupportedException
     * as a populated one.
     */
    @Override
    public NIConfigQueryResult getStorageFacilities(NIStorageFacilityID[] ids)
            throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException {
    	throw new NIUnsupportedException("Unsupported for this ESS Model.");
    }

    @Override
    public NIConfigResult modifyStorageFacility(NIStorageFacility facility)
            throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException {
    	throw new NIUnsupportedException("Unsupported for this ESS Model.");
    }

    /**
     * manualPowerOn and manualPowerOff send nothing to the server and ignore the facility
     * argument.
     */
    @Override
    public NIConfigResult manualPowerOn(NIStorageFacility facility)
            throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException {
    	throw new NIUnsupportedException("Unsupported for this ESS Model.");
    }

    @Override
    public NIConfigResult manualPowerOff(NIStorageFacility facility)
            throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException {
    	throw new NIUnsupportedException("Unsupported for this ESS Model.");
    }

    /**
     * Behaves like its neighbours, but its message text lacks the trailing period the rest of this
     * group uses.
     */
    @Override
	public NIConfigResult requestPowerControlMode(NIStorageFacilityID id, NISFPowerControlMode mode)
			throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
			NIUnauthorizedServerException {
		throw new NIUnsupportedException("Unsupported for this ESS Model");
	}

    /**
     * One of two forceOffline overloads, this one taking a whole facility; the NIESSID overload
     * further down throws the same way.
     */
    @Override
    public NIConfigResult forceOffline(NIStorageFacility facility)
            throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException {
    	throw new NIUnsupportedException("Unsupported for this ESS Model.");
    }

    /**
     * All three getESSs overloads throw, so in this class the list of ESS identifiers is reachable
     * only through getAllESS.
     */
    @Override
    public NIConfigQueryResult getESSs() throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException {
    	throw new NIUnsupportedException("Unsupported for this ESS Model.");
    }

    @Override
    public NIConfigQueryResult getESSs(NIESSID[] niessids) throws NIUnavailableServerException,
            NIServerException, NIUnsupportedException,
            NIUnauthorizedServerException {
    	throw new NIUnsupportedException("Unsupported for this ESS Model.");
    }

    @Override
    public NIConfigQueryResult getESSs(NIStorageFacilityID id)
            throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException {
    	throw new NIUnsupportedException("Unsupported for this ESS Model.");
    }

    @Override
    public NIConfigResult modifyESS(NIESS niess)
            throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException {
    	throw new NIUnsupportedException("Unsupported for this ESS Model.");
    }

    @Override
    public NIConfigResult forceOffline(NIESSID niessid)
            throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException {
    	throw new NIUnsupportedException("Unsupported for this ESS Model.");
    }

    @Override
    public NIConfigQueryResult getStorageFacility(NIStorageFacilityID id)
            throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException {
    	throw new NIUnsupportedException("Unsupported for this ESS Model.");
    }

    @Override
    public NIConfigQueryResult getStoragePlex(NIESSID niessid)
            throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException {
    	throw new NIUnsupportedException("Unsupported for this ESS Model.");
    }

    /**
     * Makes one round trip: it sends a fresh NIESSDomainQuery through transport and expects the
     * reply to be the same query type, now carrying the ESS identifiers. Authorization and
     * unsupported-communication failures become exceptions; invalid-parameter, copy-services and
     * resource-not-found errors become failed results, each with its own negative code. Any
     * exception not caught here reaches the caller unchanged.
     */
    @Override
    public NIConfigQueryResult getAllESS() throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException {
        // Every catch branch below leaves the method, so the code after the try only ever reads
        // queryResult as the reply returned by send.
        NIESSDomainQuery query = null;
        NIESSDomainQuery queryResult = null;
        
        // A new query object is built on each call, so no request state carries over from an
        // earlier call.
        query = new NIESSDomainQuery();
        
        try {            
            // The reply must be an NIESSDomainQuery, or this line fails with ClassCastException; a
            // null reply makes getResults below fail with NullPointerException.
            queryResult = (NIESSDomainQuery) transport.send(query);
        } catch (NIUnauthorizedAccessException exc) {
            throw new NIUnauthorizedServerException(2);
        } catch (NICommunicationNotSupportedException exc) {
            throw new NIUnsupportedException();
        } catch (NIParameterInvalidServerException exc) {
        	return new NIConfigQueryResultImpl(null, false, -1099694077L);
        } catch (NICopyServicesServerException exc) {
        	return new NIConfigQueryResultImpl(null, false, -1099694076L);
        } catch (NIResourceNotFoundServerException exc) {
        	return new NIConfigQueryResultImpl(null, false, -1099694075L);
        } 
        
        // A null array is handled like an empty one: the method still returns a success with an
        // empty vector.
        NIESSID[] result = queryResult.getResults();
        Vector resultVector = new Vector();
        if (result != null) {
        	// Presizing avoids repeated growth during the copy. For example, with 25 identifiers
        	// the capacity goes from the default 10 straight to 25, instead of growing from 10 to
        	// 20 to 40 while adding.
        	resultVector.ensureCapacity(result.length);
        	
        	// Copies element by element in the reply's order, keeping any duplicate or null
        	// entries as they arrived.
        	for (int i = 0; i < result.length; i++) {
        		resultVector.add(result[i]);
        	}
        }
        
        // Success is marked by true and code 0, the counterpart of the false flag and negative
        // codes returned for server errors above.
        return new NIConfigQueryResultImpl(resultVector, true, 0L);
    }

    
    /**
     * Reading and setting the calendar both fail before niessid or calendar is looked at, so null
     * arguments do not change the outcome.
     */
    @Override
	public NICalendarResult getCalendar(NIESSID niessid) throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException {
		throw new NIUnsupportedException("Not supported by this version of ESS");
	}

    @Override
	public NICalendarResult setCalendar(NIESSID niessid, Calendar calendar)
			throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
			NIUnauthorizedServerException {
		throw new NIUnsupportedException("Not supported by this version of ESS");
	}

    /**
     * getManagementLevel, and getDSCLILevel further down, throw instead of returning an NIVersion,
     * so this class gives no level information.
     */
    @Override
	public NIVersion getManagementLevel() throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException {
		throw new NIUnsupportedException("Not supported by this version of ESS");
	}

    @Override
	public NIHarvestProgressResult getHarvestProgress(NIESSID niessid) throws NIUnavailableServerException,
			NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
		throw new NIUnsupportedException("Not supported by this version of ESS");
	}

	/**
	 * All three remote support VPN calls ignore the index and throw; this class keeps no VPN state
	 * to start, query or end.
	 */
	@Override
	public NIVPNResult initiateRemoteSupportVPN(int index) throws
			NIUnavailableServerException, NIServerException, NIUnsupportedException,
			NIUnauthorizedServerException {
		throw new NIUnsupportedException("Not supported by this version of ESS");
	}

	@Override
	public NIVPNQueryResult queryRemoteSupportVPN(int index) throws NIUnavailableServerException,
			NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
		throw new NIUnsupportedException("Not supported by this version of ESS");
	}

	@Override
	public NIVPNResult terminateRemoteSupportVPN(int index) throws
			NIUnavailableServerException, NIServerException, NIUnsupportedException,
			NIUnauthorizedServerException {
		throw new NIUnsupportedException("Not supported by this version of ESS");
	}

	/**
	 * Declares only NIUnsupportedException, which is therefore the single exception a caller must
	 * handle here.
	 */
	@Override
	public InetAddress[] getHMCsAddress() throws NIUnsupportedException {
		throw new NIUnsupportedException("Not supported by this version of ESS");
	}

	@Override
	public NIStoragePlexUserNameResult getStoragePlexName() throws NIUnavailableServerException,
			NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
		throw new NIUnsupportedException("Not supported by this version of ESS");
	}

	/**
	 * Enabling and disabling Energy Star both throw without sending anything for the given
	 * facility id.
	 */
	@Override
	public NIConfigResult disableEnergyStar(NIStorageFacilityID id) throws NIUnavailableServerException,
			NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
		throw new NIUnsupportedException("Not supported by this version of ESS");
	}

	@Override
	public NIConfigResult enableEnergyStar(NIStorageFacilityID id) throws NIUnavailableServerException,
			NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
		throw new NIUnsupportedException("Not supported by this version of ESS");
	}

	/**
	 * The create, modify and delete EKM calls and both getEkmServers overloads reject every
	 * argument, including null, in the same way.
	 */
	@Override
	public NIConfigResult createEkmServer(NIEKMServer server) throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException {
		throw new NIUnsupportedException("Not supported by this version of ESS");
	}

	@Override
	public NIConfigResult modifyEkmServer(NIEKMServer server) throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException {
		throw new NIUnsupportedException("Not supported by this version of ESS");
	}

	@Override
	public NIConfigResult deleteEkmServer(NIEKMServerID id) throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException {
		throw new NIUnsupportedException("Not supported by this version of ESS");
	}

	@Override
	public NIConfigQueryResult getEkmServers() throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException {
		throw new NIUnsupportedException("Not supported by this version of ESS");
	}

	@Override
	public NIConfigQueryResult getEkmServers(NIEKMServerID[] ids) throws NIUnavailableServerException,
			NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
		throw new NIUnsupportedException("Not supported by this version of ESS");
	}

	/**
	 * Declares only NIServerException yet throws NIUnsupportedException. That compiles only
	 * because NIUnsupportedException is a subtype of NIServerException or is unchecked, and the
	 * same holds for the HMC access, IPSec, security mode and agent status methods below.
	 */
	@Override
	public NIHMCAccessQueryResult[] getHMCAccesses(int hmcId) throws NIServerException {
		throw new NIUnsupportedException("Not supported by this version of ESS");
	}

	@Override
	public NIHMCAccessResult modifyHMCAccess(int hmcId, NIHMCAccess access) throws NIServerException {
		throw new NIUnsupportedException("Not supported by this version of ESS");
	}

	/**
	 * None of the certificate arguments is read, so pathName names no file that is opened or
	 * checked.
	 */
	@Override
	public NIIPSecResult[] addIPSecCertificate(int hmcId, String certId, String label, String pathName, NIIPSecCreate[] ipsecCreateArgument) 
	throws NIServerException {
		throw new NIUnsupportedException("Not supported by this version of ESS");
	}

	@Override
	public NIIPSecResult[] removeIPSecCertificates(int hmcId, String[] certId) throws NIServerException {
		throw new NIUnsupportedException("Not supported by this version of ESS");
	}

	@Override
	public NIIPSecCertQueryResult[] getIPSecCertificates(int hmcId) throws NIServerException {
		throw new NIUnsupportedException("Not supported by this version of ESS");
	}

	/**
	 * The IPSec connection and daemon calls from here through stopIPSecDaemon never use hmcId or
	 * their other arguments, and each throws at once.
	 */
	@Override
	public NIIPSecResult[] createIPSecConnections(int hmcId, String ipsecId, 
			String assignedKey_Alias, NIIPSecCreate[] ipsecCreateArgument) throws NIServerException {
		throw new NIUnsupportedException("Not supported by this version of ESS");
	}

	@Override
	public NIIPSecResult[] deleteIPSecConnections(int hmcId, String[] connectionIds) throws NIServerException {
		throw new NIUnsupportedException("Not supported by this version of ESS");
	}

	@Override
	public NIIPSecConnQueryResult[] getIPSecConnections(int hmcId) throws NIServerException {
		throw new NIUnsupportedException("Not supported by this version of ESS");
	}

	@Override
	public NIIPSecResult[] activateIPSecConnections(int hmcId, NIIPSecConnection[] ipsecConnectionArguments) 
	throws NIServerException {
		throw new NIUnsupportedException("Not supported by this version of ESS");
	}

	@Override
	public NIIPSecResult[] deactivateIPSecConnections(int hmcId, NIIPSecConnection[] ipsecConnectionArguments) 
	throws NIServerException {
		throw new NIUnsupportedException("Not supported by this version of ESS");
	}

	@Override
	public NIIPSecResult[] startIPSecDaemon(int hmcId) throws NIServerException {
		throw new NIUnsupportedException("Not supported by this version of ESS");
	}

	@Override
	public NIIPSecResult[] stopIPSecDaemon(int hmcId) throws NIServerException {
		throw new NIUnsupportedException("Not supported by this version of ESS");
	}

    /**
     * Changing the security mode throws, while querySecurityMode returns null. A caller using both
     * needs an exception path for one and a null check for the other.
     */
    @Override
	public NIConfigResult modifySecurityMode(int hmcId, int securityMode) throws NIServerException {
		throw new NIUnsupportedException("Not supported by this version of ESS");
	}

	/**
	 * Returns null without throwing and declares no exceptions; peerHmc and values are not read,
	 * so the caller must null-check the result.
	 */
	@Override
	public NIConfigResult handlePeerHMCRequest(String peerHmc, int[] values) {
		return null;
	}
	
    /**
     * Enabling and disabling port 1750 both return null rather than an array, even an empty one,
     * and hmcId is ignored.
     */
    @Override
    public NIHMCDomainResult[] enablePort1750(int hmcId) throws NIServerException {
	return null;
    }
	
    @Override
    public NIHMCDomainResult[] disablePort1750(int hmcId) throws NIServerException {
	return null;
    }

	/**
	 * Returns null, not an empty array, so looping over the result directly raises
	 * NullPointerException.
	 */
	@Override
	public NIQuerySecurityModeResult[] querySecurityMode(int hmcId) throws NIServerException {
		return null;
	}

	@Override
	public NIVersion getDSCLILevel() throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException {
		throw new NIUnsupportedException("Not supported by this version of ESS");
	}   

	/**
	 * Throws even though its throws clause names only NIServerException; the subtype rule noted at
	 * getHMCAccesses applies here too.
	 */
	@Override
	public NIQueryEssAgentStatusResult[] queryEssAgentStatus() throws NIServerException {
		throw new NIUnsupportedException("Not supported by this version of ESS");
	}

	/**
	 * Tests no EKM server: eid is not read and no connection is attempted.
	 */
	@Override
    public NIConfigResult[] testEkmAccessable(NIEKMServerID eid) throws NIUnavailableServerException,
			NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
		throw new NIUnsupportedException("Not supported by this version of ESS");
	}

	/**
	 * Setting and getting the login message both throw, so no preference is stored or returned.
	 */
	@Override
	public NIConfigResult setLoginMessage(NILoginPreference preference) throws NIUnavailableServerException,
			NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
		throw new NIUnsupportedException("Not supported by this version of ESS");
	}

	@Override
	public NIConfigQueryResult getLoginMessage() throws NIUnavailableServerException,
			NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
		throw new NIUnsupportedException("Not supported by this version of ESS");
	}
	
    /**
     * Opens no connection to host and port. The caller gets NIUnsupportedException instead of an
     * NIResultImpl describing availability.
     */
    @Override
    public NIResultImpl isServerAvailable(String host, int port) throws NIUnavailableServerException, NIServerException,
        NIUnsupportedException, NIUnauthorizedServerException {
        
        throw new NIUnsupportedException("Not supported by this version of ESS");
    }
}
