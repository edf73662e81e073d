package com.ibm.storage.ess.ni.agent.common.convert;

import com.ibm.rsct.rmcjni.McClassActionRsp;
import com.ibm.storage.ess.ni.application.results.NIResult;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.identifiers.NIESSID;

/**
 * A converter to convert RAS McClassActionRsp responses to NIResult objects.
 */
public interface NIResourceQueryClassActionConverter extends NIResourceConverter {

  //============================================================
  //===== QUERY METHODS
  //============================================================

  /**
   * Calls the appropriate conversion routine for the passed field.
   * @param fieldToConvert Name of the field to convert.
   * @param responses McClassActionRsp[] returned by the class action.
   * @param forSource the ESS that is calling this conversion
   * @return the converted result
   * @throws NIServerException If errors occur.
   */
  public abstract NIResult convertQueryClassAction(String fieldToConvert,
      McClassActionRsp[] responses, NIESSID forSource) throws NIServerException;

}
