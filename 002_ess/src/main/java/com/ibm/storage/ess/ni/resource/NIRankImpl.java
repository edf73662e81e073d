/*
 * Holds the configuration of one storage rank as a plain data object: its identity, extent pool,
 * member arrays, RAID type and size values, extent counts, states, encryption group and pending
 * target pool. Most setters first call addChangedMethod with their own name, so the inherited
 * change list records which properties were edited after construction. setID, setErrorCode and
 * setMarrayIDs skip that step. The full constructor fills the fields without recording anything,
 * while the no-argument constructor leaves every field at its Java default. toString and
 * getEncryptionGroupID are the only methods that do more than read or write one field.
 */
package com.ibm.storage.ess.ni.resource;

import com.ibm.storage.ess.ni.application.resource.NIRank;
import com.ibm.storage.ess.ni.identifiers.NIArrayID;
import com.ibm.storage.ess.ni.identifiers.NIEncryptionGroupID;
import com.ibm.storage.ess.ni.identifiers.NIExtentPoolID;
import com.ibm.storage.ess.ni.identifiers.NIMArrayID;
import com.ibm.storage.ess.ni.identifiers.NIRankID;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.option.config.NIExtentType;
import com.ibm.storage.ess.ni.option.config.NIRaidType;

import java.util.HashMap;

public class NIRankImpl extends NIResourceImpl implements NIRank
{
    private static final long serialVersionUID = 1;

    protected NIRankID id;

    protected NIExtentPoolID extentPoolID;

    protected String rankSerial;

    protected NIArrayID[] arrayIDs;

    protected int rankGroup;

    protected NIExtentType extentType;

    protected NIRaidType raidType;

    protected long numWideArrays;

    protected long numNarrowArrays;

    protected long trackSize;

    protected long stripSize;

    protected long sizeOfStripe;

    protected long extentSize;

    protected int dataState;

    protected int configurationState;

    protected long numExtents;

    protected long numUsedExtents;

    /**
     * Raw HashMap, so key and value types are not checked here; the full constructor starts it
     * empty, while the no-argument constructor leaves it null.
     */
    protected HashMap volumeMap;

    /**
     * Kept as a long but handed out by getErrorCode as an int; neither constructor sets it, so it
     * starts at 0.
     */
    protected long errorCode;
    
    /**
     * May be null; getEncryptionGroupID fills it lazily on its first call.
     */
    protected NIEncryptionGroupID egID;

    protected int saturation;
    
    protected int pendingAction;

    protected NIExtentPoolID targetExtentPool;
    
    /**
     * Neither constructor assigns this, so it stays null until setMarrayIDs runs.
     */
    protected NIMArrayID[] marrayIDs;


    /**
     * Copies every argument into its field without calling addChangedMethod, so a freshly built
     * rank reports no changes. numUsedExtents always starts at 0 whatever the caller knows,
     * volumeMap starts as a new empty map, and errorCode and marrayIDs keep their defaults.
     */
    public NIRankImpl(NIRankID inID,
            NIArrayID[] inArrays,
            NIExtentType inExtentType,
            NIExtentPoolID inExtentPool,
            String inRankSerial,
            int inRankGroup,
            NIRaidType inRaidType,
            long inWideArrays,
            long inNarrowArrays,
            long inTrackSize,
            long inStripSize,
            long inSizeOfStripe,
            long inExtentSize,
            int inDataState,
            int inConfigurationState,
            long inNumExtents,
            NIEncryptionGroupID inID2,
            int inSaturation,
            int inPendingAction,
            NIExtentPoolID inTargetExtentPool)
    {
        arrayIDs = inArrays;
        extentType = inExtentType;

        id = inID;
        extentPoolID = inExtentPool;
        rankSerial = inRankSerial;
        arrayIDs = inArrays;
        rankGroup = inRankGroup;
        raidType = inRaidType;
        numWideArrays = inWideArrays;
        numNarrowArrays = inNarrowArrays;
        trackSize = inTrackSize;
        stripSize = inStripSize;
        sizeOfStripe = inSizeOfStripe;
        extentSize = inExtentSize;
        dataState = inDataState;
        configurationState = inConfigurationState;
        numExtents = inNumExtents;
        numUsedExtents = 0;
        egID = inID2;
        volumeMap = new HashMap();
        saturation = inSaturation;
        pendingAction = inPendingAction;
        targetExtentPool = inTargetExtentPool;
    }


