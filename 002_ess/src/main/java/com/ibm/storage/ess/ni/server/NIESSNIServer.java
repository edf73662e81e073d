/*
 * Starts and owns the single ESS-NI server instance. The private constructor applies optional
 * debug properties and registers itself with the communication server. It takes the client
 * authenticator from the active security policy, then starts the event server, the message router
 * and a command agent chosen by the configured agent type, plus optional system event and call
 * home parts. main gets the singleton and calls run, which opens the server to connections,
 * reconciles security modes for agent type 3, and then blocks joining a parked thread until
 * shutdown interrupts it. The response receiver and getDefaultCommunicationExecutor both use the
 * router channel, so startMessageRouter must run before either.
 */
package com.ibm.storage.ess.ni.server;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.agent.NIAgentProperties;
import com.ibm.storage.ess.ni.agent.NIManagementCommandAgent;
import com.ibm.storage.ess.ni.agent.common.rmcutil.NIMcSessionManager;
import com.ibm.storage.ess.ni.agent.hmc.NIDomainServiceAgent;
import com.ibm.storage.ess.ni.agent.hmc.NIHMCCommandAgent;
import com.ibm.storage.ess.ni.agent.hmc.NIHybridManagementConsoleCommandAgent;
import com.ibm.storage.ess.ni.application.resource.NIMrpdData;
import com.ibm.storage.ess.ni.application.resource.NIMrpdHMCData;
import com.ibm.storage.ess.ni.application.resource.NIStoragePlex;
import com.ibm.storage.ess.ni.application.results.NIConfigQueryResult;
import com.ibm.storage.ess.ni.callhome.server.NICallHomeServer;
import com.ibm.storage.ess.ni.commandagent.NICommandAgentStartupException;
import com.ibm.storage.ess.ni.communication.NICommunicationExecutor;
import com.ibm.storage.ess.ni.communication.extensions.server.NICommunicationServer;
import com.ibm.storage.ess.ni.eventManager.client.NIEventServer;
import com.ibm.storage.ess.ni.eventManager.server.NIEventServerImpl;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.logging.NIFileMaintenanceThread;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouter;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouterChannel;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouterException;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouterFactory;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouterThread;
import com.ibm.storage.ess.ni.messageRouter.common.NIMessageRouterAddress;
import com.ibm.storage.ess.ni.resource.NIAuthenticationPolicyImpl;
import com.ibm.storage.ess.ni.resource.NIEssAuthenticationPolicyImpl;
import com.ibm.storage.ess.ni.resource.NILocalAuthenticationPolicyImpl;
import com.ibm.storage.ess.ni.resource.NIMrpdDataManager;
import com.ibm.storage.ess.ni.results.NIConfigResultImpl;
import com.ibm.storage.ess.ni.results.NIQuerySecurityModeResultImpl;
import com.ibm.storage.ess.ni.security.NIClientAuthenticator;
import com.ibm.storage.ess.ni.security.NICommandAuthorizer;
import com.ibm.storage.ess.ni.security.NISecurityDatabaseManager;
import com.ibm.storage.ess.ni.security.authorization.NISecureCommandAuthorizer;
import com.ibm.storage.ess.ni.server.command.NICommandRouter;
import com.ibm.storage.ess.ni.server.command.NIResponseReceiver;
import com.ibm.storage.ess.ni.server.common.NIServer;
import com.ibm.storage.ess.ni.server.event.NIEventReceiver;
import com.ibm.storage.ess.ni.services.NIAsyncPPRCService;
import com.ibm.storage.ess.ni.services.NICopyCommonService;
import com.ibm.storage.ess.ni.services.NIDomainService;
import com.ibm.storage.ess.ni.services.NIFlashCopyService;
import com.ibm.storage.ess.ni.services.NILogicalConfigurationService;
import com.ibm.storage.ess.ni.services.NIPPRCService;
import com.ibm.storage.ess.ni.services.NISessionService;
import com.ibm.storage.ess.ni.systemevent.NISystemEventManager;
import com.ibm.storage.ess.ni.systemevent.agent.NISystemEventAgent;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

/**
 * This class represents the ESS-NI Server within the ESS-NI application. The
 * server is responsible for managing the communication with the client, talking
 * with the ESS, and generally controlling the ESS-NI application.
 * 
 */
