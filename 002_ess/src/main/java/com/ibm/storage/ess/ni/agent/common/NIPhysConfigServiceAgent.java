package com.ibm.storage.ess.ni.agent.common;

import com.ibm.storage.ess.ni.agent.hmc.hardware.NIHardwareResourceQueryAdapter;
import com.ibm.storage.ess.ni.application.resource.NICECNetworkPort;
import com.ibm.storage.ess.ni.application.resource.NIFRU;
import com.ibm.storage.ess.ni.application.resource.NIIOPort;
import com.ibm.storage.ess.ni.application.resource.hardware.NIHardwareResource;
import com.ibm.storage.ess.ni.application.resource.hardware.NIServiceableEvent;
import com.ibm.storage.ess.ni.application.results.NIConfigQueryResult;
import com.ibm.storage.ess.ni.application.results.NIConfigResult;
import com.ibm.storage.ess.ni.application.results.NIHMCNetworkAddressResult;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.exception.NIUnauthorizedServerException;
import com.ibm.storage.ess.ni.exception.NIUnavailableServerException;
import com.ibm.storage.ess.ni.exception.NIUnsupportedException;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NIFRUID;
import com.ibm.storage.ess.ni.identifiers.NIIOPortID;
import com.ibm.storage.ess.ni.identifiers.NIStorageFacilityID;
import com.ibm.storage.ess.ni.identifiers.NIStorageServerID;
import com.ibm.storage.ess.ni.identifiers.hardware.NIHardwareResourceID;
import com.ibm.storage.ess.ni.resource.hardware.NIAbstractHardwareResource;
import com.ibm.storage.ess.ni.results.NIConfigQueryResultImpl;
import com.ibm.storage.ess.ni.services.NIPhysicalConfigurationService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the NIPhysicalConfigurationService interface.  Methods that
 * are not supported here throw NIUnsupportedException and are meant to be
 * overridden by subclasses.
 * 
 * @see	NIPhysicalConfigurationService
 *
 */
public class NIPhysConfigServiceAgent extends NIConfigServiceAgent implements NIPhysicalConfigurationService {	
	
	/**
	 * Not supported in this implementation
	 */
	public NIConfigQueryResult getRackEnclosures(NIESSID aStorageFacilityID) 
		throws NIUnavailableServerException, NIServerException, 
			NIUnsupportedException, NIUnauthorizedServerException {		
		// Every unsupported query here throws instead of returning an empty result, so callers can
		// tell "not implemented by this agent" apart from "nothing found". A subclass that
		// supports a query must override it.
		throw new NIUnsupportedException("NIPhysConfigServiceAgent method called."  
								+ "  Child class does not support this method");
	}	

	/**
	 * Not supported in this implementation
	 */
	public NIConfigQueryResult getCECEnclosures(NIESSID aStorageFacilityID) 
		throws NIUnavailableServerException, NIServerException, 
				NIUnsupportedException, NIUnauthorizedServerException {		
		throw new NIUnsupportedException("NIPhysConfigServiceAgent method called."  
						+ "  Child class does not support this method");
	}
	
	/**
	 * Not supported in this implementation
	 */
	public NIConfigQueryResult getIOEnclosures(NIESSID aStorageFacilityID) 
		throws NIUnavailableServerException, NIServerException, 
				NIUnsupportedException, NIUnauthorizedServerException {		
		throw new NIUnsupportedException("NIPhysConfigServiceAgent method called."  
				+ "  Child class does not support this method");
	}	
	
	/**
	 * Not supported in this implementation
	 */
	public NIConfigQueryResult getIOEnclosures(NIIOPort aPort) 
		throws NIUnavailableServerException, NIServerException, 
			NIUnsupportedException, NIUnauthorizedServerException {		
		// This overload and the network-port reset and CEC methods below use the shorter "Not
		// supported" message. Callers should rely on the exception type, not on the text.
		throw new NIUnsupportedException(
						"NIPhysConfigServiceAgent method called."  
						+ "  Not supported");
	}
	
	/**
	 * Not supported in this implementation
	 */
	public NIConfigQueryResult getStorageEnclosures(NIESSID aStorageFacilityID) 
		throws NIUnavailableServerException, NIServerException, 
			NIUnsupportedException, NIUnauthorizedServerException {		
		throw new NIUnsupportedException("NIPhysConfigServiceAgent method called."  
						+ "  Child class does not support this method");
	}

