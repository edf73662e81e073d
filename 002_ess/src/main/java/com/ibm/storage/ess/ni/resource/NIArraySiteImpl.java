/*
 * Holds the stored properties of one array site, including its disk serial numbers, adapter pair,
 * disk capacity, speed and interface, disk class, required spares, status and array position, as a
 * serializable resource. The full constructor fills every field except dualLoop, then lets a DA
 * pair type of 3 replace the given disk class. Most setters pass their own name to the inherited
 * addChangedMethod before assigning; setID and setDualLoop assign without that call. Getters
 * return the stored values and references as they are, and readObject adjusts diskClass after
 * default deserialization.
 */
package com.ibm.storage.ess.ni.resource;

import com.ibm.storage.ess.ni.application.resource.NIArraySite;
import com.ibm.storage.ess.ni.identifiers.NIArrayID;
import com.ibm.storage.ess.ni.identifiers.NIArraySiteID;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;

import java.io.IOException;
import java.io.ObjectInputStream;

/**
 * NIResourceImpl supplies addChangedMethod, which the setters call. This class adds one field per
 * array-site property on top of it.
 */
public class NIArraySiteImpl extends NIResourceImpl implements NIArraySite {
	/**
	 * Pinning the stream version to 1 keeps it from being computed from the class shape, so the
	 * custom readObject below keeps matching existing streams.
	 */
	private final static long serialVersionUID = 1L;

	protected NIArraySiteID id;

	protected NIArrayID arrayID;

	/**
	 * Can be null. toString checks for null before walking the array.
	 */
	protected String[] diskSerialNumbers;

	protected int deviceAdapterPair;

	protected int diskCapacity;

	protected int diskRPM;

	protected String diskInterfaceType;

	protected long diskInterfaceRate;

	/**
	 * The -1 start value only survives on instances made by the no-argument constructor. The full
	 * constructor always overwrites it, and deserialization does not run this initializer.
	 */
	protected int diskClass = -1;

	protected int requiredSpares;

	protected int arraySiteStatus;

	protected int arrayPosition;

	/**
	 * No constructor sets this field. It stays 0 until setDualLoop is called.
	 */
	protected int dualLoop;

	protected boolean encryptionSupported;

	protected int diskFormFactor;

	protected int daPairType;

	/**
	 * Constructs an NIArraySite object.
	 */
	public NIArraySiteImpl(NIArraySiteID id, NIArrayID arrayID, String[] diskSerialNumbers, int deviceAdapterPair,
	        int diskCapacity, int diskRPM, String diskInterfaceType, long diskInterfaceRate, int diskClass,
	        int requiredSpares, int arraySiteStatus, int arrayPosition, boolean encryptionSupported, int diskFormFactor,
	        int daPairType) {
		// Each argument is stored as given; the serial-number array is kept by reference, not
		// copied.
		this.id = id;
		this.arrayID = arrayID;
		this.diskSerialNumbers = diskSerialNumbers;
		this.deviceAdapterPair = deviceAdapterPair;
		this.diskCapacity = diskCapacity;
		this.diskRPM = diskRPM;
		this.diskInterfaceType = diskInterfaceType;
		this.diskInterfaceRate = diskInterfaceRate;
		this.diskClass = diskClass;
		this.requiredSpares = requiredSpares;
		this.arraySiteStatus = arraySiteStatus;
		this.arrayPosition = arrayPosition;
		this.encryptionSupported = encryptionSupported;
		this.diskFormFactor = diskFormFactor;
		this.daPairType = daPairType;
		// DA pair type 3 always overrides the disk class with 10
		if (daPairType == 3) {
			// This runs after diskClass is assigned from the argument, so it wins: diskClass 2
			// with daPairType 3 ends as 10. A later setDiskClass call can still replace it.
			this.diskClass = 10;
		}

	}

	/**
	 * Constructs an NIArraySite object.
	 */
	public NIArraySiteImpl() {
	}