    /**
     * Leaves every field at its default (references null, including volumeMap and egID; numbers
     * 0), so callers fill it through the setters, each of which then records a change.
     */
    public NIRankImpl()
    {
        super();
    }


    /**
     * Casts to NIRankID, so passing any other NIResourceID type throws ClassCastException; it
     * records no change.
     */
    public void setID(NIResourceID inID)
    {
        id = (NIRankID) inID;
    }


    public void setRankSerial(String inRankSerial)
    {
        addChangedMethod("setRankSerial");
        rankSerial = inRankSerial;
    }


    /**
     * Stores the caller's array itself, so later edits to that array show through getArrayIDs and
     * toString.
     */
    public void setArrayIDs(NIArrayID[] inArrays)
    {
        addChangedMethod("setArrayIDs");
        arrayIDs = inArrays;
    }


    public void setRankGroup(int inRankGroup)
    {
        addChangedMethod("setRankGroup");
        rankGroup = inRankGroup;
    }


    public void setExtentType(NIExtentType inExtentType)
    {
        addChangedMethod("setExtentType");
        extentType = inExtentType;
    }


    public void setNumExtents(long inNumExtents)
    {
        addChangedMethod("setNumExtents");
        numExtents = inNumExtents;
    }


    /**
     * The only way numUsedExtents becomes non-zero, since the full constructor always sets it to
     * 0.
     */
    public void setNumUsedExtents(long inNumUsedExtents)
    {
        addChangedMethod("setNumUsedExtents");
        numUsedExtents = inNumUsedExtents;
    }


    public void setRAIDType(NIRaidType inRAIDType)
    {
        addChangedMethod("setRAIDType");
        raidType = inRAIDType;
    }


    public void setNumWideArrays(long inNumWideArrays)
    {
        addChangedMethod("setNumWideArrays");
        numWideArrays = inNumWideArrays;
    }


    public void setNumNarrowArrays(long inNumNarrowArrays)
    {
        addChangedMethod("setNumNarrowArrays");
        numNarrowArrays = inNumNarrowArrays;
    }


    public void setTrackSize(long inTrackSize)
    {
        addChangedMethod("setTrackSize");
        trackSize = inTrackSize;
    }


    public void setStripSize(long inStripSize)
    {
        addChangedMethod("setStripSize");
        stripSize = inStripSize;
    }


    public void setSizeOfStripe(long inSizeOfStripe)
    {
        addChangedMethod("setSizeOfStripe");
        sizeOfStripe = inSizeOfStripe;
    }


    public void setExtentSize(long inExtentSize)
    {
        addChangedMethod("setExtentSize");
        extentSize = inExtentSize;
    }


    public void setDataState(int inDataState)
    {
        addChangedMethod("setDataState");
        dataState = inDataState;
    }


    public void setConfigurationState(int inConfigurationState)
    {
        addChangedMethod("setConfigurationState");
        configurationState = inConfigurationState;
    }


    public NIResourceID getID()
    {
        return id;
    }


    public NIExtentPoolID getExtentPoolID()
    {
        return extentPoolID;
    }


    public void setExtentPoolID(NIExtentPoolID inExtentPoolID)
    {
        addChangedMethod("setExtentPoolID");
        extentPoolID = inExtentPoolID;
    }


    public String getRankSerial()
    {
        return rankSerial;
    }


    /**
     * Returns the stored array, not a copy.
     */
    public NIArrayID[] getArrayIDs()
    {
        return arrayIDs;
    }


    public int getRankGroup()
    {
        return rankGroup;
    }


    public NIExtentType getExtentType()
    {
        return extentType;
    }


    public long getNumExtents()
    {
        return numExtents;
    }


    public long getNumUsedExtents()
    {
        return numUsedExtents;
    }


    public NIRaidType getRAIDType()
    {
        return raidType;
    }


    public long getNumWideArrays()
    {
        return numWideArrays;
    }


    public long getNumNarrowArrays()
    {
        return numNarrowArrays;
    }


    public long getTrackSize()
    {
        return trackSize;
    }


    public long getStripSize()
    {
        return stripSize;
    }


    public long getSizeOfStripe()
    {
        return sizeOfStripe;
    }


    public long getExtentSize()
    {
        return extentSize;
    }


    public int getDataState()
    {
        return dataState;
    }


