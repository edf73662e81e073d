package com.ibm.storage.ess.ni.services;

import com.ibm.storage.ess.ni.application.results.NIPersistentDataReadResult;
import com.ibm.storage.ess.ni.application.results.NIPersistentDataStatistics;
import com.ibm.storage.ess.ni.application.results.NIPersistentDataWriteResult;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.exception.NIUnauthorizedServerException;
import com.ibm.storage.ess.ni.exception.NIUnavailableServerException;
import com.ibm.storage.ess.ni.exception.NIUnsupportedException;

/**
 * This interface provides a mechanism such that persistent data (which may be application specific) can be stored in
 * the ESS Storage facility.
 */
public interface NIPersistentDataService
{

  /**
   * A request is made to save the specified data for the provided name. If indicated by the override flag, then an
   * existing name may be replaced.  The NIPersistentDataWriteResult indicates the success of this operation.
   * @param data - the application specific data to save persistently in the ESS.
   * @param name - the name to use to uniquely identify this blob of persistent data.
   * @param allowOverride - indicates whether an existing entry can be overridden.
   */

  NIPersistentDataWriteResult  savePersistentData( byte[] data, String name, boolean allowOverride )
                                                   throws NIUnavailableServerException, NIServerException,
                                                          NIUnsupportedException, NIUnauthorizedServerException ;

  /**
   * A request is made to retrieve the data with the given name.  The NIPersistentDataReadResult indicates
   * the success of this operation.
   * @param name - identify the data that should be retrieved.
   * @return  status of the retrieval as well as the data to be returned.
   */

  NIPersistentDataReadResult   retrievePersistentData( String name )
                                                       throws NIUnavailableServerException,
                                                              NIServerException, NIUnsupportedException,
                                                              NIUnauthorizedServerException ;

  /**
   * The data with the given name is removed.
   * @param name - identify the data that is to be removed.
   */

  void   removePersistentData( String name )
                               throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
                                      NIUnauthorizedServerException ;

  /** A call for statistical information is requested.  This provides status of the number of saves, deletes, etc.
   */
  NIPersistentDataStatistics getPersistentDataStatistics()
                           throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
                                  NIUnauthorizedServerException;

 /** A call to list all the indexes used by a pool is called.  The name indicates the pool.  The indices are the
   * matching entries.
   * @return list of matching entries.
   *
   */
  String [] getIndexes ( String poolName)
                           throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
                                  NIUnauthorizedServerException;


}