	/**
	 * Not supported in this implementation
	 */
	public NIConfigQueryResult getHMCEnclosures() 
		throws NIUnavailableServerException, NIServerException, 
			NIUnsupportedException, NIUnauthorizedServerException {		
		throw new NIUnsupportedException("NIPhysConfigServiceAgent method called."  
						+ "  Child class does not support this method");
	}

	/**
	 * Not supported in this implementation
	 */
	public NIConfigQueryResult getProcessorComplexEnclosures(
			NIESSID aStorageFacilityID) throws NIUnavailableServerException, 
			NIServerException, NIUnsupportedException, 
			NIUnauthorizedServerException {
		throw new NIUnsupportedException("NIPhysConfigServiceAgent method called."  
				+ "  Child class does not support this method");
	}	

	/**
	 * Not supported in this implementation
	 */
	public NIConfigQueryResult getDeviceAdapterFRUs(NIESSID aStorageFacilityID) 
	throws NIUnavailableServerException, NIServerException, 
		NIUnsupportedException, NIUnauthorizedServerException {		
		throw new NIUnsupportedException("NIPhysConfigServiceAgent method called."  
				+ "  Child class does not support this method");
	}

	/**
	 * Not supported in this implementation
	 */
	public NIConfigQueryResult getHostAdapterFRUs(NIESSID aStorageFacilityID) 
		throws NIUnavailableServerException, NIServerException, 
			NIUnsupportedException, NIUnauthorizedServerException {		
		throw new NIUnsupportedException("NIPhysConfigServiceAgent method called."  
				+ "  Child class does not support this method");
	}

	/**
	 * Not supported in this implementation
	 */
	public NIConfigQueryResult getInterfaceCardFRUs(NIESSID aStorageFacilityID) 
	throws NIUnavailableServerException, NIServerException,
		NIUnsupportedException, NIUnauthorizedServerException {		
		throw new NIUnsupportedException("NIPhysConfigServiceAgent method called."  
				+ "  Child class does not support this method");
	}

	/**
	 * Not supported in this implementation
	 */
	public NIConfigQueryResult getStorageDeviceFRUs(NIESSID aStorageFacilityID) 
		throws NIUnavailableServerException, NIServerException, 
			NIUnsupportedException, NIUnauthorizedServerException {		
		throw new NIUnsupportedException("NIPhysConfigServiceAgent method called."  
						+ "  Child class does not support this method");
	}

	/**
	 * Not supported in this implementation
	 */
	public NIConfigQueryResult getPrimaryPowerSupplyFRUs(
			NIESSID aStorageFacilityID) throws NIUnavailableServerException, 
			NIServerException, NIUnsupportedException, 
			NIUnauthorizedServerException {
		throw new NIUnsupportedException("NIPhysConfigServiceAgent method called."  
				+ "  Child class does not support this method");
	}

	/**
	 * Not supported in this implementation
	 */
	public NIConfigQueryResult getRackPowerControlCardFRUs(
			NIESSID aStorageFacilityID) throws NIUnavailableServerException, 
			NIServerException, NIUnsupportedException, 
			NIUnauthorizedServerException {
		throw new NIUnsupportedException("NIPhysConfigServiceAgent method called."  
				+ "  Child class does not support this method");
	}

	/**
	 * Not supported in this implementation
	 */
	public NIConfigQueryResult getFanSenseFRUs(NIESSID aStorageFacilityID) 
		throws NIUnavailableServerException, NIServerException, 
			NIUnsupportedException, NIUnauthorizedServerException {		
		// The fan queries use a different message text from their neighbours. The thrown type is
		// the same.
		throw new NIUnsupportedException("Unsupported Command");
	}

	/**
	 * Not supported in this implementation
	 */
	public NIConfigQueryResult getFanFRUs(NIESSID aStorageFacilityID) 
		throws NIUnavailableServerException, NIServerException, 
			NIUnsupportedException, NIUnauthorizedServerException {		
		throw new NIUnsupportedException("Unsupported Command");
	}

