package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.results.NIAsyncPPRCMasterInfo;
import com.ibm.storage.ess.ni.application.results.NIAsyncPPRCStatus;
import com.ibm.storage.ess.ni.application.results.NIAsyncPPRCStatusMasterSubordinateAssociation;
import com.ibm.storage.ess.ni.exception.NIParameterInvalidServerException;
import com.ibm.storage.ess.ni.identifiers.NISessionID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.util.NIByteArray;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/** Class
 *     NIAsyncPPRCStatusImpl:<br>
 *        This class is used to provide the return type for the
 *        NI51 query to retrieve Asynchronous PPRC status.
 *        There will be a NIPPRCMasterInfo object returned for
 *        each Session ID that is configured as a master (primary
 *        grpups).  In addition there are methods to retrieve
 *        NIPPRCStatusMasterSubordinateInfo objects.  These objects
 *        list the relationships among the Sessions with respect
 *        to the CU that owns them, and the secondary relationship.
 */
@SuppressWarnings({"rawtypes", "unchecked", "unused"})
public class NIAsyncPPRCStatusImpl extends NIAsyncPPRCResultImpl implements NIAsyncPPRCStatus, Serializable
{
	//
    //  Logger for this class
    //
    private static final Logger logger = NILoggerFactory.getLogger(NIAsyncPPRCStatusImpl.class);
    
    //
    //  Serializable class ID
    //
    private static final long serialVersionUID = 1L;
    
    
    //  Code recieved from the original query.
    private long code = 0;
    //  Raw data in 32 bit chunks.
    private int[]         rawData = null;
    //  The 32bit chunks converted directly to 8bit bytes.
    private byte[]        actualRawData;
    
    //  Object to represent the byteArray.
    private NIByteArray  byteArray;
    
    //  To represent the master data received.
    private Hashtable  masterInfoTable;
    private boolean    objectsPopulated;
    private Vector     masterSubordinateAssociationVector;
    
    //Number of master ESS's (MSS's) configured on the subsystem.
    private int     numMasters = 0;
    
    //Number of bytes of data returned for the query.
    private int     byteDataLength = 0;
    
    //Set to true if rawData or the actualRawData of the result is valid.
    private boolean dataAvailable = false;
    
    /** These positions are relative to byteArray, and therefore 
     *    may be off by one from their byteArray offset indices.
     */
    // The start of the first session description.
    private final static int INIT_SESSION_ID_POSITION = 6;
    // Jump from the start of a session to reach the number of subordinate entries.
    private final static int SESSION_TO_NUMSUBORD_JUMP = 132;
    // The number of sessions to topology data section has this many bytes between them, which are unknown.
    private final static int NUMSESSIONS_TO_TOPOLOGYDATASECTION_JUMP = 2;
    //  Constants to jump through the individual topology entries.
    private final static int NUM_BYTES_PER_TOPOLOGY = 16;
    //  Constants to skip to subordinate of x51 association.
    private final static int NUM_BYTES_PER_ASSOCIATION = 12;
    
    //Common 2105 error codes
    private final static int INVALID_SESSION = 0x000012c;
    
    //    **************************************************
    //
    //      Constructor:
    //
    //    **************************************************
    //
    /** Constructor 
     *      NIAsyncPPRCStatusImpl:<br>
     *         Constructor.
     *
     */
    public  NIAsyncPPRCStatusImpl(byte[]   rawData,
                                  long errorCode)
    {
        super(errorCode == 0, errorCode);
        
        // The caller's array is kept as is and is returned by getRawData.
        actualRawData  = rawData;
        // A null rawData makes this line throw a NullPointerException.
        byteDataLength = actualRawData.length;
        
        // Parsed views are built only for a successful query that returned bytes. Otherwise
        // byteArray stays null and the status getters fall back to their defaults.
        if (byteDataLength > 0 && errorCode == 0)
        {
            dataAvailable = true;
            byteArray = new NIByteArray(actualRawData);
        }
        
        objectsPopulated = false;
    }
        
