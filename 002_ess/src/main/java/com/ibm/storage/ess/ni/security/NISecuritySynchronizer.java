/*
 * Keeps a local security repository of user accounts, user groups, one security settings entry,
 * authentication policies and a login message in step with a peer server, using one long-lived
 * worker thread. Callers use performRequest, which queues a request, wakes the run loop and blocks
 * for up to 50 seconds until handleResult posts an outcome. The run loop takes queued objects in
 * order and dispatches them by class and transaction type. Operations that touch both sides set
 * the locked flag, send a proposal through the communicator, and finish only when a reply with the
 * same transaction ID arrives; the local change is applied then. performRequest unlocks
 * afterwards, so one two-sided operation is in flight at a time.
 */
package com.ibm.storage.ess.ni.security;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.agent.NIAgentProperties;
import com.ibm.storage.ess.ni.agent.hmc.ekm.NIEKMCertificate;
import com.ibm.storage.ess.ni.application.resource.NIAuthenticationPolicy;
import com.ibm.storage.ess.ni.application.resource.NILocalAuthenticationPolicy;
import com.ibm.storage.ess.ni.application.resource.NILoginPreference;
import com.ibm.storage.ess.ni.application.resource.NIUserAccount;
import com.ibm.storage.ess.ni.application.resource.NIUserGroup;
import com.ibm.storage.ess.ni.application.results.NIConfigQueryResult;
import com.ibm.storage.ess.ni.application.results.security.NIPolicyTestResult;
import com.ibm.storage.ess.ni.application.results.security.NISecurityResult;
import com.ibm.storage.ess.ni.communication.extensions.server.NICommunicationServer;
import com.ibm.storage.ess.ni.identifiers.NIAuthenticationPolicyID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouterMetaData;
import com.ibm.storage.ess.ni.messageRouter.common.NIMessageRouterAddress;
import com.ibm.storage.ess.ni.resource.NIAuthenticationPolicyImpl;
import com.ibm.storage.ess.ni.resource.NIUserAccountImpl;
import com.ibm.storage.ess.ni.results.NISecurityResultImpl;
import com.ibm.storage.ess.ni.security.common.NIAuthenticationInfo;
import com.ibm.storage.ess.ni.security.common.NIRecoveryToolPacket;
import com.ibm.storage.ess.ni.security.common.NISecurityTableEntry;
import com.ibm.storage.ess.ni.security.common.NISecurityUtil;
import com.ibm.storage.ess.ni.security.common.NIServerConfiguration;
import com.ibm.storage.ess.ni.security.common.NISynchronizationData;
import com.ibm.storage.ess.ni.systemevent.NISystemEventDatabaseManager;

import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.Vector;

/**
 * Runs as its own thread and also owns the communicator. The communicator is created once and only
 * re-addressed on later alternate changes.
 */
public class NISecuritySynchronizer extends Thread
{
	private static final Logger logger = NILoggerFactory.getLogger(NISecuritySynchronizer.class);

	/**
	 * Sentinel for "no alternate". Passing it, or null, to setAlternateServer clears
	 * alternateConfigured, but the communicator is still addressed to "HMC2".
	 */
	public static final String NO_ALTERNATE = "NO_ALTERNATE";

	/**
	 * Milliseconds run waits before sending the alive message. It is used only when an alternate
	 * is configured at start.
	 */
	private static final int DELAY_TIME_AFTER_START_SECURITY_SYNCHRONIZER = 8000;

	/**
	 * Created and started by the first applyAlternateServer call, which the constructor makes, so
	 * it is non-null once construction ends.
	 */
	private NIMRSecurityCommunicator communicator = null;

	private NISecurityDatabaseHelper databaseHelper = null;

	/**
	 * True after a named alternate other than NO_ALTERNATE is applied. It decides whether an
	 * operation goes to the peer first or is applied only locally.
	 */
	private boolean alternateConfigured;
	/**
	 * FIFO of pending request objects: producers append and run removes index 0. Each Vector call
	 * is synchronized on its own, but a check followed by a remove is not atomic.
	 */
	private Vector workQueue = new Vector(20);
	/**
	 * Lazily created singleton, guarded by the static synchronized getter.
	 */
	private static NISecuritySynchronizer securitySynchronizer = null;

	/**
	 * Set true when run starts. shutdown clears it, which ends both the run loop and any SyncTask
	 * retry loop.
	 */
	private boolean alive = false;
	/**
	 * Set while a two-sided operation waits for the peer. Requests that find it set fail with
	 * LOCAL_BUSY or get a busy reply. Only unlock clears it, and only performRequest calls unlock.
	 */
	private boolean locked = false;
	/**
	 * Transaction ID of the operation in flight. A peer response whose ID differs is logged and
	 * dropped.
	 */
	private int curTransactionID;
	/**
	 * The single update to replay locally once the peer accepts it. If it is null when a
	 * successful reply arrives, a failure code is reported instead.
	 */
	private NISynchronizationData lastRequest;
	/**
	 * Hand-off slot from the worker thread to the caller blocked in performRequest. If it is still
	 * null after the wait, the caller gets REQUEST_TIMED_OUT.
	 */
	private NISecurityResult currentResult;
	
	/**
	 * Monitor the worker waits on while the queue is empty. notifyOfWorkToDo signals it.
	 */
	private Object peerDataWaitObject = new Object();
	/**
	 * Monitor the caller in performRequest waits on. notifyResponseIsReady signals it.
	 */
	private Object responsesWaitObject = new Object();


	/**
	 * Private so instances come only from getSecuritySynchronizer. Applying the alternate here
	 * also creates and starts the communicator, but does not start this thread.
	 */
	private NISecuritySynchronizer(String alternateServer)
	{
		databaseHelper = NISecurityDatabaseManager.getDatabaseHelper();
		setAlternateServer(alternateServer);
	}
	

	/**
	 * Synchronized on the class so two first callers cannot build two instances. The first
	 * instance starts with no alternate.
	 */
	public static synchronized NISecuritySynchronizer getSecuritySynchronizer()
	{
		if (securitySynchronizer == null)
		{
			securitySynchronizer = new NISecuritySynchronizer(NO_ALTERNATE);
		}

		return securitySynchronizer;
	}


	/**
	 * The out-of-sync flag is raised first and lowered only after the overwrite succeeds, so a
	 * failed or timed-out sync leaves it set. The overwrite goes through performRequest, which
	 * blocks the caller while the worker thread talks to the peer. Re-entering performRequest is
	 * allowed because Java monitors are reentrant.
	 */
	public synchronized void addPeer(String alternateServer)
	{
		// A non-zero return code is only logged, and the peer setup continues.
		int rc = databaseHelper.updateOutOfSyncHMCsField(true);
		if (rc != 0)
		{
			logger.error("Failed to update outOfSyncHMCs field, rc = 0x" + Integer.toHexString(rc));
		}
		
		// Re-addresses the existing communicator before the configuration message is sent, so the
		// message goes to the new peer.
		setAlternateServer(alternateServer);
		
		// Send server configuration message to alternate
		if (this.communicator.send(new NIServerConfiguration(this.alternateConfigured)))
		{
			// processSynchronizationTransaction dispatches type 8 to
			// handleResyncOverwriteRequest(false). That pushes this side's full settings to the
			// peer, and this call waits up to 50 seconds for the reply.
			NISecurityResult result = performRequest(new NISynchronizationData(8));
			if (!result.isSuccessful())
			{
				logger.error("Failed to sync/overwrite repositories and return code is 0x" 
						+ Integer.toHexString(result.getCode()));

				// When the synchronous overwrite fails, the background request object decides
				// whether a retry is needed.
				NIOverwriteBackgroundRequest overwriteBackgroundRequest =
					NIOverwriteBackgroundRequest.getOverwriteBackgroundRequest();
				if (overwriteBackgroundRequest.needToRun())
				{
					try 
					{
						// Thread.start throws IllegalThreadStateException if that thread object
						// was already started. The exception is caught, so addPeer still returns
						// normally.
						overwriteBackgroundRequest.start();
					}
					catch (IllegalThreadStateException e)
					{
						logger.throwable(e);
					}
				}
			}
			else
			{
				// Reached only when the peer accepted the overwrite, so the flag set at the top of
				// addPeer is cleared.
				rc = databaseHelper.updateOutOfSyncHMCsField(false);
				if (rc != 0)
				{
					logger.error("Failed to update outOfSyncHMCs field, rc = 0x" + Integer.toHexString(rc));
				}
			}
		}
		else
		{
			logger.error(
					"Failed to send configuration message to alternate. Therefore, unable to sync/overwrite user accounts");
		}
	}
	
	
	/**
	 * Tells the peer this side no longer has an alternate, then drops it locally. The local change
	 * happens even if the send fails.
	 */
	public synchronized void removePeer()
	{
		// Send server configuration message to alternate
		if (!this.communicator.send(new NIServerConfiguration(false)))
		{
			logger.error("Failed to send configuration message to alternate");
		}

		setAlternateServer(NO_ALTERNATE);
	}
	
	
	/**
	 * Synchronized entry for outside callers. The worker's processRequest calls
	 * applyAlternateServer directly instead.
	 */
	public synchronized void setAlternateServer(String alternateServer)
	{
		applyAlternateServer(alternateServer);
	}


