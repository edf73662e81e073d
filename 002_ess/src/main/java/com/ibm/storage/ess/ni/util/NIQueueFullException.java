package com.ibm.storage.ess.ni.util;

/**
 * This exception is thrown when the queue is full 
 */
public class NIQueueFullException extends Exception
{ 
	/**
	 * Thrown by NIQueue.enqueue when the buffer is full and there is no disk queue to fall back
	 * to.
	 */
	private static final long serialVersionUID = 1L;
}
