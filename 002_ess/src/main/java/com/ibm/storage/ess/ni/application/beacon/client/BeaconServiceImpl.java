/*
 * Adapts the public tiering interface to a service session held in an NIServices object. Each
 * tiering operation takes the same path: confirm the session is alive, turn the caller's serial
 * number and string IDs into typed identifiers through BeaconUtils, make one call on the session's
 * beacon service, and wrap each returned record in a public result object. getESSs follows the
 * same pattern but queries the domain service and needs no IDs. Server failures are logged and
 * rethrown as BeaconServerException, so callers only see BeaconException types. The session is the
 * only state; it is set once at construction and ended by disconnect.
 */
package com.ibm.storage.ess.ni.application.beacon.client;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.NIServices;
import com.ibm.storage.ess.ni.application.beacon.exception.BeaconException;
import com.ibm.storage.ess.ni.application.beacon.exception.BeaconServerException;
import com.ibm.storage.ess.ni.application.beacon.result.BeaconConfigResult;
import com.ibm.storage.ess.ni.application.beacon.result.BeaconExtentDistQueryResult;
import com.ibm.storage.ess.ni.application.beacon.result.BeaconResult;
import com.ibm.storage.ess.ni.application.beacon.result.BeaconStatusQueryResult;
import com.ibm.storage.ess.ni.application.beacon.result.BeaconTierConfigurationQueryResult;
import com.ibm.storage.ess.ni.application.beacon.result.BeaconTierDefinitionQueryResult;
import com.ibm.storage.ess.ni.application.beacon.result.impl.BeaconConfigResultImpl;
import com.ibm.storage.ess.ni.application.beacon.result.impl.BeaconExtentDistQueryResultImpl;
import com.ibm.storage.ess.ni.application.beacon.result.impl.BeaconQueryResultImpl;
import com.ibm.storage.ess.ni.application.beacon.result.impl.BeaconStatusQueryResultImpl;
import com.ibm.storage.ess.ni.application.beacon.result.impl.BeaconTierConfigQueryResultImpl;
import com.ibm.storage.ess.ni.application.beacon.result.impl.BeaconTierDefinitionQueryResultImpl;
import com.ibm.storage.ess.ni.application.resource.NIESS;
import com.ibm.storage.ess.ni.application.results.NIConfigQueryResult;
import com.ibm.storage.ess.ni.application.results.beacon.NIBeaconConfigResult;
import com.ibm.storage.ess.ni.application.results.beacon.NIBeaconExtentDistQueryResult;
import com.ibm.storage.ess.ni.application.results.beacon.NIBeaconStatusQueryResult;
import com.ibm.storage.ess.ni.application.results.beacon.NIBeaconTierConfigQueryResult;
import com.ibm.storage.ess.ni.application.results.beacon.NIBeaconTierDefinitionQueryResult;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NIExtentPoolID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.option.beacon.NIBeaconOption;
import com.ibm.storage.ess.ni.option.beacon.NIBeaconTargetTier;

/**
 * The constructor is package-private, so callers outside this package obtain instances from
 * BeaconServiceManager.connect, which connects the session before constructing this object.
 */
public class BeaconServiceImpl implements BeaconService{

	/**
	 * Shared by all instances; records server exceptions before they are rewrapped and reports a
	 * dead session.
	 */
	private static final Logger logger = 
			NILoggerFactory.getLogger(BeaconServiceImpl.class);

	/**
	 * The session used for every call; it is checked before each operation and closed by
	 * disconnect.
	 */
	private NIServices niServices;


	/**
	 * Package-private accessor for the session, not exposed through the public interface.
	 */
	NIServices getNIServices(){
		return niServices;
	}
	/**
	 * basically set up variables.
	 * @param niServices
	 */
	BeaconServiceImpl(NIServices niServices){
		this.niServices = niServices;
	}
	
    public BeaconConfigResult[] assignVolumes(String essID, String[] volumeIDs, int tier, int order) throws BeaconException{
    	// Runs before any argument conversion, so a closed session is reported even when the IDs
    	// are also malformed.
    	checkConnection();
    	// Every ID is validated before the server is contacted; the first bad ID aborts the call
    	// with BeaconFormatException, so no partial request is sent.
    	NIVolumeID[] inputVolIDs = BeaconUtils.convertToVolumeIDs(essID, volumeIDs);
    	// Tier is converted before order, so an invalid tier is reported first; for example tier 4
    	// and order 1 give the near-line tier and the order-by-first-access option, while tier 2
    	// fails.
    	NIBeaconOption[] options = 
    			new NIBeaconOption[] {BeaconUtils.getTierOption(tier), BeaconUtils.getAssignOrderOption(order)};
    	NIBeaconConfigResult[] fromResult;
		try {
			// One request carries all volumes; NIServerException is the only checked failure
			// translated here, after it is logged.
			fromResult = niServices.getBeaconService().assignVolumes(inputVolIDs, options);
		} catch (NIServerException e) {
			logger.throwable(e);
			throw new BeaconServerException(e);
		}
		// The array is sized from what the server returned, not from the input count, and keeps
		// the server's order; each element wraps one server record.
		BeaconConfigResult[] result = new  BeaconConfigResult[fromResult.length]; 
		for(int i = 0;i < fromResult.length; i++){
    		result[i] = new BeaconConfigResultImpl(fromResult[i]);
    	}
    	return result;
    }
    
