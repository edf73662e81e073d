package com.ibm.storage.ess.ni.agent.hmc;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.resource.NIESSDomainElement;
import com.ibm.storage.ess.ni.application.resource.NIPeerConfigurationElement;
import com.ibm.storage.ess.ni.application.results.NIESSDomainResult;
import com.ibm.storage.ess.ni.application.results.NIPeerConfigurationResult;
import com.ibm.storage.ess.ni.application.results.security.NISecurityResult;
import com.ibm.storage.ess.ni.event.extensions.NIESSDomainElementAddedEventImpl;
import com.ibm.storage.ess.ni.event.extensions.NIESSDomainElementModifiedEventImpl;
import com.ibm.storage.ess.ni.event.extensions.NIESSDomainElementRemovedEventImpl;
import com.ibm.storage.ess.ni.event.extensions.NIPeerDeletedEventImpl;
import com.ibm.storage.ess.ni.event.extensions.NIPeerSetEventImpl;
import com.ibm.storage.ess.ni.event.extensions.NIStoragePlexDiscontinuedEventImpl;
import com.ibm.storage.ess.ni.event.extensions.NIStoragePlexInitiatedEventImpl;
import com.ibm.storage.ess.ni.eventManager.server.NIEventForwarder;
import com.ibm.storage.ess.ni.eventManager.server.NIEventServerImpl;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.exception.NIUnauthorizedServerException;
import com.ibm.storage.ess.ni.exception.NIUnavailableServerException;
import com.ibm.storage.ess.ni.exception.NIUnsupportedException;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouter;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouterChannel;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouterConfigurationInterface;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouterEssNodeData;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouterEstablishConnectionMonitor;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouterException;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouterFactory;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouterMetaData;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouterOutputStream;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouterReturnStatus;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouterSocketConnection;
import com.ibm.storage.ess.ni.messageRouter.authenticationService.NIAuthenticationService;
import com.ibm.storage.ess.ni.messageRouter.authenticationService.NIPasswordService;
import com.ibm.storage.ess.ni.messageRouter.common.NIMessageRouterAddress;
import com.ibm.storage.ess.ni.messageRouter.extensions.NIChangeNicknameTransaction;
import com.ibm.storage.ess.ni.messageRouter.extensions.NIChangePasswordTransaction;
import com.ibm.storage.ess.ni.messageRouter.extensions.NITransactionException;
import com.ibm.storage.ess.ni.messageRouter.extensions.NITransactionManager;
import com.ibm.storage.ess.ni.messageRouter.securityTable.NISecurityTable;
import com.ibm.storage.ess.ni.messageRouter.securityTable.NISecurityTableNodeEntry;
import com.ibm.storage.ess.ni.messageRouter.securityTable.NISecurityTableStorageFacilityEntry;
import com.ibm.storage.ess.ni.messageRouter.securityTable.NISecurityTableUtils;
import com.ibm.storage.ess.ni.messageRouter.securityTable.impl.NISecurityTableStorageFacilityPair;
import com.ibm.storage.ess.ni.resource.NIESSDomainElementImpl;
import com.ibm.storage.ess.ni.resource.NIPeerConfigurationElementImpl;
import com.ibm.storage.ess.ni.results.NIESSDomainResultImpl;
import com.ibm.storage.ess.ni.results.NIPeerConfigurationResultImpl;
import com.ibm.storage.ess.ni.security.NISecuritySynchronizer;
import com.ibm.storage.ess.ni.security.common.NIAuthenticationInfo;
import com.ibm.storage.ess.ni.security.common.NISynchronizationData;
import com.ibm.storage.ess.ni.services.NIInitialConfigurationService;
import com.ibm.storage.ess.ni.util.NICircularBufferOverflowException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.Socket;
import java.util.List;
import java.util.ListIterator;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The implementation of the Initial Configuration Service
 * for the Management Console.
 *
 */
public class NIInitialConfigurationServiceImpl implements NIInitialConfigurationService {
    
    private static final Logger logger = NILoggerFactory.getLogger( NIInitialConfigurationServiceImpl.class );
    
    NIMessageRouterConfigurationInterface messageRouterSM;
                        
    /**
     * The port the server thread server runs on the ESS to
     * return the box information.
     */
    public int BOX_INFO_SERVER_PORT = 1794;
    
    /**
     * The amount of milliseconds to wait between checking
     * if the socket is ready.
     */
    private static int POLL_TIME = 250;
    
    /**
     * To establish a connection to the ESS
     */
    private NIMessageRouterEstablishConnectionMonitor establisher = NIMessageRouterEstablishConnectionMonitor.getConnectionTable();
    
    
    /**
     * The port which boxinfo server runs
     */
    private int serverPort = BOX_INFO_SERVER_PORT;
    
    /**
     * Set while initiatePlex holds the security table lock, so the
     * nickname and password updates do not lock it again.
     */
    private boolean tableLocked = false; 
    
    
    /**
     * Creates the service and obtains the Message Router
     * configuration interface.
     */
    public NIInitialConfigurationServiceImpl() {
        
       //initialize
       messageRouterSM = (NIMessageRouterConfigurationInterface)NIMessageRouterFactory.
                          getInstanceOf();
       
    
    }
    
    /**
     * Returns the storage units and a designation of
     * which one is the peer based on the old Message
     * Router interfaces.
     *
     * @return The list of storage units in an array
     *         and the index of the peer (or -1) as an Integer.
     *
     */
    private Object[] getOldDomainConfig() {
    	 
         Object[] config = new Object[2];
         NIESSDomainElement[] elements = new NIESSDomainElement[0];
         int peerLoc = -1;

         // Get info from MR
         List<NIMessageRouterEssNodeData> allKnownEssNodes = (Vector<NIMessageRouterEssNodeData>)messageRouterSM.getAllKnownEssNodes();
         InetAddress[] peerIPAddresses = messageRouterSM.getPeerIPAddresses();

         elements = new NIESSDomainElement[ allKnownEssNodes.size() ];
         for ( int i=0; i<allKnownEssNodes.size(); i++ ) {

             elements[i] = new NIESSDomainElementImpl(allKnownEssNodes.get(i));
             // Only the first peer address is matched, and only against each element's left node.
             // With no peer addresses, peerLoc stays -1.
             if((peerIPAddresses.length>0)&& elements[i].getLeftNode().equals( peerIPAddresses[0] ))
            	 peerLoc = i;

         }
         config[0] = elements;
         // The array and the peer index travel together in an Object[2] of {NIESSDomainElement[],
         // Integer}, which getDomainConfig unpacks.
         config[1] = new Integer(peerLoc);
    	
         return config;
    	
    }
    
