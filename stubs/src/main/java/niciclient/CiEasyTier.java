/*
 * Stand-in for the storage device's Easy Tier manager, as the channel-command driver stand-in
 * (CiDriver) reaches it: it answers the Easy Tier ("beacon") commands of the node's
 * NIBeaconServiceAgent, the queries (PRSD order 0x56) and the configuration commands (0x89),
 * from the device stand-in's pools, ranks, arrays and volumes, in the layout the
 * NIBeacon...ResultBuilder classes read. It keeps what the commands change for as long as the
 * process runs: the learning and migration controls of pools and volumes, and the tier
 * assignments of volumes and extents. Migration takes no time here: an assignment to a tier the
 * pool has is complete at once, one to a tier it lacks waits for the hardware.
 */
package niciclient;

import com.ibm.rsct.util.CtDataType;
import com.ibm.rsct.util.CuException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Answers one Easy Tier request slot of the channel-command driver.
 * <p>
 * A rank's tier comes from the disks of its arrays: solid state 0, nearline 4, enterprise
 * 15K rpm 2, 10K rpm 3, other enterprise 1. The standard volumes of a pool, in volume number
 * order, and then its space-efficient repository take their extents from the pool's ranks in rank
 * order; assignments then move the volumes' extents.
 */
final class CiEasyTier {

    /** The Easy Tier query in input byte 6 of a PRSD order; its kind is in byte 7. */
    static final int QUERY = 0x56;
    /** The Easy Tier configuration command in input byte 0; its kind is in byte 2. */
    static final int CONFIG = 0x89;

    // query kinds
    static final int QUERY_EXTENT_STATUS = 0x01;
    static final int QUERY_VOLUME = 0x02;
    static final int QUERY_TIER_DEFINITION = 0x10;
    static final int QUERY_TIER_CONFIGURATION = 0x11;
    static final int QUERY_TIER_DISTRIBUTION = 0x12;
    static final int QUERY_POOL_CONTROL = 0x13;

    // configuration kinds
    static final int ASSIGN_EXTENT = 0x01;
    static final int ASSIGN_VOLUME = 0x02;
    static final int UNASSIGN_EXTENT = 0x03;
    static final int UNASSIGN_VOLUME = 0x04;
    static final int RESET_POOL = 0x10;
    static final int SUSPEND_LEARNING = 0x20;
    static final int RESUME_LEARNING = 0x21;
    static final int RESET_LEARNING = 0x22;
    static final int SUSPEND_MIGRATION = 0x23;
    static final int RESUME_MIGRATION = 0x24;

    // tiers, and the assignment values the status query answers
    static final int TIER_SSD = 0;
    static final int TIER_ENTERPRISE = 1;
    static final int TIER_ENTERPRISE_15K = 2;
    static final int TIER_ENTERPRISE_10K = 3;
    static final int TIER_NEAR_LINE = 4;
    static final int EXCLUDE = 0x80;
    static final int STATUS_NONE = 0;
    static final int STATUS_COMPLETE = 3;
    static final int STATUS_PENDING_HARDWARE = 6;
    static final int OBJECT_VOLUME = 100;
    static final int OBJECT_EXTENT = 101;

    /** Control flags: learning suspended, migration suspended (all: both migration bits). */
    static final int LEARNING_SUSPENDED = 0x80;
    static final int MIGRATION_SUSPENDED = 0x40;
    static final int WARM_DEMOTE_SUSPENDED = 0x20;
    static final int SUSPEND_EXCEPT_WARM_DEMOTE = 1;
    static final int RESET_HISTORY = 0;
    /** The longest lease, in hours; the agent sends it when none is given. */
    static final int MAX_LEASE = 7 * 24;
    static final long HOUR = 3600000L;

    static final String ARRAY = "IBM.EssArray";

    /** Controls of the pools (by number) and of the volumes (by 0x10000 | LSS << 8 | device). */
    private static final Map<Integer, Control> controls = new HashMap<Integer, Control>();
    /** Tier assignments of volumes (LSS << 8 | device): the target tier byte and the order. */
    private static final Map<Integer, int[]> volumeAssignments = new HashMap<Integer, int[]>();
    /** Tier assignments of extents, per volume. */
    private static final Map<Integer, Map<Integer, Integer>> extentAssignments =
            new HashMap<Integer, Map<Integer, Integer>>();

    private CiEasyTier() {
    }

    /** Learning and migration control of a pool or a volume. */
    static final class Control {
        long learningUntil;
        long migrationUntil;
        int migrationFlags;
        long learningReset;

