package com.ibm.storage.ess.ni.auditLog;

import com.ibm.storage.ess.ni.command.extensions.NICommand;
import com.ibm.storage.ess.ni.util.NIQueue;
import com.ibm.storage.ess.ni.util.NIQueueFullException;

/**
 * 
 * This class is responsible for maintaining a queue for commands that have been
 * executed and should be appended to the audit log.
 * 
 */
public class NIAuditLogCommandResponseQueue {

	/**
	 * The queue holds at most 1024 commands. The reduction share is passed to NIQueue as given.
	 */
	private static final int MAX_QUEUE_SIZE = 1024;
	private static final double QUEUE_REDUCTION_PERCENT = 0.25;
	private static NIQueue responseQueue;
	private static NIAuditLogCommandResponseQueue queue = null;

	private NIAuditLogCommandResponseQueue() {
		// Each run of this constructor replaces the static queue, so only getInstance should call
		// it.
		responseQueue = new NIQueue(MAX_QUEUE_SIZE, QUEUE_REDUCTION_PERCENT);
	}

	/**
	 * Return a singleton class.
	 * 
	 * @return NIAuditLogCommandResponseQueue object responsible for containing a 
	 * 		   a queue of commands to-be-written to the audit log.
	 */
	public static synchronized NIAuditLogCommandResponseQueue getInstance() {
		// The first caller builds the single instance and every later caller gets that same
		// object.
		if (queue == null) {
			queue = new NIAuditLogCommandResponseQueue();
		}

		return queue;
	}

	/**
	 * Enqueue a command to the NIAuditLog queue.
	 * 
	 * @param cmd
	 *            Command that has been executed.
	 * @throws NIQueueFullException
	 * @throws IllegalArgumentException
	 * 
	 */
	public void enqueue(NICommand cmd) throws NIQueueFullException, IllegalArgumentException {
		// Exceptions from NIQueue, including a full queue, pass straight to the caller.
		responseQueue.enqueue(cmd);
	}

	/**
	 * Dequeue a command from the audit log response queue.
	 * 
	 * @return NICommand to be written to the audit log
	 * @throws InterruptedException
	 *             If there are no more responses.
	 */
	public NICommand dequeue() throws InterruptedException {
		// The cast relies on this class only ever enqueuing NICommand objects.
		return (NICommand) responseQueue.dequeue();
	}
}
