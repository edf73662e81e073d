package com.ibm.storage.ess.ni.application.results;

import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;

/**
 * the Extent Descriptors for part of an extent group may be returned as
 * part of the GetExtentGroupDescriptor query
 * This class encapsulates the Volume and extents description for this part of the extentGroup
 */

public class NIExtentDescriptors
{
	/**
	 * The STATE_* values look like results for getState, but getState always returns 0, which is
	 * STATE_INACTIVE.
	 */
	public static final int STATE_INACTIVE = 0x00000000;
	public static final int STATE_ACTIVE = 0x00000001;
	
	private NIVolumeID volume = null;
	private long startExtent = 0L;
	private long endExtent = 0L;
	
	public NIExtentDescriptors(NILSSID lssid, int volumeNumber, long startExtent, long endExtent)
	{
		// Builds the volume id from the LSS and the volume number. The getter returns this same
		// instance.
		this.volume = new NIVolumeID(lssid, volumeNumber);
		this.startExtent = startExtent;
		this.endExtent = endExtent;
	}

	public NIVolumeID getVolume()
	{
		return volume;
	}
	
	public int getState()
	{
		return 0;
	}
	
	/**
	 * Always false, whatever the constructor was given.
	 */
	public boolean isReserved()
	{
		return false;
	}
	
	/**
	 * The extent range is stored as given. Nothing checks that the start is less than or equal to
	 * the end.
	 */
	public long startExtent()
	{
		return startExtent;
	}
	
	public long endExtent()
	{
		return endExtent;
	}
}
