package com.ibm.storage.ess.ni.jni.ee;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

/**
 * This class provides the java interface for receiving
 * event notifications posted by the EE module.
 */
public class NIEEClientInterface {
	/**
	 * Static initializer order matters: the logger is created before the library load below, so
	 * the catch block can log a failed load.
	 */
	private static final Logger logger = NILoggerFactory
			.getLogger(NIEEClientInterface.class);
	static {
		try {
			// A failed load is only logged, so the class still loads and the first native call
			// fails instead.
			System.loadLibrary("nieajni");
		} catch (UnsatisfiedLinkError e) {
			logger.throwable(e);
		}
	}	
	
	public native int niEEOpen();

	public native int niEEClose();

	public native boolean niEERegisterForEvents(int[] eventIds,
			int numberOfEvents, int status);
	
	/**
	 * Receives event data; does nothing here.
	 * @param eventId
	 * @param size length of the data
	 * @param data
	 */
	public void javaCallback(int eventId, int size, byte[] data) {
		
	}
}
