/*
 * Builds the text of the code-100 trap for PPRC paths reported as degraded; NISendableTrap sends
 * this toString text as its variable binding. The constructor formats the date and wraps both
 * machine strings in NIESSID objects. toString writes a header, PRI and SEC unit lines, the HMC
 * IP, and one row per changed path.
 */
package com.ibm.storage.ess.ni.eventManager.snmp;

import com.ibm.storage.ess.ni.application.results.NILogicalPPRCPathChangedData;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NIHostPortID;

import java.util.Date;

/**
 * 
 * <p>Description: Trap given to the Operator Center if both ends of 
 * 					one or more PPRC paths have
    				degraded state links or paths - they are 
    				reporting a failure, but they may still
    				contain one or more valid channels.
    				High level system may continue working.
 *
 */
public class NISnmpTrap100 extends NISnmpTrap {

	private static short CODE = 100;
	private static String TRAP_NAME = "Trap100";
	private static String TRAP_DESC = "PPRC Links Degraded";
	private String eventDescr = null;
	private String formattedDate;
	private String localSFIMTMS;
	private String remoteSFIMTMS;
	/**
	 * Read at the same index as intPathState, so entry i of each array describes the same path.
	 */
	private NILogicalPPRCPathChangedData[] PPRCPathChangedData;
	private NIESSID primaryEssID;
	private NIESSID remoteEssID;
	private int primaryLssID; 
	private int remoteLssID;
	private Integer[] intPathState; 
	private static final long serialVersionUID = 1L;
	
	
	
	public NISnmpTrap100(Date date, 
						 String localSFIMTMS, 
						 String remoteSFIMTMS, 
						 int primaryLssID, 
						 int remoteLssID, 
						 NILogicalPPRCPathChangedData[] pprcPathChangedData,
						 Integer[] pathState) {
		// Formatted at construction, so the text keeps the event time whenever it is rendered.
		formattedDate = formatDate(date);
		this.localSFIMTMS = localSFIMTMS;
		this.remoteSFIMTMS = remoteSFIMTMS;
		this.primaryLssID = primaryLssID;
		this.remoteLssID = remoteLssID;
		this.PPRCPathChangedData = pprcPathChangedData;
		this.primaryEssID = new NIESSID(IBM+localSFIMTMS);
		this.remoteEssID = new NIESSID(IBM+remoteSFIMTMS);
		this.intPathState = pathState;
	}
	
	@Override
	public String getTrapName() {
		return TRAP_NAME;
	}
	
	@Override
	public short getTrapCode() {
		return CODE;
	}

	
	@Override
	public String toString() {
		String lineStr;
		StringBuffer pathStr = new StringBuffer();
		
		for (int pathCount = 0; pathCount < PPRCPathChangedData.length; pathCount++) {
			String rcStr;
			
			// State 1 prints OK. Any other state prints intPathState at the same index in hex, so
			// that array must reach this index whenever a path is not in state 1.
			if (PPRCPathChangedData[pathCount].getPPRCPathStatus().getPathState() == 1) {
				rcStr = "OK";
			} else {
				rcStr = Integer.toHexString(intPathState[pathCount]).toUpperCase();
			}
			
			String portStr = Integer.toHexString(PPRCPathChangedData[pathCount].getPrimaryPortID().getPortID()).toUpperCase();
			// The secondary port id is cast to NIHostPortID; any other type throws
			// ClassCastException.
			String remPortStr = Integer.toHexString(((NIHostPortID)PPRCPathChangedData[pathCount].getSecondaryPortID()).getPortID()).toUpperCase();
			
			// Example: index 0 with ports 0x31 and 0x132 and code 5 gives "1:    FIBRE 0031 XXXXXX
			// 0132 XXXXXX 05".
			lineStr = new StringBuilder()
				.append(pathCount+1).append(":")
				.append("    ")
				.append("FIBRE")
				.append(" ")
				.append(leftPadZeros(portStr, 4)) //PP External port
				.append(" ")
				.append("XXXXXX") //PLink Internal port
				.append(" ")
				.append(leftPadZeros(remPortStr, 4)) //SP remote port
				.append(" ")
				.append("XXXXXX") //Slink remote internal port
				.append(" ")
				.append(leftPadZeros(rcStr,2))
				.append("\n")
				.toString();
			pathStr.append(lineStr);
		}
		

		// The LSS is shown as two uppercase hex digits (10 gives 0A), and the model comes from
		// characters 5 to 7 of the machine string.
		String priLin = new StringBuilder()
			.append("PRI:  IBM ")
			.append(primaryEssID.getType()).append("-")
			.append(this.extractModelNumber(localSFIMTMS))
			.append(" ")
			.append(primaryEssID.getManufacturePlant()).append("-")
			.append(primaryEssID.getSequence())
			.append(" ")
			.append(leftPadZeros(Integer.toHexString(primaryLssID).toUpperCase(), 2))
			.append("\n")
			.toString();
		
		String secLin = new StringBuilder()
			.append("SEC:  IBM ")
			.append(remoteEssID.getType()).append("-")
			.append(this.extractModelNumber(remoteSFIMTMS))
			.append(" ")
			.append(remoteEssID.getManufacturePlant()).append("-")
			.append(remoteEssID.getSequence())
			.append(" ")
			.append(leftPadZeros(Integer.toHexString(remoteLssID).toUpperCase(), 2))
			.append("\n")
			.toString();
		
		
		// getHmcIP returns the value the manager set before building the sendable trap, or Unknown
		// if none was set; eventDescr is rebuilt on every call.
		eventDescr = new StringBuilder()
			.append(formattedDate).append("\n")
			.append(TRAP_DESC).append("\n")
			.append("UNIT: Mnf Type-Mod SerialNm LS\n")
			.append(priLin)
			.append(secLin)
			.append("HMC IP: ").append(getHmcIP()).append("\n")
			.append("Path: Type  PP   PLink  SP   SLink  RC\n")
			.append(pathStr.toString())
			.toString();
		
		return eventDescr;
	}
}
