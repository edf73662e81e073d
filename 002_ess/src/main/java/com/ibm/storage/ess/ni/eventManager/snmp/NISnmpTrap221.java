package com.ibm.storage.ess.ni.eventManager.snmp;

import com.ibm.storage.ess.ni.identifiers.NIESSID;

import java.util.Date;

/***************************************************************************************
 * NISnmpTrap221 models the Space Efficient Repository or Over-provisioned Volume has Reached
 * a Warning Watermark SNMP Trap (221).
 ***************************************************************************************/
public class NISnmpTrap221 extends NISnmpTrap
{
	private static final long serialVersionUID = 1L;
	private static short CODE = 221;
	private static final String DESCR = "Space Efficient Repository or Over-provisioned Volume has reached a warning watermark";
	private static String TRAP_NAME = "Trap221";				// Human readable
	
	private NIESSID essID;
	private String mtms;
	/**
	 * Fixed when the object is constructed, not when it is printed.
	 */
	private String formattedDate = formatDate(new Date());		// The date when the trap was created.
	private int volumeType;
	private int extPoolID;
	private int watermark;
	private int exhausted;
	
	/**
	 * Creates a new NISnmpTrap221 Space Efficient Repository or Over-provisioned Volume
	 * has Reached a Warning Watermark SNMP Trap.
	 * @param mtms  The Machine Type and Serial # of the storage complex from which the trap originated from.
	 * @param volumeType  The volume type.
	 * @param extPoolID  The extent pool ID.
	 * @param watermark  The indicated percentage value of full.
	 * @param exhausted  The reason code.
	 */
	public NISnmpTrap221(String mtms, int volumeType, int extPoolID, int watermark, int exhausted)
	{
		// Concatenating with "" means a null mtms reaches NIESSID as the string "null".
		essID = new NIESSID(mtms + "");
		this.mtms = mtms;
		this.volumeType = volumeType;
		this.extPoolID = extPoolID;
		this.watermark = watermark;
		this.exhausted = exhausted;		
	}
	
	/**
	 * Returns the human readable (name) of the trap.
	 */
	public String getTrapName()
	{
		return TRAP_NAME;
	}
	
	/**
	 * Returns the trap code (221).
	 */
	public short getTrapCode()
	{
		return CODE;
	}
	
	/**
	 * Returns an human-readable "pretty print" of the trap, including the ESS ID, machine type and serial number.
	 */
	public String toString()
	{
		// The model is taken from the raw mtms string; the other parts come from essID.
		String essDescr = "      IBM " + essID.getType() + "-" + extractModelNumber(mtms) + " " + essID.getManufacturePlant() + "-" + essID.getSequence() + '\n';
		// The extent pool ID is printed as lower-case hex with a 0x prefix, so 10 shows as "0x a"
		// without the space, i.e. "0xa". Watermark is printed as a plain decimal with a percent
		// sign appended.
		return formattedDate + "\n" + DESCR + "\n" +
				"UNIT: Mnf Type-Mod SerialNm\n" + essDescr + "HMC IP: " + this.getHmcIP() + '\n' +
				"Volume Type: " + volumeType + '\n' +
				"Reason code: " + exhausted + '\n' +
				"Extent Pool ID: 0x" + Integer.toHexString(extPoolID) + '\n' +
				"Percentage Full: " + watermark + "%";
	}
	

}