    public BeaconConfigResult[] assignExtents(String essID, String volumeID, int[] extents, int tier) throws BeaconException{
    	checkConnection();
    	// Only the volume ID is validated; the extent numbers are passed to the server as given.
    	NIVolumeID inputVolID = BeaconUtils.convertToVolumeID(essID, volumeID);
    	// Extents get only a tier option; no assignment order is sent for them.
    	NIBeaconOption[] options =  new NIBeaconOption[] {BeaconUtils.getTierOption(tier)};
    	NIBeaconConfigResult[] fromResult;
		try {
			fromResult = niServices.getBeaconService().assignExtents(inputVolID, extents, options);
		} catch (NIServerException e) {
			logger.throwable(e);
			throw new BeaconServerException(e);
		}
		BeaconConfigResult[] result = new  BeaconConfigResult[fromResult.length]; 
		for(int i = 0;i < fromResult.length; i++){
    		result[i] = new BeaconConfigResultImpl(fromResult[i]);
    	}
    	return result;
    }
  
    public BeaconConfigResult[] unassignVolumes(String essID, String[] volumeIDs) throws BeaconException{
    	checkConnection();
    	// Unassigning needs no options, only the converted volume IDs.
    	NIVolumeID[] inputVolIDs = BeaconUtils.convertToVolumeIDs(essID, volumeIDs);
    	NIBeaconConfigResult[] fromResult;
		try {
			fromResult = niServices.getBeaconService().unassignVolumes(inputVolIDs);
		} catch (NIServerException e) {
			logger.throwable(e);
			throw new BeaconServerException(e);
		}
		BeaconConfigResult[] result = new  BeaconConfigResult[fromResult.length]; 
		for(int i = 0;i < fromResult.length; i++){
    		result[i] = new BeaconConfigResultImpl(fromResult[i]);
    	}
		return result;
    }
    
    public BeaconConfigResult[] unassignExtents(String essID, String volumeID, int[] extents) throws BeaconException{
    	checkConnection();
    	NIVolumeID inputVolID = BeaconUtils.convertToVolumeID(essID, volumeID);
    	NIBeaconConfigResult[] fromResult;
		try {
			fromResult = niServices.getBeaconService().unassignExtents(inputVolID, extents);
		} catch (NIServerException e) {
			logger.throwable(e);
			throw new BeaconServerException(e);
		}
		BeaconConfigResult[] result = new  BeaconConfigResult[fromResult.length]; 
		for(int i = 0;i < fromResult.length; i++){
    		result[i] = new BeaconConfigResultImpl(fromResult[i]);
    	}
		return result;
    }
    
    public BeaconStatusQueryResult[] queryVolumeAssignStatus(String essID, String[] volumeIDs) throws BeaconException{
    	checkConnection();
    	NIVolumeID[] inputVolIDs = BeaconUtils.convertToVolumeIDs(essID, volumeIDs);
    	NIBeaconStatusQueryResult[] fromResult;
		try {
			fromResult = niServices.getBeaconService().queryVolumeAssignStatus(inputVolIDs);
		} catch (NIServerException e) {
			logger.throwable(e);
			throw new BeaconServerException(e);
		}
		BeaconStatusQueryResult[] result = new  BeaconStatusQueryResult[fromResult.length]; 
		for(int i = 0;i < fromResult.length; i++){
    		result[i] = new BeaconStatusQueryResultImpl(fromResult[i]);
    	}
		return result;
    }
    
    public BeaconStatusQueryResult[] queryExtentAssignStatus(String essID, String volumeID, int[] extents) throws BeaconException{
    	checkConnection();
    	NIVolumeID inputVolID = BeaconUtils.convertToVolumeID(essID, volumeID);
    	NIBeaconStatusQueryResult[] fromResult;
		try {
			fromResult = niServices.getBeaconService().queryExtentAssignStatus(inputVolID, extents);
		} catch (NIServerException e) {
			logger.throwable(e);
			throw new BeaconServerException(e);
		}
		BeaconStatusQueryResult[] result = new  BeaconStatusQueryResult[fromResult.length]; 
		for(int i = 0;i < fromResult.length; i++){
    		result[i] = new BeaconStatusQueryResultImpl(fromResult[i]);
    	}
		return result;
    }

