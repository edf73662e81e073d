/*
 * Keeps the router's routing and domain-group tables in step with the nodes of the installation,
 * and runs the security-table transactions for peering and storage units. Node changes go through
 * addNode or removeNode; saveChanges then writes the routing file, and propagateChanges sends a
 * type 5 message to remote entries and marks each one updated or update-needed from its reply.
 * When this server is named HMC2, additions and removals of other nodes are forwarded to HMC1, and
 * the local table is polled until the change comes back. The routing methods are synchronized on
 * the instance, while the transaction methods serialize through the security table's lock. Many
 * methods reset the shared channel's input stream before sending, so a later response read sees
 * only replies to that send.
 */
package com.ibm.storage.ess.ni.messageRouter;

import com.ibm.storage.ess.ni.application.resource.NIESSDomainElement;
import com.ibm.storage.ess.ni.application.resource.NIPeerConfigurationElement;
import com.ibm.storage.ess.ni.application.results.NIESSDomainResult;
import com.ibm.storage.ess.ni.messageRouter.common.NIMessageRouterAddress;
import com.ibm.storage.ess.ni.messageRouter.extensions.NIAssignSUTransaction;
import com.ibm.storage.ess.ni.messageRouter.extensions.NIRemovePeerTransaction;
import com.ibm.storage.ess.ni.messageRouter.extensions.NISetPeerTransaction;
import com.ibm.storage.ess.ni.messageRouter.extensions.NITransactionException;
import com.ibm.storage.ess.ni.messageRouter.extensions.NITransactionManager;
import com.ibm.storage.ess.ni.messageRouter.extensions.NIUnassignSUTransaction;
import com.ibm.storage.ess.ni.messageRouter.extensions.NIUpdateTransaction;
import com.ibm.storage.ess.ni.messageRouter.securityTable.NISecurityTable;
import com.ibm.storage.ess.ni.messageRouter.securityTable.NISecurityTableNodeEntry;
import com.ibm.storage.ess.ni.messageRouter.securityTable.NISecurityTableStorageFacilityEntry;
import com.ibm.storage.ess.ni.messageRouter.securityTable.NISecurityTableUtils;
import com.ibm.storage.ess.ni.messageRouter.securityTable.impl.NISecurityTableStorageFacilityPair;
import com.ibm.storage.ess.ni.results.NIESSDomainResultImpl;
import com.ibm.storage.ess.ni.security.common.NIAuthenticationInfo;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Configuration and status operations of the message router.
 * 
 */
public class NIMessageRouterConfigurationInterface extends NIMessageRouter
{
    /**
     * Number of 500 ms polls getCheckPeerResponse makes while waiting for a first reply; 25 polls
     * plus the initial 100 ms sleep give at most 12,600 ms of waiting before reading.
     */
    private static final int MAX_RETRIES = 25;

    /**
     * Upper bound, in ms, of the loop counter in the HMC1-forwarding polls of addEssNode and
     * removeEssNode; with a 500 ms step that is 60 checks, or about 30.5 s of sleep counting the
     * first sleep.
     */
    private static final int MAX_WAIT = 30000;

    /**
     * Sleep between routing-table checks while waiting for HMC1 to apply a forwarded change; it is
     * also the counter step measured against MAX_WAIT.
     */
    private static final int WAIT_INTERVAL = 500;

    /**
     * Captured once when the class loads; in the shown code only the size checks of
     * assignStorageUnit and unAssignStorageUnit read it, while other methods call
     * NIRoutingTable.getRoutingTable() each time.
     */
    private static NIRoutingTable routingTable = NIRoutingTable.getRoutingTable();

    /**
     * Constructor, not available in super class hence protected
     */
    protected NIMessageRouterConfigurationInterface()
    {

    }

    /**
     * Lookup for the ess node
     * 
     * @param serverName -
     *                server name
     * @return - ess node data
     */
    public synchronized NIMessageRouterEssNodeData getEssNode(String serverName)
    {

        // Returns null when the server name has no routing entry; otherwise it builds a new data
        // object from the entry's name, both IPs, both ports and domain group ID, so the caller is
        // not handed the entry itself.
        NIMessageRouterEssNodeData nd = null;

        NIRoutingTableEntry entry = NIRoutingTable.getRoutingTable().get(serverName);

        if (entry != null)
        {
            nd = new NIMessageRouterEssNodeData(entry.getEssServerName(), entry.getPrimaryIP(), entry
                    .getSecondaryIP(), entry.getPrimaryPort(), entry.getSecondaryPort(), entry
                    .getDomainGroupID());
        }
        return nd;
    }

