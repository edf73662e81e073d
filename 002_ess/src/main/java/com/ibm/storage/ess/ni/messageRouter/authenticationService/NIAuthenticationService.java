/*
 * Authenticates inbound keys and creates outbound ones, using one RSA key pair per process. The
 * single instance exists only when NIAgentProperties.is1750() is true. Its constructor loads a
 * serialized KeyPair from the file named by the EnvironmentalAttributes system property, or
 * generates a 2048-bit pair and writes it there. It then gives both keys to the security table's
 * base entry and the public key to the code version metadata. authenticateKey decrypts a Base64
 * RSA key, checks its LRC and compares it with the base entry's stored key.
 * createAuthenticationKey builds a clear key from a node name and a cached or overriding password.
 */
package com.ibm.storage.ess.ni.messageRouter.authenticationService;

import com.ibm.misc.BASE64Decoder;
import com.ibm.misc.BASE64Encoder;
import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.agent.NIAgentProperties;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouterMetaData;
import com.ibm.storage.ess.ni.messageRouter.securityTable.NISecurityTable;
import com.ibm.storage.ess.ni.messageRouter.securityTable.NISecurityTableNodeEntry;
import com.ibm.storage.ess.ni.util.NIMtmsParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;

import javax.crypto.Cipher;

public class NIAuthenticationService
{

  /**
	 * logger
	 */
  private final static Logger logger = NILoggerFactory.getLogger(NIAuthenticationService.class);
  /**
   * Holds the lazily created singleton; the key fields are static as well.
   */
  private static NIAuthenticationService authenicationService = null;
  public static final String environmenatAttributes = "EnvironmentalAttributes";
  private static String fileName;
  private static File file;
  private static KeyPair keyPair;
  private static PrivateKey privateKey;
  private static PublicKey publicKey;
  private FileInputStream fileInput;
  private ObjectInputStream input;
  private FileOutputStream fileOutput;
  private ObjectOutputStream output;
  private NISecurityTable securityTable;
  private String decryptedAuthenticationKey;
  private String encryptedAuthenticationKey;
  private static String password = null;
  private static Cipher cipher;

  /**
   * Callers must handle null, which is returned on every system that is not a 1750.
   */
  public static synchronized NIAuthenticationService getInstance()
  {
    if (NIAgentProperties.is1750())
    {
      if (null == authenicationService)
      {
        authenicationService = new NIAuthenticationService();
      }
      return authenicationService;
    }
    else
    {
      // This is not a 1750.
      return null;
    }
  }

  // Starts up the Authentication Manager and loads or creates the encryption keys.
  private NIAuthenticationService()
  {
    try
    {
      // If the property is unset, new File(null) throws NullPointerException, which the catch
      // below logs, leaving the keys, cipher and securityTable unset.
      fileName = System.getProperty(environmenatAttributes);
      file = new File(fileName);
      // An existing file is read as one serialized KeyPair, the format that createKeyPairFile
      // writes.
      if (file.exists())
      {
        readKeyPair();
        logger.debug_general("AMan: Encryption keys already defined on start up");
      }
      else
      {
        createKeyPairFile();
        logger.debug_general("AMan: Encryption keys created on start up");
      }
      // This shared cipher is used by encryptString and decryptString, and each of them re-inits
      // it with its own mode.
      cipher = Cipher.getInstance("RSA");

      // Hands both keys to the base security table entry.
      securityTable = NISecurityTable.getSecurityTable();
      securityTable.getBaseSecurityTableEntry().setPublicKey(publicKey);
      securityTable.getBaseSecurityTableEntry().setPrivateKey(privateKey);
      // Hands the public key to the code version meta data.
      NIMessageRouterMetaData.getCodeVersion().setKey(publicKey);
    }
    catch (Exception except)
    {
      logger.error("Could not start up NIAuthentication Manager " + except.getLocalizedMessage());
    }
  }

  /**
   * An IOException is logged and swallowed, leaving the keys null. ClassNotFoundException
   * propagates to the constructor's catch.
   */
  void readKeyPair() throws ClassNotFoundException
  {
    try
    {
      fileInput = new FileInputStream(fileName);
      input = new ObjectInputStream(fileInput);
      keyPair = (KeyPair) input.readObject();
      publicKey = keyPair.getPublic();
      privateKey = keyPair.getPrivate();
      input.close();
      input = null;
    }
    catch (IOException except)
    {
      logger.debug_general("File not found for properties path: " + fileName);
    }
  }

  /**
   * The keys are assigned before the write, so a failed write still leaves usable in-memory keys,
   * but no file exists at the next start and a new pair is generated then.
   */
  void createKeyPairFile() throws NoSuchAlgorithmException
  {
    logger.debug_general("AMan: Enter Create Key Pair");
    KeyPairGenerator RSA_KeyGenerator = KeyPairGenerator.getInstance("RSA");
    RSA_KeyGenerator.initialize(2048);
    KeyPair keyPair = RSA_KeyGenerator.generateKeyPair();
    privateKey = keyPair.getPrivate();
    publicKey = keyPair.getPublic();
    try
    {
      fileOutput = new FileOutputStream(fileName);
      output = new ObjectOutputStream(fileOutput);
      output.writeObject(keyPair);
      output.flush();
      output.close();
      output = null;
    }
    catch (IOException except)
    {
      logger.debug_general("File not found for properties path: " + fileName);
    }
    logger.debug_general("AMan: Exit Create Key Pair");
  }

