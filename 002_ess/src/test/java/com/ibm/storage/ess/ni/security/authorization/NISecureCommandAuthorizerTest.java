/*
 * Checks which group may run which service method by asking NISecureCommandAuthorizer about users
 * with a single group. The security repository and its default groups live in a temporary
 * directory named by db2j.system.home, set before any test and deleted afterwards. Each check
 * builds authentication and authorization info for user "operator" and wraps the reflected method
 * and its arguments in an NICommand.
 */
package com.ibm.storage.ess.ni.security.authorization;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.storage.ess.ni.application.resource.NIUserAccount;
import com.ibm.storage.ess.ni.application.resource.NIVolume;
import com.ibm.storage.ess.ni.command.extensions.NICommand;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.services.NIAsyncPPRCService;
import com.ibm.storage.ess.ni.security.common.NIAuthenticationInfo;
import com.ibm.storage.ess.ni.security.common.NIAuthorizationInfo;
import com.ibm.storage.ess.ni.services.NILogicalConfigurationService;
import com.ibm.storage.ess.ni.services.NISecurityService;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A user's groups allow a method of a service or not: the authorizer matches the command's
 * service and method against the method descriptions stored for the user's groups.
 */
public class NISecureCommandAuthorizerTest {

    private static File home;

    @BeforeClass
    public static void useTemporarySecurityRepository() throws Exception {
        // the default groups are created in ${db2j.system.home}/.SECURITY_DB on first use
        home = Files.createTempDirectory("securityRepository").toFile();
        System.setProperty("db2j.system.home", home.getAbsolutePath());
    }

    @AfterClass
    public static void removeTemporarySecurityRepository() {
        delete(home);
    }

    /**
     * Deletes depth first, since a directory can be removed only once it is empty. listFiles
     * returns null for a plain file, which ends the recursion.
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        for (int i = 0; children != null && i < children.length; i++) {
            delete(children[i]);
        }
        file.delete();
    }

    private static boolean allowed(String group, Method method, Object[] arguments) {
        // The user "operator" holds exactly one group, so each answer reflects that group alone.
        // The same name is the one a password change must name to count as the user's own account.
        NIAuthorizationInfo authorization = new NIAuthorizationInfo("operator", new String[] { group }, "*");
        NIAuthenticationInfo authentication = new NIAuthenticationInfo("operator", "pass1word");
        return new NISecureCommandAuthorizer().isAuthorized(new NICommand(method, arguments), authentication,
            authorization);
    }

    @Test
    public void groupsAllowOnlyTheirMethods() throws Exception {
        Method getVolumes = NILogicalConfigurationService.class.getMethod("getVolumes", NILSSID.class);
        Method createVolumes = NILogicalConfigurationService.class.getMethod("createVolumes", NIVolume[].class);
        Method addUserAccount = NISecurityService.class.getMethod("addUserAccount", NIUserAccount.class);
        Method modifyPassword = NISecurityService.class.getMethod("modifyUserAccountPassword", String.class,
            String.class);
        // Each argument array matches its method's parameter count; the LSS value is left null.
        Object[] lss = new Object[] { null };
        Object[] volumes = new Object[] { new NIVolume[0] };

        assertTrue(allowed("Monitor", getVolumes, lss));
        assertFalse(allowed("Monitor", createVolumes, volumes));
        assertTrue(allowed("OperatorLogicalConf", createVolumes, volumes));
        assertTrue(allowed("Administrator", createVolumes, volumes));
        // The Default group is refused even a read such as getVolumes.
        assertFalse(allowed("Default", getVolumes, lss));

        // SecurityAdministrator may add accounts but not create volumes, and OperatorLogicalConf
        // is the reverse.
        assertTrue(allowed("SecurityAdministrator", addUserAccount, new Object[] { null }));
        assertFalse(allowed("SecurityAdministrator", createVolumes, volumes));
        assertFalse(allowed("OperatorLogicalConf", addUserAccount, new Object[] { null }));

        // a user without administrator rights may change only the user's own password
        assertTrue(allowed("Monitor", modifyPassword, new Object[] { "operator", "new1pass" }));
        // The group and method are the same as in the line above; only the account name differs,
        // "someoneElse" instead of the requesting "operator".
        assertFalse(allowed("Monitor", modifyPassword, new Object[] { "someoneElse", "new1pass" }));
    }

    @Test
    public void monitorIsAllowedNoPPRCChange() throws Exception {
        // the asynchronous PPRC methods are the first ones collected for a group; a monitor reads only
        Method[] methods = NIAsyncPPRCService.class.getMethods();
        for (int i = 0; i < methods.length; i++) {
            // A name containing "get" or "query" anywhere is skipped, so only the remaining
            // methods are checked. Each gets a null for every parameter.
            if (methods[i].getName().indexOf("get") == -1 && methods[i].getName().indexOf("query") == -1) {
                assertFalse(methods[i].getName(),
                    allowed("Monitor", methods[i], new Object[methods[i].getParameterTypes().length]));
            }
        }
    }
}
