/*
 * The device stand-in's own copy engine, not an interface of the device. On the device the node
 * reaches its copy services (PPRC paths and pairs, FlashCopy, consistency groups) through the
 * channel-command driver with orders no project code builds; here the node's copy-services agents
 * reach this engine through class actions of the stand-in's own making, named below. It keeps
 * PPRC paths as resources of class IBM.EssPPRCPath (so the seed can hold them), pairs and
 * FlashCopy relationships per volume, and the consistency-group long busy per LSS, and makes the
 * checks the device makes. The stand-in has no host writes, so a resynchronisation finds no
 * changed tracks. Like the device, it sends the records of what it does through its event
 * interface (McEventInterface).
 */
package com.ibm.rsct.rmcjni;

import com.ibm.rsct.rmcjni.McRegistry.Resource;
import com.ibm.rsct.util.CtDataType;
import com.ibm.rsct.util.CtInt32;
import com.ibm.rsct.util.CtInt64;
import com.ibm.rsct.util.CtString;
import com.ibm.rsct.util.CtStructuredData;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Class actions (the stand-in's own; every volume is "LLVV", every LSS two hex digits, every
 * storage image its client id, e.g. IBM.2107-75NM971):
 * <ul>
 * <li>IBM.EssLogicalVolume establishPPRC {Str primary, Str secondary image, Str secondary, Int32
 * mode bits}, suspendPPRC / terminatePPRC {Str primary, Str secondary ("" = not given), Int32 1
 * when issued to the secondary}: reply {Int32 rc}.</li>
 * <li>IBM.EssLogicalVolume queryPPRC {Str first, Str last}: one record per volume of the range in
 * a pair {Str volume, Int32 1 primary / 0 secondary, Str partner image, Str partner, Int32 state
 * 1 full duplex / 2 copy pending / 4 suspended, Int32 suspend reason, Int32 synchronous, Int64
 * out-of-sync tracks, Int64 created, Int64 suspended (ms, 0 = not)}.</li>
 * <li>IBM.EssLogicalVolume establishFlashCopy {Str source, Str target, Int32 mode bits},
 * withdrawFlashCopy {Str source, Str target}: reply {Int32 rc}; queryFlashCopy {Str first, Str
 * last}: one record per relationship of each volume of the range {Str volume, Str source, Str
 * target, Int32 mode bits, Int32 background copy active, Int64 out-of-sync tracks, Int64
 * created}.</li>
 * <li>IBM.EssLogicalSubsystem establishPPRCPath {Str LSS, Str target image, Str target LSS,
 * Int32 consistency group, Int32 port, Int32 target port, ...}, removePPRCPath {Str LSS, Str
 * target image, Str target LSS, Int32 force}, freezePPRC {Str LSS, Str target image, Str target
 * LSS}, resetLongBusy {Str LSS}: reply {Int32 rc}; queryPPRCPath {Str LSS}: one record per path
 * {Str target image, Str target LSS, Int32 target SSID, Int32 port, Int32 target port, Int32
 * path status (12 established on Fibre Channel, 0 none), Int32 consistency group}.</li>
 * </ul>
 * rc 0 is success, else the copy-services result code the device gives.
 * <p>
 * Events (McEventInterface, type = object class &lt;&lt; 2 | operation): after each class action,
 * and as the copies go on by themselves, the engine compares its state with the state before and
 * sends a record for each change, in the layout the console's decoders read: a PPRC pair's state
 * as each of its volumes has it (created, changed, deleted), the paths from an LSS to a target
 * LSS (established, changed, removed) and the FlashCopy relationships (created, background copy
 * completed, deleted). Pairs and paths stay within this storage image (others are refused), so
 * both sides of a record are this image.
 */
final class McCopyEngine {

    static final String PATH = "IBM.EssPPRCPath";

    // establishPPRC mode bits
    static final int SYNCHRONOUS = 0x01;
    static final int NO_COPY = 0x02;
    static final int OUT_OF_SYNC_ONLY = 0x04;
    static final int FAILOVER = 0x08;
    static final int FAILBACK = 0x10;
    static final int SUSPEND_AFTER_CREATE = 0x20;
    // establishFlashCopy mode bits
    static final int FC_NO_BACKGROUND_COPY = 0x01;
    static final int FC_PERSISTENT = 0x02;
    static final int FC_RECORD_CHANGES = 0x04;
    static final int FC_FREEZE = 0x08;

    static final int FULL_DUPLEX = 1;
    static final int COPY_PENDING = 2;
    static final int SUSPENDED = 4;
    static final int NOT_SUSPENDED = 1;
    static final int REASON_HOST_PRIMARY = 3;
    static final int REASON_HOST_SECONDARY = 4;
    static final int REASON_SIMPLEX_SECONDARY = 7;
    static final int REASON_FREEZE = 10;
    static final int PATH_ESTABLISHED = 12;
    static final int PATH_NONE = 0;

