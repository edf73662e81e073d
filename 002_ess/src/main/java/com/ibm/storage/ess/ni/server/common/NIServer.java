/*
 * Declares what a server object exposes to the rest of the program: its event server, its command
 * authorizer and client authenticator, one accessor for each of the storage services it hosts, a
 * way to shut it down, and a way to get a communication executor. Callers reach every service
 * through this interface rather than through a concrete server class.
 */
package com.ibm.storage.ess.ni.server.common;

import com.ibm.storage.ess.ni.communication.NICommunicationExecutor;
import com.ibm.storage.ess.ni.communication.extensions.server.NICommunicationServer;
import com.ibm.storage.ess.ni.eventManager.client.NIEventServer;
import com.ibm.storage.ess.ni.security.NIClientAuthenticator;
import com.ibm.storage.ess.ni.security.NICommandAuthorizer;
import com.ibm.storage.ess.ni.services.NIAsyncPPRCService;
import com.ibm.storage.ess.ni.services.NICopyCommonService;
import com.ibm.storage.ess.ni.services.NIDomainService;
import com.ibm.storage.ess.ni.services.NIFlashCopyService;
import com.ibm.storage.ess.ni.services.NILogicalConfigurationService;
import com.ibm.storage.ess.ni.services.NIPPRCService;
import com.ibm.storage.ess.ni.services.NISessionService;

/**
 * The interface and functions of a NIServer object.
 *
*/

public interface NIServer {
    public NIEventServer getEventServer();

    public NICommandAuthorizer getCommandAuthorizer();

    public NIClientAuthenticator getClientAuthenticator();

    public NIFlashCopyService getFlashCopyService();

    public NIPPRCService getPPRCService();

    public NIDomainService getDomainService();

    public NICopyCommonService getCopyCommonService();

    public NIAsyncPPRCService getAsyncPPRCService();

    public NILogicalConfigurationService getLogicalConfigurationService();

    public NISessionService getSessionService();

    /**
     * No checked exceptions are declared, so an implementation cannot report a shutdown failure
     * through a checked throw.
     */
    public void shutdown();

    /**
     * This is the only accessor that takes an argument, so the executor it returns can depend on
     * the communication server passed in.
     */
    public NICommunicationExecutor getDefaultCommunicationExecutor(NICommunicationServer server);
}