    /**
     * Add an ess node to the routing table
     * 
     * @param eD -
     *                ess node adding detial
     * @return - successful result could be found
     */
    public synchronized NIMessageRouterReturnStatus addEssNode(NIMessageRouterEssNodeData eD)
    {
        // Starts at status 9, which is also returned unchanged when the name is already present,
        // so adding an existing name neither alters its entry nor triggers a save.
        NIMessageRouterReturnStatus result = new NIMessageRouterReturnStatus(9);
        logger.debug_general("Entering add ESS node: " + eD);

        if (NIRoutingTable.getRoutingTable().get(eD.getEssServerName()) != null)
        {
            logger.debug_general("Existing entry found. Returning");
            return result;
        }

        // Check to see if this node is a HMC2 and if it is forward to HMC1.
        if (NIMessageRouterMetaData.getEssServerName().compareTo("HMC2") == 0
                && eD.getEssServerName().compareTo("HMC1") != 0
                && eD.getEssServerName().compareTo("HMC2") != 0)
        {

            // Only when this server is HMC2 and the node is neither HMC1 nor HMC2 is the request
            // sent to HMC1 as message type 14 instead of being applied here; HMC1 and HMC2
            // themselves always take the local path below.
            result = this.forwardMessageToHMC1(eD, 14);

            // A successful send only hands the message off, so the result is set to -12 until the
            // node shows up in the local routing table, which happens only once HMC1's change
            // reaches this server.
            if (result.getStatus() == 9)
            {
                result = new NIMessageRouterReturnStatus(-12);

                try
                {
                    Thread.sleep(WAIT_INTERVAL);

                    // i runs 0, 500, ... 29500, so the table is checked up to 60 times after the
                    // first sleep; if the node never appears, the result stays -12.
                    for (int i = 0; i < MAX_WAIT; i += WAIT_INTERVAL)
                    {
                        if (NIRoutingTable.getRoutingTable().get(eD.getEssServerName()) != null)
                        {
                            logger.debug_general("Node added by HMC1");
                            result = new NIMessageRouterReturnStatus(9);
                            break;
                        }

                        Thread.sleep(WAIT_INTERVAL);
                    }

                }
                catch (Exception e)
                {
                    logger.error("Error while waiting for response from HMC1.");
                    logger.throwable(e);

                }
            }
        }
        else
        {
            // On the local path the server is marked online before the add, and an entry that
            // describes this server also refreshes the metadata, so the server's own data follows
            // the table.
            NIMessageRouterMetaData.setEssServerStateOnline();
            NIRoutingTableEntry entry = this.addNode(eD);
            if (entry == null)
                result = new NIMessageRouterReturnStatus(-20);
            else
            {
                if (NIMessageRouterMetaData.isNodeThisServer(entry))
                {
                    NIMessageRouterMetaData.updateMetaData(entry);
                }
                // Writes the routing file and does a full propagation with action 2; the
                // propagation status is not used, so the caller gets 9 even if a remote node did
                // not answer.
                this.saveChanges(2);
            }
        }

        logger.debug_general("Leaving add ESS node: " + result.getStatus());
        return result;
    }

    /**
     * Set the peer when you get a request to become online
     * 
     * @param eD -
     *                Peer detail
     * 
     * @return - successful result could be found
     */
    public synchronized NIMessageRouterReturnStatus addManagementPeerNode(NIMessageRouterEssNodeData eD)
    {
        // Registers the peer first and then verifies that it answers; if the check fails, the node
        // is removed from the routing table and the domain group table, and both connection
        // monitors drop it.
        NIMessageRouterReturnStatus result = new NIMessageRouterReturnStatus(9);

        logger.debug_general("Entering set peer");
        NIRoutingTableEntry entry = addNode(eD);

        if (entry == null)
            result = new NIMessageRouterReturnStatus(-20);
        else
        {
            // Waits through the inherited isNodeConnected overload with 10000, and flags the entry
            // update-needed when the node does not answer.
            result = this.isNodeConnected(eD);
            logger.debug_general("Set peer - checking if peer is online: " + result.getStatus());

            if (result.getStatus() != 9)
            {
                // addNode replaced any earlier entry of the same name, so this rollback removes
                // the name entirely, not just the data added by this call.
                result = new NIMessageRouterReturnStatus(-12);
                NIRoutingTable.getRoutingTable().remove(eD.getEssServerName());
                NIDomainGroupTable.getDomainGroupTable().remove(eD.getDomainGroupID(),
                        eD.getEssServerName());
                NIMessageRouterEstablishConnectionMonitor.getConnectionTable().stop(eD.getEssServerName());
                NIMessageRouterConnectionMonitor.getConnectionMonitor().remove(eD.getEssServerName());
            }
            else
            {
                // Only a confirmed peer is saved and propagated, with action 7, and only then is
                // the server set online.
                this.saveChanges(7);
                NIMessageRouterMetaData.setEssServerStateOnline();
            }
        }
        logger.debug_general("Done set peer: " + result.getStatus());
        return result;
    }