public class NIESSNIServer implements NIServer {

	/**
	 * A thread that does no work and only parks; run joins on it, so its lifetime is what keeps
	 * main from exiting.
	 */
	private class NIESSNIServerThread extends Thread {

		/**
		 * Cleared by shutdown; the loop in run waits again after any wakeup while this stays true.
		 */
		private boolean running;

		public NIESSNIServerThread() {
			// The no-argument form, which run uses, puts the thread in the server thread group,
			// whose uncaughtException handler logs and calls System.exit(1).
			super(NIServerThreadGroup.getServerThreadGroup(), "NIESSNIServerThread");
		}

		public NIESSNIServerThread(Runnable target) {
			super(target);
		}

		public NIESSNIServerThread(ThreadGroup group, Runnable target) {
			super(group, target);
		}

		public NIESSNIServerThread(String name) {
			super(name);
		}

		public NIESSNIServerThread(ThreadGroup group, String name) {
			super(group, name);
		}

		public NIESSNIServerThread(Runnable target, String name) {
			super(target, name);
		}

		public NIESSNIServerThread(ThreadGroup group, Runnable target, String name) {
			super(group, target, name);
		}

		public void shutdown() {
			running = false;
			// Nothing in this class calls notify, so this interrupt is what wakes wait; it throws
			// InterruptedException and run returns.
			interrupt();
		}

		@Override
		public void run() {
			running = true;
			try {
				synchronized (this) {
					while (running) {
						// wait releases this thread's monitor while parked.
						this.wait();
					}
				}
			} catch (InterruptedException e) {
				logger.debug_general("Server thread shutting down");
				return;
			}
		}
	}

	/**
	 * Set on the first successful getInstanceOf call and returned by every later one.
	 */
	private static NIESSNIServer singleton = null;
	private static final Logger logger = NILoggerFactory.getLogger(NIESSNIServer.class);
	/**
	 * Milliseconds, which is 8 seconds, slept after an online router thread starts and before its
	 * channel is requested.
	 */
	private static final int DELAY_TIME_AFTER_START_MESSAGE_ROUTER = 8 * 1000;

	private NIClientAuthenticator authenticator;

	private NICommandAuthorizer authorizer;

	private NICommunicationServer communicationServer;

	private NIResponseReceiver responseReceiver;

	private NIESSNIServerThread serverThread = null;

	/**
	 * Process channel 4, set by startMessageRouter; it stays null if channel creation failed, and
	 * that null then reaches the response receiver and the command router.
	 */
	private NIMessageRouterChannel channel;
	/**
	 * An NIHMCCommandAgent for agent type 3 and an NIHybridManagementConsoleCommandAgent for types
	 * 1 and 10; checkSecurityMode casts it to the HMC type and runs only for type 3.
	 */
	private NIManagementCommandAgent commandAgent;

	private NIEventServer eventServer;

	private NISystemEventAgent systemEventAgent;

	private NISystemEventManager systemEventManager;

	private NICallHomeServer callHomeServer;

