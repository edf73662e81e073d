/*
 * Adds to NIResult one accessor returning relationships as a raw, untyped Vector.
 */
package com.ibm.storage.ess.ni.application.results;

import java.util.Vector;

public interface NICopyServicesQueryResult extends NIResult
{
  public Vector getRelationshipList();
}