    // Result codes, named as the client's copy result constants name them.
    static final int VOLUME_LONG_BUSY = 0x13;
    static final int NO_PPRC_EXISTS = 0x1b;
    static final int VOLUMES_NOT_SIMPLEX = 0x12;
    static final int PATH_ESTABLISH_FAILED = 0x55;
    static final int PAIRS_REMAIN = 0x59;
    static final int INVALID_FLASHCOPY_VOLUMES = 0x84;
    static final int FLASHCOPY_TARGET_EXISTING = 0x8f;
    static final int CASCADING_FLASHCOPY_PROHIBITED = 0xa7;
    static final int FAILOVER_PRIMARY_INVALID = 0xc0;
    static final int FAILOVER_SECONDARY_INVALID = 0xc1;
    static final int FAILBACK_PRIMARY_INVALID = 0xc2;
    static final int FAILBACK_PRIMARY_NOT_SUSPENDED = 0xc3;
    static final int ESS_NOT_FOUND = 0xF04;
    static final int LSS_NOT_FOUND = 0xF05;
    static final int VOLUMES_NOT_FOUND = 0xF06;
    static final int PAIR_CAPACITY_MISMATCH = 0xF07;
    static final int PARAMETER_INVALID = 0xF0C;

    /** Tracks copied per millisecond (a 10 GiB volume copies in about four seconds). */
    static final long TRACKS_PER_MS = 40;
    /** How often the copies advance by themselves, in milliseconds. */
    static final long TICK_MS = 100;

    // event object classes and their operations (types 144-146, 148-150 and 160-162)
    static final int PAIR_EVENT = 36;
    static final int PAIR_CREATED = 0;
    static final int PAIR_CHANGED = 1;
    static final int PAIR_DELETED = 2;
    static final int PATH_EVENT = 37;
    static final int PATH_CREATED = 0;
    static final int PATH_DELETED = 1;
    static final int PATH_CHANGED = 2;
    static final int FLASHCOPY_EVENT = 40;
    static final int FLASHCOPY_CREATED = 0;
    static final int FLASHCOPY_DELETED = 1;
    static final int FLASHCOPY_COMPLETED = 2;

    /** One volume's side of a PPRC pair. */
    static final class Pprc {
        boolean primary;
        String partnerImage;
        String partner;
        int state;
        int reason = NOT_SUSPENDED;
        boolean synchronous;
        long outOfSync;
        long copied;
        long created = System.currentTimeMillis();
        long copyStart;
        long suspendedAt;
    }

    /** A FlashCopy relationship. */
    static final class FlashCopy {
        String source;
        String target;
        int mode;
        long outOfSync;
        long copied;
        long created = System.currentTimeMillis();
    }

    private static final Map<String, Pprc> pairs = new TreeMap<String, Pprc>();
    private static final List<FlashCopy> flashCopies = new ArrayList<FlashCopy>();
    private static final Set<String> longBusy = new HashSet<String>();
    private static Timer clock;

    private McCopyEngine() {
    }

    static boolean handles(String cls, String action) {
        return (McDevice.VOLUME.equals(cls) && (action.endsWith("PPRC") || action.endsWith("FlashCopy")))
                || (McDevice.LSS.equals(cls) && (action.endsWith("PPRCPath") || action.equals("freezePPRC")
                        || action.equals("resetLongBusy")));
    }

    static CtStructuredData[] classAction(McRegistry reg, String cls, String action, CtStructuredData in)
            throws McDevice.Refusal {
        startClock(reg);
        Snapshot before = new Snapshot(reg);
        try {
            return act(reg, cls, action, in);
        } finally {
            before.report(reg);
        }
    }

    /**
     * Advances the copies every {@value #TICK_MS} ms under the registry's lock, so that the end
     * of a copy raises its events when it happens.
     */
    private static void startClock(final McRegistry reg) {
        if (clock != null) {
            return;
        }
        clock = new Timer("copy engine", true);
        clock.schedule(new TimerTask() {
            public void run() {
                synchronized (reg) {
                    Snapshot before = new Snapshot(reg);
                    advance(System.currentTimeMillis());
                    before.report(reg);
                }
            }
        }, TICK_MS, TICK_MS);
    }

