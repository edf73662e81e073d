package com.ibm.storage.ess.ni.application.results;

import java.io.Serializable;
import java.util.Date;

/**
 * An object that contains CKD information for reporting volume information to the NI and stored in
 * NIQueryVolumeHostAccessResult. An array of CKDHostAccess objects is used by some legacy hosts to report information
 * about the volume.
 *
 */
public class NIQueryVolumeHostAccessCKDEntry implements Serializable
{

    /** Id used to identify the class version */
    private static final long serialVersionUID = 1L;

    /** The path group mode */
    private int pathGrpMode;

    /** The path group state */
    private int pathGrpState;

    /** The max cylinder number per volume */
    private long maxCylinderNum;

    /** Indicates whether the path group is reserved */
    private boolean pathGrpReserved;

    /** Indicates the reserve time */
    private Date pathGrpReservedTime;

    /**
     * The path group ID and the sysplex name may be null; the constructor stores whatever
     * reference it is given.
     */
    private String pathGrpID;

    private String zosSysplexName;

    /**
     * Constructor method to allow host access using mainframe defined types.
     *
     * @param pathGrpMode
     *            the path group mode @see NIQueryVolumeHostAccessResult description.
     * @param pathGrpReserved
     *            boolean indicator of path group reserved.
     * @param pathGrpID
     *            the path group ID.
     */
    public NIQueryVolumeHostAccessCKDEntry(int pathGrpMode, int pathGrpState, long maxCylinderNum,
            boolean pathGrpReserved, Date pathGrpReservedTime, String pathGrpID, String zosSysplexName)
    {
        // The date is stored as the same reference, not copied, so a caller that changes it
        // afterwards also changes this entry.
        this.pathGrpID = pathGrpID;
        this.pathGrpMode = pathGrpMode;
        this.pathGrpReserved = pathGrpReserved;
        this.pathGrpReservedTime = pathGrpReservedTime;
        this.pathGrpState = pathGrpState;
        this.maxCylinderNum = maxCylinderNum;
        this.zosSysplexName = zosSysplexName;
    }

    // ---------------- Property Getter Methods -----------------

    /**
     * Returns the path group ID associated with the CKD host access entry.
     *
     * @return the path group ID
     */
    public String getPathGrpID()
    {
        return pathGrpID;
    }

    /**
     * Returns the path group mode associated with the CKD host access entry.
     *
     * @return the path group mode
     */

    public int getPathGrpMode()
    {
        return pathGrpMode;
    }

    /**
     * Returns the host advised time when the path was reserved.
     *
     * @return the reserve time.
     */
    public Date getPathGrpReserveTime()
    {
        // Returns the stored Date itself, so the caller can change this entry through it; the
        // value may also be null.
        return pathGrpReservedTime;
    }

    /**
     * Returns the state of the path group associated with this CKD host access entry.
     *
     * @return the state of the path group.
     */
    public int getPathGrpState()
    {
        return pathGrpState;
    }

    /**
     * Returns the path group sysplex name.
     *
     * @return The name of the sysplex.
     */
    public String getPathGrpZosSysplexName()
    {
        return zosSysplexName;
    }

    /**
     * Returns the max cylinder / volume size in CKD architecture.
     *
     * @return the number of cylinders.
     */
    public long getMaxCylinderNumPerVolume()
    {
        return maxCylinderNum;
    }

    /**
     * This flag is independent of getPathGrpReserveTime(), which may still hold a time when the
     * flag is false.
     */
    public boolean isPathGrpReserved()
    {
        return pathGrpReserved;
    }

    /**
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString()
    {
        StringBuffer buffer = new StringBuffer();
        // Null fields print as "null" here. The labels "pathMode", " zosSysplexName" and "
        // maxCylinderNum" differ from the field names, so anything that parses this text must
        // match these exact strings.
        buffer.append("NIQueryVolumeHostAccessCKDEntry:[").append("pathGrpID = ").append(this.pathGrpID).append(", ")
                .append("pathMode = ").append(this.pathGrpMode).append(", ").append("pathGrpState = ")
                .append(this.pathGrpState).append(", ").append("pathGrpReserved = ").append(this.pathGrpReserved)
                .append(", ").append("pathGrpReservedTime = ").append(this.pathGrpReservedTime).append(", ")
                .append(" zosSysplexName = ").append(zosSysplexName).append(", ").append(" maxCylinderNum = ")
                .append(maxCylinderNum).append("]");
        return buffer.toString();
    }
}
