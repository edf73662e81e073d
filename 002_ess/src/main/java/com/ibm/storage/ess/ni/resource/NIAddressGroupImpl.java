/*
 * Holds the description of one address group: its id, device type, base logical volume number, the
 * number of volume numbers and logical subsystems it spans, and the number of configured volumes.
 * Every setter except setID records its own name through addChangedMethod before storing the
 * value, so the changed attributes can be listed later. Values are stored as given, with no range
 * checks.
 */
package com.ibm.storage.ess.ni.resource;

import com.ibm.storage.ess.ni.application.resource.NIAddressGroup;
import com.ibm.storage.ess.ni.identifiers.NIAddressGroupID;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.option.config.NIDeviceType;

public class NIAddressGroupImpl extends NIResourceImpl implements NIAddressGroup {

	private static final long serialVersionUID = 1L;
	
	protected NIAddressGroupID				id;
	protected NIDeviceType                  deviceType;
	protected int							baseLogicalVolumeNumber;
	protected int							numLogicalVolumeNumbers;
	protected int							numLogicalSubsystem;
	protected int							numConfiguredVolumes;
	
	/**
	 * Leaves id and deviceType null and every count at zero until the setters fill them, and each
	 * of those setter calls is then recorded as a change.
	 */
	public NIAddressGroupImpl () {
	}
	
	/**
	 * Stores the arguments directly without recording any change, unlike the setters.
	 */
	public NIAddressGroupImpl ( NIAddressGroupID id, NIDeviceType deviceType, int baseLogicalVolumeNumber, int numLogicalVolumeNumbers, 
						        int numLogicalSubsystem, int numConfiguredVolumes) {
		
		this.id = id;
		this.deviceType = deviceType;
		this.baseLogicalVolumeNumber = baseLogicalVolumeNumber;
		this.numLogicalVolumeNumbers = numLogicalVolumeNumbers;
		this.numLogicalSubsystem = numLogicalSubsystem;
		this.numConfiguredVolumes = numConfiguredVolumes;
	}
	
	/**
	 * The value is returned as the general resource id type, but it is always an NIAddressGroupID
	 * or null, because the field has that type.
	 */
	public NIResourceID getID() {
		return id;
	}
	
	public NIDeviceType getDeviceType ()  {
		return deviceType;		
	}

	public int getBaseLogicalVolumeNumber() {
		return baseLogicalVolumeNumber;
	}

	public int getNumLogicalVolumeNumbers() {
		return numLogicalVolumeNumbers;
	}

	/**
	 * @return Returns the numLogicalSubsystem.
	 */
	public int getNumLogicalSubsystem() {
		return numLogicalSubsystem;
	}

	/**
	 * @return Returns the numConfiguredVolumes.
	 */
	public int getNumConfiguredVolumes() {
		return numConfiguredVolumes;
	}

	/**
	 * Set base LV #
	 */
	public void setBaseLogicalVolumeNumber(int baseLogicalVolumeNumber) {
		// The name is recorded before the assignment and regardless of the value, so it is listed
		// even when the new value equals the old one.
		addChangedMethod("setBaseLogicalVolumeNumber");
		this.baseLogicalVolumeNumber = baseLogicalVolumeNumber;
	}

	/**
	 * Set deviceType.
	 */
	public void setDeviceType(NIDeviceType deviceType) {
		addChangedMethod("setDeviceType");
		this.deviceType = deviceType;
	}

	/**
	 * Set ID
	 */
	public void setID(NIResourceID id) {
		// An id of another resource type throws ClassCastException and keeps the old id. Unlike
		// the other setters, this change is not recorded.
		this.id = (NIAddressGroupID) id;
	}

	/**
	 * @param numConfiguredVolumes The numConfiguredVolumes to set.
	 */
	public void setNumConfiguredVolumes(int numConfiguredVolumes) {
		addChangedMethod("setNumConfiguredVolumes");
		this.numConfiguredVolumes = numConfiguredVolumes;
	}

	/**
	 * @param numLogicalSubsystem The numLogicalSubsystem to set.
	 */
	public void setNumLogicalSubsystem(int numLogicalSubsystem) {
		addChangedMethod("setNumLogicalSubsystem");
		this.numLogicalSubsystem = numLogicalSubsystem;
	}

	/**
	 * @param numLogicalVolumeNumbers The numLogicalVolumeNumbers to set.
	 */
	public void setNumLogicalVolumeNumbers(int numLogicalVolumeNumbers) {
		addChangedMethod("setNumLogicalVolumeNumbers");
		this.numLogicalVolumeNumbers = numLogicalVolumeNumbers;
	}

	public String toString() {
		// For example, an instance built with the no-argument constructor prints id = null,
		// deviceType = null and 0 for each of the four counts.
		StringBuffer s = new StringBuffer("NIAddressGroup: [");			
						
		s.append("id = " + id + ", ");
		s.append("deviceType = " + deviceType + ", ");
		s.append("baseLogicalVolumeNumber = " + baseLogicalVolumeNumber + ", ");
		s.append("numLogicalVolumeNumbers = " + numLogicalVolumeNumbers + ", ");
		s.append("numLogicalSubsystem = " + numLogicalSubsystem + ", ");
		s.append("numConfiguredVolumes = " + numConfiguredVolumes + "]");
		
		return s.toString();
	}
}
