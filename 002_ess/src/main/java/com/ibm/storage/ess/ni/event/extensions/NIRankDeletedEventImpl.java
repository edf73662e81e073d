/*
 * Reports the deletion of a single rank, using the same decoding as the creation event. setData
 * fixes the byte order from offset 0, takes the escalation flag from offset 12 and reads one rank
 * record from offset 20. Listeners are its own deleted-rank listener ahead of the rank-event
 * listeners.
 */
package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.ni.application.event.extensions.NIRankDeletedEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIRankDeletedEventListener;
import com.ibm.storage.ess.ni.application.resource.NIRank;
import com.ibm.storage.ess.ni.util.NIByteArray;

import java.util.Calendar;

public class NIRankDeletedEventImpl
extends NIRankEventImpl
implements NIRankDeletedEvent {

	private static final long serialVersionUID = 1L;
	
	/**
	 * The deleted rank; it is null for an event built with the no-argument constructor until
	 * setData runs.
	 */
	private NIRank resource;

	@SuppressWarnings("unchecked")
	private static Class[] listenerTypes = null;

	
	public NIRankDeletedEventImpl() {
		// this spot intentionally left blank.
	}

	/**
	 * 
	 * @param resource
	 */
	public NIRankDeletedEventImpl(NIRank resource) {
		this();
		this.resource = resource;
		// The current time is recorded here only; decoding through setData leaves the date as the
		// parent set it.
		date = Calendar.getInstance().getTime();
	}
	
	public void setData(byte[] data) {
		
		NIByteArray byteArray = new NIByteArray(data);
		
		// The flag at offset 0 decides the byte order for all later reads, so it has to be read
		// first.
		boolean isBigEndian = byteArray.extractBooleanZeroTrue(0);
		byteArray.setBigEndian(isBigEndian);
		
		this.resource = extractNIRank(
				byteArray, 20, byteArray.extractBooleanZeroTrue(12));

	}

	
	public NIRank getResourceID() {
		return resource;
	}

	@SuppressWarnings("unchecked")
	public Class[] getListenerTypes() {
		if (listenerTypes == null) buildListenerTypes();
		return listenerTypes;
	}

	@SuppressWarnings("unchecked")
	private void buildListenerTypes() {
		// Resolves through NIRankEventImpl, so the result is [NIRankDeletedEventListener,
		// NIRankEventListener, ...the base event's types].
		Class[] superListenerTypes = super.getListenerTypes();
		listenerTypes = new Class[superListenerTypes.length+1];
		listenerTypes[0] = NIRankDeletedEventListener.class;
		System.arraycopy(
				superListenerTypes, 0, listenerTypes, 1, superListenerTypes.length
		);
	}
	
}
