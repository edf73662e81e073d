/*
 * Describes a change to an aux volume as an old and a new NIAuxVolume. They are either passed to
 * the constructor, which also stamps the inherited date with the current time, or parsed from raw
 * bytes by setData. setData reads a 20-byte header and then two resources back to back, and it
 * locates the second one through the old resource length stored in the header. Listener types are
 * cached in one static array shared by all instances.
 */
package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.ni.application.event.extensions.NIAuxVolumeChangedEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIAuxVolumeChangedEventListener;
import com.ibm.storage.ess.ni.application.resource.NIAuxVolume;
import com.ibm.storage.ess.ni.util.NIByteArray;

import java.util.Calendar;

public class NIAuxVolumeChangedEventImpl extends NIAuxVolumeEventImpl 
		implements NIAuxVolumeChangedEvent, NIEventExtractionConstants {
	
	public NIAuxVolumeChangedEventImpl(){
		super();
	}
	
	public NIAuxVolumeChangedEventImpl(NIAuxVolume oldResource, NIAuxVolume newResource){
		super();
		
	    this.oldResource = oldResource ;
	    this.newResource = newResource ;
		this.date        = Calendar.getInstance().getTime();
	}
	
	public void setData(byte[] data)
	{
		NIByteArray byteArray = new  NIByteArray(data);
				
		// The flag at byte 0 sets the byte order for the resource extraction that follows.
		boolean bigEndian = byteArray.extractBooleanZeroTrue( 0 );
		byteArray.setBigEndian(bigEndian);

		// The header lengths are read with the explicit true flag rather than the byte order
		// chosen above.
		int oldResourceLength = byteArray.extractInt( 4, true);
		byteArray.extractInt( 8, true);

		// resource data starts after the 20-byte header
	    oldResource = extractNIAuxVolume( byteArray, 20, false );
	    // The new resource starts right after the old one; with an old length of 120, it is read
	    // from offset 140.
	    newResource = extractNIAuxVolume( byteArray, 20 + oldResourceLength, false );
	}
		
	public NIAuxVolume getOldResource() {
		return oldResource; 
	}
	
	public NIAuxVolume getNewResource() { 
		return newResource; 
	}
	
	
	public Class[] getListenerTypes()
	{	
		// The array is built once, on the first call, and is shared by all instances.
		if ( listenerTypes == null ) { buildListenerTypes(); }		
		return listenerTypes;
	}
	
	private void buildListenerTypes()
	{
		// The changed-event listener goes first, followed by the superclass types.
		Class[] superListenerTypes = super.getListenerTypes();
		listenerTypes = new Class[superListenerTypes.length + 1];		
		listenerTypes[0] = NIAuxVolumeChangedEventListener.class;
		System.arraycopy(superListenerTypes, 0, listenerTypes, 1, superListenerTypes.length);
	}
	
	public String toString()
	{	
		StringBuffer retVal = new StringBuffer( super.toString() + " [ " );
		retVal.append("old aux volume resource: " + oldResource + ", ");
		retVal.append("new aux volume resource: " + newResource + "] ");
		return retVal.toString();
	}


	private static final long serialVersionUID = 1L;
	
	private NIAuxVolume oldResource;
	private NIAuxVolume newResource;
	
	private static Class[] listenerTypes = null;
		
}
