/*
 * Declares read access to an int volume number and its serial string.
 */
package com.ibm.storage.ess.ni.application.results;

public interface NIVolumeSerialDescriptor {
	public int getVolumeNumber();
	public String getSerial();
}
