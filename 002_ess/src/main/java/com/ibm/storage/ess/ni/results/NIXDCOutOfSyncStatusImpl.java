/*
 * Wraps the reply to an XDC out of sync status query and answers each flag and count from its
 * bytes. Byte 0 holds status flags, byte 1 holds reason bits, byte 5 the session number, and bytes
 * 6 and 7 the number of volumes whose out of sync bitmap is not zero. The constructor and
 * updateFrom2105Data build the NIByteArray view and set dataAvailable only for a non-empty reply
 * with return code zero. The flag getters read dataAvailable before touching the bytes.
 */
package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.results.NIXDCOutOfSyncStatus;
import com.ibm.storage.ess.ni.exception.NIParameterInvalidServerException;
import com.ibm.storage.ess.ni.identifiers.NISessionID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.util.NIByteArray;

import java.io.Serializable;

/**
 * This class provides the details of the XDC out of sync status request
 * 
 */
public class NIXDCOutOfSyncStatusImpl extends NIXDCResultImpl implements NIXDCOutOfSyncStatus, Serializable
{
    private static final Logger logger = NILoggerFactory.getLogger(NIXDCOutOfSyncStatusImpl.class);
    private static final long serialVersionUID = 1L;
    /**
     * Word-form data that updateFrom2105Data consumes and then clears to null.
     */
    private int[] rawData = null;
    private byte[] actualRawData; // data received from server
    private NIByteArray byteArray;
    private int byteDataLength = 0;
    /**
     * Set only together with byteArray; each flag getter returns a fixed default while it is
     * false.
     */
    private boolean dataAvailable = false;

    public NIXDCOutOfSyncStatusImpl(byte[] rawData, long returnCode)
    {
	      super(returnCode == 0, returnCode);
	      actualRawData = rawData;
          byteDataLength = actualRawData.length;
          // A non-zero code or an empty array leaves dataAvailable false and byteArray null.
          if (byteDataLength > 0 && returnCode == 0)
	      {
          	  dataAvailable = true;
          	  byteArray = new NIByteArray(actualRawData);
	      }
    }

    /**
     * Splits each int into four bytes, high byte first, so 0x00000102 gives 0x00, 0x00, 0x01,
     * 0x02; skipped while rawData is null.
     */
    public void updateFrom2105Data(){
    	if (rawData != null){
    		int currPos = 0;
    		actualRawData = new byte[rawData.length*4];
    		for(int i = 0; i < rawData.length; i++){
              actualRawData[currPos++] = (byte)((rawData[i] & 0xff000000) >>> 24);  
              actualRawData[currPos++] = (byte)((rawData[i] & 0x00ff0000) >>> 16);  
              actualRawData[currPos++] = (byte)((rawData[i] & 0x0000ff00) >>> 8);  
              actualRawData[currPos++] = (byte)(rawData[i] & 0x000000ff);
         	}
        //  clear the intermediate integer array
            rawData = null;
            byteDataLength = actualRawData.length;
          // Availability is decided again from the new length and the return code kept by the
          // superclass.
          if (byteDataLength > 0 && getCode() == 0)
      	  {
      	  	  byteArray = new NIByteArray(actualRawData);
      	  	  dataAvailable = true;
      	  }
    	}
    }

    /** {@inheritDoc} */
	public byte[] getRawData() {
		return actualRawData;
	}

    /** {@inheritDoc} */
	public boolean allOOSBitmapsForAllVolumesAreZero() {

        // With no data this reports true, as does dataIsInaccessible, while the timed-out check
        // and the byte 1 reason checks report false.
        if (dataAvailable)
        	return byteArray.bitIsSet(0, 0);
        else
        	return true;
	}
    
    /** {@inheritDoc} */
    public boolean sessionIsTimedOutOrIncorrectState()
    {
        if (dataAvailable)
        	return byteArray.bitIsSet(0, 1);
        else
        	return false;
    }

    /** {@inheritDoc} */
	public boolean dataIsInaccessible() {

        if (dataAvailable)
        	return byteArray.bitIsSet(0, 4);
        else
        	return true;
	}

    /** {@inheritDoc} */
	public boolean rcForVolumesSuspendedSimplexEtc() {

        // Byte 1 bits give the reason for an error state; toString prints that byte only when the
        // timed-out or incorrect-state bit of byte 0 is set.
        if (dataAvailable)
        	return byteArray.bitIsSet(1, 0);
        else
        	return false;
	}
    
    /** {@inheritDoc} */
    public boolean rcForCannotActivateChgRecording()
    {
        if (dataAvailable)
        	return byteArray.bitIsSet(1, 1);
        else
        	return false;
    }

    /** {@inheritDoc} */
	public boolean rcForVolumesInaccessibleOfflineEtc() {
        if (dataAvailable)
        	return byteArray.bitIsSet(1, 2);
        else
        	return false;
	}

    /** {@inheritDoc} */
	public boolean rcForIncorrectStateFromWriteSameEtc() {
        if (dataAvailable)
        	return byteArray.bitIsSet(1, 3);
        else
        	return false;
	}
    
    /** {@inheritDoc} */
	public NISessionID getSessionID() {
        // Byte 5 holds the session number; a value NISessionID rejects is logged and null is
        // returned.
        int sessionID = byteArray.getByteAsInt(5);
        NISessionID xdcSessionID = null;
        try
        {
            xdcSessionID = new NISessionID(64, sessionID);
        } catch (NIParameterInvalidServerException e)
        {
            logger.throwable(e);
        }
        return xdcSessionID;
    }
    
    /** {@inheritDoc} */
	public int getNumVolumesWithoutZeroedBitmapForOOS() {
        // Bytes 6 and 7 are combined into one int by NIByteArray.
        return byteArray.getIntValueFromBytes(6, 7);
	}
	
    
    /**
     * {@inheritDoc}
     */
    public String toString()
    {
        try
        {
          StringBuffer sb = new StringBuffer();
          sb.append("XDC Out of Sync State, x4B: \n");
          sb.append(super.toString()+"\n");
          if(dataAvailable)
        	  {
                sb.append("Flag Byte 0: 0x"+Integer.toHexString(0xff & byteArray.extractByte(0))+" \n");
                // Reason, session and volume count lines are added only when the inaccessible bit
                // is clear.
                if (!this.dataIsInaccessible()) 
                {
                    if (this.sessionIsTimedOutOrIncorrectState())
                    {
                        sb.append("Reason code for error condition: 0x"+Integer.toHexString(0xff & byteArray.extractByte(1))+" \n");
                    }
                    sb.append(this.getSessionID()+"\n");
                    sb.append("Volumes with non-zero OOS bitmaps: "+byteArray.getIntValueFromBytes(6, 7)+" \n");
                }
        	  }
        	  else
        	  {
        	      sb.append("No rawData available or query is not successful");
        	  }
          return sb.toString();
        } catch (Exception e)
        {
          // Formatting failures are logged and "ERROR" is returned in place of the text.
          logger.throwable(e);
        }
        return "ERROR";
    }

	
}
