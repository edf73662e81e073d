package com.ibm.storage.ess.ni.resource;

import com.ibm.storage.ess.ni.application.resource.NIVolume;
import com.ibm.storage.ess.ni.identifiers.NIAddressGroupID;
import com.ibm.storage.ess.ni.identifiers.NIExtentPoolID;
import com.ibm.storage.ess.ni.identifiers.NIPerformanceGroupID;
import com.ibm.storage.ess.ni.identifiers.NIResourceGroupID;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeGroupID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;
import com.ibm.storage.ess.ni.option.config.NIDataType;
import com.ibm.storage.ess.ni.option.config.NIDataType3380;
import com.ibm.storage.ess.ni.option.config.NIDataType3390;
import com.ibm.storage.ess.ni.option.config.NIDataType3390Extended;
import com.ibm.storage.ess.ni.option.config.NIDataTypeBlock512;
import com.ibm.storage.ess.ni.option.config.NIDataTypeBlock512T10DIF;
import com.ibm.storage.ess.ni.option.config.NIDataTypeBlock520Protected;
import com.ibm.storage.ess.ni.option.config.NIDataTypeBlock520ProtectedVarSize;
import com.ibm.storage.ess.ni.option.config.NIDataTypeBlock520Unprotected;
import com.ibm.storage.ess.ni.option.config.NIDataTypeBlock520UnprotectedVarSize;
import com.ibm.storage.ess.ni.option.config.NIDeviceType;
import com.ibm.storage.ess.ni.option.config.NIDeviceTypeCKD;
import com.ibm.storage.ess.ni.option.config.NIDeviceTypeFB;
import com.ibm.storage.ess.ni.option.config.NIDeviceTypeFBOddBlockSize;
import com.ibm.storage.ess.ni.option.config.NIDeviceTypeUnknown;
import com.ibm.storage.ess.ni.option.config.NIVolumeType;
import com.ibm.storage.ess.ni.option.config.NIVolumeTypeCKDBase;
import com.ibm.storage.ess.ni.option.config.NIVolumeTypeCKDCrossCUAlias;
import com.ibm.storage.ess.ni.option.config.NIVolumeTypeCKDMap;
import com.ibm.storage.ess.ni.option.config.NIVolumeTypeCKDSingleCuAlias;
import com.ibm.storage.ess.ni.option.config.NIVolumeTypeFixedBlockBase;
import com.ibm.storage.ess.ni.option.config.NIVolumeTypeFixedBlockMap;

/**
 * Logical volume resource. Setters that are part of the NIVolume interface record changes through
 * addChangedMethod, and the node sends only recorded attributes on a modify; setID and setErrorCode
 * update silently.
 * <p>
 * Capacities are in the unit of the volume's device type: 512-byte blocks for fixed block volumes,
 * cylinders for CKD volumes.
 * <p>
 * Volumes order by their volume ID (LSS, then volume number), so a query's volume list can be
 * sorted.
 */
public class NIVolumeImpl extends NIResourceImpl implements NIVolume, Comparable {
	private static final long serialVersionUID = -7261537019452394857L;

	protected NIVolumeID id;

	protected String userName;

	/**
	 * Original base volume of an entoned or alias volume; null if there is none.
	 */
	protected NIVolumeID originalBaseVolumeID;

	protected NIAddressGroupID addressGroup;

	/**
	 * Alias volume group of an alias volume; null if there is none.
	 */
	protected NIVolumeGroupID aliasMapVolumeGroup;

	protected NIExtentPoolID extentPool;

	protected boolean isAlias;

	protected NIVolumeType volumeType;

	protected NIDataType dataType;

	protected int storageAllocationMethod;

	protected long capacity;

	protected long requestedCapacity;

	protected int mtm;

	protected int accessState;

	protected int dataState;

	protected int configState;

	protected int extentAllocationMethod;

	protected int writeCacheMode;

	protected NIPerformanceGroupID performanceGroup;

