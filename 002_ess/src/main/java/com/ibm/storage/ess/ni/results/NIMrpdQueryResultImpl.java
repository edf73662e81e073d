package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.ni.application.resource.NIMrpdData;
import com.ibm.storage.ess.ni.application.results.NIMrpdQueryResult;

/**
 * <p>
   * Title: Native Interface. This class contains the results of an MRPD Query request
   * </p>
*/

public class NIMrpdQueryResultImpl extends NIResultImpl implements NIMrpdQueryResult
{
	  /**
	   * Change the serialVersionUID if you change the semantics of the object so
	   * that older objects are not serialized with newer objects.
	   */
	  private static final long serialVersionUID = 1L;
	  
	  /**
	   * Creates a query result with the data of the queried MRPD.
	   */
	  public NIMrpdQueryResultImpl(NIMrpdData mrpdData, boolean success, int code)
	  {
	    // mrpdData may be null for a failed query and then prints as "null".
	    super(success, code);
	    this.mrpdData = mrpdData;
	  }

	  /* (non-Javadoc)
	   * @see com.ibm.storage.ess.ni.application.results.NIMrpdQueryResult#getNIMrpdData()
	   */
	  @Override
	  public NIMrpdData getNIMrpdData()
	  {
	    return mrpdData;
	  }

	  /**
	   * Protected so subclasses can read or replace the data directly.
	   */
	  protected NIMrpdData mrpdData;

	  @Override
	  public String toString() {
	  	return super.toString() + "; MRPD data: " + mrpdData;
	  }
}
