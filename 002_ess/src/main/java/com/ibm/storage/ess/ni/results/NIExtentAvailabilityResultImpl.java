/*
 * Holds a snapshot of extent usage for one extent pool. It covers limits, thresholds, status
 * codes, percentages and counts for real and virtual extents, plus a tier count, a tier-management
 * flag, ese limits, threshold and status, and a monitor status. Both constructors copy their
 * arguments straight into fields, the longer one adding monitorStatus to what the shorter sets,
 * and the getters return the fields unchanged. A custom readObject restores fields by reflection.
 * It then sets -1 in newer fields that an incoming stream lacks, so readers can tell an unreported
 * value from a real zero.
 */
package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.results.NIExtentAvailabilityResult;
import com.ibm.storage.ess.ni.identifiers.NIExtentPoolID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.lang.reflect.Field;

/**
 * This class encapsulates information about the extent availability status of an extent pool.
 *
 */
public class NIExtentAvailabilityResultImpl extends NIResultImpl implements NIExtentAvailabilityResult, Serializable {
    private static final Logger logger = NILoggerFactory.getLogger(NIAsyncPPRCMasterInfoImpl.class);

    /**
     * Streams written with a different value are rejected before readObject runs. Adding fields
     * therefore depends on the defaulting in readObject rather than a new value here.
     */
    private static final long serialVersionUID = 1L;

    // Storage extent pool to which this extent availability result applies.
    private NIExtentPoolID extentPool;

    // Whether extent limits are enabled.
    private boolean isExtentLimitEnabled;

    // The extent number limit.
    private float extentLimit;

    // The extent threshold value.
    private float extentThreshold;

    // The extent status.
    private int status;

    /**
     * Taken as passed; the class does not derive it from the counts below.
     */
    private float percentExtentsAllocated;

    private float percentExtentsAvailable;

    /**
     * Counts are stored as given; nothing here checks that allocated, reserved and available add
     * up to this total.
     */
    private int numExtents;

    private int numExtentsAllowed;

    private int numExtentsAllocated;

    private int numExtentsReserved;

    private int numExtentsAvailable;

    // Whether extent virtual limits are enabled.
    private boolean isVirtualExtentLimitEnabled;

    // The extent virtual limit.
    private float virtualExtentLimit;

    // The extent virtual threshold value.
    private float virtualExtentThreshold;

    // The virtual extent status.
    private int virtualExtentStatus;

    // The percent of virtual extents allocated.
    private float percentVirtualExtentsAllocated;

    // The percent of virtual extents available.
    private float percentVirtualExtentsAvailable;

    // The number of virtual extents.
    private int numVirtualExtents;

    // The number of allowed virtual extents.
    private int numVirtualExtentsAllowed;

    // The number of allocated virtual extents.
    private int numVirtualExtentsAllocated;

    // The number of reserved virtual extents.
    private int numVirtualExtentsReserved;

    // The number of available virtual extents.
    private int numVirtualExtentsAvailable;

    /**
     * Holds the constructor value, or -1 after reading a stream written without it.
     */
    private int numTiers;

    private boolean isManagedByEasyTier;

    /**
     * Each of the four ese fields becomes -1 when read from a stream that lacks it, written as -1f
     * for the float ones.
     */
    private float eseMaxLimit;
    private float eseMinLimit;
    private float eseThreshold;
    private int eseStatus;

    /**
     * Stays 0 when the shorter constructor is used, since only the longer one assigns it. It
     * becomes -1 after reading a stream that lacks it.
     */
    private int monitorStatus;