	/**
	 * Not supported in this implementation
	 */
	public NIConfigQueryResult getBatteryFRUs(NIESSID aStorageFacilityID) 
		throws NIUnavailableServerException, NIServerException, 
			NIUnsupportedException, NIUnauthorizedServerException {		
		throw new NIUnsupportedException("NIPhysConfigServiceAgent method called."  
						+ "  Child class does not support this method");
	}

	/**
	 * Not supported in this implementation
	 */
	public NIConfigQueryResult getNVCCardFRUs(NIESSID aStorageFacilityID) 
		throws NIUnavailableServerException, NIServerException, 
			NIUnsupportedException, NIUnauthorizedServerException {		
		throw new NIUnsupportedException("NIPhysConfigServiceAgent method called."  
						+ "  Child class does not support this method");
	}	

	/**
	 * Not supported in this implementation
	 */
	public NIConfigQueryResult getSlotBaffleFRUs(NIESSID aStorageFacilityID) 
		throws NIUnavailableServerException, NIServerException, 
			NIUnsupportedException, NIUnauthorizedServerException {		
		throw new NIUnsupportedException("NIPhysConfigServiceAgent method called."  
						+ "  Child class does not support this method");
	}

	/**
	 * Not supported in this implementation
	 */
	public NIConfigQueryResult getPSFFRUs(NIESSID aStorageFacilityID) 
		throws NIUnavailableServerException, NIServerException, 
			NIUnsupportedException, NIUnauthorizedServerException {		
		throw new NIUnsupportedException("NIPhysConfigServiceAgent method called."  
						+ "  Child class does not support this method");
	}

	/**
	 * Not supported in this implementation. It throws the same NIUnsupportedException as the other
	 * FRU queries.
	 */
	public NIConfigQueryResult getStorageEnclosureMidplaneFRUs(
			NIESSID aStorageFacilityID) throws NIUnavailableServerException, 
			NIServerException, NIUnsupportedException, 
			NIUnauthorizedServerException {
		throw new NIUnsupportedException("NIPhysConfigServiceAgent method called."  
				+ "  Child class does not support this method");
	}

	/**
	 * Not supported in this implementation
	 */
	public NIConfigQueryResult getSFPFRUs(NIESSID aStorageFacilityID) 
		throws NIUnavailableServerException, NIServerException, 
			NIUnsupportedException, NIUnauthorizedServerException {		
		throw new NIUnsupportedException("NIPhysConfigServiceAgent method called."  
						+ "  Child class does not support this method");
	}
	
	/**
	 * Not supported in this implementation
	 */
	public NIConfigQueryResult getFrontOpPanelFRUs(NIESSID aStorageFacilityID) 
		throws NIUnavailableServerException, NIServerException, 
			NIUnsupportedException, NIUnauthorizedServerException {		
		throw new NIUnsupportedException("NIPhysConfigServiceAgent method called."  
						+ "  Child class does not support this method");
	}

	/**
	 * Not supported in this implementation
	 */
	public NIConfigQueryResult getRearOpPanelFRUs(NIESSID aStorageFacilityID) 
		throws NIUnavailableServerException, NIServerException, 
			NIUnsupportedException, NIUnauthorizedServerException {		
		throw new NIUnsupportedException("NIPhysConfigServiceAgent method called."  
						+ "  Child class does not support this method");
	}	
	
	/**
	 * Not supported in this implementation
	 */
	public NIConfigResult modifyFRU(NIFRU aFRU) 
		throws NIUnavailableServerException, NIServerException, 
			NIUnsupportedException, NIUnauthorizedServerException {		
		throw new NIUnsupportedException("NIPhysConfigServiceAgent method called."  
						+ "  Child class does not support this method");
	}		
	
	/**
	 * Not supported in this implementation
	 */		
	public NIConfigQueryResult getDDMPacks(NIESSID aStorageFacilityID) 
		throws NIUnavailableServerException, NIServerException, 
			NIUnsupportedException, NIUnauthorizedServerException {		
		throw new NIUnsupportedException("NIPhysConfigServiceAgent method called."  
						+ "  Child class does not support this method");
	}		
	
	/**
	 * Not supported in this implementation
	 */	
	public NIConfigQueryResult getESCONPorts(NIESSID aStorageFacilityID) 
		throws NIUnavailableServerException, NIServerException, 
			NIUnsupportedException, NIUnauthorizedServerException {		
		throw new NIUnsupportedException("NIPhysConfigServiceAgent method called."  
						+ "  Child class does not support this method");
	}	
		
