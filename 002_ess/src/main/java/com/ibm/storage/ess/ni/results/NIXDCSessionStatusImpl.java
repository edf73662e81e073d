package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.results.NIXDCSessionInfo;
import com.ibm.storage.ess.ni.application.results.NIXDCSessionStatus;
import com.ibm.storage.ess.ni.exception.NIParameterInvalidServerException;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.identifiers.NISessionID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.util.NIByteArray;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Parses the raw XDC session status reply for one LSS into per-session and per-volume objects.
 * Parsing is lazy and happens on first access to the session data.
 */
public class NIXDCSessionStatusImpl extends NIXDCResultImpl implements NIXDCSessionStatus, Serializable
{
private static final Logger logger =  NILoggerFactory.getLogger(NIXDCSessionStatusImpl.class);
	private static final long serialVersionUID = 1L;
    private static final int LOCATION_OF_NUMBER_OF_SESSIONS_ON_LSS = 2;
    private static final int NUMDEVICES_TO_DEVICEBLOCK_JUMP = 2;
    /**
     * Session records start at byte 4, after the two bytes that begin at the session count offset
     * of 2.
     */
    private static final int INIT_SESSION_ID_POSITION = LOCATION_OF_NUMBER_OF_SESSIONS_ON_LSS + 2 ;
    private static final int SESSION_ID_TO_SESSION_STATUS_JUMP = 3;
    private static final int SESSION_STATUS_TO_NUMDEVICES_JUMP = 1;
    private static final int DEVICEBLOCK_TO_PRIMARY_STATUS_JUMP = 3;
    private static final int BYTE_OFFSET_FOR_FLAGS = 3;
    private static final int BIT_OFFSET_FOR_INACCESSIBLE_FLAG = 4;
    private static final int BIT_OFFSET_FOR_FORMAT_TYPE_FLAG_1 = 0;
    private static final int BIT_OFFSET_FOR_FORMAT_TYPE_FLAG_2 = 1;
    private static final int BYTE_OFFSET_FOR_NUMBER_OF_RELATIONS = 15;
    private static final int BYTE_OFFSET_FOR_SEC_CU_SEQUENCE = 16;
    private static final int BYTE_OFFSET_FOR_SEC_VOLUME_ADDR = 26;
    //raw data returned from 2105 is represented as int to be converted to byte[]
    //it is converted and the array is set to null.
    private int rawData[] = null;
    //Converted raw data is in bytes.
    private byte[] actualRawData;
    //byteArray representation of the actual data
    private NIByteArray byteArray;
    private boolean objectsPopulated;
    //this table will be keyed by NISessionID, value will be XDCSessionInfo object
    //for each session, each session VolumeInfo will be contained in these objects
    private Hashtable sessionInfoTable;
    private boolean success = false;
    private long code;
    //length of the data field
    private int byteDataLength = 0;
    private boolean dataAvailable = false;
    private NIESSID essID;

    public NIXDCSessionStatusImpl(final byte[] newRawData, long code, NIESSID essID)
    {
        // The result counts as successful only when code is 0.
        super((code == 0?true:false), code);
        this.success = (code == 0?true:false);
        this.code = code;

        actualRawData = newRawData;
        this.essID = essID;
        // A null byte array throws a NullPointerException here.
        byteDataLength = actualRawData.length;

        // byteArray exists only when there are bytes and code is 0. Without it, the parsing
        // methods and isMultiTargetPPRCFormat throw NullPointerException.
        if ((byteDataLength > 0) && (code == 0)) {
            dataAvailable = true;
            byteArray = new NIByteArray(actualRawData);
        }

        objectsPopulated = false;
    }

