/*
 * Defines the security defaults: limits and default values for password and login policy, text
 * descriptions for each user group, and the list of service method signatures that each user group
 * may call. The signatures are the Method.toString() text of service interface methods, found by
 * reflection. getMethodsForUserGroup builds a broad candidate list with addServiceMethods, saves
 * its get and query entries, changes the list for the requested group, merges the saved entries
 * back, adds methods that several groups share, and returns an array. Apart from the logger,
 * nothing is shared between calls: each call builds new Vectors, so calls do not depend on each
 * other or on their order.
 */
package com.ibm.storage.ess.ni.security.common;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.resource.NIAuthenticationPolicy;
import com.ibm.storage.ess.ni.application.resource.NIEncryptionGroup;
import com.ibm.storage.ess.ni.application.results.NIFilter;
import com.ibm.storage.ess.ni.communication.extensions.common.NIClientConnectionToken;
import com.ibm.storage.ess.ni.event.NIEventImpl;
import com.ibm.storage.ess.ni.eventManager.client.NIEventServer;
import com.ibm.storage.ess.ni.fastccw.NIInternalFCCWService;
import com.ibm.storage.ess.ni.identifiers.NIAuthenticationPolicyID;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NIEncryptionGroupID;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeGroupID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.services.NIAsyncPPRCService;
import com.ibm.storage.ess.ni.services.NIBeaconService;
import com.ibm.storage.ess.ni.services.NICodeLoadService;
import com.ibm.storage.ess.ni.services.NIConfigurationRecoveryService;
import com.ibm.storage.ess.ni.services.NICopyCommonService;
import com.ibm.storage.ess.ni.services.NIDeadlockRecoveryKeyService;
import com.ibm.storage.ess.ni.services.NIDiagnosticControlService;
import com.ibm.storage.ess.ni.services.NIDomainService;
import com.ibm.storage.ess.ni.services.NIESSNIService;
import com.ibm.storage.ess.ni.services.NIFRURepairService;
import com.ibm.storage.ess.ni.services.NIFileManagementService;
import com.ibm.storage.ess.ni.services.NIFlashCopyService;
import com.ibm.storage.ess.ni.services.NIHostConfigurationService;
import com.ibm.storage.ess.ni.services.NIInitialConfigurationService;
import com.ibm.storage.ess.ni.services.NILogicalConfigurationService;
import com.ibm.storage.ess.ni.services.NIMArrayConfigService;
import com.ibm.storage.ess.ni.services.NIPPRCService;
import com.ibm.storage.ess.ni.services.NIPerformanceService;
import com.ibm.storage.ess.ni.services.NIPersistentDataService;
import com.ibm.storage.ess.ni.services.NIPhysicalConfigurationService;
import com.ibm.storage.ess.ni.services.NIProblemLogService;
import com.ibm.storage.ess.ni.services.NISecurityService;
import com.ibm.storage.ess.ni.services.NISessionService;
import com.ibm.storage.ess.ni.services.NISystemEventService;
import com.ibm.storage.ess.ni.services.NITraceService;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Vector;

/**
 * Has no instance state; the logger and every constant and helper are static, so the class works
 * as a holder that callers use without creating an instance.
 */
public class NISecurityDefault {
    //ESSNI Logger
    private static final Logger logger =
        NILoggerFactory.getLogger(NISecurityDefault.class);

