/*
 * Describes one system disk FRU: server, FRU enclosure number, disk capacity, speed, interface
 * type and rate, plus the id, location, rack and state handled by the superclass. The constructor
 * stores these values and then retypes the passed id as a NISystemDiskFRU. Only the FRU enclosure
 * number can be changed afterwards, and that setter records its name through addChangedMethod.
 * toString prints the inherited and local fields.
 */
package com.ibm.storage.ess.ni.resource;

import com.ibm.storage.ess.ni.application.resource.NISystemDiskFRU;
import com.ibm.storage.ess.ni.identifiers.NIFRUID;

/**
 * It is the information for a system disk storage device FRU 
 *  
 */
public class NISystemDiskFRUImpl
    extends NIFRUImpl
    implements NISystemDiskFRU
{
    // required for serialization
    private static final long serialVersionUID = 0x01;

    // hardware attributes, assigned by the constructor
    protected String diskSerialNumber;
    /**
     * Stored as given from the constructor. The class has no setter for it.
     */
    protected int serverID;
    protected int fruEnclNumber;
    protected int diskCapacity;
    protected int diskRPM;
    protected String diskInterfaceType;
    protected int diskInterfaceRate;
    
    /**
     * Constructor with attributes
     */
    public NISystemDiskFRUImpl(NIFRUID id, 
        String location,
        int rackNumber,
        int state, 
        int serverID,
        int fruEnclNumber,
        int diskCapacity,
        int diskRPM,
        String diskInterfaceType,
        int diskInterfaceRate)
    {
        // id, location, rackNumber and state go to the superclass first, because Java requires the
        // super call to come before the field assignments.
        super(id, location, rackNumber, state); 
        this.serverID = serverID;
        this.fruEnclNumber = fruEnclNumber;
        this.diskCapacity = diskCapacity;
        this.diskRPM = diskRPM;
        this.diskInterfaceType = diskInterfaceType;
        // The next call changes the type on the caller's own id object, not a copy, so the caller
        // sees the new type too. A null id throws NullPointerException no later than that line.
        this.diskInterfaceRate = diskInterfaceRate;
        // update type of ID
        id.setType(NISystemDiskFRU.class);
    }    

    /*
    **************************************************************************
    * Implementation - PUBLISHED
    **************************************************************************
    */
    
    public String getDiskSerialNumber()
    {
        return diskSerialNumber;
    }
 
    public int getServerID()
    {
        return serverID;
    }

    public int getFRUEnclosureNumber()
    {
        return fruEnclNumber;
    }

    public void setFRUEnclosureNumber(int fruNum)
    {
        // The name is recorded before the value changes, so the change is tracked even though the
        // method is marked unpublished.
        addChangedMethod("setFRUEnclosureNumber"); // unpublished, but internal
        this.fruEnclNumber = fruNum;
    }

    public int getDiskCapacity()
    {
        return diskCapacity;
    }

    public int getDiskRPM()
    {
        return diskRPM;
    }

    public String getDiskInterfaceType()
    {
        return diskInterfaceType;
    }

    public int getDiskInterfaceRate() 
    {
        return diskInterfaceRate;
    }
    
    /*
    **************************************************************************
    * Implementation - UNPUBLISHED
    **************************************************************************
    */
    
    /**
     * Returns a String representation of this object.
     */
    public String toString()
    {
        // rackNumber, state and id are read from inherited fields. diskSerialNumber prints as
        // whatever the field holds, since the constructor takes no value for it.
        StringBuffer buff = new StringBuffer("NISystemDiskFRU: [");
        buff.append("id = " + id + ", ");
        buff.append("rackNumber = " + rackNumber + ", ");
        buff.append("state = " + state + ", ");
        buff.append("diskSerialNumber = " + diskSerialNumber + ", ");
        buff.append("serverID  = " + serverID + ", ");
        buff.append("fruEnclNumber = " + fruEnclNumber + ", ");
        buff.append("diskCapacity = " + diskCapacity + ", ");
        buff.append("diskRPM = " + diskRPM + ", ");
        buff.append("diskInterfaceType = " + diskInterfaceType + ", ");
        buff.append("diskInterfaceRate = " + diskInterfaceRate + "]");
        
        return buff.toString();
    }



}