    /**
     * Retrieves the initial domain configuration that contains
     * the management console peer and the storage units in the
     * domain.
     *
     * @return An NIESSDomainResult with the management console
     *         peer, the list of storage units and the
     *         securitySynchronized, allOnline, and isPrimary attributes.
     *
     */
    public NIESSDomainResult getDomainConfig()
    throws NIUnavailableServerException, NIServerException,
           NIUnsupportedException, NIUnauthorizedServerException {
    	
        //
        // To fill in with Security information
        //
        // 1) Get all all Storage Unit pairs
        // 2) For each Storage Unit Pair, get the entry
        // 3) For each entry, determine if secured
        // 4) From the Base Entry and Peer Entry, determine the secured
        // 5) The secured state of the Management Console is the
        //    AND of the base entry and peer entry secure states (if none, the peer state is "true")
        //
        //  securitySync = AND of the management console and all the storage facilities
        //  AllOnline = no node of any storage facility is offline
        // 
        NISecurityTable securityTable = NISecurityTable.getSecurityTable();
        NISecurityTableNodeEntry baseSMCEntry = securityTable.getBaseSecurityTableEntry();
        NISecurityTableNodeEntry partnerSMCEntry = baseSMCEntry.getPartner();
        List allPairs = securityTable.getAllStorageFacilityPairs();
        ListIterator updateListIterator = allPairs.listIterator(0);
        
        NISecurityTableStorageFacilityEntry[] pairArray = 
        	new NISecurityTableStorageFacilityEntry[2];
        NIESSDomainElementImpl mcElement;
        List essList = new Vector();
        
        String mcNickname;
        boolean isPrimarySMC=false;
        boolean isSMCSecured = true;
        // mcException is never changed and is passed as true to the result.
        boolean mcException = true;
        boolean isSMCSecuritySync = true;
        boolean isMCOnline = true;
        InetAddress mc1IP = null;
        InetAddress mc2IP = null;
        int mc1_conn_status = 1;
        int mc2_conn_status = 1;
        boolean smc2IsSecured = false;

        //
        // Old Domain Info values
        //
        Object obj[] = getOldDomainConfig();
        NIESSDomainElement [] oldElements = (NIESSDomainElement [])obj[0];
        int oldPeerLoc =  ((Integer)obj[1]).intValue();
        // numDeleted stays 0 and is passed unchanged to the result.
        int numDeleted = 0;
        
        //
        // Retrieve the storage units and create the array
        //
        while (updateListIterator.hasNext())
        {
            //
            // Determine if the Storage Unit Pair is secured and online
            //
            pairArray = ((NISecurityTableStorageFacilityPair)(updateListIterator.next())).getStorageFacilityEntryPairArray();
            // The facility name is the first 16 characters of the node name. A shorter name throws
            // StringIndexOutOfBoundsException.
            String facilityName   = pairArray[0].getNodeName().substring(0, 16);
            boolean leftSecured   = pairArray[0].isSecured();
            boolean rightSecured  = pairArray[1].isSecured();
            if (!(leftSecured && rightSecured))
                isSMCSecuritySync = false; // One of the nodes is not secured.
            
            InetAddress leftIP  = pairArray[0].getNodeIP();
            InetAddress rightIP = pairArray[1].getNodeIP();
            int leftConnStat  = pairArray[0].getConnectionStatus();
            int rightConnStat = pairArray[1].getConnectionStatus();
            // Only connection status 1 counts as offline here. Other nonzero states, such as 2,
            // still leave isMCOnline true.
            if ((leftConnStat == 1) ||
            		(rightConnStat == 1))
                isMCOnline = false;  // One of the nodes is not online.

            // Add it to the list of ESS
            essList.add(new NIESSDomainElementImpl(facilityName,
                                                   leftIP, rightIP,
                                                   leftConnStat,rightConnStat,
                                                   leftSecured,rightSecured));
        }

        // The base entry named "HMC1" is the primary. Any other name is taken as secondary, and
        // the pair is reported with the partner first.
        if (baseSMCEntry.getNodeName().equals("HMC1"))
        {
            logger.debug_general(" ******* We are a Primary HMC ******** ");
            isPrimarySMC=true;
            
            mcNickname = securityTable.getStoragePlexNickname();

            mc1_conn_status = baseSMCEntry.getConnectionStatus();
            mc1IP           = baseSMCEntry.getNodeIP();
            isSMCSecured    = baseSMCEntry.isSecured();
            if (!isSMCSecured)
                isSMCSecuritySync = false;  // Base SMC is not secured. 

            // Update the partner if present
            if (null != partnerSMCEntry)
            {
                mc2_conn_status = partnerSMCEntry.getConnectionStatus();
                mc2IP	        = partnerSMCEntry.getNodeIP();
                smc2IsSecured   = partnerSMCEntry.isSecured();
                if(!smc2IsSecured)
                    isSMCSecuritySync = false;  // Partner SMC is not secured. 
            }
        }
        else
        {
            // Switch the order of the management console pairs
            mcNickname = securityTable.getStoragePlexNickname();
            // The secondary path dereferences partnerSMCEntry without a null check, so a secondary
            // with no partner throws NullPointerException. This console's own status is reported
            // as 0.
            mc1_conn_status = partnerSMCEntry.getConnectionStatus();
            mc2_conn_status = 0;
            mc1IP           = partnerSMCEntry.getNodeIP();
            mc2IP           = baseSMCEntry.getNodeIP();
            isSMCSecured    = partnerSMCEntry.isSecured();
            smc2IsSecured   = baseSMCEntry.isSecured();
            if (!isSMCSecured || !smc2IsSecured)
                isSMCSecuritySync = false;  // Base SMC or Partner SMC is not secured.
        }
        mcElement = new NIESSDomainElementImpl("HMC",
                                               mc1IP,mc2IP,
                                               mc1_conn_status,mc2_conn_status,
                                               isSMCSecured,smc2IsSecured);
        
        NIESSDomainResult esses = new NIESSDomainResultImpl(oldElements, oldPeerLoc, mcElement, essList, isSMCSecuritySync, isMCOnline, isPrimarySMC, mcNickname, mcException, numDeleted);
        return esses;
    }
    
