package com.ibm.storage.ess.ni.security.common;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.agent.NIManagementCommandAgent;
import com.ibm.storage.ess.ni.agent.hmc.ekm.NIEKMSocket;
import com.ibm.storage.ess.ni.application.resource.NIESSDomainElement;
import com.ibm.storage.ess.ni.application.resource.NIIPSecConnection;
import com.ibm.storage.ess.ni.application.resource.NILoginPreference;
import com.ibm.storage.ess.ni.application.resource.NIStorageFacility;
import com.ibm.storage.ess.ni.application.resource.NIUserGroup;
import com.ibm.storage.ess.ni.application.results.NIConfigQueryResult;
import com.ibm.storage.ess.ni.command.extensions.NICommand;
import com.ibm.storage.ess.ni.identifiers.NIEncryptionGroupID;
import com.ibm.storage.ess.ni.identifiers.NIStorageFacilityID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouterMetaData;
import com.ibm.storage.ess.ni.option.NIIPSecCreate;
import com.ibm.storage.ess.ni.option.config.NISFPowerControlMode;
import com.ibm.storage.ess.ni.resource.NILocalAuthenticationPolicyImpl;
import com.ibm.storage.ess.ni.resource.NILoginPreferenceImpl;
import com.ibm.storage.ess.ni.resource.NIUserAccountImpl;
import com.ibm.storage.ess.ni.results.NIConfigQueryResultImpl;
import com.ibm.storage.ess.ni.security.NISecurityDatabaseManager;
import com.ibm.storage.ess.ni.services.NISecurityService;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.PosixFilePermissions;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Security helpers shared by the client, the server and the console agents: which HMC this is,
 * the strict security switch and the cipher suites that go with it, the parsing of the method
 * names that user groups are authorized for, the parameter lists of the methods the default user
 * groups treat specially, and the storage of the EKM certificates and of the login message.
 */
public class NISecurityUtil {
    private static final Logger logger = NILoggerFactory.getLogger(NISecurityUtil.class);

    /**
     * System property that switches strict (compliant) security mode on when set to "true". In
     * strict mode only TLS 1.2 and the compliant cipher suites are used, and the legacy port 1750
     * is not.
     */
    public static final String STRICT_SECURITY_MODE_PROPERTY = "com.ibm.storage.ess.ni.security.strict";

    /** Cipher suites of the legacy security mode, in order of preference. */
    private static final String[] LEGACY_CIPHER_SUITES = {
        "TLS_ECDHE_ECDSA_WITH_AES_256_GCM_SHA384",
        "TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256",
        "TLS_ECDHE_RSA_WITH_AES_256_GCM_SHA384",
        "TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256",
        "TLS_ECDHE_ECDSA_WITH_AES_256_CBC_SHA384",
        "TLS_ECDHE_RSA_WITH_AES_256_CBC_SHA384",
        "TLS_ECDHE_ECDSA_WITH_AES_128_CBC_SHA256",
        "TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA256",
        "TLS_ECDHE_ECDSA_WITH_AES_256_CBC_SHA",
        "TLS_ECDHE_RSA_WITH_AES_256_CBC_SHA",
        "TLS_ECDHE_ECDSA_WITH_AES_128_CBC_SHA",
        "TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA",
        "TLS_RSA_WITH_AES_256_GCM_SHA384",
        "TLS_RSA_WITH_AES_128_GCM_SHA256",
        "TLS_RSA_WITH_AES_256_CBC_SHA256",
        "TLS_RSA_WITH_AES_128_CBC_SHA256",
        "TLS_RSA_WITH_AES_256_CBC_SHA",
        "TLS_RSA_WITH_AES_128_CBC_SHA",
        "TLS_EMPTY_RENEGOTIATION_INFO_SCSV"
    };

    /**
     * Cipher suites of the strict security mode, in order of preference: TLS 1.2 suites with AES
     * and SHA-2 only.
     */
    private static final String[] COMPLIANT_CIPHER_SUITES = {
        "TLS_ECDHE_ECDSA_WITH_AES_256_GCM_SHA384",
        "TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256",
        "TLS_ECDHE_RSA_WITH_AES_256_GCM_SHA384",
        "TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256",
        "TLS_ECDHE_ECDSA_WITH_AES_256_CBC_SHA384",
        "TLS_ECDHE_RSA_WITH_AES_256_CBC_SHA384",
        "TLS_ECDHE_ECDSA_WITH_AES_128_CBC_SHA256",
        "TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA256",
        "TLS_RSA_WITH_AES_256_GCM_SHA384",
        "TLS_RSA_WITH_AES_128_GCM_SHA256",
        "TLS_RSA_WITH_AES_256_CBC_SHA256",
        "TLS_RSA_WITH_AES_128_CBC_SHA256",
        "TLS_EMPTY_RENEGOTIATION_INFO_SCSV"
    };

