/*
 * Exposes the fast CCW service as a blocking byte stream. write wraps each payload with an
 * increasing sequence number and sends it with a few retries. A background ReadThread, started by
 * the constructor, pulls data from the service, acknowledges it and puts it on a bounded queue
 * that read takes from. The connected flag, disconnectReason and the waitingThreads set are shared
 * between callers, the reader thread and close. close clears connected and interrupts each thread
 * blocked in read; such a thread then throws an NIIOException with disconnectReason, or 7 when
 * none was recorded.
 */
package com.ibm.storage.ess.ni.fastccw;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.fastccw.NIFastCCWIOStream;
import com.ibm.storage.ess.ni.exception.NIIOException;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.exception.NITimeoutServerException;
import com.ibm.storage.ess.ni.exception.NIUnauthorizedServerException;
import com.ibm.storage.ess.ni.exception.NIUnavailableServerException;
import com.ibm.storage.ess.ni.exception.NIUnsupportedException;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.util.NIQueue;
import com.ibm.storage.ess.ni.util.NIQueueFullException;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * Client to handle interaction with the fast CCW service
 */
public class NIFastCCWIOStreamClient implements NIFastCCWIOStream {

	private static final Logger logger = NILoggerFactory.getLogger(NIFastCCWIOStreamClient.class);
	
	private NIInternalFCCWService fccwService;
	/**
	 * volatile so that the reader loop and the callers on other threads see close take effect
	 * without locking.
	 */
	private volatile boolean connected;
	/**
	 * Reason code reported in NIIOException once the link drops; -1 means none was set, and
	 * callers then use 7 instead.
	 */
	private int disconnectReason = -1;
	private NIQueue queue;
	/**
	 * Threads currently blocked in read. The set is guarded by its own monitor so that close can
	 * interrupt them.
	 */
	private Set waitingThreads;
	/**
	 * Next outgoing sequence number; it starts at 0 and is incremented under the instance lock in
	 * write.
	 */
	private long sequenceNumber = 0L;

	/**
	 * Constructor for this class
	 * @param fccwService
	 * @param queueSize size of the queue for data received
	 */
	public NIFastCCWIOStreamClient(NIInternalFCCWService fccwService, int queueSize) {
		this.fccwService = fccwService;
		connected = true;
		queue = new NIQueue(queueSize, .8);
		waitingThreads = new HashSet();
		// Started last, so the reader thread sees the service, the queue and the set already
		// assigned; it runs until connected becomes false.
		new Thread(new ReadThread()).start();
	}

	/**
	 * Close this NIIOStream
	 */
	public void close() {
		// The service is asked to close only while still connected, so a repeated close skips that
		// call but still interrupts waiting readers.
		if (connected) {
			try {
				// A failure here is only logged; the stream is marked closed anyway.
				fccwService.close(null);
			} catch (Exception e) {
				logger.warning("Exception caught while closing IO stream");
				logger.throwable(e);
			}
		}
		connected = false;
		// close sets connected before taking this lock, and read checks connected under the same
		// lock. So each reader either sees the stream closed or is in the set when it is
		// interrupted.
		synchronized (waitingThreads) {
			Iterator iter = waitingThreads.iterator();
			while(iter.hasNext()) {
				Thread thread = (Thread) iter.next();
				thread.interrupt();
			}
		}
	}

	/**
	 * Check if the stream is connected
	 * @return true if connected, false otherwise
	 */
	public boolean isConnected() {
		return connected;
	}
		
