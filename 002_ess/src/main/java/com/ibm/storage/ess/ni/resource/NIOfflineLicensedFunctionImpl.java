package com.ibm.storage.ess.ni.resource;

import com.ibm.storage.ess.ni.application.resource.NIOfflineLicensedFunction;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.option.config.NILICFeature;
import com.ibm.storage.ess.ni.option.config.NILICFeatureStorage;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

/**
 * Offline functions have no resource ID, and getID always returns null.
 */
public class NIOfflineLicensedFunctionImpl extends NIResourceImpl implements
		NIOfflineLicensedFunction, Serializable {


	private static final long serialVersionUID = 1L;
	protected NILICFeature			type;
	protected NILICFeatureStorage	storageType;
	protected long					capacityLimitTB;
	protected double				capacityLimitTBasDouble;
	
	// version is used during de-serialization to keep track
	// of whether this instance was converted from a version before
	// the capacityLimtTBasDouble attribute was added
	// See readObject
	private static final int	VERSION_ORIGINAL = 0;
	private static final int	VERSION_CAPACITY_AS_DOUBLE = 1;
	/**
	 * New instances are written with the newer version. When an older stream lacks this field,
	 * defaultReadObject leaves it at 0, which equals VERSION_ORIGINAL.
	 */
	protected int			version = VERSION_CAPACITY_AS_DOUBLE;
	
	public NIOfflineLicensedFunctionImpl(NILICFeature type, NILICFeatureStorage storageType,
            double capacityLimitTBasDouble) {
		this.type = type;
		this.storageType = storageType;
		this.capacityLimitTBasDouble = capacityLimitTBasDouble;
		
		// for compatibility with previous versions that did not have capacityLimitTBasDouble,
		// store it as a long as well as a double
		this.capacityLimitTB = (long) capacityLimitTBasDouble;
	}

	/* (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.application.resource.NIOfflineLicensedFunction#getID()
	 */
	@Override
	public NIResourceID getID() {
		// there is no ID for offline licensed functions
		return null;
	}

	/* (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.application.resource.NIOfflineLicensedFunction#getCapacity()
	 */
	@Override
	public long getCapacity() {
		// This returns the truncated whole-TB value. Use getCapacityAsDouble for fractional
		// capacities.
		return capacityLimitTB;
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.application.resource.NIOfflineLicensedFunction#getCapacityAsDouble()
	 */
	@Override
	public double getCapacityAsDouble() {
		return this.capacityLimitTBasDouble;
	}

	/* (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.application.resource.NIOfflineLicensedFunction#getLICFeatureCapacityType()
	 */
	@Override
	public NILICFeature getLICFeatureCapacityType() {
		return this.type;
	}

	/* (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.application.resource.NIOfflineLicensedFunction#getLICFeatureStorageType()
	 */
	@Override
	public NILICFeatureStorage getLICFeatureStorageType() {
		return this.storageType;
	}

	
	/**
	 * Custom deserialization upgrades instances written before the double field existed.
	 */
	private void readObject(ObjectInputStream stream)
			     throws IOException, ClassNotFoundException {
		
		stream.defaultReadObject();
		
		if (this.version == VERSION_ORIGINAL) {
			// the capacityLimitTBasDouble will be 0, since the stream didn't define it,
			// so use the capacityLimitTB that was defined in the stream
			this.capacityLimitTBasDouble = this.capacityLimitTB;
		}
	}

}
