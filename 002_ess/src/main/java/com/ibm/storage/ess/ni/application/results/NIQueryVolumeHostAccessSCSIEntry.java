package com.ibm.storage.ess.ni.application.results;

import com.ibm.storage.ess.ni.identifiers.NIIOPortID;

import java.io.Serializable;

/**
 * An object that contains SCSI information for reporting volume information to the NI and stored in
 * NIQueryVolumeHostAccessResult. An array of SCSIHostAccess objects.
 *
 */
public class NIQueryVolumeHostAccessSCSIEntry implements Serializable
{
    /** ID used to identify the class version */
    private static final long serialVersionUID = 1L;

    /**
     * The reserve type is expected to be one of the SCSI_RESERVE_TYPE_* values in
     * NIQueryVolumeHostAccessResult, but nothing checks it.
     */
    private int scsiReserveType;

    /**
     * The WWPN is held as a 64-bit long and printed as hex in toString(); values with the top bit
     * set are negative as a long but still print as 16 hex digits.
     */
    private long wwpn;

    private NIIOPortID portID;

    /**
     * Constructor method to allow for reserve type, WWPN and port descriptors.
     *
     * @param scsiReserveType
     *            the SCSI reserve type
     * @param wwpn
     *            the host WWPN.
     * @param portID
     *            the logged in port.
     */
    public NIQueryVolumeHostAccessSCSIEntry(int scsiReserveType, long wwpn, NIIOPortID portID)
    {
        this.portID = portID;
        this.scsiReserveType = scsiReserveType;
        this.wwpn = wwpn;
    }

    /**
     * Returns the SCSI reserve type @see NIQueryVolumeHostAccessResult description.
     *
     * @return the The SCSI reserve type
     */
    public int getSCSIReserveType()
    {
        return scsiReserveType;
    }

    /**
     * Returns the WWPN of the source port.
     *
     * @return The host WWPN associated with the source port.
     */
    public long getWWPN()
    {
        return wwpn;
    }

    /**
     * Returns the loggged in port associated with the source port.
     *
     * @return NIIOPortID The logged in port associated with the source port.
     */
    public NIIOPortID getPortID()
    {
        return portID;
    }

    /**
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString()
    {
        StringBuffer buffer = new StringBuffer();
        String s = null;
        // Guards against a null port so that toString() never throws; a missing port prints as
        // "null".
        if (this.portID != null) s = this.portID.toString();

        buffer.append("NIQueryVolumeHostAccessSCSIEntry:[").append("scsiReserveType = ").append(this.scsiReserveType)
                .append(", ").append("wwpn = ").append(Long.toHexString(this.wwpn)).append(", ").append("portID = ")
                .append(s).append("]");
        return buffer.toString();
    }
}
