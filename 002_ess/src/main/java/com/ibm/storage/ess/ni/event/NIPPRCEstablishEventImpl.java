package com.ibm.storage.ess.ni.event;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.event.NIEvent;
import com.ibm.storage.ess.ni.application.event.NIPPRCEstablishEvent;
import com.ibm.storage.ess.ni.application.event.NIPPRCEstablishEventListener;
import com.ibm.storage.ess.ni.application.results.NIRelationship;
import com.ibm.storage.ess.ni.event.extensions.NIPPRCPairCreatedEventImpl;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

import java.io.Serializable;
import java.util.Date;

/***************************************************************
 * This class implements the NIPPRCEstablishEvent interface.
 * Objects of this type represent an event in which a new
 * PPRC relationship has been established.
 * <p>
 * A NIPPRCEstablishEvent is a subclass of NIPPRCEvent.
 * @see NIPPRCEvent
 * @see NIPPRCEstablishEventListener
 */
public class NIPPRCEstablishEventImpl extends NIPPRCEventImpl
                        implements NIPPRCEstablishEvent, Serializable 
{
    private static final long serialVersionUID = 1L;
    private static final Logger logger = NILoggerFactory.getLogger(NIPPRCEstablishEventImpl.class);
    
    // Instance variable declarations.
    private static Class[] listenerTypes = null;
                    
    /**
     * Creates a new instance of NIPPRCEstablishEventImpl.
     *
     */
    public NIPPRCEstablishEventImpl() 
    {
        super();
    }
    
    /**
     * Creates an event with the new PPRC relationship.
     *
     * @param date date of the event creation.
     * @param newRel PPRC relationship.
     */
    public NIPPRCEstablishEventImpl(Date date,
                                    NIRelationship newRel) 
    {
        super(date, newRel);
    }
    
    /**
     * The list of EventListener types that this Event dispatches to.
     *
     * @return The list of EventListener types that this Event dispatches too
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
    
    private void buildListenerTypes()
    {
        Class[] superList;
        
        // The PPRC parent list follows this listener, so establish listeners are notified before
        // generic PPRC ones.
        superList = super.getListenerTypes();
        // One extra slot at index 0 for the establish listener.
        listenerTypes = new Class[superList.length + 1];
        
        listenerTypes[0] = NIPPRCEstablishEventListener.class;
        System.arraycopy(superList, 0, listenerTypes, 1, superList.length);
    }
    
    @Override
    public NIEvent convertTo2107()
    {
        // Converted events carry over the date and relationship but not the client list or
        // processed count.
        NIEvent newEvent = new NIPPRCPairCreatedEventImpl(this.date, this.getRelationship());
        
        return newEvent;
    }
}
