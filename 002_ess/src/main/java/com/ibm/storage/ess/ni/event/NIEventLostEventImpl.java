package com.ibm.storage.ess.ni.event;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.event.NIEventLostEvent;
import com.ibm.storage.ess.ni.application.event.NIEventLostEventListener;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

import java.io.Serializable;
import java.util.Date;

/***************************************************************
 * This class implements the NIEventLostEvent interface.
 * Objects of this type represent an event in which an
 * event occurred, but was never dispatched.
 * <p>
 * A NIEventLostEvent is a subclass of NIEvent. You can retrieve 
 * the reason code for a NIEventLostEvent using
 * the <code>getReasonCode</code> method.
 * @see NIEvent
 * @see NIEventLostEventListener
 * @see NIEventLostEvent
 */
public class NIEventLostEventImpl extends NIEventImpl
                                    implements NIEventLostEvent, Serializable 
{
    private static final long serialVersionUID = 1L;
    
    // Instance variable declarations.
    private short reasonCode;
    private static volatile Class[] listenerTypes = null;
    private static final Logger logger = NILoggerFactory.getLogger(NIEventLostEventImpl.class);

    /**
     * Creates a new instance of NIEventLostEventImpl.  
     * Use the <code>getReasonCode</code> to get the event lost 
     * reason code. The default reason code is 2.
     *
     */
    public NIEventLostEventImpl() 
    {
        super();
        // Events made with the no-argument constructor always carry reason code 2.
        this.reasonCode = 2;
    }
    
    /**
     * Creates a new instance of NIEventLostEvent with a specific reason code.  
     * The <code>reason</code> creates a new event lost event with the
     * specified reason code.
     *
     * @param reason the reason for the event loss.
     */
    public NIEventLostEventImpl(Date date, short reason) 
    {
        super(date);
        this.reasonCode = reason;
    }
    
    /**
     * Use this method to get the reason code for the event loss.
     * @return short representing the event lost reason code.
     */
    @Override
    public short getReasonCode() 
    {
        return this.reasonCode;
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
            // The same unsynchronized lazy build as the base class; concurrent builds produce
            // equal arrays.
            buildListenerTypes();
        }
        return listenerTypes;
    }
    
    private void buildListenerTypes() 
    {
        Class[] superList;
        
        // The superclass list comes second, after this class's own listener type, so the most
        // specific listener is dispatched first.
        superList = super.getListenerTypes();
        // Example: a base list of length 1 gives an array of 2, with [NIEventLostEventListener,
        // NIEventListener].
        Class[] types = new Class[superList.length + 1];
        
        types[0] = NIEventLostEventListener.class;
        System.arraycopy(superList, 0, types, 1, superList.length);
        listenerTypes = types;
    }
}
