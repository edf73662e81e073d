/*
 * Carries an unparsed byte payload alongside the success flag and code kept by NIResultImpl, and
 * renders that payload as a hex dump for logging.
 */
package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.results.NIRawQueryResult;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

import java.io.Serializable;

public class NIRawQueryResultImpl extends NIResultImpl implements NIRawQueryResult,
        Serializable
{
    private final static Logger logger = NILoggerFactory.getLogger(NIRawQueryResultImpl.class);
    
    private static final long serialVersionUID = 1L;
    
    protected byte[] rawData;
    
    public NIRawQueryResultImpl(byte[] data, boolean success, int rcode)
    {
        super(success, rcode);
        this.rawData = data;
    }
    
    public byte[] getRawData()
    {
        return this.rawData;
    }
    
    public String toString()
    {
        try {
            StringBuffer sb = new StringBuffer();
            
            sb.append("Raw Query Result: in bytes\n");
            sb.append("Successful: " + isSuccessful() + "; Return code: "
                + Integer.toHexString(getCode()) + "\n");
            // Bytes come out in groups of four separated by "- ", with a new line every 32 bytes;
            // e.g. index 4 is preceded by "- " and index 32 starts a new line.
            for (int i = 0; i < this.rawData.length; ++i) {
                if ((i % 4 == 0) && i != 0) {
                    if (i % 32 != 0) {
                        sb.append("- ");
                    } else if (i % 32 == 0 && i != 0) {
                        sb.append("\n");
                    }
                    
                }
                // Masking with 0xFF turns a negative byte into its unsigned value, so -1 prints
                // "ff"; there is no zero padding, so 5 prints "5".
                sb.append(Integer.toHexString(0x000000FF & this.rawData[i]) + " ");
            }
            
            return sb.toString();
        } catch (Exception e) {
            // A null rawData throws when its length is read, lands here and yields "ERROR".
            logger.throwable(e);
        }
        return "ERROR";
    }
}
