package com.ibm.storage.ess.ni.resource;

import com.ibm.storage.ess.ni.application.resource.NIFanFRU;
import com.ibm.storage.ess.ni.identifiers.NIFRUID;

/**
 * The purpose of this class implements the NIFanFRU interface. <br>
 * The NIFanFRUImpl contains the implementation that has getter and setter methods for all the
 * attributes.
 * 
 *
 */

public class NIFanFRUImpl extends NIFRUImpl implements NIFanFRU
{
	private static final long serialVersionUID = 1L;
	
	protected int fanSpeed;

	/**
	 * Instantiates a new NIFanFRUImpl object
	 * 
	 * @param id the ID which uniquely identifies the resource within an ESS
	 * @param locationCode the physical location code of the resource
	 * @param rackNumber the rack number
	 * @param state the FRU state
	 * @param fanSpeed the fan speed
	 */
	public NIFanFRUImpl(NIFRUID id, String locationCode, int rackNumber, int state, int fanSpeed)
	{
		super(id, locationCode, rackNumber, state);
		this.fanSpeed = fanSpeed;
		id.setType(NIFanFRU.class);
	}

    /**
     * id is not assigned on this path, so setType throws NullPointerException unless id is set
     * before this body runs.
     */
    public NIFanFRUImpl()
    {
        id.setType(NIFanFRU.class);
    }

	/**
	 * This method returns the percentage or RPM the processor cooling fan is set to as requested by the device driver
	 * through the Descriptor Control Block (DCB) settings. If the speed is set to 0 % it is turned off, if its set to
	 * 100 % it is set at its maximum fan speed.
	 */
	public int getFanSpeed()
	{
		return fanSpeed;
	}

	/**
	 * This method sets the percentage or RPM the processor cooling fan is set to as requested by the device driver
	 * through the Descriptor Control Block (DCB) settings. If the speed is set to 0 % it is turned off, if its set to
	 * 100 % it is set at its maximum fan speed.
	 */
	public void setFanSpeed(int fanSpeed)
	{
		// The value is stored as given; no 0 to 100 range is enforced.
		addChangedMethod("setFanSpeed");
		this.fanSpeed = fanSpeed;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
    public String toString()
    {
        StringBuffer buff = new StringBuffer("NIFanFRU: [");
        buff.append("id = " + id + ", ");
        buff.append("rackNumber = " + rackNumber + ", ");
        buff.append("state = " + state + ", ");
        buff.append("fanSpeed = " + fanSpeed + "]");

        return buff.toString();
    }
}
