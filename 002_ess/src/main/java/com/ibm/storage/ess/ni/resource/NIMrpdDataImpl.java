package com.ibm.storage.ess.ni.resource;

import com.ibm.storage.ess.ni.application.resource.NIMrpdData;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * NIMrpdDataImpl is the base implementation of the MRPD data. It keeps
 * command counts per client type and the index mappings for client
 * types and user groups.
 */
public abstract class NIMrpdDataImpl implements NIMrpdData, Cloneable, Serializable
{
    private static final long serialVersionUID = 1L;
    
    /*
     * Object variables
     */
    protected long commandCount[];
    /**
     * Index 0 is the catch-all slot for unknown client types and indexes 1 to 5 are the named
     * types, so 6 slots hold every index getClientTypeIndex can return.
     */
    protected static final int MAX_CLIENT_TYPES = 6;
    /**
     * Raw static HashMap, filled once in the static initializer and only read after that; changing
     * it at run time would not be synchronized.
     */
    protected static final Map clientTypeIdxMap = new HashMap();
    /**
     * Index 0 for unknown groups plus indexes 1 to 9 for the named groups gives 10 slots.
     */
    protected static final int MAX_USER_GROUPS = 10;
    protected static final Map userGroupIdxMap = new HashMap();
    
    /*
     * Static initializer.
     */
    static {
        // Mapping client type to index
        clientTypeIdxMap.put("DSCLI", new Integer(1));
        clientTypeIdxMap.put("DSGUI", new Integer(2));
        clientTypeIdxMap.put("TPC", new Integer(3));
        clientTypeIdxMap.put("TPC-R", new Integer(4));
        clientTypeIdxMap.put("DSCIM", new Integer(5));

        // Mapping user group to index
        userGroupIdxMap.put("Administrator",     new Integer(1));
        userGroupIdxMap.put("SecurityAdministrator", new Integer(2));
        userGroupIdxMap.put("OperatorPhysicalConf", new Integer(3));
        userGroupIdxMap.put("OperatorLogicalConf", new Integer(4));
        userGroupIdxMap.put("OperatorCopyServices", new Integer(5));
        userGroupIdxMap.put("OperatorServiceFunctions", new Integer(6));
        userGroupIdxMap.put("Monitor",           new Integer(7));
        userGroupIdxMap.put("Auditor",           new Integer(8));
        userGroupIdxMap.put("Default",           new Integer(9));
    }
    
    /**
     * Constructor.
     */
    public NIMrpdDataImpl() {
        // All counts start at zero, with one slot per client index.
        commandCount = new long[MAX_CLIENT_TYPES];
    }
    
    /**
     * Constructor.
     * @param cmdCount - The initial command counts per client type.
     */
    public NIMrpdDataImpl(long cmdCount[]) {
        // The caller's array is kept by reference, not copied; a shorter array makes a known index
        // past its end throw ArrayIndexOutOfBoundsException, and null makes the count methods
        // throw NullPointerException.
        commandCount = cmdCount;
    }
    
    /**
     * getCommandCount() returns the command count for a specified
     * type of client (e.g. "DSCLI", "DSGUI", "TPC", etc.)
     * @param clientType - The client type.
     * @return The command count.
     */
    public long getCommandCount(String clientType) {
        int clientIdx = getClientTypeIndex(clientType);
        
        // Only a null client type gives -1 here, so null reads as a count of 0 instead of failing.
        if ((clientIdx < 0) || (clientIdx >= MAX_CLIENT_TYPES)) {return 0;}
        // Locking on the array means a read cannot overlap an increment done through the same
        // array object.
        synchronized (commandCount) {
            return commandCount[clientIdx];
        }
    }
    
    /**
     * increaseCommandCount() increases the command count for a specified
     * type of client (e.g. "DSCLI", "DSGUI", "TPC", etc.)
     * @param clientType - The client type.
     */
    public void increaseCommandCount(String clientType) {
        int clientIdx = getClientTypeIndex(clientType);
        
        // A null client type is ignored silently; an unknown name still counts, in slot 0.
        if ((clientIdx < 0) || (clientIdx >= MAX_CLIENT_TYPES)) {return;}
        synchronized (commandCount) {
            // The ++ is a read-modify-write, so it must stay inside the lock to avoid losing
            // counts.
            commandCount[clientIdx]++;
        }
    }
    
