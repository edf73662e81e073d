package com.ibm.storage.ess.ni.client.extensions.services;

import com.ibm.storage.ess.ni.agent.common.NIFilteredQueryAgent;
import com.ibm.storage.ess.ni.application.results.NIFilter;
import com.ibm.storage.ess.ni.application.results.NIFilteredQueryResult;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.exception.NIUnauthorizedServerException;
import com.ibm.storage.ess.ni.exception.NIUnavailableServerException;
import com.ibm.storage.ess.ni.exception.NIUnsupportedException;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeGroupID;
import com.ibm.storage.ess.ni.services.NILogicalConfigurationService;

/**
 * Utility class for sending requests to the {@link NILogicalConfigurationService}.
 */
public class NILogicalConfigurationServiceMethods {
    /**
     * All queries go to this service first; the agent fallback below is handed the same service.
     */
    private final NILogicalConfigurationService actualService;

    public NILogicalConfigurationServiceMethods(
            NILogicalConfigurationService logicalConfigService){
        actualService = logicalConfigService;
    }

    /**
     * Gets the filtered volumes query result.
     * 
     * This request returns the list of filtered Volumes 
     * <ul>
     * <li>Returns the list of Volumes that reside in the given LSS IDs
     * and match the supplied filter
     * <li>No Volume Group is specified.
     * </ul>
     * 
     * @param LSSIDs list of <code>LSS IDs</code>
     * @param filter {@link NIFilter} representing the Volume filter 
     * @return {@link NIFilteredQueryResult}.
     * @throws NIUnavailableServerException exception
     * @throws NIServerException exception
     * @throws NIUnsupportedException exception
     * @throws NIUnauthorizedServerException exception
     */
    public NIFilteredQueryResult filterQueryVolumes(NILSSID[] LSSIDs, NIFilter filter)
        throws NIUnavailableServerException, NIServerException,
        NIUnsupportedException, NIUnauthorizedServerException {
        // A null volume group means the filter is not limited to any volume group.
        return filterQueryVolumes(LSSIDs, filter, null);
    }

    
    /**
     * Gets the filtered volumes query result.
     * 
     * This request returns the list of filtered Volumes 
     * <ul>
     * <li>Returns the list of Volumes that reside in the given LSS IDs
     * and match the supplied filter
     * <li>If the service rejects the request as unsupported or unauthorized,
     * the query is performed through {@link NIFilteredQueryAgent} instead.
     * </ul>
     * 
     * @param LSSIDs list of <code>LSS IDs</code>
     * @param filter {@link NIFilter} representing the Volume filter 
     * @param volumeGroupID {@link NIVolumeGroupID} identifying the volume group
     * @return {@link NIFilteredQueryResult}.
     * @throws NIUnavailableServerException exception
     * @throws NIServerException exception
     * @throws NIUnsupportedException exception
     * @throws NIUnauthorizedServerException exception
     */
    public NIFilteredQueryResult filterQueryVolumes(NILSSID[] LSSIDs, NIFilter filter, NIVolumeGroupID volumeGroupID)
        throws NIUnavailableServerException, NIServerException,
        NIUnsupportedException, NIUnauthorizedServerException {
        NIFilteredQueryResult result = null;
        try{
            // Service exceptions other than the two caught below go straight back to the caller.
            result = actualService.filterQueryVolumes(LSSIDs, filter, volumeGroupID);
        } catch (NIUnsupportedException unsupported) {
            result = NIFilteredQueryAgent.filterQueryVolumes(
                    actualService, LSSIDs, filter, volumeGroupID);            
        } catch (NIUnauthorizedServerException unauth) {
            result = NIFilteredQueryAgent.filterQueryVolumes(
                    actualService, LSSIDs, filter, volumeGroupID);
        }
        return(result);
    }
}
