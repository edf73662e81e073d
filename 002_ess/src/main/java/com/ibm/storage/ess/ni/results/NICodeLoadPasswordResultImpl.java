package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.ni.application.results.NICodeLoadPasswordResult;

/**
 * Represents the results of a code loading operation where a password is returned
 * and used to load code.
 *
 * @expectedLocation IMPL
 * @InterfaceAudience Public
 */
public class NICodeLoadPasswordResultImpl
extends NICodeLoadResultImpl
implements NICodeLoadPasswordResult
{

  private static final long serialVersionUID = 1L;

  /**
   * Password to be used in subsequent code loading operations.
   */
  protected String password;

  /**
   * Constructor for NICodeLoadPasswordResultImpl.
   *
   * @param successful - boolean
   * @param code - int
   * @param password - String
   * @expectedNonNull password
   */
  public NICodeLoadPasswordResultImpl(boolean successful, int code, String password)
  {
    // The code arrives as an int and is widened to the parent's code; the password is stored as
    // given, so a null password is kept and shown as "null".
    super(successful, code);
    this.password = password;
  }

  /**
   * Returns the loading password.
   *
   * @return <code>String</code> - password
   */
  public String getLoadingPassword()
  {
    return password;
  }

  /**
   * Returns a String representation of this result.
   *
   * @return String containing the super classes text plus the password.
   */
  public String toString()
  {
    // No separator is added between the parent text and the password.
    return super.toString() + "Password-" + password;
  }

}
