package com.ibm.storage.ess.ni.eventManager.snmp;

import com.ibm.storage.ess.ni.application.resource.NIStorageFacility;
import com.ibm.storage.ess.ni.identifiers.NIStorageFacilityID;

import java.util.Date;

/**
 * NISnmpTrap222 models the External Key Server (EKS) connection status
 * Trap(222).  This trap will be thrown whenever the external key server
 * status changes from operational to not operational or vice versa.
 *
 */
public class NISnmpTrap222 extends NISnmpTrap
{
	private static final long serialVersionUID = 1L;
	private static short CODE = 222;
	private static final String DESCR = "External Key Server Connectivity Changed";
	private static String TRAP_NAME = "Trap222";				// Human readable
	
	
	/**
	 * Captured at construction, so it records when the trap was created rather than when it is
	 * formatted.
	 */
	private String formattedDate = formatDate(new Date());		// The date when the trap was created.
	private String hmcID;
	private String ekmServerIP;
	private int ekmID;
	private boolean connected;
	private NIStorageFacility facility;
	
	/**
	 * Creates an NISnmpTrap222 that models the External Key Server (EKS)
	 * connection status trap(222). This trap will be thrown whenever the
	 * external key server status changes from operational to not operational
	 * or vice versa.
	 *
	 * @param facility
	 *            the NIStorageFacility that has the trap
	 * @param hmcID
	 *            the ID of the HMC that the trap originated from
	 * @param ekmServerIP
	 *            the IP address of the EKM server that the trap originated
	 *            from
	 * @param connected
	 *            the connection status change for the EKM server (true - EKM
	 *            server is available, false - EKM server is not available)
	 * @param ekmID
	 *            the ID of the EKM server
	 */
	public NISnmpTrap222(NIStorageFacility facility, String hmcID, String ekmServerIP, boolean connected, int ekmID) {
		this.hmcID = hmcID;
		this.ekmServerIP = ekmServerIP;
		this.connected = connected;
		this.ekmID = ekmID;
		this.facility = facility;
	}
	
	/**
	 * Returns the human readable (name) of the trap.
	 */
	public String getTrapName()
	{
		return TRAP_NAME;
	}
	
	/**
	 * Returns the trap code (222).
	 */
	public short getTrapCode()
	{
		return CODE;
	}
	
	/**
	 * Returns an human-readable "pretty print" of the trap, including storage
	 * facility ID, Machine Type and Serial Number
	 */
	public String toString()
	{
		
		// The facility must be non-null and its ID must be an NIStorageFacilityID, or this cast
		// and lookup throw at print time.
		NIStorageFacilityID fid = (NIStorageFacilityID) facility.getID();
		// Unlike the ESS-based traps, the model here comes from the facility itself rather than
		// from an mtms string.
		String facilityDescr = "      IBM " + fid.getType() + "-" + facility.getModel() + " " + fid.getManufacturePlant() + "-" + fid.getSequence() + '\n';
		// The status line ends with a '%' character after "Connected" or "Disconnected".
		return formattedDate + "\n" + DESCR + "\n" +
				"UNIT: Mnf Type-Mod SerialNm\n" + facilityDescr + "HMC IP:" + getHmcIP() + '\n' + 
				"HMC ID: " + hmcID + '\n' + "External Key Server ID: " + ekmID + '\n' + 
				 "External Key Server IP: " + ekmServerIP + '\n' + "Status: " + (connected ? "Connected" : "Disconnected") + '%';
	}

	

}
