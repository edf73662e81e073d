package com.ibm.storage.ess.ni.agent.sfiserver.sledrunner.common;

public abstract class NISledRunnerRequest implements NISledRunnerConstants
{
	/**
	 * Request IDs start at 0 and increase across all request types; the lock keeps them unique
	 * between threads.
	 */
	private static long nextRequestId = 0;
	
	protected static synchronized long getNextRequestId()
	{
		return nextRequestId++;
	}
	
	/**
	 * getRequestData
	 * 
	 * Construct the byte array to be sent to SledRunner Server
	 * 
	 * @return the request bytes
	 */
	public abstract byte[] getRequestData();
}