    /**
     * Remove an Ess node from the routing table.
     * 
     * @param eD
     *                ess node to be removed data
     * @return - sucessful result could be found
     */
    public synchronized NIMessageRouterReturnStatus removeEssNode(NIMessageRouterEssNodeData eD)
    {
        // Every branch below assigns the result before the closing log reads its status.
        NIMessageRouterReturnStatus result = null;

        logger.debug_general("Start remove ESS Node: " + eD);

        // Same forwarding rule as addEssNode, but with message type 13; the poll then waits for
        // the node to disappear from the local table instead of appearing.
        if (NIMessageRouterMetaData.getEssServerName().compareTo("HMC2") == 0
                && eD.getEssServerName().compareTo("HMC1") != 0
                && eD.getEssServerName().compareTo("HMC2") != 0)
        {

            result = this.forwardMessageToHMC1(eD, 13);
            if (result.getStatus() == 9)
            {
                // Added the message properly now wait for response from HM1.

                result = new NIMessageRouterReturnStatus(-12);

                try
                {
                    Thread.sleep(WAIT_INTERVAL);

                    for (int i = 0; i < MAX_WAIT; i += WAIT_INTERVAL)
                    {
                        // Success is seen only once the entry is gone locally, which needs HMC1 to
                        // propagate the removal back; after 60 checks the result remains -12.
                        if (NIRoutingTable.getRoutingTable().get(eD.getEssServerName()) == null)
                        {
                            logger.debug_general("Node deleted by HMC1");
                            result = new NIMessageRouterReturnStatus(9);
                            break;
                        }

                        Thread.sleep(WAIT_INTERVAL);
                    }

                }
                catch (Exception e)
                {
                    logger.error("Error while waiting for response from HMC1.");
                    logger.throwable(e);

                }
            }
        }
        else
        {
            String removeNodeName = null;
            NIRoutingTable rT = NIRoutingTable.getRoutingTable();
            NIDomainGroupTable dgT = NIDomainGroupTable.getDomainGroupTable();
            NIRoutingTableEntry entry = rT.get(eD.getEssServerName());

            boolean connectedOnstart = false;
            NIMessageRouterReturnStatus peerMessage = null;
            NIMessageRouterEssNodeData hmc2NodeData = null;

            // Serves only as a lookup key for HMC2; the other fields are empty because
            // isNodeConnected(eD) uses just the server name.
            hmc2NodeData = new NIMessageRouterEssNodeData("HMC2", null, null, 0, 0, null);

            NIMessageRouterMetaData.setEssServerStateOnline();

            // Check to see if the HMC2 was connected at the start of the Remove
            // ESS node process.
            if (entry != null && NIMessageRouterMetaData.isNodeThisServer(entry)
                    && entry.getEssServerName().compareTo("HMC1") == 0)
            {
                // Sampled before any removal message is sent, and only when this server is HMC1
                // removing itself; the answer later decides whether HMC2 is asked to update the
                // table or this server does it.
                peerMessage = this.isNodeConnected(hmc2NodeData);
                if (peerMessage.getStatus() == 9)
                    connectedOnstart = true;
            }

            // Sends type 11 to the node unless it is this server; a missing entry or the local
            // node yields 9 and nothing is sent.
            result = removeNode(entry);

            // When HMC2 removes HMC1, the peer relationship is also dropped with a type 12
            // message, and that status replaces the removeNode status.
            if (entry != null && entry.getEssServerName().compareTo("HMC1") == 0
                    && NIMessageRouterMetaData.getEssServerName().compareTo("HMC2") == 0)
            {
                // This is a message coming from HMC2 to remove HMC1
                // So lets do some additional cleanup and delete the peer.

                result = this.removePeer(entry);
            }

            if (entry != null)
            {
                // The node leaves both local tables before the branches below run, so the later
                // rebuilds and propagations no longer include it.
                rT.remove(entry.getEssServerName());
                NIDomainGroupTable.getDomainGroupTable().remove(entry.getDomainGroupID(),
                        entry.getEssServerName());
                logger.debug_general("Remove IP");
                logger.debug_general(entry.toString());
            }

            // Check to see if this server is the server to be removed.
            if (entry != null && NIMessageRouterMetaData.isNodeThisServer(entry))
            {

                // When this server removes itself, HMC2 only tells HMC1 to drop the peer, while
                // any other server either hands the update to HMC2 or performs it here.
                if (entry.getEssServerName().compareTo("HMC2") == 0)
                {
                    // This server is HMC2, so remove the peer relationship with HMC1.
                    NIRoutingTableEntry managementEntry = rT.get("HMC1");
                    if (managementEntry != null)
                        result = removePeer(managementEntry);
                }
                else
                {

                    boolean doItMyself = false;

                    // If HMC2 was connected, ask it to update the routing table;
                    // otherwise this server does it.
                    if (connectedOnstart)
                    {
                        NIRoutingTableEntry mngEntry = rT.get("HMC2");
                        // HMC2 is flagged update-needed before the type 5 message is sent, so a
                        // later propagateChanges(false, ...) still selects HMC2 if the message is
                        // not acted on.
                        mngEntry.updateNeeded();

                        NIMessageRouterOutputStream os = getChannel().getNIMessageRouterOutputStream();

                        NIMessageRouterMessage message = null;
                        NIMessageRouterAddress destination = null;
                        destination = new NIMessageRouterAddress(666, "HMC2");
                        try
                        {

                            message = new NIMessageRouterMessage(5);
                            // A send status other than 9, or an IOException, makes this server
                            // fall back to updating the table itself.
                            NIMessageRouterReturnStatus resultStatus = os.send(destination, 5, message);

                            if (resultStatus.getStatus() != 9)
                                doItMyself = true;
                            else
                                logger.debug_general("Peer will update SUs.");
                        }
                        catch (IOException e)
                        {
                            doItMyself = true;
                            logger.throwable(e);

                        }
                    }

                    // Also taken when HMC2 was not connected at the start; HMC2 is dropped from
                    // the table and its monitors are stopped before the type 11 propagation, so
                    // only the remaining remote nodes are contacted.
                    if (doItMyself || !connectedOnstart)
                    {
                        logger.debug_general("Updating konas routing table ourselves (" + doItMyself
                                + ", " + connectedOnstart + ")");

                        rT.remove("HMC2");
                        NIMessageRouterConnectionMonitor.getConnectionMonitor().remove("HMC2");
                        NIMessageRouterEstablishConnectionMonitor.getConnectionTable().stop("HMC2");
                        this.propagateChanges(true, 11);
                    }
                }
                // After removing itself the server has no name, and all entries and domain groups
                // are discarded so the table can be rebuilt from the routing file.
                NIMessageRouterMetaData.setEssServerName(null);

                // The iterator is taken before the tables are cleared, and the loop stops
                // connection monitoring for each entry it yields.
                Iterator it = NIRoutingTable.getRoutingTable().iterator();
                rT.clear();
                dgT.clear();
                NIRoutingTableEntry nTE = null;

                while (it.hasNext())
                {
                    nTE = (NIRoutingTableEntry) it.next();
                    removeNodeName = nTE.getEssServerName();
                    NIMessageRouterConnectionMonitor.getConnectionMonitor().remove(removeNodeName);
                    NIMessageRouterEstablishConnectionMonitor.getConnectionTable().stop(removeNodeName);
                }
                logger.debug_general("Starting to redo routing table");
                // Reloads routing information from the file at the metadata path; this happens
                // after the server name has been cleared.
                NIRoutingTableFile file = new NIRoutingTableFile(NIMessageRouterMetaData
                        .getFileNamePath());
                file.reinitializeRoutingInformation();
            }
            else
            {
                if (entry != null && entry.getEssServerName().compareTo("HMC1") == 0
                        && NIMessageRouterMetaData.getEssServerName().compareTo("HMC2") == 0)
                {
                    // HMC1 is being removed while this server is HMC2,
                    // so clean up both management servers and rebuild the routing table.

                    // Clean up by deleting both the management servers
                    rT.remove("HMC1");
                    // Both management entries go before the remaining entries are saved, so
                    // neither is added back afterwards.
                    rT.remove("HMC2");
                    // Stop any connections to both of these servers so there
                    // are no exceptions/errors

                    NIMessageRouterConnectionMonitor.getConnectionMonitor().remove("HMC1");
                    NIMessageRouterEstablishConnectionMonitor.getConnectionTable().stop("HMC1");
                    NIMessageRouterConnectionMonitor.getConnectionMonitor().remove("HMC2");
                    NIMessageRouterEstablishConnectionMonitor.getConnectionTable().stop("HMC2");

                    // Keep the remaining entries, then wipe the tables.
                    Map map = Collections.synchronizedMap(new HashMap());
                    Iterator it = rT.iterator();
                    rT.clear();
                    NIDomainGroupTable.getDomainGroupTable().clear();
                    NIRoutingTableEntry nTE = null;

                    while (it.hasNext())
                    {
                        nTE = (NIRoutingTableEntry) it.next();
                        map.put(nTE.getKey(), nTE);

                        NIMessageRouterConnectionMonitor.getConnectionMonitor().remove(nTE.getKey());
                        NIMessageRouterEstablishConnectionMonitor.getConnectionTable().stop(nTE.getKey());
                    }

                    // The file reload runs while both tables are empty and no monitor runs for
                    // HMC1, HMC2 or the saved nodes; the saved entries are added back, with their
                    // domain groups, only after it.
                    NIRoutingTableFile file = new NIRoutingTableFile(NIMessageRouterMetaData
                            .getFileNamePath());
                    file.reinitializeRoutingInformation();

                    //Add back the entries in the routingTable so we can remove peer.
                    Iterator entries = map.values().iterator();

                    while (entries.hasNext())
                    {
                        nTE = (NIRoutingTableEntry) entries.next();
                        rT.add(nTE);
                        dgT.add(nTE.getDomainGroupID(), nTE.getEssServerName());

                    }                    
                }
                // Runs for every removal that is not of this server, including a name with no
                // entry; it writes the file and propagates with action 2, but its status is not
                // merged into the result.
                this.saveChanges(2);
                if (entry != null)
                {
                    // Monitoring of the removed node stops only after the propagation, and the
                    // null check covers a name that had no entry.
                    NIMessageRouterConnectionMonitor.getConnectionMonitor().remove(entry.getEssServerName());
                    NIMessageRouterEstablishConnectionMonitor.getConnectionTable().stop(
                            entry.getEssServerName());
                }

            }
        }

        logger.debug_general("Leaving remove ESS node data: " + result.getStatus());
        return result;
    }