	/**
	 * Creates the server and starts its components for the configured agent
	 * type.
	 * 
	 * @throws IOException
	 * @throws FileNotFoundException
	 */
	private NIESSNIServer() throws IOException, FileNotFoundException {
		logger.debug_general("****************Server Started**********");

		// Runs first, so that system properties loaded from the debug file are set before any
		// component below is created.
		setDebugProperties();

		// Set-up the communications server
		communicationServer = NICommunicationServer.getInstanceOf();
		communicationServer.setESSNIServer(this);
		logger.debug_general("Communication Server Started");

		// Set up the security manager
		NIAuthenticationPolicyImpl policyDatabaseHelper = (NIAuthenticationPolicyImpl) NISecurityDatabaseManager
				.getDatabaseHelper().getActivePolicy();
		// The cast requires the active policy to be an NIAuthenticationPolicyImpl; a
		// ClassCastException leaves the constructor and reaches the Throwable handler in main,
		// which exits with status 1.
		this.authenticator = policyDatabaseHelper.getAuthenticator();

		// update the policy type recorded in the HMC data
		NIMrpdData mrpdData = NIMrpdDataManager.getInstance().getMrpdData();
		// The ESS policy records type 1 and the local policy type 0; any other policy class leaves
		// the recorded type unchanged.
		if (mrpdData != null && mrpdData instanceof NIMrpdHMCData) {
			if (policyDatabaseHelper instanceof NIEssAuthenticationPolicyImpl) {
				((NIMrpdHMCData) mrpdData).updatePolicyType(1);
			} else if (policyDatabaseHelper instanceof NILocalAuthenticationPolicyImpl) {
				((NIMrpdHMCData) mrpdData).updatePolicyType(0);
			}
		}

		logger.debug_general("Client Authenticator set to: " + policyDatabaseHelper);

		this.authorizer = new NISecureCommandAuthorizer();

		logger.debug_general("Command Authorizer set to: SECURITY_REPOSITORY");
		// 3 selects the HMC agent with an online router, 1 the hybrid agent online, and 10 the
		// hybrid agent with an offline router; any other value shuts down.
		int agentType = NIAgentProperties.getAgentType();
		NIMessageRouter messageRouter = NIMessageRouterFactory.getInstanceOf();
		// Built before the branch because both command agent constructors take the event server.
		NIEventReceiver eventReceiver = new NIEventReceiver(communicationServer);
		eventServer = new NIEventServerImpl(eventReceiver);
		logger.debug_general("Event Server Started");

		if (agentType == 3) {
			// Sessions are established only for type 3, and before the router starts.
			NIMcSessionManager.establishSessions(false);
			boolean isOfflineMessageRouter = false;
			startMessageRouter(messageRouter, isOfflineMessageRouter);
			logger.debug_general("Message Router Started - in online mode");
			startHMCCommandAgent(messageRouter);
			logger.debug_general("HMC Command Agent Started");

			// recreate the CIM agent user account with a new random password
			NISecurityDatabaseManager.getDatabaseHelper().deleteCIMAgentUserAccountFile();
			int createCIMRet = NISecurityDatabaseManager.getDatabaseHelper().createCIMAgentUserAccount();
			// A nonzero code is only logged; startup carries on without the account.
			if (createCIMRet != 0) {
				logger.error(
						"Failed to create the random CIM Agent User Account, errorCode is " + createCIMRet + ".");
			}
		} else if (agentType == 1) {
			boolean isOfflineMessageRouter = false;
			startMessageRouter(messageRouter, isOfflineMessageRouter);
			logger.debug_general("Message Router Started - in hyrid mode");
			startHybridCommandAgent(messageRouter);
			logger.debug_general("Hybrid Command Agent Started");
		} else if (agentType == 10) {
			// Offline mode skips the 8-second wait in startMessageRouter.
			boolean isOfflineMessageRouter = true;
			startMessageRouter(messageRouter, isOfflineMessageRouter);
			logger.debug_general("Message Router Started - in offline mode");
			startHybridCommandAgent(messageRouter);
			logger.debug_general("Offline Command Agent Started");
		} else {
			logger.error("Agent type of " + agentType + " not supported for ESSNI Server.  Shutting down server.");
			// shutdown nulls communicationServer, yet the object is still stored as the singleton;
			// the later run call in main then throws while starting the communication server, and
			// main's Throwable handler exits with status 1.
			shutdown();
			return;
		}

		// startup the system event agent and manager
		if (NISystemEventAgent.isSystemEventEnabled()) {
			logger.debug_general("Starting System Event Manager");
			systemEventManager = NISystemEventManager.getSystemEventManager();

			logger.debug_general("Starting System Event Agent");
			systemEventAgent = NISystemEventAgent.getSystemEventAgent();
			systemEventAgent.start();
		} else {
			logger.debug_general("System Event is not enabled.");
		}

		// Created after the agent branch so that it receives the channel set by
		// startMessageRouter.
		responseReceiver = new NIResponseReceiver(channel, communicationServer);
		logger.debug_general("Response Reciever Started");
		// Stopped statically in shutdown.
		NIFileMaintenanceThread.start();
		logger.debug_general("File Maintenance Thread Started");
	}

