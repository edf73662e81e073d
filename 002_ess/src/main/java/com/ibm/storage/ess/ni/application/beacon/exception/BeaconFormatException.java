package com.ibm.storage.ess.ni.application.beacon.exception;

/**
 * This exception is thrown when parsing failed when converting from 
 * comma - delimited string to beacon object. 
 * This exception is unrecoverable.
 */
public class BeaconFormatException extends BeaconException 
{
  private static final long serialVersionUID = 1L;
  
  /**
   * Invalid reason code.
   */
  public static final int REASON_UNKNOWN = -1;
  
  /**
   * Reason code indicates that the format error occurred during parsing ESS IP.
   */
	public static final int REASON_FORMAT_ESS = 1;
	
  /**
   * Reason code indicates that the format error occurred during parsing volume's attributes.
   */
	public static final int REASON_FORMAT_VOLUME = 2;
	
  /**
   * Reason code indicates that the format error occurred during parsing tier's attributes.
   */
	public static final int REASON_FORMAT_TIER = 3;
	
  /**
   * Reason code indicates that the format error occurred during parsing extent pool's attributes.
   */
	public static final int REASON_FORMAT_EXTPOOL = 4;
	
  /**
   * Reason code indicates that the format error occurred during parsing extent's attributes.
   */
	public static final int REASON_FORMAT_EXTENT = 5;
	
  /**
   * Reason code indicates that the format error occurred during parsing order's attributes.
   */
  public static final int REASON_FORMAT_ORDER = 6;

	private int reasonCode = REASON_UNKNOWN;

  /**
   * This ctor defines the reason code and the additional information if any.
   * The additional info is given by the caller and coded at caller side (not localized)!
   * @param reasonCode The reason code.
   * @param error String describing the failure info which is defined by the caller. Used to build the additional info on this level.
   */
	public BeaconFormatException(int reasonCode, String error) 
	{
		String info = error;
		// Each known reason code prefixes the caller's text with the part that failed to parse;
		// any other code is stored as REASON_UNKNOWN with the caller's text unprefixed.
		switch (reasonCode)
		{
    		case REASON_FORMAT_ESS:
    			info = "ESS format error: " + error;
    			break;
    		case REASON_FORMAT_VOLUME:
    			info = "Volume format error: " + error;
    			break;
    		case REASON_FORMAT_TIER:
    			info = "Tier format error: " + error;
    			break;
    		case REASON_FORMAT_EXTPOOL:
    			info = "Extent pool format error: " + error;
    			break;
    		case REASON_FORMAT_EXTENT:
    			info = "Extent format error: " + error;
    			break;
    		case REASON_FORMAT_ORDER:
    			info = "Order format error: " + error;
    			break;
    		// Any unlisted code, for example 42, is replaced by REASON_UNKNOWN, so
    		// getReasonCode only ever returns -1 or 1 to 6.
    		default:
    			reasonCode = REASON_UNKNOWN;
		}
		// Assigned after the switch so the stored code is the normalised one, not the raw
		// argument.
		this.reasonCode = reasonCode;
		// Set directly because this constructor calls the protected no-argument superclass
		// constructor, which leaves the message empty.
		this.strErrorMsg = info;
	}

  /**
   * Returns the detail message string of this throwable, which is made up of the Additional info.   
   */
  public String getMessage() 
  {
    return "Additional info: " + getAdditionalInfo();
  }

	public int getReasonCode() 
	{
		return reasonCode;
	}
}
