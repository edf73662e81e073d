/*
 * Runs a three-phase commit across storage nodes and a peer, and also acts as the participant that
 * answers such transactions when they arrive from elsewhere. On the coordinating side, commit
 * sends the caller's request, then prepare, then commit to each node through sendTransaction,
 * feeds each phase's combined verdict into the NITransactionState machine, and then either commits
 * locally or sends aborts through abortAll and rolls back. On the receiving side, handleRequest
 * queues messages for one receiver thread, which locks the security table, replies agree or abort,
 * and waits for prepare and commit. Both sides use the one singleton instance, its channel and its
 * input stream, and commit is synchronized so only one coordinated transaction runs at a time.
 */
package com.ibm.storage.ess.ni.messageRouter.extensions;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.agent.NIAgentProperties;
import com.ibm.storage.ess.ni.application.resource.NIESSDomainElement;
import com.ibm.storage.ess.ni.application.results.NIESSDomainResult;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.messageRouter.NIMessage;
import com.ibm.storage.ess.ni.messageRouter.NIMessageHandlerThread;
import com.ibm.storage.ess.ni.messageRouter.NIMessageHeader;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouterChannel;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouterException;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouterInputStream;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouterMetaData;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouterOutputStream;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouterReturnStatus;
import com.ibm.storage.ess.ni.messageRouter.NIProcessChannelTable;
import com.ibm.storage.ess.ni.messageRouter.NIRoutingTable;
import com.ibm.storage.ess.ni.messageRouter.NIRoutingTableEntry;
import com.ibm.storage.ess.ni.messageRouter.common.NIMessageRouterAddress;
import com.ibm.storage.ess.ni.messageRouter.securityTable.NISecurityTable;
import com.ibm.storage.ess.ni.messageRouter.securityTable.NISecurityTableNodeEntry;
import com.ibm.storage.ess.ni.messageRouter.securityTable.NISecurityTableUtils;
import com.ibm.storage.ess.ni.resource.NIESSDomainElementImpl;
import com.ibm.storage.ess.ni.results.NIESSDomainResultImpl;
import com.ibm.storage.ess.ni.util.NIQueue;

import java.io.IOException;
import java.net.InetAddress;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

public class NITransactionManager {
    private static final Logger logger = NILoggerFactory.getLogger(NITransactionManager.class);

    /**
     * Current coordinator state: commit resets it to the initial state at the start and replaces
     * it after each phase with the result of processMessage.
     */
    private NITransactionState state = null;
    /**
     * Static counter for transaction IDs, handed out by getNewId and advanced once per commit
     * call.
     */
    private static int messageID = 0;

    private static NITransactionManager manager;
    private static NITransactionManagerReceiver receiver;
    private static NIRoutingTable routingTable = NIRoutingTable.getRoutingTable();

    private NIMessageRouterChannel channel = null;

    private NISecurityTable securityTable = NISecurityTable.getSecurityTable();

    /**
     * Message handler threads registered through addHandler; commit clears the list at its start
     * and calls setCommited on each one just before the commit phase.
     */
    private Vector handlers = null;
    
    private NIAbortTransaction abortTr = new NIAbortTransaction();
    private NIStateTransaction agreeTr = new NIStateTransaction(22);
    private NIStateTransaction prepareTr = new NIStateTransaction(23);
    private NIStateTransaction commitTr = new NIStateTransaction(24);
    
    /**
     * Phase table that commit walks in order, so its length of three sets the number of phases.
     */
    private NITransaction commands[] = new NITransaction[3];

    /**
     * Reply wait passed to every readObject call. When the essni.debug.file property is set, the
     * constructor multiplies it by debug_ack_timeout (default 60), so 30000 becomes 1800000; a
     * non-numeric value makes parseInt throw out of the constructor.
     */
    private static int ACK_TIMEOUT = 30000;

