package com.ibm.storage.ess.ni.messageRouter.securityTable;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.agent.NIAgentProperties;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouterMetaData;
import com.ibm.storage.ess.ni.messageRouter.NIRoutingTable;
import com.ibm.storage.ess.ni.messageRouter.NIRoutingTableEntry;
import com.ibm.storage.ess.ni.messageRouter.common.NICodeVersion;
import com.ibm.storage.ess.ni.messageRouter.securityTable.impl.NISecurityTableNodeDataImpl;
import com.ibm.storage.ess.ni.messageRouter.securityTable.impl.NISecurityTableNodeEntryImpl;
import com.ibm.storage.ess.ni.messageRouter.securityTable.impl.NISecurityTableStorageFacilityEntryImpl;
import com.ibm.storage.ess.ni.messageRouter.securityTable.impl.NISecurityTableStorageFacilityHiddenEntryImpl;
import com.ibm.storage.ess.ni.messageRouter.securityTable.impl.NISecurityTableStorageFacilityPair;
import com.ibm.storage.ess.ni.messageRouter.securityTable.impl.NISecurityTableStoragePlexEntryImpl;
import com.ibm.storage.ess.ni.messageRouter.securityTable.impl.NISecurityTableStoragePlexHiddenEntryImpl;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * This is the Java representation of the Security Table in 
 * the 1750.<p>
 * 
 * This class contains the information about all of the nodes in the
 * network.  These nodes represent all of the known Storage Facilities 
 * and all of the known Storage Plex Components.<p>
 *
 */

public class NISecurityTable
{
	protected static final Logger logger = NILoggerFactory.getLogger(NISecurityTable.class);

	/**
	 * This holds the single instance. It is created lazily by getSecurityTable() and only on a
	 * 1750.
	 */
	private static NISecurityTable securityTable = null;
	private boolean locked;

	private HashMap  tableMap = new HashMap();		// HashMap with key=nodeName, object=NISecurityTableNodeEntry
	private List     sfList = new ArrayList();			// ArrayList containing the related Storage Facility Entries
	private List     smcList = new ArrayList();			// ArrayList to maintain Storage Plex entries (in memory)
	private List	 konaList = new ArrayList();		// ArrayList to maintain Storage Facility entries (in memory)
	private List     hiddenEntriesList = new ArrayList();	// ArrayList to maintain Hidden entries (in memory)

	private String storagePlexNickname = null;  // Storage Plex nickname displayed by GUI
	private int    currentAction = 0;			// current Storage Plex Command code that is running or zero for none
												// This value will be in memory and commit to data file whenever it be changed 
												// so it is the same value as one in data file. 
	private int    lastActionPerformed = 0;		// the last successful Storage Plex Command code performed or zero for none
												// This value will be in memory and commit to data file whenever it be changed
												// so it is the same value as one in data file. 
	private String resourceAction = null;		// resource being processed 
	
	private String baseEntryNameInFile = null;	// keep name of the base entry read from the file for the init step

	private NISecurityTableNodeEntry baseEntry = null;      // Security table entry for this 1750
	private boolean newInstall = false;         // tells us if we are under new install or not

	private NISecurityTableDataFile dataFile = NISecurityTableDataFile.getSecurityTableDataFile();  // data file keeps content of the security table. 
	
	/**
	 * The empty array, not null, is the "no holder" state. It is set again by unlock() and
	 * resetSecurityTable().
	 */
	private StackTraceElement[] stackLocked = new StackTraceElement[0];
	/**
	 * -1 means no action holds the lock. 999 is used while initializing.
	 */
	private int actionLocked = -1;

	/**
	 * This prefix marks hidden entries, both as tableMap keys and as node names in the data file.
	 */
	protected static final String hiddenEntryMark = "_";
	
	// connectionStatus
	public static final int CONNECTION_STATUS_CONNECTED 		= 0;		    // status connected
	public static final int CONNECTION_STATUS_NOT_CONNECTED 	= 1;		    // status disconnected
	public static final int CONNECTION_STATUS_FENCED 			= 2;		    // status fenced
	public static final int CONNECTION_STATUS_UNDEFINED 		= -1;		    // status undefined

	//NIState
	public static final int NI_STATE_NORMAL 						= 0;			   // NI phase is normal (with no Storage Plex command running)
	public static final int NI_STATE_SEND_REQUEST 					= 1;			   // the potential initiator of an NI Storage Plex issuing a request to other Transporters
	public static final int NI_STATE_SEND_PREPARE_TO_COMMIT 		= 2;			   // the potential initiator of an NI Storage Plex sending a prepare to commit to other Transporters
	public static final int NI_STATE_SEND_PEER_PREPARE_TO_COMMIT   	= 3;			   // the potential initiator of an NI Storage Plex sending a peer request prepare to commit to other Transporters
	public static final int NI_STATE_COMMIT 						= 4;			   // transporters lock the cluster routing table and make the modification to it
	public static final int NI_STATE_RECEIVE_REQUEST 				= 5;			   // transporters accept and log a request to change the NI Storage Plex disposition
	public static final int NI_STATE_RECEIVE_PREPARE_TO_COMMIT 		= 6;			   // transporters check the NI environment and the network is valid to perform the intended change and instruct the registering client to proceed with the intended requested change
	public static final int NI_STATE_RECEIVE_PEER_PREPARE_TO_COMMIT = 7;			   // transporters check the NI environment and the network is valid to perform the intended change of a peer and log the intended peer change for completion when the peer requests it
	public static final int NI_STATE_ABORT 							= 8;			   // the potential initiator of an NI Storage Plex sending a abort request to the other Transporters
	public static final int NI_STATE_NOT_DEFINED 					= -1;			   // NI phase is undefined, which indicates that the NISecurityTable controller does not know what state it has.
	
