/*
 * Base state for the transaction state machine: commit and the receiver call processMessage with a
 * MSG_ constant to get the next state, then enter it. The defaults return null and do nothing;
 * subclasses such as NICommitState override them.
 */
package com.ibm.storage.ess.ni.messageRouter.extensions;

import com.ibm.storage.ess.ni.messageRouter.securityTable.NISecurityTable;

class NITransactionState {
    public static final int MSG_ABORT = 0;
    public static final int MSG_AGREE = 1;
    public static final int MSG_TIMEOUT = 2;
    public static final int MSG_REQUEST = 3;
    public static final int MSG_PREPARE = 4;
    public static final int MSG_COMMIT = 5;
    public static final int MSG_OFFLINE = 6;

    public static final int NODE_LEAD_SMC = 0;
    public static final int NODE_PEER_SMC = 1;
    public static final int NODE_STORAGE_UNIT = 2;
    
    /**
     * Defaults to lead SMC; the receiver may set NODE_PEER_SMC instead.
     */
    private int nodeType = NODE_LEAD_SMC;

    protected NISecurityTable securityTable = NISecurityTable.getSecurityTable();

    public NITransactionState processMessage(int type) throws NITransactionException {
        return null;
    }

    public void enter() throws NITransactionException {
    }

    public void enter(int type) throws NITransactionException {
    }

    public void setNodeType(int nt) {
        nodeType = nt;
    }

    public int getNodeType() {
        return nodeType;
    }
}
