/*
 * Registers one proxy listener per event type with a single distributor and enqueues a matching
 * event. It then waits for that listener to receive the same event object. Each case adds its own
 * listener, and the distributor is shut down in finally even when an assertion fails.
 */
package com.ibm.storage.ess.ni.client.extensions.services.event;

import static org.junit.Assert.assertSame;

import java.lang.reflect.Proxy;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import com.ibm.storage.ess.ni.application.event.NIEventListener;
import com.ibm.storage.ess.ni.application.event.extensions.NIEncryptionGroupDeletedEventListener;
import com.ibm.storage.ess.ni.application.event.extensions.NIManagementConsoleOfflineEventListener;
import com.ibm.storage.ess.ni.application.event.extensions.NIManagementConsoleOnlineEventListener;
import com.ibm.storage.ess.ni.application.event.extensions.NIStorageUnitOfflineEventListener;
import com.ibm.storage.ess.ni.application.event.extensions.NIStorageUnitOnlineEventListener;
import com.ibm.storage.ess.ni.event.NIEventImpl;
import com.ibm.storage.ess.ni.event.extensions.NIEncryptionGroupDeletedEventImpl;
import com.ibm.storage.ess.ni.event.extensions.NIManagementConsoleOfflineEventImpl;
import com.ibm.storage.ess.ni.event.extensions.NIManagementConsoleOnlineEventImpl;
import com.ibm.storage.ess.ni.event.extensions.NIStorageUnitOfflineEventImpl;
import com.ibm.storage.ess.ni.event.extensions.NIStorageUnitOnlineEventImpl;

/**
 * The client's event distributor hands each event to the listeners registered for its own
 * listener type.
 */
public class NIEventDistributorTest {

    @Test
    public void eachEventReachesTheListenersOfItsOwnType() throws Exception {
        // Each row pairs an event instance with the listener interface that should receive it.
        Object[][] cases = {
            { new NIStorageUnitOfflineEventImpl(), NIStorageUnitOfflineEventListener.class },
            { new NIStorageUnitOnlineEventImpl(), NIStorageUnitOnlineEventListener.class },
            { new NIManagementConsoleOfflineEventImpl(), NIManagementConsoleOfflineEventListener.class },
            { new NIManagementConsoleOnlineEventImpl(), NIManagementConsoleOnlineEventListener.class },
            { new NIEncryptionGroupDeletedEventImpl(), NIEncryptionGroupDeletedEventListener.class },
        };
        NIEventDistributor distributor = new NIEventDistributor();
        try {
            for (Object[] c : cases) {
                Class type = (Class) c[1];
                // A fresh queue per case, so an event cannot satisfy a later case's check.
                BlockingQueue<Object> heard = new LinkedBlockingQueue<Object>();
                NIEventListener listener = (NIEventListener) Proxy.newProxyInstance(type.getClassLoader(),
                        new Class[] { type }, (proxy, method, args) -> {
                            // The distributor may store and compare listeners, so equals, hashCode
                            // and toString are answered by identity and name rather than treated
                            // as events.
                            switch (method.getName()) {
                                case "equals": return proxy == args[0];
                                case "hashCode": return System.identityHashCode(proxy);
                                case "toString": return type.getSimpleName();
                                // Any other method is taken to be the event callback; its first
                                // argument, the event, is recorded.
                                default: heard.add(args[0]); return null;
                            }
                        });
                distributor.addListener(1, listener, type);
                distributor.enqueue((NIEventImpl) c[0]);
                // Waits up to five seconds, allowing delivery on another thread. After a timeout
                // poll returns null and assertSame fails, naming the listener type.
                assertSame(type.getSimpleName(), c[0], heard.poll(5, TimeUnit.SECONDS));
            }
        } finally {
            distributor.shutdown();
        }
    }
}