        int flags(long now) {
            return (learningUntil > now ? LEARNING_SUSPENDED : 0) | (migrationUntil > now ? migrationFlags : 0);
        }
    }

    // =============================================================================== queries

    /** Answers an Easy Tier query and returns its pathing return code. */
    static int query(CiDriver.Device d, CiDriver.Slot s) throws CuException {
        int kind = s.input(7);
        if (kind != QUERY_EXTENT_STATUS && kind != QUERY_VOLUME
                && (kind < QUERY_TIER_DEFINITION || kind > QUERY_POOL_CONTROL)) {
            return CiDriver.RC_INVALID_REQUEST;
        }
        s.putInt(0, 4, 1);
        if (kind == QUERY_TIER_DEFINITION || kind == QUERY_TIER_CONFIGURATION || kind == QUERY_POOL_CONTROL) {
            Pool p = pool(d, (s.input(8) << 8) | s.input(9));
            if (p == null) {
                return reject(s);
            }
            s.putInt(4, 2, p.id);
            if (kind == QUERY_TIER_DEFINITION) {
                s.putInt(6, 1, p.tiers.isEmpty() ? 0x80 : 0);
                s.putInt(7, 1, p.tiers.size());
                int i = 0;
                for (Integer tier : p.tiers.keySet()) {
                    s.putInt(8 + i++, 1, tier.intValue());
                }
                s.byteCount(8 + i);
            } else if (kind == QUERY_TIER_CONFIGURATION) {
                tierConfiguration(s, p, s.input(10));
            } else {
                Control c = control(p.id);
                long now = System.currentTimeMillis();
                s.putInt(7, 1, c.flags(now));
                s.putInt(8, 4, hours(c.learningUntil, now));
                s.putInt(12, 4, hours(c.migrationUntil, now));
                s.putInt(16, 4, c.learningReset);
                s.byteCount(20);
            }
            return CiDriver.RC_SUCCESS;
        }
        int volume = (s.input(4) << 8) | s.input(5);
        Pool p = poolOfVolume(d, volume);
        if (p == null) {
            return CiDriver.RC_DEVICE_CC3;
        }
        s.putInt(4, 1, volume >> 8);
        s.putInt(5, 1, volume & 0xff);
        if (kind == QUERY_EXTENT_STATUS) {
            return extentStatus(s, p, volume, (int) input(s, 8));
        } else if (kind == QUERY_VOLUME) {
            volumeStatus(s, p, volume);
        } else {
            distribution(s, p, volume);
        }
        return CiDriver.RC_SUCCESS;
    }

    /**
     * A tier of a pool: its extents, those free (not taken by volumes or the repository), those
     * assigned to it, none pending migration, and the percent of the tier not yet assigned.
     */
    private static void tierConfiguration(CiDriver.Slot s, Pool p, int tier) {
        s.putInt(7, 1, tier);
        Long total = p.tiers.get(Integer.valueOf(tier));
        if (total == null) {
            s.putInt(6, 1, 0x80);
            s.byteCount(8);
            return;
        }
        Long repository = p.repository.get(Integer.valueOf(tier));
        long used = repository == null ? 0 : repository.longValue();
        long assigned = 0;
        for (Map.Entry<Integer, int[]> v : p.volumes.entrySet()) {
            int[] at = v.getValue();
            int[] va = volumeAssignments.get(v.getKey());
            Map<Integer, Integer> ea = extentAssignments.get(v.getKey());
            for (int e = 0; e < at.length; e++) {
                used += at[e] == tier ? 1 : 0;
                Integer t = ea == null ? null : ea.get(Integer.valueOf(e));
                assigned += (t != null ? t.intValue() : (va != null ? va[0] : -1)) == tier ? 1 : 0;
            }
        }
        long all = total.longValue();
        s.putInt(8, 4, all);
        s.putInt(12, 4, Math.max(all - used, 0));
        s.putInt(16, 4, assigned);
        s.putInt(20, 4, 0);
        s.putInt(24, 1, all > 0 ? Math.max(all - assigned, 0) * 100 / all : 0);
        s.byteCount(25);
    }

