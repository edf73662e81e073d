package com.ibm.storage.ess.ni.messageRouter.authenticationService;

public class NIPasswordService
{

  private static int MAXIMUM_PASSWORD_LENGTH = 8;
  private static int MIN_PASSWORD_LENGTH = 6;
  private byte[] passwordByteArray = new byte[8];

  public NIPasswordService(String password)
  {
    this.passwordByteArray = password.getBytes();
  }

  /** This method looks at the password as a whole.  The password has a maximum length of 8 and a minimum
   * length of 6.  The characters in the password can only be alpha
   * numeric.  No special characters (e.g. *,.,<,> etc.)
   *
   * @param password The password
   * @return True if valid password, false if invalid.
   */
  public static boolean isPasswordFormatValid(String password)
  {
    int passwordLength = password.length();
    if (MAXIMUM_PASSWORD_LENGTH >= passwordLength && MIN_PASSWORD_LENGTH <= passwordLength)
    {
      for (int i = 0; i < passwordLength; i++)
      {
        if (!Character.isLetterOrDigit(password.charAt(i)))
        {
          return false;
        }
      }
    }
    else
    {
      return false;
    }
    return true;
  }

  public byte[] getPasswordByteArray()
  {
    return this.passwordByteArray;
  }
}
