/*
 * Stand-in for the storage device's resource-manager API: the per-class behaviour of the
 * simulated device (what a define checks and adds, what an undefine or set must respect, the
 * values it computes, and the actions the agents invoke). Anything without a handler here is
 * refused with an error, never answered with a made-up success.
 */
package com.ibm.rsct.rmcjni;

import com.ibm.rsct.rmcjni.McRegistry.Resource;
import com.ibm.rsct.util.CtArray;
import com.ibm.rsct.util.CtBinary;
import com.ibm.rsct.util.CtDataType;
import com.ibm.rsct.util.CtInt32;
import com.ibm.rsct.util.CtInt32Array;
import com.ibm.rsct.util.CtInt64;
import com.ibm.rsct.util.CtString;
import com.ibm.rsct.util.CtStructuredData;
import com.ibm.rsct.util.CtUint64;
import com.ibm.rsct.util.CtUint64Array;
import com.ibm.rsct.util.CuErrorInfo;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * Device rules, keyed by resource class and action name.
 * <p>
 * Capacities: a fixed-block volume's capacity is in 512-byte blocks and uses one extent per
 * 2097152 blocks (1 GiB); a CKD volume's capacity is in cylinders and uses one extent per 1113
 * cylinders. An extent pool holds the extents (numberSegments) of the ranks assigned to it;
 * volumes with dynamicSegmentAllocation 0 take their extents from it.
 */
final class McDevice {

    static final String IMAGE = "IBM.EssStorageFacilityImage";
    static final String VOLUME = "IBM.EssLogicalVolume";
    static final String LSS = "IBM.EssLogicalSubsystem";
    static final String ADDRESS_GROUP = "IBM.EssAddressGroup";
    static final String POOL = "IBM.EssSegmentPool";
    static final String RANK = "IBM.EssRank";
    static final String ARRAY = "IBM.EssArray";
    static final String ARRAY_SITE = "IBM.EssArraySite";
    static final String VOLUME_GROUP = "IBM.EssVolumeGroup";
    static final String HOST_PORT = "IBM.EssScsiHostPort";
    static final String IO_PORT = "IBM.EssHAPort";
    static final String AUX_VOLUME = "IBM.EssAuxiliaryVolume";
    static final String VIRTUAL_RANK = "IBM.EssVirtualRank";
    static final String PARTITION = "IBM.EssServerPartition";
    static final String RESOURCE_GROUP = "IBM.EssResourceGroup";

    // Auxiliary volume types: repository and virtual-rank volumes of CKD and fixed-block pools.
    static final int CKD_VIRTUAL = 40;
    static final int CKD_REPOSITORY = 41;
    static final int FB_VIRTUAL = 80;
    static final int FB_REPOSITORY = 81;

    static final long FB_BLOCKS_PER_EXTENT = 2097152L;
    static final long CKD_CYLINDERS_PER_EXTENT = 1113L;
    static final int FB_EXTENT_TYPE = 0x04;
    static final int CKD_EXTENT_TYPE = 0x84;

    // Result codes of the interface, named as the client's result constants name them.
    static final int INCORRECT_VOLUME_NUMBER_LENGTH = -1101835264;
    static final int INCORRECT_VOLUME_NUMBER_BASE = -1101835263;
    static final int CANNOT_RECREATE_VOLUME_NUMBER = -1101835262;
    static final int NONEXISTENT_VOLUME_EXTENTPOOL_RESOURCE = -1101835261;
    static final int INCONSISTENT_RANKGROUP_AND_LSSGROUP = -1101835260;
    static final int NONEXISTENT_ASSOCIATED_LSS = -1101835257;
    static final int INCORRECT_VOLUMETYPE_VALUE = -1101835255;
    static final int REQUIRED_EXTENTPOOL_ATTRIBUTE = -1101835248;
    static final int NONEXISTENT_BASE_VOLUME = -1101835245;
    static final int INVALID_LSS_VALUE = -1101835239;
    static final int FAILED_LV_NOT_ENOUGH_EXTENTS = -1101851547;
    static final int DELETE_VOLUME_FAILED_VOLUME_DOES_NOT_EXIST = -1100939255;
    static final int UNABLE_TO_DELETE_LSS_RESOURCE = -1101769447;
    static final int LSS_IDENTIFIER_ALREADY_USED = -1101769435;
    static final int FALIED_DEFINE_VOLUME_GROUP = -1101504511;
    static final int FAILED_REPLACE_VOLUME_MASK_GROUP_ONLY_SUPPORTS_MAPS = -1101504506;
    static final int FAILED_REPLACE_VOLUME_MAP_GROUP_ONLY_SUPPORTS_MASKS = -1101504503;
    static final int FAILED_VG_VOLUME_MAP_REPLACE_VOLUME_DOES_NOT_EXIST = -1101504491;
    static final int FAILED_VG_VOLUME_MASK_REPLACE_VOLUME_DOES_NOT_EXIST = -1101504490;
    static final int FAILED_VG_QUERY_VOLUME_DOES_NOT_EXIST = -1101504489;
    static final int FAILED_MODIFY_SCSI_HOST_PORT_NONEXISTENT_GROUP = -1101438967;
    static final int AUX_VOL_ALREADY_EXIST = -1101635583;
    static final int INVALID_AUX_VOL_TYPE = -1101635582;
    static final int FAILED_AUX_VOL_CREATE_EXTPOOL_DOESNT_EXIST = -1101635580;
    static final int EXTPOOL_ALREADY_HAS_AUX_V0L = -1101635577;
    static final int INCOMPATIBLE_AUX_VOL_EXTPOOL = -1101635569;
    static final int AUX_VOL_REQ_MODIFY_LESS_THAN_CURRENT = -1101635560;
    static final int FAILED_AUX_VOL_DELETE_LOGICAL_VOL_PRESENT = -1101643770;
    static final int QUERY_CONFIG_ACTIONS_NO_ACTION_RECOMMENDED = -1101896905;
    static final int QUERY_CONFIG_ACTIONS_REQ_REPCAP_SMALLER_THAN_EXISTING = -1101896904;
    static final int QUERY_CONFIG_ACTIONS_REQ_VIRCAP_SMALLER_THAN_EXISTING = -1101896896;
    static final int QUERY_CONFIG_ACTIONS_INSUFFICIENT_EXTENTS_AVAILABLE = -1101896894;
    static final int FAILED_DEFINE_SCSI_HOST_PORT_INVALID_WWPN_LENGTH = -1101438965;
    static final int SCSI_HOST_PORT_ALREADY_EXISTS = -1099689966;
    static final int FAILED_SCSI_HOST_CREATE_ALREADY_EXIST = -1099689451;
    static final int ALREADY_ASSIGNED = -1102032636;
    static final int CANNOT_DELETE_ARRAY = -1102032624;
    static final int ASSIGN_ARRAY_SITE_FAILED = -1102032621;
    static final int FAILED_UNASSIGN_RANK_EXTENTS_ALLOCATED = -1101970942;
    static final int NONEXISTENT_ASSIGN_INPUT_EXTENTPOOL = -1101966843;
    static final int NONEXISTENT_RANK_DEFINE_INPUT_EXTENTPOOL = -1101966828;
    static final int NONEXISTENT_RANK_DEFINE_INPUT_ARRAY = -1101966816;
    static final int UNSUCCESSFUL_RANK_UNDEFINE = -1101966797;
    static final int NONEXISTENT_UNASSIGN_INPUT_RANK = -1101966841;
    static final int FAILED_RESERVE_INPUT_RANK_CONFIGURATION_STATE = -1101966831;
    static final int FAILED_RELEASE_INPUT_RANK_CONFIGURATION_STATE = -1101966829;
    static final int FAILED_RANK_UNASSIGN_INSUFFICIENT_FREE_EXTENTS = -1101970887;
    static final int FAILED_CREATE_RESOURCE_GROUP_INVALID_GROUP_NUMBER = -1101176829;
    static final int FAILED_CREATE_RESOURCE_GROUP_ALREADY_EXIST = -1101176828;
    static final int FAILED_CREATE_RESOURCE_GROUP_LABEL_LENGTH_INVALID = -1101176826;
    static final int FAILED_CREATE_RESOURCE_GROUP_LABEL_DEFINED_AS_PUBLIC = -1101176824;
    static final int FAILED_CREATE_RESOURCE_GROUP_LABEL_ALREADY_USED = -1101176823;
    static final int FAILED_DELETE_RESOURCE_GROUP_DEFAULT_GROUP_CANNOT_DELETE = -1101176818;
    static final int FAILED_DELETE_RESOURCE_GROUP_ASSIGNED_TO_AT_LEAST_ONE_VOLUME = -1101176817;
    static final int FAILED_DELETE_RESOURCE_GROUP_ASSIGNED_TO_AT_LEAST_ONE_LSS = -1101176816;

    // Rank configuration states: normal (assigned or not), reserved in a pool, reserved out of one.
    static final int RANK_NORMAL = 0;
    static final int RANK_RESERVED = 3;
    static final int RANK_UNASSIGNED_RESERVED = 7;

    /** I/O port mask with every port enabled (384 bits). */
    static final String ALL_PORTS_MASK =
            "FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF";

    /** A request the device refuses; carries the error the response reports. */
    static final class Refusal extends Exception {
        private static final long serialVersionUID = 1L;
        final CuErrorInfo error;

        Refusal(int id, String message) {
            super(message);
            this.error = new CuErrorInfo(id, message);
        }
    }

    private McDevice() {
    }

    // =============================================================================== define

    static CuErrorInfo define(McRegistry reg, String cls, Map<String, CtDataType> a) {
        try {
            if (VOLUME.equals(cls)) {
                defineVolume(reg, a);
            } else if (VOLUME_GROUP.equals(cls)) {
                defineVolumeGroup(reg, a);
            } else if (HOST_PORT.equals(cls)) {
                defineHostPort(reg, a);
            } else if (LSS.equals(cls)) {
                defineLss(reg, a);
            } else if (POOL.equals(cls)) {
                definePool(reg, a);
            } else if (ARRAY.equals(cls)) {
                defineArray(reg, a);
            } else if (RANK.equals(cls)) {
                defineRank(reg, a);
            } else if (AUX_VOLUME.equals(cls)) {
                defineAuxVolume(reg, a);
            } else if (RESOURCE_GROUP.equals(cls)) {
                defineResourceGroup(reg, a);
            } else {
                throw new Refusal(McRegistry.ERR_REFUSED, "The device does not define resources of class " + cls);
            }
            return null;
        } catch (Refusal e) {
            return e.error;
        }
    }

