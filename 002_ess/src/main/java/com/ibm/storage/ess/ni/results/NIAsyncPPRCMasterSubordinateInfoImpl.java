package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.results.NIAsyncPPRCMasterSubordinateInfo;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.util.NISequenceNumberParser;

/** Class
 *     NIAsyncPPRCMasterSubordinateInfoImpl:<br>
 *        This class implements NIAsyncPPRCMasterSubordinateInfo.
 *        It is that part of the data returned for a master
 *        that consists of the Master/Subordinate info representing
 *  
 *        the SSID pairs defined in a master subordinate relatioinship.
 *  
 */
@SuppressWarnings("unused")
public class  NIAsyncPPRCMasterSubordinateInfoImpl extends NIResultImpl implements NIAsyncPPRCMasterSubordinateInfo
{
    //
    //  Class ID for serialization
    //
    private static final long serialVersionUID = 1L;

    //
    //  logger for this class
    //
	private static final Logger logger = NILoggerFactory.getLogger(NIAsyncPPRCMasterSubordinateInfoImpl.class);
	
    private int  masterSSID;
    private int  subordinateSSID;
    private int  masterLSS;
    private int  subordinateLSS;
    private String  subordinateSequenceNumber;
    private String controlUnitType;
    private String plantOfManufacturing;
                     
    //
    //--------------------------------------------------
    //  NIAsyncPPRCMasterSubordinateInfoImpl representing results of a
    //    Asynchronous PPRC Status query.
    //  @param code                error code (0 represents success).
    //  @param masterSSID          SSID of the master.
    //  @param subordinateSSID     SSID of the subordinate.
    //  @param masterLSS           the master LSS that this path comes from.
    //  @param subordinateLSS      the subordinate LSS that this path goes to.
    //  @param subordinateSequence the subordinate sequence number.
    //--------------------------------------------------
    //
    public NIAsyncPPRCMasterSubordinateInfoImpl(long code,
    					                        int masterSSID,
    					                        int subordinateSSID,
    					                        int masterLSS,
    					                        int subordinateLSS,
    					                        String subordinateSequence)
    {
        // Success is derived from the code alone, so any nonzero code marks this entry as failed.
        super(code == 0, code);
    
    	this.masterSSID = masterSSID;
        this.subordinateSSID = subordinateSSID;
        this.masterLSS = masterLSS;
        this.subordinateLSS = subordinateLSS;
        // The serial, plant and CU type are all cut from the same raw sequence string, so the
        // three fields always describe the same subordinate CU.
        subordinateSequenceNumber = NISequenceNumberParser.extractSerialFromSequence(subordinateSequence);
        this.plantOfManufacturing = NISequenceNumberParser.extractPlantFromSequence(subordinateSequence);
        this.controlUnitType = NISequenceNumberParser.extractCUTypeFromSequence(subordinateSequence);   
    }

    //
    //--------------------------------------------------
    //
    //  Methods from NIAsyncPPRCMasterSubordinateInfo
    //
    //--------------------------------------------------
    //
    /**
     * @return the SSID of the primary controller.
     */
    @Override
    public int getMasterSSID()
    {
	    return masterSSID;
    }

    /**
     * @return the SSID of the secondary controller.
     */
    @Override
    public int getSubordinateSSID()
    {
    	return subordinateSSID;
    }

    /**
     * @return the master LSS number that this path comes from.
     */
    @Override
    public int getMasterPathAssociationLSSNumber()
    {
    	return masterLSS;
    }

    /**
     * @return the subordinate LSS that this path goes to.
     */
    @Override
    public int getSubordinatePathAssociationLSSNumber()
    {
    	return subordinateLSS;
    }
    
    /**
       Returns the serial number of this secondary CU. Leading zeros will be
       removed.

       @return subordinate CU serial number as a string without leading zeros.
     */
    @Override
    public String getSubordinateSequenceNumber()
    {
    	// The unknown marker is passed through untouched, because trimming leading zeros would
    	// alter it.
    	if (subordinateSequenceNumber.equalsIgnoreCase(NIESSID.SEQUENCE_UNKNOWN))
        {
    		return subordinateSequenceNumber;
        }
    	else
        {
    		// Leading zeros are stripped only here, at read time; the stored field keeps the full
    		// serial. The 5 is passed on to the parser as it stands.
    		return NISequenceNumberParser.trimLeadingZerosFromString(subordinateSequenceNumber, 5);
        }
    }
    
    /**
     * Returns the plant of manufacture of the subordinate CU.
     * @return plant of manufacture.
     */
    @Override
    public String getPlantOfManufacture()
    {
        return plantOfManufacturing;
    }
    
    /**
     * Returns the control unit type of the subordinate CU.
     * @return control unit type of the subordinate.
     */
    @Override
    public String getControlUnitType()
    {
        return controlUnitType;
    }
    
    /**
     * @return    String representation of this object
     */
    @Override
    public String toString()
    {
        // If building the text throws, the exception is logged and this placeholder is returned
        // instead, so toString never throws.
        String ret = "ERROR";
        
        try
        {
            StringBuffer result = new StringBuffer();
            
            // SSIDs are printed in hex while LSS numbers are printed in decimal.
            result.append("Master SSID: " + Integer.toHexString(masterSSID) + "\n");
            result.append("Subordinate SSID: " + Integer.toHexString(subordinateSSID) + "\n");
            result.append("Master LSS: " + masterLSS + "\n");
            result.append("Subordinate LSS: " + subordinateLSS + "\n");
            // This goes through the getter so the printed serial has the same leading-zero
            // trimming and unknown handling that callers see.
            result.append("Subordinate CU Sequence Number: " + this.getSubordinateSequenceNumber());
            result.append(" Subordinate Plant of Manufacture: " + this.plantOfManufacturing);
            result.append(" Subordinate Control Unit Type: " + this.controlUnitType + "\n");
            
            ret = result.toString();
        }
        catch(Exception e)
        {
            logger.throwable(e);
        }
        
        return ret;
    }
    
}