	/**
	 * Not supported in this implementation
	 */	
	public NIConfigQueryResult getNetworkPorts(NIESSID aStorageFacilityID) 
		throws NIUnavailableServerException, NIServerException, 
			NIUnsupportedException, NIUnauthorizedServerException {		
		throw new NIUnsupportedException("NIPhysConfigServiceAgent method called."  
						+ "  Child class does not support this method");
	}
		
	/**
	 * Not supported in this implementation
	 */	
	public NIConfigQueryResult getNetworkPorts() 
		throws NIUnavailableServerException, NIServerException, 
			NIUnsupportedException, NIUnauthorizedServerException {		
		throw new NIUnsupportedException("NIPhysConfigServiceAgent method called."  
						+ "  Child class does not support this method");
	}

	
	/**
	 * Not supported in this implementation
	 */	
	public NIConfigQueryResult getFibreChannelPorts(NIESSID aStorageFacilityID) 
		throws NIUnavailableServerException, NIServerException, 
			NIUnsupportedException, NIUnauthorizedServerException {		
		throw new NIUnsupportedException("NIPhysConfigServiceAgent method called."  
						+ "  Child class does not support this method");
	}	
		
	/**
	 * Not supported in this implementation
	 */	
	public NIConfigQueryResult getPorts(NIIOPortID[] aPortIDs) 
		throws NIUnavailableServerException, NIServerException, 
			NIUnsupportedException, NIUnauthorizedServerException {		
		throw new NIUnsupportedException("NIPhysConfigServiceAgent method called."  
						+ "  Child class does not support this method");
	}				
	
	/**
	 * Not supported in this implementation
	 */	
	public NIConfigResult modifyPort(NIIOPort aPortToModify) 
		throws NIUnavailableServerException, NIServerException, 
			NIUnsupportedException, NIUnauthorizedServerException {		
		throw new NIUnsupportedException("NIPhysConfigServiceAgent method called."  
						+ "  Child class does not support this method");
	}					

	/**
	 * Not supported in this implementation
	 */	
	public NIConfigQueryResult getStorageServers() 
		throws NIUnavailableServerException, NIServerException, 
			NIUnsupportedException, NIUnauthorizedServerException {		
		throw new NIUnsupportedException("NIPhysConfigServiceAgent method called."  
						+ "  Child class does not support this method");
	}			
	
	/**
	 * Not supported in this implementation
	 */	
	public NIConfigQueryResult getStorageServers(NIESSID aStorageFacilityID) 
		throws NIUnavailableServerException, NIServerException, 
			NIUnsupportedException, NIUnauthorizedServerException {		
		throw new NIUnsupportedException("NIPhysConfigServiceAgent method called."  
						+ "  Child class does not support this method");
	}				

	/**
	 * Not supported in this implementation
	 */	
	public NIConfigQueryResult getStorageServers(NIStorageServerID[] 
									  aStorageServerIDList) 
		throws NIUnavailableServerException, NIServerException, 
			NIUnsupportedException, NIUnauthorizedServerException {		
		throw new NIUnsupportedException("NIPhysConfigServiceAgent method called."  
						+ "  Child class does not support this method");
	}					
	
	/**
	 * Not supported in this implementation
	 */	
	public NIConfigQueryResult getPassword(
									NIStorageServerID aStorageServerID) 
		throws NIUnavailableServerException, NIServerException, 
			NIUnsupportedException, NIUnauthorizedServerException {		
		throw new NIUnsupportedException("NIPhysConfigServiceAgent method called."  
						+ "  Child class does not support this method");
	}					

	/**
	 * Not supported in this implementation
	 */	
	public NIConfigQueryResult getFRUs(NIFRUID[] aFRUIDs) 
		throws NIUnavailableServerException, NIServerException, 
			NIUnsupportedException, NIUnauthorizedServerException {		
		throw new NIUnsupportedException("NIPhysConfigServiceAgent method called."  
						+ "  Child class does not support this method");
	}							

	/**
	 * Not supported in this implementation
	 */	
	public NIConfigQueryResult getIRCCardFRUs(NIESSID aStorageFacilityID) 
		throws NIUnavailableServerException, NIServerException, 
			NIUnsupportedException, NIUnauthorizedServerException {		
		throw new NIUnsupportedException("NIPhysConfigServiceAgent method called."  
						+ "  Child class does not support this method");
	}	
	
