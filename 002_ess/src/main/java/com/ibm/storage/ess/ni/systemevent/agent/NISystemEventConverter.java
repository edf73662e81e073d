/*
 * Maps the raw codes and option objects carried in system events to fixed display strings, through
 * stateless static methods that each handle one field. Integer codes go through switch tables, and
 * option types are matched either by equals against a shared Option instance or by instanceof
 * tests checked top to bottom, so the first match wins. Each table method returns a fixed default
 * for any code or type it does not list. That default is "Unknown" everywhere except the
 * encryption-group and recovery-key methods, which return an empty string. The hex helpers turn
 * 64-bit values such as WWPNs into fixed-width upper-case hex.
 */
package com.ibm.storage.ess.ni.systemevent.agent;

import com.ibm.storage.ess.ni.identifiers.NIMArrayID;
import com.ibm.storage.ess.ni.option.config.NIAuxVolumeType;
import com.ibm.storage.ess.ni.option.config.NIAuxVolumeTypeCKDRepos;
import com.ibm.storage.ess.ni.option.config.NIAuxVolumeTypeCKDVR;
import com.ibm.storage.ess.ni.option.config.NIAuxVolumeTypeFBRepos;
import com.ibm.storage.ess.ni.option.config.NIAuxVolumeTypeFBVR;
import com.ibm.storage.ess.ni.option.config.NICKDBaseCUType;
import com.ibm.storage.ess.ni.option.config.NICKDBaseCUType3990Model3;
import com.ibm.storage.ess.ni.option.config.NICKDBaseCUType3990Model3TPF;
import com.ibm.storage.ess.ni.option.config.NICKDBaseCUType3990Model6;
import com.ibm.storage.ess.ni.option.config.NICKDBaseCUTypeBS2000;
import com.ibm.storage.ess.ni.option.config.NIDataType;
import com.ibm.storage.ess.ni.option.config.NIDataType3380;
import com.ibm.storage.ess.ni.option.config.NIDataType3390;
import com.ibm.storage.ess.ni.option.config.NIDataType3390Extended;
import com.ibm.storage.ess.ni.option.config.NIDataTypeBlock512;
import com.ibm.storage.ess.ni.option.config.NIDataTypeBlock512T10DIF;
import com.ibm.storage.ess.ni.option.config.NIDataTypeBlock520Protected;
import com.ibm.storage.ess.ni.option.config.NIDataTypeBlock520Unprotected;
import com.ibm.storage.ess.ni.option.config.NIDataTypeUnknown;
import com.ibm.storage.ess.ni.option.config.NIDeviceType;
import com.ibm.storage.ess.ni.option.config.NIDeviceTypeCKD;
import com.ibm.storage.ess.ni.option.config.NIDeviceTypeFB;
import com.ibm.storage.ess.ni.option.config.NIExtentType;
import com.ibm.storage.ess.ni.option.config.NIExtentTypeCKD;
import com.ibm.storage.ess.ni.option.config.NIExtentTypeFB;
import com.ibm.storage.ess.ni.option.config.NIFabricTopology;
import com.ibm.storage.ess.ni.option.config.NIFabricTopologyFCArbitratedLoop;
import com.ibm.storage.ess.ni.option.config.NIFabricTopologyFicon;
import com.ibm.storage.ess.ni.option.config.NIFabricTopologyScsiFcp;
import com.ibm.storage.ess.ni.option.config.NIFabricTopologyScsiFcpFicon;
import com.ibm.storage.ess.ni.option.config.NIRaidType;
import com.ibm.storage.ess.ni.option.config.NIRaidType10;
import com.ibm.storage.ess.ni.option.config.NIRaidType5;
import com.ibm.storage.ess.ni.option.config.NIRaidType6;
import com.ibm.storage.ess.ni.option.config.NISFPowerControlMode;
import com.ibm.storage.ess.ni.option.config.NISFPowerControlModeIndetermined;
import com.ibm.storage.ess.ni.option.config.NISFPowerControlModeLocal;
import com.ibm.storage.ess.ni.option.config.NISFPowerControlModeRemoteHMCAuto;
import com.ibm.storage.ess.ni.option.config.NISFPowerControlModeRemoteHMCManual;
import com.ibm.storage.ess.ni.option.config.NISFPowerControlModeRemoteHMCScheduled;
import com.ibm.storage.ess.ni.option.config.NISFPowerControlModeRemoteHMCScheduledAuto;
import com.ibm.storage.ess.ni.option.config.NISFPowerControlModeRemoteS390PowerControl;
import com.ibm.storage.ess.ni.option.config.NISFPowerControlModeUnknown;

