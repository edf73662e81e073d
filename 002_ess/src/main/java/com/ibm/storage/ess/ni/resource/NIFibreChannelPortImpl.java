/*
 * Holds the settings of one Fibre Channel I/O port on top of the inherited I/O port state:
 * destination ID, WWPN, topology, anonymous FICON port group and volume group, and a logical name.
 * Two constructors serve different callers. One fills the destination ID and a requested port
 * state; the other fills the WWPN, port group, an int port state and topology. Fields a
 * constructor does not take stay at Java defaults (0, null, false). Most setters call
 * addChangedMethod with their own name before storing, so the inherited change tracking can tell
 * which attributes were edited. Equality goes by resource ID alone.
 */
package com.ibm.storage.ess.ni.resource;

import com.ibm.storage.ess.ni.application.resource.NIFibreChannelPort;
import com.ibm.storage.ess.ni.identifiers.NIIOPortID;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeGroupID;
import com.ibm.storage.ess.ni.option.config.NIFabricTopology;
import com.ibm.storage.ess.ni.option.config.NIRequestedPortState;

public class NIFibreChannelPortImpl extends NIIOPortImpl implements NIFibreChannelPort {

    private static final long serialVersionUID = 1L;
    
    protected int destinationID;
    protected NIVolumeGroupID anonymousFICONVolumeGroup;
    protected long wwpn;
    protected int anonymousFICONPortGroup; 
    protected NIFabricTopology topology;
    protected boolean anonymousFICONEnabled;
    private boolean anonymousSCSIAccess;
    
    protected String logicalName;

	/**
	 * Leaves wwpn, topology and anonymousFICONPortGroup at 0 or null, and hands the requested port
	 * state object to the base constructor.
	 */
	public NIFibreChannelPortImpl(NIIOPortID id, String location, int rackNumber, int ECLevel,  int ioBays, NIRequestedPortState portState, 
            int destinationID, NIVolumeGroupID anonymousFICONVolumeGroup, int portMaskBitIndex)
    {
        super(id,location,rackNumber,ECLevel, ioBays,portState,portMaskBitIndex);
        this.destinationID=destinationID;
        this.anonymousFICONVolumeGroup=anonymousFICONVolumeGroup;
       
    } 
    
    /**
     * Leaves destinationID at 0; this variant passes the port state to the base class as a plain
     * int rather than as a requested-state object.
     */
    public NIFibreChannelPortImpl(NIIOPortID id, String location, int rackNumber, int ECLevel, long wwpn, int ioBays,
            int anonymousFICONPortGroup,NIVolumeGroupID anonymousFICONVolumeGroup,int portState,NIFabricTopology topology , int portMaskBitIndex)
    {
        super(id,location,rackNumber,ECLevel, ioBays,portState, portMaskBitIndex);
        this.wwpn=wwpn;
        this.anonymousFICONPortGroup=anonymousFICONPortGroup;
        this.anonymousFICONVolumeGroup=anonymousFICONVolumeGroup;    
        this.topology = topology;
    }
    
    /**
     * All fields keep Java defaults here, so callers must fill them through setters before use.
     */
    public NIFibreChannelPortImpl()
    {
        super();
    } 
    
    
    
    /**
     * Returns the inherited id field under the general resource ID type.
     */
    public NIResourceID getID()
    {
        return id;
    }
    
    
    public String getLocation()
    {
        return location;
    }
    
    
    public long getWWPN()
    {
        return wwpn;
    }
    
    /**
     * Records the change by method name first and then updates, the same order the other tracked
     * setters in this class use.
     */
    public void setWWPN(long wwpn)
    {
        addChangedMethod("setWWPN");
        this.wwpn=wwpn;
    }
 
    
    public int getDestinationID()
    {
        return destinationID;
    }
    
    public void setDestinationID(int destinationID)
    {
        addChangedMethod("setDestinationID");
        this.destinationID=destinationID;
    }

    public int getPortMaskBitIndex()
    {
       return portMaskBitIndex;
    }
     
    /**
     * portMaskBitIndex is inherited and is already set by both argument constructors through the
     * base class.
     */
    public void setPortMaskBitIndex(int portMaskBitIndex)
    {
        addChangedMethod("setPortMaskBitIndex");
        this.portMaskBitIndex = portMaskBitIndex;
    }

    public void setLogicalName(String logicalName) {
        this.logicalName = logicalName;
    }
    
    public String getLogicalName(){
        return logicalName;
    }
    
    public NIFabricTopology getTopology()
    {
        return topology;
    }
    
    
    public void setTopology(NIFabricTopology topology)
    {
        addChangedMethod("setTopology");
        this.topology=topology;
    }
    
    public boolean isAnonymousSCSIAccess()
    {
    	return anonymousSCSIAccess;
    }
    
    public void setAnonymousSCSIAccess(boolean enabled)
    {
    	anonymousSCSIAccess=enabled;
    }
    
    public boolean isAnonymousFICONEnabled()
    {
        return anonymousFICONEnabled;
    }
        
    public int getAnonymousFICONPortGroup()
    {
        return anonymousFICONPortGroup;
    }
    
    
    public void setAnonymousFICONPortGroup(int group)
    {
        addChangedMethod("setAnonymousFICONPortGroup");
        this.anonymousFICONPortGroup=group;
    }
    
    
    public NIVolumeGroupID getAnonymousFICONVolumeGroup()
    {
        return anonymousFICONVolumeGroup;
    }
    

    public String toString()
    {
        StringBuffer buf = new StringBuffer("NIFibreChannelPort: [");
        
        // The base class text goes inside the brackets before the port-specific fields.
        buf.append(super.toString());
        buf.append("destinationID = " + destinationID + ", ");
        buf.append("anonymousFICONVolumeGroup = " + anonymousFICONVolumeGroup + ", ");
        buf.append("topology = " + topology + ", ");
        // Long.toHexString prints the WWPN as unsigned hex without leading zeros, so a wwpn of 255
        // appears as 0xff.
        buf.append("wwpn = 0x" + Long.toHexString(wwpn) + ", ");
        buf.append("portMaskBitIndex = " + portMaskBitIndex + ", ");
        buf.append("anonymousFICONPortGroup = " + anonymousFICONPortGroup + "]");
        
        return buf.toString();
    }
	
	/**
	 * Two ports are equal when their IDs are equal, whatever their other fields hold; a null obj
	 * fails the instanceof test, so result stays false.
	 */
	public boolean equals(Object obj) 
	{
		boolean result = false;
		if (obj instanceof NIFibreChannelPort && obj!= null)
		{
			result = getID().equals(((NIFibreChannelPort)obj).getID());
		}
		
		return result;
	}

}