    public BeaconTierDefinitionQueryResult[] queryTierDefinitionInPools(String essID, String[] extentPoolIDs) throws BeaconException{
    	checkConnection();
    	// Each pool ID must be P followed by a number, for example "P3"; see
    	// BeaconUtils.convertToExtpoolID.
    	NIExtentPoolID[] inputIDs = BeaconUtils.convertToExtpoolIDs(essID, extentPoolIDs);
    	NIBeaconTierDefinitionQueryResult[] fromResult;
		try {
			fromResult = niServices.getBeaconService().queryTierDefinition(inputIDs);
		} catch (NIServerException e) {
			logger.throwable(e);
			throw new BeaconServerException(e);
		}
		BeaconTierDefinitionQueryResult[] result = new  BeaconTierDefinitionQueryResult[fromResult.length]; 
		for(int i = 0;i < fromResult.length; i++){
    		result[i] = new BeaconTierDefinitionQueryResultImpl(fromResult[i]);
    	}
		return result;
    }
    
    
    public BeaconTierConfigurationQueryResult[] queryTierConfiguartion(String essID, String extentPoolID, int[] tiers) throws BeaconException{
    	checkConnection();
    	NIExtentPoolID inputID = BeaconUtils.convertToExtpoolID(essID, extentPoolID);
    	// Each requested tier goes through the same 0, 1 or 4 mapping as assignVolumes; an empty
    	// array gives an empty option array and still reaches the server.
    	NIBeaconTargetTier[] inputTiers = BeaconUtils.getTierOptions(tiers);
    	NIBeaconTierConfigQueryResult[] fromResult;
		try {
			fromResult = niServices.getBeaconService().queryTierConfiguartion(inputID, inputTiers);
		} catch (NIServerException e) {
			logger.throwable(e);
			throw new BeaconServerException(e);
		}
		BeaconTierConfigurationQueryResult[] result = new  BeaconTierConfigurationQueryResult[fromResult.length]; 
		for(int i = 0;i < fromResult.length; i++){
    		result[i] = new BeaconTierConfigQueryResultImpl(fromResult[i]);
    	}
		return result;
    }
    
    public BeaconExtentDistQueryResult[] queryExtentDistribution(String essID, String[] volumeIDs) throws BeaconException{
    	checkConnection();
    	NIVolumeID[] inputVolIDs = BeaconUtils.convertToVolumeIDs(essID, volumeIDs);
    	NIBeaconExtentDistQueryResult[] fromResult;
		try {
			fromResult = niServices.getBeaconService().queryExtentDistribution(inputVolIDs);
		} catch (NIServerException e) {
			logger.throwable(e);
			throw new BeaconServerException(e);
		}
		BeaconExtentDistQueryResult[] result = new  BeaconExtentDistQueryResult[fromResult.length]; 
		for(int i = 0;i < fromResult.length; i++){
    		result[i] = new BeaconExtentDistQueryResultImpl(fromResult[i]);
    	}
		return result;
    }
    
    public BeaconConfigResult[] resetAssignStatus(String essID, String[] userScope) throws BeaconException{
    	checkConnection();
    	// userScope holds extent pool IDs, converted the same way as in
    	// queryTierDefinitionInPools.
    	NIExtentPoolID[] inputIDs = BeaconUtils.convertToExtpoolIDs(essID, userScope);
    	NIBeaconConfigResult[] fromResult;
		try {
			fromResult = niServices.getBeaconService().resetAssignStatus(inputIDs);
		} catch (NIServerException e) {
			logger.throwable(e);
			throw new BeaconServerException(e);
		}
		BeaconConfigResult[] result = new  BeaconConfigResult[fromResult.length]; 
		for(int i = 0;i < fromResult.length; i++){
    		result[i] = new BeaconConfigResultImpl(fromResult[i]);
    	}
		return result;
    }

	/* (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.application.beacon.client.BeaconService#getESSs()
	 */
	@Override
	public BeaconResult[] getESSs() throws BeaconException {
		NIConfigQueryResult result;
		checkConnection();
		try {
			// Uses the domain service rather than the beacon service and needs no serial number or
			// IDs from the caller.
			result = niServices.getDomainService().getESSs();
		} catch (NIServerException e) {
			logger.throwable(e);
			throw new BeaconServerException(e);
		}
		BeaconResult[] beaconResult;
		// On success there is one result per device, each holding the shared query result plus
		// that device's ID; three devices give three entries.
		if (result.isSuccessful()) {
			// A successful query with an empty resource list yields an empty array.
			int num = result.getResourceList().size();
			beaconResult = new BeaconResult[num];
			for (int i = 0; i<num; i++) {
				NIESS device = (NIESS)result.getResourceList().get(i);
				beaconResult[i] = new BeaconQueryResultImpl(result, (NIESSID)device.getID());
			}
		} else {
			// On failure a single result wraps the failed query, so this branch never returns an
			// empty array.
			beaconResult = new BeaconResult[] {new BeaconQueryResultImpl(result)};
		}
		return beaconResult;
	}

	/**
	 * check if the connection is broken.
	 * @throws BeaconException  if connection is broken .
	 */
	private void checkConnection() throws BeaconException{
		// Consulted at the start of every public operation and of disconnect; a false answer
		// becomes a plain BeaconException, not a BeaconServerException.
		if(!niServices.checkConnection()){
			logger.error("Check connection returned false.");
			throw new BeaconException("The connection to the " +
					"specified server does not exist");
		}
	}
	
	void disconnect() throws BeaconException{
		// Checking first means closing an already dead session throws instead of calling
		// disconnect; BeaconServiceManager.disconnect catches that exception and only logs it.
		checkConnection();
		niServices.disconnect();
	}
}