    /**
     * Creates a new <code>NIExtentAvailabilityResultImpl</code>.
     */
    public NIExtentAvailabilityResultImpl(boolean successful, long returnCode, NIExtentPoolID extentPool,
            boolean isExtentLimitEnabled, float extentLimit, float extentThreshold, int status,
            float percentExtentsAllocated, float percentExtentsAvailable, int numExtents,
            int numExtentsAllowed, int numExtentsAllocated, int numExtentsReserved, int numExtentsAvailable,
            boolean isVirtualExtentLimitEnabled, float virtualExtentLimit, float virtualExtentThreshold,
            int virtualExtentStatus, float percentVirtualExtentsAllocated,
            float percentVirtualExtentsAvailable, int numVirtualExtents, int numVirtualExtentsAllowed,
            int numVirtualExtentsAllocated, int numVirtualExtentsReserved, int numVirtualExtentsAvailable,
            int numTiers, boolean isManagedByEasyTier, float eseMaxLimit, float eseMinLimit,
            float eseThreshold, int eseStatus) {
        // The success flag and return code go to the superclass first; every other argument is
        // then copied unchanged.
        super(successful, returnCode);

        this.extentPool = extentPool;
        this.isExtentLimitEnabled = isExtentLimitEnabled;
        this.extentLimit = extentLimit;
        this.extentThreshold = extentThreshold;
        this.status = status;
        this.percentExtentsAllocated = percentExtentsAllocated;
        this.percentExtentsAvailable = percentExtentsAvailable;
        this.numExtents = numExtents;
        this.numExtentsAllowed = numExtentsAllowed;
        this.numExtentsAllocated = numExtentsAllocated;
        this.numExtentsReserved = numExtentsReserved;
        this.numExtentsAvailable = numExtentsAvailable;
        this.isVirtualExtentLimitEnabled = isVirtualExtentLimitEnabled;
        this.virtualExtentLimit = virtualExtentLimit;
        this.virtualExtentThreshold = virtualExtentThreshold;
        this.virtualExtentStatus = virtualExtentStatus;
        this.percentVirtualExtentsAllocated = percentVirtualExtentsAllocated;
        this.percentVirtualExtentsAvailable = percentVirtualExtentsAvailable;
        this.numVirtualExtents = numVirtualExtents;
        this.numVirtualExtentsAllowed = numVirtualExtentsAllowed;
        this.numVirtualExtentsAllocated = numVirtualExtentsAllocated;
        this.numVirtualExtentsReserved = numVirtualExtentsReserved;
        this.numVirtualExtentsAvailable = numVirtualExtentsAvailable;
        this.numTiers = numTiers;
        this.isManagedByEasyTier = isManagedByEasyTier;
        this.eseMaxLimit = eseMaxLimit;
        this.eseMinLimit = eseMinLimit;

        this.eseThreshold = eseThreshold;
        this.eseStatus = eseStatus;

    }



    /**
     * Creates a new <code>NIExtentAvailabilityResultImpl</code>.
     */
    public NIExtentAvailabilityResultImpl(boolean successful, long returnCode, NIExtentPoolID extentPool,
            boolean isExtentLimitEnabled, float extentLimit, float extentThreshold, int status,
            float percentExtentsAllocated, float percentExtentsAvailable, int numExtents,
            int numExtentsAllowed, int numExtentsAllocated, int numExtentsReserved, int numExtentsAvailable,
            boolean isVirtualExtentLimitEnabled, float virtualExtentLimit, float virtualExtentThreshold,
            int virtualExtentStatus, float percentVirtualExtentsAllocated,
            float percentVirtualExtentsAvailable, int numVirtualExtents, int numVirtualExtentsAllowed,
            int numVirtualExtentsAllocated, int numVirtualExtentsReserved, int numVirtualExtentsAvailable,
            int numTiers, boolean isManagedByEasyTier, float eseMaxLimit, float eseMinLimit,
            float eseThreshold, int eseStatus, int monitorStatus) {

        // Delegates so both constructors share one assignment path. Many neighbouring parameters
        // share a type (float, int), so arguments must stay in exactly this order; a swap would
        // still compile and would silently fill the wrong fields.
        this(successful, returnCode, extentPool, isExtentLimitEnabled, extentLimit, extentThreshold, status,
                percentExtentsAllocated, percentExtentsAvailable, numExtents, numExtentsAllowed,
                numExtentsAllocated, numExtentsReserved, numExtentsAvailable, isVirtualExtentLimitEnabled,
                virtualExtentLimit, virtualExtentThreshold, virtualExtentStatus,
                percentVirtualExtentsAllocated, percentVirtualExtentsAvailable, numVirtualExtents,
                numVirtualExtentsAllowed, numVirtualExtentsAllocated, numVirtualExtentsReserved,
                numVirtualExtentsAvailable, numTiers, isManagedByEasyTier, eseMaxLimit, eseMinLimit,
                eseThreshold, eseStatus);

        // Set only after the delegated constructor has run. It is the single field the shorter
        // form does not cover.
        this.monitorStatus = monitorStatus;
    }

    @Override
    public NIExtentPoolID getExtentPoolID() {
        return extentPool;
    }

    @Override
    public boolean isExtentLimitEnabled() {
        return this.isExtentLimitEnabled;
    }

