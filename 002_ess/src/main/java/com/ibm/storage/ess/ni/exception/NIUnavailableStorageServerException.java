/*
 * Subclass of NIUnavailableServerException that throwSubException raises for
 * REASON_STORAGE_SERVER_UNAVAILABLE, so callers can catch that case by its type. Each constructor
 * passes its arguments unchanged to the matching parent constructor. Reason-code formatting,
 * completion status 2 and the empty-name fallback therefore all come from the parent.
 */
package com.ibm.storage.ess.ni.exception;

public class NIUnavailableStorageServerException extends NIUnavailableServerException {

		public NIUnavailableStorageServerException() {
			super();
		}


	    /**
	     * @param reasonCode
	     */
	    public NIUnavailableStorageServerException(int reasonCode) {
	        super(reasonCode);
	    }


	    /**
	     * @param additionalInfo
	     */
	    public NIUnavailableStorageServerException(String additionalInfo) {
	        super(additionalInfo);
	    }

	    /**
	     * @param additionalInfo
	     * @param unavailableESSServerName
	     */
	    public NIUnavailableStorageServerException(String additionalInfo, String unavailableESSServerName) {
	        super(additionalInfo, unavailableESSServerName);
	    }

	    /**
	     * @param reasonCode
	     * @param additionalInfo
	     */
	    public NIUnavailableStorageServerException(int reasonCode, String additionalInfo) {
	        super(reasonCode, additionalInfo);
	    }

	    /**
	     * @param reasonCode
	     * @param additionalInfo
	     * @param unavailableESSServerName
	     */
	    public NIUnavailableStorageServerException(int reasonCode, String additionalInfo, String unavailableESSServerName) {
	        // throwSubException uses this form, passing the parent's message as the info text.
	        super(reasonCode, additionalInfo, unavailableESSServerName);
	    }

	    		
}
