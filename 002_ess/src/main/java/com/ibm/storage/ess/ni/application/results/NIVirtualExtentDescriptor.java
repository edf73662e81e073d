/*
 * Holds one set of virtual capacity figures for an extent pool, identified by an NIExtentPoolID,
 * in an immutable object whose values are set once in the constructor and read through getters.
 * The serialized form is fixed by serialPersistentFields and handled by writeObject and
 * readObject. Each write emits both an int and a long copy of four of the figures. Each read
 * prefers the long copy and falls back to the int one when the stream lacks it, so streams
 * carrying only the int fields still load.
 */
package com.ibm.storage.ess.ni.application.results;

import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NIExtentPoolID;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamField;

public class NIVirtualExtentDescriptor implements java.io.Serializable {
	private static final long serialVersionUID = 1L;

	private NIExtentPoolID extpoolID;

    private long longTotalVirtualCapOfExtentPool;
    private long longCapVirtualExtsOnESE;
    private long longCapVirtualExtsOnTSE;
    private long longCapVirtualExtsInPreparationPhase;
    private long longCapAllocatedVirtualExts;
    private long longVirtualExtentsReserved;
    private long longAvailableVirtualCap;

    /**
     * Stores every argument as given; no figure is checked or derived from the others, so
     * available and reserved values need not add up to the total.
     */
    public NIVirtualExtentDescriptor(
        NIExtentPoolID extpoolID, 
        long longTotalVirtualCapOfExtentPool,
        long longCapVirtualExtsOnESE,
        long longCapVirtualExtsOnTSE,
        long longCapVirtualExtsInPreparationPhase,
        long longCapAllocatedVirtualExts,
        long longVirtualExtentsReserved,
        long longAvailableVirtualCap) {
        this.extpoolID = extpoolID;
        this.longTotalVirtualCapOfExtentPool = longTotalVirtualCapOfExtentPool;
        this.longCapVirtualExtsOnESE = longCapVirtualExtsOnESE;
        this.longCapVirtualExtsOnTSE = longCapVirtualExtsOnTSE;
        this.longCapVirtualExtsInPreparationPhase = longCapVirtualExtsInPreparationPhase;
        this.longCapAllocatedVirtualExts = longCapAllocatedVirtualExts;
        this.longVirtualExtentsReserved = longVirtualExtentsReserved;
        this.longAvailableVirtualCap = longAvailableVirtualCap;
    }
    
    public NIExtentPoolID getExtentPoolID() {
        return extpoolID;
    }
    public long getTotalVirtualCapOfExtentPool() {
        return longTotalVirtualCapOfExtentPool;
    }
    public long getCapAllocatedVirExtsOnESE() {
        return longCapVirtualExtsOnESE;
    }
    public long getCapAllocatedVirExtsOnTSE() {
        return longCapVirtualExtsOnTSE;
    }
    public long getCapVirExtsInPreparationPhase() {
        return longCapVirtualExtsInPreparationPhase;
    }
    public long getVirtualExtentsReserved() {
        return longVirtualExtentsReserved;
    }
    public long getAvailableVirtualCap() {
        return longAvailableVirtualCap;
    }
    public long getCapAllocatedVirExts() {
        return longCapAllocatedVirtualExts; 
    }

    
    /**
     * Replaces default serialization with this list of stream names and types; the four int
     * entries have no instance field and exist only in the stream, so renaming or retyping any
     * entry changes the format both stream methods depend on.
     */
    private static final ObjectStreamField serialPersistentFields[] =
        new ObjectStreamField[] {
            new ObjectStreamField("extpoolID", NIExtentPoolID.class), 
            new ObjectStreamField("totalVirtualCapOfExtentPool", Integer.TYPE), 
            new ObjectStreamField("capVirtualExtsOnESE", Integer.TYPE), 
            new ObjectStreamField("capVirtualExtsOnTSE", Integer.TYPE), 
            new ObjectStreamField("capVirtualExtsInPreparationPhase", Integer.TYPE), 
            new ObjectStreamField("longTotalVirtualCapOfExtentPool", Long.TYPE), 
            new ObjectStreamField("longCapVirtualExtsOnESE", Long.TYPE), 
            new ObjectStreamField("longCapVirtualExtsOnTSE", Long.TYPE), 
            new ObjectStreamField("longCapVirtualExtsInPreparationPhase", Long.TYPE), 
            new ObjectStreamField("longCapAllocatedVirtualExts", Long.TYPE),
            new ObjectStreamField("longVirtualExtentsReserved", Long.TYPE),
            new ObjectStreamField("longAvailableVirtualCap", Long.TYPE)
        };
    
