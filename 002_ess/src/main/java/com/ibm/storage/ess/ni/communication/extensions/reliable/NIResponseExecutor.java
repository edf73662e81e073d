package com.ibm.storage.ess.ni.communication.extensions.reliable;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.command.extensions.NICommand;
import com.ibm.storage.ess.ni.communication.NICommunication;
import com.ibm.storage.ess.ni.communication.NICommunicationExecutor;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

/**
 * This class links to the client and passes each received response to the client's response processor.
 * 
 */
class NIResponseExecutor extends NICommunicationExecutor {
	private NIClientResponseProcessor rp;

	private static final Logger logger = NILoggerFactory.getLogger(NIResponseExecutor.class);

	public NIResponseExecutor(NIClientResponseProcessor v) {
		rp = v;
	}

	/**
	 * The passed in communication is a command from the HMC, which is handed to the response processor.
	 * 
	 * @param communication
	 * @return the same communication, as is
	 */
	protected NICommunication executeImpl(NICommunication communication) {
		// Non-command communications are logged and dropped without reaching the processor.
		if (communication instanceof NICommand) {
			NICommand command = (NICommand) communication;
			// do a bit of debugging about the response we just received
			logger.debug_general(this.rp.getClientLabel() + "Received response: " + communication);
			// inform the communication that a response has been received
			rp.processResponse(command);
		}
		else {
			logger.error("ResponseExecutor received non-NICommand NICommunication " + communication);
		}

		// The communication is returned as received whether or not it was processed.
		return communication;
	}
}
