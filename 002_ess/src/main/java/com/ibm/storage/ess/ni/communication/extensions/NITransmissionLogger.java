package com.ibm.storage.ess.ni.communication.extensions;

/**
 * this class exists only because it can be used as the logger id 
 * to log detailed communication strings.
 */
public class NITransmissionLogger {
}