    /**
     * The assignment of a volume (bytes 12-23) and its Easy Tier control (bytes 7 and 24-35):
     * one query kind serves both, and the two layouts do not overlap.
     */
    private static void volumeStatus(CiDriver.Slot s, Pool p, int volume) {
        int[] a = volumeAssignments.get(Integer.valueOf(volume));
        s.putInt(12, 1, a == null ? STATUS_NONE : (p.placeable(a[0]) ? STATUS_COMPLETE : STATUS_PENDING_HARDWARE));
        s.putInt(14, 1, OBJECT_VOLUME);
        s.putInt(15, 1, a == null ? 0 : a[0]);
        s.putInt(16, 1, a != null && p.placeable(a[0]) ? 100 : 0);
        s.putInt(17, 1, a == null ? 0 : a[1]);
        long now = System.currentTimeMillis();
        Control pc = control(p.id);
        Control vc = control(0x10000 | volume);
        s.putInt(7, 1, pc.flags(now) | vc.flags(now));
        s.putInt(24, 4, Math.max(hours(pc.learningUntil, now), hours(vc.learningUntil, now)));
        s.putInt(28, 4, hours(pc.migrationUntil, now));
        s.putInt(32, 4, Math.max(pc.learningReset, vc.learningReset));
        s.byteCount(36);
    }

    /** The assignment of one extent of a volume; an extent the volume does not have is refused. */
    private static int extentStatus(CiDriver.Slot s, Pool p, int volume, int extent) {
        int[] at = p.volumes.get(Integer.valueOf(volume));
        if (extent < 0 || extent >= at.length) {
            return reject(s);
        }
        Map<Integer, Integer> ea = extentAssignments.get(Integer.valueOf(volume));
        Integer tier = ea == null ? null : ea.get(Integer.valueOf(extent));
        s.putInt(8, 4, extent);
        s.putInt(12, 1, tier == null ? STATUS_NONE
                : (p.placeable(tier.intValue()) ? STATUS_COMPLETE : STATUS_PENDING_HARDWARE));
        s.putInt(14, 1, OBJECT_EXTENT);
        s.putInt(15, 1, tier == null ? 0 : tier.intValue());
        s.putInt(16, 1, tier != null && p.placeable(tier.intValue()) ? 100 : 0);
        s.byteCount(24);
        return CiDriver.RC_SUCCESS;
    }

    /** How many of the volume's extents sit on each tier of its pool (8-byte entries from 12). */
    private static void distribution(CiDriver.Slot s, Pool p, int volume) {
        Map<Integer, Integer> count = new TreeMap<Integer, Integer>();
        for (int tier : p.volumes.get(Integer.valueOf(volume))) {
            Integer n = count.get(Integer.valueOf(tier));
            count.put(Integer.valueOf(tier), Integer.valueOf(n == null ? 1 : n.intValue() + 1));
        }
        s.putInt(4, 2, volume);
        s.putInt(6, 2, p.id);
        s.putInt(11, 1, count.size());
        int at = 12;
        for (Map.Entry<Integer, Integer> e : count.entrySet()) {
            s.putInt(at, 1, e.getKey().intValue());
            s.putInt(at + 4, 4, e.getValue().intValue());
            at += 8;
        }
        s.byteCount(at);
    }

    // =============================================================================== commands

    /** Carries out an Easy Tier configuration command and returns its pathing return code. */
    static int config(CiDriver.Device d, CiDriver.Slot s) throws CuException {
        int kind = s.input(2);
        if (kind != RESET_POOL && (kind < ASSIGN_EXTENT || kind > UNASSIGN_VOLUME)
                && (kind < SUSPEND_LEARNING || kind > RESUME_MIGRATION)) {
            return CiDriver.RC_INVALID_REQUEST;
        }
        long now = System.currentTimeMillis();
        if (kind == RESET_POOL || kind == SUSPEND_MIGRATION || kind == RESUME_MIGRATION
                || ((kind == SUSPEND_LEARNING || kind == RESUME_LEARNING || kind == RESET_LEARNING)
                        && s.input(4) == 0x20)) {
            int id = kind == RESET_POOL ? (s.input(4) << 8) | s.input(5) : (s.input(6) << 8) | s.input(7);
            Pool p = pool(d, id);
            if (p == null) {
                return reject(s);
            }
            if (kind == RESET_POOL) {
                for (Integer v : p.volumes.keySet()) {
                    volumeAssignments.remove(v);
                    extentAssignments.remove(v);
                }
                return CiDriver.RC_SUCCESS;
            }
            return control(s, control(id), kind, now);
        }
        boolean scoped = kind == SUSPEND_LEARNING || kind == RESUME_LEARNING || kind == RESET_LEARNING;
        int volume = scoped ? (s.input(6) << 8) | s.input(7) : (s.input(4) << 8) | s.input(5);
        Pool p = poolOfVolume(d, volume);
        if (p == null) {
            return CiDriver.RC_DEVICE_CC3;
        }
        Integer key = Integer.valueOf(volume);
        int extent = (int) input(s, 8);
        switch (kind) {
        case ASSIGN_VOLUME:
            volumeAssignments.put(key, new int[] { s.input(6), s.input(7) });
            return CiDriver.RC_SUCCESS;
        case UNASSIGN_VOLUME:
            volumeAssignments.remove(key);
            return CiDriver.RC_SUCCESS;
        case ASSIGN_EXTENT:
        case UNASSIGN_EXTENT:
            if (extent < 0 || extent >= p.volumes.get(key).length) {
                return reject(s);
            }
            Map<Integer, Integer> ea = extentAssignments.get(key);
            if (ea == null) {
                extentAssignments.put(key, ea = new TreeMap<Integer, Integer>());
            }
            if (kind == ASSIGN_EXTENT) {
                ea.put(Integer.valueOf(extent), Integer.valueOf(s.input(6)));
            } else {
                ea.remove(Integer.valueOf(extent));
            }
            return CiDriver.RC_SUCCESS;
        default:
            return control(s, control(0x10000 | volume), kind, now);
        }
    }

