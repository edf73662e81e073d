package com.ibm.storage.ess.ni.agent.sfiserver;
import com.ibm.storage.ess.logging.SmartLogger;
import com.ibm.storage.ess.ni.agent.common.NIConfigServiceAgent;
import com.ibm.storage.ess.ni.agent.common.convert.domain.NIESSConverter;
import com.ibm.storage.ess.ni.agent.common.convert.logical.NIExtentPoolConverter;
import com.ibm.storage.ess.ni.agent.common.convert.logical.NIRankConverter;
import com.ibm.storage.ess.ni.agent.common.convert.physical.NIDDMConverter;
import com.ibm.storage.ess.ni.agent.common.rmcutil.NIMcSessionManager;
import com.ibm.storage.ess.ni.agent.sfiserver.ci.NICpssddInterface;
import com.ibm.storage.ess.ni.agent.sfiserver.common.NIOutstandingRequestTable;
import com.ibm.storage.ess.ni.agent.sfiserver.common.NIPabsByteOS;
import com.ibm.storage.ess.ni.agent.sfiserver.config.NIMcLogicalConfigQuery53Result;
import com.ibm.storage.ess.ni.agent.sfiserver.config.NIMcLogicalConfigQuery53ResultBuilder;
import com.ibm.storage.ess.ni.agent.sfiserver.utility.NIByteArrayServices;
import com.ibm.storage.ess.ni.application.resource.NIEncryptionGroup;
import com.ibm.storage.ess.ni.application.resource.NIExtentPool;
import com.ibm.storage.ess.ni.application.resource.NIRank;
import com.ibm.storage.ess.ni.application.resource.NIStorageDeviceFRU;
import com.ibm.storage.ess.ni.application.results.NIConfigQueryResult;
import com.ibm.storage.ess.ni.application.results.NIConfigResult;
import com.ibm.storage.ess.ni.application.results.NIQueryEncryptionGroupsResult;
import com.ibm.storage.ess.ni.application.results.NISefcStorageConfigResult;
import com.ibm.storage.ess.ni.ca.sestg.NISefcStorage;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.exception.NIUnauthorizedServerException;
import com.ibm.storage.ess.ni.exception.NIUnavailableServerException;
import com.ibm.storage.ess.ni.exception.NIUnsupportedException;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NIEncryptionGroupID;
import com.ibm.storage.ess.ni.identifiers.NIExtentPoolID;
import com.ibm.storage.ess.ni.iou.NIEscrow;
import com.ibm.storage.ess.ni.iou.NIEscrowFactory;
import com.ibm.storage.ess.ni.option.NIEncryptionGroupOption;
import com.ibm.storage.ess.ni.option.NIEncryptionGroupRelable;
import com.ibm.storage.ess.ni.resource.NIESSImpl;
import com.ibm.storage.ess.ni.resource.NIEncryptionGroupImpl;
import com.ibm.storage.ess.ni.results.NIConfigResultImpl;
import com.ibm.storage.ess.ni.results.NIQueryConfigActionsResultImpl;
import com.ibm.storage.ess.ni.results.NIQueryEncryptionGroupsResultImpl;
import com.ibm.storage.ess.ni.services.NILogicalConfigurationService;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;
import java.util.TreeSet;

/**
 * The Logical Configuration Service Agent implements the {@link NILogicalConfigurationService}.
 */
public class NILogicalConfigurationServiceAgent extends NIConfigServiceAgent implements NILogicalConfigurationService {

	private static final SmartLogger logger = new SmartLogger(NILogicalConfigurationServiceAgent.class, false);

	private NICpssddInterface ci = NICpssddInterface.getInstance();
	private NIOutstandingRequestTable ort = NIOutstandingRequestTable.getInstance();


