package com.ibm.storage.ess.ni.agent.common.convert;

import com.ibm.rsct.rmcjni.McAttribute;
import com.ibm.storage.ess.ni.application.resource.NIResource;
import com.ibm.storage.ess.ni.exception.NIServerException;

/**
 * A converter to create input for modifying a resource.
 */
public interface NIResourceModificationConverter extends NIResourceConverter{

  //============================================================
  //===== MODIFICATION METHODS
  //============================================================

  /**
   * Creates an attribute array for modifying a resource.
   * @param resource The resource to modify.
   * @return The input to the RMCP request.
   * @throws NIServerException If errors occur.
   */
  public abstract McAttribute[] toMcAttributes_forModify(NIResource resource)
      throws NIServerException;

}