  /**
   * Result codes of authenticateKey; every exception maps to AUTHEN_ERROR.
   */
  public static final int AUTHENTICATED = 0;
  public static final int NO_ENTRY_BAD_UNIT = 1;
  public static final int BAD_PASSWORD = 2;
  public static final int BAD_LRC = 3;
  public static final int NO_ENTRY_GOOD_UNIT = 4;
  public static final int NOT_AUTH_GOOD_PASS = 5;
  public static final int AUTHEN_ERROR = 15;

  /**
   * The inbound string is Base64 of RSA ciphertext made with this unit's public key. After
   * decryption it is parsed and its LRC is checked. It is then compared with the base entry's
   * stored key if one exists, or else its unit identifier is compared with one taken from this
   * node's name.
   */
  public int authenticateKey(String encryptedString)
  {
    logger.debug_general("AMan: Enter Authenticate Key");
    try
    {
      BASE64Encoder base64Encoder = new BASE64Encoder();
      BASE64Decoder base64Decoder = new BASE64Decoder();
      // A local cipher is used here, so this method does not change the shared cipher's mode; it
      // stays in decrypt mode for the stored key below.
      Cipher cipher = Cipher.getInstance("RSA");
      cipher.init(Cipher.DECRYPT_MODE, privateKey);
      String clearString = new String(cipher.doFinal(base64Decoder.decodeBuffer(encryptedString)));
      // A malformed clear string throws here and ends as AUTHEN_ERROR.
      NIAuthenticationKey createdAuthenticationKey = new NIAuthenticationKey(clearString);
      logger.debug_general("AMan: Enter Authenticate Key.  Your SUID: " + createdAuthenticationKey.getSUIdentifier() + " Your Unit Type: " + createdAuthenticationKey.getUnitType());

      // Is the LRC sane?
      if (!(NIAuthenticationKey.isLRCGood(clearString)))
      {
        logger.debug_general("AMan: Authentication with return code: 3");
        return BAD_LRC;
      }
      // OK there is no LRC problem.  Let's check the password and unitID.
      NISecurityTableNodeEntry base = securityTable.getBaseSecurityTableEntry();
      // The base entry keeps its key RSA-encrypted and Base64-encoded; null means no key has been
      // set yet.
      String encrptedKeyFromBase = base.getEncryptedAuthenticatedKey();
      if (null != encrptedKeyFromBase)
      {
        // If null != encrptedKeyFromBase then we should do a compare.
        // This must mean that we have a key.  We have a key.
        encrptedKeyFromBase = new String(cipher.doFinal(base64Decoder.decodeBuffer(encrptedKeyFromBase)));
        NIAuthenticationKey decryptedKey = new NIAuthenticationKey(encrptedKeyFromBase);
        logger.debug_general("AMan: Temporary Trace to display the Authentication Key Information: my Unit ID: " + decryptedKey.getSUIdentifier());

        // The whole string must match, so unit type, identifier, password and LRC must all be
        // equal.
        if (clearString.equals(encrptedKeyFromBase))
        {
          logger.debug_general("AMan: Authentication with return code: 0");
          return AUTHENTICATED;
        }
        // The keys differ; check whether at least the password matches.
        if (decryptedKey.getPassword().equals(createdAuthenticationKey.getPassword()))
        {
          // The password matches but the type or identifier differs.
          logger.debug_general("AMan: Authentication with return code: 5");
          return NOT_AUTH_GOOD_PASS;
        }
        logger.debug_general("AMan: Authentication with return code: 2");
        return BAD_PASSWORD;
      }
      else
      {
        String myUnitID = "";
        String baseNode = base.getNodeName();
        if (baseNode.startsWith("HMC"))
        {
          // For HMC nodes the identifier is always "HMC", the same value that
          // createAuthenticationKey uses.
          myUnitID = baseNode.substring(0, 3);

        }
        else
        {
          // Takes the characters at indexes 11 to 15. A name shorter than 16 characters throws
          // StringIndexOutOfBoundsException, which ends as AUTHEN_ERROR.
          myUnitID = baseNode.substring(11, 16);
        }
        if (myUnitID.equals(createdAuthenticationKey.getSUIdentifier()))
        {
          logger.debug_general("AMan: Authentication with return code: 4 My UnitID: " + myUnitID + " Your UnitID: " + createdAuthenticationKey.getSUIdentifier());
          return NO_ENTRY_GOOD_UNIT;
        }
        logger.debug_general("AMan: Authentication with return code: 1 My UnitID: " + myUnitID + " Your UnitID: " + createdAuthenticationKey.getSUIdentifier());
        return NO_ENTRY_BAD_UNIT;
      }
    }
    catch (Exception except)
    {
      logger.error("Could not authenticate and caught exception.\nException: " + except.getLocalizedMessage());
    }
    return AUTHEN_ERROR;
  }

