package com.ibm.storage.ess.ni.messageRouter;

/**
*
* The NILocalPort class is used by the NILocalPortManager
* to manage available local sockets for outbound
* connections.
*
*/

public class NILocalPort 
{	
	/**
	 * States are int codes; toString prints the raw code, e.g. 1 for AVAILABLE.
	 */
	private final int BUSY = 0;
	private final int AVAILABLE = 1;
	private final int UNKNOWN = 2;
	private final int UNKNOWN_WAIT = 3;
	
	private int portNumber=0;
	private int portState = AVAILABLE;
	
	/**
	 * Constructor
	 * @param number
	 */
	protected NILocalPort(int number)
	{
		portNumber = number;
		portState = AVAILABLE;
	}	

	/**
	 * isAvailable
	 * @return boolean
	 */
	protected boolean isAvailable()
	{
		return (portState == AVAILABLE);
	}
	
	/**
	 * isUnknown()
	 * @return boolean
	 */
	protected boolean isUnknown()
	{
		return (portState == UNKNOWN);
	}
	
	/**
	 * isUnknownWait()
	 * @return boolean
	 */
	protected boolean isUnknownWait()
	{
		return (portState == UNKNOWN_WAIT);
	}
	
	/**
	 * getPortNumber
	 * @return int 
	 */
	protected int getPortNumber()
	{
		return portNumber;
	}
	
	/**
	 * setUnavailable
	 */
	protected void setUnavailable()
	{
		portState = BUSY;		
	}
	
	/**
	 * setAvailable
	 */
	protected void setAvailable()
	{
		portState = AVAILABLE;		
	}	
	
	/**
	 * setUnknownWait
	 */
	protected void setUnknownWait()
	{
		portState = UNKNOWN_WAIT;		
	}	
	
	/**
	 * setUnknown
	 */
	protected void setUnknown()
	{
		portState = UNKNOWN;
	}	
	
	/**
	* toString();
	*/
	public String toString()
	{		
		StringBuffer buf = new StringBuffer();		
		buf.append("Port Number:  " + portNumber + "Port Available:  " + portState);
		buf.append("\n");
		return buf.toString();
	}	
}
