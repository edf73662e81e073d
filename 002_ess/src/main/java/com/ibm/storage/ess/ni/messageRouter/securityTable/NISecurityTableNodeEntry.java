/*
 * Extends node data with what a live entry carries beyond the stored record: a key pair, a partner
 * entry, a text summary, and a setter that takes the secured flag as text.
 */
package com.ibm.storage.ess.ni.messageRouter.securityTable;

import java.security.PrivateKey;
import java.security.PublicKey;

public interface NISecurityTableNodeEntry extends NISecurityTableNodeData 
{
    public boolean setSecured(String secured);

    public PrivateKey getPrivateKey();

    public boolean setPrivateKey(PrivateKey privateKey);

    public PublicKey getPublicKey();

    public boolean setPublicKey(PublicKey publicKey);

    public NISecurityTableNodeEntry getPartner();

    public boolean setPartner(NISecurityTableNodeEntry partner);

    public boolean hasPartner();
    public String getNodeSummary();

}
