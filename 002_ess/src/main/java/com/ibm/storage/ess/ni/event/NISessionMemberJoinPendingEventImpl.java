package com.ibm.storage.ess.ni.event;

import com.ibm.storage.ess.ni.application.event.NIEvent;
import com.ibm.storage.ess.ni.application.event.NISessionMemberJoinPendingEvent;
import com.ibm.storage.ess.ni.application.event.NISessionMemberJoinPendingListener;
import com.ibm.storage.ess.ni.event.extensions.NISessionMemberEventImpl;
import com.ibm.storage.ess.ni.identifiers.NISessionID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;

import java.io.Serializable;
import java.util.Date;

/**
 * <p>
 * Event occurs when a FlashCopy Session Member is in a JoinPending State
 * </p>
 * 
 * @see com.ibm.storage.ess.ni.application.event.NISessionMemberJoinPendingEvent
 * 
 */
public class NISessionMemberJoinPendingEventImpl extends NISessionEventImpl
		implements NISessionMemberJoinPendingEvent, Serializable {

	/**
	 * List of {@link NIEventListener} types that this class calls
	 * 
	 * @see NIEventListener
	 */
	@SuppressWarnings("unchecked")
	private static volatile Class[] listenerTypes = null;

	/**
	 * Serial Version ID
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Constructor required for serialization
	 */
	public NISessionMemberJoinPendingEventImpl() {
		// Nothing to do, this constructor is used for serialization.
	}
	
	/**
	 * Create a new NISessionMemberJoinPendingEventImpl
	 * 
	 * @param date
	 *            The date that this event occurred.
	 * @param volume
	 *            NIVolumeID for this event.
	 * @param session
	 *            NISessionID for this event.
	 */
	public NISessionMemberJoinPendingEventImpl(Date date, NIVolumeID volume,
			NISessionID session) {
		// Only the argument order differs from the converted event, which takes the session before
		// the volume.
		super(date, volume, session);
	}

	@SuppressWarnings("unchecked")
	public Class[] getListenerTypes() {
		// The static cache is built once; a race on first use builds an equal array.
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
		// One extra slot holds the join-pending listener ahead of the inherited types.
		Class[] types = new Class[superListenerTypes.length + 1];
		types[0] = NISessionMemberJoinPendingListener.class;
		// The inherited types start at index 1, so the join-pending listener always stays at index
		// 0 and the parent's order is kept.
		System.arraycopy(superListenerTypes, 0, types, 1,
				superListenerTypes.length);
		listenerTypes = types;
	}
	
	/**
	 * @see com.ibm.storage.ess.ni.application.event.NIEvent#convertTo2107()
	 */
	@Override
	public NIEvent convertTo2107() {
		// 3 is the member state code for a join pending session member
		return new NISessionMemberEventImpl(
				this.date,
				this.getSession(),
				this.getVolume(),
				3
			);
	}

}
