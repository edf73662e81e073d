package com.ibm.storage.ess.ni.application.resource;

import java.net.InetAddress;

/**
 * Representation of SMTP (Simple Mail Transport Protocol) information for a storage device.
 *
 */
public interface NISMTPSettings extends NIResource {

    /**
     * Port number, port address and server address are set separately and can be changed
     * independently.
     */
    public int getSMTPPort();

    public NIPortInetAddress getSMTPPortIP();

    public InetAddress getSMTPServer();

    public void setSMTPPort(int smtpPort);

    public void setSMTPPortIP(NIPortInetAddress smtpPortIP);

    public void setSMTPServer(InetAddress smtpServer);
}