    private NITransactionManager() {
    	if(System.getProperty("essni.debug.file")!=null) {
    		String debug_ack_timeout=System.getProperty("debug_ack_timeout","60");
    		ACK_TIMEOUT*=Integer.parseInt(debug_ack_timeout);
    	}
        // Process channel 10 supplies both the output stream used for sending and the input stream
        // used to wait for replies; getDestAddr addresses remote destinations by the same channel
        // number.
        channel = NIProcessChannelTable.getProcessChannelTable().get(10);

        state = NIInitialState.getInstance();

        // slot 0 holds the request of the current transaction
        commands[1] = prepareTr;
        commands[2] = commitTr;
        handlers = new Vector();

        // The receiver thread starts as soon as the singleton is built, so incoming requests can
        // be handled before any commit call.
        receiver = new NITransactionManagerReceiver();
        receiver.start();
    }

    /**
     * Lazily creates the single manager; synchronizing on the class keeps two callers from
     * building two receivers and scaling the shared timeout twice.
     */
    public synchronized static NITransactionManager getInstanceOf() {
        if (manager == null) {
            manager = new NITransactionManager();
        }
        return manager;
    }

    public void addHandler(NIMessageHandlerThread handler) {
        handlers.add(handler);
    }

    /**
     * Marks every registered handler committed; commit calls this only when the commit phase
     * begins.
     */
    private void notifyAllHandlers() {
        for (int i = 0; i < handlers.size(); i++) {
            ((NIMessageHandlerThread)handlers.get(i)).setCommited();
        }
    }

