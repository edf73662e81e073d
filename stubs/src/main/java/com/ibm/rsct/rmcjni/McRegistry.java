/*
 * Stand-in for the storage device's resource-manager API: the device state behind McApi and
 * McSession. The device itself is not rebuilt; this is an in-memory registry of resources per
 * resource class, loaded from a seed file, that answers the generic verbs (enumerate, query,
 * define, undefine, set, actions). What a define adds and which actions exist is in McDevice.
 */
package com.ibm.rsct.rmcjni;

import com.ibm.rsct.util.CtArray;
import com.ibm.rsct.util.CtBinary;
import com.ibm.rsct.util.CtDataType;
import com.ibm.rsct.util.CtFloat32;
import com.ibm.rsct.util.CtFloat32Array;
import com.ibm.rsct.util.CtFloat64;
import com.ibm.rsct.util.CtFloat64Array;
import com.ibm.rsct.util.CtInt32;
import com.ibm.rsct.util.CtInt32Array;
import com.ibm.rsct.util.CtInt64;
import com.ibm.rsct.util.CtInt64Array;
import com.ibm.rsct.util.CtRsrcHandle;
import com.ibm.rsct.util.CtString;
import com.ibm.rsct.util.CtStructuredData;
import com.ibm.rsct.util.CtUint32;
import com.ibm.rsct.util.CtUint32Array;
import com.ibm.rsct.util.CtUint64;
import com.ibm.rsct.util.CtUint64Array;
import com.ibm.rsct.util.CuErrorInfo;
import com.ibm.rsct.util.CuException;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The simulated device: one registry per process, created on first use from the seed file.
 * <p>
 * The seed is the classpath resource {@value #SEED_RESOURCE}, or the file named by the system
 * property {@value #SEED_PROPERTY}. Its format is described at the top of that file.
 * <p>
 * Every verb runs under the registry's lock, so a call sees and leaves a consistent state. A verb
 * that creates, changes or deletes volumes, volume groups or SCSI host ports sends the device's
 * events for them (McEventRecords).
 */
public final class McRegistry {

    /** System property naming a seed file to load instead of the one on the classpath. */
    public static final String SEED_PROPERTY = "com.ibm.rsct.seed";

    /** Classpath location of the shipped seed. */
    static final String SEED_RESOURCE = "/storage-device-seed.txt";

    /** The session handle is unknown or the session has ended. */
    static final int ERR_SESSION = 3;

    /** The resource handle or the select string matched no resource. */
    static final int ERR_NOT_FOUND = 0x00040008;

    /** Generic refusal, passed to the client unchanged (internal error of the device). */
    static final int ERR_REFUSED = 0xBE740006;

    private static McRegistry instance;

    /** One resource: its handle and its attributes in definition order. */
    static final class Resource {
        final CtRsrcHandle handle;
        final LinkedHashMap<String, CtDataType> attrs = new LinkedHashMap<String, CtDataType>();

        Resource(CtRsrcHandle handle) {
            this.handle = handle;
        }

        String cls() {
            return handle.getResourceClass();
        }

        CtDataType get(String name) {
            return attrs.get(name);
        }

        /** A numeric attribute as long, or dflt when absent or not numeric. */
        long num(String name, long dflt) {
            BigDecimal n = McSelect.numberOf(attrs.get(name));
            return n == null ? dflt : n.longValue();
        }

        int integer(String name, int dflt) {
            return (int) num(name, dflt);
        }

        /** A string attribute, or "" when absent. */
        String text(String name) {
            CtDataType v = attrs.get(name);
            return v == null ? "" : McSelect.textOf(v);
        }
    }

    private final Set<Long> sessions = new HashSet<Long>();
    private long nextSession = 1;
    private long nextHandle = 1;
    private final Map<String, LinkedHashMap<CtRsrcHandle, Resource>> classes =
            new HashMap<String, LinkedHashMap<CtRsrcHandle, Resource>>();
    private final Map<String, LinkedHashMap<String, CtDataType>> classAttributes =
            new HashMap<String, LinkedHashMap<String, CtDataType>>();
    private String imageMtms;

    /** Per-class state that is not an attribute (for example volume group membership). */
    final Map<Integer, byte[]> volumeGroupContents = new HashMap<Integer, byte[]>();

    private McRegistry() {
    }

    static synchronized McRegistry get() {
        if (instance == null) {
            McRegistry r = new McRegistry();
            r.loadSeed();
            instance = r;
        }
        return instance;
    }

    // ------------------------------------------------------------------------------- sessions

    /** Opens a session to the (local) device and returns its handle. */
    public static long openSession(int options) {
        McRegistry r = get();
        synchronized (r) {
            long h = r.nextSession++;
            r.sessions.add(Long.valueOf(h));
            return h;
        }
    }

    /** Whether the handle names a session that has not been ended. */
    public static boolean isSessionOpen(long session) {
        McRegistry r = get();
        synchronized (r) {
            return r.sessions.contains(Long.valueOf(session));
        }
    }

    synchronized void endSession(long session) throws CuException {
        if (!sessions.remove(Long.valueOf(session))) {
            throw new CuException(ERR_SESSION, "Session " + session + " is not open");
        }
    }

    private void check(long session) throws CuException {
        if (!sessions.contains(Long.valueOf(session))) {
            throw new CuException(ERR_SESSION, "Session " + session + " is not open");
        }
    }

    // ------------------------------------------------------------------------------- generic verbs

    synchronized McEnumResourcesRsp[] enumerate(long session, String cls, String select) throws CuException {
        check(session);
        List<Resource> matches = matching(cls, McSelect.parse(select));
        CtRsrcHandle[] handles = null;
        if (!matches.isEmpty()) {
            handles = new CtRsrcHandle[matches.size()];
            for (int i = 0; i < handles.length; i++) {
                handles[i] = matches.get(i).handle;
            }
        }
        return new McEnumResourcesRsp[] { new McEnumResourcesRsp(handles, null) };
    }

    synchronized McQueryRsp[] queryPersistent(long session, String cls, String select, String[] names)
            throws CuException {
        check(session);
        List<Resource> matches = matching(cls, McSelect.parse(select));
        McQueryRsp[] out = new McQueryRsp[matches.size()];
        for (int i = 0; i < out.length; i++) {
            Resource r = matches.get(i);
            out[i] = new McQueryRsp(r.handle, attributes(view(r), names), null);
        }
        return out;
    }

    /**
     * Every attribute of the stand-in is kept as a persistent one, so the dynamic query answers
     * one response per match with no attributes.
     */
    synchronized McQueryRsp[] queryDynamic(long session, String cls, String select, String[] names)
            throws CuException {
        check(session);
        List<Resource> matches = matching(cls, McSelect.parse(select));
        McQueryRsp[] out = new McQueryRsp[matches.size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = new McQueryRsp(matches.get(i).handle, new McAttribute[0], null);
        }
        return out;
    }

    synchronized McClassQueryRsp[] queryClass(long session, String cls, String[] names) throws CuException {
        check(session);
        Map<String, CtDataType> attrs = classAttributes.get(cls);
        if (attrs == null) {
            attrs = new LinkedHashMap<String, CtDataType>();
        }
        return new McClassQueryRsp[] { new McClassQueryRsp(attributes(attrs, names), null) };
    }

    synchronized McQueryRsp queryHandle(long session, CtRsrcHandle handle, String[] names) throws CuException {
        check(session);
        Resource r = lookup(handle);
        if (r == null) {
            return new McQueryRsp(handle, null, notFound(handle));
        }
        return new McQueryRsp(handle, attributes(view(r), names), null);
    }

    synchronized McDefRsrcRsp define(long session, String cls, McAttribute[] attributes) throws CuException {
        check(session);
        Map<CtRsrcHandle, McEventRecords.Entry> before = McEventRecords.state(this);
        try {
            LinkedHashMap<String, CtDataType> attrs = toMap(attributes);
            CuErrorInfo error = McDevice.define(this, cls, attrs);
            if (error != null) {
                return new McDefRsrcRsp(null, error);
            }
            return new McDefRsrcRsp(add(cls, attrs).handle, null);
        } finally {
            McEventRecords.raise(before, McEventRecords.state(this));
        }
    }

    synchronized McUndefRsrcRsp undefine(long session, CtRsrcHandle handle, CtStructuredData options)
            throws CuException {
        check(session);
        Resource r = lookup(handle);
        if (r == null) {
            return new McUndefRsrcRsp(notFound(handle));
        }
        Map<CtRsrcHandle, McEventRecords.Entry> before = McEventRecords.state(this);
        try {
            CuErrorInfo error = McDevice.undefine(this, r, options);
            if (error != null) {
                return new McUndefRsrcRsp(error);
            }
            remove(r);
            return new McUndefRsrcRsp();
        } finally {
            McEventRecords.raise(before, McEventRecords.state(this));
        }
    }

    synchronized McSetRsp[] set(long session, String cls, String select, McAttribute[] attributes)
            throws CuException {
        check(session);
        List<Resource> matches = matching(cls, McSelect.parse(select));
        if (matches.isEmpty()) {
            return new McSetRsp[] { new McSetRsp(null, new CuErrorInfo(ERR_NOT_FOUND,
                    "No resource of class " + cls + " matches [" + select + "]")) };
        }
        Map<CtRsrcHandle, McEventRecords.Entry> before = McEventRecords.state(this);
        McSetRsp[] out = new McSetRsp[matches.size()];
        for (int i = 0; i < out.length; i++) {
            Resource r = matches.get(i);
            LinkedHashMap<String, CtDataType> values = toMap(attributes);
            CuErrorInfo error = McDevice.set(this, r, values);
            if (error == null) {
                r.attrs.putAll(values);
            }
            out[i] = new McSetRsp(null, error);
        }
        McEventRecords.raise(before, McEventRecords.state(this));
        return out;
    }

    synchronized McActionRsp[] invoke(long session, CtRsrcHandle handle, String action, CtStructuredData input)
            throws CuException {
        check(session);
        Resource r = lookup(handle);
        if (r == null) {
            return new McActionRsp[] { new McActionRsp(null, notFound(handle)) };
        }
        Map<CtRsrcHandle, McEventRecords.Entry> before = McEventRecords.state(this);
        try {
            return new McActionRsp[] { new McActionRsp(McDevice.action(this, r, action, input), null) };
        } catch (McDevice.Refusal e) {
            return new McActionRsp[] { new McActionRsp(null, e.error) };
        } finally {
            McEventRecords.raise(before, McEventRecords.state(this));
        }
    }

    synchronized McClassActionRsp[] invokeClass(long session, String cls, String action, CtStructuredData input)
            throws CuException {
        check(session);
        Map<CtRsrcHandle, McEventRecords.Entry> before = McEventRecords.state(this);
        try {
            return new McClassActionRsp[] {
                    new McClassActionRsp(McDevice.classAction(this, cls, action, input), null) };
        } catch (McDevice.Refusal e) {
            return new McClassActionRsp[] { new McClassActionRsp(null, e.error) };
        } finally {
            McEventRecords.raise(before, McEventRecords.state(this));
        }
    }

    // ------------------------------------------------------------------------------- state access for McDevice

    String imageMtms() {
        return imageMtms;
    }

    /** The resources of a class, in definition order (a copy). */
    List<Resource> resources(String cls) {
        LinkedHashMap<CtRsrcHandle, Resource> table = classes.get(cls);
        return table == null ? new ArrayList<Resource>() : new ArrayList<Resource>(table.values());
    }

    /**
     * The resources of a class whose stored attribute equals the value: a Number compares
     * numerically, anything else as text.
     */
    List<Resource> where(String cls, String attr, Object value) {
        List<Resource> out = new ArrayList<Resource>();
        for (Resource r : resources(cls)) {
            CtDataType v = r.get(attr);
            if (v == null) {
                continue;
            }
            if (value instanceof Number) {
                BigDecimal n = McSelect.numberOf(v);
                if (n != null && n.compareTo(new BigDecimal(value.toString())) == 0) {
                    out.add(r);
                }
            } else if (McSelect.textOf(v).equals(String.valueOf(value))) {
                out.add(r);
            }
        }
        return out;
    }

    Resource first(String cls, String attr, Object value) {
        List<Resource> l = where(cls, attr, value);
        return l.isEmpty() ? null : l.get(0);
    }

    Map<String, CtDataType> classAttributes(String cls) {
        LinkedHashMap<String, CtDataType> attrs = classAttributes.get(cls);
        if (attrs == null) {
            attrs = new LinkedHashMap<String, CtDataType>();
            classAttributes.put(cls, attrs);
        }
        return attrs;
    }

    /** Stores a new resource; a row without the image MTMS gets the storage image's. */
    Resource add(String cls, Map<String, CtDataType> attrs) {
        Resource r = new Resource(new CtRsrcHandle(cls, nextHandle++));
        r.attrs.putAll(attrs);
        if (imageMtms != null && !r.attrs.containsKey("storageFacilityImageMTMS")) {
            r.attrs.put("storageFacilityImageMTMS", new CtString(imageMtms));
        }
        LinkedHashMap<CtRsrcHandle, Resource> table = classes.get(cls);
        if (table == null) {
            table = new LinkedHashMap<CtRsrcHandle, Resource>();
            classes.put(cls, table);
        }
        table.put(r.handle, r);
        return r;
    }

    void remove(Resource r) {
        LinkedHashMap<CtRsrcHandle, Resource> table = classes.get(r.cls());
        if (table != null) {
            table.remove(r.handle);
        }
    }

    private Resource lookup(CtRsrcHandle handle) {
        if (handle == null) {
            return null;
        }
        LinkedHashMap<CtRsrcHandle, Resource> table = classes.get(handle.getResourceClass());
        return table == null ? null : table.get(handle);
    }

    /** The stored attributes plus the ones the device computes from the rest of its state. */
    Map<String, CtDataType> view(Resource r) {
        Map<String, CtDataType> v = new LinkedHashMap<String, CtDataType>(r.attrs);
        v.putAll(McDevice.derived(this, r));
        return v;
    }

    private List<Resource> matching(String cls, McSelect select) {
        List<Resource> out = new ArrayList<Resource>();
        for (Resource r : resources(cls)) {
            if (select.matches(view(r))) {
                out.add(r);
            }
        }
        return out;
    }

    private static McAttribute[] attributes(Map<String, CtDataType> attrs, String[] names) {
        List<McAttribute> out = new ArrayList<McAttribute>();
        if (names == null) {
            for (Map.Entry<String, CtDataType> e : attrs.entrySet()) {
                out.add(new McAttribute(e.getKey(), 0, e.getValue()));
            }
        } else {
            for (int i = 0; i < names.length; i++) {
                CtDataType v = attrs.get(names[i]);
                if (v != null) {
                    out.add(new McAttribute(names[i], 0, v));
                }
            }
        }
        return out.toArray(new McAttribute[out.size()]);
    }

    private static LinkedHashMap<String, CtDataType> toMap(McAttribute[] attributes) {
        LinkedHashMap<String, CtDataType> m = new LinkedHashMap<String, CtDataType>();
        for (int i = 0; attributes != null && i < attributes.length; i++) {
            if (attributes[i] != null) {
                m.put(attributes[i].getName(), attributes[i].getValue());
            }
        }
        return m;
    }

    private static CuErrorInfo notFound(CtRsrcHandle handle) {
        return new CuErrorInfo(ERR_NOT_FOUND, "Resource handle " + handle + " not found");
    }

    // ------------------------------------------------------------------------------- seed

    private void loadSeed() {
        String path = System.getProperty(SEED_PROPERTY);
        InputStream in = null;
        try {
            in = path != null ? new FileInputStream(path) : McRegistry.class.getResourceAsStream(SEED_RESOURCE);
            if (in == null) {
                throw new IllegalStateException("Device seed " + SEED_RESOURCE + " not found on the classpath");
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            List<String> logical = new ArrayList<String>();
            List<Integer> lineNumbers = new ArrayList<Integer>();
            String line;
            int number = 0;
            while ((line = reader.readLine()) != null) {
                number++;
                String trimmed = line.trim();
                if (trimmed.length() == 0 || trimmed.startsWith("#")) {
                    continue;
                }
                if (Character.isWhitespace(line.charAt(0)) && !logical.isEmpty()) {
                    int last = logical.size() - 1;
                    logical.set(last, logical.get(last) + " " + trimmed);
                } else {
                    logical.add(trimmed);
                    lineNumbers.add(Integer.valueOf(number));
                }
            }
            List<Resource> seeded = new ArrayList<Resource>();
            for (int i = 0; i < logical.size(); i++) {
                try {
                    Resource r = seedLine(logical.get(i));
                    if (r != null) {
                        seeded.add(r);
                    }
                } catch (RuntimeException e) {
                    throw new IllegalStateException("Device seed line " + lineNumbers.get(i) + ": " + e.getMessage(), e);
                }
            }
            Resource image = resources("IBM.EssStorageFacilityImage").isEmpty() ? null
                    : resources("IBM.EssStorageFacilityImage").get(0);
            if (image != null) {
                imageMtms = image.text("storageFacilityImageMTMS");
            }
            for (Resource r : seeded) {
                if (imageMtms != null && !r.attrs.containsKey("storageFacilityImageMTMS")) {
                    r.attrs.put("storageFacilityImageMTMS", new CtString(imageMtms));
                }
                McDevice.seeded(this, r);
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read the device seed: " + e, e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // nothing left to do
                }
            }
        }
    }

    /** "Class name=value ..." adds a resource; "class Class name=value ..." sets class attributes. */
    private Resource seedLine(String line) {
        Scanner s = new Scanner(line);
        String first = s.word();
        boolean classLine = first.equals("class");
        String cls = classLine ? s.word() : first;
        LinkedHashMap<String, CtDataType> attrs = new LinkedHashMap<String, CtDataType>();
        while (s.more()) {
            String name = s.word();
            s.expect('=');
            attrs.put(name, s.value());
        }
        if (classLine) {
            classAttributes(cls).putAll(attrs);
            return null;
        }
        Resource r = new Resource(new CtRsrcHandle(cls, nextHandle++));
        r.attrs.putAll(attrs);
        LinkedHashMap<CtRsrcHandle, Resource> table = classes.get(cls);
        if (table == null) {
            table = new LinkedHashMap<CtRsrcHandle, Resource>();
            classes.put(cls, table);
        }
        table.put(r.handle, r);
        return r;
    }

    /**
     * Reads seed values: "text" (CtString), 12 (CtInt32), 12U (CtUint32), 12L (CtInt64), 12UL
     * (CtUint64), 1.5F (CtFloat32), 1.5D (CtFloat64), 0x1F (hex CtInt32), bin:00FF (CtBinary) and
     * [v, v, ...] arrays, typed by their first element ([] is an empty string array).
     */
    private static final class Scanner {
        private final String text;
        private int pos;

        Scanner(String text) {
            this.text = text;
        }

        private void skip() {
            while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
                pos++;
            }
        }

        boolean more() {
            skip();
            return pos < text.length();
        }

        void expect(char c) {
            skip();
            if (pos >= text.length() || text.charAt(pos) != c) {
                throw new IllegalArgumentException("'" + c + "' expected at column " + (pos + 1));
            }
            pos++;
        }

        String word() {
            skip();
            int start = pos;
            while (pos < text.length() && !Character.isWhitespace(text.charAt(pos)) && text.charAt(pos) != '='
                    && text.charAt(pos) != ',' && text.charAt(pos) != ']') {
                pos++;
            }
            if (start == pos) {
                throw new IllegalArgumentException("name or value expected at column " + (pos + 1));
            }
            return text.substring(start, pos);
        }

        CtDataType value() {
            skip();
            if (pos < text.length() && text.charAt(pos) == '"') {
                return new CtString(quoted());
            }
            if (pos < text.length() && text.charAt(pos) == '[') {
                pos++;
                List<CtDataType> items = new ArrayList<CtDataType>();
                skip();
                if (pos < text.length() && text.charAt(pos) == ']') {
                    pos++;
                    return new CtArray(19, new CtString[0]);
                }
                while (true) {
                    items.add(value());
                    skip();
                    if (pos < text.length() && text.charAt(pos) == ',') {
                        pos++;
                    } else {
                        expect(']');
                        break;
                    }
                }
                return array(items);
            }
            return scalar(word());
        }

        private String quoted() {
            StringBuilder sb = new StringBuilder();
            pos++;
            while (pos < text.length() && text.charAt(pos) != '"') {
                if (text.charAt(pos) == '\\' && pos + 1 < text.length()) {
                    pos++;
                }
                sb.append(text.charAt(pos++));
            }
            if (pos >= text.length()) {
                throw new IllegalArgumentException("unterminated string");
            }
            pos++;
            return sb.toString();
        }

        private static CtDataType scalar(String w) {
            if (w.startsWith("bin:")) {
                String hex = w.substring(4);
                byte[] b = new byte[hex.length() / 2];
                for (int i = 0; i < b.length; i++) {
                    b[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
                }
                return new CtBinary(b);
            }
            if (w.startsWith("0x") || w.startsWith("0X")) {
                return new CtInt32((int) Long.parseLong(w.substring(2), 16));
            }
            if (w.endsWith("UL")) {
                return new CtUint64(Long.parseLong(w.substring(0, w.length() - 2)));
            }
            if (w.endsWith("U")) {
                return new CtUint32((int) Long.parseLong(w.substring(0, w.length() - 1)));
            }
            if (w.endsWith("L")) {
                return new CtInt64(Long.parseLong(w.substring(0, w.length() - 1)));
            }
            if (w.endsWith("F")) {
                return new CtFloat32(Float.parseFloat(w.substring(0, w.length() - 1)));
            }
            if (w.endsWith("D")) {
                return new CtFloat64(Double.parseDouble(w.substring(0, w.length() - 1)));
            }
            return new CtInt32(Integer.parseInt(w));
        }

        private static CtDataType array(List<CtDataType> items) {
            CtDataType head = items.get(0);
            int n = items.size();
            if (head instanceof CtString) {
                return new CtArray(19, items.toArray(new CtString[n]));
            } else if (head instanceof CtBinary) {
                return new CtArray(20, items.toArray(new CtBinary[n]));
            }
            long[] l = new long[n];
            double[] d = new double[n];
            for (int i = 0; i < n; i++) {
                BigDecimal v = McSelect.numberOf(items.get(i));
                l[i] = v.longValue();
                d[i] = v.doubleValue();
            }
            if (head instanceof CtInt32) {
                int[] a = new int[n];
                for (int i = 0; i < n; i++) {
                    a[i] = (int) l[i];
                }
                return new CtInt32Array(a);
            } else if (head instanceof CtUint32) {
                int[] a = new int[n];
                for (int i = 0; i < n; i++) {
                    a[i] = (int) l[i];
                }
                return new CtUint32Array(a);
            } else if (head instanceof CtInt64) {
                return new CtInt64Array(l);
            } else if (head instanceof CtUint64) {
                return new CtUint64Array(l);
            } else if (head instanceof CtFloat32) {
                float[] a = new float[n];
                for (int i = 0; i < n; i++) {
                    a[i] = (float) d[i];
                }
                return new CtFloat32Array(a);
            }
            return new CtFloat64Array(d);
        }
    }
}
