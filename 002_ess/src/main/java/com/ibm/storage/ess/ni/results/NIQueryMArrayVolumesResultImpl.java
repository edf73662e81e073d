/*
 * Holds the volume IDs found on one MArray, and merges several such partial answers into one
 * through combine. combine walks the given results, collects the distinct volume IDs of the
 * successful ones and records the code of a failed one. It then builds a new result tagged with
 * this object's MArray ID.
 */
package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.ni.application.results.NIQueryMArrayVolumesResult;
import com.ibm.storage.ess.ni.identifiers.NIMArrayID;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NIQueryMArrayVolumesResultImpl extends NIResultImpl
implements NIQueryMArrayVolumesResult {

	private static final long serialVersionUID = 1L;
	private NIMArrayID id;
	private List volumeIDs;
	
	public NIQueryMArrayVolumesResultImpl(NIMArrayID id, List volumeIDs,
						boolean successful, long code) {
		super(successful, code);
		this.id = id;
		this.volumeIDs = volumeIDs;
	}
	
	/**
	 * Leaves the volume list null, so toString prints "VolumeIDs: null" for such a result.
	 */
	public NIQueryMArrayVolumesResultImpl(NIMArrayID id, boolean successful, long code) {
		super(successful,code);
		this.id = id;
	}
	
	public NIMArrayID getMArrayID() {
		return id;
	}

	public List getVolumeIDs() {
		return volumeIDs;
	}
	
	/**
	 * Null entries are skipped, and duplicates are dropped with List.contains, so order of first
	 * appearance is kept: lists [A, B] and [B, C] give [A, B, C]. If several results failed, the
	 * code of the last one wins and success stays false even though others succeeded; with no
	 * failure the code is 0.
	 */
	public Object combine(Object[] results)
	{
		List args = new ArrayList(0);
		boolean success = true;
		int failReason = 0;
		
		for(int i=0; i < results.length; i++) {
		    if(results[i] != null) {
		        NIQueryMArrayVolumesResultImpl res = (NIQueryMArrayVolumesResultImpl)results[i];
		        if(!res.isSuccessful()) {
                    success = false;
		            failReason = res.getCode();
		        } else {
		        	Iterator iter = res.getVolumeIDs().iterator();
		        	while(iter.hasNext()) {
		        		Object element = iter.next();
		        		if(!args.contains(element)) {
		        			args.add(element);
		        		}
		        	}
		        }
		    }
		}
		
		NIQueryMArrayVolumesResultImpl union = new NIQueryMArrayVolumesResultImpl(id, args, success, failReason);
 		return union;
	}

	public String toString() {
		StringBuffer s = new StringBuffer();
		s.append(super.toString());
		s.append("; NIQueryMArrayVolumesResultImpl[ MArrayID: " + id);
		// Past 16 entries only the count and the class name of the first element are printed
		// instead of the whole list.
		if (volumeIDs != null && volumeIDs.size() > 16) {
			Class volType = volumeIDs.get(0).getClass();
			s.append("; VolumeIDs: " + volumeIDs.size() +
					" instances of " +volType.getName());			
		} else {
			s.append("; VolumeIDs: " + volumeIDs);
		}
		s.append("]");
		return s.toString();
	}
}