	/**
	 * For example, "HMC1" gives an address for HMC1 and alternateConfigured true. null or
	 * NO_ALTERNATE gives an address for "HMC2" and false.
	 */
	private void applyAlternateServer(String alternateServer)
	{
		NIMessageRouterAddress address;
		if ((alternateServer != null) && !alternateServer.equals(NO_ALTERNATE))
		{
			address = new NIMessageRouterAddress(7, alternateServer);
			this.alternateConfigured = true;
		}
		else
		{
			address = new NIMessageRouterAddress(7, "HMC2");
			this.alternateConfigured = false;
		}

		// The communicator is given this object and started only once. Later calls only swap its
		// target address.
		if (this.communicator == null)
		{
			this.communicator = new NIMRSecurityCommunicator(address, this);
			this.communicator.start();
		}
		else
		{
			this.communicator.setAlternateAddress(address);
		}
	}


	/**
	 * Resets everything tied to one operation. performRequest calls it after every wait, whether a
	 * result arrived or the wait timed out.
	 */
	private void unlock()
	{
		this.locked = false;
		this.currentResult = null;
		this.lastRequest = null;
	}


	/**
	 * Worker loop. The optional alive message is sent first; then queued requests run one at a
	 * time until shutdown clears alive.
	 */
	public void run()
	{
		// Set before the loop so SyncTask threads started from handlers see the synchronizer as
		// running.
		this.alive = true;

		// Send message to alternate telling it that we're up
		if (this.alternateConfigured)
		{
			try
			{
				// An interrupt here is only logged, and the alive message is still sent.
				Thread.sleep(DELAY_TIME_AFTER_START_SECURITY_SYNCHRONIZER);
			}
			catch (InterruptedException e)
			{
				logger.throwable(e);
			}
			
			// Type 9 carries a full snapshot from getSecuritySettings. The receiver handles it in
			// handleAliveMessage and compares the snapshot with its own repository.
			if (this.communicator.send(
					new NISynchronizationData(9, getSecuritySettings())))
			{
				logger.debug_general("Sent alive message to peer");
			}
			else
			{
				logger.warning("Failed to send alive message to peer, security settings not synchronized.");
			}
		}

		Object request;
		// Exits only after shutdown sets alive false and the current wait or request returns.
		while (this.alive == true)
		{
			try
			{
				// Process the work queue first and wait for work only if it is empty.
				if (workQueue.size() == 0)
				{
					// waitForWork checks the size again under its monitor before sleeping, so an
					// item added after this check is not slept through.
					waitForWork();
				}
				else
				{
					// Removal from the head keeps requests in arrival order.
					request = workQueue.remove(0);
					processRequest(request);
				}
			}
			catch (Exception e)
			{
				// An exception from any handler is logged and the loop continues. If no result was
				// posted, a caller in performRequest ends with REQUEST_TIMED_OUT after 50 seconds.
				logger.throwable(e);
			}
		}
	}


	/**
	 * Routes by runtime class: recovery tool packets, synchronization transactions, or peer
	 * configuration changes.
	 */
	private void processRequest(Object request)
	{
		if (request instanceof NIRecoveryToolPacket)
		{
			processRecoveryToolRequest((NIRecoveryToolPacket) request);
		}
		else if (request instanceof NISynchronizationData)
		{
			processSynchronizationTransaction((NISynchronizationData) request);
		}
		else if (request instanceof NIServerConfiguration)
		{
			String newServer;
			// The peer reports whether it has an alternate configured. If it does, this side
			// targets "HMC1"; otherwise it drops its alternate.
			if (((NIServerConfiguration) request).isAlternateConfigured())
			{
				newServer = "HMC1";
			}
			else
			{
				newServer = NO_ALTERNATE;
			}

			logger.debug_general("Received a configuration change");
			// Called unsynchronized on the worker thread. No result is posted for a configuration
			// change.
			applyAlternateServer(newServer);
		}
		else
		{
			// Unknown objects are dropped without posting a result, so a waiting caller times out.
			logger.error("Security Synchronization object received an invalid request: " + request);
		}
	}


	/**
	 * Handles only packet type 0. Other packet types and unknown request types are logged, and no
	 * result is posted.
	 */
	private void processRecoveryToolRequest(NIRecoveryToolPacket request)
	{
		int packetType;
		int requestType;

		packetType = request.getPacketType();
		requestType = request.getRequestType();
		if (packetType == 0)
		{
			switch (requestType)
			{
				// Request type 3 goes to the same path as a peer resync request.
				case 3:
					logger.debug_general("Security Sync received a resynchronize request.");
					handleResyncOverwriteRequest(true);
					break;

				// Option 6 is checked before options 2 and 4. When 6 is present, the log names
				// both accounts whatever else is set.
				case 2:
					StringBuffer buffer = new StringBuffer (
							"Security Synch received a reset request on account(");
					if (request.contains(6)) {
						buffer.append("admin,secadmin");
					}
					else if (request.contains(2)) {
						buffer.append("admin");
					}
					else if (request.contains(4)) {
						buffer.append("secadmin");
					}
					buffer.append(")");
					if(request.contains(1))
					{
						buffer.append("[by force]");
					}
					logger.debug_general(buffer.toString());
					// Option 1 is passed as the byForce flag, and the raw options are used to
					// choose the account or accounts.
					handleResetRequest(request.contains(1), request.getOptions());
					break;
					
				// Request type 7 is handled locally only and never involves the peer.
				case 7:
					logger.debug_general("Deactive warning and error system events in database.");
					handleSystemEventRequest();
					break;

				default:
					logger.error("Security Synch received unsupported recovery tool request type of "
							+ requestType);
					break;
			}
		}
		else
		{
			logger.error("Security Synch received unsupported recovery tool packet type of "
					+ packetType);
		}
	}


	/**
	 * A negative return from the event manager is reported as failure with code 2. A result is
	 * posted on every path.
	 */
	private void handleSystemEventRequest()
	{
		boolean successful = false;
		int retCode = 0;
		// Event types 2 and 3 are warning and error events
		if (NISystemEventDatabaseManager.getInstance().deactiveSystemEvent(new int [] {2, 3}) >= 0)
		{
			successful = true;
			logger.debug_general("Warning and error events are marked in inactive");
		}
		else
		{
			retCode = 2;
			logger.error("Task is failed due to internal error");
		}
		
		NISecurityResult result = new NISecurityResultImpl(successful, retCode);
		handleResult(result);
		
	
	}

	/**
	 * Chooses the account from the options. Option 6 or no account option gives null, which means
	 * both accounts. Otherwise option 2 gives "admin" and option 4 gives "secadmin". An unforced
	 * reset with a peer is sent to the peer first and posted when its reply arrives. A forced
	 * reset, or one with no peer, runs locally at once.
	 */
	private void handleResetRequest(boolean byForce, int requestOptions)
	{
		boolean notify = true;
		// Preset to LOCAL_BUSY so the locked branch posts it unchanged.
		NISecurityResult result = new NISecurityResultImpl(false, NISecurityResult.LOCAL_BUSY);

		if (this.locked)
		{
			logger.debug_general("Local is locked, so failing current request.");
		}
		else
		{
			String accountName = null;
			if(!NIRecoveryToolPacket.contains(requestOptions, 6))
			{
				if(NIRecoveryToolPacket.contains(requestOptions, 2))
				{
					accountName = "admin";
				}
				else if(NIRecoveryToolPacket.contains(requestOptions, 4))
				{
					accountName = "secadmin";
				}
			}
			if (this.alternateConfigured && !byForce)
			{
				this.locked = true;
				// Kept as lastRequest so handleSingleUpdateResponse can replay the same reset
				// locally after the peer accepts it.
				NISynchronizationData updateData = new NISynchronizationData(0, 1, null, accountName);
				this.curTransactionID = updateData.getTransactionID();
				this.lastRequest = updateData;
				result = startSingleUpdate(updateData.getSingleUpdateAction(), 
						updateData.getObjectTypeToUpdate(), updateData.getSingleUpdateObject(),
						updateData.getAccountName(), updateData.getPolicyID(),
						updateData.getTransactionID());
				// A successful send only means the proposal left. The real outcome is posted later
				// by handleSingleUpdateResponse.
				if (result.isSuccessful())
				{
					notify = false;
				}
			}
			else
			{
				// The local reset's return code becomes the result. For example, rc 0 gives
				// success, and any other rc gives failure carrying that code.
				int rc = localSingleReset(byForce, accountName);
				result = (NISecurityResult) 
					new NISecurityResultImpl(rc == 0, rc);
			}
		}

		if (notify)
		{
			handleResult(result);
		}
	}
	