    //populates information from rawData and puts in hashtable
    // call as needed by getXDCSessionInfo(), getXDCSessionInfoEnumeration(), getSessionIDs()
    private synchronized void populateObjects()
    {
    	if (!objectsPopulated){
	        // The count is the single byte at offset 2, so at most 255 sessions are read.
	        int numSessions = dataAvailable ? getNumSessions() : 0;

	        sessionInfoTable = new Hashtable();
	        boolean isMultiTarget = dataAvailable && isMultiTargetPPRCFormat();
	        // The offset only moves forward. Each step below must match the record layout exactly,
	        // or every later session and volume is misread.
	        int offset = INIT_SESSION_ID_POSITION;
	        for (int i = 0; i < numSessions; i++)
	        {
	            try
	            {
	        			//getting sessionNumber
	                    int sessionNumber = byteArray.getByteAsInt(1+offset);
	                    NISessionID sessionID = new NISessionID(64, sessionNumber );
	                    //getting sessionType
	                    offset += SESSION_ID_TO_SESSION_STATUS_JUMP;
	                    // get the the boolean for the status of the three bit flags.
					    boolean simplexFlagIsSet =  (!byteArray.bitIsSet(offset,1) && !byteArray.bitIsSet(offset,2));
					    boolean copyPendingIsSet = (!byteArray.bitIsSet(offset,1) && byteArray.bitIsSet(offset,2));
					    boolean fullDuplexIsSet = (byteArray.bitIsSet(offset,1) && !byteArray.bitIsSet(offset,2));
					    // 1 = increment pending, 2 = in progress, 0 = normal
					    int sessionStatus;
					    if (copyPendingIsSet)
					    	sessionStatus = 1;
					    else if (fullDuplexIsSet)
					    	sessionStatus = 2;
					    else
					    	sessionStatus = 0;
					    	
					    offset ++;
	            		//reading the next two bytes to get the num of volumes
	                    int numDevices = byteArray.getIntValueFromBytes(offset, offset+NUMDEVICES_TO_DEVICEBLOCK_JUMP-1);
	                    offset += NUMDEVICES_TO_DEVICEBLOCK_JUMP;
	                    //creating the hashMap to store volume info
	                    Hashtable volumeInfoMap = new Hashtable();
	                    for (int j = 0; j < numDevices; j++) {
	                        // Each device block holds the LSS byte, the volume byte and the device
	                        // status byte, followed by the primary state byte and the secondary
	                        // state byte.
	                        int lssByte = byteArray.getByteAsInt(offset);
	                        NILSSID lssID = new NILSSID(essID,lssByte);
	                        byte deviceStatus = byteArray.extractByte(2+offset);
	                        int volumeByte = byteArray.getByteAsInt(1+offset);
	                        NIVolumeID volumeID = new NIVolumeID(lssID,volumeByte);
	                        offset += DEVICEBLOCK_TO_PRIMARY_STATUS_JUMP;
	                        // primary state is a 2 bit flag in bits 6 and 7
	                       boolean  isPrimarySimplex = (!byteArray.bitIsSet(offset, 6)
	                                   && !byteArray.bitIsSet(offset, 7));
	                        boolean isPrimaryCopyPending = (!byteArray.bitIsSet(offset, 6)
	                        			&& byteArray.bitIsSet(offset, 7));
	                        boolean isPrimaryFullDuplex = (byteArray.bitIsSet(offset,6)
	                                && !byteArray.bitIsSet(offset, 7));
	                        boolean isPrimarySuspended = (byteArray.bitIsSet(offset, 6)
	                                    && byteArray.bitIsSet(offset,7));
	                        //repeat for secondary
	                        boolean isSecondarySimplex = (!byteArray.bitIsSet(offset+1, 6)
	                        		&& !byteArray.bitIsSet(offset+1, 7));
	                        boolean isSecondaryCopyPending = (!byteArray.bitIsSet(offset+1, 6)
	                        		&& byteArray.bitIsSet(offset+1, 7));
	                        boolean isSecondaryFullDuplex = (byteArray.bitIsSet(offset+1, 6)
	                                && !byteArray.bitIsSet(offset+1, 7));
	                        boolean isSecondarySuspended = (byteArray.bitIsSet(offset+1, 6)
	                                    && byteArray.bitIsSet(offset+1, 7));
	                        offset += 2;
	                        //the next byte holds the number of PPRC relations
	                        int numberOfRelations = byteArray.getIntValueFromBytes(offset,offset);
	                        //Fill in the secondary volume ID, if data indicates multi-target format.
	                        NIVolumeID secVolume = null;

	                        	if (isMultiTarget)
	                        	{
		                       		if (numberOfRelations != 0)
		                          	{
		                       			offset += 1;
		                       			//get the ebcid encoded number
		                       			String volserial = byteArray.getSerialFromEbcidBytes(offset,(offset+9));
		                       			String mtmc;
		                   	          	String prefix = volserial.substring(0,2);
		                   	          	if (prefix.equals("01")) {
		                   	          		mtmc = "2107";
		                   	          	}
		                   	          	else if (prefix.equals("02")) {
		                   	          		mtmc = "1750";
		                   	          	}
		                   	          	else {
		                   	          		mtmc = "2105";
		                   	          	}
		                   	          String serial;
		                   	          prefix = volserial.substring(3,5);
		                   	          if (prefix.equals("00")) {
		                   	        	  serial = "Unknown";
		                   	          }
		                   	          else {
		                   	        	  serial = prefix;
		                   	          }
		                   	          // For example, a volserial of "01x12ABCDE" yields
		                   	          // "IBM.2107.12ABCDE".
		                   	          String essIDStr = "IBM." + mtmc + "." + serial + volserial.substring(5);
		                       			int lss;
		                       			int vol;
		                       			// This skips the 10 serial bytes. The next two bytes are
		                       			// the secondary LSS and the secondary volume.
		                       			offset += 10;
		                       			lss = byteArray.getIntValueFromBytes(offset,offset);
		                       			vol = byteArray.getIntValueFromBytes(offset+1,offset+1);

		                       			NIESSID secEssID = new NIESSID(essIDStr);
		                       			NILSSID secLssID = new NILSSID(secEssID,lss);
		                       			secVolume = new NIVolumeID(secLssID,vol);
		                          } else {
		                       			//if number of relations is zero, just skip the secondary volume fields
		                       			offset += 11;
	                       		}
						  }
	                    volumeInfoMap.put(volumeID,
	                    		new NIXDCSessionVolumeInfoImpl(
	                        		 success,
	                                 code,
	                                 volumeID,
	                                 sessionID,
	                                 deviceStatus,
	                                 // all the flags should be passed to the NIXCDSessionVolume object so that
	                                 // we can use the getter to find the state of the volume.
	                                 isPrimarySimplex,
	                                 isPrimaryCopyPending,
	                                 isPrimaryFullDuplex,
	                                 isPrimarySuspended,
	                                 isSecondarySimplex,
	                                 isSecondaryCopyPending,
	                                 isSecondaryFullDuplex,
	                                 isSecondarySuspended,
	                                 numberOfRelations,
	                                 secVolume));
	                    // Block length works out to 6 bytes in the basic layout (3 + 2 + 1). In
	                    // the multi-target layout it comes to 3 + 2 + 1 + 10 + 16 = 32, and the
	                    // path with no relations lands at the same offset.
	                    if(!isMultiTarget)
	                    	offset += 1; //skip over the reserved 5th byte
	                    else
	                    	//skip over the other fields to the next volume
	                    	offset += 16;
	                  }//end of for loop numDevices

	                    NIXDCSessionInfoImpl xdcSessionInfo =
	                    	new NIXDCSessionInfoImpl(
		                        		success,
		                                code,
		                                sessionID,
		                                sessionStatus,
		                                volumeInfoMap);

	                    // A session number that repeats in the data replaces the earlier entry.
	                    sessionInfoTable.put(sessionID,xdcSessionInfo);

	            	} //end of try
	            catch (NIParameterInvalidServerException e)
	            {
	            	this.logger.throwable(e);
	            	this.logger.error("this should never happen... XDC_SESSION is invalid");
	            }
	          }//end of i loop
	        // This is set even if sessions failed, so a bad parse is never retried.
	        objectsPopulated = true;
        }
    }
    //converts the int raw data of a 2105 into actualRawData, updates byteArray
    //and dataAvailable, and resets rawData to null.
    public void updateFrom2105Data()
	{
	if(rawData != null)
	{
		// Each int becomes 4 bytes, most significant byte first. For example, 0x01020304 becomes
		// 01 02 03 04.
		actualRawData = new byte[rawData.length*4];
		int byteNum = 0;
		for (int i = 0; i< rawData.length; i++)
		{
			actualRawData[byteNum++] = (byte) ((rawData[i] & 0xFF000000)>>>24);
			actualRawData[byteNum++] = (byte) ((rawData[i] & 0x00FF0000)>>>16);
			actualRawData[byteNum++] = (byte) ((rawData[i] & 0x0000FF00)>>>8);
			actualRawData[byteNum++] = (byte) ((rawData[i] & 0x000000FF));
		}
		rawData = null;
		byteDataLength = actualRawData.length;

		// On failure, dataAvailable and byteArray keep their earlier values.
		if ((byteDataLength > 0) && (getCode() == 0)) {
			byteArray = new NIByteArray(actualRawData);
			dataAvailable = true;
		}

		// Forces the next accessor to parse the new bytes again.
		objectsPopulated = false;
		}
	}
    /*
     * @return the raw data as a byte array.
     */
    public byte[] getRawData()
    {
        return actualRawData;
    }


