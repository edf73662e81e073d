package com.ibm.storage.ess.ni.application.resource;

/**
 * Representation of SNMP (Simple Network Management Protocol) settings for a storage device.
 *
 */
public interface NISNMPSettings extends NIResource
{

    public int getMaxSNMPNotifications();
    
    public String getSNMPCommunityName();

    /**
     * An array, so more than one notification target address can be set.
     */
    public NIPortInetAddress[] getSNMPPortIP();

    public String getSNMPSystemContact();

    public void setMaxSNMPNotifications(int maxSNMPNotifications);

    public void setSNMPCommunityName(String snmpCommunityName);

    public void setSNMPPortIP(NIPortInetAddress[] snmpPortIP);

    public void setSNMPSystemContact(String snmpSystemContact);
}
