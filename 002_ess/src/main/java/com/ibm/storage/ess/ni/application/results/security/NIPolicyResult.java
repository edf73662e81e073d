package com.ibm.storage.ess.ni.application.results.security;

import com.ibm.storage.ess.ni.identifiers.NIAuthenticationPolicyID;

/**
 * Base class for Security Results objects that will return 
 * the policy ID on their return
 *
 */
public interface NIPolicyResult extends NISecurityResult
{
    /**
     * indicates CIM status of -1099689579 on local manager
     */
    public static final int DUPLICATE_POLICY_LOCAL=-1099689579;

    /**
     * indicates CIM status of -1099689707 on alternate manager
     */
    public static final int DUPLICATE_POLICY_ALTERNATE=-1099689707;

    /**
     * indicates CIM status of -1099689578 on local manager
     */
    public static final int MAXIMUM_POLICY_REACHED_LOCAL=-1099689578;

    /**
     * indicates CIM status of -1099689706 on alternate manager
     */
    public static final int MAXIMUM_POLICY_REACHED_ALTERNATE=-1099689706;

    /**
     * indicates CIM status of -1099689577 on local manager
     */
    public static final int POLICY_NOT_EXIST_LOCAL=-1099689577;

    /**
     * indicates CIM status of -1099689705 on Alternate manager
     */
    public static final int POLICY_NOT_EXIST_ALTERNATE=-1099689705;

    /**
     * indicates CIM status of -1099689704 on local and alternate manager
     */
    public static final int USERNAME_MAPPING_NOT_FOUND=-1099689704;

    /**
     * indicates CIM status of -1099689703 on local and alternate manager
     */
    public static final int USERGROUP_MAPPING_NOT_FOUND=-1099689703;

    /**
     * indicates CIM status of -1099689702 on local and alternate manager
     */
    public static final int CREATE_DELETE_LOCAL_POLICY_NOT_SUPPORTED=-1099689702;

    /**
     * indicates CIM status of -1099689701 on local and alternate manager
     */
    public static final int DELETE_ACTIVE_POLICY_NOT_ALLOWED=-1099689701;

    /**
     * indicates CIM status of -1099689700 on local and alternate manager
     */
    public static final int INVALID_TRUST_STORE_LOCATION=-1099689700;

    /**
     * indicates CIM status of -1099689699 on local and alternate manager
     */
    public static final int POLICY_NAME_TOO_LONG=-1099689699;

    /**
     * indicates CIM status of -1099689698 on local and alternate manager
     */
    public static final int AUTH_URL_TOO_LONG=-1099689698;

    /**
     * get the auth policy ID of the returned object
     * @return return the auth policy id of the returned object 
     */
    public NIAuthenticationPolicyID getPolicyID();
}
