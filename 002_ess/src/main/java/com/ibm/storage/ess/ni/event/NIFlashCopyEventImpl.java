package com.ibm.storage.ess.ni.event;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.event.NIFlashCopyEvent;
import com.ibm.storage.ess.ni.application.event.NIFlashCopyEventListener;
import com.ibm.storage.ess.ni.application.results.NIRelationship;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

import java.io.Serializable;
import java.util.Date;

/***************************************************************
 * This class serves as the base class for NIFlashCopyEvent
 * and its sub-classes.  NIFlashCopyEvent event represents an 
 * event created by FlashCopy interface.
 * <p>
 * The <code>NIFlashCopyEvent</code> interface
 * extends NIEvent. The NIFlashCopyEvent is a generic interface 
 * all FlashCopy specific events must extend.  
 * @see NIEvent
 * @see NIFlashCopyEventListener
 * @see NIFlashCopyEvent
 */
public class NIFlashCopyEventImpl extends NICopyServicesEventImpl
                                    implements NIFlashCopyEvent, Serializable 
{
    private static final long serialVersionUID = 1L;
    private static final Logger logger = NILoggerFactory.getLogger(NIFlashCopyEventImpl.class);
    
    // Instance variable declarations.
    private NIRelationship newRelationship;
    private static Class[] listenerTypes = null;
    
    /**
     * Creates a new instance of NIFlashCopyEventImpl.
     *
     */
    public NIFlashCopyEventImpl() 
    {
        super();
        // Events made with the no-argument constructor return null from getRelationship and print
        // "null" in toString.
        newRelationship = null;
    }
    
    /**
     * Creates a FlashCopy event.
     *
     * @param date date of the event creation.
     * @param newRel the FlashCopy relationship.
     */
    public NIFlashCopyEventImpl(Date date, NIRelationship newRel) 
    {
        super(date);
        newRelationship = newRel;
    }

    /**
     * Returns new state of the FlashCopy relationship.
     *
     * @return <code>NIRelationship</code> with new FlashCopy 
     * relationship state.
     */
    @Override
    public NIRelationship getRelationship() 
    {
        return newRelationship;
    }
    
    /**
     * Returns a string representation of the NI FlashCopy event.  
     *
     * @return    A String representing the NI Event object.
     */
    @Override
    public String toString() 
    {
        StringBuffer buf = new StringBuffer();
        
        buf.append(super.toString());
        // Appends the relationship's own toString; a null relationship prints as "null".
        buf.append(" ").append(this.getRelationship());

        return buf.toString();
    }
        
    /**
     * The list of EventListener types that this Event dispatches to.
     *
     * @return The list of EventListener types that this Event dispatches too
     */
    @Override
    public Class[] getListenerTypes() 
    {
        if(listenerTypes == null) 
            buildListenerTypes();
        return listenerTypes;
    }
    
    private void buildListenerTypes()
    {
        Class []superList;
        
        // The superclass builds its list first, so the FlashCopy listener always precedes the
        // copy-services entries.
        superList = super.getListenerTypes();
        // One slot longer than the parent list; slot 0 is reserved for NIFlashCopyEventListener.
        listenerTypes = new Class[superList.length + 1];
        
        listenerTypes[0] = NIFlashCopyEventListener.class;
        System.arraycopy(superList, 0, listenerTypes, 1, superList.length);
    }
}
