package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.event.extensions.NISessionEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NISessionEventListener;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.identifiers.NISessionID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.util.NIByteArray;

import java.util.Date;

/**
 * An event for session events.
 */

public class NISessionEventImpl extends NICopyServicesEventImpl
	implements	NISessionEvent {

	private static final long serialVersionUID = 1L;
	
	private static final Logger logger =
        NILoggerFactory.getLogger(NISessionEventImpl.class);

    private NILSSID lss = null;
    private NISessionID sessionID = null;
    /**
     * This stays at -1 until setData or the constructor sets a state.
     */
    private int state = -1;
    
    protected static int OFFSET = 28;

    private static Class<?> [] listenerTypes = null;

	/**
	 * Default constructor.
	 */
	public NISessionEventImpl() { }

    /**
     * Constructs an instance of NISessionEventImpl
     * @param cal event date
     * @param sessionID session id
     * @param lss lss id 
     * @param state state of lss
     */
    public NISessionEventImpl(
    		Date cal,
    		NISessionID sessionID,
    		NILSSID lss,
    		int state) {
    	super(cal);
    	this.lss = lss;
    	this.sessionID = sessionID;
    	this.state = state;
    }

	/**
	 * Gets all listener types that this event can have.
	 * @return NIEventListener class type
	 */
	public Class[] getListenerTypes() {
		if(listenerTypes == null) {
			buildListenerTypes();
		}
		return listenerTypes;
	}

	/**
	 * Creates NISessionEventListener class type.
	 */
	private void buildListenerTypes() {
		Class<?> [] parents = super.getListenerTypes();
		listenerTypes = new Class[parents.length + 1];
		listenerTypes[0] = NISessionEventListener.class;
		System.arraycopy(
			parents, 0, listenerTypes, 1, parents.length);
	}

    /**
     * Sets the data for the event.
     * @param eventData event data
     */
    public void setData(byte[] eventData) {

        NIByteArray buf = new NIByteArray();
        buf.setByteArray(eventData);
        buf.setBigEndian(true);

		// The state is the int at offset 40, the same field NISessionEventHolder uses to choose
		// the subtype.
		state = buf.extractInt(OFFSET+12);
		
		// The ESSID is the 20-byte string at absolute offset 8, which lies before the session
		// header.
		String essid = buf.extractString(8,20);
		NIESSID essidObj = new NIESSID(""+essid);
		
        //Supply the session ID.

        try {
			// The session ID comes from the two raw bytes at offsets 30 and 31. If construction
			// fails, it is logged and sessionID stays null.
			sessionID = new NISessionID(eventData[OFFSET + 2], eventData[OFFSET + 3]);
		} catch (Exception e) {
			logger.error("Failed to construct session ID");
			logger.throwable(e);
		}

        //Supply the lss ID.

		lss = new NILSSID(essidObj, (0xff & eventData[OFFSET + 8]));
		
	}

    /**
     * Gets the lss id.
     * @return lss id
     */
    public NILSSID getLSSID() {
    	return lss;
    }

    /**
     * Gets the session id.
     * @return session id
     */	
    public NISessionID getSessionID() {
    	return sessionID;
    }
    
    /**
     * Gets the state of the lss.
     * @return state of the lss
     */
    public int getState() {
    	return state;
    }
    
    /**
     * Returns a string representation of this object.
     * @return String representation of this object
     */
    public String toString() {
    	StringBuffer	sb = new StringBuffer(super.toString()+" [ ");
    	sb.append("sessionID: "+sessionID + ", ");
    	sb.append("lssID: "+lss + ", ");
    	sb.append("state: "+state + " ]");
    	return sb.toString();
    }
   
}