	/**
	 * resync true merges repositories; false overwrites the peer with this side's data. Only
	 * failures are posted here. A successful send is finished later by handleResyncResponse.
	 */
	private void handleResyncOverwriteRequest(boolean resync)
	{
		NISecurityResult result;

		if (this.locked)
		{
			logger.debug_general("Local is locked, so failing current request.");
			result = new NISecurityResultImpl(false, NISecurityResult.LOCAL_BUSY);
		}
		else
		{ 
			if (this.alternateConfigured)
			{
				// The lock is set before sending. If the send fails, it stays set until
				// performRequest's unlock runs after the posted failure.
				this.locked = true;
				result = startSyncRepositories(resync);
			}
			else
			{
				result = new NISecurityResultImpl(false, NISecurityResult.FAILED_SEND_TO_ALTERNATE);
			}
		}

		if (!result.isSuccessful())
		{
			handleResult(result);
		}
	}


	/**
	 * Dispatches on the transaction type. Some types are local requests, some are peer requests to
	 * apply data here, and some are peer responses to proposals this side sent.
	 */
	private void processSynchronizationTransaction(NISynchronizationData request)
	{
		NISynchronizationData data = request;
		int requestType = data.getTypeOfTransaction();
		int curTransactionID;
		switch (requestType)
		{
			// Type 6 is the peer's answer to this side's resync or overwrite proposal.
			case 6:
				logger.debug_general("Security Sync received a resynchronize response from the peer");
				handleResyncResponse(data);
				break;

			case 7:
				logger.debug_general("Security Sync received a resynchronize request");
				handleResyncOverwriteRequest(true);
				break;

			case 8:
				logger.debug_general("Security Sync received an overwrite request");
				handleResyncOverwriteRequest(false);
				break;

			// Type 4 is the peer's proposal to apply its data here, either merged or overwritten
			// depending on isResyncOperation.
			case 4:
				if (data.isResyncOperation())
					logger.debug_general("Security Sync received a request from the peer to resynchronize");
				else
					logger.debug_general("Security Sync received a request from the peer to overwrite");
				
				handleResyncRepository(data);
				break;

			// Type 1 needs both repositories. The request is stored first so the handler's reply
			// path can replay it locally.
			case 1:
				logger.debug_general(
						"Security Sync received a single update request for both repositories");
				data = request;
				this.lastRequest = data;
				handleSingleUpdateRequestForBothRepositories(data);
				break;

			// Type 2 is the peer applying its update here before committing it on its own side.
			case 2:
				logger.debug_general(
						"Security Sync received a single update request for the local, from the peer");
				data = request;
				handleSingleUpdateRequestOnLocalRepository(data);
				break;

			case 5:
				logger.debug_general(
						"Security Sync received a single update response from the peer");
				data = request;
				handleSingleUpdateResponse(data);
				break;

			// Type 9 is the peer's startup message and carries its settings snapshot.
			case 9:
				logger.debug_general(
						"Security Sync received a message from the peer indicating it is up");
				data = request;
				handleAliveMessage(data);
				break;

			case 10:
				logger.debug_general("Security Sync received a request to clear all local accounts and reset security settings");
				clearLocalAccountsAndSettings();
				break;

			// The transaction ID is taken from the request and, when a peer exists, becomes
			// curTransactionID.
			case 11:
				logger.debug_general(
						"Security Sync received a request to hash passwords on both repositories");
				data = request;
				curTransactionID = data.getTransactionID();
				handleHashPwdRequestForBothRepositories(curTransactionID);
				break;

			case 12:
				logger.debug_general("Security Sync received a request to hash passwords on the local repository");
				data = request;
				curTransactionID = data.getTransactionID();
				handleHashPwdRequestForLocalRepository(curTransactionID);
				break;

			case 13:
				logger.debug_general("Security Sync received a hash passwords response from the peer");
				data = request;
				handleHashPwdResponse(data);
				break;
			
			// Type 14 is sent by handleAliveMessage after this side's data overwrote the peer.
			case 14:
				logger.debug_general("Security Sync received a single overwrite response from the peer");
				data = request;
				handleSingleOverwriteResponse(data);
				break;

			default:
				logger.error("Received unsupported synchronization request of " + requestType);
				break;
		}
	}


	/**
	 * Two-phase update: the peer applies the change first, and the local repository changes only
	 * when handleSingleUpdateResponse sees its success. With no peer, the change is applied
	 * locally at once.
	 */
	private void handleSingleUpdateRequestForBothRepositories(NISynchronizationData request)
	{
		NISynchronizationData data = request;
		NISecurityResult result = new NISecurityResultImpl(false, NISecurityResult.LOCAL_BUSY);
		boolean notify = true;

		if (!this.locked)
		{
			if (this.alternateConfigured)
			{
				this.locked = true;

				this.curTransactionID = data.getTransactionID();
				result = startSingleUpdate(data.getSingleUpdateAction(), 
						data.getObjectTypeToUpdate(), data.getSingleUpdateObject(),
						data.getAccountName(), data.getPolicyID(), this.curTransactionID);
				// On a successful send, nothing is posted now. The caller keeps waiting for the
				// matching type 5 reply.
				if (result.isSuccessful())
				{
					notify = false;
				}
			}
			else
			{
				result = localSingleUpdate(data.getSingleUpdateAction(), 
						data.getObjectTypeToUpdate(), data.getSingleUpdateObject(),
						data.getAccountName(), data.getPolicyID());
			}
		}
		else
		{
			logger.debug_general("Local is locked, so failing current request.");
		}

		if (notify)
		{
			handleResult(result);
		}
	}


	/**
	 * Sends type 12 so the peer hashes its passwords first. The local hashing happens in
	 * handleHashPwdResponse after a matching type 13 reply. With no peer, passwords are hashed
	 * locally right away.
	 */
	private void handleHashPwdRequestForBothRepositories(int curTransactionID)
	{
		NISecurityResult result = new NISecurityResultImpl(false, NISecurityResult.LOCAL_BUSY);
		boolean notify = true;

		if (!this.locked)
		{
			if (this.alternateConfigured)
			{
				this.locked = true;

				this.curTransactionID = curTransactionID;
				// On a failed send, the lock stays set until performRequest unlocks after the
				// posted failure.
				if(this.communicator.send(new NISynchronizationData(12, curTransactionID)))
				{
					result = new NISecurityResultImpl(true, 0);
					notify = false;
				}
				else
				{
					result = new NISecurityResultImpl(false, NISecurityResult.FAILED_SEND_TO_ALTERNATE);
				}
			}
			else
			{
				result = hashPasswords();
			}
		}
		else
		{
			logger.debug_general("Local is locked, so failing current request.");
		}

		if (notify)
		{
			handleResult(result);
		}
	}


	/**
	 * Peer side of a two-phase single update. It applies the change here and replies with type 5,
	 * echoing the transaction ID so the requester can match it. When locked, it replies busy. With
	 * no peer configured, it sends no reply, and the requesting side's wait ends by timeout.
	 */
	private void handleSingleUpdateRequestOnLocalRepository(NISynchronizationData request)
	{
		NISynchronizationData data = request;
		NISecurityResult result;
		boolean sendResponse = false;

		if (!this.locked && this.alternateConfigured)
		{
			String accountName = data.getAccountName();
			NIAuthenticationPolicyID policyID = data.getPolicyID();
			int action = data.getSingleUpdateAction();
			int objectType = data.getObjectTypeToUpdate();
			boolean tooManyRoundsFlag = false; 
			boolean tooManyRounds = (tooManyRoundsFlag == true);
			
			if ((objectType == 1) && (action == 2))
			{
				NIUserAccountImpl currentAccount = (NIUserAccountImpl) this.databaseHelper.getUserAccount(
						accountName);
				if (currentAccount != null)
					tooManyRounds = currentAccount.isPasswordExpired();

				NIUserAccountImpl proposedAccount =
						(NIUserAccountImpl) data.getSingleUpdateObject();
				tooManyRounds = proposedAccount.isPasswordExpired();
			}

			// Uses the same local apply path as an update with no peer configured.
			result = localSingleUpdate(action, objectType, data.getSingleUpdateObject(),
					accountName, policyID);
			sendResponse = true;
		}
		else if (this.locked)
		{
			logger.debug_general("Local is locked, so failing current request.");
			result = new NISecurityResultImpl(false, NISecurityResult.LOCAL_BUSY);
			sendResponse = true;
		}
		else
		{
			logger.debug_general("Local does not have a peer defined, so dropping the current request.");
			result = null;
		}

		if (sendResponse)
		{
			// The result travels back inside the reply, and the original transaction ID is kept.
			data = new NISynchronizationData(5, result, data.getTransactionID());
			if (!this.communicator.send(data))
			{
				logger.debug_general("Failed to send the single update response to the alternate");
			}
		}
	}


