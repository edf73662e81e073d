package com.ibm.storage.ess.ni.services;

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
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.exception.NIUnauthorizedServerException;
import com.ibm.storage.ess.ni.exception.NIUnavailableServerException;
import com.ibm.storage.ess.ni.exception.NIUnsupportedException;
import com.ibm.storage.ess.ni.identifiers.NIEKMServerID;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NIStorageFacilityID;
import com.ibm.storage.ess.ni.option.NIIPSecCreate;
import com.ibm.storage.ess.ni.option.config.NISFPowerControlMode;
import com.ibm.storage.ess.ni.results.NIHMCDomainResult;
import com.ibm.storage.ess.ni.results.NIResultImpl;

import java.net.InetAddress;
import java.util.Calendar;

/**
 * Interface for domain-level operations on storage plexes, storage facilities, ESS units, HMCs,
 * EKM servers and IPSec, each reached through a typed ID or resource object.
 */
public interface NIDomainService {
	
	 // Constants
     public static final int INVALID_HMC = -1;
     /**
      * The HMC numbers here are the values meant for the int hmcNumber parameters below.
      * INVALID_HMC (-1) is the only constant outside the valid range.
      */
     public static final int HMC1 = 1;
     public static final int HMC2 = 2;
     /**
      * HMC_ALL is 0, which is also MIN_VALID_HMC_ID, so a range check of 0..2 accepts "all HMCs"
      * as well as HMC1 and HMC2.
      */
     public static final int HMC_ALL = 0;
     /**
      * Valid HMC IDs run from 0 to 2 inclusive. Keep these bounds in step with HMC_ALL, HMC1 and
      * HMC2 if any of them change.
      */
     public static final int MIN_VALID_HMC_ID = 0;
     public static final int MAX_VALID_HMC_ID = 2;
     
     // Component IDs
     public static final int COMPONENT_DSGUI = 1;
     /**
      * Component IDs are contiguous from 1 to 4. A new component must raise
      * MAX_VALID_COMPONENT_ID, or range checks against it will reject the new ID.
      */
     public static final int COMPONENT_DSCIM = 2;
     public static final int COMPONENT_ESSNI = 3;
     public static final int COMPONENT_DSWUI = 4;
     /**
      * There is no component 0, so 0 falls below the valid range.
      */
     public static final int MIN_VALID_COMPONENT_ID = 1;
     public static final int MAX_VALID_COMPONENT_ID = 4;

     // Security Modes
     public static final int SECURITY_MODE_COMPLIANCE = 2;
     /**
      * The security mode values do not follow declaration order: LEGACY is 1 and COMPLIANCE is 2.
      */
     public static final int SECURITY_MODE_LEGACY = 1;
     /**
      * SECURITY_MODE_UNKNOWN (0) lies below MIN_VALID_SECURITY_ID. It can describe a mode but
      * fails a 1..2 range check, so it cannot be requested as a mode.
      */
     public static final int SECURITY_MODE_UNKNOWN = 0;
     /**
      * The valid security modes are 1 and 2 inclusive, which match LEGACY and COMPLIANCE.
      */
     public static final int MIN_VALID_SECURITY_ID = 1;
     public static final int MAX_VALID_SECURITY_ID  = 2;

	// Query Resources
	// -----------------------------------------------
	/**
	 * Returns the query result for all Offline Storage Plexes
	 * 
	 * @return <code>NIConfigQueryResult</code> containing the results of the
	 *          query
	 *           
	 * @throws NIUnavailableServerException
	 * 
	 * @throws NIServerException
	 * @throws NIUnauthorizedServerException
	 * @throws NIUnsupportedException
	 * 
	 */
	public NIConfigQueryResult getStoragePlex()
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException,NIUnauthorizedServerException;

	/**
	 * Returns the query result for the specified Online Storage Plex
	 * 
	 * @param storagePlexID
	 *            The handle to the specified Storage Plex
	 * @return NIConfigQueryResult containing the results of the query
	 *          
	 * @throws NIUnavailableServerException
	 * 
	 * @throws NIServerException
	 * @throws NIUnauthorizedServerException
	 * @throws NIUnsupportedException
	 *  
	 */
	public NIConfigQueryResult getStoragePlex(NIESSID storagePlexID)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException,NIUnauthorizedServerException;

