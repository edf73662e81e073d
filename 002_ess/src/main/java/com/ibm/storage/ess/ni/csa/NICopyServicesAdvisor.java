package com.ibm.storage.ess.ni.csa;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.NIServices;
import com.ibm.storage.ess.ni.application.resource.NILSS;
import com.ibm.storage.ess.ni.application.resource.NIVolume;
import com.ibm.storage.ess.ni.application.results.NIAsyncPPRCStatus;
import com.ibm.storage.ess.ni.application.results.NICandidateConnectionResult;
import com.ibm.storage.ess.ni.application.results.NIConfigQueryResult;
import com.ibm.storage.ess.ni.application.results.NICopyServicesQueryResult;
import com.ibm.storage.ess.ni.application.results.NIFCPCandidateConnection;
import com.ibm.storage.ess.ni.application.results.NIFlashCopyAttribute;
import com.ibm.storage.ess.ni.application.results.NILogicalPPRCPath;
import com.ibm.storage.ess.ni.application.results.NILogicalPPRCPathData;
import com.ibm.storage.ess.ni.application.results.NILogicalPathQueryResult;
import com.ibm.storage.ess.ni.application.results.NIPPRCAttribute;
import com.ibm.storage.ess.ni.application.results.NIPPRCCandidateConnection;
import com.ibm.storage.ess.ni.application.results.NIRelationship;
import com.ibm.storage.ess.ni.application.results.NIXDCSessionInfo;
import com.ibm.storage.ess.ni.application.results.NIXDCSessionStatus;
import com.ibm.storage.ess.ni.exception.NIConnectionCSAException;
import com.ibm.storage.ess.ni.exception.NIParameterInvalidCSAException;
import com.ibm.storage.ess.ni.exception.NIQueryFailureCSAException;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.exception.NIUnauthorizedServerException;
import com.ibm.storage.ess.ni.exception.NIUnavailableServerException;
import com.ibm.storage.ess.ni.exception.NIUnknownCSAException;
import com.ibm.storage.ess.ni.exception.NIUnsupportedException;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NIFCPPortID;
import com.ibm.storage.ess.ni.identifiers.NIHostPortID;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.identifiers.NIResourceIDPair;
import com.ibm.storage.ess.ni.identifiers.NISessionID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.option.NIFlashCopyEstablish;
import com.ibm.storage.ess.ni.option.NIFlashCopyWithdraw;
import com.ibm.storage.ess.ni.option.NIOption;
import com.ibm.storage.ess.ni.option.NIPPRCEstablish;
import com.ibm.storage.ess.ni.option.NIPPRCEstablishPath;
import com.ibm.storage.ess.ni.option.NIPPRCRemovePath;
import com.ibm.storage.ess.ni.option.NIPPRCSuspend;
import com.ibm.storage.ess.ni.option.NIPPRCTerminate;
import com.ibm.storage.ess.ni.option.NIXDCQuerySession;
import com.ibm.storage.ess.ni.option.config.NIDeviceType;
import com.ibm.storage.ess.ni.results.NIFCPCandidateConnectionImpl;
import com.ibm.storage.ess.ni.services.NIAsyncPPRCService;
import com.ibm.storage.ess.ni.services.NIDomainService;
import com.ibm.storage.ess.ni.services.NIFlashCopyService;
import com.ibm.storage.ess.ni.services.NILogicalConfigurationService;
import com.ibm.storage.ess.ni.services.NIPPRCService;
import com.ibm.storage.ess.ni.services.NIPhysicalConfigurationService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.TreeMap;
import java.util.Vector;

public class NICopyServicesAdvisor implements NIOptionsValidator {

	/**
	 * Passed as the class name to the logger when the FCP candidate query fails in
	 * getPPRCPathMaxAvailableConnections.
	 */
	private static final String CLASS_NAME = "NICopyServicesAdvisor";
	/**
	 * Message texts for the exceptions thrown below; the first constructor argument of each such
	 * exception is the object that failed the check, which may itself be null.
	 */
	private static final String CONNECTION_PROBLEM = "Cannot get the needed services"; 
	private static final String NULL_PARAMETER = "Null Parameter";
	private static final String NULL_ELEMENT_IN_ARRAY = "Null Element in Options Array";
	private static final String INVALID_VOLUME = "Invalid Volume";
	private static final String LOCAL_PORT_NOT_FCP = "Local Port is not a FCP Port";
	

	/**
	 * A volume found as the source of this many FlashCopy relationships in its LSS group is
	 * dropped from the source candidates; a group with fewer relationships in total is never
	 * counted.
	 */
	private static final short FLASHCOPY_SOURCE_MAX = 12;
	/**
	 * Upper bound on the FCP candidate connections counted for one source and target LSS pair; a
	 * larger number of candidates is treated as this many.
	 */
	private static final int PPRC_PATH_MAX_AVAILABLE_CONNECTION_2107 = 8;
	/**
	 * getPPRCPathMaxAvailableTargetLSSs subtracts the number of distinct target LSSs already
	 * reached from this bound.
	 */
	private static final int PPRC_PATH_MAX_AVAILABLE_TARGET_LSS_2107 = 4;
	/**
	 * Session numbers offered by getAllAvailableSessionNumbers run from MIN_SESSION_NUM to
	 * MAX_SESSION_NUM inclusive; the marker array has MAX_SESSION_NUM + 1 slots so that a session
	 * number is its own index.
	 */
	private static final int MIN_SESSION_NUM = 1;
	private static final int MAX_SESSION_NUM = 255;	
	
	/**
	 * Kept after construction so that methods can fetch a service again from the same connection.
	 */
	private NIServices services = null;
	private NIDomainService domainService		= null;
	/**
	 * Set by the constructor and shared by the query methods; flashCopyService and pprcService are
	 * also overwritten by the FlashCopy candidate volume methods that re-fetch them.
	 */
	private NILogicalConfigurationService logicalService 	= null;
	private NIFlashCopyService flashCopyService 	= null;
	private NIPPRCService pprcService 		= null;
	private NIAsyncPPRCService asyncPprcService      = null;
	private NIPhysicalConfigurationService physicalConfigService = null;
	
	private static final Logger logger = NILoggerFactory.getLogger(NICopyServicesAdvisor.class);

	/**
	 * Requires a non-null connection and all five services; the connection is checked before any
	 * service is fetched, and a null service ends construction with a connection exception, so a
	 * constructed advisor holds every service it loads.
	 */
	public NICopyServicesAdvisor(NIServices services) throws NIParameterInvalidCSAException, NIConnectionCSAException 
	{
		this.services = services;
		
		// check passed connection
		if (this.services == null) 
		{
			// Invalid arguments
			throw new NIParameterInvalidCSAException(this.services,NULL_PARAMETER);
		}
		
		
		// load up the services
		this.logicalService = this.services.getLogicalConfigurationService();
		this.flashCopyService = this.services.getFlashCopyService();
		this.pprcService = this.services.getPPRCService();
		this.asyncPprcService = this.services.getAsyncPPRCService();
		this.physicalConfigService = this.services.getPhysicalConfigurationService();
		
		if (this.logicalService == null || this.flashCopyService == null || this.pprcService == null || this.asyncPprcService == null || this.physicalConfigService == null)
		{
			throw new NIConnectionCSAException(this.services, CONNECTION_PROBLEM);			
		}
		
	}	
	
	
	
