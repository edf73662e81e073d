package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.ni.application.event.extensions.NICopyServicesEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NICopyServicesEventListener;
import com.ibm.storage.ess.ni.event.NIEventImpl;

import java.util.Date;

/**
 * <p>Generic implementation of an NI event.  This implementation exists to 
 * allow the factory and the server to create CS events and placed the objects 
 * in a a vector that can be sent through notification to listeners.</p>
 * <p>
 * This class is not expected to be instantiated by users, but rather extended
 * by other classes in the ESSNI extensions hierarchy
 * @see com.ibm.storage.ess.ni.application.event.extensions.NICopyServicesEvent
 * @see com.ibm.storage.ess.ni.application.resource.extensions.NICopyServicesOrderImpl
 */
public class NICopyServicesEventImpl  extends NIEventImpl implements NICopyServicesEvent{

	/** Implemented for serializable interface. */
	private static final long serialVersionUID = 1L;
    
    /** Identifies the name of the company whose IP the events are. */
    protected static final String IBM = "";
    
    /** Offset from one section of the array to another. */
    protected static final int OFFSET = 32;
    
	/** Stores listeners associated with this event. */
	private static Class[] listenerTypes = null;
    
	/**
     * Returns the Class[] of interfaces of additional listeners
	 * that listen to this event.  NICopyServicesEventListener is added in
	 * front of the listener types of the superclass.
	 * @return the Class[] of listeners that listen to this event.
	 */
    public Class[] getListenerTypes() {
        if(listenerTypes == null) {
            buildListenerTypes();
        }
        return listenerTypes;
    }
	
	/**
	 * Helper function for the getListenerTypes method.
	 * Sets the super.getListenerTypes() as the listener types.  Overrides and
	 * adds its listeners. 
	 * @see #getListenerTypes()
	 * @see NIEventImpl#getListenerTypes()
	 */
    private void buildListenerTypes() {
        Class[] superListenerTypes = super.getListenerTypes();
        listenerTypes = new Class[superListenerTypes.length+1];
        listenerTypes[0] = NICopyServicesEventListener.class;
        System.arraycopy(superListenerTypes, 0, 
        				 listenerTypes, 1, superListenerTypes.length);
    }
    
    public NICopyServicesEventImpl() {
    }
    
    /**
     * Constructs a new <code>NICopyServicesEventImpl</code> with the given date.
     * @param date the date and time on which the event occurred.
     */
    public NICopyServicesEventImpl(Date date) {
        super(date);
    }
    
    /**
     * Method determines whether or not the event is a copy services event
     * @param type Number representing the lsr event type
     * @return true if the event is a copy services event, false if the event is 
     * not a copy services event
     */
    public static boolean isCopyServeicesEvent(int type) {
    	// Inclusive range: 16 and 34 both count as copy services events.
    	return type >= 16 && type <= 34; 
    }
    
    /**
     * Maps the LSR event type passed into the corresponding ESS-NI event type
     * @param lsrType The LSR event type
     * @return The ESS-NI CS equivalent event type int
     */
    public static int getESSNICSEventType(int lsrType) {
    	// Shifts the LSR type by 128, so LSR 16 maps to 144 and LSR 34 to 162.
    	return lsrType + 128;
    }

}
