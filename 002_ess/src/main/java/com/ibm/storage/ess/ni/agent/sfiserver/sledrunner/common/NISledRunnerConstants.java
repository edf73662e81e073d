/*
 * Shared constants for the SledRunner code: protocol versions, record marker words, command codes,
 * durations, sentinels, connection settings, resource types, and the OS_SLED and kpipe flag sets
 * grouped into nested interfaces. Classes pick them up by implementing this interface. Nested
 * interfaces of an interface are implicitly public and static, so implementers reach their members
 * as, for example, OsKpipeCmds.OS_KPIPE_CMD_SLED.
 */
package com.ibm.storage.ess.ni.agent.sfiserver.sledrunner.common;

public interface NISledRunnerConstants
{
	public static final int SR_NI_PROTOCOL_VERSION_1         = 1;
	public static final int SR_NI_PROTOCOL_VERSION_2         = 2;
	public static final int SR_NI_PROTOCOL_VERSION_3         = 3;

    /**
     * The version in use, set to the highest of the three defined versions.
     */
    public static final int SR_NI_PROTOCOL_VERSION           = SR_NI_PROTOCOL_VERSION_3;

    /**
     * Distinct marker words for command, response, report-class, report-resource and string
     * records.
     */
    public static final int SR_NI_COMMAND_EYECATCHER         = 0x51ED0001;
    public static final int SR_NI_RESPONSE_EYECATCHER        = 0x51ED0002;
    public static final int SR_NI_REPORT_CLASS_EYECATCHER    = 0x51ED0101;
    public static final int SR_NI_REPORT_RESOURCE_EYECATCHER = 0x51ED0102;
    public static final int SR_NI_STRING_EYECATCHER          = 0x51ED0103;

    public static final int SR_NI_REPORT_TYPE_CLASS          = 0x51ED0201;
    public static final int SR_NI_REPORT_TYPE_RESOURCE       = 0x51ED0202;

    /**
     * Command codes; GET_REPORT_CLASS_RESOURCE (3) equals GET_REPORT_CLASS (1) OR
     * GET_REPORT_RESOURCE (2).
     */
    public static final int SR_NI_CMD_GET_REPORT_CLASS       = 0x00000001;
    public static final int SR_NI_CMD_GET_REPORT_RESOURCE    = 0x00000002;
    public static final int SR_NI_CMD_GET_REPORT_CLASS_RESOURCE = 0x00000003;

	public static final int SR_NI_SECONDS_PER_MINUTE         = 60;
	public static final int SR_NI_MILLIS_PER_SECOND          = 1000;

	/**
	 * Durations are in seconds: a minute is 60, five minutes 300, fifteen minutes 900.
	 */
	public static final int DURATION_MINUTE                  = SR_NI_SECONDS_PER_MINUTE;
	public static final int DURATION_5_MINUTES               = 5 * SR_NI_SECONDS_PER_MINUTE;
	public static final int DURATION_15_MINUTES              = 15 * SR_NI_SECONDS_PER_MINUTE;
	/**
	 * Seconds-per-minute is reused as minutes-per-hour, giving 60 * 60 = 3600. Four hours is then
	 * 14400 and a day 86400.
	 */
	public static final int DURATION_HOUR                    = SR_NI_SECONDS_PER_MINUTE * SR_NI_SECONDS_PER_MINUTE;
	public static final int DURATION_4_HOURS                 = 4 * DURATION_HOUR;
	public static final int DURATION_24_HOURS                = 24 * DURATION_HOUR;
	/**
	 * 7 * 3600 * 24 = 604800 seconds.
	 */
	public static final int DURATION_WEEK                    = 7 * DURATION_HOUR * 24;

	public static final int SRI_NI_RC_OK                     = 0;

	/**
	 * Both sentinels are -1, so a stored -1 cannot tell a wildcard from an undefined value.
	 */
	public static final int SR_NI_WILDCARD                   = -1;
	public static final int SR_NI_UNDEFINED                  = -1;

    public static final int SR_NI_DEFAULT_CLASS_INDEX        = 0xFFFFFF;

    public static final int SR_NI_RESPONSE_BYTES_UNLIMITED   = 0x0FFFFFFF;

    /**
     * In milliseconds, 900 * 1000 = 900000, which is 15 minutes. NISledRunnerSocket uses it as its
     * socket read timeout.
     */
    public static final int SR_NI_COMMAND_TIMEOUT            = DURATION_15_MINUTES * SR_NI_MILLIS_PER_SECOND;

    public static final int SR_NI_CONNECT_ATTEMPT_MAXIMUM    = 2;