/**
 * Converts system event values into readable strings.
 */
public class NISystemEventConverter
{
    /**
     *
     * @param extentType
     * @return a String value
     */
    public static String fromNIExtentType(NIExtentType extentType)
    {
        // The comparison is made from the Option side, so a null extentType does not throw. By the
        // equals contract it compares false, and the method falls through to "Unknown".
        if (NIExtentTypeFB.Option.equals(extentType))
            return "FB";
        else if(NIExtentTypeCKD.Option.equals(extentType))
            return "CKD";

        // Reached for null and for any extent type that is neither the FB nor the CKD option.
        return  "Unknown";
    }

    /**
     *
     * @param deviceType
     * @return a String value
     */
    public static String fromNIDeviceType(NIDeviceType deviceType)
    {
        // Same equals-on-Option pattern as fromNIExtentType, so a null deviceType yields "Unknown"
        // instead of an exception.
        if (NIDeviceTypeFB.Option.equals(deviceType))
            return "FB";
        else if(NIDeviceTypeCKD.Option.equals(deviceType))
            return "CKD";

        return  "Unknown";
    }

    /**
     *
     * @param raidType
     * @return a String value
     */
    public static String fromNIRaidType(NIRaidType raidType)
    {
        // Each RAID level is matched by equality with its Option instance. Any other level,
        // including null, ends at the "Unknown" return below.
        if (NIRaidType5.Option.equals(raidType))
            return "RAID5";
        else if(NIRaidType6.Option.equals(raidType))
            return "RAID6";
        else if(NIRaidType10.Option.equals(raidType))
            return "RAID10";

        return  "Unknown";
    }

    /**
     *
     * @param maid
     * @return a String value
     */
    public static String fromNIMArrayID(NIMArrayID maid)
    {
        // Prefixes the array number with "MA", so an array number that prints as 3 gives "MA3".
        // Unlike the option converters there is no null guard, and a null maid throws
        // NullPointerException.
        return "MA" + maid.getMArrayNumber();
    }


    /**
     *
     * @param configStatus
     * @return a String value
     */
    public static String fromNIMArrayConfigStatus(int configStatus)
    {
        // The codes are not contiguous. 7, 9 through 20, 23 through 55 and anything above 56 all
        // fall to "Unknown".
        switch(configStatus)
        {
            case 0:  return "Normal";
            case 1:  return "Configuring";
            case 2:  return "Unassigned";
            case 3:  return "Reserved";
            case 4:  return "Depopulating";
            case 5:  return "Deconfiguring";
            case 6:  return "Internal Error";
            case 8:  return "Depopulating Error";
            case 21: return "Unassigned Formatting";
            case 22: return "Unassigned Unavailable";
            case 56: return "Unassigned Configured";
            default: return "Unknown";
        }
    }

    /**
     *
     * @param dataStatus
     * @return a String value
     */
    public static String fromNIMArrayDataStatus(int dataStatus)
    {
        // Only codes 0 through 5 are mapped; negatives and anything from 6 upward return
        // "Unknown".
        switch(dataStatus)
        {
            case 0:  return "Normal";
            case 1:  return "Degraded";
            case 2:  return "Read Only";
            case 3:  return "Failed";
            case 4:  return "Preparing";
            case 5:  return "Inaccessable";
            default: return "Unknown";
        }
    }

    /**
     *
     * @param pendingAction
     * @return a String value
     */
    public static String fromNIMArrayPendingAction(int pendingAction)
    {
        // Only codes 0 to 3 are named; every other value returns "Unknown".
        switch(pendingAction)
        {
            case 0: return "None";
            case 1: return "Assign";
            case 2: return "Assign Reserved";
            case 3: return "Format";
            default: return "Unknown";
        }
    }

    /**
     *
     * @param capStatus
     * @return a String value
     */
    public static String fromNIPoolCapStatus(int capStatus)
    {
        // Only 0, 1 and 10 are named, so a status of 5, for example, lies in the gap and returns
        // "Unknown".
        switch (capStatus)
        {
            case 0  : return "Below Threshold";
            case 1  : return "Threshold Exceeded";
            case 10 : return "Full";
            default : return "Unknown";
        }
    }

