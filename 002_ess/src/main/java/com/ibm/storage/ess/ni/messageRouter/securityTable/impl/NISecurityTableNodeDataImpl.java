/*
 * Holds one node's security-table record as plain fields: name, nickname, IP, connection status,
 * secured flag, state, encrypted key, code version and code level. Every setter here just assigns
 * and returns true, and the entry subclass overrides them to consult the table first. The copy
 * constructor and getNodeData produce detached snapshots. setNodeData copies another record's
 * fields into this one but leaves the encrypted key untouched. Fields are protected so subclasses
 * can assign them directly after their own checks.
 */
package com.ibm.storage.ess.ni.messageRouter.securityTable.impl;

import com.ibm.storage.ess.ni.messageRouter.common.NICodeVersion;
import com.ibm.storage.ess.ni.messageRouter.securityTable.NISecurityTableNodeData;

import java.io.Serializable;
import java.net.InetAddress;

public class NISecurityTableNodeDataImpl
    implements NISecurityTableNodeData, Serializable
{
    private static final long serialVersionUID = 1L;

    protected String nodeName;

    protected String              nickname               = null;

    protected InetAddress     nodeIP               = null;

    protected int                  connectionStatus    = 0;

    protected boolean               secured                = false;

    protected int                 state               = 0;

    /**
     * Only its presence is ever shown by toString, which prints "Exist" or null rather than the
     * value.
     */
    protected String encryptedAuthenticatedKey = null;

    protected NICodeVersion codeVersion        = null;

    /**
     * Stays 0 until set; the entry subclass raises it to 1 when a node first becomes secured.
     */
    protected int                 codeLevel           = 0;

    /**
     * Every field but the name keeps its default: null references, 0 for the ints and false for
     * secured.
     */
    public NISecurityTableNodeDataImpl(String name)    {
        nodeName = name;
    }

    /**
     * Same as the nine-argument constructor except that codeLevel stays 0.
     */
    public NISecurityTableNodeDataImpl(String name, String nn, InetAddress ip,
            int status, boolean s, int st, String k, NICodeVersion version)
    {
        nodeName = name;
        nickname = nn;
        nodeIP = ip;
        connectionStatus = status;
        secured = s;
        state = st;
        encryptedAuthenticatedKey = k;
        codeVersion = version;
    }

    public NISecurityTableNodeDataImpl(String name, String nn, InetAddress ip,
            int status, boolean s, int st, String k,
            NICodeVersion version, int level)
    {
        nodeName = name;
        nickname = nn;
        nodeIP = ip;
        connectionStatus = status;
        secured = s;
        state = st;
        encryptedAuthenticatedKey = k;
        codeVersion = version;
        codeLevel = level;
    }

    /**
     * Copies all nine fields, the key included, by direct assignment rather than through setters.
     * Subclasses that call super(data) therefore do not run their overridden setters, and no table
     * update happens while an entry is being built.
     */
    public NISecurityTableNodeDataImpl(NISecurityTableNodeData data)
    {
        nodeName = data.getNodeName();
        nickname = data.getNickname();
        nodeIP = data.getNodeIP();
        connectionStatus = data.getConnectionStatus();
        secured = data.isSecured();
        state = data.getState();
        encryptedAuthenticatedKey = data.getEncryptedAuthenticatedKey();
        codeVersion = data.getCodeVersion();
        codeLevel = data.getCodeLevel();
    }

    public NISecurityTableNodeData getNodeData()
    {
        // Returns a new, independent record, so later changes to this object do not reach it; the
        // InetAddress and NICodeVersion references are shared, not cloned.
        return new NISecurityTableNodeDataImpl(this);
    }

    // The encrypted key is not copied here.
    public boolean setNodeData(NISecurityTableNodeData data)
    {
        nodeName = data.getNodeName();
        nickname = data.getNickname();
        nodeIP = data.getNodeIP();
        connectionStatus = data.getConnectionStatus();
        secured = data.isSecured();
        state = data.getState();
        codeVersion = data.getCodeVersion();
        codeLevel = data.getCodeLevel();
        return true;
    }

    /**
     * The k argument is not stored, so the encrypted key keeps its current value, as in the
     * record-copying overload; codeLevel is left alone as well.
     */
    public boolean setNodeData(String name, String nn, InetAddress ip, int status,
        boolean s, int st, String k, NICodeVersion version)
    {
        nodeName = name;
        nickname = nn;
        nodeIP = ip;
        connectionStatus = status;
        secured = s;
        state = st;
        codeVersion = version;
        return true;
    }

    /**
     * Like the eight-argument form but also writes codeLevel; k is again not stored.
     */
    public boolean setNodeData(String name, String nn, InetAddress ip, int status,
                               boolean s, int st, String k, NICodeVersion version, int level)
    {
        nodeName = name;
        nickname = nn;
        nodeIP = ip;
        connectionStatus = status;
        secured = s;
        state = st;
        codeVersion = version;
        codeLevel = level;
        return true;
    }

    // Methods of NISecurityTableNodeData

    public String getNodeName()
    {
        return nodeName;
    }

    public boolean setNodeName(String name)
    {
        nodeName = name;
        return true;
    }

    public String getNickname()
    {
        return nickname;
    }

    public boolean setNickname(String nn)
    {
        nickname = nn;
        return true;
    }

    public InetAddress getNodeIP()
    {
        return nodeIP;
    }

    public boolean setNodeIP(InetAddress ip)
    {
        nodeIP = ip;
        return true;
    }

    public int getConnectionStatus()
    {
        return connectionStatus;
    }

    public boolean setConnectionStatus(int status)
    {
        connectionStatus = status;
        return true;
    }

    public boolean isSecured()
    {
        return secured;
    }

    public boolean setSecured(boolean s)
    {
        secured = s;
        return true;
    }

    public int getState()
    {
        return state;
    }

    public boolean setState(int st)
    {
        state = st;
        return true;
    }

    public String getEncryptedAuthenticatedKey()
    {
        return encryptedAuthenticatedKey;
    }

    public boolean setEncryptedAuthenticatedKey(String k)
    {
        encryptedAuthenticatedKey = k;
        return true;
    }

    public NICodeVersion getCodeVersion()
    {
        return codeVersion;
    }

    public boolean setCodeVersion(NICodeVersion version)
    {
        codeVersion = version;
        return true;
    }

    public int getCodeLevel()
    {
        return codeLevel;
    }

    public boolean setCodeLevel(int level)
    {
        codeLevel = level;
        return true;
    }

    public String toString()
    {
        // The key is printed only as "Exist" or null, so the encrypted value never appears in this
        // text.
        return this.getClass() + ", Name=" + getNodeName() +
        ", Nickname" + getNickname() +
        ", IP=" + getNodeIP() + ", Version=" + getCodeVersion() +
        ", State=" + getState() +
        ", Secured=" + isSecured() + ", Key=" + (encryptedAuthenticatedKey ==
        null ? null : "Exist") +
        ", Connection Status=" + getConnectionStatus() +
        ", Code Level=" + getCodeLevel();
    }
}
