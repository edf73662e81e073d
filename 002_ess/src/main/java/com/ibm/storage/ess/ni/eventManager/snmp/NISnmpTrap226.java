package com.ibm.storage.ess.ni.eventManager.snmp;

import com.ibm.storage.ess.ni.identifiers.NIESSID;

import java.util.Date;

/***********************************************************************************
 * NISnmpTrap226 models the Global Mirror Unsuspend Members Failed SNMP Trap (226).
 **********************************************************************************/
public class NISnmpTrap226 extends NISnmpTrap
{
	private static final long serialVersionUID = 1L;
	private static short CODE = 226;
	private NIESSID essID;
	private String mtms;
	/**
	 * Set when the object is constructed, not when toString runs.
	 */
	private String formattedDate = formatDate(new Date());		// The date when the trap was created.
	private int sessionNumber;
	private static final String DESCR = "Global Mirror Unsuspend Members Failed";
	private static String TRAP_NAME = "Trap226";				// Human readable
	
	/**
	 * Creates an NISnmpTrap226 Global Mirror Unsuspend Members Failed SNMP Trap.
	 * @param mtms  The Machine Type and Machine Serial Number of the ESS that the trap originated from.
	 * @param sessionNumber  The Global Mirror session ID.
	 */
	public NISnmpTrap226(String mtms, int sessionNumber)
	{
		// A null mtms becomes the string "null" through this concatenation.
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
	 * Returns the trap code (226).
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
		// The model comes from the mtms string; the other identifiers come from essID.
		String essDescr = "      IBM " + essID.getType() + "-" + extractModelNumber(mtms) + " " + essID.getManufacturePlant() + "-" + essID.getSequence() + '\n';
		// The session number is printed as upper-case hex, so 4095 shows as "FFF".
		return formattedDate + "\n" + DESCR + "\n" +
					"UNIT: Mnf Type-Mod SerialNm\n" + essDescr + "HMC IP: " + getHmcIP() + '\n' + "Session ID: " + Integer.toHexString(sessionNumber).toUpperCase();
	}

}
