package com.ibm.storage.ess.ni.resource;

import com.ibm.storage.ess.ni.application.resource.NIFRUPanelLight;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;

/**
 * The purpose of this class is to implement the NIFRU LED status object. The NIFRUPanelLightImpl
 * contains the implementation that has getter methods for all the attributes.
 * 
 *
 */

public class NIFRUPanelLightImpl implements NIFRUPanelLight
{
	/**
	 * No constructor or setter assigns these fields here, so every light reads 0 unless a subclass
	 * or reflection sets them.
	 */
	protected int identifyLight;

	protected int powerLight;

	protected int attentionLight;

	protected int faultReverseSideLight;

	protected int cacheOnBatteryLight;

	protected int faultOnExtEnclLight;

	/**
	 * Returns the identifyLight option.
	 */
	public int getIdentifyLight()
	{
		return identifyLight;
	}

	/**
	 * Returns the powerLight option.
	 */
	public int getPowerLight()
	{
		return powerLight;
	}

	/**
	 * Returns the attentionLight option.
	 */
	public int getAttentionLight()
	{
		return attentionLight;
	}

	/**
	 * Returns the faultReverseSideLight option.
	 */
	public int getFaultReverseSideLight()
	{
		return faultReverseSideLight;
	}

	/**
	 * Returns the cacheOnBatteryLight option.
	 */
	public int getCacheOnBatteryLight()
	{
		return cacheOnBatteryLight;
	}

	/**
	 * Returns the faultOnExtEnclLight option.
	 */
	public int getFaultOnExtendedEnclosureLight()
	{
		return faultOnExtEnclLight;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	public String toString()
	{
		StringBuffer buff = new StringBuffer("NIFRUPanelLight: [");
		buff.append("identifyLight = " + identifyLight + ", ");
		buff.append("powerLight = " + powerLight + ", ");
		buff.append("attentionLight = " + attentionLight + ", ");
		buff.append("faultReverseSideLight = " + faultReverseSideLight + ", ");
		buff.append("cacheOnBatteryLight = " + cacheOnBatteryLight + ", ");
		buff.append("faultOnExtEnclLight = " + faultOnExtEnclLight + "]");

		return buff.toString();
	}

    /**
     * This object has no identity of its own and always returns null.
     */
    public NIResourceID getID()
    {
        return null;
    }
}