    private static void defineVolume(McRegistry reg, Map<String, CtDataType> a) throws Refusal {
        String number = text(a, "logicalVolumeNumber").toUpperCase();
        if (number.length() != 4) {
            throw new Refusal(INCORRECT_VOLUME_NUMBER_LENGTH, "Volume number [" + number + "] is not 4 hex digits");
        }
        int id;
        try {
            id = Integer.parseInt(number, 16);
        } catch (NumberFormatException e) {
            throw new Refusal(INCORRECT_VOLUME_NUMBER_BASE, "Volume number [" + number + "] is not hexadecimal");
        }
        if (reg.first(VOLUME, "logicalVolumeNumber", number) != null) {
            throw new Refusal(CANNOT_RECREATE_VOLUME_NUMBER, "Volume " + number + " already exists");
        }
        int lss = id >> 8;
        Resource lssRow = reg.first(LSS, "logicalSubsystem", hex(lss, 2));
        if (lssRow == null) {
            throw new Refusal(NONEXISTENT_ASSOCIATED_LSS, "LSS " + hex(lss, 2) + " does not exist");
        }
        int type = integer(a, "volumeType", -1);
        boolean ckd = isCkdVolumeType(type);
        if (!ckd && type != 20 && type != 21) {
            throw new Refusal(INCORRECT_VOLUMETYPE_VALUE, "Volume type " + type + " is not valid");
        }
        if (ckd != "CKD".equals(lssRow.text("deviceType"))) {
            throw new Refusal(INCORRECT_VOLUMETYPE_VALUE, "Volume type " + type + " does not fit the "
                    + lssRow.text("deviceType") + " LSS " + hex(lss, 2));
        }
        String base = text(a, "originalBaseLogicalVolumeNumber").toUpperCase();
        boolean alias = base.length() > 0 || integer(a, "aliasVolumeGroup", -1) != -1;
        if (alias) {
            if (base.length() > 0 && reg.first(VOLUME, "logicalVolumeNumber", base) == null) {
                throw new Refusal(NONEXISTENT_BASE_VOLUME, "Base volume " + base + " does not exist");
            }
            a.put("originalBaseLogicalVolumeNumber", new CtString(base));
            a.put("capacity", new CtUint64(0));
        } else {
            if (!a.containsKey("segmentPool")) {
                throw new Refusal(REQUIRED_EXTENTPOOL_ATTRIBUTE, "An extent pool is required for volume " + number);
            }
            long capacity = num(a, "requestedCapacity", 0);
            boolean allocates = integer(a, "dynamicSegmentAllocation", 0) == 0;
            checkPoolFor(reg, integer(a, "segmentPool", -1), lss, ckd, allocates ? extents(ckd, capacity) : 0, 0);
            a.put("capacity", new CtUint64(capacity));
        }
        completeVolume(a, number, ckd);
    }

    /** The values the device adds to every volume it defines. */
    private static void completeVolume(Map<String, CtDataType> a, String number, boolean ckd) {
        int lss = Integer.parseInt(number, 16) >> 8;
        defaults(a, new Object[] {
            "userName", "",
            "segmentPool", Integer.valueOf(-1),
            "requestedCapacity", new CtUint64(0),
            "dataType", Integer.valueOf(ckd ? 11 : 0),
            "dynamicSegmentAllocation", Integer.valueOf(0),
            "extentAllocationMethod", Integer.valueOf(0),
            "performanceGroup", Integer.valueOf(0),
            "resourceGroup", Integer.valueOf(0),
            "aliasVolumeGroup", Integer.valueOf(-1),
            "originalBaseLogicalVolumeNumber", "" });
        if (!a.containsKey("capacity")) {
            a.put("capacity", a.get("requestedCapacity"));
        }
        a.put("logicalVolumeNumber", new CtString(number));
        a.put("logicalSubsystem", new CtString(hex(lss, 2)));
        a.put("addressGroup", new CtString(Integer.toHexString(lss >> 4).toUpperCase()));
        a.put("lssGroup", new CtInt32(lss % 2));
        defaults(a, new Object[] {
            "accessState", Integer.valueOf(0),
            "dataState", Integer.valueOf(0),
            "configurationState", Integer.valueOf(0),
            "deviceMTM", Integer.valueOf(0),
            "errorCode", "0",
            "creationDate", new SimpleDateFormat("yyyy-MM-dd#HH:mm:ss").format(new Date()) });
    }

    /**
     * Checks that a volume of the LSS and kind can take its extents from the pool; credit is the
     * number of extents the volume already holds in that pool.
     */
    private static Resource checkPoolFor(McRegistry reg, int pool, int lss, boolean ckd, long need, long credit)
            throws Refusal {
        Resource poolRow = reg.first(POOL, "segmentPool", Integer.valueOf(pool));
        if (poolRow == null) {
            throw new Refusal(NONEXISTENT_VOLUME_EXTENTPOOL_RESOURCE, "Extent pool P" + pool + " does not exist");
        }
        if (poolRow.integer("rankGroup", -1) != lss % 2) {
            throw new Refusal(INCONSISTENT_RANKGROUP_AND_LSSGROUP, "Extent pool P" + pool + " is in rank group "
                    + poolRow.integer("rankGroup", -1) + ", LSS " + hex(lss, 2) + " in group " + lss % 2);
        }
        if ((poolRow.integer("segmentType", FB_EXTENT_TYPE) == CKD_EXTENT_TYPE) != ckd) {
            throw new Refusal(INCORRECT_VOLUMETYPE_VALUE, "Extent pool P" + pool + " holds "
                    + (ckd ? "fixed-block" : "CKD") + " extents");
        }
        long free = totalExtents(reg, pool) - usedExtents(reg, pool) + credit;
        if (need > free) {
            throw new Refusal(FAILED_LV_NOT_ENOUGH_EXTENTS, "Extent pool P" + pool + " has " + free
                    + " free extents, " + need + " needed");
        }
        return poolRow;
    }

    private static void defineVolumeGroup(McRegistry reg, Map<String, CtDataType> a) throws Refusal {
        int type = integer(a, "type", -1);
        if (Arrays.binarySearch(new int[] { 10, 11, 12, 20, 21, 22, 23, 30, 31, 32, 80 }, type) < 0) {
            throw new Refusal(FALIED_DEFINE_VOLUME_GROUP, "Volume group type " + type + " is not valid");
        }
        int number = lowestUnused(reg, VOLUME_GROUP, "volumeGroup", 0, 1);
        defaults(a, new Object[] { "userName", "" });
        a.put("volumeGroup", new CtInt32(number));
        reg.volumeGroupContents.put(Integer.valueOf(number), emptyContents(type));
    }

    private static void defineHostPort(McRegistry reg, Map<String, CtDataType> a) throws Refusal {
        if (integer(a, "hidden", 0) == 1) {
            String host = text(a, "host");
            if (host.length() == 0) {
                throw new Refusal(McRegistry.ERR_REFUSED, "A host needs a name");
            }
            for (Resource r : reg.where(HOST_PORT, "host", host)) {
                if (r.integer("hidden", 0) == 1) {
                    throw new Refusal(FAILED_SCSI_HOST_CREATE_ALREADY_EXIST, "Host " + host + " already exists");
                }
            }
        } else {
            String wwpn = text(a, "aWWPN").toUpperCase();
            if (wwpn.length() != 16 || !wwpn.matches("[0-9A-F]+")) {
                throw new Refusal(FAILED_DEFINE_SCSI_HOST_PORT_INVALID_WWPN_LENGTH, "WWPN [" + wwpn + "] is not 16 hex digits");
            }
            for (Resource r : reg.where(HOST_PORT, "aWWPN", wwpn)) {
                if (r.integer("hidden", 0) == 0) {
                    throw new Refusal(SCSI_HOST_PORT_ALREADY_EXISTS, "A host port with WWPN " + wwpn + " already exists");
                }
            }
            a.put("aWWPN", new CtString(wwpn));
        }
        checkVolumeGroupReference(reg, a);
        a.put("scsiHostPort", new CtInt32(lowestUnused(reg, HOST_PORT, "scsiHostPort", 0, 1)));
        completeHostPort(a);
    }

    /** The values the device gives a host port or host that the define left out. */
    private static void completeHostPort(Map<String, CtDataType> a) {
        defaults(a, new Object[] {
            "hidden", Integer.valueOf(0),
            "scsiVolumeGroup", Integer.valueOf(-1),
            "host", "",
            "userHostName", "",
            "userHostDescription", "",
            "hostType", "",
            "portProfile", "",
            "logicalBlockSize", Integer.valueOf(512),
            "addressDiscovery", Integer.valueOf(0),
            "attachingPortTopology", Integer.valueOf(0),
            "portSpeed", "",
            "portGroup", Integer.valueOf(0),
            "ioPortMask", ALL_PORTS_MASK,
            "cluster", "" });
    }

    private static void checkVolumeGroupReference(McRegistry reg, Map<String, CtDataType> a) throws Refusal {
        int vg = integer(a, "scsiVolumeGroup", -1);
        if (vg != -1 && reg.first(VOLUME_GROUP, "volumeGroup", Integer.valueOf(vg)) == null) {
            throw new Refusal(FAILED_MODIFY_SCSI_HOST_PORT_NONEXISTENT_GROUP, "Volume group V" + vg + " does not exist");
        }
    }

    private static void defineLss(McRegistry reg, Map<String, CtDataType> a) throws Refusal {
        String id = text(a, "logicalSubsystem").toUpperCase();
        int lss;
        try {
            lss = Integer.parseInt(id, 16);
        } catch (NumberFormatException e) {
            throw new Refusal(INVALID_LSS_VALUE, "LSS [" + id + "] is not hexadecimal");
        }
        if (lss < 0 || lss > 0xFE) {
            throw new Refusal(INVALID_LSS_VALUE, "LSS [" + id + "] is out of range");
        }
        if (reg.first(LSS, "logicalSubsystem", hex(lss, 2)) != null) {
            throw new Refusal(LSS_IDENTIFIER_ALREADY_USED, "LSS " + hex(lss, 2) + " already exists");
        }
        String deviceType = text(a, "deviceType");
        if (!deviceType.equals("FB") && !deviceType.equals("CKD")) {
            throw new Refusal(INVALID_LSS_VALUE, "Device type [" + deviceType + "] is not FB or CKD");
        }
        String group = Integer.toHexString(lss >> 4).toUpperCase();
        for (Resource other : reg.where(LSS, "addressGroup", group)) {
            if (!other.text("deviceType").equals(deviceType)) {
                throw new Refusal(INVALID_LSS_VALUE, "Address group " + group + " holds " + other.text("deviceType")
                        + " LSSs");
            }
        }
        completeLss(a, lss);
    }

    /** The values the device adds to every LSS it defines. */
    private static void completeLss(Map<String, CtDataType> a, int lss) {
        defaults(a, new Object[] {
            "subsystemIdentifier", hex(0xFF00 | lss, 4),
            "ckdBaseCUType", Integer.valueOf(0),
            "criticalModeEnabled", Integer.valueOf(0),
            "extendedLongBusyEnabled", Integer.valueOf(0),
            "extendedLongBusyTime", Integer.valueOf(120),
            "ccSessionTimeout", Integer.valueOf(300),
            "xrcSessionTimeout", Integer.valueOf(300),
            "resourceGroup", Integer.valueOf(0) });
        a.put("logicalSubsystem", new CtString(hex(lss, 2)));
        a.put("addressGroup", new CtString(Integer.toHexString(lss >> 4).toUpperCase()));
        a.put("lssGroup", new CtInt32(lss % 2));
    }

    private static void definePool(McRegistry reg, Map<String, CtDataType> a) throws Refusal {
        int rankGroup = integer(a, "rankGroup", -1);
        if (rankGroup != 0 && rankGroup != 1) {
            throw new Refusal(McRegistry.ERR_REFUSED, "Rank group " + rankGroup + " is not 0 or 1");
        }
        int type = integer(a, "segmentType", -1);
        if (type != FB_EXTENT_TYPE && type != CKD_EXTENT_TYPE) {
            throw new Refusal(McRegistry.ERR_REFUSED, "Extent type " + type + " is not valid");
        }
        defaults(a, new Object[] {
            "userName", "",
            "segmentLimitEnabled", Integer.valueOf(0),
            "segmentLimit", Integer.valueOf(10000),
            "segmentThreshold", Integer.valueOf(1500),
            "status", Integer.valueOf(0),
            "virtualSegmentLimitEnabled", Integer.valueOf(0),
            "virtualSegmentLimit", Integer.valueOf(10000),
            "virtualSegmentThreshold", Integer.valueOf(1500),
            "virtualSegmentStatus", Integer.valueOf(0),
            "numberVirtualSegments", new CtInt64(0),
            "numberVirtualRanks", Integer.valueOf(0),
            "numberAuxiliaryVolumes", Integer.valueOf(0),
            "encryptionGroup", Integer.valueOf(0),
            "eseSegmentMaximumLimit", Integer.valueOf(10000),
            "eseSegmentMinimumLimit", Integer.valueOf(0),
            "eseSegmentThreshold", Integer.valueOf(1500),
            "eseSegmentStatus", Integer.valueOf(0) });
        // pools of rank group 0 get even numbers, of rank group 1 odd ones
        a.put("segmentPool", new CtInt32(lowestUnused(reg, POOL, "segmentPool", rankGroup, 2)));
    }