    /**
     * Creates a new storage plex domain
     *
     * @param plexNickname the nickname of this initial storage plex domain
     * @param mcPassword the password of the management console
     * @return - Result indicates the status of the commit of the array resource
     *
     */
    public NIESSDomainResult initiatePlex(String plexNickname, String mcPassword)
    throws NIUnavailableServerException, NIServerException,
           NIUnsupportedException, NIUnauthorizedServerException {
        
        //
        // To Initiate a Storage Plex
        //
        // 1) Lock the Security Table, leave if it is held for another action
        // 
        // From Base SMC Entry
        // 2) Validate Password
        // 3) Check to see if already Secured, fail if already Secured
        // 4) If there is no partner SMC and no Storage Facility, secure the base entry only
        // 5) Otherwise the Partner SMC, if present, must be online and at security code level;
        //    then set the key, the nickname and the password
        // 6) Set the base entry, the partner and the Storage Facilities to secured and commit
        // 7) Upon failure, restore the original values and commit the table
        //
        // 
        NISecurityTable securityTable = NISecurityTable.getSecurityTable();
        NISecurityTableNodeEntry baseSMCEntry = securityTable.getBaseSecurityTableEntry();
        NISecurityTableNodeEntry partnerSMCEntry = baseSMCEntry.getPartner();
        List allPairs = securityTable.getAllStorageFacilityPairs();
        ListIterator updateListIterator = allPairs.listIterator(0);

        // Initial Configuration Service States
        final int LOCK_TABLE           = 1;
        final int AUTHORIZE            = 2;
        final int CHECK_SECURE         = 3;
        final int CHECK_PEER           = 4;
        final int UPDATE_ENTRY         = 5;
        final int MODIFY_PASSWORD      = 7;
        final int CLEAN_UP             = 8;
        final int COMPLETE             = 9;

        NISecurityTableStorageFacilityEntry[] pairArray = new NISecurityTableStorageFacilityEntry[2];
        int currentState = LOCK_TABLE;

        //
        // Return code for initial configuration service
        //
        int rc = 0;
        boolean complete = false;
        boolean upgradeCheck = false;
        boolean firstSMC = false;
        NIAuthenticationService authService = NIAuthenticationService.getInstance();
        NIESSDomainResult modifyResult = null;
        String origNickname = baseSMCEntry.getNickname();
        String origKey = baseSMCEntry.getEncryptedAuthenticatedKey();
        InetAddress nodeIPs[] = new InetAddress[2];
        
        
        //
        // Go thorough the state table
        //
        try
        {
            // The loop runs until a state sets complete. Only COMPLETE does so once the table is
            // locked, so every path that holds the lock passes through COMPLETE to unlock it.
            // CLEAN_UP always moves to COMPLETE.
            while (!complete)
            {
                switch(currentState)
                {
                    case LOCK_TABLE:
                    	
                        logger.debug_general("INIT: Here in lock table");
                        // Lock action 1 identifies this operation. The error code for a failure
                        // comes from whatever action currently holds the lock.
                        if (!securityTable.lock(1))
                        {
                            // Failed to lock the table, leave without releasing it
                            rc = NISecurityTableUtils.getErrorCodeBasedOnActionInProgress(securityTable.getCurrentAction());
                            logger.error("INIT: Failed to Initiate the Storage Plex because Table is locked for action: " + rc);
                            // A failed lock goes straight to COMPLETE and sets complete = true, so
                            // the loop ends before COMPLETE runs; the table, which this call does
                            // not own, is never unlocked.
                            currentState = COMPLETE;
                            upgradeCheck = false;
                            complete = true;
                        }
                        else
                            currentState = AUTHORIZE;
                        break;
                        
                    case AUTHORIZE:
                    logger.debug_general("INIT: Here in AUTHORIZE");	
                        // We now have exclusive access to the Security Table
                        if (!NIPasswordService.isPasswordFormatValid(mcPassword))
                        {
                            // A bad password format fails before anything in the table changes,
                            // so it goes straight to COMPLETE and leaves the security states as
                            // they were.
                            rc = -1099632616;
                            upgradeCheck = false;
                            currentState = COMPLETE;
                        }
                        else
                            currentState = CHECK_SECURE;
                        break;
                        
                    case CHECK_SECURE:
                    	logger.debug_general("INIT: Here in CHECK_SECURE");
                        // If we are already secured, indicated it has been done.
                        if (baseSMCEntry.isSecured())
                        {
                            logger.error("INIT: The storage plex has already been initialized. ");
                            rc = -1099632628;
                            currentState = COMPLETE;
                        }
                        else
                            currentState = CHECK_PEER;
                        break;
                        
                    case CHECK_PEER:
                    	logger.debug_general("INIT: Here in CHECK_PEER");
                        // If we have a null partner SMC entry and no Storage Facilities defined
                        // then we can skip updating the partner entries state and go to UPDATE_ENTRY
                        if ((null == partnerSMCEntry) &&
                            ((null == allPairs) || (0 >= allPairs.size())))
                        {
                            firstSMC = true;
                            nodeIPs[0] = baseSMCEntry.getNodeIP();
                            upgradeCheck = true;
                            rc = 0;
                            currentState = UPDATE_ENTRY;
                            break;
                        }

                        //
                        // Validate the peer
                        //
                        if (null != partnerSMCEntry)
                        {
                            nodeIPs[0] = baseSMCEntry.getNodeIP();
                            nodeIPs[1] = partnerSMCEntry.getNodeIP();
                            
                            // The peer is not online
                            if (partnerSMCEntry.getConnectionStatus() != 0)
                            {
                                logger.error("INIT: Management console peer is offline.  Fail to initialize the storage plex.");
                                rc = -1099632632;
                                // The caller still sees failure because upgradeCheck is false, so
                                // COMPLETE only releases the lock and forwards no event.
                                currentState = COMPLETE;
                                upgradeCheck = false;
                                break;
                            }
                            // Wrong code version for the partner
                            if (!(partnerSMCEntry.getCodeVersion().isSecurityVersion()))
                            {
                                logger.error("INIT: Management console peer is down level.  Fail to initialize the storage plex.");
                                rc = -1099632627;
                                currentState = CLEAN_UP;
                                upgradeCheck = false;
                                break;
                            }
                        }

                        // tableLocked must be set before modifyNicknamePlex and modifyPasswordPlex
                        // are called, since both decide from it whether to lock the table
                        // themselves. COMPLETE and the catch block clear it again.
                        tableLocked = true;

                        // Create and encrypt the key, then update the Base Security Table Entry
                        baseSMCEntry.setEncryptedAuthenticatedKey(authService.encryptString(
                                authService.createAuthenticationKey(
                                        securityTable.getBaseSecurityTableEntry().getNodeName(),
                                        mcPassword),
                                null));
                        // Encryption returning null stops the initiate before the entry is marked
                        // secured; CLEAN_UP then restores origKey.
                        if (baseSMCEntry.getEncryptedAuthenticatedKey() == null)
                        {
                            rc = 2;
                            currentState = CLEAN_UP;
                            upgradeCheck = false;
                            break;
                        }
                        // The base entry has to be secured before modifyNicknamePlex runs, because
                        // that method refuses an unsecured management console and returns
                        // -1099632626.
                        baseSMCEntry.setSecured(true);
                        baseSMCEntry.setState(0);
                        securityTable.setCurrentAction(0);

                        // Store the nickname
                        modifyResult = modifyNicknamePlex(plexNickname);
                        if (0 != modifyResult.getCode())
                        {
                            upgradeCheck = false;
                            rc = modifyResult.getCode();
                            currentState = CLEAN_UP;
                        }
                        else
                        {
                            rc = modifyResult.getCode();
                            currentState = MODIFY_PASSWORD;
                            upgradeCheck = true;
                        }
                        break;
                        
                    case UPDATE_ENTRY:
                    	logger.debug_general("INIT: Here in UPDATE_ENTRY");
                         // Set the base entries security option to true
                        baseSMCEntry.setSecured(true);
                        
                        // If we have the one who is the initiator, we're done here...
                        if (firstSMC)
                        {
                            // Store the Nickname in the Table
                            securityTable.setStoragePlexNickname(plexNickname);
                            
                            // Create the key
                            String newKey = authService.createAuthenticationKey(
                                    securityTable.getBaseSecurityTableEntry().getNodeName(),
                                                        mcPassword);

                            // Encrypt the key
                            String encryptedKey = authService.encryptString(newKey, null);

                            // Key created, update the Base Security Table Entry
                            baseSMCEntry.setEncryptedAuthenticatedKey(encryptedKey);
                        }
                        else
                        {
                            // Set the partner entry to secured
                            if (null != partnerSMCEntry)
                                partnerSMCEntry.setSecured(true);
                            
                            // Also, set all Storage Facilities state to secured if code level is there
                            while (updateListIterator.hasNext())
                            {
                                pairArray = ((NISecurityTableStorageFacilityPair)(updateListIterator.next())).getStorageFacilityEntryPairArray();
                                
                                for (int i = 0; i < pairArray.length; i++)
                                {
                                    // Only nodes at the security code level are set to secured
                                    if((null != pairArray[i].getCodeVersion()) &&
                                       (pairArray[i].getCodeVersion().isSecurityVersion()))
                                    {
                                        logger.debug_general("INIT: Setting to Secured: " + pairArray[i].getNodeName());
                                        pairArray[i].setSecured(true);
                                    }
                                    else
                                    {
                                        logger.debug_general("INIT: NOT Setting to Secured: " + pairArray[i].getNodeName());
                                        pairArray[i].setSecured(false);
                                    }
                                }
                            }
                        }
                        // Update the last action performed and commit the table.
                        securityTable.setLastActionPerformed(2);
                        // A failed commit leads to CLEAN_UP, which rolls back in memory and
                        // commits again.
                        if (!securityTable.commit())
                        {
                            rc = 2;
                            currentState = CLEAN_UP;
                        }
                        else
                        {
                        	upgradeCheck = true;
                            logger.debug_general("INIT: Successfuly Initiated the Storage Plex");
                            currentState = COMPLETE;
                        }
                        break;
                        
                    case MODIFY_PASSWORD:
                    	logger.debug_general("INIT: Here in MODIFY_PASSWORD");
                        // Reset the entry state and the current action
                        baseSMCEntry.setState(0);
                        securityTable.setCurrentAction(0);

                        // Do the modify password with the actual password that was passed in...
                        modifyResult = modifyPasswordPlex(mcPassword);
                        if (0 != modifyResult.getCode())
                        {
                            upgradeCheck = false;
                            rc = modifyResult.getCode();
                            currentState = CLEAN_UP;
                        }
                        else
                        {
                        	upgradeCheck = true;
                        	rc = modifyResult.getCode();
                            currentState = UPDATE_ENTRY;
                        }
                        break;
                        
                    case CLEAN_UP:

                        logger.error("INIT: Failed to update Security Table to drive for Initiate Storage Plex");
                        
                        // Reset the password struct to its original state
                        securityTable.setLastActionPerformed(3);
                        securityTable.setStoragePlexNickname(origNickname);
                        baseSMCEntry.setEncryptedAuthenticatedKey(origKey);
                        baseSMCEntry.setSecured(false);

                        // If we aren't the first SMC, set the secured states of the partner and all storage facilities to false
                        if (!firstSMC)
                        {
                            // Set the partner entry to NOT secured
                            if (null != partnerSMCEntry)
                                partnerSMCEntry.setSecured(false);
                            updateListIterator = allPairs.listIterator(0);
                            while (updateListIterator.hasNext())
                            {
                                pairArray = ((NISecurityTableStorageFacilityPair)(updateListIterator.next())).getStorageFacilityEntryPairArray();
                                // Each pair array is expected to hold exactly two entries, for the
                                // left node and the right node.
                                pairArray[0].setSecured(false);
                                pairArray[1].setSecured(false);
                            }
                        }
                        
                        // Commit the table and complete the transaction
                        securityTable.commit();
                        currentState = COMPLETE;
                        upgradeCheck = false;
                        break;

                    case COMPLETE:
                    	logger.debug_general("Init: Here in complete with success: " + upgradeCheck + " ErrorCode: " + rc);
                        // The initiated event is forwarded only on success and before the unlock,
                        // and it carries nodeIPs. On the firstSMC path nodeIPs[1] is still null.
                        if (upgradeCheck)
                        {
                            NIEventServerImpl.getForwarder().forwardEvent(
                                    new NIStoragePlexInitiatedEventImpl(
                                            nodeIPs,
                                            plexNickname));
                        }
                        // The state and current action are reset before unlock, and commit follows
                        // unlock, so the reset values are persisted once the lock is released.
                        securityTable.getBaseSecurityTableEntry().setState(0);
                        securityTable.setCurrentAction(0);
                        securityTable.unlock();
                        securityTable.commit();
                        complete=true;
                        tableLocked = false;
                        break;
                        
                }
            }
        }
        catch (Exception e)
        {
            logger.error("INIT: Caught exception while in Initiate Storage Plex State: " + currentState);
            logger.throwable(e);
            rc = 2;
            securityTable.setLastActionPerformed(3);
            securityTable.setStoragePlexNickname(origNickname);
            baseSMCEntry.setEncryptedAuthenticatedKey(origKey);
            baseSMCEntry.setSecured(false);
            securityTable.getBaseSecurityTableEntry().setState(0);
            securityTable.setCurrentAction(0);
            securityTable.unlock();
            upgradeCheck = false;
            tableLocked = false;
            securityTable.commit();
        }
        
        // Return
        NIESSDomainResult results;
        // After a nickname or password transaction has run, its resource list is returned together
        // with the final status.
        if (modifyResult != null)
        {
        	results = new NIESSDomainResultImpl(modifyResult.getResourceList(),
                    										upgradeCheck,
                    										rc);
        }
        else
        {
        	results = new NIESSDomainResultImpl((List<NIESSDomainResult>)null,
        			                            upgradeCheck,
        			                            rc);
        }
        return results;
        
    }
    