	/**
	 * Not supported in this implementation
	 */	
	public NIConfigResult resetNetworkPorts(NIESSID aStorageFacilityID) 
		throws NIUnavailableServerException, NIServerException, 
			NIUnsupportedException, NIUnauthorizedServerException {		
		throw new NIUnsupportedException(
					"NIPhysConfigServiceAgent method called."  
					+ "  Not supported");
	}		
	
	/**
	 * Not supported in this implementation
	 */	
	public NIConfigQueryResult getCECNetworkPorts(NIESSID aStorageFacilityID) 
	throws NIUnavailableServerException, NIServerException, 
		NIUnsupportedException, NIUnauthorizedServerException {		
	throw new NIUnsupportedException(
				"NIPhysConfigServiceAgent method called."  
				+ "  Not supported");
	}			
	
	/**
	 * Not supported in this implementation
	 */	
	public NIConfigResult[] modifyCECNetworkPorts(
								  NICECNetworkPort[] aCECNetworkPorts) 
		throws NIUnavailableServerException, NIServerException, 
			NIUnsupportedException, NIUnauthorizedServerException {		
		throw new NIUnsupportedException(
					"NIPhysConfigServiceAgent method called."  
							+ "  Not supported");
	}									

	/**
	 * Not supported in this implementation
	 */	
	public NIHMCNetworkAddressResult[] getHMCNetworkAddress() 
		throws NIUnavailableServerException, NIServerException, 
			NIUnsupportedException, NIUnauthorizedServerException {		
		throw new NIUnsupportedException(
					"NIPhysConfigServiceAgent method called."  
							+ "  Not supported");
	}									
	
	/**
	 *  Provides access to the Hardware Resource objects for the Storage Facility 
	 *  Image given in the ID parameter.
	 *  	
	 *  @param aStorageFacilityID The ID of the SF Image who's hardware data should be retrieved
	 *  @return NIConfigQueryResult Provides a  handle to  a group of Hardware Resource objects.
	 *  @throws NIUnavailableServerException Server could not be reached.
	 *  @throws NIServerException Unexpected Server Exception occurred during processing.
	 */
	public NIConfigQueryResult getHardwareTree(NIStorageFacilityID aStorageFacilityID) 
		throws NIUnavailableServerException, NIServerException, 
				NIUnsupportedException, NIUnauthorizedServerException {
		// The result list holds at most one element, the root of the tree. A null root or an
		// IOException leaves it empty.
		NIConfigQueryResult result = null;
		List hardwareResults = new ArrayList(1);
		// Zero means success. Any nonzero value is copied into the result, and the success flag is
		// derived from it.
		long newResultCode = 0L;

		//	Init the HW tree and all descendants
		try {
			NIAbstractHardwareResource hardwareTreeRoot = 
				(NIAbstractHardwareResource)NIHardwareResourceQueryAdapter.init(aStorageFacilityID);
			// A missing root is reported with the same code that getHardwareResourceByID uses for
			// "not found". Only an IOException produces the load-failure code.
			if(hardwareTreeRoot == null) {				
				//	Set the Result Code (resource not found)
				newResultCode = -1099687936L;				
			} else {
				
				//	TREE FRAMEWORK IS IN PLACE, NOW PULL IN ALL CHILDREN
				//	objects for this initial root node array...
				fetchCombinedChildrenObj(hardwareTreeRoot);
					
				//	Add the Root to the List
				hardwareResults.add(hardwareTreeRoot);
			}
		//	Handle any failures to load data
		} catch (IOException e) {	
			//	Set the Result Code (load failure)
			newResultCode = -1099687935L;
		}
		// The root is added only after all its descendants have loaded. If loading fails partway,
		// the caller gets an empty list with the load-failure code, never a partial tree.
		result = new NIConfigQueryResultImpl(hardwareResults, 
						(newResultCode == 0L),
						newResultCode);
		return result;
	}
	
