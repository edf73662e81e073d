/*
 * Answers every initial and domain configuration request by throwing NIUnsupportedException with
 * one fixed message. The requests cover adding and removing ESS entries, peers and plex
 * memberships, domain and machine queries, connection tests, and plex setup and teardown.
 * Arguments such as elements, flags, names, passwords and authentication info are never read. Null
 * input therefore behaves like valid input, and nothing is stored between calls.
 */
package com.ibm.storage.ess.ni.client.services;

import com.ibm.storage.ess.ni.application.resource.NIESSDomainElement;
import com.ibm.storage.ess.ni.application.resource.NIPeerConfigurationElement;
import com.ibm.storage.ess.ni.application.results.NIESSDomainResult;
import com.ibm.storage.ess.ni.application.results.NIPeerConfigurationResult;
import com.ibm.storage.ess.ni.communication.client.NICommunicationClient;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.exception.NIUnauthorizedServerException;
import com.ibm.storage.ess.ni.exception.NIUnavailableServerException;
import com.ibm.storage.ess.ni.exception.NIUnsupportedException;
import com.ibm.storage.ess.ni.security.common.NIAuthenticationInfo;
import com.ibm.storage.ess.ni.services.NIInitialConfigurationService;

/**
 * NIInitialConfigurationServiceImpl
 *
 * Implements all the services of the NIInitialConfigurationService.
 *
 */
public class NIInitialConfigurationServiceImpl implements
        NIInitialConfigurationService {

    /**
     * No fields are kept, so constructing an instance has no other effect and instances are
     * interchangeable.
     */
    public NIInitialConfigurationServiceImpl(NICommunicationClient cClient) {
    }

    @Override
    public NIESSDomainResult addESS(NIESSDomainElement ess) throws
            NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException {
        // The message matches the host configuration service, so callers can't tell the two
        // services apart by text alone.
        throw new NIUnsupportedException("Unsupported for this ESS Model.");
    }

    @Override
    public NIESSDomainResult getDomainConfig() throws
            NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException {
        // No NIESSDomainResult is ever built, so callers expecting a domain listing must handle
        // the exception instead.
        throw new NIUnsupportedException("Unsupported for this ESS Model.");
    }

    @Override
    public NIESSDomainResult removeESS(NIESSDomainElement ess) throws
            NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException {
        // Removing an ESS entry fails before any lookup, so an entry that was never added gives
        // the same outcome.
        throw new NIUnsupportedException("Unsupported for this ESS Model.");
    }

    @Override
    public NIPeerConfigurationResult setPeer(NIPeerConfigurationElement peer)
            throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException {
        // The peer element is not checked, and a null peer throws the same exception.
        throw new NIUnsupportedException("Unsupported for this ESS Model.");
    }

    @Override
    public NIESSDomainResult testConnection(NIESSDomainElement elements) throws
            NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException {
        // No connection is attempted, so this call cannot serve as a reachability check; it always
        // ends in the exception.
        throw new NIUnsupportedException("Unsupported for this ESS Model.");
    }

    @Override
    public NIESSDomainResult getESSs() throws NIUnavailableServerException,
            NIServerException, NIUnsupportedException,
            NIUnauthorizedServerException {
        // This fails the same way as getDomainConfig, and neither form returns a list.
        throw new NIUnsupportedException("Unsupported for this ESS Model.");
    }

    @Override
    public NIPeerConfigurationResult removePeer(NIPeerConfigurationElement
            peer) throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException {
        // Removing a peer is refused just as setting one is.
        throw new NIUnsupportedException("Unsupported for this ESS Model.");
    }

    @Override
    public NIESSDomainResult getMachineInfo(NIESSDomainElement ess) throws
            NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException {
        // The ESS element passed in is not queried for machine details.
        throw new NIUnsupportedException("Unsupported for this ESS Model.");
    }

    @Override
    public NIESSDomainResult addESSPlex(NIESSDomainElement ess, boolean preferredGUI)
            throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException {
        // The preferredGUI flag has no effect, because true and false both lead to this throw.
        throw new NIUnsupportedException("Unsupported for this ESS Model.");
    }

    @Override
    public NIESSDomainResult removeESSPlex(NIESSDomainElement ess, boolean plexForce)
            throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException {
        // The plexForce value is not consulted, so forcing the removal changes nothing.
        throw new NIUnsupportedException("Unsupported for this ESS Model.");
    }

    @Override
    public NIESSDomainResult setPeerPlex(NIPeerConfigurationElement peer, NIAuthenticationInfo peerAuthInfoData)
        throws NIUnavailableServerException, NIServerException,
        NIUnsupportedException, NIUnauthorizedServerException {
        // The peerAuthInfoData argument is not read or kept anywhere.
        throw new NIUnsupportedException("Unsupported for this ESS Model.");
    }

    @Override
    public NIESSDomainResult removePeerPlex(NIPeerConfigurationElement peer, boolean plexForce)
        throws NIUnavailableServerException, NIServerException,
        NIUnsupportedException, NIUnauthorizedServerException {
        // This is refused like removeESSPlex, whatever plexForce holds.
        throw new NIUnsupportedException("Unsupported for this ESS Model.");
    }

    @Override
    public NIESSDomainResult initiatePlex(String plexName, String password)
        throws NIUnavailableServerException, NIServerException,
        NIUnsupportedException, NIUnauthorizedServerException {
        // The plexName and password strings are not read, and the String-password overload of
        // initiatePlex throws like the NIAuthenticationInfo one.
        throw new NIUnsupportedException("Unsupported for this ESS Model.");
    }

    @Override
    public NIESSDomainResult discontinuePlex(boolean plexForce)
        throws NIUnavailableServerException, NIServerException,
        NIUnsupportedException, NIUnauthorizedServerException {
        // Discontinuing a plex fails whether or not plexForce is set.
        throw new NIUnsupportedException("Unsupported for this ESS Model.");
    }

    public NIESSDomainResult getDomainConfigPlex()
        throws NIUnavailableServerException, NIServerException,
        NIUnsupportedException, NIUnauthorizedServerException {
            // Declared without @Override, so the compiler does not check this signature against
            // the interface; it still throws the same exception.
            throw new NIUnsupportedException("Unsupported for this ESS Model.");
    }

    public NIESSDomainResult initiatePlex(String plexName, NIAuthenticationInfo authInfo)
        throws NIUnavailableServerException, NIServerException,
               NIUnsupportedException, NIUnauthorizedServerException {
        // This overload also lacks @Override; the authentication info passed in is not read before
        // the throw.
        throw new NIUnsupportedException("Unsupported for this ESS Model.");
    }

    @Override
    public NIESSDomainResult modifyPasswordPlex(String newPassword)
        throws NIUnavailableServerException, NIServerException,
               NIUnsupportedException, NIUnauthorizedServerException {
        // The newPassword string is not validated, so an empty value fails the same way as any
        // other.
        throw new NIUnsupportedException("Unsupported for this ESS Model.");
    }

    @Override
    public NIESSDomainResult modifyNicknamePlex(String nickname)
        throws NIUnavailableServerException, NIServerException,
               NIUnsupportedException, NIUnauthorizedServerException {
        // Renaming the plex is refused, and the nickname is not checked for null or length.
        throw new NIUnsupportedException("Unsupported for this ESS Model.");
    }
}