	protected NIResourceGroupID resourceGroup;

	/**
	 * Not set by either constructor, so it stays 0 until setErrorCode is called.
	 */
	protected long errorCode;

	// -------------------------------------------------------------------------
	// Constructors
	// -------------------------------------------------------------------------

	/**
	 * Constructs a volume impl from given parameters. Nothing is recorded as changed. The requested
	 * capacity starts equal to the capacity.
	 */
	public NIVolumeImpl(NIVolumeID id, String userName, NIVolumeID originalBaseVolumeID,
	        NIAddressGroupID addressGroup, NIVolumeGroupID aliasMapVolumeGroup, NIExtentPoolID extentPool,
	        boolean isAlias, NIVolumeType volumeType, NIDataType dataType, int storageAllocationMethod,
	        long capacity, int mtm, int accessState, int dataState, int configState, int extentAllocationMethod,
	        NIPerformanceGroupID performanceGroup, NIResourceGroupID resourceGroup) {
		this.id = id;
		this.userName = userName;
		this.originalBaseVolumeID = originalBaseVolumeID;
		this.addressGroup = addressGroup;
		this.aliasMapVolumeGroup = aliasMapVolumeGroup;
		this.extentPool = extentPool;
		this.isAlias = isAlias;
		this.volumeType = volumeType;
		this.dataType = dataType;
		this.storageAllocationMethod = storageAllocationMethod;
		this.capacity = capacity;
		this.requestedCapacity = capacity;
		this.mtm = mtm;
		this.accessState = accessState;
		this.dataState = dataState;
		this.configState = configState;
		this.extentAllocationMethod = extentAllocationMethod;
		this.performanceGroup = performanceGroup;
		this.resourceGroup = resourceGroup;
	}

	/**
	 * Constructs the volume impl
	 */
	public NIVolumeImpl() {
	}

	// -------------------------------------------------------------------------
	// NIVolume getters
	// -------------------------------------------------------------------------

	@Override
	public NIResourceID getID() {
		return id;
	}

	@Override
	public String getUserName() {
		return userName;
	}

	@Override
	public NIVolumeID getOriginalBaseVolumeID() {
		return originalBaseVolumeID;
	}

	/**
	 * The device attributes the volume is built from carry no serial number, so this is null; the
	 * serials of an LSS's volumes are read with queryVolumeSerial.
	 */
	@Override
	public String getSerialNumber() {
		return null;
	}

	@Override
	public NIAddressGroupID getAddressGroup() {
		return addressGroup;
	}

	@Override
	public NIVolumeGroupID getAliasMapVolumeGroup() {
		return aliasMapVolumeGroup;
	}

	@Override
	public NIExtentPoolID getExtentPool() {
		return extentPool;
	}

	@Override
	public boolean isAlias() {
		return isAlias;
	}

	@Override
	public NIVolumeType getVolumeType() {
		return volumeType;
	}

	@Override
	public NIDataType getDataType() {
		return dataType;
	}

	@Override
	public long getCapacity() {
		return capacity;
	}

	@Override
	public int getMTM() {
		return mtm;
	}

	@Override
	public int getAccessState() {
		return accessState;
	}

	@Override
	public int getDataState() {
		return dataState;
	}

	@Override
	public int getConfigState() {
		return configState;
	}

	@Override
	public int getExtentAllocationMethod() {
		return extentAllocationMethod;
	}

	@Override
	public int getStorageAllocationMethod() {
		return storageAllocationMethod;
	}

	@Override
	public int getWriteCacheMode() {
		return writeCacheMode;
	}

	/*
	 * @see NIVolume#getErrorCode()
	 */
	@Override
	public int getErrorCode() {
		// Stored as long but returned as int; the cast keeps only the low 32 bits.
		return (int) errorCode;
	}

	@Override
	public long getRequestedCapacity() {
		return requestedCapacity;
	}

