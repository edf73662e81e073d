package com.ibm.storage.ess.ni.application.results;

/**
 * Result from any single function call.
 *
 */
public interface NIResult {
	// SUCCESS INDICATOR
	public static final int REASON_SUCCESS						= 0; // success is zero, for if(rc) comparisons

	// 'OTHER' INDICATOR
	public static final int REASON_UNKNOWN						= 1;

	/**
	 * Zero means success. Generic outcomes use small positive codes, while product-specific
	 * reasons use the negative 0xbe74xxxx range.
	 */
	public static final int REASON_FAILURE						= 2;

	/**
	 * The long literal is cast to int, so these codes are negative as Java ints. The cast keeps
	 * the same 32-bit pattern, for example 0xbe740003.
	 */
	public static final int REASON_INVALID_PARAMETERS				= (int)0xbe740003l;
	// Generic indication that the caller supplied invalid parameters

	public static final int REASON_COPY_SERVICES_SERVER_FAILURE		= (int)0xbe740004l;

	public static final int REASON_RESOURCE_NOT_FOUND			= (int)0xbe740005l;

	public static final int REASON_INTERNAL_ERROR_RMC			= (int)0xbe740006l;

	public static final int REASON_INTERNAL_ERROR_CS			= (int)0xbe740007l;

	public static final int REASON_NODE_AGENT_0_FAILED			= (int)0xbe740008l;

	public static final int REASON_NODE_AGENT_1_FAILED			= (int)0xbe740009l;

	public static final int REASON_NODE_OFFLINE					= (int)0xbe74000al;

	public static final int REASON_PEER_NOT_DEFINED				= (int)0xbe74000bl;

	public static final int REASON_WARMSTART_ISSUED_WITHIN_LAST_FIVE_MINUTES = (int)0xbe74000cl;

	public static final int INVALID_SNMP_ADDRESS_FOR_MM		= (int)0xbe74000dl;
   
	public static final int VOLUME_STGTYPE_MISMATCH			= (int)0xbe74000el;
    
	public static final int REASON_PKR_ISSUED_TEN_TIMES_WITHIN_TWENTY_FOUR_HOURS = (int)0xbe740010l;

	public static final int REASON_PKR_ISSUED_WITHIN_LAST_FIVE_MINUTES = (int)0xbe740011l;

	/**
	 * These 0x0Fxx codes are small positive values. They are separate from the 0xbe74 reason range
	 * and cannot collide with it.
	 */
	public static final int WARMSTART_OCCURRED					= 0x0f00	 ;

	public static final int ACTION_CANCELLED_BY_LACK_OF_RESOURCES= 0x0f01	 ;

/*************************************************************************************
 *  Other codes to be handled for functional responses                               */

	public static final int 	INVALID_REQUEST  = 0x0F22;
	public static final int 	COMPONENT_BUSY   = 0x0F23;
	public static final int 	PIPE_FULL        = 0x0F24;
	public static final int		MACHINE_NOT_IMLED = 0x0F25;
	public static final int		PIPE_FENCE        = 0x0F26;
	public static final int		ERROR             = 0x0F27;
	public static final int		CI_CONNECTION     = 0x0F28;

	/**
	 * This code sits in a different 0xbe70 prefix from the 0xbe74 reason codes.
	 */
	public static final int 	FUNCTIONAL_CODE_TIMEOUT     = (int)0xbe700000l;

	/**
	 * @return true if the operation they were requesting completed
	 * successfully.
	 */
	public boolean isSuccessful();

	/**
	 * Return the result code to indicate if the
	 * call was successful.
	 * @return the 32 bit result code
	 */
	public int getCode();
}
