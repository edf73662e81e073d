package com.ibm.storage.ess.ni.event;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.event.NIEvent;
import com.ibm.storage.ess.ni.application.event.NIPPRCLogicalPathEvent;
import com.ibm.storage.ess.ni.application.event.NIPPRCLogicalPathEventListener;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

import java.io.Serializable;
import java.util.Date;

/***************************************************************
 * This class implements the NIPPRCLogicalPathEvent interface.
 * Objects of this type represent an event in which a status of some PPRC logical path has changed.
 * <p>
 * A NIPPRCLogicalPathEvent is a subclass of NIPPRCPathEvent.
 * @see NIPPRCPathEvent
 * @see NIPPRCLogicalPathEventListener
 */
public class NIPPRCLogicalPathEventImpl extends NIPPRCPathEventImpl
                                implements NIPPRCLogicalPathEvent, Serializable 
{
    private static final long serialVersionUID = 1L;
    private static final Logger logger = NILoggerFactory.getLogger(NIPPRCLogicalPathEventImpl.class);
    
    // Instance variable declarations.
    private static Class[] listenerTypes = null;
                    
    /**
     * Creates a new instance of NIPPRCLogicalPathEventImpl.
     *
     */
    public NIPPRCLogicalPathEventImpl() 
    {
        super();
    }
    
    /**
     * Creates an event with status of some PPRC path changed.
     *
     * @param date date of the event creation.
     */
    public NIPPRCLogicalPathEventImpl(Date date) 
    {
        super(date);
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
        
        // Chains through NIPPRCPathEventImpl, so the logical-path listener comes before the path
        // listener.
        superList = super.getListenerTypes();
        // One extra slot at index 0 for the logical-path listener.
        listenerTypes = new Class[superList.length + 1];
        
        listenerTypes[0] = NIPPRCLogicalPathEventListener.class;
        System.arraycopy(superList, 0, listenerTypes, 1, superList.length);
    }
    
    @Override
    public NIEvent convertTo2107()
    {
        // Converts to the extensions class of the same simple name; only the date is carried over.
        NIEvent newEvent = new com.ibm.storage.ess.ni.event.extensions.NIPPRCPathEventImpl(this.date);
        
        return newEvent;
    }
}
