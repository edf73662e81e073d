package com.ibm.storage.ess.ni.application.resource;

import com.ibm.storage.ess.ni.identifiers.NIResourceID;

/**
 * This interface represents a Performance Group.
 */
public interface NIPerformanceGroup extends NIResource
{

    /**
     * -1 means performance groups are not supported. 0 is the default group.
     */
    public static final int PERFORMANCE_GROUP_UNSUPPORTED             		 = -1;
    public static final int PERFORMANCE_GROUP_DEFAULT                        = 0;
	/**
	 * Values from getPerformancePolicy.
	 */
	public static final int PERFORMANCE_POLICY_NON_PARTICIPANT               = 1;
	public static final int PERFORMANCE_POLICY_LOW_LATENCY_PREMIUM           = 2;
	public static final int PERFORMANCE_POLICY_PREMIUM                       = 3;
	public static final int PERFORMANCE_POLICY_MAINSTREAM                    = 4;
	public static final int PERFORMANCE_POLICY_SHARED_MAINSTREAM             = 5;
	public static final int PERFORMANCE_POLICY_BACKGROUND_THROUGHPUT         = 6;
	public static final int PERFORMANCE_POLICY_BACKGROUND                    = 7;
    /**
     * Upper bounds for group and policy numbers.
     */
    public static final int MAX_PERFORMANCE_GROUP_NUMBER                     = 16;
    public static final int MAX_PERFORMANCE_POLICY_NUMBER                    = 16;


    /**
     * 
     * This method returns the performance policy for this object.
     *
     * @return	int performance policy. Please look at the appropriate
     * constants for the equivalent policies.
     * @see PERFORMANCE_GROUP_UNSUPPORTED
     * @see PERFORMANCE_GROUP_DEFAULT
     * @see PERFORMANCE_POLICY_NON_PARTICIPANT
     * @see PERFORMANCE_POLICY_LOW_LATENCY_PREMIUM
     * @see PERFORMANCE_POLICY_PREMIUM
     * @see PERFORMANCE_POLICY_MAINSTREAM
     * @see PERFORMANCE_POLICY_SHARED_MAINSTREAM
     * @see PERFORMANCE_POLICY_BACKGROUND_THROUGHPUT
     * @see PERFORMANCE_POLICY_BACKGROUND
     */    
    public int getPerformancePolicy();
   
	/**
	 * Returns the Performance Group resource ID.
	 */
	@Override
	public NIResourceID getID();
	
}
