package com.ibm.storage.ess.ni.event;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.event.NIPPRCEvent;
import com.ibm.storage.ess.ni.application.event.NIPPRCEventListener;
import com.ibm.storage.ess.ni.application.results.NIRelationship;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

import java.io.Serializable;
import java.util.Date;

/***************************************************************
 * This class serves as the base class for NIPPRCEvent
 * and its sub-classes.  NIPPRCEvent event represents an 
 * event created by PPRC interface.
 * <p>
 * The <code>NIPPRCEvent</code> interface
 * extends NIEvent. The NIPPRCEvent is a generic interface 
 * all PPRC specific events must extend.  
 * @see NIEvent
 * @see NIPPRCEventListener
 * @see NIPPRCEvent
 */
public class NIPPRCEventImpl extends NICopyServicesEventImpl
                                    implements NIPPRCEvent, Serializable 
{
    private static final long serialVersionUID = 1L;
    private static final Logger logger = NILoggerFactory.getLogger(NIPPRCEventImpl.class);
    
    // Instance variable declarations.
    private NIRelationship newRelationship;
    private static Class[] listenerTypes = null;
    
    /**
     * Creates a new instance of NIPPRCEventImpl.
     *
     */
    public NIPPRCEventImpl() 
    {
        super();
        // Events made with the no-argument constructor have no relationship; toString then prints
        // "null".
        newRelationship = null;
    }
    
    /**
     * Creates a PPRC event.
     *
     * @param date date of the event creation.
     * @param newRel the PPRC relationship.
     */
    public NIPPRCEventImpl(Date date,
                                  NIRelationship newRel) 
    {
        super(date);
        newRelationship = newRel;
    }

    /**
     * Returns new state of the PPRC relationship.
     *
     * @return <code>NIRelationship</code> with new PPRC 
     * relationship state.
     */
    @Override
    public NIRelationship getRelationship() 
    {
        return newRelationship;
    }
    
    /**
     * Returns a string representation of the NI PPRC event.  
     *
     * @return    A String representing the NI Event object.
     */
    @Override
    public String toString() 
    {
        StringBuffer buf = new StringBuffer();
        
        buf.append(super.toString());
        // Relies on the relationship's toString; a null value appends "null".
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
        
        // Calls NICopyServicesEventImpl's list, which this class prefixes with
        // NIPPRCEventListener.
        superList = super.getListenerTypes();
        // Example: a parent list of length 2 gives 3 entries, with the PPRC listener first.
        listenerTypes = new Class[superList.length + 1];
        
        listenerTypes[0] = NIPPRCEventListener.class;
        System.arraycopy(superList, 0, listenerTypes, 1, superList.length);
    }
}