    /**
     * Coordinates tr over its nodes and the security table partner. Each phase sends to every node
     * not yet marked handled and records a per-node status where 1 means agree; any other status
     * makes the phase abort unless ignoreAcks forgives it. If all nodes agree, the peer receives
     * the phase command as well. For example, with two nodes where the second times out in phase 0
     * and ignoreAcks is false, its status stays 6, newState becomes MSG_ABORT, and its group goes
     * into the offline table used for the result.
     */
    public synchronized NIESSDomainResult commit(NITransaction tr) throws NITransactionException {
        NISecurityTableNodeEntry peer = securityTable.getBaseSecurityTableEntry().getPartner();
        // Default result if the transaction neither reaches NICommitState nor records a more
        // specific error: failure with code 2.
        NIESSDomainResultImpl res = new NIESSDomainResultImpl((List)null, false, 2);
        NIRoutingTableEntry[] nodes = null;
        NIRoutingTableEntry peerNode = null;
        int[] status = null;
        boolean nodeHandled[] = null;
        boolean forcedAction = false;
        int op = 0;
        int errorCode = 0;
        boolean hasFencedNode = false;
        Hashtable offlineESS = new Hashtable();

	logger.debug_general("TM: Starting commit");

        // Handlers from an earlier transaction are dropped, so setCommited reaches only those
        // added during this one.
        handlers.clear();

        if (peer != null) {
            peerNode = routingTable.get(peer.getNodeName());
        }
        // commands[0] is overwritten on every call, so the phase table always starts with the
        // caller's transaction.
        commands[0] = tr;
        state = NIInitialState.getInstance();
        state.enter();

        tr.setSourceAddr(new NIMessageRouterAddress(channel.getProcessChannelID(), NIMessageRouterMetaData.getEssServerName()));
        op = getNewId();
        tr.setErrorCode(0);
        tr.init();

        logger.debug_general("TM: Init transaction");

        errorCode = tr.getErrorCode();
        // A failed init returns its error code directly; nothing has been sent yet, so no abort
        // messages are needed.
        if (errorCode != 0) {
            logger.error("Init returned error. Aborting transaction");
            return new NIESSDomainResultImpl((List)null, false, errorCode);
        }

        // The input stream is reset before any message goes out, since sendTransaction reads every
        // reply from it.
        getInput().reset();

        nodes = tr.getNodes();

        // A transaction without nodes still runs all three phases, involving only the peer if
        // there is one.
        if (nodes == null) {
            nodes = new NIRoutingTableEntry[0];
        }

        status = new int[nodes.length];

        try {
            int newState = NITransactionState.MSG_AGREE;
            int index = 0;
            int cmd = 0;

            logger.debug_general("TM: Begin commit");

            nodeHandled = new boolean[nodes.length];
            boolean first = true;

            // Every node starts as agreeing and unhandled; a node that later fails without
            // stopping the transaction is marked handled and skipped in later phases.
            for (int i = 0; i < nodes.length; i++) {
                nodeHandled[i] = false;
                status[i] = 1;
            }

            for (cmd = 0; cmd < commands.length; cmd++) {
                logger.debug_general("Phase " + cmd);

                // Handlers learn of the commit before the commit request goes out to any node.
                if (cmd == 2) {
                    notifyAllHandlers();
                }

                for (index = 0; index < nodes.length; index++) {
                    if (nodes[index] != null) {
                        try {
                            if (nodeHandled[index] == false) {
                                // Phase 0 sends the node-specific request built by the caller's
                                // transaction, phases 1 and 2 the prepare and commit requests, all
                                // under the same op ID.
                                Object[] ret = sendTransaction(nodes[index], commands[cmd].getRequest(index), op);
                                status[index] = ((Integer)ret[0]).intValue();
                                logger.debug_general("Sent message to " + nodes[index].getEssServerName() + " status = " + status[index]);

                                // Failure handling depends on the transaction type. For
                                // NIAssignSUTransaction and NISetPeerTransaction the node is not
                                // marked handled, so its failing status forces an abort, and only
                                // the first failure of the whole call shapes the result.
                                if (status[index] != 1) {
                                	if (tr instanceof NIAssignSUTransaction){
                                            logger.warning("Transaction abort response");
                                            if ( first){
                                            	Object[] errorData = (Object[])ret[1];
                                                errorCode = ((Integer)ret[2]).intValue();
                                                first = false;
                                                // The node's error data is read as leader entry,
                                                // partner entry and name, and turned into a result
                                                // naming up to two HMC elements.
                                                if (errorData != null){
                                                	logger.warning("Found error data");
                                                    NIRoutingTableEntry le = (NIRoutingTableEntry)errorData[0];
                                                    NIRoutingTableEntry pe = (NIRoutingTableEntry)errorData[1];
                                                    String lpn = (String)errorData[2];
                                                    InetAddress lip = le != null ? le.getPrimaryIP() : null;
                                                    InetAddress pip = pe != null ? pe.getPrimaryIP() : null;
                                                    NIESSDomainElementImpl leader = new NIESSDomainElementImpl("HMC", lip, pip, 0, 0, false, false);
                                                    NIESSDomainElement trailers[] = new NIESSDomainElement[2];
                                                    // count stays -1 when there is no partner entry and
                                                    // becomes 1 when there is one; trailer slots for
                                                    // absent entries remain null.
                                                    int count = -1;

                                                    if (le != null) {
                                                        trailers[0] = new NIESSDomainElementImpl("HMC1", lip, lip, 0, 0, false, false);
                                                    }

                                                    if (pe != null) {
                                                        trailers[1] = new NIESSDomainElementImpl("HMC2", pip, pip, 0, 0, false, false);
                                                        count = 1;
                                                    }
                                                    
                                                    res = new NIESSDomainResultImpl(trailers, count,  leader, null, false, false, false, lpn, false, errorCode);
                                                } else{
                                                    res = new NIESSDomainResultImpl((List)null, false, errorCode);
                                                }
                                            }                                                
                                        } else if (tr instanceof NISetPeerTransaction){
                                        	if ( first){
                                        		first = false;

                                            	errorCode = ((Integer)ret[2]).intValue();
                                            	res = new NIESSDomainResultImpl((List)null, false, errorCode);
                                            }
                                        } else {
                                            // Under ignoreAcks the failure is forgiven by setting
                                            // the status back to 1. Otherwise the node's group ID
                                            // goes into the offline table, keyed and valued by
                                            // itself so a repeated group appears once, and the
                                            // failing status makes this phase abort. Either way
                                            // the node is skipped in later phases.
                                            if (tr.ignoreAcks()) {
                                                logger.debug_general("Force option enabled - ignoring failure " + nodes[index].getEssServerName());
                                                status[index] = 1;
                                            } else {
                                                logger.debug_general("No force - adding to offline list " + nodes[index].getEssServerName());
                                                offlineESS.put(nodes[index].getDomainGroupID(), nodes[index].getDomainGroupID());

                                                // This fenced code, which sendTransaction also
                                                // produces when a send returns status -22, later
                                                // selects the fenced error code for the whole
                                                // result.
                                                if (((Integer)ret[2]).intValue() == -1099632618) {
                                                    logger.debug_general("Found fenced resource");
                                                    hasFencedNode = true;
                                                }
                                            }
                                            nodeHandled[index] = true;
                                        }
                                    	
                                }
                            }
                        } catch (NIMessageRouterException e) {
				// A router exception while sending is treated like a failed reply: forgiven under
				// ignoreAcks, otherwise recorded offline; the node is skipped from here on either
				// way.
				logger.throwable(e);
                            if (tr.ignoreAcks()) {
                                logger.debug_general("Caught Exc. Force option enabled - ignoring failure " + nodes[index].getEssServerName());
                                status[index] = 1;
                            } else {
                                offlineESS.put(nodes[index].getDomainGroupID(), nodes[index].getDomainGroupID());
                            }
                            nodeHandled[index] = true;
                        }
                    }
                }

                // Phase verdict: agree only if every node status is 1, counting nodes forgiven
                // under ignoreAcks.
                newState = NITransactionState.MSG_AGREE;

                for (int i = 0; i < nodes.length; i++) {
                    if (status[i] != 1) {
                        newState = NITransactionState.MSG_ABORT;
                        break;
                    }
                }

                // The peer is asked only after all nodes agreed, and it gets the phase command
                // itself rather than a per-node request.
                if (newState == NITransactionState.MSG_AGREE && peerNode != null) {
                    Object[] ret = sendTransaction(peerNode, commands[cmd], op);
                    if (((Integer)ret[0]).intValue() != 1) {
                        // Under ignoreAcks a peer failure does not change the verdict.
                        if (tr.ignoreAcks()) {
                            forcedAction = true;
                        } else {
                            newState = NITransactionState.MSG_ABORT;
                            // A peer status of 6 equals MSG_OFFLINE, from a failed send or a
                            // missing reply, and its error code replaces the result; a plain
                            // refusal keeps the earlier result.
                            if (((Integer)ret[0]).intValue() == 6) {
                                errorCode = ((Integer)ret[2]).intValue();
                                res = new NIESSDomainResultImpl((List)null, false, errorCode);
                            }
                        }
                    }
                }

                // The node type is read before the transition and passed to enter, so the new
                // state is entered with the type of the state it replaced.
                int type = state.getNodeType();

                // If processMessage or enter throws NITransactionException, the remaining phases
                // are skipped and control goes to the abort handler below.
                state = state.processMessage(newState);
                state.enter(type);
            }

            // Only a final NICommitState commits locally and yields success with code 0; otherwise
            // res keeps the default or error result set above.
            if (state instanceof NICommitState) {
                logger.debug_general("TM: Commit transaction finished successfully action = " + tr.getAction());
                tr.commit();
                
                // Nodes still marked handled failed during the transaction and were skipped, so
                // each one is logged as a forced action.
                for ( int i = 0; i < nodes.length ; i++){
                	if ( nodes[i] != null && nodeHandled[i] == true ){
                		logger.warning("Forced action for " + nodes[i].getEssServerName() );
                	}
                }                
                res = new NIESSDomainResultImpl((List)null, true, 0);
            }
        } catch (NITransactionException e) {
		logger.throwable(e);

            logger.debug_general("Aborting transaction " + tr.getAction());
            List saveAreaElements = null;
            
            // When nodes were recorded offline, the result lists their security table entries and
            // carries the fenced code if any node reported it, else the generic offline code;
            // without offline nodes the earlier result stands.
            if (offlineESS.size() > 0) {
            	saveAreaElements = getESSList(offlineESS);
                int code;
                if (hasFencedNode == true) {
                    code = -1099632618;
                }
                else {
                	code = -1099632631;
                }
                
            	res = new NIESSDomainResultImpl(null, -1, null, saveAreaElements, false, false, false, securityTable.getStoragePlexNickname(), false, code );                
            }            
            
            // Aborts go to every node and the peer, including those that already failed, before
            // the local rollback.
            abortAll(nodes, peerNode, op);
            tr.rollback();
        } catch (Exception e) {
		logger.throwable(e);
            // Any other exception aborts and rolls back only while the commit state has not been
            // reached, so a failure after the final transition leaves the committed outcome in
            // place.
            if (!(state instanceof NICommitState)) {
                abortAll(nodes, peerNode, op);
                tr.rollback();            
            }
        }
	logger.debug_general("TM: Finished transaction " + tr.getAction() + " rc: " + res.getCode());
        return res;
    }

