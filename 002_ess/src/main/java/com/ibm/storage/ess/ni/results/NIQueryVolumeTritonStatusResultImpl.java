/*
 * Holds a per-volume Triton status for the volumes of one volume group, as a List of volume ids
 * and a parallel int array in which index i of one matches index i of the other. A lookup by id
 * calls indexOf on the list and then reads the array at that index. The lookup methods return -1
 * for an unknown volume or missing data.
 */
package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.ni.application.results.NIQueryVolumeTritonStatusResult;
import com.ibm.storage.ess.ni.identifiers.NIVolumeGroupID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;

import java.util.ArrayList;
import java.util.List;

public class NIQueryVolumeTritonStatusResultImpl extends NIResultImpl implements NIQueryVolumeTritonStatusResult {

	private static final long serialVersionUID = -6857112824429691954L;
	
	private NIVolumeGroupID id;
	private List volumeIDs;
	private int[] tritonStatus;
	
	public NIQueryVolumeTritonStatusResultImpl(NIVolumeGroupID id, List volumeIDs, int[] tritonStatus, boolean succ, long code) {
		super(succ, code);
		this.id = id;
		this.tritonStatus = tritonStatus;
		this.volumeIDs = volumeIDs;
	}
	
	
	


	public NIVolumeGroupID getVolumeGroup() {
		return id;
	}

	public List getVolumeIDs() {
		return volumeIDs;
	}


	/**
	 * List.indexOf matches with equals() and returns -1 for an absent id, which the index overload
	 * below then turns into a -1 result.
	 */
	public int getTritonStatus(NIVolumeID vid) {
		if(volumeIDs != null) {
			return getTritonStatus(volumeIDs.indexOf(vid));
		}

		return -1;
	}


	/**
	 * A null array or an index outside 0..length-1 yields -1 instead of an exception; with a
	 * three-element array, index 3 returns -1.
	 */
	public int getTritonStatus(int index) {
		if((tritonStatus != null)
				&& (index >= 0)
				&& (index < tritonStatus.length)) {
			return tritonStatus[index];
		}
		return -1;
	}


	public List getTritonManagedVolumeIDs() {
		List triton = new ArrayList(); 
		// Requires non-null tritonStatus and volumeIDs and a list at least as long as the array;
		// otherwise an exception is thrown.
		for(int i=0; i < tritonStatus.length; i++) {
			// status 2 marks a Triton managed volume
			if(tritonStatus[i] == 2) {
				triton.add(volumeIDs.get(i));
			}
		}
		
		
		return triton;
	}
	
	public String toString() {
		String s = super.toString()+"; volumeGroup="+id;
		
		return s;
	}

}
