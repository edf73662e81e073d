package com.ibm.storage.ess.ni.resource;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.resource.NIResourceFactory;
import com.ibm.storage.ess.ni.application.resource.NIVolumeGroup;
import com.ibm.storage.ess.ni.application.resource.NIVolumeGroupVolumeList;
import com.ibm.storage.ess.ni.application.resource.NIVolumeMap;
import com.ibm.storage.ess.ni.exception.NIParameterInvalidServerException;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeGroupID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.option.config.NIVolumeGroupType;

import java.util.Vector;

/**
 * <code>NIVolumeGroupImpl</code> is the implementation class of the <code>NIVolumeGroup</code> interface.
 * 
 * 
 */
public class NIVolumeGroupImpl extends NIResourceImpl implements NIVolumeGroup {

    private static final long serialVersionUID = 0x0001L;

    private static final Logger logger = NILoggerFactory.getLogger(NIVolumeGroupImpl.class);

    /*********************/
    /** MEMBER VARIABLES */
    /*********************/
    protected NIVolumeGroupID id;

    protected String userName;

    protected NIVolumeGroupType type;

    protected NIVolumeMap volumeMap;

    protected NIVolumeGroupVolumeList volGroupList;

    /*****************/
    /** CONSTRUCTOR */
    /*****************/

    /**
     * Creates a new NIVolumeGroupImpl object initialized for the input parameters.
     * 
     * If the volumeGroupVolumeList is null, the volumeMap is null as well.
     * 
     * @param id
     *            The volume group ID associated with the volume group.
     * @param userName
     *            An optional user specified name to be associated with the volume group.
     * @param type
     *            The internal state type of the volume group.
     * @param volumeGroupVolumeList
     *            The list of all of the volumes in this volume group.
     * 
     */
    public NIVolumeGroupImpl(NIVolumeGroupID id, String userName, NIVolumeGroupType type,
	    NIVolumeGroupVolumeList volumeGroupVolumeList) {
	this.id = id;
	// A null user name becomes "", but setUserName stores null as given.
	if (userName == null) {
	    this.userName = ""; //$NON-NLS-1$
	} else {
	    this.userName = userName;
	}
	this.type = type;

	// The list and the map are kept in step. A null list gives a null map.
	volGroupList = volumeGroupVolumeList;
	if (volumeGroupVolumeList != null) {
	    // The map is built from the volumes in list order.
	    volumeMap = new NIVolumeMap((NIVolumeID[]) volumeGroupVolumeList.getVolumesInVolumeGroup().toArray(new NIVolumeID[0]));
	} else {
	    volumeMap = null;
	}
    }

    /**
     * Default constructor. Creates a new NIVolumeGroupImpl with initially null values. The internal state of this class
     * will be initialized via the set() methods defined below.
     * 
     */
    public NIVolumeGroupImpl() {
    }

    /*******************/
    /** GET METHODS **/
    /*******************/

    /**
     * Gets the volume group ID for the volume group.
     * 
     * @return The volume group ID for the volume group.
     */
    public NIResourceID getID() {
	return id;
    }

    /**
     * Gets the user specified name for the volume group.
     * 
     * @return The user specified name for the volume group.
     */
    public String getUserName() {
	return userName;
    }

    /**
     * Gets the type for the volume group.
     * 
     * @return The type for the volume group.
     */
    public NIVolumeGroupType getType() {
	return type;
    }

    /**
     * Gets the map of the volumes within the volume group.
     * 
     * @return The <code>NIVolumeMap</code> associated with the volume group.
     */
    public NIVolumeMap getVolumeMap() {
	return volumeMap;
    }

    /**
     * Get the NIVolumeGroupVolumeList for the volume group, which contains a list of all of the volumes for the volume
     * group.
     * 
     * @return the NIVolumeGroupVolumeList for the volume group, which contains a list of all of the volumes for the
     *         volume group.
     * @see #getVolumeMap()
     */
    public NIVolumeGroupVolumeList getVolumeGroupList() {
	return volGroupList;
    }

    /*******************/
    /** SET METHODS **/
    /*******************/

    public void setUserName(String userName) {
	addChangedMethod("setUserName"); //$NON-NLS-1$
	this.userName = userName;
    }

    /**
     * Sets the volume map that is associated with the volume group.
     * 
     * @param volumeMap
     *            The volume map that is associated with the volume group.
     */
    public void setVolumeMap(NIVolumeMap volumeMap) {
	// The changed-method name is recorded before the fields are updated.
	addChangedMethod("setVolumeMap"); //$NON-NLS-1$
	this.volumeMap = volumeMap;
	// The old list is cleared first, so a null map or a null type leaves volGroupList null. Call
	// setType before setVolumeMap if a list is needed.
	volGroupList = null;
	if ((volumeMap != null) && (type != null)) {
	    try {
		volGroupList = NIResourceFactory.newVolumeGroupVolumeList(volumeMap.toArray(), type);
	    } catch (NIParameterInvalidServerException e) {
		volGroupList = NIResourceFactory.newVolumeGroupVolumeList(type);
		logger.throwable(e);
	    }
	}
    }