    /**
     * Sends one abort to each non-null node and to the peer without waiting for replies; a failure
     * on one node is swallowed and does not stop the others.
     */
    private void abortAll(NIRoutingTableEntry[] nodes, NIRoutingTableEntry peerNode, int op) {
        logger.warning("Aborting transaction " + op);
        for (int i = 0; i < nodes.length; i++) {
            try {
                if (nodes[i] != null) {
                    NIMessageRouterReturnStatus retError = getOutput().send(getDestAddr(nodes[i].getEssServerName()), abortTr.getType(), op, abortTr);
                    logger.debug_general("Abort message sent node " + nodes[i].getEssServerName() + " status = " + retError.getStatus());
                }
            } catch (Exception e) {}
        }

        try {
            if (peerNode != null) {
                NIMessageRouterReturnStatus retError = getOutput().send(getDestAddr(peerNode.getEssServerName()), abortTr.getType(), op, abortTr);
                logger.debug_general("Abort message sent to peer. status = " + retError.getStatus());
            }
        } catch (Exception e) {
		logger.throwable(e);
        }
    }

    // results: [0] status, [1] error data, [2] error code
    private Object[] sendTransaction(NIRoutingTableEntry dest, NITransaction tr, int op) throws NIMessageRouterException, IOException {
        // Sends tr to dest and waits for one reply. Status 1 means agree; status 0 stays when the
        // reply is not an agree, with that reply's error data and code attached; status 6,
        // MSG_OFFLINE, covers a rejected send, a failed read and an IOException. The offline error
        // code depends on whether dest's domain group is "HMC", and on a rejected send or
        // IOException a send status of -22 maps to the fenced code.
        NIMessageRouterReturnStatus ret = null;
        Object[] results = new Object[3];

        results[0] = new Integer(0);

        try {
            ret = getOutput().send(getDestAddr(dest.getEssServerName()), tr.getType(), op, tr);

            if (ret.isSuccessful()) {
                try {                    
                    // Any exception while waiting, including a timeout or an object of another
                    // class, is reported as offline rather than thrown.
                    NITransaction res = (NITransaction) getInput().readObject(ACK_TIMEOUT);
                    if (res.isAgree()) {
                        logger.debug_general("Received agree from " + dest.getEssServerName());

                        results[0] = new Integer(1);
                    } else {                        
                        logger.error("Expecting agree, but received transaction type " + res.getType());
                        results[1] = res.getErrorData();
                        results[2] = new Integer(res.getErrorCode());
                    }
                } catch (Exception ex) {
			logger.throwable(ex);
                    if (dest.getDomainGroupID().equals("HMC")) {
                        results[0] = new Integer(NITransactionState.MSG_OFFLINE);
                        results[2] = new Integer(-1099632632);
                    } else {
                        results[0] = new Integer(NITransactionState.MSG_OFFLINE);
                        results[2] = new Integer(-1099632631);
                    }
                    logger.error("Timed out waiting for response " + dest.getEssServerName());
                }
            } else  {
                // error message
            	if (dest.getDomainGroupID().equals("HMC")){
            		results[0] = new Integer(NITransactionState.MSG_OFFLINE);
            		if ( ret.getStatus() == -22 ){
            			results[2] = new Integer(-1099632618);
                    } else {
             			results[2] = new Integer(-1099632632);
                    }  			                        			
            	} else {
                        results[0] = new Integer(NITransactionState.MSG_OFFLINE);
              		if ( ret.getStatus() == -22 ){
             			results[2] = new Integer(-1099632618);
                    } else {
             			results[2] = new Integer(-1099632631);
                    }  			      	
            	} 
        		
                logger.error("Failed to send message to " + dest.getEssServerName());
            }
        } catch (IOException e) {
		logger.throwable(e);
            if (dest.getDomainGroupID().equals("HMC")) {
                results[0] = new Integer(NITransactionState.MSG_OFFLINE);

    		// ret is null when send itself threw, so the status check needs the null guard.
    		if ( ret != null && ret.getStatus() == -22 ){
                    results[2] = new Integer(-1099632618);
                } else {
                    results[2] = new Integer(-1099632632);
                }                               
            } else {
                results[0] = new Integer(NITransactionState.MSG_OFFLINE);
                if ( ret != null && ret.getStatus() == -22 ){
                    results[2] = new Integer(-1099632618);
                } else {
                    results[2] = new Integer(-1099632631);
                }  
            }
        }
        return results;
    }

