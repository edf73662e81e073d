package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.results.NIPinnedTrackDataResult;
import com.ibm.storage.ess.ni.application.results.NIPinnedTrackEntry;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

import java.io.Serializable;

/**
 * NIPinnedTrackDataResultImpl result of PinnedTrackRead that's
 * implementing the interface (@link NIPinnedTrackDataResult)
 * and extending the class (@link NIResultImpl)
 */
public class NIPinnedTrackDataResultImpl extends NIResultImpl implements
	NIPinnedTrackDataResult, Serializable {

	/** Logger used to trace our activity */
        private static final Logger logger = NILoggerFactory.getLogger(NIAsyncPPRCMasterInfoImpl.class);
	/** ID used by the JVM for the serialization */
	private static final long serialVersionUID = 1L;
	/** it is a VolumeID */
	protected NIVolumeID volumeID;
	/** the start address of pinned track */
	protected long startTrackAddress;
	/** the number of pinned track */
	protected long numPinnedTracks;
	/** the size of track */
	protected long trackSize;
	/** an array of the pinned track */
	protected NIPinnedTrackEntry[] pinnedTrackEntry;

	/**
	 * the public Constructor where set all values.
	 * @param volumeID Is a VolumeID for input
	 * @param startTrackAddress The start address for pinned track read from
	 * @param numPinnedTracks Number of pinned tracks to read
	 * @param trackSize The track expected size
	 * @param pinnedTrackEntry An array of the track pinned for depending and begin
	 *      Track Address
	 * @param successful To verify if operation was successful 
	 * @param code identifies the operation code 
	 */
	public NIPinnedTrackDataResultImpl(NIVolumeID volumeID,
		long startTrackAddress, long numPinnedTracks,
		long trackSize, NIPinnedTrackEntry[] pinnedTrackEntry,
		boolean successful, int code) {
		super(successful, code);
		this.volumeID = volumeID;
		this.startTrackAddress = startTrackAddress;
		this.numPinnedTracks = numPinnedTracks;
		this.trackSize = trackSize;
		// The entry array is kept as given; numPinnedTracks is stored separately and is not
		// checked against its length.
		this.pinnedTrackEntry = pinnedTrackEntry;
	}

	/**
	 * Get the Volume ID
	 */
	public NIVolumeID getVolumeID() {
		return volumeID;
	}

	/**
	 * Get the start address of pinned track 
	 * from specified identified volume
	 */
	public long getStartTrackAddress() {
		return startTrackAddress;
	}

	/**
	 * Get the number of pinned track
	 * from specified identified volume
	 */
	public long getNumPinnedTracks() {
		return numPinnedTracks;
	}

	/**
	 * Get the track size
	 * from the pinned track
	 */
	public long getTrackSize() {
		return trackSize;
	}

	/**
	 * Get the array of pinned track
	 * from specified identified volume
	 */
	public NIPinnedTrackEntry[] getPinnedTrackEntries() {
		// Returns the stored array itself, so a caller can change the entries this result reports.
		return pinnedTrackEntry;
	}

	/**
	 * Return string representation of the result and
	 * all info in the results
	 * return a string.
	 */
	public String toString() {
		/** local variable used to append all pinned tracks */
		String pinnedTracks = null;
		/** if the track pinned is not null append it */
		if (pinnedTrackEntry != null) {
			/* the string field is used to add all tracks */ 
			String stringField = "[";
			/** save the string field all track pinned */
			for (int k = 0; k < pinnedTrackEntry.length - 1; k++) {
				// All but the last entry get a trailing comma and space; the last is added below,
				// so three entries print as [a, b, c].
				stringField += pinnedTrackEntry[k] + ", ";
			}
			/** if pinned track has got elements */ 
			if (pinnedTrackEntry.length != 0) {
				/** append the last track */
				stringField += pinnedTrackEntry[pinnedTrackEntry.length - 1];
			}
			/** save the string field property */
			pinnedTracks = stringField + "]";
		}
		// A null entry array prints as null, while an empty one prints as [].
		return super.toString() + "; "
			+ "Volume: " + volumeID + "; "
			+ "Start track address: " + startTrackAddress + "; "
			+ "# pinned tracks: " + numPinnedTracks + "; "
			+ "Track size: " + trackSize + "; "
			+ "Pinned tracks: " + pinnedTracks;
	}
}
