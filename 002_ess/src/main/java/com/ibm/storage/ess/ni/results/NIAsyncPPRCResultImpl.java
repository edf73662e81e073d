/*
 * Carries just the success flag and error code of an asynchronous PPRC query result, handing both
 * to NIResultImpl and adding no state of its own; NIAsyncPPRCStatusImpl builds on it to hold the
 * parsed status bytes.
 */
package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.results.NIAsyncPPRCResult;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

import java.io.Serializable;

/*********************************************************
 *
 *  NIAsyncPPRCResultImpl:<br>
 *     This class implements a 51xx API result object.
 */
@SuppressWarnings("unused")
public class NIAsyncPPRCResultImpl extends NIResultImpl implements NIAsyncPPRCResult, Serializable
{
	//
	//  Logger for this class
	//
	private static final Logger logger = NILoggerFactory.getLogger(NIAsyncPPRCResultImpl.class);
	
    //
    //  Serializable class ID.
    //
    private static final long serialVersionUID = 1L;
    
    //
    //    **************************************************
    //
    //      Constructor:
    //
    //    **************************************************
    //
    /** Constructor 
     *      NIAsyncPPRCResultImpl:<br>
     *         Constructor.
     *
     */
    public  NIAsyncPPRCResultImpl(boolean success,
                                  long errorCode)
    {
        // Both values are passed on unchanged, so the caller keeps them consistent;
        // NIAsyncPPRCStatusImpl, for example, passes success as errorCode == 0.
        super(success,
              errorCode);
    }                               
                                            
}
