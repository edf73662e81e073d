package com.ibm.storage.ess.ni.application.results.security;

import com.ibm.storage.ess.ni.application.results.NIResult;

/**
 * This class is the base class for Security Results query objects
 *
 */
public interface NISecurityResult extends NIResult
{
    /**
     * This is a bit level tag that indicates if it is a local error. 
     * This method is compared against the result code and if the flag is set then it 
     *      is assumed a local error.
     *  
     *  Otherwise is it assumed that the manager failed to the other manager.
     *  
     */
    public static final int LOCAL_ERROR_BIT=0x80;

    /**
     * indicates CIM status of -1099689600 on a local error
     */
    public static final int USER_NOT_FOUND_LOCAL=-1099689600;

    /**
     * indicates CIM status of -1099689728 on the alternate error
     */
    public static final int USER_NOT_FOUND_ALTERNATE=-1099689728;

    /**
     * indicates CIM status of -1099689599 on a local error
     */
    public static final int GROUP_NOT_FOUND_LOCAL=-1099689599;

    /**
     * indicates CIM status of -1099689727 on the alternate error
     */
    public static final int GROUP_NOT_FOUND_ALTERNATE=-1099689727;

    /**
     * indicates CIM status of -1099689598 on a local error
     */
    public static final int DUPLICATE_USER_NAME_LOCAL=-1099689598;

    /**
     * indicates CIM status of -1099689726 on the alternate error
     */
    public static final int DUPLICATE_USER_NAME_ALTERNATE=-1099689726;

    /**
     * indicates CIM status of -1099689725 both locally and on the alternate
     */
    public static final int PASSWORD_FORMAT_INCORRECT=-1099689725;

    /**
     * indicates CIM status of -1099689724 both locally and on the alternate
     */
    public static final int PASSWORD_SAME_AS_PREVIOUS=-1099689724;

    /**
     * indicates CIM status of -1099689723 on the alternate error
     */
    public static final int FAILED_SEND_TO_ALTERNATE=-1099689723;

    /**
     * indicates CIM status of -1099689594 on a local error
     */
    public static final int REPOSITORY_NOT_ACCESSIBLE_LOCAL=-1099689594;

    /**
     * indicates CIM status of -1099689722 on the alternate error
     */
    public static final int REPOSITORY_NOT_ACCESSIBLE_ALTERNATE=-1099689722;

    /**
     * indicates CIM status of -1099689593 on a local error
     */
    public static final int MAXIMUM_ACCOUNTS_REACHED_LOCAL=-1099689593;

    /**
     * indicates CIM status of -1099689721 on the alternate error
     */
    public static final int MAXIMUM_ACCOUNTS_REACHED_ALTERNATE=-1099689721;

    /**
     * indicates CIM status of -1099689592 on a local error
     */
    public static final int SETTINGS_ENTRY_NOT_FOUND_LOCAL=-1099689592;

    /**
     * indicates CIM status of -1099689720 on the alternate error
     */
    public static final int SETTINGS_ENTRY_NOT_FOUND_ALTERNATE=-1099689720;

    /**
     * indicates CIM status of -1099689591 on a local error
     */
    public static final int SECURITY_INTERNAL_ERROR_LOCAL=-1099689591;

    /**
     * indicates CIM status of -1099689719 on the alternate error
     */
    public static final int SECURITY_INTERNAL_ERROR_ALTERNATE=-1099689719;

    /**
     * indicates CIM status of -1099689717 both locally and on the alternate
     */
    public static final int REQUEST_TIMED_OUT=-1099689717;

    /**
     * indicates CIM status of -1099689716 both locally and on the alternate
     */
    public static final int INVALID_USER_ACCOUNT_NAME=-1099689716;

    /**
     * indicates CIM status of -1099689587 on a local error
     */
    public static final int LOCAL_BUSY=-1099689587;

    /**
     * indicates CIM status of -1099689715 on the alternate error
     */
    public static final int ALTERNATE_BUSY=-1099689715;

    /**
     * indicates CIM status of -1099689714 both locally and on the alternate config
     */
    public static final int ACCOUNTS_WOULD_EXCEED_MAX=-1099689714;

    /**
     * indicates CIM status of -1099689713 both locally and on the alternate
     */
    public static final int ACCOUNT_LOCKED=-1099689713;

    /**
     * indicates CIM status of -1099689712 both locally and on the alternate
     */
    public static final int PASSWORD_MISMATCH=-1099689712;

    /**
     * indicates CIM status of -1099689711 both locally and on the alternate
     */
    public static final int REASON_SYNCHRONIZATION_ON_DS6000=-1099689711;

    /**
     * indicates CIM status of -1099689582 on a local error
     */
    public static final int FAILED_STORE_CIM_AGENT_USER=-1099689582;

    /**
     * indicates CIM status of -1100931028 on a local error 
     */
    public static final int UNSUPPORTED_AS_REMOTE_AUTHENTICATON_IS_ACTIVE=-1100931028;

    /**
     * indicates CIM status of -1099689581 on a local error 
     */
    public static final int CANNOT_DEL_LOCK_UNASSIGN_THE_LAST_ADMIN_ACCOUNT_LOCAL=-1099689581;

    /**
     * indicates CIM status of -1099689709 on a alternate error 
     */
    public static final int CANNOT_DEL_LOCK_UNASSIGN_THE_LAST_ADMIN_ACCOUNT_ALTERNATE=-1099689709;

    /**
     * indicates CIM status of -1099689580 on a local error 
     */
    public static final int CANNOT_DELETE_THE_LAST_ADMIN_MAPPING_LOCAL=-1099689580;

