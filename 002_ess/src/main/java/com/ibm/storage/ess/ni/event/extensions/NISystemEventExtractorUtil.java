package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.ni.application.resource.NIVolumeGroupSCSIMap;
import com.ibm.storage.ess.ni.application.resource.NIVolumeGroupVolumeList;
import com.ibm.storage.ess.ni.identifiers.NISystemEventID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;
import com.ibm.storage.ess.ni.util.NIByteArray;

import java.util.List;

/**
 * Utility methods for the various event extractors.
 */
public class NISystemEventExtractorUtil {
    /**
     * Given a list of NIVolumeIDs, produces one byte array 
     * containing two bytes per volume, the first being the 
     * lss number and the second being the volume number.
     */
    public static byte[] storeVolumeIDs(List volumes) {
        // Two bytes per volume: the LSS number at 2*i and the volume number at 2*i+1. For example,
        // three volumes give 6 bytes, and only the low byte of each number fits.
        NIByteArray result = 
            new NIByteArray(new byte[volumes.size()*2]);

        for (int i = 0; i < volumes.size(); i++) {
            NIVolumeID volumeID = (NIVolumeID)volumes.get(i);
            result.storeNumber(i*2, 1, volumeID.getLSS().getLSSNumber());
            result.storeNumber(i*2+1, 1, volumeID.getVolNumber());
        }

        return result.getByteArray();
    }

    /**
     * Given a list of volume names, produces an array of strings
     * containing the volume names.
     */
    public static String[] storeVolumeNames(List volumes) {
        String[] volumeNames = null;

        volumeNames = new String[volumes.size()];
        // Every list element must be a String, or toArray throws ArrayStoreException.
        volumeNames = (String[])volumes.toArray(volumeNames);

        return volumeNames;
    }

    /**
     * Given a list of NIVolumeIDs, produces a byte array
     * containing one lun id byte per volume.
     * Ordering must match that of storeVolumeIDs().
     * If the volume group is not a SCSI map, an empty array is returned.
     */
    public static byte[] storeLunIDs(List volumes, 
                                     NIVolumeGroupVolumeList volumeGroup) {
        // Only a SCSI map has LUN IDs. Any other group, including null, yields an empty array
        // rather than null.
        if(volumeGroup instanceof NIVolumeGroupSCSIMap) {
            NIByteArray result = 
                new NIByteArray(new byte[volumes.size()]);
            
            NIVolumeGroupSCSIMap volumeGroupSCSI = 
                (NIVolumeGroupSCSIMap)volumeGroup;

            for (int i = 0; i < volumes.size(); i++) {
                NIVolumeID volume = (NIVolumeID)volumes.get(i);
                // Byte i holds the LUN for volume i, matching the order used by storeVolumeIDs.
                result.storeNumber(i, 1, volumeGroupSCSI.getLunID(volume));
            }
            return result.getByteArray();
        }
        else {
            return new byte[0];
        }
    }

    public static NISystemEventID calculateSubEvtID(NISystemEventID sysEvtID, 
                                                    int k) {
        // K_CONST is 2^30. The sequence part wraps within 0..2^30-1, and the 2^30 bit of the event
        // number is kept.
        final int K_CONST = 1073741824;
        int eventNumber   = sysEvtID.getEventNumber();
        // For example, 5 + 3 gives 8. For an event number of 2^30 + 5 and k = 3, the remainder is
        // 8, and adding 2^30 restores the upper part, giving 2^30 + 8.
        int iSubEvtID     = (eventNumber + k) % K_CONST;

        if(eventNumber > (K_CONST - 1)) 
            iSubEvtID += K_CONST;

        return new NISystemEventID(iSubEvtID);
    }
}
