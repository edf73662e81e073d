package com.ibm.storage.ess.ni.communication.extensions;

/**
 * Comm object for heartbeat.
 * Default is ack=false; setAck marks the heartbeat as an acknowledgement.
 */
public final class NIHeartbeatCommunication implements NILowLevelCommunication {
    /** need a constant value so serializing to an older version still works */
    private static final long serialVersionUID = 1L;
    private boolean ack;
    public NIHeartbeatCommunication() {
	ack = false;
    }
    
    public boolean isAck() {
	return ack;
    }
    
    public void setAck() {
	ack = true;
    }
}
