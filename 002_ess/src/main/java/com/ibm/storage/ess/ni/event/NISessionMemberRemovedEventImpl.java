package com.ibm.storage.ess.ni.event;

import com.ibm.storage.ess.ni.application.event.NIEvent;
import com.ibm.storage.ess.ni.application.event.NISessionMemberRemovedEvent;
import com.ibm.storage.ess.ni.application.event.NISessionMemberRemovedListener;
import com.ibm.storage.ess.ni.event.extensions.NISessionMemberEventImpl;
import com.ibm.storage.ess.ni.identifiers.NISessionID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;

import java.io.Serializable;
import java.util.Date;

/**
 * <p>
 * Event occurs when a FlashCopy Session Member no longer exists in a Session.
 * </p>
 * 
 * @see com.ibm.storage.ess.ni.application.event.NISessionMemberRemovedEvent
 * 
 */
public class NISessionMemberRemovedEventImpl extends NISessionEventImpl
        implements NISessionMemberRemovedEvent, Serializable {

	/**
	 * List of {@link NIEventListener} types that this class calls
	 * 
	 * @see NIEventListener
	 */
	@SuppressWarnings("unchecked")
	private static Class[] listenerTypes = null;
	
	/**
	 * Constructor required for serialization
	 */
	public NISessionMemberRemovedEventImpl() {
		// Nothing to do, this constructor is used for serialization.
	}
	
	/**
	 * Serial Version ID
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Create a new NISessionMemberRemovedEvent
	 * 
	 * @param date
	 *            The date that this event occurred.
	 * @param volume
	 *            NIVolumeID for this event.
	 * @param session
	 *            NISessionID for this event.
	 */
	public NISessionMemberRemovedEventImpl(Date date, NIVolumeID volume,
			NISessionID session) {
		// Arguments go to the parent as date, volume, session.
		super(date, volume, session);
	}

	@SuppressWarnings("unchecked")
	public Class[] getListenerTypes() {
		// The static cache is built lazily once for all instances of this class.
		if (listenerTypes == null) {
			buildListenerTypes();
		}
		return listenerTypes;
	}

	/**
	 * Called if the listenerTypes list has not been constructed yet. Creates
	 * the list of listeners that this object can call.
	 */
	@SuppressWarnings("unchecked")
	private void buildListenerTypes() {
		Class superListenerTypes[] = super.getListenerTypes();
		// The array has one slot more than the parent's list, for the removed-member listener.
		listenerTypes = new Class[superListenerTypes.length + 1];
		listenerTypes[0] = NISessionMemberRemovedListener.class;
		// The inherited types follow index 0 in the parent's order.
		System.arraycopy(superListenerTypes, 0, listenerTypes, 1,
				superListenerTypes.length);
	}
	
	/**
	 * @see com.ibm.storage.ess.ni.application.event.NIEvent#convertTo2107()
	 */
	@Override
	public NIEvent convertTo2107() {
		// 6 is the member state code for a removed session member
		return new NISessionMemberEventImpl(
				this.date,
				this.getSession(),
				this.getVolume(),
				6
			);
	}
}
