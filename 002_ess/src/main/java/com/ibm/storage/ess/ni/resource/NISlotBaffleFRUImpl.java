/*
 * Models a slot baffle as a field-replaceable unit built on NIFRUImpl. Every constructor tags the
 * unit's identifier with the NISlotBaffleFRU type. Enclosure ID, enclosure number and service
 * state are set only at construction and then read through getters; the class has no setters for
 * them.
 */
package com.ibm.storage.ess.ni.resource;

import com.ibm.storage.ess.ni.application.resource.NISlotBaffleFRU;
import com.ibm.storage.ess.ni.identifiers.NIEnclosureID;
import com.ibm.storage.ess.ni.identifiers.NIFRUID;

public class NISlotBaffleFRUImpl extends NIFRUImpl implements NISlotBaffleFRU
{

    private static final long serialVersionUID = 1L;
    protected NIEnclosureID enclosureID;
    protected String enclosureNumber;
    protected int serviceState;

    public NISlotBaffleFRUImpl(NIFRUID id, String rackNumber, int state, int adapterType)
    {
        super(id, rackNumber, state, adapterType);
        // Explicit defaults, so the short form leaves no enclosure and a service state of 0.
        this.enclosureID = null;
        this.enclosureNumber = null;
        this.serviceState = 0;

        // Calls setType on the passed id, so id must be non-null.
        id.setType(NISlotBaffleFRU.class);
    }

    public NISlotBaffleFRUImpl()
    {
        // Uses the inherited id field, so that field must already be non-null when this runs.
        this.id.setType(NISlotBaffleFRU.class);
    }

    public NISlotBaffleFRUImpl(NIFRUID id, String rackNumber, int state, int adapterType, NIEnclosureID enclosureID, String enclosureNumber, int serviceState)
    {
        // The four-argument constructor applies the defaults and type tag first, then these lines
        // overwrite the enclosure fields; tagging the type again has the same effect.
        this(id, rackNumber, state, adapterType);
        this.enclosureID = enclosureID;
        this.enclosureNumber = enclosureNumber;
        this.serviceState = serviceState;

        id.setType(NISlotBaffleFRU.class);
    }

    public NIEnclosureID getEnclosureID()
    {
        return this.enclosureID;
    }

    public String getEnclosureNumber()
    {
        return this.enclosureNumber;
    }

    public int getServiceState()
    {
        return this.serviceState;
    }

    public String toString()
    {
        StringBuffer buffer = new StringBuffer("NISlotBaffleFRU: [");
        // The adapterType given to the constructors is passed to the superclass and is not printed
        // here.
        buffer.append("id = " + this.id + ", ");
        buffer.append("rackNumber = " + this.rackNumber + ", ");
        buffer.append("state = " + this.state + ", ");
        buffer.append("enclosureID = " + this.enclosureID + ", ");
        buffer.append("enclosureNumber = " + this.enclosureNumber + ", ");
        buffer.append("serviceState = " + this.serviceState + "]");
        return buffer.toString();
    }

}
