package com.ibm.storage.ess.ni.eventManager.snmp;

import com.ibm.storage.ess.ni.identifiers.NIESSID;

import java.util.Date;

/***********************************************************************************
 * NISnmpTrap220 models the Global Mirror Number of FlashCopy commit failures Exceed Threshold SNMP Trap (220).
 **********************************************************************************/
public class NISnmpTrap220 extends NISnmpTrap
{
	private static final long serialVersionUID = 1L;
	private static short CODE = 220;
	private NIESSID essID;
	private String mtms;
	/**
	 * Set once when the field initialiser runs at construction, so the printed date is when the
	 * trap object was built, not when toString is called.
	 */
	private String formattedDate = formatDate(new Date());		// The date when the trap was created.
	private int sessionNumber;
	private static final String DESCR = "Global Mirror Number of FlashCopy commit failures exceed threshold";
	private static String TRAP_NAME = "Trap220";				// Human readable
	
	/**
	 * Creates an NISnmpTrap220 (Global Mirror Number of FlashCopy commit failures exceed threshold) SNMP Trap.
	 * @param mtms  The Machine Type and Machine Serial Number of the ESS that the trap originated from.
	 * @param sessionNumber  The Global Mirror session ID.
	 */
	public NISnmpTrap220(String mtms, int sessionNumber)
	{
		// Appending an empty string turns a null mtms into the text "null" instead of passing null
		// to NIESSID.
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
	 * Returns the trap code (220).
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
		// The model comes from the mtms text, while type, plant and sequence come from the parsed
		// NIESSID.
		String essDescr = "      IBM " + essID.getType() + "-" + extractModelNumber(mtms) + " " + essID.getManufacturePlant() + "-" + essID.getSequence() + '\n';
		// The session number prints as upper-case hex, so session 255 shows as "FF".
		return formattedDate + "\n" + DESCR + "\n" +
					"UNIT: Mnf Type-Mod SerialNm\n" + essDescr + "HMC IP:" + getHmcIP() + '\n' + 
					"Session ID: " + Integer.toHexString(sessionNumber).toUpperCase();
	}
}
