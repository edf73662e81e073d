package com.ibm.storage.ess.ni.logging;

import com.ibm.storage.ess.logging.StringFormattedLogEntry;

/**
 * <b>NIStringFormattedLogEntry class</b>
 * <p>
 * The <b>NIStringFormattedLogEntry class</b> implements one of the many log entry
 * classes that are used to support the common logging and trace services
 * provided by the <b>LOGGER class</b>.
 *
 */
public class NIStringFormattedLogEntry extends StringFormattedLogEntry
{
    // The size of this entry.
    private long size;

    /**
     * The size is passed in by the caller and stored as given; it is not computed from
     * stringEntry.
     */
    public NIStringFormattedLogEntry(String stringEntry,         // The entry
                            long size)            // Size (bytes) of 
                                                  // the entry
    {
        super(stringEntry);
        this.size = size;
    }

    public long getSize()
    {
        return size;
    }
}
