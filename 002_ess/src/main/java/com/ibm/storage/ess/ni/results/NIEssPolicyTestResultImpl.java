/*
 * Carries the outcome of an authentication policy test. It holds the user name and groups, a
 * failure exception and a numeric result, the policy ID, a remote policy address with its remote
 * group names, and token bytes with a token type. Every value is fixed in the constructor and only
 * read back through getters. The arrays are stored and returned by reference.
 */
package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.ni.application.resource.NIUserGroup;
import com.ibm.storage.ess.ni.application.results.security.NIEssPolicyTestResult;
import com.ibm.storage.ess.ni.exception.NIAuthenticationFailureException;
import com.ibm.storage.ess.ni.identifiers.NIAuthenticationPolicyID;

import java.net.URI;
import java.net.URL;

public class NIEssPolicyTestResultImpl extends NIResultImpl implements NIEssPolicyTestResult {

    private static final long serialVersionUID = 1L;

    private String username;

    private NIUserGroup[] userGroups;

    private NIAuthenticationFailureException authException;

    /**
     * An int code rather than text; toString turns it into words with
     * NIAuthenticationFailureException.getTextForFailure.
     */
    private int authenticationResult;

    private NIAuthenticationPolicyID policyID;

    private URL remotePolicyAddress;

    private String[] remoteUsergroups;

    /**
     * Held and returned as the same array, so a caller's edits show through later calls.
     */
    private byte[] tokenData;

    private URI tokenType;

    /**
     * Stores each argument as given, with no checks or copies, so any object argument may be null.
     */
    public NIEssPolicyTestResultImpl(boolean successful, long code, String username, NIUserGroup[] userGroups,
            NIAuthenticationFailureException authException, int authenticationResult,
            NIAuthenticationPolicyID policyID, URL remotePolicyAddress, String[] remoteUsergroups, byte[] tokenData,
            URI tokenType) {
        super(successful, code);
        this.username = username;
        this.userGroups = userGroups;
        this.authException = authException;
        this.authenticationResult = authenticationResult;
        this.policyID = policyID;
        this.remotePolicyAddress = remotePolicyAddress;
        this.remoteUsergroups = remoteUsergroups;
        this.tokenData = tokenData;
        this.tokenType = tokenType;
    }

    @Override
    public String getUsername() {
        return username;
    }

    @Override
    public NIUserGroup[] getUsergroups() {
        return userGroups;
    }

    @Override
    public NIAuthenticationFailureException getAuthenticationException() {
        return authException;
    }

    @Override
    public int getAuthenticationResult() {
        return authenticationResult;
    }

    @Override
    public NIAuthenticationPolicyID getPolicyID() {
        return policyID;
    }

    @Override
    public URL getRemotePolicyAddress() {
        return remotePolicyAddress;
    }

    @Override
    public String[] getRemoteUsergroups() {
        return remoteUsergroups;
    }

    @Override
    public byte[] getTokenData() {
        return tokenData;
    }

    @Override
    public URI getTokenType() {
        return tokenType;
    }

    @Override
    public String toString() {
        // Only the status, code, policy, user, result text, remote address and token type are
        // printed. Groups, token bytes and the exception object are left out.
        StringBuffer string = new StringBuffer("NIEssPolicyTestResultImpl[");
        string.append("successful = " + isSuccessful() + ", ");
        // The code is printed in hexadecimal, so a code of 255 shows as "ff".
        string.append("return code = " + Integer.toHexString(this.getCode()) + ", ");
        string.append("policyID = " + policyID + ", ");
        string.append("username = " + username + ", ");
        string.append("authenticationResult = "
                + NIAuthenticationFailureException.getTextForFailure(authenticationResult) + ", ");
        string.append("remotePolicyAddress = " + remotePolicyAddress + ", ");
        string.append("tokenType = " + tokenType + "]");
        return string.toString();
    }

}
