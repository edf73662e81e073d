package com.ibm.storage.ess.ni.application.results;

import java.util.List;

/**
 * This interface is return object that is used to extract specification of a pinned
 * track in the cache.
 * 
 *  
 */
public interface NIPinnedDataQueryResult extends NIResult
{
    /**
     * The pinned track types are bit masks: 1, 2, 4 and 8. A value with several bits set, such as
     * 0x3, holds several types at once.
     */
    public static final int PINNED_TRACK_TYPE_RETRIABLE				= 0x1;
    public static final int PINNED_TRACK_TYPE_NON_RETRIABLE			= 0x2;
    public static final int PINNED_TRACK_TYPE_NVS					= 0x4;
    public static final int PINNED_TRACK_TYPE_COPY_DEFECTIVE		= 0x8;
    
	/**
	 * Returns this list of the form of NIVolumeTrackAddress
	 * @return List (NIVolumeTrackAddress)
	 */
	public List getPinnedTrackAddrs();
}
