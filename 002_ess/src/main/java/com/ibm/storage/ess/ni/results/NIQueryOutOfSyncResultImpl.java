/*
 * Holds an array of out-of-sync track counts and merges the arrays of several partial results
 * through combine. combine gathers the arrays in result order and sums their lengths, then copies
 * them end to end into one new array. getSize reports the array length and treats null as zero.
 */
package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.ni.application.results.NIQueryOutOfSyncResult;

import java.io.Serializable;
import java.util.Vector;

public class NIQueryOutOfSyncResultImpl extends NIResultImpl implements
		NIQueryOutOfSyncResult, Serializable {
	private static final long serialVersionUID = 1L;
	protected long[] numOutOfSyncTracks;

	/**
     * @param success
     * @param code
     */
    public NIQueryOutOfSyncResultImpl(long[] numoutOfSyncTracks, boolean success, long code)
    {
        super(success, code);
        numOutOfSyncTracks = numoutOfSyncTracks;
    }

	/**
     * @see com.ibm.storage.ess.ni.application.results.NIQueryOutOfSyncResult#getNumOutOfSyncTracks()
     */
    public long[] getNumOutOfSyncTracks()
    {
        return numOutOfSyncTracks;
    }

	public String toString() {
		String numTracks = null;
		if (numOutOfSyncTracks != null) {
			numTracks = "[";
			for (int i = 0; i < numOutOfSyncTracks.length - 1; i++) {
				numTracks += numOutOfSyncTracks[i] + ", ";
			}
			if (0 != numOutOfSyncTracks.length)
				numTracks += numOutOfSyncTracks[numOutOfSyncTracks.length - 1];
			numTracks += "]";
		}
		return super.toString() + "; # out of sync tracks: " + numTracks;
	}

	/**
     * Concatenates the track counts of all results into the first one; stops
     * at the first failed result after the first and returns that instead.
     */
    public Object combine(Object[] results)
    {
    	// The first non-null result becomes the merged result itself, whatever its success flag,
    	// so its array field is replaced in place rather than copied into a new object.
    	NIQueryOutOfSyncResultImpl union = null;
		boolean fail = false;
		Vector args = new Vector();
		int numEntries = 0;
    	for (int i=0; i < results.length; i++) {
    		if (results[i] != null) {
    			NIQueryOutOfSyncResultImpl res = (NIQueryOutOfSyncResultImpl)results[i];
    			if (union == null) {
    			    union = res;
    	    		args.add(res.numOutOfSyncTracks);
    			    numEntries += res.numOutOfSyncTracks.length;
                } else if (!res.isSuccessful()) {
    				union = res;
    				fail = true;
    				break;
    			} else {
    				args.add(res.numOutOfSyncTracks);
    				numEntries += res.numOutOfSyncTracks.length;
    			}    				
    		}
    	}
    	if (!fail) {
    		// Worked example: arrays [3, 5] and [7] give numEntries 3, and the copy fills [3, 5,
    		// 7] with index advancing by each array's length (0, then 2).
    		union.numOutOfSyncTracks = new long[numEntries];
    		int size = args.size();
    		int index = 0;
    		for (int j = 0; j < size; j++) {
    			long[] entry = (long[])args.get(j);
    			long[] data = entry;
    			for (int k=0; k < data.length; k++) {
    				union.numOutOfSyncTracks[index + k] = data[k]; 
    			}
    			index += data.length;
    		}
    	}
    	return union;
    }

	/**
     * @return number of track counts held, 0 if none
     */
    public int getSize()
    {
        return this.numOutOfSyncTracks == null? 0 : this.numOutOfSyncTracks.length;
    }

}
