/*
 * Carries the credentials a caller presented, either a username with a password or a token type
 * URI with raw token bytes, and each constructor leaves the other pair null. Only the username can
 * change after construction, through setUsername. Equality compares all four values, and the token
 * bytes are compared by content.
 */
package com.ibm.storage.ess.ni.security.common;

import java.io.Serializable;
import java.net.URI;
import java.util.Arrays;
import java.util.Objects;

public class NIAuthenticationInfo implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
    private String myUsername;
    private final String myPassword;
    private final URI tokenType;
    private final byte[] tokenData;

    public NIAuthenticationInfo(String username, String password) {
        myUsername = username;
        myPassword = password;
        tokenType = null;
        tokenData = null;
    }
    
    public NIAuthenticationInfo(URI tokenType, byte[] tokenData) {
        myUsername = null;
        myPassword = null;
        this.tokenType = tokenType;
        this.tokenData = tokenData;
    }

    public URI getTokenType() {
        return tokenType;
    }

    public byte[] getTokenData() {
        return tokenData;
    }
    
    public String getUsername() {
        return myUsername;
    }
    
    public void setUsername(String username) {
        myUsername = username;
    }

    public String getPassword() {
        return myPassword;
    }
    
    /**
     * Hashes only the username and password joined by '?', with a null written as "null"; for
     * example "u1" and "p1" hash as the string "u1?p1". Equal objects therefore share a hash, but
     * changing the username changes it.
     */
    @Override
    public int hashCode() {
        return (("" + getUsername() + "?" + getPassword()).hashCode());
    }
    
    @Override
    public boolean equals(Object o) {
        boolean rc = false;
        if ((o != null) && (o instanceof NIAuthenticationInfo)) {
            NIAuthenticationInfo recoveryInfo = (NIAuthenticationInfo) o;
            rc = Objects.equals(getUsername(), recoveryInfo.getUsername())
                    && Objects.equals(getPassword(), recoveryInfo.getPassword())
                    && Objects.equals(tokenType, recoveryInfo.tokenType)
                    && Arrays.equals(tokenData, recoveryInfo.tokenData);
        }
        return rc;
    }

}