    /**
     * Retrieve the list of ESSes in the plex.
     *
     * @return The list of ESS Domain elements and the peer is
     *         one of the ESS Domain Elements in the list.
     *
     */
    public NIESSDomainResult getESSs()
    throws NIUnavailableServerException, NIServerException,
           NIUnsupportedException, NIUnauthorizedServerException {
    	
        return getDomainConfig();
    }
    
    
    /**
     * Adds a storage unit to the plex.
     *
     * @param facility - the ESS Domain Element representing the storage facility
     * @return The result is the resultant state of the transaction
     * @throws NIUnsupportedException
     *         NIUnavailableServerException
     *         NIServerException 
     *
     */
    public NIESSDomainResult addESS(NIESSDomainElement facility)
    throws NIUnavailableServerException, NIServerException,
           NIUnsupportedException, NIUnauthorizedServerException
    {        
        return addESSPlex(facility,false);
    }

    
    /**
     * Removes a storage unit from the plex.
     *
     * @param facility - the ESS Domain Element representing the storage facility
     * @return - Result indicates the status of the commit of the ESS resource
     * @throws NIUnsupportedException
     *         NIUnavailableServerException
     *         NIServerException 
     *
     */
    public NIESSDomainResult removeESS(NIESSDomainElement facility)
    throws NIUnavailableServerException, NIServerException,
           NIUnsupportedException, NIUnauthorizedServerException {
        
        return removeESSPlex(facility,false);
    }

    /**
     * Tests whether both nodes of a storage unit are connected.
     *
     * @param element The storage unit to test
     * @return The status of the test connection.
     *
     */
    public NIESSDomainResult testConnection(NIESSDomainElement element)
    throws NIUnavailableServerException, NIServerException,
           NIUnsupportedException, NIUnauthorizedServerException {
    
    	boolean leftConnected = false;
    	boolean rightConnected = false;
    	NIESSDomainResultImpl results = null;

        NIESSID facility = element.getESS();
    
        try {

	        // Node names are the facility id with "0" appended for the left node and "1" for the
	        // right node, as in addESSPlex and removeESSPlex.
	        NIMessageRouterEssNodeData left = new NIMessageRouterEssNodeData(facility.toString() + "0", null, facility.toString());
	        NIMessageRouterReturnStatus returnStatus = messageRouterSM.isNodeConnected(left);
	        // The message router reports success as status 9. Anything else counts as not
	        // connected.
	        if(returnStatus.getStatus() == 9)
	        	leftConnected = true;

	        NIMessageRouterEssNodeData right = new NIMessageRouterEssNodeData(facility.toString() + "1", null, facility.toString());
	        returnStatus = messageRouterSM.isNodeConnected(right);
	        if(returnStatus.getStatus() == 9)
	        	rightConnected = true;
        }
        catch (Exception e) {
	        // Return a generic failure code
	        return new NIESSDomainResultImpl(
	                                        (List<NIESSDomainResult>)null,
	                                        false,
	                                        2L);
        }

        // Every combination of the two flags matches one branch, so results is never null. The
        // one-sided codes name the node that is not connected.
        if (leftConnected && rightConnected)
        	results = new NIESSDomainResultImpl((List)null, true, 0L);
        else if (!leftConnected && !rightConnected) // neither connected
        	results = new NIESSDomainResultImpl((List)null, false, -1099632631L);
        else if (!leftConnected)// right connected
        	results = new NIESSDomainResultImpl((List)null, false, -1099694072L);
        else if (!rightConnected)// left connected
        	results = new NIESSDomainResultImpl((List)null, false, -1099694071L);

        return results;
  }
    
    /**
     * Set the management console peer.
     *
     * @param peer The configuration of the management console peer
     *             system in an ESSDomainElement.
     *
     * @return The status of the set peer.
     *
     */
    public NIPeerConfigurationResult setPeer(NIPeerConfigurationElement peer)
    throws NIUnavailableServerException, NIServerException,
           NIUnsupportedException, NIUnauthorizedServerException {

        NIMessageRouterReturnStatus returnStatus;
        NIPeerConfigurationResultImpl rqstResultImpl;
        NIPeerSetEventImpl setPeerEvent;
        boolean syncPeerAdded = false;
        NISecuritySynchronizer sync = NISecuritySynchronizer.getSecuritySynchronizer();
        String mc2Id="HMC2";
        logger.debug_general("NIInitialConfiguration.setPeer(" + peer + ")");
        try {
            // Add a default peer node

            logger.debug_general("  Peer found to be " + mc2Id);
            // Null, loopback or own-address peers fail with -1099694077 before the message router
            // is touched.
            if ((peer == null) || (peer.getSecondaryNodeIP() == null)) {
                logger.error("NULL peer IP address.");
                return new NIPeerConfigurationResultImpl(peer, false, -1099694077L);
            }
            if (peer.getSecondaryNodeIP().isLoopbackAddress())  {
                logger.error("Peer address given as loopback address... failing for invalid parameters");
                return new NIPeerConfigurationResultImpl(peer, false, -1099694077L);
            }
            
            InetAddress primary;
            primary = NIMessageRouterMetaData.getPrimaryInetAddress();
            if (peer.getSecondaryNodeIP().equals(primary))  {
                logger.error("Peer address given is the address of this server.... invalid parms");
                return new NIPeerConfigurationResultImpl(peer, false, -1099694077L);
            }

            NIMessageRouterEssNodeData msg2 = new NIMessageRouterEssNodeData(mc2Id, peer.getSecondaryNodeIP(), "HMC");
            
            returnStatus = messageRouterSM.addManagementPeerNode(msg2);
            // Status 9 means the peer node was added. Only then are the event, the synchronizer
            // peer and the notice to HMC2 sent.
            if (returnStatus.getStatus() == 9) {
            	
                rqstResultImpl = new NIPeerConfigurationResultImpl(peer,
                                                                   true,
                                                                   0L);
                setPeerEvent = new NIPeerSetEventImpl(peer);
                NIEventServerImpl.getForwarder().forwardEvent(setPeerEvent);
                
                // syncPeerAdded is set right after addPeer, so the catch block undoes the
                // synchronizer peer only if it was actually added.
                sync.addPeer(mc2Id);
                syncPeerAdded = true;
                NIMessageRouterEssNodeData mc1 = messageRouterSM.getEssNode("HMC1");
                NIMessageRouterEssNodeData mc2 = messageRouterSM.getEssNode(mc2Id);
                // The event sent to the peer has the two addresses swapped, giving HMC2 the
                // pairing from its own side.
                NIPeerConfigurationElementImpl peerMcIP = new NIPeerConfigurationElementImpl(mc2.getPrimaryIP(), mc1.getPrimaryIP());
                NIPeerSetEventImpl setPeerEvent2 = new NIPeerSetEventImpl(peerMcIP);
                
                //send the event to the peer's EM, back to the client UI
                try {
                    NIMessageRouter router          = NIMessageRouterFactory.getInstanceOf();
                    NIMessageRouterChannel channel  = router.createNIMessageRouterChannel( 8 );
                    NIMessageRouterOutputStream output    = channel.getNIMessageRouterOutputStream();
                    // The event goes to port 1710 on "HMC2". A failure here is logged but does not
                    // change the successful result.
                    NIMessageRouterAddress addr     = new NIMessageRouterAddress( 1710, "HMC2" );
                    if ( output != null ) {
                        try {

                            NIMessageRouterReturnStatus mrs = output.send( addr, setPeerEvent2 );
                            if (  mrs.getStatus() == 9) {
                                logger.debug_general( " Event: " + setPeerEvent2 + "Sent to EventManager on " + addr.getEssServerName());
                            } else {
                                logger.debug_general( " send failed for: " + setPeerEvent2 + "MessageRouterReturnStatus; " + mrs.getStatus());
                            }

                        } catch ( NICircularBufferOverflowException ioc ) {
                            logger.error("circular buffer overflow when writing set peer event to mr output stream");
                            logger.throwable(ioc);
                        } catch ( IOException io ){
                            logger.error("IOException when trying to send set peer event to HMC2");
                            logger.throwable(io);
                        }
                    } else {
                        logger.error("output stream is null when trying to send set peer event to HMC2");
                        logger.error("client connections will not be properly updated");
                    }
                    // The channel is destroyed on both the send and null-stream paths, but an
                    // unchecked exception from send would skip this call.
                    router.destroyNIMessageRouterChannel(channel);
                } catch(NIMessageRouterException mre) {
                    logger.error("error creating message router channel for set peer events");
                    logger.throwable(mre);
               }
                
            }
            else {
                rqstResultImpl = new NIPeerConfigurationResultImpl(
                        peer,
                        false,
                        translateReturnCode(returnStatus.getStatus()));
                logger.error(" Unable to add peer rc=" + returnStatus.getStatus());
            }
            return rqstResultImpl;
        }
        catch ( Exception e ) {
            logger.throwable(e);
            if (syncPeerAdded) {
                sync.removePeer(); 
            }
            return new NIPeerConfigurationResultImpl(peer, false, 2L);
        }

    }

