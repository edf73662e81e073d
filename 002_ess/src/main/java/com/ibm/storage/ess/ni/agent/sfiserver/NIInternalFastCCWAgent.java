/*
 * Routes FastCCW connect, read, send, ack and close calls to a per-connection
 * NIFastCCWIOStreamServer kept in a synchronized map keyed by the client connection token. connect
 * needs setFCCWServer to have been called first; it registers a new stream server and asks the
 * FastCCW server to accept it, passing the user scope of the calling command processor thread if
 * there is one. read, send and ack only work after a successful connect and throw NIIOException(7)
 * when the token has no entry. Both close paths remove the entry and call closeFromAgent on the
 * stream server.
 */
package com.ibm.storage.ess.ni.agent.sfiserver;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.agent.sfiserver.fastccw.NIFastCCWServer;
import com.ibm.storage.ess.ni.commandagent.infrastructure.NICommandProcessor;
import com.ibm.storage.ess.ni.communication.extensions.common.NIClientConnectionToken;
import com.ibm.storage.ess.ni.exception.NIIOException;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.exception.NIUnauthorizedServerException;
import com.ibm.storage.ess.ni.exception.NIUnavailableServerException;
import com.ibm.storage.ess.ni.exception.NIUnsupportedException;
import com.ibm.storage.ess.ni.fastccw.NIFastCCWData;
import com.ibm.storage.ess.ni.fastccw.NIFastCCWDataImpl;
import com.ibm.storage.ess.ni.fastccw.NIFastCCWIOStreamServer;
import com.ibm.storage.ess.ni.fastccw.NIInternalFCCWService;
import com.ibm.storage.ess.ni.iou.NIEscrow;
import com.ibm.storage.ess.ni.iou.NIEscrowFactory;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.security.common.NIAuthorizationInfo;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class NIInternalFastCCWAgent implements NIInternalFCCWService {
	/**
	 * Each call on the wrapper is synchronized on its own, but check-then-act sequences in connect
	 * and closeFromServer lock the map itself so no other map call can run between their steps.
	 */
	private Map clientTable = Collections.synchronizedMap(new HashMap());
	private NIFastCCWServer fccwServer;
	private static final Logger logger = NILoggerFactory
			.getLogger(NIInternalFastCCWAgent.class);

	public void setFCCWServer(NIFastCCWServer server) {
		fccwServer = server;
	}

	/**
	 * A null token or one with no entry still returns SUCCESS, so a repeated close from the client
	 * does nothing further.
	 */
	public NIFastCCWData close(NIClientConnectionToken conn)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException {
		if (conn != null) {
			logger.debug_general("removing client " + conn);
			NIFastCCWIOStreamServer server = (NIFastCCWIOStreamServer) clientTable
					.remove(conn);
			if (server != null)
				server.closeFromAgent();
		}
		return NIFastCCWDataImpl.SUCCESS;
	}

	public void closeFromServer(NIClientConnectionToken conn,
			NIFastCCWIOStreamServer io) {
		if (conn != null) {
			// Holding the lock makes get and remove one step, so a reconnect of the same token
			// cannot slip in between them.
			synchronized (clientTable) {
				NIFastCCWIOStreamServer s = (NIFastCCWIOStreamServer) clientTable
						.get(conn);
				// Identity comparison: the entry is removed only if it is still this io, so a
				// newer stream server registered for the token by a later connect stays in the
				// table.
				if (s == io) {
					logger.debug_general("server closing connection: removing client "
							+ conn);
					clientTable.remove(conn);
				} else {
					logger.warning("old reference to " + conn
							+ " still in use.  Ignoring close");
				}
			}
		} else {
			logger.warning("Client that was closed tried to close again.  Ignoring");
		}

		// Runs in every branch, including a null token, so io itself must not be null.
		io.closeFromAgent();
	}

	public NIFastCCWData connect(NIClientConnectionToken conn)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException,
			NIIOException {
		// Until setFCCWServer has been called, connect fails with NIServerException code 2.
		if (fccwServer == null)
			throw new NIServerException(
					2,
					"FastCCW server has not been started! Need Retry later!");

		// The lock covers containsKey, put and acceptConnection, so two concurrent connects for
		// one token cannot both create stream servers; other map calls wait while acceptConnection
		// runs.
		synchronized (clientTable) {
			if (!clientTable.containsKey(conn)) {
				NIFastCCWIOStreamServer server = new NIFastCCWIOStreamServer(
						this, conn);
				// The entry is in the table before the FastCCW server sees the connection, and it
				// is removed again if the accept fails.
				clientTable.put(conn, server);

				// check if we're being run from a command processor and if
				// it has a valid authorization structure.
				String userScope = null;
				Thread currentThread = Thread.currentThread();

				// userScope stays null unless this thread is an NICommandProcessor whose
				// authorization info exists and has a non-null user scope.
				if (currentThread instanceof NICommandProcessor) {
					NICommandProcessor currentProcessor = (NICommandProcessor) currentThread;
					NIAuthorizationInfo authorizationInfo = currentProcessor
							.getAuthorizationInfo();

					if ((authorizationInfo != null)
							&& (authorizationInfo.getUserScope() != null)) {
						userScope = authorizationInfo.getUserScope();
					}
				}

				int rc = fccwServer.acceptConnection(server,userScope);
				// Any nonzero return code undoes the put and surfaces as NIIOException(1).
				if (rc != 0) {
					clientTable.remove(conn);
					logger
							.error("got failed accept ("
									+ rc
									+ ") from FastCCW for connecting client "
									+ conn);
					throw new NIIOException(1);
				}
				logger.debug_general("client " + conn
						+ " connected to FastCCW server");
			} else {
				// A duplicate connect keeps the existing stream server and still returns SUCCESS.
				logger.warning("client " + conn + " trying to connect again");
			}
		}
		return NIFastCCWDataImpl.SUCCESS;
	}

	public NIFastCCWData read(NIClientConnectionToken conn)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException,
			NIIOException {
		NIFastCCWIOStreamServer server = (NIFastCCWIOStreamServer) clientTable
				.get(conn);
		if (server == null)
			throw new NIIOException(7);
		// The escrow is handed to the stream server and the IOU issued from it is what the caller
		// gets, so the returned value depends on how the stream server settles that escrow.
		NIEscrow escrow = NIEscrowFactory
				.getRealIouEscrow(NIFastCCWData.class);
		server.readRequested(escrow);
		return (NIFastCCWData) escrow.issueIou();
	}

	public NIFastCCWData send(NIClientConnectionToken conn,
			NIFastCCWData outBound) throws NIUnavailableServerException,
			NIServerException, NIUnsupportedException,
			NIUnauthorizedServerException, NIIOException {
		NIFastCCWIOStreamServer server = (NIFastCCWIOStreamServer) clientTable
				.get(conn);
		if (server == null)
			throw new NIIOException(7);

		// SUCCESS only means deliverData returned without throwing.
		server.deliverData(outBound);
		return NIFastCCWDataImpl.SUCCESS;
	}

	public NIFastCCWData ack(NIClientConnectionToken conn, Long ack)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException,
			NIIOException {
		NIFastCCWIOStreamServer server = (NIFastCCWIOStreamServer) clientTable
				.get(conn);
		if (server == null)
			throw new NIIOException(7);

		server.ack(ack);
		return NIFastCCWDataImpl.SUCCESS;
	}

}