	/**
	 * Reassigns the internal ID of this object.
	 */
	public void setID(NIResourceID id) {
		// The cast throws ClassCastException for any other NIResourceID type. Unlike the other
		// setters, no change is recorded.
		this.id = (NIArraySiteID) id;
	}

	/**
	 * Updates arrayID.
	 */
	public void setArrayID(NIArrayID arrayID) {
		// The name is recorded before the field changes, and the same is done in each setter that
		// follows.
		addChangedMethod("setArrayID");

		this.arrayID = arrayID;
	}

	/**
	 * Updates diskSerialNumbers.
	 */
	public void setDiskSerialNumbers(String[] diskSerialNumbers) {
		addChangedMethod("setDiskSerialNumbers");

		this.diskSerialNumbers = diskSerialNumbers;
	}

	/**
	 * Updates deviceAdapterPair.
	 */
	public void setDeviceAdapterPair(int deviceAdapterPair) {
		addChangedMethod("setDeviceAdapterPair");

		this.deviceAdapterPair = deviceAdapterPair;
	}

	/**
	 * Updates diskCapacity.
	 */
	public void setDiskCapacity(int diskCapacity) {
		addChangedMethod("setDiskCapacity");

		this.diskCapacity = diskCapacity;
	}

	/**
	 * Updates diskRPM.
	 */
	public void setDiskRPM(int diskRPM) {
		addChangedMethod("setDiskRPM");

		this.diskRPM = diskRPM;
	}

	/**
	 * Updates diskInterfaceType.
	 */
	public void setDiskInterfaceType(String diskInterfaceType) {
		addChangedMethod("setDiskInterfaceType");

		this.diskInterfaceType = diskInterfaceType;
	}

	/**
	 * Updates diskInterfaceRate
	 */
	public void setDiskInterfaceRate(long diskInterfaceRate) {
		addChangedMethod("setDiskInterfaceRate");

		this.diskInterfaceRate = diskInterfaceRate;
	}

	/**
	 * Update disk class
	 * 
	 * @param diskClass
	 */
	public void setDiskClass(int diskClass) {
		addChangedMethod("setDiskClass");

		this.diskClass = diskClass;
	}

	/**
	 * Update number of required spares
	 * 
	 * @param requiredSpares
	 */
	public void setRequiredSpares(int requiredSpares) {
		addChangedMethod("setRequiredSpares");

		this.requiredSpares = requiredSpares;
	}

	/**
	 * Update arraySiteStatus
	 * 
	 * @param arraySiteStatus
	 */
	public void setArraySiteStatus(int arraySiteStatus) {
		addChangedMethod("setArraySiteStatus");

		this.arraySiteStatus = arraySiteStatus;
	}

	/**
	 * Updates arrayPosition.
	 */
	public void setArrayPosition(int arrayPosition) {
		addChangedMethod("setArrayPosition");

		this.arrayPosition = arrayPosition;
	}

	// -------------------------------------------------------------------------
	// Getters
	// -------------------------------------------------------------------------

	/**
	 * Returns the internal ID of this object.
	 */
	@Override
	public NIResourceID getID() {
		// Returns the NIArraySiteID typed as the general NIResourceID that the interface requires.
		return this.id;
	}

	/**
	 * Returns the Array ID of this Array Site.
	 */
	@Override
	public NIArrayID getArrayID() {
		return arrayID;
	}

	/**
	 * Returns diskSerialNumbers[].
	 */
	@Override
	public String[] getDiskSerialNumbers() {
		// Callers get the array this object holds, so writing into it changes this site without
		// any addChangedMethod entry.
		return diskSerialNumbers;
	}

	/**
	 * Returns deviceAdapterPair.
	 */
	@Override
	public int getDeviceAdapterPair() {
		return deviceAdapterPair;
	}

	/**
	 * Returns disksize.
	 */
	@Override
	public int getDiskCapacity() {
		return diskCapacity;
	}