	// SMC action type
	public static final int SMC_NO_ACTION 			= 0;		// no action
	public static final int INITIATE_STORAGE_PLEX 	= 1;      	// the command to be issued from the HMC in order to create a new SMC procedure or restart a SMC procedure (if it failed).
	public static final int MODIFY_PASSWORD 	= 2;		    // the command to be issued from the HMC in order change the password of the Storage Plex.
	public static final int ADD_PEER 			= 3;		    // the command to be issued from the HMC in order to request to add the nodeID specified in the security
													            //       data to the Security Table..
	public static final int REMOVE_PEER 		= 4;		    // the command to be issued from the HMC in order to request to remove the nodeID specified in the security
													            //       data from the Security Table.
	public static final int FORCE_REMOVE_PEER 	= 5;            // the command to be issued from the HMC in order to force to remove the nodeID specified in the
													            //       security data from the Security Table.
	public static final int ADD_STORAGE_FACILITY 			= 6; 	// the command to be issued from the HMC in order to request to add the Storage Facilty specified in the security
														            //       data to the Security Table.
	public static final int FORCE_ADD_STORAGE_FACILITY 		= 7; 	// the command to be issued from the HMC in order to force to add the Storage Facilty specified in the security
														            //       data to the Security Table.
	public static final int REMOVE_STORAGE_FACILITY 		= 8; 	// the command to be issued from the HMC in order to request to remove the Storage Facilty specified in the security
														            //       data from the Security Table.
	public static final int DISCONTINUE_STORAGE_PLEX 		= 9; 	// the command to be issued from the HMC in order to request to discontinue the Storage Plex.
	public static final int MODIFY_NICKNAME 				= 10; 	// the command to be issued from the HMC in order to request to modify the Storage Plex nickname.
	public static final int MESSAGE_HANDLER_RECONNECT 		= 16; 	// the command to be issued from the Message Handler in order to request that the Storage Facility be reconnected.
	public static final int ACTION_UPDATE_SECURITY 			= 17; 	// update of the current security table entry only

	// SMC progress event code list
	public static final int INITIATE_STORAGE_PLEX_SUCCEED_BY_PEER  = 1;	// the command INITIATE_STORAGE_PLEX has succeeded in the peer.
	public static final int INITIATE_STORAGE_PLEX_SUCCEED 		   = 2;	// the command INITIATE_STORAGE_PLEX has succeeded.
	public static final int INITIATE_STORAGE_PLEX_FAILED 	   	   = 3;	// the command INITIATE_STORAGE_PLEX has failed.
	public static final int UNPEER_SMC_SUCCEED_BY_PEER  		   = 4;	// the unpeer command has succeeded in the peer.
	public static final int UNPEER_SMC_SUCCEED 		   			   = 5;	// the unpeer command has succeeded.
	public static final int UNPEER_SMC_FAILED 	   	   				= 6; // the unpeer command has failed.
	public static final int PEER_SMC_SUCCEED_BY_PEER  		   		= 7; // the peer command has succeeded in the peer.
	public static final int PEER_SMC_SUCCEED 		   				= 8; // the peer command has succeeded.
	public static final int PEER_SMC_FAILED 	   	   	   			= 9;  // the peer command has failed.
	public static final int MODIFY_PASSWORD_SUCCEED_BY_PEER         = 10;   // the command MODIFY_PASSWORD has succeeded in the peer.
	public static final int MODIFY_PASSWORD_SUCCEED    	            = 11;   // the command MODIFY_PASSWORD has succeeded.
	public static final int MODIFY_PASSWORD_FAILED 	     	            = 12;   // the command MODIFY_PASSWORD has failed.
	public static final int DISCONTINUE_STORAGE_PLEX_SUCCEED_BY_PEER    = 13;   // the command DISCONTINUE_STORAGE_PLEX has succeeded in the peer.
	public static final int DISCONTINUE_STORAGE_PLEX_SUCCEED            = 14;   // the command DISCONTINUE_STORAGE_PLEX has succeeded.
	public static final int DISCONTINUE_STORAGE_PLEX_FAILED    	        = 15;   // the command DISCONTINUE_STORAGE_PLEX has failed.
	public static final int MODIFY_NICKNAME_SUCCEED_BY_PEER             = 16;   // the command MODIFY_NICKNAME has succeeded in the peer.
	public static final int MODIFY_NICKNAME_SUCCEED                     = 17;  	// the command MODIFY_NICKNAME has succeeded and update a new nickname.
    public static final int MODIFY_NICKNAME_FAILED                      = 18;  	// the command MODIFY_NICKNAME failed.
	
	public static final int ACTION_NOT_DEFINED						= -1;

	// code level
	public static final int CODE_LEVEL_OLD							= 0;
	public static final int CODE_LEVEL_SECURITY						= 1;
	
	/**
	 * The 16 characters before the node number are compared between partners by getPartnerName.
	 */
	private final static int ESSIDNameLength = 16;		// length of the storage facility name part preceding the node number

	/**
	 *  Constructor for the Java representation of the Security Table in the 1750.<p>
	 *
	 */
	private NISecurityTable()
	{
		// The singleton field is set before initialize() runs, so code reached during
		// initialization that goes through the static securityTable field or getSecurityTable() on
		// this thread gets this instance instead of building a second one.
		securityTable = this;
		
		initialize();
	}

