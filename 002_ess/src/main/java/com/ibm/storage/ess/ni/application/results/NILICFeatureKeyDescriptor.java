package com.ibm.storage.ess.ni.application.results;

/*
 * This interface will return us the License Feature key.
 * The system Serial Number,Machine type and Model number are required for 
 * getting the encrypted key.
 * 
 * For the installed License Features the Feature key capacity can be obtained
 * in the LIC key feature list for the serial number.
 * 
 * The applyFeatureLicenseKey of the NIServer and the NIConfigDriver 
 * calls can be used to apply a license feature key capacity on 
 * the machine.
 * 
 * The getLICFeatureList() of the NIServer and the NIConfigDriver 
 * calls to return the list of feature keys that are installed on the machine.
 */
public interface NILICFeatureKeyDescriptor
{
	
	/**
	 * The high nibble groups feature types by family: 1<<4 is 16 for base capacity, 2<<4 is 32 to
	 * 40 for the copy services, 3<<4 is 48 to 50, 4<<4 is 64. A new type must take a value unused
	 * in its family.
	 */
	public static final int FEATURE_TYPE_BASE_CAPACITY				= 1<<4;
	public static final int FEATURE_TYPE_PAV_CAPACITY				= (2<<4);
	/**
	 * Copy service types count up from 32 by adding the low nibble, so this is 33 and the last one
	 * in the family is 40.
	 */
	public static final int FEATURE_TYPE_XRC_CAPACITY				= (2<<4)+1;
	public static final int FEATURE_TYPE_PPRC_CAPACITY				= (2<<4)+2;
	public static final int FEATURE_TYPE_FLASHCOPY_CAPACITY			= (2<<4)+3;
	public static final int FEATURE_TYPE_SE_FLC_CAPACITY			= (2<<4)+4;
	public static final int FEATURE_TYPE_METRO_MIRROR_CAPACITY		= (2<<4)+5;
	public static final int FEATURE_TYPE_GLOBAL_MIRROR_CAPACITY		= (2<<4)+6;
	public static final int FEATURE_TYPE_3_SITE_MGM					= (2<<4)+7; 
	public static final int FEATURE_TYPE_XRC_INCR_RESYNC_CAPACITY	= (2<<4)+8;
	/**
	 * This family starts at 48, so it never collides with the copy service values, which stop at
	 * 40.
	 */
	public static final int FEATURE_TYPE_HYPER_PAV					= (3<<4);
	public static final int FEATURE_TYPE_HIPERF_FICON 				= (3<<4)+1;
	public static final int FEATURE_TYPE_zOS_DISTRIBUTED_DATA_BACKUP= (3<<4)+2;
	public static final int FEATURE_TYPE_ORACLE_HARD				= (4<<4);
	/**
	 * Values from 80 up break the shift pattern and are written as decimal offsets. The comment at
	 * the end of each line gives the same value in hex: 82 is 0x52.
	 */
	public static final int FEATURE_TYPE_ENCRYPTION_AUTHORIZATION 	= 80+2; // 82 (52)
	/**
	 * This is 81, one below encryption authorization, even though it is declared after it. Callers
	 * must compare by value and not rely on declaration order.
	 */
	public static final int FEATURE_TYPE_THIN_PROVISIONING_CAPACITY = 80+1; // 81 (51)
	public static final int FEATURE_TYPE_DATA_RELOCATION            = 80+3; // 83 (53)
	public static final int FEATURE_TYPE_IO_PRIORITY_MANAGER        = 80+4; // 84 (54)
	public static final int FEATURE_TYPE_ET_COOPERATIVE_CACHING     = 80+5; // 85 (55)
	
	/**
	 * These are small ordinals, not bit flags. FB and CKD together is 3, which equals 1|2, so a
	 * mask test on bit 0 or bit 1 gives the same answer as comparing values.
	 */
	public static final int FEATURE_STORAGE_FB_ONLY 				= 1;	
	public static final int FEATURE_STORAGE_CKD_ONLY				= 2;
	public static final int FEATURE_STORAGE_FB_AND_CKD				= 3;
	
	/**
	 * Status values start at 1, so 0 is not a valid status and can be treated as unset.
	 */
	public static final int STATUS_OFF			=	1;
	public static final int STATUS_ON			=	2;
	public static final int STATUS_LIMITED		=	3;
	
	/**
	 * This getFeatureType can take the following values
	 * FEATURE_TYPE_BASE_CAPACITY
	 * FEATURE_TYPE_PAV_CAPACITY
	 * FEATURE_TYPE_FLASHCOPY_CAPACITY
	 * FEATURE_TYPE_XRC_CAPACITY
	 * FEATURE_TYPE_3_SITE_MGM
	 * FEATURE_TYPE_PPRC_CAPACITY
	 * FEATURE_TYPE_SE_FLC_CAPACITY
	 * FEATURE_TYPE_METRO_MIRROR_CAPACITY
	 * FEATURE_TYPE_GLOBAL_MIRROR_CAPACITY
	 * FEATURE_TYPE_ORACLE_HARD
	 * FEATURE_TYPE_ENCRYPTION_AUTHORIZATION 
	 * FEATURE_TYPE_HYPER_PAV
	 * FEATURE_TYPE_HIPERF_FICON 
	 * FEATURE_TYPE_IO_PRIORITY_MANAGER
	 * FEATURE_TYPE_ET_COOPERATIVE_CACHING
	 */
	
	public int getFeatureType();	
	
	/**
	 * Returns FEATURE_STORAGE_FB_ONLY or FEATURE_STORAGE_CKD_ONLY or FEATURE_STORAGE_FB_AND_CKD
	 * @return
	 */
	public int getFeatureStorageType();
	/**
	 * Retrieve the Feature Capacity in TB from the feature key.
	 * In case the capacity is truncated to nearest TB yet could be in fraction.
	 * Ex: For the key where the capacity could be 12.345 TB  ,the capacity returned will be 12 TB
	 * 
	 * @return Feature key capacity in TB. If the value is -1 then the capacity is unlimited.
	 */
	public long getFeatureCapacityTB();
	
	/**
	 * Retrieve the Feature Capacity in TB as double value.
	 * The capacity is returned with fractional TB if any
	 * Ex: For the key where the capacity could be 12.345 TB  ,the capacity returned will be 12.345 TB
	 * 
	 * @return Feature key capacity in TB. If the value is -1 then the capacity is unlimited.
	 */
	public double getFeatureCapacityTBasDouble();
	
	/**
	 * Retrieve the Encrypted Key
	 * 
	 * @return Encrypted Key
	 */
	public String getEncryptedFeatureKey();
	
	/**
	 * Retrieve the License Feature Status
	 * 
	 * @return  STATUS_ON 		- indicating a License feature that is enabled
	 *          STATUS_OFF 		- indicating a License feature that is disabled
	 *          STATUS_LIMITED 	- indicating a License feature that is Limited period 
	 */
	public int getLICFeatureStatus();
	
    /**
     * Returns true if the capacity should be truncated to closest TB
     * @return
     */
    public boolean isCapacityTruncatedToTB();
}
