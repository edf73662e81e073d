/*
 * Reports which hosts have access to a volume, split into an SCSI entry array and a CKD entry
 * array, on top of the resource id, success flag and code kept by NIConfigResultImpl. The
 * three-argument constructor delegates to the full one with both arrays null, so only results
 * built with the full constructor carry host data. The getters return the stored arrays
 * themselves. toString lists the entries under 'SCSI Reservation:' and 'Path Group:' and reduces
 * long lists to a count.
 */
package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.ni.application.results.NIQueryVolumeHostAccessCKDEntry;
import com.ibm.storage.ess.ni.application.results.NIQueryVolumeHostAccessResult;
import com.ibm.storage.ess.ni.application.results.NIQueryVolumeHostAccessSCSIEntry;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;

/**
 * This class is a holder for ' query volume host access' result
 */
public class NIQueryVolumeHostAccessResultImpl extends NIConfigResultImpl implements
        NIQueryVolumeHostAccessResult {

    private static final long serialVersionUID = 1L;

    private NIQueryVolumeHostAccessSCSIEntry[] scsiHosts;
    private NIQueryVolumeHostAccessCKDEntry[] ckdHosts;

    public NIQueryVolumeHostAccessResultImpl(NIResourceID resourceID,
            boolean success, long code) {
        // Both arrays end up null, which toString handles only while the result is unsuccessful.
        this(resourceID, null, null, success, code);
        
    }


    public NIQueryVolumeHostAccessResultImpl(NIResourceID resourceID,
            NIQueryVolumeHostAccessCKDEntry[] ckdHosts, NIQueryVolumeHostAccessSCSIEntry[] scsiHosts,
            boolean success, long code) {
        
        super(resourceID, success, code);
        
        this.ckdHosts = ckdHosts;
        this.scsiHosts = scsiHosts;
        
    }
    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.storage.ess.ni.application.results.NIQueryVolumeHostAccessResult#getCKDHostInfo()
     */
    public NIQueryVolumeHostAccessCKDEntry[] getCKDHostInfo() {
        return this.ckdHosts;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.storage.ess.ni.application.results.NIQueryVolumeHostAccessResult#getSCSIHostInfo()
     */
    public NIQueryVolumeHostAccessSCSIEntry[] getSCSIHostInfo() {
        return this.scsiHosts;
    }
	public String toString() {
	        StringBuffer sBuffer = new StringBuffer(super.toString());
	        // Both arrays are dereferenced from here on, so a successful result must have been
	        // built with non-null arrays; otherwise a NullPointerException is thrown.
	        if (super.isSuccessful()) {
	            int i=0;
	            sBuffer.append("SCSI Reservation:");
	            // More than 16 entries print as a count, so 20 entries give '20 instances'; 16 or
	            // fewer are printed one after another with no separator.
	            if(scsiHosts.length > 16){
	                sBuffer.append(scsiHosts.length).append(" instances");
	            }
	            else{
	                for(i=0; i< scsiHosts.length; i++)
	                    sBuffer.append(scsiHosts[i].toString());
	            }
	            
	            sBuffer.append("Path Group:");
	            // The same rule as for the SCSI entries applies to the CKD array.
	            if(ckdHosts.length > 16){
	                sBuffer.append(ckdHosts.length).append(" instances");
	            }
	            else {
	                for(i=0; i< ckdHosts.length; i++)
	                    sBuffer.append(ckdHosts[i].toString());
	            }
	        }
	        return sBuffer.toString();
	    }

}
