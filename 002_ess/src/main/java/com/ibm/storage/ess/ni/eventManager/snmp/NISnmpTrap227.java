package com.ibm.storage.ess.ni.eventManager.snmp;

import com.ibm.storage.ess.ni.application.resource.NIExtentPool;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NIExtentPoolID;

import java.util.Date;

/**
 * NISnmpTrap227 models the space efficient extent usage within the pool crosses the limit.
 * Trap(227). 
 */
public class NISnmpTrap227 extends NISnmpTrap
{
	private static final long serialVersionUID = 1L;
	private static short CODE = 227;
	private static final String STATUS_EXCEED_THRESHOLD_DESCR = "ESE extent usage within the pool crosses the ESE extent threshold";
	private static final String STATUS_FULL_DESCR = "ESE extent usage within the pool is out of storage available";
	private static String TRAP_NAME = "Trap227";	// Human readable
	
	/**
	 * Records when the trap was created, not when it is printed.
	 */
	private String formattedDate = formatDate(new Date());		// The date when the trap was created.
	private NIExtentPool ep;
	private String mtms;
	private String description;
	
	public NISnmpTrap227(NIExtentPool ep, String mtms)
	{
		this.ep = ep;
		this.mtms = mtms;
		
		// ESE status 10 means the pool is out of storage.
		if(ep.getEseStatus()==10) {
			// The headline is chosen once here from the status at construction, so later status
			// changes on the pool do not alter it.
			description = STATUS_FULL_DESCR;
		} else {
			description = STATUS_EXCEED_THRESHOLD_DESCR;
		}
	}
	
	/**
	 * Returns the human readable (name) of the trap.
	 */
	public String getTrapName()
	{
		return TRAP_NAME;
	}
	
	/**
	 * Returns the trap code (227).
	 */
	public short getTrapCode()
	{
		return CODE;
	}
	
	/**
	 * Returns an human-readable "pretty print" of the trap, including the ESS ID,
	 * Machine Type and Serial Number
	 */
	public String toString()
	{
		NIExtentPoolID epID = (NIExtentPoolID) ep.getID();
		NIESSID fid = epID.getESS();
		String facilityDescr = "      IBM " + fid.getType() + "-" + extractModelNumber(mtms) + " " + fid.getManufacturePlant() + "-" + fid.getSequence() + '\n';
		// A percentage is shown only when the max and min limits are equal, truncated toward zero,
		// so 0.5 prints as "50". Otherwise the text "Not exist." is shown and still gets a '%'
		// appended.
		String maxLimit = ep.getEseMaxLimit()==ep.getEseMinLimit()?Integer.toString((int)(ep.getEseMaxLimit()*100.0F)):"Not exist.";
		return formattedDate + "\n" + description + "\n" + 
				"UNIT: Mnf Type-Mod SerialNm\n" + facilityDescr + "HMC IP:" + getHmcIP() + '\n' + 
				"Extent Pool ID: P" + epID.getExtentPoolNumber() + '\n' + 
				"ESE Repository: " + maxLimit + '%' + '\n' + 
				"ESE Threshold:  " + (int)(ep.getEseThreshold()*100.0F) + '%' + '\n' + 
				"ESE Status: " + ep.getEseStatus();
	}

}