    private void writeObject(ObjectOutputStream out) throws IOException {
        ObjectOutputStream.PutField pfields = out.putFields();
        // An entry left unput is written with its default, 0 or null, so every entry below is set
        // explicitly.
        pfields.put("extpoolID", extpoolID);
        
        // Write old format
        int totalVirtualCapOfExtentPool = (int) (longTotalVirtualCapOfExtentPool > Integer.MAX_VALUE ? Integer.MAX_VALUE : longTotalVirtualCapOfExtentPool);
        int capVirtualExtsOnESE = (int) (longCapVirtualExtsOnESE > Integer.MAX_VALUE ? Integer.MAX_VALUE : longCapVirtualExtsOnESE);
        int capVirtualExtsOnTSE = (int) (longCapVirtualExtsOnTSE > Integer.MAX_VALUE ? Integer.MAX_VALUE : longCapVirtualExtsOnTSE);
        int capVirtualExtsInPreparationPhase = (int) (longCapVirtualExtsInPreparationPhase > Integer.MAX_VALUE ? Integer.MAX_VALUE : longCapVirtualExtsInPreparationPhase);
        // The int entries keep the older format readable; values above Integer.MAX_VALUE are
        // clamped, e.g. 3,000,000,000 is written as 2,147,483,647 while the long entry keeps the
        // exact value.
        pfields.put("totalVirtualCapOfExtentPool", totalVirtualCapOfExtentPool);
        pfields.put("capVirtualExtsOnESE", capVirtualExtsOnESE);
        pfields.put("capVirtualExtsOnTSE", capVirtualExtsOnTSE);
        pfields.put("capVirtualExtsInPreparationPhase", capVirtualExtsInPreparationPhase);
        pfields.put("longTotalVirtualCapOfExtentPool", longTotalVirtualCapOfExtentPool);
        pfields.put("longCapVirtualExtsOnESE", longCapVirtualExtsOnESE);
        pfields.put("longCapVirtualExtsOnTSE", longCapVirtualExtsOnTSE);
        pfields.put("longCapVirtualExtsInPreparationPhase", longCapVirtualExtsInPreparationPhase);
        pfields.put("longCapAllocatedVirtualExts", longCapAllocatedVirtualExts);
        pfields.put("longVirtualExtentsReserved", longVirtualExtentsReserved);
        pfields.put("longAvailableVirtualCap", longAvailableVirtualCap);
        out.writeFields();
    }
    
    private void readObject(ObjectInputStream in) throws IOException,
            ClassNotFoundException {
        ObjectInputStream.GetField fields = in.readFields();
        
        // A get whose name or type does not match the stream throws IllegalArgumentException;
        // assignments run in order, so a failure keeps earlier fields and leaves later ones at
        // their initial 0 or null.
        try {
            // A stream without extpoolID gets a placeholder pool ID built on an NIESSID of
            // "Unknown" values instead of null.
            extpoolID = (NIExtentPoolID) fields.get("extpoolID", new NIExtentPoolID(
                    new NIESSID("Unknown", "Unknown",
                            NIESSID.SEQUENCE_UNKNOWN, 0L), 0));
            // defaulted is true when the stream has no long entry; the int value is then widened,
            // e.g. totalVirtualCapOfExtentPool 500 gives 500L, and a clamped 2,147,483,647 stays
            // clamped. The next three lines follow the same rule.
            longTotalVirtualCapOfExtentPool = fields.defaulted("longTotalVirtualCapOfExtentPool") ? (long) fields.get("totalVirtualCapOfExtentPool", 0) : fields.get("longTotalVirtualCapOfExtentPool", (long)0);
            longCapVirtualExtsOnESE = fields.defaulted("longCapVirtualExtsOnESE") ? (long) fields.get("capVirtualExtsOnESE", 0) : fields.get("longCapVirtualExtsOnESE", (long)0);
            longCapVirtualExtsOnTSE = fields.defaulted("longCapVirtualExtsOnTSE") ? (long) fields.get("capVirtualExtsOnTSE", 0) : fields.get("longCapVirtualExtsOnTSE", (long)0);
            longCapVirtualExtsInPreparationPhase = fields.defaulted("longCapVirtualExtsInPreparationPhase") ? (long) fields.get("capVirtualExtsInPreparationPhase", 0) : fields.get("longCapVirtualExtsInPreparationPhase", (long)0);
            // These three have no int counterpart, so a stream without them leaves them at 0.
            longCapAllocatedVirtualExts = fields.get("longCapAllocatedVirtualExts", (long)0);
            longVirtualExtentsReserved = fields.get("longVirtualExtentsReserved", (long)0);
            longAvailableVirtualCap = fields.get("longAvailableVirtualCap", (long)0);
        } catch (IllegalArgumentException e) {
            // keep the values read so far
        }
        
    }
    
    /**
     * Prints the pool ID and all seven long figures on one line, labelled with the long field
     * names.
     */
    public String toString(){
        StringBuffer buf = new StringBuffer("NIVirtualExtentDescriptor: [");
        buf.append("extpoolID = " + extpoolID + ", ");
        buf.append("longTotalVirtualCapOfExtentPool = " + longTotalVirtualCapOfExtentPool + ", ");
        buf.append("longCapVirtualExtsOnESE = " + longCapVirtualExtsOnESE + ", ");
        buf.append("longCapVirtualExtsOnTSE = " + longCapVirtualExtsOnTSE + ", ");
        buf.append("longCapVirtualExtsInPreparationPhase = " + longCapVirtualExtsInPreparationPhase + ", ");
        buf.append("longCapAllocatedVirtualExts = " + longCapAllocatedVirtualExts + ", ");
        buf.append("longVirtualExtentsReserved = " + longVirtualExtentsReserved + ", ");
        buf.append("longAvailableVirtualCap = " + longAvailableVirtualCap + "]");
        
        return buf.toString();
    }
}
