/*
 * Enclosure subtype that also reports a processor complex ID and a rack ID.
 */
package com.ibm.storage.ess.ni.application.resource;

public interface NICECEnclosure extends NIEnclosure {
    public int getProcessorComplexID();
    public int getRackID();
}
