package com.ibm.storage.ess.ni.event;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.event.NISessionEvent;
import com.ibm.storage.ess.ni.application.event.NISessionEventListener;
import com.ibm.storage.ess.ni.identifiers.NISessionID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

import java.io.Serializable;
import java.util.Date;

/**
 * Class used for a FlashCopy Session Event.
 */
public class NISessionEventImpl extends NICopyServicesEventImpl implements
		NISessionEvent, Serializable {
	/**
	 * Null when built through the no-argument constructor.
	 */
	private NIVolumeID volume;

	private NISessionID sessionID;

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
	 * Logger for this class
	 */
	private static final Logger logger = NILoggerFactory.getLogger(NISessionEventImpl.class);
	
	/**
	 * Constructor required for serialization
	 */
	public NISessionEventImpl() {
		// Both identifiers are left null until the fields are restored, so getters may return
		// null.
		this.sessionID = null;
		this.volume = null;
	}
	
	public NISessionEventImpl(Date date, NIVolumeID volume, NISessionID sessionID) {
		// Volume and session are not checked; null values are stored and later passed on by
		// subclass conversions.
		super(date);
		this.volume = volume;
		this.sessionID = sessionID;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.storage.ess.ni.application.event.NISessionEvent#getVolume()
	 */
	public NIVolumeID getVolume() {
		return volume;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.storage.ess.ni.application.event.NISessionEvent#getSession()
	 */
	public NISessionID getSession() {
		return sessionID;
	}

	@SuppressWarnings("unchecked")
	public Class[] getListenerTypes() {
		// The static cache is filled once per class; subclasses keep their own cache and reach
		// this one through super.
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
		// For example, with three parent types the array has four, the session listener first.
		listenerTypes = new Class[superListenerTypes.length+1];
		listenerTypes[0] = NISessionEventListener.class;
		// The parent's types are copied after index 0, keeping their order.
		System.arraycopy(superListenerTypes, 0, listenerTypes, 1, superListenerTypes.length);
	}
}
