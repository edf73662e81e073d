/*
 * Adds a fatal reason to an asynchronous PPRC event. setData lets the superclass parse the raw
 * event bytes, then reads one byte at OFFSET + 11 as the reason, which getFatalReason and toString
 * report. Listener types are cached in a static array that all instances share.
 */
package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.ni.application.event.extensions.NIAsyncPPRCFatalEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIAsyncPPRCFatalEventListener;

public class NIAsyncPPRCFatalEventImpl extends NIAsyncPPRCEventImpl implements NIAsyncPPRCFatalEvent  
{
	public NIAsyncPPRCFatalEventImpl() 
	{
		super();
	}
	
	/**
	 * The array is built on the first call only, and later calls return that same shared array.
	 */
	public Class[] getListenerTypes()
	{	
		if ( listenerTypes == null ) { buildListenerTypes(); }		
		return listenerTypes;
	}
	
	private void buildListenerTypes()
	{
		// This class's listener goes at index 0 and the inherited types follow it; if the
		// superclass returns 2 types, the result holds 3.
		Class[] superListenerTypes = super.getListenerTypes();
		listenerTypes = new Class[superListenerTypes.length + 1];		
		listenerTypes[0] = NIAsyncPPRCFatalEventListener.class;
		System.arraycopy(superListenerTypes, 0, listenerTypes, 1, superListenerTypes.length);
	}

	public void setData(byte[] data)
	{
		super.setData(data);
		
		int offset = OFFSET + 11;
		// The byte is signed, so the reason falls between -128 and 127. Before setData runs, the
		// field holds its initial -1.
		fatalReason = data[offset];
	}

	public int getFatalReason() { return fatalReason; }

	public String toString()
	{	
		StringBuffer retVal = new StringBuffer( super.toString() + " [ " );
		retVal.append("fatalReason: " + fatalReason + " ]" );
		return retVal.toString();
	}

	
	private static final long serialVersionUID = 1L;
	
	private static Class[] listenerTypes = null;
	
	private int fatalReason = -1;
}
