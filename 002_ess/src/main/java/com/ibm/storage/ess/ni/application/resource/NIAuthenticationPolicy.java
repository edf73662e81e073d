package com.ibm.storage.ess.ni.application.resource;

import com.ibm.storage.ess.ni.identifiers.NIResourceID;

/**
 * This resource defines the security policy regarding users and their associated accounts. The many aspects of user
 * account management, such as automatic account locking and password change frequency, can all be specified in the
 * authentication policy.
 * 
 * <p>
 * Only one authentication policy object will exist for any one CLI interface to one server. Any changes made to the
 * policy object will be accessible in any CLI interface to that server.
 * </p>
 */
public interface NIAuthenticationPolicy extends NIResource {
    /**
     * Returns the resource ID for this policy object. For this resource type, the CLI will return a valid object ID
     * even though the server may not support this value.
     */
    @Override
    public NIResourceID getID();

    /**
     * Sets the ID value for this policy object. This is used to set valid ID values in the object so it can be used by
     * the user to force an update, even if the value is not strictly required.
     * 
     * @param policyID
     *            The ID of the authentication policy.
     */
    public void setID(NIResourceID policyID);

    /**
     * Determines if this specific authentication policy is the policy used to authenticate users that are attempting to
     * log in to the server.
     * 
     * @return True if this policy is the authentication policy; false otherwise.
     */
    public boolean isActive();

    /**
     * Returns a copy of this auth policy object.
     */
    public Object clone();
}