    /**
     * 
     * Check to see if the management console is connected
     * 
     * @param eD
     *                - management interface data
     * @return - status to indicate success or failure
     */
    public synchronized NIMessageRouterReturnStatus isNodeConnected(NIMessageRouterEssNodeData eD)
    {
        // Looked up first so that a node which does not answer can be flagged for a later retry.
        NIRoutingTableEntry entry = NIRoutingTable.getRoutingTable().get(eD.getEssServerName());
        // Delegates to the inherited overload with 10000; a status other than 9 flags the entry
        // update-needed, which is what propagateChanges(false, ...) uses to pick nodes still to be
        // contacted. Without an entry, the status is just returned.
        NIMessageRouterReturnStatus result = this.isNodeConnected(eD.getEssServerName(), 10000);
        if (result.getStatus() != 9)
        {
            if (entry != null)
                entry.updateNeeded();
        }
        return result;
    }

    /**
     * Query the peer to verify that it is online.
     * 
     */
    protected synchronized void checkPeer()
    {
        NIMessageRouterAddress destination = null;
        NIMessageRouterMessage message = null;
        NIRoutingTableEntry entry = null;
        NIMessageRouterReturnStatus result;

        // With no peer entry, nothing is sent and the server state is left as it was.
        entry = getPeer();
        if (entry != null)
        {
            // Default is to set the server as unknown until we validate
            NIMessageRouterMetaData.setEssServerStateUnknown();

            // Reset the input stream
            getChannel().getNIMessageRouterInputStream().reset();

            try
            {
                NIMessageRouterOutputStream os = getChannel().getNIMessageRouterOutputStream();

                destination = new NIMessageRouterAddress(666, entry.getEssServerName());
                message = new NIMessageRouterMessage(9);
                // Sends type 9 to the peer; only a reply of type 10, read by getCheckPeerResponse,
                // moves the state to online.
                result = os.send(destination, 9, message);
                if (result.getStatus() == 9)
                {
                    result = getCheckPeerResponse();
                    if (result.getStatus() == 9)
                    {
                        logger.debug_general("Successful peer verification.");
                        NIMessageRouterMetaData.setEssServerStateOnline();
                    }
                    else
                    {
                        logger.warning("Peer did not respond to check peer message " + entry.getEssServerName());
                        NIMessageRouterMetaData.setEssServerStateUnknown();
                    }
                }
                else
                {
                    logger.warning("Unable to send check peer request to " + entry.getEssServerName());
                    NIMessageRouterMetaData.setEssServerStateUnknown();
                }
            }
            catch (Exception e)
            {
                // An exception leaves the state unknown, as it was set before the try.
                logger.throwable(e);
                logger.warning("Unable to check peer " + entry.getEssServerName());
            }
        }
    }

