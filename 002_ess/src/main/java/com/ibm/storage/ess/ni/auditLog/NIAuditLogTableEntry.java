package com.ibm.storage.ess.ni.auditLog;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.results.auditLog.NIAuditLogConstants;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

import java.io.Serializable;

/**
 * Audit Log Table Entry.
 * 
 * 
 */
public class NIAuditLogTableEntry implements Serializable, NIAuditLogConstants
{

    /**
     *  Default Serial Version UID. **/
    private static final long serialVersionUID = 1L;

    /**
     *  NIAuditLogTableEntry Logger. **/
    private static final Logger logger = NILoggerFactory.getLogger(NIAuditLogTableEntry.class);

    /**
     *  Const ID to identify the command. **/
    private String entryID;

    /**
     *  Const text description supplied in the audit log table. **/
    private String entryDescription;

    /**
     *  Entry type. **/
    private String entryType;

    /**
     *  Entry source. **/
    private String entrySource;

    /**
     * Constructor.
     * 
     */
    public NIAuditLogTableEntry()
    {
        // The default constructor starts every field as an empty string, so the getters never
        // return null for an entry built this way.
        reset();
    }

    /**
     * Constructor with field supplied.
     * 
     * @param entryID 
     * @param entryDescription 
     * @param entryType 
     * @param entrySource 
     */
    public NIAuditLogTableEntry(String entryID, String entryDescription, String entryType, String entrySource)
    {
        this.entryID = entryID;
        this.entryDescription = entryDescription;
        this.entryType = entryType;
        this.entrySource = entrySource;
    }

    /**
     * Getter method.
     * 
     * @return 
     */
    public String getKey()
    {
        // The entry ID doubles as the table key, so two entries with the same ID cannot both be
        // stored under separate keys.
        return this.getEntryID();
    }

    /**
     * Getter method.
     * 
     * @return 
     */
    public String getEntryID()
    {
        return entryID;
    }

    /**
     * Getter method.
     * 
     * @return 
     */
    public String getEntryDescription()
    {
        return entryDescription;
    }

    /**
     * Getter method.
     * 
     * @return 
     */
    public String getEntryType()
    {
        return entryType;
    }

    /**
     * Getter method.
     * 
     * @return 
     */
    public String getEntrySource()
    {
        return entrySource;
    }

    /**
     * Set the class structure to input structure.
     * 
     * @param tableEntry 
     */
    public void set(NIAuditLogTableEntry tableEntry)
    {

        // Copies field values from another entry, so this entry can be reused without sharing the
        // other instance.
        entryID = tableEntry.getEntryID();
        entryType = tableEntry.getEntryType();
        entrySource = tableEntry.getEntrySource();
        entryDescription = tableEntry.getEntryDescription();
    }

    /**
     * Clear the field and set to empty string.
     */
    public void reset()
    {
        entryID = "";
        entryType = "";
        entrySource = "";
        entryDescription = "";
    }

    /**
     * text formatting for display.
     * 
     * @return The formatted string.
     */
    public String toString()
    {
        // This is for display only and lists every field, including an empty one.
        StringBuffer string = new StringBuffer();

        string.append("NIAuditLogTableEntry: [");
        string.append("entryID = " + getEntryID() + ", ");
        string.append("entryType = " + getEntryType() + ", ");
        string.append("entrySource = " + getEntrySource() + ", ");
        string.append("entryDescription = " + getEntryDescription() + "]");

        return string.toString();
    }// toString
}// NIAuditLogTableEntry