    private static CtStructuredData[] act(McRegistry reg, String cls, String action, CtStructuredData in)
            throws McDevice.Refusal {
        advance(System.currentTimeMillis());
        if (action.equals("queryPPRC")) {
            return queryPprc(str(in, 0), str(in, 1));
        } else if (action.equals("queryFlashCopy")) {
            return queryFlashCopy(str(in, 0), str(in, 1));
        } else if (action.equals("queryPPRCPath")) {
            return queryPaths(reg, str(in, 0));
        }
        int rc;
        if (action.equals("establishPPRC")) {
            rc = establishPprc(reg, str(in, 0), str(in, 1), str(in, 2), num(in, 3));
        } else if (action.equals("suspendPPRC")) {
            rc = suspendPprc(str(in, 0), str(in, 1), num(in, 2) == 1);
        } else if (action.equals("terminatePPRC")) {
            rc = terminatePprc(str(in, 0), str(in, 1), num(in, 2) == 1);
        } else if (action.equals("establishFlashCopy")) {
            rc = establishFlashCopy(reg, str(in, 0), str(in, 1), num(in, 2));
        } else if (action.equals("withdrawFlashCopy")) {
            rc = withdrawFlashCopy(str(in, 0), str(in, 1));
        } else if (action.equals("establishPPRCPath")) {
            rc = establishPath(reg, in);
        } else if (action.equals("removePPRCPath")) {
            rc = removePath(reg, str(in, 0), str(in, 1), str(in, 2), num(in, 3) == 1);
        } else if (action.equals("freezePPRC")) {
            rc = freeze(reg, str(in, 0), str(in, 1), str(in, 2));
        } else if (action.equals("resetLongBusy")) {
            rc = reg.first(McDevice.LSS, "logicalSubsystem", str(in, 0)) == null ? LSS_NOT_FOUND : 0;
            longBusy.remove(str(in, 0));
        } else {
            throw new McDevice.Refusal(McRegistry.ERR_REFUSED, "Class action " + action + " of class " + cls
                    + " is not available on this device");
        }
        return new CtStructuredData[] { McDevice.sd(new CtInt32(rc)) };
    }

    // ------------------------------------------------------------------------------- PPRC pairs

    private static int establishPprc(McRegistry reg, String primary, String image, String secondary, int mode) {
        Resource p = volume(reg, primary);
        if (!image.equals(imageId(reg))) {
            return ESS_NOT_FOUND;
        }
        Resource s = volume(reg, secondary);
        if (p == null || s == null) {
            return VOLUMES_NOT_FOUND;
        }
        if (primary.equals(secondary)) {
            return PARAMETER_INVALID;
        }
        Pprc mine = pairs.get(primary);
        Pprc other = pairs.get(secondary);
        if ((mode & FAILOVER) != 0) {
            // issued to the secondary, which becomes a suspended primary; its old primary is left
            if (mine == null) {
                return FAILOVER_PRIMARY_INVALID;
            }
            if (!secondary.equals(mine.partner)) {
                return FAILOVER_SECONDARY_INVALID;
            }
            mine.primary = true;
            suspend(mine, REASON_HOST_PRIMARY);
            return 0;
        }
        if ((mode & FAILBACK) != 0) {
            // issued to a suspended primary: its partner becomes its secondary again
            if (mine == null || !mine.primary || !secondary.equals(mine.partner)) {
                return FAILBACK_PRIMARY_INVALID;
            }
            if (mine.state != SUSPENDED) {
                return FAILBACK_PRIMARY_NOT_SUSPENDED;
            }
            if (other == null || !primary.equals(other.partner)) {
                return FAILBACK_PRIMARY_INVALID;
            }
            if (!hasPath(reg, primary, image, secondary)) {
                return PATH_ESTABLISH_FAILED;
            }
            other.primary = false;
            mine.synchronous = (mode & SYNCHRONOUS) != 0;
            resync(mine, other, 0);
            return 0;
        }
        if (mine != null && mine.primary && secondary.equals(mine.partner) && other != null && !other.primary) {
            // the pair exists: a suspended one resumes with the tracks changed since (none here)
            if (mine.state == SUSPENDED) {
                if (!hasPath(reg, primary, image, secondary)) {
                    return PATH_ESTABLISH_FAILED;
                }
                resync(mine, other, 0);
            }
            return 0;
        }
        if (mine != null || other != null) {
            return VOLUMES_NOT_SIMPLEX;
        }
        if (p.num("capacity", -1) != s.num("capacity", -2)) {
            return PAIR_CAPACITY_MISMATCH;
        }
        if (!hasPath(reg, primary, image, secondary)) {
            return PATH_ESTABLISH_FAILED;
        }
        if (longBusy.contains(primary.substring(0, 2))) {
            return VOLUME_LONG_BUSY;
        }
        mine = new Pprc();
        other = new Pprc();
        mine.primary = true;
        mine.partnerImage = image;
        other.partnerImage = imageId(reg);
        mine.partner = secondary;
        other.partner = primary;
        mine.synchronous = other.synchronous = (mode & SYNCHRONOUS) != 0;
        pairs.put(primary, mine);
        pairs.put(secondary, other);
        resync(mine, other, (mode & (NO_COPY | OUT_OF_SYNC_ONLY)) == NO_COPY ? 0 : tracks(p));
        if ((mode & SUSPEND_AFTER_CREATE) != 0) {
            suspend(mine, REASON_HOST_PRIMARY);
            suspend(other, REASON_HOST_PRIMARY);
        }
        return 0;
    }

    private static int suspendPprc(String primary, String secondary, boolean toSecondary) {
        Pprc p = pairs.get(primary);
        Pprc s = pairs.get(secondary);
        boolean paired = p != null && p.primary && secondary.equals(p.partner);
        boolean seen = s != null && !s.primary && primary.equals(s.partner);
        if (toSecondary ? !seen : !paired) {
            return NO_PPRC_EXISTS;
        }
        int reason = toSecondary ? REASON_HOST_SECONDARY : REASON_HOST_PRIMARY;
        if (paired) {
            suspend(p, reason);
        }
        if (seen) {
            suspend(s, reason);
        }
        return 0;
    }