	/**
	 * Modifies the specified Storage Plex.
	 * 
	 * @param plex
	 *            The fully populated NIStoragePlex
	 * @return NIConfigResult containing the results of the modification
	 *          
	 * @throws NIUnavailableServerException
	 * 
	 * @throws NIServerException
	 *             with error code <code>EXCEPTION</code> in the case where the
	 *             plex is a normal Systems Plex
	 * @throws NIUnauthorizedServerException
	 * @throws NIUnsupportedException
	 * @see NIEssniConstants#EXCEPTION
	 */
	public NIConfigResult modifyStoragePlex(NIStoragePlex plex)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException,NIUnauthorizedServerException;

	/**
	 * Get all storage facilities
	 * 
	 * @return NIConfigQueryResult containing the results of the query
	 *          
	 * @throws NIUnavailableServerException
	 * 
	 * @throws NIServerException
	 * @throws NIUnauthorizedServerException
	 * @throws NIUnsupportedException
	 *  
	 */
	public NIConfigQueryResult getStorageFacilities()
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException,NIUnauthorizedServerException;

	/**
	 * @param storageFacilityIDs
	 * @return NIConfigQueryResult containing the results of the query
	 *          
	 * @throws NIUnavailableServerException
	 * 
	 * @throws NIServerException
	 * @throws NIUnauthorizedServerException
	 * @throws NIUnsupportedException
	 */
	public NIConfigQueryResult getStorageFacilities(
			NIStorageFacilityID[] storageFacilityIDs)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException,NIUnauthorizedServerException;

	/**
	 * Get Storage Facility
	 * 
	 * @param storageFacilityID
	 * @return NIConfigQueryResult containing the results of the query
	 *          
	 * @throws NIUnavailableServerException
	 * 
	 * @throws NIServerException
	 * @throws NIUnauthorizedServerException
	 * @throws NIUnsupportedException
	 */
	public NIConfigQueryResult getStorageFacility(
			NIStorageFacilityID storageFacilityID)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException,NIUnauthorizedServerException;

	/**
	 * Takes the whole NIStorageFacility rather than an ID, so the caller supplies the facility
	 * state to be applied.
	 */
	public NIConfigResult modifyStorageFacility(NIStorageFacility sf)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException,NIUnauthorizedServerException;

	/**
	 * Manual power on and power off both take the full facility object rather than its ID, unlike
	 * the energy-star and power-mode calls below.
	 */
	public NIConfigResult manualPowerOn(NIStorageFacility sf)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException,NIUnauthorizedServerException;

	public NIConfigResult manualPowerOff(NIStorageFacility sf)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException,NIUnauthorizedServerException;

	/**
	 * Enabling and disabling energy star are separate calls that each take only the facility ID.
	 */
	public NIConfigResult enableEnergyStar(NIStorageFacilityID storageFacilityID)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException,NIUnauthorizedServerException;

	public NIConfigResult disableEnergyStar(NIStorageFacilityID storageFacilityID)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException;

	/**
	 * Asks for the given power control mode on the identified facility. The outcome is reported in
	 * the returned NIConfigResult.
	 */
	public NIConfigResult requestPowerControlMode(
			NIStorageFacilityID storageFacilityID, NISFPowerControlMode newMode)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException,NIUnauthorizedServerException;

	/**
	 * Overload that takes a storage facility. A separate overload takes an NIESSID.
	 */
	public NIConfigResult forceOffline(NIStorageFacility sf)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException,NIUnauthorizedServerException;

	/**
	 * Returns NIESS objects for all the ESS in all SFs
	 * 
	 * @return NIConfigQueryResult
	 *          
	 * @throws NIUnavailableServerException
	 * 
	 * @throws NIServerException
	 * @throws NIUnauthorizedServerException
	 * @throws NIUnsupportedException
	 */
	public NIConfigQueryResult getESSs()
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException,NIUnauthorizedServerException;

	/**
	 * Returns NIESS objects for the specified ESS IDs
	 * 
	 * @param essIDs
	 * @return NIConfigQueryResult
	 *          
	 * @throws NIUnavailableServerException
	 * 
	 * @throws NIServerException
	 * @throws NIUnauthorizedServerException
	 * @throws NIUnsupportedException
	 */
	public NIConfigQueryResult getESSs(NIESSID[] essIDs)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException,NIUnauthorizedServerException;