    /**
     *
     * @param capStatus
     * @return a String value
     */
    public static String fromNITSERepositoryCapacityStatus(int capStatus)
    {
        // Uses the same code table as fromNIPoolCapStatus, but as a separate copy, so a change to
        // one mapping does not reach the other.
        switch (capStatus)
        {
            case 0  : return "Below Threshold";
            case 1  : return "Threshold Exceeded";
            case 10 : return "Full";
            default : return "Unknown";
        }
    }

    /**
     *
     * @param sam
     * @return a String value
     */
    public static String fromNISAM(int sam)
    {
        // Code 0 maps to "Standard" and 1 and 2 to the two abbreviations; negatives and values
        // above 2 return "Unknown".
        switch (sam)
        {
            case 0  : return "Standard" ;
            case 1  : return "TSE";
            case 2  : return "ESE";
            default : return "Unknown";
        }
    }

    /**
     *
     * @param eam
     * @return a String value
     */
    public static String fromNIEAM(int eam)
    {
        // Numbering starts at 1 here, so 0 is not named and returns "Unknown", as does every value
        // above 2.
        switch (eam)
        {
            case 1  : return "Rotate Volumes";
            case 2  : return "Rotate Extents";
            default : return "Unknown";
        }
    }

    /**
     *
     * @param dataType
     * @return a String value
     */
    public static String fromNIDataType(NIDataType dataType) {
        // The tests run top to bottom, and the first instanceof that holds decides the string. A
        // null dataType fails every instanceof test.
        if( dataType instanceof NIDataType3380 )
            return "3380";
        else if( dataType instanceof NIDataType3390 )
            return "3390";
        else if( dataType instanceof NIDataType3390Extended  )
            return "3390 Extended";
        else if( dataType instanceof NIDataTypeBlock512 )
            return "Block 512";
        else if( dataType instanceof NIDataTypeBlock512T10DIF )
            return "Block 512 Protected";
        else if( dataType instanceof NIDataTypeBlock520Protected )
            return "Block 520 Protected";
        else if( dataType instanceof NIDataTypeBlock520Unprotected )
            return "Block 520";
        else if( dataType instanceof NIDataTypeUnknown )
            return "Unknown";
        // The explicit NIDataTypeUnknown branch, null input and any unmatched type all end with
        // the same "Unknown" string.
        return "Unknown";
    }

    /**
     *
     * @param volumeState
     * @return a String value
     */
    public static String fromNIVolumeState(int volumeState) {
        switch(volumeState)
        {
            // Labels 01 to 07 are octal literals in Java, equal to decimal 1 to 7. From 8 on they
            // are written in decimal because 08 and 09 are not valid octal. Code 0 is not listed
            // and returns "Unknown".
            case 01: return "Pinned";
            case 02: return "Read Only";
            case 03: return "Inaccessible";
            case 04: return "Virtual Space Fault";
            case 05: return "Data Loss";
            case 06: return "Array Failed";
            case 07: return "Array Repairing";
            case 8:  return "Array Repaired";
            case 9:  return "Global Metadata";
            case 10: return "Global Metadata Inaccessible";
            case 11: return "Global Metadata Lost";
            case 12: return "NVS Data Inaccessible";
            case 13: return "Normal";
            case 14: return "Configuring";
            case 15: return "Reconfiguring";
            case 16: return "Deconfiguring";
            case 17: return "Merging";
            case 18: return "Migrating";
            case 19: return "Migrating Canceled";
            case 20: return "Migrating Paused";
            case 21: return "Migration Error";
            case 22: return "Configuration Error";
            case 23: return "Reconfiguration Error";
            case 24: return "Deconfiguration Error";
            case 25: return "Transposition Error";
            case 26: return "Configuration Pending";
            case 27: return "Configuration Pending Error";
            default: return "Unknown";
        }
    }

    /**
     *
     * @param mtm
     * @return a String value
     */
    public static String fromNIMTM(int mtm) {
        // The 01 label is octal for 1. Codes 2 to 9 and 24 to 39 are unnamed and return "Unknown",
        // as does anything above 44.
        switch(mtm)
        {
            case 01: return "2107_900";
            case 10: return "2107_A01";
            case 11: return "2107_A81";
            case 12: return "2107_A02";
            case 13: return "2107_A82";
            case 14: return "2107_A03";
            case 15: return "2107_A83";
            case 16: return "2107_A04";
            case 17: return "2107_A84";
            case 18: return "2107_A05";
            case 19: return "2107_A85";
            case 20: return "2107_A06";
            case 21: return "2107_A86";
            case 22: return "2107_A07";
            case 23: return "2107_A87";
            case 40: return "3380_2";
            case 41: return "3380_3";
            case 42: return "3390_3";
            case 43: return "3390_9";
            case 44: return "3390_A";
            default: return "Unknown";
        }
    }