	private void initialize()
	{
		if(dataFile == null)
		{
			return;
		}
		
		// The table is locked for the whole initialization with action code 999, because
		// createSecurityTableEntry and the remove methods refuse to work unless the table is
		// locked. When dataFile is null, initialize() returns before this point and the table is
		// never locked.
		lock(999);

        // try to read security table from persistent storage
        if(!readFromProperties())
        {
        	// if this is not possible, read from routingTable
        	readFromRouterTable();
        }
        
		// set default values
        checkNewInstall();
		// Each stored attribute is read with the current in-memory value as its default, so a
		// missing key keeps the field initializer value (0 or null).
		currentAction = dataFile.readSecurityTableAttributeInt("CURRENTACTION",currentAction);
		lastActionPerformed = dataFile.readSecurityTableAttributeInt("LASTACTION",lastActionPerformed);
		storagePlexNickname = dataFile.readSecurityTableAttribute("PLEXNICKNAME",storagePlexNickname);
		baseEntryNameInFile = dataFile.readSecurityTableAttribute("BASENODENAME",baseEntryNameInFile);
		// The commit writes out any node entries that readFromRouterTable added to the data file.
		dataFile.commit();
		
        // unlock() clears the lock whoever holds it, so it must run only after initialization has
        // finished all its writes.
        unlock();
	}
	
	// read security table from file
	private boolean readFromProperties()
	{
		// Read all entries from the data file; an empty list means there is nothing to load
		List userList = dataFile.readAllEntries();
		// An empty data file counts as "no saved table", and the caller then rebuilds the table
		// from the routing table.
		if(userList.size() == 0)
		{
			return false;
		}
        for(Iterator iter = userList.iterator(); iter.hasNext();)
        {
        	NISecurityTableNodeData nodeData = (NISecurityTableNodeData)iter.next();
        	// Hidden entries are stored in the file under the "_" prefix, for example "_HMC1". The
        	// prefix is stripped here because addEntry adds it again to build the map key, so the
        	// key ends up as "_HMC1" once more.
        	boolean hidden = isHiddenNodeName(nodeData.getNodeName());
        	if(hidden)
        	{
        		nodeData.setNodeName(toActualNodeName(nodeData.getNodeName()));
        	}
        	addEntry(nodeData, hidden);
        }
    	return true;
	}

	private boolean readFromRouterTable()
	{
		NIRoutingTable routingTable = NIRoutingTable.getRoutingTable();
		NIRoutingTableEntry routingEntry = null;
		
		for(Iterator it = routingTable.iterator(); it.hasNext();)
		{
			routingEntry = (NIRoutingTableEntry)it.next();

    		// The ESS server name becomes the node name, and only the primary IP is copied. The
    		// other node data keeps the defaults of the one-argument constructor.
    		NISecurityTableNodeData nodeData = new NISecurityTableNodeDataImpl(routingEntry.getEssServerName());
    		nodeData.setNodeIP(routingEntry.getPrimaryIP());
    		
    		addEntry(nodeData, false);
			// Each rebuilt entry goes into the data file at once, not const and not hidden. It is
			// only flushed to disk by a later commit.
			dataFile.updateNodeEntries(nodeData, true, false);
		}
		
		return true;
	}
	
	/**
	 *  Getter for the Singleton object that represents the in-memory copy of the Security Table data file.
	 *  <p>
	 *
	 *  @return    NISecurityTable
	 */

	public synchronized static NISecurityTable getSecurityTable()
	{
		// The table exists only on a 1750. On any other machine this returns null, so callers must
		// check for null.
		if (NIAgentProperties.is1750()) {
			if(securityTable == null)
			{
				securityTable = new NISecurityTable();
			}
		
			return securityTable;
		} else {
			return null;
		}
	}
	
	/**
	 * Get the base security table entry for this cec 
	 */
	
	public NISecurityTableNodeEntry getBaseSecurityTableEntry()
	{
		return baseEntry;
	}


	/**
	 * Resync the security table from the routing table 
	 */
	public boolean resyncSecurityTable()
	{
		logger.debug_general("STM: RESYNC SECUIRTY TABLE - start");
		// The reset must come first. It clears the in-memory lists and removes every node from the
		// data file, so the routing table entries are added to an empty table without duplicates.
		resetSecurityTable();
		readFromRouterTable();
		boolean result = commit();
		logger.debug_general("STM: RESYNC SECUIRTY TABLE - end");
		return result;
	}
	
	/**
	 * Resets the security table. The node entries are removed from the data file, the in-memory lists are cleared
	 * and the table attributes are reset.
	 */
	private void resetSecurityTable()
	{
		// Node names to delete from the file come from tableMap, so this loop has to run before
		// tableMap.clear(). Hidden entries are removed under their "_" key.
		for(Iterator it = tableMap.keySet().iterator(); it.hasNext();)
		{
			String nodeName = (String)it.next();

			dataFile.removeNodeEntries(nodeName);
		}
		
		tableMap.clear();
		sfList.clear();
		smcList.clear();
		konaList.clear();
		hiddenEntriesList.clear();
		storagePlexNickname = null;
		currentAction = 0;
		lastActionPerformed = 0;
		resourceAction = null;
		baseEntryNameInFile = null;

		baseEntry = null;
		// The setters write the cleared values back to the data file. With no base entry,
		// BASENODENAME is stored as an empty string.
		setBaseSecurityTableEntry(baseEntry);
		setCurrentAction(currentAction);
		setLastActionPerformed(lastActionPerformed);
		setResourceAction(resourceAction);
		setStoragePlexNickname(storagePlexNickname);
		// An empty array, not null, is the "no lock holder" value. The unlock() method uses the
		// same value.
		stackLocked = new StackTraceElement[0];
		actionLocked = -1;
	}
	
