/*
 * Declares the per-node record that the security table stores and reads back: node name, nickname,
 * IP address, connection status, secured flag, state, encrypted authenticated key, code version
 * and code level. Each setter returns a boolean. setNodeData sets all fields at once, either from
 * another record or from explicit values; the value-based form takes no code level. getNodeData is
 * what the all-nodes collector calls to fill its lists.
 */
package com.ibm.storage.ess.ni.messageRouter.securityTable;

import com.ibm.storage.ess.ni.messageRouter.common.NICodeVersion;

import java.io.Serializable;
import java.net.InetAddress;

public interface NISecurityTableNodeData extends Serializable
{
    public NISecurityTableNodeData getNodeData();

    public boolean setNodeData(NISecurityTableNodeData otherData);
    public boolean setNodeData(String nodeName,
                               String nickname,
                               InetAddress nodeIP,
                               int connectionStatus,
                               boolean secured,
                               int state,
                               String encryptedAuthenticatedKey,
                               NICodeVersion codeVersion);

    public String getNodeName();
    public boolean setNodeName(String newValue);
    public String getNickname();
    public boolean setNickname(String nickname);
    public InetAddress getNodeIP();
    public boolean setNodeIP(InetAddress nodeIP);
    public int getConnectionStatus();
    public boolean setConnectionStatus(int connectionStatus);
    public boolean isSecured();
    public boolean setSecured(boolean secured);
    public int getState();
    public boolean setState(int state);
    public String getEncryptedAuthenticatedKey();
    public boolean setEncryptedAuthenticatedKey(String key);
    public NICodeVersion getCodeVersion();
    public boolean setCodeVersion(NICodeVersion codeVersion);
    public int getCodeLevel();
    public boolean setCodeLevel(int codeLevel);

}
