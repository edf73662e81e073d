/*
 * Keeps SMTP server address and port in one NIPortInetAddress. The port and server accessors read
 * and write through that object. setSMTPPortIP replaces the object as a whole. Each setter passes
 * its own name to addChangedMethod before changing anything.
 */
package com.ibm.storage.ess.ni.resource;

import com.ibm.storage.ess.ni.application.resource.NIPortInetAddress;
import com.ibm.storage.ess.ni.application.resource.NISMTPSettings;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;

import java.net.InetAddress;

public class NISMTPSettingsImpl extends NIResourceImpl implements NISMTPSettings
{

    private static final long serialVersionUID = 1L;
    /**
     * Null after the empty constructor, so the port and server getters and setters throw
     * NullPointerException until an address object is supplied.
     */
    NIPortInetAddress smtpPortIP;

    public NISMTPSettingsImpl(NIPortInetAddress smtpPortIP)
    {
        this.smtpPortIP = smtpPortIP;
    }

    public NISMTPSettingsImpl()
    {
    }

    @Override
    public NIResourceID getID()
    {
        return null;
    }

    @Override
    public int getSMTPPort()
    {
        return this.smtpPortIP.getPort();
    }

    @Override
    public NIPortInetAddress getSMTPPortIP()
    {
        return this.smtpPortIP;
    }

    @Override
    public InetAddress getSMTPServer()
    {
        return this.smtpPortIP.getIP();
    }

    @Override
    public void setSMTPPort(int port)
    {
        addChangedMethod("setSMTPPort");
        // Changes the held object in place, so any other code holding the same NIPortInetAddress
        // reference sees the new port.
        this.smtpPortIP.setPort(port);
    }

    @Override
    public void setSMTPPortIP(NIPortInetAddress portIP)
    {
        addChangedMethod("setSMTPPortIP");
        this.smtpPortIP = portIP;
    }

    @Override
    public void setSMTPServer(InetAddress inetAddress)
    {
        addChangedMethod("setSMTPServer");
        this.smtpPortIP.setIP(inetAddress);
    }

    public String toString()
    {
        StringBuffer buffer = new StringBuffer("NISMTPSettings: [");
        // Only the address object is printed, through its toString; the field prints as "null"
        // when unset.
        buffer.append("smtpServer = " + this.smtpPortIP + "]");
        return buffer.toString();
    }
}
