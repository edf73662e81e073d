package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.results.NILogicalPPRCPath;
import com.ibm.storage.ess.ni.application.results.NILogicalPPRCPathData;
import com.ibm.storage.ess.ni.identifiers.NIHostPortID;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.identifiers.NIResourceIDPair;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

import java.io.Serializable;
import java.util.Objects;

/**
 * This class is used for the return of an instances of PPRC logical path objects.
 */
public class NILogicalPPRCPathImpl
implements NILogicalPPRCPath, Serializable {

	/**
	 * This static constant class is the logger used for logical PPRC 
	 * normal and error tracing.
	 */
	private static final Logger logger = NILoggerFactory
			.getLogger(NILogicalPPRCPathImpl.class);
	/**
	 * This is the serial version UUID for correct serialization over RMI/JRMP.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Unique source NILSSID instance.
	 */
	private NILSSID sourceLSS = null;
	/**
	 * The target LSS number of the source LSS, -1 if not set.
	 */
	private int targetLSS = -1;
	/**
	 * The target SSID of the source LSS, -1 if not set.
	 */
	private int targetSSID = -1;
	/**
	 * The target IBM storage device sequence number.
	 */
	private String targetSequenceNumber = "Unknown";
	/**
	 * 0xffff is the default when no state is given; the first constructor always overwrites it.
	 */
	private int state = 0xffff;
	
	private NIHostPortID localPort = null;
	private NIResourceID destinationPort = null;
	
	private long targetWWNN;
	private boolean PPRCConsistencyGroup;
	
	
	/**
	 * The composite pair of the source and target.
	 */
	private NIResourceIDPair resourceIDPair = null;

	/**
	 * List of logical PPRC path data objects (PPRC Path information between two devices).
	 */
	private NILogicalPPRCPathData[] PPRCPathData = null;

	/**
	 * Flat form: each field is given directly, and resourceIDPair and PPRCPathData stay null.
	 */
	public NILogicalPPRCPathImpl(NILSSID sourceLSS, int targetLSS,
			int targetSSID, String seqNum, NIHostPortID localPort, NIResourceID destinationPort, int state, long targetwwnn) {
		this.sourceLSS = sourceLSS;
		this.targetLSS = targetLSS;
		this.targetSSID = targetSSID;
		this.targetSequenceNumber = seqNum;
		this.localPort = localPort;
		this.destinationPort = destinationPort;
		this.state = state;
		this.targetWWNN = targetwwnn;
	}
	
	/**
	 * @param resourceIDPair
	 * @param pathData
	 */
	public NILogicalPPRCPathImpl(NIResourceIDPair resourceIDPair,
			NILogicalPPRCPathData[] pathData) {
		// Composite form: every getter reads from the pair and the path data, and the flat fields
		// keep their defaults.
		this.resourceIDPair = resourceIDPair;
		this.PPRCPathData = pathData;
	}
	
	/**
	 * Constructor for check and update composite object.
	 * @param resourceIDPair
	 * @param pathData
	 * @param PPRCconsistencygroup
	 */
	public NILogicalPPRCPathImpl(NIResourceIDPair resourceIDPair,
			NILogicalPPRCPathData[] pathData, boolean PPRCconsistencygroup) {
		this(resourceIDPair, pathData);
		this.PPRCConsistencyGroup = PPRCconsistencygroup;
	}

	/**
	 * @see com.ibm.storage.ess.ni.application.results.NILogicalPPRCPath#getSourceLSS()
	 */
	@Override
	public NILSSID getSourceLSS() {
		// When a pair is set its source wins over sourceLSS. The source must be an NILSSID,
		// otherwise the cast throws.
		if(this.resourceIDPair!= null)
			return (NILSSID)resourceIDPair.getSource();
		return sourceLSS;
	}

	/**
	 * @see com.ibm.storage.ess.ni.application.results.NILogicalPPRCPath#getTargetLSSNumber()
	 */
	@Override
	public int getTargetLSSNumber() {
		// When a pair is set, its target is cast to NILSSID to get the LSS number.
		if(this.resourceIDPair!= null)
			return((NILSSID)resourceIDPair.getTarget()).getLSSNumber();
		return targetLSS;
	}

	/**
	 * @see com.ibm.storage.ess.ni.application.results.NILogicalPPRCPath#getTargetSSID()
	 */
	@Override
	public int getTargetSSID() {
		if(this.resourceIDPair!= null)
			return((NILSSID)resourceIDPair.getTarget()).getSSID();
		return targetSSID;
	}
	@Override
	public int getState() {
		// Only entry 0 of the path data is used. An empty array throws
		// ArrayIndexOutOfBoundsException, and the status must be an NILogicalPPRCPathStatusImpl
		// for the cast to work.
		if(this.PPRCPathData!= null)
			return((NILogicalPPRCPathStatusImpl)this.PPRCPathData[0].getPPRCPathStatus()).get2105PathState();
		return state;
	}
	@Override
	public NIHostPortID getPort() {
		// The port comes from the first path data entry. An empty array throws here.
		if(this.PPRCPathData!= null)
			return this.PPRCPathData[0].getPrimaryPortID();
		return this.localPort;
	}
	@Override
	public NIResourceID getDestinationPort() {
		if(this.PPRCPathData!= null)
			return this.PPRCPathData[0].getSecondaryPortID();
		return this.destinationPort;
	}

	/**
	 * This method fetches the targetSequenceNumber
	 * @return String the targetSequenceNumber
	 */
	@Override
	public String getTargetSequenceNumber() {
		// With a pair set, the sequence number comes from the target's ESS, not from the stored
		// seqNum.
		if(this.resourceIDPair!= null)
			return this.resourceIDPair.getTarget().getESS().getSequence();
		return this.targetSequenceNumber;
	}

	@Override
	public long getTargetWWNN() {
		// With a pair set, the WWNN comes from the target's ESS, not from the stored targetwwnn.
		if(this.resourceIDPair!= null)
			return this.resourceIDPair.getTarget().getESS().getWWNN();
		return targetWWNN;
	}
	
	/**
	 * @see com.ibm.storage.ess.ni.application.results.NILogicalPPRCPath#getResourcePair()
	 */
	@Override
	public NIResourceIDPair getResourcePair() {
		return this.resourceIDPair;
	}

	/* (non-Javadoc)
	 * @see NILogicalPPRCPath#getPPRCPathData()
	 */
	@Override
	public NILogicalPPRCPathData[] getPPRCPathData() {
		return PPRCPathData;
	}

	/**
	 * @return the PPRCConsistencyGroup
	 */
	@Override
	public boolean isPPRCConsistencyGroup() {
		return this.PPRCConsistencyGroup;
	}

	/**
     * This method returns a string containing details of the logical PPRC path
     * associated with a logical PPRC path objects.
     */
	@Override
	public String toString() {
		// Any exception thrown while building the text is logged, and "ERROR" is returned.
		try{
            StringBuffer buffer = new StringBuffer();
            // The composite format is used only when both the pair and the path data are set. A
            // pair without path data falls back to the flat fields, which may still hold their
            // defaults.
            if(this.resourceIDPair != null && this.PPRCPathData != null){
            	buffer.append(":Local:");
            	buffer.append((NILSSID)this.resourceIDPair.getSource());
            	buffer.append(":Remote:");
        	
            	buffer.append(this.resourceIDPair.getTarget().getESS().getSequence());
            	buffer.append(".");
            	
            	buffer.append((NILSSID)this.resourceIDPair.getTarget());
            	
            	buffer.append(".0x");
            	// The SSID is printed in lower-case hex without leading zeros. For example, SSID
            	// 4660 prints as 0x1234.
            	buffer.append(Long.toHexString
            			(((NILSSID)this.resourceIDPair.getTarget()).getSSID()));
            	
            	buffer.append(".0x");
            	buffer.append(Long.toHexString(this.resourceIDPair.getTarget().getESS().getWWNN()));
            	buffer.append(":PPRC Consistency Group: ");
            	buffer.append(this.PPRCConsistencyGroup);
            	// Every path entry is listed, each with its own index, unlike the getters, which
            	// only read entry 0.
            	for(int i = 0; i < PPRCPathData.length; i++){
            		buffer.append(":Port: "+i+" - ");
            		buffer.append(this.PPRCPathData[i].getPrimaryPortID());
            		buffer.append(this.PPRCPathData[i].getSecondaryPortID());
            		buffer.append(":State: "+i+" ");
            		buffer.append(this.PPRCPathData[i].getPPRCPathStatus().getPathState());
            	}
            }
            else{
            	buffer.append(":Local:");
            	buffer.append(this.sourceLSS);
            	buffer.append(this.localPort);
            	buffer.append(":Remote:");
        	
            	buffer.append(this.targetSequenceNumber);
            	buffer.append(".");
            	buffer.append(this.targetLSS);
	   	
            	buffer.append(".0x");
            	// A negative int SSID is widened to a long first, so -1 prints as
            	// ffffffffffffffff.
            	buffer.append(Long.toHexString(this.targetSSID));
            	buffer.append(this.destinationPort);
            	
            	buffer.append(".0x");
            	buffer.append(Long.toHexString(this.targetWWNN));
            	buffer.append(":PPRC Consistency Group:");
            	buffer.append(this.PPRCConsistencyGroup);
            	buffer.append(":State:");
            	buffer.append(this.state);
            }
            return buffer.toString();
		}
		catch (Exception e){
			logger.throwable(e);   
		}
		
		return "ERROR";
        
	}
/**
 * Two paths are equal when their resource ID pairs are equal, or, for two flat paths with no
 * pair, when their flat fields are equal.
 */
@Override
public boolean equals(Object descriptorObj) {
	// hashCode is derived from the pair alone, so all flat paths share the hash 0.
	boolean result;
	if (descriptorObj == null) {
		result = false;
	} else if (resourceIDPair == null) {
		// The argument is cast without an instanceof check, so comparing with another type throws
		// ClassCastException instead of returning false.
		NILogicalPPRCPathImpl other = (NILogicalPPRCPathImpl)descriptorObj;
		if (other.resourceIDPair == null) {
			result = Objects.equals(sourceLSS, other.sourceLSS) && targetLSS == other.targetLSS
					&& targetSSID == other.targetSSID
					&& Objects.equals(targetSequenceNumber, other.targetSequenceNumber)
					&& Objects.equals(localPort, other.localPort)
					&& Objects.equals(destinationPort, other.destinationPort)
					&& state == other.state && targetWWNN == other.targetWWNN;
		} else {
			result = false;
		}
	} else {
		NILogicalPPRCPathImpl otherPathInfoImpl = (NILogicalPPRCPathImpl)descriptorObj;
		result = resourceIDPair.equals(otherPathInfoImpl.resourceIDPair);
	}
	return result;
}

@Override
public int hashCode() {
	return resourceIDPair == null ? 0 : resourceIDPair.hashCode();
}

}
