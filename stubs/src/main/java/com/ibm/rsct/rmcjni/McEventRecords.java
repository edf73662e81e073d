/*
 * Stand-in for the storage device's event interface: the records the device sends when one of
 * its volumes, volume groups or SCSI host ports is created, changed or deleted, in the layout
 * the event agent's decoders read, computed from the device stand-in's state. The device is not
 * rebuilt: a verb's changes are found by comparing the records before and after it.
 */
package com.ibm.rsct.rmcjni;

import com.ibm.rsct.rmcjni.McRegistry.Resource;
import com.ibm.rsct.util.CtDataType;
import com.ibm.rsct.util.CtRsrcHandle;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The records hold a row's attributes (as McRegistry.view gives them) with the meaning the
 * node's converters give them. Offsets in bytes; a text field of n bytes holds at most n - 1
 * bytes and a zero; numbers are big-endian ints unless said otherwise.
 * <ul>
 * <li>volume, 154 bytes: 0 storageFacilityImageMTMS [18], 18 volumeType, 22 logicalVolumeNumber
 * [5], 27 logicalSubsystem [3], 34 addressGroup [2], 36 aliasVolumeGroup, 40
 * originalBaseLogicalVolumeNumber [5], 45 userName [17, UTF-8], 62 segmentPool, 66 dataType, 70
 * dynamicSegmentAllocation (the volume's storage allocation method), 98 capacity (long), 106
 * deviceMTM, 117 accessState, 121 dataState, 125 configurationState, 142 extentAllocationMethod,
 * 146 performanceGroup, 150 resourceGroup;</li>
 * <li>volume group, 43 bytes: 0 storageFacilityImageMTMS [18], 18 volumeGroup, 22 userName [17,
 * UTF-8], 39 type;</li>
 * <li>SCSI host port, 587 bytes: 0 storageFacilityImageMTMS [18], 18 scsiHostPort, 22 aWWPN [17],
 * 39 userHostName [33, UTF-8], 72 userHostDescription [257], 329 hostType [17], 346
 * attachingPortTopology, 350 logicalBlockSize, 354 addressDiscovery, 358 portProfile [33], 391
 * portGroup, 395 scsiVolumeGroup, 399 ioPortMask [97], 517 host [33].</li>
 * </ul>
 * Hosts (host port rows with hidden 1) are not SCSI host ports and send none.
 */
final class McEventRecords {

    private static final String TEXT = "ISO-8859-1";
    private static final String NAME = "UTF-8";

    /** A resource's record; a volume group's change also counts its members. */
    static final class Entry {
        final int objectClass;
        final byte[] record;
        final byte[] members;

        Entry(int objectClass, byte[] record, byte[] members) {
            this.objectClass = objectClass;
            this.record = record;
            this.members = members == null ? null : members.clone();
        }
    }

    private McEventRecords() {
    }

    /** The records of the device's volumes, volume groups and SCSI host ports, by handle. */
    static Map<CtRsrcHandle, Entry> state(McRegistry reg) {
        Map<CtRsrcHandle, Entry> state = new LinkedHashMap<CtRsrcHandle, Entry>();
        for (Resource r : reg.resources(McDevice.VOLUME)) {
            state.put(r.handle, new Entry(McEventInterface.VOLUME, volume(reg.view(r)), null));
        }
        for (Resource r : reg.resources(McDevice.VOLUME_GROUP)) {
            state.put(r.handle, new Entry(McEventInterface.VOLUME_GROUP, volumeGroup(reg.view(r)),
                    reg.volumeGroupContents.get(Integer.valueOf(r.integer("volumeGroup", -1)))));
        }
        for (Resource r : reg.resources(McDevice.HOST_PORT)) {
            if (r.integer("hidden", 0) == 0) {
                state.put(r.handle, new Entry(McEventInterface.SCSI_HOST_PORT, hostPort(reg.view(r)), null));
            }
        }
        return state;
    }

    /**
     * Sends an event for each resource that is new in after (created), differs from its record
     * in before (changed: the old and the new record) or is gone from it (deleted).
     */
    static void raise(Map<CtRsrcHandle, Entry> before, Map<CtRsrcHandle, Entry> after) {
        for (Map.Entry<CtRsrcHandle, Entry> e : after.entrySet()) {
            Entry was = before.get(e.getKey());
            Entry is = e.getValue();
            if (was == null) {
                McEventInterface.send(is.objectClass, McEventInterface.CREATE, McEventInterface.records(is.record, null));
            } else if (!Arrays.equals(was.record, is.record) || !Arrays.equals(was.members, is.members)) {
                McEventInterface.send(is.objectClass, McEventInterface.UPDATE,
                        McEventInterface.records(was.record, is.record));
            }
        }
        for (Map.Entry<CtRsrcHandle, Entry> e : before.entrySet()) {
            if (!after.containsKey(e.getKey())) {
                Entry was = e.getValue();
                McEventInterface.send(was.objectClass, McEventInterface.DELETE, McEventInterface.records(was.record, null));
            }
        }
    }

    static byte[] volume(Map<String, CtDataType> v) {
        byte[] b = new byte[154];
        text(b, 0, 18, v, "storageFacilityImageMTMS", TEXT);
        number(b, 18, v, "volumeType", -1);
        text(b, 22, 5, v, "logicalVolumeNumber", TEXT);
        text(b, 27, 3, v, "logicalSubsystem", TEXT);
        text(b, 34, 2, v, "addressGroup", TEXT);
        number(b, 36, v, "aliasVolumeGroup", -1);
        text(b, 40, 5, v, "originalBaseLogicalVolumeNumber", TEXT);
        text(b, 45, 17, v, "userName", NAME);
        number(b, 62, v, "segmentPool", -1);
        number(b, 66, v, "dataType", 0);
        number(b, 70, v, "dynamicSegmentAllocation", 0);
        BigDecimal capacity = McSelect.numberOf(v.get("capacity"));
        McEventInterface.putLong(b, 98, capacity == null ? 0 : capacity.longValue());
        number(b, 106, v, "deviceMTM", 0);
        number(b, 117, v, "accessState", 0);
        number(b, 121, v, "dataState", 0);
        number(b, 125, v, "configurationState", 0);
        number(b, 142, v, "extentAllocationMethod", 0);
        number(b, 146, v, "performanceGroup", 0);
        number(b, 150, v, "resourceGroup", 0);
        return b;
    }

    static byte[] volumeGroup(Map<String, CtDataType> g) {
        byte[] b = new byte[43];
        text(b, 0, 18, g, "storageFacilityImageMTMS", TEXT);
        number(b, 18, g, "volumeGroup", -1);
        text(b, 22, 17, g, "userName", NAME);
        number(b, 39, g, "type", -1);
        return b;
    }

    static byte[] hostPort(Map<String, CtDataType> p) {
        byte[] b = new byte[587];
        text(b, 0, 18, p, "storageFacilityImageMTMS", TEXT);
        number(b, 18, p, "scsiHostPort", -1);
        text(b, 22, 17, p, "aWWPN", TEXT);
        text(b, 39, 33, p, "userHostName", NAME);
        text(b, 72, 257, p, "userHostDescription", TEXT);
        text(b, 329, 17, p, "hostType", TEXT);
        number(b, 346, p, "attachingPortTopology", 0);
        number(b, 350, p, "logicalBlockSize", 0);
        number(b, 354, p, "addressDiscovery", 0);
        text(b, 358, 33, p, "portProfile", TEXT);
        number(b, 391, p, "portGroup", 0);
        number(b, 395, p, "scsiVolumeGroup", -1);
        text(b, 399, 97, p, "ioPortMask", TEXT);
        text(b, 517, 33, p, "host", TEXT);
        return b;
    }

    private static void text(byte[] b, int offset, int length, Map<String, CtDataType> row, String attr,
            String charset) {
        CtDataType v = row.get(attr);
        McEventInterface.putString(b, offset, length, v == null ? "" : McSelect.textOf(v), charset);
    }

    private static void number(byte[] b, int offset, Map<String, CtDataType> row, String attr, int dflt) {
        BigDecimal n = McSelect.numberOf(row.get(attr));
        McEventInterface.putInt(b, offset, n == null ? dflt : n.intValue());
    }
}
