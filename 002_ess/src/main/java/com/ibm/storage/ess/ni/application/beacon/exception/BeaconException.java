package com.ibm.storage.ess.ni.application.beacon.exception;

/**
 * Root exception for all beacon API exceptions.
 * All exceptions are unrecoverable errors.
 */
public class BeaconException extends Exception 
{
  private static final long serialVersionUID = 1L;
  
	/**
	 * Starts empty rather than null, so getMessage never prints "null" for an exception built with
	 * the no-argument constructor.
	 */
	protected String strErrorMsg = "";

	/**
	 * This ctor defines the error message 
	 */
	public BeaconException ( String strErrorMsg )
	{
		this.strErrorMsg = strErrorMsg;
	}

	/**
	 * Lets subclasses set strErrorMsg themselves after building their own message text.
	 */
	protected BeaconException(){}


  /**
   * Returns the detail message string of this throwable, which is made up of the Additional info.   
   */
  public String getMessage() 
  {
    return "Additional info: " + getAdditionalInfo();
  }

	public String getAdditionalInfo()
	{
		return strErrorMsg;
	}
}
