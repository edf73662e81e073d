/*
 * Result with only the success flag and code of NIResultImpl and no payload; on success the base
 * forces the code to 0.
 */
package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.results.NISessionResult;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

import java.io.Serializable;

public class NISessionResultImpl extends NIResultImpl implements
        NISessionResult, Serializable
{
    private final static Logger logger = NILoggerFactory.getLogger(NISessionResultImpl.class);
    
    private static final long serialVersionUID = 1L;
    
    public NISessionResultImpl(boolean success, int code)
    {
        super(success, code);
    }
    
}
