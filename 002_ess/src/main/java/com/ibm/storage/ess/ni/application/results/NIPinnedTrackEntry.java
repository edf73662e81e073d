/*
 * Entry type for one pinned track, built from a track address.
 */
package com.ibm.storage.ess.ni.application.results;

public class NIPinnedTrackEntry
{

	public NIPinnedTrackEntry ( long trackAddress )
	{
	}
	
	public long getTrackAddress()
	{
		return 0;
	}


}
