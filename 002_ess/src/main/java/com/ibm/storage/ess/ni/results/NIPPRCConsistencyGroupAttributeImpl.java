/*
 * Adds a critical-mode flag to the general consistency-group attribute; the LSS, generation and
 * validity go to NIConsistencyGroupAttributeImpl, and this class stores only criticalMode itself.
 */
package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.results.NIPPRCConsistencyGroupAttribute;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

import java.io.Serializable;

public class NIPPRCConsistencyGroupAttributeImpl extends NIConsistencyGroupAttributeImpl implements
    NIPPRCConsistencyGroupAttribute, Serializable
{
  private static final Logger logger = NILoggerFactory
      .getLogger(NIPPRCConsistencyGroupAttributeImpl.class);
  private static final long   serialVersionUID  = 1L;
  private boolean             criticalMode;
  private boolean             valid;

  public NIPPRCConsistencyGroupAttributeImpl(NILSSID lssI, long generation, boolean criticalMode,boolean valid)
  {
    // The validity flag is handed to the superclass constructor, together with the LSS and
    // generation.
    super(lssI, generation,valid);
    this.criticalMode = criticalMode;
  }

  /**
   * Is the pair in Critical mode
   */
  @Override
  public boolean isCriticalHeavyMode()
  {
    return criticalMode;
  }
}