	/**
	 * Returns NIESS objects for ESS in the specified SF
	 * 
	 * @param storageFacilityID
	 * @return NIConfigQueryResult
	 *          
	 * @throws NIUnavailableServerException
	 * 
	 * @throws NIServerException
	 * @throws NIUnauthorizedServerException
	 * @throws NIUnsupportedException
	 */
	public NIConfigQueryResult getESSs(
			NIStorageFacilityID storageFacilityID)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException;

	/**
	 * Applies the given NIESS to the matching ESS and reports the outcome in the NIConfigResult.
	 */
	public NIConfigResult modifyESS(NIESS essn)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException,NIUnauthorizedServerException;

	/**
	 * Returns NI ESS objects for all the ESS associated with all the SFs in the
	 * Storage Plex
	 * 
	 * @return NIConfigQueryResult
	 *          
	 * @throws NIUnavailableServerException
	 * 
	 * @throws NIServerException
	 * @throws NIUnauthorizedServerException
	 * @throws NIUnsupportedException
	 */
	public NIConfigQueryResult getAllESS()
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException;

	/**
	 * This is to Offline an ESS in which an SF is e-power off
	 * 
	 * @param essID
	 * @return NIConfigResult
	 *          
	 * @throws NIUnavailableServerException
	 * 
	 * @throws NIServerException
	 * @throws NIUnauthorizedServerException
	 * @throws NIUnsupportedException
	 */
	public NIConfigResult forceOffline(NIESSID essID)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException,NIUnauthorizedServerException;

	/**
	 * Reads the clock of the identified ESS. setCalendar below writes it using the same NIESSID.
	 */
	public NICalendarResult getCalendar(NIESSID es)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException,NIUnauthorizedServerException;

	/**
	 * Sets the clock of the identified ESS to the given Calendar value.
	 */
	public NICalendarResult setCalendar(NIESSID es, Calendar time)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException,NIUnauthorizedServerException;

	/**
	 * Returns an NIVersion directly instead of a result wrapper, so failures surface only as the
	 * declared exceptions.
	 */
	public NIVersion getManagementLevel()
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException,NIUnauthorizedServerException;

	/**
	 * Reports harvest progress for a single ESS.
	 */
	public NIHarvestProgressResult getHarvestProgress(NIESSID essIdentifier)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException;

	/**
	 * The remote support VPN calls take an HMC number, using the HMC constants above.
	 */
	public NIVPNResult initiateRemoteSupportVPN(int hmcNumber)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException;

	public NIVPNQueryResult queryRemoteSupportVPN(int hmcNumber)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException;

	public NIVPNResult terminateRemoteSupportVPN(int hmcNumber)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException;

	/**
	 * Declares only NIUnsupportedException, unlike most calls here, which also declare server,
	 * availability and authorization exceptions.
	 */
	public InetAddress[] getHMCsAddress () throws NIUnsupportedException;

	/**
	 * EKM servers support create, modify, delete and query. Delete and the filtered query work by
	 * NIEKMServerID.
	 */
	public NIConfigResult createEkmServer(NIEKMServer ekmServer)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException;

	public NIConfigResult modifyEkmServer(NIEKMServer ekmServer)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException;

	public NIConfigResult deleteEkmServer(NIEKMServerID ekmServerID)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException;

	public NIConfigQueryResult getEkmServers()
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException;

	public NIConfigQueryResult getEkmServers(NIEKMServerID[] ekmServerIDs)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException;
	
	/**
	 * Returns the storage plex user name in its own result type.
	 */
	public NIStoragePlexUserNameResult getStoragePlexName() 
			throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException ;
			
	
	/**
	 * This call and the HMC, IPSec and security-mode calls below declare only NIServerException.
	 */
	public NIHMCAccessResult modifyHMCAccess(
			int hmcNumber, NIHMCAccess access) 
			throws NIServerException;
	
	/**
	 * Returns an array of results for the given HMC number.
	 */
	public NIHMCAccessQueryResult[] getHMCAccesses(
			int hmcNumber) 
			throws NIServerException;
	/**
	 * Both an add rule and a delete rule are passed together with the certificate directory path
	 * and the IPSec entries.
	 */
	public NIIPSecResult[] addIPSecCertificate(
			int hmcNumber,
			String certificatedirpath,
			String addrule,
			String deleterule,
			NIIPSecCreate[] ipSecArray)
			throws NIServerException;
	