	/**
	 *  Boolean determination for whether or not the backing-store file for
	 *  the Security Table object exists.
	 * 
	 *  @return    True of the file exists, False if not.
	 */
	
	public boolean isSecurityTableExist()
	{
		return dataFile.isSecurityTableFileExist();
	}

	// update the base security table entry in the data file
	public boolean setBaseSecurityTableEntry(NISecurityTableNodeEntry baseEntry)
	{
		// Hidden entries cannot be the 'baseEntry'
		
		this.baseEntry = baseEntry;
		// Only the entry object gets the CODE_LEVEL_SECURITY level here. The stored BASENODENAME
		// value is the node name alone.
		if(this.baseEntry != null)
		{
			// This entry is the base node of the cluster, so it is in the highest code level
			this.baseEntry.setCodeLevel(CODE_LEVEL_SECURITY);
		}
		
		return dataFile.updateTableEntry("BASENODENAME", baseEntry == null ? "" : baseEntry.getNodeName(), false);
	}
	
	/**
	 *  This method will return a NISecurityTableNodeEntry object from a 
	 *  NodeName. 
	 * 
	 *  @param nodeName a String containing a nodeName.
	 * 
	 *  @return    a NISecurityTableEntry object from the HashMap with the nodeName
	 *             key
	 */
	
	public NISecurityTableNodeEntry getSecurityTableEntry(String nodeName)
	{
		// The cast assumes every value in tableMap is an NISecurityTableNodeEntryImpl, which holds
		// for every entry that addEntry creates.
		return (NISecurityTableNodeEntryImpl)tableMap.get(nodeName);
	}
	
	/**
	 *  This method is a getter for a list of all of the Konas in the Security Table. 
	 * 
	 *  @return    the entire list of Storage Facilities
	 */
	public List getAllStorageFacilityEntries()
	{
		// This returns the live internal list, not a copy, so changes a caller makes to it also
		// change the table.
		return konaList;
	}

	/**
	 *  This method is a getter for a list of all of the SMCs in the Security Table. 
	 * 
	 *  @return    the entire list of HMCs
	 */
	public List getAllStoragePlexEntries()
	{
		// This returns the live internal list of at most two SMC entries.
		return smcList;
	}

	/**
     *  This method is a getter for a list of related pairs of  
     *  Storage Facilities in the Security Table. 
     * 
     *  @return    an ArrayList containing the Storage Facility Entires for the related pair
     */

	public List getAllStorageFacilityPairs()
	{
		// This returns the live list of pairs. A pair is dropped from it only when its last member
		// is removed.
		return sfList;
	}
	
	public List getAllHiddenEntries()
	{
		return hiddenEntriesList;
	}
	
	public NISecurityTableNodeEntry getHiddenEntry(String nodeName)
	{
		// This is a linear scan by actual name, without the "_" prefix, because hidden entries
		// keep their real name in their node data.
		for(Iterator it = hiddenEntriesList.iterator(); it.hasNext();)
		{
			NISecurityTableNodeEntry entry = (NISecurityTableNodeEntry)it.next();
			if(entry.getNodeName().equals(nodeName))
			{
				return entry;
			}
		}
		
		return null;
	}
	
	public int getCurrentAction()
	{
		return currentAction;
	}
	
    public void setCurrentAction(int action)
	{
		// The data file is updated before the field, so both hold the same value once commit()
		// runs.
		dataFile.updateTableEntry("CURRENTACTION", new Integer(action), false);
	    currentAction = action;
	}	

	public int getLastActionPerformed()
	{
		return lastActionPerformed;
	}
	
    public void setLastActionPerformed(int action)
	{
		dataFile.updateTableEntry("LASTACTION", new Integer(action), false);
	    lastActionPerformed = action;
	}	

	public String getStoragePlexNickname()
	{
		return storagePlexNickname;
	}
	
	// save storagePlexNickname to the data file.
    public void setStoragePlexNickname(String nickname)
	{
		dataFile.updateTableEntry("PLEXNICKNAME", nickname, false);
	    storagePlexNickname = nickname;
	}	

	public String getResourceAction()
	{
		return resourceAction;
	}
	
	// save resourceAction to the data file.
    public void setResourceAction(String resourceAction)
	{
		dataFile.updateTableEntry("RESOURCEACTION", resourceAction, false);
	    this.resourceAction = resourceAction;
	}	

    /**
     *  Determination as to whether or not this is a new install of the product. 
     * 
     *  @return    boolean whether or not this is a new install of the product
     */

    public boolean getNewInstall()
    {
        return newInstall;
    }

    /**
     *  This method will reset the new install flag in the Security Table.
     */

    public void resetNewInstall()
    {
        // only 1750 CEC allowed
    	if(NIAgentProperties.is1750CEC())
        {
            // The flag is cleared both in the data file and in memory, and only on a 1750 CEC. On
            // any other machine this does nothing.
            dataFile.resetNewInstallFlag();
            newInstall = false;
        }
    }