    /**
     * Suspends (for the lease in bytes 12-15, in hours: 1 to the longest lease), resumes or
     * resets learning or migration.
     */
    private static int control(CiDriver.Slot s, Control c, int kind, long now) {
        long lease = input(s, 12);
        if ((kind == SUSPEND_LEARNING || kind == SUSPEND_MIGRATION) && (lease < 1 || lease > MAX_LEASE)) {
            // command reject, Easy Tier command failed: the lease is not valid
            s.putInt(0, 1, 0x80);
            s.putInt(7, 2, 0x0F6E);
            s.putInt(11, 1, 0x0C);
            s.byteCount(32);
            return CiDriver.RC_FAIL_WITH_SENSE;
        }
        switch (kind) {
        case SUSPEND_LEARNING:
            c.learningUntil = now + lease * HOUR;
            break;
        case RESUME_LEARNING:
            c.learningUntil = 0;
            if (s.input(5) == RESET_HISTORY) {
                c.learningReset = now / 1000;
            }
            break;
        case RESET_LEARNING:
            c.learningReset = now / 1000;
            break;
        case SUSPEND_MIGRATION:
            c.migrationUntil = now + lease * HOUR;
            c.migrationFlags = MIGRATION_SUSPENDED
                    | (s.input(5) == SUSPEND_EXCEPT_WARM_DEMOTE ? 0 : WARM_DEMOTE_SUSPENDED);
            break;
        default:
            c.migrationUntil = 0;
            break;
        }
        return CiDriver.RC_SUCCESS;
    }

    // =============================================================================== device state

    /** Command reject, parameter invalid: the pool or extent the command names does not exist. */
    private static int reject(CiDriver.Slot s) {
        for (int i = 0; i < 32; i += 8) {
            s.putInt(i, 8, 0);
        }
        s.putInt(0, 1, 0x80);
        s.putInt(7, 2, 0x0400);
        s.byteCount(32);
        return CiDriver.RC_FAIL_WITH_SENSE;
    }

    /** Input bytes at to at + 3 as one number. */
    private static long input(CiDriver.Slot s, int at) {
        return ((long) s.input(at) << 24) | (s.input(at + 1) << 16) | (s.input(at + 2) << 8) | s.input(at + 3);
    }

    private static Control control(int key) {
        Control c = controls.get(Integer.valueOf(key));
        if (c == null) {
            controls.put(Integer.valueOf(key), c = new Control());
        }
        return c;
    }

    /** Whole hours left of a lease that ends at until, rounded up. */
    private static long hours(long until, long now) {
        return until > now ? (until - now + HOUR - 1) / HOUR : 0;
    }

    private static Pool pool(CiDriver.Device d, int id) throws CuException {
        CiDriver.Pool p = d.pool(id);
        return p == null ? null : new Pool(d, p);
    }

    private static Pool poolOfVolume(CiDriver.Device d, int volume) throws CuException {
        List<Map<String, CtDataType>> found = d.rows(CiDriver.VOLUME,
                "logicalVolumeNumber == \"" + CiDriver.hex(volume, 4) + "\"");
        if (found.isEmpty()) {
            return null;
        }
        Pool p = pool(d, (int) CiDriver.num(found.get(0), "segmentPool", -1));
        if (p != null && !p.volumes.containsKey(Integer.valueOf(volume))) {
            p.volumes.put(Integer.valueOf(volume), new int[0]);
        }
        return p;
    }

