package com.ibm.storage.ess.ni.resource;

import com.ibm.storage.ess.ni.application.resource.NIVirtualRank;
import com.ibm.storage.ess.ni.identifiers.NIAuxVolumeID;
import com.ibm.storage.ess.ni.identifiers.NIExtentPoolID;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.identifiers.NIVirtualRankID;
import com.ibm.storage.ess.ni.option.config.NIExtentType;

/**
 * <code>NIVirtualRankImpl</code> is the implementation class of the <code>NIVirtualRank</code> interface.
 * 
 * 
 */
public class NIVirtualRankImpl extends NIResourceImpl implements NIVirtualRank {

    private static final long serialVersionUID = 0x0001L;

    /***************/
    /** VARIABLES **/
    /***************/

    protected NIVirtualRankID id;

    protected NIExtentPoolID extentPoolID;

    protected int rankGroup;

    protected NIExtentType extentType;

    protected long trackSize;

    protected long extentSize;

    /**
     * The setters here do not record changes through addChangedMethod, unlike NIVolumeGroupImpl's
     * setters.
     */
    protected int dataState;

    protected int configurationState;

    protected long numExtents;

    protected NIAuxVolumeID auxVolumeID;

    protected long errorCode;

    /*****************/
    /** CONSTRUCTOR **/
    /*****************/

    /**
     * Creates a new NIVirtualRankImpl
     * 
     * @param id
     *            The ID of the virtual rank
     * @param extentType
     *            The extent type associated with this virtual rank
     * @param extentPoolID
     *            The pool ID of the extent pool which this virtual rank is in
     * @param rankGroup
     *            The rank group that the virtual rank is in
     * @param trackSize
     *            The track size for the virtual rank
     * @param extentSize
     *            The extent size for the virtual rank
     * @param dataState
     *            The data state of the virtual rank (used to identify RAID parity states)
     * @param configurationState
     *            The RAID configuration state of the virtual rank (used to identify target configuration states on
     *            non-RAID DDM arrays)
     * @param numExtents
     *            The current number of extents in the virtual rank
     * @param auxVolumeID
     *            The auxiliary volumeID for this virtual rank
     * 
     */
    public NIVirtualRankImpl(NIVirtualRankID id, NIExtentType extentType, NIExtentPoolID extentPoolID, int rankGroup,
	    long trackSize, long extentSize, int dataState, int configurationState, long numExtents,
	    NIAuxVolumeID auxVolumeID) {
	// errorCode is not a constructor parameter. It stays 0 until setErrorCode is called.
	this.extentType = extentType;
	this.id = id;
	this.extentPoolID = extentPoolID;
	this.rankGroup = rankGroup;
	this.trackSize = trackSize;
	this.extentSize = extentSize;
	this.dataState = dataState;
	this.configurationState = configurationState;
	this.numExtents = numExtents;
	this.auxVolumeID = auxVolumeID;
    }

    /*******************/
    /** CONSTRUCTOR 2 **/
    /*******************/

    /***
     * Default constructor. Creates a new NIVirtualRankImpl with initially null values. The internal state of this class
     * will be initialized via the set() methods defined.
     * 
     */
    public NIVirtualRankImpl() {
    }

    /**
     * Sets the ID of the virtual rank
     * 
     * @param id
     *            ID of the virtual rank
     */
    public void setID(NIResourceID id) {
	// The cast throws ClassCastException if the ID is not an NIVirtualRankID.
	this.id = (NIVirtualRankID) id;
    }

    /**
     * Sets the auxiliary volume ID of the virtual rank
     * 
     * @param auxVolumeID
     *            NIAuxVolumeID of the virtual rank
     */
    public void setAuxVolumeID(NIAuxVolumeID auxVolumeID) {
	this.auxVolumeID = auxVolumeID;
    }

    /**
     * Sets the rank group that the virtual rank is in
     * 
     * @param rankGroup
     *            Rank group of the virtual rank
     */
    public void setRankGroup(int rankGroup) {
	this.rankGroup = rankGroup;
    }

    /**
     * Sets the extent type associated with this virtual rank
     * 
     * @param extentType
     */
    public void setExtentType(NIExtentType extentType) {
	this.extentType = extentType;
    }

    /**
     * Sets the current number of extents in the virtual rank
     * 
     * @param numExtents
     *            Current number of extents in virtual rank
     */
    public void setNumExtents(long numExtents) {
	this.numExtents = numExtents;
    }

    /**
     * Sets the track size for the virtual rank
     * 
     * @param trackSize
     *            Track size of the virtual rank
     */
    public void setTrackSize(long trackSize) {
	this.trackSize = trackSize;
    }

