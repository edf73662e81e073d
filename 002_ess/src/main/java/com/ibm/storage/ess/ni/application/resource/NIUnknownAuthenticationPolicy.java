package com.ibm.storage.ess.ni.application.resource;

/**
 * The type of policy for a user account when version
 * 2 authentication (see NIVersion information for facility),
 * is enabled, but the policy has not yet been retrieved 
 * from the facility.
 */
public interface NIUnknownAuthenticationPolicy
        extends NIAuthenticationPolicy {

}
