/*
 * Stand-in for the storage device's channel-command driver (the native library niciClient that
 * NICIClientInt loads): its Java side. The JNI library (stubs/src/main/c/niciClient.c) hands every
 * request buffer here; this class answers the pathing (PA) commands the node's logical
 * configuration agent sends, from the device stand-in's state read through its resource-manager
 * API (com.ibm.rsct.rmcjni.McApi), and writes the answer into the buffer as the device does.
 * Commands it has no answer for get the pathing return code "invalid request" (or, outside the
 * pathing component, the driver status). It keeps what the soft-fence reset and the volumes' HARD
 * data requests change. Easy Tier commands go to niciclient.CiEasyTier.
 */
package niciclient;

import com.ibm.rsct.rmc.McSession;
import com.ibm.rsct.rmcjni.McActionRsp;
import com.ibm.rsct.rmcjni.McApi;
import com.ibm.rsct.rmcjni.McAttribute;
import com.ibm.rsct.rmcjni.McClassActionRsp;
import com.ibm.rsct.rmcjni.McQueryRsp;
import com.ibm.rsct.util.CtArray;
import com.ibm.rsct.util.CtBinary;
import com.ibm.rsct.util.CtDataType;
import com.ibm.rsct.util.CtInt32;
import com.ibm.rsct.util.CtInt64;
import com.ibm.rsct.util.CtString;
import com.ibm.rsct.util.CtStructuredData;
import com.ibm.rsct.util.CtUint32;
import com.ibm.rsct.util.CtUint64;
import com.ibm.rsct.util.CuException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Answers one request buffer of the channel-command driver.
 * <p>
 * A PA request buffer holds one or more request slots of {@value #SLOT} bytes (the layout
 * NIPabsByteOS writes with 8-byte pointers); the answer of a slot goes into the same slot: its
 * return code, byte count and output data, and the last slot gets the final-response flag. A
 * buffer of one request made with the large pathing buffer has room for {@value #LARGE_OUTPUT}
 * output bytes, any other slot for {@value #SMALL_OUTPUT}.
 */
public final class CiDriver {

    // Driver status codes (NICIStatus) and components (NICIOptions slot 0).
    static final int STATUS_OK = 0;
    static final int STATUS_INVALID_REQUEST = 3;
    static final int STATUS_ERROR = 99;
    static final int COMPONENT_PA = 3;
    static final int COMPONENT_FB = 5;
    static final int OPTION_COMMAND = 3;

    // The FB component's HARD request and its commands.
    static final int HARD_SIZE = 832;
    static final int HARD_SET = 2;
    static final int HARD_GET = 3;
    /** Sub error type of the HARD error data: the LUN is not configured. */
    static final byte HARD_LUN_NOT_CONFIGURED = 0x05;

    // Offsets of the PA ioctl header within a slot.
    static final int SLOT = 1784;
    static final int OFF_FLAGS = 24;
    static final int OFF_RETURN_CODE = 32;
    static final int OFF_NUM_OF_REQ = 35;
    static final int OFF_BYTE_COUNT = 74;
    static final int OFF_INPUT = 152;
    static final int OFF_OUTPUT = 280;
    static final int SMALL_OUTPUT = 1504;
    static final int LARGE_OUTPUT = 64000;
    static final int FINAL_RESPONSE = 0x00800000;

    // Pathing return codes.
    static final int RC_SUCCESS = 0;
    static final int RC_DEVICE_CC3 = 0x3;
    static final int RC_FAIL_WITH_SENSE = 0x400;
    static final int RC_INVALID_REQUEST = 0x1000;

    // The PRSD command and the queries it carries in input byte 6.
    static final int PRSD = 0x18;
    static final int QUERY_53 = 0x53;
    static final int QUERY_STORAGE_CONTROLLER = 0x55;
    static final int QUERY_SPACE_EFFICIENT_VOLUME = 0x52;
    static final int QUERY_VOLUME_HOST_ACCESS = 0x1C;
    static final int QUERY_FLASHCOPY = 0x46;
    static final int QUERY_VOLUME_SERIAL = 0x14;
    /** Release the space a volume holds: LSS in input byte 4, device in byte 5. */
    static final int RELEASE_ALLOCATED_SPACE = 0x81;
    /** Reset soft fence: LSS in input byte 16, the devices' bitmap in bytes 18-49. */
    static final int RESET_SOFT_FENCE = 0x29;

    static final String POOL = "IBM.EssSegmentPool";
    static final String RANK = "IBM.EssRank";
    static final String VOLUME = "IBM.EssLogicalVolume";
    static final String LSS = "IBM.EssLogicalSubsystem";
    static final String AUX_VOLUME = "IBM.EssAuxiliaryVolume";
    static final String VOLUME_GROUP = "IBM.EssVolumeGroup";
    static final String HOST_PORT = "IBM.EssScsiHostPort";
    static final String IO_PORT = "IBM.EssHAPort";

    static final long FB_BLOCKS_PER_EXTENT = 2097152L;
    static final long CKD_CYLINDERS_PER_EXTENT = 1113L;
    static final int CKD_EXTENT_TYPE = 0x84;

    private static long session = -1;

    /**
     * The volumes (LSS << 8 | device) whose soft fence a reset has lifted: a volume is fenced when
     * the device's volume row says so (softFenced != 0) and it is not in here.
     */
    private static final Set<Integer> unfenced = new HashSet<Integer>();

    /** The HARD data set on each volume (by volume number): the request that set it. */
    private static final Map<String, byte[]> hardData = new HashMap<String, byte[]>();

    private CiDriver() {
    }

    /**
     * Answers the request in buf, which is changed in place.
     *
     * @param buf the request buffer
     * @param options the driver options (component, output size, retry, command)
     * @return the driver status of the request
     */
    public static synchronized int answer(byte[] buf, int[] options) {
        if (options == null || options.length <= OPTION_COMMAND) {
            return STATUS_INVALID_REQUEST;
        }
        try {
            Device device = new Device(session());
            if (options[0] == COMPONENT_FB && buf.length >= HARD_SIZE) {
                return hard(device, buf, options[OPTION_COMMAND]);
            }
            if (options[0] != COMPONENT_PA || buf.length < SLOT) {
                return STATUS_INVALID_REQUEST;
            }
            int slots = Math.max(1, Math.min(buf[OFF_NUM_OF_REQ] & 0xff, buf.length / SLOT));
            int room = (slots == 1 && buf.length >= OFF_OUTPUT + LARGE_OUTPUT) ? LARGE_OUTPUT : SMALL_OUTPUT;
            for (int i = 0; i < slots; i++) {
                Slot s = new Slot(buf, i * SLOT, room);
                s.returnCode(answer(device, s));
                if (i == slots - 1) {
                    s.putInt(OFF_FLAGS - OFF_OUTPUT, 4, s.getInt(OFF_FLAGS - OFF_OUTPUT, 4) | FINAL_RESPONSE);
                }
            }
            return STATUS_OK;
        } catch (CuException e) {
            session = -1;
            return STATUS_ERROR;
        }
    }

    /**
     * HARD data of a fixed-block volume, in the FB component's 832-byte request (LSS, device,
     * extent count, format, length, padding and data length in bytes 0-11, error data in 12-15,
     * the extents from byte 64): command 2 keeps the volume's, command 3 answers what was kept;
     * a volume the device does not have gets the sub error "LUN not configured".
     */
    private static int hard(Device d, byte[] buf, int command) throws CuException {
        String number = hex(buf[0] & 0xff, 2) + hex(buf[1] & 0xff, 2);
        if (command != HARD_SET && command != HARD_GET) {
            return STATUS_INVALID_REQUEST;
        }
        Arrays.fill(buf, 12, 16, (byte) 0);
        if (d.rows(VOLUME, "logicalVolumeNumber == \"" + number + "\"").isEmpty()) {
            buf[12] = HARD_LUN_NOT_CONFIGURED;
            return STATUS_OK;
        }
        if (command == HARD_SET) {
            hardData.put(number, Arrays.copyOf(buf, HARD_SIZE));
        } else {
            byte[] kept = hardData.containsKey(number) ? hardData.get(number) : new byte[HARD_SIZE];
            System.arraycopy(kept, 2, buf, 2, 10);
            System.arraycopy(kept, 64, buf, 64, HARD_SIZE - 64);
        }
        return STATUS_OK;
    }

    private static long session() throws CuException {
        if (session < 0) {
            session = new McSession(null, 1, null, null).getHandle();
        }
        return session;
    }

    /** Answers one slot and returns its pathing return code. */
    private static int answer(Device d, Slot s) throws CuException {
        if (s.input(0) == RESET_SOFT_FENCE) {
            return resetSoftFence(d, s);
        }
        if (s.input(0) == RELEASE_ALLOCATED_SPACE) {
            // the stand-in allocates no space on write, so a volume holds none to release
            String number = hex(s.input(4), 2) + hex(s.input(5), 2);
            return d.rows(VOLUME, "logicalVolumeNumber == \"" + number + "\"").isEmpty() ? RC_DEVICE_CC3 : RC_SUCCESS;
        }
        if (s.input(0) == CiEasyTier.CONFIG) {
            return CiEasyTier.config(d, s);
        }
        if (s.input(0) != PRSD) {
            return RC_INVALID_REQUEST;
        }
        switch (s.input(6)) {
        case CiEasyTier.QUERY:
            return CiEasyTier.query(d, s);
        case QUERY_53:
            return query53(d, s);
        case QUERY_STORAGE_CONTROLLER:
            return queryStorageController(d, s);
        case QUERY_SPACE_EFFICIENT_VOLUME:
            return querySpaceEfficientVolume(d, s);
        case QUERY_VOLUME_HOST_ACCESS:
            return queryVolumeHostAccess(d, s);
        case QUERY_FLASHCOPY:
            return queryFlashCopy(d, s);
        case QUERY_VOLUME_SERIAL:
            return queryVolumeSerial(d, s);
        default:
            return RC_INVALID_REQUEST;
        }
    }

    // =============================================================================== query 53

    /**
     * Extent pool summary (input byte 8 without 0x80), or the summary plus the detailed entry of
     * the pool in input bytes 10-11 (byte 8: 0x80 with 0x40 for the version 2 layout, 0x20 for
     * version 3). Capacities are in tenths of an extent for fixed-block pools and in cylinders
     * for CKD pools.
     */
    private static int query53(Device d, Slot s) throws CuException {
        int kind = s.input(8);
        List<Pool> pools = d.pools();
        Pool pool = null;
        if ((kind & 0x80) != 0) {
            pool = d.pool((s.input(10) << 8) | s.input(11));
            if (pool == null) {
                // command reject, parameter invalid: the pool has no configuration
                s.putInt(0, 1, 0x80);
                s.putInt(7, 2, 0x0400);
                s.putInt(10, 2, 10);
                s.byteCount(32);
                return RC_FAIL_WITH_SENSE;
            }
        }
        int entry = pool == null ? 0 : ((kind & 0x20) != 0 ? 0x4200 : 12416);
        int length = 32 + 8 * pools.size() + entry;
        s.putInt(0, 2, length);
        s.putInt(2, 2, pools.size());
        s.putInt(4, 2, pool == null ? 0 : (0x8000 | (pool.rankGroup == 1 ? 0x4000 : 0)));
        for (int i = 0; i < pools.size(); i++) {
            Pool p = pools.get(i);
            int at = 32 + 8 * i;
            s.putInt(at, 2, p.id);
            s.putInt(at + 2, 1, p.repository == null ? 0 : p.repositoryThreshold);
            s.putInt(at + 3, 1, p.threshold / 100);
            s.putInt(at + 4, 2, p.flags());
        }
        if (pool != null) {
            int at = 32 + 8 * pools.size();
            if ((kind & 0x20) != 0) {
                detailedVersion3(s, at, pool);
            } else {
                detailedVersion2(s, at, pool);
            }
        }
        s.byteCount(length);
        return RC_SUCCESS;
    }

    private static void detailedVersion2(Slot s, int at, Pool p) {
        long u = p.unit;
        s.putInt(at, 2, p.id);
        s.putInt(at + 2, 1, p.repository != null && p.repositoryAllocated >= p.repositoryExtents ? 0x20 : 0);
        s.putInt(at + 4, 4, p.extents * u);
        s.putInt(at + 8, 4, p.allocated() * u);
        s.putInt(at + 12, 4, p.repositoryExtents * u);
        s.putInt(at + 16, 4, p.repositoryAllocated * u);
        s.putInt(at + 28, 4, p.eseExtents * u);
        s.putInt(at + 32, 4, p.tseExtents * u);
        s.putInt(at + 36, 4, p.standardExtents * u);
        s.putInt(at + 48, 4, p.virtualExtents * u);
        p.bitmaps(s, at + 128, 4096);
    }

    private static void detailedVersion3(Slot s, int at, Pool p) {
        long u = p.unit;
        long allocated = p.allocated();
        long available = Math.max(p.extents - allocated, 0);
        long virtualAllocated = p.eseExtents + p.tseExtents;
        long eseMax = p.extents * p.eseMaximum / 10000;
        s.putInt(at, 2, p.id);
        s.putInt(at + 0x02, 2, p.flags() | (p.repository != null && p.repositoryAllocated >= p.repositoryExtents
                ? 0x0200 : 0));
        s.putInt(at + 0x04, 1, p.extentType);
        s.putInt(at + 0x08, 4, p.ckd ? CKD_CYLINDERS_PER_EXTENT : 1024);
        s.putInt(at + 0x10, 1, p.limit / 100);
        s.putInt(at + 0x11, 1, p.threshold / 100);
        s.putInt(at + 0x12, 1, p.status);
        s.putInt(at + 0x13, 1, p.percent(allocated));
        s.putInt(at + 0x14, 1, p.percent(available));
        s.putInt(at + 0x15, 1, p.eseMinimum / 100);
        s.putInt(at + 0x16, 1, p.eseMaximum / 100);
        s.putInt(at + 0x17, 1, p.eseThreshold / 100);
        s.putInt(at + 0x18, 1, p.eseStatus);
        s.putInt(at + 0x1A, 1, eseMax > 0 ? 100 : 0);
        s.putInt(at + 0x40, 8, p.extents * u);
        s.putInt(at + 0x60, 8, p.extents * u);
        s.putInt(at + 0x68, 8, allocated * u);
        s.putInt(at + 0x70, 8, p.standardExtents * u);
        s.putInt(at + 0x88, 8, p.repositoryExtents * u);
        s.putInt(at + 0xb0, 8, available * u);
        s.putInt(at + 0xc0, 8, p.virtualExtents * u);
        s.putInt(at + 0xe0, 8, p.virtualExtents * u);
        s.putInt(at + 0xe8, 8, virtualAllocated * u);
        s.putInt(at + 0xf0, 8, p.eseExtents * u);
        s.putInt(at + 0xf8, 8, p.tseExtents * u);
        s.putInt(at + 0x120, 8, Math.max(p.virtualExtents - virtualAllocated, 0) * u);
        s.putInt(at + 0x148, 8, p.repositoryExtents * u);
        s.putInt(at + 0x150, 8, p.repositoryAllocated * u);
        s.putInt(at + 0x158, 8, Math.max(p.repositoryExtents - p.repositoryAllocated, 0) * u);
        s.putInt(at + 0x198, 8, p.extents * p.eseMinimum / 10000 * u);
        s.putInt(at + 0x1a0, 8, eseMax * u);
        s.putInt(at + 0x1a8, 8, eseMax * u);
        s.putInt(at + 0x1b0, 8, eseMax * u);
        p.bitmaps(s, at + 0x200, 0x1000);
    }

    // =============================================================================== other queries

    /**
     * The storage controller query of the LSS in input byte 4: from output byte 98 one 8-byte
     * entry per device number, flagged configured (0x8000) and, unless an alias, base (0x4000).
     */
    private static int queryStorageController(Device d, Slot s) throws CuException {
        String lss = hex(s.input(4), 2);
        if (d.rows(LSS, "logicalSubsystem == \"" + lss + "\"").isEmpty()) {
            return RC_DEVICE_CC3;
        }
        for (Map<String, CtDataType> v : d.rows(VOLUME, "logicalSubsystem == \"" + lss + "\"")) {
            int device = Integer.parseInt(text(v, "logicalVolumeNumber"), 16) & 0xff;
            boolean alias = text(v, "originalBaseLogicalVolumeNumber").length() > 0;
            s.putInt(98 + 8 * device, 2, 0x8000 | (alias ? 0 : 0x4000) | (fenced(v) ? 0x80 : 0));
        }
        s.byteCount(98 + 8 * 256);
        return RC_SUCCESS;
    }

    /**
     * The host access query of the volume in input bytes 4-5: after a 16-byte header (bytes 2-3
     * the CKD section's size, 4-5 the SCSI section's) the SCSI section, its reserve type in byte
     * 0 (none here) and the count in bytes 4-5, then 16-byte entries (entry i at 16 i): 0x80 in
     * byte 8 for a valid port, the host's WWPN in bytes 10-17 and the I/O port in 18-19. One entry
     * for each I/O port a host port is logged in on whose volume group holds the volume.
     */
    private static int queryVolumeHostAccess(Device d, Slot s) throws CuException {
        int id = (s.input(4) << 8) | s.input(5);
        if (d.rows(VOLUME, "logicalVolumeNumber == \"" + hex(id, 4) + "\"").isEmpty()) {
            return RC_DEVICE_CC3;
        }
        List<long[]> entries = new ArrayList<long[]>();
        for (Map<String, CtDataType> host : d.rows(HOST_PORT, "hidden == 0")) {
            String wwpn = text(host, "aWWPN").toUpperCase();
            if (!d.holds((int) num(host, "scsiVolumeGroup", -1), id)) {
                continue;
            }
            for (Map<String, CtDataType> port : d.rows(IO_PORT, null)) {
                if (strings(port, "loginWWPNs").contains(wwpn)) {
                    entries.add(new long[] { Long.parseUnsignedLong(wwpn, 16), num(port, "interfaceIdentifier", 0) });
                }
            }
        }
        int section = 16 * Math.max(entries.size(), 1);
        s.putInt(4, 2, section);
        s.putInt(20, 2, entries.size());
        for (int i = 0; i < entries.size(); i++) {
            int at = 16 + 16 * i;
            s.putInt(at + 8, 1, 0x80);
            s.putInt(at + 10, 8, entries.get(i)[0]);
            s.putInt(at + 18, 2, entries.get(i)[1]);
        }
        s.byteCount(16 + section);
        return RC_SUCCESS;
    }

    /**
     * The FlashCopy query of the volume in input bytes 4-5, from the relationships the copy
     * engine keeps: the count in bytes 0-3, the entry size (40) in byte 4, from byte 16 one entry
     * per relationship, flagged 0x20 in byte 3 when it copies the volume in the background, with
     * the tracks still to copy in bytes 24-27.
     */
    private static int queryFlashCopy(Device d, Slot s) throws CuException {
        String number = hex(s.input(4), 2) + hex(s.input(5), 2);
        if (d.rows(VOLUME, "logicalVolumeNumber == \"" + number + "\"").isEmpty()) {
            return RC_DEVICE_CC3;
        }
        McClassActionRsp[] rsp = McApi.invokeClassAction_BP(d.session, VOLUME, "queryFlashCopy", null, 0,
                new CtStructuredData(new CtDataType[] { new CtString(number), new CtString(number) }));
        CtStructuredData[] rows = rsp[0].getData();
        s.putInt(0, 4, rows.length);
        s.putInt(4, 1, 40);
        for (int i = 0; i < rows.length; i++) {
            int at = 16 + 40 * i;
            // {volume, source, target, mode bits (0x01 no background copy), copying, tracks, created}
            s.putInt(at + 3, 1, (((CtInt32) rows[i].getData(3)).getData() & 0x01) == 0 ? 0x20 : 0);
            s.putInt(at + 24, 4, ((CtInt64) rows[i].getData(5)).getData());
        }
        s.byteCount(16 + 40 * rows.length);
        return RC_SUCCESS;
    }

    /**
     * The volume serials of the LSS in input byte 4, addressed to its first volume: one 14-byte
     * entry per device number, flagged 0x80 in byte 0 for a CKD volume that carries a serial
     * (the label a host writes on it; here its row's volumeSerial, which only a seed can give),
     * the serial in EBCDIC in bytes 6-13. Fixed-block volumes have none.
     */
    private static int queryVolumeSerial(Device d, Slot s) throws CuException {
        List<Map<String, CtDataType>> volumes = d.rows(VOLUME, "logicalSubsystem == \"" + hex(s.input(4), 2) + "\"");
        if (volumes.isEmpty()) {
            return RC_DEVICE_CC3;
        }
        for (Map<String, CtDataType> v : volumes) {
            long type = num(v, "volumeType", 20);
            String serial = text(v, "volumeSerial");
            if (type >= 10 && type <= 13 && serial.length() > 0) {
                int at = 14 * (Integer.parseInt(text(v, "logicalVolumeNumber"), 16) & 0xff);
                s.putInt(at, 1, 0x80);
                byte[] ebcdic = String.format("%-8.8s", serial).getBytes(java.nio.charset.Charset.forName("IBM-1047"));
                for (int i = 0; i < 8; i++) {
                    s.putInt(at + 6 + i, 1, ebcdic[i]);
                }
            }
        }
        s.byteCount(14 * 256);
        return RC_SUCCESS;
    }

    /** Lifts the soft fence of the devices in the bitmap; each must be a volume of the LSS. */
    private static int resetSoftFence(Device d, Slot s) throws CuException {
        int lss = s.input(16);
        List<Integer> reset = new ArrayList<Integer>();
        for (int device = 0; device < 256; device++) {
            if ((s.input(18 + device / 8) & (0x80 >> (device % 8))) != 0) {
                String number = hex(lss, 2) + hex(device, 2);
                if (d.rows(VOLUME, "logicalVolumeNumber == \"" + number + "\"").isEmpty()) {
                    return RC_DEVICE_CC3;
                }
                reset.add(Integer.valueOf((lss << 8) | device));
            }
        }
        unfenced.addAll(reset);
        return RC_SUCCESS;
    }

    static boolean fenced(Map<String, CtDataType> volume) {
        Integer id = Integer.valueOf(Integer.parseInt(text(volume, "logicalVolumeNumber"), 16));
        return num(volume, "softFenced", 0) != 0 && !unfenced.contains(id);
    }

    /**
     * The space-efficient query of the volume in input bytes 4-5: byte 0 flags track (0x80) or
     * extent (0x20) space-efficient, bytes 2-3 the pool, 16 the space the volume takes from the
     * pool, 20 the pool's repository size, 24 the volume's capacity.
     */
    private static int querySpaceEfficientVolume(Device d, Slot s) throws CuException {
        String number = hex(s.input(4), 2) + hex(s.input(5), 2);
        List<Map<String, CtDataType>> found = d.rows(VOLUME, "logicalVolumeNumber == \"" + number + "\"");
        if (found.isEmpty()) {
            return RC_DEVICE_CC3;
        }
        Map<String, CtDataType> v = found.get(0);
        Pool p = d.pool((int) num(v, "segmentPool", -1));
        int method = (int) num(v, "dynamicSegmentAllocation", 0);
        long u = p == null ? 10 : p.unit;
        long extents = extents(p != null && p.ckd, num(v, "capacity", 0));
        s.putInt(0, 1, method == 1 ? 0x80 : (method == 2 ? 0x20 : 0));
        s.putInt(2, 2, p == null ? 0xffff : p.id);
        s.putInt(16, 4, (method == 0 ? extents : 0) * u);
        s.putInt(20, 4, p == null ? 0 : p.repositoryExtents * u);
        s.putInt(24, 4, extents * u);
        s.byteCount(28);
        return RC_SUCCESS;
    }

    // =============================================================================== device state

    /** The device state one request reads, through the resource-manager API. */
    static final class Device {
        private final long session;
        private List<Pool> pools;

        Device(long session) {
            this.session = session;
        }

        List<Map<String, CtDataType>> rows(String cls, String select) throws CuException {
            McQueryRsp[] rsp = McApi.queryPSelect_BP(session, cls, select, null);
            List<Map<String, CtDataType>> out = new ArrayList<Map<String, CtDataType>>();
            for (int i = 0; rsp != null && i < rsp.length; i++) {
                Map<String, CtDataType> row = new HashMap<String, CtDataType>();
                McAttribute[] attrs = rsp[i].getAttributes();
                for (int j = 0; attrs != null && j < attrs.length; j++) {
                    row.put(attrs[j].getName(), attrs[j].getValue());
                }
                out.add(row);
            }
            return out;
        }

        /** Whether the volume group holds the volume (a mask bitmap or a 256-slot map). */
        boolean holds(int volumeGroup, int volume) throws CuException {
            McQueryRsp[] vg = McApi.queryPSelect_BP(session, VOLUME_GROUP, "volumeGroup == " + volumeGroup, null);
            if (vg == null || vg.length == 0) {
                return false;
            }
            McActionRsp[] rsp = McApi.invokeAction_BP(session, vg[0].getResourceHandle(), "getVolumeMask", null);
            byte[] contents = ((CtBinary) rsp[0].getData()[0].getData(2)).getData();
            if (contents.length == 512) {
                for (int slot = 0; slot < 256; slot++) {
                    if ((((contents[2 * slot] & 0xff) << 8) | (contents[2 * slot + 1] & 0xff)) == volume) {
                        return true;
                    }
                }
                return false;
            }
            return (contents[volume / 8] & (0x80 >> (volume % 8))) != 0;
        }

        List<Pool> pools() throws CuException {
            if (pools == null) {
                pools = new ArrayList<Pool>();
                for (Map<String, CtDataType> row : rows(POOL, null)) {
                    pools.add(new Pool(this, row));
                }
            }
            return pools;
        }

        Pool pool(int id) throws CuException {
            for (Pool p : pools()) {
                if (p.id == id) {
                    return p;
                }
            }
            return null;
        }
    }

    /** An extent pool and what its ranks, volumes and auxiliary volumes hold, in extents. */
    static final class Pool {
        final int id;
        final int rankGroup;
        final boolean ckd;
        final int extentType;
        final long unit;
        final int limit;
        final int threshold;
        final int status;
        final int eseMinimum;
        final int eseMaximum;
        final int eseThreshold;
        final int eseStatus;
        long extents;
        long standardExtents;
        long eseExtents;
        long tseExtents;
        long virtualExtents;
        long repositoryExtents;
        long repositoryAllocated;
        int repositoryThreshold;
        Map<String, CtDataType> repository;
        final List<Integer> standardVolumes = new ArrayList<Integer>();
        final List<Integer> eseVolumes = new ArrayList<Integer>();
        final List<Integer> tseVolumes = new ArrayList<Integer>();

        Pool(Device d, Map<String, CtDataType> row) throws CuException {
            id = (int) num(row, "segmentPool", -1);
            rankGroup = (int) num(row, "rankGroup", 0);
            extentType = (int) num(row, "segmentType", 0x04);
            ckd = extentType == CKD_EXTENT_TYPE;
            unit = ckd ? CKD_CYLINDERS_PER_EXTENT : 10;
            limit = (int) num(row, "segmentLimit", 10000);
            threshold = (int) num(row, "segmentThreshold", 1500);
            status = (int) num(row, "status", 0);
            eseMinimum = (int) num(row, "eseSegmentMinimumLimit", 0);
            eseMaximum = (int) num(row, "eseSegmentMaximumLimit", 10000);
            eseThreshold = (int) num(row, "eseSegmentThreshold", 1500);
            eseStatus = (int) num(row, "eseSegmentStatus", 0);
            String inPool = "segmentPool == " + id;
            for (Map<String, CtDataType> rank : d.rows(RANK, inPool)) {
                extents += num(rank, "numberSegments", 0);
            }
            for (Map<String, CtDataType> v : d.rows(VOLUME, inPool)) {
                long n = extents(ckd, num(v, "capacity", 0));
                Integer volume = Integer.valueOf(Integer.parseInt(text(v, "logicalVolumeNumber"), 16));
                switch ((int) num(v, "dynamicSegmentAllocation", 0)) {
                case 0:
                    standardExtents += n;
                    standardVolumes.add(volume);
                    break;
                case 1:
                    tseExtents += n;
                    tseVolumes.add(volume);
                    break;
                default:
                    eseExtents += n;
                    eseVolumes.add(volume);
                    break;
                }
            }
            for (Map<String, CtDataType> av : d.rows(AUX_VOLUME, inPool)) {
                int type = (int) num(av, "auxiliaryVolumeType", -1);
                long n = extents(ckd, num(av, "capacity", 0));
                if (type == 41 || type == 81) {
                    repository = av;
                    repositoryExtents = n;
                    repositoryAllocated = extents(ckd, num(av, "capacityAllocated", 0));
                    repositoryThreshold = (int) num(av, "logicalTrackThreshold", 0);
                } else {
                    virtualExtents += n;
                }
            }
        }

        long allocated() {
            return standardExtents + repositoryExtents;
        }

        int percent(long part) {
            return extents > 0 ? (int) (part * 100 / extents) : 0;
        }

        /** The pool flags of the summary entry. */
        int flags() {
            long available = Math.max(extents - allocated(), 0);
            return (ckd ? 0 : 0x8000) | (repository != null ? 0x4000 : 0) | (eseVolumes.isEmpty() ? 0 : 0x2000)
                    | (standardVolumes.isEmpty() ? 0 : 0x1000)
                    | (repository != null && repositoryExtents > 0
                            && (repositoryExtents - repositoryAllocated) * 100 / repositoryExtents
                                    <= repositoryThreshold ? 0x0400 : 0)
                    | (extents > 0 && percent(available) <= threshold / 100 ? 0x0100 : 0)
                    | (available == 0 ? 0x0080 : 0);
        }

        /**
         * The standard, extent space-efficient and track space-efficient volume bitmaps: one bit
         * per device of the pool's LSS parity (LSS / 2 * 256 + device), the first bit 0x80.
         */
        void bitmaps(Slot s, int at, int size) {
            mark(s, at, standardVolumes);
            mark(s, at + size, eseVolumes);
            mark(s, at + 2 * size, tseVolumes);
        }

        private static void mark(Slot s, int at, List<Integer> volumes) {
            for (Integer v : volumes) {
                int bit = (v.intValue() >> 9) * 256 + (v.intValue() & 0xff);
                int offset = at + bit / 8;
                s.putInt(offset, 1, s.getInt(offset, 1) | (0x80 >> (bit % 8)));
            }
        }
    }

    /** One request slot; output offsets are relative to its output data. */
    static final class Slot {
        private final byte[] buf;
        private final int base;
        private final int room;

        Slot(byte[] buf, int base, int room) {
            this.buf = buf;
            this.base = base;
            this.room = room;
        }

        int input(int i) {
            return buf[base + OFF_INPUT + i] & 0xff;
        }

        void putInt(int offset, int size, long value) {
            int at = base + OFF_OUTPUT + offset;
            if (offset + size > room && offset >= 0) {
                throw new IndexOutOfBoundsException("output offset " + offset + " past " + room);
            }
            for (int i = size - 1; i >= 0; i--) {
                buf[at + i] = (byte) value;
                value >>>= 8;
            }
        }

        int getInt(int offset, int size) {
            int at = base + OFF_OUTPUT + offset;
            int v = 0;
            for (int i = 0; i < size; i++) {
                v = (v << 8) | (buf[at + i] & 0xff);
            }
            return v;
        }

        void returnCode(int rc) {
            putInt(OFF_RETURN_CODE - OFF_OUTPUT, 2, rc);
        }

        void byteCount(int n) {
            putInt(OFF_BYTE_COUNT - OFF_OUTPUT, 2, n);
        }
    }

    // =============================================================================== values

    static long extents(boolean ckd, long capacity) {
        long unit = ckd ? CKD_CYLINDERS_PER_EXTENT : FB_BLOCKS_PER_EXTENT;
        return (capacity + unit - 1) / unit;
    }

    static long num(Map<String, CtDataType> row, String name, long dflt) {
        CtDataType v = row.get(name);
        if (v instanceof CtInt32) {
            return ((CtInt32) v).getData();
        } else if (v instanceof CtUint32) {
            return ((CtUint32) v).getJniData() & 0xffffffffL;
        } else if (v instanceof CtInt64) {
            return ((CtInt64) v).getData();
        } else if (v instanceof CtUint64) {
            return ((CtUint64) v).getJniData();
        }
        return dflt;
    }

    /** A string array attribute, upper case. */
    static List<String> strings(Map<String, CtDataType> row, String name) {
        List<String> out = new ArrayList<String>();
        CtDataType v = row.get(name);
        if (v instanceof CtArray) {
            for (CtDataType item : ((CtArray) v).getData()) {
                if (item instanceof CtString) {
                    out.add(((CtString) item).getData().toUpperCase());
                }
            }
        }
        return out;
    }

    static String text(Map<String, CtDataType> row, String name) {
        CtDataType v = row.get(name);
        return v instanceof CtString ? ((CtString) v).getData() : "";
    }

    static String hex(int value, int digits) {
        String h = Integer.toHexString(value).toUpperCase();
        while (h.length() < digits) {
            h = "0" + h;
        }
        return h;
    }
}