  /**
   * Returns a clear (unencrypted) key string, or null when no override is given and the base entry
   * holds no key yet.
   */
  public String createAuthenticationKey(String nodeName, String overridePassword)
  {
    String authenticatedString = null;
    String pass = null;

    logger.debug_general("AMan: Enter create Authentication for Node Name: " + nodeName);
    if (null == overridePassword)
    {
      //We really do not know the password.  Check to see if we already ran through this code.
      if (null == password)
      {
        // Lets go get the password.
        encryptedAuthenticationKey = securityTable.getBaseSecurityTableEntry().getEncryptedAuthenticatedKey();

        if (null == encryptedAuthenticationKey)
        {
          // There is not password yet.  Return null.
          return null;
        }
        decryptedAuthenticationKey = decryptString(encryptedAuthenticationKey);
        NIAuthenticationKey authencationKey = new NIAuthenticationKey(decryptedAuthenticationKey);
        password = authencationKey.getPassword();
      }
      pass = password;
    }
    else
    {
      pass = overridePassword;
    }
    // Check to see if this node is a HMC or SU
    if (nodeName.startsWith("HMC"))
    {
      // Every HMC node gets the identifier "HMC", whatever follows in its name.
      String myID = nodeName.substring(0, 3);
      NIAuthenticationKey authenticationKey = new NIAuthenticationKey(pass, myID, NIAuthenticationKey.HMC);
      authenticatedString = authenticationKey.getAuthenticationKey();
      // Trace the key parsed back from the created string.
      NIAuthenticationKey return_key = new NIAuthenticationKey(authenticatedString);
      logger.debug_general("AMan: NodeName extracted from Key:" + return_key.getSUIdentifier());
      logger.debug_general("AMan: Authentication Key created for " + myID);

    }
    else
    {
      // Requires a name of at least 16 characters. The sequence that NIMtmsParser reports for this
      // prefix becomes the unit identifier.
      String suid = nodeName.substring(0, 16);
      NIMtmsParser parser = new NIMtmsParser(suid);
      String mySUID = parser.getSequence();

      NIAuthenticationKey authenticationKey = new NIAuthenticationKey(pass, mySUID, NIAuthenticationKey.SU);
      authenticatedString = authenticationKey.getAuthenticationKey();
      // Trace the key parsed back from the created string.
      NIAuthenticationKey return_key = new NIAuthenticationKey(authenticatedString);
      logger.debug_general("AMan: NodeName extracted from Key:" + return_key.getSUIdentifier());
      logger.debug_general("AMan: Authentication Key created for " + nodeName);

    }
    Cipher Decrypting_Cipher = null;
    return authenticatedString;
  }

  public String encryptString(String publicKeyString, PublicKey pk)
  {
    logger.debug_general("AMan: Enter Encrypt String: " + publicKeyString + " PK == null" + (pk == null));
    // A null key falls back to this unit's own public key.
    if (pk == null)
    {
      pk = publicKey;
    }
    try
    {
      cipher.init(Cipher.ENCRYPT_MODE, pk);
      // getBytes uses the platform default charset, the same one that new String(bytes) in
      // decryptString uses. Input longer than the RSA key allows makes doFinal throw, and the
      // method then returns null.
      byte[] dectypted = cipher.doFinal(publicKeyString.getBytes());
      BASE64Encoder base64Encoder = new BASE64Encoder();
      BASE64Decoder base64Decoder = new BASE64Decoder();
      String encrypted = base64Encoder.encode(dectypted);
      logger.debug_general("AMan: Exit Encrypt String");
      return encrypted;
    }
    catch (Exception except)
    {
      logger.debug_general("Unable to Encryp Key: " + publicKeyString);
      logger.throwable(except);
    }

    return null;
  }

  // This method takes the string and uses its private key to decrypt the string.
  public String decryptString(String clearString)
  {
    logger.debug_general("AMan: Enter Decrypt String");
    try
    {
      BASE64Decoder base64Decoder = new BASE64Decoder();
      // The parameter holds Base64 ciphertext, which is decoded and then decrypted with this
      // unit's private key. Any failure returns null.
      cipher.init(Cipher.DECRYPT_MODE, privateKey);
      byte[] decyrptedBytes = cipher.doFinal(base64Decoder.decodeBuffer(clearString));
      logger.debug_general("AMan: Exit Decrypt String");
      return new String(decyrptedBytes);
    }
    catch (Exception except)
    {
      logger.error("AMan: Couldn't decrypt  " + except.getMessage());
      logger.throwable(except);
    }
    return null;
  }

  public void resetPassword()
  {
    // The next createAuthenticationKey call without an override re-reads and decrypts the base
    // entry's key.
    this.password = null;
  }
}