    private static int terminatePprc(String primary, String secondary, boolean toSecondary) {
        String addressed = toSecondary ? secondary : primary;
        String given = toSecondary ? primary : secondary;
        Pprc r = pairs.get(addressed);
        if (r == null || r.primary == toSecondary || (given.length() > 0 && !given.equals(r.partner))) {
            return NO_PPRC_EXISTS;
        }
        pairs.remove(addressed);
        Pprc partner = pairs.get(r.partner);
        if (partner != null && addressed.equals(partner.partner) && partner.primary == toSecondary) {
            if (toSecondary) {
                // the primary stays, suspended: its secondary is simplex now
                suspend(partner, REASON_SIMPLEX_SECONDARY);
            } else {
                pairs.remove(r.partner);
            }
        }
        return 0;
    }

    private static CtStructuredData[] queryPprc(String first, String last) {
        List<CtStructuredData> out = new ArrayList<CtStructuredData>();
        for (Map.Entry<String, Pprc> e : pairs.entrySet()) {
            if (e.getKey().compareTo(first) >= 0 && e.getKey().compareTo(last) <= 0) {
                Pprc r = e.getValue();
                out.add(McDevice.sd(new CtString(e.getKey()), new CtInt32(r.primary ? 1 : 0),
                        new CtString(r.partnerImage), new CtString(r.partner), new CtInt32(r.state),
                        new CtInt32(r.reason), new CtInt32(r.synchronous ? 1 : 0),
                        new CtInt64(r.outOfSync - r.copied), new CtInt64(r.created), new CtInt64(r.suspendedAt)));
            }
        }
        return out.toArray(new CtStructuredData[out.size()]);
    }

    private static void suspend(Pprc r, int reason) {
        if (r.state != SUSPENDED) {
            r.suspendedAt = System.currentTimeMillis();
        }
        r.state = SUSPENDED;
        r.reason = reason;
    }

    /** Starts copying the tracks to the secondary: copy pending until none is left. */
    private static void resync(Pprc primary, Pprc secondary, long tracks) {
        for (Pprc r : new Pprc[] { primary, secondary }) {
            r.outOfSync = tracks;
            r.copied = 0;
            r.state = tracks == 0 ? FULL_DUPLEX : COPY_PENDING;
            r.reason = NOT_SUSPENDED;
            r.suspendedAt = 0;
        }
        primary.copyStart = secondary.copyStart = System.currentTimeMillis();
    }

    /** Copies tracks for the time gone by: ends copy pending, and background copies. */
    private static void advance(long now) {
        for (Pprc r : pairs.values()) {
            if (r.state == COPY_PENDING) {
                r.copied = Math.min(r.outOfSync, (now - r.copyStart) * TRACKS_PER_MS);
                if (r.copied == r.outOfSync) {
                    r.state = FULL_DUPLEX;
                }
            }
        }
        for (FlashCopy f : new ArrayList<FlashCopy>(flashCopies)) {
            if ((f.mode & FC_NO_BACKGROUND_COPY) == 0 && f.copied < f.outOfSync) {
                f.copied = Math.min(f.outOfSync, (now - f.created) * TRACKS_PER_MS);
                if (f.copied == f.outOfSync && (f.mode & FC_PERSISTENT) == 0) {
                    flashCopies.remove(f);
                }
            }
        }
    }

    // ------------------------------------------------------------------------------- FlashCopy

    private static int establishFlashCopy(McRegistry reg, String source, String target, int mode) {
        Resource s = volume(reg, source);
        Resource t = volume(reg, target);
        if (s == null || t == null) {
            return VOLUMES_NOT_FOUND;
        }
        if (source.equals(target)) {
            return INVALID_FLASHCOPY_VOLUMES;
        }
        if (t.num("capacity", 0) < s.num("capacity", 0)) {
            return PAIR_CAPACITY_MISMATCH;
        }
        for (FlashCopy f : flashCopies) {
            if (f.target.equals(target)) {
                return FLASHCOPY_TARGET_EXISTING;
            }
            if (f.target.equals(source) || f.source.equals(target)) {
                return CASCADING_FLASHCOPY_PROHIBITED;
            }
        }
        FlashCopy f = new FlashCopy();
        f.source = source;
        f.target = target;
        f.mode = mode;
        f.outOfSync = tracks(s);
        flashCopies.add(f);
        if ((mode & FC_FREEZE) != 0) {
            longBusy.add(source.substring(0, 2));
        }
        return 0;
    }

    private static int withdrawFlashCopy(String source, String target) {
        for (FlashCopy f : flashCopies) {
            if (f.source.equals(source) && f.target.equals(target)) {
                flashCopies.remove(f);
                return 0;
            }
        }
        return INVALID_FLASHCOPY_VOLUMES;
    }

