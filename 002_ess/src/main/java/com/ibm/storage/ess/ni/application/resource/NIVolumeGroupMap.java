package com.ibm.storage.ess.ni.application.resource;

import java.util.Vector;

/** Specifies a volume map for FICON or FB.
 */
public interface NIVolumeGroupMap 
        extends NIVolumeGroupVolumeList {
	
	/** The maximum allowable number of volumes in a map.*/
	public static final int MAX_VOLUMES = 256;
	
	/** Removes holes in the map to ensure that all volume locations are
	 * contiguous (The client may specify every-other volume in <code>add()</code>,
	 * creating volume map size of 128, but if <code>compressMap</code> is called,
	 * the volume map is compressed down to volume map size 64).
	 */
	public void compressMap();
	
	/** Returns the contents of the volume map as an ordered Vector.  If a
	 * volume location in the map's Vector is null, it is empty space.
	 * 
	 * @return volume list of up to 256 volumes 
	 */
	public Vector getMapContents();
}
