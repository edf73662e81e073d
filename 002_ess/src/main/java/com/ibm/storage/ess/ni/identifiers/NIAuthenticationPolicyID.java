/*
 * Identifies an authentication policy by its name alone, with no ESS image, so getESS returns
 * null.
 */
package com.ibm.storage.ess.ni.identifiers;

public class NIAuthenticationPolicyID extends NIResourceID {
    private static final long serialVersionUID = 1L;

    private final String policyName;

    public static final int MAX_POLICY_NAME_LENGTH = 50;

    public NIAuthenticationPolicyID(String policyName) {
        this.policyName = policyName;
    }

    @Override
    public NIESSID getESS() {
        return null;
    }

    @Override
    public int compareTo(Object compTo) {
        // Casts without a type check, so a non-policy argument throws ClassCastException; names
        // compare ignoring case, so "Admin" and "admin" give 0.
        NIAuthenticationPolicyID otherPolicy = (NIAuthenticationPolicyID)compTo;

        return policyName.compareToIgnoreCase(otherPolicy.getPolicyName());
    }

    @Override
    public boolean equals(Object compTo) {
        if (!(compTo instanceof NIAuthenticationPolicyID)) {
            return false;
        }

        NIAuthenticationPolicyID otherPolicy = (NIAuthenticationPolicyID)compTo;

        // A null name on either side makes the IDs unequal, even when both names are null; this
        // check keeps compareTo from reaching a null name.
        if (otherPolicy == null || otherPolicy.getPolicyName() == null || policyName == null) {
            return false;
        }

        return compareTo(compTo) == 0;
    }

    public String getPolicyName() {
        return policyName;
    }

    @Override
    public String toString() {
        return policyName;
    }
}