    private static CtStructuredData[] queryFlashCopy(String first, String last) {
        TreeMap<String, List<FlashCopy>> byVolume = new TreeMap<String, List<FlashCopy>>();
        for (FlashCopy f : flashCopies) {
            for (String v : new String[] { f.source, f.target }) {
                if (v.compareTo(first) >= 0 && v.compareTo(last) <= 0) {
                    if (!byVolume.containsKey(v)) {
                        byVolume.put(v, new ArrayList<FlashCopy>());
                    }
                    byVolume.get(v).add(f);
                }
            }
        }
        List<CtStructuredData> out = new ArrayList<CtStructuredData>();
        for (Map.Entry<String, List<FlashCopy>> e : byVolume.entrySet()) {
            for (FlashCopy f : e.getValue()) {
                boolean copying = (f.mode & FC_NO_BACKGROUND_COPY) == 0 && f.copied < f.outOfSync;
                out.add(McDevice.sd(new CtString(e.getKey()), new CtString(f.source), new CtString(f.target),
                        new CtInt32(f.mode), new CtInt32(copying ? 1 : 0), new CtInt64(f.outOfSync - f.copied),
                        new CtInt64(f.created)));
            }
        }
        return out.toArray(new CtStructuredData[out.size()]);
    }

    // ------------------------------------------------------------------------------- paths

    private static int establishPath(McRegistry reg, CtStructuredData in) {
        String lss = str(in, 0);
        String image = str(in, 1);
        String targetLss = str(in, 2);
        if (reg.first(McDevice.LSS, "logicalSubsystem", lss) == null) {
            return LSS_NOT_FOUND;
        }
        if (!image.equals(imageId(reg))) {
            return ESS_NOT_FOUND;
        }
        Resource target = reg.first(McDevice.LSS, "logicalSubsystem", targetLss);
        if (target == null) {
            return LSS_NOT_FOUND;
        }
        if (in.getElementCount() < 6 || in.getElementCount() % 2 != 0) {
            return PARAMETER_INVALID;
        }
        for (int i = 4; i < in.getElementCount(); i++) {
            Resource port = reg.first(McDevice.IO_PORT, "interfaceIdentifier", Integer.valueOf(num(in, i)));
            int type = port == null ? -1 : port.integer("portType", -1);
            if (type < 20 || type > 22) {
                return PATH_ESTABLISH_FAILED;
            }
        }
        // the new port pairs replace the paths from the LSS to the target LSS
        for (Resource old : paths(reg, lss, image, targetLss)) {
            reg.remove(old);
        }
        for (int i = 4; i < in.getElementCount(); i += 2) {
            Map<String, CtDataType> a = new LinkedHashMap<String, CtDataType>();
            a.put("logicalSubsystem", new CtString(lss));
            a.put("targetStorageFacilityImage", new CtString(image));
            a.put("targetLogicalSubsystem", new CtString(targetLss));
            a.put("targetSubsystemIdentifier", new CtString(target.text("subsystemIdentifier")));
            a.put("port", new CtInt32(num(in, i)));
            a.put("targetPort", new CtInt32(num(in, i + 1)));
            a.put("pathStatus", new CtInt32(PATH_ESTABLISHED));
            a.put("consistencyGroup", new CtInt32(num(in, 3)));
            reg.add(PATH, a);
        }
        return 0;
    }

    private static int removePath(McRegistry reg, String lss, String image, String targetLss, boolean force) {
        for (Map.Entry<String, Pprc> e : pairs.entrySet()) {
            Pprc r = e.getValue();
            if (!force && r.primary && e.getKey().startsWith(lss) && r.partner.startsWith(targetLss)
                    && image.equals(r.partnerImage)) {
                return PAIRS_REMAIN;
            }
        }
        for (Resource old : paths(reg, lss, image, targetLss)) {
            reg.remove(old);
        }
        return 0;
    }

    /** Takes the paths down, suspends the pairs over them and holds the LSS long busy. */
    private static int freeze(McRegistry reg, String lss, String image, String targetLss) {
        if (reg.first(McDevice.LSS, "logicalSubsystem", lss) == null) {
            return LSS_NOT_FOUND;
        }
        for (Resource path : paths(reg, lss, image, targetLss)) {
            path.attrs.put("pathStatus", new CtInt32(PATH_NONE));
        }
        for (Map.Entry<String, Pprc> e : pairs.entrySet()) {
            Pprc r = e.getValue();
            String primary = r.primary ? e.getKey() : r.partner;
            String secondary = r.primary ? r.partner : e.getKey();
            if (primary.startsWith(lss) && secondary.startsWith(targetLss) && image.equals(r.partnerImage)) {
                suspend(r, REASON_FREEZE);
            }
        }
        longBusy.add(lss);
        return 0;
    }

