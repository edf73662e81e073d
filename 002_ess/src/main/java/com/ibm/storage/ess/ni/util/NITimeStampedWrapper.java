package com.ibm.storage.ess.ni.util;

/**
 * Wrapper for stored objects that need expiration supported
 * 
 */
class NITimeStampedWrapper {
	final Object value;
	final long timeOfExpiration;
	/**
	 * Wrap one object, recording the expected expiration time
	 * 
	 */
	public NITimeStampedWrapper(Object targetObject, long expireIn) {
		// Converts the relative delay into an absolute wall-clock deadline in milliseconds.
		timeOfExpiration = expireIn + System.currentTimeMillis();
		value = targetObject;
	}
}