    public static final int SR_NI_RETRY_INTERVAL             = 10000; // 10 seconds

    public static final int SR_NI_SERVER_PORT                = 21801;

    public static final int SR_NI_RESOURCE_TYPE_RANK         = 0x52;	//	seqNumber
    public static final int SR_NI_RESOURCE_TYPE_DAPAIR       = 0x101;	//	instance
    public static final int SR_NI_RESOURCE_TYPE_PROC_CPLX    = 0x102;	//	instance
    /**
     * As a Java int, 0xFFFFFFFF is -1, which matches the instance value noted beside it.
     */
    public static final int SR_NI_RESOURCE_TYPE_ALL          = 0xFFFFFFFF;	//	instance == -1

	public static final int OS_SPAL_E_OK                     = 0;

	/**
	 * The class and profile limits of 32 match the inclusive 0..31 ranges in OsSledIndexStart and
	 * OsSledIndexEnd.
	 */
	public static final int OS_SLED_MAX_CLASS                = 32;
	public static final int OS_SLED_MAX_PROFILE              = 32;
	public static final int OS_SLED_NAME_LENGTH              = 24;
	public static final int OS_SLED_MAP_NUM_MAX              = 1000;

	interface OsSledCtrlVersion
	{
	    public static final int OS_SLED_CTRL_VERSION_1   	 = 0x0001;

	    public static final int OS_SLED_CTRL_VERSION         = OS_SLED_CTRL_VERSION_1;
	}

	interface OsSledProfileInputs
	{
	    /**
	     * Single-bit flags, one per profile field, so they can be combined with OR.
	     */
	    public static final int OS_SLED_PROFILE_SET_PROFILE_INDEX   = 0x00000001;
	    public static final int OS_SLED_PROFILE_SET_PROFLIE_NAME    = 0x00000002;
	    public static final int OS_SLED_PROFILE_SET_CONTROL_PRIORITY = 0x00000004;
	    public static final int OS_SLED_PROFILE_SET_QOS_TARGET      = 0x00000008;
	    public static final int OS_SLED_PROFILE_SET_PENALTY_FACTOR_CEILING = 0x00000010;
	    public static final int OS_SLED_PROFILE_SET_TPIOPS_CAP      = 0x00000020;
	    public static final int OS_SLED_PROFILE_SET_TPMBPS_CAP      = 0x00000040;
	    public static final int OS_SLED_PROFILE_SET_ALLOW_THROTTLING = 0x00000080;
	    public static final int OS_SLED_PROFILE_SET_THROTTLE_TO_CEILING = 0x00000100;
	    public static final int OS_SLED_PROFILE_SET_CACHE_UTILIZATION = 0x00000200;
	    public static final int OS_SLED_PROFILE_SET_ENABLE_CACHE_UTILIZATION = 0x00000400;   //	OS only
	    public static final int OS_SLED_PROFILE_SET_ENABLE_TPIOPS_CAP = 0x00000800;     //	OS only
	    public static final int OS_SLED_PROFILE_SET_ENABLE_TPMBPS_CAP = 0x00001000;     //	OS only

	    /**
	     * Equals the OR of all thirteen profile flags above, 0x0001 through 0x1000.
	     */
	    public static final int OS_SLED_PROFILE_SET_MASK            = 0x00001FFF;     //	lsb 13 bits
	}

	interface OsSledClassInputs
	{
	    /**
	     * Single-bit flags, one per class field; class index and profile index take the two lowest
	     * bits here.
	     */
	    public static final int OS_SLED_CLASS_SET_CLASS_INDEX           = 0x00000001;
	    public static final int OS_SLED_CLASS_SET_PROFILE_INDEX         = 0x00000002;
	    public static final int OS_SLED_CLASS_SET_CLASS_NAME            = 0x00000004;
	    public static final int OS_SLED_CLASS_SET_CONTROL_PRIORITY      = 0x00000008;
	    public static final int OS_SLED_CLASS_SET_QOS_TARGET            = 0x00000010;
	    public static final int OS_SLED_CLASS_SET_PENALTY_FACTOR_CEILING = 0x00000020;
	    public static final int OS_SLED_CLASS_SET_TPIOPS_CAP            = 0x00000040;
	    public static final int OS_SLED_CLASS_SET_TPMBPS_CAP            = 0x00000080;
	    public static final int OS_SLED_CLASS_SET_ALLOW_THROTTLING      = 0x00000100;
	    public static final int OS_SLED_CLASS_SET_THROTTLE_TO_CEILING   = 0x00000200;
	    public static final int OS_SLED_CLASS_SET_CACHE_UTILIZATION     = 0x00000400;
	    public static final int OS_SLED_CLASS_SET_ENABLE_CACHE_UTILIZATION   = 0x00000800;
	    public static final int OS_SLED_CLASS_SET_ENABLE_TPIOPS_CAP     = 0x00001000;
	    public static final int OS_SLED_CLASS_SET_ENABLE_TPMBPS_CAP     = 0x00002000;