    /**
     * Propagate changes out to all elements in the routing table.
     * 
     * @param newChange - whether every node has to be updated
     * @param messageType - type of the change
     * @return status to indicate success or failure
     */

    protected synchronized NIMessageRouterReturnStatus propagateChanges(boolean newChange, int messageType)
    {
        NIRoutingTableEntry entry = null;
        NIMessageRouterOutputStream os;
        // Stays 9 unless a node answers with another status or a null entry stops the loop.
        NIMessageRouterReturnStatus result = new NIMessageRouterReturnStatus(9);
        logger.debug_general("Entering propagate changes newChange = " + newChange + " type = "
                + messageType);
        // A retry pass (newChange false) is skipped while the server state is unknown, returning 9
        // without contacting any node.
        if (!newChange && NIMessageRouterMetaData.isEssServerStateUnknown())
            return result;
        Iterator it = NIRoutingTable.getRoutingTable().iterator();
        NIMessageRouterMessage message = null;
        NIMessageRouterAddress destination = null;

        while (it.hasNext())
        {
            // Each iteration has its own try, so a failure for one node is logged and the next
            // node is still contacted.
            try
            {
                // Reset the input stream
                getChannel().getNIMessageRouterInputStream().reset();
                entry = (NIRoutingTableEntry) it.next();
                // A null entry ends the whole propagation with -20, and later entries are not
                // contacted.
                if (entry == null)
                {
                    logger.error("Null entry recieved from the routing table");
                    result = new NIMessageRouterReturnStatus(-20);
                    return result;
                }

                // Equivalent to newChange or the entry not yet updated: a full pass contacts every
                // node, while a retry pass contacts only those still flagged update-needed.
                if (newChange || (!newChange && !entry.isNodeUpdated()))
                {
                    // do not send this entry a message because it is the local node.
                    if (NIMessageRouterMetaData.isNodeThisServer(entry))
                    {
                        // The local node is marked updated without any message, so it never stays
                        // pending.
                        entry.nodeUpdated();
                    }
                    else
                    {
                        // On a full pass the flag is set before sending, so the node stays pending
                        // if the send or the reply fails.
                        if (newChange)
                            entry.updateNeeded();
                        os = getChannel().getNIMessageRouterOutputStream();
                        destination = new NIMessageRouterAddress(666, entry.getEssServerName());
                        message = new NIMessageRouterMessage(5);
                        // The message is always type 5; messageType is used only in the entry log
                        // line.
                        NIMessageRouterReturnStatus sendStatus = os.send(destination, 5, message);
                        if (sendStatus.getStatus() == 9)
                        {
                            // Waits through the inherited reader with 10000 for this node's reply;
                            // the input stream was reset at the top of the iteration, so replies
                            // from earlier nodes are not counted.
                            NIMessageRouterReturnStatus response = getIsNodeConnectedResponse(10000);
                            logger.debug_general("Response for " + entry.getEssServerName() + " = "
                                    + response.getStatus());

                            if (response.getStatus() != 9)
                            {
                                entry.updateNeeded();
                            }
                            else
                            {
                                entry.nodeUpdated();
                            }
                            // The last non-9 reply wins: if the second of three nodes answers with
                            // some other status and the third with 9, the result carries the
                            // second node's status.
                            if (response.getStatus() != 9)
                            {
                                result = response;
                            }
                        }
                        else
                        {
                            // A failed send is only logged; the result is unchanged and the flag
                            // keeps the value set above, which is update-needed on a full pass.
                            logger.error("Unable to propagate changes to remote node  " + entry.getEssServerName());
                        }
                    }
                }
            }
            catch (Exception e)
            {
                logger.throwable(e);
                logger.error("Unable to propagate changes to remote node  " + entry.getEssServerName());
            }
        }
        logger.debug_general("Done propagating changes");
        return result;
    }

    /**
     * Save changes to the routing table
     * 
     * @return NIMessageRouterReturnStatus to indicate success or failure
     */
    protected synchronized NIMessageRouterReturnStatus saveChanges(int action)
    {
        logger.debug_general("Entering save changes: " + action);
        // The file is written before any remote node is told, so the local copy is current even
        // when propagation fails.
        NIRoutingTableFile routingFile = new NIRoutingTableFile(NIMessageRouterMetaData.getFileNamePath());
        routingFile.writeRoutingTableFile(null);
        // Always a full pass; action is only logged and passed on as messageType.
        return propagateChanges(true, action);
    }

    /**
     * Waits on the channel's input stream for 100 ms, then for up to MAX_RETRIES polls of 500 ms
     * until a message is available, and then reads messages until one of type 10 arrives. It
     * starts at -6, which is returned when no message comes or none has type 10; each message of
     * another type costs a further 1000 ms sleep before the next read.
     */
    private NIMessageRouterReturnStatus getCheckPeerResponse() throws Exception
    {
        NIMessageRouterReturnStatus result = new NIMessageRouterReturnStatus(-6);

        NIMessageRouterInputStream is = getChannel().getNIMessageRouterInputStream();

        Thread.sleep(100);
        int tries = MAX_RETRIES;
        while ((tries > 0) && (is.availableMessages() <= 0))
        {
            Thread.sleep(500);
            tries--;
        }

        NIMessageRouterMessage message = null;

        while (is.availableMessages() > 0 && result.getStatus() != 9)
        {
            message = (NIMessageRouterMessage) is.readObject();
            if (message.getMessageType() == 10)
            {
                result = new NIMessageRouterReturnStatus(9);
            }
            else
            {
                Thread.sleep(1000);
            }
        }

        return result;
    }

