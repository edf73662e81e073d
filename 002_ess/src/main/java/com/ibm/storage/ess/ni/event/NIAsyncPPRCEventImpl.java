/*
 * Event that carries the session ID of an asynchronous PPRC operation and reports which listener
 * interfaces should receive it. getListenerTypes builds the list once per class, with
 * NISessionEventListener first and then whatever the superclass reports. It caches that array in a
 * static field shared by all instances, and the subclasses build their own cached lists on top of
 * this one.
 */
package com.ibm.storage.ess.ni.event;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.event.NIAsyncPPRCEvent;
import com.ibm.storage.ess.ni.application.event.NISessionEventListener;
import com.ibm.storage.ess.ni.identifiers.NISessionID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

import java.io.Serializable;
import java.util.Date;

public class NIAsyncPPRCEventImpl 
extends NIEventImpl
implements NIAsyncPPRCEvent, Serializable {
	/*-----------------------------------------------------------------------------
	 * CLASS VARIABLES
	 *-----------------------------------------------------------------------------*/

	private NISessionID sessionID;
	/**
	 * Each subclass declares its own field of this name that hides this one, so every class level
	 * keeps a separate cache.
	 */
	private static volatile Class[] listenerTypes = null; 
	
	private static final long serialVersionUID = 1L;

	private static final Logger logger = NILoggerFactory.getLogger(NIAsyncPPRCEventImpl.class);



	/*-----------------------------------------------------------------------------
	 * PUBLIC INTERFACE
	 *-----------------------------------------------------------------------------*/
	
	public NIAsyncPPRCEventImpl() {
		// Leaves the session null, and nothing here sets it later, so getSession returns null for
		// an event made this way.
		this.sessionID = null;
	}
	
	/**
	 * @param date
	 * @param sessionID
	 */
	public NIAsyncPPRCEventImpl(Date date, NISessionID sessionID) {
		super(date);
		this.sessionID = sessionID;
	}


	/**
	 * @return the session ID
	 * @see com.ibm.storage.ess.ni.application.event.NIAsyncPPRCEvent#getSession()
	 */
	@Override
	public NISessionID getSession() {
		return this.sessionID;
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.application.event.NIEvent#getListenerTypes()
	 */
	@Override
	public Class[] getListenerTypes() {
		if( listenerTypes == null)
		{
			buildListenerTypes();
		}
		return listenerTypes;
	}


	
	
	/*-----------------------------------------------------------------------------
	 * PRIVATE SUPPORT METHODS
	 *-----------------------------------------------------------------------------*/
	
	private void buildListenerTypes()
	{
		Class[] baseTypes = super.getListenerTypes();
		// The array is filled as a local before it is assigned to the volatile field, so a reader
		// sees either null or the finished array. If two first calls race, both build equal arrays
		// and the later write wins. For example, a base list of two types gives three entries,
		// with NISessionEventListener at index 0.
		Class[] types = new Class[baseTypes.length + 1];
		types[0] = NISessionEventListener.class; 
		System.arraycopy(baseTypes, 0, types, 1, baseTypes.length);
		NIAsyncPPRCEventImpl.listenerTypes = types;
	}
	
	
	
}
