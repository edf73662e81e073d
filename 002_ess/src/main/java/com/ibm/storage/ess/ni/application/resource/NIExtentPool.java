package com.ibm.storage.ess.ni.application.resource;

import com.ibm.storage.ess.ni.identifiers.NIEncryptionGroupID;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.option.config.NIExtentType;

/**
 * This is the model of an ESS Extent Pool.
 */

public interface NIExtentPool extends NIResource {

	/**Extent status constant values */
	static final int EXTENT_THRESHOLD_EXCEEDED = 1;
	/**
	 * A pool status of 0 means below threshold and 1 means exceeded, while EXTENT_POOL_FULL uses a
	 * separate value of 10.
	 */
	static final int EXTENT_BELOW_THRESHOLD = 0;

	/**
	 * Indicates the extent pool has exceeded its extent limit and
	 * no new volumes can be created or existing volumes expanded.
	 */
	static final int EXTENT_POOL_FULL = 10;

    /**
     * Returns the identifier of the extent pool.
     *
     * @return NIResourceID : returns the resource ID
     */
    @Override
    public NIResourceID getID();

    /**
     * Returns the user name.
     *
     * @return String
     */
    public String getUserName();

    /**
     * Sets the user name.
     *
     * @param userName
     */
    public void setUserName(String userName);

    /**
     * Returns the rank group number for all ranks.
     *
     * @return int
     */
    public int getRankGroup();

    /**
     * Returns the number of ranks.
     *
     * @return int
     */
    public int getNumRanks();

    /**
     * Returns number of volumes owned by this extent pool.
     *
     * @return int : returns number of volumes as an integer
     */
    public int getNumVolumes();

    /**
     * The extent type is homogeneous for all extents in the extent pool.
     *
     * @return NIExtentType : returns the extent type
     */
    public NIExtentType getExtentType();

    /**
     * Returns the number of extents.
     *
     * @return long
     */
    public long getNumExtents();

    /**
     * Returns true if the extent limit is enabled.
     *
     * @return boolean
     */
    public boolean isExtentLimitEnabled();

    /**
     * Sets the extent limit enabled flag.
     *
     * @param extentLimitEnabled boolean
     */
    public void setExtentLimitEnabled(boolean extentLimitEnabled);

    /**
     * Returns the extent limit value for this extent pool.
     *
     * @return float : returns the limit as a number between 0 and 1
     */
    public float getExtentLimit();

    /**
     * Sets the extent limit value for this extent pool.
     *
     * @param extentLimit float
     */
    public void setExtentLimit(float extentLimit);

    /**
     * Returns the extent threshold limit for this extent pool.
     *
     * @return float
     */
    public float getExtentThreshold();

    /**
     * Sets the extent threshold.
     *
     * @param extentThreshold
     */
    public void setExtentThreshold(float extentThreshold);

    /**
     * Returns the number of auxiliary volumes.
     *
     * @return int
     */
    int getNumAuxiliaryVolumes();

  	/**
     * Returns the extent full state and event status.
     *
     * @return int
     */
    public int getExtentStatus();

    /**
     * Returns the number of virtual extents.
     *
     * @return long
     */
    public long getNumVirtualExtents();

    /**
     * Returns the number of virtual ranks.
     *
     * @return int
     */
    public int getNumVirtualRanks();

    /**
     * Returns the virtual extent full state and event status.
     *
     * @return int
     */
    public int getVirtualExtentStatus();

    /**
     * Returns true if the virtual extent limit is enabled.
     *
     * @return boolean
     */
    public boolean isVirtualExtentLimitEnabled();

    /**
     * Sets the virtual extent limit enabled flag.
     *
     * @param extentLimitEnabled boolean
     */
    public void setVirtualExtentLimitEnabled(boolean extentLimitEnabled);

    /**
     * Returns the virtual extent limit value for this extent pool.
     *
     * @return float : returns the limit as a number between 0 and 1
     */
    public float getVirtualExtentLimit();

    /**
     * Sets the virtual extent limit value for this extent pool.
     *
     * @param extentLimit float
     */
    public void setVirtualExtentLimit(float extentLimit);

    /**
     * Returns the virtual extent threshold limit for this extent pool.
     *
     * @return float
     */
    public float getVirtualExtentThreshold();

    /**
     * Sets the virtual extent threshold.
     *
     * @param extentThreshold
     */
    public void setVirtualExtentThreshold(float extentThreshold);

    /**
     * Gets the encryption group ID
     *
     */
    public NIEncryptionGroupID getEncryptionGroupID();

    /**
     * Gets the Upper - Max of the range of reserved PAV MAX  extent percentage
     * To be used along with setEseMinLimit()
     */
    public float getEseMaxLimit();

    /**
     * Sets the Upper - Max of the range of reserved PAV MAX extent percentage
     * To be used along with setEseMinLimit()
     */
    public void setEseMaxLimit(float aValue);

    /**
     * Gets the Lower - Min of the range of reserved PAV MAX extent percentage
     */
    public float getEseMinLimit();

    /**
     * Sets the Lower - Min of the range of reserved PAV MAX extent percentage
     */
    public void setEseMinLimit(float aValue);

    /**
     * Gets the reserved PAV MAX extent percentage
     */
    public float getEseThreshold();

    /**
     * Sets the reserved PAV MAX extent percentage
     */
    public void setEseThreshold(float aValue);

    /**
     * Gets the reserved PAV MAX extent status
     */
    public int getEseStatus();
}