	/**
	 * Each string in deleterules is a rule passed through to certificate removal.
	 */
	public NIIPSecResult[] removeIPSecCertificates(
			int hmcNumber,
			String[] deleterules)
			throws NIServerException;
	
	public NIIPSecCertQueryResult[] getIPSecCertificates(
			int hmcNumber)
			throws NIServerException;
	
	/**
	 * Uses the same add-rule and delete-rule pair as addIPSecCertificate, but without a
	 * certificate directory.
	 */
	public NIIPSecResult[] createIPSecConnections(
			int hmcNumber,
			String addrule,
			String deleterule,
			NIIPSecCreate[] ipSecArray)
			throws NIServerException;
	
	public NIIPSecResult[] deleteIPSecConnections(
			int hmcNumber,
			String[] deleterules)
			throws NIServerException;
	
	public NIIPSecResult[] startIPSecDaemon(int hmcNumber) 
			throws NIServerException;
	
	public NIIPSecResult[] stopIPSecDaemon(int hmcNumber) 
			throws NIServerException;
	
	/**
	 * Activation and deactivation take NIIPSecConnection objects, whereas creation takes
	 * NIIPSecCreate entries.
	 */
	public NIIPSecResult[] activateIPSecConnections(
			int hmcNumber,
			NIIPSecConnection[] ipsecConnections) 
			throws NIServerException;
	
	public NIIPSecResult[] deactivateIPSecConnections(
			int hmcNumber,
			NIIPSecConnection[] ipsecConnections) 
			throws NIServerException;
	
	public NIIPSecConnQueryResult[] getIPSecConnections
	(int hmcNumber) 
			throws NIServerException;
	
	/**
	 * The mode argument is one of the SECURITY_MODE constants, with 1..2 as the valid range.
	 */
	public NIConfigResult modifySecurityMode(int hmcNumber, int mode)
			throws NIServerException;
	
/**
 * Declares no checked exceptions, so any failure has to be reported through the returned
 * NIConfigResult. The meaning of the command and intargs values is defined by the implementation.
 */
public NIConfigResult handlePeerHMCRequest(String command, int[] intargs);
	
	/**
	 * Enabling and disabling port 1750 are separate calls, each returning an array of domain
	 * results for the HMC number.
	 */
	public NIHMCDomainResult[] enablePort1750(
			int hmcNumber) 
			throws NIServerException;
	
	public NIHMCDomainResult[] disablePort1750(
			int hmcNumber) 
			throws NIServerException;
	
	
	
	/**
	 * Returns an array of security mode results for the given HMC number.
	 */
	public NIQuerySecurityModeResult[] querySecurityMode(
			int hmcNumber) 
			throws NIServerException;
	
	/**
	 * Like getManagementLevel, returns an NIVersion directly.
	 */
	public NIVersion getDSCLILevel() throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException;
	
	/**
	 * Takes no arguments and returns one result array covering ESS agent status.
	 */
	public NIQueryEssAgentStatusResult[] queryEssAgentStatus()
			throws NIServerException;
	
	/**
	 * Returns an array of results for a single EKM server ID.
	 */
	public NIConfigResult[] testEkmAccessable(NIEKMServerID ekmServerID)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException;
	
	/**
	 * Gets the HMC login informational message
	 * 
	 * @return NIConfigQueryResult containing the login message
	 * @throws NIUnavailableServerException
	 * @throws NIServerException
	 * @throws NIUnsupportedException
	 * @throws NIUnauthorizedServerException
	 */
	public NIConfigQueryResult getLoginMessage()
		throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException;

	/**
	 * Sets the HMC login informational message
	 * @param preference
	 * @return NIConfigResult containing the results of the modification
	 * @throws NIUnavailableServerException
	 * @throws NIServerException
	 * @throws NIUnsupportedException
	 * @throws NIUnauthorizedServerException
	 */
	public NIConfigResult setLoginMessage(NILoginPreference preference)
		throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException;
	
	/**
	 * Returns the concrete NIResultImpl type instead of an interface result. Takes a raw IP
	 * address string and a port number.
	 */
	public NIResultImpl isServerAvailable(String ipaddr, int port) throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException;
}