	/**
	 * Peer side of password hashing. It replies with type 13, or with LOCAL_BUSY when locked, and
	 * sends nothing when no peer is defined.
	 */
	private void handleHashPwdRequestForLocalRepository(int curTransactionID)
	{
		NISynchronizationData data;
        NISecurityResult result;
        boolean sendResponse;

        result = new NISecurityResultImpl(false, NISecurityResult.LOCAL_BUSY);
        sendResponse = false;
        if (!this.locked && this.alternateConfigured)
        {
        	result = hashPasswords();
        	sendResponse = true;
        }
        else if (this.locked)
        {
            logger.debug_general("Local is locked, so failing current request.");
            sendResponse = true;
        }
        else
        {
            logger.debug_general("Local does not have a peer defined, so dropping the current request.");
        }

		if (sendResponse)
		{
			data = new NISynchronizationData(13, result, curTransactionID);
			if (!this.communicator.send(data))
			{
				logger.debug_general("Failed to send the single update response to the alternate");
			}
		}
	}


	/**
	 * Peer side of a resync or overwrite proposal. It merges or replaces the local repository and
	 * returns the result. For a merge, the reply also carries the local accounts the peer did not
	 * send.
	 */
	private void handleResyncRepository(NISynchronizationData request)
	{
		NISynchronizationData data;
		NISecurityResultImpl result;
		boolean sendResponse;

		result = new NISecurityResultImpl(false, NISecurityResult.LOCAL_BUSY);
		sendResponse = false;
		if (!this.locked && this.alternateConfigured)
		{
			if (request.isResyncOperation())
			{
				data = localResyncRepository(request);
			}
			else
			{
				data = overwriteRepository(request);				
			}
			
			sendResponse = true;
		}
		else if (this.locked)
		{
			result = new NISecurityResultImpl(false, NISecurityResult.LOCAL_BUSY);
			// The busy reply carries a null object list alongside the LOCAL_BUSY result.
			data = new NISynchronizationData(result, null, request.getTransactionID());
			sendResponse = true;
			logger.debug_general("Local is locked, so failing current request.");
		}
		else
		{
			logger.debug_general("Local does not have a peer defined, so dropping the current request.");
			data = null;
		}

		// The send is attempted only when a reply was built. In the dropped case, data is null and
		// short-circuiting skips the send.
		if (sendResponse && !this.communicator.send(data))
		{
			logger.debug_general("Failed to send the resync response to the alternate");
		}
	}


	/**
	 * Requester side of a single update. The reply counts only if this side is locked, has a peer,
	 * and the transaction ID matches. Otherwise it is logged and dropped without posting, and the
	 * waiting caller times out.
	 */
	private void handleSingleUpdateResponse(NISynchronizationData request)
	{
		NISynchronizationData data = request;
		NISecurityResult result = data.getResult();
		if (this.locked && this.alternateConfigured && (this.curTransactionID == data.getTransactionID()))
		{
			// On peer success, the remembered request is replayed locally and the local result
			// replaces the peer's. A policy test result is posted as the peer returned it. A
			// missing lastRequest turns the success into a failure code.
			if (result.isSuccessful())
			{
				// We should commit the requested changes in the local repository
				if (this.lastRequest != null)
				{
					
					// A policy test result is passed back as is, without a local update.
					if (!(result instanceof NIPolicyTestResult))
					{
						result =
							 localSingleUpdate(this.lastRequest.getSingleUpdateAction(), 
								this.lastRequest.getObjectTypeToUpdate(),
								this.lastRequest.getSingleUpdateObject(),
								this.lastRequest.getAccountName(),
								this.lastRequest.getPolicyID());
					}
				}
				else
				{
					((NISecurityResultImpl) result).setCode(-1099689591L);
				}
			}
			else
			{
				// The peer's failure code is translated for this side. A return of 1 means the
				// code is kept unchanged.
				int retCode =
						((NISecurityResultImpl) result).convertErrorToAlternate();
				if (retCode != 1)
				{
					((NISecurityResultImpl) result).setCode(retCode);
				}
			}

			handleResult(result);
		} 
		else if (!this.locked)
		{
			logger.debug_general("Local is not locked, so dropping response: " + data);
		}
		else if (!this.alternateConfigured)
		{
			logger.debug_general("Local does not have a peer defined, so dropping response: "
					+ data);
		}
		else
		{
			logger.debug_general("Dropping unexpected response: " + data);
		}
	}


	/**
	 * Uses the same matching rules as handleSingleUpdateResponse. When the peer's hashing
	 * succeeds, the local accounts are hashed, and the local outcome is what gets posted.
	 */
	private void handleHashPwdResponse(NISynchronizationData request)
	{
		NISynchronizationData data = request;
		NISecurityResult result = data.getResult();
		
		if (this.locked && this.alternateConfigured && (this.curTransactionID == data.getTransactionID()))
		{
			if (result.isSuccessful())
			{
				result = hashPasswords();				
			}
			else
			{
				int retCode =
						((NISecurityResultImpl) result).convertErrorToAlternate();
				if (retCode != 1)
				{
					((NISecurityResultImpl) result).setCode(retCode);
				}
			}
			
			handleResult(result);
		} 
		else if (!this.locked)
		{
			logger.debug_general("Local is not locked, so dropping response: " + data);
		}
		else if (!this.alternateConfigured)
		{
			logger.debug_general("Local does not have a peer defined, so dropping response: "
					+ data);
		}
		else
		{
			logger.debug_general("Dropping unexpected response: " + data);
		}
	}


	/**
	 * Uses the same matching rules. On success, the accounts the peer returned are merged in by
	 * the Vector overload of this method.
	 */
	private void handleResyncResponse(NISynchronizationData request)
	{
		NISynchronizationData data = request;
		NISecurityResult result = data.getResult();
		if (this.locked && this.alternateConfigured &&
				(this.curTransactionID == data.getTransactionID()))
		{
			if (result.isSuccessful())
			{
				// The peer's reply objects are the accounts it had that this side lacked, as built
				// by localResyncRepository.
				result = handleResyncResponse(data.getObjects());		
			} 
			else
			{
				int retCode =
						((NISecurityResultImpl) result).convertErrorToAlternate();
				if (retCode != 1)
				{
					((NISecurityResultImpl) result).setCode(retCode);
				}
			}

			handleResult(result);
		}
		else if (!this.locked)
		{
			logger.debug_general("Local is not locked, so dropping response: " + data);
		}
		else if (!this.alternateConfigured)
		{
			logger.debug_general("Local does not have a peer defined, so dropping response: "
					+ data);
		}
		else
		{
			logger.debug_general("Dropping unexpected response: " + data);
		}
	}
	
	/**
	 * Clears both repository flags after the peer reports it took this side's data. The message
	 * content is ignored, and no result is posted.
	 */
	private void handleSingleOverwriteResponse(NISynchronizationData request) 
	{
		databaseHelper.updateOutOfSyncHMCsField(false);
		databaseHelper.updateSingleLocalResetField(false);
	}

	
	/**
	 * Reacts to the peer's startup only when the agent type is 3. Data flows in one of three ways:
	 * a local single reset pushes this side's data, a peer-side single reset pulls the peer's
	 * data, and otherwise a mismatch pushes this side's data.
	 */
	private void handleAliveMessage(NISynchronizationData request)
	{
		if (NIAgentProperties.getAgentType() == 3)
		{
			// Adopts the other server name as alternate when none is set. A local name of "HMC1"
			// gives "HMC2"; any other name gives "HMC1".
			if (!this.alternateConfigured)
			{
				// The peer is up but no alternate is configured locally yet
				setAlternateServer((NIMessageRouterMetaData.getEssServerName().equals("HMC1")) 
						? "HMC2" : "HMC1");
			}
			
			// A single local reset here makes this repository the source, so it overwrites the
			// peer.
			if (databaseHelper.getSecurityEntry().getSingleLocalReset())
			{
				logger.debug_general("Single local reset has happened on local security repository, synchronizing peer...");
				// The overwrite runs on a SyncTask thread because performRequest waits for this
				// worker thread. Calling it inline would block the very thread that must process
				// the request.
				SyncTask task = new SyncTask(new NISynchronizationData(8));
				task.start();			
			}
			else if (request.getObjects() != null)
			{
				NISecurityTableEntry peerSecurityTableEntryToOverride = null;
				// Only the first security table entry in the peer's list is examined for its
				// single-reset flag.
				Vector peerListForlastOverride = request.getObjects();
				for (int i=0; i<peerListForlastOverride.size(); i++)
				{
					Object obj = peerListForlastOverride.get(i);
					if (obj instanceof NISecurityTableEntry)
					{
						peerSecurityTableEntryToOverride = (NISecurityTableEntry) obj;
						break;
					}
				}		
			
				if ((peerSecurityTableEntryToOverride != null) 
						&& (peerSecurityTableEntryToOverride.getSingleLocalReset()))
				{
					logger.debug_general("Single local reset took place on peer, so use peer's data to overwrite ours now...");
					// Applies the peer's data in full, replacing local accounts, groups and
					// policies.
					NISecurityResult resultFromOverwrite = overwriteRepository(request).getResult();
					if (resultFromOverwrite.isSuccessful())
					{
						logger.debug_general("Overwrite done, notifying peer...");
						// Tells the peer to clear its out-of-sync and single-reset flags.
						this.communicator.send(new NISynchronizationData(14));
					}
					else
					{
						logger.error("Unable to overwrite local respotiry with peer's data");
					}					
				}
				else if (isSecurityOutOfSync(peerListForlastOverride))
				{
					// Any mismatch found by isSecurityOutOfSync is resolved by pushing this side's
					// data, retried by SyncTask until it succeeds.
					logger.debug_general("Security repository are out of sync on both HMCs, synchronizing peer...");
					SyncTask task = new SyncTask(new NISynchronizationData(8));
					task.start();
				}
				else
				{
					logger.debug_general("Security repositories were synchronized well.");
				}
			}
		}
	}
	
