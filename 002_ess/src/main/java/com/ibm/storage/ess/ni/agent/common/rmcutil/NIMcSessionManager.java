package com.ibm.storage.ess.ni.agent.common.rmcutil;

import com.ibm.rsct.rmc.McSession;
import com.ibm.rsct.rmcjni.McApi;
import com.ibm.rsct.util.CuException;
import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;


/**
 * Primary class for interface to the RMC library. All NI facades need to use
 * this manager to obtain an RMC session to work with. <p>
 * 
 * Within essni, each thread that works with rmc should have its own distinctive session.
 * We also provide a session handle which is a unique 'slot number' within the session table.
 * This is a handle that is passed up to different classes within essni which will allow them to
 * locate a specific RMC session to work with.
 */

abstract public class NIMcSessionManager {

	private static final Logger logger = NILoggerFactory.getLogger(NIMcSessionManager.class);
	// This is a hash table thats stores McSessions.
	// Treat these as virtual handles to each session in this table.
	private static Hashtable sessions = new Hashtable(); 
	private static int numberReconnectTries = 10;
	
	// having a boolean always return true would be sufficient, 
	// but this serves to force the user to gain a session by group, thread, etc.
	
	private static boolean sessionsEstablished = false; 

	// Define the session options: local only or remote with local providers. Each option
	// has a separate session handle and so is represented by a new McSession.
	public static long localSession = 1;
	public static long remoteSession = 2;
	public static long sessionClosed = -2;

	/**
	 * Slots 1 and 2 belong to the shared local and remote sessions, so per-thread sessions are
	 * numbered from 3 upward, taking the first free number.
	 */
	public static long startNewSession(int sessionOptions, long virtualSession) throws NIServerException {
		long sessionIndex = 0;
		NIMcSession niSession = null;
		int i = 1;
		synchronized(sessions){
			// search for open index
			sessionIndex = 3; 
			// The session is opened while the table lock is held, so with retries other threads
			// can wait up to ten attempts before they can look up any session.
			niSession = startSession(sessionOptions,
					true,	// retry to establish a new session 10 times
					virtualSession);
			while(sessions.containsKey(new Long(sessionIndex))){sessionIndex++;}

			// startSession may return null after all retries fail; then nothing is stored under
			// the new slot and the returned number is not a valid handle.
			if (niSession != null) sessions.put(new Long(sessionIndex), niSession);

			logger.debug_general("RMC session established.");
		}
	return sessionIndex;
	
	}
	
	/**
	 * Close specific RMC session
	 *
	 */	
	public static void stop(long sessionIndex){
		// Remove it from the list 
			long savedSessionHandle = 0;
			
			synchronized(sessions) {
				// Throws NullPointerException when the slot is unknown, because the removed value
				// is dereferenced without a check.
				savedSessionHandle = ((NIMcSession)sessions.remove(new Long(sessionIndex))).getSavedSessionHandle();
			
				try {
					// The session is closed through the handle saved at construction, so this
					// still works after the session has been marked closed.
					McApi.endSession(savedSessionHandle);
				} catch  (CuException e) {
					logger.error("Failed to close RMC session.");
					logger.throwable(e);
				}
			}
	}
	
	/**
	 * Close all RMC sessions
	 *
	 */	
	public static void stopAll(){
		// Remove each one, this should be run as a shutdown hook
		synchronized(sessions){
			// iterate over a copy of the keys since stop() removes entries from the table
			Iterator keys = new ArrayList(sessions.keySet()).iterator();
			while(keys.hasNext()){
				Long s = (Long)(keys.next());
				// This runs while the table lock is already held; the lock is reentrant, so the
				// nested lock taken in stop does not block.
				stop(s.longValue());
			}
		}

	}
	