    /**
     * The handler is queued together with the message, so each request is processed with its own
     * handler even if a later request arrives meanwhile.
     */
    public void handleRequest(NIMessage msg, NIMessageHandlerThread handler) {
        receiver.addRequest(msg, handler);
    }

    /**
     * Participant side: one thread takes queued messages one at a time, so incoming transactions
     * are handled in arrival order and never overlap each other.
     */
    private class NITransactionManagerReceiver extends Thread {
        private NIQueue queue = new NIQueue(1, 0.);
        /**
         * Handler tied to the message now being handled; it stays until the next paired request
         * replaces it or shutdownHandler clears it.
         */
        private NIMessageHandlerThread handler = null;
        /**
         * Participant state machine, kept apart from the coordinator's state field.
         */
        private NITransactionState receiverState = NIInitialState.getInstance();

        public NITransactionManagerReceiver() {
            super("NITransactionReceiver");
        }

        public void setHandler(NIMessageHandlerThread handler){
            this.handler = handler;
        }

        /**
         * Loops forever; an exception from one item is logged and the loop moves on to the next.
         */
        public  void run() {
            while (true) {
                try{
                    Object item = queue.dequeue();
                    // Paired items from addRequest(msg, handler) replace the current handler;
                    // plain messages from addRequest(msg) keep whichever handler was set last.
                    if (item instanceof Object[]) {
                        setHandler((NIMessageHandlerThread) ((Object[]) item)[1]);
                        item = ((Object[]) item)[0];
                    }
                    NIMessage msg = (NIMessage) item;
                        handleRequest(msg);

                } catch ( Exception e ){
                    logger.warning("Error dequeuing request.");
                }
            }
        }