    // Parameter lists of the service methods that the default user groups add or remove one by
    // one (see NISecurityDefault and NIAuthorizationInfo).
    public static final Class[] MODIFY_PWD_PARMS = new Class[] { String.class, String.class };
    public static final Class[] VALIDATE_NEW_PASSWORD_PARMS = new Class[] { String.class, String.class };
    public static final Class[] QUERY_USER_ACCOUNT_PARMS = new Class[] { String.class };
    public static final Class[] QUERY_USER_GROUP_PARMS = new Class[] { String.class };
    public static final Class[] QUERY_USER_GROUPS_PARMS = new Class[0];
    public static final Class[] QUERY_GROUPS_IN_ACCOUNT_PARMS = new Class[] { String.class };
    public static final Class[] DRK_ACTION_PARAMS = new Class[] { NIEncryptionGroupID.class };
    public static final Class[] POWER_ON_OFF_PARMS = new Class[] { NIStorageFacility.class };
    public static final Class[] REQUEST_POWER_CONTROL_MODE_PARAMS =
        new Class[] { NIStorageFacilityID.class, NISFPowerControlMode.class };
    public static final Class[] ADD_IPSEC_CERTIFICATE_PARAM =
        new Class[] { int.class, String.class, String.class, String.class, NIIPSecCreate[].class };
    public static final Class[] REMOVE_IPSEC_CERTIFICATES_PARAM = new Class[] { int.class, String[].class };
    public static final Class[] CREATE_IPSEC_CONNECTIONS_PARAM =
        new Class[] { int.class, String.class, String.class, NIIPSecCreate[].class };
    public static final Class[] DELETE_IPSEC_CONNECTIONS_PARAM = new Class[] { int.class, String[].class };
    public static final Class[] START_IPSEC_DAEMON_PARAM = new Class[] { int.class };
    public static final Class[] STOP_IPSEC_DAEMON_PARAM = new Class[] { int.class };
    public static final Class[] ACTIVATE_IPSEC_CONNECTIONS_PARAM =
        new Class[] { int.class, NIIPSecConnection[].class };
    public static final Class[] DEACTIVATE_IPSEC_CONNECTIONS_PARAM =
        new Class[] { int.class, NIIPSecConnection[].class };
    public static final Class[] DISABLE_1750_PORT_PARMS = new Class[] { int.class };
    public static final Class[] ENABLE_1750_PORT_PARMS = new Class[] { int.class };
    public static final Class[] MODIFY_SECURITY_MODE_PARMS = new Class[] { int.class, int.class };
    public static final Class[] SET_LOGIN_MESSAGE_PARAM = new Class[] { NILoginPreference.class };
    public static final Class[] TEST_CONNECT_PARMS = new Class[] { NIESSDomainElement.class };

    /** Maximum length of a user account name. */
    private static final int MAXIMUM_USER_NAME_LENGTH = 16;

    /**
     * Folder of the EKM certificates in the security repository: one keystore plus the
     * certificate and its name per EKM server.
     */
    private static final String EKM_CERTIFICATE_FOLDER = "EKM_CERTIFICATES";

    /** File of the login message settings in the security repository. */
    private static final String LOGIN_MESSAGE_FILE = "loginMessage";

    /** Return code when a security file could not be read or written. */
    private static final int FILE_UPDATE_FAILED = -1099689594;

    /** Return code of a request this class does not handle. */
    private static final int INVALID_REQUEST = -1099689591;

    /** Whether this code level defines the Auditor user group; worked out on first use. */
    private static Boolean auditorSupported = null;

    private NISecurityUtil() {
    }

    /**
     * Extracts the method name from a method's description as given by Method.toString(), for
     * example "modifyUserAccountPassword" from "public abstract ... NISecurityService
     * .modifyUserAccountPassword(java.lang.String,java.lang.String) throws ...".
     */
    public static String parseMethodName(String methodDescription) {
        String qualifiedName = getQualifiedMethodName(methodDescription);
        return qualifiedName.substring(qualifiedName.lastIndexOf('.') + 1);
    }