    /**
     * Sets the volume group volume list that is associated with the volume group.
     * 
     * This method will result in <code>NIVolumeGroupImpl</code> to update it's volume map to match the volume group
     * volume list.
     * 
     * @param volumeGroupVolumeList
     *            The volume group volume list that is associated with the volume group.
     */
    public void setVolumeGroupList(NIVolumeGroupVolumeList volumeGroupVolumeList) {
	addChangedMethod("setVolumeGroupList"); //$NON-NLS-1$
	volGroupList = volumeGroupVolumeList;
	if (volumeGroupVolumeList != null) {
	    volumeMap = new NIVolumeMap((NIVolumeID[]) volumeGroupVolumeList.getVolumesInVolumeGroup().toArray(new NIVolumeID[0]));
	} else {
	    volumeMap = null;
	}
    }

    /**
     * Sets the volume group ID for the volume group.
     * 
     * @param id
     *            The volume group ID for the volume group.
     */
    public void setID(NIResourceID id) {
	// This is not recorded as a change, unlike the other setters. The cast throws
	// ClassCastException for an ID that is not an NIVolumeGroupID.
	this.id = (NIVolumeGroupID) id;
    }

    /**
     * Sets the type for the volume group.
     * 
     * @param type
     *            The type for the volume group.
     */
    public void setType(NIVolumeGroupType type) {
	addChangedMethod("setType"); //$NON-NLS-1$
	this.type = type;
    }

    public String toString() {
	StringBuffer buffer = new StringBuffer("NIVolumeGroup: ["); //$NON-NLS-1$
	buffer.append("id = " + id + ", "); //$NON-NLS-1$ //$NON-NLS-2$
	buffer.append("userName = " + userName + ", "); //$NON-NLS-1$ //$NON-NLS-2$
	buffer.append("type = " + type + ", "); //$NON-NLS-1$ //$NON-NLS-2$
	buffer.append("volumeMap = " + volumeMap + ", "); //$NON-NLS-1$ //$NON-NLS-2$
	buffer.append("volGroupList = " + volGroupList + "]"); //$NON-NLS-1$ //$NON-NLS-2$
	return buffer.toString();
    }

    public String toStringForAudit() {
	StringBuffer buffer = new StringBuffer("NIVolumeGroup: ["); //$NON-NLS-1$
	buffer.append("id = " + id + ", "); //$NON-NLS-1$ //$NON-NLS-2$
	buffer.append("userName = " + userName + ", "); //$NON-NLS-1$ //$NON-NLS-2$
	buffer.append("type = " + type + ", "); //$NON-NLS-1$ //$NON-NLS-2$
	// A null volume group list is printed as an empty list.
	NIVolumeGroupVolumeList vgvl = getVolumeGroupList();
	buffer.append("Volume List: ["); //$NON-NLS-1$
	if (vgvl != null) {
	    Vector vgVolList = vgvl.getVolumesInVolumeGroup();
	    if (vgVolList.size() != 0) {
		int volIdx = 0;
		// The ESS value is taken from the first volume only and printed once for the whole list.
		buffer.append("SFIID: " + ((NIVolumeID) vgVolList.elementAt(volIdx)).getESS() + "[ "); //$NON-NLS-1$  //$NON-NLS-2$			

		for (; volIdx < vgVolList.size(); volIdx++) {
		    String lssNum = Integer.toHexString(((NIVolumeID) vgVolList.elementAt(volIdx)).getLSS().getLSSNumber());
		    String volNum = Integer.toHexString(((NIVolumeID) vgVolList.elementAt(volIdx)).getVolNumber());
		    // Pads single-digit hex to two digits, so LSS 0x1 and volume 0xa give "010a". Values
		    // at or above 0x100 are not truncated.
		    lssNum = ((lssNum.length() == 1) ? "0" : "") + lssNum; //$NON-NLS-1$ //$NON-NLS-2$
		    volNum = ((volNum.length() == 1) ? "0" : "") + volNum; //$NON-NLS-1$ //$NON-NLS-2$		
		    buffer.append(lssNum + volNum);
		    if (volIdx + 1 < vgvl.getVolumesInVolumeGroup().size()) {
			buffer.append(", "); //$NON-NLS-1$
		    }
		}
	    }
	}
	buffer.append(" ] ]"); //$NON-NLS-1$	
	return buffer.toString();
    }
}
