package com.ibm.storage.ess.ni.event;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.event.NIPPRCPathEvent;
import com.ibm.storage.ess.ni.application.event.NIPPRCPathEventListener;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

import java.io.Serializable;
import java.util.Date;

/***************************************************************
 * This class serves as the base class for NIPPRCPathEvent
 * and its sub-classes.  NIPPRCPathEvent event represents an 
 * event created by a change in the status of one of the 
 * paths in a PPRC path group.
 * <p>
 * The <code>NIPPRCPathEvent</code> interface
 * extends NIEvent. The NIPPRCPathEvent is a generic interface 
 * all PPRC Path specific events must extend.  
 * @see NIEvent
 * @see NIPPRCPathEventListener
 * @see NIPPRCPathEvent
 * @see NIPPRCLogicalPathEventImpl
 * @see NIPPRCPhysicalPathEventImpl
 */
public class NIPPRCPathEventImpl extends NICopyServicesEventImpl
                                    implements NIPPRCPathEvent, Serializable 
{
    private static final long serialVersionUID = 1L;
    private static final Logger logger = NILoggerFactory.getLogger(NIPPRCPathEventImpl.class);

    // Instance variable declarations.
    private static Class[] listenerTypes = null;
                    
    /**
     * Creates a new instance of NIPPRCPathEventImpl.
     *
     */
    public NIPPRCPathEventImpl() 
    {
        // No relationship is kept at this level; path events carry only their date.
        super();
    }
    
    /**
     * Creates an event with status of some PPRC path changed.
     *
     * @param date date of the event creation.
     */
    public NIPPRCPathEventImpl(Date date) 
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
        
        // Prefixes NIPPRCPathEventListener to the copy-services list.
        superList = super.getListenerTypes();
        // One slot longer than the parent list so index 0 can hold the path listener.
        listenerTypes = new Class[superList.length + 1];
        
        listenerTypes[0] = NIPPRCPathEventListener.class;
        System.arraycopy(superList, 0, listenerTypes, 1, superList.length);
    }
}