    /**
     * Always ends with a fresh entry built from eD in the routing table: an entry with the same
     * name is removed by its key and replaced, and the name is added to the new entry's domain
     * group. The returned entry is the one that was added.
     */
    private NIRoutingTableEntry addNode(NIMessageRouterEssNodeData eD)
    {
        logger.debug_general("Entering add node " + eD);
        NIRoutingTable rT = NIRoutingTable.getRoutingTable();
        NIRoutingTableEntry entry = rT.get(eD.getEssServerName());

        if (entry == null)
        {
            entry = new NIRoutingTableEntry(eD);
        }
        else
        {
            logger.debug_general("Existing data found, removing from table");
            rT.remove(entry.getKey());
            entry = new NIRoutingTableEntry(eD);
        }

        logger.debug_general(" Entry created " + entry);
        rT.add(entry);
        NIDomainGroupTable.getDomainGroupTable().add(entry.getDomainGroupID(), entry.getEssServerName());

        logger.debug_general("Leaving add node ");
        return entry;
    }

    /**
     * Tells a remote node, with message type 11, that it is being removed; the local node and a
     * null entry are skipped with status 9. A send status other than 9 becomes -12 and an
     * exception becomes -20; the input stream is reset first in every case.
     */
    private NIMessageRouterReturnStatus removeNode(NIRoutingTableEntry entry)
    {
        NIMessageRouterReturnStatus result = new NIMessageRouterReturnStatus(9);
        logger.debug_general("Entering remove node");

        NIMessageRouterAddress destination = null;
        NIMessageRouterMessage message = null;

        // Reset the input stream
        getChannel().getNIMessageRouterInputStream().reset();

        if (entry != null)
        {
            if (NIMessageRouterMetaData.isNodeThisServer(entry) == false)
            {
                try
                {
                    NIMessageRouterOutputStream os = getChannel().getNIMessageRouterOutputStream();

                    destination = new NIMessageRouterAddress(666, entry.getEssServerName());
                    message = new NIMessageRouterMessage(11);

                    result = os.send(destination, 11, message);

                    if (result.getStatus() == 9)
                    {
                        result = new NIMessageRouterReturnStatus(9);
                    }
                    else
                    {
                        result = new NIMessageRouterReturnStatus(-12);
                    }
                }
                catch (Exception e)
                {
                    result = new NIMessageRouterReturnStatus(-20);
                    logger.throwable(e);
                    logger.warning("Unable to remove node" + entry.getEssServerName());

                }
            }
        }
        logger.debug_general("Leaving remove node: " + result.getStatus());
        return result;

    }

    /**
     * Sends message type 12 to the entry's server with the same status mapping as removeNode: 9
     * stays 9, other send statuses become -12 and exceptions become -20. Unlike removeNode it does
     * not skip the local node, and a null entry returns 9.
     */
    private NIMessageRouterReturnStatus removePeer(NIRoutingTableEntry entry)
    {
        logger.debug_general("Entering remove peer");
        NIMessageRouterReturnStatus result = new NIMessageRouterReturnStatus(9);

        NIMessageRouterAddress destination = null;
        NIMessageRouterMessage message = null;

        // Reset the input stream
        getChannel().getNIMessageRouterInputStream().reset();

        if (entry != null)
        {

            try
            {
                NIMessageRouterOutputStream os = getChannel().getNIMessageRouterOutputStream();

                destination = new NIMessageRouterAddress(666, entry.getEssServerName());
                message = new NIMessageRouterMessage(12);

                result = os.send(destination, 12, message);

                if (result.getStatus() == 9)
                {
                    result = new NIMessageRouterReturnStatus(9);
                }
                else
                {
                    result = new NIMessageRouterReturnStatus(-12);
                }
            }
            catch (Exception e)
            {
                result = new NIMessageRouterReturnStatus(-20);
                logger.throwable(e);
                logger.warning("Unable to remove peer" + entry.getEssServerName());

            }
        }
        logger.debug_general("Leaving remove peer: " + result.getStatus());
        return result;

    }

    /**
     * Wraps the node data in a one-entry map keyed by the new entry's key and sends it to HMC1
     * with the caller's message type, 14 from addEssNode and 13 from removeEssNode. Returns 9 when
     * the send reports 9, -12 for another send status and -20 on an exception; it does not wait
     * for HMC1 to act, which the callers do by polling.
     */
    private NIMessageRouterReturnStatus forwardMessageToHMC1(NIMessageRouterEssNodeData eD, int messageType)
    {
        NIMessageRouterAddress destination = null;
        NIMessageRouterMessage message = null;
        NIMessageRouterReturnStatus result = new NIMessageRouterReturnStatus(9);

        logger.debug_general("Entering forward to HMC1");
        Map map = Collections.synchronizedMap(new HashMap());

        NIRoutingTableEntry entry = new NIRoutingTableEntry(eD);
        map.put(entry.getKey(), entry);

        // Reset the input stream
        getChannel().getNIMessageRouterInputStream().reset();

        try
        {
            NIMessageRouterOutputStream os = getChannel().getNIMessageRouterOutputStream();

            destination = new NIMessageRouterAddress(666, "HMC1");
            message = new NIMessageRouterMessage(messageType, map);

            result = os.send(destination, messageType, message);

            if (result.getStatus() == 9)
            {
                result = new NIMessageRouterReturnStatus(9);
            }
            else
            {
                result = new NIMessageRouterReturnStatus(-12);
            }
        }
        catch (Exception e)
        {
            result = new NIMessageRouterReturnStatus(-20);
            logger.throwable(e);
            logger.warning("Unable to forward to HMC1");
        }

        logger.debug_general("Leaving forward to HMC1: " + result.getStatus());
        return result;

    }