    /**
     * Extracts the fully qualified name of the declaring service from a method's description as
     * given by Method.toString(), for example "com.ibm.storage.ess.ni.services.NISecurityService".
     */
    public static String parseServiceName(String methodDescription) {
        String qualifiedName = getQualifiedMethodName(methodDescription);
        int lastDot = qualifiedName.lastIndexOf('.');
        return (lastDot < 0) ? "" : qualifiedName.substring(0, lastDot);
    }

    /**
     * The word before the parameter list: the declaring class and the method name.
     */
    private static String getQualifiedMethodName(String methodDescription) {
        int paren = methodDescription.indexOf('(');
        String head = (paren < 0) ? methodDescription : methodDescription.substring(0, paren);
        head = head.trim();
        return head.substring(head.lastIndexOf(' ') + 1);
    }

    /**
     * @return 1 on the first HMC ("HMC1") and 2 on any other
     */
    public static int getHMC() {
        return NIMessageRouterMetaData.getEssServerName().equals("HMC1") ? 1 : 2;
    }

    /**
     * @return true if two HMCs are configured for this installation
     */
    public static boolean dualHMCsConfigured() {
        return NIManagementCommandAgent.dualHMCsConfigured();
    }

    /**
     * @return true if this JVM runs in strict security mode (system property
     *         com.ibm.storage.ess.ni.security.strict set to "true")
     */
    public static boolean isStrictSecurityMode() {
        return Boolean.parseBoolean(System.getProperty(STRICT_SECURITY_MODE_PROPERTY));
    }

    /**
     * @return the cipher suites of the legacy security mode, most preferred first
     */
    public static String[] getLegacyCipherSuits() {
        return LEGACY_CIPHER_SUITES.clone();
    }

    /**
     * @return the cipher suites of the strict security mode, most preferred first
     */
    public static String[] getCompliantCipherSuits() {
        return COMPLIANT_CIPHER_SUITES.clone();
    }

    /**
     * @return the cipher suites of the security mode this JVM runs in
     */
    public static String[] getDefaultCipherSuitsToSet() {
        return isStrictSecurityMode() ? getCompliantCipherSuits() : getLegacyCipherSuits();
    }

    /**
     * @return the entries of the first list that the second list also has, in the order of the
     *         first list
     */
    public static String[] intersect(String[] wanted, String[] available) {
        List result = new ArrayList();
        if (wanted != null && available != null) {
            for (int i = 0; i < wanted.length; i++) {
                for (int j = 0; j < available.length; j++) {
                    if (wanted[i].equals(available[j])) {
                        if (!result.contains(wanted[i])) {
                            result.add(wanted[i]);
                        }
                        break;
                    }
                }
            }
        }
        return (String[]) result.toArray(new String[result.size()]);
    }

    /**
     * Copies a file, replacing the target if it exists.
     */
    public static void CopyFile(File source, File target) throws IOException {
        Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    /**
     * Deletes everything inside the folder; the folder itself stays. Failures are logged.
     */
    public static void cleanupFolder(File folder) {
        File[] entries = folder.listFiles();
        if (entries == null) {
            return;
        }
        for (int i = 0; i < entries.length; i++) {
            if (entries[i].isDirectory()) {
                cleanupFolder(entries[i]);
            }
            if (!entries[i].delete()) {
                logger.error("Failed to delete " + entries[i].getAbsolutePath());
            }
        }
    }

    /**
     * Lets only the file's owner (root on the HMC) read and write the file.
     */
    public static void setFileOnlyAccessByRoot(String path) {
        try {
            Files.setPosixFilePermissions(new File(path).toPath(), PosixFilePermissions.fromString("rw-------"));
        } catch (Exception e) {
            logger.error("Failed to restrict the access to " + path);
            logger.throwable(e);
        }
    }

    /**
     * An account name has 1 to 16 characters: letters, digits, '.', '_', '-' and '@'.
     */
    public static boolean isUserAccountNameFormatValid(String name) {
        if (name == null || name.length() == 0 || name.length() > MAXIMUM_USER_NAME_LENGTH) {
            return false;
        }
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (!((c < 0x80 && Character.isLetterOrDigit(c)) || c == '.' || c == '_' || c == '-' || c == '@')) {
                return false;
            }
        }
        return true;
    }

