package com.ibm.storage.ess.ni.communication.extensions;

import com.ibm.storage.ess.ni.communication.NICommunication;

/**
 * An NIHandlerMonitor listens for events on an NIHandler.
 * @see NIHandler
 */
public interface NIHandlerMonitor {
        
        /**
         * reports a connection problem detected by the NIHandler.
         * @param handler NIHandler that detected the problem.
         */
        public void handleConnectionProblem(NIHandler handler);
        
        /**
         * reports a low-level communication error detected by NIHandler.
         * @param handler NIHandler that detected the problem.
         */
        public void handleUnsupportedCommunication(NIHandler handler);

        /**
         * process incoming low-level communications
         * @param lc The low-level communication received from client before 
         * processed by an executor
         */
        public void handleLowLevelCommunication(NILowLevelCommunication lc, NIHandler handler);
        
        /**
         * This function is called any time a communication is received.
         * It allows the monitor to log all communications, since 
         * handleLowLevelCommunication should only be for the special comms
         * like heartbeat.
         */
        public void communicationReceived(NICommunication comm, NIHandler handler);
        
}