    /**
       Converts the raw data (which is made up of 32 bit words) directly to
       byte data (where each 8 bits of data represents one byte) and sets up
       the byte array from it.
     */
    public void updateFrom2105Data()
    {
       if (rawData != null)
       {
          // Each 32-bit word becomes four bytes, most significant first. For example, 0x0A0B0C0D
          // becomes 0A 0B 0C 0D.
          actualRawData = new byte[rawData.length*4];
          int index = 0;
          for (int i = 0; i < rawData.length; i++)
          {
             actualRawData[index++] = (byte) ((rawData[i] &(0xFF<<24))>>>24);
             actualRawData[index++] = (byte) ((rawData[i] &(0xFF<<16))>>>16);
             actualRawData[index++] = (byte) ((rawData[i] &(0xFF<<8))>>>8);
             actualRawData[index++] = (byte) ((rawData[i] &0xFF));
          }
       
          // The words are cleared after conversion, so a second call does nothing.
          rawData = null;
       
          byteDataLength = actualRawData.length;
          
          if (byteDataLength > 0 && this.getCode() == 0)
          {
             byteArray = new NIByteArray(actualRawData);
             dataAvailable = true;
          }
          // Cached parse results are marked stale so the next getter reparses from the new bytes.
          objectsPopulated = false;
       }
    }

    //
    //--------------------------------------------------
    //
    //  Methods from NIAsyncPPRCStatus
    //
    //--------------------------------------------------
    //
    /**
         Method to return the raw data from the result.
         @return [B
     */
    @Override
    public byte[] getRawData()
    {
        return this.actualRawData;
    }
    
