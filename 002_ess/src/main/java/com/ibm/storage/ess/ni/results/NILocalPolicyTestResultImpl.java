/*
 * Carries the outcome of testing one user against an authentication policy: the user name, groups,
 * any failure exception, a numeric result, the policy ID, the HMC number and a password-expiry
 * flag. Every value is fixed by the single constructor and read back through getters with no
 * copying, while the success flag and code live in the security result superclass. toString builds
 * a one-line summary from the superclass accessors and a subset of the fields.
 */
package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.ni.application.resource.NIUserGroup;
import com.ibm.storage.ess.ni.application.results.security.NILocalPolicyTestResult;
import com.ibm.storage.ess.ni.exception.NIAuthenticationFailureException;
import com.ibm.storage.ess.ni.identifiers.NIAuthenticationPolicyID;

public class NILocalPolicyTestResultImpl 
extends NISecurityResultImpl implements NILocalPolicyTestResult {
	
	/** 
	 * Serial version ID for serializable class. 
	 */
	private static final long serialVersionUID = 1L;
   
	/**
	 * Variables for data for local policy test.
	 */
	private String 					   username;
	/**
	 * Stored and returned as the same array reference, so a caller that changes an element also
	 * changes this result.
	 */
	private NIUserGroup []             userGroups;
	/**
	 * Reachable only through getAuthenticationException; toString leaves it out, as it does the
	 * user groups.
	 */
	private NIAuthenticationFailureException  authException;
	private int                        authenticationResult;
	private NIAuthenticationPolicyID   policyID;
	private int                        hmcNumber;
	private boolean isPasswordExpired;
    
    /**
     * Constructor of results object for authenticating user to policy.
     * 
     * @param successful
     * @param code
     * @param username
     * @param userGroups
     * @param authException
     * @param authenticationResult
     * @param policyID
     * @param hmcNumber
     * @param isPasswordExpired
     */
    public NILocalPolicyTestResultImpl (boolean successful, long code, String username, 
    		NIUserGroup [] userGroups, NIAuthenticationFailureException authException, int authenticationResult, 
    		NIAuthenticationPolicyID policyID, int hmcNumber, boolean isPasswordExpired) {
        
    	// The long code is narrowed to int, keeping only the low 32 bits, so 0x100000005L arrives
    	// as 5.
    	super (successful, (int) code);
        
        this.username           = username;
        this.userGroups         = userGroups;
        this.authException      = authException;
        this.authenticationResult = authenticationResult;
        this.policyID             = policyID;
        this.hmcNumber = hmcNumber;
        this.isPasswordExpired = isPasswordExpired;
    }

    /* (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.application.results.security.NILocalPolicyTestResult#getUsername()
	 */
	@Override
	public String getUsername () {
		return username;
	}

	/* (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.application.results.security.NILocalPolicyTestResult#getUsergroups()
	 */
	@Override
	public NIUserGroup[] getUsergroups () {
		return userGroups;
	}

	/* (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.application.results.security.NILocalPolicyTestResult#getAuthenticationException()
	 */
	@Override
	public NIAuthenticationFailureException getAuthenticationException () {
		return authException;
	}

	/* (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.application.results.security.NILocalPolicyTestResult#getAuthenticationResult()
	 */
	@Override
	public int getAuthenticationResult () {
		return authenticationResult;
	}

	/* (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.application.results.security.NILocalPolicyTestResult#getPolicyID()
	 */
	@Override
	public NIAuthenticationPolicyID getPolicyID () {
		return policyID;
	}

	/* (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.application.results.security.NILocalPolicyTestResult#isPasswordExpired()
	 */
	@Override
	public boolean isPasswordExpired() {
		return isPasswordExpired;
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.application.results.security.NILocalPolicyTestResult#hmcNumber()
	 */
	@Override
	public int hmcNumber () {
		return hmcNumber;
	}
	
	@Override
	public String toString () {
        StringBuffer buffer = new StringBuffer ("NIEssPolicyTestResultImpl[");
        // Success and code come from the superclass getters, so super.toString() plays no part in
        // this text.
        buffer.append ("successful = "             + isSuccessful() + ", ");
        // The code is printed as bare hex with no prefix; 255 shows as ff and -1 as ffffffff.
        buffer.append ("return code = "            + Integer.toHexString (getCode()) + ", ");
        buffer.append ("policyID = "               + policyID + ", ");
        buffer.append ("username = "               + username + ", ");
        // The stored number is shown as text looked up through the exception class's static
        // getTextForFailure, not as the raw integer.
        buffer.append ("authenticationResult = "   + 
        		NIAuthenticationFailureException.getTextForFailure (authenticationResult) + ", ");
        buffer.append ("hmcNumber = "   + hmcNumber + ", ");
        // The buffer closes with "]" after the last field, giving one line with no trailing
        // separator.
        buffer.append ("isPasswordExpired = "   + isPasswordExpired + "]");
        return buffer.toString();
    }
}
