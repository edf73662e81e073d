/*
 * Reports per-volume data-state changes for one storage unit. setData parses a fixed layout after
 * the 20-byte header, in this order: an 18-character ESS ID, an eight-int bitmap, 256 new state
 * bytes and 256 old state bytes. The byte order comes from the flag at byte 0. Listener types are
 * cached in a static array built on first use.
 */
package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.ni.application.event.extensions.NIAuxVolumeDataStateChangeEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIAuxVolumeDataStateChangeEventListener;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.util.NIByteArray;

public class NIAuxVolumeDataStateChangeEventImpl extends NIAuxVolumeEventImpl
        implements NIAuxVolumeDataStateChangeEvent
{
	public NIAuxVolumeDataStateChangeEventImpl()
    {
        super();
    }
	
	public void setData(byte[] data)
    {
		NIByteArray byteArray = new NIByteArray(data);
		// This flag decides the byte order for the whole parse, including the bitmap ints, which
		// receive it explicitly.
		boolean bigEndian = byteArray.extractBooleanZeroTrue(0);

		byteArray.setBigEndian(bigEndian);

		// event data starts after the 20-byte header
		int offset = 20;
	    // The ID occupies bytes 20 to 37, and the bitmap begins at 38.
	    String essIdString = byteArray.extractString(offset, 18);
	    offset += 18;
		essID = new NIESSID(essIdString);
		// Eight 4-byte ints span bytes 38 to 69 and give 256 bits, the same count as each state
		// array.
		volumeBitmap = new int[8];
		for (int i = 0; i < 8; i++)
		{
			volumeBitmap[i] = byteArray.extractInt(offset, bigEndian);
			offset += 4;
		}
		// The new states fill bytes 70 to 325, one byte per entry.
		newVolumeDataState = new byte[256];
		for (int i = 0; i < 256; i++)
		{
			newVolumeDataState[i] = byteArray.extractByte(offset);
			offset += 1;
		}
		// The old states fill bytes 326 to 581, so data must be at least 582 bytes long or
		// extraction runs past the end.
		oldVolumeDataState = new byte[256];
		for (int i = 0; i < 256; i++)
		{
			oldVolumeDataState[i] = byteArray.extractByte(offset);
			offset += 1;
		}
	}

	public Class[] getListenerTypes()
    {
		// The array is built on the first call and reused for every later call.
		if (listenerTypes == null)
        {
			buildListenerTypes();
		}
		return listenerTypes;
	}

	private void buildListenerTypes()
    {
		// This event's listener is put first, and the superclass types are copied in after it.
		Class[] superListenerTypes = super.getListenerTypes();

		listenerTypes = new Class[superListenerTypes.length + 1];
		listenerTypes[0] = NIAuxVolumeDataStateChangeEventListener.class;
		System.arraycopy(superListenerTypes, 0, listenerTypes, 1, superListenerTypes.length);
	}

	public String toString()
    {
		StringBuffer retVal = new StringBuffer(super.toString() + " [ ");

		retVal.append("essID: " + essID + ", ");
		retVal.append("volumeBitmap: " + volumeBitmap + ", ");
		retVal.append("newVolumeDataState: " + newVolumeDataState + ", ");
		retVal.append("oldVolumeDataState: " + oldVolumeDataState + "] ");
		return retVal.toString();
	}

	private static final long serialVersionUID = 1L;
	private static Class[] listenerTypes = null;

	private NIESSID essID;
	private int[] volumeBitmap;
	private byte[] newVolumeDataState;
	private byte[] oldVolumeDataState;
}
