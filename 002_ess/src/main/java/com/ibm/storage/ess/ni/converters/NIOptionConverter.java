/*
 * Translates raw integer codes and name strings into typed configuration option objects such as
 * extent, volume, data, RAID and fabric types, port and storage states, and power control modes.
 * Each public static method matches its input against a fixed set of known values with a switch or
 * an if chain, picks an option class, and asks NIConfigOptionFactory for the instance of that
 * class. Any input outside the known set resolves to the matching Unknown option class rather than
 * throwing. The methods keep no state and do not depend on each other, so they can be called in
 * any order.
 */
package com.ibm.storage.ess.ni.converters;

import com.ibm.storage.ess.ni.option.config.NIAuxVolumeType;
import com.ibm.storage.ess.ni.option.config.NIAuxVolumeTypeCKDRepos;
import com.ibm.storage.ess.ni.option.config.NIAuxVolumeTypeCKDVR;
import com.ibm.storage.ess.ni.option.config.NIAuxVolumeTypeFBRepos;
import com.ibm.storage.ess.ni.option.config.NIAuxVolumeTypeFBVR;
import com.ibm.storage.ess.ni.option.config.NIAuxVolumeTypeUnknown;
import com.ibm.storage.ess.ni.option.config.NICKDBaseCUType;
import com.ibm.storage.ess.ni.option.config.NICKDBaseCUType3990Model3;
import com.ibm.storage.ess.ni.option.config.NICKDBaseCUType3990Model3TPF;
import com.ibm.storage.ess.ni.option.config.NICKDBaseCUType3990Model6;
import com.ibm.storage.ess.ni.option.config.NICKDBaseCUTypeBS2000;
import com.ibm.storage.ess.ni.option.config.NICKDBaseCUTypeUnknown;
import com.ibm.storage.ess.ni.option.config.NIConfigOptionFactory;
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
import com.ibm.storage.ess.ni.option.config.NIDataTypeUnknown;
import com.ibm.storage.ess.ni.option.config.NIDeviceType;
import com.ibm.storage.ess.ni.option.config.NIDeviceTypeCKD;
import com.ibm.storage.ess.ni.option.config.NIDeviceTypeFB;
import com.ibm.storage.ess.ni.option.config.NIDeviceTypeUnknown;
import com.ibm.storage.ess.ni.option.config.NIESSState;
import com.ibm.storage.ess.ni.option.config.NIESSStateForcedQuiescing;
import com.ibm.storage.ess.ni.option.config.NIESSStateOffline;
import com.ibm.storage.ess.ni.option.config.NIESSStateOnline;
import com.ibm.storage.ess.ni.option.config.NIESSStateQuiescing;
import com.ibm.storage.ess.ni.option.config.NIESSStateQuiescingException;
import com.ibm.storage.ess.ni.option.config.NIESSStateResuming;
import com.ibm.storage.ess.ni.option.config.NIESSStateUnknown;
import com.ibm.storage.ess.ni.option.config.NIExtentType;
import com.ibm.storage.ess.ni.option.config.NIExtentTypeCKD;
import com.ibm.storage.ess.ni.option.config.NIExtentTypeFB;
import com.ibm.storage.ess.ni.option.config.NIExtentTypeUnknown;
import com.ibm.storage.ess.ni.option.config.NIFabricTopology;
import com.ibm.storage.ess.ni.option.config.NIFabricTopologyFCArbitratedLoop;
import com.ibm.storage.ess.ni.option.config.NIFabricTopologyFicon;
import com.ibm.storage.ess.ni.option.config.NIFabricTopologyScsiFcp;
import com.ibm.storage.ess.ni.option.config.NIFabricTopologyScsiFcpFicon;
import com.ibm.storage.ess.ni.option.config.NIFabricTopologyUnknown;
import com.ibm.storage.ess.ni.option.config.NIRaidType;
import com.ibm.storage.ess.ni.option.config.NIRaidType10;
import com.ibm.storage.ess.ni.option.config.NIRaidType5;
import com.ibm.storage.ess.ni.option.config.NIRaidType6;
import com.ibm.storage.ess.ni.option.config.NIRaidTypeUnknown;
import com.ibm.storage.ess.ni.option.config.NIRequestedPortState;
import com.ibm.storage.ess.ni.option.config.NIRequestedPortStateFenced;
import com.ibm.storage.ess.ni.option.config.NIRequestedPortStateOffline;
import com.ibm.storage.ess.ni.option.config.NIRequestedPortStateOnline;
import com.ibm.storage.ess.ni.option.config.NIRequestedPortStateUnknown;
import com.ibm.storage.ess.ni.option.config.NISFPowerControlMode;
import com.ibm.storage.ess.ni.option.config.NISFPowerControlModeIndetermined;
import com.ibm.storage.ess.ni.option.config.NISFPowerControlModeLocal;
import com.ibm.storage.ess.ni.option.config.NISFPowerControlModeRemoteHMCAuto;
import com.ibm.storage.ess.ni.option.config.NISFPowerControlModeRemoteHMCManual;
import com.ibm.storage.ess.ni.option.config.NISFPowerControlModeRemoteHMCScheduled;
import com.ibm.storage.ess.ni.option.config.NISFPowerControlModeRemoteHMCScheduledAuto;
import com.ibm.storage.ess.ni.option.config.NISFPowerControlModeRemoteS390PowerControl;
import com.ibm.storage.ess.ni.option.config.NISFPowerControlModeUnknown;
import com.ibm.storage.ess.ni.option.config.NIVolumeGroupType;
import com.ibm.storage.ess.ni.option.config.NIVolumeGroupTypeCopyServices;
import com.ibm.storage.ess.ni.option.config.NIVolumeGroupTypeFiconEsconAll;
import com.ibm.storage.ess.ni.option.config.NIVolumeGroupTypeFiconEsconMask;
import com.ibm.storage.ess.ni.option.config.NIVolumeGroupTypeFiconEsconMixedMask;
import com.ibm.storage.ess.ni.option.config.NIVolumeGroupTypeSCSI520All;
import com.ibm.storage.ess.ni.option.config.NIVolumeGroupTypeSCSI520Map256;
import com.ibm.storage.ess.ni.option.config.NIVolumeGroupTypeSCSI520Mask;
import com.ibm.storage.ess.ni.option.config.NIVolumeGroupTypeSCSIAll;
import com.ibm.storage.ess.ni.option.config.NIVolumeGroupTypeSCSIMap256;
import com.ibm.storage.ess.ni.option.config.NIVolumeGroupTypeSCSIMask;
import com.ibm.storage.ess.ni.option.config.NIVolumeGroupTypeSCSIMixedMask;
import com.ibm.storage.ess.ni.option.config.NIVolumeGroupTypeUnknown;
import com.ibm.storage.ess.ni.option.config.NIVolumeType;
import com.ibm.storage.ess.ni.option.config.NIVolumeTypeCKDBase;
import com.ibm.storage.ess.ni.option.config.NIVolumeTypeCKDCrossCUAlias;
import com.ibm.storage.ess.ni.option.config.NIVolumeTypeCKDSingleCuAlias;
import com.ibm.storage.ess.ni.option.config.NIVolumeTypeFixedBlockBase;
import com.ibm.storage.ess.ni.option.config.NIVolumeTypeFixedBlockMap;
import com.ibm.storage.ess.ni.option.config.NIVolumeTypeUnknown;

