package com.ibm.storage.ess.ni.resource;

import com.ibm.storage.ess.ni.application.resource.NIUnknownAuthenticationPolicy;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;

/**
 * Class that defines an unknown policy and implements the <code>NIUnknownAuthenticationPolicy</code>
 * interface.
 *
 * @see     NIUnknownAuthenticationPolicy
 */

public class NIUnknownAuthenticationPolicyImpl extends NIAuthenticationPolicyImpl implements NIUnknownAuthenticationPolicy {
	private static final long serialVersionUID = 1L;
	private NIResourceID policyID;
    private boolean active;
    
    /**
     * Constructs the unknownpolicy
     * 
     * @param policyID ID of the policy
     */
    public NIUnknownAuthenticationPolicyImpl(NIResourceID policyID) {
        this.policyID = policyID;
    }

    /**
     * Constructs the unknownpolicy
     * 
     * @param policyID ID of the policy
     * @param active active flag for the policy
     */
    public NIUnknownAuthenticationPolicyImpl(NIResourceID policyID, boolean active) {
        this.policyID = policyID;
        this.active = active;
    }

    /**
     * Returns the policy ID
     * 
     * @return policy ID for this unknown policy
     */
    public NIResourceID getID() {
        return policyID;
    }

    /**
     * Sets the policy ID for an unknown policy
     * 
     * @param id ID of the policy
     */
    public void setID(NIResourceID id) {
        policyID = id;
    }

    /**
     * Returns the active flag for this unknown policy.
     * 
     * @return active flag for this unknown policy
     */
    public boolean isActive() {
        return active;
    }

    /**
     * Sets the active flag for this unknown policy
     * 
     * @param active active flag for this unknown policy
     */
    public void setActive(boolean active) {
        this.active = active;
    }
    
	public int compareTo(Object obj){
		int rc = -1;
		if(obj != null  &&  obj instanceof com.ibm.storage.ess.ni.application.resource.NIUnknownAuthenticationPolicy){
			rc = policyID.compareTo(((com.ibm.storage.ess.ni.application.resource.NIUnknownAuthenticationPolicy)obj).getID());
		}
		return rc;
	}
	
}
