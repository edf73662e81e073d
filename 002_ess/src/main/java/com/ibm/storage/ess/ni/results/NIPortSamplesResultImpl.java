/*
 * Adds the I/O port ID to a sample list that the base class holds with its success flag and return
 * code.
 */
package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.ni.application.results.performance.NIPortSamplesResult;
import com.ibm.storage.ess.ni.identifiers.NIIOPortID;

import java.util.List;

public class NIPortSamplesResultImpl extends NISamplesResultImpl
  implements NIPortSamplesResult
{
  private static final long serialVersionUID = 1L;
  private NIIOPortID portID;

  /**
   * The list, flag and code go to the base class unchanged.
   */
  public NIPortSamplesResultImpl(NIIOPortID id, List samples, boolean success, long rc) {
    super(samples, success, rc);
    this.portID = id;
  }

  public NIIOPortID getIOPortID() {
    return this.portID;
  }
}