/**
 * Holds only static conversion methods. Each method is a pure lookup from a code to an option
 * class, so adding a new code means adding one case that names the new class.
 */
public class NIOptionConverter implements NIConversionConstants {

    /**
     * Private so the class cannot be instantiated; every conversion is reached through the class
     * name.
     */
    private NIOptionConverter() {
    }

    /**
     * Recognises exactly two extent codes, 4 for fixed block and 132 for CKD. The result is
     * whatever the factory returns for the chosen class, cast to NIExtentType.
     */
    public static NIExtentType toNIExtentType(int type) {
        NIExtentType option = null;
        // Each case ends in break, so no case falls through into the next one and changes the
        // choice.
        switch (type) {
        case 4:
            option = (NIExtentType) NIConfigOptionFactory.getOptionFactory().getOption(NIExtentTypeFB.class);
            break;
        case 132:
            option = (NIExtentType) NIConfigOptionFactory.getOptionFactory().getOption(NIExtentTypeCKD.class);
            break;
        // Any other int, negative values included, selects the unknown extent type. For example,
        // toNIExtentType(5) gives the NIExtentTypeUnknown option.
        default:
            option = (NIExtentType) NIConfigOptionFactory.getOptionFactory().getOption(NIExtentTypeUnknown.class);
        }
        return option;
    }

