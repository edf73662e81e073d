package com.ibm.storage.ess.ni.agent.sfiserver.fb;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.agent.sfiserver.common.NIResponseData;
import com.ibm.storage.ess.ni.agent.sfiserver.common.NIResultsBuilder;
import com.ibm.storage.ess.ni.application.resource.NIVolumeHARDData;
import com.ibm.storage.ess.ni.application.results.NIConfigResult;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.results.NIConfigResultImpl;

/**
 * Builds the results of a set device hard command.
 * 
 */
public class NIVolumeHARDResultBuilder implements NIResultsBuilder
{
	
	private static final Logger logger = NILoggerFactory.getLogger(NIVolumeHARDResultBuilder.class);
	/**
	 * On failure this mask is ORed with the one-byte sub error type, e.g. 0x05 becomes 0xBE7F0005,
	 * a negative int.
	 */
	private static final long FB_HARD_ERROR_CODE_MASK = 0xBE7F0000;
	/**
	 * Contains the results for each device queried.
	 */
	NIConfigResult[] results;
	
	/**
	 * Contains the list of devices for which results are being requested.
	 */
	NIVolumeHARDData[] volumeData;
	
	/**
	 * Keeps track of the number of results that have been returned and added to the result array.
	 */
	int count = 0;
	
	public NIVolumeHARDResultBuilder(NIVolumeHARDData[] vols)
	{
		super();
		
		this.volumeData = vols;
		
		results = new NIConfigResultImpl[vols.length];
		
	}

	@Override
	public void buildResults(NIResponseData data)
	{	
		NIFbIoctlLunHard fbilh = ((NIFbResponseData)data).getFBILH();
		
		boolean success = fbilh.errorData.subErrorType == NIFbHardError.SUCCESS;
		
		// The mask gives the unsigned byte value, so 0x85 gives 133 and not -123.
		int failureCode = 0xff & fbilh.errorData.subErrorType;
		
		if( !success )
		{
			logger.warning("fbilh error code: 0x" + Integer.toHexString(failureCode));
			failureCode = (int) (failureCode | FB_HARD_ERROR_CODE_MASK);
		}
		
		// Responses are paired with volumeData by position, so they must come back in request
		// order.
		results[count] = new NIConfigResultImpl(volumeData[count].getID(), success, failureCode);
		
		count++;
	}

	@Override
	public Object getResults()
	{
		if(results == null)
		{
			results = new NIConfigResult[0];
		}
		return results;
	}

	@Override
	public boolean resultsComplete()
	{
		return count >= volumeData.length;
	}
}
