/*
 * Wraps one RMC McSession together with the options it was opened with and its slot number in
 * NIMcSessionManager's table. The native handle is read once, at construction. While open is true,
 * getSessionHandle asks the live session for its handle again; otherwise it returns sessionClosed
 * (-2).
 */
package com.ibm.storage.ess.ni.agent.common.rmcutil;

import com.ibm.rsct.rmc.McSession;
import com.ibm.rsct.util.CuException;
import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

public class NIMcSession {

	private McSession RMCSession;  // Don't access directly, use getSessionHandle()
	private int sessionOptions;
	private long sessionHandle; // Don't use this for rmc commands, just checking against
	private long session; // The virtual session handle in the NIMcSession hashtable
	boolean open;
    
	private static final Logger logger = NILoggerFactory.getLogger(NIMcSession.class);
	
	public NIMcSession(McSession RMCSession, int sessionOptions, long session) {
		super();
		this.RMCSession = RMCSession;
		this.sessionOptions = sessionOptions;
		this.session = session;
		try {
			// A CuException here still yields an object, but it is marked closed and its saved
			// handle stays 0.
			this.sessionHandle = RMCSession.getHandle();
			open = true;
		} catch (CuException e) {
			logger.throwable(e);
			open = false;
		}
	}
	
	public long getSessionHandle() throws NIServerException, CuException {
		if(open) {
			return RMCSession.getHandle();
		}else {
			// Reached after setOpen(false), for example when reEstablishSession fails to start a
			// replacement session.
			return NIMcSessionManager.sessionClosed;
		}
		
	}
	
	public long getSavedSessionHandle() {
		return sessionHandle;
	}
	
	public int getSessionOptions() {
		return sessionOptions;
	}

	public boolean isOpen() {
		return open;
	}

	public void setOpen(boolean open) {
		this.open = open;
	}
	
	
	
	
}