	    /**
	     * Equals the OR of the fourteen class flags, 0x0001 through 0x2000.
	     */
	    public static final int OS_SLED_CLASS_SET_MASK                  = 0x00003FFF;
	}

	interface OsSledGlobalInputs
	{
	    public static final int OS_SLED_SET_ENABLE_THROTTLING           = 0x00000001;
	    public static final int OS_SLED_SET_ENABLE_AUTOMATIC_ADJUSTMENT = 0x00000002;
	    public static final int OS_SLED_SET_ENABLE_QOS_THROTTLING_FB    = 0x00000004; //	OS only
	    public static final int OS_SLED_SET_ENABLE_QOS_THROTTLING_CKD   = 0x00000008; //	OS only
	    public static final int OS_SLED_SET_ENABLE_CAP_THROTTLING_FB    = 0x00000010; //	OS only
	    public static final int OS_SLED_SET_ENABLE_CAP_THROTTLING_CKD   = 0x00000020; //	OS only
	    public static final int OS_SLED_SET_ENABLE_CACHE_CONTROL_FB     = 0x00000040; //	OS only
	    public static final int OS_SLED_SET_ENABLE_CACHE_CONTROL_CKD    = 0x00000080; //	OS only
	    public static final int OS_SLED_SET_DEFAULT_QOS_TARGET          = 0x00000100;
	    public static final int OS_SLED_SET_DEFAULT_PENALTY_FACTOR_CEILING = 0x00000200;
	    public static final int OS_SLED_SET_DEFAULT_SET_FB_CLASS_INDEX  = 0x00000400;
	    public static final int OS_SLED_SET_DEFAULT_SET_CKD_CLASS_INDEX = 0x00000800;
	    /**
	     * Equals the OR of the twelve global flags, 0x001 through 0x800.
	     */
	    public static final int OS_SLED_GLOBAL_SET_MASK                 = 0x00000FFF;
	}

	interface OsKpipeSledSubCmds
	{
	    public static final int OS_KPIPE_SLED_QUERY             = 0x00000000;
	    public static final int OS_KPIPE_SLED_CHANGE_GLOBAL     = 0x00000001;
	    public static final int OS_KPIPE_SLED_CREATE_CLASS      = 0x00000002;
	    public static final int OS_KPIPE_SLED_CHANGE_CLASS      = 0x00000003;
	    public static final int OS_KPIPE_SLED_DELETE_CLASS      = 0x00000004;
	    public static final int OS_KPIPE_SLED_CREATE_PROFILE    = 0x00000005;
	    public static final int OS_KPIPE_SLED_CHANGE_PROFILE    = 0x00000006;
	    public static final int OS_KPIPE_SLED_DELETE_PROFILE    = 0x00000007;
	    public static final int OS_KPIPE_SLED_GET_MAP           = 0x00000008;
	    public static final int OS_KPIPE_SLED_SET_MAP           = 0x00000009;

	    /**
	     * One past the last sub-command (9), so it equals the count of sub-commands, ten.
	     */
	    public static final int OS_KPIPE_SLED_MAX               = 0x0000000A;
	}

	interface OsKpipeCmds
	{
	    /**
	     * NISledRunnerKpipeInterface.sendRequest sends this as option 3 of every kpipe request.
	     */
	    public static final int OS_KPIPE_CMD_SLED   = 0x00000001;
	}
	
	interface OsKpipeCompID
	{
	    /**
	     * NISledRunnerKpipeInterface.sendRequest sends this as option 0 of every kpipe request.
	     */
	    public static final int OS_COMPONENT_ID = 0x00000000;
	}

	interface OsSledIndexStart
    {
        public static final int OS_SLED_CLASS_INDEX_START   = 0;
        public static final int OS_SLED_PROFILE_INDEX_START = 0;
    }

	interface OsSledIndexEnd
    {
        /**
         * Inclusive upper bounds: index 31 is the last of 32 slots.
         */
        public static final int OS_SLED_CLASS_INDEX_END   = 31;
        public static final int OS_SLED_PROFILE_INDEX_END = 31;
    }

}
