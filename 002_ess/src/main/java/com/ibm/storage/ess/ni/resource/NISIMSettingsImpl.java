/*
 * Holds three pairs of settings, a level and a maximum each for DASD, media and the storage
 * facility, as one resource value. The getters return the fields directly. Each setter first
 * passes its own method name to the inherited addChangedMethod and then stores the value. The
 * constructors assign fields without that call, and toString renders all six values in a fixed
 * order.
 */
package com.ibm.storage.ess.ni.resource;

import com.ibm.storage.ess.ni.application.resource.NISIMSettings;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.option.NISIMLevel;

public class NISIMSettingsImpl extends NIResourceImpl implements NISIMSettings
{
    private static final long serialVersionUID = 1L;

    /**
     * Each level field pairs with the max field below it; neither the constructor nor the setters
     * check a max for range, so negative or zero values are kept as given.
     */
    protected NISIMLevel dasdLevel;
    protected int dasdMax;
    protected NISIMLevel mediaLevel;
    protected int mediaMax;
    protected NISIMLevel storageFacilityLevel;
    protected int storageFacilityMax;

    /**
     * Constructor
     */
    public NISIMSettingsImpl(NISIMLevel dasdLevel, int dasdMax,
            NISIMLevel mediaLevel, int mediaMax,
            NISIMLevel storageFacilityLevel, int storageFacilityMax)
    {
        // Plain assignment, unlike the setters, so no addChangedMethod call is made for values
        // supplied at construction.
        this.dasdLevel = dasdLevel;
        this.dasdMax = dasdMax;
        this.mediaLevel = mediaLevel;
        this.mediaMax = mediaMax;
        this.storageFacilityLevel = storageFacilityLevel;
        this.storageFacilityMax = storageFacilityMax;
    }

    /**
     * Empty constructor
     */
    public NISIMSettingsImpl()
    {
    };

    /**
     * Always returns null, so callers cannot look up or compare this resource by identifier.
     */
    @Override
    public NIResourceID getID()
    {
        return null;
    }

    public NISIMLevel getDASDLevel()
    {
        return dasdLevel;
    }

    public int getDASDMax()
    {
        return dasdMax;
    }

    public NISIMLevel getMediaLevel()
    {
        return mediaLevel;
    }

    public int getMediaMax()
    {
        return mediaMax;
    }

    public NISIMLevel getStorageFacilityLevel()
    {
        return storageFacilityLevel;
    }

    public int getStorageFacilityMax()
    {
        return storageFacilityMax;
    }

    public void setDASDLevel(NISIMLevel level)
    {
        // The string is this setter's own name; every setter here follows that pattern, so keep
        // the string in step if the method is renamed.
        addChangedMethod("setDASDLevel");
        this.dasdLevel = level;
    }

    public void setDASDMax(int max)
    {
        addChangedMethod("setDASDMax");
        this.dasdMax = max;
    }

    public void setMediaLevel(NISIMLevel level)
    {
        addChangedMethod("setMediaLevel");
        this.mediaLevel = level;
    }

    public void setMediaMax(int max)
    {
        addChangedMethod("setMediaMax");
        this.mediaMax = max;
    }

    public void setStorageFacilityLevel(NISIMLevel level)
    {
        addChangedMethod("setStorageFacilityLevel");
        this.storageFacilityLevel = level;
    }

    public void setStorageFacilityMax(int max)
    {
        addChangedMethod("setStorageFacilityMax");
        this.storageFacilityMax = max;
    }

    public String toString()
    {
        // With null levels and zero maxima the result starts "NISIMSettings: [dasdLevel = null,
        // dasdMax = 0, " and ends with "storageFacilityMax = 0]".
        StringBuffer buffer = new StringBuffer("NISIMSettings: [");
        buffer.append("dasdLevel = " + this.dasdLevel + ", ");
        buffer.append("dasdMax = " + this.dasdMax + ", ");
        buffer.append("mediaLevel = " + this.mediaLevel + ", ");
        buffer.append("mediaMax = " + this.mediaMax + ", ");
        buffer.append("storageFacilityLevel = " + this.storageFacilityLevel
                + ", ");
        buffer
                .append("storageFacilityMax = " + this.storageFacilityMax + "]");
        return buffer.toString();
    }
}
