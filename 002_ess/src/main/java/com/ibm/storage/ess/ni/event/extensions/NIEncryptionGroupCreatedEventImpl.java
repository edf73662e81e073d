/*
 * Encryption-group creation event holding the created groups. The groups are either passed to the
 * constructor or decoded by setData from one region starting at byte 20 of the payload. The
 * listener list puts the creation listener ahead of the inherited encryption-group types.
 */
package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.ni.application.event.extensions.NIEncryptionGroupCreatedEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIEncryptionGroupCreatedEventListener;
import com.ibm.storage.ess.ni.application.resource.NIEncryptionGroup;
import com.ibm.storage.ess.ni.util.NIByteArray;

import java.util.Calendar;

/*+
 * Package:  com.ibm.storage.ess.ni.event.extensions
 * Type:     NIEncryptionGroupCreatedEventImpl
 */
public class NIEncryptionGroupCreatedEventImpl extends NIEncryptionGroupEventImpl implements NIEncryptionGroupCreatedEvent {

	private static final long serialVersionUID = 1L;
	
	private NIEncryptionGroup[] resources;
	
	private static Class[] listenerTypes = null;
	
	public NIEncryptionGroupCreatedEventImpl() {
		super();
	}
	
	public NIEncryptionGroupCreatedEventImpl(NIEncryptionGroup[] resources) {
		super();
		this.resources = resources;
		// Only this constructor stamps the current time; setData does not set date.
		date = Calendar.getInstance().getTime();
	}
	
	public void setData(byte[] data) {
		
		NIByteArray array = new NIByteArray(data);
		
		// Byte order comes from byte 0 and the key flag from byte 12. Bytes 4 to 11 and 13 to 19
		// are not read here.
		array.setBigEndian(array.extractBooleanZeroTrue(0));
		
		boolean showEncryptionKey = array.extractBooleanZeroTrue(12);
		resources = this.extractNIEncryptionGroup(array, 20, showEncryptionKey);
		
	}

	public NIEncryptionGroup[] getResources() {
		
		return this.resources;
		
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
    	listenerTypes[0] = NIEncryptionGroupCreatedEventListener.class;
    	System.arraycopy(superTypes, 0, listenerTypes,1, superTypes.length);
    }
}