	/**
	 *  Provides access to a single Hardware Resource Resource object by giving its ID.
	 *  
	 * @param aNIHardwareResourceID The ID of the object to be retrieved
	 * @return NIConfigQueryResult Provides a  handle to  a group of Hardware Resource objects.
	 * @throws NIUnavailableServerException Server could not be reached.
	 * @throws NIServerException Unexpected Server Exception occurred during processing.		
	 */
	public NIConfigQueryResult getHardwareResourceByID(NIHardwareResourceID 
			aNIHardwareResourceID) throws NIUnavailableServerException, 
										  NIServerException, 
										  NIUnsupportedException, 
										  NIUnauthorizedServerException {		
		// Loads only the resource itself. Use the two-argument form to also load its descendants.
		return getHardwareResourceByID(aNIHardwareResourceID, false);
	}
	
	/**
	 *  Provides access to a single Hardware Resource Resource object by giving its ID,
	 *  optionally loading all of its descendants.
	 *  
	 * @param aNIHardwareResourceID The ID of the object to be retrieved
	 * @param includeChildren Whether the descendants of the object should be loaded
	 * @return NIConfigQueryResult Provides a  handle to  a group of Hardware Resource objects.
	 * @throws NIUnavailableServerException Server could not be reached.
	 * @throws NIServerException Unexpected Server Exception occurred during processing.		
	 */
	public NIConfigQueryResult getHardwareResourceByID(NIHardwareResourceID 
			aNIHardwareResourceID, boolean includeChildren) throws NIUnavailableServerException, 
										  NIServerException, 
										  NIUnsupportedException, 
										  NIUnauthorizedServerException {
		// Not-found and load-failure use the same two codes as getHardwareTree. The list is empty
		// in both cases.
		NIConfigQueryResult result = null;
		List oneElementList = new ArrayList(1);
		NIHardwareResource resource = null;
		long newResultCode = 0L;
		
		// The ID is dereferenced before the try block catches anything. A null ID therefore throws
		// a NullPointerException to the caller instead of being turned into a result code.
		try {
			//	Get the requested resource
			resource = NIHardwareResourceQueryAdapter.getHardwareResourceByID(
												aNIHardwareResourceID.getSF(),  
												aNIHardwareResourceID.getDisplayID(), true);
			//	Add it to the List if it's there!
			if(resource != null) {
				//  Special Processing if includeChildren is requested
				if(includeChildren)
					fetchChildrenObj((NIAbstractHardwareResource)resource);
				
				//  Add the Result to the List
				oneElementList.add(resource);
			} else {
				//	Set the Result Code (resource not found)
				newResultCode = -1099687936L;				
			}
		//	Handle any failures to load data
		} catch (IOException e) {	
			//	Set the Result Code (load failure)
			newResultCode = -1099687935L;
		}
		// Success is true exactly when the resource was found and, if children were requested,
		// every descendant loaded without an IOException.
		result = new NIConfigQueryResultImpl(oneElementList, 
						  (newResultCode == 0L), newResultCode);		
		return result;
	}							
			
	/**
	 *  Will load the provided NIAbstractHardwareResource's with children objects
	 *  if the object has any	
	 *  
	 * @param ahr The resource whose descendants should be loaded
	 * @throws IOException 
	 */
	public static void fetchChildrenObj(NIAbstractHardwareResource ahr) 
	throws IOException {	
		// A null child-ID list skips the loading step but still recurses into any children already
		// attached. A repeated call can therefore add the same child again.
		String[] tempHW = ahr.getChildrenIdList();
		
		//	TREE FRAMEWORK IS IN PLACE, NOW PULL IN ALL CHILDREN
		//	objects... loop through the missing kids info...
		if(tempHW != null) {
		    //  Populate children
			for( int i = 0 ; i < tempHW.length ; i++ ) {
				String id = tempHW[i];
				NIAbstractHardwareResource child = (NIAbstractHardwareResource)NIHardwareResourceQueryAdapter
				.getHardwareResourceByID( ahr.getSFID(), id , ahr, true );
				// IDs the adapter cannot resolve are skipped silently, so a node can end up with
				// fewer children than it has IDs.
				if(child != null) {
                    ahr.addChild(child);
				}
			}
		} 
		
		//  Now cycle through the children again and populate their children
		for( int i = 0 ; i < ahr.getChildren().size() ; i++ ) {
		    // An IOException from any descendant stops the whole walk. Children attached before
		    // the failure stay on the node.
		    fetchChildrenObj((NIAbstractHardwareResource)ahr.getChildren().get(i));    
		}
	}
	
