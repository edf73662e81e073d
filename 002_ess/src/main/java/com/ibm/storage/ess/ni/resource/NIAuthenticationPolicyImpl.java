/*
 * Abstract base for authentication policies that picks a helper agent and a client authenticator
 * from the runtime class of the policy. Subclasses supply setActive and the compareTo that equals
 * relies on.
 */
package com.ibm.storage.ess.ni.resource;

import com.ibm.storage.ess.ni.agent.hmc.NIAuthenticationPolicyAgent;
import com.ibm.storage.ess.ni.agent.hmc.NIEssAuthenticationPolicyAgent;
import com.ibm.storage.ess.ni.agent.hmc.NILocalAuthenticationPolicyAgent;
import com.ibm.storage.ess.ni.application.resource.NIAuthenticationPolicy;
import com.ibm.storage.ess.ni.application.resource.NIEssAuthenticationPolicy;
import com.ibm.storage.ess.ni.security.NIClientAuthenticator;
import com.ibm.storage.ess.ni.security.authentication.NIEssClientAuthenticator;
import com.ibm.storage.ess.ni.security.authentication.NISecureClientAuthenticator;

public abstract class NIAuthenticationPolicyImpl extends NIResourceImpl
        implements NIAuthenticationPolicy, Comparable {

    private static final long serialVersionUID = 1L;

    /**
     * Creates a new agent on every call and keeps none. It picks the ESS agent when this object is
     * an NIEssAuthenticationPolicyImpl or a subclass of it, and the local agent otherwise.
     */
    public NIAuthenticationPolicyAgent getPolicyAgent() {
        NIAuthenticationPolicyAgent agent = null;
        if (NIEssAuthenticationPolicyImpl.class.isAssignableFrom(this
                .getClass())) {
            agent = new NIEssAuthenticationPolicyAgent();
        } else {
            agent = new NILocalAuthenticationPolicyAgent();
        }
        return agent;
    }

    public NIClientAuthenticator getAuthenticator() {
        NIClientAuthenticator authenticator = null;
        // This test is against the NIEssAuthenticationPolicy interface, while getPolicyAgent tests
        // the NIEssAuthenticationPolicyImpl class.
        if (NIEssAuthenticationPolicy.class.isAssignableFrom(this.getClass())) {
            // The cast cannot fail because of the check above. The policy itself is handed to the
            // authenticator.
            authenticator = new NIEssClientAuthenticator(
                    (NIEssAuthenticationPolicy) this);
        } else {
            authenticator = new NISecureClientAuthenticator();
        }
        return authenticator;
    }

    abstract public void setActive(boolean active);

    @Override
    public boolean equals(final Object obj) {
        // Delegates to compareTo for other authentication policies; anything else is not equal.
        if (!(obj instanceof NIAuthenticationPolicyImpl)) {
            return false;
        }
        // compareTo comes from the raw Comparable that each subclass implements, so equality means
        // whatever that subclass compares.
        return (compareTo(obj) == 0);
    }

    @Override
    public int hashCode() {
        // Equality is defined by subclass compareTo, so a shared value keeps hashCode consistent.
        return NIAuthenticationPolicyImpl.class.getName().hashCode();
    }

}
