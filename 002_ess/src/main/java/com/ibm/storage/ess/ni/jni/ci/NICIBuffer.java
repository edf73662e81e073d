package com.ibm.storage.ess.ni.jni.ci;

/** 
 * This class defines a NI CI buffer. 

 * <dl>
 * <dt>Purpose:
 * <dd>Define a ni ci buffer
 * </dl> 
 * 
 */
public class NICIBuffer {
    /** The ni ci request id. */
	private int requestID;
	
	/** The ni ci status. */
	private NICIStatus status;
	
	/** The ni ci response for this request. */
	private byte[] response;
	
	/** The ni ci request. */
	private byte[] request;

    /**
     * Instantiates a new ni ci buffer.
     */
    public NICIBuffer()
	{
		// A new buffer has ID -1 and INVALID status until native code or the other constructor
		// fills it in.
		requestID = -1;
		status = new NICIStatus(NICIStatus.INVALID);
		response = null;
		request = null;
	}
	
	/**
	 * Instantiates a new ni ci buffer.
	 *
	 * @param rId the request id of this buffer
	 * @param ss the request status
	 * @param res the request response
	 * @param req the request itself
	 */
	public NICIBuffer(int rId, int ss, byte [] res, byte [] req)
	{
		requestID = rId;
		status = new NICIStatus(ss);
		response = res;
		request = req;
	}
	
	/**
	 * Gets the request status.
	 *
	 * @return the request status
	 */
	public NICIStatus getRequestStatus() { return status; }
	
	/**
	 * Gets the request size.
	 *
	 * @return the request size
	 */
	public int getRequestSize() { return getRequest().length; }
	
	/**
	 * Gets the request.
	 *
	 * @return the request
	 */
	public byte[] getRequest() { 
		// A null request or response is replaced by an empty array and stored, so the size getters
		// return 0 rather than throwing.
		if( request == null )
			request = new byte[ 0 ];
		return request; 
	}
	
	/**
	 * Gets the response size.
	 *
	 * @return the response size
	 */
	public int getResponseSize() { return getResponse().length; }
	
	/**
	 * Gets the response.
	 *
	 * @return the response
	 */
	public byte[] getResponse() { 
		if( response == null )
			response = new byte[ 0 ];
		return response; 
	}
	
	/**
	 * Gets the request id.
	 *
	 * @return the request id
	 */
	public int getRequestID() { return requestID; }
	
	/**
	 * Prints the NICI Buffer.
	 */
	public void print()
	{
		// The sizes shown are array lengths, so a buffer that was never filled shows 0 instead of
		// failing.
		System.out.println( "NICIBuffer (rId=" + this.getRequestID() + ", rSts=" + status.getCode() + ", resS=" + this.getResponseSize() + ", reqS=" + this.getRequestSize() + ")"  );
		System.out.print( "response = [" );
		for( int i = 0; i < this.getResponse().length; i++)
			System.out.print( " " + new Byte( this.getResponse()[ i ] ).intValue()  );
		System.out.println( "]"  );
		System.out.print( "request = [" );
		for( int i = 0; i < this.getRequest().length; i++)
			System.out.print( " " + new Byte( this.getRequest()[ i ] ).intValue()  );
		System.out.println( "]"  );
	}
	
    /**
     * Sets the request.
     *
     * @param req the new request
     */
    private void setRequest(byte [] req) { this.request = req; }
	
	/**
	 * Sets the request id.
	 *
	 * @param rId the new request id
	 */
	private void setRequestID(int rId) { this.requestID = rId; }
	
	/**
	 * Sets the response.
	 *
	 * @param res the new response
	 */
	private void setResponse(byte [] res) { this.response = res; }
	
	/**
	 * Sets the status.
	 *
	 * @param ss the new status
	 */
	private void setStatus(int ss) { this.status = new NICIStatus(ss); }
}