    /*
      Parses the byte data into the master info objects and the
      master/subordinate association objects.
    */
    private synchronized void  populateObjects()
    {
            // Stores all data for a NIAsyncPPRCMasterInfo object.
            NISessionID  lcSessionID = null;
            int	     lcMasterSSID = 0, lcMasterLSS = 0, lcSubordinateLSS = 0;
            int   	 lcSuspndRsnsFlags = 0, lcDataMask = 0;
            long	 lcSubordTimeToDrain = 0, lcPPRCExDepErrCode = 0, lcTopDataLen = 0;
            int      lcPPRCHLAccumErrCnt1 = 0, lcPPRCAnnCCDFPkts = 0;
            int		 lcPPRCCGPriorityTimeout = 0, lcPPRCInclPPRCCmdSeqCtr = 0;
            int      lcPPRCSubordInfoByte = 0;
            String   lcPPRCMstCuEbcdicSeq = null;
            NIAsyncPPRCCGFailureInfoImpl		 lcPPRCCGFailureSlot1 = null;
            NIAsyncPPRCCGFailureInfoImpl		 lcPPRCCGFailureSlot2 = null;
            NIAsyncPPRCCGFailureInfoImpl		 lcPPRCCGFailureSlot3 = null; 
            
            //  Miscellaneous variables.
			int dataLength, ptr, currOffset;
            int masterLSS, subordinateLSS, masterSSID, subordinateSSID;
            String subordinateSeq;
            
        
        // Auxiliary vector to hold the y analogs during the population process.
        Vector auxVector = null;
        
        // Parsing runs once; every getter calls this lazily, and synchronization stops two threads
        // from populating at the same time.
        if(objectsPopulated == false)
        {
            //  Initialize the variables.
            ptr = 0;  
            masterInfoTable = new Hashtable();
            masterSubordinateAssociationVector = new Vector();
            // When there are no parsable bytes, nothing is parsed and the tables stay empty.
            if(byteArray == null)
            {
                objectsPopulated = true;
                return;
            }
            // The length field covers bytes 2 and 3. The minus one is kept exactly as shown.
            dataLength = byteArray.getIntValueFromBytes(2,3) - 1;           
            
            // When the length is too short, nothing is parsed, but the tables are still left empty
            // rather than null.
            if (dataLength > 3)
            {
                // The master count is a single byte at position 4, so it ranges from 0 to 255.
                numMasters = byteArray.getByteAsInt(ptr+4);
                //offset is used when byteArray is being index, ptr is used for byteData being index.
                int offset = ptr + INIT_SESSION_ID_POSITION;

                // Walk through each master session.
                for (int i=0; i<numMasters; i++)
                {
                    try
                    {
                        // Determine whether we have a session ID or not.
                        boolean dataInaccessible = byteArray.bitIsSet(offset-1, 4);
                        
                        if(!dataInaccessible)
                        {
                            // Retrieve the session key.
                            lcSessionID      = new NISessionID(64, byteArray.getByteAsInt(offset + 1));
                            lcSuspndRsnsFlags = byteArray.getByteAsInt(offset + 2); 
                            lcMasterSSID     = byteArray.getIntValueFromBytes(offset + 4, offset+5);
                            lcMasterLSS      = byteArray.getIntValueFromBytes(offset + 6, offset+7);
                            lcSubordinateLSS = byteArray.getIntValueFromBytes(offset + 8, offset+9);
                            // The drain time read from the data is scaled by 1000.
                            lcSubordTimeToDrain      = 1000L*byteArray.extractLong(offset + 10);
                            lcDataMask       = byteArray.getByteAsInt(offset + 3);
                            
                            //
                            //  Configuration Information Section
                            //
                            
                            lcPPRCExDepErrCode       = byteArray.extractLong(offset+18);
                            // A value of -1 or 0 is reported as -1, any other value
                            //    is multiplied by 1000.
                            lcPPRCExDepErrCode = (lcPPRCExDepErrCode != -1L
                                                  &&
                                                  lcPPRCExDepErrCode != 0L)
                                                 ?
                                                 lcPPRCExDepErrCode * 1000L
                                                 : 
                                                 -1L;
    
                            // Unsigned 32 bit value.
                            lcTopDataLen    = 0xFFFFFFFFL & byteArray.extractInt(offset + 22);
    
                            //
                            // Miscellaneous-1 Section.
                            //
                            lcPPRCHLAccumErrCnt1 = byteArray.extractInt(offset+26);
                            
                            lcPPRCAnnCCDFPkts = byteArray.getByteAsInt(offset+30);
                            lcPPRCCGPriorityTimeout = byteArray.extractInt(offset+34);
                            lcPPRCInclPPRCCmdSeqCtr = byteArray.extractInt(offset+38);
                            
                            //
                            //   CG failure slot 1
                            // 
                            {
                                    // Each CG failure slot is 16 bytes: a 10-byte sequence, a
                                    // device byte, a 2-byte spare field and an option byte, at
                                    // offsets 74, 90 and 106.
                                    String cuSerEbcdicString    = byteArray.getSerialFromEbcidBytes(offset+74, offset+83);
                                    int    DeviceID             = byteArray.getByteAsInt(offset+84);
                                    int    Spare                = byteArray.getIntValueFromBytes(offset+86, offset+87);
                                    int    secondOption         = byteArray.getByteAsInt(offset+88);
                                
                                lcPPRCCGFailureSlot1 = new NIAsyncPPRCCGFailureInfoImpl(cuSerEbcdicString,
                                                                                          DeviceID,
                                                                                          Spare,
                                                                                          secondOption);
                            }
                            //
                            //   CG failure slot 2
                            // 
                            {
                                    String cuSerEbcdicString    = byteArray.getSerialFromEbcidBytes(offset+90, offset+99);
                                    int    DeviceID             = byteArray.getByteAsInt(offset+100);
                                    int    Spare                = byteArray.getIntValueFromBytes(offset+102, offset+103);
                                    int    secondOption         = byteArray.getByteAsInt(offset+104);
                                
                                lcPPRCCGFailureSlot2 = new NIAsyncPPRCCGFailureInfoImpl(cuSerEbcdicString,
                                                                                          DeviceID,
                                                                                          Spare,
                                                                                          secondOption);
                            }
                            //
                            //   CG failure slot 3
                            // 
                            {
                               String cuSerEbcdicString    = byteArray.getSerialFromEbcidBytes(offset+106, offset+115);
                               int    DeviceID             = byteArray.getByteAsInt(offset+116);
                               int    Spare                = byteArray.getIntValueFromBytes(offset+118, offset+119);
                               int    secondOption         = byteArray.getByteAsInt(offset+120);
                                
                                lcPPRCCGFailureSlot3 = new NIAsyncPPRCCGFailureInfoImpl(cuSerEbcdicString,
                                                                                          DeviceID,
                                                                                          Spare,
                                                                                          secondOption);
                            }
    
                            //
                            //   Master CU seq
                            // 
                            lcPPRCMstCuEbcdicSeq = byteArray.getSerialFromEbcidBytes(offset+122, offset+131);
                            // Offset 133 is the byte right after the subordinate count at offset
                            // 132.
                            lcPPRCSubordInfoByte = byteArray.getByteAsInt(offset+133);
                        }
                        
                        //  --------------------------
                        //    Subordinate Data
                        //  --------------------------
                        currOffset = offset+SESSION_TO_NUMSUBORD_JUMP;
                        
                        // Number of subordinate entries (each entry is 16 total bytes).
                        int numSubord = byteArray.getByteAsInt(currOffset);
                        
                        // Subordinates are read only for accessible entries. numSubord is still
                        // read above, because the offset advance further down needs it.
                        if(!dataInaccessible)
                        {
                            //
                            // Allocate the storage we need for this y structure
                            // 
                            auxVector = new Vector();
                            
                            //
                            // Prepare to walk thru the compose list of 2nd structs that compose y(i)
                            //
                            // Fill the data collected into the y structure 
                            for (int j = 0; j < numSubord; j++)
                            {
                                // Each subordinate entry uses a 16-byte stride (16*j), which
                                // matches NUM_BYTES_PER_TOPOLOGY.
                                masterSSID     = byteArray.getIntValueFromBytes(currOffset+2+(16*j),currOffset+3+(16*j));
                                subordinateSSID= byteArray.getIntValueFromBytes(currOffset+4+(16*j),currOffset+5+(16*j));
                                masterLSS      = byteArray.getByteAsInt(currOffset+6+(16*j));
                                subordinateLSS = byteArray.getByteAsInt(currOffset+7+(16*j));
                                subordinateSeq = byteArray.getSerialFromEbcidBytes(currOffset+8+(16*j),currOffset+17+(16*j));
                                // Add this result to the y subordinate vector
                                auxVector.add(new NIAsyncPPRCMasterSubordinateInfoImpl(this.code,
                                		                                               masterSSID,
                                		                                               subordinateSSID,
                                		                                               masterLSS,
                                    	                                           subordinateLSS,
                                    	                                           subordinateSeq));
                            }
                            // Fields that were not read for this entry keep the values from the
                            // previous master, but this object is only built when the entry is
                            // accessible.
                            NIAsyncPPRCMasterInfoImpl result = new NIAsyncPPRCMasterInfoImpl(this.code,
                                                                                   lcSessionID,
                                                                                   lcMasterSSID,
                                                                                   lcMasterLSS,
                                                                                   lcSubordinateLSS,
                                                                                   lcSubordTimeToDrain,
                                                                                   lcSuspndRsnsFlags,
                                                                                   dataInaccessible,
                                                                                   lcDataMask,
                                                                                   lcPPRCExDepErrCode,
                                                                                   lcTopDataLen,
                                                                                   lcPPRCHLAccumErrCnt1,
                                                                                   lcPPRCAnnCCDFPkts,
                                                                                   lcPPRCCGPriorityTimeout,
                                                                                   lcPPRCInclPPRCCmdSeqCtr,
                                                                                   lcPPRCCGFailureSlot1,
                                                                                   lcPPRCCGFailureSlot2,
                                                                                   lcPPRCCGFailureSlot3,
                                                                                   lcPPRCMstCuEbcdicSeq,
                                                                                   auxVector,
                                                                                   lcPPRCSubordInfoByte);
                            // Entries are keyed by session ID, so a repeated session ID replaces
                            // the earlier master entry.
                            masterInfoTable.put(lcSessionID, result);	
                        }
                            // Update for the next SessionID.
                            //    An entry without subordinates still occupies one topology slot,
                            //    and every entry but the last is followed by one extra byte.
                            if(i == (numMasters-1))
                            {
                                if (numSubord == 0)
                                {
                                    // For example, the last master with no subordinates advances
                                    // 132 + 2 + 16 = 150 bytes.
                                    offset += SESSION_TO_NUMSUBORD_JUMP + NUMSESSIONS_TO_TOPOLOGYDATASECTION_JUMP + NUM_BYTES_PER_TOPOLOGY;   
                                }
                                else
                                {
                                    offset += SESSION_TO_NUMSUBORD_JUMP + NUMSESSIONS_TO_TOPOLOGYDATASECTION_JUMP + (NUM_BYTES_PER_TOPOLOGY*numSubord);   
                                }
                            }
                            else
                            {
                                if (numSubord == 0)
                                {
                                    offset += SESSION_TO_NUMSUBORD_JUMP + NUMSESSIONS_TO_TOPOLOGYDATASECTION_JUMP + NUM_BYTES_PER_TOPOLOGY + 1;
                                }
                                else
                                {
                                    // For example, a non-last master with 2 subordinates advances
                                    // 132 + 2 + 32 + 1 = 167 bytes.
                                    offset += SESSION_TO_NUMSUBORD_JUMP + NUMSESSIONS_TO_TOPOLOGYDATASECTION_JUMP + (NUM_BYTES_PER_TOPOLOGY*numSubord) + 1;   
                                }
                            }
                        }
                    catch (NIParameterInvalidServerException e)
                        {
                        // A bad session ID skips the rest of this entry, but the offset is still
                        // advanced so the following masters are read from their own bytes.
                        logger.throwable(e);
                        logger.error("Invalid parameter for NISessionID");
                        int skipSubord = byteArray.getByteAsInt(offset + SESSION_TO_NUMSUBORD_JUMP);
                        offset += SESSION_TO_NUMSUBORD_JUMP + NUMSESSIONS_TO_TOPOLOGYDATASECTION_JUMP
                                  + (NUM_BYTES_PER_TOPOLOGY * Math.max(skipSubord, 1))
                                  + ((i == (numMasters-1)) ? 0 : 1);
                        }
                    }  // for (int i=0; i<numMasters; i++)
                    
                    // There are no configured sessions as master or subordinate.
                    //    Jump past the empty entry in the register.
                    if(numMasters == 0)
                    {
                        // With no masters, one empty 150-byte entry still sits before the
                        // association section.
                        offset += SESSION_TO_NUMSUBORD_JUMP + NUMSESSIONS_TO_TOPOLOGYDATASECTION_JUMP + NUM_BYTES_PER_TOPOLOGY;
                    }
                    
                    // Get the remaining count of master to subordinate associations.
                    int numX51Master = byteArray.getByteAsInt(offset);
                    
            		// The inaccessible flag for the association section is bit 4 of the byte after
            		// the count. When it is set, no associations are listed.
            		boolean dataInaccessible = byteArray.bitIsSet(offset+1, 4);
            	if(!dataInaccessible)
            	{
                    // For the each of the other x51 masters on subsystem.
                    for (int i=0; i < numX51Master; i++)
                    {
                        try
                        {
                    	    // 1 byte: Session ID, 10 bytes: sequence
                    	    lcSessionID = new NISessionID(64, byteArray.getByteAsInt(offset+3+(NUM_BYTES_PER_ASSOCIATION*i)));
                    	    // Retrieve the sequence number.
                    	    String masterSeq = byteArray.getSerialFromEbcidBytes(offset+4+(NUM_BYTES_PER_ASSOCIATION*i), offset+13+(NUM_BYTES_PER_ASSOCIATION*i));

                    	    // Each association entry is 12 bytes long: padding, a session byte at
                    	    // +3, and a 10-byte sequence at +4 through +13.
                    	    NIAsyncPPRCStatusMasterSubordinateAssociationImpl result = new NIAsyncPPRCStatusMasterSubordinateAssociationImpl(this.code, dataInaccessible, lcSessionID, masterSeq);

                    	    masterSubordinateAssociationVector.add(result);
                        }
                        catch (NIParameterInvalidServerException e)
                        {
                            logger.throwable(e);
                            logger.error("Invalid parameter for NISessionID");
                        }
                    }
            	} // if(!dataInaccessible)
            } //if (dataLength > 3)
            // This is set only after every section has been parsed, so an exception escaping above
            // leaves the next call to retry.
            objectsPopulated = true;
        } // if(objectsPopulated == false)
    } //end of private synchronized void  populateObjects()
        
    
    //
    //--------------------------------------------------
    //
    //  Methods from NIAsyncPPRCStatus
    //
    //--------------------------------------------------
    //
    