	private void startHybridCommandAgent(NIMessageRouter messageRouter) {
		try {
			// Address type 2 plus the router's ESS server name identifies the target of the
			// agent's messages.
			commandAgent = new NIHybridManagementConsoleCommandAgent(eventServer,
					new NIMessageRouterAddress(2, messageRouter.getEssServerName()));
			commandAgent.start();

			// start call home server under non-test mode only
			if (NIAgentProperties.getAgentType() == 1
					&& System.getProperty("essni.debug.file") == null) {
				// Only agent type 1 with no essni.debug.file property gets a call home server, so
				// type 10 and debug runs have none.
				callHomeServer = new NICallHomeServer();
				callHomeServer.start();
			}

		} catch (NICommandAgentStartupException e) {
			logger.throwable(e);
			// A startup failure is logged and swallowed, so the constructor continues with an
			// agent that did not start.
			logger.error("Unable to start command agent.");
		}
	}

	/**
	 * Sets any unknown security modes of the storage plex to legacy and then
	 * pushes the storage plex security modes to the local components where
	 * they differ.
	 */
	private void checkSecurityMode() {
		// wait before querying the security mode
		try {
			// Sleeps 60 seconds; an interrupt is logged and the check goes ahead early.
			Thread.sleep(60 * 1000);
		} catch (InterruptedException e1) {
			logger.throwable(e1);
		}

		NIDomainServiceAgent domainAgent = ((NIHMCCommandAgent) commandAgent).getDomainServiceAgent();
		// Without a domain agent nothing is queried or changed.
		if (domainAgent == null)
			return;

		NIQuerySecurityModeResultImpl querySMResult = null;
		NIConfigQueryResult ciStorageplex = null;
		NIStoragePlex storagePlex = null;

		try {
			ciStorageplex = domainAgent.getStoragePlex();
		} catch (NIServerException e2) {
			logger.debug_general("Query Security Mode Failed during essni server starts!");
			return;
		}

		// Component ids checked in this order; all four take part in the unknown-to-legacy step,
		// but the local sync below skips 4 and 3.
		final int[] modifiedTargetComponents = { 2, 1, 4, 3 };

		// A failed query or an empty resource list ends the check with no changes; only the first
		// resource is used.
		if (!ciStorageplex.isSuccessful())
			return;

		List localList = ciStorageplex.getResourceList();
		if (localList == null || localList.size() <= 0)
			return;
		storagePlex = (NIStoragePlex) localList.get(0);

		boolean bRet = false;
		// If it is unknown, set it to legacy first and commit the change
		for (int count = 0; count < modifiedTargetComponents.length; count++) {
			// Mode 0 is treated as unknown and set to 1; with modes 2→0, 1→2, 4→0 and 3→1,
			// components 2 and 4 become 1 and bRet is set.
			if (storagePlex.getSecurityMode(modifiedTargetComponents[count]) == 0) {
				logger.debug_general(
						"try to modify component " + modifiedTargetComponents[count] + "'s mode from unknown to legacy.");
				storagePlex.setSecurityMode(modifiedTargetComponents[count], 1);
				bRet = true;
			}
		}

		if (bRet) {
			try {
				// All changed components are committed in one modifyStoragePlex call; a failed
				// commit returns before the local sync.
				if (!domainAgent.modifyStoragePlex(storagePlex).isSuccessful()) {
					logger.error("Failed to modify storageplex during essni server starts");
					return;
				}
			} catch (NIServerException ne) {
				logger.debug_general("Query Security Mode Failed during essni server starts!");
				return;
			}
		}

		// sync the local security mode with the storage plex
		try {
			querySMResult = (NIQuerySecurityModeResultImpl) domainAgent.queryLocalSecurityMode();
			if (!querySMResult.isSuccessful())
				return;

			// where the local mode is valid and differs, push the storage plex
			// mode to the component
			int smInImpi = -1;
			int smInCSMI = -1;
			int smUpdateInCSMI = -1;
			for (int i = 0; i < modifiedTargetComponents.length; i++) {
				int componentId = modifiedTargetComponents[i];

				if (componentId == 4 || componentId == 3) {
					continue;
				}

				smInCSMI = querySMResult.getSecurityMode(componentId);
				smInImpi = storagePlex.getSecurityMode(componentId);

				// Only local modes 1 and 2 count as valid; a local 1 against a storage plex 2
				// causes modifyLocalSecurityMode(componentId, 2), while a local 0 or 3 is left as
				// is.
				if (smInCSMI >= 1 && smInCSMI <= 2) {
					if (smInCSMI != smInImpi) {
						NIConfigResultImpl updateImpResult = (NIConfigResultImpl) domainAgent
								.modifyLocalSecurityMode(componentId, smInImpi);
						if (!updateImpResult.isSuccessful()) {
							// A failed update is logged and the loop moves on to the next
							// component.
							logger.debug_general("Modify Target Component " + componentId + " failed during "
									+ "essni server start!");
						}
					}
				}

			}
		} catch (NIServerException e1) {
			logger.debug_general("Query Security Mode Failed during essni server starts!");
			return;
		}
	}

