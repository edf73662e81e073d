package com.ibm.storage.ess.ni.agent.sfiserver.fb;

import com.ibm.storage.ess.ni.agent.sfiserver.common.NIResponseData;
import com.ibm.storage.ess.ni.agent.sfiserver.common.NIResultsBuilder;
import com.ibm.storage.ess.ni.application.resource.NIVolumeHARDData;
import com.ibm.storage.ess.ni.application.results.NIFbHARDExtent;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;
import com.ibm.storage.ess.ni.resource.NIVolumeHARDDataImpl;
import com.ibm.storage.ess.ni.results.NIQueryVolumeHARDResultImpl;

import java.util.Vector;

/**
 * Builds the results of a query device HARD query command.
 * 
 */
public class NIQueryVolumeHARDResultBuilder implements NIResultsBuilder
{
	/**
	 * Contains the results for each device queried.
	 */
	private NIQueryVolumeHARDResultImpl[] results;
	
	/**
	 * Contains the list of devices for which results are being requested.
	 */
	private NIVolumeID[] vols;
	
	/**
	 * Keeps track of the number of results that have been returned and added to the result array.
	 */
	private int count = 0;
	
	/**
	 * One result slot per requested volume; responses are taken to arrive in the same order as
	 * vols.
	 */
	public NIQueryVolumeHARDResultBuilder(NIVolumeID[] vols)
	{
		super();
		
		this.vols = vols;
		
		results = new NIQueryVolumeHARDResultImpl[vols.length];
		count = 0;
	}

	@Override
	public void buildResults(NIResponseData data)
	{
		// Each response is matched to vols[count], so one call per volume in request order is
		// expected; a call beyond vols.length overflows the array.
		NIFbIoctlLunHard fbilh = ((NIFbResponseData)data).getFBILH();
		
		boolean success = fbilh.errorData.subErrorType == NIFbHardError.SUCCESS;
		
		NIVolumeHARDData vHARDData = new NIVolumeHARDDataImpl(vols[count]);
		
		// Only the first numExtents entries are valid; a value above NUM_HARD_EXTENTS would run
		// past the array and a negative one gives an empty list.
		Vector<NIFbHARDExtent> hardExtentVector = new Vector<NIFbHARDExtent>(fbilh.numExtents);
		
		for(int i = 0; i < fbilh.numExtents; i++)
		{
			hardExtentVector.add(fbilh.hardExtents[i]);
		}
		
		vHARDData.setHARDList(hardExtentVector);
		
		results[count] = new NIQueryVolumeHARDResultImpl(vHARDData, success, fbilh.errorData.subErrorType);
		
		count++;
	}

	@Override
	public Object getResults()
	{
		// results is set in the constructor, so this branch is never taken there.
		if(results == null)
		{
			results = new NIQueryVolumeHARDResultImpl[0];
		}
		
		return results;
	}

	@Override
	public boolean resultsComplete()
	{
		// The result set is complete once every requested volume has had a response.
		return count >= vols.length;
	}
}
