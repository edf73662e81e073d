/*
 * Describes one request or response message exchanged with a recovery tool, made of a packet type,
 * a request type, a bit set of options and a result code. The one-argument constructor builds a
 * request and the two-argument one builds a response. Options are added, removed and tested as bit
 * masks.
 */
package com.ibm.storage.ess.ni.security.common;

import java.io.Serializable;

public class NIRecoveryToolPacket implements Serializable {

    public static final int INVALID = -1;

    //packet types
    public static final int REQUEST_TYPE = 0;
    public static final int RESPONSE_TYPE = 1;

    //request types
    public static final int RESET_REQUEST = 2;
    public static final int RESYNC_REQUEST = 3;
    public static final int TERMINATE_REQUEST = 4;
    public static final int TEST_PEER_CONNECTION_REQUEST = 6;
    public static final int DEACTIVE_WARNING_AND_ERROR_SYSTEM_EVENTS = 7;
    // request options
    public static final int OPTION_RESET_FORCE = 0x0001;
    public static final int OPTION_RESET_ADMIN = 0x0002;
    public static final int OPTION_RESET_SECADMIN  = 0x0004;

    public static final int OPTION_RESET_BOTH =
        OPTION_RESET_ADMIN | OPTION_RESET_SECADMIN;

    /**
     * Every field starts at INVALID, or zero for options, so a request keeps code INVALID.
     */
    private int packetType = INVALID;
    private int requestType = INVALID;
    private int options = 0;
    private int code = INVALID;

    /**
     * Any value outside the five request constants becomes INVALID, so 5 or 1 is stored as
     * INVALID, while the packet type stays REQUEST_TYPE.
     */
    public NIRecoveryToolPacket(int requestType) {
        packetType = REQUEST_TYPE;
        this.requestType = requestType;
        if (requestType != RESET_REQUEST &&
            requestType != RESYNC_REQUEST &&
            requestType != TERMINATE_REQUEST &&
            requestType != TEST_PEER_CONNECTION_REQUEST &&
            requestType != DEACTIVE_WARNING_AND_ERROR_SYSTEM_EVENTS
        ) {
            this.requestType = INVALID;
        }
    }

    /**
     * Responses store the request type and code as given, without the request-type check.
     */
    public NIRecoveryToolPacket(int requestType, int code) {
        packetType = RESPONSE_TYPE;
        this.requestType = requestType;
        this.code = code;
    }

    public int getPacketType() {
        return packetType;
    }

    public int getRequestType() {
        return requestType;
    }

    public void addOption(int option) {
        options = options | option;
    }

    public void removeOption(int option) {
        options = options & ~option;
    }

    /**
     * True only when every bit of option is set. With options 0x0002, contains(OPTION_RESET_BOTH)
     * is false, because 0x0006 also needs bit 0x0004.
     */
    public boolean contains(int option) {
        return ((options & option) == option);
    }

    public static boolean contains(int options, int option) {
        return ((options & option) == option);
    }

    public int getOptions() {
        return options;
    }

    public int getCode() {
        return code;
    }
    
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("NIRecoveryToolPacket: [packetType=" + packetType+", ");
        buffer.append("requestType=" + requestType+", ");
        buffer.append("Options = " + options+", ");
        buffer.append("code=" + code+"]");
        return buffer.toString();
    }

}