    public static String fromNICKDBaseCUType(NICKDBaseCUType cuType) {
        // Matched with instanceof in order, like fromNIDataType. A null cuType fails every test
        // and returns "Unknown".
        if (cuType instanceof NICKDBaseCUType3990Model3)
            return "3990_3";
        if (cuType instanceof NICKDBaseCUType3990Model3TPF)
            return "3990_Tpf";
        if (cuType instanceof NICKDBaseCUType3990Model6)
            return "3990_6";
        if (cuType instanceof NICKDBaseCUTypeBS2000)
            return "Bs2000";

        return "Unknown";
    }

    /**
     *
     * @param addressDiscovery
     * @return a String value
     */
    public static String fromNIAddressDiscovery(int addressDiscovery) {
        // Only 0 and 1 are named; any other value, including negatives, returns "Unknown".
        switch(addressDiscovery)
        {
            case 0: return "Report Luns";
            case 1: return "Lun Polling";
            default: return "Unknown";
        }
    }

    /**
     *
     * @param lbs
     * @return a String value
     */
    public static String fromNILBS(int lbs) {
        // Returns the text of the block size rather than the code itself, so code 1 yields "520"
        // and code 2 yields "Unknown".
        switch(lbs)
        {
            case 0: return "512";
            case 1: return "520";
            default: return "Unknown";
        }
    }

    /**
     *
     * @param ioPortState
     * @return a String value
     */
    public static String fromNIIOPortState(int ioPortState) {
        // Codes 0 to 5 map in order; 6 and above, and negatives, give "Unknown".
        switch(ioPortState) {
            case 0: return "Online";
            case 1: return "Offline";
            case 2: return "Resuming";
            case 3: return "Quiescing";
            case 4: return "Fenced";
            case 5: return "Deconfigured";
            default: return "Unknown";
        }
    }

    /**
     *
     * @param ioPortTopo
     * @return a String value
     */
    public static String fromNIIOPortTopo(NIFabricTopology ioPortTopo) {
        // Topologies are tested by instanceof in order and the first match wins. Null or any other
        // topology class returns "Unknown".
        if( ioPortTopo instanceof NIFabricTopologyFCArbitratedLoop)
            return "FC Al";
        else if( ioPortTopo instanceof NIFabricTopologyScsiFcp)
            return "SCSI FCP";
        else if( ioPortTopo instanceof NIFabricTopologyFicon)
            return "FICON";
        else if( ioPortTopo instanceof NIFabricTopologyScsiFcpFicon)
            return "SCSI FCP FICON";
        return "Unknown";
    }

    /**
     *
     * @param driveState
     * @return a String value
     */
    public static String fromNIDriveState(int driveState) {
        // Labels 00 through 07 are octal literals with the same values as decimal 0 to 7, and 8, 9
        // and 10 follow in decimal. So an input of 9 returns "Failed" and 11 returns "Unknown".
        switch(driveState) {
            case 00: return "Normal";
            case 01: return "Installing";
            case 02: return "Verifying";
            case 03: return "Formatting";
            case 04: return "Initializing";
            case 05: return "Certifying";
            case 06: return "Rebuilding";
            case 07: return "Migration Target";
            case 8:  return "Migration Source";
            case 9:  return "Failed";
            case 10: return "Failed Deferred Service";
            default: return "Unknown";
        }
    }

    /**
     *
     * @param pmirOption
     * @return a String value
     */
    public static String fromPmirOption(int pmirOption) {
        // Code 4 has its own "Undefined" string, distinct from the "Unknown" returned for values
        // outside 0 to 4.
        switch(pmirOption)
        {
            case 0: return "No";
            case 1: return "Preferred";
            case 2: return "Required";
            case 3: return "Secondary";
            case 4: return "Undefined";
            default: return "Unknown";
        }
    }

    /**
     *
     * @param powerState
     * @return a String value
     */
    public static String fromNIPowerState(int powerState) {
        // Only 0 to 3 are named; other values return "Unknown".
        switch(powerState)
        {
            case 0 : return "Online";
            case 1 : return "Powered Down";
            case 2 : return "Powering On";
            case 3 : return "Powering Off";
            default : return "Unknown";
        }
    }

