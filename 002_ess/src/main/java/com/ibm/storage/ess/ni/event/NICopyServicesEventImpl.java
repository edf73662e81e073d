/*
 * Event for copy-services activity that puts NICopyServicesEventListener ahead of the listener
 * types inherited from NIEventImpl. The constructors only pass through to the parent.
 * getListenerTypes builds the combined array once and reuses the cached static copy for every
 * instance after that.
 */
package com.ibm.storage.ess.ni.event;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.event.NICopyServicesEvent;
import com.ibm.storage.ess.ni.application.event.NICopyServicesEventListener;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

import java.io.Serializable;
import java.util.Date;

public class NICopyServicesEventImpl 
extends NIEventImpl 
implements NICopyServicesEvent, Serializable {
	/*-----------------------------------------------------------------------------
	 * CLASS VARIABLES
	 *-----------------------------------------------------------------------------*/

	private static final long serialVersionUID = 1L;

	private static final Logger logger = NILoggerFactory.getLogger(NICopyServicesEventImpl.class);

	/**
	 * One cache per class: this field hides the parent's, and volatile lets other threads see the
	 * array once it is assigned.
	 */
	private static volatile Class[] listenerTypes = null;


	
	/*-----------------------------------------------------------------------------
	 * PUBLIC INTERFACE
	 *-----------------------------------------------------------------------------*/
	
	public NICopyServicesEventImpl() {
		super();
	}
	
	/**
	 * @param date
	 */
	public NICopyServicesEventImpl(Date date) {
		super(date);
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
		// The base list is copied starting at index 1, leaving index 0 for this class's listener.
		// For example, one inherited type gives [NICopyServicesEventListener, that type]. The
		// array is assigned only after it is full, so a reader never sees a partial list.
		Class[] types = new Class[baseTypes.length + 1];
		types[0] = NICopyServicesEventListener.class; 
		System.arraycopy(baseTypes, 0, types, 1, baseTypes.length);
		NICopyServicesEventImpl.listenerTypes = types;
	}
	
	
}