    public int getConfigurationState()
    {
        return configurationState;
    }


    public HashMap getVolumeMap()
    {
        return volumeMap;
    }


    /**
     * Replaces the map object itself; passing null makes toString print "volumeMap = null".
     */
    public void setVolumeMap(HashMap inVolumeMap)
    {
        addChangedMethod("setVolumeMap");
        volumeMap = inVolumeMap;
    }


    /**
     * Narrows the stored long to int, keeping only the low 32 bits: a stored 4294967297 (2^32 + 1)
     * comes back as 1.
     */
    public int getErrorCode()
    {
        return (int) errorCode;
    }


    /**
     * Does not call addChangedMethod, so an error code is not reported as an edited property.
     */
    public void setErrorCode(long inErrorCode)
    {
        errorCode = inErrorCode;
    }
    
    /**
     * Stores the array reference without recording a change.
     */
    public void setMarrayIDs(NIMArrayID[] inArrays)
    {
        marrayIDs = inArrays;
    }

    
    public String toString()
    {
        // Builds a space-separated list of array numbers: arrays 3 and 5 give "{ 3 5 }", and a
        // null array gives "{ }".
        StringBuffer arrayIDsText = new StringBuffer("{ ");
        if (arrayIDs != null)
        {
            for (int index = 0; index < arrayIDs.length; index++)
            {
                arrayIDsText.append(arrayIDs[index].getArrayNumber() + " ");
            }
        }
        arrayIDsText.append("}");

        // Same format for the marray numbers, taken from getMArrayNumber.
        StringBuffer marrayIDsText = new StringBuffer("{ ");
        if (marrayIDs != null)
        {
            for (int index = 0; index < marrayIDs.length; index++)
            {
                marrayIDsText.append(marrayIDs[index].getMArrayNumber() + " ");
            }
        }
        marrayIDsText.append("}");

        StringBuffer text = new StringBuffer("NIRank: [");
        text.append("id = " + id + ", ");
        text.append("arrayIDs = " + arrayIDsText + ", ");
        text.append("extentType = " + extentType + ", ");
        text.append("extentPoolID = " + extentPoolID + ", ");
        text.append("rankSerial = " + rankSerial + ", ");
        text.append("rankGroup = " + rankGroup + ", ");
        text.append("raidType = " + raidType + ", ");
        text.append("numWideArrays = " + numWideArrays + ", ");
        text.append("numNarrowArrays = " + numNarrowArrays + ", ");
        text.append("trackSize = " + trackSize + ", ");
        text.append("stripSize = " + stripSize +", ");
        text.append("sizeOfStripe = " + sizeOfStripe + ", ");
        text.append("extentSize = " + extentSize + ", ");
        text.append("dataState = " + dataState + ", ");
        text.append("configurationState = " + configurationState + ", ");
        text.append("numExtents = " + numExtents + ", ");
        text.append("numUsedExtents = " + numUsedExtents + ", ");
        text.append("errorCode = " + errorCode + ", ");
        text.append("volumeMap = " + volumeMap + ", ");
        // Reads the field directly rather than through getEncryptionGroupID, so toString never
        // creates a default group and prints 0 when none is set.
        text.append("egID = " + (egID == null ? 0 : egID.getID()) + ",");
        text.append("Saturation = " + saturation + ", ");
        text.append("pendingAction = " + pendingAction + ", ");
        text.append("targetExtentPool = " + targetExtentPool + ", ");
        text.append("marrayIDs = " + marrayIDsText + "] ");
        return text.toString();
    }


    @Override
    public NIEncryptionGroupID getEncryptionGroupID()
    {
        // Creates and caches a default group numbered 0 for the rank's ESS, or for a null ESS when
        // id is also null. No change is recorded, and later calls and toString see this same
        // object.
        if(egID == null){
            egID = new NIEncryptionGroupID(id != null ? id.getESS() : null, 0);
        }
        return egID;
    }


    @Override
    public int getRankSaturation()
    {
        return saturation;
    }

    @Override
    public int getPendingAction()
    {
        return pendingAction;
    }

    @Override
    public NIExtentPoolID getTargetExtentPool()
    {
        return targetExtentPool;
    }

    /**
     * Returns the stored array, not a copy; null until setMarrayIDs runs.
     */
    @Override
    public NIMArrayID[] getMarrayIDs() {
        return marrayIDs;
    }

}