    /**
     *
     * @param powerMode
     * @return a String value
     */
    public static String fromNIPowerMode(NISFPowerControlMode powerMode) {
        // Eight instanceof tests run in order. The explicit NISFPowerControlModeUnknown branch and
        // the final fallback both give "Unknown", and null input reaches the fallback.
        if (powerMode instanceof NISFPowerControlModeIndetermined)
            return "Indetermined";
        if (powerMode instanceof NISFPowerControlModeLocal)
            return "Local";
        if (powerMode instanceof NISFPowerControlModeRemoteHMCAuto)
            return "Remote HMC Auto";
        if (powerMode instanceof NISFPowerControlModeRemoteHMCManual)
            return "Remote HMC Manual";
        if (powerMode instanceof NISFPowerControlModeRemoteHMCScheduled)
            return "Remote HMC Scheduled";
        if (powerMode instanceof NISFPowerControlModeRemoteHMCScheduledAuto)
            return "Remote HMC Scheduled Auto";
        if (powerMode instanceof NISFPowerControlModeRemoteS390PowerControl)
            return "Remote S390 Power Control";
        if (powerMode instanceof NISFPowerControlModeUnknown)
            return "Unknown";
        return "Unknown";
    }

    /**
     *
     * @param autoModeSetting
     * @return a String value
     */
    public static String fromNIETAutoModeSetting(int autoModeSetting)
    {
        // Code 0 reads "Unsupported", separate from the "Unknown" default returned for values
        // outside 0 to 3.
        switch(autoModeSetting) {
            case 0 : return "Unsupported";
            case 1 : return "None";
            case 2 : return "Automatic Mode";
            case 3 : return "All";
            default : return "Unknown";
        }
    }

    /**
     *
     * @param ETMonitorSetting
     * @return a String value
     */
    public static String fromNIETMonitorSetting(int ETMonitorSetting)
    {
        // Shares the 0 = "Unsupported" convention with fromNIETAutoModeSetting, but 2 and 3 are in
        // the opposite order: here 2 is "All" and 3 is "None".
        switch(ETMonitorSetting) {
            case 0 : return "Unsupported";
            case 1 : return "Tiered";
            case 2 : return "All";
            case 3 : return "None";
            default : return "Unknown";
        }
    }

    /**
     *
     * @param iopmSetting
     * @return a String value
     */
    public static String fromNIIOPMSetting(int iopmSetting)
    {
        // Codes 0 to 5 are named; negatives and anything from 6 upward return "Unknown".
        switch(iopmSetting) {
            case 0 : return "Unsupported";
            case 1 : return "Disabled";
            case 2 : return "Monitor";
            case 3 : return "Monitor and Notify";
            case 4 : return "Manage";
            case 5 : return "Manage and Notify";
            default : return "Unknown";
        }
    }

    /**
     *
     * @param licFeatureKeyAuthLevel
     * @return a String value
     */
    public static String fromNILICFeatureKeyAuthLevel(int licFeatureKeyAuthLevel)
    {
        // Numbering starts at 1, so 0 returns "Unknown".
        switch(licFeatureKeyAuthLevel) {
            case 1 : return "Off";
            case 2 : return "On";
            case 3 : return "Limitied";
            default : return "Unknown";
        }
    }

    /**
     *
     * @param licFeatureKeyScope
     * @return a String value
     */
    public static String fromNILICFeatureKeyScope(int licFeatureKeyScope)
    {
        // Scope codes run from 1 to 3; 0 and all other values return "Unknown".
        switch(licFeatureKeyScope) {
            case 1 : return "FB only";
            case 2 : return "CKD only";
            case 3 : return "FB and CKD";
            default : return "Unknown";
        }
    }

