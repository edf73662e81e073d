package com.ibm.storage.ess.ni.ca;

import com.ibm.storage.ess.ni.application.resource.NISCSIHostPort;
import com.ibm.storage.ess.ni.identifiers.NIVolumeGroupID;
import com.ibm.storage.ess.ni.option.config.NIFabricTopology;
import com.ibm.storage.ess.ni.option.config.NIFabricTopologyFCArbitratedLoop;
import com.ibm.storage.ess.ni.option.config.NIFabricTopologyScsiFcp;
import com.ibm.storage.ess.ni.option.config.NIHostPortType;

import java.io.Serializable;
import java.util.Vector;

/**
 * The Class NIImageHostAttachment. NIMC internal use only.
 */
public class NIImageHostAttachment implements Serializable {

    /** The Constant serialVersionUID. */
    private static final long serialVersionUID = 1L;

	/** The Constant FC_AL. */
    protected static final String FC_AL = "Fc_Al";

	/** The Constant FC_SF. */
    protected static final String FC_SF = "Fc_Sf";

	/** The Constant Unknown. */
    protected static final String Unknown = "Unknown";

    /** The host name. */
    private String hostName;

    /** The port profile. */
    private String portProfile;

    /** The host type string. */
    private String hostTypeString;

	/**
	 * The logical block size.
	 */
	private int logicalBlockSize;

    /** The address discovery. */
    private int addressDiscovery;

    /** The attaching port topology. */
    private NIFabricTopology attachingPortTopology;

    /** The host type. */
    private NIHostType hostType;

    /** The port type. */
    private NIHostPortType portType;

    /** The port group number. */
    private int portGroupNumber;

    /** The vec scsi host ports. */
    private Vector vecSCSIHostPorts;

    /** The volume groups. */
    private Vector volumeGroups;

    /**
     * Instantiates a new nI image host attachment.
     *
     * @param hostName the host name
     * @param hostPortProfile the host port profile
     * @param hostTypeString the host type string
     * @param logicalBlockSize the logical block size
     * @param addressDiscovery the address discovery
     * @param attachingTopology the attaching topology
     * @param niHostType the ni host type
     * @param porttype the porttype
     * @param pgn the pgn
     */
    protected NIImageHostAttachment(String hostName, String hostPortProfile,
            String hostTypeString, int logicalBlockSize, int addressDiscovery,
            NIFabricTopology attachingTopology, NIHostType niHostType,
            NIHostPortType porttype, int pgn) {
        this.hostName = hostName;
        this.portProfile = hostPortProfile;
        this.hostTypeString = hostTypeString;
        this.logicalBlockSize = logicalBlockSize;
        this.addressDiscovery = addressDiscovery;
        this.attachingPortTopology = attachingTopology;
        this.hostType = niHostType;
        this.portType = porttype;
        this.portGroupNumber = pgn;
        // Both lists start empty and are filled later through the add methods.
        this.volumeGroups = new Vector();
        this.vecSCSIHostPorts = new Vector();
    }

    /**
     * Gets the host name.
     *
     * @return the host name
     */
    public String getHostName() {
        return hostName;
    }

    /**
     * Gets the port profile.
     *
     * @return the port profile
     */
    public String getPortProfile() {
        return portProfile;
    }

    /**
     * Gets the host type string.
     *
     * @return the host type string
     */
    public String getHostTypeString() {
        return hostTypeString;
    }

    /**
     * Gets the logical block size.
     *
     * @return the logical block size
     */
    public int getLogicalBlockSize() {
        return logicalBlockSize;
    }

    /**
     * Gets the address discovery.
     *
     * @return the address discovery
     */
    public int getAddressDiscovery() {
        return addressDiscovery;
    }

    /**
     * Gets the attaching port topology.
     *
     * @return the attaching port topology
     */
    public NIFabricTopology getAttachingPortTopology() {
        return attachingPortTopology;
    }

    /**
     * Gets the host type.
     *
     * @return the host type
     */
    public NIHostType getHostType() {
        return hostType;
    }

    /**
     * Gets the host port type.
     *
     * @return the host port type
     */
    public NIHostPortType getHostPortType() {
        return portType;
    }

    /**
     * Gets the port group number.
     *
     * @return the port group number
     */
    public int getPortGroupNumber() {
        return portGroupNumber;
    }