	@Override
	public NIPerformanceGroupID getPerformanceGroup() {
		return performanceGroup;
	}

	@Override
	public NIResourceGroupID getResourceGroup() {
		return resourceGroup;
	}

	// -------------------------------------------------------------------------
	// NIVolume setters (recorded as changed)
	// -------------------------------------------------------------------------

	@Override
	public void setUserName(String userName) {
		addChangedMethod("setUserName");
		this.userName = userName;
	}

	@Override
	public void setOriginalBaseVolumeID(NIVolumeID originalBaseVolumeID) {
		addChangedMethod("setOriginalBaseVolumeID");
		this.originalBaseVolumeID = originalBaseVolumeID;
	}

	@Override
	public void setDataType(NIDataType dataType) {
		addChangedMethod("setDataType");
		this.dataType = dataType;
	}

	@Override
	public void setWriteCacheMode(int writeCacheMode) {
		addChangedMethod("setWriteCacheMode");
		this.writeCacheMode = writeCacheMode;
	}

	@Override
	public void setExtentAllocationMethod(int extentAllocationMethod) {
		addChangedMethod("setExtentAllocationMethod");
		this.extentAllocationMethod = extentAllocationMethod;
	}

	@Override
	public void setExtentPool(NIExtentPoolID epid) {
		addChangedMethod("setExtentPool");
		this.extentPool = epid;
	}

	/**
	 * Records a new requested capacity; getCapacity keeps reporting the capacity the volume has.
	 */
	@Override
	public void setRequestedCapacity(long capacity) {
		addChangedMethod("setRequestedCapacity");
		this.requestedCapacity = capacity;
	}

	@Override
	public void setPerformanceGroup(NIPerformanceGroupID performanceGroup) {
		addChangedMethod("setPerformanceGroup");
		this.performanceGroup = performanceGroup;
	}

	@Override
	public void setResourceGroup(NIResourceGroupID resourceGroup) {
		addChangedMethod("setResourceGroup");
		this.resourceGroup = resourceGroup;
	}

	// -------------------------------------------------------------------------
	// Node-side members
	// -------------------------------------------------------------------------

	/**
	 * Reassigns the internal ID of this object.
	 */
	public void setID(NIResourceID id) {
		// Throws ClassCastException if the given ID is not an NIVolumeID.
		this.id = (NIVolumeID) id;
	}

	/**
	 * Updates the error code of the volume.
	 */
	public void setErrorCode(long errorVal) {
		errorCode = errorVal;
	}

	/**
	 * Device type of the volume, from its data type or, when that is unset, its volume type: CKD for
	 * the 3380/3390 data types and the CKD volume types, fixed block for the block data types (odd
	 * block size for the 520-byte ones) and the fixed block volume types, otherwise unknown.
	 */
	public NIDeviceType getDeviceType() {
		if (dataType instanceof NIDataType3380 || dataType instanceof NIDataType3390
		        || dataType instanceof NIDataType3390Extended) {
			return NIDeviceTypeCKD.Option;
		}
		if (dataType instanceof NIDataTypeBlock520Protected || dataType instanceof NIDataTypeBlock520ProtectedVarSize
		        || dataType instanceof NIDataTypeBlock520Unprotected
		        || dataType instanceof NIDataTypeBlock520UnprotectedVarSize) {
			return NIDeviceTypeFBOddBlockSize.Option;
		}
		if (dataType instanceof NIDataTypeBlock512 || dataType instanceof NIDataTypeBlock512T10DIF) {
			return NIDeviceTypeFB.Option;
		}
		if (volumeType instanceof NIVolumeTypeCKDBase || volumeType instanceof NIVolumeTypeCKDMap
		        || volumeType instanceof NIVolumeTypeCKDSingleCuAlias
		        || volumeType instanceof NIVolumeTypeCKDCrossCUAlias) {
			return NIDeviceTypeCKD.Option;
		}
		if (volumeType instanceof NIVolumeTypeFixedBlockBase || volumeType instanceof NIVolumeTypeFixedBlockMap) {
			return NIDeviceTypeFB.Option;
		}
		return NIDeviceTypeUnknown.Option;
	}

