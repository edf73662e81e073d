package com.ibm.storage.ess.ni.application.results;

import java.util.Calendar;
import java.util.Date;

/**
 * This  interface gets your Volume PPRC Attribute related information.
 * 
 * There are certain options exposed on this interface are listed here.
 * isExtendedDistance()  	- Returns true if the relationship state is Extended Distance. For ESS this is Global Mirror  
 * isFullDuplex()      	- Returns true if the relationship state is full duplex  
 * isSuspended()        	- Returns true if the relationship state is suspended  
 * isCopyPending()      	- Returns true if the relationship state is copy pending  
 * isSecondaryFullDuplex()	- Returns true if the secondary relationship state is full duplex  
 * isSecondarySuspended()	- Returns true if the secondary relationship state is suspended  
 * isSecondaryCopyPending()	- Returns true if the secondary relationship state is copy pending  
 * getSuspendReason()   	- Returns the reason for the suspension  
 * getState()           	- Returns the State of the PPRC relationship  
 * isSecondaryReadEnabled()	- Returns true if the Read is enabled on the Secondary  
 * isSourceCascadingEnabled()- Returns whether the source is CascadingEnable, as a tristate value  
 * whenSuspendedCalendar() 	- Returns Relationship Suspended time Calendar  
 * whenSuspended()       	- Returns the Suspended time  
 * isEligibleForAutoUnsuspend()	- Returns true if the Relationship is Eligible for auto unsuspend 
 * isTrustedPrimedForResync()	-  Returns true if the Relationship is trusted for resync.  
 * isPPRCConsistencyGroup()  	-  This flag will indicate whether the Volume is part of a PPRC Consistency Group   
 * isSynchronization()  	- Currently this flag will return TRUE if the Relationship state is Full Duplex.   
 * isOrderedVolAsyncPPRC()  	-  Return true if the PPRC Async attribute is Ordered Vol.   
 * isOrderedLSSAsyncPPRC()  		-  Return true if the PPRC Async attribute is Ordered LSS.  
 * isConsistentAsyncPPRC()  	-  Return true if the PPRC Async attribute is Consistent.   
 * WhenCreatedCalendar()  		-  Start Time in the Calendar format. When the Relationship was started  
 * WhenCreated()         		-  Start time in the Date format. When the Relationship was started  
 * getOutofSyncTracks() 		- Number of out of sync tracks at any instance of time.  
 * getState()           		- State of the PPRC Relationship   
 * isIncrementResyncRunning()  - Returns True if XRC Incremental resync is triggered after resuming a suspended PPRC (XRC) pair. 
 * 									A false value indicates an intent.  
 * areHostWritesAllowedOnSecondary()	- Returns True if writes are allowed on the secondary of the XRC pair. 
 * 											A false value indicates an intent.   
 * 
 */


public interface NIPPRCAttribute extends NIAttribute 
{
	/**
	 * These are tristate int flags, not booleans. UNKNOWN is 2, and INVALID at -1 marks a value
	 * that was never filled.
	 */
	public static final int FALSE										= 0;
	public static final int TRUE										= 1;
	public static final int INVALID										= -1;
	public static final int UNKNOWN                                     = 2;

	public static final int USING_PRESERVE_MIRROR_STATE_SET				= 1;
	public static final int USING_PRESERVE_MIRROR_STATE_NOT_SET			= 2;
	/**
	 * Unknown is 0 here, so the int default counts as unknown. Set is 1 and not set is 2.
	 */
	public static final int USING_PRESERVE_MIRROR_STATE_SET_UNKNOWN		= 0;
	
