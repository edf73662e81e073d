package com.ibm.storage.ess.ni.communication.extensions;

import com.ibm.storage.ess.ni.communication.NICommunication;

/**
 * An NILowLevelCommunication object is a communication that is handled in
 * a low-level manner: on receipt it is handed to the NIHandlerMonitor
 * instead of being executed by the communication executor.
 */
public interface NILowLevelCommunication extends NICommunication {
}