	/**
	 * Returns a sorted copy of volList without alias volumes, without volumes whose allocation
	 * method is nonzero when volSelectionSkipStorageExtents is set, and without volumes that the
	 * FlashCopy relationships of their LSS group rule out as sources. volList must be a Vector,
	 * because it is cast before cloning; the caller's list keeps its contents. With
	 * exclusiveToSource set, a volume already marked as a FlashCopy source is removed; a volume
	 * that is the source of FLASHCOPY_SOURCE_MAX relationships is removed as well.
	 */
	public List getFlashCopyCandidateSourceVolumes(List volList,
			boolean volSelectionSkipStorageExtents, boolean exclusiveToSource)
			throws NIUnavailableServerException, NIServerException,
			NIParameterInvalidCSAException, NIConnectionCSAException, NIQueryFailureCSAException,NIUnknownCSAException 
	{
		String signature="getFlashCopyCandidateSourceVolumes";
		String msg=null;
		Vector sourcesToRemove = null, targetsToRemove = null, rels = null;
		Vector tempVols = null;
		Vector tempEnumer = null;
		int numtimes = 0;
		tempVols = new Vector();
		tempEnumer = new Vector();
		sourcesToRemove = new Vector();
		targetsToRemove = new Vector();

		/* Re-fetch the flashcopy service from the current connection. */ 
		flashCopyService = services.getFlashCopyService();
 		// The re-fetched service is stored in the field, so later calls through the other methods
 		// use it as well; a null service is a connection error.
 		if (flashCopyService == null)
 		{
			msg = "Flash Copy Service is null.";
			logger.error(msg);
			throw new NIConnectionCSAException(services, CONNECTION_PROBLEM);
 		}
		
		if (volList == null) 
		{
			msg = "volList is null.";
			logger.error(msg);			
			throw new NIParameterInvalidCSAException(volList,NULL_PARAMETER);
		}

		/* clone the list so that the original is left untouched. */
	 	Vector volumeList= (Vector)((Vector)volList).clone();
	 	
		/* filter out the thin provisioned and alias volumes. */
		if (volSelectionSkipStorageExtents) 
		{
			filterSEVolumes(volumeList);
		}
		// The copy from Vector.clone is shallow, so the filters remove volumes from the copy only,
		// while the NIVolume objects stay shared with the caller.
		filterAliasVolumes(volumeList);

		
		// Returning here also keeps get(0) below from failing on an empty list.
		if (volumeList.size()==0)
			return volumeList;
		
		// Sorting by NIVolumeID puts the volumes of one LSS side by side, which the grouping loop
		// below depends on; the first and last volume of a group then bound its relationship
		// query.
		sortVolList(volumeList);

		
		/* iterate through all volume list for source candidate check.
		 * the list is ordered so that volumes are given to the 
		 * copy service grouped by LSSs. This will cut down on the number of
		 * calls to query relationships.
		 * 
		 */ 
		NIVolume currentVol = (NIVolume)volumeList.get(0);
		// The loop also runs when currentVol is the last volume, so a last group holding a single
		// volume is checked against relationships as well.
		for (int x = 1; x <= volumeList.size(); x++) 
		{
			// nextVol starts as the volume after currentVol, or currentVol itself when it is last;
			// positions come from indexOf on the list as it stands, because removals in earlier
			// groups shift the indexes, and indexOf finds the first equal element.
			NIVolume nextVol = (NIVolume)volumeList.get(Math.min(volumeList.indexOf(currentVol) + 1, volumeList.size() - 1));
			NILSSID lssid = ((NIVolumeID)currentVol.getID()).getLSS();
			
			/* advance x to the next volume in the list that isn't in this lss. This is useful in creating
			 * sublists where all volumes in this "iteration" are from one lss, so that
			 * fewer relationship queries are needed.
			 */
			while (lssid.equals(((NIVolumeID)nextVol.getID()).getLSS()) && x < volumeList.size()) 
			{
				// Example with A1, A2 in one LSS and B1 in another: x goes from 1 to 3 and nextVol
				// ends on B1. For the last group B1 the loop is not entered at all, since x
				// already equals the list size, and nextVol stays B1.
				nextVol = (NIVolume)volumeList.get(x++);
			}

			/* if the size equals the size of the list, then we are operating on the last volume in the list. */
			List vols;
			// When x has reached the end of the list and nextVol, the last volume, is in this lss,
			// the sublist bound is then one past it so that the last volume is included.
			if (x == volumeList.size() && lssid.equals(((NIVolumeID)nextVol.getID()).getLSS())) {
				// For a last group such as B1 alone at index 2 with x at 3, the bound becomes 3
				// and the sublist holds B1.
				vols = volumeList.subList(volumeList.indexOf(currentVol),volumeList.indexOf(nextVol)+1);
			} else {
				// nextVol belongs to another LSS here, so the bound stops just before it and it
				// starts the next group; for A1, A2, B1 the sublist is A1, A2.
				vols = volumeList.subList(volumeList.indexOf(currentVol),volumeList.indexOf(nextVol));
			}
			
			try 
			{
				// query the flashcopy relationships of the lss group
				int endindex = vols.size() - 1;
				// The group's first and last volume bound the query range; an invalid ID at either
				// end stops the whole method with a parameter error, which the handler below
				// passes on unchanged.
				NIVolumeID startVol = (NIVolumeID)(((NIVolume)vols.get(0)).getID());
				if (!startVol.isValid()) {
					throw new NIParameterInvalidCSAException(currentVol, INVALID_VOLUME);
				}
				NIVolumeID endVol = (NIVolumeID)((NIVolume)vols.get(endindex)).getID();
				if (!endVol.isValid()) {
					throw new NIParameterInvalidCSAException(nextVol, INVALID_VOLUME);
				}
				// One query returns the FlashCopy relationships for the whole range from startVol
				// to endVol.
				NICopyServicesQueryResult result = flashCopyService.queryRelationship(startVol,endVol);
				// A failed query is logged and reported as a query failure.
				if (!result.isSuccessful())
				{
					msg="Flash Copy Query Failure: rc= 0x"+Integer.toHexString(result.getCode());
					logger.error(msg);
					throw new NIQueryFailureCSAException(msg);
				}
				rels = result.getRelationshipList();
			}
			catch (NIParameterInvalidCSAException e)
			{
				// Rethrown as is, so that the general handler below does not turn a bad volume
				// into a query failure.
				throw e;
			}
			catch (Exception e) 
			{
				// Any other exception, including the query failure thrown just above, ends up here
				// and is replaced by a query failure with a fixed message; the return code only
				// reaches the log.
				msg="Flash Copy Query Exception "+e;
				logger.error(msg);
				throw new NIQueryFailureCSAException("Flash Copy Query Failure ");
			}

			// Records the IDs removed from this group, so that a volume already removed by one
			// check is skipped by later matches and by the other check; calling Iterator.remove
			// twice for the same element would throw IllegalStateException.
			Vector removedFromList = new Vector();
			
			/* now check each volume in the lss group if they meet criteria for flash source candidates.
			 * As we iterate through the list, we must remember which volumes have been removed already.
			*/
			for (Iterator i = vols.iterator(); i.hasNext();) 
			{
				NIResourceID currentID = ((NIVolume)i.next()).getID();
				
				Enumeration pairEnum = rels.elements();
				while (pairEnum.hasMoreElements()) 
				{
					NIRelationship rel = (NIRelationship)pairEnum.nextElement();
					NIResourceID relsource = rel.getResourcePair().getSource();
					NIResourceID reltarget = rel.getResourcePair().getTarget();
					boolean exclusheToSource = false;
					
					// Besides the volume being the pair's source, the relationship's attributes
					// must mark it as a source before the volume is removed.
					if (exclusiveToSource) 
					{
						// if vol is in one of these pairs as a source, then remove from list.
						if (currentID.equals(relsource) && !removedFromList.contains(currentID) && ((NIFlashCopyAttribute)rel.getAttributes()).isSource()){
							try {
								// vols is a sublist view of volumeList, so removing through its
								// iterator takes the volume out of volumeList, which is the list
								// returned.
								i.remove();  
								removedFromList.add(currentID);
							}
							catch(Exception e) 
							{
								// A failed removal is logged and the volume stays in the list,
								// since removedFromList is not updated.
								msg="error removing vol from list. (target) "+e;
								logger.error(msg);
							}
						}
					}
				}
				
				// With fewer than FLASHCOPY_SOURCE_MAX relationships in the group no volume can
				// reach the count, so the counting pass is skipped.
				if (rels.size() >= FLASHCOPY_SOURCE_MAX) 
				{
					// Reset for each volume; it counts the relationships in this group whose
					// source equals the volume.
					numtimes = 0;
					Enumeration enumer = rels.elements();
					while (enumer.hasMoreElements()) 
					{
						NIResourceID relsource = ((NIRelationship)enumer.nextElement()).getResourcePair().getSource();
						/* If the volume is matched as a source in the list of relationships n times, where n is the max number of
						 * sources in a relationship, then we don't let this volume be a source candidate.
						 */
						if (currentID.equals(relsource) && !removedFromList.contains(currentID)) 
						{
							// Example: if twelve of the group's relationships name this volume as
							// source, numtimes reaches 12 on the twelfth and the volume is
							// removed; eleven leave it in the list.
							numtimes++;
							if (numtimes == FLASHCOPY_SOURCE_MAX) 
							{
								try {
									i.remove();  
									removedFromList.add(currentID);
									// Stops counting once the volume is gone, since further
									// matches could only try to remove it again.
									break;								
								} 
								catch(Exception e) 
								{
									msg="error removing vol from list. (source) "+e;
									logger.error(msg);
								}
							}
						}
					}
				}
			}
			
			// continue at the position of the next lss group, if it is still in the list
			currentVol = nextVol;
			
			// Iteration resumes at the next group's position in the list as it stands after
			// removals. When nextVol itself was removed or belonged to this group, x keeps the
			// value the inner loop left it at.
			int search = volumeList.indexOf(currentVol);
			// Setting x to the new group's index lets the loop increment leave x one past
			// currentVol, the same relation as x = 1 with currentVol at index 0. Example: if A1
			// was removed from A1, A2, B1, then B1 sits at index 1, x becomes 1 and then 2.
			if (search != -1 && !lssid.equals(((NIVolumeID)currentVol.getID()).getLSS())) {
				x = search;
			}
		}
		return volumeList;
	}
	
	/**
	 * Returns the volumes that are neither a pprc target nor part of any flashcopy relationship.
	 * Note that the passed list itself is filtered and sorted.
	 */
	public List getFlashCopyCandidateTargetVolumes(List volList, boolean volSelectionSkipStorageExtents) throws NIUnavailableServerException, NIServerException, NIParameterInvalidCSAException, NIConnectionCSAException, NIQueryFailureCSAException,NIUnknownCSAException{
		NICopyServicesQueryResult tempEnumer = null;
		String signature = "getFlashCopyCandidateTargetVolumes";
		String msg;
		Vector flashes = null;
		flashes = new Vector();
		Vector pprcs = null;
		pprcs = new Vector();
		
		Vector flashrels = null;
		Vector pprcrels = null;
		
		int numtimes = 0;
		
	 	Vector volumeList=null;	
		/* Re-fetch the copy services from the current connection. */ 
		flashCopyService = services.getFlashCopyService();
		pprcService = services.getPPRCService();
 		if (flashCopyService == null || pprcService ==null)
 		{
 			msg="flashCopyService is null.";
 			throw new NIConnectionCSAException(services, CONNECTION_PROBLEM);
		} 
		if (volList == null) 
		{
			msg="volList is null.";
			logger.error(msg);			
			throw new NIParameterInvalidCSAException(volList,NULL_PARAMETER);
		}

		
		// Removal by index is used, so volList must support remove(int); any List type is accepted
		// here, with no cast to Vector.
		if (volSelectionSkipStorageExtents) 
		{
			filterSEVolumes(volList);
		}

		/* filter out the thin provisioned and alias volumes. */
		filterAliasVolumes(volList);

		sortVolList(volList);

		// x is the index of the next group's first volume; vols collects the current group and is
		// reused for each group.
		int x = 0;
		Vector vols = new Vector();
		flashrels = new Vector();
		pprcrels = new Vector();
		while (x < volList.size()) 
		{
			NIVolume currentVol = (NIVolume)volList.get(x);
			NILSSID lssid = ((NIVolumeID)currentVol.getID()).getLSS();

			// The first pass compares currentVol with itself, so every group has at least one
			// volume and x always advances, which ends the outer loop. Afterwards x is the first
			// index of the next LSS and x - 1 the group's last volume. Example: A1, A2, B1 gives
			// the group A1, A2 with x = 2, then B1 with x = 3.
			for (int k = x; k < volList.size(); k++) 
			{
				lssid = ((NIVolumeID)((NIVolume)volList.get(k)).getID()).getLSS();
				if (!lssid.equals(((NIVolumeID)currentVol.getID()).getLSS())) 
				{
					break;
				}
				vols.add(volList.get(k));
				x++;
			}
			
			// Validity is checked after grouping; an invalid first or last volume ends the method
			// with a parameter error, thrown outside the try block.
			NIVolumeID startVol = (NIVolumeID)currentVol.getID();
			if (!startVol.isValid()) {
				throw new NIParameterInvalidCSAException(currentVol, INVALID_VOLUME);
			}
			NIVolumeID endVol = (NIVolumeID)((NIVolume)volList.get(x-1)).getID();
			if (!endVol.isValid()) {
				throw new NIParameterInvalidCSAException(volList.get(x-1), INVALID_VOLUME);
			}
			try {
				// Both the FlashCopy and the PPRC relationships of the group range are fetched
				// before either result is checked.
				NICopyServicesQueryResult querresultf = flashCopyService.queryRelationship(startVol, endVol);
				NICopyServicesQueryResult querresultp = pprcService.queryRelationship(startVol, endVol);								

				if (!querresultf.isSuccessful()) 
				{
					msg="Flash Copy Query Failure: rc= 0x"+Integer.toHexString(querresultf.getCode());
					logger.error(msg);
					throw new NIQueryFailureCSAException(msg);
				}
				if (!querresultp.isSuccessful()) 
				{
					msg="PPRC Query Failure: rc= 0x"+Integer.toHexString(querresultp.getCode());
					logger.error(msg);
					throw new NIQueryFailureCSAException(msg);
				}
				flashrels = querresultf.getRelationshipList();
				pprcrels = querresultp.getRelationshipList();
			}
			catch (Exception e) 
			{
				// Every exception, including the query failures thrown in the try block, is
				// printed to standard error, logged and replaced by a query failure with a fixed
				// message.
				e.printStackTrace();
				msg="Flash Copy/PPRC Query Exception "+e;
				logger.error(msg);
				throw new NIQueryFailureCSAException("Flash Copy/PPRC Query Failure ");
			}
			
			for (int j = 0; j < vols.size();j++) 
			{
				NIResourceID currentID = ((NIVolume)vols.get(j)).getID();
			
				// A volume stays available only if no relationship in either list conflicts with
				// it; each conflict sets it false and later matches leave it false.
				boolean available = true;
				/* A target cannot already be the target of an existing pprc relationship. It can however, be a pprc source. */
				for (int i = 0;i < pprcrels.size();i++) 
				{
					NIRelationship pair = (NIRelationship)pprcrels.get(i);
					NIResourceID relsource = pair.getResourcePair().getSource();
					NIResourceID reltarget = pair.getResourcePair().getTarget();
					
					if (currentID.equals(reltarget)) 
					{
						available = false;
					}
				}
					
				/* A target cannot already be the source or target of an existing flashcopy relationship. */
				for (int i = 0; i < flashrels.size(); i++) 
				{
					NIRelationship pair = (NIRelationship)flashrels.get(i);
					NIResourceID relsource = pair.getResourcePair().getSource();
					NIResourceID reltarget = pair.getResourcePair().getTarget();
					if (currentID.equals(relsource) || currentID.equals(reltarget)) 
					{
						available = false;
					}
				}
				
				// contains uses equals, so a volume listed twice in volList is returned once; the
				// result is a new Vector in sorted order, separate from volList.
				if (available&& !flashes.contains(vols.get(j))) 
				{
					flashes.add(vols.get(j));
				}
			}
			// Cleared so the next group starts with an empty collection.
			vols.removeAllElements();
		}
		return flashes; 
	}

