package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.ni.application.results.NIAsyncPPRCCGFailureInfo;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.util.NICSErrorCodeParser;
import com.ibm.storage.ess.ni.util.NISequenceNumberParser;

import java.io.Serializable;

/**
 * Failure details for one consistency group. status records which of three input cases was seen:
 * 16 means no data, 18 means every field is all ones, and 17 means a normal decoded record.
 */
public class NIAsyncPPRCCGFailureInfoImpl implements NIAsyncPPRCCGFailureInfo,
        Serializable {
    private static final long serialVersionUID = 1L;
    private String ESSSequence;
    private int failingLSS;
    private int errorReason;
    private int masterState;
    private String controlUnitType;
    private String plantOfManufacturing;
    private int status;

    public static final int ERR_STATUS_NOT_AS_REQUIRED = 0x0f00;


    /**
     * massPseqNumStr must not be null, since equals is called on it first. Only in the normal case
     * are the numeric fields copied. In the other two cases they stay 0 and the sequence fields
     * are set to unknown.
     */
    public NIAsyncPPRCCGFailureInfoImpl(String massPseqNumStr,
            int failingLss, int errorCode, int mState) {
    	// special case: empty, 0, 0, 0
    	// Note that when we don't know anything about CG failure, that does not mean CG has not failed.
        if (massPseqNumStr.equals("") && errorCode == 0 && mState == 0 && failingLss == 0) {
            status = 16;
            ESSSequence = NIESSID.SEQUENCE_UNKNOWN;
            plantOfManufacturing = "Unknown";
            controlUnitType = "Unknown";            
        // special case: all bits are set.
        } else if (failingLss == 0xff && errorCode == 0xffff && mState == 0xff) {
            status = 18;
            ESSSequence = NIESSID.SEQUENCE_UNKNOWN;
            plantOfManufacturing = "Unknown";
            controlUnitType = "Unknown";
        } else {
            // normal case. 
            status  = 17;
            failingLSS = failingLss;
            errorReason = errorCode;
            masterState = mState;
            
            // Serial, plant and control unit type are all taken from the same combined sequence
            // string.
            ESSSequence = NISequenceNumberParser.extractSerialFromSequence(massPseqNumStr);
            plantOfManufacturing = NISequenceNumberParser.extractPlantFromSequence(massPseqNumStr);
            controlUnitType = NISequenceNumberParser.extractCUTypeFromSequence(massPseqNumStr);
        }
    }

    /**
     * This method will return the ESSSequence.
     * 
     * @return String containing the ESS sequence number with leading zeros
     *         trimmed.
     */
    public String getESSSequence() {
        //always right-aligned, trim leading zeros. Only do this when the string isn't "unknown". 
        if (!ESSSequence.equalsIgnoreCase(NIESSID.SEQUENCE_UNKNOWN)) {
            // The 5 passed here matches the 5-character ESS sequence width used for master
            // sequences.
            return NISequenceNumberParser.trimLeadingZerosFromString(ESSSequence,5);
        } else {
            return ESSSequence;
        }
    }

    /**
     * This method will return the LSS ID of the failing LSS
     * 
     * @return int, LSS id of the fail LSS
     */
    public int getFailingLSS() {
        return failingLSS;
    }

    /**
     * This method returns the error reason.
     * 
     * @return int, containing the error code.
     */
    public int getErrorReason() {
    	// Error reasons are first reduced to the codes callers know. A code that is not recognised
    	// comes back as 0xffff.
    	int returnError;
    	
        // Any code with high nibble 7 (0x7000-0x7FFF) collapses to 0x7000, e.g. 0x7012 gives
        // 0x7000.
        if ((errorReason & 0xF000) == 0x7000) {
            // we have one of the async path errors, return this as is. 
            returnError = 0x7000;
        } else if (is0FErrorReason()) {
        	int tempError;
        	tempError = NICSErrorCodeParser.get0FReasonCode(errorReason);
           	// reserved value x'0001' is reported as unknown "ffff"
            if (tempError == 1) {
            	returnError = 0xffff;
            } else {
            	returnError = tempError;
            }
        } else {
        // switch on lower 16 bits of the error reason. 
        switch (0xFFFF & errorReason) {
        case 1:
        case 2:
        case 3:
        case 4:
        case 5:
        case 6:
        case 7:
        case 8:
        case 0x0400: 
        case 0xf005:
        case 0xf01d:
        	// these are the valid error codes. 
        	returnError = errorReason;
        	break;
        default:
        	// unknown value. 
        	returnError = 0xffff;
        } // switch
        }
        return returnError;   
    }

    /**
     * This method will return the requested state of the master.
     * 
     * @return int containing the requested state of the master.
     */
    public int getMasterState() {
        return masterState;
    }

    /**
     * This method will return the plant of manufacture of the failing master.
     * 
     * @return String containing the plant of manufacture.
     */
    public String getPlantOfManufacture() {
        return plantOfManufacturing;
    }

    /**
     * This method will return the Control Unit Type of the failing Master.
     * 
     * @return String containing the contol unit type.
     */
    public String getControlUnitType() {
        return controlUnitType;
    }

    /**
     * This method will return the status of the info object. Note, if the
     * query-permissions are limited, the data returned may be accurate but some
     * fields may contain default values instead of the actual data. To see if
     * some or all of the information was available, the status of the info
     * object will indicate this limitation.
     * 
     * @return int containing the status of the info object
     */
    public int getStatus() {
        return status;
    }
    
    /**
     * Tests only bits 8-15, e.g. 0x0F23 matches and 0x1F23 does not. Because the 0x7000 test runs
     * first, 0x7Fxx is never treated as 0F.
     */
    public boolean is0FErrorReason() {
        // return true if the second lowest byte is 0x0f. 
    	return (errorReason & 0xFF00) == ERR_STATUS_NOT_AS_REQUIRED;
    }

    /**
     * Returns the values of this failure info on one line, each starting with
     * a label, an equal sign and then the value
     */
    public String toString() {
        StringBuffer msg = new StringBuffer("NIAsyncPPRCCGFailureInfoImpl [");

        msg.append("masterESSSequenceNum = " + getESSSequence() + ", ");
        msg.append("failingLSS = " + failingLSS + ", ");
        msg.append("masterState = 0x" + Integer.toHexString(masterState)
                + ", ");
        // The mapped code is masked to 16 bits so that it prints as at most four hex digits.
        msg
                .append("errorReason = 0x"
                        + Integer.toHexString(0xffff & getErrorReason()) + ", ");
        msg.append("plantOfManufacturing = " + plantOfManufacturing + ", ");
        msg.append("controlUnitType = " + controlUnitType + ", ");
        msg.append("status = " + status + "]");

        return (msg.toString());
    }

}