	@Override
	public NIConfigResult relabelEncryptionGroup(NIEncryptionGroupID encryptionID, String keyLabel,
			String secondaryKeyLabel, NIEncryptionGroupOption[] option) throws NIUnavailableServerException,
			NIServerException, NIUnsupportedException, NIUnauthorizedServerException {

		NIESSConverter essConverter = new NIESSConverter();
		NIEncryptionGroupOption encOption = null;
		NIQueryEncryptionGroupsResult queryEncryptionGroupsResult = null;

		// With no labels given, the existing labels are read back and resubmitted. The query path
		// filters by exact id, so anything other than exactly one match is an error.
		if (keyLabel == null && secondaryKeyLabel == null) {

			queryEncryptionGroupsResult = getEncryptionGroups(new NIEncryptionGroupID[] { encryptionID });

			if (!queryEncryptionGroupsResult.isSuccessful() ||
					queryEncryptionGroupsResult.getEncryptionGroups().size() != 1) {

				// This code from the group query is mapped to its own "encryption not supported"
				// result code rather than passed through.
				if (queryEncryptionGroupsResult.getCode() == -1106046970) {
					logger.error("querying the existing labels failed, encryption not supported");
					return new NIConfigResultImpl(encryptionID, false, -1106046948l);
				}
				else if (queryEncryptionGroupsResult.getEncryptionGroups().size() != 1) {
					logger.error("couldn't query the given encryption group, ID must be invalid");
					return new NIConfigResultImpl(encryptionID, false, -1106046947l);
				}
				else {
					logger.error("unable to successfully query the encryption group, reason code is " +
							queryEncryptionGroupsResult.getCode() + ", returning error result");
					// Reached only when exactly one group came back but the query still reported
					// failure.
					return new NIConfigResultImpl(encryptionID, false, -1099688139l);
				}
			}

			NIEncryptionGroup returnedEncryptionGroup =
					(NIEncryptionGroup)queryEncryptionGroupsResult.getEncryptionGroups().get(0);

			keyLabel = returnedEncryptionGroup.getKeyLabel();
			secondaryKeyLabel = returnedEncryptionGroup.getSecondaryKeyLabel();
		}

		// A missing secondary label defaults to the primary label. An explicitly given secondary
		// label equal to the primary is rejected, though the defaulted copy is accepted.
		if (secondaryKeyLabel == null) {
			secondaryKeyLabel = keyLabel;
		}
		else if (secondaryKeyLabel.equals(keyLabel)) {
			return new NIConfigResultImpl(encryptionID, false, -1099688140l);
		}

		// Only the first option is used; an empty but non-null array throws
		// ArrayIndexOutOfBoundsException.
		if (option == null)
			encOption = NIEncryptionGroupRelable.Option;
		else
			encOption = option[0];

		NIConfigResult returnedResult = executeAction("IBM.EssStorageFacilityImage", encryptionID.getESS(), essConverter,
				"relabelEncryptionGroup",
				essConverter.toRelabelEncryptionGroupAction(encryptionID, keyLabel, secondaryKeyLabel, encOption));

		// The result is rebuilt so that it carries the encryption group id instead of the ESS id
		// used for the action.
		return new NIConfigResultImpl(encryptionID, returnedResult.isSuccessful(), returnedResult.getCode());
	}


