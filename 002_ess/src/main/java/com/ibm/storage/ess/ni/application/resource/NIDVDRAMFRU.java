/*
 * FRU subtype that adds a server ID and an enclosure number.
 */
package com.ibm.storage.ess.ni.application.resource;

public interface NIDVDRAMFRU extends NIFRU {
    public int getServerID();
    public int getFRUEnclosureNumber();
}
