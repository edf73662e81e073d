/*
 * Status event for a fatal asynchronous PPRC outcome, built the same way as the failed and success
 * variants. Its listener list starts with NIAsyncPPRCStatusFatalEventListener, followed by
 * everything NIAsyncPPRCStatusEventImpl reports, and is cached once per class. convertTo2107
 * copies the date, session and master ESS into the extensions-package event and adds this class's
 * own pair of fixed codes.
 */
package com.ibm.storage.ess.ni.event;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.event.NIAsyncPPRCStatusFatalEvent;
import com.ibm.storage.ess.ni.application.event.NIAsyncPPRCStatusFatalEventListener;
import com.ibm.storage.ess.ni.application.event.NIEvent;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NISessionID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

import java.io.Serializable;
import java.util.Date;

public class NIAsyncPPRCStatusFatalEventImpl 
extends NIAsyncPPRCStatusEventImpl
implements NIAsyncPPRCStatusFatalEvent, Serializable {
	/*-----------------------------------------------------------------------------
	 * CLASS VARIABLES
	 *-----------------------------------------------------------------------------*/

	private static Class[] listenerTypes = null;
	
	private static final long serialVersionUID = 1L;

	private static final Logger logger = NILoggerFactory.getLogger(NIAsyncPPRCStatusFatalEventImpl.class);



	/*-----------------------------------------------------------------------------
	 * PUBLIC INTERFACE
	 *-----------------------------------------------------------------------------*/
	
	public NIAsyncPPRCStatusFatalEventImpl() {
	}
	
	/**
	 * @param date
	 * @param sessionID
	 * @param masterESS
	 */
	public NIAsyncPPRCStatusFatalEventImpl(Date date, NISessionID sessionID, NIESSID masterESS) {
		super(date, sessionID, masterESS);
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
		// The parent's getListenerTypes is called first, so its cache and its own parent's cache
		// are filled as a side effect. The result is one entry longer than the parent's list.
		Class[] baseTypes = super.getListenerTypes();
		NIAsyncPPRCStatusFatalEventImpl.listenerTypes = new Class[baseTypes.length + 1];
		NIAsyncPPRCStatusFatalEventImpl.listenerTypes[0] = NIAsyncPPRCStatusFatalEventListener.class; 
		System.arraycopy(baseTypes, 0, NIAsyncPPRCStatusFatalEventImpl.listenerTypes, 1, baseTypes.length);
	}


	@Override
	public NIEvent convertTo2107() {
		// Apart from the two trailing constants (211 and 0x03 here), this is the same mapping used
		// by the failed and success classes. Changing them changes only the converted event, not
		// this one.
		return(new com.ibm.storage.ess.ni.event.extensions.NIAsyncPPRCEventImpl(date, getSession(), getMasterESSID(), 211,0x03) );
	}	
	
}
