/*
 * Holds what a signed-in user may do: the merged list of allowed method strings from the user's
 * groups, the group objects themselves, a resource scope and, for accounts loaded from the
 * security database, the expired-password and new-account flags. Group and method data are fetched
 * through the database helper when an object is built, and again whenever a group is added or
 * removed. Each such change replaces both arrays with freshly built ones.
 * NISecureCommandAuthorizer reads getAllowedMethods and getUserGroups to decide whether a command
 * may run.
 */
package com.ibm.storage.ess.ni.security.common;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.resource.NIAuthenticationPolicy;
import com.ibm.storage.ess.ni.application.resource.NIUserAccount;
import com.ibm.storage.ess.ni.application.resource.NIUserGroup;
import com.ibm.storage.ess.ni.identifiers.NIAuthenticationPolicyID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.resource.NIUserAccountImpl;
import com.ibm.storage.ess.ni.security.NISecurityDatabaseHelper;
import com.ibm.storage.ess.ni.security.NISecurityDatabaseManager;
import com.ibm.storage.ess.ni.services.NIESSNIService;
import com.ibm.storage.ess.ni.services.NISecurityService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NIAuthorizationInfo implements Serializable {
	private static final long serialVersionUID = 1L;
    private static final Logger logger = NILoggerFactory.getLogger(NISecurityDefault.class);

    /**
     * Method strings as the group records store them, which the authorizer splits into a method
     * name and a service name; duplicates are removed whenever the array is built.
     */
    private String[] allowedMethods;
    private boolean passwordExpired;
    private boolean newAccount;
    private NIUserGroup[] userGroups;
    private final String userName; // very handy info to have on hand
    private String userResourceScope;

    /**
     * Loads the account by name from the security database, and casts it to NIUserAccountImpl to
     * read the password-expiry, new-account and scope fields.
     */
    public NIAuthorizationInfo(String username) {
        userName = username;
        NISecurityDatabaseHelper databaseHelper =
            NISecurityDatabaseManager.getDatabaseHelper();
        NIUserAccount userAccount = databaseHelper.getUserAccount(username);
        newAccount = false;
        passwordExpired = ((NIUserAccountImpl) userAccount).isPasswordExpired();
        initialize(userAccount.getUserGroups());
        userResourceScope = ((NIUserAccountImpl) userAccount).
            getResourceScope();
        // An expired password overrides the group-derived list, limiting the user to nine fixed
        // methods written as Method.toString signatures, while userGroups still holds the real
        // groups.
        if (passwordExpired) {
            //account is expired, only give access to password and policy related methods
            allowedMethods = new String[9];
            Class<?> serviceClass = NISecurityService.class;
            try {
                allowedMethods[0] = serviceClass.getDeclaredMethod("modifyUserAccountPassword",
                    NISecurityUtil.MODIFY_PWD_PARMS).toString();
                allowedMethods[1] = serviceClass.getDeclaredMethod("getPolicys").toString();
                allowedMethods[2] = serviceClass.getDeclaredMethod("getPolicys",
                    new Class<?>[] { NIAuthenticationPolicyID[].class }).toString();
                allowedMethods[3] = serviceClass.getDeclaredMethod("getPolicys",
                    new Class<?>[] { NIAuthenticationPolicyID[].class, boolean.class })
                        .toString();
                allowedMethods[4] = serviceClass.getDeclaredMethod("modifyPolicy",
                    new Class<?>[] { NIAuthenticationPolicy.class }).toString();
                allowedMethods[5] = serviceClass.getDeclaredMethod("modifyPolicy",
                    new Class<?>[] {
                        NIAuthenticationPolicy.class,
                        NIAuthenticationInfo.class }).toString();
                allowedMethods[6] = serviceClass.getDeclaredMethod("getActivePolicy").toString();
                allowedMethods[7] = NIESSNIService.class.getDeclaredMethod("getConnectedClients").toString();
                allowedMethods[8] = NIESSNIService.class.getDeclaredMethod("logUsage", String.class).toString();
            } catch (NoSuchMethodException e) {
                logger.throwable(e);
            }
            // newAccount is read only on this path, so it stays false whenever the password has
            // not expired.
            newAccount = ((NIUserAccountImpl) userAccount).isNewAccount();
        }
    }

    /**
     * Builds the object from supplied group names without reading an account, so passwordExpired
     * and newAccount stay false.
     */
    public NIAuthorizationInfo(String username, String[] groupNames, String resourceScope) {
        userName = username;
        userResourceScope = resourceScope;
        initialize(groupNames);
    }

    /**
     * Looks up each group by name and collects the union of their allowed methods in first-seen
     * order. For groups [A, B] where both allow m1 and B also allows m2, the result is [m1, m2]. A
     * name repeated in groupNames gives a repeated group entry but no repeated method.
     */
    private void initialize(String[] groupNames) {
        NISecurityDatabaseHelper databaseHelper =
            NISecurityDatabaseManager.getDatabaseHelper();
        List allowedMethodList = new ArrayList();
        List userGroupList = new ArrayList();
        for (int i = 0; i < groupNames.length; i++) {
            NIUserGroup userGroup = databaseHelper.getUserGroup(groupNames[i]);
            userGroupList.add(userGroup);
            String[] allowedMeths = userGroup.getAllowedMethods();
            for (int j = 0; j < allowedMeths.length; j++) {
                if (!allowedMethodList.contains(allowedMeths[j])) {
                    allowedMethodList.add(allowedMeths[j]);
                }
            }
        }
        allowedMethods = new String[allowedMethodList.size()];
        allowedMethodList.toArray(allowedMethods);
        userGroups = new NIUserGroup[userGroupList.size()];
        userGroupList.toArray(userGroups);
    }

    public String[] getAllowedMethods() {
        return allowedMethods;
    }

    public boolean isPasswordExpired() {
        return passwordExpired;
    }

    public boolean isNewAccount() {
        return newAccount;
    }

    public NIUserGroup[] getUserGroups() {
        return userGroups;
    }
    
    /**
     * Matches group names exactly, and returns false when userGroups is null.
     */
    public boolean authorizedAs(String groupname) {
        for (int i = 0; (userGroups!=null) && (i < userGroups.length); i++) {
            if (userGroups[i].getName().equals(groupname)) {
                return true;
            }
        }
        return false;
    }
    
    public String getUserName() {
    	return userName;
    }

    public String getUserScope() {
        return userResourceScope;
    }

    /**
     * Puts the named group first, then appends the existing methods not already listed and the
     * existing groups with a different name. Re-adding a group already held moves it to the front,
     * so groups [A, B] plus B become [B, A].
     */
    public void addUserGroup(String groupname) {
        NISecurityDatabaseHelper databaseHelper =
            NISecurityDatabaseManager.getDatabaseHelper();
        List allowedMethodList = new ArrayList();
        List userGroupList = new ArrayList();
        NIUserGroup userGroup = databaseHelper.getUserGroup(groupname);
        userGroupList.add(userGroup);
        String[] allowedUserGroupMeths = userGroup.getAllowedMethods();
        for (int i = 0; i < allowedUserGroupMeths.length; i++) {
            if (!allowedMethodList.contains(allowedUserGroupMeths[i])) {
                allowedMethodList.add(allowedUserGroupMeths[i]);
            }
        }
        //merge with existing allowedMeths..
        if ((allowedMethods != null) && allowedMethods.length > 0) {
            for (int i = 0; i < allowedMethods.length; i++) {
                if (!allowedMethodList.contains(allowedMethods[i])) {
                    allowedMethodList.add(allowedMethods[i]);
                }
            }
        }
        allowedMethods = new String[allowedMethodList.size()];
        allowedMethodList.toArray(allowedMethods);
        if ((userGroups != null) && (userGroups.length > 0)) {
            for (int i = 0; i < userGroups.length; i++) {
                if (!userGroup.getName().equals(userGroups[i].getName())) {
                    userGroupList.add(userGroups[i]);
                }
            }
        }
        userGroups = new NIUserGroup[userGroupList.size()];
        userGroupList.toArray(userGroups);
    }

    /**
     * Drops every held group whose name equals the name on the looked-up record, then rebuilds
     * allowedMethods only from the groups that remain. A method that any remaining group still
     * allows is kept. Entries that came from no remaining group are lost.
     */
    public void removeUserGroup(String groupname) {
        NISecurityDatabaseHelper databaseHelper =
            NISecurityDatabaseManager.getDatabaseHelper();
        NIUserGroup userGroup = databaseHelper.getUserGroup(groupname);
        List allowedMethodList = new ArrayList();
        List userGroupList = new ArrayList();
        if ((userGroups != null) && (userGroups.length > 0)) {
            for (int i = 0; i < userGroups.length; i++) {
                if (!userGroup.getName().equals(userGroups[i].getName())) {
                    userGroupList.add(userGroups[i]);
                }
            }
        }
        for (int i = 0; i < userGroupList.size(); i++) {
            String[] allowedUserGroupMeths = ((NIUserGroup) userGroupList.
                                              get(i)).getAllowedMethods();
            for (int j = 0; j < allowedUserGroupMeths.length; j++) {
                if (!allowedMethodList.contains(allowedUserGroupMeths[j])) {
                    allowedMethodList.add(allowedUserGroupMeths[j]);
                }
            }
        }
        userGroups = new NIUserGroup[userGroupList.size()];
        allowedMethods = new String[allowedMethodList.size()];
        userGroupList.toArray(userGroups);
        allowedMethodList.toArray(allowedMethods);
    }
    
    public void setUserResourceScope(String scope) {
        userResourceScope = scope;
    }
    
    /**
     * The constructors always set userGroups through initialize, so no null check is made before
     * scanning for a group named exactly "Default".
     */
    public boolean isDEFAULTgroupContained() {
        boolean isDEFAULT = false;
        for (int i = 0; i < userGroups.length; i++ ) {
            if ( userGroups[i].getName().equals("Default")){
                isDEFAULT = true;
                break;
            }
        }
        return isDEFAULT;
    }
}
