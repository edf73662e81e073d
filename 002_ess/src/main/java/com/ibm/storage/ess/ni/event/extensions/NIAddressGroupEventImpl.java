package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.ni.application.event.extensions.NIAddressGroupEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIAddressGroupEventListener;
import com.ibm.storage.ess.ni.application.resource.NIAddressGroup;
import com.ibm.storage.ess.ni.converters.NIOptionConverter;
import com.ibm.storage.ess.ni.event.NIEventImpl;
import com.ibm.storage.ess.ni.identifiers.NIAddressGroupID;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.option.config.NIDeviceType;
import com.ibm.storage.ess.ni.resource.NIAddressGroupImpl;
import com.ibm.storage.ess.ni.util.NIByteArray;

/**
 * The base implementation for address group events.
 */
public class NIAddressGroupEventImpl extends NIEventImpl implements
		NIAddressGroupEvent, NIEventExtractionConstants
{
	private static final long serialVersionUID = 1L;
	// Descendants listenertypes, accessed via getListenerTypes()
	private static Class[] listenerTypes = null;

	/**
	 * Default constructor.
	 */
	public NIAddressGroupEventImpl()
	{
		super();
	}

	/**
	 * The static cache is private to this class, so subclasses keep separate arrays while still
	 * calling this through super.
	 */
	public Class[] getListenerTypes()
	{
		if (listenerTypes == null)
		{
			buildListenerTypes();
		}
		return listenerTypes;
	}

	/**
	 * The address group listener comes before whatever NIEventImpl returns, extending the
	 * hierarchy chain by one.
	 */
	private void buildListenerTypes()
	{
		// This sets the correct interface, and any above it in this class
		// hierarchy.
		Class[] ourTypes = super.getListenerTypes();

		// The length must be plus one to hold the address group event interface.
		listenerTypes = new Class[ourTypes.length + 1];

		// Put this class's listener interface first.
		listenerTypes[0] = NIAddressGroupEventListener.class;

		// Now copy all the rest in. This shifts the base-class elements down
		// one.
		System.arraycopy(ourTypes, 0, listenerTypes, 1, ourTypes.length);
	}

	//
	// Utility methods
	//
	protected NIAddressGroup extractNIAddressGroup(NIByteArray byteArray,
			int offset, boolean bigEndian)
	{
		NIAddressGroup addressGroup = null;

		// 18-character storage image id
		int lastExtractPoint = 0;
		String storageImageString = byteArray.extractString(offset + lastExtractPoint,
				18);
		lastExtractPoint += 18;

		NIESSID ess = new NIESSID(storageImageString);

		// 2-character hex address group id
		String addressGroupHexString = byteArray.extractString(offset + lastExtractPoint,
				2);
		// The two characters are parsed as base 16, so a non-hex value throws
		// NumberFormatException.
		NIAddressGroupID resourceIDObj = new NIAddressGroupID(ess, Integer.parseInt(
				addressGroupHexString, 16));
		lastExtractPoint += 2;

		String signatureString = byteArray.extractString(offset + lastExtractPoint, 4);
		NIDeviceType deviceType = NIOptionConverter.toNIDeviceType(signatureString);
		lastExtractPoint += 4;

		String addressGroup2HexString = byteArray.extractString(offset + lastExtractPoint,
				5);
		lastExtractPoint += 5;

		// The ints are read with the array's current byte order; the bigEndian argument is not
		// used in this method.
		int addressGroupCylinder = byteArray.extractInt(offset + lastExtractPoint);
		lastExtractPoint += 4;

		int configVolumeStarting = byteArray.extractInt(offset + lastExtractPoint);
		lastExtractPoint += 4;

		int configVolumeEnding = byteArray.extractInt(offset + lastExtractPoint);
		lastExtractPoint += 4;

		//
		// Now, having only the data images, construct the resource and return.
		//
		int addressGroupid = Integer.parseInt(addressGroup2HexString, 16);

		addressGroup = new NIAddressGroupImpl(resourceIDObj, deviceType, addressGroupid,
				addressGroupCylinder, configVolumeStarting, configVolumeEnding);

		return addressGroup;
	}
}