    private static CtStructuredData[] queryPaths(McRegistry reg, String lss) {
        List<CtStructuredData> out = new ArrayList<CtStructuredData>();
        for (Resource p : reg.where(PATH, "logicalSubsystem", lss)) {
            out.add(McDevice.sd(new CtString(p.text("targetStorageFacilityImage")),
                    new CtString(p.text("targetLogicalSubsystem")),
                    new CtInt32(Integer.parseInt(p.text("targetSubsystemIdentifier"), 16)),
                    new CtInt32(p.integer("port", -1)), new CtInt32(p.integer("targetPort", -1)),
                    new CtInt32(p.integer("pathStatus", PATH_NONE)), new CtInt32(p.integer("consistencyGroup", 0))));
        }
        return out.toArray(new CtStructuredData[out.size()]);
    }

    private static List<Resource> paths(McRegistry reg, String lss, String image, String targetLss) {
        List<Resource> out = new ArrayList<Resource>();
        for (Resource p : reg.where(PATH, "logicalSubsystem", lss)) {
            if (p.text("targetStorageFacilityImage").equals(image) && p.text("targetLogicalSubsystem").equals(targetLss)) {
                out.add(p);
            }
        }
        return out;
    }

    private static boolean hasPath(McRegistry reg, String primary, String image, String secondary) {
        for (Resource p : paths(reg, primary.substring(0, 2), image, secondary.substring(0, 2))) {
            if (p.integer("pathStatus", PATH_NONE) == PATH_ESTABLISHED) {
                return true;
            }
        }
        return false;
    }

    // ------------------------------------------------------------------------------- events

    /** The engine's state as the events tell it, taken before a change. */
    private static final class Snapshot {
        final Map<String, Pprc> sides = new TreeMap<String, Pprc>(pairs);
        final Map<String, Integer> states = new TreeMap<String, Integer>();
        final Map<String, List<int[]>> links;
        final Map<FlashCopy, Boolean> copies = new LinkedHashMap<FlashCopy, Boolean>();

        Snapshot(McRegistry reg) {
            for (Map.Entry<String, Pprc> e : sides.entrySet()) {
                states.put(e.getKey(), Integer.valueOf(state(e.getValue())));
            }
            links = paths(reg);
            for (FlashCopy f : flashCopies) {
                copies.put(f, Boolean.valueOf(copied(f)));
            }
        }

        /** Sends the events of the changes since the snapshot. */
        void report(McRegistry reg) {
            Map<String, List<int[]>> now = paths(reg);
            TreeSet<String> groups = new TreeSet<String>(links.keySet());
            groups.addAll(now.keySet());
            for (String group : groups) {
                List<int[]> was = links.get(group);
                List<int[]> is = now.get(group);
                if (was != null && is != null && sameLinks(was, is)) {
                    if (!sameStates(was, is)) {
                        send(PATH_EVENT, PATH_CHANGED, pathRecord(reg, group, is, was));
                    }
                    continue;
                }
                if (was != null) {
                    send(PATH_EVENT, PATH_DELETED, pathRecord(reg, group, was, null));
                }
                if (is != null) {
                    send(PATH_EVENT, PATH_CREATED, pathRecord(reg, group, is, null));
                }
            }
            for (Map.Entry<String, Pprc> e : pairs.entrySet()) {
                Integer was = states.get(e.getKey());
                if (was == null) {
                    send(PAIR_EVENT, PAIR_CREATED, pairRecord(reg, e.getKey(), e.getValue(), PAIR_CREATED, 0));
                } else if (was.intValue() != state(e.getValue())) {
                    send(PAIR_EVENT, PAIR_CHANGED,
                            pairRecord(reg, e.getKey(), e.getValue(), PAIR_CHANGED, was.intValue() & 0xFF));
                }
            }
            for (Map.Entry<String, Pprc> e : sides.entrySet()) {
                if (!pairs.containsKey(e.getKey())) {
                    send(PAIR_EVENT, PAIR_DELETED, pairRecord(reg, e.getKey(), e.getValue(), PAIR_DELETED, 0));
                }
            }
            for (FlashCopy f : flashCopies) {
                if (!copies.containsKey(f)) {
                    send(FLASHCOPY_EVENT, FLASHCOPY_CREATED, flashCopyRecord(reg, f));
                }
                if (copied(f) && !Boolean.TRUE.equals(copies.get(f))) {
                    send(FLASHCOPY_EVENT, FLASHCOPY_COMPLETED, flashCopyRecord(reg, f));
                }
            }
            for (Map.Entry<FlashCopy, Boolean> e : copies.entrySet()) {
                FlashCopy f = e.getKey();
                if (!flashCopies.contains(f)) {
                    // one that is not persistent ends with its background copy: it completed
                    boolean completed = copied(f) && !e.getValue().booleanValue();
                    if (completed) {
                        send(FLASHCOPY_EVENT, FLASHCOPY_COMPLETED, flashCopyRecord(reg, f));
                    }
                    if (!completed || (f.mode & FC_PERSISTENT) != 0) {
                        send(FLASHCOPY_EVENT, FLASHCOPY_DELETED, flashCopyRecord(reg, f));
                    }
                }
            }
        }
    }

