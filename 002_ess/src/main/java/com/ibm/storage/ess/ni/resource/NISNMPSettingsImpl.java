/*
 * Holds SNMP settings: an array of trap destination addresses, a notification limit, a community
 * name and a system contact. Getters return the stored values as they are. Each setter passes its
 * own name to addChangedMethod before assigning. toString walks the address array entry by entry
 * and then appends the scalar fields.
 */
package com.ibm.storage.ess.ni.resource;

import com.ibm.storage.ess.ni.application.resource.NIPortInetAddress;
import com.ibm.storage.ess.ni.application.resource.NISNMPSettings;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;

public class NISNMPSettingsImpl extends NIResourceImpl implements NISNMPSettings
{
    private static final long serialVersionUID = 1L;

    /**
     * The array reference is stored and returned unchanged by the constructor, getter and setter,
     * so callers that modify its entries change this object's state.
     */
    protected NIPortInetAddress snmpPortIP[];
    protected int maxSNMPNotifications;
    protected String snmpCommunityName;
    protected String snmpSystemContact;

    /**
     * Constructor
     */
    public NISNMPSettingsImpl(NIPortInetAddress snmpPortIP[], int maxSNMPNotifications, String snmpCommunityName, String snmpSystemContact)

    {
        this.snmpPortIP = snmpPortIP;
        this.maxSNMPNotifications = maxSNMPNotifications;
        this.snmpCommunityName = snmpCommunityName;
        this.snmpSystemContact = snmpSystemContact;
    }

    /**
     * Empty constructor
     */
    public NISNMPSettingsImpl()
    {
    }

    public String toString()
    {
        StringBuffer buffer = new StringBuffer("NISNMPSettings: [");

        // Only the array itself is null-checked; each entry is dereferenced below, so a null
        // element throws NullPointerException.
        if ( snmpPortIP != null )
        {
            for (int i = 0; i < snmpPortIP.length; i++)
            {
                // With two entries this appends "snmpPortIP[0] = ..., " and then "snmpPortIP[1] =
                // ..., ", each followed by a newline; an empty array appends nothing before the
                // scalar fields.
                buffer.append("snmpPortIP[" + i + "] = " + snmpPortIP[i].toString() + ", \n");
            }
        }
        else
        {
            // Marks a missing array explicitly in place of the per-entry lines.
            buffer.append("snmpPortIP is null, ");
        }
        buffer.append("maxSNMPNotifications = " + this.maxSNMPNotifications + ", ");
        buffer.append("snmpCommunityName = " + this.snmpCommunityName + ", ");
        buffer.append("snmpSystemContact = " + this.snmpSystemContact + "]");
        return buffer.toString();
    }

    /**
     * Always null; this resource carries no identifier of its own.
     */
    @Override
    public NIResourceID getID()
    {
        return null;
    }

    @Override
    public int getMaxSNMPNotifications()
    {
        return this.maxSNMPNotifications;
    }

    @Override
    public String getSNMPCommunityName()
    {

        return this.snmpCommunityName;
    }

    @Override
    public NIPortInetAddress[] getSNMPPortIP()
    {

        return this.snmpPortIP;
    }

    @Override
    public String getSNMPSystemContact()
    {

        return this.snmpSystemContact;
    }

    @Override
    public void setMaxSNMPNotifications(int snmpNotifications)
    {
        addChangedMethod("setMaxSNMPNotifications");
        this.maxSNMPNotifications = snmpNotifications;
    }

    @Override
    public void setSNMPCommunityName(String snmpName)
    {
        addChangedMethod("setSNMPCommunityName");
        this.snmpCommunityName = snmpName;
    }

    @Override
    public void setSNMPPortIP(NIPortInetAddress[] portIPs)
    {
        // Replaces the whole array; there is no per-entry update.
        addChangedMethod("setSNMPPortIP");
        this.snmpPortIP = portIPs;
    }

    @Override
    public void setSNMPSystemContact(String systemContact)
    {
        addChangedMethod("setSNMPSystemContact");
        this.snmpSystemContact = systemContact;
    }

}
