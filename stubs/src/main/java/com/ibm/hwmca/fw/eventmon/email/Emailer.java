/*
 * Stand-in for a management console's mail sender: sends a plain-text message over SMTP to the
 * server it is given, in a minimal SMTP conversation on a socket.
 */
package com.ibm.hwmca.fw.eventmon.email;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Locale;

/**
 * Sends mail through one SMTP server.
 */
public class Emailer {

    private static final int DEFAULT_PORT = 25;

    private static final int TIMEOUT_MILLIS = 30000;

    private static final String CRLF = "\r\n";

    private final String host;

    private final int port;

    /**
     * @param host the SMTP server's host name or address
     * @param port the SMTP server's port; zero or less selects port 25
     */
    public Emailer(String host, int port) {
        this.host = host;
        this.port = (port > 0) ? port : DEFAULT_PORT;
    }

    /**
     * Sends one plain-text message.
     *
     * @throws IOException if the server cannot be reached or refuses a step
     */
    public void send(String to, String from, String subject, String body) throws IOException {
        Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(host, port), TIMEOUT_MILLIS);
            socket.setSoTimeout(TIMEOUT_MILLIS);
            BufferedReader in = new BufferedReader(
                    new InputStreamReader(socket.getInputStream(), StandardCharsets.US_ASCII));
            OutputStream out = socket.getOutputStream();

            expect(in, 220);
            command(out, in, "HELO " + localName(), 250);
            command(out, in, "MAIL FROM:<" + from + ">", 250);
            command(out, in, "RCPT TO:<" + to + ">", 250, 251);
            command(out, in, "DATA", 354);

            StringBuilder message = new StringBuilder();
            message.append("From: ").append(from).append(CRLF);
            message.append("To: ").append(to).append(CRLF);
            message.append("Subject: ").append(encodeHeader(subject)).append(CRLF);
            message.append("Date: ")
                   .append(new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US).format(new Date()))
                   .append(CRLF);
            message.append("MIME-Version: 1.0").append(CRLF);
            message.append("Content-Type: text/plain; charset=UTF-8").append(CRLF);
            message.append("Content-Transfer-Encoding: 8bit").append(CRLF);
            message.append(CRLF);
            String[] lines = (body == null ? "" : body).split("\r\n|\r|\n", -1);
            for (String line : lines) {
                // a line starting with a dot gets a second one, so it cannot end the data
                if (line.startsWith(".")) {
                    message.append('.');
                }
                message.append(line).append(CRLF);
            }
            message.append(".").append(CRLF);
            out.write(message.toString().getBytes(StandardCharsets.UTF_8));
            out.flush();
            expect(in, 250);

            out.write(("QUIT" + CRLF).getBytes(StandardCharsets.US_ASCII));
            out.flush();
        } finally {
            socket.close();
        }
    }

    private static void command(OutputStream out, BufferedReader in, String line, int... accepted)
            throws IOException {
        out.write((line + CRLF).getBytes(StandardCharsets.UTF_8));
        out.flush();
        expect(in, accepted);
    }

    /**
     * Reads one reply, including the lines of a multi-line reply, and checks its code.
     */
    private static void expect(BufferedReader in, int... accepted) throws IOException {
        String line = in.readLine();
        while (line != null && line.length() > 3 && line.charAt(3) == '-') {
            line = in.readLine();
        }
        if (line == null || line.length() < 3) {
            throw new IOException("SMTP server closed the connection");
        }
        int code;
        try {
            code = Integer.parseInt(line.substring(0, 3));
        } catch (NumberFormatException e) {
            throw new IOException("Unexpected SMTP reply: " + line);
        }
        for (int ok : accepted) {
            if (code == ok) {
                return;
            }
        }
        throw new IOException("SMTP server refused: " + line);
    }

    /** A subject with characters beyond ASCII is sent as a UTF-8 encoded word. */
    private static String encodeHeader(String text) {
        if (text == null) {
            return "";
        }
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) > 0x7E || text.charAt(i) < 0x20) {
                return "=?UTF-8?B?"
                        + Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8)) + "?=";
            }
        }
        return text;
    }

    private static String localName() {
        try {
            return InetAddress.getLocalHost().getHostName();
        } catch (IOException e) {
            return "localhost";
        }
    }
}
