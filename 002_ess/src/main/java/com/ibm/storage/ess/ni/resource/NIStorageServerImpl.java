/*
 * Holds the attributes of one logical partition server: its id, state, server number, partition id
 * and name, HSL pool, power-control value, location code, processor-complex and memory sizes, and
 * the LIC, bundle and MCP versions. Each of the three attribute constructors fills a different
 * subset of fields, leaving the rest at 0 or null. Only the three version setters change the
 * object after construction, and each passes its own name to addChangedMethod first. toString
 * prints the partition and version fields.
 */
package com.ibm.storage.ess.ni.resource;

import com.ibm.storage.ess.ni.application.resource.NIStorageServer;
import com.ibm.storage.ess.ni.application.resource.NIVersion;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.identifiers.NIStorageServerID;

/**
 * It is the information for a logical partition (a/k/a server owner) device 
 *  
 */
public class NIStorageServerImpl
        extends NIResourceImpl
        implements NIStorageServer
{
    // required for serialization
    private static final long serialVersionUID = 0x01;

    // assigned by the constructor
    protected NIResourceID id;

    // hardware attributes, assigned by the constructor
    protected int serverState;
    /**
     * Set only by the second and third constructors. The first leaves it at 0.
     */
    protected int server;
    protected String lparId;
    protected String lparName;
    protected int hslPool;
    protected int powerControlSFI;
    protected int processorComplexID;
    protected int lPARNumber;
    protected int numProcessors;
    protected int aIXMemory;
    protected int cacheMemory;
    protected int nVSMemory;

    // RAS attributes
    protected NIVersion licVersion;
    protected String bundleVersion;
    protected NIVersion mcpVersion;
    /**
     * Set only by the constructor that takes a location code. Otherwise it is null.
     */
    protected String locationCode;
    
    /**
     * Constructor with attributes
     */
    public NIStorageServerImpl(NIStorageServerID id,  
        int processorComplexID,
        int lPARNumber,
        int numProcessors,
        int aIXMemory,
        int cacheMemory,
        int nVSMemory,
        int serverState)
        {
            // This form fills the processor-complex and memory fields. server, lparId, lparName,
            // hslPool, locationCode and the versions stay at 0 or null.
            this.id = id;
            this.processorComplexID = processorComplexID;
            this.lPARNumber = lPARNumber;
            this.numProcessors = numProcessors;
            this.aIXMemory = aIXMemory;
            this.cacheMemory = cacheMemory;
            this.nVSMemory = nVSMemory;
            this.serverState = serverState;
            // powerControlSFI is set explicitly to 0, the same as its default value.
            this.powerControlSFI = 0;
        }    

    public NIStorageServerImpl(NIStorageServerID id,
            int server,
            String lparId,
            String lparName,
            int hslPool,
            int serverState,
            int powerControlSFI,
            String locationCode) {
        // This form takes a location code but no versions, so all three version fields start as
        // null.
        this.id = id;
        this.server = server;
        this.lparId = lparId;
        this.lparName = lparName;
        this.hslPool = hslPool;
        this.serverState = serverState;
        this.powerControlSFI = powerControlSFI;    
        this.licVersion = null;
        this.bundleVersion = null;
        this.mcpVersion = null;
        this.locationCode = locationCode;
    }

    public NIStorageServerImpl(NIStorageServerID id, 
            int server, 
            String lparId,
            String lparName,
            int hslPool,
            int serverState,
            int powerControlSFI,
            NIVersion licVersion,
            String bundleVersion,
            NIVersion mcpVersion) {
        // This form takes the three versions but no location code, so locationCode stays null.
        this.id = id;
        this.server = server;
        this.lparId = lparId;
        this.lparName = lparName;
        this.hslPool = hslPool;
        this.serverState = serverState;
        this.powerControlSFI = powerControlSFI;    
        this.licVersion = licVersion;
        this.bundleVersion = bundleVersion;
        this.mcpVersion = mcpVersion;
    }

    /**
     * Every field keeps its default of 0 or null, including id.
     */
    public NIStorageServerImpl()
    {
    }
    
    /*
    **************************************************************************
    * API - PUBLISHED
    **************************************************************************
    */
    
    public NIResourceID getID()
    {
        // The value is whichever NIStorageServerID a constructor stored, or null after the
        // no-argument constructor, since this class has no setID.
        return id;
    }
   
    /*
    **************************************************************************
    * Implementation - PUBLISHED
    **************************************************************************
    */
    
    public int getServerState()
    {
        return serverState;
    }

    public String getLparName() 
    {
        return lparName;
    }

    public int getPowerControlSFI() 
    {
        return powerControlSFI;
    }
    
    public int getServer() 
    {
        return server;
    }
    
    public String getLparId()
    {
        return lparId;
    }

    /*
    **************************************************************************
    * API - UNPUBLISHED
    **************************************************************************
    */
    
    /**
     * Get the bundle version installed on this server owner. 
     */
    public String getBundleVersion()
    {
        return bundleVersion;
    }
    
    /**
     * Set the bundle version installed on this server owner. 
     */
    public void setBundleVersion(String bundleVersion)
    {
        // The change is recorded under this method's name before assigning, matching the other
        // version setters.
        addChangedMethod("setBundleVersion");
        this.bundleVersion = bundleVersion;
    }


    public NIVersion getLICVersion()
    {
        return licVersion;
    }

    public void setLICVersion(NIVersion licVersion)
    {
        addChangedMethod("setLICVersion");
        this.licVersion = licVersion;
    }

    public NIVersion getMCPVersion()
    {
        return mcpVersion;
    }

    public void setMCPVersion(NIVersion mcpVersion)
    {
        addChangedMethod("setMCPVersion");
        this.mcpVersion = mcpVersion;
    }

    public String getLocationCode() {
        return this.locationCode;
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
        StringBuffer buff = new StringBuffer("NIStorageServer: [");
        buff.append("id = " + id + ", ");
        buff.append("serverState = " + serverState + ", ");
        buff.append("server = " + server + ", ");
        buff.append("lparId = " + lparId + ", ");
        buff.append("lparName = " + lparName + ", ");
        buff.append("hslPool = " + hslPool + ", ");
        buff.append("powerControlSFI = " + powerControlSFI + ", ");
        buff.append("licVersion = " + licVersion + ", ");
        buff.append("bundleVersion = " + bundleVersion + ", ");
        buff.append("locationCode = " + locationCode + ", ");
        buff.append("mcpVersion = " + mcpVersion + "]");
        
        return buff.toString();
    }
}
