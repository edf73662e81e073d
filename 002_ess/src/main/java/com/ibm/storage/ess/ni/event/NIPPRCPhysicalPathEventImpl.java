package com.ibm.storage.ess.ni.event;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.event.NIEvent;
import com.ibm.storage.ess.ni.application.event.NIPPRCPhysicalPathEvent;
import com.ibm.storage.ess.ni.application.event.NIPPRCPhysicalPathEventListener;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

import java.io.Serializable;
import java.util.Date;

/***************************************************************
 * This class implements the NIPPRCPhysicalPathEvent interface.
 * Objects of this type represent an event in which a status of some PPRC physical path has changed.
 * <p>
 * A NIPPRCPhysicalPathEvent is a subclass of NIPPRCPathEvent.
 * @see NIPPRCPathEvent
 * @see NIPPRCPhysicalPathEventListener
 */
public class NIPPRCPhysicalPathEventImpl extends NIPPRCPathEventImpl
                     implements NIPPRCPhysicalPathEvent, Serializable 
{
    private static final long serialVersionUID = 1L;
    private static final Logger logger = NILoggerFactory.getLogger(NIPPRCPhysicalPathEventImpl.class);
    
    // Instance variable declarations.
    private static Class[] listenerTypes = null;
                    
    /**
     * Creates a new instance of NIPPRCPhysicalPathEventImpl.
     *
     */
    public NIPPRCPhysicalPathEventImpl() 
    {
        super();
    }
    
    /**
     * Creates an event with status of some PPRC path changed.
     *
     * @param date date of the event creation.
     */
    public NIPPRCPhysicalPathEventImpl(Date date) 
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
        
        // Chains through NIPPRCPathEventImpl, so the physical-path listener is first.
        superList = super.getListenerTypes();
        // Sized to the parent list plus this class's own listener.
        listenerTypes = new Class[superList.length + 1];
        
        listenerTypes[0] = NIPPRCPhysicalPathEventListener.class;
        System.arraycopy(superList, 0, listenerTypes, 1, superList.length);
    }
    
    @Override
    public NIEvent convertTo2107()
    {
        // Logical and physical path events both convert to this same extensions type, so the
        // distinction is lost after conversion.
        NIEvent newEvent = new com.ibm.storage.ess.ni.event.extensions.NIPPRCPathEventImpl(this.date);
        
        return newEvent;
    }
}