	/**
	 * Runs only with no peer and no lock. It writes a list holding just the default admin account
	 * and inserts a default security entry. With a peer configured, it fails with a fixed code. A
	 * result is posted on every path.
	 */
	private void clearLocalAccountsAndSettings()
	{
		//If no alternate, go ahead and clear the local repository
		NISecurityResult result = new NISecurityResultImpl(true, 0);
		if (!this.alternateConfigured)
		{
			if (!this.locked)
			{
				String[] roles = 
					{"Administrator"};
				NIUserAccount admin = new NIUserAccountImpl("admin", "admin", roles);
				Vector adminAccounts = new Vector();
				adminAccounts.add(admin);
				
				NISecurityTableEntry defaultSecurityTableEntry = new NISecurityTableEntry(
						5, 90, true, true, true);
				// Short-circuit order means a failed account store skips the security entry
				// insert.
				if (!this.databaseHelper.storeAccounts(adminAccounts) || 
						this.databaseHelper.insertSecurityEntry(defaultSecurityTableEntry) != 0)
				{
					result = new NISecurityResultImpl(false, -1099689594);
				}
			}
			else
			{
				result = new NISecurityResultImpl(false, NISecurityResult.LOCAL_BUSY);
			}
		}
		else
		{
			result = new NISecurityResultImpl(false, -1099689591);
		}
		
		if (!result.isSuccessful())
		{
			logger.debug_general("The clearLocalAccountsAndSettings request failed with reason code: 0x" 
					+ Integer.toHexString(((NISecurityResultImpl)result).getCode()));
		}

	 	handleResult(result);
	}

	/**
	 * Only appends. The caller must also call notifyOfWorkToDo, or a worker waiting in waitForWork
	 * keeps sleeping.
	 */
	public void addRequestToWorkQueue(Object request)
	{
		workQueue.add(request);
	}
	
	
	/**
	 * Synchronized on this, so only one caller waits at a time. The enqueue, wake and wait all
	 * happen while holding responsesWaitObject. notifyResponseIsReady needs that monitor, so the
	 * worker cannot post before the wait has begun, and the notification cannot be lost.
	 */
	public synchronized NISecurityResult performRequest(Object request)
	{
		// Returned when no result is posted within the wait.
		NISecurityResult result = new NISecurityResultImpl(false, NISecurityResult.REQUEST_TIMED_OUT);
		this.currentResult = null;
		synchronized (responsesWaitObject)
		{
			addRequestToWorkQueue(request);
			notifyOfWorkToDo();
			waitForResponse();
		}
		// A posted result replaces the timeout default, including a result posted for a different
		// request before this wait began.
		if (this.currentResult != null)
		{
			result = this.currentResult;
		}

		// Runs after every request, including timeouts, so a silent peer cannot leave the lock
		// set. A late response then finds the lock clear and is dropped.
		unlock();


		return result;
	}
	
	
	/**
	 * Rechecks the queue under the same monitor that notifyOfWorkToDo uses. The interrupt from
	 * shutdown ends the wait with an InterruptedException, which is logged, and the run loop then
	 * checks alive.
	 */
	private void waitForWork()
	{
		try
		{			
			synchronized (peerDataWaitObject)
			{			
				if (workQueue.size() == 0)
				{
					this.peerDataWaitObject.wait();
				}
			}
		}
		catch (InterruptedException e) 
		{
			logger.throwable(e);
		} 
		catch (IllegalMonitorStateException e) 
		{
			logger.throwable(e);
		}
	}

	/**
	 * notify wakes one waiter. In the code shown, only the worker in waitForWork waits on this
	 * monitor.
	 */
	public void notifyOfWorkToDo()
	{
		try
		{
			synchronized (peerDataWaitObject)
			{
				this.peerDataWaitObject.notify();
			}
		}
		catch (IllegalMonitorStateException e)
		{
			logger.throwable(e);
		}			
	}
	
	
	/**
	 * The caller must already hold responsesWaitObject, as performRequest does. Otherwise wait
	 * throws IllegalMonitorStateException, which is only logged. The wait ends on notify or after
	 * 50000 ms.
	 */
	private void waitForResponse()
	{
		try
		{
			this.responsesWaitObject.wait(50000);			
		}
		catch (InterruptedException e)
		{
			logger.throwable(e);
		}
		catch (IllegalMonitorStateException e) 
		{
			logger.throwable(e);
		} 
	}
	
	
	private void notifyResponseIsReady()
	{
		try
		{
			// Blocks until the performRequest caller has released the monitor by entering wait.
			synchronized(this.responsesWaitObject)
			{
				this.responsesWaitObject.notify();
			}
		}
		catch (IllegalMonitorStateException e)
		{
			logger.throwable(e);
		}
	}


	private void handleResult(NISecurityResult result)
	{
		// The result is stored before notifying, so the woken caller reads it. If no caller is
		// waiting, as for requests queued without performRequest, the value stays until the next
		// performRequest clears it.
		this.currentResult = result;
		notifyResponseIsReady();
	}


	/**
	 * Send a proposal to the peer(merge or overwrite) so that we can copy over all user accounts,
	 * user group and roles, and server configuration etc.
	 * 
	 * @param resync True if this a resynch; false if this is an overwrite
	 * 
	 * @return NISecurityResult containing success or failure information 
	 */
	private NISecurityResult startSyncRepositories(boolean resync)
	{
		NISecurityResultImpl result = 
				new NISecurityResultImpl(false, NISecurityResult.FAILED_SEND_TO_ALTERNATE);
		// Sends a full snapshot of local settings. Recording its transaction ID lets
		// handleResyncResponse accept only the matching reply.
		NISynchronizationData proposedSettings = new NISynchronizationData(getSecuritySettings(), resync);
		this.curTransactionID = proposedSettings.getTransactionID();

		// Success here only means the proposal was sent; the peer has not applied anything yet.
		if (this.communicator.send(proposedSettings))
		{
			result = new NISecurityResultImpl(true, 0);
		}

		return result;
	}

	
	private NISecurityResult startSingleUpdate(int action, int objectType, Object object,
			String accountName, NIAuthenticationPolicyID policyID, int transactionID)
	{
		// Bundles the update with the caller's transaction ID, which the peer echoes in its type 5
		// reply.
		NISynchronizationData data = new NISynchronizationData(action, objectType, object,
				accountName, policyID, transactionID);
		NISecurityResultImpl result;
		if (communicator.send(data))
		{
			result = new NISecurityResultImpl(true, 0);
		}
		else
		{
			result = new NISecurityResultImpl(false, NISecurityResult.FAILED_SEND_TO_ALTERNATE);
		}
		
		return result;
	}
	
	
	/**
	 * A null accountName resets both admin and secadmin. When both are reset, rc reports a
	 * failure of either account. The
	 * account is inserted when missing and updated otherwise. On success the local policy is
	 * reactivated if it is inactive.
	 */
	private int localSingleReset(boolean forceOWTES, String accountName)
	{
		// Default failure code. It is returned unchanged when accountName is neither null, "admin"
		// nor "secadmin"; for example, "guest" runs neither block.
		int rc = -1099689591;
		if (accountName == null || "admin".equals(accountName))
		{
			NIUserAccount account = new NIUserAccountImpl("admin", 
					"admin", 
					new String[]{"Administrator"}, "*");
			if (this.databaseHelper.getUserAccount(account.getName()) == null)
			{
				rc = this.databaseHelper.insertUserAccount(account);
			}
			else
			{
				rc = this.databaseHelper.updateUserAccount(account.getName(), account);
			}
		}
		// Keeps the admin result only when both accounts are reset. For a single account it is 0,
		// so it cannot mask anything.
		int adminRc = (accountName == null) ? rc : 0;
		if (accountName == null || 
				"secadmin".equals(accountName))
		{
			NIUserAccount account = new NIUserAccountImpl("secadmin", 
					"secadmin", 
					new String[]{"SecurityAdministrator"}, "*");
			if (this.databaseHelper.getUserAccount(account.getName()) == null)
			{
				rc = this.databaseHelper.insertUserAccount(account);
			}
			else
			{
				rc = this.databaseHelper.updateUserAccount(account.getName(), account);
			}
		}
		
		// Worked cases: admin fails with X and secadmin returns 0, so rc becomes X. admin returns
		// 0 and secadmin fails with Y, so rc stays Y.
		rc = (rc == 0) ? adminRc : rc;
		if (rc == 0)
		{
			// A forced reset sets the single-local-reset flag. handleAliveMessage later sees it
			// and overwrites the peer with this repository.
			if (forceOWTES)
			{
				this.databaseHelper.updateSingleLocalResetField(true);
			}

			// Reactivation goes through localSingleUpdate with action 4. Its result is not
			// checked, so the reset's rc stays 0.
			NILocalAuthenticationPolicy policy = this.databaseHelper.getLocalPolicy();
			if (!policy.isActive())
			{
				//Reactivate the local policy as well
				localSingleUpdate(4, 4, null, null, 
						(NIAuthenticationPolicyID) policy.getID());			
			}
		}

		return rc;
	}
	
