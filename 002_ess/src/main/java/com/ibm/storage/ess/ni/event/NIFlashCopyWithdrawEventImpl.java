package com.ibm.storage.ess.ni.event;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.event.NIEvent;
import com.ibm.storage.ess.ni.application.event.NIFlashCopyWithdrawEvent;
import com.ibm.storage.ess.ni.application.event.NIFlashCopyWithdrawEventListener;
import com.ibm.storage.ess.ni.application.results.NIRelationship;
import com.ibm.storage.ess.ni.event.extensions.NIFlashCopyDeletedEventImpl;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

import java.io.Serializable;
import java.util.Date;

/***************************************************************
 * This class implements the NIFlashCopyWithdrawEvent interface.
 * Objects of this type represent an event in which an existing
 * FlashCopy relationship has been withdrawn.
 * <p>
 * A NIFlashCopyWithdrawEvent is a subclass of NIFlashCopyEvent.
 * @see NIFlashCopyEvent
 * @see NIFlashCopyWithdrawEventListener
 */
public class NIFlashCopyWithdrawEventImpl extends NIFlashCopyEventImpl
                        implements NIFlashCopyWithdrawEvent, Serializable 
{
    private static final long serialVersionUID = 1L;
    private static final Logger logger = NILoggerFactory.getLogger(NIFlashCopyWithdrawEventImpl.class);
    
    // Instance variable declarations.
    private static Class[] listenerTypes = null;
                    
    /**
     * Creates a new instance of NIFlashCopyWithdrawEventImpl.
     *
     */
    public NIFlashCopyWithdrawEventImpl() 
    {
        super();
    }
    
    /**
     * Creates an event with the withdrawn FlashCopy relationship.
     *
     * @param date date of the event creation.
     * @param rel withdrawn FlashCopy relationship.
     */
    public NIFlashCopyWithdrawEventImpl(Date date,
                                        NIRelationship rel) 
    {
        // The withdrawn relationship is stored as the superclass's main relationship, so
        // getRelationship returns it.
        super(date, rel);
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
        
        // The parent chain supplies the generic FlashCopy and base listener types after this one.
        superList = super.getListenerTypes();
        listenerTypes = new Class[superList.length + 1];
        
        listenerTypes[0] = NIFlashCopyWithdrawEventListener.class;
        System.arraycopy(superList, 0, listenerTypes, 1, superList.length);
    }
    
    @Override
    public NIEvent convertTo2107()
    {
        // Keeps date and relationship; the new event draws its own ID from the shared counter.
        NIEvent newEvent = new NIFlashCopyDeletedEventImpl(this.date, this.getRelationship());
        
        return newEvent;
    }
}
