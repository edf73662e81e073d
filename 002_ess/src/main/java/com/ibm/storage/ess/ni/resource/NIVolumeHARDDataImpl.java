package com.ibm.storage.ess.ni.resource;

import com.ibm.storage.ess.ni.application.resource.NIVolumeHARDData;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;

import java.util.Vector;

/**
 * HARD data of one volume: the volume's ID and the list of its HARD data sets as the node read them. The list is
 * filled by the node, so setHARDList records no change.
 */
public class NIVolumeHARDDataImpl extends NIResourceImpl implements NIVolumeHARDData {

	private static final long serialVersionUID = 4630265932510918370L;

	protected NIVolumeID id;

	protected Vector hardList;

	/**
	 * Creates the HARD data of a volume with an empty list.
	 * 
	 * @param id
	 *            the volume the data belongs to
	 */
	public NIVolumeHARDDataImpl(NIVolumeID id) {
		this.id = id;
		this.hardList = new Vector();
	}

	/**
	 * Constructs the HARD data impl; the fields stay null until set.
	 */
	public NIVolumeHARDDataImpl() {
	}

	/**
	 * @see com.ibm.storage.ess.ni.application.resource.NIVolumeHARDData#getID()
	 */
	@Override
	public NIResourceID getID() {
		return id;
	}

	/**
	 * @see com.ibm.storage.ess.ni.application.resource.NIVolumeHARDData#getHARDList()
	 */
	@Override
	public Vector getHARDList() {
		return hardList;
	}

	/**
	 * @see com.ibm.storage.ess.ni.application.resource.NIVolumeHARDData#setHARDList(java.util.Vector)
	 */
	@Override
	public void setHARDList(Vector hardList) {
		this.hardList = hardList;
	}

	@Override
	public String toString() {
		StringBuffer strBuf = new StringBuffer("NIVolumeHARDData: [");
		strBuf.append("id = " + id + ", ");
		strBuf.append("hardList = " + hardList + "]");
		return strBuf.toString();
	}
}
