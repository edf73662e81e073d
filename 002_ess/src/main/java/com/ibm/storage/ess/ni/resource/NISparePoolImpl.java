/*
 * Describes one spare drive entry. It records the owning ESS ID, location code, serial number,
 * device adapter pair, speed, capacities, part number and interface details. All ten fields are
 * set only in the constructor and read through getters. The class does not extend NIResourceImpl,
 * so it has no addChangedMethod tracking, and getID returns null.
 */
package com.ibm.storage.ess.ni.resource;

import com.ibm.storage.ess.ni.application.resource.NISparePool;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;

public class NISparePoolImpl implements NISparePool
{
    private static final long serialVersionUID = 1L;

    /**
     * Protected fields with no setters; only the constructor or a subclass writes them.
     */
    protected NIESSID essID;
    protected String spareLocCode;
    protected String spareSerial;
    protected int daPair;
    protected int rpm;
    /**
     * Capacities are kept as text exactly as passed and are never parsed, so their units and
     * format are up to the caller.
     */
    protected String capacity;
    protected String spareCapacity;
    protected int sparePartNumber;
    protected int interfaceID;
    protected String interfaceType;
    
    /**
     * Several parameters share a type: daPair, rpm, sparePartNumber and interfaceID are all int,
     * and three others are String. Swapped arguments still compile and silently store values in
     * the wrong fields.
     */
    public NISparePoolImpl(NIESSID essID, String spareLocCode, String spareSerial, int daPair, int rpm, String capacity, String spareCapacity, int sparePartNumber, int interfaceID, String interfaceType)
    {
        this.essID = essID;
        this.spareLocCode = spareLocCode;
        this.spareSerial = spareSerial;
        this.daPair = daPair;
        this.rpm = rpm;
        this.capacity = capacity;
        this.spareCapacity = spareCapacity;
        this.sparePartNumber = sparePartNumber;
        this.interfaceID = interfaceID;
        this.interfaceType = interfaceType;
    }

    public String getCapacity()
    {
        return capacity;
    }

    public int getDaPair()
    {
        return daPair;
    }

    public NIESSID getEssID()
    {
        return essID;
    }

    public int getInterfaceID()
    {
        return interfaceID;
    }

    public String getInterfaceType()
    {
        return interfaceType;
    }

    public int getRpm()
    {
        return rpm;
    }

    public String getSpareCapacity()
    {
        return spareCapacity;
    }

    public String getSpareLocCode()
    {
        return spareLocCode;
    }

    public int getSparePartNumber()
    {
        return sparePartNumber;
    }

    public String getSpareSerial()
    {
        return spareSerial;
    }

    public String toString()
    {
        // Fields appear in constructor order. For example, rpm 15000 and daPair 2 render as
        // "daPair = 2, rpm = 15000, ".
        StringBuffer buffer = new StringBuffer("NISparePool: [");
        buffer.append("essID = " + this.essID + ", ");
        buffer.append("spareLocCode = " + this.spareLocCode + ", ");
        buffer.append("spareSerial = " + this.spareSerial + ", ");
        buffer.append("daPair = " + this.daPair + ", ");
        buffer.append("rpm = " + this.rpm + ", ");
        buffer.append("capacity = " + this.capacity + ", ");
        buffer.append("spareCapacity = " + this.spareCapacity + ", ");
        buffer.append("sparePartNumber = " + this.sparePartNumber + ", ");
        buffer.append("interfaceID = " + this.interfaceID + ", ");
        buffer.append("interfaceType = " + this.interfaceType + "]");

        return buffer.toString();
    }

    /**
     * Always null; the spare entry has no resource identifier.
     */
    @Override
    public NIResourceID getID()
    {
        return null;
    }

}
