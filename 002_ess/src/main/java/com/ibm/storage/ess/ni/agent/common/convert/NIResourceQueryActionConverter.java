package com.ibm.storage.ess.ni.agent.common.convert;

import com.ibm.rsct.rmcjni.McActionRsp;
import com.ibm.storage.ess.ni.application.results.NIResult;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.identifiers.NIESSID;

/**
 * A converter to convert RAS McActionRsp responses to NIResult objects.
 */
public interface NIResourceQueryActionConverter extends NIResourceConverter {

  //============================================================
  //===== QUERY METHODS
  //============================================================

  /**
   * Calls the appropriate conversion routine for the passed field.
   * @param fieldToConvert Name of field to convert as from passed McActionRsp[] into Object.
   * @param responses McActionRsp[] returned by the action.
   * @param forSource the ESS serial number that is calling this conversion
   * @return the converted result
   * @throws NIServerException If errors occur.
   */
  public abstract NIResult convertQueryAction(String fieldToConvert, McActionRsp[] responses, NIESSID forSource)
      throws NIServerException;
  

}
