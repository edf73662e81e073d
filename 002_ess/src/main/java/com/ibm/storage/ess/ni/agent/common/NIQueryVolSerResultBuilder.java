package com.ibm.storage.ess.ni.agent.common;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.agent.sfiserver.common.NIPathingReturnCodes;
import com.ibm.storage.ess.ni.agent.sfiserver.common.NIResponseData;
import com.ibm.storage.ess.ni.agent.sfiserver.common.NIResultsBuilder;
import com.ibm.storage.ess.ni.application.results.NIQueryVolumeSerialResult;
import com.ibm.storage.ess.ni.application.results.NIVolumeSerialDescriptor;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.results.NIQueryVolumeSerialResultImpl;
import com.ibm.storage.ess.ni.results.NIVolumeSerialDescriptorImpl;
import com.ibm.storage.ess.ni.util.NIAsciiEbcdicConverter;

import java.util.Vector;

/**
 * This NIResultsBuilder looks at the raw data recieved from the paServer and attempts to create the 
 * chunks of raw data into descriptors.
 *  
 * The QueryVolSer takes the lss as a parameter to determine which lss to assign to the results when converted
 *
 */
public class NIQueryVolSerResultBuilder  implements NIResultsBuilder {
    	
    /** The logger object */
    protected static final Logger logger = NILoggerFactory.getLogger(NIQueryVolSerResultBuilder.class);
    
    /** 
     * The result
     */
    protected NIQueryVolumeSerialResult result;
    
     /** The LSS */
    protected NILSSID lss;
    
     /**Indicates that the Results are completed*/
    protected boolean completed;
    
    /**
     * 
     * @param lss The lss to create this QueryVolumeSerialResult for
     * 
     */
      public NIQueryVolSerResultBuilder(NILSSID lss)
      {
      	
          this.lss = lss;
          completed = false;
      	
      }
    
    @Override
    public void buildResults(NIResponseData rsp) {

		// The flag starts true and is cleared on failure; a transport failure takes its code from
		// the response, a pathing failure takes the response code only when sense data exists,
		// otherwise the pathing code.
		boolean okayButtressWasIncluded = true;
		int errorReturnCodeToUse = 0;
		byte[] rawBytes = rsp.getOutputDataArray();
		NIPathingReturnCodes paRC = new NIPathingReturnCodes(rsp.getPaIoctlReturnCode());
	
		if (!rsp.wasCommandSuccessful()) {
			okayButtressWasIncluded = false;
			errorReturnCodeToUse = rsp.getErrorCode();
		}
		else
		{
			if (!paRC.isResponseSuccessful()){
                okayButtressWasIncluded = false;
                if(paRC.doesErrorHaveSenseData()){
                    errorReturnCodeToUse = rsp.getErrorCode();                    
                }
                else{
                    errorReturnCodeToUse = paRC.getErrorCode();                    
                }                

            }            
		}
        // Each raw entry is 14 bytes long
        int elements = rawBytes.length / 14;
        logger.debug_general("PA sent raw data array of " + rawBytes.length + " elements. Should be 3584 for the good case");
        // Caps the loop so at most 256 entries are read; 256 x 14 = 3584 bytes.
        if(elements > 256){
            // We shouldn't be returning more than 256 volumes.
            elements = 256;
        }
        
        Vector VSdescriptors = new Vector();
        // One buffer is reused for every entry, so convertRawData must not keep a reference to it.
        byte[] singleEntry = new byte[14];
        for (int i = 0; i < elements; i++)
        {
            System.arraycopy(rawBytes, i*14, singleEntry, 0, 14);
            
            // The index i is passed as the descriptor number, so numbers stay tied to buffer
            // position even when entries are skipped.
            NIVolumeSerialDescriptor vsDescriptor = convertRawData(singleEntry, i);
            if(vsDescriptor != null){
                VSdescriptors.add(vsDescriptor);
            }
            
        }
        // Built even on failure, so callers always get a result carrying the error code alongside
        // whatever entries parsed.
        result = new NIQueryVolumeSerialResultImpl(lss, VSdescriptors,  okayButtressWasIncluded, errorReturnCodeToUse);
        // Set last so resultsComplete only reports true once result is assigned.
        completed = true;
			
    }
    
    /**
     * Converts a single raw 14-byte entry into a volume serial descriptor.
     * Returns null if the high bit of the key byte is not set.
     */
    protected NIVolumeSerialDescriptor convertRawData(byte[] data, int number)
    {
//        key		:	char	:	0-1 
//        atmptd	:	short	:	2-3 IGNORE
//        cmplst	:	short	:	4-5 IGNORE
//        volser	:	char[8]	:	6-13	EBCDIC
        
        if((data[0] & 0x80) == 0 ){
            // entries without the high bit of the key set are skipped
            return null;
        }
        
        // Bytes 6-13 hold the EBCDIC volume serial; trailing padding is removed by trim below.
        String serial = NIAsciiEbcdicConverter.convertFromEBCDIC(data, 6, 8);	

        return new NIVolumeSerialDescriptorImpl(number, serial.trim());
    }
    
    /**@see NIResultsBuilder#getResults()
     * <p>
     * The returned object should be a NIQueryVolumeSerialResult
     *  
     **/
    @Override
    public Object getResults() {
   
        return result;
    }
    

    /**  
     * 
     * @return true if the NIQueryVolumeSerialResult has been completely built.
     */
    @Override
    public boolean resultsComplete() {
        return completed;
    }
    
    
    
}