    /*
     * @return boolean indicating whether XDC status data is inaccessible.
     */
    public boolean inaccessibleData()
    {
       	// With no data, the status is reported as inaccessible rather than read.
       	if (dataAvailable)
    		return (byteArray.bitIsSet(BYTE_OFFSET_FOR_FLAGS, BIT_OFFSET_FOR_INACCESSIBLE_FLAG));
       	else
    		return (true);//No data available. Same as inaccessible
    }



    // added this method to determine which session format is being represented - the complex multi target
    // byte 3 has flag bit 0 unset, bit 1 set.
    public boolean isMultiTargetPPRCFormat()
    {
    	boolean formatIsSet;
    	// if bit 0 is unset AND bit 1 is set then it is the correct format which represents
    	// more than one secondary volume.
    	if (!byteArray.bitIsSet(BYTE_OFFSET_FOR_FLAGS, BIT_OFFSET_FOR_FORMAT_TYPE_FLAG_1)
    			&& byteArray.bitIsSet(BYTE_OFFSET_FOR_FLAGS, BIT_OFFSET_FOR_FORMAT_TYPE_FLAG_2))
	       	formatIsSet = true;
    	else
    		formatIsSet = false;
       	return formatIsSet;
    }
    /*
     * @return Declared total number of sessions on this LSS.
     */
    public int getNumSessions()
    {
    	// This needs at least 3 bytes. Shorter data reports 0 sessions.
    	if (actualRawData.length > LOCATION_OF_NUMBER_OF_SESSIONS_ON_LSS)
            return byteArray.getByteAsInt(LOCATION_OF_NUMBER_OF_SESSIONS_ON_LSS);
    	else return (0);
    }
    /*
     * @return Enumeration object containing XDCSessionInfo objects
     */
    public Enumeration getXDCSessionInfoEnumeration()
    {
        if (!objectsPopulated)
        	populateObjects();
        return (sessionInfoTable.elements());
    }

