package com.ibm.storage.ess.ni.agent.common;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.resource.NIResource;
import com.ibm.storage.ess.ni.application.resource.NIVolumeGroup;
import com.ibm.storage.ess.ni.application.resource.NIVolumeGroupVolumeList;
import com.ibm.storage.ess.ni.application.results.NIConfigQueryResult;
import com.ibm.storage.ess.ni.application.results.NIFilter;
import com.ibm.storage.ess.ni.application.results.NIFilteredQueryResult;
import com.ibm.storage.ess.ni.exception.NIFilterException;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.exception.NIUnauthorizedServerException;
import com.ibm.storage.ess.ni.exception.NIUnavailableServerException;
import com.ibm.storage.ess.ni.exception.NIUnsupportedException;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeGroupID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.results.NIFilteredQueryResultImpl;
import com.ibm.storage.ess.ni.services.NILogicalConfigurationService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * This class takes in an array of LSS identifiers, NIFilter, and an NIVolumeGroupID
 * 
 * Uses these parameters to perform a filtered query of the volumes within the specified LSSs,
 * optionally restricted to a volume group, with the assigned filter applied.
 *
 */
public class NIFilteredQueryAgent {
	
	/**
	 * A static helper only. Every call takes the logical configuration service as a parameter.
	 */
	private static final Logger logger = NILoggerFactory.getLogger(NIFilteredQueryAgent.class);
	
	/**
	 * The constructor to prevent construction of this class
	 */
	private NIFilteredQueryAgent() {
	}

	/**
	 * 
	 * @param logicService - the logicService used to execute the filter query
	 * @param lssIDs - all the lssIDs to be included in this filter query
	 * @param filter - a valid filter, that will be applied on all volumes under the specified LSSs
	 * @param parentVolumeGroupID - the id of the group to include in the query...may be null if
	 * there is no specific group to query
	 * 
	 * @return NIFilteredQueryResult
	 */
	public static NIFilteredQueryResult filterQueryVolumes(NILogicalConfigurationService logicService, 
			final NILSSID[] lssIDs, NIFilter filter,  NIVolumeGroupID parentVolumeGroupID)
		throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
			NIUnauthorizedServerException {
		
		// A null filter fails with a fixed error code and null IDs before any query is made.
		if ( filter == null ) {
			logger.error("Adding a null filter!");
			return new NIFilteredQueryResultImpl(false, -1098841344, null);
		}
	
		ArrayList allVolumesIds = new ArrayList();

		//null or empty array of lssIDs passed....return empty result.
		if (lssIDs == null || lssIDs.length == 0)
			return new NIFilteredQueryResultImpl(true, 0, allVolumesIds);

		NIVolumeGroupVolumeList volumeGroupVolumeList = null;
		// The group is looked up once, before the LSS loop, and only its first resource is used
		// for membership.
		if (parentVolumeGroupID != null) {
			NIConfigQueryResult volumeGroupQuery = logicService.getVolumeGroups(new NIVolumeGroupID[]{parentVolumeGroupID});
			if ( ! volumeGroupQuery.isSuccessful()) {
				logger.error("Fail to get volume groups against " + parentVolumeGroupID +
						", error code = " + volumeGroupQuery.getCode());
				return new NIFilteredQueryResultImpl(false, volumeGroupQuery.getCode(), null);
			}

			List volumeGroupResources = volumeGroupQuery.getResourceList();
			// A group that does not exist returns success with an empty list, not an error.
			if ((volumeGroupResources == null) || volumeGroupResources.isEmpty()) {
				return new NIFilteredQueryResultImpl(true, 0, allVolumesIds);
			}
			
			volumeGroupVolumeList = ((NIVolumeGroup)volumeGroupResources.get(0)).getVolumeGroupList();
		}
		
		for (int i = 0; i < lssIDs.length; i++) {
			// This runs one volume query per LSS, and the first failing LSS aborts the whole call
			// and discards IDs already gathered.
			NIConfigQueryResult volumeQuery = logicService.getVolumes(lssIDs[i]);
			if ( volumeQuery.isSuccessful() ) {
				NIFilteredQueryResult result = getFilteredIDs(volumeQuery.getResourceList(),filter);
				if ( result.isSuccessful() ) {
					// When a group is given, only filtered volumes that are also members of the
					// group are kept.
					if(volumeGroupVolumeList != null) {
						Iterator volumeIds = result.getResourceIDs().iterator();
						while(volumeIds.hasNext()) {
							NIVolumeID volumeID = (NIVolumeID)volumeIds.next();
							if(volumeGroupVolumeList.contains(volumeID)) {
								allVolumesIds.add(volumeID);
							}
						}
					} else {
						allVolumesIds.addAll(result.getResourceIDs());
					}
				}
				else {
					logger.error("Fail to get filtered resource ID list, error code = "
							+ result.getCode());
					return result;
				}
				
				//go through removing items that are no longer needed
				//which will help the memory for large number of volumes.
				result.getResourceIDs().clear();
				volumeQuery.getResourceList().clear();
				result = null;
				volumeQuery = null;
				// This asks for a collection between LSS queries to limit the memory held when
				// there are many volumes.
				System.gc();
			}
			else {
				logger.error("Fail to get volume list against specified lss, lss ID = "
								+ lssIDs[i] + ", error code = "	+ volumeQuery.getCode());
				return new NIFilteredQueryResultImpl(false, volumeQuery
						.getCode(), null);
			}
		}
		
		return new NIFilteredQueryResultImpl(true, 0, allVolumesIds);
	}
	
	/**
	 * This method takes in a receiver list of resources receiverList and a 
	 * non null filter.  Then iterates through the receiverList using the non
	 * null filter to determine if the id still needs to be added to the list. 
	 * The method then returns an 
	 * NIFilteredQueryResultImpl set to unsuccessful with the error code and null ids, 
	 * OR set to successful with a list of the resource ids that survived the 
	 * filtering operation.
	 * 
	 * @param receiverList
	 * @param filter
	 * @return NIFilteredQueryResultImpl
	 */
	private static NIFilteredQueryResult getFilteredIDs(List receiverList, NIFilter filter) {
		List idList = new ArrayList();
		// Resources that do not match the filter are simply skipped.
		for (Iterator it = receiverList.iterator(); it.hasNext();) {
			try {
				NIResource obj = (NIResource) it.next();
				// With validated filter apply filter now
				if (filter.matchesFilter(obj)) {
						//add the resource id to the list.
						idList.add(obj.getID());
				}
			} catch (NIFilterException e) {
				logger.error("Error occured while applying filter on specified resource list");
				logger.throwable(e);
				// The first filter exception stops the whole pass, and its code is returned with
				// null IDs instead of a partial list.
				return new NIFilteredQueryResultImpl(false, e.getCode(), null);
			}
		}
		
		return new NIFilteredQueryResultImpl(true, 0, idList);
	}

	
}
