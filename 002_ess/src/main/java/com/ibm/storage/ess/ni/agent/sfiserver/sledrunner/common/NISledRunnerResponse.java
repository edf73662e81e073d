package com.ibm.storage.ess.ni.agent.sfiserver.sledrunner.common;

public abstract class NISledRunnerResponse implements NISledRunnerConstants
{
	/**
	 * Result code of the response: 0 once a response resolved successfully, 2 until then.
	 */
	private long code = 2;
	
	/**
	 * resolve
	 * 
	 * Parse the byte array received from the SledRunner Server
	 * 
	 * @param data the response bytes
	 * @return true if the response was parsed and reports success
	 */
	public abstract boolean resolve(byte[] data);
	
	public long getCode()
	{
		return code;
	}
	
	protected void setCode(long code)
	{
		this.code = code;
	}
}