    /**
     * A plain count of four, equal to LEGACY_DEFAULT_PASSWORD_HISTORY and below the current
     * DEFAULT_PASSWORD_HISTORY of 8.
     */
    public static final int MAXIMUM_PREVIOUS_PASSWORDS = 4;
    public static final int MAXIMUM_USER_ACCOUNTS = 256;
    public static final int MAXIMUM_POLICYS = 100;
    /**
     * Bounds 0 and 25 for the failed-login limit; the default MAX_FAILED_LOGINS of 5 lies between
     * them.
     */
    public static final int MIN_VALUE_MAX_FAILED_LOGINS = 0;
    public static final int MAX_VALUE_MAX_FAILED_LOGINS = 25;
    /**
     * Bounds for days-to-expire; the upper bound 9999 is the same value as
     * DAYS_TO_EXPIRE_NEVER_EXPEIRE, so the largest allowed setting is the never-expire marker, and
     * the default of 90 lies inside the range.
     */
    public static final int MIN_VALUE_DAYS_TO_EXPIRE = 0;
    public static final int MAX_VALUE_DAYS_TO_EXPIRE = 9999;
    public static final int MAX_FAILED_LOGINS = 5;
    public static final int DAYS_TO_EXPIRE = 90;
    /**
     * Bounds 6 and 16 for the minimum password length; the default of 8 falls between them and the
     * legacy default of 6 sits on the lower bound.
     */
    public static final int MIN_VALUE_PASSWORD_MIN_LENGTH = 6;
    public static final int MAX_VALUE_PASSWORD_MIN_LENGTH = 16;
    public static final int DEFAULT_PASSWORD_MIN_LENGTH = 8;
    /**
     * Password history default of 8, inside bounds 1 and 16; the legacy default of 4 also lies
     * within that range.
     */
    public static final int DEFAULT_PASSWORD_HISTORY = 8;
    public static final int MIN_VALUE_PASSWORD_HISTORY = 1;
    public static final int MAX_VALUE_PASSWORD_HISTORY = 16;
    /**
     * Minimum password age default of 1 with a lower bound of 0; no upper bound constant is
     * defined for the age.
     */
    public static final int DEFAULT_PASSWORD_MIN_AGE = 1;
    public static final int MIN_VALUE_PASSWORD_MIN_AGE = 0;
    /**
     * The LEGACY_ values are a second set of defaults, each lower than its DEFAULT_ match: length
     * 6 vs 8, minimum age 0 vs 1, history 4 vs 8.
     */
    public static final int LEGACY_DEFAULT_PASSWORD_MIN_LENGTH = 6;
    public static final int LEGACY_DEFAULT_PASSWORD_MIN_AGE = 0;
    public static final int LEGACY_DEFAULT_PASSWORD_HISTORY = 4;
    public static final int DAYS_TO_EXPIRE_NEVER_EXPEIRE = 9999;
    public static final boolean REPOSITORY_TO_USE = true;
    public static final String DEFAULT_USERNAME = "admin";
    public static final String DEFAULT_PASSWORD = "admin";
    public static final String DEFAULT_SECURITY_USERNAME = "secadmin";
    public static final String DEFAULT_SECURITY_PASSWORD = "secadmin";
    public static final String DEFAULT_POLICYNAME = "initialPolicy";

    /**
     * Descriptions returned by getDescForUserGroup; each is built from string literals joined with
     * +, which Java joins at compile time into one constant.
     */
    public static final String ADMIN_GROUP_DESC =
        "Administrator user group.  This group has access to all ESSNI " +
        "Service methods and all ESS Resources except for DRK configuration " +
        "service";

    public static final String SECURITY_ADMIN_GROUP_DESC =
        "Security administrator user group.  This group has access to " +
        "DRK configuration service and EGs query service only.";

    /**
     * Group names inside this text are plain words and are not checked against any constant or
     * against the lists that getMethodsForUserGroup builds.
     */
    public static final String OP_PHYSICAL_CONF_GROUP_DESC =
        "Physical Configuration operator user group.  This group has access " +
        "to ESSNI Service methods and Resources relating to Physical " +
        "Configuration, including Storage Plex, Storage Facility, Storage " +
        "Facility Image, arrays, ranks, and extent pool objects.  In " +
        "addition, this user group inherits all the authority of " +
        "OP_LOG_CONFIG_USER_GROUP, OP_COPY_SERVICES_USER_GROUP, " +
        "OP_SERVICE_GROUP_DESC, and MONITOR_USER_GROUP, excluding security " +
        "related methods.";

    public static final String OP_LOG_CONF_GROUP_DESC =
        "Logical Configuration operator user group.  This group has access to " +
        "ESSNI Service methods and Resources relating to Logical Volumes, " +
        "Hosts, Host Ports, Logical Subsystems, Logical Volumes, and Volume " +
        "Groups, excluding security related methods.  In addition, this user " +
        "group inherits  all authority of MONITOR_USER_GROUP.";

    public static final String OP_COPY_SERV_GROUP_DESC =
        "Copy Services operator user group.  This group has access to all Copy " +
        "Services related ESSNI Service methods and Resources, excluding " +
        "security related methods.  In addition, this user group inherits all " +
        "authority of MONITOR_USER_GROUP.";

    public static final String OP_SERVICE_GROUP_DESC =
        "Service functions user group.  This group has access to all Service " +
        "related ESSNI Service methods and resources, i.e., peforming a code " +
        "load, retrieving problem logs, etc.  In addition, this user group " +
        "inherits all authority of MONITOR_USER_GROUP.";

    public static final String MONITOR_GROUP_DESC =
        "Monitor user group.  This group has access to all read-only, non-security " +
        "related ESSNI Service methods and all ESS Resources.";