	/**
	 * Applies one change to the local repository by action: 0 reset, 1 insert, 2 modify, 3 delete,
	 * 4 activate policy, 5 test policy. The object type picks accounts, groups, the settings
	 * entry, policies, EKM certificates or, for modify only, the login preference. An unknown
	 * combination is logged and keeps the default failure code.
	 */
	private NISecurityResult localSingleUpdate(int action, int objectType, Object object,
			String accountName, NIAuthenticationPolicyID policyID)
	{
		int rc = -1099689591;

		switch (action)
		{
			case 3:
				switch (objectType)
				{
					case 1:
						logger.debug_general("Deleting user account: " + object);
						// For account and group deletes, the object is the name as a String, not a
						// resource object.
						rc = this.databaseHelper.deleteUserAccount((String) object);
						break;

					case 2:
						logger.debug_general("Deleting user group: " + object);
						rc = this.databaseHelper.deleteUserGroup((String) object);
						break;

					case 3:
						logger.debug_general("Deleting the security settings entry");
						rc = this.databaseHelper.deleteSecurityEntry();
						break;

					case 4:
						logger.debug_general("Deleting authentication policy: " + policyID.getPolicyName());
						rc = this.databaseHelper.deletePolicy(policyID);
						break;

					case 5:
						NIEKMCertificate ekmCert = (NIEKMCertificate) object;
						logger.debug_general("Delete EKM certificate: " + ekmCert.toString());
						// The action value is passed through, so one certificate call serves
						// delete, create and modify.
						rc = NISecurityUtil.setEKMCertificate(ekmCert.getCertificate(), 
								ekmCert.getCertificateName(), 
								ekmCert.getEKMNum(), action);
						break;

					default:
						logger.error("Received invalid object type to delete: " + objectType);
						break;
				}
				break;

			case 1:
				switch (objectType)
				{
					case 1:
						logger.debug_general("Inserting user account: " + 
							((NIUserAccount) object).getName());
						rc = this.databaseHelper.insertUserAccount(
							(NIUserAccount) object);
						break;

					case 2:
						logger.debug_general("Inserting user group: " + 
							((NIUserGroup) object).getName());
						rc = this.databaseHelper.insertUserGroup(
							(NIUserGroup) object);
						break;
				
					case 3:
						logger.debug_general("Inserting the security settings entry");
						rc = this.databaseHelper.insertSecurityEntry(
							(NISecurityTableEntry) object);
						break;

					case 4:
						logger.debug_general("Inserting authentication policy: " + policyID.getPolicyName());
						rc = this.databaseHelper.createPolicy(
							(NIAuthenticationPolicy) object);
						break;

					case 5:
						NIEKMCertificate ekmCert = (NIEKMCertificate) object;
						logger.debug_general("Create EKM certificate: " + ekmCert.toString());
						rc = NISecurityUtil.setEKMCertificate(ekmCert.getCertificate(), 
								ekmCert.getCertificateName(), 
								ekmCert.getEKMNum(), action);
						break;

					default:
						logger.error("Received invalid object type to insert: " + objectType);
						break;
				}
				break;

			case 2:
				switch (objectType)
				{
					case 1:
						logger.debug_general("Modifying user account: " + accountName);
						// accountName selects the stored account, and object holds its new
						// contents.
						rc = this.databaseHelper.updateUserAccount(accountName, 
								(NIUserAccount) object);
						if (rc == 0)
						{
							try
							{
								logger.debug_general("Updating authorizations of clients due to changes of account: " + accountName);
								// Runs only after a successful update so connected clients pick up
								// the change. An IOException is logged and the rc stays 0.
								NICommunicationServer.getInstanceOf().updateClientsAuthorization(accountName);
							}
							catch (IOException e)
							{
								logger.throwable(e);
							}
						}
						break;
					
					case 2:
						logger.debug_general("Modifying user group: " + 
							((NIUserGroup) object).getName());
						rc = this.databaseHelper.updateUserGroup(
								(NIUserGroup) object);
						break;

					case 3:
						logger.debug_general("Modifying the security settings entry");
						rc = this.databaseHelper.updateSecurityEntry(
							(NISecurityTableEntry) object);
						break;

					case 4:
						logger.debug_general("Modifying authentication policy: " + policyID.getPolicyName());
						rc = this.databaseHelper.modifyPolicy(
								policyID,
								(NIAuthenticationPolicy) object);
						break;

					case 5:
						NIEKMCertificate ekmCert = (NIEKMCertificate) object;
						logger.debug_general("Modify EKM certificate: " + ekmCert.toString());
						rc = NISecurityUtil.setEKMCertificate(ekmCert.getCertificate(), 
								ekmCert.getCertificateName(), 
								ekmCert.getEKMNum(), action);
						break;
					
					case 6:
						NILoginPreference pref = (NILoginPreference) object;
						logger.debug_general("Set login message: " + pref.toString());
						rc = NISecurityUtil.setLoginMessageConfig(pref);
						break;
						
					default:
						logger.error("Received invalid object type to modify: " + objectType);
						break;
				}
				break;

			case 4:
				logger.debug_general("Activating authentication policy: " + policyID.getPolicyName());
				rc = this.databaseHelper.activatePolicy(policyID);
				break;

			case 0:
				logger.debug_general("Resetting local account" + (accountName == null ? 
						" both admin and secadmin" : accountName));
				// Uses the unforced path, so a reset replayed from a peer exchange does not raise
				// the single-local-reset flag.
				rc = localSingleReset(false, accountName);
				break;

			case 5:
				logger.debug_general("Testing authentication policy: " + policyID.getPolicyName());
				NIAuthenticationPolicyImpl policyImpl = 
						(NIAuthenticationPolicyImpl) this.databaseHelper.getPolicy(policyID);
				// The authenticator runs against the stored policy with the supplied
				// authentication info.
				NIPolicyTestResult[] testResults = policyImpl.getAuthenticator().
						test(policyImpl, (NIAuthenticationInfo) object);
				
				//Send back the first non-null result
				for (int i=0; i<testResults.length; i++)
				{
					if (testResults[i] != null)
					{
						// Returns the first non-null test result directly and skips the rc-based
						// result. If every entry is null, the default failure code is reported.
						return testResults[i];
					}
				}
				
				break;

			default:
				logger.error("Received invalid update action:" + action);
				break;
		}

		NISecurityResultImpl result;
		// rc 0 is the only success value; any other rc travels back as the failure code.
		if (rc == 0)
		{
			result = new NISecurityResultImpl(true, 0);
		}
		else
		{
			logger.debug_general("The update failed with reason code: " + Integer.toHexString(rc));
			result = new NISecurityResultImpl(false, rc);
		}

		return result;
	}