    /**
     * Remove the peer configuration through a transaction
     * 
     * @param plexElement -
     *                peer configuration
     * @param remote -
     *                passed on to the transaction
     * @return - result of the transaction
     */

    public NIESSDomainResult removePeerPlex(NIPeerConfigurationElement plexElement, boolean remote)
    {
        // Unlike the other transaction methods, no security-table lock or fence check is taken;
        // the commit result is returned, or a result built from the exception.
        NIESSDomainResult result = new NIESSDomainResultImpl();

        NITransactionManager manager = NITransactionManager.getInstanceOf();

        try
        {
            result = manager.commit(new NIRemovePeerTransaction(plexElement, remote));

        }
        catch (NITransactionException e)
        {
            result = new NIESSDomainResultImpl(e);

        }
        return result;

    }

    /**
     * Unassigns only when the security table lock is taken, the base entry state is 0 and the
     * routing table holds more than one entry; with one entry or none, the fixed code -1099632626
     * is returned. A fenced state only logs and keeps the default result.
     */
    public NIESSDomainResult unAssignStorageUnit(NIESSDomainElement storageFacility, boolean remote)
    {
        NISecurityTable table = NISecurityTable.getSecurityTable();
        NIESSDomainResult result = new NIESSDomainResultImpl();
        NITransactionManager manager = NITransactionManager.getInstanceOf();

        if (table.lock())
        {
            if (table.getBaseSecurityTableEntry().getState() == 0)
            {
                if (routingTable.size() > 1)
                {
                    try
                    {
                        result = manager.commit(new NIUnassignSUTransaction(storageFacility, remote));

                    }
                    catch (NITransactionException e)
                    {
                        result = new NIESSDomainResultImpl(e);

                    }
                }
                else
                {
                    logger.error("Management console unassigned.");
                    result = new NIESSDomainResultImpl((List) null, false, -1099632626L);
                }
            }
            else
            {
                logger.error("Fenced " + table.getBaseSecurityTableEntry().getState());
            }
            // Runs on every path that took the lock, so a fenced state is also reset to 0 and
            // committed here before unlocking.
            table.setCurrentAction(0);
            table.getBaseSecurityTableEntry().setState(0);
            table.commit();
            table.unlock();
        }

        else
        {
            logger.error("Currently locked");

            // The error code is derived from the action currently recorded in the table by the
            // holder of the lock.
            int errorCode = NISecurityTableUtils.getErrorCodeBasedOnActionInProgress(table
                    .getCurrentAction());
            result = new NIESSDomainResultImpl((List) null, false, errorCode);
        }

        return result;

    }

    /**
     * Unlike unAssignStorageUnit, a secured table may assign even with a single routing entry, and
     * any unexpected exception is caught, logged and leaves the result as it was.
     */
    public NIESSDomainResult assignStorageUnit(NIESSDomainElement storageFacility, boolean remote)
    {
        NISecurityTable table = NISecurityTable.getSecurityTable();
        NIESSDomainResult result = new NIESSDomainResultImpl();
        NITransactionManager manager = NITransactionManager.getInstanceOf();
        boolean lockSuccess = table.lock();

        if (lockSuccess)
        {

            logger.debug_general("Start assign SU");

            try
            {
                if (table.getBaseSecurityTableEntry().getState() == 0)
                {
                    // Refused only when both hold: secured with one entry commits, unsecured with
                    // two entries commits, and unsecured with one entry is refused with
                    // -1099632626.
                    if (!table.getBaseSecurityTableEntry().isSecured() && routingTable.size() <= 1)
                    {
                        logger.error("Management console unassigned.");
                        result = new NIESSDomainResultImpl((List) null, false, -1099632626L);
                    }
                    else
                    {
                        NIAssignSUTransaction commitAssignment = new NIAssignSUTransaction(storageFacility,
                                remote);
                        try
                        {
                            result = manager.commit(commitAssignment);

                        }
                        catch (NITransactionException e)
                        {
                            logger.error("Found error during commit");
                            logger.throwable(e);
                            result = new NIESSDomainResultImpl(e);

                        }
                    }
                }
                else
                {
                    logger.error("Fenced " + table.getBaseSecurityTableEntry().getState());
                }
            }
            catch (Exception e)
            {
                logger.error("Caught unexpected error: " + e.getMessage());

            }

        }

        else
        {
            logger.error("Currently locked");

            int errorCode = NISecurityTableUtils.getErrorCodeBasedOnActionInProgress(table
                    .getCurrentAction());
            result = new NIESSDomainResultImpl((List) null, false, errorCode);
        }

        // Only reset, commit and release the table if it was locked here.
        if (lockSuccess)
        {
            table.setCurrentAction(0);
            table.getBaseSecurityTableEntry().setState(0);
            table.commit();
            table.unlock();
        }

        return result;
    }