    private static void defineArray(McRegistry reg, Map<String, CtDataType> a) throws Refusal {
        String raid = text(a, "raidType");
        if (!raid.equals("RAID5") && !raid.equals("RAID6") && !raid.equals("RAID10")) {
            throw new Refusal(McRegistry.ERR_REFUSED, "RAID type [" + raid + "] is not valid");
        }
        int[] sites = ints(a.get("arraySites"));
        if (sites == null || sites.length == 0) {
            throw new Refusal(ASSIGN_ARRAY_SITE_FAILED, "No array site given");
        }
        List<Resource> siteRows = new ArrayList<Resource>();
        for (int i = 0; i < sites.length; i++) {
            Resource site = reg.first(ARRAY_SITE, "arraySite", Integer.valueOf(sites[i]));
            if (site == null || site.integer("array", -1) != -1) {
                throw new Refusal(ASSIGN_ARRAY_SITE_FAILED, "Array site S" + sites[i]
                        + (site == null ? " does not exist" : " is already in an array"));
            }
            siteRows.add(site);
        }
        int number = lowestUnused(reg, ARRAY, "array", 0, 1);
        Resource first = siteRows.get(0);
        String[] config = new String[sites.length];
        for (int i = 0; i < sites.length; i++) {
            Resource site = siteRows.get(i);
            site.attrs.put("array", new CtInt32(number));
            site.attrs.put("arrayPosition", new CtInt32(i));
            site.attrs.put("status", new CtInt32(0));
            // a site that needs no spare gives its spare disk to the data
            boolean spare = site.integer("numberOfRequiredSpares", 1) > 0;
            config[i] = raid.equals("RAID5") ? (spare ? "6+P+S" : "7+P")
                    : raid.equals("RAID6") ? (spare ? "5+P+Q+S" : "6+P+Q") : (spare ? "3x2+2S" : "4x2");
        }
        CtString[] cfg = new CtString[config.length];
        for (int i = 0; i < cfg.length; i++) {
            cfg[i] = new CtString(config[i]);
        }
        a.put("array", new CtInt32(number));
        a.put("arraySites", new CtInt32Array(sites));
        a.put("arraySiteConfiguration", new CtArray(19, cfg));
        a.put("serialNumber", new CtString(reg.imageMtms().substring(reg.imageMtms().length() - 5) + "A" + number));
        for (String copied : new String[] { "daPair", "diskCapacity", "diskRPM", "diskClass", "diskInterfaceType",
                "diskInterfaceRate", "dataEncryption", "diskFormFactor", "daPairType" }) {
            if (first.get(copied) != null) {
                a.put(copied, first.get(copied));
            }
        }
        defaults(a, new Object[] {
            "rank", Integer.valueOf(-1),
            "rankPosition", Integer.valueOf(-1),
            "status", Integer.valueOf(0),
            "dataState", Integer.valueOf(0),
            "pendingAction", Integer.valueOf(0) });
    }

    private static void defineRank(McRegistry reg, Map<String, CtDataType> a) throws Refusal {
        int[] arrays = ints(a.get("arrays"));
        if (arrays == null || arrays.length == 0) {
            throw new Refusal(NONEXISTENT_RANK_DEFINE_INPUT_ARRAY, "No array given");
        }
        Resource array = reg.first(ARRAY, "array", Integer.valueOf(arrays[0]));
        if (array == null) {
            throw new Refusal(NONEXISTENT_RANK_DEFINE_INPUT_ARRAY, "Array A" + arrays[0] + " does not exist");
        }
        if (array.integer("rank", -1) != -1) {
            throw new Refusal(ALREADY_ASSIGNED, "Array A" + arrays[0] + " already holds rank R" + array.integer("rank", -1));
        }
        int type = integer(a, "segmentType", FB_EXTENT_TYPE);
        int pool = integer(a, "segmentPool", -1);
        int rankGroup = -1;
        if (pool != -1) {
            Resource poolRow = reg.first(POOL, "segmentPool", Integer.valueOf(pool));
            if (poolRow == null) {
                throw new Refusal(NONEXISTENT_RANK_DEFINE_INPUT_EXTENTPOOL, "Extent pool P" + pool + " does not exist");
            }
            if (poolRow.integer("segmentType", FB_EXTENT_TYPE) != type) {
                throw new Refusal(McRegistry.ERR_REFUSED, "Extent pool P" + pool + " holds another extent type");
            }
            rankGroup = poolRow.integer("rankGroup", -1);
        }
        int number = lowestUnused(reg, RANK, "rank", 0, 1);
        // data disks of the array's first site configuration, e.g. 6 for "6+P+S", 3 for "3x2+2S"
        String config = "6+P+S";
        CtDataType cfg = array.get("arraySiteConfiguration");
        if (cfg instanceof CtArray && ((CtArray) cfg).getData().length > 0) {
            config = McSelect.textOf(((CtArray) cfg).getData()[0]);
        }
        int dataDisks = Integer.parseInt(config.replaceAll("^(\\d+).*$", "$1"));
        long gb = (long) dataDisks * array.integer("diskCapacity", 0);
        long segments = type == CKD_EXTENT_TYPE ? (long) (gb / 0.88104) : gb;
        array.attrs.put("rank", new CtInt32(number));
        array.attrs.put("rankPosition", new CtInt32(0));
        a.put("rank", new CtInt32(number));
        a.put("arrays", new CtInt32Array(new int[] { arrays[0] }));
        a.put("segmentType", new CtInt32(type));
        a.put("segmentPool", new CtInt32(pool));
        a.put("rankGroup", new CtInt32(rankGroup));
        a.put("raidType", array.get("raidType"));
        a.put("numberSegments", new CtInt64(segments));
        a.put("rankSerialNumber", new CtString(reg.imageMtms().substring(reg.imageMtms().length() - 5) + "R" + number));
        defaults(a, new Object[] {
            "encryptionGroup", Integer.valueOf(0),
            "numberWideArrays", new CtInt64(0),
            "numberNarrowArrays", new CtInt64(1),
            "trackSize", new CtInt64(type == CKD_EXTENT_TYPE ? 112 : 128),
            "stripSize", new CtInt64(256),
            "strideSize", new CtInt64(256L * dataDisks),
            "segmentSize", new CtInt64(type == CKD_EXTENT_TYPE ? CKD_CYLINDERS_PER_EXTENT : FB_BLOCKS_PER_EXTENT),
            "dataState", Integer.valueOf(0),
            "configurationState", Integer.valueOf(0),
            "errorCode", "0",
            "rankSaturation", Integer.valueOf(0),
            "pendingAction", Integer.valueOf(0),
            "targetSegmentPool", Integer.valueOf(-1) });
    }

    /**
     * An auxiliary volume of an extent pool: at most one repository, which takes its capacity in
     * real extents of the pool, and virtual-rank volumes, each of which backs a new virtual rank
     * of its capacity in virtual extents. Capacities are in the units of the pool's volumes.
     */
    private static void defineAuxVolume(McRegistry reg, Map<String, CtDataType> a) throws Refusal {
        String number = text(a, "auxiliaryVolumeNumber").toUpperCase();
        if (reg.first(AUX_VOLUME, "auxiliaryVolumeNumber", number) != null) {
            throw new Refusal(AUX_VOL_ALREADY_EXIST, "Auxiliary volume " + number + " already exists");
        }
        int type = integer(a, "auxiliaryVolumeType", -1);
        if (type != CKD_VIRTUAL && type != CKD_REPOSITORY && type != FB_VIRTUAL && type != FB_REPOSITORY) {
            throw new Refusal(INVALID_AUX_VOL_TYPE, "Auxiliary volume type " + type + " is not valid");
        }
        int pool = integer(a, "segmentPool", -1);
        Resource poolRow = reg.first(POOL, "segmentPool", Integer.valueOf(pool));
        if (poolRow == null) {
            throw new Refusal(FAILED_AUX_VOL_CREATE_EXTPOOL_DOESNT_EXIST, "Extent pool P" + pool + " does not exist");
        }
        boolean ckd = poolRow.integer("segmentType", FB_EXTENT_TYPE) == CKD_EXTENT_TYPE;
        if (ckd != (type < FB_VIRTUAL)) {
            throw new Refusal(INCOMPATIBLE_AUX_VOL_EXTPOOL, "Extent pool P" + pool + " holds "
                    + (ckd ? "CKD" : "fixed-block") + " extents");
        }
        long capacity = num(a, "requestedCapacity", 0);
        int virtualRank = -1;
        if (isRepository(type)) {
            if (repository(reg, pool) != null) {
                throw new Refusal(EXTPOOL_ALREADY_HAS_AUX_V0L, "Extent pool P" + pool + " already has a repository");
            }
            checkFreeExtents(reg, pool, extents(ckd, capacity));
        } else {
            virtualRank = lowestUnused(reg, VIRTUAL_RANK, "virtualRank", 0, 1);
            Map<String, CtDataType> vr = new LinkedHashMap<String, CtDataType>();
            vr.put("virtualRank", new CtInt32(virtualRank));
            vr.put("auxiliaryVolumeNumber", new CtString(number));
            vr.put("segmentPool", new CtInt32(pool));
            vr.put("rankGroup", new CtInt32(poolRow.integer("rankGroup", -1)));
            vr.put("segmentType", new CtInt32(ckd ? CKD_EXTENT_TYPE : FB_EXTENT_TYPE));
            vr.put("numberVirtualSegments", new CtInt64(extents(ckd, capacity)));
            vr.put("trackSize", new CtInt64(ckd ? 112 : 128));
            vr.put("segmentSize", new CtInt64(ckd ? CKD_CYLINDERS_PER_EXTENT : FB_BLOCKS_PER_EXTENT));
            vr.put("dataState", new CtInt32(0));
            vr.put("configurationState", new CtInt32(0));
            vr.put("errorCode", new CtString("0"));
            vr.put("creationDate", new CtString(new SimpleDateFormat("yyyy-MM-dd#HH:mm:ss").format(new Date())));
            reg.add(VIRTUAL_RANK, vr);
        }
        a.put("auxiliaryVolumeNumber", new CtString(number));
        a.put("capacity", new CtUint64(capacity));
        a.put("virtualRank", new CtInt32(virtualRank));
        defaults(a, new Object[] {
            "userName", "",
            "allocationMethod", Integer.valueOf(0),
            "capacityAllocated", new CtUint64(0),
            "logicalTrackThreshold", Integer.valueOf(0),
            "logicalTrackStatus", Integer.valueOf(0),
            "dataState", Integer.valueOf(0),
            "configurationState", Integer.valueOf(0),
            "errorCode", "0",
            "creationDate", new SimpleDateFormat("yyyy-MM-dd#HH:mm:ss").format(new Date()) });
    }

    static boolean isRepository(int auxVolumeType) {
        return auxVolumeType == CKD_REPOSITORY || auxVolumeType == FB_REPOSITORY;
    }

    static Resource repository(McRegistry reg, int pool) {
        for (Resource av : reg.where(AUX_VOLUME, "segmentPool", Integer.valueOf(pool))) {
            if (isRepository(av.integer("auxiliaryVolumeType", -1))) {
                return av;
            }
        }
        return null;
    }

