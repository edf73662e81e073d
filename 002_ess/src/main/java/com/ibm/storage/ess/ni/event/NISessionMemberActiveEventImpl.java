package com.ibm.storage.ess.ni.event;

import com.ibm.storage.ess.ni.application.event.NIEvent;
import com.ibm.storage.ess.ni.application.event.NISessionMemberActiveEvent;
import com.ibm.storage.ess.ni.application.event.NISessionMemberActiveListener;
import com.ibm.storage.ess.ni.event.extensions.NISessionMemberEventImpl;
import com.ibm.storage.ess.ni.identifiers.NISessionID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;

import java.io.Serializable;
import java.util.Date;

/**
 * <p>
 * Class which represents a FlashCopy Session Member Active Event.
 * </p>
 * @see com.ibm.storage.ess.ni.application.event.NISessionMemberActiveEvent
 *
 */
public class NISessionMemberActiveEventImpl extends NISessionEventImpl implements
        NISessionMemberActiveEvent, Serializable {

	/**
	 * List of {@link NIEventListener} types that this class calls
	 * 
	 * @see NIEventListener
	 */
	@SuppressWarnings("unchecked")
	private static Class[] listenerTypes = null;

	
	/**
	 * Serial Version ID
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Constructor required for serialization
	 */
	public NISessionMemberActiveEventImpl() {
		// Nothing to do, this constructor is used for serialization.
	}
	
	/**
	 * Create a new NISessionMemberActiveEventImpl
	 * @param date The date that this event occurred.
	 * @param volume NIVolumeID for this event.
	 * @param session NISessionID for this event.
	 */
	public NISessionMemberActiveEventImpl(Date date, NIVolumeID volume, NISessionID session) {
		// Volume and session are stored by the parent in the same order as the arguments.
		super(date,volume,session);
	}
  
	@SuppressWarnings("unchecked")
	public Class[] getListenerTypes() {
		// This cache is separate from the parent's, so it holds this listener plus all of the
		// session event's types.
		if (listenerTypes == null) {
			buildListenerTypes(); 
		}
		return listenerTypes;
	}

	/**
	 * Called if the listenerTypes list has not been constructed yet.
	 * Creates the list of listeners that this object can call.
	 */
	@SuppressWarnings("unchecked")
	private void buildListenerTypes() {
		Class superListenerTypes[] = super.getListenerTypes();
		// The array holds the active-member listener followed by every type from
		// NISessionEventImpl, which already includes its own parent's types.
		listenerTypes = new Class[superListenerTypes.length+1];
		listenerTypes[0] = NISessionMemberActiveListener.class;
		// Copying from index 1 keeps the most specific listener first.
		System.arraycopy(superListenerTypes, 0, listenerTypes, 1, superListenerTypes.length);
	}

	/**
	 * The target constructor takes the session before the volume, the reverse of this class's
	 * constructor.
	 */
	@Override
	public NIEvent convertTo2107() {
		// 4 is the member state code for an active session member
		return new NISessionMemberEventImpl(
				this.date,
				this.getSession(),
				this.getVolume(),
				4
			);
	}
}
