/*
 * Status event for a failed asynchronous PPRC operation. It puts
 * NIAsyncPPRCStatusFailedEventListener at the front of the inherited listener list and can turn
 * itself into the event class of the same name in the extensions package. The constructor only
 * passes the date, session and master ESS to the parent. The listener list is cached in this
 * class's own static field on the first getListenerTypes call.
 */
package com.ibm.storage.ess.ni.event;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.event.NIAsyncPPRCStatusFailedEvent;
import com.ibm.storage.ess.ni.application.event.NIAsyncPPRCStatusFailedEventListener;
import com.ibm.storage.ess.ni.application.event.NIEvent;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NISessionID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

import java.io.Serializable;
import java.util.Date;

public class NIAsyncPPRCStatusFailedEventImpl 
extends NIAsyncPPRCStatusEventImpl
implements NIAsyncPPRCStatusFailedEvent, Serializable {
	/*-----------------------------------------------------------------------------
	 * CLASS VARIABLES
	 *-----------------------------------------------------------------------------*/

	private static Class[] listenerTypes = null;
	
	private static final long serialVersionUID = 1L;

	private static final Logger logger = NILoggerFactory.getLogger(NIAsyncPPRCStatusFailedEventImpl.class);



	/*-----------------------------------------------------------------------------
	 * PUBLIC INTERFACE
	 *-----------------------------------------------------------------------------*/
	
	public NIAsyncPPRCStatusFailedEventImpl() {
	}

	/**
	 * @param date
	 * @param sessionID
	 * @param masterESS
	 */
	public NIAsyncPPRCStatusFailedEventImpl(Date date, NISessionID sessionID, NIESSID masterESS) {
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
		// Builds on the parent's complete list, so the failed-status listener comes first and the
		// entries contributed by the two parent levels follow in their order.
		Class[] baseTypes = super.getListenerTypes();
		NIAsyncPPRCStatusFailedEventImpl.listenerTypes = new Class[baseTypes.length + 1];
		NIAsyncPPRCStatusFailedEventImpl.listenerTypes[0] = NIAsyncPPRCStatusFailedEventListener.class; 
		System.arraycopy(baseTypes, 0, NIAsyncPPRCStatusFailedEventImpl.listenerTypes, 1, baseTypes.length);
	}



	@Override
	public NIEvent convertTo2107() {
		// The fully qualified name is needed because the simple name NIAsyncPPRCEventImpl here
		// means the class in this package. date is the field inherited from NIEventImpl. The last
		// two arguments are constants fixed for this subclass, and the fatal and success classes
		// pass other pairs.
		return(new com.ibm.storage.ess.ni.event.extensions.NIAsyncPPRCEventImpl(date, getSession(), getMasterESSID(), 212,0x01) );
	}
	
	
}