	/**
	 *  This method will write out the Security Table to the backing-store file.
	 * 
	 *  WARN - Should only be called while the Security Table is locked.
	 *
	 *  @return    boolean to tell if the file has been successfully written to disk
	 */
	
	public boolean commit()
	{
		// The new-install state ends the first time a commit happens on a 1750 CEC after the base
		// entry has become secured.
		if (NIAgentProperties.is1750CEC()
				&& baseEntry != null 
				&& baseEntry.isSecured()
				&& newInstall)
			resetNewInstall();
		
		return dataFile.commit();
	}

	/**
     *  This method can be used to create a single node, without port number, to the in-memory copy of the 
     *  Security Table.  This method will perform all of the checks that are related to adding a node.
     * 
     *  @param nodeName the node name that needs to be added to the table.
     * 
     *  @return    This method will return an instance of the node that was added to the Security Table.
     */

	public NISecurityTableNodeEntry createSecurityTableEntry(String nodeName)
	{
		return createSecurityTableEntry(new NISecurityTableNodeDataImpl(nodeName));
	}
	
	/**
     *  This method can be used to create a single node to the in-memory copy of the 
     *  Security Table.  This method will perform all of the checks that are related to adding a node.
     * 
     *  The parameters contain the information about the node that is being added to the SecurityTable.
     * 
     *  @return    This method will return an instance of the node that was added to the Security Table.
     */

	public NISecurityTableNodeEntry createSecurityTableEntry(String nodeName, String essServerName, 
			InetAddress nodeIP, int port, boolean secured, int codeLevel, String featureCodes, NICodeVersion codeVersion)
	{
		return createSecurityTableEntry(new NISecurityTableNodeDataImpl(nodeName, essServerName, 
				nodeIP, port, secured, codeLevel, featureCodes, codeVersion));
	}
	
    /**
     *  This method can be used to create a single node to the in-memory copy of the 
     *  Security Table.  This method will perform all of the checks that are related to adding a node.
     * 
     *  @param nodeData contains information about the node that is being added to SecurityTable.
     * 
     *  @return    This method will return an instance of the node that was added to the Security Table.
     */

    public NISecurityTableNodeEntry createSecurityTableEntry(NISecurityTableNodeData nodeData)
    {
        return createSecurityTableEntry(nodeData, false, false);
    }

    public NISecurityTableNodeEntry createSecurityTableEntry(NIRoutingTableEntry routingEntry)
    {
        // This goes through the static singleton rather than this instance. Node name and ESS
        // server name are both taken from the ESS server name, and port, code level, feature codes
        // and code version are left at 0 or null.
        return securityTable.createSecurityTableEntry(routingEntry.getEssServerName(), routingEntry.getEssServerName(), 
        		routingEntry.getPrimaryIP(), 0, false, 0, null, null);
    }
    
    protected synchronized NISecurityTableNodeEntry createSecurityTableEntry(NISecurityTableNodeData nodeData, boolean const1, boolean hidden)
    {
		// This returns null with no log message when the caller does not hold the table lock, so a
		// null result can mean "not locked" as well as "invalid node".
		if(!isLocked())
		{
			// Sorry, table not locked
			return null;
		}

		// Check for correct NodeData 
		if(nodeData == null)
		{
			logger.error("STM: nodeData is null.");
			return null;
		}

		// A null node name throws a NullPointerException inside isValidNodeName instead of
		// returning null.
		if(!isValidNodeName(nodeData.getNodeName()))
		{
			logger.error("STM: Nodename=" + nodeData.getNodeName() + " is invalid.");
			return null;
		}

		// The entry is put in memory first, then written to the data file. If the file update
		// fails, null is returned, but the in-memory entry is not taken out again.
		NISecurityTableNodeEntry entry = addEntry(nodeData, hidden);
		
		if(entry == null)
		{
			return null;
		}
		
		// Go to table to add this entry to it. 
		if(!dataFile.updateNodeEntries(nodeData, const1, hidden))
		{
			return null;
		}

        return entry;
    }

    public NISecurityTableNodeEntry createSecurityTableHiddenEntry(String nodeName)
    {
        return createSecurityTableHiddenEntry(new NISecurityTableNodeDataImpl(nodeName));
    }
    
	public NISecurityTableNodeEntry createSecurityTableHiddenEntry(String nodeName, String essServerName, 
			InetAddress nodeIP, int port, boolean secured, int codeLevel, String featureCodes, NICodeVersion codeVersion)
	{
		return createSecurityTableHiddenEntry(new NISecurityTableNodeDataImpl
				(nodeName, essServerName, nodeIP, port, secured, codeLevel, featureCodes, codeVersion));
	}

    public NISecurityTableNodeEntry createSecurityTableHiddenEntry(NISecurityTableNodeData nodeData)
    {
        return createSecurityTableHiddenEntry(nodeData, false);
    }
    
    public NISecurityTableNodeEntry createSecurityTableHiddenEntry(NIRoutingTableEntry routingEntry)
    {
        // This works like the routing-entry version of createSecurityTableEntry, but stores the
        // entry under its "_"-prefixed key.
        return securityTable.createSecurityTableHiddenEntry(routingEntry.getEssServerName(), routingEntry.getEssServerName(), 
        		routingEntry.getPrimaryIP(), 0, false, 0, null, null);
    }
    
    private NISecurityTableNodeEntry createSecurityTableHiddenEntry(NISecurityTableNodeData nodeData, boolean const1)
    {
    	return createSecurityTableEntry(nodeData, const1, true);
    }
    
