package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.ni.application.results.NIDRKResult;

/**
 * Represents the retrieved Data Record Key (DRK).
 *
 * @expectedLocation IMPL
 * @InterfaceAudience Public
 */


public class NIDRKResultImpl
  extends NIResultImpl implements NIDRKResult
{
  private static final long serialVersionUID = 1L;
  
  /**
   * Data Record Key retrieved for the entity.
   */
  protected String drk;

  /**
   * Constructor for NIDRKResultImpl.
   *
   * @param String - drk
   * @param boolean - successful
   * @param long - code
   */
  public NIDRKResultImpl(String drk, boolean successful, long code)
  {
    super(successful, code);
    // The key is stored but left out of toString, so it never appears in the text form.
    this.drk = drk;
  }

  /**
   * Returns the Data Record Key for the associated entity.
   *
   * @return String - drk 
   */
  public String getDRK()
  {
    return drk;
  }

  /**
   * Returns String representing contents of this entity.
   *
   * @return String
   */
  public String toString()
  {
    // Only the success flag and code are shown.
    return super.toString();
  }

}
