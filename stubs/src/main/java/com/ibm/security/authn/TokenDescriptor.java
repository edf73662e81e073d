/*
 * Stand-in for the client types of a remote sign-in service, used by the project only under a
 * remote authentication policy. No sign-in module of that service is present, so every sign-in
 * through it is refused; these types only carry the data the project hands in and reads back.
 */
package com.ibm.security.authn;

import java.net.URI;

/**
 * A security token, the token types (as URIs) it is given as and asked for, and the URIs of the
 * service it applies to and of its issuer.
 */
public class TokenDescriptor {

    private final String token;

    private final URI inputTokenType;

    private final URI requestedTokenType;

    private final URI appliesTo;

    private final URI issuer;

    public TokenDescriptor(String token, URI inputTokenType, URI requestedTokenType, URI appliesTo,
            URI issuer) {
        this.token = token;
        this.inputTokenType = inputTokenType;
        this.requestedTokenType = requestedTokenType;
        this.appliesTo = appliesTo;
        this.issuer = issuer;
    }

    public String getToken() {
        return token;
    }

    public URI getInputTokenType() {
        return inputTokenType;
    }

    public URI getRequestedTokenType() {
        return requestedTokenType;
    }
}
