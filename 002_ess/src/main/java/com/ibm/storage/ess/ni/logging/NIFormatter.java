/*
 * Turns log entries into text records wrapped in NIStringFormattedLogEntry together with their
 * character count. Plain entries get a header line with the padded level and the class and method
 * name, then a timestamped, quoted message followed by each non-null data item as its class name
 * and value, cut into 1023-character lines. Throwable entries instead get the padded level, the
 * timestamp and the full stack trace. The public format picks the path by the entry's runtime
 * type.
 */
package com.ibm.storage.ess.ni.logging;

import com.ibm.storage.ess.logging.FormattedLogEntry;
import com.ibm.storage.ess.logging.Formatter;
import com.ibm.storage.ess.logging.LogEntry;
import com.ibm.storage.ess.logging.ThrowableLogEntry;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A class for formatting the default LogEntry messages.
 */
public class NIFormatter implements Formatter {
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
    	if (e instanceof ThrowableLogEntry)
    		return format((ThrowableLogEntry)e);
    	
    	// else
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss:S");
        StringBuffer sb = new StringBuffer();
        StringBuffer sb1 = new StringBuffer();
        
        // The next loop pads the level tag with spaces until the buffer holds 21 characters, so
        // class names start in the same column; a 6-character tag gets 15 spaces.
        sb.append("[").append(e.getLevel()).append("]");
        while(sb.length()<=20) sb.append(" ");
        sb.append(" ").append(e.getClassName()).append(".");
        sb.append(e.getMethodName()).append("()");
        sb.append("\n");

        sb1.append(" [").append(fmt.format(new Date(e.getTimeStamp()))).append("] ");
        
        sb1.append("\"").append(e.getMessage()).append("\"");
        Object[] data = e.getData();
        for(int i=0; i < data.length; i++) {
        	if(data[i] != null) {
        		sb1.append(" ").append(data[i].getClass().getName()).append(": ");
        		sb1.append(data[i]);
        	}
        }
        
        // Splits the body into 1023-character lines: a 2500-character body becomes 1023 characters
        // and a newline, another 1023 and a newline, then the last 454.
        while (sb1.length()>1023) {
        	sb.append(sb1.substring(0, 1023)).append("\n");
        	sb1.delete(0, 1023);
        }
        sb.append(sb1.toString());

        return new NIStringFormattedLogEntry(sb.toString(), sb.length());
    }
    
	protected FormattedLogEntry format(ThrowableLogEntry e)
	{
		StringBuffer sb = new StringBuffer();
		sb.append("[").append(e.getLevel()).append("]");
		while(sb.length()<=20) sb.append(" ");
		
		SimpleDateFormat fmt = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss:S");
		
		sb.append(" [").append(fmt.format(new Date(e.getTimeStamp())));
		sb.append("]\n");
		sb.append(getStackTrace(e.getThrowable()));

		return new NIStringFormattedLogEntry(sb.toString(), sb.length());    	
	}

    private String getStackTrace(Throwable throwable) {
	StringWriter sw = new StringWriter();
	PrintWriter pw = new PrintWriter(sw);
	
	throwable.printStackTrace(pw);

	return sw.toString();
    }
    
}
