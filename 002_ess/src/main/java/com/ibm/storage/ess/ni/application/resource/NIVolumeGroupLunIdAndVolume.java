package com.ibm.storage.ess.ni.application.resource;

import com.ibm.storage.ess.ni.identifiers.NIVolumeID;

import java.io.Serializable;

/**
 * One LUN and volume pair, the element type of NIVolumeGroupSCSI.getVolsAndLunIDsInGroup.
 */
public interface NIVolumeGroupLunIdAndVolume 
		extends Serializable {
	/**
	 * Returns the volume ID of this object LUN and volume pair.
	 * 
	 * @return the volume ID of this object LUN and volume pair.
	 */
	public abstract NIVolumeID getVolumeID();
	
	/**
	 * Returns the LUN ID of this object LUN and volume pair.
	 * 
	 * @return the LUN ID of this object LUN and volume pair.
	 */
	public abstract int getLunID();
}
