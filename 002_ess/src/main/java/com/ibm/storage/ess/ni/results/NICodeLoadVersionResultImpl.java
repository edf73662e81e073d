package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.resource.NIVersion;
import com.ibm.storage.ess.ni.application.results.NICodeLoadVersionResult;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

/**
 * Represents the results of a code loading operation where one or more version identifiers are returned.
 *
 * @expectedLocation IMPL
 * @InterfaceAudience Public
 */
public class NICodeLoadVersionResultImpl
extends NICodeLoadResultImpl
implements NICodeLoadVersionResult
{
  private static final Logger logger = NILoggerFactory.getLogger(NICodeLoadVersionResultImpl.class);

  private static final long serialVersionUID = 1L;

  /**
   * Version identifier for result data.
   */
  protected NIVersion[] versions;

  /**
   * Constructor for NICodeLoadVersionResultImpl.
   *
   * @param boolean - successful
   * @param int - code
   * @param NIVersion - version
   */
  public NICodeLoadVersionResultImpl(boolean successful, int code, NIVersion[] version)
  {
    super(successful, code);
    // The array is stored by reference, so later changes by the caller show through getVersion.
    this.versions = version;
  }

  /**
   * Returns the version(s) of the data associated with this operation.
   *
   * @return NIVersion
   */
  public NIVersion[] getVersion()
  {
    return versions;
  }

  /**
   * Returns a String representation of this result.
   *
   * @return String containing versions string.
   */
  public String toString()
  {
    // Only the versions are listed, not the parent's success flag or code.
    String returnString = "[";
    // A null array yields "[]".
    for (int i=0; versions!=null && i<versions.length; i++)
    {
        if (versions[i] != null)
        {
            // The separator depends on the index, not on what follows, so a null last element
            // leaves a trailing ", " (e.g. {a, null} gives "[a, ]").
            returnString += versions[i]+((i!=versions.length-1)?", ":"");
        }
    }
    returnString += "]";

    return returnString;
  }
}