    /**
     *
     * @param licFeatureKeyType
     * @return a String value
     */
    public static String fromNILICFeatureKeyType(int licFeatureKeyType)
    {
        // The labels are hex, so a decimal input must match their value. 16 (0x10) returns "Base
        // Capacity", 33 (0x21) returns "XRC Capacity" and 83 (0x53) returns "Data Relocation". An
        // unlisted code such as 0x29 (41) returns "Unknown".
        switch(licFeatureKeyType) {
            case 0x10 : return "Base Capacity";
            case 0x20 : return "PAV Capacity";
            case 0x21 : return "XRC Capacity";
            case 0x22 : return "PPRC Capacity";
            case 0x23 : return "Flash Copy Capacity";
            case 0x24 : return "SE FLC Capacity";
            case 0x25 : return "Metro Mirror Capacity";
            case 0x26 : return "Global Mirror Capacity";
            case 0x27 : return "3 Site MGM";
            case 0x28 : return "XRC Increment Resynchronize Capacity";
            case 0x30 : return "HYPER PAV";
            case 0x31 : return "Hihg Performance FICON";
            case 0x40 : return "Oracle Hard";
            case 0x51 : return "Thin Provisioning";
            case 0x52 : return "Encryption Authorization";
            case 0x53 : return "Data Relocation";
            case 0x54 : return "IO Priority Manager";
            default : return "Unknown";
        }
    }

    public static String fromNIAuxVolumeType(NIAuxVolumeType auxVolumeType)
    {
        // Same equals-on-Option form as the extent and device converters, here over four options,
        // so a null auxVolumeType returns "Unknown" without throwing.
        if (NIAuxVolumeTypeCKDRepos.Option.equals(auxVolumeType))
            return "CKD Repository";
        else if(NIAuxVolumeTypeCKDVR.Option.equals(auxVolumeType))
            return "CKD Virtual Rank";
        else if(NIAuxVolumeTypeFBRepos.Option.equals(auxVolumeType))
            return "FB Repository";
        else if(NIAuxVolumeTypeFBVR.Option.equals(auxVolumeType))
            return "FB Virtual Rank";
        return  "Unknown";
    }

    public static String fromNIHostState(int hostState) {
        // The hex labels 0x00 and 0x01 are simply 0 and 1; any other value returns "Unknown".
        switch(hostState) {
            case 0x00 : return "Logged Off";
            case 0x01 : return "Logged In";
            default : return "Unknown";
        }
    }

    public static String fromNIHostPortState(int hostPortState) {
        // Same two-value table as fromNIHostState, kept as a separate copy.
        switch(hostPortState) {
            case 0x00 : return "Logged Off";
            case 0x01 : return "Logged In";
            default : return "Unknown";
        }
    }

    public static String fromVpnConnectState(int vpnConnectState) {
        // Only 0 and 1 are named; other values return "Unknown".
        switch(vpnConnectState) {
            case 0x00 : return "Disconnected";
            case 0x01 : return "Connected";
            default : return "Unknown";
        }
    }

    public static String fromWWPN(long wwpn)
    {
        // A width of 16 is the full 16 hex digits of a 64-bit long. Every WWPN, including a
        // negative long, therefore comes out exactly 16 characters long.
        return toHexString(wwpn, 16);
    }

    public static String toHexString(long number, int numDigits)
    {
        // Long.toHexString treats the value as unsigned and drops leading zeros. For example, 0x1A
        // becomes "1a", then "1A" after upper-casing.
        String wwwpnHex = Long.toHexString(number).toUpperCase(); // convert to hex
        // Left-pads with zeros up to numDigits, so toHexString(0x1A, 4) gives "001A". A result
        // already longer than numDigits is returned whole, never truncated, and a numDigits of
        // zero or less leaves it unpadded.
        for(int i = wwwpnHex.length(); i < numDigits; ++i)
            wwwpnHex = "0" + wwwpnHex;
        return wwwpnHex;
    }

    /**
     *
     * @param encryptionGroupState
     * @return a String value
     */
    public static String fromEncryptionGroupState(int encryptionGroupState) {
    	// Starts as an empty string, which is what is returned for any code other than 0 to 3,
    	// unlike the "Unknown" default of most other converters.
    	String ret="";
        switch(encryptionGroupState) {
            case 0: ret = "accessible"; break;
            case 1: ret = "rekeying"; break;
            case 2: ret = "inaccessible"; break;
            case 3: ret = "unconfigured"; break;
            default: break;
        }
        return ret;
    }

    /**
     *
     * @param recoveryKeyState
     * @return a String value
     */
    public static String fromRecoveryKeyState(int recoveryKeyState) {
    	// The same empty-string default applies. The last label is hex 0x15, which is decimal 21,
    	// so codes 3 to 20 also return an empty string.
    	String ret="";
        switch(recoveryKeyState) {
            case 0: ret = "used"; break;
            case 1: ret = "enabled"; break;
            case 2: ret = "disabled"; break;
            case 0x15: ret = "rekeyed"; break;
            default: break;
        }
        return ret;
    }
}
