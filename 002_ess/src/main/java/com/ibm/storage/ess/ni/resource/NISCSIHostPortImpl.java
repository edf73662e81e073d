/*
 * Holds the configuration of one SCSI host port as a plain data resource built on NIResourceImpl:
 * its port ID, WWPN, volume group, port profile, fabric topology, port group, port mask, host type
 * settings, status, speed text and the ID of the host it is bound to. The fuller constructor
 * delegates to the twelve-argument one and then fills in speed and host; the host-only constructor
 * and the no-argument one leave most fields at Java defaults. Only setHost records itself through
 * addChangedMethod, so it is the only change that the inherited validate() checks against the
 * supported-method table. equals and hashCode compare field by field, using class identity for the
 * topology and toString text for the ID-like fields.
 */
package com.ibm.storage.ess.ni.resource;

import com.ibm.storage.ess.ni.application.resource.NIPortMask;
import com.ibm.storage.ess.ni.application.resource.NISCSIHostPort;
import com.ibm.storage.ess.ni.identifiers.NIHostID;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.identifiers.NISCSIHostID;
import com.ibm.storage.ess.ni.identifiers.NISCSIHostPortID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeGroupID;
import com.ibm.storage.ess.ni.option.config.NIFabricTopology;

public class NISCSIHostPortImpl extends NIResourceImpl implements
        NISCSIHostPort
{
    private static final long serialVersionUID = 1L;
    
    /**
     * Zero after each constructor except the no-argument one, which keeps the Java default, also
     * zero; only setStatus changes it.
     */
    protected int status;
    protected NISCSIHostPortID iD;
    protected String userHostName;
    protected String userHostDesc;
    /**
     * Held as a raw 64-bit number; toString prints it as uppercase hexadecimal, and hashCode folds
     * its two 32-bit halves together.
     */
    protected long wwpn;
    protected NIVolumeGroupID volumeGroup;
    protected String portProfile;
    protected NIFabricTopology attachingPortTopology;
    protected int portGroup;
    protected NIPortMask portMask;
    protected String hostType;
    protected int logicalBlockSize;
    protected int addressDiscovery;
    /**
     * The initializer runs before any constructor body, so even the no-argument constructor ends
     * with "Unknown" rather than null here.
     */
    protected String portSpeedStr = "Unknown";
    protected NISCSIHostID hostid;
    
    /**
     * Stored in the inherited setMethods list by setHost; validate() looks it up in the
     * supported-method list kept for this class's full name and logs a warning if it is absent.
     */
    public final static String METHOD_SET_HOST = "setHost";
    
    /**
     * Creates a host port. Null host names and descriptions
     * are stored as empty strings.
     * 
     * @param portId
     * @param wwpn
     * @param volumeGroup
     * @param portProfile
     * @param hostName
     * @param hostDesc
     * @param hostType
     * @param logicalBlockSize
     * @param addressDiscovery
     * @param attachingPortTopology
     * @param portGroup
     * @param portMask
     */
    public NISCSIHostPortImpl(NISCSIHostPortID portId, long wwpn,
            NIVolumeGroupID volumeGroup, String portProfile, String hostName,
            String hostDesc, String hostType, int logicalBlockSize,
            int addressDiscovery, NIFabricTopology attachingPortTopology,
            int portGroup, NIPortMask portMask)
    {
        this.wwpn = wwpn;
        this.volumeGroup = volumeGroup;
        this.portProfile = portProfile;
        // Null name and description become empty strings here, so a port built with null compares
        // unequal in equals to one whose field was later set to null through the setters.
        this.userHostName = hostName == null ? "" : hostName;
        this.userHostDesc = hostDesc == null ? "" : hostDesc;
        this.hostType = hostType;
        this.logicalBlockSize = logicalBlockSize;
        this.addressDiscovery = addressDiscovery;
        // hostid is not assigned in this constructor and stays null until the fuller constructor
        // or setHost provides one.
        this.iD = portId;
        this.attachingPortTopology = attachingPortTopology;
        this.portGroup = portGroup;
        this.portMask = portMask;
        this.status    = 0;   
        portSpeedStr = "Unknown";
    }
    

    
    public NISCSIHostPortImpl(NISCSIHostPortID portId, long wwpn,
            NIVolumeGroupID volumeGroup, String portProfile, String hostName,
            String hostDesc, String hostType, int logicalBlockSize,
            int addressDiscovery, NIFabricTopology attachingPortTopology,
            int portGroup, NIPortMask portMask, String portSpeedStr,
            NISCSIHostID hostid) {
       
        // Runs the twelve-argument constructor first, which sets speed to "Unknown"; the check
        // below then replaces it only when a non-empty string was passed.
        this( portId,  wwpn,
                 volumeGroup, portProfile,  hostName,
                 hostDesc,  hostType, logicalBlockSize,
                 addressDiscovery, attachingPortTopology,
                 portGroup, portMask);
        
        // Null and "" are treated alike, so the field never holds either value after this
        // constructor.
        if(portSpeedStr==null || (portSpeedStr.equals("")))
        {
            this.portSpeedStr = "Unknown";
        }else
        {
            this.portSpeedStr = portSpeedStr;
        }
        // Stored without the type check that setHost applies, and without being recorded as a
        // changed method.
        this.hostid=hostid;
        
    }
    
    public NISCSIHostPortImpl(NISCSIHostID hostid, long wwpn) {
        // Takes the ESS from the host ID, so a null hostid throws NullPointerException; the port
        // number -1 stands in until setPortID or setID assigns a real one.
        this.iD = new NISCSIHostPortID(hostid.getESS(),
                                   -1);
        this.hostid = hostid;
       
        // Volume group, names, profile, topology, mask and the int settings are left at Java
        // defaults (null or zero); the names stay null, not the empty strings the main constructor
        // uses.
        this.wwpn = wwpn;
        this.status    = 0;
        portSpeedStr = "Unknown";
  }

    /**
     * No-argument constructor; NIResourceImpl.clone() copies through Object.clone() and does not
     * call it.
     */
    public NISCSIHostPortImpl() {
        // Every field keeps its default except portSpeedStr, which its initializer sets to
        // "Unknown".
        super();
        
    }


    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.storage.ess.ni.application.resource.NIHostPort#getID()
     */
    public NIResourceID getID()
    {
        return iD;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.storage.ess.ni.application.resource.NIHostPort#getWWPN()
     */
    public long getWWPN()
    {
        return wwpn;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.storage.ess.ni.application.resource.NIHostPort#getUserHostName()
     */
    public String getUserHostName()
    {
        return userHostName;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.storage.ess.ni.application.resource.NIHostPort#getUserHostDescription()
     */
    public String getUserHostDescription()
    {
        return userHostDesc;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.storage.ess.ni.application.resource.NIHostPort#getHostType()
     */
    public String getHostType()
    {
        return hostType;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.storage.ess.ni.application.resource.NIHostPort#getLogicalBlockSize()
     */
    public int getLogicalBlockSize()
    {
        return logicalBlockSize;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.storage.ess.ni.application.resource.NIHostPort#getAddressDiscovery()
     */
    public int getAddressDiscovery()
    {
        return addressDiscovery;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.storage.ess.ni.application.resource.NIHostPort#getVolumeGroup()
     */
    public NIVolumeGroupID getVolumeGroup()
    {
        return volumeGroup;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.storage.ess.ni.application.resource.NIHostPort#getPortProfile()
     */
    public String getPortProfile()
    {
        return portProfile;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.storage.ess.ni.application.resource.NIHostPort#getAttachingPortTopology()
     */
    public NIFabricTopology getAttachingPortTopology()
    {
        return attachingPortTopology;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.storage.ess.ni.application.resource.NIHostPort#getPortGroup()
     */
    public int getPortGroup()
    {
        return portGroup;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.storage.ess.ni.application.resource.NISCSIHostPort#getPortMask()
     */
    public NIPortMask getPortMask()
    {
        return portMask;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.storage.ess.ni.application.resource.
     * NISCSIHostPort#setPortMask(com.ibm.storage.ess.ni.application.resource.
     * NIPortMask)
     */
    public void setPortMask(NIPortMask portMask)
    {
        // Like the other plain setters below, this one does not call addChangedMethod, so
        // validate() never checks it; only setHost is tracked.
        this.portMask = portMask;
    }

    /**
     * Sets the volume group ID for this port. This method is for internal use
     * only.
     * 
     * @param volumeGroup
     *            the ID to set
     */
    public void setVolumeGroup(NIVolumeGroupID volumeGroup)
    {
        this.volumeGroup = volumeGroup;
    }

    /**
     * Sets the port profile type for this port. This method is for internal use
     * only.
     * 
     * @param portProfile
     *            the profile to set
     */
    public void setPortProfile(String portProfile)
    {
        this.portProfile = portProfile;
    }

    /**
     * Sets the port group for this port. This method is for internal use only.
     * 
     * @param portGroup
     *            the group to set
     */
    public void setPortGroup(int portGroup)
    {
        this.portGroup = portGroup;
    }

    /**
     * Sets the ID for this host port. This method is for internal use only.
     * 
     * @param id
     *            The ID to set
     */
    public void setID(NIResourceID id)
    {
        // Any NIResourceID that is not a NISCSIHostPortID throws ClassCastException here; null
        // passes the cast and clears the ID.
        this.iD = (NISCSIHostPortID) id;
    }
    
    /**
     * Set the wwpn of this host port.  This method is for
     * internal use only.
     * 
     * @param wwpnIn the wwpn to set
     */
    public void setWWPN(long wwpnIn)
    {
    	wwpn = wwpnIn;
    }
    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.storage.ess.ni.application.resource.
     * NIHostPort#setAttachingPortTopology
     * (com.ibm.storage.ess.ni.option.config.NIFabricTopology)
     */
    public void setAttachingPortTopology(
            NIFabricTopology attachingPortTopology)
    {
        this.attachingPortTopology = attachingPortTopology;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.storage.ess.ni.application.resource.
     * NIHostPort#setUserHostName(java.lang.String)
     */
    public void setUserHostName(String userHostName)
    {
        // Unlike the constructor, a null name is stored as null, which equals and hashCode then
        // treat differently from "".
        this.userHostName = userHostName;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.storage.ess.ni.application.resource.
     * NIHostPort#setUserHostDescription(java.lang.String)
     */
    public void setUserHostDescription(String userHostDesc)
    {
        this.userHostDesc = userHostDesc;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.storage.ess.ni.application.resource.
     * NIHostPort#setHostType(java.lang.String)
     */
    public void setHostType(String hostType)
    {
        this.hostType = hostType;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.storage.ess.ni.application.resource.
     * NIHostPort#setLogicalBlockSize(int)
     */
    public void setLogicalBlockSize(int logicalBlockSize)
    {
        this.logicalBlockSize = logicalBlockSize;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.storage.ess.ni.application.resource.
     * NIHostPort#setAddressDiscovery(int)
     */
    public void setAddressDiscovery(int addressDiscovery)
    {
        this.addressDiscovery = addressDiscovery;
    }

    /* (non-Javadoc)
     * @see com.ibm.storage.ess.ni.application.resource.NIHostPort#getStatus()
     */
    public int getStatus() 
    {
        return status;
    }
    
    /**
     * Sets the status
     * 
     * @param stat
     *            the status
     */
    public void setStatus(int stat)
    {
        this.status = stat;
    }
    
    public String getPortSpeedString() 
    {
         // Normalizes lazily and writes the result back, so a read can change the field; toString
         // relies on this too.
         if(portSpeedStr==null || portSpeedStr.equals(""))
         {
             portSpeedStr = "Unknown";
         }
    	 return portSpeedStr;
    }
    
    /**
     * Sets the port speed string
     * 
     * @param portSpeedStr
     *            the port speed in a readable string format
     */
    public void setPortSpeedString( String portSpeedStr) {
        // Same rule as the constructor: null or "" is stored as "Unknown", so callers cannot clear
        // the speed to empty.
        if(portSpeedStr==null || (portSpeedStr.equals("")))
        {
            this.portSpeedStr = "Unknown";
        }else
        {
            this.portSpeedStr = portSpeedStr;
        } 
    }
    
    /**
     * Returns the ID of the host object that this host port
     * is currently bound to if there is one, null otherwise.
     * 
     * @return the ID of the host object that this host port
     * is currently bound to if there is one, null otherwise
     */
    public NIHostID getHost()
    {
    	return hostid;
    }
    
    public void setHost(NIHostID hostid)
    {
    	// Accepts null to unbind the port or a SCSI host ID; any other NIHostID is ignored without
    	// an error and without being recorded as a change.
    	if ((hostid == null) || (hostid instanceof NISCSIHostID))
    	{
    		// Recording happens before assignment but only inside the accepted branch, so a
    		// rejected ID leaves both setMethods and hostid untouched.
    		addChangedMethod(METHOD_SET_HOST);
    	    this.hostid = (NISCSIHostID) hostid;
    	}
    }
    
    /**
     * Sets the port ID for this port. This method is for internal use only.
     * 
     * @param id
     *            The ID to set
     */
    public void setPortID(NISCSIHostPortID id)
    {
        this.iD = id;
    }
    
    public String toString()
    {
        StringBuffer buffer = new StringBuffer("NISCSIHostPort: [");
        buffer.append("status = " + status + ", ");

        buffer.append("iD = " + iD + ", ");
        buffer.append("userHostName = " + userHostName + ", ");
        buffer.append("userHostDesc = " + userHostDesc + ", ");
        // Long.toHexString gives no leading zeros, so a WWPN of 255 prints as "0xFF".
        buffer.append("wwpn = 0x" + Long.toHexString(wwpn).toUpperCase() + ", ");
        buffer.append("volumeGroup = " + volumeGroup + ", ");
        buffer.append("portProfile = " + portProfile + ", ");
        buffer.append("attachingPortTopology = " + attachingPortTopology + ", ");
        buffer.append("portGroup = " + portGroup + ", ");
        buffer.append("portMask = " + portMask + ", ");
        buffer.append("hostType = " + hostType + ", ");
        buffer.append("logicalBlockSize = " + logicalBlockSize + ", ");
        buffer.append("addressDiscovery = " + addressDiscovery + ", ");
        // Goes through the getter so a null speed prints as "Unknown"; this also writes "Unknown"
        // into the field.
        buffer.append("portSpeedStr = " + getPortSpeedString() + ", ");
        buffer.append("hostid = " + hostid + "]");
        
        return buffer.toString();
    }
    @Override
    public int hashCode() {
        // Uses the standard fold result = 31 * result + fieldHash over the same fields equals
        // checks, with 0 for null references.
        final int prime = 31;
        int result = 1;
        result = prime * result + addressDiscovery;
        // Hashes the topology's class name rather than the object, matching equals, which compares
        // only the topology classes.
        result = prime
                * result
                + ((attachingPortTopology == null) ? 0 : attachingPortTopology
                        .getClass().toString().hashCode());
        result = prime * result + ((hostType == null) ? 0 : hostType.hashCode());
        result = prime * result + ((hostid == null) ? 0 : hostid.hashCode());
        result = prime * result + ((iD == null) ? 0 : iD.hashCode());
        result = prime * result + logicalBlockSize;
        result = prime * result + portGroup;
        result = prime * result + ((portMask == null) ? 0 : portMask.hashCode());
        result = prime * result
                + ((portProfile == null) ? 0 : portProfile.hashCode());
        result = prime * result
                + ((portSpeedStr == null) ? 0 : portSpeedStr.hashCode());
        result = prime * result + status;
        result = prime * result
                + ((userHostDesc == null) ? 0 : userHostDesc.hashCode());
        result = prime * result
                + ((userHostName == null) ? 0 : userHostName.hashCode());
        result = prime * result
                + ((volumeGroup == null) ? 0 : volumeGroup.hashCode());
        // Folds the upper 32 bits into the lower: a WWPN of 0x100000002 gives 1 XOR 2 = 3.
        result = prime * result + (int) (wwpn ^ (wwpn >>> 32));
        return result;
    }
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // instanceof rather than a class check, so a subclass instance can compare equal to this
        // one when all fields match.
        if (!(obj instanceof NISCSIHostPortImpl))
            return false;
        NISCSIHostPortImpl other = (NISCSIHostPortImpl) obj;
        // Two different topology objects of the same class count as equal; only their classes are
        // compared.
        if (attachingPortTopology == null) {
            if (other.attachingPortTopology != null)
                return false;
        } else if (other.attachingPortTopology == null)
            return false;
        else if (!attachingPortTopology.getClass().equals(
                other.attachingPortTopology.getClass()))
            return false;
        if (addressDiscovery != other.addressDiscovery)
            return false;
        if (hostType == null) {
            if (other.hostType != null)
                return false;
        } else if (!hostType.equals(other.hostType))
            return false;
        // Host IDs are compared by their toString text, so two distinct ID objects that print the
        // same count as equal.
        if (hostid == null) {
            if (other.hostid != null)
                return false;
        } else if (other.hostid == null)
            return false;
        else if (!hostid.toString().equals(other.hostid.toString()))
            return false;
        // The port ID follows the same toString rule as the host ID; so do the port mask and
        // volume group further down.
        if (iD == null) {
            if (other.iD != null)
                return false;
        } else if (other.iD == null)
            return false;
        else if (!iD.toString().equals(other.iD.toString()))
            return false;
        if (logicalBlockSize != other.logicalBlockSize)
            return false;
        if (portGroup != other.portGroup)
            return false;
        if (portMask == null) {
            if (other.portMask != null)
                return false;
        } else if (other.portMask == null)
            return false;
        else if (!portMask.toString().equals(other.portMask.toString()))
            return false;
        if (portProfile == null) {
            if (other.portProfile != null)
                return false;
        } else if (!portProfile.equals(other.portProfile))
            return false;
        // Compares the stored field directly, without the getter's "Unknown" normalization.
        if (portSpeedStr == null) {
            if (other.portSpeedStr != null)
                return false;
        } else if (!portSpeedStr.equals(other.portSpeedStr))
            return false;
        if (status != other.status)
            return false;
        if (userHostDesc == null) {
            if (other.userHostDesc != null)
                return false;
        } else if (!userHostDesc.equals(other.userHostDesc))
            return false;
        if (userHostName == null) {
            if (other.userHostName != null)
                return false;
        } else if (!userHostName.equals(other.userHostName))
            return false;
        if (volumeGroup == null) {
            if (other.volumeGroup != null)
                return false;
        } else if (other.volumeGroup == null)
            return false;
        else if (!volumeGroup.toString().equals(other.volumeGroup.toString()))
            return false;
        // Compared last as a plain number; reaching the final return means every compared field
        // matched.
        if (wwpn != other.wwpn)
            return false;
        return true;
    }
}
