package com.ibm.storage.ess.ni.security.common;

import com.ibm.storage.ess.ni.application.resource.NIUserAccount;
import com.ibm.storage.ess.ni.application.results.security.NISecurityResult;
import com.ibm.storage.ess.ni.resource.NIUserAccountImpl;

/**
 * Rules for user resource scopes. A scope is matched against the resource scope of a resource
 * group: "*" is the global scope that matches everything, a scope ending in '*' matches every
 * scope that starts with the part before the '*', and any other scope matches only itself.
 * "PUBLIC" is the scope of the public resources and the default of an ordinary account.
 */
public class NIUserScopeRules {

    public static final String GLOBAL_SCOPE = "*";
    public static final String PUBLIC_SCOPE = "PUBLIC";

    /** A scope is stored in 33 bytes on the storage node: 32 characters and a terminator. */
    public static final int MAXIMUM_SCOPE_LENGTH = 32;

    private static final char WILDCARD = '*';

    private NIUserScopeRules() {
    }

    /**
     * @return the scope, or "PUBLIC" when none is given
     */
    public static String convertNullUserScope(String scope) {
        return (scope == null) ? PUBLIC_SCOPE : scope;
    }

    /**
     * Gives an account without a scope its default: "*" for an administrator or security
     * administrator, "PUBLIC" for anyone else.
     */
    public static void applyDefaultUserScope(NIUserAccount account) {
        if (account != null && account.getResourceScope() == null) {
            String scope = PUBLIC_SCOPE;
            String[] groups = account.getUserGroups();
            for (int i = 0; groups != null && i < groups.length; i++) {
                if ("Administrator".equals(groups[i]) || "SecurityAdministrator".equals(groups[i])) {
                    scope = GLOBAL_SCOPE;
                    break;
                }
            }
            ((NIUserAccountImpl) account).setResourceScope(scope);
        }
    }

    /**
     * A scope has 1 to 32 characters: letters, digits, '_', '-' and '.', optionally followed by a
     * final '*'; "*" alone is the global scope.
     *
     * @return 0 when the scope is well formed, otherwise the security result code of the fault
     */
    public static int validateUserScopeFormat(String scope) {
        if (scope == null || scope.length() == 0 || scope.length() > MAXIMUM_SCOPE_LENGTH) {
            return NISecurityResult.RESOURCE_SCOPE_LENGTH_INVALID;
        }
        int last = scope.length() - 1;
        for (int i = 0; i <= last; i++) {
            char c = scope.charAt(i);
            boolean allowed = (c < 0x80 && Character.isLetterOrDigit(c))
                || c == '_' || c == '-' || c == '.'
                || (c == WILDCARD && i == last);
            if (!allowed) {
                return NISecurityResult.RESOURCE_SCOPE_FORMAT_INVALID;
            }
        }
        return 0;
    }

    /**
     * The scope that lies within both given scopes: the narrower one when one includes the
     * other, otherwise null (the two have nothing in common that a single scope can express).
     */
    public static String getCommonUserScope(String scope1, String scope2) {
        if (scope1 == null || scope2 == null) {
            return null;
        }
        if (includes(scope1, scope2)) {
            return scope2;
        }
        if (includes(scope2, scope1)) {
            return scope1;
        }
        return null;
    }

    /**
     * Whether everything the inner scope matches is matched by the outer scope as well.
     */
    static boolean includes(String outer, String inner) {
        if (outer == null || inner == null) {
            return false;
        }
        if (outer.equals(GLOBAL_SCOPE) || outer.equals(inner)) {
            return true;
        }
        if (outer.charAt(outer.length() - 1) == WILDCARD) {
            String prefix = outer.substring(0, outer.length() - 1);
            return inner.startsWith(prefix);
        }
        return false;
    }
}