	/**
	 *  This method can be used to remove a single node from the in-memory representation of 
	 *  the Security Table.
	 * 
	 *  @param nodeName used to locate the entry that needs to be removed from the in-memory representation.
	 * 
	 *  @return    This method will return the removed entry, or null if it was not removed.
	 */

    public synchronized NISecurityTableNodeEntry removeSecurityTableEntry(String nodeName)
    {
		if(!isLocked())
		{
			// Sorry, table not locked
			return null;
		}
		
		NISecurityTableNodeEntry entry = (NISecurityTableNodeEntry)tableMap.get(nodeName);
		if(entry == null)
		{
			logger.error("STM: NodeName=" + nodeName +  " is not found in table map.");
			return null;
		}
		
		// if it is an existing base, clear out the base info in the data file
		if(baseEntry == entry)
		{
			baseEntry = null;
			dataFile.updateTableEntry("BASENODENAME", null, false);
		}
        
        dataFile.removeNodeEntries(nodeName);
        return removeEntry(nodeName);
    }
    
    public synchronized NISecurityTableNodeEntry removeSecurityTableHiddenEntry(String nodeName)
    {
		if(!isLocked())
		{
			// Sorry, table not locked
			return null;
		}

		// The caller passes the actual node name, and the "_" key is built here. A name that
		// already carries the prefix would be looked up as "__...".
		String hiddenName = toHiddenNodeName(nodeName);
		
		NISecurityTableNodeEntry entry = (NISecurityTableNodeEntry)tableMap.get(hiddenName);
		if(entry == null)
		{
			logger.error("STM NodeName=" + nodeName +  " is not found in table map.");
			return null;
		}

		// Hidden entries are never added to the SMC, Storage Facility or pair lists and get no
		// partner, so only this list and the map need updating.
		hiddenEntriesList.remove(entry);
        dataFile.removeNodeEntries(hiddenName);
        return (NISecurityTableNodeEntry)tableMap.remove(hiddenName);
    }

	/** 
	 * Create a visible security table node (nodeName) from an existing
	 * hidden security table node (hiddenName).  Remove the hidden node.
	 * 
	 * @param hiddenName   hidden node
	 * @param nodeName     visible node -- actual nodeName -- must be correct!
	 * @return visible node/null -- node if successful
	 */
	
	public NISecurityTableNodeEntry makeVisible(String hiddenName, String nodeName)
	{
		// removeSecurityTableHiddenEntry adds the "_" prefix itself, so hiddenName must be given
		// without it. The table must be locked, or both steps return null.
		NISecurityTableNodeEntry entry = removeSecurityTableHiddenEntry(hiddenName);
		
		if (entry != null) 
		{
			NISecurityTableNodeData nodeData = entry.getNodeData();
			// The same node data object is reused and renamed, so the visible entry keeps every
			// other attribute of the hidden one.
			nodeData.setNodeName(nodeName);

			entry = createSecurityTableEntry(nodeData);
		}
		else
		{
			logger.error("STM: Unable to remove entry. Entry=" + hiddenName);
		}
		return entry;
	}

/**
 *  This method will make an attribute update to the Security Table.  It can be
 *  used to update any attribute inside the Security Table. 
 * 
 *  There are three parameters for this method, the NISecurityTableNodeEntry
 *  value, a String containing the attribute name, and the new attribute value.
 * 
 *  @return    Returns a boolean that tells you if the update was successful or not. 
 */

	public synchronized boolean updateTableEntry(NISecurityTableNodeEntry entry, String attribute, Object value)
	{
		// The hidden flag makes the data file use the "_"-prefixed key for hidden entries.
		return dataFile.updateEntry(entry.getNodeName(), attribute, value, isHiddenEntry(entry));
	}

/**
 *  This method will write the data of a node to the data file of the Security Table.
 *  
 *  @param nodeData the node data containing the updated information.
 * 
 *  @return    This method will return true of the update was successful. 
 */	

	public synchronized boolean updateTableNode(NISecurityTableNodeData nodeData)
	{
		return dataFile.updateNodeEntries(nodeData, false, false);
	}

	protected boolean isValidNodeName(String nodeName)
	{
		// Only names starting with "HMC1", "HMC2" or "IBM.1750-" are accepted. Any other prefix,
		// or an empty name, is rejected.
		return nodeName.startsWith("HMC1") || nodeName.startsWith("HMC2") || nodeName.startsWith("IBM.1750-");
	}	

	protected boolean isSMCNode(String nodeName)
	{
		return (nodeName.equals("HMC1")
				|| nodeName.equals("HMC2"));
	}
	
	private boolean isHiddenEntry(NISecurityTableNodeEntry entry)
	{
		return entry instanceof NISecurityTableStoragePlexHiddenEntryImpl
				|| entry instanceof NISecurityTableStorageFacilityHiddenEntryImpl;
	}
	
	private boolean isHiddenNodeName(String nodeName)
	{
		return nodeName.startsWith(hiddenEntryMark);
	}
	
	private String toActualNodeName(String hiddenNodeName)
	{
		return hiddenNodeName.substring(hiddenEntryMark.length());
	}
	
	private String toHiddenNodeName(String nodeName)
	{
		return hiddenEntryMark + nodeName;
	}
	
