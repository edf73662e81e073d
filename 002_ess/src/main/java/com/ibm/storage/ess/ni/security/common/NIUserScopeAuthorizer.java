package com.ibm.storage.ess.ni.security.common;

import com.ibm.storage.ess.ni.application.resource.NIUserAccount;
import com.ibm.storage.ess.ni.commandagent.infrastructure.NICommandProcessor;

/**
 * Decides whether the user running the current command may act on accounts and scopes: a user
 * may manage an account or give out a scope only when that scope lies within the user's own
 * resource scope. The user is taken from the command processor running the current thread; work
 * that does not run for a client command is not restricted.
 */
public class NIUserScopeAuthorizer {

    public NIUserScopeAuthorizer() {
    }

    /**
     * @return true if the current user may manage the given account
     */
    public boolean isAuthorized(NIUserAccount account) {
        return isAuthorized(account.getResourceScope());
    }

    /**
     * @return true if the given scope lies within the current user's scope
     */
    public boolean isAuthorized(String scope) {
        NIAuthorizationInfo authInfo = getCurrentAuthorizationInfo();
        if (authInfo == null) {
            return true;
        }
        return NIUserScopeRules.includes(getUserScope(authInfo), NIUserScopeRules.convertNullUserScope(scope));
    }

    /**
     * @return true if the current user belongs to the group and the scope lies within the user's
     *         scope
     */
    public boolean isAuthorizedAs(String groupName, String scope) {
        NIAuthorizationInfo authInfo = getCurrentAuthorizationInfo();
        if (authInfo == null) {
            return true;
        }
        return isAuthorizedAs(authInfo, groupName, scope);
    }

    /**
     * @return true if the given user belongs to the group and the scope lies within the user's
     *         scope; false when there is no user
     */
    public boolean isAuthorizedAs(NIAuthorizationInfo authInfo, String groupName, String scope) {
        return authInfo != null
            && authInfo.authorizedAs(groupName)
            && NIUserScopeRules.includes(getUserScope(authInfo), scope);
    }

    private static String getUserScope(NIAuthorizationInfo authInfo) {
        return NIUserScopeRules.convertNullUserScope(authInfo.getUserScope());
    }

    /**
     * @return the authorization of the client command the current thread runs, or null
     */
    private static NIAuthorizationInfo getCurrentAuthorizationInfo() {
        Thread current = Thread.currentThread();
        if (current instanceof NICommandProcessor) {
            return ((NICommandProcessor) current).getAuthorizationInfo();
        }
        return null;
    }
}
