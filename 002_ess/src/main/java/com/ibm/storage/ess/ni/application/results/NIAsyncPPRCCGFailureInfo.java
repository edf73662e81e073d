package com.ibm.storage.ess.ni.application.results;

/**
 * Error reason codes, session state codes and status codes share one int namespace per category,
 * so the same number means different things depending on which getter returned it. Always read a
 * value against the getter it came from.
 */
public interface NIAsyncPPRCCGFailureInfo
{
	// STATE REASON CODES
	// The Async PPRC Global Mirror and Global Copy sessions can be in one 
	// of the following states when an error occurred since the last CG boundary
	int ERR_NOT_ACCESSIBLE 				 = 0x0001;
	int ERR_COMMUN_PATH_FAILURE 		 = 0x0002;
	int ERR_MEMBERS_INCORRECT_STATE 	 = 0x0003;
	int ERR_MAX_DRAINTIME_EXCEEDED 		 = 0x0004;
	int ERR_GM_SUB_HAS_NO_SESSION		 = 0x0005;
	int ERR_GM_SESSION_NUM_MISMATCH		 = 0x0006;
	int ERR_MAX_COLLISION_SIDEFILE_SIZE_EXCEEDED = 0x0007;
	int ERR_INVALID_SYSPLEX_TIME         = 0x0008;
	int ERR_INVALID_PARAM				 = 0x0400;
	int ERR_MICROCODE_LOGIC				 = 0x7000;
	int ERR_TEMPORARILY_UNAVAILABLE		 = 0xf005;
	int ERR_LONG_BUSY					 = 0xf01d;
	int ERR_REASON_UNKNOWN				 = 0xffff;
	
	/**
	 * The Global Mirror and z/OS Global Mirror names deliberately share values, for example both
	 * PAUSETERM constants are 0x0001. A switch over getMasterState can therefore use only one name
	 * per value, or it will not compile.
	 */
	int STATE_PAUSETERM_GMIR_INPROGRESS = 0x0001;
	// Any Global Mirror session is in the process of being paused or terminated.
	int STATE_PAUSETERM_XRC_INPROGRESS = 0x0001;
	// Any z/OS Global Mirror session is in the process of being paused or terminated.
	
	int STATE_STARTRESUME_GMIR_INPROGRESS = 0x0002;
	// Any Global Mirror session is in the process of being started or resumed.
	int STATE_STARTRESUME_XRC_INPROGRESS = 0x0002;
	// Any z/OS Global Mirror session is in the process of being started or resumed.
	
	int STATE_BETWEEN_CG_FORMATIONS = 0x0003;
	// The Global Mirror/z/OS Global Mirror sessions are in between 
	// consistency group formations.
	
	int STATE_GMIR_START_INCR_INPROGRESS =0x0004;
	// The Global Mirror session is in the process of attempting to make the 
	// first consistency group formation.
	int STATE_XRC_START_INCR_INPROGRESS =0x0004;
	// The z/OS Global Mirror session is in the process of attempting to make the 
	// first consistency group formation.
	
	int STATE_GMIR_RUN_INPROGRESS = 0x0005;
	// The Global Mirror session is in the process of making a consistency group formation.
	int STATE_XRC_RUN_INPROGRESS = 0x0005;
	// The z/OS Global Mirror session is in the process of making a consistency group formation.
	
	int STATE_DRAIN_IN_PROGRESS = 0x0006;
	// The Global Mirror session is in the process of draining the remaining 
	// updates from the coordinated set session.
	
	int STATE_EST_FLC_REVERT_INPROGRESS = 0x0007;
	// The establish-flash-commit-revert portion of the consistency group formation 
	// is in progress.
	
	int STATE_WDRAW_FLC_COMMIT_INPROGRESS = 0x0008;
	// The withdraw-flash-commit portion of the consistency group formation is in progress.
	
	int STATE_GMIR_INCR_COMPLETE_INPROGRESS = 0x0009;
	// The Global Mirror consistency group formation is complete, but the next incremental 
	// copy operation is in progress. This state exists when the Global Mirror session 
	// is paused or terminated after the consistency group formation is complete.
	int STATE_XRC_INCR_COMPLETE_INPROGRESS = 0x0009;
	// The z/OS Global Mirror consistency group formation is complete, 
	// but the next incremental copy operation is in progress. This state exists when the 
	// z/OS Global Mirror session is paused or terminated after the consistency group 
	// formation is complete.
	
	int STATE_WDRAW_FLC_REVERT_INPROGRESS = 0x000a;
	// The withdraw-flash-revert portion of the consistency group formation is in progress.
	
	int STATE_ASYNCH_PPRC_PAUSED = 0x000b;
	// All Global Mirror sessions in the LSS are in the paused state.
	
	int STATE_POST_CONS_GRP_TASKS = 0x000c;
	// The Global Mirror session consistency group formation is complete. 
	// The Global Mirror tasks for each session are processing any session-specific actions.
	
	int STATE_FATAL_ASYNCH_PPRC = 0x000d;
	// An error was detected that inhibits the forming of consistency groups for 
	// all sessions for which the LSS is the master.
	
	int STATE_ERR_RECOVERY = 0x000e;
	// An error was detected in one of the sessions on the LSS and is in the process 
	// of being recovered.
	
	int NO_ERROR = 0x10;
	/**
	 * Status codes returned by getStatus. The error reason and master state are only meaningful
	 * when status equals ERROR (0x11).
	 */
	int ERROR = 0x11;
	int FO_IML = 0x12;
	
	/**
	 * In this interface the javadoc of each getter sits below the method it describes, not above
	 * it.
	 */
	int getFailingLSS();
	/**
     *  Integer identifier of Failing LSS 
     */
	
	int getStatus();
	/**
     *  Integer identifier of Status
     */
	
	int getErrorReason();
	/**
     *  Integer identifier of ErrorReason when status = ERROR 0x11
     */
	
	int getMasterState();
	/**
     *  Integer identifier of MasterState when status = ERROR 0x11 
     */
	
	boolean is0FErrorReason();
	/**
     *  Indicates if errorReason is less than or equal to 0x0f 
     */
	
	String getESSSequence();
	/**
     *  String Identifier of ESSSequence 
     */
	
	String getControlUnitType();
	
	String getPlantOfManufacture();
}