    /**
     * Removes the management console peer.
     *
     * @param peer The configuration of the management console peer
     *             to be removed.
     *
     * @return The status of the unpeer.
     *
     */
    public NIPeerConfigurationResult removePeer(NIPeerConfigurationElement peer)
    throws NIUnavailableServerException, NIServerException,
           NIUnsupportedException, NIUnauthorizedServerException {
    	
        NIMessageRouterReturnStatus returnStatus=null;
        NIPeerConfigurationResult rqstResultImpl=null;

        NIMessageRouterEssNodeData smc1 = messageRouterSM.getEssNode("HMC1");
        NIMessageRouterEssNodeData smc2 = messageRouterSM.getEssNode("HMC2");
        
        if ((peer == null) || (peer.getSecondaryNodeIP() == null)) {
            logger.error("Peer IP is null");
            rqstResultImpl = new NIPeerConfigurationResultImpl(peer, false, -1099694077L);
        }
        else if (peer.getSecondaryNodeIP().isLoopbackAddress())  {
            logger.error("Peer address given as loopback address.... failing for invalid parameters");
            rqstResultImpl = new NIPeerConfigurationResultImpl(peer, false, -1099694077L);
        }
        else if ( ( smc1 == null) || ( smc2 == null) ){
            logger.error("Peer SMC does not exist.");
            rqstResultImpl = new NIPeerConfigurationResultImpl(peer, false, -1099694069L);
        } else {
            String peerId = "NO_ALTERNATE";
        	NISecuritySynchronizer sync = NISecuritySynchronizer.getSecuritySynchronizer();
            // -20 starts as a placeholder status. Each branch that reaches the status check
            // replaces it with the message router's answer.
            returnStatus = new NIMessageRouterReturnStatus(-20);
            
            if (peer.getSecondaryNodeIP().equals(smc1.getPrimaryIP())) {
                peerId = smc1.getEssServerName();
                // The synchronizer peer is removed before the node, and the status check further
                // down adds it back if removal fails.
                sync.removePeer();
                returnStatus = messageRouterSM.removeEssNode(smc1);
            }
            else if (peer.getSecondaryNodeIP().equals(smc2.getPrimaryIP())) {
                peerId = smc2.getEssServerName();
                sync.removePeer();
                returnStatus = messageRouterSM.removeEssNode(smc2);
            }
            else {
                logger.error("Invalid peer IP address given actual = " + peer.getSecondaryNodeIP().getHostAddress() + " smc1 = " + smc1.getPrimaryIP().getHostAddress() + " smc2 = " + smc2.getPrimaryIP().getHostAddress());
                return new NIPeerConfigurationResultImpl(peer, false, -1099694077L);
            }
            // -12 is accepted as success here, and translateReturnCode maps it to -1099694070. So
            // a successful result can carry a nonzero code.
            if ((returnStatus.getStatus() != 9) && (returnStatus.getStatus() != -12)) {
                logger.error("Remove peer failed MR rc = " + returnStatus.getStatus());
                sync.addPeer(peerId);
                rqstResultImpl = new NIPeerConfigurationResultImpl(peer, false, translateReturnCode(returnStatus.getStatus()));
            }
            else {
                rqstResultImpl = new NIPeerConfigurationResultImpl(peer, true, translateReturnCode(returnStatus.getStatus())); 
                logger.debug_general("Successfully removed peer ip = " + peer.getSecondaryNodeIP().getHostAddress() + " rc = " + returnStatus.getStatus());
                NIEventServerImpl.getForwarder().forwardEvent(new NIPeerDeletedEventImpl(peer));
            }
        }

        return rqstResultImpl;
    }

    /**
     * Translates the return code from Message Router into the
     * correct return code for the result.
     *
     * @param mRRC The Message Router return code.
     *
     * @return The Return Code for this given Message Router
     *         return code.
     *
     */
    private int translateReturnCode(int mRRC) {
        
        int rc;
        switch(mRRC) {

            // No error:
            case 9:
                rc = 0;
                break;

                // HUH? how could this happen?  We wouldnt have decoded the return status
            case -20:
                rc = 2;
             break;

            case -12:
                rc = -1099694070;
                break;

            // Unknown codes collapse to 1, and the original value is kept only in the log.
            default:
                // We got a rc we dont know about!
                logger.error(" Translate return code message router rc = " + mRRC);
                rc = 1;
                break;
        }
        
        return rc;
    }

    /**
     * Retrive machine information to discover the machine's
     * internal information.
     *
     * @param facility An ESS that should contain the IP
     *                 address of one or both of the nodes on the
     *                 ESS machines.
     *
     * @return The ESS machines information that the discover
     *         function would find.
     *
     */
    public NIESSDomainResult getMachineInfo(NIESSDomainElement facility)
    throws NIUnavailableServerException, NIServerException,
           NIUnsupportedException, NIUnauthorizedServerException {

        NIESSDomainResultImpl rqstResultImpl=null;
        NIESSDomainElement essArray[] = new NIESSDomainElement[2];
        //
        // In debug mode, the server port is taken from a debug property
        //
        String port=System.getProperty("essni.debug.file");
        // If there is a property entry.
        if (port!= null) {
            // A non-numeric property value throws NumberFormatException out of this method.
            serverPort= Integer.parseInt(System.getProperty("debug_boxinfo_c0", "2794"));
        }
        // getCecInfo reads serverPort, so each port has to be set before the call for that node.
        essArray[0] = getCecInfo( facility.getLeftNode());

        //
        // In debug mode, the server port is taken from a debug property
        //
        port=System.getProperty("essni.debug.file");
        // If there is a property entry.
        if (port!= null) {
            serverPort= Integer.parseInt(System.getProperty("debug_boxinfo_c1", "2894"));
        }
        essArray[1] = getCecInfo( facility.getRightNode());
        boolean node0Connected = true;
        boolean node1Connected = true;

        if(essArray[0] == null)
        	node0Connected = false;
        if(essArray[1] == null)
        	node1Connected = false;

        if (node0Connected && node1Connected)
	        rqstResultImpl = new NIESSDomainResultImpl(essArray,true,0L);
        else if(!node0Connected && !node1Connected) // neither connected
	        rqstResultImpl = new NIESSDomainResultImpl(essArray, false, -1099632631L);
        else if(!node0Connected)// right connected
	        rqstResultImpl = new NIESSDomainResultImpl(essArray, false, -1099694072L);
        else if(!node1Connected)// left connected
	        rqstResultImpl = new NIESSDomainResultImpl(essArray, false, -1099694071L);
        

        return rqstResultImpl;
    }

    
    /**
     * Get the CEC information.
     *
     * @param address The IP address of the system that needs
     *                to have its CEC information retrieved.
     *
     * @return The CEC information.
     *
     */
    private NIESSDomainElement getCecInfo( InetAddress address ){
        
        NIESSDomainElementImpl esselement=null;
        //
        // Retrieve the boxinfo data
        //
        String primaryName = address.getHostAddress();
        NIMessageRouterSocketConnection client_conn = new NIMessageRouterSocketConnection(primaryName,
                                                                                          address,
                                                                                          serverPort,
                                                                                          true);
        
        try {
        	
            establisher.add(client_conn);
            Socket primary = null;
            final int NUM_ITERATIONS = 5000;
            // k advances by POLL_TIME, so the wait is about 5000 / 250 = 20 sleeps, roughly 5
            // seconds, before giving up.
            for (int k = 0; k < NUM_ITERATIONS; k+=POLL_TIME) {
                Thread.sleep(POLL_TIME);
                primary = establisher.get(primaryName).getPrimarySocket();
                if (primary != null)
                    break;
            }

            if (primary != null) {
                
                BufferedReader data = new BufferedReader(
                        new InputStreamReader(primary.getInputStream()));
                String line = data.readLine();
                // A null line from a closed stream makes the StringTokenizer constructor throw
                // NullPointerException, which the catch turns into a null result.
                StringTokenizer st2 = new StringTokenizer(line,"@");
                //
                // There must be four fields, if not then bad data.
                //
                if(st2.countTokens()<4) {
                    String errMsg = "Did not receive the correct number of fields.";
                    logger.debug_general(errMsg);
                }
                else {
                    logger.debug_general("Receiving box info: " + line);
                    st2.nextToken();    // Skip the first field
                    NIESSID ess = new NIESSID(st2.nextToken());
                    String leftIP = st2.nextToken();
                    String rightIP = st2.nextToken();
                    // getByName may do a name lookup when the field is not a literal address.
                    InetAddress leftInetAddress  = java.net.InetAddress.getByName(leftIP);
                    InetAddress rightInetAddress = java.net.InetAddress.getByName(rightIP);
                    esselement = new NIESSDomainElementImpl(ess,leftInetAddress,rightInetAddress,null);
                }
            }  
            else
                throw new Exception();
            
            
        } catch (Exception e) {
            logger.error("Get info from " + address + " failed.");
        } finally {
            //
            // All done, close the connection
            //
            establisher.stop(primaryName);
            client_conn.close();
            client_conn=null;
            primaryName= null;
        }
        
        return esselement;
    }
    
