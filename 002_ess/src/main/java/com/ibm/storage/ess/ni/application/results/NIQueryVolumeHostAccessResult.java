package com.ibm.storage.ess.ni.application.results;

/**
 * An interface for the result of a query volume host access request.
 * <p>
 * This result includes attributes associated with the volume specified in the request that was issued.
 * <p>
 * An invocation of a query volume host access command returns an object that implements this interface.
 *
 *
 */
public interface NIQueryVolumeHostAccessResult extends NIConfigResult
{
    /**
     * The path group is not grouped.
     */
    static final public int PATH_GROUP_STATE_UNGROUPED = 0x00;

    /**
     * The path group is grouped.
     */
    static final public int PATH_GROUP_STATE_GROUPED = 0x40;

    /**
     * The path group mode is single threaded.
     */
    static final public int PATH_GROUP_MODE_SINGLE = 0x00;

    /**
     * The path group mode is multi threaded.
     */
    static final public int PATH_GROUP_MODE_MULTIPLE = 0x10;

    /**
     * The SCSI reserve type is traditional SCSI.
     */
    static final public int SCSI_RESERVE_TYPE_TRADITIONAL = 0x00;

    /**
     * The SCSI reserve type is persistent reserve.
     */
    static final public int SCSI_RESERVE_TYPE_PERSISTENT = 0x40;

    /**
     * The SCSI reserve type is PPRC.
     */
    static final public int SCSI_RESERVE_TYPE_PPRC = 0x80;

    /**
     * Returns the CKD host access descriptor information.
     *
     * @return the CKD host access descriptor information.
     * @see NIQueryVolumeHostAccessCKDEntry
     * @ibm-api
     */
    NIQueryVolumeHostAccessCKDEntry[] getCKDHostInfo();

    /**
     * Returns the SCSI host access descriptor information.
     *
     * @return the SCSI host access descriptor information.
     * @see NIQueryVolumeHostAccessSCSIEntry
     * @ibm-api
     */
    NIQueryVolumeHostAccessSCSIEntry[] getSCSIHostInfo();

}
