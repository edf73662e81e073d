package com.ibm.storage.ess.ni.ca;

import com.ibm.storage.ess.ni.application.resource.NILSS;
import com.ibm.storage.ess.ni.identifiers.NILSSID;

import java.io.Serializable;

/**
 * Contains info about one LSS. Namely what the LSS address is and the number of
 * devices that are not yet configured.
 */
public class NIAvailableLSS implements Serializable
{
	/**
	 * The LSS number read from the LSS ID.
	 */
	private int iLssAddress;
	private int iAvailableDevices;
	private static final long serialVersionUID = 1L;

	public NIAvailableLSS(NILSS aLSS)
	{
		iLssAddress = ((NILSSID) aLSS.getID()).getLSSNumber();
		// 256 device slots per LSS is assumed, for example 56 configured devices leaves 200
		// available.
		iAvailableDevices = 256 - aLSS.getConfiguredDevices();
	}

	/**
	 * @param aLssAddress
	 */
	public NIAvailableLSS(int aLssAddress)
	{
		iLssAddress = aLssAddress;
		// An LSS known only by its address is treated as having nothing configured, so all 256
		// slots are free.
		iAvailableDevices = 256;
	}

	/**
	 * @return the LSS address
	 */
	public int getLssAddress()
	{
		return iLssAddress;
	}

	/**
	 * @return the number of avaialble devices
	 */
	public int getNumberOfAvailableDevices()
	{
		return iAvailableDevices;
	}
}