    /**
     * Maps a volume group attribute code to its group type. The codes fall into blocks: 10 to 12
     * for the Ficon/Escon kinds, 20 to 23 for the SCSI kinds, 30 to 32 for the SCSI520 kinds, and
     * 80 for copy services.
     */
    public static NIVolumeGroupType toNIVolumeGroupType(int groupAttributes) {
        NIVolumeGroupType option = null;
        // A Java switch matches by value, not by position, so the order of the cases does not
        // affect the result.
        switch (groupAttributes) {
        case 10:
            option = (NIVolumeGroupType) NIConfigOptionFactory.getOptionFactory().getOption(NIVolumeGroupTypeFiconEsconAll.class);
            break;
        case 11:
            option = (NIVolumeGroupType) NIConfigOptionFactory.getOptionFactory().getOption(NIVolumeGroupTypeFiconEsconMask.class);
            break;
        case 12:
            option = (NIVolumeGroupType) NIConfigOptionFactory.getOptionFactory().getOption(NIVolumeGroupTypeFiconEsconMixedMask.class);
            break;
        case 20:
            option = (NIVolumeGroupType) NIConfigOptionFactory.getOptionFactory().getOption(NIVolumeGroupTypeSCSIAll.class);
            break;
        case 21:
            option = (NIVolumeGroupType) NIConfigOptionFactory.getOptionFactory().getOption(NIVolumeGroupTypeSCSIMask.class);
            break;
        case 22:
            option = (NIVolumeGroupType) NIConfigOptionFactory.getOptionFactory().getOption(NIVolumeGroupTypeSCSIMap256.class);
            break;
        case 30:
            option = (NIVolumeGroupType) NIConfigOptionFactory.getOptionFactory().getOption(NIVolumeGroupTypeSCSI520All.class);
            break;
        case 31:
            option = (NIVolumeGroupType) NIConfigOptionFactory.getOptionFactory().getOption(NIVolumeGroupTypeSCSI520Mask.class);
            break;
        case 32:
            option = (NIVolumeGroupType) NIConfigOptionFactory.getOptionFactory().getOption(NIVolumeGroupTypeSCSI520Map256.class);
            break;
        // Code 23 is the last member of the SCSI block even though it appears after the 30s.
        // Moving it next to 22 would not change behaviour.
        case 23:
            option = (NIVolumeGroupType) NIConfigOptionFactory.getOptionFactory().getOption(NIVolumeGroupTypeSCSIMixedMask.class);
            break;

        // The aux volume conversion also accepts 80 with a different meaning, so callers must use
        // the converter that matches the field the code came from.
        case 80:
            option = (NIVolumeGroupType) NIConfigOptionFactory.getOptionFactory().getOption(NIVolumeGroupTypeCopyServices.class);
            break;
        // Unlisted codes such as 13 or 33 fall here and get the unknown group type.
        default:
            option = (NIVolumeGroupType) NIConfigOptionFactory.getOptionFactory().getOption(NIVolumeGroupTypeUnknown.class);
        }

        return option;
    }

    /**
     * Translates a storage facility power control mode code in the range -1 to 5 into its option.
     * Every value outside that range yields the unknown mode.
     */
    public static NISFPowerControlMode toNISFPowerControlMode(int mode) {
        NISFPowerControlMode option = null;
        switch (mode) {
        // Minus one has its own indetermined option, which is a different option from the unknown
        // one used for unlisted codes.
        case -1:
            option = (NISFPowerControlMode) NIConfigOptionFactory.getOptionFactory().getOption(NISFPowerControlModeIndetermined.class);
            break;
        case 0:
            option = (NISFPowerControlMode) NIConfigOptionFactory.getOptionFactory().getOption(NISFPowerControlModeLocal.class);
            break;
        case 1:
            option = (NISFPowerControlMode) NIConfigOptionFactory.getOptionFactory().getOption(NISFPowerControlModeRemoteHMCManual.class);
            break;
        case 2:
            option = (NISFPowerControlMode) NIConfigOptionFactory.getOptionFactory().getOption(NISFPowerControlModeRemoteHMCAuto.class);
            break;
        case 3:
            option = (NISFPowerControlMode) NIConfigOptionFactory.getOptionFactory().getOption(NISFPowerControlModeRemoteHMCScheduled.class);
            break;
        case 4:
            option = (NISFPowerControlMode) NIConfigOptionFactory.getOptionFactory().getOption(NISFPowerControlModeRemoteHMCScheduledAuto.class);
            break;
        case 5:
            option = (NISFPowerControlMode) NIConfigOptionFactory.getOptionFactory().getOption(NISFPowerControlModeRemoteS390PowerControl.class);
            break;
        // For example, mode 6 or mode -2 reaches this default and returns the
        // NISFPowerControlModeUnknown option.
        default:
            option = (NISFPowerControlMode) NIConfigOptionFactory.getOptionFactory().getOption(NISFPowerControlModeUnknown.class);
        }

        return option;
    }

