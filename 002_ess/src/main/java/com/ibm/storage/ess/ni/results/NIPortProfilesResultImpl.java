/*
 * Holds an array of port profile names with a return code, and counts the result as successful
 * only when that code is zero.
 */
package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.ni.application.results.NIPortProfilesResult;

public class NIPortProfilesResultImpl extends NIResultImpl implements NIPortProfilesResult
{
  private static final long serialVersionUID = 1L;
  private String[] portProfiles;


  public NIPortProfilesResultImpl(String[] names, long rc)
  {
    super(rc == 0L, rc);
    this.portProfiles = names;
  }

  public String[] portProfiles()
  {
    return this.portProfiles;
  }

  public String toString() {
    // A null array prints as null, an empty array as [], and names a and b as [a, b].
    String nameString = null;
    if (this.portProfiles != null) {
      nameString = "[";
      for (int i = 0; i < this.portProfiles.length - 1; i++) {
        nameString = nameString + this.portProfiles[i] + ", ";
      }
      if (this.portProfiles.length != 0) {
        nameString = nameString + this.portProfiles[(this.portProfiles.length - 1)];
      }
      nameString = nameString + "]";
    }
    return super.toString() + "; Port profiles: " + nameString;
  }
}
