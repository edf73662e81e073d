package com.ibm.storage.ess.ni.event;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.event.NIEvent;
import com.ibm.storage.ess.ni.application.event.NIFlashCopyStatusEvent;
import com.ibm.storage.ess.ni.application.event.NIFlashCopyStatusEventListener;
import com.ibm.storage.ess.ni.application.results.NIFlashCopyAttribute;
import com.ibm.storage.ess.ni.application.results.NIRelationship;
import com.ibm.storage.ess.ni.event.extensions.NIFlashCopyChangedEventImpl;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

import java.io.Serializable;
import java.util.Date;

/***************************************************************
 * This class implements the NIFlashCopyStatusEvent interface.
 * Objects of this type represent an event in which the 
 * status of a FlashCopy relationship has changed.  New and
 * previous status values can be retrieved via 
 * <code>getRelationship</code> and <code>getOldRelationship</code>
 * respectively.
 * <p>
 * A NIFlashCopyStatusEvent is a sub-class of NIFlashCopyEvent.
 * @see NIFlashCopyEvent
 * @see NIFlashCopyStatusEventListener
 */
public class NIFlashCopyStatusEventImpl extends NIFlashCopyEventImpl
                        implements NIFlashCopyStatusEvent, Serializable 
{
    private static final long serialVersionUID = 1L;
    private static final Logger logger = NILoggerFactory.getLogger(NIFlashCopyStatusEventImpl.class);
    
    // Instance variable declarations.
    private static Class[] listenerTypes = null;
    /**
     * Stays null when the no-argument constructor is used.
     */
    private NIRelationship oldStatusRelationship;
                    
    /**
     * Creates a new instance of NIFlashCopyStatusEventImpl.
     *
     */
    public NIFlashCopyStatusEventImpl() 
    {
        super();
    }
    
    /**
     * Creates an event with the old and new states of the 
     * FlashCopy relationship.
     *
     * @param date date of the state change event.
     * @param oldRel FlashCopy relationship before change.
     * @param newRel changed Flash Copy relationship.
     */
    public NIFlashCopyStatusEventImpl(Date date,
                                      NIRelationship oldRel,
                                      NIRelationship newRel) 
    {
        // The new state goes to the superclass as the main relationship; only the old state is
        // kept here.
        super(date, newRel);
        oldStatusRelationship = oldRel;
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
    
    /** 
     * Get the object (without changes) that lead to this status change event.
     * Returns a <code>NIRelationship</code> representing the old
     * status of this FlashCopy relationship.
     */
    @Override
    public NIRelationship getOldRelationship() 
    {
        return this.oldStatusRelationship;
    }

    private void buildListenerTypes()
    {
        Class[] superList;
        
        // Chains through NIFlashCopyEventImpl, so this listener is first and the generic FlashCopy
        // listener follows.
        superList = super.getListenerTypes();
        listenerTypes = new Class[superList.length + 1];
        
        listenerTypes[0] = NIFlashCopyStatusEventListener.class;
        System.arraycopy(superList, 0, listenerTypes, 1, superList.length);
    }
    
    @Override
    public NIEvent convertTo2107()
    {
        // Throws NullPointerException if no old relationship was set, and ClassCastException if
        // its attributes are not FlashCopy attributes.
        NIFlashCopyAttribute oldAttrs = (NIFlashCopyAttribute)this.oldStatusRelationship.getAttributes();
        
        // The converted event takes only the old attributes plus the full new relationship, with
        // this event's date.
        NIEvent newEvent = new NIFlashCopyChangedEventImpl(this.date, oldAttrs, this.getRelationship());
        
        return newEvent;
    }
}