    /**
     *  Used to determine if the description of the TPCRaid
     *     contained within the results object is configured
     *     or not.<br>
     *  @return boolean value defining whether the TPC-R Raid
     *     described by the results object is not configured
     *     (true) or is configured (false).
     */
    @Override
    public boolean isNotConfigured()
    {
        // When no data is available, every status flag reports true, the most pessimistic answer.
        return (dataAvailable) ? byteArray.bitIsSet(0, 0) : true;
    }

    /**
     *  Used to determine if the status of the TPCRaid
     *     contained within the results object is inaccessible
     *     (true) or not (false).<br>
     *  @return boolean value defining whether the status
     *     of the TPC-R Raid described by the results object is/can not
     *     be retrieved(true).
     */
    @Override
    public boolean inaccessibleData()
    {
        return (dataAvailable) ? byteArray.bitIsSet(0, 4) : true;
    }

    /** 
     *  Method to determine whether some of the returned data for the
     *     master ESS's of this subsystem is inaccessible (is ture)
     *     or not (false).<br>
     *  @return inaccessibility status of master data.
     */
    @Override
    public boolean dataInaccessibleForMasters()
     {
       return (dataAvailable) ? byteArray.bitIsSet(0, 5) : true;      
     }
    
    /** 
     *  Method to determine whether some of the returned subordinate data
     *     is inaccessible (is ture) or not (false).<br>
     *  @return inaccessibility status of the subordinate data.
     */
    @Override
    public boolean subordDataInaccessible()
    {
        return (dataAvailable) ? byteArray.bitIsSet(0, 6) : true;        
    }
    
