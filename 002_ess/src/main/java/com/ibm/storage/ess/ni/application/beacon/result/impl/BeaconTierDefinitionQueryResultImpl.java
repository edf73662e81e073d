package com.ibm.storage.ess.ni.application.beacon.result.impl;

import com.ibm.storage.ess.ni.application.beacon.client.BeaconUtils;
import com.ibm.storage.ess.ni.application.beacon.result.BeaconTierDefinitionQueryResult;
import com.ibm.storage.ess.ni.application.results.NIResult;
import com.ibm.storage.ess.ni.application.results.beacon.NIBeaconTierDefinitionQueryResult;

/**
 * This class represents an abstraction of the result of a beacon tier definition query command.
 * The return value represents an int indicator that defines the success of the
 * operation (0 or 1 as defined by NIResult - success from the Storage Manager
 * Layer and the ESS).
 * Any server/NI exceptions are transmitted as beacon exceptions through exceptions.
 */
public class BeaconTierDefinitionQueryResultImpl extends BeaconResultImpl
    implements BeaconTierDefinitionQueryResult
{
  private static final long serialVersionUID = 1L;
  private NIBeaconTierDefinitionQueryResult result;

  /**
   * Constructor for the BeaconTierDefinitionQueryResultImpl class: get the NIBeaconTierDefinitionQueryResult
   * @param result Contains the result of a beacon query command
   */
  public BeaconTierDefinitionQueryResultImpl(
      NIBeaconTierDefinitionQueryResult result)
  {
    this.result = result;
  }

  @Override
  protected NIResult getResult()
  {
    return result;
  }

  /**
   * Gets the ESS from the extent pool ID of the NIBeaconTierDefinitionQueryResult
   * @return the ESS
   */
  public String getESS()
  {
    // The ESS comes from the extent pool ID, as in the tier configuration result.
    return result.getExtentPoolID().getESS().toString();
  }

  /**
   * Returns the extent pool id.
   * @return The extent pool id.
   */
  public String getExtentPoolID()
  {
    return BeaconUtils.getShortID(result.getExtentPoolID());
  }

  /**
   * Returns the total tiers. 
   * @return the total tiers
   */
  public int getTotalTiers()
  {
    // Taken straight from the NI result, so it is not always the same as getValidTiers().length.
    return result.getTotalTiers();
  }

  /**
   * Returns the valid tiers.
   * @return the valid tiers
   */
  public int[] getValidTiers()
  {
    // Returns the NI result's own array, so a caller that changes it changes the underlying
    // result.
    return result.getValidTiers();
  }

  @Override
  public String toString()
  {
    // With no valid tiers the text ends in "; tiers: ". Valid tiers 1 and 3 give "; tiers: 1, 3".
    StringBuffer strBuffer = new StringBuffer(super.toString());
    strBuffer.append("; extent pool id: " + getExtentPoolID());
    strBuffer.append("; total tiers: " + getTotalTiers());
    int[] tiers = getValidTiers();
    strBuffer.append("; tiers: ");
    for (int i = 0; i < tiers.length; i++)
    {
      // Putting the separator before each element after the first avoids a trailing comma.
      if (i > 0)
      {
        strBuffer.append(", ");  // multiple tiers are comma separated
      }
      strBuffer.append(tiers[i]);
    }

    return strBuffer.toString();
  }

}
