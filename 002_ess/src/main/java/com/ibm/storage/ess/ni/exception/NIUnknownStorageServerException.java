/*
 * Subclass of NIUnavailableServerException that throwSubException raises for
 * REASON_STORAGE_SERVER_UNKNOWN, so callers can catch that case separately. Each constructor
 * passes its arguments unchanged to the matching parent constructor. Message formatting,
 * completion status 2 and the empty-name fallback are therefore inherited from the parent.
 */
package com.ibm.storage.ess.ni.exception;

public class NIUnknownStorageServerException extends NIUnavailableServerException {

	public NIUnknownStorageServerException() {
		super();
	}


    /**
     * @param reasonCode
     */
    public NIUnknownStorageServerException(int reasonCode) {
        super(reasonCode);
    }


    /**
     * @param additionalInfo
     */
    public NIUnknownStorageServerException(String additionalInfo) {
        super(additionalInfo);
    }

    /**
     * @param additionalInfo
     * @param unavailableESSServerName
     */
    public NIUnknownStorageServerException(String additionalInfo, String unavailableESSServerName) {
        super(additionalInfo, unavailableESSServerName);
    }

    /**
     * @param reasonCode
     * @param additionalInfo
     */
    public NIUnknownStorageServerException(int reasonCode, String additionalInfo) {
        super(reasonCode, additionalInfo);
    }

    /**
     * @param reasonCode
     * @param additionalInfo
     * @param unavailableESSServerName
     */
    public NIUnknownStorageServerException(int reasonCode, String additionalInfo, String unavailableESSServerName) {
        // throwSubException uses this form, passing the parent's message and the unavailable
        // server name.
        super(reasonCode, additionalInfo, unavailableESSServerName);
    }

    		
}