	private void startHMCCommandAgent(NIMessageRouter messageRouter) {
		try {
			// Unlike the hybrid agent, this one also receives the communication server; no call
			// home server is started here.
			commandAgent = new NIHMCCommandAgent(eventServer,
					new NIMessageRouterAddress(2, messageRouter.getEssServerName()),
					communicationServer);

			commandAgent.start();

		} catch (NICommandAgentStartupException e) {
			logger.throwable(e);
			logger.error("Unable to start command agent.");
		}
	}

	private void startMessageRouter(NIMessageRouter messageRouter, boolean isOfflineMessageRouter) {

		NIMessageRouterThread messageRouterThread = null;
		try {
			// Any failure creating or starting the router thread is logged, and channel creation
			// below is still attempted.
			messageRouterThread = new NIMessageRouterThread();
			messageRouterThread.start();
			if (isOfflineMessageRouter == false) {
				Thread.sleep(DELAY_TIME_AFTER_START_MESSAGE_ROUTER);
			}
		} catch (Exception e) {
			logger.throwable(e);
			logger.error("Unable to create Message Router due to invalid message router metadata file.");
		}
		try {
			int primaryManagedChannel = 4;
			// A failure leaves the channel field unchanged, which is null on this first call.
			channel = messageRouter.createNIMessageRouterChannel(primaryManagedChannel);
		} catch (NIMessageRouterException e) {
			logger.throwable(e);
			logger.error("Unable to create Message Router process channel because it is already in use.");
		}
	}

	@Override
	public NICommandAuthorizer getCommandAuthorizer() {
		return authorizer;
	}

	@Override
	public NIClientAuthenticator getClientAuthenticator() {
		return authenticator;
	}

	public void setClientAuthenticator(NIClientAuthenticator authenticator) {
		// Replaces the authenticator taken from the security policy; later getClientAuthenticator
		// calls return this one.
		this.authenticator = authenticator;
	}

	@Override
	public NIEventServer getEventServer() {
		return eventServer;
	}

	@Override
	public NIFlashCopyService getFlashCopyService() {
		// All seven service getters return null.
		return null;
	}

	@Override
	public NIPPRCService getPPRCService() {
		return null;
	}

	@Override
	public NIDomainService getDomainService() {
		return null;
	}

	@Override
	public NICopyCommonService getCopyCommonService() {
		return null;
	}

	@Override
	public NIAsyncPPRCService getAsyncPPRCService() {
		return null;
	}

	@Override
	public NISessionService getSessionService() {
		return null;
	}

	@Override
	public NILogicalConfigurationService getLogicalConfigurationService() {
		return null;
	}

	/**
	 * Shuts down the server and frees resources.
	 */
	@Override
	public void shutdown() {
		logger.debug_general("NIESSNIServer: Server initiating shutdown");
		if (commandAgent != null) {
			// Stopped before the communication server; unlike the fields below, this one is not
			// cleared afterwards.
			commandAgent.stop();
		}

		// Each component below is nulled after it stops, so a second shutdown call skips it.
		if (communicationServer != null) {
			communicationServer.shutdown();
			communicationServer = null;
		}
		if (responseReceiver != null) {
			responseReceiver.shutdown();
			responseReceiver = null;
		}
		if (this.serverThread != null) {
			// Interrupting the parked thread ends the join in run, after which main calls
			// System.exit(0).
			this.serverThread.shutdown();
			this.serverThread = null;
		}
		if (this.callHomeServer != null) {
			this.callHomeServer.shutdown();
			this.callHomeServer = null;
		}

		// shutdown system event agent
		if (systemEventAgent != null) {
			systemEventAgent.shutdown();
			systemEventAgent = null;
		}
		// shutdown system event manager
		if (systemEventManager != null) {
			systemEventManager.shutdown();
			systemEventManager = null;
		}

		logger.debug_general("File Maintenance Thread Stoping");
		// These static stops run on every call, even when this instance never established
		// sessions, such as for agent types 1 and 10.
		NIFileMaintenanceThread.stop();
		logger.debug_general("Ending all NIMcSessions");
		NIMcSessionManager.stopAll();
		logger.debug_general("Server shutdown complete");
	}