    /**
     * Adds an storage unit
     *
     * @param element - the ESS Domain Element representing the storage facility
     * @param assignFilesets - should filesets be assigned to preferred controller
     * @return - Result indicates the status of the commit of the ESS resource
     * @throws NIUnsupportedException
     *         NIUnavailableServerException
     *         NIServerException 
     * 
     */   
    public NIESSDomainResult addESSPlex(NIESSDomainElement element, boolean assignFilesets)
    throws NIUnavailableServerException, NIServerException,
           NIUnsupportedException, NIUnauthorizedServerException
    {
        NIESSDomainResult results=null;
        //
        // Args cant be null
        //
        if (element == null || element.getESS()==null ||
            element.getLeftNode()==null || element.getRightNode()==null ){
            logger.error("NULL Storage unit address.");
            results = new NIESSDomainResultImpl((List)null,false,-1099694077L);
            return results;
        }
        
        // An existing message router entry is used to rebuild the current unit. If it matches the
        // request, nothing is reassigned and success is returned.
        NIMessageRouterEssNodeData leftNode = messageRouterSM.getEssNode(element.getESS() + "0");
        NIMessageRouterEssNodeData rightNode = messageRouterSM.getEssNode( element.getESS() +"1" );
        
        NIESSDomainElementImpl current_storageunit = new NIESSDomainElementImpl(element.getESS());
        if(leftNode != null)
        	current_storageunit.setLeftNode(leftNode.getPrimaryIP());
        if(rightNode != null)
        	current_storageunit.setRightNode(rightNode.getPrimaryIP());

        if(!current_storageunit.equals(element)) {

        	try{
            	results = messageRouterSM.assignStorageUnit(element,assignFilesets);
            }
            catch (Exception e) {
                logger.error("Exception during add storage unit");
                logger.throwable( e );
                results = new NIESSDomainResultImpl((List)null, false, 2L);
                return results;
            }
    
            if(!results.isSuccessful()){
                logger.warning("Failure adding storage unit.");
            	return results;
            }
            NIEventForwarder eventForwarder = NIEventServerImpl.getForwarder();
            // With neither node known beforehand, an added event is sent. Otherwise a modified
            // event is sent with the old and new values.
            if((leftNode == null) && (rightNode == null)) {
            	
            	NISecurityTable securityTable = NISecurityTable.getSecurityTable();
            	NISecurityTableNodeEntry leftSecurityNode = securityTable.getSecurityTableEntry( element.getESS() + "0" );
            	NISecurityTableNodeEntry rightSecurityNode = securityTable.getSecurityTableEntry( element.getESS() + "1" );
            	
            	int left_conn_status;   
            	int right_conn_status;
            	
            	// Missing security entries are reported as status 1 and unsecured.
            	left_conn_status = leftSecurityNode != null ? leftSecurityNode.getConnectionStatus() : 1;
            	right_conn_status = rightSecurityNode != null ? rightSecurityNode.getConnectionStatus() : 1;

            	boolean leftIsSecured = leftSecurityNode != null ? leftSecurityNode.isSecured() : false;
            	boolean rightIsSecured = rightSecurityNode != null ? rightSecurityNode.isSecured() : false;

            	NIESSDomainElementImpl domainElement = new NIESSDomainElementImpl(element.getESS().toString(),
            																	element.getLeftNode(),
            																	element.getRightNode(),
            																	left_conn_status,
            																	right_conn_status,
            																	leftIsSecured,
            																	rightIsSecured);
            																	
            	NIESSDomainElementAddedEventImpl eventAdded = new NIESSDomainElementAddedEventImpl(domainElement);
            	eventForwarder.forwardEvent(eventAdded);
            }
            else {
            	
            	NIESSDomainElementModifiedEventImpl addedModifiedEvent = new NIESSDomainElementModifiedEventImpl(current_storageunit,element);				
            	eventForwarder.forwardEvent(addedModifiedEvent);
            }
        }
        else 	
            results = new NIESSDomainResultImpl((List)null, true, 0L);
       
        return results;
        
    }
    

    
    /**
     * Removes a storage unit from the plex.
     *
     * @param element - the ESS Domain Element representing the storage facility
     * @param unAsignFilesets - should filesets be unassigned from preferred controller
     * @return - Result indicates the status of the commit of the ESS resource
     * @throws NIUnsupportedException
     *         NIUnavailableServerException
     *         NIServerException 
     *  
     */
    public NIESSDomainResult removeESSPlex(NIESSDomainElement element,boolean unAsignFilesets)
    throws NIUnavailableServerException, NIServerException,
           NIUnsupportedException, NIUnauthorizedServerException
    {
        
        NIESSDomainResult results=null;
        //
        // Args cant be null
        //
        if (element == null || element.getESS()==null ){
            logger.error("NULL Storage unit address.");
            results = new NIESSDomainResultImpl((List)null,false,-1099694077L);
            return results;
        }
        NIESSDomainElementImpl current_storageunit = new NIESSDomainElementImpl(element.getESS());

        try {
        	NIMessageRouterEssNodeData leftNode = messageRouterSM.getEssNode(element.getESS() + "0");
        	NIMessageRouterEssNodeData rightNode = messageRouterSM.getEssNode( element.getESS() +"1" );


        	// The cast assumes the caller passed an NIESSDomainElementImpl; any other type throws
        	// ClassCastException, which the catch reports as code 2.
        	if(leftNode != null && rightNode != null) {
        		((NIESSDomainElementImpl)element).setLeftNode(leftNode.getPrimaryIP());
        		((NIESSDomainElementImpl)element).setRightNode(rightNode.getPrimaryIP());

        		results = messageRouterSM.unAssignStorageUnit(element,unAsignFilesets);

        		if(results.isSuccessful()) {
        			NIESSDomainElementRemovedEventImpl forward_event = new NIESSDomainElementRemovedEventImpl(current_storageunit);
        			NIEventServerImpl.getForwarder().forwardEvent(forward_event);
        		}
        	}
        	else {
        		results = new NIESSDomainResultImpl((List)null, false, -1099694077L);
        	}
        }
        catch (Exception e){
            logger.throwable( e );
            results = new NIESSDomainResultImpl((List)null, false, 2L);
        }
        return results;

    }
    
    /**
     * Sets the management console peer of the storage plex.
     *
     * @param element - the peer configuration
     * @param authenticationInfo - the credentials used to set the peer
     * @return - Result indicates the status of the set peer
     * @throws NIUnsupportedException
     *         NIUnavailableServerException
     *         NIServerException 
     * 
     */   
    public NIESSDomainResult setPeerPlex(NIPeerConfigurationElement element, NIAuthenticationInfo authenticationInfo)
    throws NIUnavailableServerException, NIServerException,
           NIUnsupportedException, NIUnauthorizedServerException
    {
        logger.debug_general("ICS-SETP: Start");
        NIESSDomainResult results = null;
        NISecurityTable.getSecurityTable().getBaseSecurityTableEntry();
        //
        // Args cant be null
        //
        if ((element == null) || (element.getPrimaryNodeIP() == null)) {
            return errorExit(-1099694077, "NULL peer config.");
        }
        if ((authenticationInfo == null) || (authenticationInfo.getPassword() == null) || (authenticationInfo.getUsername() == null)) {
            return errorExit(-1099694077, "NULL authentication info.");
        }
        
        //
        // Do the work...
        //
        try { 
            logger.debug_general("InitCS-SETP: Call messageRouterSM");
            results = messageRouterSM.setPeerPlex(element, authenticationInfo);
        } catch (Exception e) {
            logger.throwable(e);
            return errorExit(2, "Exception from setPeerPlex ");

        }

        // A failure from the message router is returned as is, with no event and no synchronizer
        // peer.
        if (!results.isSuccessful()) {
            logger.warning("ICS-SETP: Failure setPeerPlex.");
            return results;
        }

        //
        //Let's send an event out telling the peer has set
        //
        logger.debug_general("InitCS-SETP: Forward Event");
        NIEventServerImpl.getForwarder().forwardEvent(new NIPeerSetEventImpl(element));
        logger.debug_general("InitCS-SETP: Sync");
        NISecuritySynchronizer sync = NISecuritySynchronizer.getSecuritySynchronizer();
        // The peer is always registered in the synchronizer as "HMC2", no matter what the element
        // says.
        sync.addPeer("HMC2");
        logger.debug_general("InitCS-SETP: End");
        return results;
    }

    //
    // Helper for setPeerPlex()
    //
    private NIESSDomainResult errorExit(int rc, String msg) {
        logger.error("ICS-SETP: " + msg);
        return new NIESSDomainResultImpl((List)null, false, rc);
    }
    
