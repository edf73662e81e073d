/*
 * Adds the master ESS ID to the async PPRC session event and keeps its own lazily built list of
 * listener types. That list is NISessionEventListener followed by the full list of
 * NIAsyncPPRCEventImpl, so it is one entry longer than the parent's. The failed, fatal and success
 * status classes build their lists on top of this one.
 */
package com.ibm.storage.ess.ni.event;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.event.NIAsyncPPRCStatusEvent;
import com.ibm.storage.ess.ni.application.event.NISessionEventListener;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NISessionID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

import java.io.Serializable;
import java.util.Date;

public class NIAsyncPPRCStatusEventImpl 
extends NIAsyncPPRCEventImpl
implements NIAsyncPPRCStatusEvent, Serializable {
	/*-----------------------------------------------------------------------------
	 * CLASS VARIABLES
	 *-----------------------------------------------------------------------------*/

	private NIESSID masterESS;
	/**
	 * Separate from the parent's field of the same name, and declared without volatile.
	 */
	private static Class[] listenerTypes = null;
	
	private static final long serialVersionUID = 1L;

	private static final Logger logger = NILoggerFactory.getLogger(NIAsyncPPRCStatusEventImpl.class);



	/*-----------------------------------------------------------------------------
	 * PUBLIC INTERFACE
	 *-----------------------------------------------------------------------------*/
	
	public NIAsyncPPRCStatusEventImpl() {
		// Leaves the master ESS null; the parent's no-argument constructor also leaves the session
		// null.
		this.masterESS = null;
	}
	/**
	 * @param date
	 * @param sessionID
	 * @param masterESS
	 */
	public NIAsyncPPRCStatusEventImpl(Date date, NISessionID sessionID, NIESSID masterESS) {
		super(date, sessionID);
		this.masterESS = masterESS;
	}
	


	/**
	 * @return the master ESS ID
	 * @see com.ibm.storage.ess.ni.application.event.NIAsyncPPRCStatusEvent#getMasterESSID()
	 */
	@Override
	public NIESSID getMasterESSID() {
		return this.masterESS;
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
		// Calling super.getListenerTypes() runs the parent's lazy build first if needed, so this
		// call also fills the parent's cache. A parent list of n entries gives n + 1 here.
		Class[] baseTypes = super.getListenerTypes();
		NIAsyncPPRCStatusEventImpl.listenerTypes = new Class[baseTypes.length + 1];
		NIAsyncPPRCStatusEventImpl.listenerTypes[0] = NISessionEventListener.class; 
		System.arraycopy(baseTypes, 0, NIAsyncPPRCStatusEventImpl.listenerTypes, 1, baseTypes.length);
	}
	
	
	
}