    /**
     * Same lock, fence and reset pattern as assignStorageUnit but with no routing-table size
     * check; the info string is logged and handed to an NIUpdateTransaction.
     */
    public NIESSDomainResult updateSecurity(String info)
    {
        NISecurityTable table = NISecurityTable.getSecurityTable();
        NIESSDomainResult result = new NIESSDomainResultImpl();
        NITransactionManager manager = NITransactionManager.getInstanceOf();
        boolean lockSuccess = false;

        lockSuccess = table.lock();

        if (lockSuccess)
        {

            logger.debug_general("UPD: Start Security Update - " + info);

            try
            {
                if (table.getBaseSecurityTableEntry().getState() == 0)
                {
                    NIUpdateTransaction commitAssignment = new NIUpdateTransaction(info);
                    try
                    {
                        result = manager.commit(commitAssignment);

                    }
                    catch (NITransactionException e)
                    {
                        logger.error("UPD: Found error during commit");
                        logger.throwable(e);
                        result = new NIESSDomainResultImpl(e);

                    }
                }
                else
                {
                    logger.error("UPD: Fenced " + table.getBaseSecurityTableEntry().getState());
                }
            }
            catch (Exception e)
            {
                logger.error("UPD: Caught unexpected error: " + e.getMessage());
            }
        }

        else
        {
            logger.error("UPD: Currently locked");

            int errorCode = NISecurityTableUtils.getErrorCodeBasedOnActionInProgress(table
                    .getCurrentAction());
            result = new NIESSDomainResultImpl((List) null, false, errorCode);
        }

        // As in assignStorageUnit, only reset, commit and release the table if it was locked here.
        if (lockSuccess)
        {
            table.setCurrentAction(0);
            table.getBaseSecurityTableEntry().setState(0);
            table.commit();
            table.unlock();
        }

        return result;
    }

    public NIESSDomainResult setPeerPlex(NIPeerConfigurationElement plexElement,
            NIAuthenticationInfo authInfo)
    {
        logger.debug_general("MRCI-SETP: Start");

        NISecurityTable table = NISecurityTable.getSecurityTable();

        NISecurityTableNodeEntry baseEntry = table.getBaseSecurityTableEntry();
        // Starts successful with code 0, so the facility scan below can turn it into a failure and
        // the transaction runs only if nothing did.
        NIESSDomainResult result = new NIESSDomainResultImpl((List) null, true, 0L);

        NITransactionManager manager = NITransactionManager.getInstanceOf();

        // If the table is locked, need to fail.
        if (table.lock())
        {
            // Checked in order: secured, state 0, no partner; the first check that fails picks the
            // error code, and an existing partner gives -1099632629.
            if (!baseEntry.isSecured())
            {
                result = errorResult(-1099632626, "StoragePlex not initated.");
            }
            else if (baseEntry.getState() != 0)
            {
                result = errorResult(-1099632618, "SMC1 Fenced. State=" + baseEntry.getState());
            }
            else if (!baseEntry.hasPartner())
            {
                // StoragePlex is not peered

                // Make sure that all of the nodes in the security table are connected.
                List facilityList = table.getAllStorageFacilityPairs();
                // Every pair must have both entries, and neither may have connection status 2. A
                // missing half stops the scan, while a disconnected node breaks only the inner
                // loop, so later pairs can still replace the message but the result stays
                // unsuccessful.
                Iterator facilityIterator = facilityList.iterator();
                while (facilityIterator.hasNext())
                {
                    NISecurityTableStorageFacilityPair facilityPair = (NISecurityTableStorageFacilityPair) facilityIterator
                            .next();
                    NISecurityTableStorageFacilityEntry entryPair[] = facilityPair
                            .getStorageFacilityEntryPairArray();

                    if (!(entryPair[0] == null || entryPair[1] == null))
                    {

                        // If one of our nodes is not connected we need to fail.
                        // This is because we may not be able to recover and do not want
                        // to do secondary only update on the new SMC2
                        for (int i = 0; i < 2; i++)
                        {
                            if (entryPair[i].getConnectionStatus() == 2)
                            {
                                result = errorResult(-1099632618,
                                        "Storage Unit Node=" + entryPair[i].getNodeName()
                                                + " is not connected. " + "State="
                                                + entryPair[i].getConnectionStatus());
                                break;
                            }
                        }
                    }
                    else
                    {
                        result = errorResult(-1099632618, "Wrong Storage Unit found.");
                        break;
                    }
                }

                if (result.isSuccessful() == true)
                {
                    // The setPeer so far looks good so lets carry out the transaction
                    NISetPeerTransaction commitAssignment = null;

                    try
                    {
                        logger.debug_general("MRCI-SETP: Call Transaction");

                        commitAssignment = new NISetPeerTransaction(plexElement, authInfo);

                        result = manager.commit(commitAssignment);

                    }
                    catch (NITransactionException e)
                    {
                        logger.debug_general("MRCI-SETP: Exception");
                        result = new NIESSDomainResultImpl(e);
                        // If the transaction recorded an error code other than 9, that code
                        // replaces the exception-based result; otherwise the exception result is
                        // kept and the exception is logged.
                        if (commitAssignment.getErrorCode() != 9)
                        {
                            result = errorResult(commitAssignment.getErrorCode(), e.getMessage());
                        }
                        else
                        {
                            logger.throwable(e);
                        }
                    }
                }
            }
            else
            {
                result = errorResult(-1099632629, "StoragePlex already peered.");
            }

            // State and action are reset on every path that took the lock, including each refusal
            // above.
            baseEntry.setState(0);
            table.setCurrentAction(0);

            // Write the security table even if the peering fails.
            table.commit();
            table.unlock();
        }
        else
        {
            // Unlike the other transaction methods, a locked table yields the fixed code 3879
            // instead of one derived from the current action, and the table is not touched.
            result = errorResult(3879, "SecurityTable is locked.");
        }

        logger.debug_general("MRCI-SETP: End");
        return result;

    }

    /* utility method to create an unsuccessful result form a short message and an error code. */
    private NIESSDomainResult errorResult(int errorCode, String message)
    {
        // The message goes only to the log with the MRCI-SETP prefix; the returned unsuccessful
        // result carries just the code.
        logger.error("MRCI-SETP:" + message);
        return new NIESSDomainResultImpl((List) null, false, errorCode);
    }
}
