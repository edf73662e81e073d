/*
 * Disk pack resource with capacity, disk class, RPM and a quantity that can be set.
 */
package com.ibm.storage.ess.ni.application.resource;

public interface NIDDMPack extends NIResource, NIDiskClassConstants {
    public double getCapacity();
    public int    getDiskClass();
    public double getRPM();
    public int    getQuantity();
    void setQuantity(int quantity);
}
