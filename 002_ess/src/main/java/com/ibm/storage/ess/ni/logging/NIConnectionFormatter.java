package com.ibm.storage.ess.ni.logging;

import com.ibm.storage.ess.logging.FormattedLogEntry;
import com.ibm.storage.ess.logging.LogEntry;
import com.ibm.storage.ess.logging.ThrowableLogEntry;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A class for formatting the default LogEntry messages.
 */
public class NIConnectionFormatter extends NIFormatter {

	/**
	 * Formats the given LogEntry.
	 * 
	 * @param e
	 *            the LogEntry to be formatted.
	 * @return an implementation of FormattedLogEntry containing the
	 *         formatted entry.
	 */
    public FormattedLogEntry format(LogEntry e)
    {
    	// Throwable entries use the parent's stack-trace layout; this override only changes plain
    	// messages.
    	if (e instanceof ThrowableLogEntry)
    		return super.format((ThrowableLogEntry)e);
    	
    	// else
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss:S");
        StringBuffer sb = new StringBuffer();
        StringBuffer sb1 = new StringBuffer();

        // Unlike the parent, this layout has no level or class header, just "timestamp,message" on
        // one line.
        sb1.append("").append(fmt.format(new Date(e.getTimeStamp()))).append(",");
        
        sb1.append(e.getMessage());
        Object[] data = e.getData();
        for(int i=0; i < data.length; i++) {
        	if(data[i] != null) {
        		sb1.append(" ").append(data[i].getClass().getName()).append(": ");
        		sb1.append(data[i]);
        	}
        }
        // Splits the body into chunks of 1023 characters, each ending in a newline. For example,
        // 2100 characters become 1023 + 1023 + 54.
        while (sb1.length()>1023) {
        	sb.append(sb1.substring(0, 1023)).append("\n");
        	sb1.delete(0, 1023);
        }
        sb.append(sb1.toString());
        // The size is the character count, which output() adds to fileSize as if it were bytes.
        return new NIStringFormattedLogEntry(sb.toString(), sb.length());
    }
}
