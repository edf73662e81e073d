/*
 * Keeps a volume-to-LUN lookup beside a volume group list and sends every edit through that list.
 * The constructor fills the lookup from the list's current contents, using slot positions for a
 * map group and computed LUN ids for a mask group. add, remove and setVolumeMap act only when the
 * list is an NIVolumeGroupSCSIMap, change the list first, and touch volMap only after the list
 * reports success. volMap is read and written only inside synchronized methods.
 */
package com.ibm.storage.ess.ni.application.resource;

import com.ibm.storage.ess.ni.identifiers.NIVolumeID;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class NIHostVolumeMap implements Serializable {
    
    private static final long serialVersionUID = 1L;
    
    public static final int UNKNOWN_FAILURE = 0; 
    public static final int SUCCESS = 1;
    public static final int MAX_REACHED = 2;
    public static final int NULL_PARAMETER = 3;
    public static final int INVALID_SLOT = 4;
    public static final int SLOT_USED = 5;
    public static final int DUPLICATE_VOL = 6;
    public static final int MASK_VOL_GROUP = 50;

    private NIVolumeGroupVolumeList volumeList;
    private boolean isMask;
    /**
     * LinkedHashMap keeps insertion order, so getVolumes and the lookup iterate volumes in the
     * order they were put in.
     */
    private Map volMap = new LinkedHashMap();
    
    private static final int BASE_LUN_ID = 0x40004000;

    public NIHostVolumeMap (NIVolumeGroupVolumeList volumeList) {
        this.volumeList = volumeList;
		if (volumeList instanceof NIVolumeGroupMap) {
			isMask = false;
			List scsiContents = ((NIVolumeGroupMap) volumeList).getMapContents();
			for(int i=0; i<scsiContents.size(); i++) {
				NIVolumeID curEntry = (NIVolumeID)scsiContents.get(i);
				if (curEntry != null) {
					// The slot index is the LUN, and null slots are skipped, so LUNs stay aligned
					// with positions; for example, contents [v1, null, v2] give v1→0 and v2→2.
					volMap.put(curEntry, new Integer(i));
				}
			}
		}
		else if (volumeList instanceof NIVolumeGroupMask) {
			isMask = true;
			List volList = ((NIVolumeGroupMask) volumeList).getVolumesInVolumeGroup();
			for(int i=0; i<volList.size(); i++) {
				NIVolumeID curEntry = (NIVolumeID)volList.get(i);
				int lunId = BASE_LUN_ID;
				// For example, LSS 0x12 with volume 0x34 gives 0x40004000 | 0x120000 | 0x34 =
				// 0x40124034.
				lunId |= (curEntry.getLSS().getLSSNumber() << 16);
				lunId |= curEntry.getVolNumber();
				volMap.put(curEntry, new Integer(lunId));
			}
		}
    }
    
	public synchronized List getVolumes() {
		// Returns a new list, so changing it does not alter volMap.
		return new ArrayList(volMap.keySet());
	}

	public synchronized int getLun(NIVolumeID volume) {
		Integer temp = (Integer)volMap.get(volume);
		if (temp != null) {
			return temp.intValue();
		}
		// -1 means the volume has no LUN in this map.
		return -1;
	}

	public synchronized int add(NIVolumeID volume, int lun) {
		// For a mask group, MASK_VOL_GROUP is returned and nothing changes; otherwise the list's
		// result code is passed back unchanged.
		if(!(volumeList instanceof NIVolumeGroupSCSIMap)) return MASK_VOL_GROUP;
		int retVal = ((NIVolumeGroupSCSIMap) volumeList).add(volume, lun);
		if (retVal == SUCCESS) {
			volMap.put(volume, new Integer(lun));
		}
		return retVal;
	}

	public synchronized boolean remove(NIVolumeID volume) {
		if(!(volumeList instanceof NIVolumeGroupSCSIMap)) return false;		
		boolean retVal = ((NIVolumeGroupSCSIMap) volumeList).remove(volume); 
		if (retVal == true) {
			volMap.remove(volume);
		}
		return retVal;
	}

	/**
	 * Replaces the whole mapping, but not atomically: a failed removal or add returns at once, and
	 * the steps already done stay in effect.
	 */
	public synchronized int setVolumeMap(Map map) {
		
		if(!(volumeList instanceof NIVolumeGroupSCSIMap)) return MASK_VOL_GROUP;

		// First remove all the volumes from the volume list
		List tempList = volumeList.getVolumesInVolumeGroup();
		for(int i=0; i<tempList.size(); i++) {
			NIVolumeID curVol = (NIVolumeID) tempList.get(i);
			if(!((NIVolumeGroupSCSIMap) volumeList).remove(curVol)) {
				return UNKNOWN_FAILURE;
			}
			volMap.remove(curVol);
		}
		// Cleared only after every removal succeeded. Each volume the list dropped above was also
		// dropped from volMap, so an early return leaves the two in step.
		volMap.clear();

		// Now add in all the volumes from the passed in map
		Iterator it = map.entrySet().iterator();
		while(it.hasNext()) {
			Map.Entry curEntry = (Map.Entry) it.next();
			NIVolumeID curVol = (NIVolumeID) curEntry.getKey();
			Integer curLun = (Integer) curEntry.getValue();
			// A null LUN value in the passed map would throw NullPointerException when it is
			// unboxed here.
			int retVal = ((NIVolumeGroupSCSIMap) volumeList).add(curVol, curLun.intValue());
			if (retVal == SUCCESS) {
				volMap.put(curVol, curLun);
			}
			else {
				return retVal;
			}
		}

		return SUCCESS;
	}
	
	public NIVolumeGroupVolumeList getInternalVolumeList() {
		return volumeList;
	}
	
	
	public boolean isMask() {
		return isMask;
	}
	public synchronized String toStringForAudit()
	{
		// Each volume is written as hex LSS then hex volume, each padded to at least two digits,
		// then "@" and the hex LUN if one is mapped. For example, LSS 0x1, volume 0x5 and LUN 3
		// give "0105@03".
		StringBuffer retString = new StringBuffer("NIHostVolumeMap: [ ");

		// Get the volumes of the volume group
        Vector tempArray = volumeList.getVolumesInVolumeGroup();
        if (tempArray.size() != 0 ) {
        	for (int i = 0; i < tempArray.size(); i++) {
        		//Retrieving volume ID lss/volume-id
        		String LSSString=Integer.toHexString(((NIVolumeID) (tempArray.elementAt(i))).getLSS().getLSSNumber());
        		String VolString=Integer.toHexString(((NIVolumeID) (tempArray.elementAt(i))).getVolNumber());	
        		retString.append((LSSString.length()==1 ? "0":"")+LSSString+(VolString.length()==1 ? "0":"")+VolString);	

        		//Retrieving Volume ID@LUN information if any
        		Integer tmpLUN=(Integer)volMap.get(((NIVolumeID)(tempArray.elementAt(i))));
        		if(tmpLUN!=null) {
        			LSSString=Integer.toHexString(tmpLUN);
        			retString.append("@"+(LSSString.length()==1 ? "0":"")+LSSString);
        		}
        		if (i+1 < volumeList.getVolumesInVolumeGroup().size()) {
        			retString.append(", ");
        		}
        	}
        }
        retString.append(" ]");
        return retString.toString();
	}
}