	/**
	 *  Like fetchChildrenObj, but also combines each loaded child's
	 *  hardware resource data.
	 */
	public static void fetchCombinedChildrenObj(NIAbstractHardwareResource ahr) 
	throws IOException {	
		// Same walk as fetchChildrenObj. The only difference is that each newly loaded child also
		// has its combined hardware data built.
		String[] tempHW = ahr.getChildrenIdList();
		
		//	TREE FRAMEWORK IS IN PLACE, NOW PULL IN ALL CHILDREN
		//	objects... loop through the missing kids info...
		if(tempHW != null) {
		    //  Populate children
			for( int i = 0 ; i < tempHW.length ; i++ ) {
				String id = tempHW[i];
				NIAbstractHardwareResource child = (NIAbstractHardwareResource)NIHardwareResourceQueryAdapter
				.getHardwareResourceByID( ahr.getSFID(), id , ahr, true );
				if(child != null) {
					// Called for its effect before the child is attached, and the return value is
					// ignored. The root passed in never gets this call, only the children loaded
					// below it.
					child.getCombinedHardwareResource();
                    ahr.addChild(child);
				}
			}
		} 
		
		//  Now cycle through the children again and populate their children
		for( int i = 0 ; i < ahr.getChildren().size() ; i++ ) {
			// Recursing through the combined variant keeps combined data being built at every
			// level of the tree.
			fetchCombinedChildrenObj((NIAbstractHardwareResource)ahr.getChildren().get(i));    
		}
	}	
	
	/**
	 *  Provides access to a List of Serviceable Event objects related to the given
	 *  Hardware Resource.
	 *  
	 * @param aNIHardwareResourceID The ID of the object to be retrieved
	 * @throws NIUnavailableServerException Server could not be reached.
	 * @throws NIServerException Unexpected Server Exception occurred during
	 * 								processing.
	 * @return NIConfigQueryResult, a List of NIServiceableEvent objects.
	 */
	public NIConfigQueryResult getServiceableEvents(NIHardwareResourceID aNIHardwareResourceID) 
	throws NIUnavailableServerException, NIServerException, 
				NIUnsupportedException, NIUnauthorizedServerException {
		NIConfigQueryResult result = null;
		//	List to hold resulting object if successful
		List events = new ArrayList();
		// An empty list with code zero is a successful "no events" answer. It is distinct from a
		// load failure.
		long newResultCode = 0L;
		
		//	Try to get the serviceable event's from the Adapter
		try {
			// The adapter's list replaces the empty one. If the adapter throws, the result keeps
			// the empty list created above.
			events = NIHardwareResourceQueryAdapter.getServiceableEvts(
												aNIHardwareResourceID.getSF(),
												aNIHardwareResourceID.getDisplayID());
		//	Handle any failures to load data
		} catch (IOException e) {	
			//	Set the Result Code (load failure)
			newResultCode = -1099687935L;
		}
		// The ID is dereferenced inside the try block, but only IOException is caught. A null ID
		// still propagates to the caller.
		result = new NIConfigQueryResultImpl(events, (newResultCode == 0L), newResultCode);		
		return result;
	}
	
