/*
 * Turns soft-fence reset responses, one per LSS, into per-volume config results. From each
 * response's ESSNI data, buildResults reads an LSS number and a starting result position. It then
 * sorts the response into success or failure and writes one result for each volume of that LSS
 * into consecutive slots. The caller supplies the LSS-to-volume map and the total volume count
 * that sizes the results array. resultsComplete expects one response per map entry.
 */
package com.ibm.storage.ess.ni.agent.sfiserver.config;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.agent.sfiserver.common.NIPathingReturnCodes;
import com.ibm.storage.ess.ni.agent.sfiserver.common.NIResponseData;
import com.ibm.storage.ess.ni.agent.sfiserver.common.NIResultsBuilder;
import com.ibm.storage.ess.ni.application.results.NIConfigResult;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.results.NIConfigResultImpl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class NISoftFenceResetResultsBuilder implements NIResultsBuilder
{
	private static final Logger logger = NILoggerFactory.getLogger(NISoftFenceResetResultsBuilder.class);
	private NIConfigResult[] results;
	/**
	 * Keys are cast to NILSSID and values to a List of NIVolumeID.
	 */
	private Map lssToVolListMap;
	private int numResponses;
	private int receivedResponses;
	
	public NISoftFenceResetResultsBuilder(Map lssToVolListMap, int numVols)
	{
	    this.lssToVolListMap = lssToVolListMap; 
	    this.numResponses = lssToVolListMap.size();
	    this.receivedResponses = 0;
	    this.results = new NIConfigResult[numVols];
	}

	public void buildResults(NIResponseData data)
	{
	    int trackNumber = 1;
	    // trackFail is reset after each response, so the log line depends only on the current
	    // response.
	    boolean trackSucceed, trackFail = false;
	    
	    // The request count is a single byte, so it ranges from 0 to 255.
	    int numberOfRequests = data.getIntValueFromByteArray(data.getIndexToNumberOfRequests(), 1);
		
	    do {
			int errorCode = 0;			
			NIPathingReturnCodes pioctlResults = new NIPathingReturnCodes(data.getPaIoctlReturnCode());
			int indexToEssniData = data.getIndexToEssniData();
			int lssId = data.getIntValueFromByteArray(indexToEssniData, 4);
			// This is the first result slot for this LSS. For example, 10 with three volumes fills
			// slots 10, 11 and 12, so start plus list size must stay within numVols.
			int indexToOutputData = data.getIntValueFromByteArray(indexToEssniData + 4, 4);
	
			// Command failure takes priority. If only the pathing code fails, the response error
			// code is used when sense data exists, and the pathing code otherwise.
			if (!data.wasCommandSuccessful())
			{
			    trackSucceed = false;
			    trackFail = true;
			    errorCode = data.getErrorCode();
			}
			else if (!pioctlResults.isResponseSuccessful())
			{
			    trackSucceed = false;
			    trackFail = true;
			    if (pioctlResults.doesErrorHaveSenseData()) 
			    {
			    	errorCode = data.getErrorCode();
			    } 
			    else 
			    {
			    	errorCode = pioctlResults.getErrorCode();
			    }
			}
			else
			{
			    trackSucceed = true;
			}
			
			if (trackSucceed && !trackFail)
			{
			    logger.debug_general("Config >>> 29: Good reset soft fence command for TagID: "
			                    + data.getPaIoctlTagID() + " Number Processed " + receivedResponses);
			}
			else
			{
				logger.error("Config >>> 29: Failed command reset soft fence for TagID: "
			                    + data.getPaIoctlTagID() + " Failure Error Code: "
			                    + Integer.toHexString(errorCode));
			}
	
	        // An LSS missing from the map yields an empty list, so nothing is written, but the
	        // response is still counted.
	        List volList = getVolumeList(lssId);
	        for (int volIdx = 0; volIdx < volList.size(); volIdx++)
	        {
	            NIVolumeID volume = (NIVolumeID) volList.get(volIdx);
	            this.results[indexToOutputData + volIdx] = new NIConfigResultImpl(volume, trackSucceed, errorCode);
	        }        
	        
	        trackFail = false;
	        trackNumber++;
	
	        receivedResponses++;
	    }
	    while (trackNumber <= numberOfRequests && data.getNextResponse());
	}

	private List getVolumeList(int lssId)
	{
		// A linear search that compares LSS numbers and returns the first match.
		Set keys = lssToVolListMap.entrySet();
		
	    for (Iterator iter = keys.iterator(); iter.hasNext();)
	    {
	        Map.Entry key = (Map.Entry) iter.next();
	        if (((NILSSID) key.getKey()).getLSSNumber() == lssId)
	        {
	            return (List)key.getValue();
	        }
	    }
	    return new ArrayList();
	}
	
	public Object getResults()
	{
	    return results;
	}

	public boolean resultsComplete()
	{
		// Compares responses received with map entries, not with the number of volumes.
		if (receivedResponses >= numResponses)
		{
		    logger.debug_general("Config >>> Done processing NIConfigResult for reset soft fence");
		    return true;
		}
	
		return false;
	}

}