    /**
     * Maps a storage state code from 0 to 6 to a state option. Codes 0 to 4 each map to a
     * different state.
     */
    public static NIESSState toNIESSState(int state) {
        NIESSState option = null;
        switch (state) {
        case 0:
            option = (NIESSState) NIConfigOptionFactory.getOptionFactory().getOption(NIESSStateOnline.class);
            break;
        case 1:
            option = (NIESSState) NIConfigOptionFactory.getOptionFactory().getOption(NIESSStateOffline.class);
            break;
        case 2:
            option = (NIESSState) NIConfigOptionFactory.getOptionFactory().getOption(NIESSStateResuming.class);
            break;
        case 3:
            option = (NIESSState) NIConfigOptionFactory.getOptionFactory().getOption(NIESSStateQuiescing.class);
            break;
        case 4:
            option = (NIESSState) NIConfigOptionFactory.getOptionFactory().getOption(NIESSStateQuiescingException.class);
            break;
        // Codes 5 and 6 both resolve to NIESSStateForcedQuiescing. Once converted, a caller cannot
        // tell which of the two codes it started from.
        case 5:
            option = (NIESSState) NIConfigOptionFactory.getOptionFactory().getOption(NIESSStateForcedQuiescing.class);
            break;
        case 6:
            option = (NIESSState) NIConfigOptionFactory.getOptionFactory().getOption(NIESSStateForcedQuiescing.class);
            break;
        // Codes above 6 and all negative codes become the unknown state.
        default:
            option = (NIESSState) NIConfigOptionFactory.getOptionFactory().getOption(NIESSStateUnknown.class);
        }

        return option;
    }

    /**
     * Only three requested port state codes are recognised: 0 for offline, 1 for online and 4 for
     * fenced.
     */
    public static NIRequestedPortState toNIRequestedPortState(int state) {
        NIRequestedPortState option = null;
        switch (state) {
        case 0:
            option = (NIRequestedPortState) NIConfigOptionFactory.getOptionFactory().getOption(NIRequestedPortStateOffline.class);
            break;
        case 1:
            option = (NIRequestedPortState) NIConfigOptionFactory.getOptionFactory().getOption(NIRequestedPortStateOnline.class);
            break;
        case 4:
            option = (NIRequestedPortState) NIConfigOptionFactory.getOptionFactory().getOption(NIRequestedPortStateFenced.class);
            break;
        // Codes 2 and 3 are not listed, so they land here with every other unmatched value and
        // yield the unknown requested port state.
        default:
            option = (NIRequestedPortState) NIConfigOptionFactory.getOptionFactory().getOption(NIRequestedPortStateUnknown.class);
        }

        return option;
    }

    /**
     * Resolves a device type from its name. The comparison is exact and case sensitive, so "fb" or
     * " FB" gives the unknown type.
     */
    public static NIDeviceType toNIDeviceType(String deviceTypeName) {
        NIDeviceType option = null;
        // The call is made on the argument itself, so deviceTypeName must not be null. A null
        // argument throws NullPointerException before any option is chosen.
        if (deviceTypeName.equals("FB")) {
            option = (NIDeviceType) NIConfigOptionFactory.getOptionFactory().getOption(NIDeviceTypeFB.class);
        } else if (deviceTypeName.equals("CKD")) {
            option = (NIDeviceType) NIConfigOptionFactory.getOptionFactory().getOption(NIDeviceTypeCKD.class);
        } else {
            // Any other non-null string, including the empty string, resolves to the unknown
            // device type.
            option = (NIDeviceType) NIConfigOptionFactory.getOptionFactory().getOption(NIDeviceTypeUnknown.class);
        }

        return option;
    }

