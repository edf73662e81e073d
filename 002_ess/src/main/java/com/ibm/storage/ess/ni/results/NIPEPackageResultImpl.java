package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.results.NIPEPackageResult;
import com.ibm.storage.ess.ni.application.results.NIResult;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

/**
 * <p>
   * Title: Native Interface. This class is used to return the result of a
   * NIPEPackage API
   * </p>
  */
 
public class NIPEPackageResultImpl extends NIResultImpl implements NIPEPackageResult,
    NIResult
{
	  /**
	   * Initialize the logger
	   */
	  private static final Logger logger = NILoggerFactory.getLogger(NIPEPackageResultImpl.class);
	
	
	  /**
	   * Change the serialVersionUID if you change the semantics of the object so
	   * that older objects are not serialized with newer objects.
	   */
	  private static final long serialVersionUID = 1L;

	  /**
	   * Carries only the success flag and code of the call, with no extra data.
	   */
	  public NIPEPackageResultImpl(boolean success, int code) 
	  {
	    super(success, code);
	  }
	  
}