	/* validates the flashcopy bits for each volume */
	public NIValidateResult[] validateFlashCopyEstablish(NIResourceIDPair[] volPairs,NIFlashCopyEstablish[] options) throws NIUnavailableServerException, NIServerException, NIParameterInvalidCSAException, NIConnectionCSAException, NIQueryFailureCSAException,NIUnknownCSAException {
		if (volPairs == null) {
			throw new NIParameterInvalidCSAException(volPairs,NULL_PARAMETER);
		}
		if (options == null) {
			throw new NIParameterInvalidCSAException(options,NULL_PARAMETER);
		}
		if (containsNullElement(options)) {
			throw new NIParameterInvalidCSAException(options,NULL_ELEMENT_IN_ARRAY);
		}
		NIValidateResult[] vals = new NIValidateResult[volPairs.length];
		NIValidateResult result = null;
		int opts=0, req=0, disal=0;
		// The pair is not examined, so null entries in volPairs are accepted and every entry of
		// the result gets the same verdict.
		for (int x=0;x < volPairs.length;x++) 
		{
			NIResourceIDPair pair = volPairs[x];

			
			// The masks are reset and rebuilt for each pair, yielding the same values every time.
			opts = req = disal = 0;
			for (int j=0;j < options.length;j++) {
				opts |= options[j].getValue();
				req |= options[j].getRequired();
				disal |= options[j].getDisallowed();
			}
			
			// (opts & req) == req tests that all required bits are present, and (opts & disal) ==
			// 0 that none of the disallowed bits is.
			if ((opts & req) == req && (opts & disal) == 0) {
				result = new NIValidateResult(NIValidateResult.VALID_COMBINATION);
			} else {
				result = new NIValidateResult(NIValidateResult.INVALID_OPTIONS);
			}	
			vals[x] = result;
		}	
		return vals;
	}

	/* validates the flashcopy bits for each volume */
	public NIValidateResult[] validateFlashCopyEstablishOverPPRCLink(NILSSID targetLSS,NIResourceIDPair[] volPairs,NIFlashCopyEstablish[] options,int sessionNumber) throws NIUnavailableServerException, NIServerException, NIParameterInvalidCSAException, NIConnectionCSAException, NIQueryFailureCSAException,NIUnknownCSAException {
		if (volPairs == null) {
			throw new NIParameterInvalidCSAException(volPairs,NULL_PARAMETER);
		}
		if (options == null) {
			throw new NIParameterInvalidCSAException(options,NULL_PARAMETER);
		}
		if (containsNullElement(options)) {
			throw new NIParameterInvalidCSAException(options,NULL_ELEMENT_IN_ARRAY);
		}
		
		if (targetLSS == null) {
			throw new NIParameterInvalidCSAException(targetLSS,NULL_PARAMETER);
		}
		
		NIValidateResult[] vals = new NIValidateResult[volPairs.length];
		NIValidateResult result = null;
		int opts=0, req=0, disal=0;
		for (int x=0;x < volPairs.length;x++) {
			NIResourceIDPair pair = volPairs[x];
			
			opts = req = disal = 0;
			for (int i=0;i < options.length;i++) {
				opts |= options[i].getValue();
				req |= options[i].getRequired();
				disal |= options[i].getDisallowed();
			}
			
			if ((opts & req) == req && (opts & disal) == 0) {
				result = new NIValidateResult(NIValidateResult.VALID_COMBINATION);
			} else {
				result = new NIValidateResult(NIValidateResult.INVALID_OPTIONS);
			}	
			vals[x] = result;
		}	
		return vals;
	}

	
	/**
	 * Unlike the establish checks, the OR of the option values must equal one entry of
	 * validFlashCopyWithdrawOptions exactly, so a subset or superset of an allowed combination is
	 * rejected. Every result entry carries the same verdict, and lssID does not enter it. An empty
	 * options array yields 0, which passes only if 0 is one of the allowed values.
	 */
	public NIValidateResult[] validateFlashCopyWithdraw(NIResourceIDPair[] volPairs, NIFlashCopyWithdraw[] options, int lssID) throws NIUnavailableServerException, NIServerException, NIParameterInvalidCSAException, NIConnectionCSAException, NIQueryFailureCSAException,NIUnknownCSAException {
		if (volPairs == null) {
			throw new NIParameterInvalidCSAException(volPairs,NULL_PARAMETER);
		}
		if (options == null) {
			throw new NIParameterInvalidCSAException(options,NULL_PARAMETER);
		}
		if (containsNullElement(options)) {
			throw new NIParameterInvalidCSAException(options,NULL_ELEMENT_IN_ARRAY);
		}		
		
		NIValidateResult[] vals = new NIValidateResult[volPairs.length];
		int opts=0;
		for (int x=0;x<options.length;x++) {
			NIFlashCopyWithdraw option = options[x];	
			opts |= option.getValue();	
		}
		
		boolean valid = false;
		for (int x=0; x < validFlashCopyWithdrawOptions.length;x++) {
			if (opts == validFlashCopyWithdrawOptions[x]) {
				valid = true;
			}
		}
		if (valid) {
			for (int x=0; x < volPairs.length;x++) {
				NIResourceIDPair pair = volPairs[x];
				vals[x] = new NIValidateResult(NIValidateResult.VALID_COMBINATION);
			}		
		} else {
			for (int x=0; x < vals.length; x++) {
				vals[x] = new NIValidateResult(NIValidateResult.INVALID_OPTIONS);
			}
		}
		return vals;
	}
	
	/**
	 * Same exact-match rule as validateFlashCopyWithdraw; targetLSS is only checked for null and
	 * sessionNumber does not enter the verdict.
	 */
	public NIValidateResult[] validateFlashCopyWithdrawOverPPRCLink(NILSSID targetLSS,NIResourceIDPair[] volPairs,NIFlashCopyWithdraw[] options, int sessionNumber) throws NIUnavailableServerException, NIServerException, NIParameterInvalidCSAException, NIConnectionCSAException, NIQueryFailureCSAException,NIUnknownCSAException {
		if (volPairs == null) {
			throw new NIParameterInvalidCSAException(volPairs,NULL_PARAMETER);
		}
		if (options == null) {
			throw new NIParameterInvalidCSAException(options,NULL_PARAMETER);
		}
		if (containsNullElement(options)) {
			throw new NIParameterInvalidCSAException(options,NULL_ELEMENT_IN_ARRAY);
		}		
		if (targetLSS == null) {
			throw new NIParameterInvalidCSAException(targetLSS,NULL_PARAMETER);
		}		
		
		
		NIValidateResult[] vals = new NIValidateResult[volPairs.length];
		NIValidateResult result = null;
		int opts=0;
		for (int x=0;x<options.length;x++) 
		{
			NIFlashCopyWithdraw option = options[x];
			opts |= option.getValue();	
		}
		
		boolean valid = false;
		for (int x=0;x<validFlashCopyWithdrawOptions.length;x++) 
		{
			if (opts == validFlashCopyWithdrawOptions[x]) 
			{
				valid = true;
			}
		}
		if (valid)
		{
			for (int x=0;x<volPairs.length;x++) 
			{
				NIResourceIDPair pair = volPairs[x];
				vals[x] = new NIValidateResult(NIValidateResult.VALID_COMBINATION);
			}
		}
		else 
		{
			for (int x=0;x<vals.length;x++) 
			{
				vals[x] = new NIValidateResult(NIValidateResult.INVALID_OPTIONS);
			}
		}
		return vals;
	}
	
	/* LSS methods */	
	public List getPPRCCandidateSourceLSSs(List lssList) throws NIUnavailableServerException, NIServerException, 
								NIParameterInvalidCSAException, NIConnectionCSAException, NIQueryFailureCSAException,NIUnknownCSAException 
	{
		String signature = "getPPRCCandidateSourceLSSs";
		String msg = null;
		NILSSID[] logicals = null;
		if (lssList == null) 
		{
			msg="lssIdList is null.";
			logger.error(msg);			
			throw new NIParameterInvalidCSAException(lssList,NULL_PARAMETER);
		}
		
		// Returns a copy of lssList without the LSSs that cannot be PPRC sources: an LSS that is
		// already the source of a path, and an LSS that is the target of paths that all come from
		// an LSS of another device type. lssList must be a Vector of NILSSID, as it is cast both
		// ways; an LSS with no paths at all stays in the result.
		logicals = new NILSSID[lssList.size()];
		for (int i = 0;i < lssList.size();i++) 
		{
			logicals[i] = (NILSSID)lssList.get(i);
		}
		NILogicalPathQueryResult querr = null;
		Vector pprcRels = null;
		pprcRels = new Vector();
		
		Vector sources = (Vector)((Vector)lssList).clone();
		try 
		{
			// A single path query covers every LSS in the list.
			querr = pprcService.queryPPRCPath(logicals);
			// A failed query is only logged; the method goes on with the path list the result
			// returns.
			if (!querr.isSuccessful()) 
			{
				msg="PPRC Path Query Failure: rc= 0x"+Integer.toHexString(querr.getCode());
				logger.error(msg);
			}
			pprcRels = querr.getLogicalPPRCPaths();
		}
		catch (Exception e) 
		{
			e.printStackTrace();
			msg="PPRC Query Exception "+e;
			logger.error(msg);
			throw new NIQueryFailureCSAException("PPRC Query Failure ");
		}

		Iterator o = lssList.iterator();
		while (o.hasNext()) 
		{
			NILSSID src = (NILSSID)o.next();			
			boolean remove = false;
			boolean different_type = false;
			int targetcount = 0;
			
			Enumeration paths = pprcRels.elements();
			while (paths.hasMoreElements()) 
			{
				NILogicalPPRCPath pair = (NILogicalPPRCPath)paths.nextElement();
				NILSSID potentialSource = (NILSSID)pair.getResourcePair().getSource();
				NILSSID potentialTarget = (NILSSID)pair.getResourcePair().getTarget();
				// getLSSType runs a logical configuration query for each end of each path, inside
				// the loop over LSSs, and its exceptions propagate directly because they are
				// outside the try block.
				NIDeviceType potentialTargetType = getLSSType(potentialTarget);				
				NIDeviceType sourceType = getLSSType(potentialSource);
				if (src.equals(potentialSource)) 
				{
					remove = true;
				}
				
				if (src.equals(potentialTarget)) 
				{
					// Example: an LSS that is the target of one path from an LSS of its own type
					// and one from another type ends with targetcount 1 and is kept; with only the
					// second path it ends at 0 with different_type set and is removed.
					targetcount++;
					/* paths from an lss of a different device type are not counted */
					if (!potentialTargetType.equals(sourceType)) 
					{
						targetcount--;
						different_type = true;
					}
				}
			}
			
			if (remove || (different_type && targetcount == 0)) 
			{
				// Removal goes to the clone, so the iterator over lssList is not disturbed.
				sources.remove(src);
			}
		}
		
		return sources;
	}