	public static final int SUSPEND_REASON_UNKNOWN						= 0;
    /**
     * Value 2 is skipped. A suspend reason of 2 matches no constant.
     */
    public static final int SUSPEND_REASON_NOT_SUSPENDED       	        = 1;
    public static final int SUSPEND_REASON_HOST_PRIMARY            	    = 3;
    public static final int SUSPEND_REASON_HOST_SECONDARY         	    = 4;
    public static final int SUSPEND_REASON_UPDATE_SECONDARY         	= 5;
    public static final int SUSPEND_REASON_INTERNAL_CONDITIONS_BOTH 	= 6;
    public static final int SUSPEND_REASON_SIMPLEX_SECONDARY         	= 7;
    public static final int SUSPEND_REASON_INTERNAL_CONDITIONS_SECONDARY= 8;
    public static final int SUSPEND_REASON_POWER						= 9; 
    public static final int SUSPEND_REASON_FREEZE               		= 10;
    public static final int SUSPEND_REASON_VOL_NOT_CONFIGURED			= 11;
    /**
     * This is 0xf0c, 3852, far outside the small sequential reason codes. Code that checks reasons
     * by range must handle it separately.
     */
    public static final int SUSPEND_REASON_PRESERVE_MIRROR_FAILED_RCU	= 0xf0c; 
    /**
     * At 12 this is declared after 0xf0c but falls inside the sequential range.
     */
    public static final int SUSPEND_REASON_VOL_NOT_IN_PPRC_RELATIONSHIP	= 12;
    /**
     * Except for 0, the state values are single-bit masks: full duplex is bit 0, with value 1, and
     * secondary suspended is bit 5, with value 32. The trailing comment gives each value doubled,
     * one bit higher.
     */
    public static final int STATE_NOT_PART_OF_REMOTE_COPY_PAIR          = 0x0;        //0;     * 1 not part of pprc
    /**
     * States combine with OR. A primary in full duplex with a secondary that is suspended is
     * 0x01|0x20 = 0x21, so test a state with &.
     */
    public static final int STATE_FULL_DUPLEX                           = 0x01;       //1;     * 2 (bit 0)
    public static final int STATE_COPY_PENDING                          = 0x02;       //2;     * 4 (bit 1)
    public static final int STATE_SUSPENDED                             = 0x04;       //4;     * 8 (bit 2)
    public static final int STATE_SECONDARY_FULL_DUPLEX                 = 0x08;       //8;    * 16 (bit 3)
    public static final int STATE_SECONDARY_COPY_PENDING                = 0x10;       //16;   * 32 (bit 4) 
    public static final int STATE_SECONDARY_SUSPENDED                   = 0x20;       //32;   * 64 (bit 5)
    
    public boolean isExtendedDistance ();
    public boolean isFullDuplex();
    public boolean isCopyPending();
    public boolean isSuspended();
    public boolean isSecondaryFullDuplex();
    public boolean isSecondaryCopyPending();
    public boolean isSecondarySuspended();
    public boolean isSynchronous();
	public int getRelationshipState();
	public int getSuspendReason();
    public boolean isSecondaryReadEnabled ();
    /**
     * Returns a tristate value ..
     * 0 represents false
     * 1 represents true
     * 2 represents Unknown
     * @return 
     */
    public int isSourceCascadingEnabled ();
    /**
     * Returns a tristate value ..
     * 0 represents false
     * 1 represents true
     * 2 represents Unknown
     * @return 
     */
    public int isTargetCascadingEnabled ();
    
    /**
     * This method and whenSuspendedCalendar return the same suspension time in two forms.
     */
    public Date whenSuspended();
    public Calendar whenSuspendedCalendar();
    public boolean isEligibleForAutoUnsuspend();
    public boolean isTrustedPrimedForResync ();
    public int getFirstPassState();
    public boolean isPrimaryVolAddressed();
    public boolean isPPRCPathActive();
    public boolean isSecRequestRetransmission();
    public boolean isCriticalWriteState();
    public boolean isVPDSet(); 
    public boolean isPPRCConsistencyGroup();
    public boolean isCKD();
    public boolean isSynchronization();
    public boolean isSecondaryAllowed();
    public boolean isOrderedVolAsyncPPRC();
    public boolean isOrderedLSSAsyncPPRC();
    public boolean isConsistentAsyncPPRC();
    public boolean isSuspendConsistencyGroup ();
    /**
     * This method and WhenCreatedCalendar return the same start time in two forms. The capitalised
     * names must be kept as they are.
     */
    public Date WhenCreated();
    public Calendar WhenCreatedCalendar();
    public long getOutofSyncTracks();
    public NIPPRCState getState();
	public long getErrorCode();
	public boolean isIncrementResyncRunning ();
	public boolean areHostWritesAllowedOnSecondary ();
	public boolean isSecondaryVolSpaceEfficient ();
	/**
	 * The return is one of the USING_PRESERVE_MIRROR_STATE constants, where 0 means unknown.
	 */
	public int getUsingPreserveMirror ();
	public boolean isMultiTargetPPRC ();
	public boolean isMultipletgt ();
	
}