    private static void checkFreeExtents(McRegistry reg, int pool, long need) throws Refusal {
        long free = totalExtents(reg, pool) - usedExtents(reg, pool);
        if (need > free) {
            throw new Refusal(FAILED_LV_NOT_ENOUGH_EXTENTS, "Extent pool P" + pool + " has " + free
                    + " free extents, " + need + " needed");
        }
    }

    /** Whether the pool holds volumes that take their extents from its space-efficient storage. */
    private static boolean hasSpaceEfficientVolumes(McRegistry reg, int pool) {
        for (Resource v : reg.where(VOLUME, "segmentPool", Integer.valueOf(pool))) {
            if (v.integer("dynamicSegmentAllocation", 0) != 0) {
                return true;
            }
        }
        return false;
    }

    // =============================================================================== undefine, set

    static CuErrorInfo undefine(McRegistry reg, Resource r, CtStructuredData options) {
        String cls = r.cls();
        try {
            if (VOLUME.equals(cls)) {
                dropFromVolumeGroups(reg, volumeId(r));
            } else if (VOLUME_GROUP.equals(cls)) {
                int vg = r.integer("volumeGroup", -1);
                for (Resource port : reg.where(HOST_PORT, "scsiVolumeGroup", Integer.valueOf(vg))) {
                    port.attrs.put("scsiVolumeGroup", new CtInt32(-1));
                }
                reg.volumeGroupContents.remove(Integer.valueOf(vg));
            } else if (HOST_PORT.equals(cls)) {
                // a host port or host goes without further effect
            } else if (LSS.equals(cls)) {
                if (!reg.where(VOLUME, "logicalSubsystem", r.text("logicalSubsystem")).isEmpty()) {
                    throw new Refusal(UNABLE_TO_DELETE_LSS_RESOURCE, "LSS " + r.text("logicalSubsystem") + " still has volumes");
                }
            } else if (POOL.equals(cls)) {
                Integer pool = Integer.valueOf(r.integer("segmentPool", -1));
                if (!reg.where(RANK, "segmentPool", pool).isEmpty() || !reg.where(VOLUME, "segmentPool", pool).isEmpty()) {
                    throw new Refusal(McRegistry.ERR_REFUSED, "Extent pool P" + pool + " still has ranks or volumes");
                }
            } else if (ARRAY.equals(cls)) {
                if (r.integer("rank", -1) != -1) {
                    throw new Refusal(CANNOT_DELETE_ARRAY, "Array A" + r.integer("array", -1) + " still holds a rank");
                }
                for (Resource site : reg.where(ARRAY_SITE, "array", Integer.valueOf(r.integer("array", -1)))) {
                    site.attrs.put("array", new CtInt32(-1));
                    site.attrs.put("arrayPosition", new CtInt32(-1));
                    site.attrs.put("status", new CtInt32(1));
                }
            } else if (AUX_VOLUME.equals(cls)) {
                if (hasSpaceEfficientVolumes(reg, r.integer("segmentPool", -1))) {
                    throw new Refusal(FAILED_AUX_VOL_DELETE_LOGICAL_VOL_PRESENT, "Extent pool P"
                            + r.integer("segmentPool", -1) + " still has space-efficient volumes");
                }
                for (Resource vr : reg.where(VIRTUAL_RANK, "auxiliaryVolumeNumber", r.text("auxiliaryVolumeNumber"))) {
                    reg.remove(vr);
                }
            } else if (RANK.equals(cls)) {
                if (r.integer("segmentPool", -1) != -1) {
                    throw new Refusal(UNSUCCESSFUL_RANK_UNDEFINE, "Rank R" + r.integer("rank", -1) + " is assigned to a pool");
                }
                for (Resource array : reg.where(ARRAY, "rank", Integer.valueOf(r.integer("rank", -1)))) {
                    array.attrs.put("rank", new CtInt32(-1));
                    array.attrs.put("rankPosition", new CtInt32(-1));
                }
            } else if (RESOURCE_GROUP.equals(cls)) {
                undefineResourceGroup(reg, r);
            } else {
                throw new Refusal(McRegistry.ERR_REFUSED, "The device does not undefine resources of class " + cls);
            }
            return null;
        } catch (Refusal e) {
            return e.error;
        }
    }

    static CuErrorInfo set(McRegistry reg, Resource r, Map<String, CtDataType> values) {
        try {
            if (VOLUME.equals(r.cls())) {
                setVolume(reg, r, values);
            } else if (HOST_PORT.equals(r.cls())) {
                checkVolumeGroupReference(reg, values);
            } else if (AUX_VOLUME.equals(r.cls())) {
                setAuxVolume(reg, r, values);
            }
            return null;
        } catch (Refusal e) {
            return e.error;
        }
    }

    /** A new pool migrates the volume, a new requested capacity expands it; both need free extents. */
    private static void setVolume(McRegistry reg, Resource r, Map<String, CtDataType> values) throws Refusal {
        int pool = r.integer("segmentPool", -1);
        int newPool = values.containsKey("segmentPool") ? integer(values, "segmentPool", -1) : pool;
        long capacity = r.num("capacity", 0);
        long newCapacity = values.containsKey("requestedCapacity") ? num(values, "requestedCapacity", 0) : capacity;
        if (newPool == pool && newCapacity == capacity) {
            return;
        }
        if (newCapacity < capacity) {
            throw new Refusal(McRegistry.ERR_REFUSED, "Volume " + volumeId(r) + " cannot be made smaller");
        }
        boolean ckd = isCkdVolumeType(r.integer("volumeType", 20));
        boolean allocates = r.integer("dynamicSegmentAllocation", 0) == 0;
        long need = allocates ? extents(ckd, newCapacity) : 0;
        long credit = newPool == pool && allocates ? extents(ckd, capacity) : 0;
        checkPoolFor(reg, newPool, Integer.parseInt(r.text("logicalSubsystem"), 16), ckd, need, credit);
        values.put("capacity", new CtUint64(newCapacity));
    }

    /** A new requested capacity grows an auxiliary volume; a repository needs the extents free. */
    private static void setAuxVolume(McRegistry reg, Resource r, Map<String, CtDataType> values) throws Refusal {
        if (!values.containsKey("requestedCapacity")) {
            return;
        }
        long capacity = r.num("capacity", 0);
        long newCapacity = num(values, "requestedCapacity", 0);
        if (newCapacity < capacity) {
            throw new Refusal(AUX_VOL_REQ_MODIFY_LESS_THAN_CURRENT, "Auxiliary volume "
                    + r.text("auxiliaryVolumeNumber") + " cannot be made smaller");
        }
        int pool = r.integer("segmentPool", -1);
        boolean ckd = r.integer("auxiliaryVolumeType", -1) < FB_VIRTUAL;
        if (isRepository(r.integer("auxiliaryVolumeType", -1))) {
            checkFreeExtents(reg, pool, extents(ckd, newCapacity) - extents(ckd, capacity));
        }
        for (Resource vr : reg.where(VIRTUAL_RANK, "auxiliaryVolumeNumber", r.text("auxiliaryVolumeNumber"))) {
            vr.attrs.put("numberVirtualSegments", new CtInt64(extents(ckd, newCapacity)));
        }
        values.put("capacity", new CtUint64(newCapacity));
    }

    /**
     * The actions that bring the pool's space-efficient storage to the requested repository and
     * virtual capacities (input {repository, virtual}): create or expand the repository, create
     * the first virtual-rank volume or expand the last one. Each row is {action, times, aux
     * volume type, aux volume number ("" for a new one), requested capacity, current capacity,
     * pool}. Nothing to do, a smaller request or too few free extents are refused.
     */
    private static CtStructuredData[] queryConfigurationActions(McRegistry reg, Resource poolRow, CtStructuredData in)
            throws Refusal {
        int pool = poolRow.integer("segmentPool", -1);
        boolean ckd = poolRow.integer("segmentType", FB_EXTENT_TYPE) == CKD_EXTENT_TYPE;
        long repository = McSelect.numberOf(in.getData(0)).longValue();
        long virtual = McSelect.numberOf(in.getData(1)).longValue();
        Resource rav = repository(reg, pool);
        Resource lastVrav = null;
        long currentVirtual = 0;
        for (Resource av : reg.where(AUX_VOLUME, "segmentPool", Integer.valueOf(pool))) {
            if (!isRepository(av.integer("auxiliaryVolumeType", -1))) {
                lastVrav = av;
                currentVirtual += av.num("capacity", 0);
            }
        }
        long currentRepository = rav == null ? 0 : rav.num("capacity", 0);
        if (repository < currentRepository) {
            throw new Refusal(QUERY_CONFIG_ACTIONS_REQ_REPCAP_SMALLER_THAN_EXISTING, "Extent pool P" + pool
                    + " has a repository of " + currentRepository);
        }
        if (virtual < currentVirtual) {
            throw new Refusal(QUERY_CONFIG_ACTIONS_REQ_VIRCAP_SMALLER_THAN_EXISTING, "Extent pool P" + pool
                    + " has a virtual capacity of " + currentVirtual);
        }
        List<CtStructuredData> rows = new ArrayList<CtStructuredData>();
        if (repository > currentRepository) {
            long need = extents(ckd, repository) - extents(ckd, currentRepository);
            if (need > totalExtents(reg, pool) - usedExtents(reg, pool)) {
                throw new Refusal(QUERY_CONFIG_ACTIONS_INSUFFICIENT_EXTENTS_AVAILABLE, "Extent pool P" + pool
                        + " has too few free extents for a repository of " + repository);
            }
            rows.add(configAction(rav, ckd ? CKD_REPOSITORY : FB_REPOSITORY, repository, pool));
        }
        if (virtual > currentVirtual) {
            long requested = lastVrav == null ? virtual : lastVrav.num("capacity", 0) + virtual - currentVirtual;
            rows.add(configAction(lastVrav, ckd ? CKD_VIRTUAL : FB_VIRTUAL, requested, pool));
        }
        if (rows.isEmpty()) {
            throw new Refusal(QUERY_CONFIG_ACTIONS_NO_ACTION_RECOMMENDED, "Extent pool P" + pool
                    + " already has the requested space-efficient storage");
        }
        return rows.toArray(new CtStructuredData[rows.size()]);
    }

    private static CtStructuredData configAction(Resource existing, int type, long requested, int pool) {
        return sd(new CtString(existing == null ? "Create" : "Expand"), new CtInt32(1), new CtInt32(type),
                new CtString(existing == null ? "" : existing.text("auxiliaryVolumeNumber")), new CtUint64(requested),
                new CtUint64(existing == null ? 0 : existing.num("capacity", 0)), new CtInt32(pool));
    }

    // =============================================================================== computed values

    /** Attributes the device computes from its state each time a resource is read. */
    static Map<String, CtDataType> derived(McRegistry reg, Resource r) {
        Map<String, CtDataType> d = new HashMap<String, CtDataType>();
        if (LSS.equals(r.cls())) {
            d.put("numberConfiguredDevices",
                    new CtInt32(reg.where(VOLUME, "logicalSubsystem", r.text("logicalSubsystem")).size()));
        } else if (POOL.equals(r.cls())) {
            Integer pool = Integer.valueOf(r.integer("segmentPool", -1));
            d.put("numberLogicalVolumes", new CtInt32(reg.where(VOLUME, "segmentPool", pool).size()));
            d.put("numberRanks", new CtInt32(reg.where(RANK, "segmentPool", pool).size()));
            d.put("numberSegments", new CtInt64(totalExtents(reg, pool.intValue())));
            d.put("numberVirtualSegments", new CtInt64(virtualExtents(reg, pool.intValue())));
            d.put("numberVirtualRanks", new CtInt32(reg.where(VIRTUAL_RANK, "segmentPool", pool).size()));
            d.put("numberAuxiliaryVolumes", new CtInt32(reg.where(AUX_VOLUME, "segmentPool", pool).size()));
        } else if (ADDRESS_GROUP.equals(r.cls())) {
            List<Resource> lsss = reg.where(LSS, "addressGroup", r.text("addressGroup"));
            int devices = 0;
            for (Resource lss : lsss) {
                devices += reg.where(VOLUME, "logicalSubsystem", lss.text("logicalSubsystem")).size();
            }
            d.put("numberConfiguredLogicalSubsystems", new CtInt32(lsss.size()));
            d.put("numberConfiguredDevices", new CtInt32(devices));
        }
        return d;
    }

