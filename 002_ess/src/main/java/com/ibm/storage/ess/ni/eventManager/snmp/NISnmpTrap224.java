package com.ibm.storage.ess.ni.eventManager.snmp;

import com.ibm.storage.ess.ni.application.resource.NIRank;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NIRankID;

import java.util.Date;

/**
 * NISnmpTrap224 models the RankSaturated 
 * Trap(224). 
 */
public class NISnmpTrap224 extends NISnmpTrap
{
	private static final long serialVersionUID = 1L;
	private static short CODE = 224;
	private static final String DESCR = "Rank Saturated";
	private static String TRAP_NAME = "Trap224";	// Human readable
	
	/**
	 * Records construction time, not print time.
	 */
	private String formattedDate = formatDate(new Date());		// The date when the trap was created.
	private NIRank rank;
	private String mtms;
	
	public NISnmpTrap224(NIRank rank, String mtms)
	{
		this.rank = rank;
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
	 * Returns the trap code (224).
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
		// Requires a non-null rank whose ID is an NIRankID; the ESS parts come from that ID, the
		// model from mtms.
		NIRankID rankID = (NIRankID) rank.getID();
		NIESSID fid = rankID.getESS();
		String facilityDescr = "      IBM " + fid.getType() + "-" + extractModelNumber(mtms) + " " + fid.getManufacturePlant() + "-" + fid.getSequence() + '\n';
		// This trap omits the HMC IP line and ends with a trailing newline.
		return formattedDate + "\n" + DESCR + "\n" + 
				"UNIT: Mnf Type-Mod SerialNm\n" + facilityDescr +
				"Rank ID: R" + rankID.getRankNumber() + '\n' + 
				"Saturation Status: " + rank.getRankSaturation() + '\n';
	}

}