	/**
	 * Returns a sorted copy of volList, without alias volumes and, when
	 * volSelectionSkipStorageExtents is set, without volumes with a nonzero allocation method,
	 * from which every volume that is the source of a PPRC relationship in its LSS group is
	 * removed; PPRC targets are kept. volList must be a Vector and keeps its contents.
	 */
	public List getPPRCCandidateSourceVolumes(List volList, boolean volSelectionSkipStorageExtents) throws NIUnavailableServerException, NIServerException, NIParameterInvalidCSAException, NIConnectionCSAException, NIQueryFailureCSAException,NIUnknownCSAException {

		String msg =null;
		if (volList == null) {
			msg="volList is null.";
			logger.error(msg);			
			throw new NIParameterInvalidCSAException(volList,NULL_PARAMETER);
		}
		NIResourceID currentID = null;		
		NICopyServicesQueryResult querresult = null;
		Vector enumer = null;
		enumer = new Vector();
		NIRelationship relAttPair = null;
		Vector newVolList = (Vector)((Vector)volList).clone();
	  	
		if (volSelectionSkipStorageExtents) {
			filterSEVolumes(newVolList);
		}	
		filterAliasVolumes(newVolList);
		// getLSSsublists sorts newVolList in place and splits it into per-LSS vectors; for an
		// empty list it returns that empty list itself, so the loop does not run.
		Vector sublists = getLSSsublists(newVolList);

		for (int i = 0;i < sublists.size();i++) 
		{
			Vector currentls = (Vector)sublists.elementAt(i);
			NIVolumeID startVol = (NIVolumeID)((NIVolume)currentls.firstElement()).getID();
			NIVolumeID endVol = (NIVolumeID)((NIVolume)currentls.lastElement()).getID();
			try {
				// The query covers the range from the group's first to its last volume.
				querresult = pprcService.queryRelationship(startVol,endVol);
				if (!querresult.isSuccessful()) 
				{
					msg="PPRC Query Failure: rc= 0x"+Integer.toHexString(querresult.getCode());
					logger.error(msg);
					throw new NIQueryFailureCSAException(msg);
				}
				enumer = querresult.getRelationshipList();
			}
			catch (Exception e) 
			{
				// Any exception, including the query failure thrown above, is replaced by a query
				// failure with a fixed message.
				e.printStackTrace();
				msg="PPRC Query Exception "+e;
				logger.error(msg);
				throw new NIQueryFailureCSAException("PPRC Query Failure ");
			}

			Enumeration vols = currentls.elements();

			while (vols.hasMoreElements()) 
			{
				NIVolume nextvol = (NIVolume)vols.nextElement();
				NIVolumeID vol = (NIVolumeID)nextvol.getID();
				
				
				
				Enumeration binaryRels = enumer.elements();
				while (binaryRels.hasMoreElements()) 
				{
					NIRelationship pair = (NIRelationship)binaryRels.nextElement();
					NIVolumeID currentSource = (NIVolumeID)pair.getResourcePair().getSource();
					NIVolumeID currentTarget = (NIVolumeID)pair.getResourcePair().getTarget();	
					// if vol is in one of these pairs as a source, then remove.
					if (vol.equals(currentSource)) 
					{
						// remove uses equals and does nothing when the volume is already gone, so
						// several matching relationships are harmless.
						newVolList.remove(nextvol);
					}
								
				} 
			}
		}
		return newVolList;
	}

	/**
	 * Returns the LSSs from lssList that a path from targLSS already reaches and that have the
	 * same device type as targLSS; the paths queried are those of targLSS, and each path's target
	 * is matched against the list. The result is a new Vector in lssList order.
	 */
	public List getPPRCCandidateTargetLSSs(List lssList, NILSSID targLSS) throws NIUnavailableServerException, NIServerException, NIParameterInvalidCSAException, NIConnectionCSAException, NIQueryFailureCSAException,NIUnknownCSAException{
		String msg=null;
		if (lssList == null) 
		{
			msg="lssIdList is null.";
			logger.error(msg);
			throw new NIParameterInvalidCSAException(lssList,NULL_PARAMETER);
		}

		if (targLSS == null) 
		{
			msg="sourceLss is null.";
			logger.error(msg);			
			throw new NIParameterInvalidCSAException(targLSS,NULL_PARAMETER);
		}
		
		NILogicalPathQueryResult querr = null;
		Vector pathEnum = null;
		NILSSID[] listforpath= new NILSSID[1];
		Vector targets = new Vector();
		listforpath[0] = targLSS;
		
		try {
			// A failed path query is only logged; the method continues with the returned path
			// list.
			querr = pprcService.queryPPRCPath(listforpath);
			if (!querr.isSuccessful()) 
			{
				msg="PPRC Path Query Failure: rc= 0x"+Integer.toHexString(querr.getCode());
				logger.error(msg);
			}
			pathEnum = querr.getLogicalPPRCPaths();
		}
		catch (Exception e) 
		{
			e.printStackTrace();
			msg="PPRC Query Exception "+e;
			logger.error(msg);
			throw new NIQueryFailureCSAException("PPRC Query Failure ");
		}
		
		Iterator it = lssList.iterator();
		while (it.hasNext()) 
		{
			NILSSID id = (NILSSID)it.next();
			Enumeration paths = pathEnum.elements();
			while (paths.hasMoreElements()) {
				NILogicalPPRCPath pathStruct = (NILogicalPPRCPath)paths.nextElement();
				NILSSID target = (NILSSID)pathStruct.getResourcePair().getTarget();
				NIDeviceType targetType = getLSSType(target);
				// Both device types are fetched again for every path, one logical configuration
				// query each; exceptions from them propagate unchanged.
				NIDeviceType sourceType = getLSSType(targLSS);				
				
				int lsstest1 = target.getLSSNumber();
				int lsstest2 = id.getLSSNumber();
				// The LSS number and the ESS sequence are both compared, and an id is added only
				// once even when several paths lead to it.
				if (lsstest1 == lsstest2 && target.getESS().getSequence().equals(id.getESS().getSequence()) && targetType.equals(sourceType) && !targets.contains(id)) 
				{
					targets.add(id);	
				}
			}
		}
		return targets;
	}

	/**
	 * Returns a sorted copy of volList without alias volumes and, when
	 * volSelectionSkipStorageExtents is set, without volumes with a nonzero allocation method,
	 * from which the volumes that the PPRC and FlashCopy relationships of their LSS group rule out
	 * as PPRC targets are removed. volList must be a Vector and keeps its contents.
	 */
	public List getPPRCCandidateTargetVolumes(List volList, boolean volSelectionSkipStorageExtents) throws NIUnavailableServerException, NIServerException, NIParameterInvalidCSAException, NIConnectionCSAException, NIQueryFailureCSAException,NIUnknownCSAException{
		String msg=null;
		if (volList == null) {
			msg="volList is null.";
			logger.error(msg);
			throw new NIParameterInvalidCSAException(volList,NULL_PARAMETER);
		}

		Vector flashRelList = null, pairList = null;
		NIResourceID currentID = null;
		NICopyServicesQueryResult querresult = null;
		Vector pprcRelList = null, sublists = null;
		pprcRelList = new Vector();

		NIRelationship relAttPair = null;
		Vector vols = new Vector();

		Vector newVolList = (Vector)((Vector)volList).clone();
		
		if (volSelectionSkipStorageExtents) {
			filterSEVolumes(newVolList);
		}	
		filterAliasVolumes(newVolList);
		sublists = getLSSsublists(newVolList);
		for (int i = 0;i < sublists.size();i++) 
		{
			Vector currentls = (Vector)sublists.elementAt(i);
			NIVolumeID startVol = (NIVolumeID)((NIVolume)currentls.firstElement()).getID();
			NIVolumeID endVol = (NIVolumeID)((NIVolume)currentls.lastElement()).getID();
			/* query the pprc and flashcopy relationships of the lss group */
			try {
				// The PPRC result is read into pprcRelList before querresult is reused for the
				// FlashCopy query of the same range.
				querresult = pprcService.queryRelationship(startVol,endVol);
				if (!querresult.isSuccessful()) 
				{
					msg="PPRC Query Failure: rc= 0x"+Integer.toHexString(querresult.getCode());
					logger.error(msg);
					throw new NIQueryFailureCSAException(msg);
				}
				pprcRelList = querresult.getRelationshipList();
				querresult = flashCopyService.queryRelationship(startVol,endVol);
				if (!querresult.isSuccessful()) 
				{
					msg="FLC Query Failure: rc= 0x"+Integer.toHexString(querresult.getCode());
					logger.error(msg);
					throw new NIQueryFailureCSAException(msg);
				}
				flashRelList = querresult.getRelationshipList();
			}
			catch (Exception e) 
			{
				// Any exception, including the query failures thrown above, becomes a query
				// failure with a fixed message after a stack trace to standard error.
				e.printStackTrace();
				msg="PPRC/FLC Query Exception "+e;
				logger.error(msg);
				throw new NIQueryFailureCSAException("PPRC/FLC Query Failure ");
			}

			Enumeration eq = currentls.elements();
			while (eq.hasMoreElements()) 
			{
				NIVolume nextvol = (NIVolume)eq.nextElement();
				NIResourceID vol = nextvol.getID();

				/* A target cannot already be the target of an existing pprc relationship. A pprc source stays only if its cascading value is 1. */
				Enumeration pprcPairs = pprcRelList.elements();
				
				while (pprcPairs.hasMoreElements()) 
				{
					NIRelationship pair = (NIRelationship)pprcPairs.nextElement();
					NIResourceID currentTarget = pair.getResourcePair().getTarget();
					NIResourceID currentSource = pair.getResourcePair().getSource();
					int cascade = ((NIPPRCAttribute)pair.getAttributes()).isSourceCascadingEnabled();
					if (vol.equals(currentTarget)) 
					{
						// Removal uses equals and is a no-op when an earlier relationship already
						// removed the volume.
						newVolList.remove(nextvol);
					}
									
					if (vol.equals(currentSource) && cascade != 1) 
					{
						newVolList.remove(nextvol);
					}
				}
					
				/* For pprc relationships, a target cannot already exist in any existing flashcopy relationship. It can however, be a source. */
				Enumeration pairs = flashRelList.elements();
				while (pairs.hasMoreElements()) 
				{
					NIRelationship pair = (NIRelationship)pairs.nextElement();
					NIResourceID currentTarget = pair.getResourcePair().getTarget();
												
					if (vol.equals(currentTarget)) 
					{
						newVolList.remove(nextvol);
					}
				}
			}
		}
		return newVolList;
	}
	
	/* copy rels methods */
	public NIValidateResult[] validatePPRCEstablish(NIResourceIDPair[] volPairs,NIPPRCEstablish[] options) throws NIUnavailableServerException, NIServerException, NIParameterInvalidCSAException, NIConnectionCSAException, NIQueryFailureCSAException,NIUnknownCSAException{
		if (volPairs == null) {
			throw new NIParameterInvalidCSAException(volPairs,NULL_PARAMETER);
		}
		if (options == null) {
			throw new NIParameterInvalidCSAException(options,NULL_PARAMETER);	
		}
		if (containsNullElement(options)) {
			throw new NIParameterInvalidCSAException(options,NULL_ELEMENT_IN_ARRAY);
		}
		NIValidateResult[] vals = new NIValidateResult[volPairs.length];
		NIValidateResult result = null;
		int opts = 0;
		// Values 256 and 128 are skipped when OR-ing, and the rest must equal one entry of
		// validPPRCEstablishOptions exactly. Example: options with values 1 and 256 give opts 1,
		// judged as if only the first were given. The same verdict fills every entry of the
		// result.
		for (int x=0;x < options.length;x++) {
			NIPPRCEstablish opt = options[x];
			int op = opt.getValue();
			// options 256 and 128 are left out of the combination check
			if (op != 256 && op != 128) {
				opts |= op;
			}
		}
		if (validateOptions(opts,validPPRCEstablishOptions)) {
			for (int x=0;x < vals.length;x++) {
				result = new NIValidateResult(NIValidateResult.VALID_COMBINATION);
				vals[x] = result;
			}
		} else {
			for (int x=0;x < vals.length;x++) {
				result = new NIValidateResult(NIValidateResult.INVALID_OPTIONS);
				vals[x] = result;
			}
		}
		return vals;
	}


	/**
	 * The OR of all option values must equal one entry of validPPRCSuspendOptions exactly; the
	 * pairs are not examined and every entry of the result gets the same verdict.
	 */
	public NIValidateResult[] validatePPRCSuspend(NIResourceIDPair[] volPairs,NIPPRCSuspend[] options) throws NIUnavailableServerException, NIServerException, NIParameterInvalidCSAException, NIConnectionCSAException, NIQueryFailureCSAException,NIUnknownCSAException{
		if (volPairs == null) {
			throw new NIParameterInvalidCSAException(volPairs,NULL_PARAMETER);
		}
		if (options == null) {
			throw new NIParameterInvalidCSAException(options,NULL_PARAMETER);
		}
		if (containsNullElement(options)) {
			throw new NIParameterInvalidCSAException(options,NULL_ELEMENT_IN_ARRAY);
		}
		NIValidateResult[] vals = new NIValidateResult[volPairs.length];
		NIValidateResult result = null;
		int opts = 0;
		for (int x=0;x < options.length;x++) {
			NIPPRCSuspend opt = options[x];
			opts |= opt.getValue();
		}
		if (validateOptions(opts,validPPRCSuspendOptions)) {
			for (int x=0;x < vals.length;x++) {
				result = new NIValidateResult(NIValidateResult.VALID_COMBINATION);
				vals[x] = result;
			}
		} else {
			for (int x=0;x < vals.length;x++) {
				result = new NIValidateResult(NIValidateResult.INVALID_OPTIONS);
				vals[x] = result;
			}
		}
		return vals;
	}

