package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.results.NILICFeatureKeyDescriptor;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

/**
 * 
 * Simple Data class that contains information regarding a LIC feature key.
 * 
 */
public class NILICFeatureKeyDescriptorImpl 
implements NILICFeatureKeyDescriptor, Serializable {
	
	/**
	 * Plain data holder for a LIC feature key. The capacity is kept both as a long and as a
	 * double.
	 */
	private static final Logger logger = NILoggerFactory.getLogger(NILogicalPPRCPathImpl.class);
	
	/**
	 * This variable holds the serial UID.
	 */
	private static final long serialVersionUID = 1L;
	
	/*
	 * Feature data and the class version, which tells how the capacity
	 * is converted from long to double.
	 */
	private int     	featureType			= -1;
	private int 		featureStorageType 	= -1;
	/**
	 * The long form is the double truncated toward zero. For example, 2.75 TB is stored as 2.
	 */
	private long  		featureCapacityTB 	= -1;
	private String  	encryptedFeatureKey	= null;
	private int 		licFeatureStatus 	= 3;
	private double      featureCapacityTBasDouble = -1;
	private static final int VERSION_ORIGINAL = 0;
	private static final int VERSION_CAPACITY_AS_DOUBLE = 1;
	/**
	 * Newly built objects are marked version 1. An object serialized before this field existed
	 * reads back with version 0 (the int default), and readObject uses that to tell the formats
	 * apart.
	 */
	private int version = VERSION_CAPACITY_AS_DOUBLE; // current/new class
	
	private static final int MAX_SCALE = 15;
	private static final int MAX_BASE = 1023;
	private static final int SCALE_MULTIPLIER = 5;
	private static final long BYTES_PER_TERABYTE = 1000000000000l;
	/**
	 * Equals 2^75 * 1023 / 10^12, worked out in double arithmetic and then truncated to a long.
	 * Old instances holding exactly this value are treated as maximum capacity.
	 */
	private static final long MAX_CAPACITY = 
			(long) ((Math.pow (2, MAX_SCALE * SCALE_MULTIPLIER) * MAX_BASE / BYTES_PER_TERABYTE));
	 
	public NILICFeatureKeyDescriptorImpl(int featureType, int featureStorageType, 
			double featureCapacityTB, int licFeatureStatus, String encryptedFeatureKey) {
		super();
		this.featureType = featureType;
		this.featureStorageType = featureStorageType;
		this.featureCapacityTBasDouble = featureCapacityTB;
		// A narrowing cast toward zero. Values above Long.MAX_VALUE clamp to Long.MAX_VALUE, and
		// NaN becomes 0.
		this.featureCapacityTB = (long) this.featureCapacityTBasDouble;
		this.licFeatureStatus = licFeatureStatus;
		this.encryptedFeatureKey = encryptedFeatureKey;
	}
	
	private void readObject(ObjectInputStream objInputStream) 
	throws IOException, ClassNotFoundException {
		objInputStream.defaultReadObject();
		// Only old-format data reaches this branch. Its status is rebuilt from the capacity, and
		// the serialized status value is not used.
		if (version == VERSION_ORIGINAL) {
			//This is an instance of the older version of the class and 
			//since the capacity is in TB without decimal point(s) we
			//are checking whether the original value is 0 or the maximum
			//capacity, otherwise it is activated with given capacity.
			featureCapacityTBasDouble = featureCapacityTB;
			// Zero capacity maps to status 1, MAX_CAPACITY maps to status 2, and any other value
			// maps to 3.
			if (featureCapacityTB == 0) {
				licFeatureStatus = 1;
			} else if (featureCapacityTB == MAX_CAPACITY) {
				licFeatureStatus = 2;
			} else {
				licFeatureStatus = 3;
			}
		}
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.application.results.NILICFeatureKeyDescriptor#getFeatureType()
	 */
	@Override
	public int getFeatureType() {
		return featureType;
	}

	/* (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.application.results.NILICFeatureKeyDescriptor#getFeatureStorageType()
	 */
	@Override
	public int getFeatureStorageType() {
		return featureStorageType;
	}

	/* (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.application.results.NILICFeatureKeyDescriptor#getFeatureCapacityTB()
	 */
	@Override
	public long getFeatureCapacityTB () {
		return featureCapacityTB;
	}

	@Override
	public double getFeatureCapacityTBasDouble () {
		return featureCapacityTBasDouble;
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.application.results.NILICFeatureKeyDescriptor#getEncryptedFeatureKey()
	 */
	@Override
	public String getEncryptedFeatureKey() {
		return encryptedFeatureKey;
	}

	/* (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.application.results.NILICFeatureKeyDescriptor#getLICFeatureStatus()
	 */
	@Override
	public int getLICFeatureStatus() {
		return licFeatureStatus;
	}

	@Override
	public boolean isCapacityTruncatedToTB () {
		// True only for objects read from the old format, whose capacity had already lost its
		// fraction.
		return (version < VERSION_CAPACITY_AS_DOUBLE);
	}
	
	@Override
	public String toString() {
		return "Type: " + this.featureType
				+ ", Storage type: " + this.featureStorageType
				+ ", Capacity: " + this.featureCapacityTB
				+ ", Key: " + this.encryptedFeatureKey
				+ ", Status: " + this.licFeatureStatus
				+ ", Capacity as double: " + this.featureCapacityTBasDouble
				+ ", version: " + this.version;
	}
}
