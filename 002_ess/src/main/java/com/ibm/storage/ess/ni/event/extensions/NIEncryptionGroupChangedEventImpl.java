/*
 * Encryption-group change event holding the groups before and after the change. The groups are
 * either passed to the constructor or decoded by setData from a binary payload. The payload holds
 * two regions, each decoded by the inherited extractor. The listener list adds the change listener
 * ahead of the inherited encryption-group types.
 */
package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.ni.application.event.extensions.NIEncryptionGroupChangedEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIEncryptionGroupChangedEventListener;
import com.ibm.storage.ess.ni.application.resource.NIEncryptionGroup;
import com.ibm.storage.ess.ni.util.NIByteArray;

import java.util.Calendar;

/*+
 * Package:  com.ibm.storage.ess.ni.event.extensions
 * Type:     NIEncryptionGroupChangedEventImpl
 */
public class NIEncryptionGroupChangedEventImpl extends NIEncryptionGroupEventImpl implements NIEncryptionGroupChangedEvent, 
																						     NIEventExtractionConstants {

	private static final long serialVersionUID = 1L;
	
	private NIEncryptionGroup[] oldResources;
	private NIEncryptionGroup[] newResources;
	
	private static Class[] listenerTypes = null;
	
	public NIEncryptionGroupChangedEventImpl() {
		super();
	}
	
	public NIEncryptionGroupChangedEventImpl(NIEncryptionGroup[] oldResources, NIEncryptionGroup[] newResources) {
		super();
		this.oldResources = oldResources;
		this.newResources = newResources;
		// Only the array constructor stamps the current time; setData does not set date.
		date = Calendar.getInstance().getTime();
	}
	
	public void setData(byte[] data) {
		
		NIByteArray array = new NIByteArray(data);
		
		// The byte-order flag at byte 0 is applied before any other field is read.
		array.setBigEndian(array.extractBooleanZeroTrue(0));
		// Size of one region. The new region starts that many bytes after the old one at 20, so a
		// size of 181 puts it at 201. The int at 8 is read and discarded.
		int arrayRegionSize = array.extractInt(4,true);
		array.extractInt(8,true);
		boolean showEncryptionKey = array.extractBooleanZeroTrue(12);

		oldResources = this.extractNIEncryptionGroup(array, 20, showEncryptionKey);
		newResources = this.extractNIEncryptionGroup(array, 20+arrayRegionSize, showEncryptionKey);
		
	}

	public NIEncryptionGroup[] getOldResources() {
		return this.oldResources;
	}

	public NIEncryptionGroup[] getNewResources() {
		return this.newResources;
	}
	
	public Class[] getListenerTypes() {
    	if(listenerTypes == null) {
    		buildListenerTypes();
    	}
    	return listenerTypes;
    }

	private void buildListenerTypes() {
		Class[] superTypes = super.getListenerTypes();
    	listenerTypes = new Class[superTypes.length+1];
    	listenerTypes[0] = NIEncryptionGroupChangedEventListener.class;
    	System.arraycopy(superTypes, 0, listenerTypes,1, superTypes.length);
    }

}