	/**
	 * Whether the capacity this volume would be configured with is usable: the requested capacity when
	 * setRequestedCapacity was called, otherwise the capacity, must be above 0. An alias volume takes
	 * its size from its base volume and is always valid.
	 */
	public boolean isCapacityValid() {
		if (isAlias) {
			return true;
		}
		long cap = getSetMethods().contains("setRequestedCapacity") ? requestedCapacity : capacity;
		return cap > 0;
	}

	/**
	 * Whether this volume and the other one would be created with the same settings, so that they can
	 * go to the device in one batch that takes the settings of the first volume: alias flag, extent
	 * pool, volume type, data type, capacity, storage and extent allocation methods (including whether
	 * the latter was set), performance group and resource group. IDs and user names may differ.
	 */
	public boolean isAttriEquals(NIVolumeImpl other) {
		return other != null
		        && isAlias == other.isAlias
		        && same(extentPool, other.extentPool)
		        && sameOption(volumeType, other.volumeType)
		        && sameOption(dataType, other.dataType)
		        && capacity == other.capacity
		        && storageAllocationMethod == other.storageAllocationMethod
		        && extentAllocationMethod == other.extentAllocationMethod
		        && getSetMethods().contains("setExtentAllocationMethod") == other.getSetMethods().contains(
		                "setExtentAllocationMethod")
		        && same(performanceGroup, other.performanceGroup)
		        && same(resourceGroup, other.resourceGroup);
	}

	/**
	 * Null-safe equality of two IDs.
	 */
	private static boolean same(Object a, Object b) {
		return (a == null) ? (b == null) : a.equals(b);
	}

	/**
	 * Options have no equals of their own and are compared by class, which also holds for
	 * deserialized copies.
	 */
	private static boolean sameOption(Object a, Object b) {
		return (a == null) ? (b == null) : (b != null && a.getClass() == b.getClass());
	}

	/**
	 * Orders volumes by their volume ID.
	 */
	@Override
	public int compareTo(Object o) {
		return id.compareTo(((NIVolumeImpl) o).id);
	}

	/*
	 * toString output all information in string
	 */
	@Override
	public String toString() {
		StringBuffer strBuf = new StringBuffer("NIVolume: [");
		strBuf.append("id = " + id + ", ");
		strBuf.append("userName = " + userName + ", ");
		strBuf.append("originalBaseVolumeID = " + originalBaseVolumeID + ", ");
		strBuf.append("addressGroup = " + addressGroup + ", ");
		strBuf.append("aliasMapVolumeGroup = " + aliasMapVolumeGroup + ", ");
		strBuf.append("extentPool = " + extentPool + ", ");
		strBuf.append("isAlias = " + isAlias + ", ");
		strBuf.append("volumeType = " + volumeType + ", ");
		strBuf.append("dataType = " + dataType + ", ");
		strBuf.append("storageAllocationMethod = " + storageAllocationMethod + ", ");
		strBuf.append("capacity = " + capacity + ", ");
		strBuf.append("requestedCapacity = " + requestedCapacity + ", ");
		strBuf.append("MTM = " + mtm + ", ");
		strBuf.append("accessState = " + accessState + ", ");
		strBuf.append("dataState = " + dataState + ", ");
		strBuf.append("configState = " + configState + ", ");
		strBuf.append("extentAllocationMethod = " + extentAllocationMethod + ", ");
		strBuf.append("writeCacheMode = " + writeCacheMode + ", ");
		strBuf.append("performanceGroup = " + performanceGroup + ", ");
		strBuf.append("resourceGroup = " + resourceGroup + ", ");
		strBuf.append("errorCode = " + errorCode + "] ");
		return strBuf.toString();
	}
}