    public NIXDCSessionInfo getXDCSessionInfo(NISessionID sessionID)
    {
    	NIXDCSessionInfo xdcSessionInfo = null;
    	if (!objectsPopulated)
    		populateObjects();
    	if (sessionInfoTable.containsKey(sessionID))
    	{
    	  xdcSessionInfo = (NIXDCSessionInfo)sessionInfoTable.get(sessionID);
    	}
    	return(xdcSessionInfo);
    }

   /*
     * @return Enumeration of NISessionID objects
     */
    public Enumeration getSessionIDs()
    {
        if (!objectsPopulated)
        	populateObjects();
        return(sessionInfoTable.keys());
    }

    /*
     * @return print - prints properties of NIXDCSessionStatus Object
     */
    public String toString()
    {
        try
        {
        	StringBuffer buffer = new StringBuffer();

        	buffer.append("XDC Session and Device Status: \n");
        	buffer.append(super.toString() + "\n");
        	if (dataAvailable)
        	{
        	 if (!inaccessibleData())
        	 {
        	   // This prints the declared count, which can differ from the number of parsed
        	   // entries when sessions were skipped.
        	   buffer.append("Number of Session in the LSS: " + getNumSessions() + "\n\n");
        	   Enumeration sessionIDs = getSessionIDs();
        	   if (sessionIDs != null)
        	   {
        		   NIXDCSessionInfoImpl xdcSessionInfo;
        	     while (sessionIDs.hasMoreElements())
        	     {
        	        NISessionID sessID = (NISessionID)sessionIDs.nextElement();
        	        xdcSessionInfo = (NIXDCSessionInfoImpl)
        	         this.getXDCSessionInfo(sessID);
        	        buffer.append(xdcSessionInfo + "\n");
        	     }
        	   }
        	 }
        	}
        	else
        		buffer.append("No rawData available or query is not successful");
            String returnString = buffer.toString();
            return (returnString);
        }catch(Exception t) //might catch Null pointer
		{
			logger.throwable(t);
			return ("ERROR");
        }
    }

	/**
	 * @return essID
	 */
	public NIESSID getEssID()
 {
		return essID;
	}

	/**
	 * @param essID
	 *            The essID to set.
	 */
	public void setEssID(NIESSID essID)
 {
		this.essID = essID;
	}
}
