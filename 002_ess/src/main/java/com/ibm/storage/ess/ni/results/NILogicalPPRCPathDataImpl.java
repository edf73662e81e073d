package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.results.NILogicalPPRCPathData;
import com.ibm.storage.ess.ni.application.results.NILogicalPPRCPathStatus;
import com.ibm.storage.ess.ni.identifiers.NIHostPortID;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

import java.io.Serializable;

/**
 * Data of a single logical PPRC path: the primary and secondary ports
 * and the status of the path between them.
 */
public class NILogicalPPRCPathDataImpl
implements NILogicalPPRCPathData, Serializable {

	/**
	 * This static constant class is the logger used for logical PPRC 
	 * normal and error tracing.
	 */
	private static final Logger logger = NILoggerFactory
			.getLogger(NILogicalPPRCPathDataImpl.class);
	/**
	 * This is the serial version UUID for correct serialization over RMI/JRMP.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * The primary host port of the path.
	 */
	private NIHostPortID primaryHostPort = null;
	
	/**
	 * The secondary host port of the path.
	 */
	private NIResourceID secondaryHostPort = null;

	/**
	 * The status of the PPRC path between the two ports.
	 */
	NILogicalPPRCPathStatus PPRCPathStatus = null;
	/**
	 * @param primaryHostPort
	 * @param secondaryHostPort
	 * @param status
	 */
	public NILogicalPPRCPathDataImpl(NIHostPortID primaryHostPort,
			NIResourceID secondaryHostPort, NILogicalPPRCPathStatus status){
		// All three values may be null and are kept without checks.
		this.primaryHostPort = primaryHostPort;
		this.secondaryHostPort = secondaryHostPort;
		this.PPRCPathStatus = status;
	}

	/**
	 * @see com.ibm.storage.ess.ni.application.results.NILogicalPPRCPathData#getPrimaryPortID()
	 */
	@Override
	public NIHostPortID getPrimaryPortID() {
		return primaryHostPort;
	}

	/**
	 * @see com.ibm.storage.ess.ni.application.results.NILogicalPPRCPathData#getSecondaryPortID()
	 */
	@Override
	public NIResourceID getSecondaryPortID() {
		return secondaryHostPort;
	}

	/**
	 * @see NILogicalPPRCPathData#getPPRCPathStatus()
	 */
	@Override
	public NILogicalPPRCPathStatus getPPRCPathStatus() {
		return PPRCPathStatus;
	}
	

	/**
     * This method returns a string containing details of the logical path data
     * associated with a logical PPRC path objects.
     */
	@Override
	public String toString() {
		try{ 
            StringBuffer buffer = new StringBuffer();
            buffer.append("Logical Path Info: \n");
            buffer.append("Primary Host Port ESS/ID: "+this.primaryHostPort+"\n");
            buffer.append("Secondary Host Port ESS/ID: "+this.secondaryHostPort+"\n");
            // Only the status text is printed, with no label in front of it.
            buffer.append(getPPRCPathStatus()+"\n");
            return buffer.toString();
		}
		catch (Exception e){
			// Exceptions are logged and "ERROR" is returned in their place.
			logger.throwable(e);   
		}
		
		return "ERROR";
        
	}

}
