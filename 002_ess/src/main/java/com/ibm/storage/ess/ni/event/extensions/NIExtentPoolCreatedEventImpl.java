package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.ni.application.event.extensions.NIExtentPoolCreatedEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIExtentPoolCreatedEventListener;
import com.ibm.storage.ess.ni.application.resource.NIExtentPool;
import com.ibm.storage.ess.ni.util.NIByteArray;

import java.util.Calendar;

/**
 * A creation event that carries one extent pool parsed from raw data; unlike the change event, it
 * builds no SNMP traps.
 */
public class NIExtentPoolCreatedEventImpl extends NIExtentPoolEventImpl implements NIExtentPoolCreatedEvent
{
    private static final long   serialVersionUID = 1L;

    private NIExtentPool        resource;
    
    /**
     * A cache separate from the change event's cache, shared by all creation events and built
     * without locking.
     */
    private static volatile Class[] listenerTypes = null;
    
    /**
     * The pool stays null until setData or the other constructor sets it.
     */
    public NIExtentPoolCreatedEventImpl()
    {
    }

    public NIExtentPoolCreatedEventImpl(NIExtentPool resourceIn)
    {
        resource = resourceIn;
        
        // Java will get the timestamp from system at time of
        // creation.
        
        this.date  = Calendar.getInstance().getTime();    
    }

    /**
     * Parses the raw event data.
     *
     * Header layout:
     *   0-3    endian flag for the array (all zero = big endian)
     *   12-15  endian flag for the extent pool details (all zero = big endian)
     * The extent pool starts at byte 20.
     */
    @Override
    public void setData(byte[] dataAreaIn)
    {
        NIByteArray               nibytearray = new NIByteArray(dataAreaIn);
        boolean                   detailOneBig;
        boolean                   detailsAreBigEndian;
 
        detailOneBig                =   nibytearray.extractBooleanZeroTrue(0);
        // The word at 0 sets the default byte order of the array; the details use their own flag
        // at offset 12.
        nibytearray.setBigEndian(detailOneBig);
        // Offsets 4 to 11 are not read here, so the pool always starts at byte 20.
        detailsAreBigEndian         =   nibytearray.extractBooleanZeroTrue(12);
         
        // Create the ExtentPool
        resource = extractNIExtentPool(nibytearray, 20, detailsAreBigEndian);
            
    }

    /**
     * Obtain the "created" resource.
     */
    @Override
    public NIExtentPool getResourceID()
    {
        return resource;
    }

    /**
     * Override method to add NIExtentPoolCreated event listener type
     * to array. {@inheritDoc}
     */
    @Override
    public Class[] getListenerTypes()
    {
        if (listenerTypes == null)
        {
            buildListenerTypes();
        }

        return listenerTypes;
    }

    /**
     * Builds the listener type array.
     */
    private void buildListenerTypes()
    {
        // The result is this event's listener type first and then the inherited types.
        Class[] superListenerTypes = super.getListenerTypes();
        // add one more for this event
        Class[] types = new Class[superListenerTypes.length + 1];
        // place this first (i.e., above all others!)
        types[0] = NIExtentPoolCreatedEventListener.class;
        System.arraycopy(superListenerTypes, 0, types, 1,
                superListenerTypes.length);
        listenerTypes = types;
    }
}