    /**
     * Maps a CKD base control unit model code from 0 to 3 to one of four control unit type
     * options.
     */
    public static NICKDBaseCUType toNICKDBaseCUType(int model) {
        NICKDBaseCUType option = null;
        switch (model) {
        case 0:
            option = (NICKDBaseCUType) NIConfigOptionFactory.getOptionFactory().getOption(NICKDBaseCUType3990Model3.class);
            break;
        case 1:
            option = (NICKDBaseCUType) NIConfigOptionFactory.getOptionFactory().getOption(NICKDBaseCUType3990Model3TPF.class);
            break;
        case 2:
            option = (NICKDBaseCUType) NIConfigOptionFactory.getOptionFactory().getOption(NICKDBaseCUType3990Model6.class);
            break;
        case 3:
            option = (NICKDBaseCUType) NIConfigOptionFactory.getOptionFactory().getOption(NICKDBaseCUTypeBS2000.class);
            break;
        // Codes outside 0 to 3 give NICKDBaseCUTypeUnknown, so toNICKDBaseCUType(4) returns the
        // unknown type.
        default:
            option = (NICKDBaseCUType) NIConfigOptionFactory.getOptionFactory().getOption(NICKDBaseCUTypeUnknown.class);
        }

        return option;
    }

    /**
     * Converts a volume type code. The 10s block holds the CKD base and alias kinds, and the 20s
     * block holds the fixed block base and map kinds.
     */
    public static NIVolumeType toNIVolumeType(int type) {
        NIVolumeType option = null;
        switch (type) {
        case 10:
            option = (NIVolumeType) NIConfigOptionFactory.getOptionFactory().getOption(NIVolumeTypeCKDBase.class);
            break;
        case 11:
            option = (NIVolumeType) NIConfigOptionFactory.getOptionFactory().getOption(NIVolumeTypeCKDSingleCuAlias.class);
            break;
        case 12:
            option = (NIVolumeType) NIConfigOptionFactory.getOptionFactory().getOption(NIVolumeTypeCKDCrossCUAlias.class);
            break;
        // Code 13 returns the same cross CU alias option as code 12. The two codes are therefore
        // indistinguishable after conversion.
        case 13:
            option = (NIVolumeType) NIConfigOptionFactory.getOptionFactory().getOption(NIVolumeTypeCKDCrossCUAlias.class);
            break;
        case 20:
            option = (NIVolumeType) NIConfigOptionFactory.getOptionFactory().getOption(NIVolumeTypeFixedBlockBase.class);
            break;
        case 21:
            option = (NIVolumeType) NIConfigOptionFactory.getOptionFactory().getOption(NIVolumeTypeFixedBlockMap.class);
            break;
        // Values such as 14, 22 or 0 reach this default and produce NIVolumeTypeUnknown.
        default:
            option = (NIVolumeType) NIConfigOptionFactory.getOptionFactory().getOption(NIVolumeTypeUnknown.class);
        }

        return option;
    }

    /**
     * Handles auxiliary volume codes. The CKD variants use 40 and 41 and the fixed block variants
     * use 80 and 81; in each pair the lower code is the VR kind and the higher code is the
     * repository kind.
     */
    public static NIAuxVolumeType toAuxVolumeType(int type) {
        NIAuxVolumeType option = null;
        switch (type) {
        case 40:
            option = (NIAuxVolumeType) NIConfigOptionFactory.getOptionFactory().getOption(NIAuxVolumeTypeCKDVR.class);
            break;
        case 41:
            option = (NIAuxVolumeType) NIConfigOptionFactory.getOptionFactory().getOption(NIAuxVolumeTypeCKDRepos.class);
            break;
        case 80:
            option = (NIAuxVolumeType) NIConfigOptionFactory.getOptionFactory().getOption(NIAuxVolumeTypeFBVR.class);
            break;
        case 81:
            option = (NIAuxVolumeType) NIConfigOptionFactory.getOptionFactory().getOption(NIAuxVolumeTypeFBRepos.class);
            break;
        // The neighbouring values 42 and 82 are not recognised and yield the unknown aux volume
        // type.
        default:
            option = (NIAuxVolumeType) NIConfigOptionFactory.getOptionFactory().getOption(NIAuxVolumeTypeUnknown.class);
        }

        return option;
    }