	/**
	 * Read data from the stream
	 * @return the data
	 * @throws NIIOException
	 * @throws InterruptedException
	 */
	public byte [] read() throws NIIOException, InterruptedException {
		Object obj = null;
		// Checking connected and registering in one locked step pairs with close: no thread can
		// slip into the wait after close has finished interrupting.
		synchronized (waitingThreads) {
			if (!connected) {
				logger.error("trying to read from a closed stream");
				throw new NIIOException(disconnectReason==-1?7:disconnectReason);
			}
			waitingThreads.add(Thread.currentThread());
		}
		try {
			// Blocks until the reader thread enqueues a payload.
			obj = queue.dequeue();
		} catch (InterruptedException e) {
			// An interrupt after close becomes an NIIOException with the recorded reason; an
			// interrupt from anywhere else is rethrown unchanged.
			if (!connected) {
				logger.warning("connection closed while waiting to dequeue");
				throw new NIIOException(disconnectReason==-1?7:disconnectReason);
			} else {
				throw e;
			}
		} finally {
			// Deregisters in every case, so close never interrupts a thread that has already left
			// read.
			synchronized (waitingThreads) {
				waitingThreads.remove(Thread.currentThread());
			}
		}
		// The reader thread only enqueues data.getData(), so each object in the queue is a byte
		// array.
		return (byte []) obj;
	}

	/**
	 * Write data to the stream, retrying up to two times on timeouts
	 * and unavailable-server errors before the connection is closed.
	 * @throws NIIOException if the stream is already closed or the write fails
	 */
	public void write(byte [] data) throws NIIOException {
		// Fails at once with the recorded reason, or 7 when none was set.
		if (!connected) {
			logger.error("trying to write to a closed stream");
			throw new NIIOException(disconnectReason==-1?7:disconnectReason);
		}
		int retries = 0;
		boolean complete = false;
		Long seqNumber;
		// Locking the client gives each write its own number even when several threads write at
		// once; for example, two concurrent writes get 0 and 1 in some order.
		synchronized(this) {
			seqNumber = new Long(sequenceNumber++);
		}
		// The same object is resent on every retry, so each attempt carries the same sequence
		// number.
		NIFastCCWDataImpl ccwData = new NIFastCCWDataImpl(data, seqNumber);
		while (!complete) {
			try {
				fccwService.send(null, ccwData);
				complete=true;
			} catch (NIUnavailableServerException e) {
				// Converted before the retry check, so the retry warning and the final
				// NIIOException report the same code.
				int reasonCode = convertUnavailableServerReasonCode(e);
				// retries counts failed attempts. With a limit of 2 a write makes at most three
				// send calls: it fails with 0, then 1, then 2 retries, and then gives up.
				if (retries < 2) {
					logger.warning("received NIUnavailableServerException RC: "+
							e.getReasonCode()+", converted to NIIOException RC: "+reasonCode+", retrying");
					retries++;
					continue;
				}
				logger.error("received NIUnavailableServerException RC: "+
						e.getReasonCode()+", all retries failed for "+seqNumber+", throwing NIIOException RC: "+reasonCode);
				logger.throwable(e);
				// Closing before throwing wakes blocked readers and ends the reader loop.
				close();
				throw new NIIOException(reasonCode);
			} catch (NIUnsupportedException e) {
				// we were able to connect to this service, so we shouldn't get UnsupportedException
				logger.error("This shouldn't happen - should have received NIUnsupportedException when connecting");
				logger.throwable(e);
				close();
				// Both unexpected refusals close the stream and report 5, the same code this class
				// uses for other unclassified server failures.
				throw new NIIOException(5);
			} catch (NIUnauthorizedServerException nuse) {
				// we're supposed to be already authorized on the first request
				logger.error("This shouldn't happen - should have received NIUnauthorizedServerException when connecting");
				logger.throwable(nuse);
				close();
				throw new NIIOException(5);
			} catch (NITimeoutServerException e) {
				// Timeouts and unavailable-server errors share the retries counter; for example,
				// one timeout followed by two unavailable errors uses up the budget.
				if (retries < 2) {
					logger.warning("write timed out for "+seqNumber+", retrying");
					retries++;
					continue;
				}
				logger.error("all retries failed for "+seqNumber+", closing connection");
				close();
				throw new NIIOException(3);
			} catch (NIServerException e) {
				logger.throwable(e);
				// A wrapped NIIOException is rethrown as it is, without closing the stream; any
				// other cause closes it and reports 5.
				Throwable cause = e.getCause();
				if (cause instanceof NIIOException) {
					throw (NIIOException) cause;
				} else {
					close();
					throw new NIIOException(5);
				}
			}
		}
	}
	