    public static final String DEFAULT_GROUP_DESC =
        "Default user group.  This group has no access to any ESSNI Service methods" +
        " or ESS Resources.  This is the ESSNI User Group assigned to a user account " +
        "in the ESSNI Security Repository that is not associated with any other user " +
        "group.";

    /**
     * Empty public constructor; every other member can be used without an instance.
     */
    public NISecurityDefault()
    {
    }

    /**
     * Retrieves a group description for the specified user group
     * @param id - user group in which to retrieve group description for
     * @return String - group description
     */
    public static String getDescForUserGroup(String id)
    {
        // Fallback returned for any id that no branch below matches, including null and Auditor,
        // which has no description in this class.
        String desc = "Undefined";

        // Matches are exact and case-sensitive, so "monitor" gets the fallback. Calling equals on
        // the literal keeps a null id from throwing.
        if ("Administrator".equals(id))
        {
            desc = ADMIN_GROUP_DESC;
        }
        else if ("SecurityAdministrator".equals(id))
        {
            desc = SECURITY_ADMIN_GROUP_DESC;
        }
        else if ("OperatorCopyServices".equals(id))
        {
            desc = OP_COPY_SERV_GROUP_DESC;
        }
        else if ("OperatorLogicalConf".equals(id))
        {
            desc = OP_LOG_CONF_GROUP_DESC;
        }
        else if ("OperatorPhysicalConf".equals(id))
        {
            desc = OP_PHYSICAL_CONF_GROUP_DESC;
        }
        else if ("OperatorServiceFunctions".equals(id))
        {
            desc = OP_SERVICE_GROUP_DESC;
        }
        else if ("Monitor".equals(id))
        {
            desc = MONITOR_GROUP_DESC;
        }
        else if ("Default".equals(id))
        {
            desc = DEFAULT_GROUP_DESC;
        }

        return desc;
    }