	/**
	 * The OR of all option values must equal one entry of validPPRCTerminateOptions exactly; the
	 * pairs are not examined and every entry of the result gets the same verdict.
	 */
	public NIValidateResult[] validatePPRCTerminate(NIResourceIDPair[] volPairs,NIPPRCTerminate[] options) throws NIUnavailableServerException, NIServerException, NIParameterInvalidCSAException, NIConnectionCSAException, NIQueryFailureCSAException,NIUnknownCSAException{
		if (volPairs == null) {
			throw new NIParameterInvalidCSAException(volPairs,NULL_PARAMETER);
		}
		if (options == null) {
			throw new NIParameterInvalidCSAException(options,NULL_PARAMETER);
		}
		if (containsNullElement(options)) {
			throw new NIParameterInvalidCSAException(options,NULL_ELEMENT_IN_ARRAY);
		}
		NIValidateResult[] vals = new NIValidateResult[volPairs.length];
		NIValidateResult result = null;
		int opts = 0;
		for (int x=0;x < options.length;x++) {
			NIPPRCTerminate opt = options[x];
			opts |= opt.getValue();
		}
		if (validateOptions(opts,validPPRCTerminateOptions)) {
			for (int x=0;x < vals.length;x++) 
			{
				result = new NIValidateResult(NIValidateResult.VALID_COMBINATION);
				vals[x] = result;
			}
		} 
		else 
		{
			for (int x=0;x < vals.length;x++) 
			{
				result = new NIValidateResult(NIValidateResult.INVALID_OPTIONS);
				vals[x] = result;
			}
		}
		return vals;
	}
	
	/* path methods */
	/** 
	 * Returns how many more pprc paths can be defined between the specified source and target lss:
	 * the number of FCP candidate connections, capped at 8, minus the paths already defined to the target lss.
	 * Returns 0 if there are no candidate connections.
	 */
	public int getPPRCPathMaxAvailableConnections(NILSSID sourceLss, NILSSID targetLss) 
		throws NIUnavailableServerException, NIServerException, NIParameterInvalidCSAException, NIConnectionCSAException, NIQueryFailureCSAException, NIUnknownCSAException
	{
		String msg;
		int available = 0;
		
		// An invalid LSS is reported with the same null-parameter message as a null one.
		if (sourceLss == null || !sourceLss.isValid()) 
		{
			throw new NIParameterInvalidCSAException( sourceLss,NULL_PARAMETER);
		}		
		
		if (targetLss == null || !targetLss.isValid()) 
		{
			throw new NIParameterInvalidCSAException( targetLss,NULL_PARAMETER);
		}
		
		
		NIFCPCandidateConnection[] fcpConnections = null;
		
		// The FCP query runs outside any try block, so its exceptions reach the caller unwrapped;
		// a failed result becomes a query failure in the else branch below.
		NICandidateConnectionResult result = pprcService.queryFCPAvailableForPPRC(sourceLss,targetLss);
		if (result.isSuccessful()) 
		{
			fcpConnections = result.getFCPCandidates();
			int currentAvailable = 0;
			// A null candidate array counts as zero connections, and then no path query is made
			// and 0 is returned.
			currentAvailable = ((fcpConnections != null) ? fcpConnections.length : 0);
			
			if (currentAvailable > 0) 
			{
				NILSSID[] sources = new NILSSID[1];
				sources[0] = sourceLss;
				
				// Paths are queried for the source LSS only; the loop below counts those whose
				// target matches targetLss.
				NILogicalPathQueryResult pathResult = pprcService.queryPPRCPath(sources);
				
				// A failed path query is only logged.
				if (!pathResult.isSuccessful()) 
				{
					msg="PPRC Path Query Failure: rc= 0x"+Integer.toHexString(pathResult.getCode());
					logger.error(msg);
				}
				Vector paths = pathResult.getLogicalPPRCPaths();
				
				int currentPaths = 0;
				for (int x = 0; x < paths.size(); x++) 
				{
					NILogicalPPRCPath pathStruct = (NILogicalPPRCPath)paths.elementAt(x);
					NILSSID target = (NILSSID)pathStruct.getResourcePair().getTarget();
					
					String essID = target.getESS().getSequence();
					
					// Targets are matched by LSS number and ESS sequence, not by equals on the
					// IDs.
					if ((target.getLSSNumber() == targetLss.getLSSNumber()) && (essID.equals(targetLss.getESS().getSequence()))) 
					{
						currentPaths++;
					}
				}
				
				// Example: 10 candidate connections and 3 paths already defined to the target give
				// min(10, 8) - 3 = 5.
				if (currentAvailable > PPRC_PATH_MAX_AVAILABLE_CONNECTION_2107) {
					available = PPRC_PATH_MAX_AVAILABLE_CONNECTION_2107;
				} else {
					available = currentAvailable;
				}
				available -= currentPaths;
			}
		} 
		else 
		{
			msg="PPRC FCP Query Failure: rc= "+result.getCode();
			// Here the return code is logged in decimal, together with the class and method names.
			logger.error(msg, CLASS_NAME, "getPPRCPathMaxAvailableConnections", null);
			throw new NIQueryFailureCSAException(msg);
		}
		
		return available;
	}

	/**
	 * Counts the distinct target LSSs of the paths already defined from sourceLss and returns how
	 * many of PPRC_PATH_MAX_AVAILABLE_TARGET_LSS_2107 remain.
	 */
	public int getPPRCPathMaxAvailableTargetLSSs(NILSSID sourceLss) throws NIUnavailableServerException, NIServerException, NIParameterInvalidCSAException, NIConnectionCSAException, NIQueryFailureCSAException,NIUnknownCSAException{
		String msg;
		Vector listFromQuery = null;
		if (sourceLss == null || !sourceLss.isValid()) 
		{
			throw new NIParameterInvalidCSAException( sourceLss,NULL_PARAMETER);
		}

		Vector uniqueTargets = new Vector();
		NILSSID[] currentSource = new NILSSID[]{sourceLss};
		NILogicalPathQueryResult result = pprcService.queryPPRCPath(currentSource);
		result.getLogicalPPRCPaths();
		// A failed query is only logged; the count is taken from whatever path list the result
		// returns.
		if (!result.isSuccessful()) 
		{
			msg="PPRC Query Failure: rc= 0x"+Integer.toHexString(result.getCode());
			logger.error(msg);
		}
		listFromQuery = result.getLogicalPPRCPaths();
		
		for (int y = 0; y < listFromQuery.size(); y++) 
		{
			NILogicalPPRCPath current = (NILogicalPPRCPath)listFromQuery.elementAt(y);
			NILSSID target = (NILSSID)current.getResourcePair().getTarget();
			
			String currentESSID = target.getESS().getSequence();
			int lsnum = target.getLSSNumber();
			
			// Targets are told apart by a key of ESS sequence and LSS number, so several paths to
			// one LSS count once. Example: two paths to LSS 10 and one to LSS 11 on the same ESS
			// give two keys, and the method returns 4 - 2 = 2.
			String compareID = currentESSID + "." + lsnum;
			
			if (!uniqueTargets.contains(compareID)) 
			{
				uniqueTargets.add(compareID);
			}
		}
		
		int max = PPRC_PATH_MAX_AVAILABLE_TARGET_LSS_2107 - uniqueTargets.size();
		
		return max;
	}

	/**
	 * Only the options decide the result: their OR must equal one entry of
	 * validEstablishPathOptions exactly. The LSSs and connections are not examined, and options is
	 * the only parameter checked for null.
	 */
	public boolean validatePPRCEstablishPath(NILSSID sourceLss,NILSSID targetLss,NIPPRCEstablishPath[] options,NIPPRCCandidateConnection[] connections) throws NIUnavailableServerException, NIServerException, NIParameterInvalidCSAException, NIConnectionCSAException, NIQueryFailureCSAException,NIUnknownCSAException{
		boolean valid = false;
		int ops = 0;
		if (options == null) {
			throw new NIParameterInvalidCSAException(options,NULL_PARAMETER);
		}
		if (containsNullElement(options)) {
			throw new NIParameterInvalidCSAException(options,NULL_ELEMENT_IN_ARRAY);
		}
		
		for (int x=0;x < options.length;x++) {
			NIPPRCEstablishPath opt = options[x];
			ops |= opt.getValue();
		}	
		valid = validateOptions(ops,validEstablishPathOptions);
		return valid;
	}

	/**
	 * The OR of the option values must equal one entry of validRemovePathOptions exactly. For a
	 * matching combination an FCP availability query for the two LSSs is also made, and any
	 * exception it throws reaches the caller; otherwise the returned value stays true.
	 */
	public boolean validatePPRCRemovePath(NILSSID sourceLss,NILSSID targetLss,NIPPRCRemovePath[] options) throws NIUnavailableServerException, NIServerException, NIParameterInvalidCSAException, NIConnectionCSAException, NIQueryFailureCSAException,NIUnknownCSAException{
		boolean valid = false;
		int opts = 0;
		if (options == null) {
			throw new NIParameterInvalidCSAException(options,NULL_PARAMETER);
		}
		if (containsNullElement(options)) {
			throw new NIParameterInvalidCSAException(options,NULL_ELEMENT_IN_ARRAY);
		}
		for (int x=0;x < options.length;x++) {
			NIPPRCRemovePath opt = options[x];
			opts |= opt.getValue();
		}
		
		for (int x=0;x < validRemovePathOptions.length;x++) {
			if (opts == validRemovePathOptions[x]) {
				valid = true;
			}
		}
		
		if (valid) {
			NICandidateConnectionResult result = pprcService.queryFCPAvailableForPPRC(sourceLss,targetLss);
			NIFCPCandidateConnection[] conns = result.getFCPCandidates();
			valid = true;
		}
		return valid;	
	}	
		
	/**
	 * Builds a location string from the port ID bit fields: the low four bits give the P index,
	 * the next four the C index, and bits 8 to 12 give E as the value modulo 4 plus 1 and R as the
	 * value divided by 4 plus 1; higher bits are ignored. Example: 0x0123 yields cong 3, cluster 2
	 * and pati 1, so the string is R[1] E[2] C[3] P[4].
	 */
	public String mapFCPPortID(NIFCPPortID fcpPort) throws NIParameterInvalidCSAException,NIUnknownCSAException
	{
		String msg = null;
		if (fcpPort == null)
		{
			msg="fcpPort is null.";
			logger.error(msg);
			
			throw new NIParameterInvalidCSAException(fcpPort,NULL_PARAMETER);
		}

		
		String result = null;
		{
			int PortID = fcpPort.getPortID();
		
			int cong = (PortID & 0xF);			/* bits 0-3 */
			int cluster = (PortID & 0xF0) >> 4;		/* bits 4-7 */
			int pati = (PortID & 0x1F00) >> 8;	/* bits 8-12 */
			
			// Example: pati 5 gives enclosure 2 and rack 2, while pati 3 gives enclosure 4 and
			// rack 1.
			int enclosure = (pati % 4) + 1;
			
			int rack = (pati / 4) + 1;
			String ne = "R[" + rack  + "] " + "E[" + enclosure + "] ";
			String lc = "C[" + (cluster + 1) + "] " + "P[" + (cong + 1) + "]" ;
			
			result = ne + lc;
		}
		return result;
	}

