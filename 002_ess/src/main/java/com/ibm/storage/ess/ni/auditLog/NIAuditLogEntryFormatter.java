/*
 * Turns one audit log entry into comma-separated text, repeating its fixed fields on each line
 * while the input parameter is split into quoted slices of at most 160 characters. The first line
 * starts with the entry source and each continuation line with "C".
 */
package com.ibm.storage.ess.ni.auditLog;

import com.ibm.storage.ess.ni.application.results.auditLog.NIAuditLogEntry;

/**
 * 
 * Formatter used to print audit log entries.
 */

public class NIAuditLogEntryFormatter {

    /**
     * Maximum number of input characters placed in the quoted field of one line.
     */
    public static final int MAX_LENGTH_INPUT = 160;
	private static final String DELIMITER = ",";
	
    public static String formatEntry(NIAuditLogEntry entry) {

		String input = entry.getInputParameter();
		StringBuffer lineToAppend = new StringBuffer();
        String source = entry.getSource(); 
        String time = entry.getTime();
        String userName = entry.getUserName(); 
        String ipOfServer = entry.getLogLocation(); 
        String SFIID = entry.getNodeID();
        String type = entry.getType();
        String entryID = entry.getID(); 
        String description = entry.getIDText(); 
        String objectID = entry.getObjectID(); 
        String exitCode = entry.getExitCode();

		// Split the input field over several lines as it might be long. 
        int i, j;
        for(i = 0; ; ) { 
			if(i == 0) {
	            lineToAppend.append(source + DELIMITER);
			}
			else lineToAppend.append("\nC" + DELIMITER);

			lineToAppend.append(time + DELIMITER);
	        lineToAppend.append(userName + DELIMITER);
	        lineToAppend.append(ipOfServer + DELIMITER);
	        lineToAppend.append(SFIID + DELIMITER);
	        lineToAppend.append(type + DELIMITER);
	        lineToAppend.append(entryID + DELIMITER);
	        lineToAppend.append(description + DELIMITER);
	        lineToAppend.append(objectID + DELIMITER);
	        lineToAppend.append(exitCode + DELIMITER);
	        
	        // j is the slice end, capped at the input length.
	        j = i + MAX_LENGTH_INPUT > input.length() ? input.length() : i + MAX_LENGTH_INPUT;
	        String substring = input.substring(i, j);

	        // Only a slice that stops before the end is cut back to its last blank, and the +1
	        // below skips that blank. For example, length 200 with the last blank at 150 gives
	        // slice 0..150, then i = 151 and slice 151..200 ends the loop.
	        if(i + substring.length() < input.length()) {
                int lastIndexBlank = substring.lastIndexOf(' ');
                if(lastIndexBlank >= 0) {
                    substring = substring.substring(0, lastIndexBlank);
                } else {
                    // No blank in the slice: keep it whole and skip no character after it.
                    i--;
                }
	        }
	        
	        lineToAppend.append("\"" + substring + "\"");
	        i += substring.length() + 1;
	        
	        // Empty input still yields one line ending in "", since i becomes 1.
	        if(i >= input.length()) break;
		}

		return lineToAppend.toString();
	}
}