    /**
     * getClientTypeIndex() takes the client type name and map
     * it into an index into the command count array.
     * @param clientType - The client type name.
     * @return The index to use. If the client type is not one of
     * the expected types, a value of 0 will be returned (in
     * order to give it some "home"...). If client type is null a
     * value of -1 will be returned.
     */
    public static int getClientTypeIndex(String clientType) {
        int retval;
        

        // Returned before the map lookup so callers can tell a missing type (-1) from an unknown
        // one (0).
        if (clientType == null) { return -1; }

        Integer idxInt = (Integer)clientTypeIdxMap.get(clientType);
        // Names are matched exactly, case included; "dscli" is not "DSCLI" and counts in slot 0.
        retval = ((idxInt != null) ? idxInt.intValue() : 0);
        return retval;
    }

    /**
     * getUserGroupIndex() takes the user group name and map
     * it into an index into the logged on user count array.
     * @param userGroup - The user group name.
     * @return The index to use. If the group name is not one of
     * the expected types, a value of 0 will be returned (in
     * order to give it some "home"...). If the group name is
     * null, then a value of -1 will be returned.
     */
    public static int getUserGroupIndex(String userGroup) {
        int retval;
        
        if (userGroup == null) { return -1; }
        
        Integer idxInt = (Integer)userGroupIdxMap.get(userGroup);
        retval = ((idxInt != null) ? idxInt.intValue() : 0);
        return retval;
    }

    /*
     * mergeLongArray() is a local helper method that merges two
     * long arrays to produce a result array that is a sum of the
     * corresponding elements in each array. If the array lengths
     * differ, then the longer length will be used, with the short
     * array contributing 0 values. No checks are being made to
     * prevent overflows.
     */
    protected long[] mergeLongArray(long a1[], long a2[]) {
        // Lengths {1,2,3} and {4} give length 3 and the result {5,2,3}. A null argument throws
        // NullPointerException.
        int len = Math.max(a1.length, a2.length);
        long retval[] = new long[len];
        
        for (int i = 0; i < len; i++) {
            // The sum wraps on overflow, for example Long.MAX_VALUE + 1 becomes Long.MIN_VALUE.
            retval[i] = (i < a1.length ? a1[i] : 0) + (i < a2.length ? a2[i] : 0);
        }
        
        return retval;
    }
    
    /*
     * mergeIntArray() is a local helper method that merges two
     * int arrays to produce a result array that is a sum of the
     * corresponding elements in each array. If the array lengths
     * differ, then the longer length will be used, with the short
     * array contributing 0 values. No checks are being made to
     * prevent overflows.
     */
    protected int[] mergeIntArray(int a1[], int a2[]) {
        int len = Math.max(a1.length, a2.length);
        int retval[] = new int[len];
        
        for (int i = 0; i < len; i++) {
            // The int sum wraps on overflow the same way, for example Integer.MAX_VALUE + 1
            // becomes Integer.MIN_VALUE.
            retval[i] = (i < a1.length ? a1[i] : 0) + (i < a2.length ? a2[i] : 0);
        }
        
        return retval;
    }
    
    /*
     * listLongArray() is a local helper method that lists a long
     * array as a String.
     */
    protected String listLongArray(long[] data) {
        // A null array gives null, not "[]", so callers must be ready for a null result.
        String retval = null;
        
        if (data != null) {
            retval = "[";
            // Every element except the last gets a trailing ", ", so {1,2,3} becomes "[1, 2, 3]".
            for (int i = 0; i < data.length-1; i++) {
                retval += (data[i] + ", ");
            }
            // Guards the last-element read, so an empty array gives "[]".
            if (data.length != 0) {retval += data[data.length-1];}
            retval += "]";
        }
        
        return retval;
    }
    
    /*
     * listIntArray() is a local helper method that lists an int
     * array as a String.
     */
    protected String listIntArray(int[] data) {
        String retval = null;
        
        if (data != null) {
            retval = "[";
            // Same layout as listLongArray: {7} becomes "[7]" and an empty array gives "[]".
            for (int i = 0; i < data.length-1; i++) {
                retval += (data[i] + ", ");
            }
            if (data.length != 0) {retval += data[data.length-1];}
            retval += "]";
        }
        
        return retval;
    }
}