    /**
     * Gets the volume group.
     *
     * @return the volume group
     */
    public NIVolumeGroupID getVolumeGroup() {
        // When several groups are held, the first one added is treated as the primary group. With
        // no groups, this returns null.
        if (volumeGroups.size() > 0) {
            return (NIVolumeGroupID) volumeGroups.get(0);
        } else {
            return null;
        }
    }

    /**
     * Gets the volume groups.
     *
     * @return the volume groups
     */
    public Vector getVolumeGroups() {
        return volumeGroups;
    }

    /**
     * Sets the volume group.
     *
     * @param vgID the new volume group
     */
    public void setVolumeGroup(NIVolumeGroupID vgID) {
        // replace the volumeGroup at the 1st location, or store it there if none is held yet
        if (volumeGroups.isEmpty()) {
            volumeGroups.add(vgID);
        } else {
            volumeGroups.setElementAt(vgID, 0);
        }
        // need to set this for all hostports
        int iMax = vecSCSIHostPorts.size();
        // Every attached host port is moved to the same new group, keeping the ports consistent
        // with this attachment.
        for (int i = 0; i < iMax; i++) {
            NISCSIHostPort tempPort = (NISCSIHostPort) vecSCSIHostPorts.get(i);
            tempPort.setVolumeGroup(vgID);
        }
    }

    /**
     * Adds the volume group.
     *
     * @param vgID the vg id
     */
    protected void addVolumeGroup(NIVolumeGroupID vgID) {
        // Duplicates are ignored, so each group ID appears at most once.
        if (!volumeGroups.contains(vgID)) {
            volumeGroups.add(vgID);
        }
    }

    /**
     * Gets the identifier.
     *
     * @return the identifier
     */
    public String getIdentifier() {
        String topologyAcronym = "";
        if (attachingPortTopology instanceof NIFabricTopologyScsiFcp) {
            topologyAcronym = FC_SF;
        } else if (attachingPortTopology instanceof NIFabricTopologyFCArbitratedLoop) {
            topologyAcronym = FC_AL;
        } else {
            // just in case...
            topologyAcronym = Unknown;
        }
        // must be a unique list of pathCount
        Vector pathWWPNs = new Vector();
        for (int i = 0; i < vecSCSIHostPorts.size(); i++) {
            NISCSIHostPort tempPort =
                    (NISCSIHostPort) vecSCSIHostPorts.elementAt(i);
            String pStr = hexStringFromLong(tempPort.getWWPN(), 16);
            if (!pathWWPNs.contains(pStr)) {
                pathWWPNs.add(pStr);
            }
        }
        // The format is hostName|hostType|topology(pathCount)_portGroup. For example:
        // "h1|T|Fc_Sf(2)_0".
        return (new StringBuilder().append(hostName).append("|")
                .append(hostType.getHostType()).append("|").append(
                        topologyAcronym)
                .append("(").append(pathWWPNs.size()).append(")").append("_")
                .append(this.portGroupNumber)).toString();
    }

    /**
     * Hex string from long.
     *
     * @param number the number
     * @param width the width
     * @return the string
     */
    public static String hexStringFromLong(long number, int width) {
        // Long.toHexString treats negative values as unsigned, producing 16 digits with no sign.
        // Shorter values are left-padded with zeros up to width, and longer ones are never cut.
        // For example, 0xAB with width 4 gives "00ab".
        String hex = Long.toHexString(number);
        int padding = 0;
        while (hex.length() < width) {
            hex = "0" + hex;
            padding++;
        }
        return (hex);
    }

    /**
     * Gets the sCSI host ports.
     *
     * @return the SCSI host ports
     */
    public Vector getSCSIHostPorts() {
        // The live Vector is returned, so callers that change it change this attachment.
        return vecSCSIHostPorts;
    }

    /**
     * Adds the sCSI host port.
     *
     * @param pThis the this
     */
    protected void addSCSIHostPort(NISCSIHostPort pThis) {
        vecSCSIHostPorts.add(pThis);
    }

    /**
     * To string.
     *
     * @return the string
     */
    @Override
    public String toString() {
        StringBuffer b = new StringBuffer();
        b.append(" HostName: " + hostName);
        b.append(" PortProfile: " + portProfile);
        b.append(" HostTypeString: " + hostTypeString);
        b.append(" LogicalBlockSize: " + logicalBlockSize);
        b.append(" AddressDiscovery: " + addressDiscovery);
        b.append(" AttachingPortTopology: " + attachingPortTopology);
        b.append(" PortType: " + portType);
        b.append(" PortGroup: " + portGroupNumber);
        b.append(" VolumeGroups: " + volumeGroups);
        return b.toString();
    }
}