        public void addRequest(NIMessage msg){
            try {
                queue.enqueue(msg);
            } catch(Exception e){
                logger.warning("Error enqueuing request.");
            }
        }

        private void addRequest(NIMessage msg, NIMessageHandlerThread handler){
            try {
                queue.enqueue(new Object[] {msg, handler});
            } catch(Exception e){
                logger.warning("Error enqueuing request.");
            }
        }

        /**
         * Stops and forgets the current handler; called when an incoming transaction fails.
         */
        private void shutdownHandler(){
            if ( handler != null ){
                handler.shutdown();
                handler = null;
            }
        }

        /**
         * A successful send of the reply counts as agree for the participant state, a failed send
         * as abort; the new state is entered at once.
         */
        private void advanceState(NIMessageRouterReturnStatus status) throws NITransactionException {
            if ( status.isSuccessful() ){
                receiverState = receiverState.processMessage(NITransactionState.MSG_AGREE);
            } else  {
                receiverState = receiverState.processMessage(NITransactionState.MSG_ABORT);
            }
            receiverState.enter();
        }

        /**
         * Answers one incoming transaction. If the security table lock is not granted, it replies
         * with an abort carrying the code for the action in progress. Otherwise it replies agree,
         * waits for prepare, agrees again, waits for commit, then commits the request and clears
         * the table's current action and base entry state. Failures roll the request back.
         */
        private void handleRequest(NIMessage msg){
            NITransaction res = null;
            NITransaction req = (NITransaction) (msg.getMessage());
            NIMessageRouterReturnStatus ret = null;
            NIMessageHeader header = msg.getMessageHeader();
            NISecurityTable securityTable = NISecurityTable.getSecurityTable();
            NIMessageRouterAddress src = header.getSourceAddress();
            // The lock result is taken before any early return below, so a null hidden-entry
            // source unlocks the table before it exits.
            boolean accepted = securityTable.lock();

            // Both transaction types may rewrite the reply address through hidden entries; a null
            // address leaves no one to reply to, so the request is dropped.
            if (req instanceof NIAssignSUTransaction) {
                src = ((NIAssignSUTransaction) req).createHiddenEntries(src);
                if (src == null) { if (accepted) securityTable.unlock(); return; }
            } else if (req instanceof NISetPeerTransaction) {
                src = ((NISetPeerTransaction) req).createHiddenEntries(src);
                if (src == null) { if (accepted) securityTable.unlock(); return; }

                ((NISetPeerTransaction)req).setChannel(channel);
            }

            // This rejection path returns without unlocking because the lock was not granted.
            if (!accepted) {
                int action = securityTable.getCurrentAction();
                int errorCode = NISecurityTableUtils.getErrorCodeBasedOnActionInProgress(action);
                res = new NIAbortTransaction(errorCode, null);
                try {
                    getOutput().send(src, header.getMessageType(), header.getMessageID(), res);
                    logger.debug_general("Fail request. Send abort. type = " + header.getMessageType() + " id = " + header.getMessageID());
                } catch(IOException exc){
                    logger.warning("Fail to send back abort.");
                }
                return;
            }

            getInput().reset();

            // acceptRequest decides locally; a refusal is answered below with the request's own
            // error code and data.
            if (req.acceptRequest()) {
                securityTable.setCurrentAction(req.getAction());
                receiverState = NIInitialState.getInstance();
                // The participant state is marked as a peer SMC node before it is entered.
                if (NIAgentProperties.is1750MC())
                	receiverState.setNodeType(NITransactionState.NODE_PEER_SMC);
                try {
                    // The handler for the peer's IP is marked committed before any agree is sent.
                    if (req instanceof NISetPeerTransaction){
                        NIMessageHandlerThread handler = NIMessageHandlerThread.getThread(((NISetPeerTransaction)req).getPeerIP());
                        if ( handler != null ){
                            handler.setCommited();
                        }
                    }

                    receiverState.enter();
                    ret = getOutput().send(src, header.getMessageType(), header.getMessageID(), agreeTr);
                    logger.debug_general("Sent agree rc = " + ret.getStatus() + " agreeTr = " + agreeTr.getType() );
                    advanceState(ret);

		    // Here a SetPeer transaction waits for the connection check instead, and only a null
		    // answer falls back to reading from the input stream.
		    if ((req instanceof NISetPeerTransaction) && NIAgentProperties.is1750CEC()) {
			NISetPeerTransaction spt = (NISetPeerTransaction)req;
			res = spt.waitCheckConnection(header);
		    } else {
			res = null;
		    }

                    if (res == null) {
                    	res = (NITransaction) getInput().readObject(ACK_TIMEOUT);
                    }

                    // Anything other than prepare moves the participant state to abort without
                    // committing or rolling back the request.
                    if (res.isPrepare()) {
                        logger.debug_general("Received prepare from " + header.getSourceAddress().getEssServerName());

                        ret = getOutput().send(src, header.getMessageType(), header.getMessageID(), agreeTr);
                        advanceState(ret);

                        // A failure reading the commit is logged, and res keeps the prepare
                        // message it already held.
                        try {
                            res = (NITransaction) getInput().readObject(ACK_TIMEOUT);
                        } catch (Exception e) {
				logger.debug_general("Did not receive commit. Rolling forward");
				logger.throwable(e);
                        }

                        // A commit reply or a null reply commits locally; an abort reply throws so
                        // the catch below rolls back; any other non-commit reply does neither.
                        if ((res != null) && !res.isCommit()) {
                            if (res.isAbort()) {
                                logger.warning("Received abort message, instead of commit");
                                throw new NITransactionAbortException("Aborting");
                            }
                        } else {
                            if ( handler != null ){
                                handler.setCommited();
                            }

                            // The final agree acknowledges an actual commit message only.
                            if (res != null) {
                                getOutput().send(src, header.getMessageType(), header.getMessageID(), agreeTr);
                            }

                            // The request commit and the reset of the table's action and base
                            // entry state come before the table commit; the unlock happens at the
                            // end of the method.
                            req.commit();
                            securityTable.setCurrentAction(0);
                            securityTable.getBaseSecurityTableEntry().setState(0);
                            securityTable.commit();
                        }
                    } else {
                        receiverState = receiverState.processMessage(NITransactionState.MSG_ABORT);
                        receiverState.enter();
                    }

                } catch ( Exception e ){
                    // Any failure after the lock was granted stops the handler and rolls the
                    // request back; the method still reaches the unlock below.
                    shutdownHandler();
                    req.rollback();
                    logger.warning("Abort transaction " + req.getAction());
			logger.throwable(e);
                }
            } else {
                try {
                    logger.error("Aborting transaction " + req.getErrorCode());
                    Object[] errorData = req.getErrorData();
                    res = new NIAbortTransaction(req.getErrorCode(), errorData);
                    getOutput().send(src, header.getMessageType(), header.getMessageID(), res);
                    req.rollback();
                } catch(Exception exc){
                    logger.warning("Cannot send back abort.");
			logger.throwable(exc);
                }
            }
            // Every path that holds the lock ends here, except the two early returns above that
            // unlock for themselves.
            securityTable.unlock();
        }
    }

