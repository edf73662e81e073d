package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.results.NILogicalPPRCPathChangedData;
import com.ibm.storage.ess.ni.application.results.NILogicalPPRCPathStatus;
import com.ibm.storage.ess.ni.identifiers.NIHostPortID;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

/**
 * Logical PPRC path data that also carries the previous status of the path.
 */
public class NILogicalPPRCPathChangedDataImpl
extends NILogicalPPRCPathDataImpl
implements NILogicalPPRCPathChangedData {

	/**
	 * This static constant class is the logger used for logical PPRC 
	 * normal and error tracing.
	 */
	private static final Logger logger = NILoggerFactory
			.getLogger(NILogicalPPRCPathChangedDataImpl.class);
	/**
	 * This is the serial version UUID for correct serialization over RMI/JRMP.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * The state before the change. It is reported as given and may be null.
	 */
	private NILogicalPPRCPathStatus PPRCPathOldState = null;
	/**
	 * @param primaryHostPort
	 * @param secondaryHostPort
	 * @param status
	 * @param oldStatus
	 */
	public NILogicalPPRCPathChangedDataImpl(NIHostPortID primaryHostPort,
			NIResourceID secondaryHostPort, NILogicalPPRCPathStatus status, NILogicalPPRCPathStatus oldStatus){
		// The base class keeps the ports and the new status; only the old status is stored here.
		super(primaryHostPort, secondaryHostPort, status);
		this.PPRCPathOldState = oldStatus;
	}


	/* (non-Javadoc)
	 * @see NILogicalPPRCPathChangedData#getOldStatus()
	 */
	@Override
	public NILogicalPPRCPathStatus getOldStatus() {
		return PPRCPathOldState;
	}
	
	/**
     * This method returns a string containing details of the logical path data
     * associated with a logical PPRC path objects.
     */
	@Override
	public String toString() {
		// Any exception while building the text is logged, and "ERROR" is returned instead of
		// being thrown out of toString.
		try{ 
            StringBuffer buffer = new StringBuffer();
            buffer.append("Logical Path Data Changed: \n");
            buffer.append("Primary Port: "+this.getPrimaryPortID()+"\n");
            buffer.append("Secondary Port: "+this.getSecondaryPortID()+"\n");
            // Reads the package-private status field of NILogicalPPRCPathDataImpl directly, so a
            // subclass override of getPPRCPathStatus is not used here.
            buffer.append("Path New State: "+this.PPRCPathStatus+"\n");
            buffer.append("Path Old State: "+this.PPRCPathOldState+"\n");
            return buffer.toString();
		}
		catch (Exception e){
			logger.throwable(e);   
		}
		
		return "ERROR";
        
	}

}