    private static void send(int objectClass, int operation, byte[] data) {
        McEventInterface.send(objectClass, operation, data);
    }

    /** A volume's state as a pair record gives it ({@link #modifier}), and whether it is the primary. */
    private static int state(Pprc r) {
        return modifier(r) | (r.primary ? 0x100 : 0);
    }

    /** 1 copy pending, 2 full duplex, else the suspend reason. */
    private static int modifier(Pprc r) {
        return r.state == COPY_PENDING ? 1 : r.state == FULL_DUPLEX ? 2 : r.reason;
    }

    /** Whether the background copy of a relationship has copied every track. */
    private static boolean copied(FlashCopy f) {
        return (f.mode & FC_NO_BACKGROUND_COPY) == 0 && f.copied == f.outOfSync;
    }

    /**
     * The paths from each LSS to each target LSS ("LSS image target-LSS target-SSID"), each path
     * as {port, target port, status}.
     */
    private static Map<String, List<int[]>> paths(McRegistry reg) {
        Map<String, List<int[]>> out = new TreeMap<String, List<int[]>>();
        for (Resource p : reg.resources(PATH)) {
            String group = p.text("logicalSubsystem") + " " + p.text("targetStorageFacilityImage") + " "
                    + p.text("targetLogicalSubsystem") + " " + p.text("targetSubsystemIdentifier");
            if (!out.containsKey(group)) {
                out.put(group, new ArrayList<int[]>());
            }
            out.get(group).add(new int[] { p.integer("port", -1), p.integer("targetPort", -1),
                    p.integer("pathStatus", PATH_NONE) });
        }
        return out;
    }

    private static boolean sameLinks(List<int[]> a, List<int[]> b) {
        for (int i = 0; a.size() == b.size() && i < a.size(); i++) {
            if (a.get(i)[0] != b.get(i)[0] || a.get(i)[1] != b.get(i)[1]) {
                return false;
            }
        }
        return a.size() == b.size();
    }

    private static boolean sameStates(List<int[]> a, List<int[]> b) {
        for (int i = 0; i < a.size(); i++) {
            if (a.get(i)[2] != b.get(i)[2]) {
                return false;
            }
        }
        return true;
    }

    /**
     * A path record: this image's MTMS (8), the LSS's SSID (30), the LSS (40) and target LSS
     * (41), the target SSID (42), the target image's MTMS (44) and WWNN (60), the number of paths
     * (68, up to 8), their ports (72), target ports (88) and states (104), and for a change their
     * states before (112).
     */
    private static byte[] pathRecord(McRegistry reg, String group, List<int[]> paths, List<int[]> before) {
        String[] g = group.split(" ");
        Resource lss = reg.first(McDevice.LSS, "logicalSubsystem", g[0]);
        byte[] d = new byte[120];
        putMtms(d, 8, reg.imageMtms());
        putShort(d, 30, lss == null ? 0 : Integer.parseInt(lss.text("subsystemIdentifier"), 16));
        d[40] = (byte) Integer.parseInt(g[0], 16);
        d[41] = (byte) Integer.parseInt(g[2], 16);
        putShort(d, 42, Integer.parseInt(g[3], 16));
        putMtms(d, 44, reg.imageMtms());
        McEventInterface.putLong(d, 60, wwnn(reg));
        int n = Math.min(paths.size(), 8);
        d[68] = (byte) n;
        for (int i = 0; i < n; i++) {
            putShort(d, 72 + 2 * i, paths.get(i)[0]);
            putShort(d, 88 + 2 * i, paths.get(i)[1]);
            d[104 + i] = (byte) paths.get(i)[2];
            if (before != null) {
                d[112 + i] = (byte) before.get(i)[2];
            }
        }
        return d;
    }

