package com.ibm.storage.ess.ni.exception;

/**
 * The NI CL layer will throw this exception for IO exception,
 * such as connection lost.  It simply carry a reason code
 * indicating which layer (FastCCW server, NI agent or NI server)
 * or what error situation (connection lost) this exception
 * is about.
 *
 */
public class NIIOException extends Exception
{
	// reason code indicating which layer is unavailable
	public static final int RC_UNAVAILABLE_FASTCCW_SERVER = 0x1;
	/**
	 * Values 1 to 4 name the unavailable layer and 5 to 7 the connection condition; both kinds
	 * share the single reasonCode field.
	 */
	public static final int RC_UNAVAILABLE_NI_AGENT       = 0x2;
	public static final int RC_UNAVAILABLE_NI_SERVER      = 0x3;
	public static final int RC_UNAVAILABLE_NI_CLIENT      = 0x4;
	
	// reason code indicating condition
	public static final int RC_CONNECTION_LOST            = 0x5;
	public static final int RC_CONNECTION_CLOSED_BY_PEER  = 0x6;
	public static final int RC_CONNECTION_CLOSED          = 0x7;
	
	private static final long serialVersionUID = 1L;
	private int reasonCode;
	
	public NIIOException(final int reasonCode) {
		// The detail message is fixed at "rc: " plus the decimal code, for example "rc: 5" for
		// RC_CONNECTION_LOST.
		super("rc: "+reasonCode);
		this.reasonCode = reasonCode;
	}
	
	public int getReasonCode() {
		return reasonCode;
	}
	
}
