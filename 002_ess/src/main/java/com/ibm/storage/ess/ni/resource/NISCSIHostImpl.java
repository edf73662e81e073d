package com.ibm.storage.ess.ni.resource;

import com.ibm.storage.ess.ni.application.resource.NISCSIHost;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.identifiers.NISCSIHostID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeGroupID;

/**
 * NIHost implementation class.  Represents a defined host
 * attached to the ESS Controller.
 */
public class NISCSIHostImpl
	extends NIHostImpl
	implements NISCSIHost
{
	private static final long serialVersionUID = 1L;
	
	private NISCSIHostID id;

	private NIVolumeGroupID volgrp;
	private String portMaskStr;

	 private int portGroup;  /* Port Group Value*/
	
	/**
	 * These strings must match the method part of the keys in the supported-methods properties
	 * file, or validate() will reject hosts that use them.
	 */
	public static final String METHOD_SET_VOLGRP = "setVolGroup";
	public static final String METHOD_SET_PORT_MASK = "setPortMask";
	public static final String METHOD_SET_PORT_GROUP = "setPortGroup";

	/**
	 * Constructor for the NIHostImpl.  
	 * volgrp can be null
	 * 
	 * @param id the unique ID for this host
	 * @param name 
	 * @param volgrp
	 * @param hostType
	 * @param hostTypeDescription
	 * @param portProfile
	 * @param logicalBlockSize
	 * @param addressDiscovery
	 */
	public NISCSIHostImpl(NISCSIHostID id, String name, NIVolumeGroupID volgrp,
			String hostType, String hostTypeDescription, String portProfile,
			int logicalBlockSize, int addressDiscovery, int portGroup)
	{
		super(name, hostType, hostTypeDescription, portProfile,
				logicalBlockSize, addressDiscovery);
		this.id = id;
		this.volgrp = volgrp;
		this.portGroup = portGroup;
	}
	
	
	public NISCSIHostImpl(NISCSIHostID id, String name, NIVolumeGroupID volgrp,
			String hostType, int portGroup)
	{
		super(name, hostType);
		this.id = id;
		this.volgrp = volgrp;
		this.portGroup = portGroup;
	}
	
	/**
	 * Return the ID for this host object.
	 * 
	 * @return NIHostID
	 */
	public NIResourceID getID()
	{
		return this.id;
	}

	/**
	 * Return the volume group for this host.
	 * 
	 * @return NIVolumeGroupID
	 */
	public NIVolumeGroupID getVolGroup()
	{
		return this.volgrp;
	}
	
	/**
	 * Sets the volume group for this host.
	 * Only for internal use.
	 * 
	 * @param the volume group to associate with this host
	 */
	public void setVolGroup(NIVolumeGroupID volgrp)
	{
		this.addChangedMethod(NISCSIHostImpl.METHOD_SET_VOLGRP);
		this.volgrp = volgrp;
	}
	
	/**
	 * This setter does not record a changed method, so validate() never checks it.
	 */
	public void setHostID(NISCSIHostID id)
	{
		this.id = id;
	}
	
	/**
	 * Only for internal use.
	 * 
	 * 
	 * @return the portMaskStr
	 */
	public String getPortMaskStr()
	{
		return portMaskStr;
	}
	
	
	/**
	 * Only for internal use.
	 * 
	 * Sets the port mask str.
	 *
	 * @param portMaskStr the portMaskStr to set
	 */
	public void setPortMaskStr(String portMaskStr)
	{
		this.addChangedMethod(NISCSIHostImpl.METHOD_SET_PORT_MASK);
		this.portMaskStr = portMaskStr;
	}
	public void setPortGroup(int portGroup2) {
	  this.addChangedMethod(NISCSIHostImpl.METHOD_SET_PORT_GROUP);	  
	  this.portGroup = portGroup2;
      
  }
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.ibm.storage.ess.ni.application.resource.NISCSIHost#getPortGroup()
	 */
  public int getPortGroup() {	 
      return portGroup;
  }

  
	/**
	 * Returns the host info for this object in String form.
	 * 
	 * @return String
	 */
	public String toString()
	{
		StringBuffer buffer = new StringBuffer("NISCSIHost: ["); //$NON-NLS-1$
		buffer.append("id = " + id + ", ");			 //$NON-NLS-1$ //$NON-NLS-2$
		buffer.append("hostname = " + name + ", ");  //$NON-NLS-1$ //$NON-NLS-2$
		buffer.append("volgrp = " + volgrp + ", ");  //$NON-NLS-1$ //$NON-NLS-2$
		buffer.append("type = " + hosttype.getHostType() + ", ");  //$NON-NLS-1$ //$NON-NLS-2$
		buffer.append("desc = " + hosttype.getHostTypeDescription() + ", "); //$NON-NLS-1$ //$NON-NLS-2$
		buffer.append("profile = " + hosttype.getPortProfile() + ", "); //$NON-NLS-1$ //$NON-NLS-2$
		buffer.append("logicalBlockSize = " + hosttype.getLogicalSize() + ", "); //$NON-NLS-1$ //$NON-NLS-2$
		buffer.append("addressDiscovery = " + hosttype.getAddressDiscovery() + ", "); //$NON-NLS-1$ //$NON-NLS-2$
		buffer.append("state= " + this.getState() + ", "); //$NON-NLS-1$ //$NON-NLS-2$
		buffer.append("numVols = " + this.getNumVols() + ", "); //$NON-NLS-1$ //$NON-NLS-2$
		
		buffer.append("portGroup= " + this.getPortGroup() + "]"); //$NON-NLS-1$ //$NON-NLS-2$ 
		return buffer.toString();
	}
	
	/**
	 * Returns -1 for null or for an object of a different class, so the ordering is not symmetric
	 * across classes. Two hosts of the same class are ordered by ID; a null ID in this object
	 * throws.
	 */
	public int compareTo(Object obj)
	{
		int comp = -1;
		
		if (obj != null)
		{
			if (this.getClass() == obj.getClass())
			{
				NISCSIHostImpl otherObj = (NISCSIHostImpl)obj;
				comp = this.id.compareTo(otherObj.id);
			}
		}
		
		return comp;
	}
}
