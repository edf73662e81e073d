/*
 * Binds a node record to the shared NISecurityTable. Each overridden field setter first asks the
 * table singleton to record the change under a key name, and changes the local field only if the
 * table accepts, so a false return leaves the entry as it was. It also carries local-only state
 * that the table is not told about: a public/private key pair and a partner entry, whose link
 * removePartner clears on both sides. setNodeData hands a whole record to the table at once.
 * toString and getSummary build diagnostic text that hides key values.
 */
package com.ibm.storage.ess.ni.messageRouter.securityTable.impl;

import com.ibm.storage.ess.ni.messageRouter.common.NICodeVersion;
import com.ibm.storage.ess.ni.messageRouter.securityTable.NISecurityTable;
import com.ibm.storage.ess.ni.messageRouter.securityTable.NISecurityTableNodeData;
import com.ibm.storage.ess.ni.messageRouter.securityTable.NISecurityTableNodeEntry;

import java.net.InetAddress;
import java.security.PrivateKey;
import java.security.PublicKey;

public class NISecurityTableNodeEntryImpl
    extends NISecurityTableNodeDataImpl
    implements NISecurityTableNodeEntry
{
    private static final long serialVersionUID = 1L;

    protected PublicKey               publicKey  = null;

    protected PrivateKey             privateKey = null;

    /**
     * setPartner sets only this side, so callers must link both entries themselves.
     */
    protected NISecurityTableNodeEntry partner       = null;

    /**
     * Fields are filled by the data class's copy constructor without table calls, so creating an
     * entry writes nothing to the table.
     */
    public NISecurityTableNodeEntryImpl(NISecurityTableNodeData data)
    {
        super(data);
    }

    /**
     * Looks up the table singleton on every call and returns its verdict unchanged; the key string
     * names which value of this entry is changing.
     */
    private boolean updateTableEntry(String key, Object value)
    {
        NISecurityTable table = NISecurityTable.getSecurityTable();
        return table.updateTableEntry(this, key, value);
    }

    // Methods of NISecurityTableNodeData

    public boolean setNodeName(String name)
    {
        // does not support changing node name

        return false;
    }

    public boolean setNickname(String nn)
    {
        // The table is updated first; if it refuses, nickname keeps its old value. The other
        // table-backed setters below follow the same order.
        if (! updateTableEntry("NICKNAME", nn))
            return false;
        nickname = nn;
        return true;
    }

    public boolean setNodeIP(InetAddress ip)
    {
        if (! updateTableEntry("NODEIP", ip))
            return false;
        nodeIP = ip;
        return true;
    }

    public boolean setConnectionStatus(int status)
    {
        if (! updateTableEntry("CONNECTSTATUS", new Integer(status)))
            return false;
        connectionStatus = status;
        return true;
    }

    /**
     * Raising the level goes through setCodeLevel, which itself updates the table under CODELEVEL.
     * The raise happens before the SECURED update, so the level stays 1 even if that update
     * returns false. Setting false never lowers the level.
     */
    public boolean setSecured(boolean s)
    {
        // a secured node is raised from code level 0 to 1
        if (s && codeLevel == 0)
            setCodeLevel(1);
        
        if (! updateTableEntry("SECURED", new Boolean(s)))
            return false;
        secured = s;
        return true;
    }

    /**
     * A non-null key means secured and null means unsecured. The key is written first, so if the
     * table rejects it, secured is not touched. If the key is accepted and the secured update then
     * fails, the new key stays.
     */
    public boolean setSecured(String k)
    {
        boolean s = (k == null ? false : true);
        if (! setEncryptedAuthenticatedKey(k))
            return false;
        return setSecured(s);
    }
    
    public boolean setState(int st)
    {
        if (! updateTableEntry("SECURITYSTATUS", new Integer(st)))
            return false;
        // super.setState only assigns and returns true, so the result is the table's verdict.
        return super.setState(st);
    }

    public boolean setEncryptedAuthenticatedKey(String k)
    {
        if (! updateTableEntry("KEY", k))
            return false;
        encryptedAuthenticatedKey = k;
        return true;
    }

    public boolean setCodeVersion(NICodeVersion version)
    {
        if (! updateTableEntry("CODEVERSION", version))
            return false;
        codeVersion = version;
        return true;
    }

    public boolean setCodeLevel(int level)
    {
        if (! updateTableEntry("CODELEVEL", new Integer(level)))
            return false;
        // As with setState, the base setter always returns true, so only the CODELEVEL update can
        // fail.
        return super.setCodeLevel(level);
    }

    // Methods of NISecurityTableNodeEntry
    
    public PrivateKey getPrivateKey()
    {
        return privateKey;
    }
    
    /**
     * Keys are held only in this object; unlike the field setters, no table update is made.
     */
    public boolean setPrivateKey(PrivateKey key)
    {
        privateKey = key;
        return true;
    }

    public PublicKey getPublicKey()
    {
        return publicKey;
    }

    public boolean setPublicKey(PublicKey key)
    {
        publicKey = key;
        return true;
    }

    public NISecurityTableNodeData getNodeData()
    {
        // Returns a plain data record, so the keys and the partner are not carried into the
        // snapshot.
        return new NISecurityTableNodeDataImpl(this);
    }

    /**
     * After the table accepts the node, the local fields are copied except the encrypted key, and
     * true is returned; false means the table rejected the node.
     */
    public boolean setNodeData(NISecurityTableNodeData data)
    {
        NISecurityTable table = NISecurityTable.getSecurityTable();
        if (! table.updateTableNode(data))
            return false;
        
        // The table was updated through updateTableNode rather than the per-field keys; the base
        // setNodeData assigns fields directly, so none of the overridden setters run.
        super.setNodeData(data);
        return true;
    }

    /**
     * Builds a temporary record that includes k, but the record path never copies the key, so k
     * has no effect here. The nine-argument overload with a level is not overridden and writes the
     * fields without asking the table.
     */
    public boolean setNodeData(String name, String nn, InetAddress ip, int status,
            boolean s, int st, String k, NICodeVersion version)
    {
        return setNodeData(new NISecurityTableNodeDataImpl(name,
            nn, ip, status, s, st, k, version));
    }

    public NISecurityTableNodeEntry getPartner()
    {
        return partner;
    }

    public boolean setPartner(NISecurityTableNodeEntry p)
    {
        partner = p;
        return true;
    }

    public boolean removePartner()
    {
        // Clears the partner's back link before this entry's own link. With no partner, it only
        // sets null and still returns true.
        NISecurityTableNodeEntry thisPartner = getPartner();
        if (thisPartner != null)
            thisPartner.setPartner(null);
        setPartner(null);
        return true;
    }

    public boolean hasPartner()
    {
        return (partner == null ? false : true);
    }

    public String toString()
    {
        String text = super.toString();
        return text + ", Partner=" + getSummary(partner) +
        ", PublicKey=" + (publicKey == null ? null : "Exist") +
        ", privateKey=" + (privateKey == null ? null : "Exist");
    }

    protected String getSummary(NISecurityTableNodeEntry data)
    {
        if (data == null)
            return null;
        
        // The cast needs this class or a subclass; any other NISecurityTableNodeEntry
        // implementation throws ClassCastException.
        NISecurityTableNodeEntryImpl thisData =
            (NISecurityTableNodeEntryImpl) data;
        return "[Name=" + thisData.getNodeName() +
        ", IP=" + thisData.getNodeIP() +
        ", Version=" + thisData.getCodeVersion() +
        ", Secured=" + thisData.isSecured() +
        ", ConnectionStatus=" + thisData.getConnectionStatus() + "]";
    }

    public String getNodeSummary()
    {
        return getSummary(this);
    }

    private String getShortClassName()
    {
        String className = this.getClass().toString();
        return className.substring(className.lastIndexOf(".") + 1);
    }
}
