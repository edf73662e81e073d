package com.ibm.storage.ess.ni.event;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.event.NIEvent;
import com.ibm.storage.ess.ni.application.event.NIFlashCopyEstablishEvent;
import com.ibm.storage.ess.ni.application.event.NIFlashCopyEstablishEventListener;
import com.ibm.storage.ess.ni.application.results.NIRelationship;
import com.ibm.storage.ess.ni.event.extensions.NIFlashCopyCreatedEventImpl;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

import java.io.Serializable;
import java.util.Date;

/***************************************************************
 * This class implements the NIFlashCopyEstablishEvent interface.
 * Objects of this type represent an event in which a new
 * FlashCopy relationship has been established.
 * <p>
 * A NIFlashCopyEstablishEvent is a subclass of NIFlashCopyEvent.
 * @see NIFlashCopyEvent
 * @see NIFlashCopyEstablishEventListener
 */
public class NIFlashCopyEstablishEventImpl extends NIFlashCopyEventImpl
                        implements NIFlashCopyEstablishEvent, Serializable 
{
    private static final long serialVersionUID = 1L;
    private static final Logger logger = NILoggerFactory.getLogger(NIFlashCopyEstablishEventImpl.class);
    
    // Instance variable declarations.
    private static Class[] listenerTypes = null;
                    
    /**
     * Creates a new instance of NIFlashCopyEstablishEventImpl.
     *
     */
    public NIFlashCopyEstablishEventImpl() 
    {
        super();
    }
    
    /**
     * Creates an event with the new FlashCopy relationship.
     *
     * @param date date of the event creation.
     * @param newRel the new FlashCopy relationship.
     */
    public NIFlashCopyEstablishEventImpl(Date date,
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
        // Cached per class; the first call fixes the order from the most specific type through the
        // generic NIEventListener.
        if (listenerTypes == null) 
        {
            buildListenerTypes();
        }
        return listenerTypes;
    }
    
    private void buildListenerTypes()
    {
        Class[] superList;
        
        // Calls the parent chain, so the result holds this listener followed by the FlashCopy,
        // copy-services and base lists in that order.
        superList = super.getListenerTypes();
        listenerTypes = new Class[superList.length + 1];
        
        listenerTypes[0] = NIFlashCopyEstablishEventListener.class;
        System.arraycopy(superList, 0, listenerTypes, 1, superList.length);
    }

    @Override
    public NIEvent convertTo2107()
    {
        // Produces a new event that keeps this event's date and relationship; the new event's ID
        // is not this ID.
        NIEvent newEvent = new NIFlashCopyCreatedEventImpl(this.date, this.getRelationship());
        
        return newEvent;
    }
}
