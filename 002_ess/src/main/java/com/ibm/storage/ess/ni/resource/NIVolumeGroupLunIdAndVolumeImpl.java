/*
 * Pairs one volume ID with the host LUN ID it is mapped at. Both values are set once in the
 * constructor and are only read afterwards.
 */
package com.ibm.storage.ess.ni.resource;

import com.ibm.storage.ess.ni.application.resource.NIVolumeGroupLunIdAndVolume;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;

public class NIVolumeGroupLunIdAndVolumeImpl implements NIVolumeGroupLunIdAndVolume {
    private static final long serialVersionUID = 540977057692441971L;

    private NIVolumeID volume;

    private int lunID;

    public NIVolumeGroupLunIdAndVolumeImpl(NIVolumeID v, int lunID) {
	volume = v;
	this.lunID = lunID;
    }

    public NIVolumeID getVolumeID() {
	return volume;
    }

    public int getLunID() {
	return lunID;
    }
}