	/**
	 *  Provides access to a single Serviceable Event object by giving its event number.
	 *  
	 * @param aNIServiceableEventNumber The ID of the object to be retrieved
	 * @return NIConfigQueryResult.  Contains a single NIServiceableEvent Object.
	 * @throws NIUnavailableServerException Server could not be reached.
	 * @throws NIServerException Unexpected Server Exception occurred during
	 * 								processing.		
	 */
	public NIConfigQueryResult getServiceableEventByNumber(
			int  aNIServiceableEventNumber) 
	throws NIUnavailableServerException, NIServerException, 
	NIUnsupportedException, NIUnauthorizedServerException {		
		NIConfigQueryResult result = null;
		//	List to hold resulting object if successful
		List evt = new ArrayList();
		long newResultCode = 0L;

		//	Try to get the serviceable event from the Adapter
		try {
			// The adapter's return value is added unchecked. A null return would still give a
			// one-element list flagged as successful.
			evt.add(NIHardwareResourceQueryAdapter.getServiceableEventByNumber(
													aNIServiceableEventNumber));	
		//	Handle any failures to load data
		} catch (IOException e) {	
			//	Set the Result Code (load failure)
			newResultCode = -1099687935L;
		}		
		// On IOException the list stays empty, and the load-failure code is returned.
		result = new NIConfigQueryResultImpl(evt, (newResultCode == 0L),newResultCode);
		return result;
	}	
	
			
	/**
	 *  Provides access to a List of Serviceable Event objects related to the given
	 *  Hardware Resource that are call home events. 
	 *  
	 * @param aNIHardwareResourceID The ID of the object to be retrieved
	 * @throws NIUnavailableServerException Server could not be reached.
	 * @throws NIServerException Unexpected Server Exception occurred during
	 * 								processing.
	 * @return NIConfigQueryResult, a List of NIServiceableEvent objects.
	 */
	public NIConfigQueryResult getCallHomeEvents(NIHardwareResourceID aNIHardwareResourceID) 
	throws NIUnavailableServerException, NIServerException, 
				NIUnsupportedException, NIUnauthorizedServerException {
		//	List to hold temporary object's if successful
		List tmp = new ArrayList();	
		//	List to hold call-home events if successful
		List callHomeEvents = new ArrayList();
		// If the fetch fails, the filtered list stays empty. The fetch is the only call in the
		// block that declares IOException.
		long newResultCode = 0L;
		
		//	Try to get the serviceable event's from the Adapter
		try {
			tmp = NIHardwareResourceQueryAdapter.getServiceableEvts(
												aNIHardwareResourceID.getSF(),
												aNIHardwareResourceID.getDisplayID());

			// Only type 0 events are kept. Events of any other type are dropped, and their order
			// is preserved.
			for(int i = 0; i < tmp.size(); i++) {
				NIServiceableEvent sse = (NIServiceableEvent)tmp.get(i);
				//	Type 0 marks a call-home event
				if(sse.getType() == 0) {
					callHomeEvents.add(sse);
				}
			}
		//	Handle any failures to load data
		} catch (IOException e) {	
			//	Set the Result Code (load failure)
			newResultCode = -1099687935L;
		}
		
		// An empty list with success is returned when the resource has events but none of type 0.
		return new NIConfigQueryResultImpl(callHomeEvents,(newResultCode == 0L),newResultCode);
	}	
	
	/**
	 *  Provides access to a List of Serviceable Event objects related to the given
	 *  Hardware Resource that are customer notify type events. 
	 *  
	 * @param aNIHardwareResourceID The ID of the object to be retrieved
	 * @throws NIUnavailableServerException Server could not be reached.
	 * @throws NIServerException Unexpected Server Exception occurred during
	 * 								processing.
	 * @return NIConfigQueryResult, a List of NIServiceableEvent objects.
	 */
	public NIConfigQueryResult getCustomerNotifyEvents(NIHardwareResourceID aNIHardwareResourceID) 
	throws NIUnavailableServerException, NIServerException, 
				NIUnsupportedException, NIUnauthorizedServerException {
		//	List to hold temporary object's if successful
		List tmp = new ArrayList();	
		//	List to hold customer-notify events if successful
		List customerNotifyEvents = new ArrayList();
		// Same fetch and failure handling as getCallHomeEvents. Only the type filter differs.
		long newResultCode = 0L;
		
		//	Try to get the serviceable event's from the Adapter
		try {
			tmp = NIHardwareResourceQueryAdapter.getServiceableEvts(
												aNIHardwareResourceID.getSF(),
												aNIHardwareResourceID.getDisplayID());

			// Only type 1 events are kept. A type 0 event never appears in both results, because
			// each method filters on one value.
			for(int i = 0; i < tmp.size(); i++) {
				NIServiceableEvent sse = (NIServiceableEvent)tmp.get(i);
				//	Type 1 marks a customer-notify event
				if(sse.getType() == 1) {
					customerNotifyEvents.add(sse);
				}
			}
		//	Handle any failures to load data
		} catch (IOException e) {	
			//	Set the Result Code (load failure)
			newResultCode = -1099687935L;
		}
		
		// Success with an empty list means no events of type 1, not that the fetch failed.
		return new NIConfigQueryResultImpl(customerNotifyEvents,(newResultCode == 0L), newResultCode);
	}	
}