	/**
	 * Loops while connected, reading one payload per pass, skipping repeats by sequence number,
	 * acknowledging accepted payloads and queueing them for read. Each unrecoverable error records
	 * disconnectReason and calls close, which clears connected and so ends the loop.
	 */
	private class ReadThread implements Runnable {

		// just to make sure we read everything in order, and correctly, this will keep track of what we've seen
		private SortedSet pending;

		public void run() {
			pending = new TreeSet();
			// Highest sequence number accepted so far; it starts at -1 so that a first payload
			// numbered 0 counts as next in line.
			long lastSeq = -1;
			// Consecutive failed reads; reset after every pass that finishes without an exception,
			// whether or not it carried data.
			int failures = 0;
			// Set when acknowledgement retries run out, so the outer handler closes at once
			// instead of counting the failure toward the read limit.
			boolean connectionLost = false;
			while (connected) {
				try {
					NIFastCCWData data = fccwService.read(null);
					// A null result, or one without data, skips ordering and acknowledgement but
					// still resets the failure count.
					if (data != null && data.getData() != null) {
						Long sequenceNumber = data.getSequenceNumber();
						long seq = sequenceNumber.longValue();
						boolean validated = false;
						// Example: with lastSeq 4, seq 7 adds 5 and 6 to pending and moves lastSeq
						// to 7. If 5 arrives later, it is removed from pending and accepted; a
						// second 7 is in neither place and is skipped.
						if (seq > lastSeq+1) { // we may have a gap
							for (long i=lastSeq+1; i<seq; i++) {
								pending.add(new Long(i)); // so fill in what we've missed
							}
							lastSeq = seq; // and update lastSeq
							validated = true;
						} else if (seq > lastSeq) { // no gap, so update lastSeq
							lastSeq = seq;
							validated = true;
						} else { // we've already seen earlier updates
							// remove returns false for a number that was already accepted, which
							// marks the payload as a repeat.
							validated = pending.remove(sequenceNumber); // we may be just filling in the holes
						}	
						if (validated) {
							// ack the data
							int ackFailures = 0; // number of times we failed to ack
							boolean complete = false;
							while (!complete) {
								try {
									// The ack comes before queueing, so a payload whose three ack
									// attempts all fail is never queued.
									fccwService.ack(null, data.getSequenceNumber());
									complete = true;
									// Enqueue runs only after a successful ack, and complete is
									// already true, so a payload is queued at most once. A full
									// queue throws NIQueueFullException out to the outer handler.
									queue.enqueue(data.getData());
								} catch (NIUnavailableServerException e) {
									if (ackFailures < 2) { // retry
										logger.warning("ack for "+seq+" received NIUnavailableServerException RC: "+
												e.getReasonCode()+", retrying.");
										ackFailures++;
										continue;
									}
									logger.error("too many acks for "+seq+" received NIUnavailableServerException RC: "+
											e.getReasonCode()+", connection lost");
									connectionLost=true;
									// Rethrown with connectionLost set, so the outer handler
									// closes the stream at once.
									throw e;
								} catch (NITimeoutServerException e) {
									if (ackFailures < 2) { // retry
										logger.warning("ack for "+seq+" timed out, retrying.");
										ackFailures++;
										continue;
									}
									logger.error("missed too many acks for "+seq+", connection lost");
									connectionLost=true;
									throw e;
								}
							}
						} else {
							logger.warning("received "+seq+" again, skipping");
						}
					}
					// Reached only when the read and any ack succeeded, so the counter tracks only
					// consecutive failures.
					failures = 0;
				} catch (NIUnavailableServerException e) {
					failures++;
					if (connectionLost) {
						disconnectReason = convertUnavailableServerReasonCode(e);
						logger.throwable(e);
						close();
					} else if (failures > 3) {
						logger.error("read command received NIUnavailableServerException RC: "+e.getReasonCode()+", connection lost");
						disconnectReason = convertUnavailableServerReasonCode(e);
						logger.throwable(e);
						close();
					} else {
						logger.warning("caught "+failures+" NIUnavailableServerException, will try again");
					}
				} catch (NIUnsupportedException e) {
					logger.error("Was able to connect, but got unsupported on read?!?  Not good");
					logger.throwable(e);
					close();
				} catch (NIUnauthorizedServerException e) {
					logger.error("Was able to connect, but got unauthorized on read?!?  Not good");
					logger.throwable(e);
					close();
				} catch (NITimeoutServerException e) {
					failures++;
					if (connectionLost) {
						// Read timeouts record 5 as the disconnect reason instead of converting a
						// reason code.
						disconnectReason = 5;
						logger.throwable(e);
						close();
					} else if (failures > 3) {
						logger.error("read command timed out, connection lost");
						disconnectReason = 5;
						logger.throwable(e);
						close();
					} else {
						logger.warning("missed "+failures+" HBs, will try again");
					}
				} catch (NIServerException e) {
					Throwable cause = e.getCause();
					// A wrapped NIIOException supplies its own reason code; every other server
					// failure records 5.
					if (cause instanceof NIIOException) {
						disconnectReason = ((NIIOException)cause).getReasonCode();
						logger.throwable(e);
						close();
					} else {
						logger.error("server exception while reading");
						disconnectReason = 5;
						logger.throwable(e);
						close();
					}
				} catch (IllegalArgumentException e) {
					logger.error("Null data added to the read queue?!?  Not good");
					logger.throwable(e);
					close();
				} catch (NIQueueFullException e) {
					// The payload that could not be queued has already been acknowledged to the
					// service before the stream is closed.
					logger.error("Queue full received, client not keeping up with data from server");
					logger.throwable(e);
					close();
				} catch (NIIOException e) {
					// The IO exception's own reason becomes the disconnect reason that later read
					// and write calls report.
					disconnectReason = e.getReasonCode();
					logger.throwable(e);
					close();
				}
			}
		}
	}

