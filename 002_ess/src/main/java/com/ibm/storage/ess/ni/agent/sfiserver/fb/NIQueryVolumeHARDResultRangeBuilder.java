/*
 * Collects HARD query results for a volume range whose count is known ahead of time but whose
 * volumes are named by the responses rather than by a fixed list. Each buildResults call decodes
 * one NIFbResponseData, builds a volume ID from its LSS and volume numbers, copies its valid
 * extents and appends one result. resultsComplete turns true once expectedCount calls have
 * arrived, and getResults returns whatever has been gathered so far as an array.
 */
package com.ibm.storage.ess.ni.agent.sfiserver.fb;

import com.ibm.storage.ess.ni.agent.sfiserver.common.NIResponseData;
import com.ibm.storage.ess.ni.agent.sfiserver.common.NIResultsBuilder;
import com.ibm.storage.ess.ni.application.resource.NIVolumeHARDData;
import com.ibm.storage.ess.ni.application.results.NIFbHARDExtent;
import com.ibm.storage.ess.ni.application.results.NIQueryVolumeHARDResult;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;
import com.ibm.storage.ess.ni.resource.NIVolumeHARDDataImpl;
import com.ibm.storage.ess.ni.results.NIQueryVolumeHARDResultImpl;

import java.util.Vector;

/**
 * Builds the results of a query device HARD query command.
 * 
 */
public class NIQueryVolumeHARDResultRangeBuilder implements NIResultsBuilder
{
	
	/**
	 * Contains the results for each device queried.
	 */
	private Vector results = new Vector();

	/**
	 * Contains the list of LSSIDs found in the results.
	 */
	private NILSSID[] lssIDs = new NILSSID[256];
	
	private NIESSID ess;
	
	private int expectedCount;
	
	int count = 0;
	
	/**
	 * Seeds the LSS cache with the start and end LSS IDs so responses from those LSSs reuse them;
	 * IDs for other LSSs are created lazily against the start volume's ESS.
	 */
	public NIQueryVolumeHARDResultRangeBuilder(NIVolumeID volStart, NIVolumeID volEnd, int expectedSize)
	{
		super();
		
		ess = volStart.getESS();
		
		NILSSID lss = volStart.getLSS();
		
		lssIDs[lss.getLSSNumber()] = lss;
		
		lss = volEnd.getLSS();
		
		lssIDs[lss.getLSSNumber()] = lss;
		
		expectedCount = expectedSize;
	}

	@Override
	public void buildResults(NIResponseData data)
	{
		NIFbIoctlLunHard fbilh = ((NIFbResponseData)data).getFBILH();
		
		boolean success = fbilh.errorData.subErrorType == NIFbHardError.SUCCESS;
	
		// lssNum is masked to 0..255 for indexing, and the array holds 256 slots to cover it.
		if(lssIDs[fbilh.lssNum & 0xff] == null)
		{
			lssIDs[fbilh.lssNum & 0xff] = new NILSSID(ess, fbilh.lssNum);
		}
		
		// Masking with 0xff turns a byte of -1 into volume 255 instead of a negative number.
		NIVolumeID volID = new NIVolumeID(lssIDs[fbilh.lssNum & 0xff], fbilh.volNum & 0xff);
		
		NIVolumeHARDData vHARDData = new NIVolumeHARDDataImpl(volID);
		
		Vector<NIFbHARDExtent> hardExtentVector = new Vector<NIFbHARDExtent>(fbilh.numExtents);
		
		for(int i = 0; i < fbilh.numExtents; i++)
		{
			hardExtentVector.add(fbilh.hardExtents[i]);
		}
		
		vHARDData.setHARDList(hardExtentVector);
		
		results.add(new NIQueryVolumeHARDResultImpl(vHARDData, success, fbilh.errorData.subErrorType));
		
		count++;
	}

	@Override
	public Object getResults()
	{
		return results.toArray(new NIQueryVolumeHARDResult[results.size()]);
	}

	@Override
	public boolean resultsComplete()
	{
		return count >= expectedCount;
	}
}
