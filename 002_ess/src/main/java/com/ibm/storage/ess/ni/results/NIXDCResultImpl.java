package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.results.NIXDCResult;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

import java.io.Serializable;

/**
 * Base class for the results of XDC requests
 * 
 */

public class NIXDCResultImpl extends NIResultImpl implements NIXDCResult, Serializable
{
    private static final Logger logger = NILoggerFactory.getLogger(NIXDCResultImpl.class);
    private static final long serialVersionUID = 1L;
    /**
     * Constructor for the sub-classes of NIXDCResult
     */

    public NIXDCResultImpl(boolean success, long code)
    {
	// Success and code are passed unchanged to the base result; subclasses decide success from the
	// return code.
	super(success, code);
    }
}
