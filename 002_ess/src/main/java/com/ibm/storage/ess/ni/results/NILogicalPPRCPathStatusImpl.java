package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.results.NILogicalPPRCPathStatus;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

import java.io.Serializable;

/**
 * <p>
   * Title: NI - Native Interface. This class holds the PPRC path status and,
   * if the path is not established, the reason for the path not being
   * established.
   * </p>
*/
 
public class NILogicalPPRCPathStatusImpl implements Serializable, NILogicalPPRCPathStatus {

  /**
   * Change the serialVersionUID if you change the sematics of the object so
   * that older objects are not serialized with newer objects.
   */
  private static final long serialVersionUID = 1L;
  
  private static final Logger logger = NILoggerFactory.getLogger(NILogicalPPRCPathImpl.class);
  private static final int PATH_STATE_NONE = 0;
  private static final int PATH_ESTABLISHED_ESCON = 1;
  private static final int PATH_ESTABLISHED_FCP=12;
  private static final int PATH_ESTABLISHED_FCP_MC=19;
  private int PPRCPathStatus = -1;
  private int reasonCode = -1;
  private int PPRCPathStatus2105;


  /**
   * Unknown value for path status
   */
  public static final int UNKNOWN_PATHSTATUS = -1;

  /**
   * When directProvide is false, code 19 is folded into 12 first, so both report as established
   * with reason -1; a directly provided 19 is not folded and ends as not established.
   */
  public NILogicalPPRCPathStatusImpl(int statusCode, boolean directProvide) {
	  if (directProvide == false)
	  {
		  if (statusCode == PATH_ESTABLISHED_FCP_MC)
		  {
			  statusCode = PATH_ESTABLISHED_FCP;
		  }
	  
		  setPPRCPathStatus(statusCode);
	  } else {
		  // the status code is supplied directly and doubles as the reason code
		  setPPRCPathStatus(statusCode);
		  // Only a directly provided code other than 0, 1 or 12 overrides the reason that
		  // setPPRCPathStatus derived; for example 0x25 keeps reason 0x25 here instead of 25.
		  if(statusCode != PATH_ESTABLISHED_ESCON & statusCode !=PATH_ESTABLISHED_FCP &statusCode !=PATH_STATE_NONE)
		      this.reasonCode = statusCode;		  
	  }
  }

  /**
   * Records the raw code, then maps it to a path state of 1 (established) or 2 (not established)
   * with a reason code; the -1 defaults survive only if this is never called.
   */
  private void setPPRCPathStatus(int s) {
	this.PPRCPathStatus2105=s;
	// Zero means no path state and is reported as not established with reason 0.
	if(s==0)
	{
		this.PPRCPathStatus=2;
		this.reasonCode=0;
	}else{
    if ((s == PATH_ESTABLISHED_ESCON)|| 
          (s == PATH_ESTABLISHED_FCP)) {
      PPRCPathStatus =1;
      reasonCode = -1;
    } else if(s != PATH_STATE_NONE){
      // non-established PPRC path status
      PPRCPathStatus=2;
      // Codes 10, 0x1A, 0x1B and 0x1C get fixed reasons 0xff down to 0xfc, outside the two-digit
      // range the default conversion produces.
      switch (s) {
      case 10:
    	  reasonCode = 0xff;
    	  break;
      case 0x1A:
    	  reasonCode =0xfe;
    	  break;
      case 0x1B:
    	  reasonCode = 0xfd;
    	  break;
      case 0x1C:
    	  reasonCode = 0xfc;
    	  break;

    	  // Reads the two low hex digits as decimal digits: 0x25 = 37 becomes 37 - 2*6 = 25. Bits
    	  // above the low byte are kept unchanged.
    	  default:
    		  // all other codes are BCD coded, convert them
    		  // to their decimal value
      reasonCode = s - (((s & 0xF0) >>> 4) * 6);}
   
    }
    
	}
  }

  @Override
  public int getReasonCode() {
    return this.reasonCode;
  }

  /**
   * Returns the status of the PPRC path.
   * @return An integer value representing the status of the PPRC path. 
   * Possible return values 
   *   1 - Path established ESCON or Fibre channel 
   *   2 - PPRC Path not established
   *  -1  - Unknown Path Status
   **/ 
  @Override
  public int getPathState() {
    return this.PPRCPathStatus;
  }

  /**
   * Returns the code as it was before mapping, after any 19-to-12 folding.
   */
  public int get2105PathState() {
	    return this.PPRCPathStatus2105;
	  }

  @Override
  public String toString() {
    try {
      StringBuffer b = new StringBuffer();
      b.append(":PPRCPathStatus:");
      b.append(PPRCPathStatus);
      b.append("PPRCPath ReasonCode:");
      b.append(reasonCode);
      return b.toString();
    } catch (Exception e)
    {
    	  logger.throwable(e);
    	  return "ERROR";
    }
  }
}