    /**
     * Sets the extent size for the virtual rank
     * 
     * @param extentSize
     *            Extent size of the virtual rank
     */
    public void setExtentSize(long extentSize) {
	this.extentSize = extentSize;
    }

    /**
     * Sets the data state of the virtual rank (used to identify RAID parity states)
     * 
     * @param dataState
     *            Data state of the virtual rank (used to identify RAID parity states)
     */
    public void setDataState(int dataState) {
	this.dataState = dataState;
    }

    /**
     * Sets the RAID configuration state of the virtual rank (used to identify target configuration states on non-RAID
     * DDM arrays)
     * 
     * @param configurationState
     *            RAID configuration state of the virtual rank (used to identify target configuration states on non-RAID
     *            DDM arrays)
     */
    public void setConfigurationState(int configurationState) {
	this.configurationState = configurationState;
    }

    /********************/
    /** INTERFACE GETS **/
    /********************/

    /**
     * Gets the ID of the virtual rank
     * 
     * @return ID of the virtual rank
     */
    public NIResourceID getID() {
	return id;
    }

    /**
     * Gets the auxiliary volume ID of the virtual rank
     * 
     * @return NIAuxVolumeID of the virtual rank
     */
    public NIAuxVolumeID getAuxiliaryVolume() {
	return auxVolumeID;
    }

    /**
     * Gets the pool ID of the extent pool which this virtual rank is in
     * 
     * @return Pool ID of the extent pool which this virtual rank is in
     */
    public NIExtentPoolID getExtentPoolID() {
	return extentPoolID;
    }

    /**
     * Sets the pool ID of the extent pool which this virtual rank is in 
     * 
     * @param extentPoolID Pool ID of the extent pool which this virtual rank is in
     */
    public void setExtentPoolID(NIExtentPoolID extentPoolID) {
	this.extentPoolID = extentPoolID;
    }

    /**
     * Gets the rank group that the virtual rank is in
     * 
     * @return Rank group of the virtual rank
     */
    public int getRankGroup() {
	return rankGroup;
    }

    /**
     * Gets the extent type associated with this virtual rank
     * 
     * @return The extent type associated with this virtual rank
     */
    public NIExtentType getExtentType() {
	return extentType;
    }

    /**
     * Gets the current number of extents in the virtual rank.
     * 
     * @return The current number of extents in the virtual rank
     */
    public long getNumExtents() {
	return numExtents;
    }

    /**
     * Gets the track size of the virtual rank.
     * 
     * @return The track size of the virtual rank
     */
    public long getTrackSize() {
	return trackSize;
    }

    /**
     * Gets the extent size of the virtual rank.
     * 
     * @return The extent size of the virtual rank
     */
    public long getExtentSize() {
	return extentSize;
    }

    /**
     * Gets the data state of the virtual rank (used to identify RAID parity states).
     * 
     * @return The data state of the virtual rank (used to identify RAID parity states)
     */
    public int getDataState() {
	return dataState;
    }

    /**
     * Gets the configuration state of the virtual rank (used to identify target configuration states on non-RAID DDM
     * arrays).
     * 
     * @return The configuration state of the virtual rank (used to identify target configuration states on non-RAID DDM
     *         arrays)
     */
    public int getConfigurationState() {
	return configurationState;
    }

    /**
     * Gets the error code for the virtual rank
     * 
     * @return The error code for the virtual rank
     */
    public int getErrorCode() {
	// The error code is stored as a long but returned as an int. Values outside the int range lose
	// their high bits, for example 0x100000001L comes back as 1.
	return (int) errorCode;
    }

    /**
     * Sets the error code for the virtual rank
     * 
     * @param errorCode
     */
    public void setErrorCode(long errorCode) {
	// The full long is kept here and printed in full by toString, even though getErrorCode narrows
	// it.
	this.errorCode = errorCode;
    }

    /********************/
    /** TO STRING **/
    /********************/
    public String toString() {
	StringBuffer buffer = new StringBuffer("NIVirtualRank: [");
	buffer.append("id = " + id + ", ");
	buffer.append("extentType = " + extentType + ", ");
	buffer.append("extentPoolID = " + extentPoolID + ", ");
	buffer.append("rankGroup = " + rankGroup + ", ");
	buffer.append("trackSize = " + trackSize + ", ");
	buffer.append("extentSize = " + extentSize + ", ");
	buffer.append("dataState = " + dataState + ", ");
	buffer.append("configurationState = " + configurationState + ", ");
	buffer.append("numExtents = " + numExtents + ", ");
	buffer.append("auxVolumeID = " + auxVolumeID + ", ");
	buffer.append("errorCode = " + errorCode + "]");
	return buffer.toString();
    }
}