    private NIMessageRouterOutputStream getOutput() {
        return channel.getNIMessageRouterOutputStream();

    }

    private NIMessageRouterInputStream getInput() {
        return channel.getNIMessageRouterInputStream();
    }

    /**
     * Not synchronized itself; its only caller, commit, is synchronized on the single instance.
     */
    private int getNewId() {
        return messageID++;
    }

    /**
     * Destinations use process channel 10, the same number the constructor uses to fetch this
     * manager's own channel.
     */
    private NIMessageRouterAddress getDestAddr(String destESSName) {
        return new NIMessageRouterAddress(10, destESSName);
    }
    
    /**
     * Builds result elements for offline groups. Each group ID with "0" appended is looked up in
     * the security table, so group "A" is looked up as "A0"; groups with no entry are skipped. A
     * missing partner gives a null partner IP, connection status 1 and not secured.
     */
    private List getESSList(Hashtable offlineESS) {
    	Vector vdata = new Vector();
    	NISecurityTableNodeEntry se;
    	
        Enumeration failed = offlineESS.elements();        
        while (failed.hasMoreElements()) {
            String groupID = (String) failed.nextElement();
            // get partition info
            se = securityTable.getSecurityTableEntry(groupID+"0");
            if (se!=null) {
                NISecurityTableNodeEntry pe = se.getPartner();
                vdata.add(new NIESSDomainElementImpl(groupID, se.getNodeIP(), pe != null ? pe.getNodeIP() : null, se.getConnectionStatus(), 
                        pe != null ? pe.getConnectionStatus() : 1, se.isSecured(), pe != null && pe.isSecured()));
            }
        }
        	
    	return vdata;
    }
}