	/**
	 * Attempts to re-establish a Session that needs to be reconnected
	 * 
	 * This call is synchronized. It uses a bookkeeping mechanism to 
	 * ensure that only one reconnect is attempted. If another thread
	 * beat us to it we return true as if the reconnect was successful.
	 * 
	 * This does not throw if the reconnect fails. We
	 * leave that to the calling code to handle.
	 * 
	 * @param sessionHandle - virtual session handle of this session
	 * @param currentSession - current session object
	 *
	 */	
	public static boolean reEstablishSession(long sessionHandle, 
											 NIMcSession currentSession ) {
		NIMcSession niSession = null;
		NIMcSession oldNIMcSession = null;
		NIMcSession storedSession = null;
		long oldRmcHandle = 0;
		int retries = 0;
		boolean success = false;
		synchronized(sessions){
		// If another thread beat us to it return true,
		// it is the other threads responsibility to send out an error.
			logger.debug_general("Attempting to re-establish session");
			if(sessions.containsKey(new Long(sessionHandle))){
			storedSession = (NIMcSession) sessions.get(new Long(sessionHandle));
				// A different object in the slot means another thread has already replaced the
				// session, so the work counts as done.
				if (storedSession != currentSession ){
					logger.debug_general("Another thread established a new session");
					success = true; 
				} 
				else {
						logger.debug_general("Attempting to establish a new session");
						niSession = startSession(currentSession.getSessionOptions(),
						                         true,	// retry to establish a new session 10 times
												 sessionHandle);
						// The new session goes into the same slot number, so callers holding that
						// number reach it without any change on their side.
						if (niSession != null){
							logger.debug_general("RMC Session successfully re-established");
				            // replace it in the list
							oldNIMcSession = (NIMcSession) sessions.remove(new Long(sessionHandle));
							sessions.put(new Long(sessionHandle), niSession);
							oldRmcHandle = oldNIMcSession.getSavedSessionHandle();
							// close the old rmc session
							try {
								McApi.endSession(oldRmcHandle);
							} catch ( CuException ex){
								logger.throwable(ex);
							}
							success = true;
							}
						else {
						// Failed to open a new session
						logger.error("Failed to re-establish RMC Session");
						// Set the handle invalid to avoid later processes cuing up
						storedSession.setOpen(false);
						success = false;
					}
			}
				
			} else {
				logger.error("Failed to find virtual session handle, either it never existed or another thread is trying to reconnect it");
				success = false;
			}
		}// synchronized
		
		return success;
	}
		
	/**
	 * Returns NIMcSession corresponding to the rmc session of the given session handle
	 * from the global hashtable of sessions.
	 *
	 */	
	public static NIMcSession getSession(long sessionHandle)  throws NIServerException {
		NIMcSession RMChandle = null;
		// If there is no rmc session for this handle reject this request 
		synchronized(sessions){
			RMChandle = null;
			if (!sessions.containsKey(new Long(sessionHandle))){
				throw new NIServerException(2, "Invalid RMC session handle passed");
			}
			RMChandle = (NIMcSession)sessions.get(new Long(sessionHandle));
		}
		return RMChandle;
		
	}
	
	
	/**
	 * start local and/or remote sessions if not already established.
	 * requires 1 parameter
	 * @param localOnly - create local session only: 'true' for local only session, false for local and remote sessions.
	 * 
	*/
	public static void establishSessions(boolean localOnly){
		NIMcSession niSession =null;

		synchronized(sessions){
			niSession = null;
	
	
			// This runs only once per process; later calls do nothing, whatever localOnly they
			// pass.
			if(! sessionsEstablished ) {
				// The local session uses option 2 and the remote one option 4, with no retry, so a
				// failed start leaves that slot empty.
				niSession = startSession(2, 
						 false, // do not retry if the session fails to start
			  			 localSession);
				if (niSession != null) sessions.put(new Long(localSession), niSession);
				
				logger.debug_general("RMC local session established.");
				sessionsEstablished = true;
				
				if(! localOnly ) {
					niSession = startSession(4, 
							false,  // do not retry if the session fails to start
							remoteSession);
					if (niSession != null) sessions.put(new Long(remoteSession), niSession);

					logger.debug_general("RMC remote session established.");
					sessionsEstablished = true;
				}
			}
		}

	}
	
	
	private static NIMcSession startSession(int sessionOptions, 
													  boolean retry, 
													  long virtualSession) throws NullPointerException {
		int sessionTries = 0;
		NIMcSession niSession = null;
		Long longErrorId;
		sessionTries= 0;
		boolean success = false;
		// Not synchronized because all synchronization is handled by the calling methods
		do {
			try {
				McSession RMCSession = null;
					RMCSession = new McSession(null, // No hostname means local
											   sessionOptions,
											   null, // use default port
											   null  // Use default connection passwd
											   );
												
				niSession = new NIMcSession(RMCSession, sessionOptions, virtualSession);
				success = true;
			} catch (CuException cuEx) {
				success = false;
				longErrorId = new Long(cuEx.getErrorId());
				logger.error("RMC connection error : "+ longErrorId.toString() + "  " + cuEx.getMessage());
				int errorId = cuEx.getErrorId();
				// Errors 17, 3 and 2 are treated as ones that may clear, so the loop sleeps five
				// seconds before the next attempt; any other error retries at once.
				if (errorId != 17 && errorId != 3 && errorId != 2) {
					logger.throwable(cuEx);
					logger.error("Caught CuException from RMC when trying to open a session");
				} else {
					// Give it some time to recover.
					try { Thread.sleep(5000);} catch (InterruptedException intEx){logger.throwable(intEx);intEx.printStackTrace();}
				}
	
				
			}// CATCH 
		if (success){ logger.debug_general("RMC session established");}
		// Only increment the retry if we are now allowed to retry
		if (retry){
			sessionTries++;
		}
		} while ((success == false) && retry && (sessionTries < numberReconnectTries));// do
		// return session, it may be a null session as a failed open case
		return niSession;
	}
}