	@Override
	public NIQueryEncryptionGroupsResult getEncryptionGroupsAll(NIESSID essId)
			throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
			NIUnauthorizedServerException {

		NIESSConverter converter = new NIESSConverter();

		NIQueryEncryptionGroupsResultImpl result = (NIQueryEncryptionGroupsResultImpl)executeQueryAction("IBM.EssStorageFacilityImage", essId, converter,
				"queryEncryptionGroups", converter.toQueryEncryptionGroupsAction(), NIQueryEncryptionGroupsResultImpl.class);

		//We also want to query the resource manager now to get the remainder of the required items
		if (result.isSuccessful()) {

			String[] requestedProperties = new String[] {"storageFacilityImageMTMS", "numEncryptionGroupsSupported", "encryptionGroupsLastSuccessfulPKR", "encryptionGroupsLastFailedPKR"};

			NIConfigQueryResult essQueryResult = executeQuery("IBM.EssStorageFacilityImage", converter.toSelectString(essId),
					requestedProperties, null, null, converter, NIMcSessionManager.localSession, false, false);

			if (essQueryResult.isSuccessful()) {
				// Only the first row is read; the select string names a single facility image.
				NIESSImpl ess = (NIESSImpl)essQueryResult.getResourceList().get(0);

				int numEncrypts = ess.getNumberOfEncryptionGroupsSupported();
				result.setNumberOfEncryptionGroupsSupported(numEncrypts);
				// A group support count of 0 means encryption is reported as unsupported, and the
				// per-group arrays below get only slot 0.
				result.setEncryptionSupported(numEncrypts == 0 ? false : true);

				//each entry holds the group id, the 1-based key slot and the time in seconds
				String[][] lastSuccess = ess.getEncryptionGroupsLastSuccessfulPKR();
				String[][] lastFailed = ess.getEncryptionGroupsLastFailedPKR();


				String[] successData;
				String[] failureData;
				//copy the fields found above into the matching encryption groups
				for (NIEncryptionGroupImpl group : (List<NIEncryptionGroupImpl>)result.getEncryptionGroups()) {

					//check the successes
					if ((lastSuccess != null)) {
						//have to iterate since most of the entries are going to be null
						for (int i = 0; i < lastSuccess.length; i++) {
							successData = lastSuccess[i];
							//sanity check the data
							if (successData != null && (successData.length == 3)) {
								//first field is the encryption group id
								if (group.getEncryptionGroupID() == Integer.parseInt(successData[0])) {
									//second field is location in the list for the key
									int location = Integer.parseInt(successData[1]);

									Calendar date = Calendar.getInstance(TimeZone.getDefault());
									// The raw value is in seconds, so 1700000000 becomes
									// 1700000000000 ms. A non-numeric field throws
									// NumberFormatException and aborts the whole query.
									date.setTimeInMillis(Long.parseLong(successData[2])*1000);//comes back in seconds, need millis

									// The slot number is 1-based, so slot 1 lands in index 0. A
									// slot of 0 or one past the group's array length throws
									// ArrayIndexOutOfBoundsException.
									group.getEncryptionGroupsLastSuccessfulPKR()[location-1] = date; //store into the group's own array
								}
							}
						}
					}

					//check the failures
					if ((lastFailed != null)) {
						//have to iterate since most of the entries are going to be null
						for (int i = 0; i < lastFailed.length; i++) {
							failureData = lastFailed[i];
							//sanity check the data
							if (failureData != null && (failureData.length == 3)) {
								//first field is the encryption group id
								if (group.getEncryptionGroupID() == Integer.parseInt(failureData[0])) {
									//second field is location in the list for the key
									int location = Integer.parseInt(failureData[1]);

									Calendar date = Calendar.getInstance(TimeZone.getDefault());
									date.setTimeInMillis(Long.parseLong(failureData[2])*1000);//comes back in sec, need millis
									// Same 1-based slot rule as the successful entries; slot 0 or
									// an overlarge slot throws.
									group.getEncryptionGroupsLastFailedPKR()[location-1] = date; //store into the group's own array
								}
							}
						}
					}
				}
			}
			else
				logger.error("Unable to query resource IBM.EssStorageFacilityImage about encryption groups information.");


			//now make the query for the extentpools and ranks with EncryptionGroupId
			int[] rankGroups = new int[result.getNumberOfEncryptionGroupsSupported() + 1];//arry from 0 to n inclusive
			int[] epGroups = new int[result.getNumberOfEncryptionGroupsSupported() + 1];//arry from 0 to n inclusive

			int poolsWithoutEncrypt = 0;


			int objectCount = 0;
			NIConfigQueryResult oneRowResult = executeQuery("IBM.EssSegmentPool", null,
					new NIExtentPoolConverter(), NIMcSessionManager.localSession, false, false);

			if (oneRowResult.isSuccessful()) {
				objectCount += oneRowResult.getResourceList().size();
				for (Object obj : oneRowResult.getResourceList()) {
					NIExtentPool extentPool = (NIExtentPool)obj;
					int groupId = extentPool.getEncryptionGroupID().getID();
					if (groupId == 0)
						poolsWithoutEncrypt++;
					// Group id 0 is counted both in poolsWithoutEncrypt and in epGroups[0], so a
					// group whose id is 0 also gets the unencrypted pool count.
					epGroups[groupId]++;
				}
				result.setNumberOfExtentPoolsConfiguredWithoutEncryption(poolsWithoutEncrypt);
			}
			else
				logger.error("Unable to query resource IBM.EssSegmentPool about encryption groups information");


			int ranksWithoutEncrypt = 0;
			//if all ranks and epGroups are zeroes, the set the result to noRanksOrExtentPoolsConfigured
			oneRowResult = executeQuery("IBM.EssRank", null,
					new NIRankConverter(), NIMcSessionManager.localSession, false, false);

			if (oneRowResult.isSuccessful()) {
				objectCount += oneRowResult.getResourceList().size();
				for (Object obj : oneRowResult.getResourceList()) {
					NIRank rank = (NIRank)obj;
					int groupId = rank.getEncryptionGroupID().getID();
					if (groupId == 0)
						ranksWithoutEncrypt++;
					// Same indexing rule as the extent pools: rankGroups[0] also collects the
					// ranks without encryption.
					rankGroups[groupId]++;
				}
				result.setNumberOfRanksConfiguredWithoutEncryption(ranksWithoutEncrypt);
			}
			else
				logger.error("Unable to query resource IBM.EssRank about encryption groups information");

			// Set only when both the pool and rank queries succeeded with zero rows, or both
			// failed; a failed query adds nothing to objectCount, so failure can look like an
			// empty configuration.
			result.setNoRanksOrExtentPoolsConfigured(objectCount == 0);

			//lastly, determine which kinds of ddms (encrypting and non encrypting) are present
			oneRowResult = executeQuery("IBM.EssDDM", null,
					new NIDDMConverter(), NIMcSessionManager.localSession, false, false);

			if (oneRowResult.isSuccessful()) {
				for (Object obj : oneRowResult.getResourceList()) {
					// The scan stops once both encrypting and non-encrypting drives have been
					// seen. The flags are only ever set to true, never cleared.
					if (((NIStorageDeviceFRU)obj).isDiskEncryptionSupported() == true)
						result.setEncryptingDDMsInstalled(true);
					else
						result.setNonEncryptingDDMsInstalled(true);

					//continue on if we don't have all the values
					if (!result.isEncryptingDDMsInstalled() || !result.isNonEncryptingDDMsInstalled())
						continue;

					//don't need to keep going
					break;
				}
			}
			else
				logger.error("Unable to query resource IBM.EssDDM about encryption groups information");


			// These two are always reported false here, whatever the drive scan found.
			result.setHeterogeneousDDMsSupported(false);
			result.setEncryptionIntermixAllowed(false);


			//now that we have the per-group extent pool and rank counts, set everyone
			for (NIEncryptionGroupImpl sgroup : (List<NIEncryptionGroupImpl>)result.getEncryptionGroups()) {
				//set the value according to the matched groupId
				sgroup.setNumberOfExtentPoolsConfigured(epGroups[sgroup.getEncryptionGroupID()]);
				sgroup.setNumberOfRanksConfigured(rankGroups[sgroup.getEncryptionGroupID()]);
			}
		}
		else
			logger.error("Unable to execute queryEncryptionGroups action on resource IBM.EssStorageFacilityImage");

		return result;

	}


