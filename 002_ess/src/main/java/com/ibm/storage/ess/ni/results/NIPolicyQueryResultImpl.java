package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.ni.application.results.security.NIPolicyQueryResult;

import java.util.List;

/**
 * Implementation of <code>NIPolicyQueryResult</code>
 */
public class NIPolicyQueryResultImpl extends NIResultImpl 
                                     implements NIPolicyQueryResult {

    // Version
    private static final long serialVersionUID = 1L;
    
    /**
     * The List of authentication policys.
     */
    private List authenticationPolicys = null;
    
    /**
     * Constructor.
     * @param successful - indicates whether the operation was successful.
     * @param code  - error or success code associated with the operation.
     * @param authenticationPolicys - the results of the policy query.
     */
    public NIPolicyQueryResultImpl(boolean successful, long code, 
                                List authenticationPolicys) {
        super(successful, code);
        this.authenticationPolicys = authenticationPolicys;
    }

    public List getPolicys() {
        return this.authenticationPolicys;
    }

    /**
     * Replaces the whole list; the reference is kept without copying.
     */
    public void setPolicys(List authenticationPolicys) {
        this.authenticationPolicys = authenticationPolicys;
    }

    /**
     * Large policy lists are summarized by count and element class.
     */
    public String toString() {
        // Above 16 entries only the count and the class of the first element are printed; this
        // assumes every element has the same class.
        if (authenticationPolicys != null && authenticationPolicys.size() > 16) {
            Class c = authenticationPolicys.get(0).getClass();
            return super.toString() + "; " + 
              "Authentication Policies: " + authenticationPolicys.size() + 
              " instances of " + c.getName();
        } else {
            // Lists of 16 or fewer, or a null list, are printed in full through the list's own
            // toString.
            return super.toString() + "; " +
               "Authentication Policies: " + authenticationPolicys;
        }
    }
}