	/**
	 * Returns the FCP connections of the path that already runs from sourceLss to targetLss, built
	 * from the primary and secondary port IDs of each path data entry. Only the source LSS's paths
	 * are queried and a path is matched to targetLss with equals; when no path matches, the result
	 * is an empty array.
	 */
	public NIPPRCCandidateConnection[]  getExistingCandidateConnections(NILSSID sourceLss, NILSSID targetLss) throws NIUnavailableServerException, NIServerException, NIParameterInvalidCSAException, NIConnectionCSAException, NIQueryFailureCSAException,NIUnknownCSAException, NIUnsupportedException{
		String msg=null;
		NIPPRCCandidateConnection[] candArray = null;
		NILogicalPPRCPathData[] listOfData = new NILogicalPPRCPathData[0];
		NILogicalPathQueryResult pprcPaths = null;
		Vector listFromQuery = new Vector();
		Vector connections = new Vector();
		
		NILSSID[] sourceLSSs = new NILSSID[1];
		sourceLSSs[0] = sourceLss;
		pprcPaths = pprcService.queryPPRCPath(sourceLSSs);
		// A failed path query is only logged.
		if (!pprcPaths.isSuccessful()) 
		{
			msg="PPRC Path Query Failure: rc= 0x"+Integer.toHexString(pprcPaths.getCode());
			logger.error(msg);
		}
		listFromQuery = pprcPaths.getLogicalPPRCPaths();

		
		for (int x = 0;x < listFromQuery.size();x++) 
		{
			NILSSID tempLSS = (NILSSID)((NILogicalPPRCPath)listFromQuery.elementAt(x)).getResourcePair().getTarget();
			
			// If several paths match, the data of the last one is kept, because each match
			// replaces listOfData.
			if (tempLSS.equals(targetLss)) 
			{
				listOfData = ((NILogicalPPRCPath)listFromQuery.elementAt(x)).getPPRCPathData();

			}
		}
				
		for (int x = 0;x < listOfData.length;x++) 
		{
			NIHostPortID localPort = listOfData[x].getPrimaryPortID();
			NIResourceID targetPort = listOfData[x].getSecondaryPortID();
			
			/* only connections between FCP ports are returned */
			
			if (localPort instanceof NIFCPPortID && targetPort instanceof NIFCPPortID) 
			{
				NIFCPPortID first = (NIFCPPortID)localPort;
				NIFCPPortID second = (NIFCPPortID)targetPort;
				NIFCPCandidateConnection conn = new NIFCPCandidateConnectionImpl(first,second);
				
				connections.add(conn);
			} 
			else 
			{
				msg="not FCP Port - local "+localPort.getClass().getName() + ":: target " + targetPort.getClass().getName();
				logger.warning(msg);
			}
		}
		
		candArray = new NIPPRCCandidateConnection[connections.size()];
		for (int x = 0;x < connections.size();x++) 
		{
			candArray[x] = (NIPPRCCandidateConnection)connections.elementAt(x);
		}
		
		return candArray;
	}

	/**
	 * Returns the LSSs of the ESS targetESSIDs that have configured devices, have the source LSS's
	 * device type when sameDeviceType is set, and can still take a path from sourceLSS. Capacity
	 * comes from one FCP candidate query between sourceLSS and the first selected target, capped
	 * at 8, and applies to every target: a target whose existing path count from sourceLSS reaches
	 * it is dropped. With no selected target or no FCP connection the result is an empty Vector.
	 */
	public List getPathCandidateTargetLSSs(NILSSID sourceLSS,NIESSID targetESSIDs, boolean sameDeviceType) throws NIUnavailableServerException, NIServerException, NIParameterInvalidCSAException, NIConnectionCSAException, NIQueryFailureCSAException,NIUnknownCSAException {
	 String msg=null;
	 if (sourceLSS == null || !sourceLSS.isValid()) 
	 {
			throw new NIParameterInvalidCSAException(sourceLSS,NULL_PARAMETER);
	 }
	 
	 if (targetESSIDs == null) 
	 {
			throw new NIParameterInvalidCSAException(targetESSIDs,NULL_PARAMETER);
	 }
	 
	 NILSSID[] sourceList = new NILSSID[1];
	 sourceList[0] = sourceLSS;
	 
	 List returnThis = new Vector();
	 NIConfigQueryResult result = null;
	 
	 NIDeviceType deviceType = null;
	 
	 if (sameDeviceType) 
	 {
		// The source LSS's own record supplies the device type; the query's success is not checked
		// and its first element is taken as the source.
		NIConfigQueryResult devResult = logicalService.getLogicalSubsystems(sourceList);
		List devResultList = devResult.getResourceList();
			
		NILSS sourceLSSStruct = (NILSS)devResultList.get(0);
		deviceType = sourceLSSStruct.getDeviceType();
	 
		result = logicalService.getLogicalSubsystems(targetESSIDs,deviceType);
	 } 
	 else 
	 {
		result = logicalService.getLogicalSubsystems(targetESSIDs);
		
	 }
	 // A failed LSS query is only logged; the method continues with the resource list returned.
	 if (!result.isSuccessful()) 
	 {
		msg="get LSS Failure: rc= 0x"+Integer.toHexString(result.getCode());
		logger.error(msg);
	 }
	 List list = result.getResourceList();

	 NICandidateConnectionResult connections = null;

	 NIFCPCandidateConnection[] fcpConnections = null;

	 /* this part places all of the lss on the target cluster that a pt/pt can be established to. We are going to check against this list
	 before we return targets */
	 List selectedTargets = new Vector();
	 for (int x = 0;x < list.size();x++) 
	 {
		NILSS currentLSS = (NILSS)list.get(x);
		// LSSs with no configured devices are never offered as targets.
		if (currentLSS.getConfiguredDevices() > 0) 
		{
			NILSSID currentID = (NILSSID) currentLSS.getID();
			selectedTargets.add(currentID);
		}
	 }
	 
	 /*
	  * if any potential targets were found, then query to see if there is a connection and check the connections already established
	  */
	 if (selectedTargets.size() > 0) 
	 {
		int fcportCount = 0;
		NILSSID id = null;
		
		// Only the first selected target is asked about FCP connections; its count stands for all
		// targets of the ESS, and a failed query ends the method with a query failure.
		connections = pprcService.queryFCPAvailableForPPRC(sourceLSS,(NILSSID)selectedTargets.get(0));
		
		if (!connections.isSuccessful()) 
		{
			msg="PPRC FCP Query Failure: rc= 0x"+Integer.toHexString(connections.getCode());
			logger.error(msg);
			
			throw new NIQueryFailureCSAException(msg);
		}
		fcpConnections = connections.getFCPCandidates();
		
		if (fcpConnections != null) 
		{
			fcportCount = fcpConnections.length;
			// Example: 12 candidates give fcportCount 8, and 3 candidates give 3.
			fcportCount = (fcportCount > PPRC_PATH_MAX_AVAILABLE_CONNECTION_2107) ? PPRC_PATH_MAX_AVAILABLE_CONNECTION_2107 : fcportCount;
		} 
		else 
		{
			fcportCount=0;
			// Without a candidate array no target qualifies; returnThis stays the empty Vector
			// created above.
			selectedTargets = new Vector();
		}
		
		if (fcportCount > 0) 
		{
			NILogicalPathQueryResult pathResult = pprcService.queryPPRCPath(sourceList);
			Vector paths = pathResult.getLogicalPPRCPaths();
			// A failed query is only logged and the paths returned are used as they are.
			if (!pathResult.isSuccessful()) 
			{
				msg="PPRC Query Failure: rc= 0x"+Integer.toHexString(pathResult.getCode());
				logger.error(msg);
			}
				
			LinkedList tempList = null;
			TreeMap pathMap = null;
			// Groups the source's paths by target LSS. TreeMap orders and finds keys by compareTo,
			// so NILSSID keys must be mutually comparable and the lookups below depend on
			// compareTo rather than equals.
			pathMap = new TreeMap();
			for (int x = 0; x < paths.size();x++) 
			{
				NILogicalPPRCPath current = (NILogicalPPRCPath)paths.elementAt(x);
				NILSSID tempLSS = (NILSSID)current.getResourcePair().getTarget();
				if (!pathMap.containsKey(tempLSS)) 
				{
					pathMap.put(tempLSS,new LinkedList());
				}
				tempList = (LinkedList)pathMap.get(tempLSS);
				tempList.add(current);
			}
				
			// Walking from the end lets remove(x) by index shift only entries already checked.
			// Example: with fcportCount 3, a target with 3 existing paths gives 0 and is dropped,
			// one with 2 stays, and one without paths has no map entry and stays.
			for (int x = selectedTargets.size() - 1; x>=0;x--) 
			{
				tempList = (LinkedList)pathMap.get((NILSSID)selectedTargets.get(x));
				if (tempList != null) 
				{				
					if (fcportCount - tempList.size() <= 0) 
					{
						selectedTargets.remove(x);
					}
				}
			}
			returnThis = selectedTargets;
		} 
		else 
		{
			logger.warning("No FCP connection.");
		}
	 }
	
	 return returnThis;
	}

	/**
	 * Same selection as the ESSID overload, but the targets come from the given NILSS records
	 * rather than a query, and the result holds NILSS records. All records must share the ESS of
	 * the first, and one on another ESS is a parameter error; an empty array fails on
	 * targetLSSs[0] with ArrayIndexOutOfBoundsException.
	 */
	public List getPathCandidateTargetLSSs(NILSSID sourceLSS,NILSS[] targetLSSs, boolean sameDeviceType) throws NIUnavailableServerException, NIServerException, NIParameterInvalidCSAException, NIConnectionCSAException, NIQueryFailureCSAException,NIUnknownCSAException{
		String msg=null;
		if (sourceLSS == null || !sourceLSS.isValid()) {
			throw new NIParameterInvalidCSAException( sourceLSS,NULL_PARAMETER);
		}
		if (targetLSSs == null) {
			throw new NIParameterInvalidCSAException(targetLSSs,NULL_PARAMETER);
		}
		
		NILSSID[] remoteList = new NILSSID[1];
		remoteList[0] = sourceLSS;
		
		List returnThis = new Vector();
		NIConfigQueryResult result = null;
		
		List list = new Vector();
		List selectedTargets = new Vector();
		int numberOfTargets = 0;

		NIESSID essID = targetLSSs[0].getID().getESS();
		
		
	
		if (sameDeviceType) {		
			// The device type comes from the first record of a query for the source LSS; the
			// query's success is not checked.
			NIConfigQueryResult devResult = logicalService.getLogicalSubsystems(remoteList);			
			List devResultList = devResult.getResourceList();	
			
			NILSS sourceLSSStruct = (NILSS)devResultList.get(0);
			NIDeviceType deviceType = sourceLSSStruct.getDeviceType();
			
			for (int x = 0;x<targetLSSs.length; x++) 
			{
				NILSS lss = targetLSSs[x];

				if (!targetLSSs[x].getID().getESS().equals(essID))
				{
					msg="Not all LSSs on the same ESS.";
					throw new NIParameterInvalidCSAException(lss,msg);					
				}

				//  NILSS is a description of the logical subsystem
				if (lss.getConfiguredDevices() > 0 && lss.getDeviceType().equals(deviceType)) 
				{
					selectedTargets.add(lss);
				}
			}
			
			
		 } 
		 else 
		 {
			for (int x = 0;x<targetLSSs.length; x++) 
			{
				NILSS lss = targetLSSs[x];
				
				if (!targetLSSs[x].getID().getESS().equals(essID))
				{
					msg="Not all LSSs on the same ESS.";
					throw new NIParameterInvalidCSAException(lss,msg);					
				}
				
				//  NILSS is a description of the logical subsystem
				if (lss.getConfiguredDevices() > 0) 
				{					
							selectedTargets.add(lss);
				}
			}
		}

		/*
		 * if any potential targets were found, then query to see if there is a connection and check the connections already established
		 */
  		
  		
		NIFCPCandidateConnection[] fcpConnections = null;

	 	if (selectedTargets.size() > 0) 
	 	{
			int fcportCount = 0;
	 		
	 		// Only the first selected record's LSS is asked about FCP connections, and its count
	 		// applies to every record.
	 		NICandidateConnectionResult connections = pprcService.queryFCPAvailableForPPRC(sourceLSS,(NILSSID)((NILSS)selectedTargets.get(0)).getID());

			if (!connections.isSuccessful()) 
			{
				msg="PPRC FCP Query Failure: rc= 0x"+Integer.toHexString(connections.getCode());
				logger.error(msg);
				
				throw new NIQueryFailureCSAException(msg);
			}
			fcpConnections = connections.getFCPCandidates();
				
			if (fcpConnections != null) 
			{
				fcportCount = fcpConnections.length;
				fcportCount = (fcportCount > PPRC_PATH_MAX_AVAILABLE_CONNECTION_2107) ? PPRC_PATH_MAX_AVAILABLE_CONNECTION_2107 : fcportCount;
			} 
			else 
			{
				fcportCount=0;
				// No candidate array means no target qualifies; returnThis stays empty.
				selectedTargets = new Vector();
				
			}
			if (fcportCount > 0) 
			{
				NILogicalPathQueryResult pathResult = pprcService.queryPPRCPath(remoteList);
				Vector paths = pathResult.getLogicalPPRCPaths();
				if (!pathResult.isSuccessful()) 
				{
					msg="PPRC Query Failure: rc= 0x"+Integer.toHexString(pathResult.getCode());
					logger.error(msg);
				}
					
				LinkedList tempList = null;
				TreeMap pathMap = null;
				NILogicalPPRCPath current = null;
				pathMap = new TreeMap();
				for (int x = 0; x < paths.size();x++) 
				{
					current = (NILogicalPPRCPath)paths.elementAt(x);
					NILSSID tempLSS = (NILSSID)current.getResourcePair().getTarget();
					if (!pathMap.containsKey(tempLSS)) 
					{
						pathMap.put(tempLSS,new LinkedList());
					}
					tempList = (LinkedList)pathMap.get(tempLSS);
					tempList.add(current);
				}
					
				// Walking backwards keeps remove(x) from shifting records not yet checked; a
				// record is dropped when its existing paths reach fcportCount.
				for (int x = selectedTargets.size() - 1; x>=0;x--) 
				{
					// The map is keyed by the path target's NILSSID, so each record is looked up
					// through its ID.
					tempList = (LinkedList)pathMap.get(((NILSS)selectedTargets.get(x)).getID());
					if (tempList != null) 
					{
						if (fcportCount - tempList.size() <= 0) 
						{
							selectedTargets.remove(x);
						}
					}
				}
				returnThis = selectedTargets;
			} 
			else 
			{
				logger.warning("No FCP connection.");
			}
		}
		return returnThis;
	}

