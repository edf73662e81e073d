package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.ni.application.event.extensions.NIUserLoginInEvent;
import com.ibm.storage.ess.ni.application.resource.NIUserGroup;
import com.ibm.storage.ess.ni.application.results.NIClientDescriptor;
import com.ibm.storage.ess.ni.identifiers.NIAuthenticationPolicyID;

import java.net.InetAddress;

/**
 * A login event. The role string is built once, from the user groups, at construction.
 */
public class NIUserLoginInEventImpl extends NIUserLoggedEventImpl implements
        NIUserLoginInEvent {
    private static final long serialVersionUID = 1L;
    private NIClientDescriptor descriptor=null;
    private String role=null;

    /**
     * get user role
     */
    public String getUserRole() {
        return role ;
    }

    /**
     * get user scope
     */
    public String getUserScope() {
        // Scope and the other client details are read from the descriptor on each call, not
        // copied.
        return descriptor.getUserScope();
    }

    /**
     * get client network address
     */
    public InetAddress getClientAddress() {
        return descriptor.getAddress();
    }

    /**
     * get User network address of the logged in client
     */
    public InetAddress getUserAddress() {
        return descriptor.getUserAddress();
    }

    public String getClientType() {
        return descriptor.getClientType();
    }
    
    public String getClientVersion() {
    	return descriptor.getClientVersion();
    }

    /**
     * get the policy when the client is authenticated through
     */
    public NIAuthenticationPolicyID getPolicy() {
        return descriptor.getPolicyAuthenticatedThrough();
    }
    
    /**
     * get the client token when client logged in
     */
    public String getClientToken(){
        return descriptor.getClientConnectionToken();
    }

    /**
     * The descriptor and its group array must not be null, or construction throws.
     */
    public NIUserLoginInEventImpl(String username,
            NIClientDescriptor descriptor) {
        super(username);
        this.descriptor = descriptor;

        NIUserGroup[] groups = descriptor.getUserGroups();
        // With no groups, the role stays empty. Otherwise it begins with a comma, so for groups A
        // and B it is ",A,B".
        this.role = new String();

        // each group name is appended with a leading comma
        for (int i = 0; i < groups.length; i++) {
            role += "," + groups[i].getName();
        }
    }
}