	/**
	 * Returns diskRPM.
	 */
	@Override
	public int getDiskRPM() {
		return diskRPM;
	}

	/**
	 * Returns diskInterfaceType.
	 */
	@Override
	public String getDiskInterfaceType() {
		return diskInterfaceType;
	}

	/**
	 * Returns diskInterfaceRate.
	 * 
	 * @return : diskInterfaceRate
	 */
	@Override
	public long getDiskInterfaceRate() {
		return diskInterfaceRate;
	}

	/**
	 * Returns diskClass.
	 * 
	 * @return : diskClass
	 */
	@Override
	public int getDiskClass() {
		return diskClass;
	}

	/**
	 * Returns requiredSpares.
	 * 
	 * @return : requiredSpares
	 */
	@Override
	public int getRequiredSpares() {
		return requiredSpares;
	}

	/**
	 * Returns arraySiteStatus.
	 * 
	 * @return : arraySiteStatus
	 */
	@Override
	public int getArraySiteStatus() {
		return arraySiteStatus;
	}

	/**
	 * Returns arrayPosition.
	 * 
	 * @return : arrayPosition
	 */
	@Override
	public int getArrayPosition() {
		return arrayPosition;
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		// Must run first so the fields are filled before diskClass is checked. When a stream holds
		// no diskClass value, the field is left at 0 rather than -1, and the check below turns it
		// into 1.
		in.defaultReadObject();

		// disk class 0 from a serialized object is read back as 1
		if (diskClass == 0) {
			diskClass = 1;
		}
	}

	@Override
	public String toString() {
		StringBuffer strBuf = null;
		// Builds the serial list as "{ S1 S2 }" for {"S1","S2"}. Both a null and an empty array
		// give "{ }".
		StringBuffer tmpStrBuf = new StringBuffer("{ ");

		if (diskSerialNumbers != null) {
			for (int i = 0; i < diskSerialNumbers.length; i++) {
				tmpStrBuf.append(diskSerialNumbers[i] + " ");
			}
		}

		tmpStrBuf.append("}");

		// id and arrayID appear through their own toString, or as "null" when unset.
		strBuf = new StringBuffer("NIArraySite: [");
		strBuf.append("id = " + id + ", ");
		strBuf.append("arrayID = " + arrayID + ", ");
		strBuf.append("diskSerialNumbers = " + tmpStrBuf + ", ");
		strBuf.append("deviceAdapterPair = " + deviceAdapterPair + ", ");
		strBuf.append("diskCapacity = " + diskCapacity + ", ");
		strBuf.append("diskRPM = " + diskRPM + ", ");
		strBuf.append("diskInterfaceType = " + diskInterfaceType + ", ");
		strBuf.append("diskInterfaceRate = " + diskInterfaceRate + ", ");
		strBuf.append("diskClass = " + diskClass + ", ");
		strBuf.append("requiredSpares = " + requiredSpares + ", ");
		strBuf.append("arraySiteStatus = " + arraySiteStatus + ", ");
		strBuf.append("arrayPosition = " + arrayPosition + ", ");
		strBuf.append("dualLoop = " + dualLoop + ", ");
		strBuf.append("encryptionSupported = " + encryptionSupported + ",");
		strBuf.append("diskFormFactor = " + diskFormFactor + ", ");
		strBuf.append("daPairType =" + daPairType + "]");

		return strBuf.toString();
	}

	@Override
	public int getDualLoop() {
		return dualLoop;
	}

	/**
	 * Assigns directly; no change is recorded for dualLoop.
	 */
	public void setDualLoop(int dualLoop) {
		this.dualLoop = dualLoop;
	}

	@Override
	public boolean isDiskEncryptionSupported() {

		// encryptionSupported, diskFormFactor and daPairType have no setters, so only construction
		// or deserialization sets them.
		return encryptionSupported;
	}

	@Override
	public int getDiskFormFactor() {
		return diskFormFactor;
	}

	@Override
	public int getDAPairType() {
		return daPairType;
	}

}