    /**
     *  Used to retrieve the data length junk from the result object.
     *  @return Integer representation of the data length field from the results object.
     */
    @Override
    public int getDataLength()
    {
        // This returns the raw length field, without the minus one that populateObjects applies.
        return (dataAvailable) ?  byteArray.getIntValueFromBytes(2,3) : 0;
    }
    
    /**
     *  Method to retrieve the number of masters reported
     *     by the x51 query.
     *  @return number of masters reported by the query.
     */
    @Override
    public int getNumberOfMasters()
    {
        if(!objectsPopulated)
        {
            populateObjects();
        }
        
        return numMasters;
    }
    
    /**
     *  Method to retrieve an Enumeration of NIPPRCMasterInfo objects.
     *  @return Enumeration of NIPPRCMasterInfo objects.
     */
    @Override
    public Enumeration getPPRCMasterInfoEnum()
    {
        if(!objectsPopulated)
        {
            populateObjects();
        }
        
        // Hashtable enumeration order does not follow the order of the raw data.
        return masterInfoTable.elements();
    }
    
    /**
     *  Method to retrieve an NIPPRCMasterInfo.object specified
     *    by the supplied SessionID.
     *  @param masterKey session ID of the NIPPRCMasterInfo object in question.
     *  @return NIPPRCMasterInfo object  
     */
     @Override
     public NIAsyncPPRCMasterInfo  getPPRCMasterInfo(NISessionID masterKey)
     {
         NIAsyncPPRCMasterInfo returnValue = null;
         if(!objectsPopulated)
         {
             populateObjects();
         }
         
         // A key is found only if NISessionID equality matches the key made during parsing.
         if (masterInfoTable.containsKey(masterKey))
         {
             returnValue = (NIAsyncPPRCMasterInfo) masterInfoTable.get(masterKey);
         }
         
         return returnValue;
     }
       
