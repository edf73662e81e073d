package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.results.NILogicalPPRCPath;
import com.ibm.storage.ess.ni.application.results.NILogicalPathQueryResult;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

import java.io.Serializable;
import java.util.Vector;

/**
 * <p>
   * Title: Native Interface. This class contains the results of a 
   * Logical PPRC Path Query request
   * </p>
*/

public class NILogicalPathQueryResultImpl extends NICSQueryResultImpl implements NILogicalPathQueryResult, Serializable 
{
	
	  /**
	   * Initialize the logger
	   */
	  private static final Logger logger = NILoggerFactory.getLogger(NIAsyncPPRCMasterInfoImpl.class);
	
	  /**
	   * Change the serialVersionUID if you change the semantics of the object so
	   * that older objects are not serialized with newer objects.
	   */
	  private static final long serialVersionUID = 1L;
    
	   	
	  /**
	   *Create a default logicalPathQueryResult
	   */
	  public NILogicalPathQueryResultImpl()
	  {
	  	this(false, 0xff);
	  }

	  public NILogicalPathQueryResultImpl(boolean success, int code)
	  {
	    // Starts with an empty Vector so addPath can be used right away.
	    this(new Vector(), success, code);
	  }

	  /**
	   * The given Vector is stored as the list, not copied, so later changes by the caller show up
	   * in this result; a null Vector makes addPath and toString fail.
	   */
	  public NILogicalPathQueryResultImpl(Vector paths, boolean success, int code)
	  {
	    super(success, code);
	    this.list = paths;
	  }
	  
	  /* (non-Javadoc)
	   * @see com.ibm.storage.ess.ni.application.results.NILogicalPathQueryResult#getLogicalPPRCPaths()
	   */
	  @Override
	  public Vector getLogicalPPRCPaths()
	  {
	    // The cast assumes the list was set by one of these constructors.
	    return (Vector) this.list;
	  }

	  public void addPath(NILogicalPPRCPath path)
	  {
	    this.list.add(path);
	  }

	  /**
	   * <p>This method provides a string containing the query result
	   * followed by each Logical PPRC Path within vector pathArr.</p>
	   */
	  @Override
	  public String toString()
	  {
	  	try{
	  	  NILogicalPPRCPath logicalPPRCPath = null;
	  	  StringBuffer b = new StringBuffer();
	  	  b.append("Logical Path Query Result: \n");
	  	  b.append(super.toString() + "\n");
	      // The Logical PPRC Paths
	      Vector pathArr = getLogicalPPRCPaths();
	      // Each path is appended with no separator between entries.
	      for (int i = 0; i < pathArr.size(); i++) 
	      {
	        logicalPPRCPath = (NILogicalPPRCPath)pathArr.elementAt(i);
	        b.append("Path[" + i +"]: " + logicalPPRCPath);
	      }
	      
	      return b.toString();
	  	}
	  	catch(Exception e){
	  		logger.throwable(e);
	  	}
	   	// Reached only when building the string threw; the exception is logged first.
	   	return "ERROR";
	  }
}
