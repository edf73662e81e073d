/*
 * Wraps the reply to an XDC increment status query as a fixed layout of bytes and answers each
 * query from it. The constructor keeps the bytes and builds an NIByteArray view, setting
 * dataAvailable, only when the reply is non-empty and the return code is zero. Each boolean getter
 * checks dataAvailable before reading. Flags come from bytes 0 and 1, the session number from byte
 * 3, and track counts and the sequence number from bytes 4 to 11, 36 to 43 and 44 to 47.
 * updateFrom2105Data rebuilds the bytes from an int array and repeats the same availability test.
 */
package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.results.NIXDCIncrementStatus;
import com.ibm.storage.ess.ni.exception.NIParameterInvalidServerException;
import com.ibm.storage.ess.ni.identifiers.NISessionID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.util.NIByteArray;

import java.io.Serializable;

/**
 * This class provides the details of the XDC increment status request
 * 
 */

public class NIXDCIncrementStatusImpl extends NIXDCResultImpl implements NIXDCIncrementStatus, Serializable
{
    private static final Logger logger = NILoggerFactory.getLogger(NIXDCIncrementStatusImpl.class);
    private static final long serialVersionUID = 1L;
    /**
     * Word-form data that updateFrom2105Data unpacks into actualRawData and then sets back to
     * null.
     */
    private int[] rawData = null;
    private byte[] actualRawData; // data received from server
    private NIByteArray byteArray;
    private int byteDataLength = 0;
    /**
     * True only once byteArray has been built from a non-empty reply with return code zero; every
     * boolean getter branches on it.
     */
    private boolean dataAvailable = false;

    /**
     * Creates the increment status result from the raw data and the return code.
     */

    public NIXDCIncrementStatusImpl(byte[] rawData, long returnCode)
    {
	      // Success passed to the superclass comes only from a zero return code; getCode() later
	      // returns this same code.
	      super(returnCode == 0, returnCode);
	      actualRawData = rawData;
        byteDataLength = actualRawData.length;
        // Both tests must hold: a zero code with no bytes, or bytes with a non-zero code, leaves
        // dataAvailable false and byteArray unset.
        if (byteDataLength > 0 && returnCode == 0)
	      {
            	  dataAvailable = true;
            	  byteArray = new NIByteArray(actualRawData);
	      }
    }
    
    /**
     * Unpacks each int into four bytes, most significant first, so 0x0102A0FF becomes 0x01, 0x02,
     * 0xA0, 0xFF and n ints give 4n bytes; does nothing while rawData is null.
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
        // Same availability rule as the constructor, using the return code held by the superclass.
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
	public boolean noVolumesDefined() {
		// Without data the three byte 0 checks report true, so a failed or empty reply reads as no
		// volumes, inaccessible data and session not started.
		if (dataAvailable)
			return byteArray.bitIsSet(0, 0);
		else
			return true;
	}
    
    /** {@inheritDoc} */
	public boolean inaccessibleData() 
    {
		if (dataAvailable)
			return byteArray.bitIsSet(0, 4);
		else
			return true;
	}
    /** {@inheritDoc} */
	public boolean sessionNotStarted() {
		if (dataAvailable)
			return byteArray.bitIsSet(0, 5);
		else
			return true;
	}
    /** {@inheritDoc} */
	public boolean isRevertibleOrNotRevertibleAndEqual() {
		// The byte 1 consistency group checks report false instead when no data is available.
		if (dataAvailable)
			return byteArray.bitIsSet(1, 0);
		else
			return false;
	}
    
    /** {@inheritDoc} */
	public boolean isNonRevertibleAndEqual() {
		if (dataAvailable)
			return byteArray.bitIsSet(1, 1);
		else
			return false;
	}
    /** {@inheritDoc} */
	public boolean isRevertibleAndNotRevertible() {
		if (dataAvailable)
			return byteArray.bitIsSet(1, 2);
		else
			return false;
	}
    /** {@inheritDoc} */
	public boolean isAllRevertible() {
		if (dataAvailable)
			return byteArray.bitIsSet(1, 3);
		else
			return false;
	}
    /** {@inheritDoc} */
	public boolean isConsistencyGroupCorrupted() {
		if (dataAvailable)
			return byteArray.bitIsSet(1, 4);
		else
			return false;
	}

    /** {@inheritDoc} */
	public NISessionID getSessionID() {
        // Byte 3 holds the session number; if NISessionID rejects it, the exception is logged and
        // null is returned.
        int sessionID = byteArray.getByteAsInt(3);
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
	public long getOOSTracksForSession() 
    {
        // Bytes 4 to 11 inclusive
        return byteArray.getLongValueFromBytes(4, 11);
        
	}

    /** {@inheritDoc} */
	public long getFLCTracksLeftToCopy() 
    {
        // Bytes 36 to 43 inclusive
        return byteArray.getLongValueFromBytes(36, 43);
	}

    /** {@inheritDoc} */
	public long getLastCGFLCSequenceNumber() 
    {
        // Bytes 44 to 47 inclusive, return 4 byte unsigned positive value
        long value = byteArray.getIntValueFromBytes(44, 47);
        // Masking undoes the sign extension of the int, so bytes FF FF FF FF give 4294967295
        // rather than -1.
        return value & 0xFFFFFFFFL;
    }

    /**
     * {@inheritDoc}
     */
    public String toString()
    {
        try
        {
          StringBuffer sb = new StringBuffer();
          sb.append("XDC Increment Status Results, x4A: \n");
          sb.append(super.toString()+"\n");
          if(dataAvailable)
        	  {
                	// Masking with 0xff keeps a negative byte to two hex digits, so byte -1 prints
                	// as ff, not ffffffff.
                	sb.append("Flag Byte 0: 0x"+Integer.toHexString(0xff & byteArray.extractByte(0))+" \n");
            // Session, track and sequence lines are printed only when the inaccessible-data bit is
            // clear.
            if (!this.inaccessibleData()) 
            {
                sb.append("Consistency Group Flags: 0x"+Integer.toHexString(0xff & byteArray.extractByte(1))+" \n");
                sb.append(String.valueOf(this.getSessionID())+"\n");
                sb.append("Out Of Sync Tracks for Session: "+byteArray.getLongValueFromBytes(4, 11)+"\n");
                sb.append("Flash Copy Tracks Left to Copy: "+byteArray.getLongValueFromBytes(36, 43)+"\n");
                sb.append("Flash Copy Sequence Number for last CG attempted: 0x"+
                    Integer.toHexString(~0 & byteArray.getIntValueFromBytes(44, 47))+"\n");
            }
        	  }
        else
        	  {
        	      sb.append("No rawData available or query is not successful");
        	  }
          return sb.toString();
        } catch (Exception e)
        {
          // Any exception while formatting is logged and the method falls back to "ERROR" instead
          // of propagating.
          logger.throwable(e);
        }
        return "ERROR";
    }
}