    /**
     * indicates CIM status of -1099689708 on a alternate error 
     */
    public static final int CANNOT_DELETE_THE_LAST_ADMIN_MAPPING_ALTERNATE=-1099689708;

    /**
     * indicates CIM status of -1099689680 on both local and alternate error
     */
    public static final int INVALID_USER_ACCOUNT_NAME_FORMAT=-1099689680;

    /**
     * indicates CIM status of -1099688432 on both local and alternate error
     */
    public static final int RESOURCE_SCOPE_LENGTH_INVALID=-1099688432;

    /**
     * indicates CIM status of -1099688431 on both local and alternate errors
     */
    public static final int RESOURCE_SCOPE_FORMAT_INVALID=-1099688431;

    /**
     * indicates CIM status of -1099688429 on both local and alternate errors
     */
    public static final int FAILED_URS_MAPPING_BECAUSE_USER_OR_GROUP_ALREADY_HAS_URS=-1099688429;

    /**
     * indicates CIM status of -1099688428 on both local and alternate errors
     */
    public static final int FAILED_CREATE_USER_NOT_EQUAL_OR_SUBORDINATE_TO_CURRENT_USER_SCOPE=-1099688428;

    /**
     * indicates CIM status of -1099688427 on both local and alternate errors
     */
    public static final int FAILED_NO_ADMIN_WITH_GLOBAL_SCOPE=-1099688427;

    /**
     * indicates CIM status of -1099688426 on both local and alternate errors
     */
    public static final int FAILED_GLOBAL_SCOPE_ADMIN_VIOLATION_UPDATE_ACTIVATE_TEST_POLICY=-1099688426;

    /**
     * indicates CIM status of -1099688425 on both local and alternate errors
     */
    public static final int FAILED_POLICY_ACTION_REQUIRE_ADMIN_USER_WITH_GLOBAL_SCOPE=-1099688425;

    /**
     * indicates CIM status of -1099688424 on both local and alternate errors
     */
    public static final int FAILED_DEL_ONES_OWN_USER_ACCOUNT=-1099688424;

    /**
     * indicates CIM status of -1099688423 on both local and alternate errors
     */
    public static final int FAILED_MODIFY_DELETE_USER_NOT_EQUAL_OR_SUBORDINATE_TO_CURRENT_USER_SCOPE=-1099688423;

    /**
     * indicates CIM status of -1099688416 on both local and alternate errors 
     */
    public static final int FAILED_CHANGE_USER_SCOPE_MAP_REQUESTING_USER_NOT_AUTHORIZED=-1099688416;

    /**
     * indicates CIM status of -1099688415 on both local and alternate errors
     */
    public static final int FAILED_MODIFY_THIS_PROPERTY_IN_ONES_OWN_USER_ACCOUNT=-1099688415;

    /**
     * indicates CIM status of -1099688414 on both local and alternate errors
     */
    public static final int FAILED_MODIFY_ACTIVE_ESS_POLICY_REQUIRE_ADMIN_USER_WITH_GLOBAL_SCOPE=-1099688414;

    /**
     * indicates CIM status of -1099688413 on both local and alternate errors
     */
    public static final int FAILED_TEST_POLICY_USER_GROUP_OR_USER_SCOPE_NOT_MATCHED=-1099688413;

    /**
     * indicates CIM status of -1099688412 on both local and alternate errors
     */
    public static final int FAILED_ADMINISTRATIVE_USER_TO_CHANGE_OWN_USER_GROUP=-1099688412;

    /**
     * indicates CIM status of -1099688411 on both local and alternate errors
     */
    public static final int INVALID_MAX_FAILED_LOGINS=-1099688411;

    /**
     * indicates CIM status of -1099688410 on both local and alternate errors
     */
    public static final int INVALID_DAYS_TO_EXPIRE=-1099688410;

    /**
     * indicates CIM status of -1099688409 on both local and alternate errors
     */
    public static final int INVALID_PASSWORD_MIN_AGE=-1099688409;

    /**
     * indicates CIM status of -1099688408 on both local and alternate errors
     */
    public static final int INVALID_PASSWORD_MIN_LENGTH=-1099688408;

    /**
     * indicates CIM status of -1099688407 on both local and alternate errors
     */
    public static final int INVALID_PASSWORD_HISTORY=-1099688407;

    /**
     * indicates CIM status of -1099688406 on both local and alternate errors
     */
    public static final int FAILED_UPDATE_PASSWORD_NOT_MEET_MIN_AGE_POLICY=-1099688406;

    /**
     * indicates CIM status of -1099688405 on both local and alternate errors
     */
    public static final int USER_GROUP_NOT_SUPPORTED=-1099688405;

    /**
     * indicates CIM status of -1099688404 on both local and alternate errors
     */
    public static final int USER_NOT_CONNECTED=-1099688404;

    /**
     * indicates CIM status of -1099688403 on both local and alternate errors
     */
    public static final int SUCCESS_NO_OP=-1099688403;

    /**
     * indicates CIM status of -1099688402 on both local and alternate errors
     */
    public static final int NO_ADMIN_WITH_GLOBAL_SCOPE_TO_BE_LOCAL_ADMIN=-1099688402;

    /**
     * indicates CIM status of -1099688401 on both local and alternate errors
     */
    public static final int LOCAL_ADMIN_NAME_NOT_SPECIFIED=-1099688401;

    /**
     * indicates CIM status of -1099688400 on both local and alternate errors
     */
    public static final int SUCCESS_LOCAL_ADMIN_CHANGED=-1099688400;
}
