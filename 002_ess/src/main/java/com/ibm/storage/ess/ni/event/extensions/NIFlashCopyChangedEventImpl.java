/*
 * Represents a FlashCopy change event holding a list of change data entries, which it exposes as a
 * typed array and through toString. The three-argument constructor wraps the attribute and the
 * relationship descriptor in one NIFlashCopyChangedEventDataImpl and seeds the list with it. The
 * no-argument constructor starts with an empty list. getListenerTypes builds a static array on
 * first use, with NIFlashCopyChangedEventListener ahead of the superclass's listener types.
 */
package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.ni.application.event.data.cs.NIFlashCopyChangedEventData;
import com.ibm.storage.ess.ni.application.event.extensions.NIFlashCopyChangedEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIFlashCopyChangedEventListener;
import com.ibm.storage.ess.ni.application.results.NIFlashCopyAttribute;
import com.ibm.storage.ess.ni.application.results.NIRelationship;
import com.ibm.storage.ess.ni.event.data.cs.NIFlashCopyChangedEventDataImpl;

import java.util.Date;
import java.util.Vector;

/**
 * Title: NIFlashCopyChangedEventImpl
 * 
 * Description: FlashCopy event carrying a list of changed FlashCopy
 * relationship data.
 * 
 */
public class NIFlashCopyChangedEventImpl extends NIFlashCopyEventImpl
		implements NIFlashCopyChangedEvent {

	private static final long serialVersionUID = 1L;

	public static int OFFSET = 48; 

	private Vector resourceList = null;

	/**
	 * The list starts empty, so getFlashCopyChangedEventData returns a zero-length array and
	 * toString ends in " [  ]".
	 */
	public NIFlashCopyChangedEventImpl() {
		resourceList = new Vector();
	}
	
	public NIFlashCopyChangedEventImpl(Date eventTimeStamp,
			NIFlashCopyAttribute attribute,
			NIRelationship relationshipDescriptor) {
		super(eventTimeStamp);
		NIFlashCopyChangedEventDataImpl data = new NIFlashCopyChangedEventDataImpl(
				relationshipDescriptor, attribute);
		this.resourceList = new Vector();
		resourceList.addElement(data);
	}
	
	private static Class[] listenerTypes = null;
	
	public Class[] getListenerTypes() {
		if (listenerTypes == null) {
			buildListenerTypes();
		}
		return listenerTypes;
	}

	/**
	 * For a superclass list [A, B] this gives [NIFlashCopyChangedEventListener, A, B].
	 */
	private void buildListenerTypes() {
		Class[] superListeners = super.getListenerTypes();
		int numberOfListeners = superListeners.length;
		listenerTypes = new Class[numberOfListeners + 1];
		listenerTypes[0] = NIFlashCopyChangedEventListener.class;
		System.arraycopy(superListeners, 0, listenerTypes, 1,
				superListeners.length);
	}
	
	/**
	 * Copies the list into a new array of exactly its size, so later changes to the list do not
	 * show through. An element that is not an NIFlashCopyChangedEventData would raise
	 * ArrayStoreException.
	 */
	public NIFlashCopyChangedEventData[] getFlashCopyChangedEventData() {
		NIFlashCopyChangedEventData[] returnValue = new NIFlashCopyChangedEventData[resourceList
				.size()];
		resourceList.toArray(returnValue);
		return returnValue;
	}
	
	private int attributelength;

	/**
	 * Lists each entry as "index - value", separated by commas. For example, two entries give
	 * "<super> [ 0 - a, 1 - b ]".
	 */
	public String toString() {
		StringBuffer resultValue = new StringBuffer(super.toString() + " [ ");
		for (int i = 0; i < resourceList.size(); i++) {
			resultValue.append(i + " - " + resourceList.elementAt(i));
			if (i < resourceList.size() - 1) {
				resultValue.append(", ");
			}
		}
		resultValue.append(" ]");
		return resultValue.toString();
	}

}