	/**
	 * Merges the peer's snapshot into local data. Incoming accounts, groups and policies replace
	 * equal entries or are inserted in sorted position, and an incoming settings entry or login
	 * preference replaces the local one. The reply lists the local accounts the peer did not send.
	 * binarySearch requires each local list to be sorted by the elements' natural order.
	 */
	private NISynchronizationData localResyncRepository(NISynchronizationData request)
	{
		NISynchronizationData data;
		NISecurityResult result = new NISecurityResultImpl(true, 0);
		Object obj;
		NILoginPreference loginPref = null;
		
		Vector newData = request.getObjects();
		Vector userAccounts = new Vector();
		userAccounts = this.databaseHelper.getAllUserAccounts();
		// Vector.clone copies the list but not the account objects. sendList starts as every local
		// account and is pared down below.
		Vector sendList = (Vector) userAccounts.clone();

		Vector userGroups = new Vector();
		userGroups = this.databaseHelper.getAllUserGroups();
		
		NISecurityTableEntry securityEntry = this.databaseHelper.getSecurityEntry();
		Vector policys = this.databaseHelper.getPolicys();

		if (newData.size() > 0)
		{
			for (int i = 0; i < newData.size(); i++)
			{
				boolean existingUserAccount = false;

				obj = newData.get(i);
				if (obj instanceof NIUserAccount)
				{
					// binarySearch returns -(insertion point) - 1 when the element is absent.
					// Adding 1 and taking abs recovers the insertion point; for example, -3
					// becomes -2 and then index 2.
					int listIndex = Collections.binarySearch(userAccounts, obj);
					if (listIndex < 0)
					{
						// Add to list.
						listIndex = listIndex + 1;
						listIndex = Math.abs(listIndex);
						userAccounts.add(listIndex, obj);
						logger.debug_general("Adding new account: " + ((NIUserAccount)obj).getName());
					}
					else
					{
						userAccounts.set(listIndex, obj);
						logger.debug_general("Updating account: " + ((NIUserAccount)obj).getName());
						existingUserAccount = true;
					}
					// Remove from send list if this is a matching account.
					if (existingUserAccount)
					{
						// An account the peer already has is removed from the reply list, so only
						// accounts the peer lacks go back.
						sendList.remove(Collections.binarySearch(sendList, obj));
					}
				}
				else if (obj instanceof NIUserGroup)
				{
					int listIndex = Collections.binarySearch(userGroups, obj);
					if (listIndex < 0)
					{
						// Add to list.
						listIndex = listIndex + 1;
						listIndex = Math.abs(listIndex);
						userGroups.add(listIndex, obj);
						logger.debug_general("Adding new group: " + ((NIUserGroup)obj).getName());
					}
					else
					{
						userGroups.set(listIndex, obj);
						logger.debug_general("Updating group: " + ((NIUserGroup)obj).getName());
					}
				}
				else if (obj instanceof NISecurityTableEntry)
				{
					securityEntry = (NISecurityTableEntry) obj;
					logger.debug_general("Updating security settings");
				}
				else if (obj instanceof NIAuthenticationPolicy)
				{
					int listIndex = Collections.binarySearch(policys, obj);
					if (listIndex < 0)
					{
						listIndex = listIndex + 1;
						listIndex = Math.abs(listIndex);
						policys.add(listIndex, obj);
						logger.debug_general("Adding new policy: " + 
								((NIAuthenticationPolicy)obj).getID());
					}
					else
					{
						policys.set(listIndex, obj);
						logger.debug_general("Updating policy: " + 
								((NIAuthenticationPolicy)obj).getID());
					}
				}
				else if (obj instanceof NILoginPreference)
				{
					loginPref = (NILoginPreference)obj;
				}
				else
				{
					logger.error("Dropping invalid object from the alternate: " + obj);
				}
			}

			// The limit is checked on the merged list, before anything is stored. Exceeding it
			// stores nothing.
			if (userAccounts.size() > 256)
			{
				result = new NISecurityResultImpl(false, NISecurityResult.ACCOUNTS_WOULD_EXCEED_MAX);
			}
			else
			{
				// Stores stop at the first failure. Earlier stores stay written while the later
				// ones are skipped.
				if (!this.databaseHelper.storeAccounts(userAccounts)
						|| !this.databaseHelper.storeGroups(userGroups) 
						|| !this.databaseHelper.storePolicys(policys, true)
						|| (this.databaseHelper.updateSecurityEntry(securityEntry) != 0)
						|| ((loginPref != null) && NISecurityUtil.setLoginMessageConfig(loginPref) != 0))
				{
					result = new NISecurityResultImpl(false, -1099689594);
				}
				else
				{
					// The repository flags are cleared only after every store succeeded.
					this.databaseHelper.updateOutOfSyncHMCsField(false);
					this.databaseHelper.updateSingleLocalResetField(false);
				}
			}
		}
		else
		{
			// An empty incoming snapshot is treated as failure rather than as nothing to merge.
			result = new NISecurityResultImpl(false, -1099689591);
		}

		if (!result.isSuccessful())
		{
			logger.debug_general("The resync request failed with reason code: 0x" + 
					Integer.toHexString(((NISecurityResultImpl)result).getCode()));
			// A failed merge returns no accounts, so the requester adds nothing.
			sendList = new Vector();
		}

		data = new NISynchronizationData(result, sendList, request.getTransactionID());
		return data;
	}

	/**
	 * Replaces local data with the peer's snapshot. Incoming objects are sorted into lists by
	 * class, stored, and the reply carries only the result with an empty list.
	 */
	private NISynchronizationData overwriteRepository(NISynchronizationData request)
	{
		NISynchronizationData data;
		Object obj;
		NISecurityTableEntry securityEntry = null;		
		NILoginPreference pref = null;

		Vector newData = request.getObjects();
		NISecurityResult result = 
				new NISecurityResultImpl(true, 0);
		Vector userAccounts = new Vector(200);
		Vector userGroups = new Vector(20);
		Vector policies = new Vector(20);

		for (int i = 0; i < newData.size(); i++)
		{
			obj = newData.get(i);
			if (obj instanceof NIUserAccount)
			{
				userAccounts.add(obj);
				logger.debug_general("Received account: " + ((NIUserAccount)obj).getName());
			}
			else if (obj instanceof NIUserGroup)
			{
				userGroups.add(obj);
				logger.debug_general("Received group: " + ((NIUserGroup)obj).getName());
			}
			else if (obj instanceof NISecurityTableEntry)
			{
				securityEntry = (NISecurityTableEntry) obj;
				logger.debug_general("Received security settings");
			}
			else if (obj instanceof NIAuthenticationPolicy)
			{
				policies.add(obj);
				logger.debug_general("Received policy: " + ((NIAuthenticationPolicy)obj).getID());
			}
			else if (obj instanceof NILoginPreference)
			{
				pref = (NILoginPreference) obj;
				logger.debug_general("Received login settings: " + pref.toString());
			}
			else
			{
				logger.error("Dropping invalid object from the alternate: " + obj);
			}
		}
		
		// All stores must succeed for the flags to clear. The login preference is optional and is
		// skipped when the peer sent none.
		if (this.databaseHelper.storeAccounts(userAccounts)
				&& this.databaseHelper.storeGroups(userGroups)
				&& this.databaseHelper.storePolicys(policies, true) 
				&& (this.databaseHelper.updateSecurityEntry(securityEntry) == 0) 
				&& ((pref == null) || NISecurityUtil.setLoginMessageConfig(pref) == 0))
		{
			this.databaseHelper.updateOutOfSyncHMCsField(false);
			this.databaseHelper.updateSingleLocalResetField(false);
		}
		else
		{
			result = new NISecurityResultImpl(false, -1099689594);
			logger.debug_general("The overwrite request failed with reason code: 0x" + 
					Integer.toHexString(((NISecurityResultImpl)result).getCode()));
		}
		
		//Populate security administrator account with new repository
		NISecurityDatabaseManager databaseManager = 
				NISecurityDatabaseManager.getDatabaseManager();
		// Runs whether or not the stores succeeded, so the default account for the security
		// administrator group and the group methods are refreshed either way.
		databaseManager.populateDefaultUserAccountForGroup(this.databaseHelper, 
				"SecurityAdministrator");
		//Update the groups to reflect any new methods (if applicable)
		databaseManager.updateUserGroupMethodsAllowed(this.databaseHelper);
		
		// An overwrite returns no objects, so the requester's resync handler merges nothing.
		data = new NISynchronizationData(result, new Vector(), request.getTransactionID());

		return data;
	}

	/**
	 * Appends every returned object to the local account list and casts each to NIUserAccount, so
	 * the list must contain only accounts. An empty list stores nothing but still counts as
	 * success and clears the flags.
	 */
	private NISecurityResult handleResyncResponse(Vector objectsReturned)
	{
		NISecurityResult result = 
					new NISecurityResultImpl(true, 0);

		if (objectsReturned.size() > 0)
		{
			Vector userAccounts = this.databaseHelper.getAllUserAccounts();
			NIUserAccount account; 
			for (int i = 0; i < objectsReturned.size(); i++)
			{
				// New accounts go to the end rather than sorted position. The whole list is then
				// written by storeAccounts.
				account = (NIUserAccount) objectsReturned.get(i);
				// Add to list.
				userAccounts.add(account);
				logger.debug_general("Adding new account: " + account.getName());
			}

			if (!this.databaseHelper.storeAccounts(userAccounts))
			{
				result = new NISecurityResultImpl(false, -1099689594);
			}
		}

		if (result.isSuccessful())
		{
			this.databaseHelper.updateOutOfSyncHMCsField(false);
			this.databaseHelper.updateSingleLocalResetField(false);			
		}

		return result;
	}


	private NISecurityResult hashPasswords()
	{
		NISecurityResult result = 
			new NISecurityResultImpl(true, 0);

		// Get all user accounts and set their hashed password field.
		Vector userAccounts = this.databaseHelper.getAllUserAccounts();
		NIUserAccountImpl user;
		for (Iterator iter = userAccounts.iterator(); iter.hasNext();)
		{
			user = (NIUserAccountImpl)iter.next();
			// Only accounts without a hashed password are hashed, so a second run leaves already
			// hashed accounts unchanged.
			if (user.getHashedPassword() == null)
			{
				user.hashPassword();
			}
		}

		// Every account is written back, not just the ones hashed in this run.
		if (!this.databaseHelper.storeAccounts(userAccounts))
		{
			result = new NISecurityResultImpl(false, -1099689594);
		}

		if (result.isSuccessful())
		{
			// The passwords-hashed field is set only after a successful store.
			this.databaseHelper.udpatePasswordsHashedField(true);
		}

		return result;
	}