    static long extents(boolean ckd, long capacity) {
        long unit = ckd ? CKD_CYLINDERS_PER_EXTENT : FB_BLOCKS_PER_EXTENT;
        return (capacity + unit - 1) / unit;
    }

    static long totalExtents(McRegistry reg, int pool) {
        long total = 0;
        for (Resource rank : reg.where(RANK, "segmentPool", Integer.valueOf(pool))) {
            total += rank.num("numberSegments", 0);
        }
        return total;
    }

    /** Extents of the pool's standard volumes and of its repository. */
    static long usedExtents(McRegistry reg, int pool) {
        long used = 0;
        for (Resource v : reg.where(VOLUME, "segmentPool", Integer.valueOf(pool))) {
            if (v.integer("dynamicSegmentAllocation", 0) == 0) {
                used += extents(isCkdVolumeType(v.integer("volumeType", 20)), v.num("capacity", 0));
            }
        }
        Resource rav = repository(reg, pool);
        if (rav != null) {
            used += extents(rav.integer("auxiliaryVolumeType", -1) < FB_VIRTUAL, rav.num("capacity", 0));
        }
        return used;
    }

    /** Virtual extents of the pool's virtual ranks. */
    static long virtualExtents(McRegistry reg, int pool) {
        long total = 0;
        for (Resource vr : reg.where(VIRTUAL_RANK, "segmentPool", Integer.valueOf(pool))) {
            total += vr.num("numberVirtualSegments", 0);
        }
        return total;
    }

    // =============================================================================== seed

    /**
     * Completes a seeded row as a define would: volumes, LSSs and host ports get the values the
     * device adds, and a volume group's "@members" list (volume numbers) becomes its membership
     * and is not kept as an attribute.
     */
    static void seeded(McRegistry reg, Resource r) {
        if (VOLUME.equals(r.cls())) {
            completeVolume(r.attrs, r.text("logicalVolumeNumber").toUpperCase(),
                    isCkdVolumeType(r.integer("volumeType", 20)));
        } else if (LSS.equals(r.cls())) {
            completeLss(r.attrs, Integer.parseInt(r.text("logicalSubsystem"), 16));
        } else if (HOST_PORT.equals(r.cls())) {
            completeHostPort(r.attrs);
        } else if (VOLUME_GROUP.equals(r.cls())) {
            byte[] contents = emptyContents(r.integer("type", 21));
            CtDataType members = r.attrs.remove("@members");
            if (members instanceof CtArray) {
                CtDataType[] vols = ((CtArray) members).getData();
                for (int i = 0; i < vols.length; i++) {
                    int id = Integer.parseInt(McSelect.textOf(vols[i]), 16);
                    if (isMap(contents)) {
                        contents[2 * i] = (byte) (id >> 8);
                        contents[2 * i + 1] = (byte) id;
                    } else {
                        contents[id / 8] |= (byte) (0x80 >> (id % 8));
                    }
                }
            }
            reg.volumeGroupContents.put(Integer.valueOf(r.integer("volumeGroup", -1)), contents);
        }
    }

    // =============================================================================== actions

    static CtStructuredData[] action(McRegistry reg, Resource r, String action, CtStructuredData in)
            throws Refusal {
        String cls = r.cls();
        if (VOLUME_GROUP.equals(cls)) {
            if (action.equals("changeVolumeMask") || action.equals("changeVolumeMap")) {
                return changeVolumeGroup(reg, r, action.equals("changeVolumeMap"), in);
            } else if (action.equals("getVolumeMask") || action.equals("getVolumeMap")) {
                byte[] contents = reg.volumeGroupContents.get(Integer.valueOf(r.integer("volumeGroup", -1)));
                return records(sd(new CtInt32(r.integer("volumeGroup", -1)), new CtInt32(r.integer("type", -1)),
                        new CtBinary(contents.clone())));
            }
        } else if (POOL.equals(cls) && action.equals("queryExtentAvailability")) {
            return queryExtentAvailability(reg, r);
        } else if (POOL.equals(cls) && action.equals("queryConfigurationActions")) {
            return queryConfigurationActions(reg, r, in);
        } else if (VIRTUAL_RANK.equals(cls) && action.equals("queryLogicalVolumes")) {
            return queryVirtualRankVolumes(reg, r);
        } else if (VOLUME.equals(cls) && action.equals("queryExtentSummary")) {
            return queryExtentSummary(r);
        } else if (RANK.equals(cls) && action.equals("assign")) {
            return assignRank(reg, r, in);
        } else if (RANK.equals(cls) && action.equals("unassign")) {
            return unassignRank(reg, r);
        } else if (RANK.equals(cls) && (action.equals("reserve") || action.equals("release"))) {
            return reserveRank(r, action.equals("reserve"));
        } else if (RANK.equals(cls) && action.equals("queryLogicalVolumes")) {
            return queryRankVolumes(reg, r);
        } else if (RANK.equals(cls) && action.equals("queryExtentUsage")) {
            return queryExtentUsage(reg, r);
        } else if (VOLUME.equals(cls) && action.equals("queryRankExtents")) {
            return queryRankExtents(reg, r);
        } else if (IMAGE.equals(cls) && action.equals("queryLICFeatureKeys")) {
            return queryFeatureKeys(reg, r);
        } else if (IMAGE.equals(cls) && action.equals("queryEncryptionGroups")) {
            return queryEncryptionGroups(reg, r);
        } else if (ARRAY_SITE.equals(cls) && action.equals("queryPredictedCapacity")) {
            return queryPredictedCapacity(r, in);
        } else if (IMAGE.equals(cls) && action.equals("getRsControls")) {
            // a control the image does not carry is reported as -1, "not supported"
            String name = McSelect.textOf(in.getData(0));
            return records(sd(new CtInt32(r.get(name) == null ? -1 : r.integer(name, -1))));
        } else if (IMAGE.equals(cls) && action.equals("updateRsControls")) {
            String name = McSelect.textOf(in.getData(0));
            if (r.get(name) == null) {
                throw new Refusal(McRegistry.ERR_REFUSED, "The storage image has no control " + name);
            }
            r.attrs.put(name, new CtInt32(McSelect.numberOf(in.getData(1)).intValue()));
            return new CtStructuredData[0];
        } else if (PARTITION.equals(cls) && action.equals("queryRunningImageLevel")) {
            // "S": the image (code bundle) level, "P": the operating system's; reply {rc 0, level}
            String level = r.text("P".equals(McSelect.textOf(in.getData(0))) ? "runningOSLevel" : "runningImageLevel");
            return records(sd(new CtInt32(0), new CtString(level)));
        } else if (IO_PORT.equals(cls) && action.equals("changeTopology")) {
            if (r.integer("portType", 0) < 20) {
                throw new Refusal(McRegistry.ERR_REFUSED, "I/O port " + r.integer("interfaceIdentifier", -1)
                        + " is not a fibre channel port");
            }
            r.attrs.put("topologyULP", new CtInt32(McSelect.numberOf(in.getData(1)).intValue()));
            return new CtStructuredData[0];
        }
        throw new Refusal(McRegistry.ERR_REFUSED, "Action " + action + " of class " + cls
                + " is not available on this device");
    }

    static CtStructuredData[] classAction(McRegistry reg, String cls, String action, CtStructuredData in)
            throws Refusal {
        if (VOLUME.equals(cls) && action.equals("createVolumes")) {
            return createVolumes(reg, in);
        } else if (VOLUME.equals(cls) && action.equals("deleteVolumes")) {
            return deleteVolumes(reg, in);
        } else if (VOLUME_GROUP.equals(cls) && action.equals("queryVolumeGroups")) {
            return queryVolumeGroups(reg, in);
        } else if (HOST_PORT.equals(cls) && action.equals("listPortProfiles")) {
            TreeSet<String> profiles = new TreeSet<String>();
            CtDataType known = reg.classAttributes(HOST_PORT).get("portProfiles");
            if (known instanceof CtArray) {
                for (CtDataType p : ((CtArray) known).getData()) {
                    profiles.add(McSelect.textOf(p));
                }
            }
            for (Resource port : reg.resources(HOST_PORT)) {
                if (port.text("portProfile").length() > 0) {
                    profiles.add(port.text("portProfile"));
                }
            }
            return records(strings(profiles));
        } else if (RANK.equals(cls) && action.equals("depopAndDelete")) {
            return depopAndDelete(reg, in);
        } else if (ARRAY_SITE.equals(cls) && action.equals("queryPredictedSparing")) {
            int[] sites = ints(in.getData(0));
            int[] spares = new int[sites.length];
            for (int i = 0; i < sites.length; i++) {
                Resource site = reg.first(ARRAY_SITE, "arraySite", Integer.valueOf(sites[i]));
                if (site == null) {
                    throw new Refusal(McRegistry.ERR_REFUSED, "Array site S" + sites[i] + " does not exist");
                }
                spares[i] = site.integer("numberOfRequiredSpares", 0);
            }
            return records(sd(new CtInt32Array(spares)));
        } else if (IO_PORT.equals(cls) && (action.equals("queryLogins") || action.equals("queryUnknownWWPNs"))) {
            return queryLogins(reg, action.equals("queryUnknownWWPNs"), in);
        } else if (HOST_PORT.equals(cls) && action.equals("listUserHostNames")) {
            TreeSet<String> names = new TreeSet<String>();
            for (Resource port : reg.where(HOST_PORT, "hidden", Integer.valueOf(0))) {
                if (port.text("userHostName").length() > 0) {
                    names.add(port.text("userHostName"));
                }
            }
            return records(strings(names));
        } else if (McCopyEngine.handles(cls, action)) {
            return McCopyEngine.classAction(reg, cls, action, in);
        }
        throw new Refusal(McRegistry.ERR_REFUSED, "Class action " + action + " of class " + cls
                + " is not available on this device");
    }

    /** Replaces the group's membership by the volumes in the bitmap (mask) or slot map (map). */
    private static CtStructuredData[] changeVolumeGroup(McRegistry reg, Resource vg, boolean map, CtStructuredData in)
            throws Refusal {
        Integer number = Integer.valueOf(vg.integer("volumeGroup", -1));
        byte[] current = reg.volumeGroupContents.get(number);
        if (map != isMap(current)) {
            throw new Refusal(map ? FAILED_REPLACE_VOLUME_MAP_GROUP_ONLY_SUPPORTS_MASKS
                    : FAILED_REPLACE_VOLUME_MASK_GROUP_ONLY_SUPPORTS_MAPS, "Volume group V" + number + " is a "
                    + (map ? "mask" : "map") + " group");
        }
        byte[] contents = ((CtBinary) in.getData(0)).getData().clone();
        if (contents.length != current.length) {
            throw new Refusal(McRegistry.ERR_REFUSED, "Volume " + (map ? "map" : "mask") + " has " + contents.length
                    + " bytes, " + current.length + " expected");
        }
        for (int id : members(contents)) {
            if (reg.first(VOLUME, "logicalVolumeNumber", hex(id, 4)) == null) {
                throw new Refusal(map ? FAILED_VG_VOLUME_MAP_REPLACE_VOLUME_DOES_NOT_EXIST
                        : FAILED_VG_VOLUME_MASK_REPLACE_VOLUME_DOES_NOT_EXIST, "Volume " + hex(id, 4) + " does not exist");
            }
        }
        reg.volumeGroupContents.put(number, contents);
        return new CtStructuredData[0];
    }

