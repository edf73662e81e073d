/*
 * Stand-in for a management console's SNMP trap sender: sends an SNMPTrap as one UDP datagram to
 * the address it is given.
 */
package com.ibm.hwmca.api;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * Sends SNMPv1 traps over UDP.
 */
public class SNMPTrapSender {

    /** The standard SNMP trap port. */
    private static final int DEFAULT_PORT = 162;

    private static final String DEFAULT_COMMUNITY = "public";

    private SNMPTrapSender() {
    }

    /**
     * Sends the trap to the given host, on the standard trap port with the "public" community.
     * The host may carry a port as "host:port".
     */
    public static void sendTrap(SNMPTrap trap, String host) throws IOException {
        String name = host;
        int port = DEFAULT_PORT;
        int colon = host.indexOf(':');
        if (colon > 0 && colon == host.lastIndexOf(':')) {
            name = host.substring(0, colon);
            port = Integer.parseInt(host.substring(colon + 1).trim());
        }
        sendTrap(trap, InetAddress.getByName(name.trim()), port, InetAddress.getLocalHost(),
                DEFAULT_COMMUNITY);
    }

    /**
     * Sends the trap to the given address and port.
     *
     * @param from the address the trap reports as its agent
     * @param community the SNMP community string
     */
    public static void sendTrap(SNMPTrap trap, InetAddress destination, int port, InetAddress from,
            String community) throws IOException {
        byte[] message = trap.encode(community, from);
        DatagramSocket socket = new DatagramSocket();
        try {
            socket.send(new DatagramPacket(message, message.length, destination, port));
        } finally {
            socket.close();
        }
    }
}