    /**
     * Maps a data type code to a format option. Codes 10 to 12 select the 3380 and 3390 formats,
     * and codes 0 to 6, apart from 3, select the block formats.
     */
    public static NIDataType toNIDataType(int dataType) {
        NIDataType option = null;
        // The cases are not in numeric order. Because every case breaks and matching is by value,
        // reordering them changes nothing.
        switch (dataType) {
        case 10:
            option = (NIDataType) NIConfigOptionFactory.getOptionFactory().getOption(NIDataType3380.class);
            break;
        case 12:
            option = (NIDataType) NIConfigOptionFactory.getOptionFactory().getOption(NIDataType3390Extended.class);
            break;
        case 11:
            option = (NIDataType) NIConfigOptionFactory.getOptionFactory().getOption(NIDataType3390.class);
            break;
        // Code 0 gives plain 512 byte blocks, while 1 and 2 give the protected and unprotected 520
        // byte blocks.
        case 0:
            option = (NIDataType) NIConfigOptionFactory.getOptionFactory().getOption(NIDataTypeBlock512.class);
            break;
        case 1:
            option = (NIDataType) NIConfigOptionFactory.getOptionFactory().getOption(NIDataTypeBlock520Protected.class);
            break;

        case 2:
            option = (NIDataType) NIConfigOptionFactory.getOptionFactory().getOption(NIDataTypeBlock520Unprotected.class);
            break;

        // Codes 5 and 6 give the variable size forms of the 520 byte block types. Their order is
        // swapped relative to codes 1 and 2: here the unprotected form takes the lower code.
        case 5:
            option = (NIDataType) NIConfigOptionFactory.getOptionFactory().getOption(NIDataTypeBlock520UnprotectedVarSize.class);
            break;

        case 6:
            option = (NIDataType) NIConfigOptionFactory.getOptionFactory().getOption(NIDataTypeBlock520ProtectedVarSize.class);
            break;

        // Code 4 selects the T10DIF variant of the 512 byte block type.
        case 4:
            option = (NIDataType) NIConfigOptionFactory.getOptionFactory().getOption(NIDataTypeBlock512T10DIF.class);
            break;
        // Code 3, and any code not listed above, resolves to NIDataTypeUnknown.
        default:
            option = (NIDataType) NIConfigOptionFactory.getOptionFactory().getOption(NIDataTypeUnknown.class);
        }

        return option;
    }

    /**
     * Resolves a RAID level from its name. The literal is the receiver of equals, so a null
     * raidname is accepted and gives the unknown RAID type instead of throwing.
     */
    public static NIRaidType toNIRaidType(String raidname) {
        NIRaidType option = null;
        // Matching is exact and case sensitive, so "raid10" or "RAID 10" falls through to the
        // unknown RAID type.
        if ("RAID10".equals(raidname)) {
            option = (NIRaidType) NIConfigOptionFactory.getOptionFactory().getOption(NIRaidType10.class);
        } else if ("RAID6".equals(raidname)) {
            option = (NIRaidType) NIConfigOptionFactory.getOptionFactory().getOption(NIRaidType6.class);
        } else if ("RAID5".equals(raidname)) {
            option = (NIRaidType) NIConfigOptionFactory.getOptionFactory().getOption(NIRaidType5.class);
        } else {
            // Every name other than the three listed, the empty string included, ends here.
            option = (NIRaidType) NIConfigOptionFactory.getOptionFactory().getOption(NIRaidTypeUnknown.class);
        }

        return option;
    }

    /**
     * Maps a fabric topology code. Codes 1 to 4 select the SCSI FCP, arbitrated loop, Ficon and
     * combined SCSI FCP plus Ficon topologies.
     */
    public static NIFabricTopology toNIFabricTopology(int topology) {
        NIFabricTopology option = null;
        switch (topology) {
        // Code 0 is listed explicitly, yet it returns the same unknown topology as the default
        // branch.
        case 0:
            option = (NIFabricTopology) NIConfigOptionFactory.getOptionFactory().getOption(NIFabricTopologyUnknown.class);
            break;
        case 1:
            option = (NIFabricTopology) NIConfigOptionFactory.getOptionFactory().getOption(NIFabricTopologyScsiFcp.class);
            break;
        case 2:
            option = (NIFabricTopology) NIConfigOptionFactory.getOptionFactory().getOption(NIFabricTopologyFCArbitratedLoop.class);
            break;
        case 3:
            option = (NIFabricTopology) NIConfigOptionFactory.getOptionFactory().getOption(NIFabricTopologyFicon.class);
            break;
        case 4:
            option = (NIFabricTopology) NIConfigOptionFactory.getOptionFactory().getOption(NIFabricTopologyScsiFcpFicon.class);
            break;
        // Negative codes and codes above 4 also return NIFabricTopologyUnknown, so the method has
        // no separate error path.
        default:
            option = (NIFabricTopology) NIConfigOptionFactory.getOptionFactory().getOption(NIFabricTopologyUnknown.class);
        }

        return option;
    }

}