	private String getPartnerName(String nodeName)
	{
       	if (isSMCNode(nodeName)) {
       		if (nodeName.equals("HMC1")) {
       			return "HMC2";
       		} else {
       			return "HMC1";
       		}
       	} else {
       		// For a Storage Facility name, the first 16 characters are the base and the rest is
       		// the node number. A number of "0" gives a partner ending in "1", and any other number
       		// gives a partner ending in "0". A name shorter than 16 characters throws a
       		// StringIndexOutOfBoundsException.
       		String	baseName = nodeName.substring(0,ESSIDNameLength);
       		String	deviceNumStr = nodeName.substring(ESSIDNameLength);

       		String	newName;
       		if (deviceNumStr.equals("0")) {
       			newName = baseName + "1";
       		} else {
       			newName = baseName + "0";
       		}
       		return newName;
       	}
	}
	
	private void setPartners(NISecurityTableNodeEntry nodeEntry, NISecurityTableNodeEntry partnerNodeEntry)
	{
		if(nodeEntry != null)
		{
			nodeEntry.setPartner(partnerNodeEntry);
		}
		
		if(partnerNodeEntry != null)
		{
			partnerNodeEntry.setPartner(nodeEntry);
		}
	}

	private boolean recoverTable()
	{
		return false;
	}
	
	/**
	 *  After Node data has been found and verified it must be added to the in-memory 
	 *  copy of the Security Table and put in the correct location: as a hidden entry,
	 *  an SMC entry or a Storage Facility entry.
	 * 
	 *  @param nodeData the NodeData for this entry.
	 *  @param hidden   true if the entry is to be added as a hidden entry.
	 * 
	 *  @return    This method will return the NISecurityTableNodeEntry object that was added to
	 *  the in-memory copy of the Security Table.
	 */
	private NISecurityTableNodeEntry addEntry(NISecurityTableNodeData nodeData, boolean hidden)
	{
        NISecurityTableNodeEntryImpl retVal = null; // Going to pass back NODE REF

        String nodeName = nodeData.getNodeName();
        
        if(hidden)
        {
        	nodeName = toHiddenNodeName(nodeData.getNodeName());
        }
		
		// The duplicate check uses the map key, so a hidden entry and a visible entry with the
		// same actual name can both exist.
		if(tableMap.get(nodeName) != null)
		{
			// Found node already exists. DUPLICATE 
			logger.error("STM: Duplicate entry name :" + nodeData.getNodeName());
			return null;
		}

		if(hidden)
		{
			return addHiddenEntry(nodeData);
		}
		
		// SMC routine, cause only 2 allowed. 
        if (isSMCNode(nodeData.getNodeName())) {

        	// A third SMC makes addSMCEntry return null after it has already been put in tableMap,
        	// and null is then handed on as the result.
        	retVal = addSMCEntry(nodeData);
        } else {

        	// This is a Kona/Chloride/Other
        	retVal = addKonaEntry(nodeData);
        }
        
        // reset the code level as the base entry's code level
        if(nodeData.getNodeName().equals(NIMessageRouterMetaData.getEssServerName()))
        {
        	nodeData.setCodeLevel(CODE_LEVEL_SECURITY);
        	setBaseSecurityTableEntry(retVal);
        }
        
        return retVal;
	}
	
    private NISecurityTableNodeEntryImpl addSMCEntry(NISecurityTableNodeData nodeData)
    {
    	NISecurityTableStoragePlexEntryImpl smcEntry = new NISecurityTableStoragePlexEntryImpl(nodeData);
    	NISecurityTableStoragePlexEntry partnerEntry = null;

    	String nodeName = nodeData.getNodeName();
    	
    	// Make it easy to find the node later
    	tableMap.put(nodeName, smcEntry);
    	
    	// only two SMC are allowed
		if (smcList.size() == 0) {
			setPartners(smcEntry, null);
		} else if(smcList.size() == 1)
		{
			// This is second entry (Paired)
			partnerEntry = (NISecurityTableStoragePlexEntry)smcList.get(0);
			setPartners(smcEntry, partnerEntry);
		} else {
			return null;
		}
		smcList.add(smcEntry);
		
    	return smcEntry;
    }
    
    private NISecurityTableNodeEntryImpl addKonaEntry(NISecurityTableNodeData nodeData)
    {
        NISecurityTableStorageFacilityEntryImpl konaEntry = null;
    	NISecurityTableStorageFacilityEntryImpl partnerEntry = null;
    	NISecurityTableStorageFacilityPair sfPair = null;
    	
    	String nodeName = nodeData.getNodeName();

		konaEntry = new NISecurityTableStorageFacilityEntryImpl(nodeData);
		
		String partnerName = getPartnerName(nodeName);

		if (partnerName == null) {
   			return null;
   		}
   		
   		// Add in regardless, we allow multiple sf here, setting will occur
   		// based on pairs
   		tableMap.put(nodeName, konaEntry);
   		konaList.add(konaEntry);

   		partnerEntry = (NISecurityTableStorageFacilityEntryImpl)tableMap.get(partnerName);
   		// When no partner is known yet, a new pair is created and listed. The partner added later
   		// joins this same pair through getStorageFacilityPair().
   		if (partnerEntry == null) {
   			sfPair = new NISecurityTableStorageFacilityPair();
   			
    		sfList.add(sfPair);
    	} else {
    		
   			// Setup the partners here
   			setPartners(konaEntry, partnerEntry);
       		sfPair = partnerEntry.getStorageFacilityPair();
    	}
    	sfPair.add(konaEntry);
		konaEntry.setStorageFacilityPair(sfPair);
    	
    	return konaEntry;
    }
    