	/**
	 * Convert the unavailable server reason code into an IO exception reason code
	 * @param e - exception that gives us the reason code
	 * @return the new IO exception reason code
	 */
	private int convertUnavailableServerReasonCode(NIUnavailableServerException e){
		int io = -1;
		// Maps agent shutdown, fenced, unavailable and unknown storage server to 2; refused,
		// disconnected, max clients and max outstanding commands to 3; REASON_UNKNOWN and any
		// other value to 5. Example: REASON_DISCONNECTED gives 3.
		switch (e.getReasonCode()){
			case NIUnavailableServerException.REASON_STORAGE_SERVER_AGENT_SHUTDOWN :
			case NIUnavailableServerException.REASON_STORAGE_SERVER_FENCED :
			case NIUnavailableServerException.REASON_STORAGE_SERVER_UNAVAILABLE :
			case NIUnavailableServerException.REASON_STORAGE_SERVER_UNKNOWN :
				io = 2;
				break;
			case NIUnavailableServerException.REASON_REFUSED :
			case NIUnavailableServerException.REASON_DISCONNECTED :
			case NIUnavailableServerException.REASON_MAX_CLIENTS :
			case NIUnavailableServerException.REASON_MAX_NUMBER_OF_OUTSTANDING_COMMANDS_EXCEEDED :
				io = 3;
				break;
			case NIUnavailableServerException.REASON_UNKNOWN :
			default :
				io = 5;
		}
		return io;
	}
}
