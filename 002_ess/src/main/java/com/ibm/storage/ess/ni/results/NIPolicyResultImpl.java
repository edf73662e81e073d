package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.ni.application.results.security.NIPolicyResult;
import com.ibm.storage.ess.ni.identifiers.NIAuthenticationPolicyID;

import java.util.Vector;

/**
 * Implementation of <code>NIPolicyResult</code>
 */
public class NIPolicyResultImpl extends NIResultImpl implements NIPolicyResult {

    // Decleare version
    private static final long serialVersionUID = 1L;
    
    /**
     * The Authentication Policy ID.
     */
    private NIAuthenticationPolicyID policyID = null;
    
    //  User security actions
    private Vector userSecurityActions;
    
    /**
     * Constructor.
     * @param successful  - indicate whether or not the operation is successful
     * @param code  - error or success code associated with the operation
     * @param policyID -  the NIAuthenticationPolicyID of the policy.
     */
    public NIPolicyResultImpl(boolean successful, int code, 
            NIAuthenticationPolicyID policyID) {
        super(successful, code);
        this.policyID = policyID;
    }

    /**
     * Get the AthenticationPolicyID
     */
    public NIAuthenticationPolicyID getPolicyID() {
        return this.policyID;
    }

    /**
     * This builds its own text rather than extending super.toString, and shows the code in hex.
     */
    public String toString() {
        return new String("Successful: " + isSuccessful() + 
                          "; Return code: " + 
                          Integer.toHexString(getCode()) +
                          "; Policy name: " + this.policyID);
    }

    /**
     * Null until setUserSecurityActions is called; the constructor never sets it.
     */
    public Vector getUserSecurityActions() {
        return userSecurityActions;
    }

    /**
     * The vector is kept by reference, not copied.
     */
    public void setUserSecurityActions(Vector userSecurityActions) {
        this.userSecurityActions = userSecurityActions;
    }
}