    private NISecurityTableNodeEntryImpl addHiddenEntry(NISecurityTableNodeData nodeData)
    {
    	NISecurityTableNodeEntryImpl hidden = null;
    	String nodeName = toHiddenNodeName(nodeData.getNodeName());

    	if(isSMCNode(nodeData.getNodeName()))
    	{
    		hidden = new NISecurityTableStoragePlexHiddenEntryImpl(nodeData);
    	}
    	else
    	{
    		hidden = new NISecurityTableStorageFacilityHiddenEntryImpl(nodeData);
    	}
    	
    	tableMap.put(nodeName, hidden);
    	hiddenEntriesList.add(hidden);
    	
    	return hidden;
    } 
   
    /**
     *  This method will remove a node entry from the in-memory copy of the Security Table.  It 
     *  is important to know that when a nodeEntry is removed it is also removed from the HashMap
     *  in in-memory copy of the security table and its related lists in the security table. 
     * 
     *  @param nodeName used to locate the entry in the in-memory copy of the Security Table.
     *  
     *  @return    This method will return the removed entry, or null if it was not found.
     */	

	private NISecurityTableNodeEntry removeEntry(String nodeName)
	{
		NISecurityTableNodeEntryImpl retVal;

		retVal = (NISecurityTableNodeEntryImpl)tableMap.get(nodeName); 
		if(retVal == null)
		{
			return null;
		}

		// The entry is removed under its own node name, which for visible entries is the same key
		// it was looked up with.
		if(tableMap.remove(retVal.getNodeName()) == null)
		{
			return null;
		}
		
		// Hidden entries must not come through here, because removeKonaEntry casts to the visible
		// Storage Facility type. removeSecurityTableHiddenEntry handles them instead.
		if (isSMCNode(retVal.getNodeName())) {

        	return removeSMCEntry(retVal);
        }

        // This is a Kona/Chloride/Other
        return removeKonaEntry(retVal);
	}
	
    private NISecurityTableNodeEntry removeSMCEntry(NISecurityTableNodeEntryImpl nodeEntry)
    {
		nodeEntry.removePartner();
		smcList.remove(nodeEntry);
		
    	return nodeEntry;
    }
    
    private NISecurityTableNodeEntry removeKonaEntry(NISecurityTableNodeEntryImpl nodeEntry)
    {
    	NISecurityTableStorageFacilityEntryImpl sfEntry = (NISecurityTableStorageFacilityEntryImpl)nodeEntry;

		konaList.remove(nodeEntry);

		NISecurityTableStorageFacilityPair sfPair = sfEntry.getStorageFacilityPair();
		// A pair with no members left is dropped from sfList, so every listed pair always has at
		// least one member.
		sfPair.remove(sfEntry);
		// Lastly check to see if we should blow away the pair
		if (sfPair.size() == 0) {
			sfList.remove(sfPair);
		}
		// removePartner() runs after the pair is updated, and it clears the partner link that was
		// set in setPartners.
		nodeEntry.removePartner();
    	return nodeEntry;
    }

	/**
	 *  Simple lock and unlock methods.  These should be relatively transparent
	 *  in order to block access to the Security Table data.  This lock is
	 *  used for read/write and is going to be used when changes to the Security
	 *  Table are made.
	 *  This lock is not intended to be timed, so use with care. <p>
	 */

	public synchronized boolean lock()
	{
		if (locked)
		{
			return false;
		}
		// The caller's stack is recorded only so that a later failed lock(int) can log who holds
		// the lock.
		stackLocked = new Throwable().getStackTrace();
		locked = true;
		return true;
	}

	/**
	 *  This is a special form of lock() (if successful) 
	 *  which sets which action is locking the SecurityTable
	 * 
	 *  @param action value to mark table with after lock occurs
	 *  @return     Returns a boolean value telling if the lock was successful or not. 
	 */
	public synchronized boolean lock(int action)
	{
		// The lock is not re-entrant. A second lock from the same holder fails just like one from
		// anyone else.
		if(!lock())
		{
			// It wasn't acquired, report who holds the lock
			logger.error("STM: SecurityTable is already locked. ACTION=" + actionLocked);
			if(stackLocked != null)
			{
			    // This starts at level 1 to skip the frame of lock() itself, which is always
			    // element 0 of the recorded trace.
			    for(int level = 1; level < stackLocked.length; ++level)
			    {
			    	StackTraceElement elem = stackLocked[level];
			    	logger.debug_general("STM: STACK TRACE -" + elem.getClassName() + "#" + elem.getMethodName() + " line." + elem.getLineNumber());
			    }
			}
			return false;
		}

		actionLocked = action;

		return true;
	}

	public synchronized void unlock()
	{
		// Any caller can release the lock, whoever took it. There is no owner check.
		locked = false;
		actionLocked = -1;
		stackLocked = new StackTraceElement[0];
	}

/**
 *  This method will report the current status of the lock. 
 * 
 *  @return    True means the table is locked, false meas it is open and not locked.
 */
	public boolean isLocked()
	{
		return locked;
	}
	
	public NISecurityTableAllNodes getAllNodes()
	{
		return new NISecurityTableAllNodes(this);
	}

	// Check new install flag. A new install is assumed when the flag is not set in the data file.
	private void checkNewInstall()
	{
		if(NIAgentProperties.is1750CEC())
		{
			// A new install is assumed while the new-install flag is not set in the data file. On
			// anything other than a 1750 CEC it is never a new install.
			newInstall = !dataFile.getNewInstallFlag();
		}
		else
		{
			newInstall = false;
		}
	}
}
