package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.event.NIEventImpl;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.util.NIByteArray;

/**
 * A holding container for a session event and its subevents.  Only one
 * subevent is created per session event.
 */
public class NISessionEventHolder extends NIEventImpl {

	private static final long serialVersionUID = 1L;
	
	private static final Logger logger =
        NILoggerFactory.getLogger(NISessionEventHolder.class);

    private NIEventImpl[] subEvents;
    
    /**
     * The session header starts 28 bytes into the data. The subtype is the big-endian int at
     * offset 40.
     */
    private static int OFFSET = 28;

	/**
	 * Sets the session event data from the specified byte array.
	 * @param eventData byte array of event data
	 */
	public void setData(byte [] eventData) {

	    NIByteArray buf = new NIByteArray();
	    buf.setByteArray(eventData);
	    buf.setBigEndian(true);

		int type = buf.extractInt(OFFSET+12);

		// There is always exactly one slot. For an unknown type the slot stays null, and callers
		// receive a one-element array holding null.
		subEvents = new NIEventImpl[1];

		switch(type) {
		
			// session state event types
			case 1:
			case 2:
				NISessionStateEventImpl state = new NISessionStateEventImpl();
				subEvents[0] = state;
				state.setData(eventData);
				break;
			// session member event types
			case 3:
			case 4:
			case 5:
			case 6:
				NISessionMemberEventImpl m = new NISessionMemberEventImpl();
				subEvents[0] = m;
				m.setData(eventData);
				break;
			default:
				logger.error("Unexpected session event type - "+type);
				break;
		}
	}

	/**
	 * Returns the subevents.
	 * @return subevents
	 */	
	public NIEventImpl[] getSubEvents() {

		return subEvents;
	}

}
