/*
 * Groups integer and string codes for storage attributes into nested interfaces, which callers
 * reach as NIConversionConstants.PortState.ONLINE and the like. Fields declared in an interface
 * are implicitly public, static and final, so each value is a compile-time constant that is
 * inlined into the classes that use it.
 */
package com.ibm.storage.ess.ni.converters;

public interface NIConversionConstants
{
	/**
	 * Codes run contiguously from 0 to 3.
	 */
	public interface CuBaseType
	{
		int S3990_MOD3     = 0;
		int S3990_MOD3_TPF = 1;
		int S3990_MOD6     = 2;
		int BS2000           = 3;		
	}
	
	/**
	 * SCSI_FC_AL_OR_FICON is its own value 4, not a bitwise mix of FC_AL (2) and FICON (3), which
	 * would give 3.
	 */
	public interface PortTopology
	{
		int UNKNOWN = 0;
		int SCSI_FCP = 1;
		int SCSI_FC_AL = 2;
		int FICON = 3;
		int SCSI_FC_AL_OR_FICON = 4;
	}
	
	/**
	 * PortState and ESSState share the values 0 to 3 for online, offline, resuming and quiescing,
	 * but fenced is 4 here and 6 in ESSState, so values from the two sets must not be
	 * interchanged.
	 */
	public interface PortState
	{
		int ONLINE		= 0;
		int OFFLINE		= 1;
		int RESUMING	= 2;
		int QUIESCING	= 3;
		int FENCED		= 4;
		int DECONFIGURED      = 5;
	}
	
	/**
	 * Values group by tens: 1 for Ethernet, 10 for ESCON, 20 to 22 for the Fibre Channel variants;
	 * no value is 0.
	 */
	public interface PortType
	{
		int ETHERNET = 1;  
		
		int ESCON  = 10;
		int FC_LONGWAVE = 20;
		int FC_SHORTWAVE = 21;
		int FC_LW_4KM = 22;
	}

	/**
	 * The tens digit groups families: 10s FICON/ESCON, 20s SCSI, 30s SCSI520, and 80 for copy
	 * services.
	 */
	public interface VolumeGroupType
	{
		int FICON_ESCON_ALL			= 10;
		int FICON_ESCON_MASK		= 11;
		int FICON_ESCON_MIXED_MASK  = 12;
		int SCSI_ALL				= 20;
		int SCSI_MASK				= 21;
		int SCSI_MAP				= 22;
		int SCSI_MIXED_MASK			= 23;
		int SCSI520_ALL				= 30;
		int SCSI520_MASK			= 31;
		int SCSI520_MAP				= 32;
		int COPY_SERVICES           = 80;
	}

	public interface StorageFacilityPowerControlMode
	{
		/**
		 * -1 lies outside the 0 to 5 range of the known modes.
		 */
		int INDETERMINED                   = -1;
		int LOCAL                          = 0;
		int REMOTE_HMC_MANUAL              = 1;
		int REMOTE_HMC_AUTO                = 2;
		int REMOTE_HMC_SCHEDULED           = 3;
		int REMOTE_HMC_SCHEDULED_AUTO      = 4;
		int REMOTE_HMC_S390_POWER_CONTROL  = 5;
	}

	public interface ESSState
	{
		int STATE_ONLINE				= 0;
		int STATE_OFFLINE				= 1;
		int STATE_RESUMING				= 2;
		int STATE_QUIESCING				= 3;
		int STATE_QUIESCE_EXCEPTION		= 4;
		int STATE_FORCED_QUIESCING		= 5;
		int STATE_FENCED				= 6;
	}

	// constants for extent data types
	public interface DataType
	{
		/**
		 * Values skip 3 and 7 to 9 and include -1, so they cannot serve directly as array indexes.
		 */
		int DT_512_BLOCK       = 0;
		int DT_520_BLOCK_PROTECTED         = 1;
		int DT_520_BLOCK_UNPROTECTED       = 2;
		int DT_512_BLOCK_PROTECTED_T10DIF  = 4;
		int DT_520_BLOCK_UNPROTECTED_VARIABLE_SIZE  = 5;
		int DT_520_BLOCK_PROTECTED_VARIABLE_SIZE    = 6;
		int DT_3380_CYLINDER   = 10;
		int DT_3390_CYLINDER   = 11;
		int DT_3390_CYLINDER_EXTENDED  = 12;
		int DT_UNKNOWN         = -1;
	}
	
	// constants for Aux data types
	public interface AuxVolumeType
	{
		/**
		 * As in VolumeType, the 40s are CKD-side codes and the 80s fixed-block ones.
		 */
		int CKD_VIRTUAL_RANK   = 40;
		int CKD_REPOSITORY     = 41;
		int FB_VIRTUAL_RANK    = 80;
		int FB_REPOSITORY      = 81;
	}
	
	// constants for volume types
	public interface VolumeType
	{
		/**
		 * The tens digit separates CKD (10 to 13) from fixed block (20 to 21).
		 */
		int CKD_BASE           = 10;
		int CKD_SINGLE_CU_ALIAS   = 11;
		int CKD_CROSS_CU_ALIAS    = 12;
		int CKD_MAP            = 13;
		int FIXED_BLOCK_BASE   = 20;
		int FIXED_BLOCK_MAP    = 21;
	}
	
	// constants for device types
	public interface DeviceType
	{
		String FB               = "FB";
		String CKD              = "CKD";
		String UNKNOWN          = "Unknown";
	}

	// constants for Extent types
	public interface ExtentType
	{
    /**
     * FB_1GB repeats FB's 4 and CKD_MOD1 repeats CKD's 132, so each pair compares equal and cannot
     * appear as two case labels in one switch.
     */
    int FB                    = 4;
    int CKD                   = 132;
    int FB_1GB                = 4;
    int CKD_MOD1              = 132;
  }

  public interface ArrayConfiguration
  {
    String AC_6_P_S = "6+P+S";
    String AC_7_P = "7+P";
    String AC_5_P_S = "5+P+S";
    String AC_6_P = "6+P";
    String AC_5_P_Q_S = "5+P+Q+S";
    String AC_6_P_Q = "6+P+Q";
    String AC_4_P_Q_S = "4+P+Q+S";
    String AC_5_P_Q = "5+P+Q";
    String AC_3X2_2S = "3x2+2S";
    String AC_4X2 = "4x2";
    String AC_3X2_S = "3x2+S";
    String AC_2_P_S = "2+P+S";
    String AC_1x2_2S = "1x2+2S";
    String AC_3_P = "3+P";
    String AC_2x2 = "2x2";
    String UNKNOWN = "UNKNOWN";
  }

  public interface RaidTypeAsInt
  {
    /**
     * Each value equals its RAID level number, with -1 for unknown; RaidType holds the matching
     * names as strings.
     */
    int RAID5 = 5;
    int RAID10 = 10;
    int RAID6 = 6;
    int UNKNOWN = -1;
    
  }

  public interface RaidType
  {
    String RAID5 = "RAID5";
    String RAID10 = "RAID10";
    String RAID6 = "RAID6";
    String UNKNOWN = "UNKNOWN";
  }

}
