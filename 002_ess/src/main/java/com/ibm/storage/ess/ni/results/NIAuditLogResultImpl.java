package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.ni.application.results.auditLog.NIAuditLogResult;

/**************************************************
 *
 *  NIAuditLogResultImpl
 *
 */
public class NIAuditLogResultImpl extends NIResultImpl implements
		NIAuditLogResult  
{
	//
	//  Serializable class id for this version.
	//
	private static final long serialVersionUID = 1L;
	
	//
	//  Member variables.
	//
	private String key;
	private int port;
	
	/**************************************
	 * 
	 *  NIAuditLogResultImpl Constructor
	 *  
	 *  @param success - indicator whether the command to retrieve the key was successful.
	 *  @param errorCode - the error code returned by the attempt. (0 if success)
	 *  @param key - String audit key.
	 *  @param port - the port associated with the audit log.
	 */
	public NIAuditLogResultImpl(boolean success, long errorCode,  String key, int port) 
	{
		// Success and the error code are passed on independently, so callers must keep the two
		// consistent.
		super(success, errorCode);
		
		// The key is stored and returned as given, without copying or validation.
		this.key = key;
		this.port = port;
	}

	//
	// Gets for member variables.
	//
	
	/*****************************************
	 *
	 *  Method to retrieve the key associated with
	 *    the audit log.
	 *  
	 *  @return String audit log key
	 */
	public String getKey() 
	{
		return key;
	}

	/****************************************
	 *
	 *  Method to return the port associated with
	 *     the auditlog contained in the result.
	 *   
	 *  @return int port of the audit log.
	 */
	public int getPort() 
	{
		return port;
	}
	
	
}
