package com.ibm.storage.ess.ni.eventManager.snmp;

import com.ibm.storage.ess.ni.application.resource.NIExtentPool;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NIExtentPoolID;

import java.util.Date;

/**
 * NISnmpTrap223 models the Extent Pool Capacity Threshold Reached Trap(223).
 **/
public class NISnmpTrap223 extends NISnmpTrap
{
	private static final long serialVersionUID = 1L;
	private static short CODE = 223;
	private static final String DESCR = "Extent Pool Capacity Threshold Reached";
	private static String TRAP_NAME = "Trap223";				// Human readable
	
	/**
	 * Set when the trap object is built, not when it is printed.
	 */
	private String formattedDate = formatDate(new Date());		// The date when the trap was created.
	private NIExtentPool ep;
	private String mtms;
	
	public NISnmpTrap223(NIExtentPool ep, String mtms)
	{
		this.ep = ep;
		this.mtms = mtms;
	}
	
	/**
	 * Returns the human readable (name) of the trap.
	 */
	public String getTrapName()
	{
		return TRAP_NAME;
	}
	
	/**
	 * Returns the trap code (223).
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
		// The extent pool must be non-null with an NIExtentPoolID, whose ESS supplies type, plant
		// and sequence.
		NIExtentPoolID epID = (NIExtentPoolID) ep.getID();
		NIESSID fid = epID.getESS();
		String facilityDescr = "      IBM " + fid.getType() + "-" + extractModelNumber(mtms) + " " + fid.getManufacturePlant() + "-" + fid.getSequence() + '\n';
		// Limit and threshold are fractions scaled to percent and truncated toward zero, so 0.856
		// prints as 85%.
		return formattedDate + "\n" + DESCR + "\n" + 
				"UNIT: Mnf Type-Mod SerialNm\n" + facilityDescr + "HMC IP:" + getHmcIP() + '\n' + 
				"Extent Pool ID: P" + epID.getExtentPoolNumber() + '\n' + 
				"Limit: " + (int)(ep.getExtentLimit()*100.0F) + '%' + '\n' + 
				"Threshold:  " + (int)(ep.getExtentThreshold()*100.0F) + '%' + '\n' + 
				"Status: " + ep.getExtentStatus();
	}

	

}