	@Override
	public NIQueryEncryptionGroupsResult getEncryptionGroups(NIESSID essId)
			throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
			NIUnauthorizedServerException {

		// The full query already fills in the per-group counts and timestamps before filtering, so
		// the removed groups still contributed to the pool and rank totals.
		NIQueryEncryptionGroupsResult queryResult = getEncryptionGroupsAll(essId);

		if (queryResult.isSuccessful()) {

			Iterator iterator = queryResult.getEncryptionGroups().iterator();
			NIEncryptionGroupImpl encGroup = null;
			while (iterator.hasNext()) {
				encGroup = (NIEncryptionGroupImpl)iterator.next();
				//remove groups in state 3 whose DRK state is 1
				if (encGroup.getState() == 3 &&
						encGroup.getDRKState() == 1) {
					iterator.remove();
				}
			}
		}

		return queryResult;
	}


	@Override
	public NIQueryEncryptionGroupsResult getEncryptionGroups(NIEncryptionGroupID[] ids)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException {

		//Argument checking for null, since we will be querying by the id!
		if (ids == null || ids.length == 0 || ids[0] == null)
			return new NIQueryEncryptionGroupsResultImpl(null, false, -1099694077L);


		//get all the encryption groups, then filter by the requested ids
		NIQueryEncryptionGroupsResult queryResult = getEncryptionGroupsAll(ids[0].getESS());

		if (queryResult.isSuccessful()) {

			//convert to a TreeSet for faster .contains() method calls.
			TreeSet<NIEncryptionGroupID> groupIDs = new TreeSet<NIEncryptionGroupID>();
			for (int i = 0; i < ids.length; i++)
				groupIDs.add(ids[i]);

			//remove an EncryptionGroup if it is *not* in the search set of Ids!
			Iterator iterator = queryResult.getEncryptionGroups().iterator();
			while (iterator.hasNext()) {
				// Groups are removed in place from the result's own list, so the returned object
				// holds only the requested ids. Requested ids with no match are silently absent.
				if (!groupIDs.contains(((NIEncryptionGroup)iterator.next()).getID()))
					iterator.remove();
			}
		}

		return queryResult;
	}

