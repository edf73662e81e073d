/*
 * Logs a serviceable event for the SRC given at construction, passing the storage facility MTMS, a
 * fixed subsystem label, this class's name as agent, the SRC in hex and one fixed user data item
 * to the inherited event logger.
 */
package com.ibm.storage.ess.ni.agent.hmc.sdo;

import com.ibm.storage.ess.ni.util.NISRCGenerator;

public class NISDOSRCGenerator extends NISRCGenerator {
	private String storageFacilityMTMS;
	public static final int SDO_CERTIFICATE_OFFLOADED = 0xbe610060;

	public NISDOSRCGenerator(int src, String storageFacilityMTMS) {
		super(src);
		this.storageFacilityMTMS = storageFacilityMTMS;
	}

	public void logSRC() {
		String subsystem = "Microcode-ni";
		String agent = this.getClass().getName();
		String reasonCode = Integer.toHexString(this.getSRC());
		String userGenData = "'Secure Data Overwrite process SDO completion certificate offloaded "
				+ "successfully.'";
		String numUserGenDataItems = "1";
		// The SRC is sent as unsigned lowercase hex, so SDO_CERTIFICATE_OFFLOADED gives
		// "be610060"; -Y "1" matches the single quoted string passed with -X.
		rsMMServiceableEventLogger(new String[] { "-f", storageFacilityMTMS,
				"-l", subsystem, "-o", agent, "-s", reasonCode, "-n", "0",
				"-h", "Yes", "-c", "Yes", "-X", userGenData, "-Y",
				numUserGenDataItems });
	}

}
