/*
 * Announces a deleted aux volume. The volume is either given to the constructor, which also sets
 * the inherited date to the current time, or parsed by setData from the bytes after a 20-byte
 * header, in the byte order flagged at byte 0. getResourceID returns that volume object. Listener
 * types are cached lazily in a static array shared by all instances.
 */
package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.ni.application.event.extensions.NIAuxVolumeDeletedEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIAuxVolumeDeletedEventListener;
import com.ibm.storage.ess.ni.application.resource.NIAuxVolume;
import com.ibm.storage.ess.ni.util.NIByteArray;

import java.util.Calendar;

public class NIAuxVolumeDeletedEventImpl extends NIAuxVolumeEventImpl 
		implements NIAuxVolumeDeletedEvent {
	
	public NIAuxVolumeDeletedEventImpl(){
		super();
	}
	
	public NIAuxVolumeDeletedEventImpl(NIAuxVolume resource){
		super();
		
		this.resource = resource;
		this .date    = Calendar.getInstance().getTime();
	}
	
	public void setData(byte[] data)
	{
		NIByteArray byteArray = new  NIByteArray(data);
				
		boolean bigEndian = byteArray.extractBooleanZeroTrue( 0 );
								// The byte order must be set before the resource bytes are read.
								byteArray.setBigEndian(bigEndian);

		// resource data starts after the 20-byte header
		int offset = 20;					
	    // All data from byte 20 onward is read as one aux volume.
	    resource = extractNIAuxVolume( byteArray, offset, false );
	}
	
	public NIAuxVolume getResourceID() {
		return resource; 
	}
	
	public Class[] getListenerTypes()
	{	
		// The array is built only once, and the same static array is returned from then on.
		if ( listenerTypes == null ) { buildListenerTypes(); }		
		return listenerTypes;
	}
	
	private void buildListenerTypes()
	{
		// The deleted-event listener is placed at index 0, followed by the superclass listener
		// types.
		Class[] superListenerTypes = super.getListenerTypes();
		listenerTypes = new Class[superListenerTypes.length + 1];		
		listenerTypes[0] = NIAuxVolumeDeletedEventListener.class;
		System.arraycopy(superListenerTypes, 0, listenerTypes, 1, superListenerTypes.length);
	}
	
	public String toString()
	{	
		StringBuffer retVal = new StringBuffer( super.toString() + " [ " );
		retVal.append("aux volume resource: " + resource + "] ");
		return retVal.toString();
	}


	private static final long serialVersionUID = 1L;
	
	private NIAuxVolume resource; 
	
	private static Class[] listenerTypes = null;
		
}