    @Override
    public float getExtentLimit() {
        return extentLimit;
    }

    @Override
    public float getExtentThreshold() {
        return extentThreshold;
    }

    @Override
    public int getStatus() {
        return status;
    }

    @Override
    public float getPercentExtentsAllocated() {
        return percentExtentsAllocated;
    }

    @Override
    public float getPercentExtentsAvailable() {
        return percentExtentsAvailable;
    }

    @Override
    public int getNumExtents() {
        return this.numExtents;
    }

    /**
     * Getter names put the qualifier before "Extents" while the field names put it after, so
     * getNumAllowedExtents reads numExtentsAllowed.
     */
    @Override
    public int getNumAllowedExtents() {
        return this.numExtentsAllowed;
    }

    @Override
    public int getNumAllocatedExtents() {
        return this.numExtentsAllocated;
    }

    @Override
    public int getNumReservedExtents() {
        return this.numExtentsReserved;
    }

    @Override
    public int getNumAvailableExtents() {
        return this.numExtentsAvailable;
    }

    @Override
    public String toString() {
        // Prints every instance field, monitorStatus included, so the -1 values set during
        // deserialization appear here as "-1".
        return super.toString() + "; Extent pool: " + extentPool + "; Extent limit enabled: " + this.isExtentLimitEnabled
                + "; Extent limit: " + this.extentLimit + "; Extent threshold: " + this.extentThreshold
                + "; Status: " + this.status + "; % extents allocated: " + this.percentExtentsAllocated
                + "; % extents available: " + this.percentExtentsAvailable + "; # extents: " + this.numExtents
                + "; # extents allowed: " + this.numExtentsAllowed + "; # extents allocated: "
                + this.numExtentsAllocated + "; # extents reserved: " + this.numExtentsReserved
                + "; # extents available: " + this.numExtentsAvailable + "; Virtual Extent limit enabled: "
                + this.isVirtualExtentLimitEnabled + "; Virtual Extent limit: " + this.virtualExtentLimit
                + "; Virtual Extent threshold: " + this.virtualExtentThreshold + "; Virtual Extent Status: "
                + this.virtualExtentStatus + "; % virtual extents allocated: "
                + this.percentVirtualExtentsAllocated + "; % virtual extents available: "
                + this.percentVirtualExtentsAvailable + "; # virtual extents: " + this.numVirtualExtents
                + "; # virtual extents allowed: " + this.numVirtualExtentsAllowed
                + "; # virtual extents allocated: " + this.numVirtualExtentsAllocated
                + "; # virtual extents reserved: " + this.numVirtualExtentsReserved
                + "; # virtual extents available: " + this.numVirtualExtentsAvailable
                + "; # number of tiers: " + this.numTiers + "; Managed by Easy-Tier: " + this.isManagedByEasyTier
                + "; # ese max limit:" + this.eseMaxLimit + "; # ese min limit:" + this.eseMinLimit
                + "; # ese threshold:" + this.eseThreshold + "; # ese status:" + this.eseStatus
                + "; # monitor status:" + this.monitorStatus;
    }

    @Override
    public boolean isVirtualExtentLimitEnabled() {
        return this.isVirtualExtentLimitEnabled;
    }

    @Override
    public float getVirtualExtentLimit() {
        return this.virtualExtentLimit;
    }

    @Override
    public float getVirtualExtentThreshold() {
        return this.virtualExtentThreshold;
    }

    @Override
    public int getVirtualExtentStatus() {
        return this.virtualExtentStatus;
    }

    @Override
    public float getPercentVirtualExtentsAllocated() {
        return this.percentVirtualExtentsAllocated;
    }

    @Override
    public float getPercentVirtualExtentsAvailable() {
        return this.percentVirtualExtentsAvailable;
    }

    @Override
    public int getNumVirtualExtents() {
        return this.numVirtualExtents;
    }

    @Override
    public int getNumAllowedVirtualExtents() {
        return this.numVirtualExtentsAllowed;
    }

    @Override
    public int getNumAllocatedVirtualExtents() {
        return this.numVirtualExtentsAllocated;
    }

    @Override
    public int getNumReservedVirtualExtents() {
        return this.numVirtualExtentsReserved;
    }

    @Override
    public int getNumAvailableVirtualExtents() {
        return this.numVirtualExtentsAvailable;
    }