	private void run() {
		// Started before the communication server so that join has a thread to wait on however
		// startup goes.
		serverThread = new NIESSNIServerThread();
		serverThread.start();

		try {
			this.communicationServer.startup();

			logger.debug_general("Ready to receive connections");

			// must run this after the startup of the server.
			if (NIAgentProperties.getAgentType() == 3) {
				// Runs on the main thread and takes at least 60 seconds because of its initial
				// sleep.
				checkSecurityMode();
			}

			// Returns only after shutdown interrupts the server thread; an interrupt of the main
			// thread instead lands in the catch below, and run returns.
			serverThread.join();
		} catch (InterruptedException e) {
			logger.debug_general("Server interrupted and shutdown");
		}
	}

	/**
	 * Returns the server singleton instance.
	 * 
	 * @return the server singleton instance
	 * @throws Exception
	 */
	public static NIESSNIServer getInstanceOf() throws Exception {
		if (singleton == null) {
			// If the constructor throws, singleton stays null and a later call tries again.
			singleton = new NIESSNIServer();
		}

		return singleton;
	}

	/**
	 * The java main routine for <code>NIESSNIServer</code>
	 * 
	 * @param args
	 *            java command line arguments
	 */
	public static void main(String[] args) {
		try {

			NIESSNIServer server = null;

			try {
				server = getInstanceOf();
			} catch (FileNotFoundException e) {
				logger.throwable(e);
				logger.error("Exception creating ESSNIServer.  Exiting");
				// FileNotFoundException is caught before its superclass IOException; other
				// failures reach the outer Throwable handler, which also exits with status 1.
				System.exit(1);
			} catch (IOException e) {
				logger.throwable(e);
				logger.error("Exception creating ESSNIServer.  Exiting");
				System.exit(1);
			}

			server.run();
			// Reached when run returns; exiting ends any threads still running, such as the router
			// or agent threads.
			System.exit(0);
		} catch (Throwable t) {
			logger.error("Unhandled exception caught during Runtime.  Shutting down...", "NIESSNIServer", "main", null);
			logger.throwable(t);
			System.exit(1);
		}
	}

	@Override
	public NICommunicationExecutor getDefaultCommunicationExecutor(NICommunicationServer server) {
		// Built on the channel from startMessageRouter, so it depends on the constructor having
		// completed the router setup.
		return NICommandRouter.getCommandRouter(channel, server);
	}

	// Loads system properties from the file named by essni.debug.file
	private void setDebugProperties() {
		FileInputStream fistream = null;
		// Without essni.debug.file this does nothing; with it, every key in the file overwrites
		// the system property of the same name.
		if (System.getProperty("essni.debug.file") != null) {
			try {
				fistream = new FileInputStream(System.getProperty("essni.debug.file"));
				Properties debugProperties = new Properties();
				debugProperties.load(fistream);
				for (Iterator iterator = debugProperties.keySet().iterator(); iterator.hasNext();) {
					String key = (String) iterator.next();
					System.setProperty(key, debugProperties.getProperty(key));
				}
			} catch (Exception e) {
				// A missing or unreadable file is only logged; since load throws before the copy
				// loop, a failed load sets no properties.
				logger.error("Unable to read debug properties");
			} finally {
				// Closed whether or not loading succeeded; an error on close is logged.
				if (fistream != null) {
					try {
						fistream.close();
					} catch (IOException e) {
						logger.throwable(e);
					}
				}
			}
		}
	}
}