    /**
     * Removes the management console peer from the storage plex.
     *
     * @param element - the peer to remove
     * @param clearSecTable - continue even if the peer or a storage unit is offline or fenced
     * @return - Result indicates the status of the unpeer
     * @throws NIUnsupportedException
     *         NIUnavailableServerException
     *         NIServerException 
     *  
     */
    public NIESSDomainResult removePeerPlex (NIPeerConfigurationElement element, boolean clearSecTable)
    throws NIUnavailableServerException, NIServerException,
           NIUnsupportedException, NIUnauthorizedServerException
    {
        
        NISecuritySynchronizer sync = NISecuritySynchronizer.getSecuritySynchronizer();
        NISecurityTable securityTable = NISecurityTable.getSecurityTable();
        NISecurityTableNodeEntry peerSMCEntry = securityTable.getBaseSecurityTableEntry().getPartner();
        NIESSDomainResult results = null;
        //
        // Define local state constants
        //
        final int LOCK_TABLE           = 1;
        final int VALIDATE_COMMAND     = 2;
        final int NODE_ONLINE_CHECK    = 3;
        final int CHECK_RESOURCES      = 4;
        final int CLEAN_UP             = 7;

        //
        // Declare misc stuff
        //
        int rc = 0;
        int currentState = LOCK_TABLE;
        boolean complete = false;  // Flag to show are complete
        boolean upgradeState = true; 
        ListIterator updateListIterator;
        securityTable.getAllStorageFacilityEntries();

        logger.debug_general("Unpeer: Parameters passed in. Node: " + element + "Force Option: " + clearSecTable);


        //
        // Go through the state table
        //
        try {

            while (!complete) {    
                switch(currentState) {
                    case LOCK_TABLE:
                         logger.debug_general("Unpeer: In LOCK_TABLE");
                         //
                         // Lock the Table
                         //
                         if (!securityTable.lock(4)) {
                            rc = NISecurityTableUtils.getErrorCodeBasedOnActionInProgress(securityTable.getCurrentAction());
                            logger.error("Peer: Failed to Unpeer SMC from the Storage Plex because Table is locked for action: " + rc);
                            // Leave without releasing a table this call does not own
                            complete = true;
                            upgradeState = false;
                         }
                         else {
                             currentState = VALIDATE_COMMAND;
                         }
                         break;

                    case VALIDATE_COMMAND:
                         logger.debug_general("Unpeer: In VALIDATE_COMMAND");
                         //
                         // Verify args, make sure a peer table is present to undo the peer op on
                         //
                         if (null == peerSMCEntry) {
                             logger.error("Unpper: No Peer defined for this Plex.");
                             rc = -1099694069;
                             currentState = CLEAN_UP;
                             upgradeState = false;
                         }
                         else if ((element == null) || (element.getSecondaryNodeIP() == null)) {
                            logger.error("Unpeer: Node passed in is null or the secondary IP is null" + element);
                            rc = -1099694077;
                            currentState = CLEAN_UP;
                            upgradeState = false;
                         }
                         else {
                             if (element.getSecondaryNodeIP().isLoopbackAddress()) { 
                                 logger.error("Unpeer: Peer address given as loopback address.  Failing for invalid parameters");
                                 rc = -1099694077;
                                 currentState = CLEAN_UP;
                                 upgradeState = false;
                             }
                             else {
                                 currentState = NODE_ONLINE_CHECK; 
                             }
                         }
                         break;

                    case NODE_ONLINE_CHECK:
                         logger.debug_general("Unpeer: In NODE_ONLINE_CHECK");

                         //
                         // Check to see if the peer is not offline, or fenced 
                         //
                         if (0 != peerSMCEntry.getConnectionStatus()) {
                             logger.error("Unpeer: The Peer node is offline or Fenced.  Status = " + peerSMCEntry.getConnectionStatus());
                             // Connection status 2 is reported with the fenced code and any other
                             // nonzero status with the offline code. The code is set but the state
                             // continues into the facility check.
                             if (2 == peerSMCEntry.getConnectionStatus()) {
                                 rc = -1099632618;
                             }
                             else {
                                 rc = -1099632632;
                             }
                             currentState = CLEAN_UP;
                             upgradeState = false;
                         }
                         // Check to see all Storage Facilities are not offline, or fenced
                         updateListIterator = securityTable.getAllStorageFacilityEntries().listIterator(0);
                         while (updateListIterator.hasNext()) {
                             NISecurityTableStorageFacilityEntry currentEntry = ((NISecurityTableStorageFacilityEntry)(updateListIterator.next()));
                             if (0 != currentEntry.getConnectionStatus()) {
                                 logger.debug_general("Unpeer: Storage Unit Offline or Fenced. " + currentEntry.getNodeName() + "Status: " + currentEntry.getConnectionStatus());

                                 // A fenced facility is reported with the fenced code and any other
                                 // nonzero status with the offline code.
                                 if (2 == currentEntry.getConnectionStatus()) {    
                                     rc = -1099632618;
                                 }
                                 else {
                                     rc = -1099632631;
                                 }
                                 upgradeState = false;
                             }
                         }
                         //
                         // If forced, continue despite the offline or fenced nodes
                         //
                         if (false == upgradeState) {
                             // With clearSecTable set, failed checks are cleared and rc is reset
                             // to 0.
                             if (clearSecTable) {
                                 logger.debug_general("Unpeer: We failed initially failed but are forced to continue.");
                                 upgradeState = true;
                                 rc = 0;
                                 currentState = CHECK_RESOURCES;
                             }         
                             else {
                                 currentState = CLEAN_UP;
                             }
                         }
                         else {
                             currentState = CHECK_RESOURCES;  // No offline, or fence facilities, proceed
                         }
                         break;

                    case CHECK_RESOURCES:
                         // Determine the server name of the peer and remove it
                         NIMessageRouterEssNodeData smc1 = messageRouterSM.getEssNode("HMC1");
                         NIMessageRouterEssNodeData smc2 = messageRouterSM.getEssNode("HMC2");
                         String removedSmcId;
                         // If the address matches neither node, smc2's name is assumed. A missing
                         // HMC1 or HMC2 entry throws NullPointerException.
                         if (element.getSecondaryNodeIP().equals(smc1.getPrimaryIP())) {
                             removedSmcId = smc1.getEssServerName();
                         }
                         else {
                             removedSmcId = smc2.getEssServerName();
                         }
                         logger.debug_general("InitCS-SETP: Call messageRouterSM");    
                         // The synchronizer peer is removed before the call, and failure adds
                         // removedSmcId back so the two stay consistent.
                         sync.removePeer();
                         results = messageRouterSM.removePeerPlex(element, clearSecTable);
                         rc = results.getCode();
                         upgradeState = results.isSuccessful();
                         currentState = CLEAN_UP;
                         if (upgradeState) {
                             // The log shows the primary IP, although the address that was matched
                             // is the secondary IP.
                             logger.debug_general("Successfully removed peer ip = " + element.getPrimaryNodeIP().getHostAddress());
                             NIPeerDeletedEventImpl removePeerEvent = new NIPeerDeletedEventImpl(element);
                             NIEventServerImpl.getForwarder().forwardEvent(removePeerEvent);
                         }
                         else {
                             sync.addPeer(removedSmcId);            
                         }
                         break;
        
                    case CLEAN_UP:
                          logger.debug_general("Discontinue completed with success: " + upgradeState + " ErrorCode: " + rc);
                          securityTable.getBaseSecurityTableEntry().setState(0);
                          securityTable.commit();
                          securityTable.unlock();
                          complete = true;
                          break;
                  }   
            }
        }
        catch (Exception e) {
            logger.error("Unpeer: Caught exception while removing peer at State: " + currentState);
            logger.throwable(e);
            rc = 2;
            securityTable.setLastActionPerformed(6);
            securityTable.getBaseSecurityTableEntry().setState(0);
            upgradeState = false;
            securityTable.unlock();
            securityTable.commit();
        }
        // Return 
        NIESSDomainResult removePeerResults;
        // A result from the message router is returned unchanged. Otherwise the local status and
        // code are used.
        if (results ==null) 
            removePeerResults=new NIESSDomainResultImpl((List)null, upgradeState, rc);
        else
            removePeerResults=results;
        return removePeerResults;

    }
 
    
    /**
     * Discontinues the storage plex and clears its security data.
     *
     * @param force - if set, the user accounts are also reset to their defaults
     * @return - Result indicates the status of the discontinue
     * @throws NIUnsupportedException
     *         NIUnavailableServerException
     *         NIServerException 
     *  
     */
    public NIESSDomainResult discontinuePlex(boolean force)
    throws NIUnavailableServerException, NIServerException,
           NIUnsupportedException, NIUnauthorizedServerException
    {
        
        //
        // To Discontine a Storage Plex
        //
        // 1) Check to see if Table is locked.
        // 2) If storage facilities or a partner SMC are defined, fail
        // 3) Clear the Security Table data, commit and reset the password
        // 4) Unlock; on success forward the event and, if forced, reset the user accounts
        //

        
        NISecurityTableNodeEntry baseSMCEntry = null;
        NISecurityTableNodeEntry partnerSMCEntry = null;

        // Initial Configuration Service States
        final int LOCK_TABLE           = 1;
        final int CHECK_RESOURCES      = 3;
        final int CLEAN_UP             = 6;

        //
        // Declare misc stuff
        //
        boolean complete = false;  // Flag to show are complete
        int currentState = LOCK_TABLE; 
        int rc = 0;
        boolean discontinueCheck = true;

        String origNickname;
        InetAddress nodeIP;
        //
        // Driver of state table
        //
        NISecurityTable securityTable = NISecurityTable.getSecurityTable();
        baseSMCEntry = securityTable.getBaseSecurityTableEntry();
        partnerSMCEntry = baseSMCEntry.getPartner();

        origNickname = securityTable.getStoragePlexNickname();
        nodeIP = baseSMCEntry.getNodeIP();

        //
        // Go through the state table
        //
        try {
            while (!complete) {    
                switch(currentState) {
                    case LOCK_TABLE:
                         logger.debug_general("Discontinue State: LOCK_TABLE");
                         //
                         // Lock the table
                         //
                         if (!securityTable.lock()) {
                             rc = NISecurityTableUtils.getErrorCodeBasedOnActionInProgress(securityTable.getCurrentAction());
                             logger.error("Discontinue: Failed to Initiate the Storage Plex because Table is locked for action: " + rc);
                             // Leave without releasing a table this call does not own
                             complete = true;
                             discontinueCheck = false;
                         }
                         else {
                             currentState = CHECK_RESOURCES;
                         }
                         break;
                        
                    case CHECK_RESOURCES:
                         logger.debug_general("Discontinue State: CHECK_RESOURCES");
                         List allPairs = securityTable.getAllStorageFacilityEntries();

                         // Discontinue is allowed only when no storage facility entries and no
                         // partner remain.
                         if ((allPairs.isEmpty()) && (null == partnerSMCEntry)) {
                             //
                             // So far, so good, lets proceed with the removal of the array
                             //
                             securityTable.getBaseSecurityTableEntry().setEncryptedAuthenticatedKey(null);
                             securityTable.getBaseSecurityTableEntry().setSecured(false);
                             securityTable.setLastActionPerformed(9);

                             //
                             // Clear the nickname which is stored in the Security Table
                             //
                             securityTable.setStoragePlexNickname(null);
                             // The cleared key and nickname are committed before the password
                             // reset, so a reset exception lands in the catch with the table
                             // already cleared.
                             securityTable.commit();
                             NIAuthenticationService auth = NIAuthenticationService.getInstance();
                             auth.resetPassword();
                             currentState = CLEAN_UP;
                         }
                         else {
                             logger.error("Discontinue: Failed because resources are still assigned");
                             discontinueCheck = false;
                             rc = -1099632620;
                             currentState = CLEAN_UP;
                         }
                         break;
                  
                    case CLEAN_UP:
                         logger.debug_general("Discontinue completed with success: " + discontinueCheck + " ErrorCode: " + rc);
                         securityTable.getBaseSecurityTableEntry().setState(0);
                         // Unlock comes before the event is forwarded and the user accounts are
                         // reset, so those steps run without holding the table.
                         securityTable.unlock();
                         complete=true;

                         if (discontinueCheck)  {
                             NIStoragePlexDiscontinuedEventImpl remEvent =
                                     new NIStoragePlexDiscontinuedEventImpl(nodeIP , origNickname,  force);
                             NIEventServerImpl.getForwarder().forwardEvent(remEvent);
                             if (force) {
                                 String errStart =  "Discontinue resetting user accounts to default successful: ";
                                 // Request type 10 is sent only when force is set. Its failure is
                                 // logged but does not change the result.
                                 NISynchronizationData data = new NISynchronizationData(10);
                                 NISecuritySynchronizer sync = NISecuritySynchronizer.getSecuritySynchronizer();
                                 NISecurityResult result = sync.performRequest(data);
                                 if(!result.isSuccessful()) {
                                    logger.error(errStart+ " failed with error " + result.getCode());
                                 }
                             } // end if force
                             else {
                                 logger.error(" true");
                             }
                         } // end if discontinueCheck

                        break;
                }   
            }
        }
        catch (Exception e) {
            logger.error("Discontinue: Caught exception while in discontinuing a Storage Plex State: " + currentState);
            logger.error("Discontinue: " + e.getStackTrace().toString());
            rc = 2;
            securityTable.setLastActionPerformed(9);
            securityTable.getBaseSecurityTableEntry().setState(0);
            discontinueCheck = false;
            securityTable.unlock();
            securityTable.commit();
        }

        // Return 
        NIESSDomainElement [] resources = new NIESSDomainElement[0];
        NIESSDomainResult results = new NIESSDomainResultImpl(resources, discontinueCheck, rc);
        return results;
    }

    
    /**
     * Changes the password of the storage plex.
     *
     * @param newPassword The new password.
     *
     * @return Success or failure of the request.
     */
    public NIESSDomainResult modifyPasswordPlex(String newPassword) throws NIUnavailableServerException, NIServerException,
    NIUnsupportedException, NIUnauthorizedServerException
    