    /** Reply: {volume} then one {group, type} record per volume group holding the volume. */
    private static CtStructuredData[] queryVolumeGroups(McRegistry reg, CtStructuredData in) throws Refusal {
        String volume = McSelect.textOf(in.getData(0)).toUpperCase();
        if (reg.first(VOLUME, "logicalVolumeNumber", volume) == null) {
            throw new Refusal(FAILED_VG_QUERY_VOLUME_DOES_NOT_EXIST, "Volume " + volume + " does not exist");
        }
        int id = Integer.parseInt(volume, 16);
        List<CtStructuredData> out = new ArrayList<CtStructuredData>();
        out.add(sd(new CtString(volume)));
        for (Resource vg : reg.resources(VOLUME_GROUP)) {
            byte[] contents = reg.volumeGroupContents.get(Integer.valueOf(vg.integer("volumeGroup", -1)));
            if (contents != null && members(contents).contains(Integer.valueOf(id))) {
                out.add(sd(new CtInt32(vg.integer("volumeGroup", -1)), new CtInt32(vg.integer("type", -1))));
            }
        }
        return out.toArray(new CtStructuredData[out.size()]);
    }

    /**
     * Input: [0] flags, [1] 32-byte volume bitmap, [2] LSS, [3] pool, [4] data type, [5] volume
     * type, [6] requested capacity, [7] allocation method, [8] dynamic allocation, [9] performance
     * group, [10] resource group, [11] 256 user names; a value counts when its flag bit is set.
     * Reply: {LSS, rc} then {volume, 0, rc} per volume.
     */
    private static CtStructuredData[] createVolumes(McRegistry reg, CtStructuredData in) {
        byte[] flags = ((CtBinary) in.getData(0)).getData();
        int lss = McSelect.numberOf(in.getData(2)).intValue();
        String[] names = { null, null, null, "segmentPool", "dataType", "volumeType", "requestedCapacity",
            "extentAllocationMethod", "dynamicSegmentAllocation", "performanceGroup", "resourceGroup" };
        List<CtStructuredData> out = new ArrayList<CtStructuredData>();
        if (reg.first(LSS, "logicalSubsystem", hex(lss, 2)) == null) {
            out.add(sd(new CtInt32(lss), new CtInt32(NONEXISTENT_ASSOCIATED_LSS)));
            return out.toArray(new CtStructuredData[out.size()]);
        }
        out.add(sd(new CtInt32(lss), new CtInt32(0)));
        CtDataType[] userNames = in.getElementCount() > 11 && flagged(flags, 11)
                ? ((CtArray) in.getData(11)).getData() : null;
        for (int vol : members(((CtBinary) in.getData(1)).getData())) {
            Map<String, CtDataType> a = new LinkedHashMap<String, CtDataType>();
            a.put("logicalVolumeNumber", new CtString(hex(lss, 2) + hex(vol, 2)));
            for (int i = 3; i <= 10; i++) {
                if (flagged(flags, i)) {
                    a.put(names[i], in.getData(i));
                }
            }
            if (userNames != null) {
                a.put("userName", userNames[vol]);
            }
            int rc = 0;
            CuErrorInfo error = define(reg, VOLUME, a);
            if (error == null) {
                reg.add(VOLUME, a);
            } else {
                rc = error.getErrorId();
            }
            out.add(sd(new CtInt32((lss << 8) | vol), new CtInt32(0), new CtInt32(rc)));
        }
        return out.toArray(new CtStructuredData[out.size()]);
    }

    /** Input: LSS, 32-byte volume bitmap, forced. Reply as for createVolumes. */
    private static CtStructuredData[] deleteVolumes(McRegistry reg, CtStructuredData in) {
        int lss = McSelect.numberOf(in.getData(0)).intValue();
        List<CtStructuredData> out = new ArrayList<CtStructuredData>();
        if (reg.first(LSS, "logicalSubsystem", hex(lss, 2)) == null) {
            out.add(sd(new CtInt32(lss), new CtInt32(NONEXISTENT_ASSOCIATED_LSS)));
            return out.toArray(new CtStructuredData[out.size()]);
        }
        out.add(sd(new CtInt32(lss), new CtInt32(0)));
        for (int vol : members(((CtBinary) in.getData(1)).getData())) {
            int rc = 0;
            Resource v = reg.first(VOLUME, "logicalVolumeNumber", hex(lss, 2) + hex(vol, 2));
            if (v == null) {
                rc = DELETE_VOLUME_FAILED_VOLUME_DOES_NOT_EXIST;
            } else {
                CuErrorInfo error = undefine(reg, v, null);
                if (error == null) {
                    reg.remove(v);
                } else {
                    rc = error.getErrorId();
                }
            }
            out.add(sd(new CtInt32((lss << 8) | vol), new CtInt32(0), new CtInt32(rc)));
        }
        return out.toArray(new CtStructuredData[out.size()]);
    }

    /** Option slot i is present when bit i of the flag bytes is set, counting from the most significant. */
    private static boolean flagged(byte[] flags, int slot) {
        int bit = slot;
        return flags.length > bit / 8 && (flags[bit / 8] & (0x80 >> (bit % 8))) != 0;
    }

    /**
     * The 30 values of an extent pool's availability, in the order the availability result takes
     * them: {pool, limit enabled, limit %, threshold %, status, % allocated, % available, extents,
     * allowed, allocated, reserved, available, the same eleven from "limit enabled" for virtual
     * extents, tiers, managed by easy tier, ESE min limit %, ESE max limit %, ESE threshold %, ESE
     * status, monitor status}. Limits are kept in hundredths of a percent.
     */
    private static CtStructuredData[] queryExtentAvailability(McRegistry reg, Resource pool) {
        int n = pool.integer("segmentPool", -1);
        long total = totalExtents(reg, n);
        long used = usedExtents(reg, n);
        long virtualTotal = virtualExtents(reg, n);
        long virtualUsed = 0;
        for (Resource v : reg.where(VOLUME, "segmentPool", Integer.valueOf(n))) {
            if (v.integer("dynamicSegmentAllocation", 0) != 0) {
                virtualUsed += extents(isCkdVolumeType(v.integer("volumeType", 20)), v.num("capacity", 0));
            }
        }
        List<CtDataType> values = new ArrayList<CtDataType>();
        values.add(new CtInt32(n));
        addAvailability(values, pool.integer("segmentLimitEnabled", 0), pool.integer("segmentLimit", 10000),
                pool.integer("segmentThreshold", 1500), pool.integer("status", 0), total, used);
        addAvailability(values, pool.integer("virtualSegmentLimitEnabled", 0),
                pool.integer("virtualSegmentLimit", 10000), pool.integer("virtualSegmentThreshold", 1500),
                pool.integer("virtualSegmentStatus", 0), virtualTotal, virtualUsed);
        values.add(new CtInt32(1));
        values.add(new CtInt32(0));
        values.add(new CtInt32(pool.integer("eseSegmentMinimumLimit", 0) / 100));
        values.add(new CtInt32(pool.integer("eseSegmentMaximumLimit", 10000) / 100));
        values.add(new CtInt32(pool.integer("eseSegmentThreshold", 1500) / 100));
        values.add(new CtInt32(pool.integer("eseSegmentStatus", 0)));
        values.add(new CtInt32(0));
        return records(sd(values.toArray(new CtDataType[values.size()])));
    }

    /** {limit enabled, limit %, threshold %, status, % allocated, % available, extents, allowed, allocated, reserved, available} */
    private static void addAvailability(List<CtDataType> values, int limitEnabled, int limit, int threshold,
            int status, long total, long used) {
        long free = Math.max(total - used, 0);
        values.add(new CtInt32(limitEnabled));
        values.add(new CtInt32(limit / 100));
        values.add(new CtInt32(threshold / 100));
        values.add(new CtInt32(status));
        values.add(new CtInt32(total > 0 ? (int) (used * 100 / total) : 0));
        values.add(new CtInt32(total > 0 ? (int) (free * 100 / total) : 0));
        values.add(new CtInt32((int) total));
        values.add(new CtInt32((int) (limitEnabled != 0 ? total * limit / 10000 : total)));
        values.add(new CtInt32((int) used));
        values.add(new CtInt32(0));
        values.add(new CtInt32((int) free));
    }

    /**
     * {volume, extent type, data state, configuration state, extents, real extents, virtual
     * extents, volume type, storage allocation method, extents migrating, pool migrated from (-1)}
     */
    private static CtStructuredData[] queryExtentSummary(Resource v) {
        boolean ckd = isCkdVolumeType(v.integer("volumeType", 20));
        long extents = extents(ckd, v.num("capacity", 0));
        int method = v.integer("dynamicSegmentAllocation", 0);
        return records(sd(
            new CtString(volumeId(v)),
            new CtInt32(ckd ? CKD_EXTENT_TYPE : FB_EXTENT_TYPE),
            new CtInt32(v.integer("dataState", 0)),
            new CtInt32(v.integer("configurationState", 0)),
            new CtInt64(extents),
            new CtInt64(method == 0 ? extents : 0),
            new CtInt64(method == 0 ? 0 : extents),
            new CtInt32(v.integer("volumeType", -1)),
            new CtInt32(method),
            new CtInt32(0),
            new CtInt32(-1)));
    }

    /**
     * {virtual rank, pool, extent type, volumes, volume mask}: the track space-efficient volumes of
     * the pool, which take their space from its virtual ranks.
     */
    private static CtStructuredData[] queryVirtualRankVolumes(McRegistry reg, Resource vr) {
        byte[] mask = new byte[8192];
        int count = 0;
        for (Resource v : reg.where(VOLUME, "segmentPool", Integer.valueOf(vr.integer("segmentPool", -1)))) {
            if (v.integer("dynamicSegmentAllocation", 0) == 1) {
                int id = Integer.parseInt(volumeId(v), 16);
                mask[id / 8] |= (byte) (0x80 >> (id % 8));
                count++;
            }
        }
        return records(sd(new CtInt32(vr.integer("virtualRank", -1)), new CtInt32(vr.integer("segmentPool", -1)),
                new CtInt32(vr.integer("segmentType", FB_EXTENT_TYPE)), new CtInt32(count), new CtBinary(mask)));
    }

    private static CtStructuredData[] assignRank(McRegistry reg, Resource rank, CtStructuredData in) throws Refusal {
        int pool = McSelect.numberOf(in.getData(0)).intValue();
        Resource poolRow = reg.first(POOL, "segmentPool", Integer.valueOf(pool));
        if (poolRow == null) {
            throw new Refusal(NONEXISTENT_ASSIGN_INPUT_EXTENTPOOL, "Extent pool P" + pool + " does not exist");
        }
        if (rank.integer("segmentPool", -1) != -1) {
            throw new Refusal(ALREADY_ASSIGNED, "Rank R" + rank.integer("rank", -1) + " is already in pool P"
                    + rank.integer("segmentPool", -1));
        }
        if (poolRow.integer("segmentType", FB_EXTENT_TYPE) != rank.integer("segmentType", FB_EXTENT_TYPE)) {
            throw new Refusal(McRegistry.ERR_REFUSED, "Extent pool P" + pool + " holds another extent type");
        }
        rank.attrs.put("segmentPool", new CtInt32(pool));
        rank.attrs.put("rankGroup", new CtInt32(poolRow.integer("rankGroup", -1)));
        return new CtStructuredData[0];
    }