	/* async pprc extended distance */
	public NIValidateResult[] validateAsyncPPRC(NIResourceIDPair[] volPairs,NIPPRCEstablish[] options) throws NIUnavailableServerException, NIServerException, NIParameterInvalidCSAException, NIConnectionCSAException, NIQueryFailureCSAException,NIUnknownCSAException {
		if (volPairs == null) {
			throw new NIParameterInvalidCSAException(volPairs,NULL_PARAMETER);
		}
		if (options == null) {
			throw new NIParameterInvalidCSAException(options,NULL_PARAMETER);
		}
		if (containsNullElement(options)) {
			throw new NIParameterInvalidCSAException(options,NULL_ELEMENT_IN_ARRAY);
		}
		NIValidateResult[] volResults = new NIValidateResult[volPairs.length];
		int opts=0;
		// The OR of all option values must equal one entry of validAsyncPPRCOptions exactly;
		// unlike validatePPRCEstablish no option value is left out, and every result entry gets
		// the same verdict.
		for (int x=0;x < options.length;x++) {
			opts |= options[x].getValue();
		}
		
		NIValidateResult result;
		if (validateOptions(opts,validAsyncPPRCOptions)) {
			for (int x=0;x < volResults.length;x++) {
				result = new NIValidateResult(NIValidateResult.VALID_COMBINATION);
				volResults[x] = result;
			}
		} else {
			for (int x=0;x < volResults.length;x++) {
				result = new NIValidateResult(NIValidateResult.INVALID_OPTIONS);
				volResults[x] = result;
			}
		}
		return volResults;
	}
	
	/**
	 * Decides whether the ESS targetESSID can act as master for every ESS in
	 * unmatchedControllingESSIDs. A controlling ESS counts as matched when it is the target ESS
	 * itself or when some path from an LSS of the target ESS ends on one of its LSSs. The result
	 * is true only when all are matched, so an empty controlling list gives true, and a failed
	 * path query returns false instead of throwing.
	 */
	public boolean isCandidateMaster(NIESSID targetESSID, List unmatchedControllingESSIDs, List matchedMasterESSIDs) 
		throws NIUnavailableServerException, NIServerException, NIParameterInvalidCSAException, NIConnectionCSAException, NIQueryFailureCSAException, NIUnknownCSAException {
		String msg;
		List result = null;
		NILSSID[] remoteSSIDs = null;
		NILSS remoteSSID = null;
		NILSSID currentSSID = null;
		NILogicalPPRCPath currentPath = null;
		NILSSID sourceSSID = null;
		NILSSID targetSSID = null;
		Vector paths = null;
		NILogicalPathQueryResult transientState = null;
		boolean possibleMaster = true;
		boolean isEssInPath = false;
		List essInlss = null;
		NIConfigQueryResult resultQuery = null;
		
		/* check parameter */
		if (targetESSID == null)
		{
			throw new NIParameterInvalidCSAException(targetESSID, NULL_PARAMETER);
		}
		if (unmatchedControllingESSIDs == null)
		{
			throw new NIParameterInvalidCSAException(unmatchedControllingESSIDs, NULL_PARAMETER);
		}
		
		/* get a list of lsses in the target ess */
		try
		{
			// Lists the LSSs of the target ESS; their IDs feed the single path query below.
			resultQuery = logicalService.getLogicalSubsystems(targetESSID);
			if (resultQuery.isSuccessful()) 
			{
				essInlss = resultQuery.getResourceList();
				remoteSSIDs = new NILSSID[essInlss.size()];
				for (int x = 0;x < essInlss.size();x++) 
				{
					remoteSSIDs[x] = (NILSSID)((NILSS)essInlss.get(x)).getID();
				}
			}
			else 
			{
				msg = "getLogicalSubsystems query failed rc = "+resultQuery.getCode();
				logger.error(msg);
				
				throw new NIQueryFailureCSAException("PPRC Query Failure: rc= "+resultQuery.getCode());
			}
		}
		catch (Exception e)
		{
			// The query failure thrown in the else branch is also caught here and replaced with a
			// fixed message after the exception is logged.
			logger.throwable(e);
			logger.error("query failure; " + e.getMessage());
			throw new NIQueryFailureCSAException("PPRC query failure");
		}

		/* gather the pprc paths of all lsses in the target ess. */
		try
		{
			transientState = pprcService.queryPPRCPath(remoteSSIDs);
			if ( transientState.isSuccessful() )
			{
				paths = transientState.getLogicalPPRCPaths();
			}
			else
			{
				msg="PPRC Path Query Failure: rc= 0x"+Integer.toHexString(transientState.getCode());
				logger.error(msg);
				return false;
			}
		}
		catch (Exception e)
		{
			logger.throwable(e);
			logger.error("query failure; " + e.getMessage());
			throw new NIQueryFailureCSAException("Path Query Failure");
		}

	
		/*
		 * check to see if the specified master ess is in the controlling list(array parameter).
		 * first, get all lsses from essids in the unmatchedControllingESSIDs array and see if the target ess matches  
		 */
		
		boolean[] flags = new boolean[unmatchedControllingESSIDs.size()];
		// flags[j] records a match for controlling ESS j; all start false.
		Arrays.fill(flags, false);
		
		for (int j = 0;j < unmatchedControllingESSIDs.size();j++) 
		{
			NIESSID controllingESSID = (NIESSID)unmatchedControllingESSIDs.get(j);
			
			/* is the target ess the same as an ess in the list? */
			if (controllingESSID.equals(targetESSID)) 
			{
				flags[j] = true;
			}
			else 
			{
				/* get lss list of ess in the unmatched controlling list */
				List lsses = null;

				try
				{
					// Each controlling ESS other than the target needs its own LSS query; a
					// failure ends the method with a query failure.
					resultQuery = logicalService.getLogicalSubsystems(controllingESSID);
					
					if (resultQuery.isSuccessful()) 
					{
						lsses = resultQuery.getResourceList();
					}
					else 
					{			
						msg = "getLogicalSubsystems query failed rc = "+resultQuery.getCode();
						logger.debug_general(msg);

						throw new NIQueryFailureCSAException("PPRC Query Failure: rc= "+resultQuery.getCode());
					}
				}
				catch (Exception e)
				{
					logger.throwable(e);
					logger.error("query failure; " + e.getMessage());
					throw new NIQueryFailureCSAException("PPRC Query Failure");
				}
				
				/* now check the paths. */
				for (int k = 0; k < paths.size();k++) 
				{
					currentPath = (NILogicalPPRCPath)paths.get(k);
					
					targetSSID = (NILSSID)currentPath.getResourcePair().getTarget();
					sourceSSID = (NILSSID)currentPath.getResourcePair().getSource();

					/* is the target of the path in the lss list from the specified controlling ESSID? */
					isEssInPath = false;
					// The path target is compared by equals with each LSS of the controlling ESS;
					// a single hit matches that ESS.
					for (int l = 0; l < lsses.size();l++) 
					{
						remoteSSID = ((NILSS)lsses.get(l));
						if (targetSSID.equals((NILSSID)remoteSSID.getID()) )
						{
							isEssInPath = true;
						}
					}
					
					if (isEssInPath)
					{
						flags[j] = true;
						// The path itself, not an ESSID, is appended, once for each path that ends
						// on the controlling ESS; matchedMasterESSIDs must be non-null whenever a
						// path matches.
						matchedMasterESSIDs.add(currentPath);
					}
				}
			}
		}
		
		/* the ess is a candidate master only if every controlling ESSID was matched */
		for (int n = 0;n < flags.length;n++) 
		{
			if (!flags[n]) 
			{
				possibleMaster = false;
			}
		}
		
		return possibleMaster;
	}

	/* async pprc session management */
	public int[] getAllAvailableSessionNumbers(NIESSID[] images) throws NIUnavailableServerException, NIServerException, NIParameterInvalidCSAException, NIConnectionCSAException, NIQueryFailureCSAException,NIUnknownCSAException{
		String msg;
		if (images == null) {
			msg="images array is null.";
			logger.error(msg);
			throw new NIParameterInvalidCSAException(images,NULL_PARAMETER);
		}
		
		List devlist = null;
		NIConfigQueryResult result = null;
		NIRelationship relAttPair = null;
		NIXDCQuerySession[] queries = new NIXDCQuerySession[0];
		NIAsyncPPRCStatus status = null;
		// Collects the session numbers in use on any LSS with configured devices across the given
		// ESSs and returns the unused numbers from 1 to 255 in ascending order. Example: if
		// sessions 1 and 3 are found, the result starts 2, 4, 5 and ends at 255; an empty images
		// array gives all 255 numbers. Each reported session number must lie within 0 to 255 to
		// index this array.
		boolean[] sessionNumbers = new boolean[MAX_SESSION_NUM + 1];

		Arrays.fill(sessionNumbers,false);
		
		for (int i = 0; i < images.length; i++) 
		{
			NIESSID essid = images[i];			
			// A failed query or a null LSS list ends the method with a query failure.
			result = logicalService.getLogicalSubsystems(essid);
			if (result.isSuccessful()) 
			{
				devlist = result.getResourceList();
			} 
			else 
			{
				msg="getLogicalSubsystems Query Failure: rc= "+result.getCode();
				logger.error(msg);
				
				throw new NIQueryFailureCSAException(msg);
			}
			if (devlist == null) 
			{
				msg="getLogicalSubsystems returns null list";
				logger.error(msg);
				throw new NIQueryFailureCSAException(msg);
			}

			for (int j = 0; j < devlist.size(); j++) 
			{
				NILSS lss = (NILSS)devlist.get(j);
				
				// LSSs without configured devices are not asked about sessions.
				if (lss.getConfiguredDevices() > 0) 
				{
					NILSSID lssID = (NILSSID)lss.getID();
					status = asyncPprcService.queryAsyncPPRC(lssID);
					if (!status.isSuccessful()) 
					{
						msg="queryAsyncPPRC Query Failure: rc= "+status.getCode();
						logger.error(msg);
						throw new NIQueryFailureCSAException(msg);
					}
					Enumeration enumer = status.getSessionIDs();
					while (enumer.hasMoreElements()) 
					{
						NISessionID id = (NISessionID)enumer.nextElement();
						int number = id.getSessionNumber();
						// A number found on several LSSs is simply marked again.
						sessionNumbers[number] = true;
					}
				}
			}
		}
		
		ArrayList reply = new ArrayList();
		// Starting at MIN_SESSION_NUM means 0 is never offered, even when unused; the upper bound
		// is the array length, 256.
		for (int k = MIN_SESSION_NUM; k < sessionNumbers.length; k++) 
		{
			if (!sessionNumbers[k]) 
			{
				Integer num = new Integer(k);
				reply.add(num);
			}
		}
		
		int[] available = new int[reply.size()];
		for (int k = 0; k < reply.size(); k++)
		{
			available[k] = ((Integer)reply.get(k)).intValue();
		}
		
		return available;
	}