     /**
      *  Method to retrieve the set of session ID keys contained within
      *     the results object.
      *  @return Enumeration of the NISessionID keys contained within the results.  All keys are associated
      *     with a master NIPPRCMasterInfo object returned in the result.
      */
     @Override
     public Enumeration getSessionIDs()
     {
         if(!objectsPopulated)
         {
             populateObjects();
         }
         
         return masterInfoTable.keys();
     }
     
     /**
      *  Method to retrieve the number of NIPPRCStatusMasterSubordinateInfo
      *     objects contained in this result.
      *  @return int representing the number of NIPPRCStatusMasterSubordinateInfo
      *     objects contained within this result.
      */
     @Override
     public int getNumberMasterSubordinateAssociations()
     {
         if (!objectsPopulated)
	      {
	          populateObjects();
	      }
	      
	      return masterSubordinateAssociationVector.size();
     }
     
     /**
      *  Method to retrieve an Enumeration of NIPPRCStatusMasterSubordinateInfo
      *       objects contained in this result.
      *  @return Enumeration of NIPPRCStatusMasterSubordinateInfo objects.
      */
     @Override
     public Enumeration getMasterSubordinateAssociations()
     {
     	if (!objectsPopulated)
        {
            populateObjects();
        }
     	
     	return masterSubordinateAssociationVector.elements();
     }
     
