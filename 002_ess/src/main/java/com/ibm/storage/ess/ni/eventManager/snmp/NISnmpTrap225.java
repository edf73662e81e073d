package com.ibm.storage.ess.ni.eventManager.snmp;

import com.ibm.storage.ess.ni.identifiers.NIESSID;

import java.util.Date;

/***********************************************************************************
 * NISnmpTrap225 models the Global Mirror Paused on Consistency Group Boundary SNMP Trap (225).
 **********************************************************************************/
public class NISnmpTrap225 extends NISnmpTrap
{
	private static final long serialVersionUID = 1L;
	private static short CODE = 225;
	private NIESSID essID;
	private String mtms;
	/**
	 * Captured when the object is constructed, so it dates the trap's creation.
	 */
	private String formattedDate = formatDate(new Date());		// The date when the trap was created.
	private int sessionNumber;
	private static final String DESCR = "Global Mirror Paused on CG Boundary";
	private static String TRAP_NAME = "Trap225";				// Human readable
	
	/**
	 * Creates an NISnmpTrap225 Global Mirror Paused on Consistency Group Boundary SNMP Trap.
	 * @param mtms  The Machine Type and Machine Serial Number of the ESS that the trap originated from.
	 * @param sessionNumber  The Global Mirror session ID.
	 */
	public NISnmpTrap225(String mtms, int sessionNumber)
	{
		// Concatenating with "" passes the text "null" to NIESSID when mtms is null.
		essID = new NIESSID(mtms + "");
		this.mtms = mtms;
		this.sessionNumber = sessionNumber;
	}
	
	/**
	 * Returns the human readable (name) of the trap.
	 */
	public String getTrapName()
	{
		return TRAP_NAME;
	}
	
	/**
	 * Returns the trap code (225).
	 */
	public short getTrapCode()
	{
		return CODE;
	}
	
	/**
	 * Returns an human-readable "pretty print" of the trap, including the ESS ID and Machine Type and Serial #.
	 */
	public String toString()
	{
		// The model comes from mtms; type, plant and sequence come from the parsed essID.
		String essDescr = "      IBM " + essID.getType() + "-" + extractModelNumber(mtms) + " " + essID.getManufacturePlant() + "-" + essID.getSequence() + '\n';
		// The session number is shown in upper-case hex, so 26 prints as "1A".
		return formattedDate + "\n" + DESCR + "\n" +
					"UNIT: Mnf Type-Mod SerialNm\n" + essDescr + "HMC IP: " + getHmcIP() + '\n' + "Session ID: " + Integer.toHexString(sessionNumber).toUpperCase();
	}

}