    private static CtStructuredData[] unassignRank(McRegistry reg, Resource rank) throws Refusal {
        int pool = rank.integer("segmentPool", -1);
        if (pool != -1 && totalExtents(reg, pool) - rank.num("numberSegments", 0) < usedExtents(reg, pool)) {
            throw new Refusal(FAILED_UNASSIGN_RANK_EXTENTS_ALLOCATED, "Rank R" + rank.integer("rank", -1)
                    + " holds extents of volumes in pool P" + pool);
        }
        rank.attrs.put("segmentPool", new CtInt32(-1));
        rank.attrs.put("rankGroup", new CtInt32(-1));
        if (rank.integer("configurationState", RANK_NORMAL) == RANK_RESERVED) {
            rank.attrs.put("configurationState", new CtInt32(RANK_UNASSIGNED_RESERVED));
        }
        return new CtStructuredData[0];
    }

    /**
     * reserve (input {option}) holds a rank in state 0 from new allocations: state 3 in a pool, 7
     * out of one; release (no input) returns a reserved rank to state 0.
     */
    private static CtStructuredData[] reserveRank(Resource rank, boolean reserve) throws Refusal {
        int state = rank.integer("configurationState", RANK_NORMAL);
        boolean reserved = state == RANK_RESERVED || state == RANK_UNASSIGNED_RESERVED;
        if (reserve ? state != RANK_NORMAL : !reserved) {
            throw new Refusal(reserve ? FAILED_RESERVE_INPUT_RANK_CONFIGURATION_STATE
                    : FAILED_RELEASE_INPUT_RANK_CONFIGURATION_STATE, "Rank R" + rank.integer("rank", -1)
                    + " is in configuration state " + state);
        }
        rank.attrs.put("configurationState", new CtInt32(!reserve ? RANK_NORMAL
                : rank.integer("segmentPool", -1) == -1 ? RANK_UNASSIGNED_RESERVED : RANK_RESERVED));
        return new CtStructuredData[0];
    }

    /**
     * Where the extents of a pool lie: its standard volumes in definition order, then its
     * repository (key ""), fill the pool's ranks one after the other in rank order. Per volume
     * number: rank number to extents. A rank in no pool (-1) holds none.
     */
    static Map<String, Map<Integer, Long>> rankExtents(McRegistry reg, int pool) {
        Map<String, Map<Integer, Long>> out = new LinkedHashMap<String, Map<Integer, Long>>();
        if (pool == -1) {
            return out;
        }
        List<Resource> ranks = reg.where(RANK, "segmentPool", Integer.valueOf(pool));
        java.util.Collections.sort(ranks, new java.util.Comparator<Resource>() {
            public int compare(Resource a, Resource b) {
                return a.integer("rank", -1) - b.integer("rank", -1);
            }
        });
        Map<String, Long> needs = new LinkedHashMap<String, Long>();
        for (Resource v : reg.where(VOLUME, "segmentPool", Integer.valueOf(pool))) {
            if (v.integer("dynamicSegmentAllocation", 0) == 0) {
                needs.put(volumeId(v), Long.valueOf(extents(isCkdVolumeType(v.integer("volumeType", 20)),
                        v.num("capacity", 0))));
            }
        }
        Resource rav = repository(reg, pool);
        if (rav != null) {
            needs.put("", Long.valueOf(extents(rav.integer("auxiliaryVolumeType", -1) < FB_VIRTUAL,
                    rav.num("capacity", 0))));
        }
        int next = 0;
        long free = ranks.isEmpty() ? 0 : ranks.get(0).num("numberSegments", 0);
        for (Map.Entry<String, Long> need : needs.entrySet()) {
            Map<Integer, Long> on = new LinkedHashMap<Integer, Long>();
            long left = need.getValue().longValue();
            while (left > 0 && next < ranks.size()) {
                long take = Math.min(left, free);
                if (take > 0) {
                    Integer rank = Integer.valueOf(ranks.get(next).integer("rank", -1));
                    on.put(rank, Long.valueOf((on.containsKey(rank) ? on.get(rank).longValue() : 0) + take));
                }
                left -= take;
                free -= take;
                if (free == 0 && ++next < ranks.size()) {
                    free = ranks.get(next).num("numberSegments", 0);
                }
            }
            out.put(need.getKey(), on);
        }
        return out;
    }

    /** Reply {rank, pool, volume count, 0, 8192-byte bitmap of the volumes with extents on the rank}. */
    private static CtStructuredData[] queryRankVolumes(McRegistry reg, Resource rank) {
        Integer number = Integer.valueOf(rank.integer("rank", -1));
        byte[] bitmap = new byte[8192];
        int count = 0;
        for (Map.Entry<String, Map<Integer, Long>> v : rankExtents(reg, rank.integer("segmentPool", -1)).entrySet()) {
            if (v.getKey().length() == 4 && v.getValue().containsKey(number)) {
                int id = Integer.parseInt(v.getKey(), 16);
                bitmap[id / 8] |= (byte) (0x80 >> (id % 8));
                count++;
            }
        }
        return records(sd(new CtInt32(number.intValue()), new CtInt32(rank.integer("segmentPool", -1)),
                new CtInt32(count), new CtInt32(0), new CtBinary(bitmap)));
    }

    /**
     * {rank, pool, extent type, data state, configuration state, extents, extents used, extents
     * migrating from the rank, extents migrating to it}, in the order the usage result takes them.
     */
    private static CtStructuredData[] queryExtentUsage(McRegistry reg, Resource rank) {
        Integer number = Integer.valueOf(rank.integer("rank", -1));
        long used = 0;
        for (Map<Integer, Long> on : rankExtents(reg, rank.integer("segmentPool", -1)).values()) {
            used += on.containsKey(number) ? on.get(number).longValue() : 0;
        }
        return records(sd(new CtInt32(number.intValue()), new CtInt32(rank.integer("segmentPool", -1)),
                new CtInt32(rank.integer("segmentType", FB_EXTENT_TYPE)), new CtInt32(rank.integer("dataState", 0)),
                new CtInt32(rank.integer("configurationState", RANK_NORMAL)),
                new CtInt32((int) rank.num("numberSegments", 0)), new CtInt32((int) used), new CtInt32(0),
                new CtInt32(0)));
    }

    /**
     * {volume, volume type, number of ranks, 0 (no virtual ranks)}, then {rank, extents, 0} per
     * rank holding the volume's extents; a space-efficient volume holds none of its own.
     */
    private static CtStructuredData[] queryRankExtents(McRegistry reg, Resource v) {
        Map<Integer, Long> on = rankExtents(reg, v.integer("segmentPool", -1)).get(volumeId(v));
        List<CtStructuredData> out = new ArrayList<CtStructuredData>();
        out.add(sd(new CtString(volumeId(v)), new CtInt32(v.integer("volumeType", -1)),
                new CtInt32(on == null ? 0 : on.size()), new CtInt32(0)));
        if (on != null) {
            for (Map.Entry<Integer, Long> e : on.entrySet()) {
                out.add(sd(new CtInt32(e.getKey().intValue()), new CtInt64(e.getValue().longValue()), new CtInt32(0)));
            }
        }
        return out.toArray(new CtStructuredData[out.size()]);
    }

    /**
     * The feature keys installed on the image (class attributes of the image in the seed):
     * {image, 0, 0, count, 0, 0, summary key, feature codes, keys, enablement words}.
     */
    private static CtStructuredData[] queryFeatureKeys(McRegistry reg, Resource image) {
        Map<String, CtDataType> keys = reg.classAttributes(IMAGE);
        int[] codes = ints(keys.get("licFeatureCodes"));
        return records(sd(new CtString(image.text("storageFacilityImageMTMS")), new CtInt32(0), new CtInt32(0),
                new CtInt32(codes == null ? 0 : codes.length), new CtInt32(0), new CtInt32(0),
                new CtString(text(keys, "licSummaryKey")), new CtInt32Array(codes == null ? new int[0] : codes),
                array(keys.get("licEnableKeys")), new CtInt32Array(orEmpty(ints(keys.get("licEnablement"))))));
    }

    /**
     * The image's encryption groups (class attributes of the image in the seed); a group's state
     * is the image's encryptionGroupsStates entry for it and its usable extents those of the
     * ranks in the group. Reply {groups, states, key labels, 0, creation, enablement and last
     * change dates (the seed's one date), usable extents, secondary key labels, descriptions}.
     */
    private static CtStructuredData[] queryEncryptionGroups(McRegistry reg, Resource image) {
        Map<String, CtDataType> seed = reg.classAttributes(IMAGE);
        int[] groups = orEmpty(ints(seed.get("encryptionGroupIds")));
        int[] imageStates = orEmpty(ints(image.get("encryptionGroupsStates")));
        int[] states = new int[groups.length];
        int[] usable = new int[groups.length];
        for (int i = 0; i < groups.length; i++) {
            states[i] = groups[i] - 1 < imageStates.length ? imageStates[groups[i] - 1] : 3;
            for (Resource rank : reg.where(RANK, "encryptionGroup", Integer.valueOf(groups[i]))) {
                usable[i] += (int) rank.num("numberSegments", 0);
            }
        }
        CtInt32Array dates = new CtInt32Array(orEmpty(ints(seed.get("encryptionGroupDates"))));
        return records(sd(new CtInt32Array(groups), new CtInt32Array(states), array(seed.get("encryptionGroupKeyLabels")),
                new CtInt32(0), dates, dates, dates, new CtInt32Array(usable),
                array(seed.get("encryptionGroupSecondaryKeyLabels")), array(seed.get("encryptionGroupDescriptions"))));
    }

    /**
     * Extents an array of the site would give (input {extent type, RAID 5/6/10, spares}): its
     * data disks times the disk capacity in GB, in CKD extents for 0x84, as a rank's numberSegments.
     */
    private static CtStructuredData[] queryPredictedCapacity(Resource site, CtStructuredData in) throws Refusal {
        int type = McSelect.numberOf(in.getData(0)).intValue();
        int raid = McSelect.numberOf(in.getData(1)).intValue();
        CtDataType disks = site.get("diskSerialNumbers");
        int usable = (disks instanceof CtArray ? ((CtArray) disks).getData().length : 0)
                - McSelect.numberOf(in.getData(2)).intValue();
        int data = raid == 5 ? usable - 1 : raid == 6 ? usable - 2 : raid == 10 ? usable / 2 : -1;
        if (data <= 0) {
            throw new Refusal(McRegistry.ERR_REFUSED, "Array site S" + site.integer("arraySite", -1)
                    + " cannot hold a RAID " + raid + " array with these spares");
        }
        long gb = (long) data * site.integer("diskCapacity", 0);
        return records(sd(new CtInt32((int) (type == CKD_EXTENT_TYPE ? gb / 0.88104 : gb))));
    }

    /**
     * Input {rank}: moves the rank's extents to the other ranks of its pool, then deletes the
     * rank and its array; refused when the other ranks lack the free extents.
     */
    private static CtStructuredData[] depopAndDelete(McRegistry reg, CtStructuredData in) throws Refusal {
        int number = McSelect.numberOf(in.getData(0)).intValue();
        Resource rank = reg.first(RANK, "rank", Integer.valueOf(number));
        if (rank == null) {
            throw new Refusal(NONEXISTENT_UNASSIGN_INPUT_RANK, "Rank R" + number + " does not exist");
        }
        int pool = rank.integer("segmentPool", -1);
        if (pool != -1 && totalExtents(reg, pool) - rank.num("numberSegments", 0) < usedExtents(reg, pool)) {
            throw new Refusal(FAILED_RANK_UNASSIGN_INSUFFICIENT_FREE_EXTENTS, "The other ranks of pool P" + pool
                    + " cannot take the extents of rank R" + number);
        }
        List<Resource> arrays = reg.where(ARRAY, "rank", Integer.valueOf(number));
        rank.attrs.put("segmentPool", new CtInt32(-1));
        rank.attrs.put("rankGroup", new CtInt32(-1));
        undefine(reg, rank, null);
        reg.remove(rank);
        for (Resource array : arrays) {
            undefine(reg, array, null);
            reg.remove(array);
        }
        return new CtStructuredData[0];
    }

