package com.ibm.storage.ess.ni.fastccw;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.agent.sfiserver.NIInternalFastCCWAgent;
import com.ibm.storage.ess.ni.application.fastccw.NIFastCCWIOStream;
import com.ibm.storage.ess.ni.communication.extensions.common.NIClientConnectionToken;
import com.ibm.storage.ess.ni.exception.NIIOException;
import com.ibm.storage.ess.ni.iou.NIEscrow;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.util.NIQueue;
import com.ibm.storage.ess.ni.util.NIQueueFullException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Server side of a fast CCW stream: data from the other end is queued for read(), and write()
 * hands each message to a pending read escrow, then waits for its sequence number to be acked.
 */
public class NIFastCCWIOStreamServer implements NIFastCCWIOStream {
    private static final Logger logger = NILoggerFactory.getLogger(NIFastCCWIOStreamServer.class);
    /**
     * Milliseconds. Reads time out after this long, the timer closes an idle escrow after a sixth
     * of it (5000 ms), and write() waits a quarter of it (7500 ms) per ack attempt.
     */
    public static final long READ_TIMEOUT = 30000;
    public static final long TIMER_INTERVAL = 1000;
    public static final String QUEUE_SIZE_FILE = "/essni/etc/fccwQueueSize";
    /**
     * One timer thread is shared by every stream, so each stream's task must cancel itself on
     * close.
     */
    private static final Timer TIMER = new Timer();

    private volatile boolean connected;

    // the queue of things to be read...
    private NIQueue queue;

    private NIEscrow readEscrow;

    private NIInternalFastCCWAgent agent;

    private NIClientConnectionToken clientID;

    private long sequenceNumber = 0;

    /**
     * Sequence numbers acked by the other end, removed by write() once seen. The set is also the
     * monitor ack() uses to wake writers.
     */
    private SortedSet ackList = Collections.synchronizedSortedSet(new TreeSet());

    /**
     * Sequence number of each delivered message mapped to its arrival time, used to drop
     * duplicates for about a minute.
     */
    private SortedMap acceptedSequenceTable = Collections.synchronizedSortedMap(new TreeMap());

