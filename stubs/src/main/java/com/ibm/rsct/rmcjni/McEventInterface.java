/*
 * Stand-in for the storage device's event interface: the device writes a record to the event
 * agent on port 1722 of this machine for each change it makes to its configuration. The device is
 * not rebuilt; the stand-in sends the records for the changes its own state goes through, in the
 * layout the event agent's decoders read.
 */
package com.ibm.rsct.rmcjni;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * The event stream: one connection to 127.0.0.1:{@value #PORT}, opened when the first event is
 * to go and opened again when it breaks; it starts with the version {@value #VERSION}, then each
 * event is an int object class, an int operation, an int size and that many bytes of data (all
 * big-endian). Events go in the order they were raised, from a thread of their own, so no device
 * verb waits for the agent. An event that finds no agent listening is dropped, as the device
 * drops it.
 */
final class McEventInterface {

    static final int PORT = 1722;
    static final int VERSION = 124439;

    // operations
    static final int DATA_STATE_CHANGE = 0;
    static final int CREATE = 1;
    static final int DELETE = 2;
    static final int UPDATE = 3;

    // object classes
    static final int VOLUME = 21;
    static final int VOLUME_GROUP = 22;
    static final int SCSI_HOST_PORT = 25;

    /** Size of the header before the records of a configuration event. */
    static final int HEADER = 20;

    private static final BlockingQueue<Object[]> queue = new LinkedBlockingQueue<Object[]>();
    private static Thread sender;
    private static Socket socket;
    private static DataOutputStream out;

    private McEventInterface() {
    }

    /** Queues one event for the agent. */
    static synchronized void send(int objectClass, int operation, byte[] data) {
        if (sender == null) {
            sender = new Thread("device event interface") {
                public void run() {
                    while (true) {
                        try {
                            Object[] e = queue.take();
                            write(((Integer) e[0]).intValue(), ((Integer) e[1]).intValue(), (byte[]) e[2]);
                        } catch (InterruptedException e) {
                            return;
                        }
                    }
                }
            };
            sender.setDaemon(true);
            sender.start();
        }
        queue.add(new Object[] { Integer.valueOf(objectClass), Integer.valueOf(operation), data });
    }

    /**
     * A configuration event's data: the header (byte 0 zero for big-endian, the sizes of the
     * first and the second record at bytes 4 and 8, byte 12 zero: the resource's id is valid),
     * then the record, or the old and the new record of a change.
     */
    static byte[] records(byte[] first, byte[] second) {
        int secondLength = second == null ? 0 : second.length;
        byte[] data = new byte[HEADER + first.length + secondLength];
        putInt(data, 4, first.length);
        putInt(data, 8, secondLength);
        System.arraycopy(first, 0, data, HEADER, first.length);
        if (second != null) {
            System.arraycopy(second, 0, data, HEADER + first.length, secondLength);
        }
        return data;
    }

    static void putInt(byte[] b, int offset, int value) {
        for (int i = 0; i < 4; i++) {
            b[offset + i] = (byte) (value >>> (24 - 8 * i));
        }
    }

    static void putLong(byte[] b, int offset, long value) {
        for (int i = 0; i < 8; i++) {
            b[offset + i] = (byte) (value >>> (56 - 8 * i));
        }
    }

    /** Puts the text's bytes into a field of the given length, cut to leave its ending zero. */
    static void putString(byte[] b, int offset, int length, String text, String charset) {
        byte[] t;
        try {
            t = text.getBytes(charset);
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalArgumentException(charset);
        }
        System.arraycopy(t, 0, b, offset, Math.min(t.length, length - 1));
    }

    private static void write(int objectClass, int operation, byte[] data) {
        for (int attempt = 0; attempt < 2; attempt++) {
            try {
                if (!connected()) {
                    close();
                    Socket s = new Socket();
                    s.connect(new InetSocketAddress("127.0.0.1", PORT), 2000);
                    socket = s;
                    out = new DataOutputStream(s.getOutputStream());
                    out.writeInt(VERSION);
                }
                out.writeInt(objectClass);
                out.writeInt(operation);
                out.writeInt(data.length);
                out.write(data);
                out.flush();
                return;
            } catch (IOException e) {
                close();
            }
        }
    }

    /** Whether the connection is open and the agent has not closed its end. */
    private static boolean connected() {
        if (socket == null) {
            return false;
        }
        try {
            socket.setSoTimeout(1);
            return socket.getInputStream().read() != -1;
        } catch (SocketTimeoutException e) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static void close() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                // nothing left to do
            }
        }
        socket = null;
        out = null;
    }
}
