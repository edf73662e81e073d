/*
 * Decodes a data-state change for volumes in one LSS. setData walks a fixed layout from offset 20,
 * reading the ESS ID, the LSS number, a 32-byte bitmap and two 256-byte state tables, new before
 * old. The getters return the parsed arrays as held, without copying. getListenerTypes puts this
 * event's listener before the parent volume event's list and caches it once per class.
 */
package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.ni.application.event.extensions.NIVolumeDataStateChangeEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIVolumeDataStateChangeEventListener;
import com.ibm.storage.ess.ni.application.resource.NIVolume;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.util.NIByteArray;

public class NIVolumeDataStateChangeEventImpl extends NIVolumeEventImpl
        implements NIVolumeDataStateChangeEvent {

    /** Keep this defined to satisfy serialization mechanisms. */
    private static final long   serialVersionUID     = 1L;

    private static Class[]      listenerTypes    = null;

    private NIESSID essID;

    private NILSSID lssID;

    private int[] volumeBitmap;

    private byte[] newVolumeDataState;

    private byte[] oldVolumeDataState;

	/**
	 * This is the only constructor, so every field stays null until setData is called.
	 */
	public NIVolumeDataStateChangeEventImpl() {
	}

	public NIESSID getEssID() {
		return essID;
	}

	public NILSSID getLssID() {
		return lssID;
	}

	public int[] getVolumeBitmap() {
		return volumeBitmap;
	}

	public byte[] getNewVolumeDataState() {
		return newVolumeDataState;
	}

	public byte[] getOldVolumeDataState() {
		return oldVolumeDataState;
	}

	public void setData(byte[] data) {
		NIByteArray byteArray = new NIByteArray(data);
		boolean isBigEndian = byteArray.extractBooleanZeroTrue(0);
		byteArray.setBigEndian(isBigEndian);
		// This is the running cursor, and each field advances it by its width, so the layout ends
		// at offset 585 (20 + 18 + 3 + 32 + 256 + 256).
		int offset = 20;
		String essIDString = byteArray.extractString(offset, 18);
		offset += 18;
		essID = new NIESSID(essIDString);

		String lssIDString = byteArray.extractString(offset, 3);
		offset += 3;
		// The three-character LSS field is hex, so "1A" becomes 26; a non-hex value throws
		// NumberFormatException out of setData.
		lssID = new NILSSID(essID, Integer.parseInt(lssIDString, 16));

		volumeBitmap = new int[8];
		for (int i = 0; i < 8; i++) {
			// Passes the byte-order flag explicitly, matching the order already set on byteArray.
			volumeBitmap[i] = byteArray.extractInt(offset, isBigEndian);
			offset += 4;
		}

		newVolumeDataState = new byte[256];
		for (int i = 0; i < 256; i++) {
			newVolumeDataState[i] = byteArray.extractByte(offset);
			offset += 1;
		}

		oldVolumeDataState = new byte[256];
		for (int i = 0; i < 256; i++) {
			oldVolumeDataState[i] = byteArray.extractByte(offset);
			offset += 1;
		}
	}

	public NIVolume[] getResourceID() {
		return null;
	}

	public Class[] getListenerTypes() {
		if (listenerTypes == null) {
			buildListenerTypes();
		}
		return listenerTypes;
	}

	private void buildListenerTypes() {
		Class[] listeners = super.getListenerTypes();
		listenerTypes = new Class[listeners.length + 1];
		// Own listener first, then the parent's list copied behind it.
		listenerTypes[0] = NIVolumeDataStateChangeEventListener.class;
		System.arraycopy(listeners, 0, listenerTypes, 1, listeners.length);
	}

    public String toString() {
        StringBuffer sb = new StringBuffer(super.toString() + " [ ");
        sb.append("essID: " + essID + ", ");
        sb.append("lssID: " + lssID + ", ");
        sb.append("volumeBitmap: " + volumeBitmap + ", ");
        sb.append("newVolumeDataState: " + newVolumeDataState + ", ");
        sb.append("oldVolumeDataState: " + oldVolumeDataState + "] ");
        return sb.toString();
    }

}