    /**
     * Retrieves all methods for the specified user group
     * @param userGroup - user group in which to retrieve method names for
     * @return String[] - group method names
     *
     */
    public static String[] getMethodsForUserGroup(String userGroup)
    {
        // names holds Method.toString() signatures, which are the entries of the access list. The
        // capacity 350 is only a starting size and the Vector grows beyond it.
        Vector names = new Vector(350);
        Vector methods = new Vector(150);

        // Class handles for every service interface used below; the locals only shorten the later
        // reflective calls.
        Class asyncPPRCService = NIAsyncPPRCService.class;
        Class codeLoadService = NICodeLoadService.class;
        Class configurationRecoveryService = NIConfigurationRecoveryService.class;
        Class copyCommonService = NICopyCommonService.class;
        Class domainService = NIDomainService.class;
        Class flashCopyService = NIFlashCopyService.class;
        Class fruRepairService = NIFRURepairService.class;
        Class hostConfigurationService = NIHostConfigurationService.class;
        Class logicalConfigurationService = NILogicalConfigurationService.class;
        Class persistentDataService = NIPersistentDataService.class;
        Class performanceService = NIPerformanceService.class;
        Class physicalConfigurationService = NIPhysicalConfigurationService.class;
        Class pprcService = NIPPRCService.class;
        Class problemLogService = NIProblemLogService.class;
        Class securityService = NISecurityService.class;
        Class sessionService = NISessionService.class;
        Class traceService = NITraceService.class;
        Class initialConfigurationService = NIInitialConfigurationService.class;
        Class essniService = NIESSNIService.class;
        Class diagnosticControlService = NIDiagnosticControlService.class;
        Class internalFCCWService = NIInternalFCCWService.class;
        Class deadlockRecoveryKeyService = NIDeadlockRecoveryKeyService.class;
        Class fileManagementService = NIFileManagementService.class;
        Class beaconService = NIBeaconService.class;
        Class mArrayConfigService = NIMArrayConfigService.class;
        Class systemEventService = NISystemEventService.class;

        // i and serviceMethods are reused by the loops further down.
        int i;
        Method[] serviceMethods;

        //all other user groups get these method names
        addServiceMethods(names, asyncPPRCService);
        addServiceMethods(names, codeLoadService);
        addServiceMethods(names, configurationRecoveryService);
        addServiceMethods(names, domainService);
        addServiceMethods(names, beaconService);

        //the following domain methods are for administrator use only
        if (!userGroup.equals("Administrator"))
        {
            // These removals run before removeNames is cloned, so a dropped signature is also
            // missing from the saved list and comes back only if its text contains get or query.
            // If one lookup fails, every later removal in this block is skipped; the exception is
            // only logged.
            try
            {
                // Vector.remove(Object) drops only the first equal entry and returns false when
                // none matches, so a signature that appears twice keeps one copy.
                names.remove(domainService.getDeclaredMethod(
                    "addIPSecCertificate",
                    NISecurityUtil.ADD_IPSEC_CERTIFICATE_PARAM).toString());
                names.remove(domainService.getDeclaredMethod(
                    "removeIPSecCertificates",
                    NISecurityUtil.REMOVE_IPSEC_CERTIFICATES_PARAM).toString());
                names.remove(domainService.getDeclaredMethod(
                    "createIPSecConnections",
                    NISecurityUtil.CREATE_IPSEC_CONNECTIONS_PARAM).toString());
                names.remove(domainService.getDeclaredMethod(
                    "deleteIPSecConnections",
                    NISecurityUtil.DELETE_IPSEC_CONNECTIONS_PARAM).toString());
                names.remove(domainService.getDeclaredMethod(
                    "startIPSecDaemon",
                    NISecurityUtil.START_IPSEC_DAEMON_PARAM).toString());
                names.remove(domainService.getDeclaredMethod(
                    "stopIPSecDaemon",
                    NISecurityUtil.STOP_IPSEC_DAEMON_PARAM).toString());
                names.remove(domainService.getDeclaredMethod(
                    "activateIPSecConnections",
                    NISecurityUtil.ACTIVATE_IPSEC_CONNECTIONS_PARAM).toString());
                names.remove(domainService.getDeclaredMethod(
                    "deactivateIPSecConnections",
                    NISecurityUtil.DEACTIVATE_IPSEC_CONNECTIONS_PARAM).toString());
                names.remove(domainService.getDeclaredMethod(
                    "disablePort1750",
                    NISecurityUtil.DISABLE_1750_PORT_PARMS).toString());
                names.remove(domainService.getDeclaredMethod(
                    "enablePort1750",
                    NISecurityUtil.ENABLE_1750_PORT_PARMS).toString());
                names.remove(domainService.getDeclaredMethod(
                    "modifySecurityMode",
                    NISecurityUtil.MODIFY_SECURITY_MODE_PARMS).toString());
                names.remove(domainService.getDeclaredMethod(
                    "setLoginMessage",
                    NISecurityUtil.SET_LOGIN_MESSAGE_PARAM).toString());
            }
            catch(NoSuchMethodException ex)
            {
                logger.throwable(ex);
            }
        }

        // These two entries are added after the administrator-only removals, so every group that
        // reaches the merge keeps them. getConnectedClients is looked up with a null parameter
        // array, which getDeclaredMethod treats as an empty one.
        try
        {
            //event server subscription and connected clients query
            names.add(NIEventServer.class.getDeclaredMethod(
                "setSubscriber",
                new Class[]{
                    NIClientConnectionToken.class,
                    NIEventImpl[].class
                }).toString());
            names.add(NIESSNIService.class.getDeclaredMethod(
                "getConnectedClients",
                null).toString());
        }
        catch(NoSuchMethodException ex)
        {
            logger.throwable(ex);
        }

        // The rest of the broad list. At this point names holds every candidate that the clone on
        // the next line saves for the get/query merge.
        addServiceMethods(names, flashCopyService);
        addServiceMethods(names, fruRepairService);
        addServiceMethods(names, hostConfigurationService);
        addServiceMethods(names, logicalConfigurationService);
        addServiceMethods(names, persistentDataService);
        addServiceMethods(names, performanceService);
        addServiceMethods(names, physicalConfigurationService);
        addServiceMethods(names, pprcService);
        addServiceMethods(names, problemLogService);
        addServiceMethods(names, sessionService);
        addServiceMethods(names, traceService);
        addServiceMethods(names, initialConfigurationService);
        addServiceMethods(names, internalFCCWService);
        addServiceMethods(names, mArrayConfigService);
        addServiceMethods(names, systemEventService);
        //collect the get and query method names (plus the filtered volume
        //queries); they are merged back into the group's names below
        Vector removeNames = (Vector)names.clone();
        // The loop runs backward so that removeElementAt never shifts an entry it has not yet
        // checked. Example: [queryA, setB, getC] keeps getC at index 2, removes setB at index 1
        // and keeps queryA at index 0, leaving [queryA, getC].
        for (i = removeNames.size() - 1; i >= 0; i--)
        {
            String tmp =(String)removeNames.elementAt(i);
            // The test searches the whole signature text, including return type, declaring class
            // and parameter type names, and is case-sensitive, so get or query anywhere in it
            // keeps the entry.
            if ((tmp.indexOf("get") == -1) && (tmp.indexOf("query") == -1))
            {
                removeNames.removeElementAt(i);
            }
        }

        // The method name spells Query with a capital Q, which the case-sensitive test above does
        // not match on that word, so both filterQueryVolumes overloads are added explicitly.
        try {
            removeNames.add(logicalConfigurationService.getDeclaredMethod(
                "filterQueryVolumes",
                new Class[] { NILSSID[].class,
                              NIFilter.class }).toString());
            removeNames.add(logicalConfigurationService.getDeclaredMethod(
                "filterQueryVolumes",
                new Class[] { NILSSID[].class,
                              NIFilter.class,
                              NIVolumeGroupID.class }).toString());
        }
        catch(NoSuchMethodException ex) {
            logger.throwable(ex);
        }

        // Administrators keep the whole broad list, including the IPSec, port and security mode
        // entries, and gain five more services. Only the two DRK action methods are taken from the
        // deadlock recovery key service, not the whole service.
        if (userGroup.equals("Administrator"))
        {
            addServiceMethods(names, securityService);
            addServiceMethods(names, diagnosticControlService);
            addServiceMethods(names, essniService);
            addServiceMethods(names, copyCommonService);
            addServiceMethods(names, fileManagementService);
            try{
                names.add(deadlockRecoveryKeyService.getDeclaredMethod(
                    "authorizeDRKAction",
                    NISecurityUtil.DRK_ACTION_PARAMS).toString());
                names.add(deadlockRecoveryKeyService.getDeclaredMethod(
                    "cancelDRKAction",
                    NISecurityUtil.DRK_ACTION_PARAMS).toString());
            }
            catch(NoSuchMethodException ex)
            {
                logger.throwable(ex);
            }
        }
        else if (userGroup.equals("SecurityAdministrator"))
        {
            // Security administrators start from an empty list. The get/query entries saved in
            // removeNames are still merged back at the end, so this group also receives every
            // read-style signature from the broad list.
            names.clear();
            addServiceMethods(names, securityService);
            addServiceMethods(names, persistentDataService);
            addServiceMethods(names, deadlockRecoveryKeyService);

            try
            {
                // The whole DRK service was added just above, so removing authorizeDRKAction here
                // leaves cancelDRKAction and the service's other methods in place.
                names.remove(
                    deadlockRecoveryKeyService.getDeclaredMethod(
                    "authorizeDRKAction",
                    NISecurityUtil.DRK_ACTION_PARAMS).toString());
                // clear() above dropped the earlier copies of setSubscriber and
                // getConnectedClients, so they are added again here.
                names.add(NIEventServer.class.getDeclaredMethod(
                    "setSubscriber",
                    new Class[]{
                        NIClientConnectionToken.class,
                        NIEventImpl[].class
                    }).toString());
                names.add(NIESSNIService.class.getDeclaredMethod(
                    "getConnectedClients").toString());
                // Strips the policy setters and the create, delete and activate policy entries;
                // the other methods of the security service, such as its query methods, stay.
                names.remove(
                    securityService.getDeclaredMethod(
                    "setMaxFailedLogins",
                    new Class[]{
                        int.class
                    }).toString());
                names.remove(
                    securityService.getDeclaredMethod(
                    "setDaysToExpire",
                    new Class[]{
                        int.class
                    }).toString());
                names.remove(
                    securityService.getDeclaredMethod(
                    "setPasswordMinLength",
                    new Class[]{
                        int.class
                    }).toString());
                names.remove(
                    securityService.getDeclaredMethod(
                    "setPasswordMinAge",
                    new Class[]{
                        int.class
                    }).toString());
                names.remove(
                    securityService.getDeclaredMethod(
                    "setPasswordHistory",
                    new Class[]{
                        int.class
                    }).toString());
                names.remove(
                    securityService.getDeclaredMethod(
                    "activatePolicy",
                    new Class[]{
                        NIAuthenticationPolicyID.class,
                        NIAuthenticationInfo.class
                    }).toString());
                names.remove(
                    securityService.getDeclaredMethod(
                    "deletePolicy",
                    new Class[]{
                        NIAuthenticationPolicyID.class
                    }).toString());
                names.remove(
                    securityService.getDeclaredMethod(
                    "createPolicy",
                    new Class[] {NIAuthenticationPolicy.class}).toString());
                // Only the export listing and export file entries of file management are granted,
                // not the whole service as other groups get it.
                names.add(fileManagementService.getDeclaredMethod(
                        "queryExportFileNames",
                        new Class[] {NIESSID.class, String.class, int.class, Object[].class}).toString());
                names.add(fileManagementService.getDeclaredMethod(
                        "exportFile",
                        new Class[] {NIESSID.class, String.class, File.class, boolean.class, int.class, Object[].class}).toString());
            }
            catch(NoSuchMethodException ex)
            {
                logger.throwable(ex);
            }
        }
        else if (userGroup.equals("OperatorPhysicalConf"))
        {
            // Physical configuration operators keep the full broad list, gain file management and
            // lose three encryption group methods. getMethod, unlike the getDeclaredMethod used
            // elsewhere, also finds public methods that the interface inherits.
            addServiceMethods(names, fileManagementService);
            try
            {
                //physical conf operator has no encryption group capabilities
                names.remove(logicalConfigurationService.getMethod(
                    "createEncryptionGroup",
                    new Class[]{NIEncryptionGroup.class}).toString());
                names.remove(logicalConfigurationService.getMethod(
                    "deleteEncryptionGroup",
                    new Class[]{NIEncryptionGroupID.class}).toString());
                names.remove(logicalConfigurationService.getMethod(
                    "relabelEncryptionGroup",
                    new Class[]{NIEncryptionGroupID.class, String.class, String.class}).toString());
            }
            catch(NoSuchMethodException ex)
            {
                logger.throwable(ex);
            }
        }
        else if (userGroup.equals("OperatorLogicalConf"))
        {
            // Logical configuration operators keep only the logical configuration methods whose
            // text from NISecurityUtil.parseMethodName, lowercased, contains volume or
            // logicalsubsystem. If that text is the method name, filterQueryVolumes becomes
            // filterqueryvolumes and matches, while createEncryptionGroup does not.
            names.clear();
            addServiceMethods(names, persistentDataService);
            addServiceMethods(names, fileManagementService);
            addServiceMethods(names, beaconService);
            serviceMethods = logicalConfigurationService.getMethods();
            for (i = 0; i < serviceMethods.length; i++)
            {
                String tmp =
                    NISecurityUtil.parseMethodName(
                        serviceMethods[i].toString()).toLowerCase();
                if ((tmp.indexOf("volume") != -1) ||
                     (tmp.indexOf("logicalsubsystem") != -1))
                {
                    names.add(serviceMethods[i].toString());
                }
            }
            addServiceMethods(names, hostConfigurationService);
            //remove power control methods for logical config operator
            try
            {
                names.remove(domainService.getDeclaredMethod(
                    "manualPowerOff",
                    NISecurityUtil.POWER_ON_OFF_PARMS).toString());
                names.remove(domainService.getDeclaredMethod(
                    "manualPowerOn",
                    NISecurityUtil.POWER_ON_OFF_PARMS).toString());
                names.remove(domainService.getDeclaredMethod(
                    "requestPowerControlMode",
                    NISecurityUtil.REQUEST_POWER_CONTROL_MODE_PARAMS).toString());
            }
            catch(NoSuchMethodException ex)
            {
                logger.throwable(ex);
            }
        }
        else if (userGroup.equals("OperatorCopyServices"))
        {
            // Copy services operators get the copy-related services plus persistent data and file
            // management. The merge and the shared additions below still apply.
            names.clear();
            addServiceMethods(names, persistentDataService);
            addServiceMethods(names, asyncPPRCService);
            addServiceMethods(names, flashCopyService);
            addServiceMethods(names, pprcService);
            addServiceMethods(names, sessionService);
            addServiceMethods(names, internalFCCWService);
            addServiceMethods(names, fileManagementService);
        }
        else if (userGroup.equals("OperatorServiceFunctions"))
        {
            // Service function operators get the trace, code load, FRU repair, problem log and
            // diagnostic services along with persistent data and file management.
            names.clear();
            addServiceMethods(names, persistentDataService);
            addServiceMethods(names, traceService);
            addServiceMethods(names, codeLoadService);
            addServiceMethods(names, fruRepairService);
            addServiceMethods(names, problemLogService);
            addServiceMethods(names, diagnosticControlService);
            addServiceMethods(names, fileManagementService);
        }
        else if (userGroup.equals("Monitor"))
        {
            // Monitors get persistent data and file management, plus every get/query signature
            // from the broad list through the merge below.
            names.clear();
            addServiceMethods(names, persistentDataService);
            addServiceMethods(names, fileManagementService);
        }
        else if (userGroup.equals("Default") || userGroup.equals("Auditor"))
        {
            // Default and Auditor return a fixed array here and skip the merge and the shared
            // additions below. The array length must equal the number of assignments: 11 shared
            // entries, plus 3 for Auditor, making 14.
            names.clear();
            String[] methodNames;
            int position = 0;
            if (userGroup.equals("Auditor"))
            {
                methodNames = new String[14];
            }
            else
            {
                methodNames = new String[11];
            }
            // If a lookup throws, position stops early and the rest of the slots stay null; the
            // partly filled array is still returned.
            try {
                methodNames[position++] = securityService.getDeclaredMethod(
                    "modifyUserAccountPassword",
                    NISecurityUtil.MODIFY_PWD_PARMS).toString();
                methodNames[position++] = securityService.getDeclaredMethod("getPolicys").toString();
                methodNames[position++] = securityService.getDeclaredMethod(
                    "getPolicys", new Class[]{
                        NIAuthenticationPolicyID[].class}).toString();
                methodNames[position++] = securityService.getDeclaredMethod(
                    "getPolicys", new Class[]{
                        NIAuthenticationPolicyID[].class,
                        boolean.class}).toString();
                methodNames[position++] = securityService.getDeclaredMethod(
                    "modifyPolicy", new Class[]{
                        NIAuthenticationPolicy.class}).toString();
                methodNames[position++] = securityService.getDeclaredMethod(
                    "modifyPolicy", new Class[]{
                        NIAuthenticationPolicy.class,
                        NIAuthenticationInfo.class}).toString();
                methodNames[position++] = securityService.getDeclaredMethod("getActivePolicy").toString();
                methodNames[position++] = NIESSNIService.class.getDeclaredMethod(
                    "getConnectedClients").toString();
                methodNames[position++] = NIESSNIService.class.getDeclaredMethod("who").toString();
                methodNames[position++] = securityService.getDeclaredMethod(
                    "validateNewPassword",
                    NISecurityUtil.VALIDATE_NEW_PASSWORD_PARMS).toString();
                methodNames[position++] = essniService.getDeclaredMethod(
                    "logUsage", new Class[] {String.class}).toString();
            }
            catch(NoSuchMethodException ex)
            {
                logger.throwable(ex);
            }

            if (userGroup.equals("Auditor"))
            {
                //auditor methods always follow the eleven shared entries
                position = 11;
                try {
                    methodNames[position++] = securityService.getDeclaredMethod(
                        "exportAuditLogFile",
                        new Class[] {String.class, File.class}).toString();
                    methodNames[position++] = fileManagementService.getDeclaredMethod(
                        "queryExportFileNames",
                        new Class[] {NIESSID.class, String.class, int.class, Object[].class}).toString();
                    methodNames[position++] = fileManagementService.getDeclaredMethod(
                            "exportFile",
                            new Class[] {NIESSID.class, String.class, File.class, boolean.class, int.class, Object[].class}).toString();
                }
                catch(NoSuchMethodException ex)
                {
                    logger.throwable(ex);
                }
            }
            // Auditor returns entries 0 to 13 and Default returns entries 0 to 10.
            return methodNames;
        }
        else
        {
            //unknown user group
            return new String[0];
        }

        // Merges the saved get/query signatures back and skips any already present, so a group
        // that cleared names still gets them. Example: names [a] with removeNames [a, getB, getB]
        // gives [a, getB], because the second getB is found after the first one is added.
        for (i = 0; i < removeNames.size(); i++)
        {
            if (!names.contains(removeNames.elementAt(i)))
            {
                names.add(removeNames.elementAt(i));
            }
        }

        // Auditor and Default never reach this point, because their branch returned above.
        if ((!userGroup.equals("Administrator")) &&
            (!userGroup.equals("OperatorPhysicalConf")) &&
            (!userGroup.equals("Default")))
        {
            try
            {
                //add shared method for all groups except admin, physical config operator and default
                names.add(initialConfigurationService.getDeclaredMethod(
                    "testConnection",
                    NISecurityUtil.TEST_CONNECT_PARMS).toString());
            }
            catch(NoSuchMethodException ex)
            {
                logger.throwable(ex);
            }
        }

        // These adds do not check contains, so a signature already gained through the merge, such
        // as getConnectedClients or a query method, can appear more than once in the result.
        if ((!userGroup.equals("Administrator")) && (!userGroup.equals("Default")))
        {
            //add shared methods for all groups except admin and default group
            try
            {
                //everyone gets modifyUserAccountPassword
                names.add(securityService.getDeclaredMethod(
                    "modifyUserAccountPassword",
                    NISecurityUtil.MODIFY_PWD_PARMS).toString());

                //all user groups except default group and admin get these
                names.add(securityService.getDeclaredMethod(
                    "queryUserAccount",
                    NISecurityUtil.QUERY_USER_ACCOUNT_PARMS).toString());
                names.add(
                    securityService.getDeclaredMethod(
                    "queryUserGroup",
                    NISecurityUtil.QUERY_USER_GROUP_PARMS).toString());
                names.add(
                    securityService.getDeclaredMethod(
                    "queryUserGroups",
                    NISecurityUtil.QUERY_USER_GROUPS_PARMS).toString());
                names.add(
                    securityService.getDeclaredMethod(
                    "queryGroupsInUserAccount",
                    NISecurityUtil.QUERY_GROUPS_IN_ACCOUNT_PARMS).toString());

                //event server subscription and policy access
                names.add(NIEventServer.class.getDeclaredMethod(
                    "setSubscriber",
                    new Class[]{
                        NIClientConnectionToken.class,
                        NIEventImpl[].class
                    }).toString());
                // NISecurityService.class is the same Class object held in securityService, so
                // these entries match the ones built from that local.
                names.add(NISecurityService.class.getDeclaredMethod("getPolicys").toString());
                names.add(NISecurityService.class.getDeclaredMethod(
                    "getPolicys", new Class[]{
                        NIAuthenticationPolicyID[].class}).toString());
                names.add(NISecurityService.class.getDeclaredMethod(
                    "getPolicys", new Class[]{
                        NIAuthenticationPolicyID[].class,
                        boolean.class}).toString());
                names.add(NISecurityService.class.getDeclaredMethod(
                    "modifyPolicy", new Class[]{NIAuthenticationPolicy.class}).toString());
                names.add(NISecurityService.class.getDeclaredMethod(
                    "modifyPolicy", new Class[]{
                        NIAuthenticationPolicy.class,
                        NIAuthenticationInfo.class}).toString());
                names.add(securityService.getDeclaredMethod("getActivePolicy").toString());
                //all user groups except default group and admin also get these
                names.add(
                    securityService.getDeclaredMethod("queryDaysToExpire").toString());
                names.add(
                    securityService.getDeclaredMethod("queryMaxFailedLogins").toString());
                names.add(
                    securityService.getDeclaredMethod("queryPasswordHistory").toString());
                names.add(
                    securityService.getDeclaredMethod("queryPasswordMinAge").toString());
                names.add(
                    securityService.getDeclaredMethod("queryPasswordMinLength").toString());
                names.add(NIESSNIService.class.getDeclaredMethod("getConnectedClients").toString());
                names.add(NIESSNIService.class.getDeclaredMethod("who").toString());
                names.add(securityService.getDeclaredMethod(
                    "validateNewPassword",
                    NISecurityUtil.VALIDATE_NEW_PASSWORD_PARMS).toString());
            }
            catch(NoSuchMethodException ex)
            {
                logger.throwable(ex);
            }
        }

        // Reached by every group except Default and Auditor, whose fixed arrays already include
        // logUsage.
        try
        {
            //all groups get this
            names.add(essniService.getDeclaredMethod(
                    "logUsage", new Class[] {String.class}).toString());
        }
        catch(NoSuchMethodException ex)
        {
            logger.throwable(ex);
        }

        // Copying into an array of exactly the right size returns the entries in insertion order,
        // duplicates included, and does not hand the Vector itself to the caller.
        String[] returnNames = new String[names.size()];
        names.toArray(returnNames);

        return returnNames;
    }

    /**
     * Adds the names of the public methods of the given class to the Vector
     * of names
     * @param names - Vector of methods
     * @param serviceClass - the Class to be queried for method values
     */
    private static void addServiceMethods(Vector names, Class serviceClass)
    {
        // getMethods returns the public methods, including those inherited from superinterfaces,
        // in no guaranteed order. Entries are not deduplicated, so adding one service twice lists
        // each of its signatures twice.
        Method[] serviceMethods = serviceClass.getMethods();
        // Grows the Vector once to the final size instead of many times during the loop.
        names.ensureCapacity(names.size() + serviceMethods.length);
        for (int i = 0; i < serviceMethods.length; i++)
        {
            names.add(serviceMethods[i].toString());
        }
    }
}
