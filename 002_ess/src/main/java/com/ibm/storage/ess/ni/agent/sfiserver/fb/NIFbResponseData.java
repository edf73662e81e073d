/*
 * Holds a device response parsed into an NIFbIoctlLunHard and answers the NIResponseData getters
 * from its fields; getRawData re-serializes the struct, so a setErrorCode change shows up there.
 */
package com.ibm.storage.ess.ni.agent.sfiserver.fb;

import com.ibm.storage.ess.ni.agent.sfiserver.common.NIResponseData;

public class NIFbResponseData extends NIResponseData
{
	/**
	 * Fixed block LUN hard structure.
	 */
	private NIFbIoctlLunHard fbilh;

	/**
	 * Constructor.
	 * 
	 * @param rawData
	 *            bytes from the device
	 */
	public NIFbResponseData(byte[] rawData)
	{
		super(new byte[0]);
		
		setRawData(rawData);
	}
	
	public NIFbIoctlLunHard getFBILH()
	{
		return fbilh;
	}

	@Override
	public int getDevice()
	{
		// The byte fields widen with sign, so a volNum or lssNum above 127 comes back negative.
		return fbilh.volNum;
	}
	
	@Override
	public int getLss()
	{
		return fbilh.lssNum;
	}

	public int getTagID()
	{
		return fbilh.essniTagID;
	}

	@Override
	public int getErrorCode()
	{
		return fbilh.errorData.subErrorType;
	}

	@Override
	public byte[] getRawData()
	{
		return fbilh.toByteArray();
	}
	
	@Override
	public void setRawData(byte[] data)
	{
		fbilh = new NIFbIoctlLunHard();
		fbilh.fromByteArray(data);		
	}

	@Override
	public void setErrorCode(int code)
	{
		fbilh.errorData.subErrorType = (byte)code;		
	}
}
