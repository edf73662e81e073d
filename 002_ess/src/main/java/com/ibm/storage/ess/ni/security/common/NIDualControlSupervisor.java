/*
 * Enforces dual control between the Administrator and SecurityAdministrator groups. When a caller
 * works on a group or user account on the wrong side of that split, it logs the breach and throws
 * NIUnauthorizedServerException. Group checks look at the target group name, and account checks
 * look at the target account's group names, loading the account from the security database when
 * only a name is given. A null authorization info skips every check, and a caller in neither group
 * is never refused here.
 */
package com.ibm.storage.ess.ni.security.common;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.resource.NIUserAccount;
import com.ibm.storage.ess.ni.exception.NIUnauthorizedServerException;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.security.NISecurityDatabaseHelper;
import com.ibm.storage.ess.ni.security.NISecurityDatabaseManager;

public class NIDualControlSupervisor {
	
    private static final Logger logger = NILoggerFactory.getLogger(NISecurityDefault.class);

    /**
     * A null array is treated as empty. The first group that breaches stops the loop with an
     * exception, so later names are never checked.
     */
    public static void authorizeUserGroups(NIAuthorizationInfo authInfo, String[] groupnames)
        throws NIUnauthorizedServerException {
        for (int i = 0; groupnames!=null && i < groupnames.length; i++) {
            authorizeUserGroup(authInfo, groupnames[i]);
        }
    }
    
    public static void authorizeUserGroup(NIAuthorizationInfo authInfo, String groupname)
            throws NIUnauthorizedServerException {
        //throw an NIUnauthorizedServerException if the user operating on the
        //user group breaches dual control.
        if (authInfo != null) {
            // The Administrator test comes first, so a caller in both groups is held to the
            // administrator rule alone.
            if (authInfo.authorizedAs("Administrator")) {
                //only allow admins to operate on everything but
                //the secadmin group...
                if ("SecurityAdministrator".equals(groupname)) {
                    logger.error("Dual Control Breach: admin account ["+
                                 authInfo.getUserName() +"] trying to operate on secadmin group");
                    throw new NIUnauthorizedServerException(
                                             2,
                                             5,
                                             "Admin not allowed to operate upon/against secadmin group");
                }
            } else
                if (authInfo.authorizedAs("SecurityAdministrator")) {
                    //only allow secadmins to operate on the secadmin group...
                    if (!"SecurityAdministrator".equals(groupname)) {
                        // A security administrator who is not also an administrator may only work
                        // on the SecurityAdministrator group itself.
                        logger.error("Dual Control Breach: secadmin account ["+
                                     authInfo.getUserName() +"] trying to operate on non-secadmin group ["+
                                     groupname +"]");
                        throw new NIUnauthorizedServerException(
                                 2,
                                 6,
                                 "Secadmin not allowed to operate upon/against non-secadmin group");
                    }
                }
        }
    }

    /**
     * Looks the account up by name and applies the same rule as the overload that takes the
     * account record.
     */
    public static void authorizeUserAccount(NIAuthorizationInfo authInfo,
                                      String username)
        throws NIUnauthorizedServerException {
        NISecurityDatabaseHelper databaseHelper =
            NISecurityDatabaseManager.getDatabaseHelper();
        NIUserAccount userAccount = databaseHelper.getUserAccount(username);
        authorizeUserAccount(authInfo, userAccount);
    }

    /**
     * This method assumes that the groups for the
     * user have been initialized.
     */
    public static void authorizeUserAccount(NIAuthorizationInfo authInfo,
                                      NIUserAccount user)
        throws NIUnauthorizedServerException {
        // Needs the target's group names to be loaded, since both branches read them from
        // user.getUserGroups.
        if (authInfo != null)  {
            if (user == null) {
                logger.error("Dual Control Breach: account ["+
                             authInfo.getUserName() +"] trying to operate on null user... should never happen");
                throw new NIUnauthorizedServerException(2,
                                                        1,
                                                        "User is null. Should never get here");
            } else {
                String[] userGroupNames = user.getUserGroups();
                // Administrators may work on any account for which isSecurityAdminAccount is
                // false. As with groups, this branch wins for a caller in both groups.
                if (authInfo.authorizedAs("Administrator")) {
                    //admins only operate on non-secadmin users..
                    if (NISecurityUtil.isSecurityAdminAccount(userGroupNames)) {
                        logger.error("Dual Control Breach: admin account ["+
                                     authInfo.getUserName() +"] trying to operate on secadmin user ["+
                                     user.getName() +"]");
                        throw new NIUnauthorizedServerException(
                            2,
                            5,
                            "Admin not allowed to modify secadmin");
                    }
                } else
                    if (authInfo.authorizedAs("SecurityAdministrator")) {
                        //secadmin operates on secadmin users only...
                        if (userGroupNames.length > 1 ||
                            !NISecurityUtil.isSecurityAdminAccount(userGroupNames)) {
                            // A security administrator is refused when the target account lists
                            // more than one group, or when isSecurityAdminAccount is false for its
                            // group names. Two groups are refused even when one of them is
                            // SecurityAdministrator.
                            logger.error("Dual Control Breach: secadmin account ["+
                                         authInfo.getUserName() +"] trying to operate on non-secadmin user ["+
                                         user.getName() +"]");
                            throw new NIUnauthorizedServerException(
                                2,
                                6,
                                "Secadmin not allowed to modify non-secadmin");
                        }
                    }
            }
        }
    }
}