    /**
     * A pair record as one of its volumes has it: this image's MTMS (12), then from 32 the
     * primary volume (LSS 2, volume 3) and its image's WWNN (4), the secondary's image MTMS (12)
     * and WWNN (28), the secondary volume (36), the state (38: {@link #modifier}, 0 once deleted)
     * and for a change the state before (39), flags (40-43), the seconds when created (44) and
     * suspended (48) and the out-of-sync tracks (52). A changed record starts 4 bytes earlier.
     * The flags are set as the decoder hands them to the pair's attributes: 40 = 0x80 the
     * secondary's record, 0x40 no path up, 0x01 fixed block; 41 = 0x80 full duplex, 0x40 no
     * secondary access, 0x08 not synchronous; 43 = 0x80 suspended by the freeze of a
     * consistency group.
     */
    private static byte[] pairRecord(McRegistry reg, String volume, Pprc r, int operation, int before) {
        int o = operation == PAIR_CHANGED ? 28 : 32;
        byte[] d = new byte[o + 60];
        String primary = r.primary ? volume : r.partner;
        String secondary = r.primary ? r.partner : volume;
        Resource v = volume(reg, volume);
        boolean ckd = v != null && McDevice.isCkdVolumeType(v.integer("volumeType", 20));
        putMtms(d, o - 20, reg.imageMtms());
        putVolume(d, o + 2, primary);
        McEventInterface.putLong(d, o + 4, wwnn(reg));
        putMtms(d, o + 12, reg.imageMtms());
        McEventInterface.putLong(d, o + 28, wwnn(reg));
        putVolume(d, o + 36, secondary);
        d[o + 38] = (byte) (operation == PAIR_DELETED ? 0 : modifier(r));
        d[o + 39] = (byte) before;
        d[o + 40] = (byte) ((r.primary ? 0 : 0x80) | (hasPath(reg, primary, imageId(reg), secondary) ? 0 : 0x40)
                | (ckd ? 0 : 0x01));
        d[o + 41] = (byte) ((r.state == FULL_DUPLEX ? 0x80 : 0) | 0x40 | (r.synchronous ? 0 : 0x08));
        boolean group = false;
        for (Resource p : paths(reg, primary.substring(0, 2), imageId(reg), secondary.substring(0, 2))) {
            group |= p.integer("consistencyGroup", 0) == 1;
        }
        d[o + 43] = (byte) (r.state == SUSPENDED && r.reason == REASON_FREEZE && group ? 0x80 : 0);
        McEventInterface.putInt(d, o + 44, (int) (r.created / 1000));
        McEventInterface.putInt(d, o + 48, (int) (r.suspendedAt / 1000));
        McEventInterface.putLong(d, o + 52, r.outOfSync - r.copied);
        return d;
    }

    /**
     * A FlashCopy record as the source has it: this image's MTMS (12), then from 32 the source
     * (LSS 2, volume 3) and target (4, 5), flags (6), the out-of-sync tracks (8) and the seconds
     * when created (12) and last synced (16, the creation). The flags are set as the decoder
     * hands them to the relationship's attributes: 0x40 full volume, 0x20 no background copy,
     * 0x10 background copy active, 0x08 persistent, 0x01 change recording.
     */
    private static byte[] flashCopyRecord(McRegistry reg, FlashCopy f) {
        byte[] d = new byte[60];
        boolean background = (f.mode & FC_NO_BACKGROUND_COPY) == 0;
        putMtms(d, 12, reg.imageMtms());
        putVolume(d, 34, f.source);
        putVolume(d, 36, f.target);
        d[38] = (byte) (0x40 | (background ? 0 : 0x20) | (background && f.copied < f.outOfSync ? 0x10 : 0)
                | ((f.mode & FC_PERSISTENT) != 0 ? 0x08 : 0) | ((f.mode & FC_RECORD_CHANGES) != 0 ? 0x01 : 0));
        McEventInterface.putInt(d, 40, (int) (f.outOfSync - f.copied));
        McEventInterface.putInt(d, 44, (int) (f.created / 1000));
        McEventInterface.putInt(d, 48, (int) (f.created / 1000));
        return d;
    }

    /** The storage image's WWNN. */
    private static long wwnn(McRegistry reg) {
        List<Resource> images = reg.resources(McDevice.IMAGE);
        return images.isEmpty() ? 0 : Long.parseUnsignedLong(images.get(0).text("storageFacilityImageWWNN"), 16);
    }

    /** A 16-character MTMS field, all of it text (the decoders read 16 bytes, no ending zero). */
    private static void putMtms(byte[] d, int offset, String mtms) {
        byte[] t = mtms.getBytes(StandardCharsets.ISO_8859_1);
        System.arraycopy(t, 0, d, offset, Math.min(t.length, 16));
    }

    private static void putShort(byte[] d, int offset, int value) {
        d[offset] = (byte) (value >>> 8);
        d[offset + 1] = (byte) value;
    }

    /** "LLVV" as its LSS byte and volume byte. */
    private static void putVolume(byte[] d, int offset, String volume) {
        d[offset] = (byte) Integer.parseInt(volume.substring(0, 2), 16);
        d[offset + 1] = (byte) Integer.parseInt(volume.substring(2), 16);
    }

    // ------------------------------------------------------------------------------- helpers

    /** The storage image's client id: "IBM." type "-" plant and sequence of its MTMS. */
    static String imageId(McRegistry reg) {
        String mtms = reg.imageMtms();
        return "IBM." + mtms.substring(0, mtms.indexOf('-')) + "-" + mtms.substring(mtms.indexOf('*') + 1);
    }

    private static Resource volume(McRegistry reg, String number) {
        return reg.first(McDevice.VOLUME, "logicalVolumeNumber", number);
    }

    /** Tracks of a volume: 64 KiB (128 blocks) per fixed-block track, 15 per CKD cylinder. */
    private static long tracks(Resource v) {
        long capacity = v.num("capacity", 0);
        return McDevice.isCkdVolumeType(v.integer("volumeType", 20)) ? capacity * 15 : capacity / 128;
    }

    private static String str(CtStructuredData in, int i) {
        return McSelect.textOf(in.getData(i)).toUpperCase();
    }

    private static int num(CtStructuredData in, int i) {
        return McSelect.numberOf(in.getData(i)).intValue();
    }
}
