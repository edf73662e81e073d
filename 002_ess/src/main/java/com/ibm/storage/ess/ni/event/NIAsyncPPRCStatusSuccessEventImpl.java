/*
 * Status event for a successful asynchronous PPRC outcome. Its cached listener list is
 * NIAsyncPPRCStatusSuccessEventListener followed by NIAsyncPPRCStatusEventImpl's list, and the
 * constructor only passes its arguments up. convertTo2107 builds the extensions-package event with
 * this class's fixed pair of codes.
 */
package com.ibm.storage.ess.ni.event;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.event.NIAsyncPPRCStatusSuccessEvent;
import com.ibm.storage.ess.ni.application.event.NIAsyncPPRCStatusSuccessEventListener;
import com.ibm.storage.ess.ni.application.event.NIEvent;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NISessionID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

import java.io.Serializable;
import java.util.Date;

public class NIAsyncPPRCStatusSuccessEventImpl 
extends NIAsyncPPRCStatusEventImpl
implements NIAsyncPPRCStatusSuccessEvent, Serializable {
	/*-----------------------------------------------------------------------------
	 * CLASS VARIABLES
	 *-----------------------------------------------------------------------------*/

	private static volatile Class[] listenerTypes = null;
	
	private static final long serialVersionUID = 1L;

	private static final Logger logger = NILoggerFactory.getLogger(NIAsyncPPRCStatusSuccessEventImpl.class);



	/*-----------------------------------------------------------------------------
	 * PUBLIC INTERFACE
	 *-----------------------------------------------------------------------------*/
	
	public NIAsyncPPRCStatusSuccessEventImpl() {
	}
	
	/**
	 * @param date
	 * @param sessionID
	 * @param masterESS
	 */
	public NIAsyncPPRCStatusSuccessEventImpl(Date date, NISessionID sessionID, NIESSID masterESS) {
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
		Class[] baseTypes = super.getListenerTypes();
		// The list is built in a local and then assigned to the volatile field, so a thread
		// reading it never sees a partly copied array. Racing first calls produce equal arrays.
		Class[] types = new Class[baseTypes.length + 1];
		types[0] = NIAsyncPPRCStatusSuccessEventListener.class; 
		System.arraycopy(baseTypes, 0, types, 1, baseTypes.length);
		NIAsyncPPRCStatusSuccessEventImpl.listenerTypes = types;
	}



	@Override
	public NIEvent convertTo2107() {
		// The extensions class is named in full because its simple name matches
		// NIAsyncPPRCEventImpl in this package. 213 and 0x01 are fixed for the success case; the
		// failed class passes 212 with the same 0x01.
		return(new com.ibm.storage.ess.ni.event.extensions.NIAsyncPPRCEventImpl(date, getSession(), getMasterESSID(), 213,0x01) );
	}

	
	
}