	/**
	 * Keeps the volumes that are the source of an extended distance pprc relationship whose target has a
	 * persistent, change recording, target write inhibited flashcopy relationship.
	 * Note that the passed list itself is filtered and sorted.
	 */
	public List filterAsyncVolumes(List volList, NISessionID sessionID, NIServices services) 
		throws NIUnavailableServerException, NIServerException, NIParameterInvalidCSAException, NIConnectionCSAException, NIQueryFailureCSAException,NIUnknownCSAException 
	{
		String msg;
		if (volList == null) {
			msg="volList is null.";
			logger.error(msg);
			throw new NIParameterInvalidCSAException(volList,NULL_PARAMETER);
		}
		// The FlashCopy service is taken from the services parameter, which hides the field of the
		// same name, while the PPRC and async services come from the fields.
		NIFlashCopyService fcres = services.getFlashCopyService();
		NICopyServicesQueryResult query = null;
		List devlist = null;

		Iterator it = null;

		NIResourceID currentID = null;
		Vector pprcRelList = null, vols = null, sublists = null;
		Vector passingVolumes = new Vector();
		NIRelationship pprcPair = null;
		Vector flashRelList = null;
		pprcRelList = new Vector();
		NIXDCSessionStatus xdcStatus = null;
		NIXDCSessionInfo[] xdcInfo = null;
		
		NIXDCQuerySession[] queries = new NIXDCQuerySession[0];
 		filterAliasVolumes(volList);
		if (volList.size() == 0)
			return volList;
		sortVolList(volList);
		Vector seenSources = new Vector();
		
		// An empty list, or one left empty after alias filtering, was returned above. The range
		// is taken from the sorted first and last volume across all LSSs.
		NIVolumeID startVol = (NIVolumeID)((NIVolume)volList.get(0)).getID();
		NIVolumeID endVol = (NIVolumeID)((NIVolume)volList.get(volList.size()-1)).getID();
		
		
		try 
		{
			// One PPRC query covers the whole range from the first to the last sorted volume,
			// which may span several LSSs.
			query = pprcService.queryRelationship(startVol,endVol);
			if (!query.isSuccessful()) 
			{
				msg="PPRC Query Failure: rc= 0x"+Integer.toHexString(query.getCode());
				// A failed query is only logged; the relationship list of the result is used as
				// returned.
				logger.error(msg);
			}
			pprcRelList = query.getRelationshipList();
		}
		catch (Exception e) 
		{
			e.printStackTrace();
			msg="PPRC Query Exception "+e;
			logger.error(msg);
			
			throw new NIQueryFailureCSAException("PPRC Query Failure ");
		}
		// The XDC session query is made only for the LSS of the first volume, with an empty query
		// array.
		xdcStatus = asyncPprcService.queryXDCSession(startVol.getLSS(),queries);
			
		if (xdcStatus.isSuccessful())
		{
			Enumeration sessions = xdcStatus.getXDCSessionInfoEnumeration();
			while (sessions.hasMoreElements()) {
				NIXDCSessionInfo current = (NIXDCSessionInfo)sessions.nextElement();
				// If any session reported for that LSS has an ID other than sessionID, volList is
				// replaced by a new empty Vector, so the method returns an empty list and the
				// caller's list keeps only the filtering and sorting; one such session is enough,
				// even when another matches.
				if (!current.getSessionID().equals(sessionID))
					volList = new Vector();
			}
		
			
			for (int k = 0;k < volList.size();k++) {
				NIVolume vol = (NIVolume)volList.get(k);
				NIVolumeID id = (NIVolumeID)vol.getID();
			
				Enumeration epprc = pprcRelList.elements();
				while (epprc.hasMoreElements()) {
					NIRelationship pprcRel = (NIRelationship)epprc.nextElement();
					// Only extended distance PPRC relationships whose source is this volume lead
					// to a FlashCopy query on their target.
					if (((NIPPRCAttribute)pprcRel.getAttributes()).isExtendedDistance()) {
						NIVolumeID pprcsource = (NIVolumeID)pprcRel.getResourcePair().getSource();
						if (id.equals(pprcsource)&& !seenSources.contains(id)) {
							NIVolumeID target = (NIVolumeID)pprcRel.getResourcePair().getTarget();
							query = fcres.queryRelationship(target);
							if (!query.isSuccessful())
							{
								msg="Flash Copy Query Failure: rc= 0x"+Integer.toHexString(query.getCode());
								logger.error(msg);
								throw new NIQueryFailureCSAException(msg);
							}
							Vector flRels = query.getRelationshipList();
							int s = flRels.size();
							for (int j = 0;j < s;j++) {
								NIRelationship rel = (NIRelationship)flRels.elementAt(j);
								NIFlashCopyAttribute attr = (NIFlashCopyAttribute)rel.getAttributes();
								// The volume is added once per qualifying FlashCopy relationship
								// of the target, so passingVolumes may hold it several times;
								// retainAll below is unaffected by such duplicates.
								if (attr.isPersistent() && attr.isChangeRecordingEnabled() && attr.isTargetWriteInhibited())
									passingVolumes.add(vol);
							}
						}
					}
				}
			}
			if (passingVolumes.size() == 0) {
				msg="candidateSourceVolumes list is empty. ";
				logger.debug_general(msg);
			}	
			// retainAll removes from volList, in place, every volume that does not equal an entry
			// of passingVolumes; when none pass, the list ends empty.
			volList.retainAll(passingVolumes);
		}
		else {
			msg="queryXDCSession Query Failure: rc= "+xdcStatus.getCode();
			logger.error(msg);
			
			throw new NIQueryFailureCSAException(msg);
		}	
		return volList;
	}



	/**
	 * @param volList	vector of full list of sources
	 */
	private void sortVolList(List volList) {
		/* sort the args into their lssn, volid groups. */
		Collections.sort(volList, new Comparator() {
			// Orders two volumes by NIVolumeID.compareTo while the list is sorted in place; every
			// element must be an NIVolume with an NIVolumeID, or the casts throw
			// ClassCastException.
			public int compare(Object o1, Object o2) {
				int result = 0;
				NIVolume n1 = (NIVolume)o1;
				NIVolume n2 = (NIVolume)o2;
				NIVolumeID id1 = (NIVolumeID)n1.getID();
				NIVolumeID id2 = (NIVolumeID)n2.getID();
				
				result = id1.compareTo(id2);
				return result;
			}
		});
	}
	
	/**
	 * Returns true at the first null entry; options itself must be non-null, which every caller
	 * checks first.
	 */
	private boolean containsNullElement(NIOption[] options) {
		boolean result = false;
		for (int x=0;x<options.length;x++) {
			if (options[x] == null) {
				result = true;
				break;
			}
		}
		return result;
	}
	
	/**
	 * True when option equals any entry exactly; an empty table gives false, and bitwise subsets
	 * of an entry do not count.
	 */
	private boolean validateOptions(int option, int[] validValues)
	{
		boolean foundOption=false;
		for (int k=0;k < validValues.length;k++)
		{
			if (option == validValues[k]) {
				foundOption =true;
			} 
		}
		return foundOption;
	}
	
	/**
	 *  creates a list of vectors separated by LSS groups. The volume list is sorted first.
	 * @return a vector (of vectors) separated by LSS's.
	 */
	private Vector getLSSsublists(Vector volumeList) throws NIParameterInvalidCSAException {
		// An empty input is returned itself, which callers then treat as a list with no groups;
		// otherwise the input is sorted in place before grouping.
		if (volumeList.size() == 0)
		{
			return volumeList;
		}

		Vector sublists = new Vector();
		int lssCount = 0;
		
		sortVolList(volumeList);
		NIVolumeID currentVolID = (NIVolumeID)((NIVolume)volumeList.get(0)).getID();
		
		int x = 0;
		while (x < volumeList.size()) {
			NIVolumeID nextVolID = (NIVolumeID)((NIVolume)volumeList.get(x)).getID();
			// Only the first volume of each group is checked, since nextVolID holds the group
			// start when the outer loop begins.
			if (!nextVolID.isValid()) {
				throw new NIParameterInvalidCSAException(nextVolID, INVALID_VOLUME);
			}
			NILSSID currentLSSID = currentVolID.getLSS();
			Vector currentls = new Vector();
			
			// The LSS comparison comes first, and after the last volume nextVolID still holds that
			// volume, so it is x < size that ends the final group. Example: A1, A2, B1 yields the
			// groups A1, A2 and B1.
			while (currentLSSID.equals(nextVolID.getLSS()) && x < volumeList.size()) {
				currentls.add((NIVolume)volumeList.get(x++));
				if (x < volumeList.size()) {
					nextVolID = (NIVolumeID)((NIVolume)volumeList.get(x)).getID();
				}
			}
			sublists.add(currentls);
			lssCount++;
			// The first volume of the next group becomes the reference for the next pass.
			currentVolID = nextVolID;
		}
		return sublists;
	}
	
	/**
	 * Fetches the device type from the first record of a logical configuration query for the
	 * single LSS; a failed query becomes a query failure naming the LSS.
	 */
	private NIDeviceType getLSSType(NILSSID lssID) throws NIQueryFailureCSAException, NIUnauthorizedServerException, NIUnsupportedException, NIServerException {
		NIDeviceType type = null;
		String exceptionmsg = null;
		NILSSID[] ids = new NILSSID[]{lssID};
		NIConfigQueryResult result = logicalService.getLogicalSubsystems(ids);
		if (result.isSuccessful())
		{
    			List resultList = result.getResourceList();
			
			NILSS num = (NILSS)resultList.get(0);
			type = num.getDeviceType();
		} 
		else 
		{
			throw new NIQueryFailureCSAException("LogicalConfigService Error: cannot find LSS " + lssID);
		}
		return type;
	}
	
	/**
	 * Walks backwards so that remove(x) by index never skips an element; an empty result,
	 * including an empty input, is logged as a warning.
	 */
	private void filterAliasVolumes(List volList) {
		String msg=null;
		NIVolume currentVol = null;
		
		for (int x = volList.size() - 1;x >= 0;x--) {
			currentVol = (NIVolume)volList.get(x);

			if (currentVol.isAlias()){
				volList.remove(x);
			}
		}
		if (volList.size() == 0) {
			msg="filtered volList is empty.";
			logger.warning(msg);
		}
	}	
	
	/* keeps only the volumes whose storage allocation method is 0 */
	private void filterSEVolumes(List volList) {
		NIVolume volume = null;
		
		// Walks backwards so that removal by index never skips an element; unlike
		// filterAliasVolumes, it logs nothing when the list ends empty.
		for (int x = volList.size() - 1;x >= 0;x--) {
			volume = (NIVolume)volList.get(x);
			if (volume.getStorageAllocationMethod() != 0) {
				volList.remove(x);
			}
		}
	}
}
