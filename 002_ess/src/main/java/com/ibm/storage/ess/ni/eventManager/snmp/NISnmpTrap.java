/*
 * Base for the NI SNMP trap payloads. It holds the accumulated flag and HMC IP that the manager
 * checks and sets, plus text helpers that subclasses use to render messages. Subclasses override
 * the name and code, which default to null and zero.
 */
package com.ibm.storage.ess.ni.eventManager.snmp;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class NISnmpTrap implements Serializable {

	private static final Logger logger = NILoggerFactory.getLogger(NISnmpTrap.class);
	
	public static final String SNMP_DATE_FORMAT = "yyyy/MM/dd HH:mm:ss z";
	
	
	
	protected static final String IBM = "";
	
	private boolean isAccumulated = false;
	
	protected String hmcIP;
	
	private static final long serialVersionUID = 1L;
	
	public String getTrapName() {
		return null;
	}

	public short getTrapCode() {
		
		return 0;
	}

	/**
	 * One-way: nothing here clears the flag.
	 */
	public void setAccumulated() {
		isAccumulated = true;
	}

	public boolean isAccumulated() {
		return isAccumulated;
	}
	public void setHmcIP(String hmcIP) {
		this.hmcIP = hmcIP;
		
	}
	public String getHmcIP() {
		// A null value renders as Unknown in the trap text.
		return (hmcIP != null) ? hmcIP : "Unknown";
	}
	
	protected String leftPadZeros(String data, int maxLength) {
		StringBuffer buffer = new StringBuffer();
		int i;
		
		// Pads to maxLength, so "A" with 4 gives "000A"; input at or above the length is returned
		// unchanged.
		if (data.length() < maxLength) {
			//If less than needed pad with 0s
			for (i = 0; i < maxLength-data.length(); i++) {
				buffer.append("0");
			}
		}
		buffer.append(data);
		return buffer.toString();		
	}
	
	protected String extractModelNumber(String mtms) {
		
		String modelNumber = "XXX";
		
		if (mtms != null) {
			try {
				// Takes characters 5 to 7; input shorter than 8 characters is logged and yields
				// XXX.
				modelNumber = mtms.substring(5, 8);
			} catch (IndexOutOfBoundsException e) {
				logger.throwable(e);
			}
		} else {
			logger.error("String mtms is null.");
		}
		
		return modelNumber;
	}
	
	protected String formatDate(Date date) {
		SimpleDateFormat formatter = (SimpleDateFormat)DateFormat.getDateTimeInstance();
		formatter.applyPattern(SNMP_DATE_FORMAT);
		return formatter.format(date);
	}
	
}