    /**
     * Its monitor guards readEscrow and is where writers wait for a read request, so all escrow
     * handoffs lock on this object.
     */
    private TimerTask readTimerTask = new TimerTask() {
        // Highest ack seen on the last tick. Acks below it are cleared on the next tick.
        private Long mostRecentAck = new Long(-1);

        @Override
        public void run() {
            try {
                long now;
                synchronized (this) {
                    now = System.currentTimeMillis();
                    /*
                     * if they told us to do a read, and if that request has been outstanding for
                     * too long, close the read escrow
                     */
                    if (readEscrow != null && (now - lastReadRequestedTime) > READ_TIMEOUT / 6) {
                        // Closing with null sends back an empty reply, so the other end must issue
                        // a new read request.
                        readEscrow.close(null);
                        readEscrow = null;
                    }
                }

                /*
                 * if an ack is not for a message that is higher than the highest sequence number,
                 * ack it, really what this is saying is that if they ack'd it a long, long, long
                 * time ago, forget about it and count it as ack'd.
                 */
                ackList.headSet(mostRecentAck).clear();
                if (!ackList.isEmpty()) {
                    mostRecentAck = (Long)ackList.last();
                } else {
                    mostRecentAck = new Long(-1);
                }
                /* Throw away really old ones in accepted Sequence table */
                synchronized (acceptedSequenceTable) {
                    Iterator iterator = acceptedSequenceTable.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry entry = (Map.Entry)iterator.next();
                        // Entries older than 60000 ms are dropped, after which a repeated sequence
                        // number would be queued again.
                        if ((now - ((Long)entry.getValue()).longValue()) > 1000 * 60) {
                            iterator.remove();
                        }
                    }
                }

            } catch (Throwable t) {
                logger.throwable(t);
            }
        }
    };

    /**
     * Starts at construction, so a stream that never gets a read request times out one
     * READ_TIMEOUT later.
     */
    private long lastReadRequestedTime = System.currentTimeMillis();

    /*
     * This is an internal interface. agent == NIInternalFastCCWAgent - the agent who created me. I
     * need to talk to him a lot clientID == the client token of the connection. i.e. the guy who
     * I'm talking to on the other end of the line
     */
    public NIFastCCWIOStreamServer(NIInternalFastCCWAgent agent, NIClientConnectionToken clientID) {
        // The queue size comes from the first line of QUEUE_SIZE_FILE. If the file is missing or
        // unreadable it falls back to 100.
        int queueSize;
        File f = new File(QUEUE_SIZE_FILE);
        if (f.exists()) {
            try {
                BufferedReader reader = new BufferedReader(new FileReader(f));
                try {
                    queueSize = Integer.parseInt(reader.readLine());
                } finally {
                    reader.close();
                }
            } catch (Exception e) {
                queueSize = 100;
                logger.warning("caught exception looking for queue size file.  Ignoring");
                logger.throwable(e);
            }
        } else {
            queueSize = 100;
        }

        logger.debug_general("creating FCCW connection with queue size: " + queueSize);
        // Second argument is a fraction of the capacity, 0.80 (80 of 100 with the default size).
        queue = new NIQueue(queueSize, .80);
        this.agent = agent;
        this.clientID = clientID;
        // Scheduled before connected is set, and first runs one TIMER_INTERVAL later.
        TIMER.schedule(readTimerTask, TIMER_INTERVAL, TIMER_INTERVAL);
        connected = true;
    }

    @Override
    public void close() {
        closeAgent();
    }

    /*
     * This method is called when the stream is closed to tell the-other-end (the hmc), that it's
     * now closed.
     */
    private void closeAgent() {
        logger.debug_general("closing " + clientID + " internally");
        // Does not change local state itself. The agent is expected to call back closeFromAgent().
        agent.closeFromServer(clientID, this);
    }

    /*
     * This method is called when the other end tells me that we've been disconnect
     */
    public void closeFromAgent() {
        try {
            // Clears connected under the same lock writers wait on, then notifies them so they see
            // the disconnect and stop waiting.
            synchronized (readTimerTask) {
                logger.debug_general(clientID + " closed by agent");
                clientID = null;
                readTimerTask.cancel();
                connected = false;
                readTimerTask.notifyAll();
            }
            if (readEscrow != null) {
                // Closed outside the lock with error 6, so a read pending on the other end fails
                // instead of getting empty data.
                readEscrow.close(new NIIOException(6));
            }
        } catch (Exception e) {
            logger.warning(clientID + ": caught exception closing, log and ignore");
            logger.throwable(e);
        }
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    /*
     * Here's the real meat of the deal, customers come in here with unquenchable thirst to read
     * data.
     */
    @Override
    public byte[] read() throws NIIOException, InterruptedException {
        byte[] data = null;

        // Loops only on a dequeue timeout. closeAgent() ends the loop once the agent clears
        // connected.
        while (connected && data == null) {
            /*
             * dequeue in a loop, we need to keep having the connect used to keep the jamocha alive,
             * as long as we have a timer thread constantly looking at the last read request.
             * Ideally, I guess the read should come in here and every half-timeout, I should inject
             * a marker into the stream that says "keep going"
             */
            data = (byte[])queue.dequeue(READ_TIMEOUT);

            // Dequeue may return early, so the timeout is checked against the last read request,
            // not the loop count.
            if (data == null && (System.currentTimeMillis() - lastReadRequestedTime) > READ_TIMEOUT) {
                logger.error("Timed out while reading, no read command received within " + READ_TIMEOUT
                    + "ms.  Closing connection");
                closeAgent();
            }
        }

        if (!connected) {
            logger.error(clientID + ": Attempting to read on a closed IO stream");
            // Also reached when the stream closes while waiting, so pending data is never returned
            // after close.
            throw new NIIOException(7);
        }
        return data;
    }

    @Override
    public void write(byte[] data) throws NIIOException {
        boolean acked = false;

        if (!connected) {
            logger.error(clientID + ": Attempting to write on a closed IO stream");
            throw new NIIOException(7);
        }

        Long sequence;

        synchronized (this) {
            // Under this lock concurrent writers never share a sequence number.
            sequence = new Long(sequenceNumber++);
        }
        /*
         * Now, stick it in the struct to ship off
         */
        NIFastCCWDataImpl response = new NIFastCCWDataImpl(data, sequence);

        /*
         * loop until we get an ack, everything is pumped out when read requests come in. the wait
         * is currently 7.5 secs, that should be plenty.
         */
        int tryCount = 0;
        // At most three send-and-wait rounds. Each round resends the same sequence number to a
        // fresh escrow.
        while (!acked && tryCount < 3) {
            /*
             * make this an atomic operation -- if the escrow is gone, but someone else has already
             * stuck one in this guy, we snatch it out. thus the wait in the read command to go on
             * while readEscrow == null
             */
            synchronized (readTimerTask) {
                while (readEscrow == null) {
                    try {
                        long start = System.currentTimeMillis();
                        // Woken by readRequested() or closeFromAgent(). A spurious wake just loops
                        // again while readEscrow is still null.
                        readTimerTask.wait(READ_TIMEOUT);
                        long end = System.currentTimeMillis();
                        if (!connected) {
                            logger.error(clientID + ": Disconnected while waiting, can't write to a closed stream");
                            throw new NIIOException(6);
                        }
                        /*
                         * i don't think this can happen, but just in case - if i timed out, it
                         * confirms here that we are really missing the read command, time to call
                         * it quits
                         */
                        if ((end - start) >= READ_TIMEOUT) {
                            logger.error(clientID + ": timed out waiting for a read command, client is gone");
                            closeAgent();
                            throw new NIIOException(4);
                        }
                    } catch (InterruptedException e) {
                        logger.throwable(e);
                        logger.warning(clientID + ": interrupted waiting for some reason...will try again");
                    }
                }
                // Nulled while still holding the lock, so each escrow carries exactly one message.
                readEscrow.close(response);
                readEscrow = null;
            }
            acked = ackList.remove(sequence);
            if (!acked) {
                synchronized (ackList) {
                    try {
                        logger.debug_general("waiting for ack on " + sequence);
                        // Waits 7500 ms. ack() adds the sequence before notifying, so a re-check
                        // after waking sees an ack that arrived during the wait.
                        ackList.wait(READ_TIMEOUT / 4);
                    } catch (InterruptedException e) {
                        logger.warning("interrupted waiting for an ack - ignoring");
                        logger.throwable(e);
                    }
                    acked = ackList.remove(sequence);
                    tryCount++;
                }
            }
        }

        if (!acked) {
            logger.error("never got an ack for seq " + sequence + " - connection lost");
            closeAgent();
            throw new NIIOException(4);
        }

        logger.debug_general(sequence + " ackd");
    }

    /**
     * Called for each read request from the other end. It holds at most one escrow at a time.
     */
    public void readRequested(NIEscrow escrow) {
        synchronized (readTimerTask) {
            /*
             * readEscrow should be null when we're called, if it's not, dump it out of the escrow
             * and the caller will just have to resend. they might get a dupe, but at this point,
             * that's the least of our worries. we could possibly keep them, and issue two reads for
             * each data request, but it's more complicated on the hmc side
             */
            if (readEscrow != null) {
                // A replaced escrow is answered empty, and its sender must resend.
                readEscrow.close(null);
            }
            readEscrow = escrow;
            // Resets the idle clock that both read() and the timer check.
            lastReadRequestedTime = System.currentTimeMillis();
            readTimerTask.notifyAll();
        }
    }

    public void deliverData(NIFastCCWData data) throws NIIOException {
        try {
            // A sequence number already seen within the last minute is logged and skipped, so
            // retransmits are not queued twice.
            if (!acceptedSequenceTable.containsKey(data.getSequenceNumber())) {
                logger.debug_general("queuing seq " + data.getSequenceNumber());
                acceptedSequenceTable.put(data.getSequenceNumber(), new Long(System.currentTimeMillis()));
                queue.enqueue(data.getData());
            } else {
                logger.warning("received seq " + data.getSequenceNumber() + " again, ignoring");
            }
        } catch (IllegalArgumentException e) {
            logger.throwable(e);
            // Both a bad argument and a full queue are reported as error 1.
            throw new NIIOException(1);
        } catch (NIQueueFullException e) {
            logger.throwable(e);
            throw new NIIOException(1);
        }
    }

    public void ack(Long sequence) {
        // Added before notifyAll, so a waiter re-checking after the wake always finds it.
        ackList.add(sequence);
        logger.debug_general("acking " + sequence);
        synchronized (ackList) {
            ackList.notifyAll();
        }
    }
}