    @Override
    public int getNumTiers() {
        return this.numTiers;
    }

    @Override
    public boolean isManagedByEasyTier() {
        return this.isManagedByEasyTier;
    }

    @Override
    public float getEseMaxLimit() {
        return this.eseMaxLimit;
    }

    @Override
    public float getEseMinLimit() {
        return this.eseMinLimit;
    }

    @Override
    public float getEseThreshold() {
        return this.eseThreshold;
    }

    @Override
    public int getEseStatus() {
        return this.eseStatus;
    }

    @Override
    public int getMonitorStatus() {
        // Returns 0 for objects built with the shorter constructor, and -1 for objects read from a
        // stream without this field.
        return this.monitorStatus;
    }

    /**
     * Called by Java serialization in place of the default field reading for this class. It copies
     * each field found in the stream into the field of the same name by reflection, then marks
     * newer fields the stream lacked.
     */
    private void readObject(java.io.ObjectInputStream in) throws IOException, ClassNotFoundException {

        // Reads every serialized field of this class in one step, which must happen before any
        // other read from the stream for this class.
        ObjectInputStream.GetField fields = in.readFields();

        // Lists the fields declared by the runtime class, including private and static ones;
        // fields inherited from NIResultImpl are not in this array.
        Field[] ownMembers = this.getClass().getDeclaredFields();

        for(int i=0;i<ownMembers.length;i++) {
            // The fields are private, so without this the set calls below would throw
            // IllegalAccessException.
            ownMembers[i].setAccessible(true);
            // Static fields such as logger and serialVersionUID are not serializable fields, so
            // GetField.get throws IllegalArgumentException for them. The empty catch skips them,
            // and any field that cannot be read or set keeps its zero, false or null default.
            try {
                // One branch per primitive type is needed because GetField.get and Field.setX are
                // overloaded by type. The default argument's type selects the overload and must
                // match the field's type. For example, float extentLimit uses get(name, 0.0f),
                // which returns 0.0f when the stream lacks it.
                if(ownMembers[i].getType() == int.class) {
                    ownMembers[i].setInt(this, fields.get(ownMembers[i].getName(), 0));
                }else if(ownMembers[i].getType() == long.class) {
                    ownMembers[i].setLong(this, fields.get(ownMembers[i].getName(), 0L));
                }else if(ownMembers[i].getType() == boolean.class) {
                    ownMembers[i].setBoolean(this, fields.get(ownMembers[i].getName(), false));
                }else if(ownMembers[i].getType() == short.class) {
                    ownMembers[i].setShort(this, fields.get(ownMembers[i].getName(), (short) 0));
                }else if(ownMembers[i].getType() == char.class) {
                    ownMembers[i].setChar(this, fields.get(ownMembers[i].getName(), '\0'));
                }else if(ownMembers[i].getType() == double.class) {
                    ownMembers[i].setDouble(this, fields.get(ownMembers[i].getName(), 0.0d));
                }else if(ownMembers[i].getType() == byte.class) {
                    ownMembers[i].setByte(this, fields.get(ownMembers[i].getName(), (byte)0));
                }else if(ownMembers[i].getType() == float.class) {
                    ownMembers[i].setFloat(this, fields.get(ownMembers[i].getName(), 0.0f));
                }else {
                    // Object fields such as extentPool use the Object overload with a null
                    // default.
                    ownMembers[i].set(this, fields.get(ownMembers[i].getName(), null));
                }
            } catch (IllegalArgumentException | IllegalAccessException e) {
            }
        }

        // Fields missing from older serialized forms get -1 instead of 0.
        if(fields.defaulted("numTiers")){
            // This runs after the loop, which has already written 0 into any field the stream
            // lacked. Setting the -1 values earlier would let the loop overwrite them.
            this.numTiers = -1;
        }

        if(fields.defaulted("eseMaxLimit")){
            this.eseMaxLimit = -1f;
        }

        if(fields.defaulted("eseMinLimit")){
            this.eseMinLimit = -1f;
        }

        if(fields.defaulted("eseStatus")){
            this.eseStatus = -1;
        }

        if(fields.defaulted("eseThreshold")){
            this.eseThreshold = -1f;
        }

        // Example: a stream written before monitorStatus existed gets 0 from the loop, defaulted
        // reports true, and the field ends as -1.
        if(fields.defaulted("monitorStatus")){
            this.monitorStatus = -1;

        }

    }

}
