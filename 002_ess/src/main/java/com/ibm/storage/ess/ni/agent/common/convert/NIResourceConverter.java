package com.ibm.storage.ess.ni.agent.common.convert;

import com.ibm.rsct.rmcjni.McAttribute;
import com.ibm.storage.ess.ni.application.resource.NIResource;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;

/**
 * A converter to convert a RAS RMCP resource to NIResource, and to create a SelectString query string given a particular resource ID.
 */
public interface NIResourceConverter {

  //============================================================
  //===== CONVERSION METHODS
  //============================================================

  /**
   * Creates a NIResource from the given attributes.
   * @param responses The attributes of the resource.
   * @return The response as a NIResource.
   * @throws NIServerException If the attributes cannot be converted.
   */
  public abstract NIResource toResource(McAttribute[] responses) throws NIServerException;

  /**
   * Creates a String select query from a unique instance ID.
   * @param id The unique ID of the instance.
   * @return The String query which will be used as the where clause in the RMCP request.
   * @throws NIServerException If the select string cannot be created.
   */
  public abstract String toSelectString(NIResourceID id) throws NIServerException;

}
