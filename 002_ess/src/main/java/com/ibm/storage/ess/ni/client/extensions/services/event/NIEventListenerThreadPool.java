package com.ibm.storage.ess.ni.client.extensions.services.event;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.event.NIEvent;
import com.ibm.storage.ess.ni.application.event.NIEventListener;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

import java.util.Vector;

/**
 * Thread pool which dispatches events to appropriate event listeners.
 *
 */
public class NIEventListenerThreadPool {
    private static final Logger logger =
        NILoggerFactory.getLogger(NIEventListenerThreadPool.class);
    private Vector freeThreads;
    private Vector usedThreads;
    private int maximumSize;
    private boolean killed;

    /**
     * Creates a thread pools with the specific number of available threads; the
     * specified maximum size denotes the maximum number of threads which can
     * be in use at the same time.
     *
     * @param threadCount Number of threads which are created up front in a free
     *          state
     * @param maximumSize Maximum number threads which can be in use
     */
    public NIEventListenerThreadPool(int threadCount, int maximumSize) throws OutOfMemoryError {
        NIEventListenerThreadImpl temp = null;

        this.maximumSize = maximumSize;
        killed = false;

        freeThreads = new Vector();
        usedThreads = new Vector();

        for (int i=0; i<threadCount; i++) {
            temp = new NIEventListenerThreadImpl(i);
            temp.start();
            freeThreads.add(temp);
        }
    }

    /**
     * Free the specified thread
     *
     * @param thread Free the specified thread and by default
     *      reuse the same thread
     */
    public synchronized void free(NIEventListenerThreadImpl thread) {
        // Called by a listener thread from run() while it holds its own lock; this also takes the
        // pool lock, so the pool must never call into a thread while holding the pool lock and
        // waiting on it.
        usedThreads.remove(thread);
        freeThreads.add(thread);

        notifyAll();
    }

    /**
     * Get a free thread which can then be used to dispatch an event;
     * this method will block until a thread is available or the
     * thread pool is shutdown.
     * @return Free thread which can be used to dispatch an event
     */
    public synchronized NIEventListenerThread getFreeThread() {
        NIEventListenerThread thread = null;

        while (thread == null && !killed) {
            //we might get an array index out of bounds exception
            //which means there is no free thread... in that case
            //we either need to create a non-free thread or wait
            try {
                // Vector.remove(0) on an empty Vector throws ArrayIndexOutOfBoundsException, which
                // is used here as the "no free thread" check.
                thread = (NIEventListenerThread)freeThreads.remove(0);
                usedThreads.add(thread);
            }
            catch (ArrayIndexOutOfBoundsException e) {
                //we need to create a new thread or wait
                if (usedThreads.size() < maximumSize) {
                    // The new thread's number is the current used count, so names can repeat among
                    // threads created at different times.
                    thread = new NIEventListenerThreadImpl(usedThreads.size());
                    ((NIEventListenerThreadImpl)thread).start();
                    usedThreads.add(thread);
                }
                else {
                    try {
                        // This waits for free() to call notifyAll(). After shutdown, the loop ends
                        // and null is returned, which the caller does not check.
                        wait();
                    }
                    catch (InterruptedException ignore) {
                        logger.throwable(ignore);
                        logger.error("EventListenerThreadPool interrupted while waiting for a free thread");
                    }
                }
            }
        }

        return thread;
    }

    /**
     * Shutdown thread pool
     */
    public synchronized void shutdown() {
        killed = true;
        // Waiters are woken so getFreeThread sees killed and stops waiting.
        notify();

        for (NIEventListenerThreadImpl thread: (Vector<NIEventListenerThreadImpl>)freeThreads) {
            thread.shutdown();
        }
        for (NIEventListenerThreadImpl thread: (Vector<NIEventListenerThreadImpl>)usedThreads) {
            thread.shutdown();
        }
    }

    private class NIEventListenerThreadImpl extends Thread
            implements NIEventListenerThread  {
        private NIEventListener listener;
        private NIEvent event;
        private NIEventDistributor distributor;
        private boolean killed;
        private boolean eventReady;
        private int number;

        public NIEventListenerThreadImpl(int number) {
            super("NIEventListenerThread_" + number);
            listener = null;
            event = null;
            eventReady = false;
            killed = false;
            this.number = number;
        }

        public synchronized void callback(NIEventListener listener, NIEvent event, NIEventDistributor caller) {
            // Only one pending event per thread is accepted; a second call before run() clears
            // eventReady is logged and dropped, and eventProcessed is then never called for it.
            if (!eventReady) {
                this.listener = listener;
                this.event = event;
                this.distributor = caller;

                eventReady = true;
                notify();
            }
            else {
                logger.error("callback called when already processing an event");
            }
        }

        public void shutdown() {
            killed = true;
            interrupt();
        }

        public void run() {
            while (!killed) {
                synchronized (this) {
                    try {
                        // When no event is pending, the fields are cleared and the thread waits.
                        // If callback already set eventReady before this thread got the lock, the
                        // wait is skipped so the notify is not lost.
                        if (!eventReady) {
                            listener = null;
                            distributor = null;
                            event = null;

                            wait();
                        }

                        // listener.process runs while this thread's lock is held, so callback() on
                        // this thread blocks until processing ends.
                        if (listener != null && event != null) {
                            //process the event
                            listener.process(event);
                        }
                    }
                    catch (InterruptedException e) {
                        if (!killed) {
                            //we were waiting and got an interruption...
                            //that has never been intended must have been
                            //an error... log it
                            e.printStackTrace();
                        }
                    }
                    catch (Throwable e) {
                        //just incase we screw up (weird error) log it
                        logger.error("NIEventListenerThread_" + number +
                            " caught " + e + " from NIEventListenerThreadImpl.run()");
                    }
                    finally {
                        //notify distributor that the event has been processed
                        if (distributor != null) {
                            // This runs after every pass, including a throwing listener, so the
                            // distributor's numFired always advances and its wait cannot hang on a
                            // failed listener.
                            distributor.eventProcessed();
                        }
                        eventReady = false;
                        // The thread returns itself to the free list after each pass, even after
                        // the interrupt at shutdown.
                        free(this);
                    }
                }
            }
        }
    }
}
