/*
 * Result interface describing the pinned tracks of one volume: start address, track count, track
 * size and one entry per pinned track.
 */
package com.ibm.storage.ess.ni.application.results;

import com.ibm.storage.ess.ni.identifiers.NIVolumeID;

public interface NIPinnedTrackDataResult extends NIResult
{

	public NIVolumeID getVolumeID();
	
	public long getStartTrackAddress();

	public long getNumPinnedTracks();

	public long getTrackSize();
		
	public NIPinnedTrackEntry[] getPinnedTrackEntries();
}
