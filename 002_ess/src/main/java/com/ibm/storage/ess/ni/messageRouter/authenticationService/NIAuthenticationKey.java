/*
 * Builds and parses keys of the form unitType*unitIdentifier*password*LRC, where the LRC is the
 * sum of the char codes of the first three fields joined by "*". One constructor assembles the
 * string from its parts and computes the LRC. The other splits an inbound string back into the
 * same fields. isLRCGood parses a string and recomputes the sum to check that the string is
 * intact.
 */
package com.ibm.storage.ess.ni.messageRouter.authenticationService;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

import java.util.StringTokenizer;

public class NIAuthenticationKey
{
  private final static Logger logger = NILoggerFactory.getLogger(NIAuthenticationService.class);
  private String password;
  private String unitIdentifier;
  private int LRC;
  private String unitType;
  String authenticationKey; // Has every element
  String subKey; // Has fewer elements
  public static String HMC = "HMC";
  public static String SU = "SU";
  private byte[] authenticationKeyByteArray = new byte[16];

  /** Creates a new instance of AuthenticationKey */
  public NIAuthenticationKey(String password, String unitIdentifier, String unitType)
  {
    // Any unit type other than exactly "HMC", null included, is stored as SU.
    if (HMC.equals(unitType))
    {
      this.unitType = HMC;
    }
    else
    {
      this.unitType = SU;
    }
    this.unitIdentifier = unitIdentifier;
    this.password = password;
    // subKey must be built before setLRC runs, because setLRC sums over it.
    subKey = this.unitType + "*" + this.unitIdentifier + "*" + this.password;
    LRC = setLRC();
    // Example: password "b", identifier "A", type HMC gives subKey "HMC*A*b", whose char codes
    // 72+77+67+42+65+42+98 sum to 463, so the key is "HMC*A*b*463".
    authenticationKey = this.unitType + "*" + this.unitIdentifier + "*" + this.password + "*" + Integer.toString(LRC);
    System.out.println(this.unitType + "*" + this.unitIdentifier);
  }

  /**
   *
   * @param unpackedAuthenticationString The decrypted inbound string
   */
  public NIAuthenticationKey(String unpackedAuthenticationString)
  {
    authenticationKey = unpackedAuthenticationString;
    setValues();
  }

  public String getAuthenticationKey()
  {
    return authenticationKey;
  }

  private void setValues()
  {
    // Fields must be non-empty and free of "*", because StringTokenizer skips empty tokens and the
    // fields would shift. Fewer than four tokens throws NoSuchElementException, and a non-numeric
    // fourth token throws NumberFormatException.
    StringTokenizer st = new StringTokenizer(authenticationKey, "*");
    unitType = st.nextToken();
    unitIdentifier = st.nextToken();
    password = st.nextToken();
    subKey = unitType + "*" + unitIdentifier + "*" + password;
    LRC = Integer.parseInt(st.nextToken());
    System.out.println(LRC);
  }

  private int setLRC()
  {
    int templc = 0;
    int i = 0;
    while (i < subKey.length())
    {
      // Each char is added as its int code, so the result is order-independent and only ever
      // grows.
      templc = templc + subKey.charAt(i);
      System.out.println("templrc " + templc);
      i++;
    }
    return templc;
  }

  public String getSUIdentifier()
  {
    return unitIdentifier;
  }

  public String getUnitType()
  {
    return unitType;
  }

  public String getPassword()
  {
    return password;
  }

  /*
   * This method looks at the authenticationKey and determines if the LRC field of
   * the key is equal to the sum of the rest of the string.
   */
  public static boolean isLRCGood(String authenticationKey)
  {
    // A malformed string throws from the parsing constructor rather than returning false.
    NIAuthenticationKey authenticationsKey = new NIAuthenticationKey(authenticationKey);
    int templrc = 0;
    int i = 0;
    while (i < authenticationsKey.subKey.length())
    {
      templrc = templrc + authenticationsKey.subKey.charAt(i);
      i++;
    }
    // The stored LRC is compared with a fresh sum over the parsed fields, not over the raw string,
    // so extra tokens after the LRC are ignored.
    if (templrc == authenticationsKey.LRC)
    {
      return true;
    }
    else
    {
      return false;
    }
  }

}
