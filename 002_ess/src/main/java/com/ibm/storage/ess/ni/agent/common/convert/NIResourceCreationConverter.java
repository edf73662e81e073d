package com.ibm.storage.ess.ni.agent.common.convert;

import com.ibm.rsct.rmcjni.McAttribute;
import com.ibm.storage.ess.ni.application.resource.NIResource;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;

/**
 * A converter to create input for creating a resource.
 */
public interface NIResourceCreationConverter {

  //============================================================
  //===== CREATION METHODS
  //============================================================

  /**
   * Creates a NIResourceID from the given attributes.
   * @param responses The attributes of the resource.
   * @return The resource identifier.
   * @throws NIServerException If errors occur.
   */
  public abstract NIResourceID toResourceID(McAttribute[] responses) throws NIServerException;

  /**
   * Creates an attribute array for creating a resource.
   * @param resource The resource to create.
   * @return The input to the RMCP request.
   * @throws NIServerException If errors occur.
   */
  public abstract McAttribute[] toMcAttributes_forCreate(NIResource resource)
      throws NIServerException;

}
