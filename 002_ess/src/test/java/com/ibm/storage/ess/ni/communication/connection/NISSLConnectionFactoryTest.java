/*
 * Checks which cipher suites NISSLConnectionFactory enables on a JDK socket in compliant and
 * legacy mode. It also checks that the strict-mode system property picks the default list. A
 * second test makes a plain connection thread finish connecting before abandon is called, then
 * checks that the socket it opened is closed.
 */
package com.ibm.storage.ess.ni.communication.connection;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.storage.ess.ni.security.common.NISecurityUtil;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import org.junit.After;
import org.junit.Test;

/**
 * The cipher suites a socket ends up with: the compliant (strict) or legacy list, narrowed to what
 * the JDK's socket supports.
 */
public class NISSLConnectionFactoryTest {

    /**
     * Clears the strict-mode property after each test, so a value set here cannot change another
     * test's defaults.
     */
    @After
    public void clearStrictMode() {
        System.clearProperty(NISecurityUtil.STRICT_SECURITY_MODE_PROPERTY);
    }

    /**
     * Uses a default TLS context and an unconnected socket, so no handshake is needed; the socket
     * is closed even when the factory throws.
     */
    private static List<String> enabledSuites(boolean compliant) throws Exception {
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(null, null, null);
        SSLSocket socket = (SSLSocket) context.getSocketFactory().createSocket();
        try {
            return Arrays.asList(((SSLSocket) NISSLConnectionFactory.getSecureSocket(socket, compliant))
                .getEnabledCipherSuites());
        } finally {
            socket.close();
        }
    }

    @Test
    public void strictAndLegacyModesEnableTheirSuites() throws Exception {
        List<String> compliant = enabledSuites(true);
        List<String> legacy = enabledSuites(false);

        assertTrue(compliant.contains("TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256"));
        assertTrue(compliant.contains("TLS_RSA_WITH_AES_128_CBC_SHA256"));
        for (String suite : compliant) {
            // only SHA-2 suites with AES, none of the SHA-1 ones
            assertTrue(suite, suite.contains("_AES_") || suite.equals("TLS_EMPTY_RENEGOTIATION_INFO_SCSV"));
            // A suite name ending in "_SHA" uses SHA-1 for its MAC.
            assertFalse(suite, suite.endsWith("_SHA"));
        }

        // Legacy mode keeps every compliant suite and adds SHA-1 suites such as those checked
        // next.
        assertTrue(legacy.containsAll(compliant));
        assertTrue(legacy.contains("TLS_RSA_WITH_AES_128_CBC_SHA"));
        assertTrue(legacy.contains("TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA"));

        // The property value decides the default list: "true" gives the compliant suites and
        // "false" the legacy ones.
        System.setProperty(NISecurityUtil.STRICT_SECURITY_MODE_PROPERTY, "true");
        assertArrayEquals(NISecurityUtil.getCompliantCipherSuits(), NISecurityUtil.getDefaultCipherSuitsToSet());
        System.setProperty(NISecurityUtil.STRICT_SECURITY_MODE_PROPERTY, "false");
        assertArrayEquals(NISecurityUtil.getLegacyCipherSuits(), NISecurityUtil.getDefaultCipherSuitsToSet());
    }

    @Test
    public void connectFinishedAsCallerGivesUpIsClosed() throws Exception {
        // Port 0 takes any free port, and a backlog of one is enough for the single connection
        // made here.
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        try {
            NISocketConnectionThread conn = new NISocketConnectionThread(
                NIBasicConnectionFactory.getBasicConnectionFactory(), null, server.getInetAddress(), server.getLocalPort());
            // run is called directly on this thread, not started, so the connection is complete
            // before abandon is called.
            conn.run();
            Socket socket = conn.getSocket();
            conn.abandon();
            assertTrue(socket.isClosed());
        } finally {
            server.close();
        }
    }
}