	private Vector getSecuritySettings()
	{
		// Builds the snapshot sent to the peer: accounts, groups, one settings entry, policies,
		// then at most one login preference. Receivers split this list by class, so order does not
		// matter to them.
		Vector securitySettings = new Vector(200);

		// Get local user accounts.
		securitySettings.addAll(this.databaseHelper.getAllUserAccounts());
		// Get local user groups.
		securitySettings.addAll(this.databaseHelper.getAllUserGroups());
		// Get local security settings.
		securitySettings.add(this.databaseHelper.getSecurityEntry());
		//Get all policys
		securitySettings.addAll(this.databaseHelper.getPolicys(true));

		//Get login message
		NIConfigQueryResult result = NISecurityUtil.readLoginMessageConfig();
		// Only the first resource of the login message query is sent. A null result or an empty
		// list sends none.
		if (result != null && result.getResourceList() != null && 
				result.getResourceList().size() > 0)
		{
			securitySettings.add(result.getResourceList().get(0));
		}
		
		return securitySettings;
	}
	
		
	/**
	 * Reports whether any category differs from the peer's snapshot. Every category is checked and
	 * logged even after a difference is found. List comparisons use containsAll both ways, so
	 * order and duplicates are ignored; for example, local [a, b] and peer [b, a, a] count as in
	 * sync.
	 */
	private boolean isSecurityOutOfSync(Vector peerList)
	{
		boolean out_of_sync = false;
		// Get local user accounts.
		Vector localUserAccountList = new Vector();
		localUserAccountList = this.databaseHelper.getAllUserAccounts();

		//Get local user groups
		Vector localUserGroupList = new Vector();
		localUserGroupList = this.databaseHelper.getAllUserGroups();

		//Get security settings entry
		NISecurityTableEntry securitySettingsEntry = this.databaseHelper.getSecurityEntry();
		
		//Calculate peer's setting list
		Vector peerUserAccountList = new Vector(200);
		Vector peerUserGroupList = new Vector(20);
		Vector peerPolicyList = new Vector(20);
		NISecurityTableEntry peerSecuritySettingsEntry = null;
		NILoginPreference peerLoginSetting = null;		
		for (int i=0; i<peerList.size(); i++)
		{
			Object obj = peerList.get(i);
			if (obj instanceof NIUserAccount)
			{
				peerUserAccountList.add(obj);
			}
			else if (obj instanceof NIUserGroup)
			{
				peerUserGroupList.add(obj);
			}
			else if (obj instanceof NISecurityTableEntry)
			{
				peerSecuritySettingsEntry = (NISecurityTableEntry) obj;
				// The settings entries are compared only when the peer sent one. A peer snapshot
				// without an entry never flags this category.
				if (!securitySettingsEntry.equals(peerSecuritySettingsEntry))
				{
					StringBuffer buffer = new StringBuffer();
					buffer.append("\n*** Security settings out of sync ***\n");
					buffer.append("Local: ").append(securitySettingsEntry).append("\n");
					buffer.append("Peer : ").append(peerSecuritySettingsEntry).append("\n");
					logger.error(buffer.toString());
					out_of_sync = true;
				}
			}
			else if (obj instanceof NIAuthenticationPolicy)
			{
				peerPolicyList.add(obj);
			}
			else if (obj instanceof NILoginPreference)
			{
				peerLoginSetting = (NILoginPreference) obj;
			}
		}
		
		StringBuffer buffer = new StringBuffer();
		buffer.append("\nLocal account list: ");
		for (int i=0; i<localUserAccountList.size(); i++)
		{
			NIUserAccount account = (NIUserAccount)localUserAccountList.get(i);
			buffer.append(account.getName()).append(" ");
		}

		buffer.append("\nPeer  account list: ");
		for (int i=0; i<peerUserAccountList.size(); i++)
		{
			NIUserAccount account = (NIUserAccount)peerUserAccountList.get(i);
			buffer.append(account.getName()).append(" ");
		}
		
		// Equality of accounts depends on the account class's equals.
		if (localUserAccountList.containsAll(peerUserAccountList) && 
				peerUserAccountList.containsAll(localUserAccountList))
		{
			buffer.append("\n\nUserAccount settings are well synchronized.\n");
			logger.debug_general(buffer.toString());
		}
		else
		{
			buffer.append("\n*** User accounts out of sync *** \n");
			logger.error(buffer.toString());
			out_of_sync = true;
		}
		
		buffer = new StringBuffer();
		buffer.append("\nLocal group list: ");
		for (int i=0; i<localUserGroupList.size(); i++)
		{
			NIUserGroup group = (NIUserGroup)localUserGroupList.get(i);
			buffer.append(group.getName()).append(" ");
		}

		buffer.append("\nPeer  group list: ");
		for (int i=0; i<peerUserGroupList.size(); i++)
		{
			NIUserGroup group = (NIUserGroup)peerUserGroupList.get(i);
			buffer.append(group.getName()).append(" ");
		}
		
		if (localUserGroupList.containsAll(peerUserGroupList) && 
				peerUserGroupList.containsAll(localUserGroupList))
		{
			buffer.append("\n\nUserGroup settings are well synchronized.\n");
			logger.debug_general(buffer.toString());
		}
		else
		{
			buffer.append("\n*** User groups out of sync *** \n");
			logger.error(buffer.toString());
			out_of_sync = true;
		}
		
		//Compare all policys
		Vector localPolicyList = this.databaseHelper.getPolicys();		
		buffer = new StringBuffer();
		buffer.append("\nLocal policy list:\n");
		for (int i=0; i<localPolicyList.size(); i++)
		{
			NIAuthenticationPolicy policy = (NIAuthenticationPolicy)localPolicyList.get(i);
			buffer.append(policy.getID()).append("\n");
		}
		buffer.append("\nPeer  policy list: \n");
		for (int i=0; i<peerPolicyList.size(); i++)
		{
			NIAuthenticationPolicy policy = (NIAuthenticationPolicy)peerPolicyList.get(i);
			buffer.append(policy.getID()).append("\n");
		}
		
		if (localPolicyList.containsAll(peerPolicyList) && 
				peerPolicyList.containsAll(localPolicyList))
		{
			buffer.append("\n\nAuthenticatePolicy settings are well synchronized.\n");
			logger.debug_general(buffer.toString());
		}
		else
		{
			buffer.append("\n*** Authentication policys out of sync *** \n");
			logger.error(buffer.toString());
			out_of_sync = true;
		}
		
		//Compare login message
		NILoginPreference localLoginSetting = null;
		NIConfigQueryResult result = NISecurityUtil.readLoginMessageConfig();
		if (result != null && result.getResourceList() != null && 
				result.getResourceList().size() > 0)
		{
			localLoginSetting = (NILoginPreference) result.getResourceList().get(0);
		}
		
		buffer = new StringBuffer();
		buffer.append("\nLocal Login Message:\n");
		if (localLoginSetting != null)
		{
			buffer.append(localLoginSetting.toString());
		}
		
		buffer.append("\nPeer Login Message:\n");
		if (peerLoginSetting != null)
		{
			buffer.append(peerLoginSetting.toString());
		}
		// A missing local login message counts as in sync whatever the peer sent. A local message
		// against a missing peer message is out of sync, because equals(null) is false.
		if (localLoginSetting == null || localLoginSetting.equals(peerLoginSetting))
		{
			buffer.append("\n\nLogin Message are well synchronized.\n");
			logger.debug_general(buffer.toString());
		}
		else
		{
			buffer.append("\n*** Login Message out of sync *** \n");
			logger.error(buffer.toString());
			out_of_sync = true;
		}
		
		return out_of_sync;
	}

	/**
	 * Clears alive, stops the communicator, and interrupts this thread so a pending wait or sleep
	 * returns. SyncTask loops stop at their next check of alive.
	 */
	public void shutdown()
	{
		logger.debug_general("Shutting down NISecuritySynchronizer.");
		this.alive = false;
		if (this.communicator != null)
		{
			this.communicator.shutDown();
		}
		this.interrupt();
	}	
	
	/**
	 * Retries one request on its own thread until it succeeds or the synchronizer stops. Running
	 * off the worker thread lets performRequest's queued request be processed.
	 */
	class SyncTask extends Thread
	{
		NISynchronizationData syncRequest;
		
		public SyncTask(NISynchronizationData syncData)
		{
			this.syncRequest = syncData;
		}
		
		public void run()
		{
			while (NISecuritySynchronizer.this.alive)
			{
				// Each attempt blocks for up to 50 seconds in performRequest.
				NISecurityResult result = NISecuritySynchronizer.this.performRequest(this.syncRequest);
				if (result.isSuccessful())
				{
					logger.debug_general("Successfully performed sync request " + this.syncRequest);
					break;
				}
				else
				{
					logger.error("Unable to performed sync request" + this.syncRequest +
							", will retry later...");
					synchronized(this)
					{
						try {
							// The pause is one second longer than performRequest's 50-second wait.
							// Nothing shown notifies this object, so the wait only ends by timeout
							// or interrupt.
							this.wait(50000+1000);
						}
						catch (InterruptedException e)
						{
							logger.throwable(e);
						}					
					}
				}				
			}
		}
	}
}
