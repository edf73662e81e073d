package com.ibm.storage.ess.ni.jni.ci;

/**
 * The status of the request that NI-CI enums.
 *
 */
public class NICIStatus
{
	/** The Constant INVALID. */
	public static final int INVALID              = -1;

	/** The Constant OK. */
	public static final int OK                   = 0;
	/** The Constant TIMEOUT. */
	public static final int TIMEOUT              = 1;
	/** The Constant RESOURCES_UNAVAILABLE. */
	public static final int RESOURCES_UNAVAILABLE= 2;
	/** The Constant INVALID_REQUEST. */
	public static final int INVALID_REQUEST      = 3;
	/** The Constant COMPONENT_BUSY. */
	public static final int COMPONENT_BUSY       = 4;
	/** The Constant PIPE_FULL. */
	public static final int PIPE_FULL		     = 5;
	/** The Constant MACHINE_NOT_IMLED. */
	public static final int MACHINE_NOT_IMLED		 = 6;
	/** The Constant PIPE_FENCE. */
	public static final int PIPE_FENCE		     = 52;
	/** The Constant WARMSTART. */
	public static final int WARMSTART		     = 53;
	/** The Constant ERROR. */
	public static final int ERROR			     = 99;
	/** The type. */
	private int type = INVALID;

   /**
    * Creates a ni ci status.
    *
    * @param t the code for this Status
    */
   public NICIStatus( int t )
   {
      // The code is not checked against the constants, so any int from native code is kept as it
      // is.
      type = t;
   }

   /**
	 * Is request successful.
	 *
	 * @return true, if request is successful
	 */
	public boolean isSuccessful()
	{
		// Only OK counts as success; INVALID (-1) and all other codes, such as WARMSTART (53),
		// count as failure.
		return ( type == OK );
	}

   /**
    * Gets the code for this status.
    *
    * @return the code
    */
   public int getCode(){ return type; }

}// end class NICIStatus
