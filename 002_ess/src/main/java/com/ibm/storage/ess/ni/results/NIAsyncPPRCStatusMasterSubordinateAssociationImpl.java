package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.results.NIAsyncPPRCStatusMasterSubordinateAssociation;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NISessionID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.util.NISequenceNumberParser;

/** Class
 *     NIAsyncPPRCStatusMasterSubordinateAssociationImpl:<br>
 *        This class implements NIAsyncPPRCStatusMasterSubordinateAssociation.
 *        It is used to provide a sircle unit of the master/subordiante
 *        relationships returned from an asynchronous PPRC status
 *        query.  The object in this class will represent information
 *        about relationships outside any previously queried session.
 *        
 *        When a session is not found that is associated with a session
 *        already queried, then an instance of this class will be used to
 *        distinguish between an owned session in the response and a
 *        master/subordinate association.
 *  
 */
@SuppressWarnings("unused")
public class  NIAsyncPPRCStatusMasterSubordinateAssociationImpl extends NIResultImpl
                  implements NIAsyncPPRCStatusMasterSubordinateAssociation
{
    //
    //  Class ID for serialization
    //
    private static final long serialVersionUID = 1L;

    //
    //  logger for this class
    //
	private static final Logger logger = NILoggerFactory.getLogger(NIAsyncPPRCStatusMasterSubordinateAssociationImpl.class);
	
    private boolean        inaccessibleData;
    private NISessionID    sessionID;  
    private String         masterSequence;
    private String         controlUnitType;
    private String         plantOfManufacturing;
                     
    //
    //--------------------------------------------------
    //  NIAsyncPPRCStatusMasterSubordinateAssociationImpl associating the master
    //    listing this object with a secondary CU.
    //  @param code  error code (0 represents success).
    //  @param inaccessibleData flag to indicate whether the data returned is
    //     accessible or not.
    //  @param sessionID  session ID for the subordinate in this relationship.
    //     This number will not necessarily uniquely identify a session as defined
    //     in the interface
    //  @param masterSequence the serial number of the master of this relationship.
    //--------------------------------------------------
    //
    public NIAsyncPPRCStatusMasterSubordinateAssociationImpl(long code,
    		                                     boolean  inaccessibleData,
    					                         NISessionID 	  sessionID,
    					                         String masterSequence)
    {
        // Success is derived from the code alone. A nonzero code marks this association as failed.
        super(code == 0, code);
    
    	this.inaccessibleData = inaccessibleData;
        this.sessionID = sessionID;
        // The serial, plant and CU type all come from the one master sequence string.
        this.masterSequence = NISequenceNumberParser.extractSerialFromSequence(masterSequence);
        this.plantOfManufacturing = NISequenceNumberParser.extractPlantFromSequence(masterSequence);
        this.controlUnitType = NISequenceNumberParser.extractCUTypeFromSequence(masterSequence);
    }

    //
    //--------------------------------------------------
    //
    //  Methods from NIAsyncPPRCStatusMasterSubordinateAssociation
    //
    //--------------------------------------------------
    //
    /**
     * @return boolean which defines whether the data from which this object is made was
     *      retrieved.
     */
    @Override
    public boolean inaccessibleData()
    {
	    return inaccessibleData;
    }

    /**
     * @return NISessionID the session ID of the session owned by some master, for a master/subordinate
     *      relationship associated with the master related to this relationship, and from a different
     *      CU controlled by the master indicated by owningAXDcMasterSeq, from which the data was returned
     *      from the CU represented by this class.
     */
    @Override
    public NISessionID getSessionID()
    {
    	return sessionID;
    }
    
    /**
     * @return the sequence number of the master in this relationship.
     */
    @Override
    public String getOwningAXDCMasterSequence()
    {
    	// The unknown marker is returned unchanged, since zero trimming would alter it.
    	if (masterSequence.equalsIgnoreCase(NIESSID.SEQUENCE_UNKNOWN))
        {
    		return masterSequence;
        }
    	else
        {
    		// Leading zeros are removed at read time; the stored field keeps the full serial.
    		return NISequenceNumberParser.trimLeadingZerosFromString(masterSequence, 5);
        }
    }
    
    /**
     * Returns the plant of manufacture of the master CU.
     * @return plant of manufacture.
     */
    @Override
    public String getPlantOfManufacture()
    {
        return plantOfManufacturing;
    }
    
    /**
     * Returns the control unit type of the master CU.
     * @return control unit type of the master.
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
        String ret = "ERROR";
        
        try
        {
            StringBuffer result = new StringBuffer();
            
            result.append("Master/Subordinate Association Data Valid: " + !inaccessibleData + "\n");
            
            // For inaccessible data, only the validity line is printed, because the remaining
            // fields come from bytes that were not meant to be read.
            if(!inaccessibleData)
            {
                // Appending a null session ID prints the text "null".
                result.append(sessionID);
                result.append("\nOwning Master CU Sequence Number: " + this.getOwningAXDCMasterSequence());
                result.append("\nOwning Master Plant of Manfacture: " + plantOfManufacturing);
                result.append("\nOwning Master Control Unit Type: " + controlUnitType);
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