    {
    	NISecurityTable securityTable = NISecurityTable.getSecurityTable();
    	NIESSDomainResult results = new NIESSDomainResultImpl();    
    	NITransactionManager manager = NITransactionManager.getInstanceOf();

    	logger.debug_general("Start modify password plex");
    	//Validate the password before checking table lock status
    	if ( !NIPasswordService.isPasswordFormatValid(newPassword) ) {
    		results = new NIESSDomainResultImpl((List)null, false, -1099689725L);
    		return results;
    	}
    	
    	boolean isLocked = false;

    	// When initiatePlex already holds the lock, tableLocked makes this method use that lock
    	// instead of calling lock() again, which would fail while the table is held for the
    	// initiate action.
    	if(tableLocked)
    		isLocked = true;
    	else
    		isLocked = securityTable.lock();

    	if(isLocked) {
    		try {
    			if (securityTable.getBaseSecurityTableEntry().getState() == 0) {
    				if(securityTable.getBaseSecurityTableEntry().isSecured()) {

    					NIChangePasswordTransaction transaction = new NIChangePasswordTransaction(newPassword);

    	            	try {
    	            		
    	            		// A successful commit yields code 0. A transaction failure becomes a
    	            		// result built from the exception.
    	            		manager.commit(transaction);
    	    				results = new NIESSDomainResultImpl((List)null, true, 0L);
    	            	}
    	            	catch(NITransactionException niex) {
    	            		results = new NIESSDomainResultImpl(niex);
    	            	}
    				}
    				else {
    					logger.error("Management console unassigned.");
    					results = new NIESSDomainResultImpl((List)null, false, -1099632626L);
    				}

    			} else {
    				logger.error("Fenced " + securityTable.getBaseSecurityTableEntry().getState());
    			}
    		} catch(Exception e) {
    			logger.error("Caught unexpected error");
    			logger.throwable(e);
    		}
    	} else {
    		logger.error("Currently locked");
    		int errorcode = NISecurityTableUtils.getErrorCodeBasedOnActionInProgress(securityTable.getCurrentAction());
    		results = new NIESSDomainResultImpl((List)null, false, errorcode);
    	}

    	// With the caller holding the lock, the table is only committed and the current action set
    	// to 1; unlocking here would release the lock initiatePlex still relies on for its later
    	// states.
    	if(tableLocked) {
    		securityTable.setCurrentAction(1);
    		securityTable.commit();
    	}
    	else {
    		securityTable.setCurrentAction(0);
    		securityTable.getBaseSecurityTableEntry().setState(0);
    		securityTable.commit();
    		securityTable.unlock();
    	}

    	return results;
    }

    
    /**
     * Update the nick name of the domain.
     *
     * @param nickname The new nickname of the domain.
     *
     * @return Success or failure of the request.
     */
    public NIESSDomainResult modifyNicknamePlex(String nickname) throws NIUnavailableServerException, NIServerException,
    NIUnsupportedException, NIUnauthorizedServerException 

    {
        NISecurityTable securityTable = NISecurityTable.getSecurityTable();
        NIESSDomainResult results = new NIESSDomainResultImpl();
    	NITransactionManager manager = NITransactionManager.getInstanceOf();
    	boolean isLocked = false;

    	// This follows the same lock hand-off as modifyPasswordPlex, so a nickname change made
    	// from inside initiatePlex does not try to take the security table lock a second time.
    	if(tableLocked)
    		isLocked = true;
    	else
    		isLocked = securityTable.lock();

        if(isLocked) {
        	try {
        		// A base entry state other than 0 is logged as fenced but leaves results as the
        		// default NIESSDomainResultImpl, so the caller gets whatever code that default
        		// carries rather than an explicit failure.
        		if (securityTable.getBaseSecurityTableEntry().getState() == 0) {
        			if(securityTable.getBaseSecurityTableEntry().isSecured()) {
        				
        				NIChangeNicknameTransaction transaction = new NIChangeNicknameTransaction(nickname);
        				
        				try {
	        				results = manager.commit(transaction); 
        				}
        				catch(NITransactionException ni) {
        					results = new NIESSDomainResultImpl(ni);
        				}
        			}
        			else {
        				logger.error("Management console unassigned.");
        				results = new NIESSDomainResultImpl((List)null, false, -1099632626L);
        			}

        		} else {
        			logger.error("Fenced " + securityTable.getBaseSecurityTableEntry().getState());
        		}
        	} catch(Exception e) {
        		logger.error("Caught unexpected error: " + e.getMessage());
        	}
        } else {
        	logger.error("Currently locked");
    		int errorcode = NISecurityTableUtils.getErrorCodeBasedOnActionInProgress(securityTable.getCurrentAction());
    		results = new NIESSDomainResultImpl((List)null, false, errorcode);
        }

    	// The lock is released only when this method took it itself; under initiatePlex the lock
    	// stays held until initiatePlex reaches COMPLETE.
    	if(tableLocked) {
    		securityTable.setCurrentAction(1);
    		securityTable.commit();
    	}
    	else {
    		securityTable.setCurrentAction(0);
    		securityTable.getBaseSecurityTableEntry().setState(0);
    		securityTable.commit();
    		securityTable.unlock();
    	}

        return results;
    }
}