    /** The tier of a rank, from the disks of its first array. */
    private static int tier(CiDriver.Device d, Map<String, CtDataType> rank) throws CuException {
        List<Map<String, CtDataType>> arrays = d.rows(ARRAY, "rank == " + CiDriver.num(rank, "rank", -1));
        long diskClass = arrays.isEmpty() ? 1 : CiDriver.num(arrays.get(0), "diskClass", 1);
        long rpm = arrays.isEmpty() ? 0 : CiDriver.num(arrays.get(0), "diskRPM", 0);
        if (diskClass == 4 || diskClass == 10) {
            return TIER_SSD;
        } else if (diskClass == 2 || diskClass == 5 || diskClass == 7) {
            return TIER_NEAR_LINE;
        }
        return rpm >= 15000 ? TIER_ENTERPRISE_15K : (rpm >= 10000 ? TIER_ENTERPRISE_10K : TIER_ENTERPRISE);
    }

    /**
     * A pool's tiers (with their extents), the tier each extent of its standard volumes sits on,
     * and the tiers its repository takes.
     */
    static final class Pool {
        final int id;
        final Map<Integer, Long> tiers = new TreeMap<Integer, Long>();
        final Map<Integer, int[]> volumes = new TreeMap<Integer, int[]>();
        /** The extents of the pool's space-efficient repository on each tier. */
        final Map<Integer, Long> repository = new TreeMap<Integer, Long>();

        Pool(CiDriver.Device d, CiDriver.Pool p) throws CuException {
            id = p.id;
            String inPool = "segmentPool == " + id;
            Map<Long, Map<String, CtDataType>> ranks = new TreeMap<Long, Map<String, CtDataType>>();
            for (Map<String, CtDataType> r : d.rows(CiDriver.RANK, inPool)) {
                ranks.put(Long.valueOf(CiDriver.num(r, "rank", -1)), r);
            }
            List<Integer> layout = new ArrayList<Integer>();
            List<Long> ends = new ArrayList<Long>();
            long end = 0;
            for (Map<String, CtDataType> r : ranks.values()) {
                Integer tier = Integer.valueOf(tier(d, r));
                long n = CiDriver.num(r, "numberSegments", 0);
                Long had = tiers.get(tier);
                tiers.put(tier, Long.valueOf((had == null ? 0 : had.longValue()) + n));
                layout.add(tier);
                ends.add(Long.valueOf(end += n));
            }
            TreeSet<Integer> standard = new TreeSet<Integer>(p.standardVolumes);
            Map<Integer, Map<String, CtDataType>> rows = new HashMap<Integer, Map<String, CtDataType>>();
            for (Map<String, CtDataType> v : d.rows(CiDriver.VOLUME, inPool)) {
                rows.put(Integer.valueOf(Integer.parseInt(CiDriver.text(v, "logicalVolumeNumber"), 16)), v);
            }
            long next = 0;
            int rank = 0;
            for (Integer v : standard) {
                int[] at = new int[(int) CiDriver.extents(p.ckd, CiDriver.num(rows.get(v), "capacity", 0))];
                int[] va = volumeAssignments.get(v);
                Map<Integer, Integer> ea = extentAssignments.get(v);
                for (int e = 0; e < at.length; e++, next++) {
                    while (rank < ends.size() - 1 && next >= ends.get(rank).longValue()) {
                        rank++;
                    }
                    at[e] = layout.isEmpty() ? TIER_ENTERPRISE : layout.get(rank).intValue();
                    Integer t = ea == null ? null : ea.get(Integer.valueOf(e));
                    at[e] = place(t != null ? t.intValue() : (va != null ? va[0] : -1), at[e]);
                }
                volumes.put(v, at);
            }
            // the space-efficient repository follows the volumes
            for (long e = 0; e < p.repositoryExtents && !layout.isEmpty(); e++, next++) {
                while (rank < ends.size() - 1 && next >= ends.get(rank).longValue()) {
                    rank++;
                }
                Long had = repository.get(layout.get(rank));
                repository.put(layout.get(rank), Long.valueOf(had == null ? 1 : had.longValue() + 1));
            }
        }

        /** True when the pool has a tier an assignment to the tier byte can move extents to. */
        boolean placeable(int assigned) {
            return place(assigned, -1) >= 0;
        }

        /** The tier an extent on tier current goes to under an assignment (-1: none). */
        int place(int assigned, int current) {
            if (assigned < 0) {
                return current;
            } else if (assigned < EXCLUDE) {
                return tiers.containsKey(Integer.valueOf(assigned)) ? assigned : current;
            } else if (current >= 0 && current != assigned - EXCLUDE) {
                return current;
            }
            for (Integer tier : tiers.keySet()) {
                if (tier.intValue() != assigned - EXCLUDE) {
                    return tier.intValue();
                }
            }
            return current;
        }
    }
}
