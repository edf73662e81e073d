package com.ibm.storage.ess.ni.application.results;

/**
 * This interfaces gets the PPRC State information.
 *  
 */
public interface NIPPRCState
{
	/**
	 * -1 means the state could not be found. It is distinct from 0, which means not part of a
	 * remote copy pair.
	 */
	public static final int INVALID_STATE								= -1;
	public static final int SUSPEND_REASON_UNKNOWN						= 0;
    public static final int SUSPEND_REASON_NOT_SUSPENDED       	        = 1;
    public static final int SUSPEND_REASON_HOST_PRIMARY            	    = 3;
    public static final int SUSPEND_REASON_HOST_SECONDARY         	    = 4;
    public static final int SUSPEND_REASON_UPDATE_SECONDARY         	    = 5;
    public static final int SUSPEND_REASON_INTERNAL_CONDITIONS_BOTH 	= 6;
    public static final int SUSPEND_REASON_SIMPLEX_SECONDARY         	= 7;
    public static final int SUSPEND_REASON_INTERNAL_CONDITIONS_SECONDARY= 8;
    public static final int SUSPEND_REASON_POWER				= 9; 
    public static final int SUSPEND_REASON_FREEZE               		= 10;
    public static final int SUSPEND_REASON_VOL_NOT_CONFIGURED		= 11;
    /**
     * This is 0xf0c, 3852, and matches the same reason in NIPPRCAttribute.
     */
    public static final int SUSPEND_REASON_PRESERVE_MIRROR_FAILED_RCU	= 0xf0c; 
    public static final int SUSPEND_REASON_VOL_NOT_IN_PPRC_RELATIONSHIP	= 12;
    /**
     * Reasons 13 to 16 are only in this interface. NIPPRCAttribute stops at 12 and the value
     * 0xf0c.
     */
    public static final int SUSPEND_REASON_REMOTE_COPY_PENDING          = 13;
    public static final int SUSPEND_REASON_RELEASE_SPACE_FAILURE        = 14;
    public static final int SUSPEND_REASON_PAUSE_ON_CG_BOUNDARY        	= 15;
    /**
     * This is 0x10, 16, and follows 15 in sequence. It is not a bit flag, even though it is
     * written in hex.
     */
    public static final int SUSPEND_REASON_SECONDARY_TARGET_OF_MULTI_TARGET_PPRC = 0x10;
        
    /**
     * The state values match NIPPRCAttribute. Each value except 0 is one bit, so a state can hold
     * primary and secondary bits together.
     */
    public static final int STATE_NOT_PART_OF_REMOTE_COPY_PAIR          = 0x0;        //0;     * 1 not part of pprc
    public static final int STATE_FULL_DUPLEX                           = 0x01;       //1;     * 2 (bit 0)
    public static final int STATE_COPY_PENDING                          = 0x02;       //2;     * 4 (bit 1)
    public static final int STATE_SUSPENDED                             = 0x04;       //4;     * 8 (bit 2)
    public static final int STATE_SECONDARY_FULL_DUPLEX                 = 0x08;       //8;    * 16 (bit 3)
    public static final int STATE_SECONDARY_COPY_PENDING                = 0x10;       //16;   * 32 (bit 4) 
    public static final int STATE_SECONDARY_SUSPENDED                   = 0x20;       //32;   * 64 (bit 5)
	
	/**
	 * Returns the Suspend Reason
	 * @return Suspend Reason
	 */
	public int getSuspendReason();
	/**
	 * Retruns the State of the PPRC Volumes
	 * @return get State
	 */
	public int getStateValue();
	/**
	 * Returns if the State of the PPRC is Full Duplex on Primary
	 * @return State is Full Duplex on Primary or not
	 */
	public boolean isFullDuplex();
	/**
	 * Returns if the State of the PPRC is Copy Pending on Primary
	 * @return State is copy pending on primary or not
	 */
	public boolean isCopyPending();
	/**
	 * Returns if the State of the PPRC is suspended on Primary
	 * @return State is suspended on primary or not
	 */
	public boolean isSuspended();
	/**
	 * Returns if the State of the PPRC is full duplex on secondary
	 * @return State is full duplex on secondary or not
	 */
	public boolean isSecondaryFullDuplex();
	/**
	 * Returns if the State of the PPRC is copy pending on secondary
	 * @return State is copy pending on secondary or not
	 */
	public boolean isSecondaryCopyPending();
	/**
	 * Returns if the State of the PPRC is full suspended on secondary
	 * @return State is suspended on secondary or not
	 */
	public boolean isSecondarySuspended();
}
