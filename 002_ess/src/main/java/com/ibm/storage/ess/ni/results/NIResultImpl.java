/*
 * Base result holding a success flag and an error code; subclasses add payloads and reuse
 * isSuccessful, getCode and toString. Its combine merges several results into one by picking the
 * first one present.
 */
package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.results.NIResult;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.util.NICombinable;

import java.io.Serializable;

public class NIResultImpl implements NIResult, Serializable, NICombinable
{
    private final static Logger logger = NILoggerFactory.getLogger(NIResultImpl.class);
    
    private static final long serialVersionUID = 1L;

    private boolean success = false;
    
    /**
     * Starts at 1, but the constructor overwrites it in both branches.
     */
    private long errorCode = 1L;
    
    public NIResultImpl(boolean success, long code)
    {
        this.success = success;
        // Success forces the code to 0 whatever was passed, so new NIResultImpl(true, 5).getCode()
        // returns 0.
        if (success) {
            this.errorCode = 0; // clear the error code
        } else {
            this.errorCode = code;
        }
        
    }
    
    public boolean isSuccessful()
    {
        return this.success;
    }

    public int getCode()
    {
        // The narrowing cast keeps only the low 32 bits of the stored long.
        return (int)this.errorCode;
    }

    public void setCode(long code)
    {
        this.errorCode = code;
    }
    
    public Object combine(Object[] objs)
    {
        // Take the first non-null result, or this one if there is none
        Object o = null;
        // objs[0] wins if it is non-null; e.g. {null, b, c} yields b.
        for (int i = 0; o == null && i < objs.length; ++i) {
            o = objs[i];
        }
        if (o == null) o = this;
        
        return o;
    }

    public String toString()
    {
        return new String("Successful: " + isSuccessful() + "; Return code: "
            + Integer.toHexString(getCode()));       
    }

    public int getSize()
    {
        return 0;
    }
}
