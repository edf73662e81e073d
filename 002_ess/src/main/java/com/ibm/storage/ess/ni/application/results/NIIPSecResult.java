package com.ibm.storage.ess.ni.application.results;

public interface NIIPSecResult extends NIDomainResult {
    /**
     * IPsec reason codes run consecutively from 0xBE741640 to 0xBE74165E. New codes should
     * continue the sequence without reusing a value.
     */
    public final static int INVALID_IPSEC_CONNECTION_FILE = 0xBE741640;//"The file %1 is not a valid IP Security connection file."
    public final static int DUPLICATE_CONNECTION_NAME_IN_FILE = 0xBE741641;//"An IP Security connection file failed to import into the storage server because the file %1 contains connections that have the same name."
    public final static int CONNECTION_ALREADY_EXISTS = 0xBE741642;//"The IP Security connection %1 already exists."
    public final static int INVALID_CONNECTION_NAME_IN_FILE = 0xBE741643;//"A connection in the IP Security connection file %1 is not valid because the connection name is not valid."
    public final static int PASS_PHRASE_REQUIRED = 0xBE741644;//"An IP Security pre-shared key (PSK) connection requires a pass phrase be provided to perform this task."
    public final static int PSK_PASS_PHRASE_NOT_MATCHING = 0xBE741645; // "The storage server was unable to encrypt the IP Security pre-shared key pass phrase. Verify that the pass phrase is correct and update the configuration information for the connection. Then, resubmit the IP Security task."
    public final static int IPSEC_DAEMON_NOT_RUNNING_WHILE_CREATING_CONNECTION = 0xBE741646;//"The storage server is not running the task for which it was designed.  Service action is required."
    public final static int IPSEC_DAEMON_BAD_STATE_AFTER_CREATING_CONNECTION = 0xBE741647;//"The connection was created but the storage server could not connect to this environment. Log in to the storage server to verify the problem determination information being monitored by the error log. Service actions are required to make this connection available to the storage server."
    public final static int IPSEC_DAEMON_NOT_RUNNING_WHILE_DELETING_CONNECTION = 0xBE741648;//"The connection was deleted, but changes to the IP Security configuration cannot be completed because the server is not able to make the requested changes. Service actions are required to make this connection available to the storage server."
    public final static int CONNECTION_INFO_MAY_STILL_KNOWN_TO_SERVER = 0xBE741649; //"Internal error. Restart the IP Security task."
    public final static int NO_CONNECTION_DEFINED = 0xBE74164A;//"There are no IP Security connections defined for this storage server."
    public final static int IPSEC_FAILED = 0xBE74164B; //"IP Security failed."
    public final static int UNABLE_TO_START_DAEMON_DUE_TO_ERROR_CONFIG  = 0xBE74164C;    //"The IP Security daemon failed to start and requires service action."
    public final static int IKEV1_NOT_SUPPORTED = 0xBE74164D; //"IKE Version 1 is not supported."
    public final static int IPSEC_DAEMON_NOT_RUNNING = 0xBE74164E; //"The IP Security daemon did not start properly. The problem might be a service requirement on the storage server."
    public final static int PHRASE_PROVIDED_WITHOUT_KEY = 0xBE74164F;//"IP Security pass phrases cannot be provided with a key task."
    public final static int INVALID_CERTIFICATE_FILE_NAME = 0xBE741650; // "The IP security certificate file name is invalid. Provide a vaild certificate file name and resubmit the task."
    public final static int CERTIFICATE_ALREADY_EXISTS = 0xBE741651; //"The IP Security %1 certificate %2 is already defined. You must delete the old certificate before importing a new one."
    public final static int INVALID_LOCAL_ADDRESS_NUMBER = 0xBE741652;//"The storage server cannot be configured with an IP address number of %1."
    public final static int CONNECTION_UNKNOWN_TO_SERVER_AFTER_CREATING = 0xBE741653;//"The storage server can no longer access the IP Security connection definition. Service actions are required to make this connection available to the storage server."
    public final static int CONNECTION_NAME_IS_RESERVED = 0xBE741654; //"The name of the connection is reserved for use by the storage server. Provide a different connection name."
    public final static int CANNOT_STOP_IPSEC_DAEMON_IN_USE = 0xBE741655; //"The IP Security daemon cannot be stopped at this time because it is in use for existing servers."
    public final static int CREATE_CONN_AUTO_ENABLE_FAILED_CERTIFICATE_NOT_FOUND = 0xBE741656;// "Auto-enablement of connection <deleted> failed because substring <deleted> was not found in any certificate."
    public final static int CREATE_CONN_AUTO_ENABLE_FAILED_UNKNOWN_REASON = 0xBE741657;// "Auto-enablement of connection <deleted> failed for unknown reason."
    public final static int ENABLE_CONN_FAILED_CERTIFICATE_NOT_FOUND = 0xBE741658; // "Failed to enable connection <deleted>. Substring <deleted> was not found in any certificate."
    public final static int ENABLE_CONN_FAILED_UNKNOWN_REASON = 0xBE741659; /* Failed to enable connection <deleted>. Unknown reason. */
    public final static int ENABLE_CONN_FAILED_REMOTE_IS_ANY = 0xBE74165A; //"Failed to enable connection <deleted>. Disable the connection, change both Remote Access Type and Remote Access Values to specific values, and enable the connection again."
    public final static int CREATE_CONN_CERT_IS_DEFINED_FOR_PSK = 0xBE74165B;
    public final static int CREATE_CONN_INVALID_AUTO_VALUE = 0xBE74165C;
    public final static int FAILED_TO_GET_SUBJECT_IN_CERTIFICATE = 0xBE74165D;
    public final static int PASS_PHRASE_WITH_SAME_SELECTOR_EXIST = 0xBE74165E;

    /**
     * The HMC that the IPsec operation ran against.
     */
    public int getHMC();

    public String getResourceName();
}
