package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.ni.application.results.security.NIPasswordMinLengthQueryResult;

/**
 * Implementation of <code>NIPasswordMinLengthQueryResult</code>
 */
public class NIPasswordMinLengthQueryResultImpl extends NIResultImpl 
                                                implements NIPasswordMinLengthQueryResult {

    // Version
    private static final long serialVersionUID = 1L;

    /**
     * The minimum length of passwords.
     */
    private int passwordMinLength;    
    
    /**
     * Constructor.
     * @param successful - indicates whether the operation was successful
     * @param code - error or success code associated with the operation.
     * @param passwordMinLength - the minimum length of passwords.
     */
    public NIPasswordMinLengthQueryResultImpl(
            boolean successful, int code, int passwordMinLength) {
        super(successful, code);
        this.passwordMinLength = passwordMinLength;
    }

    /**
     * Returns the value given to the constructor unchanged; nothing here checks it for range or
     * sign.
     */
    public int getPasswordMinLength() {
        return this.passwordMinLength;    
    }
    
    public String toString() {
        StringBuffer sb = null;
        // Only the success branch shows the length; on failure the code is shown in hex instead,
        // so a failed query never prints a length.
        if (isSuccessful()) {
            sb = new StringBuffer("Query successful and passwordMinLength " +
                                    "is: " + this.passwordMinLength);
        } else {
            sb = new StringBuffer("Query for passwordMinLength not " +
                                    "successful and code is: " + 
                                    Integer.toHexString(getCode()));
        }
        return sb.toString();
    }

}
