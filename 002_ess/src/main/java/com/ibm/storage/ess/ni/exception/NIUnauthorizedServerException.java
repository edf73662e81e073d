/*
 * Carries a server completion status plus a failure code that says why an unauthorized request was
 * refused, and combines both with the additional info in the message text.
 */
package com.ibm.storage.ess.ni.exception;

public class NIUnauthorizedServerException extends NIServerException {
	
	private static final long serialVersionUID = 1L;

	public static final int FAILURE_UNKNOWN=0;
	public static final int COMMAND_NOT_AUTHORIZED=1;
	public static final int PASSWORD_EXPIRED=2;
	public static final int NEW_ACCOUNT_PWD_EXPIRED=3;
	public static final int NOT_AUTHORIZED_TO_MODIFY_APPLY_POLICY=4;
	public static final int ADMIN_CANNOT_MODIFY_SECADMIN_ACCOUNTS=5;
	public static final int SECADMIN_CANNOT_MODIFY_NONSECADMIN_ACCOUNTS=6;
	
	private int failureCode;
	
	/**
	 * Callers that give no failure code get COMMAND_NOT_AUTHORIZED, not FAILURE_UNKNOWN; the code
	 * is stored as given and is not checked against the constants.
	 */
	public NIUnauthorizedServerException(int completionStatus) {
		this(completionStatus, COMMAND_NOT_AUTHORIZED);
	}
	
	public NIUnauthorizedServerException(int completionStatus, String additionalInfo) {
		this(completionStatus, COMMAND_NOT_AUTHORIZED, additionalInfo);
	}
	
	public NIUnauthorizedServerException(int completionStatus, int failureCode) {
		super(completionStatus);
		this.failureCode=failureCode;
	}
	
	public NIUnauthorizedServerException(int completionStatus, int failureCode, String additionalInfo) {
		super(completionStatus, additionalInfo);
		this.failureCode=failureCode;
	}
	
    public String getMessage() {
        StringBuilder builder = new StringBuilder();        
        builder.append("completionStatus = ").append(getCompletionStatus()).append("\n");
        // Example: status 2, info "x" and code 1 give "completionStatus = 2", a newline, then
        // "Additional info: x, and failure code is 1".
        builder.append("Additional info:").append(" ").append(getAdditionalInfo()).append(", and failure code is ").append(failureCode);
        return builder.toString();
    }
    
    public int getCode() {
    	return failureCode;
    }
}