	@Override
	public NISefcStorageConfigResult[] createSefcStorageWithReptype(NISefcStorage[] createSEFCStorages) throws NIUnavailableServerException,
			NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
		return NISefcStorageAgent.createSefcStorage(this, createSEFCStorages);
	}

	@Override
	public NISefcStorageConfigResult[] createSefcStorage(NISefcStorage[] createSEFCStorages) throws NIUnavailableServerException,
			NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
		return NISefcStorageAgent.createSefcStorage(this, createSEFCStorages);
	}

	@Override
	public NISefcStorageConfigResult[] modifySefcStorage(NISefcStorage[] modifySEFCStorages) throws NIUnavailableServerException,
			NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
		return NISefcStorageAgent.modifySefcStorage(this, modifySEFCStorages);
	}

	/**
	 * Runs a query action on the given extent pool. The two long arguments are passed through to
	 * tell the server which actions and request types the caller understands.
	 */
	protected NIQueryConfigActionsResultImpl queryConfigActions(NIExtentPoolID epId, long understoodActions, long understoodConfigRequests) throws NIServerException {
		NIExtentPoolConverter extentPoolConverter = new NIExtentPoolConverter();
		NIQueryConfigActionsResultImpl queryConfigActionsResult = (NIQueryConfigActionsResultImpl)executeQueryAction("IBM.EssSegmentPool", epId, extentPoolConverter,
				"queryConfigurationActions", extentPoolConverter.toQueryConfigActionsAction(understoodActions, understoodConfigRequests),
				NIQueryConfigActionsResultImpl.class);
		logger.debug_general("Retrieved config actions for extent pool (" + epId + "): " + queryConfigActionsResult.toString());
		return queryConfigActionsResult;
	}

	@Override
	public NISefcStorageConfigResult[] deleteSefcStorage(NISefcStorage[] deleteSEFCStorages) throws NIUnavailableServerException,
			NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
		NISefcStorageConfigResult result[] = new NISefcStorageConfigResult[deleteSEFCStorages.length];
		for (int i = 0; i < deleteSEFCStorages.length; i++) {
			result[i] = NISefcStorageAgent.deleteSefcStorage(this, deleteSEFCStorages[i]);
		}
		return result;
	}

	@Override
	public NISefcStorageConfigResult[] deleteSefcStorage(NIExtentPoolID[] epIds) throws NIUnavailableServerException,
			NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
		NISefcStorageConfigResult result[] = new NISefcStorageConfigResult[epIds.length];
		for (int i = 0; i < epIds.length; i++) {
			result[i] = NISefcStorageAgent.deleteSefcStorage(this, epIds[i]);
		}
		return result;
	}

	@Override
	public NIConfigQueryResult getSefcStorage(NIESSID ESSID, boolean forceLocalQueueUpdate, int queryLevel) throws NIUnavailableServerException,
			NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
		return NISefcStorageAgent.getSefcStorage(this, ESSID, forceLocalQueueUpdate, queryLevel);
	}

	@Override
	public NIConfigQueryResult getSefcStorage(NIESSID ESSID, boolean forceLocalQueueUpdate) throws NIUnavailableServerException,
			NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
		// Defaults the query level to 1.
		return getSefcStorage(ESSID, forceLocalQueueUpdate, 1);
	}

	@Override
	public NIConfigQueryResult getSefcStorage(NIExtentPoolID[] epIds, boolean forceLocalQueueUpdate) throws NIUnavailableServerException,
			NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
		return getSefcStorage(epIds, forceLocalQueueUpdate, 1);
	}

	@Override
	public NIConfigQueryResult getSefcStorage(NIExtentPoolID[] epIds, boolean forceLocalQueueUpdate, int queryLevel) throws NIUnavailableServerException,
			NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
		// The pool query replaces the caller's ids with the pools that actually exist. If that
		// query fails, the unfiltered ids are passed on as they are.
		NIConfigQueryResult extentPoolsResult = getExtentPools(epIds);
		if (extentPoolsResult.isSuccessful()) {
			ArrayList<NIExtentPoolID> epIdList = new ArrayList<NIExtentPoolID>();
			for (NIExtentPool extentPool : (List<NIExtentPool>)extentPoolsResult.getResourceList())
				epIdList.add(extentPool.getID());
			epIds = epIdList.toArray(new NIExtentPoolID[epIdList.size()]);
		} else {
			logger.warning("Extent pool query failed with result: " + extentPoolsResult);
			logger.warning("Though extent pool filter failed, but still allow SEFC query to proceed.");
		}
		return NISefcStorageAgent.getSefcStorage(this, epIds, forceLocalQueueUpdate, queryLevel);
	}


	/**
	 * Sends one summary query and blocks until the response builder completes the escrow or the
	 * 120 s timeout expires.
	 */
	private NIMcLogicalConfigQuery53Result mcQuery53SummaryInfo(NIESSID storageFacImage) throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
		NIMcLogicalConfigQuery53Result mcResult = null;

		//Create an escrowed result to store in our outstanding transactions table
		NIEscrow escrow = NIEscrowFactory.getRealIouEscrow(NIMcLogicalConfigQuery53Result.class);
		Integer requestId = ort.getNIRequestID().generateRequestID();
		long timeout_ms = 120000;


		NIMcLogicalConfigQuery53ResultBuilder builder = new NIMcLogicalConfigQuery53ResultBuilder(storageFacImage);

		//need to do this before we get response, for the case of a timeout
		ort.storeOutstandingRequest(requestId, escrow, builder, timeout_ms);

		//Create the ccw
		byte[] ccw = createCCWforMicrocode53QuerySummaryInfo();

		// A new request id is generated per call, so concurrent queries do not share table
		// entries.
		NIPabsByteOS pabs = new NIPabsByteOS(247, requestId.intValue());

		//bytes 4 and 5 of the ccw are passed along as well
		pabs.addPabiArray(ccw, 1, ccw.length, ccw[4] & 0xff, ccw[5] & 0xff);

		//Send it!
		ci.sendRequest(pabs.toByteArray());
		// The stream is closed only after toByteArray has taken its contents.
		pabs.closeOS();

		mcResult = (NIMcLogicalConfigQuery53Result)escrow.issueIou();

		return mcResult;
	}

	/**
	 * All pools share one request id and one builder, so the single escrow yields one combined
	 * result. The array therefore holds at most one element, and is empty when no pools are
	 * queried.
	 */
	private NIMcLogicalConfigQuery53Result[] mcQuery53DetailedInfo(NIExtentPoolID[] epIds, int summaryOrDetailed) throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
		NIMcLogicalConfigQuery53Result[] mcResults = new NIMcLogicalConfigQuery53Result[0];

		NIExtentPoolID epIdsToQuery[] = getExtentPoolsToQuery(epIds);
		if (epIdsToQuery.length > 0) {
			//Create an escrowed result to store in our outstanding transactions table
			NIEscrow escrow = NIEscrowFactory.getRealIouEscrow(NIMcLogicalConfigQuery53Result.class);
			Integer requestId = ort.getNIRequestID().generateRequestID();
			long timeout_ms = 120000;

			NIMcLogicalConfigQuery53ResultBuilder builder = new NIMcLogicalConfigQuery53ResultBuilder(epIdsToQuery, summaryOrDetailed);

			//need to do this before we get response, for the case of a timeout
			ort.storeOutstandingRequest(requestId, escrow, builder, timeout_ms);

			//extended device data carries the index of each queried pool
			byte ccwExtDeviceData[] = new byte[16];
			for (int i = 0; i < epIdsToQuery.length; ++ i) {
				NIPabsByteOS pabs = new NIPabsByteOS(247, requestId.intValue(), true);
				byte[] ccw = createCCWforMicrocode53QueryDetailedInfo(epIdsToQuery[i], summaryOrDetailed);
				// storeNumberIntoCCW writes i into bytes 0..3. For example, the third pool stores
				// index 2 there.
				NIByteArrayServices.storeNumberIntoCCW(ccwExtDeviceData, 0, 4, i);
				pabs.addPabiArray(ccw, 1, ccw.length, ccw[4] & 0xff, ccw[5] & 0xff, ccwExtDeviceData);
				//Send it!
				ci.sendRequest(pabs.toByteArray());
				pabs.closeOS();
			}

			//Wait for the combined response
			mcResults = new NIMcLogicalConfigQuery53Result[1];
			// This blocks until every per-pool reply has been combined, or until the shared 120 s
			// timeout.
			mcResults[0] = (NIMcLogicalConfigQuery53Result)escrow.issueIou();
		} else {
			logger.debug_general("Config >>> No Extent Pools owned by this lpar, returning 0 length array.");
		}
		return mcResults;
	}


}