    /**
     * A resource group: a label of 1 to 32 characters, neither "PUBLIC" nor another group's; the
     * number given (1 to 63) or the lowest free one; the scopes default to PUBLIC.
     */
    private static void defineResourceGroup(McRegistry reg, Map<String, CtDataType> a) throws Refusal {
        String label = text(a, "resourceGroupLabel");
        if (label.length() < 1 || label.length() > 32) {
            throw new Refusal(FAILED_CREATE_RESOURCE_GROUP_LABEL_LENGTH_INVALID, "Label [" + label + "] is not 1 to 32 characters");
        }
        if (label.equalsIgnoreCase("PUBLIC")) {
            throw new Refusal(FAILED_CREATE_RESOURCE_GROUP_LABEL_DEFINED_AS_PUBLIC, "Label PUBLIC is the default group's");
        }
        if (reg.first(RESOURCE_GROUP, "resourceGroupLabel", label) != null) {
            throw new Refusal(FAILED_CREATE_RESOURCE_GROUP_LABEL_ALREADY_USED, "Label " + label + " is already used");
        }
        int number = integer(a, "resourceGroup", lowestUnused(reg, RESOURCE_GROUP, "resourceGroup", 1, 1));
        if (number < 1 || number > 63) {
            throw new Refusal(FAILED_CREATE_RESOURCE_GROUP_INVALID_GROUP_NUMBER, "Resource group number " + number
                    + " is not 1 to 63");
        }
        if (reg.first(RESOURCE_GROUP, "resourceGroup", Integer.valueOf(number)) != null) {
            throw new Refusal(FAILED_CREATE_RESOURCE_GROUP_ALREADY_EXIST, "Resource group RG" + number + " already exists");
        }
        a.put("resourceGroup", new CtInt32(number));
        defaults(a, new Object[] {
            "userName", "",
            "resourceGroupParent", Integer.valueOf(0),
            "configurationState", Integer.valueOf(0),
            "copyServicesGrs", "PUBLIC",
            "pGrs", "PUBLIC",
            "resourceGroupControlFlags1", "00000000",
            "resourceGroupControlFlags2", "00000000",
            "gmSessionsAllowed", "FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF",
            "gmMastersAllowed", "FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF" });
    }

    /** The default group 0 stays; a group an LSS or volume belongs to stays. */
    private static void undefineResourceGroup(McRegistry reg, Resource r) throws Refusal {
        Integer number = Integer.valueOf(r.integer("resourceGroup", -1));
        if (number.intValue() == 0) {
            throw new Refusal(FAILED_DELETE_RESOURCE_GROUP_DEFAULT_GROUP_CANNOT_DELETE, "Resource group RG0 is the default");
        }
        if (!reg.where(VOLUME, "resourceGroup", number).isEmpty()) {
            throw new Refusal(FAILED_DELETE_RESOURCE_GROUP_ASSIGNED_TO_AT_LEAST_ONE_VOLUME, "Resource group RG" + number
                    + " still has volumes");
        }
        if (!reg.where(LSS, "resourceGroup", number).isEmpty()) {
            throw new Refusal(FAILED_DELETE_RESOURCE_GROUP_ASSIGNED_TO_AT_LEAST_ONE_LSS, "Resource group RG" + number
                    + " still has LSSs");
        }
    }

    private static int[] orEmpty(int[] values) {
        return values == null ? new int[0] : values;
    }

    /** A seeded string array as given, or an empty one. */
    private static CtDataType array(CtDataType v) {
        return v instanceof CtArray ? v : new CtArray(19, new CtString[0]);
    }

    // =============================================================================== volume group contents

    static boolean isMap(byte[] contents) {
        return contents.length == 512;
    }

    static byte[] emptyContents(int type) {
        if (type == 22 || type == 32) {
            byte[] map = new byte[512];
            Arrays.fill(map, (byte) 0xFF);
            return map;
        }
        return new byte[8192];
    }

    /** Volume ids (LSS << 8 | volume) in a mask bitmap, a 256-slot map, or a 32-byte LSS bitmap. */
    static List<Integer> members(byte[] contents) {
        List<Integer> out = new ArrayList<Integer>();
        if (isMap(contents)) {
            for (int i = 0; i + 1 < contents.length; i += 2) {
                if (!(contents[i] == (byte) 0xFF && contents[i + 1] == (byte) 0xFF)) {
                    out.add(Integer.valueOf(((contents[i] & 0xFF) << 8) | (contents[i + 1] & 0xFF)));
                }
            }
        } else {
            for (int i = 0; i < contents.length * 8; i++) {
                if ((contents[i / 8] & (0x80 >> (i % 8))) != 0) {
                    out.add(Integer.valueOf(i));
                }
            }
        }
        return out;
    }

    private static void dropFromVolumeGroups(McRegistry reg, String volume) {
        int id = Integer.parseInt(volume, 16);
        for (byte[] contents : reg.volumeGroupContents.values()) {
            if (isMap(contents)) {
                for (int i = 0; i + 1 < contents.length; i += 2) {
                    if ((((contents[i] & 0xFF) << 8) | (contents[i + 1] & 0xFF)) == id) {
                        contents[i] = (byte) 0xFF;
                        contents[i + 1] = (byte) 0xFF;
                    }
                }
            } else {
                contents[id / 8] &= (byte) ~(0x80 >> (id % 8));
            }
        }
    }

    // =============================================================================== helpers

    static boolean isCkdVolumeType(int type) {
        return type >= 10 && type <= 13;
    }

    static String volumeId(Resource v) {
        return v.text("logicalVolumeNumber");
    }

    static String hex(int value, int digits) {
        String s = Integer.toHexString(value).toUpperCase();
        while (s.length() < digits) {
            s = "0" + s;
        }
        return s;
    }

    private static String text(Map<String, CtDataType> a, String name) {
        CtDataType v = a.get(name);
        return v == null ? "" : McSelect.textOf(v);
    }

    private static long num(Map<String, CtDataType> a, String name, long dflt) {
        BigDecimal n = McSelect.numberOf(a.get(name));
        return n == null ? dflt : n.longValue();
    }

    private static int integer(Map<String, CtDataType> a, String name, int dflt) {
        return (int) num(a, name, dflt);
    }

    private static int[] ints(CtDataType v) {
        if (!(v instanceof CtArray)) {
            return null;
        }
        CtDataType[] items = ((CtArray) v).getData();
        int[] out = new int[items.length];
        for (int i = 0; i < items.length; i++) {
            out[i] = McSelect.numberOf(items[i]).intValue();
        }
        return out;
    }

    /** Puts name/value pairs that are not yet set; Integer becomes CtInt32, String CtString. */
    private static void defaults(Map<String, CtDataType> a, Object[] pairs) {
        for (int i = 0; i < pairs.length; i += 2) {
            String name = (String) pairs[i];
            if (a.containsKey(name)) {
                continue;
            }
            Object v = pairs[i + 1];
            a.put(name, v instanceof Integer ? new CtInt32(((Integer) v).intValue())
                    : v instanceof String ? new CtString((String) v) : (CtDataType) v);
        }
    }

    /**
     * The N-port logins on the fibre channel I/O ports (each port's loginWWPNs / loginWWNNs), or
     * with unknownOnly those whose WWPN no host port is defined for; input {start index, maximum
     * count}. Reply {0, 0, count, start, count, no more entries, 0, then for queryLogins the
     * totals of all, SCSI and FICON logins and the arrays port, login type, logical paths (0),
     * WWPN, WWNN;
     * for queryUnknownWWPNs the arrays port, WWPN, WWNN}. A login through a port of FICON
     * topology (3) is a FICON login, any other a SCSI login.
     */
    private static CtStructuredData[] queryLogins(McRegistry reg, boolean unknownOnly, CtStructuredData in) {
        int start = McSelect.numberOf(in.getData(0)).intValue();
        int max = McSelect.numberOf(in.getData(1)).intValue();
        TreeSet<String> defined = new TreeSet<String>();
        for (Resource hp : reg.where(HOST_PORT, "hidden", Integer.valueOf(0))) {
            defined.add(hp.text("aWWPN").toUpperCase());
        }
        List<long[]> logins = new ArrayList<long[]>();
        int all = 0;
        int scsi = 0;
        for (Resource port : reg.resources(IO_PORT)) {
            CtDataType wwpns = port.get("loginWWPNs");
            CtDataType wwnns = port.get("loginWWNNs");
            if (port.integer("portType", 0) < 20 || !(wwpns instanceof CtArray) || !(wwnns instanceof CtArray)) {
                continue;
            }
            int type = port.integer("topologyULP", 0) == 3 ? 1 : 0;
            for (int i = 0; i < ((CtArray) wwpns).getData().length; i++) {
                String wwpn = McSelect.textOf(((CtArray) wwpns).getData()[i]).toUpperCase();
                all++;
                scsi += type == 0 ? 1 : 0;
                if (!unknownOnly || !defined.contains(wwpn)) {
                    logins.add(new long[] { port.integer("interfaceIdentifier", -1), type, 0,
                        Long.parseUnsignedLong(wwpn, 16),
                        Long.parseUnsignedLong(McSelect.textOf(((CtArray) wwnns).getData()[i]), 16) });
                }
            }
        }
        int total = logins.size();
        List<long[]> page = logins.subList(Math.min(Math.max(start, 0), total),
                Math.min(Math.max(start, 0) + Math.max(max, 0), total));
        int n = page.size();
        int[] ports = new int[n];
        int[] types = new int[n];
        int[] paths = new int[n];
        long[] wwpn = new long[n];
        long[] wwnn = new long[n];
        for (int i = 0; i < n; i++) {
            ports[i] = (int) page.get(i)[0];
            types[i] = (int) page.get(i)[1];
            paths[i] = (int) page.get(i)[2];
            wwpn[i] = page.get(i)[3];
            wwnn[i] = page.get(i)[4];
        }
        List<CtDataType> out = new ArrayList<CtDataType>(Arrays.asList(new CtDataType[] { new CtInt32(0),
            new CtInt32(0), new CtInt32(n), new CtInt32(start), new CtInt32(n),
            new CtInt32(Math.max(start, 0) + n >= total ? 1 : 0), new CtInt32(0) }));
        if (unknownOnly) {
            out.addAll(Arrays.asList(new CtDataType[] { new CtInt32Array(ports), new CtUint64Array(wwpn),
                new CtUint64Array(wwnn) }));
        } else {
            out.addAll(Arrays.asList(new CtDataType[] { new CtInt32(all), new CtInt32(scsi),
                new CtInt32(all - scsi), new CtInt32Array(ports), new CtInt32Array(types),
                new CtInt32Array(paths), new CtUint64Array(wwpn), new CtUint64Array(wwnn) }));
        }
        return records(sd(out.toArray(new CtDataType[out.size()])));
    }

    /** The lowest number start, start+step, ... not yet used by the attribute in the class. */
    private static int lowestUnused(McRegistry reg, String cls, String attr, int start, int step) {
        int n = start;
        while (reg.first(cls, attr, Integer.valueOf(n)) != null) {
            n += step;
        }
        return n;
    }

    static CtStructuredData sd(CtDataType... values) {
        return new CtStructuredData(values);
    }

    private static CtStructuredData[] records(CtStructuredData... records) {
        return records;
    }

    private static CtStructuredData strings(TreeSet<String> values) {
        CtDataType[] out = new CtDataType[values.size()];
        int i = 0;
        for (String v : values) {
            out[i++] = new CtString(v);
        }
        return new CtStructuredData(out);
    }
}
