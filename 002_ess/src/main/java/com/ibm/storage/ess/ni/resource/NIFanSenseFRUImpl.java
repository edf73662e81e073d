package com.ibm.storage.ess.ni.resource;

import com.ibm.storage.ess.ni.application.resource.NIFanSenseFRU;
import com.ibm.storage.ess.ni.identifiers.NIFRUID;

/**
 * The purpose of this class is to implement the NIFanSenseFRU interface. <br>
 * The NIFanSenseFRUImpl contains the implementation that has getter and setter methods for all the
 * attributes.
 * 
 *
 */

public class NIFanSenseFRUImpl extends NIFRUImpl implements NIFanSenseFRU
{
	private static final long serialVersionUID = 1L;

	/**
	 * Instantiates a new NIFanSenseFRUImpl object
	 * 
	 * @param id the ID which uniquely identifies the resource within an ESS
	 * @param locationCode the physical location code of the resource
	 * @param rackNumber the rack number
	 * @param state the FRU state
	 */
	public NIFanSenseFRUImpl(NIFRUID id, String locationCode, int rackNumber, int state)
	{
		// Tags the ID with this FRU kind after the superclass has stored it and its location code.
		super(id, locationCode, rackNumber, state);
		id.setType(NIFanSenseFRU.class);
	}

    /**
     * id is null here unless set beforehand, which makes setType throw NullPointerException.
     */
    public NIFanSenseFRUImpl()
    {
        id.setType(NIFanSenseFRU.class);
    }

    /*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	public String toString()
	{
		StringBuffer buff = new StringBuffer("NIFanSenseFRU: [");
		buff.append("id = " + id + ", ");
		buff.append("rackNumber = " + rackNumber + ", ");
		buff.append("state = " + state + "]");

		return buff.toString();
	}
}
