/*
 * Event for configuration changes that adds NIConfigurationEventListener to the front of the
 * listener types reported by NIEventImpl. Both constructors only delegate to the parent. The list
 * is built on the first getListenerTypes call and cached in a static field shared by all
 * instances.
 */
package com.ibm.storage.ess.ni.event;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.event.NIConfigurationEvent;
import com.ibm.storage.ess.ni.application.event.NIConfigurationEventListener;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

import java.io.Serializable;
import java.util.Date;

public class NIConfigurationEventImpl 
extends NIEventImpl
implements NIConfigurationEvent, Serializable {
	/*-----------------------------------------------------------------------------
	 * CLASS VARIABLES
	 *-----------------------------------------------------------------------------*/

	private static final long serialVersionUID = 1L;

	private static final Logger logger = NILoggerFactory.getLogger(NIConfigurationEventImpl.class);

	/**
	 * Hides any listenerTypes field in NIEventImpl, so this class keeps its own cache; it is
	 * volatile so other threads see the published array.
	 */
	private static volatile Class[] listenerTypes = null;


	/*-----------------------------------------------------------------------------
	 * PUBLIC INTERFACE
	 *-----------------------------------------------------------------------------*/
	
	public NIConfigurationEventImpl() {
		super();
	}
	
	/**
	 * @param date
	 */
	public NIConfigurationEventImpl(Date date) {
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
		// Filled as a local and then assigned, so the field is either null or complete; a base
		// list of n entries gives n + 1, with NIConfigurationEventListener at index 0.
		Class[] types = new Class[baseTypes.length + 1];
		types[0] = NIConfigurationEventListener.class; 
		System.arraycopy(baseTypes, 0, types, 1, baseTypes.length);
		NIConfigurationEventImpl.listenerTypes = types;
	}	
	
}