    public static boolean isAdminAccount(NIUserGroup[] userGroups) {
        return hasGroup(userGroups, "Administrator");
    }

    public static boolean isSecurityAdminAccount(NIUserGroup[] userGroups) {
        return hasGroup(userGroups, "SecurityAdministrator");
    }

    public static boolean isSecurityAdminAccount(String[] userGroupNames) {
        for (int i = 0; userGroupNames != null && i < userGroupNames.length; i++) {
            if ("SecurityAdministrator".equals(userGroupNames[i])) {
                return true;
            }
        }
        return false;
    }

    private static boolean hasGroup(NIUserGroup[] userGroups, String groupName) {
        for (int i = 0; userGroups != null && i < userGroups.length; i++) {
            if (userGroups[i] != null && groupName.equals(userGroups[i].getName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * @return true if this code level defines the Auditor user group (it has methods of its own)
     */
    public static synchronized boolean isAuditorSupported() {
        if (auditorSupported == null) {
            auditorSupported = Boolean.valueOf(NISecurityDefault.getMethodsForUserGroup("Auditor").length > 0);
        }
        return auditorSupported.booleanValue();
    }

    /**
     * The minimum password age binds only users changing their own password; an administrator
     * may change someone else's password at any time.
     *
     * @return true if the account's password may be changed now by the given user
     */
    public static boolean meetPasswordMinAgePolicy(NIAuthorizationInfo authInfo, NIUserAccountImpl account) {
        if (authInfo != null && account != null && account.getName().equals(authInfo.getUserName())) {
            return account.meetPasswordMinAgePolicy();
        }
        return true;
    }

    /**
     * @return true if the command changes a user's password, either directly or through a
     *         modified local authentication policy
     */
    public static boolean isModifyPassword(NICommand command) {
        return getUserModifiedBy(command) != null;
    }

    /**
     * @return the name of the account whose password the command changes, or null if it changes
     *         none
     */
    public static String getUserModifiedBy(NICommand command) {
        if (!NISecurityService.class.getName().equals(command.getServiceName())) {
            return null;
        }
        Object[] parameters = command.getParameters();
        String method = command.getMethodName();
        if ("modifyUserAccountPassword".equals(method)) {
            if (parameters != null && parameters.length > 0 && parameters[0] instanceof String) {
                return (String) parameters[0];
            }
        } else if ("modifyPolicy".equals(method)) {
            if (parameters != null && parameters.length > 0
                    && parameters[0] instanceof NILocalAuthenticationPolicyImpl) {
                NILocalAuthenticationPolicyImpl policy = (NILocalAuthenticationPolicyImpl) parameters[0];
                if (policy.getSecurityActions() != null) {
                    for (Iterator iter = policy.getSecurityActions().iterator(); iter.hasNext();) {
                        NIUserSecurityAction action = (NIUserSecurityAction) iter.next();
                        Object[] actionParameters = action.getParameters();
                        if ("modifyUserAccountPassword".equals(action.getMethodNameCalled())
                                && actionParameters != null && actionParameters.length > 0) {
                            return (String) actionParameters[0];
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * @return the keystore with the EKM server's certificate; the file exists only while a
     *         certificate is set
     */
    public static String queryEKMKeyStoreLocation(int ekmNumber) {
        return getEKMFile(ekmNumber, ".jks").getPath();
    }

    /**
     * @return the EKM server's certificate as it was given, or null if none is set
     */
    public static byte[] getEKMCertificate(int ekmNumber) {
        File file = getEKMFile(ekmNumber, ".cert");
        if (!file.isFile()) {
            return null;
        }
        try {
            return Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            logger.throwable(e);
            return null;
        }
    }

    /**
     * @return the name of the EKM server's certificate, or null if none is set
     */
    public static String queryCertificateName(int ekmNumber) {
        File file = getEKMFile(ekmNumber, ".name");
        if (!file.isFile()) {
            return null;
        }
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            logger.throwable(e);
            return null;
        }
    }

    /**
     * Stores or removes the certificate of an EKM server. Create (1) and modify (2) store the
     * certificate, its name and a keystore that trusts it; a null certificate, or delete (3),
     * removes all three.
     *
     * @param certificate the certificate, DER or PEM encoded
     * @return 0 on success, otherwise the failure code
     */
    public static int setEKMCertificate(byte[] certificate, String certificateName, int ekmNumber, int action) {
        if (action != 1 && action != 2 && action != 3) {
            logger.error("Invalid EKM certificate action: " + action);
            return INVALID_REQUEST;
        }
        File keystoreFile = getEKMFile(ekmNumber, ".jks");
        File certificateFile = getEKMFile(ekmNumber, ".cert");
        File nameFile = getEKMFile(ekmNumber, ".name");
        if (action == 3 || certificate == null) {
            keystoreFile.delete();
            certificateFile.delete();
            nameFile.delete();
            if (keystoreFile.exists() || certificateFile.exists() || nameFile.exists()) {
                logger.error("Failed to remove the certificate of EKM server " + ekmNumber);
                return FILE_UPDATE_FAILED;
            }
            return 0;
        }
        try {
            Certificate cert = CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(certificate));
            KeyStore keyStore = KeyStore.getInstance("JKS");
            keyStore.load(null, null);
            keyStore.setCertificateEntry("ekm" + ekmNumber, cert);

            keystoreFile.getParentFile().mkdirs();
            OutputStream out = new FileOutputStream(keystoreFile);
            try {
                keyStore.store(out, NIEKMSocket.KEYSTORE_PASS.toCharArray());
            } finally {
                out.close();
            }
            Files.write(certificateFile.toPath(), certificate);
            Files.write(nameFile.toPath(), (certificateName == null ? "" : certificateName)
                .getBytes(StandardCharsets.UTF_8));
            setFileOnlyAccessByRoot(keystoreFile.getPath());
            return 0;
        } catch (Exception e) {
            logger.error("Failed to store the certificate of EKM server " + ekmNumber);
            logger.throwable(e);
            return FILE_UPDATE_FAILED;
        }
    }

    private static File getEKMFile(int ekmNumber, String suffix) {
        return new File(NISecurityDatabaseManager.SECURITY_DATABASE_DIR + EKM_CERTIFICATE_FOLDER,
            "ekmServer" + ekmNumber + suffix);
    }

    /**
     * @return a successful result listing the stored login message, or no entry when none has
     *         been set
     */
    public static NIConfigQueryResult readLoginMessageConfig() {
        List list = new ArrayList();
        File file = new File(NISecurityDatabaseManager.SECURITY_DATABASE_DIR, LOGIN_MESSAGE_FILE);
        if (file.isFile()) {
            ObjectInputStream in = null;
            FileInputStream fileIn = null;
            try {
                fileIn = new FileInputStream(file);
                in = new ObjectInputStream(fileIn);
                list.add(in.readObject());
            } catch (Exception e) {
                logger.error("Failed to read the login message settings");
                logger.throwable(e);
                return new NIConfigQueryResultImpl(new ArrayList(), false, FILE_UPDATE_FAILED);
            } finally {
                closeStream(in);
                closeStream(fileIn);
            }
        }
        return new NIConfigQueryResultImpl(list, true, 0L);
    }

    /**
     * Stores the login message settings.
     *
     * @return 0 on success, otherwise the failure code
     */
    public static int setLoginMessageConfig(NILoginPreference preference) {
        NILoginPreferenceImpl stored =
            new NILoginPreferenceImpl(preference.isLoginPromptEnabled(), preference.getPromptMessage());
        File file = new File(NISecurityDatabaseManager.SECURITY_DATABASE_DIR, LOGIN_MESSAGE_FILE);
        File temp = new File(NISecurityDatabaseManager.SECURITY_DATABASE_DIR, LOGIN_MESSAGE_FILE + ".tmp");
        ObjectOutputStream out = null;
        try {
            file.getParentFile().mkdirs();
            out = new ObjectOutputStream(new FileOutputStream(temp));
            out.writeObject(stored);
            out.close();
            out = null;
            Files.move(temp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return 0;
        } catch (IOException e) {
            logger.error("Failed to store the login message settings");
            logger.throwable(e);
            return FILE_UPDATE_FAILED;
        } finally {
            closeStream(out);
        }
    }

    private static void closeStream(InputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (IOException e) {
                logger.throwable(e);
            }
        }
    }

    private static void closeStream(OutputStream out) {
        if (out != null) {
            try {
                out.close();
            } catch (IOException e) {
                logger.throwable(e);
            }
        }
    }
}
