package com.ibm.storage.ess.ni.event;

import com.ibm.storage.ess.ni.application.event.NIEvent;
import com.ibm.storage.ess.ni.application.event.NISessionMemberRemovePendingEvent;
import com.ibm.storage.ess.ni.application.event.NISessionMemberRemovePendingListener;
import com.ibm.storage.ess.ni.event.extensions.NISessionMemberEventImpl;
import com.ibm.storage.ess.ni.identifiers.NISessionID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;

import java.io.Serializable;
import java.util.Date;

/**
 * <p>
 * Event occurs when a FlashCopy Session Member is in a RemovePending State
 * </p>
 * 
 * @see com.ibm.storage.ess.ni.application.event.NISessionMemberRemovePendingEvent
 * 
 */
public class NISessionMemberRemovePendingEventImpl extends NISessionEventImpl
        implements NISessionMemberRemovePendingEvent, Serializable {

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
	public NISessionMemberRemovePendingEventImpl() {
		// Nothing to do, this constructor is used for serialization.
	}
	
	/**
	 * Creates a new NISessionMemberRemovePendingEvent
	 * 
	 * @param date
	 *            The date that this event occurred.
	 * @param volume
	 *            NIVolumeID for this event.
	 * @param session
	 *            NISessionID for this event.
	 */
	public NISessionMemberRemovePendingEventImpl(Date date, NIVolumeID volume,
			NISessionID session) {
		// Arguments go to the parent as date, volume, session.
		super(date, volume, session);
	}

	@SuppressWarnings("unchecked")
	public Class[] getListenerTypes() {
		// The cache is class-wide; a race on the first call only builds an equal array again.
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
		// For example, with four inherited types the array has five, the remove-pending listener
		// first.
		listenerTypes = new Class[superListenerTypes.length + 1];
		listenerTypes[0] = NISessionMemberRemovePendingListener.class;
		// The parent's list is copied whole after index 0, keeping its order.
		System.arraycopy(superListenerTypes, 0, listenerTypes, 1,
				superListenerTypes.length);
	}
	
	/**
	 * The session goes before the volume, and the code differs from the other member events.
	 */
	@Override
	public NIEvent convertTo2107() {
		// 5 is the member state code for a remove pending session member
		return new NISessionMemberEventImpl(
				this.date,
				this.getSession(),
				this.getVolume(),
				5
			);
	}
}
