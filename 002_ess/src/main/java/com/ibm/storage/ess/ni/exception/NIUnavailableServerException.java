/*
 * Signals that the server could not be reached or refused service, always with completion status
 * 2, and records an optional reason code and the name of the unavailable server. Constructors that
 * take a reason code also write it into the additional info text, so the message carries it.
 * throwSubException lets a caller raise the two storage-server reason codes as their own
 * subclasses, passing on the message and the server name.
 */
package com.ibm.storage.ess.ni.exception;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

import java.io.Serializable;

public class NIUnavailableServerException extends NIServerException implements Serializable {

        // Reason codes
	    public final static int REASON_UNKNOWN = -1                   ;
	    public final static int REASON_MAX_CLIENTS = 1                ; // more clients exist than is supported
		public final static int REASON_REFUSED = 2                    ;
		public final static int REASON_DISCONNECTED = 3               ;
		public final static int REASON_STORAGE_SERVER_UNAVAILABLE = 4 ;
		public final static int REASON_STORAGE_SERVER_UNKNOWN = 5 ;
		public final static int REASON_STORAGE_SERVER_AGENT_SHUTDOWN = 6 ;
		public final static int REASON_STORAGE_SERVER_FENCED = 7 ;
		public final static int REASON_MAX_NUMBER_OF_OUTSTANDING_COMMANDS_EXCEEDED = 8 ;
		
		private static final Logger logger = NILoggerFactory.getLogger(NIUnavailableServerException.class);
		
		private static final long serialVersionUID = 1L;
		
		private static final String CLASS_NAME = "NIUnavailableServerException"; 
		private static final String REASON_LABEL = "Reason Code:";
		private static final String ADDITIONAL_INFO_LABEL = "Additional Info:";
	
		/**
		 * Stays -1 (REASON_UNKNOWN) when a constructor without a reason code is used, so
		 * throwSubException then throws nothing.
		 */
		private int reasonCode = -1;
		private String unavailableESSServerName = null;
		
	    /**
		 * Default constructor for this class
		 */
	    public NIUnavailableServerException() {
	        super(2, CLASS_NAME);
	    }

		
	    public NIUnavailableServerException(int reasonCode) {        
	        // Example: reason 4 gives the info text "NIUnavailableServerException Reason Code: 4".
	        super(2, CLASS_NAME + " " + REASON_LABEL + " " + reasonCode);
			this.reasonCode = reasonCode;
	    }

	    /**
	     * @param additionalInfo
	     */
	    public NIUnavailableServerException(String additionalInfo) {
	        super(2, additionalInfo);
	    }
	    
	    
	    public NIUnavailableServerException(String additionalInfo, String unavailableESSServerName) {
	        super(2, additionalInfo);
	        this.unavailableESSServerName = unavailableESSServerName;
	    }

	    
	    public NIUnavailableServerException(int reasonCode, String additionalInfo) {
	        // The reason and the info go on two lines: "NIUnavailableServerException Reason Code:
	        // 8", a newline, then "Additional Info: " followed by the given text.
	        super(2, 
	        						CLASS_NAME + " " + REASON_LABEL + " " + reasonCode + "\n" +
	        						ADDITIONAL_INFO_LABEL + " " + additionalInfo);
	        this.reasonCode = reasonCode;
	    }
	    
	    public NIUnavailableServerException(int reasonCode, String additionalInfo, String unavailableESSServerName) {
	        super(2, 
	        						CLASS_NAME + " " + REASON_LABEL + " " + reasonCode + "\n" +
	        						ADDITIONAL_INFO_LABEL + " " + additionalInfo);
	        this.reasonCode = reasonCode;
	        this.unavailableESSServerName = unavailableESSServerName;
	    }

	    /**
	     * Throws NIUnavailableStorageServerException for REASON_STORAGE_SERVER_UNAVAILABLE or
	     * NIUnknownStorageServerException for REASON_STORAGE_SERVER_UNKNOWN. For every other code,
	     * including -1, it returns without throwing, and the caller still has to handle this
	     * exception itself.
	     */
	    public void throwSubException() 
	    	throws NIUnavailableStorageServerException, NIUnknownStorageServerException {
	    	
	    	switch (reasonCode) {
	    	case REASON_STORAGE_SERVER_UNAVAILABLE:
	    		// The new exception gets this exception's message as its info text, together with
	    		// the same reason code and server name, so nothing recorded here is lost.
	    		throw new NIUnavailableStorageServerException(reasonCode, getMessage(), unavailableESSServerName);
	    	case REASON_STORAGE_SERVER_UNKNOWN:
	    		throw new NIUnknownStorageServerException(reasonCode, getMessage(), unavailableESSServerName);
	    	case REASON_STORAGE_SERVER_AGENT_SHUTDOWN:
	    	case REASON_STORAGE_SERVER_FENCED:	
	    	case REASON_REFUSED:	
	    	case REASON_DISCONNECTED:
	    	case REASON_MAX_CLIENTS:
	    	default:
	    		break;
	    	}
	    }
	    

		public String getUnavailableESSServerName() {
			// Returns an empty string instead of null when no name was set, so callers can use the
			// result without a null check.
			if(unavailableESSServerName == null){
				return new String();
			}
			return unavailableESSServerName;
		}

		/**
		 * The name can be set after construction, for example when a constructor that takes no
		 * name was used.
		 */
		public void setUnavailableESSServerName(String unavailableESSServerName) {
			this.unavailableESSServerName = unavailableESSServerName;
		}


		public int getReasonCode() {
			return reasonCode;
		}
}