    /*****************************************
     *
     *  toString method for dumping the return
     *     object.<br>
     *     
     *  @return  String representation of the object.
     */
    @Override
    public String  toString()
    {
        String ret = "ERROR";    
        
        try
        {
            StringBuffer result = new StringBuffer();
            
            result.append("Result of x51 query: " + "\n");
            if(dataAvailable)
            {
                result.append("Async PPRC Status flags: " + Integer.toHexString((0xFF & (byteArray.extractByte(0)))) + "\n");
                int dataLength = byteArray.getIntValueFromBytes(2,3);
                result.append("Number of Data bytes: " + dataLength + "\n\n");
                
                if (dataLength > 4)
                {
                    // This checks dataLength > 4, while parsing uses the adjusted length > 3. With
                    // the raw value of 4, parsing would still run but nothing is printed here.
                    result.append("Number of Master ESSs: " + byteArray.getByteAsInt(4) );
                
                    Enumeration e = getPPRCMasterInfoEnum();
                    int i=0;
                    while(e.hasMoreElements())
                    {
                        NIAsyncPPRCMasterInfo master = (NIAsyncPPRCMasterInfo) e.nextElement();
                        result.append("\nMaster ESS Number:[" + i++ + "] " + master + "\n");
                    }
                
                    // This reads the vector directly, which is safe because getPPRCMasterInfoEnum
                    // just above has already populated it.
                    result.append("Number of Master/Subordinate Associations: " + masterSubordinateAssociationVector.size() + "\n");
                
                    e = getMasterSubordinateAssociations();
                    i=0;
                    while(e.hasMoreElements())
                    {
                        NIAsyncPPRCStatusMasterSubordinateAssociation masterSub = (NIAsyncPPRCStatusMasterSubordinateAssociation) e.nextElement();
                        result.append("Master/Subordinate Association Information:[" + i++ + "] " + "\n" + masterSub + "\n");
                    }
                }
            }
            else
            {
                result.append("No rawData available or query is not successful.");
            }
            
            
            ret = result.toString();
        }
        catch(Exception e)
        {
            logger.throwable(e);
        }
        
        return ret;
    }
}
