/*
 * Exposes a storage device's SIM settings as a resource. Each of the three categories (DASD, media
 * and storage facility) has an NISIMLevel and an int maximum. Each value can be read and written
 * through a matching getter and setter.
 */
package com.ibm.storage.ess.ni.application.resource;

import com.ibm.storage.ess.ni.option.NISIMLevel;

/**
 * Representation of SIM (Service Information Message) Settings for a storage device.
 *
 */
public interface NISIMSettings extends NIResource {

    public NISIMLevel getDASDLevel();

    public int getDASDMax();

    public NISIMLevel getMediaLevel();

    public int getMediaMax();

    public NISIMLevel getStorageFacilityLevel();

    public int getStorageFacilityMax();

    public void setDASDLevel(NISIMLevel dasdLevel);

    public void setDASDMax(int dasdMax);

    public void setMediaLevel(NISIMLevel mediaLevel);

    public void setMediaMax(int mediaMax);

    public void setStorageFacilityLevel(NISIMLevel storageFacilityLevel);

    public void setStorageFacilityMax(int storageFacilityMax);
}
