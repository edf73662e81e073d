/*
 * Describes a FICON host: a named host whose name is kept by the base class (built with the
 * constant 6), plus its own ID, world-wide node name, description, volume group and optional port
 * mask. The user host name is not stored here but read and written through getName and setName.
 * Every setter except setID records its method name through addChangedMethod before storing, so
 * change tracking can report which attributes were edited.
 */
package com.ibm.storage.ess.ni.resource;

import com.ibm.storage.ess.ni.application.resource.NIFiconHost;
import com.ibm.storage.ess.ni.application.resource.NIPortMask;
import com.ibm.storage.ess.ni.application.resource.NIVolumeGroup;
import com.ibm.storage.ess.ni.identifiers.NIFiconHostID;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;

public class NIFiconHostImpl extends NIHostImpl implements NIFiconHost {
	
    private static final long serialVersionUID = 1L;
    
    /**
     * Declared with the narrower FICON host ID type; getID returns this field.
     */
    protected NIFiconHostID id;
    protected String userHostDescription;
    protected NIVolumeGroup volGroup;
    protected long wwnn;
    /**
     * Stays null until setPortMask is called, and toString then prints portMask = null.
     */
    protected NIPortMask portMask=null;
    
    public NIFiconHostImpl(NIFiconHostID id, long wwnn, NIVolumeGroup volGroup,String userHostName,String userHostDescription)
    {
    	super(userHostName, 6);
    	this.id=id;
		this.wwnn=wwnn;
		this.volGroup=volGroup;		
		this.userHostDescription=userHostDescription;
    }
    
    public NIResourceID getID()
    {
        return id;
    }
    
    public String getUserHostDescription()
    {
        return userHostDescription;
    }
    
    public String getUserHostName()
    {
    	return getName();
    }
    
    public NIVolumeGroup getVolGroup()
    {
        return volGroup;
    }
    
    public long getWwnn()
    {
        return wwnn;
    }
    
    /**
	 * @param id the id to set
	 */
	public void setID(NIResourceID id) {
		// The cast means an ID of any other type throws ClassCastException here. No change is
		// recorded for this setter.
		this.id = (NIFiconHostID)id;
	}

    /**
     * @param userHostDescription the userHostDescription to set
     */
    public void setUserHostDescription(String userHostDescription) {
    	addChangedMethod("setUserHostDescription");
        this.userHostDescription = userHostDescription;
    }
    
    /**
     * @param userHostName the userHostName to set
     */
    public void setUserHostName(String userHostName) {
    	addChangedMethod("setUserHostName");
        // Routes through the base class, so getUserHostName and toString both see the new name.
        this.setName(userHostName);
    }

    /**
     * @param volGroup the volGroup to set
     */
    public void setVolGroup(NIVolumeGroup volGroup) {
    	addChangedMethod("setVolGroup");
        this.volGroup = volGroup;
    }
    
    /**
     * @param wwnn the wwnn to set
     */
    public void setWwnn(long wwnn) {
    	addChangedMethod("setWwnn");
        this.wwnn = wwnn;
    }

	public NIPortMask getPortMask() {
		return portMask;
	}

	public void setPortMask(NIPortMask portMask) {
    	addChangedMethod("setPortMask");
		this.portMask = portMask;
	}
	
    public String toString()
    {
        StringBuffer buf = new StringBuffer("NIFiconHost: [");
        
        buf.append("userHostDescription = " + userHostDescription + ", ");
        buf.append("userHostName = " + getName() + ", ");
        buf.append("volGroup = " + volGroup + ", ");
        buf.append("portMask = " + portMask + ", ");
        // The node name is printed in decimal, not hex.
        buf.append("wwnn = " + wwnn + "]");
        
        return buf.toString();
    } 

}
