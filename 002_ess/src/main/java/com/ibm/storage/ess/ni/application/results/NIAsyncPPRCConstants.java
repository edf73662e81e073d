/*
 * Groups int codes for asynchronous PPRC sessions into consistency states, fatal reasons and
 * events. NIAsyncPPRCMasterInfo extends this interface, so its methods and callers use these names
 * unqualified. Each field is a compile-time constant, so its value is copied into the code that
 * reads it.
 */
package com.ibm.storage.ess.ni.application.results;

public interface NIAsyncPPRCConstants
{
    // AXDC Consistency State
    public static final int  AXDC_STATE_RUNNING= 1;
    public static final int  AXDC_STATE_PAUSED= 2;
    public static final int  AXDC_STATE_FATAL= 3;
    public static final int  AXDC_STATE_PAUSE_IN_PROGRESS= 4;
    public static final int  AXDC_STATE_SESSION_UNOWNED= 5;
    public static final int  AXDC_STATE_SESSION_RECOVERING= 6;
    public static final int  AXDC_STATE_SESSION_PAUSED_ON_CG_BOUNDARY= 7;
    public static final int  AXDC_STATE_SESSION_PAUSING_ON_CG_BOUNDARY= 8;
    /**
     * The state codes run from 1 to 9 in the same order as the nine isAXDC checks of
     * NIAsyncPPRCMasterInfo. Nothing enforces distinct values, so a duplicate would make two
     * states look the same.
     */
    public static final int  AXDC_STATE_SESSION_PAUSED_UNSUSPEND_FAILED = 9;

	// AXDC Fatal Reason codes
	public static final int FATAL_REASON_NOT_FATAL =0;	
	/**
	 * The fatal reasons run from 0 to 10, and zero is the not-fatal value.
	 */
	public static final int FATAL_REASON_REVERT_FLC_FAILED	=1;
	public static final int FATAL_REASON_INACCESSIBLE_OR_FAILED	=2;
	public static final int FATAL_REASON_CONSIST_CHECK_FAILED =3;
	public static final int FATAL_REASON_INVALID_SESSION_ID	=4;
	public static final int FATAL_REASON_CG_CORRUPTED =5;
	public static final int FATAL_REASON_TIMEOUT =6;
	public static final int FATAL_REASON_COMMUNIC_FAILURE =7;
	public static final int FATAL_REASON_CONSIST_CHECK_NOT_COMPLETED =8;
	public static final int FATAL_REASON_BUSY_COND_PREVENTING =9;
	public static final int FATAL_REASON_REVERT_FLC_FAILED_TIMEOUT =10;	
	    
    // AsynchPPRCAxdcEvent
	public static final int ASYNC_PPRC_EVENT_RESUMED = 0x00d1;
    /**
     * The event codes run from 0x00d1 to 0x00de, which is 209 to 222, so they do not overlap the
     * state or reason values.
     */
    public static final int ASYNC_PPRC_EVENT_FIRST_SUCCESSFUL_CG = 0x00d2;
	public static final int ASYNC_PPRC_EVENT_FATAL = 0x00d3;
	public static final int ASYNC_PPRC_EVENT_CG_FAIL_RETRY= 0x00d4;
	public static final int ASYNC_PPRC_EVENT_CG_SUCCESSFUL_RECOVERY = 0x00d5;
	public static final int ASYNC_PPRC_EVENT_MASTER_TERMINATED = 0x00d6;
	public static final int ASYNC_PPRC_EVENT_REMOTE_FLC_FAIL = 0x00d7;
	public static final int ASYNC_PPRC_EVENT_SUBORDINATE_TERMINATION_FAIL = 0x00d8;
	public static final int ASYNC_PPRC_EVENT_PAUSED = 0x00d9;
	public static final int ASYNC_PPRC_EVENT_CG_FAIL_THRESHOLD = 0x00da;
	public static final int ASYNC_PPRC_EVENT_CG_RECOVER = 0x00db;
	public static final int ASYNC_PPRC_EVENT_FLC_FAIL_THRESHOLD = 0x00dc;
	public static final int ASYNC_PPRC_EVENT_PAUSED_ON_CG_BOUNDARY =0x00dd;
	public static final int ASYNC_PPRC_EVENT_UNSUSPEND_FAILED = 0x00de;
}
