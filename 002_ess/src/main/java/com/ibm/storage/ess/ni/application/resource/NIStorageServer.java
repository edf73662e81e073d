package com.ibm.storage.ess.ni.application.resource;

import com.ibm.storage.ess.ni.identifiers.NIResourceID;

/**
 * Implies the Storage Server Resource abstraction
 */
public interface NIStorageServer
        extends NIResource {

    /**
     * Indicates the Storage Server is online to the IBM ESS
     */
	public static final int STATE_ONLINE = 0;
	
    /**
     * Indicates the Storage Server is offline to the IBM ESS
     */
	public static final int STATE_OFFLINE = 1;
	
    /**
     * Indicates the Storage Server is resuming to the IBM ESS
     */
	public static final int STATE_RESUMING = 2;

    /**
     * Indicates the Storage Server is quiescing to the IBM ESS
     */
	public static final int STATE_QUIESCING = 3;
	
    /**
     * Indicates the Storage Server is fenced to the IBM ESS
     */
	public static final int STATE_FENCED = 4;

    /**
     * Returns the global unambiguous ID
     */
	@Override
	public abstract NIResourceID getID();
	
    /**
     * Returns the LPAR state
     * 
     *  @return the lpar state 0 - online; 1 - offline; 2 - Resuming; 3 - Quiescing; 4 - Fenced
     */
	public abstract int getServerState();
	
    /**
     * Return the lpar name
     * 
     * @return lpar name
     */
	public abstract String getLparName();
	
    /**
     * Power control SFI
     * 
     * @return Power control SFI
     */
	public abstract int getPowerControlSFI();
	
    /**
     * Returns the num for the server 0 - first server; 1 - second server
     * 
     * @return number for the server i.e. lpar
     */
	public abstract int getServer();
	
    /**
     * Returns lpar id
     * 
     * @return the lpar id
     */
	public abstract String getLparId();
	
    /**
     * Returns the bundle versioning identifier
     */
    public abstract String getBundleVersion();

    /**
     * Returns the version information for the LIC
     */
    public abstract NIVersion getLICVersion();
    
    /**
     * Returns the version information for the MCP
     */
    public abstract NIVersion getMCPVersion();
    
    /**
     * Returns the location code of the adapter this
     * storage server is running on
     */
    public abstract String getLocationCode();
}
