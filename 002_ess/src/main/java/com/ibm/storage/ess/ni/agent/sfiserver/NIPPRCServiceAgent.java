/*
 * Carries out PPRC requests as class actions on the local RMC session: each public method turns
 * LSS and volume identifiers into hex strings through volume, lss and hex, then passes them with
 * option flags to run or invoke. run reduces a device answer to one return code, and a code of 0
 * is reported as success in an NICopyResultImpl. The batch methods call the device once per pair,
 * so one pair's failure never stops the rest. The two supported queries read fields from the
 * answer records by position through text and num and build result objects from them. The
 * remaining service methods throw NIUnsupportedException.
 */
package com.ibm.storage.ess.ni.agent.sfiserver;

import com.ibm.rsct.rmcjni.McClassActionRsp;
import com.ibm.rsct.util.CtDataType;
import com.ibm.rsct.util.CtInt32;
import com.ibm.rsct.util.CtInt64;
import com.ibm.rsct.util.CtString;
import com.ibm.rsct.util.CtStructuredData;
import com.ibm.storage.ess.ni.agent.common.rmcutil.NIMcApiAdapter;
import com.ibm.storage.ess.ni.agent.common.rmcutil.NIMcSessionManager;
import com.ibm.storage.ess.ni.agent.common.rmcutil.NIResultReceiver;
import com.ibm.storage.ess.ni.application.results.NICandidateConnectionResult;
import com.ibm.storage.ess.ni.application.results.NICopyResult;
import com.ibm.storage.ess.ni.application.results.NICopyServicesQueryResult;
import com.ibm.storage.ess.ni.application.results.NIFCPCandidateConnection;
import com.ibm.storage.ess.ni.application.results.NILogicalPPRCPathData;
import com.ibm.storage.ess.ni.application.results.NILogicalPathQueryResult;
import com.ibm.storage.ess.ni.application.results.NIPPRCCandidateConnection;
import com.ibm.storage.ess.ni.application.results.NIQueryOutOfSyncResult;
import com.ibm.storage.ess.ni.application.results.NIResult;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.exception.NIUnauthorizedServerException;
import com.ibm.storage.ess.ni.exception.NIUnavailableServerException;
import com.ibm.storage.ess.ni.exception.NIUnsupportedException;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NIFCPPortID;
import com.ibm.storage.ess.ni.identifiers.NIHostPortID;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.identifiers.NIResourceIDPair;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;
import com.ibm.storage.ess.ni.option.NIOption;
import com.ibm.storage.ess.ni.option.NIPPRCEstablish;
import com.ibm.storage.ess.ni.option.NIPPRCEstablishFailback;
import com.ibm.storage.ess.ni.option.NIPPRCEstablishFailover;
import com.ibm.storage.ess.ni.option.NIPPRCEstablishInitialCopyOutOfSync;
import com.ibm.storage.ess.ni.option.NIPPRCEstablishNoInitialCopy;
import com.ibm.storage.ess.ni.option.NIPPRCEstablishPath;
import com.ibm.storage.ess.ni.option.NIPPRCEstablishPathConsistencyGroup;
import com.ibm.storage.ess.ni.option.NIPPRCEstablishSuspendAfterCreate;
import com.ibm.storage.ess.ni.option.NIPPRCEstablishSynchronous;
import com.ibm.storage.ess.ni.option.NIPPRCRemovePath;
import com.ibm.storage.ess.ni.option.NIPPRCRemovePathForceIfPairsExist;
import com.ibm.storage.ess.ni.option.NIPPRCSuspend;
import com.ibm.storage.ess.ni.option.NIPPRCSuspendIssueTarget;
import com.ibm.storage.ess.ni.option.NIPPRCTerminate;
import com.ibm.storage.ess.ni.option.NIPPRCTerminateIssueTarget;
import com.ibm.storage.ess.ni.option.NIPPRCUpdate;
import com.ibm.storage.ess.ni.results.NICopyResultImpl;
import com.ibm.storage.ess.ni.results.NICopyServicesQueryResultImpl;
import com.ibm.storage.ess.ni.results.NILogicalPPRCPathDataImpl;
import com.ibm.storage.ess.ni.results.NILogicalPPRCPathImpl;
import com.ibm.storage.ess.ni.results.NILogicalPPRCPathStatusImpl;
import com.ibm.storage.ess.ni.results.NILogicalPathQueryResultImpl;
import com.ibm.storage.ess.ni.results.NIPPRCAttributeImpl;
import com.ibm.storage.ess.ni.results.NIPPRCStateImpl;
import com.ibm.storage.ess.ni.results.NIRelationshipImpl;
import com.ibm.storage.ess.ni.services.NIPPRCService;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

/**
 * The storage node's PPRC service: paths between LSSs, Metro Mirror / Global Copy pairs and
 * consistency groups. The device's copy engine is reached through class actions of the logical
 * volume and LSS resource classes; a per-pair failure is a result with the device's code.
 */
public class NIPPRCServiceAgent implements NIPPRCService {

	/**
	 * One receiver shared by all calls; invoke looks up each call's answer or error by its handle
	 * and releases the handle afterwards.
	 */
	private static final NIResultReceiver rr = NIResultReceiver.getResultReceiver();

	/**
	 * Resource class names the class actions go to: pair actions go to the volume class, and path,
	 * freeze and long-busy actions go to the LSS class.
	 */
	static final String VOLUME = "IBM.EssLogicalVolume";
	static final String LSS = "IBM.EssLogicalSubsystem";

	// establish modes of the copy engine
	private static final int SYNCHRONOUS = 0x01;
	/**
	 * Each mode is a separate bit, so establish can OR any combination into one Int32 argument.
	 */
	private static final int NO_COPY = 0x02;
	private static final int OUT_OF_SYNC_ONLY = 0x04;
	private static final int FAILOVER = 0x08;
	private static final int FAILBACK = 0x10;
	private static final int SUSPEND_AFTER_CREATE = 0x20;

	public NICopyResult[] establish(NIResourceIDPair[] resourcePairs, NIPPRCEstablish[] establishOptions)
			throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
			NIUnauthorizedServerException {
		// Computed once and sent unchanged for every pair; for example, Synchronous plus Failover
		// gives 0x01 | 0x08 = 0x09, and with no options the mode is 0.
		int mode = (has(establishOptions, NIPPRCEstablishSynchronous.class) ? SYNCHRONOUS : 0)
				| (has(establishOptions, NIPPRCEstablishNoInitialCopy.class) ? NO_COPY : 0)
				| (has(establishOptions, NIPPRCEstablishInitialCopyOutOfSync.class) ? OUT_OF_SYNC_ONLY : 0)
				| (has(establishOptions, NIPPRCEstablishFailover.class) ? FAILOVER : 0)
				| (has(establishOptions, NIPPRCEstablishFailback.class) ? FAILBACK : 0)
				| (has(establishOptions, NIPPRCEstablishSuspendAfterCreate.class) ? SUSPEND_AFTER_CREATE : 0);
		// When the option set fails validation, no device call is made and each pair gets
		// PARAMETER_INVALID as its code, so the returned array still has one entry per input pair.
		boolean valid = NIPPRCEstablish.validate(establishOptions);
		NICopyResult[] results = new NICopyResult[resourcePairs.length];
		for (int i = 0; i < resourcePairs.length; i++) {
			NIResourceIDPair pair = resourcePairs[i];
			// Arguments are source volume, target storage image, target volume and mode; the
			// source image is not sent, as the action is run on the local session.
			int rc = !valid ? NICopyResult.PARAMETER_INVALID
					: run(VOLUME, "establishPPRC", new CtString(volume(pair.getSource())),
							new CtString(pair.getTarget().getESS().toString()),
							new CtString(volume(pair.getTarget())), new CtInt32(mode));
			// Only a return code of 0 counts as success, and the code itself is kept in the result
			// for the caller.
			results[i] = new NICopyResultImpl(pair, rc == 0, rc);
		}
		return results;
	}

	public NICopyResult[] terminate(NIResourceIDPair[] resourcePairs, NIPPRCTerminate[] options)
			throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
			NIUnauthorizedServerException {
		// The IssueTarget option becomes the third action argument, 1 when present and 0
		// otherwise.
		return pairAction("terminatePPRC", resourcePairs, has(options, NIPPRCTerminateIssueTarget.class));
	}

	public NICopyResult[] suspend(NIResourceIDPair[] resourcePairs, NIPPRCSuspend[] suspendOptions)
			throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
			NIUnauthorizedServerException {
		return pairAction("suspendPPRC", resourcePairs, has(suspendOptions, NIPPRCSuspendIssueTarget.class));
	}

	/**
	 * Shared by terminate and suspend, which differ only in the action name: each pair is sent as
	 * source volume, target volume and the issue-target flag, with one result per pair in input
	 * order.
	 */
	private NICopyResult[] pairAction(String action, NIResourceIDPair[] resourcePairs, boolean issueTarget)
			throws NIServerException {
		NICopyResult[] results = new NICopyResult[resourcePairs.length];
		for (int i = 0; i < resourcePairs.length; i++) {
			NIResourceIDPair pair = resourcePairs[i];
			int rc = run(VOLUME, action, new CtString(volume(pair.getSource())),
					new CtString(volume(pair.getTarget())), new CtInt32(issueTarget ? 1 : 0));
			results[i] = new NICopyResultImpl(pair, rc == 0, rc);
		}
		return results;
	}

	/**
	 * The first LSS is the path's source, the one the command is addressed by (as the 2105
	 * client's establishPath takes them); each Fibre Channel candidate gives one port pair.
	 */
	public NICopyResult establishPath(NILSSID targetLSSID, NILSSID sourceLSSID,
			NIPPRCEstablishPath[] pathOptions, NIPPRCCandidateConnection[] candidateConnections)
			throws NIServerException, NIUnavailableServerException, NIUnsupportedException,
			NIUnauthorizedServerException {
		// The parameters are renamed so that the first LSS argument becomes the path source the
		// command is addressed by, as the method comment describes, and the second becomes the
		// remote end.
		NILSSID source = targetLSSID;
		NILSSID target = sourceLSSID;
		// Four fixed arguments followed by one source port and one attached port per candidate;
		// for example, two candidates give 8 slots, with the port pairs at 4,5 and 6,7.
		CtDataType[] in = new CtDataType[4 + 2 * candidateConnections.length];
		in[0] = new CtString(lss(source));
		in[1] = new CtString(target.getESS().toString());
		in[2] = new CtString(lss(target));
		in[3] = new CtInt32(has(pathOptions, NIPPRCEstablishPathConsistencyGroup.class) ? 1 : 0);
		for (int i = 0; i < candidateConnections.length; i++) {
			// Only Fibre Channel candidates can be encoded; the first other kind returns
			// PARAMETER_INVALID for the whole path, and the device is not called.
			if (!(candidateConnections[i] instanceof NIFCPCandidateConnection)) {
				return new NICopyResultImpl(new NIResourceIDPair(source, target), false,
						NICopyResult.PARAMETER_INVALID);
			}
			NIFCPCandidateConnection fcp = (NIFCPCandidateConnection) candidateConnections[i];
			// The source port is cast to NIFCPPortID, so an FCP candidate carrying another port
			// type throws ClassCastException.
			in[4 + 2 * i] = new CtInt32(((NIFCPPortID) fcp.getSourcePort()).getPortID());
			in[5 + 2 * i] = new CtInt32(fcp.getAttachedPort().getPortID());
		}
		int rc = run(LSS, "establishPPRCPath", in);
		return new NICopyResultImpl(new NIResourceIDPair(source, target), rc == 0, rc);
	}

	/** The first LSS is the path's source, as in establishPath. */
	public NICopyResult removePath(NILSSID targetLSSID, NILSSID sourceLSSID, NIPPRCRemovePath[] pathOptions)
			throws NIServerException, NIUnavailableServerException, NIUnsupportedException,
			NIUnauthorizedServerException {
		// Same argument order as establishPPRCPath without the ports; ForceIfPairsExist is sent as
		// 1 and its absence as 0.
		int rc = run(LSS, "removePPRCPath", new CtString(lss(targetLSSID)),
				new CtString(sourceLSSID.getESS().toString()), new CtString(lss(sourceLSSID)),
				new CtInt32(has(pathOptions, NIPPRCRemovePathForceIfPairsExist.class) ? 1 : 0));
		return new NICopyResultImpl(new NIResourceIDPair(targetLSSID, sourceLSSID), rc == 0, rc);
	}

	/** Each pair is (LSS, target LSS); the LSS leaves its consistency-group long busy. */
	public NICopyResult[] resetConsistencyGroupLongBusy(NIResourceIDPair[] resourcePairs)
			throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
			NIUnauthorizedServerException {
		NICopyResult[] results = new NICopyResult[resourcePairs.length];
		for (int i = 0; i < resourcePairs.length; i++) {
			// Only the source LSS is sent; the target half of the pair plays no part in the call
			// and is only copied into the result.
			int rc = run(LSS, "resetLongBusy", new CtString(lss((NILSSID) resourcePairs[i].getSource())));
			results[i] = new NICopyResultImpl(resourcePairs[i], rc == 0, rc);
		}
		return results;
	}

	/**
	 * Each pair is (LSS, target LSS): the paths between them go down, their pairs suspend and the
	 * LSS is held long busy until the reset.
	 */
	public NICopyResult[] freezeConsistencyGroup(NIResourceIDPair[] resourcePairs)
			throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
			NIUnauthorizedServerException {
		NICopyResult[] results = new NICopyResult[resourcePairs.length];
		for (int i = 0; i < resourcePairs.length; i++) {
			// Both halves of each pair must be NILSSIDs, or the casts throw ClassCastException.
			NILSSID target = (NILSSID) resourcePairs[i].getTarget();
			int rc = run(LSS, "freezePPRC", new CtString(lss((NILSSID) resourcePairs[i].getSource())),
					new CtString(target.getESS().toString()), new CtString(lss(target)));
			results[i] = new NICopyResultImpl(resourcePairs[i], rc == 0, rc);
		}
		return results;
	}

	/**
	 * The pairs of the volumes from sourceVolume to targetVolume, each as the volume addressed
	 * sees it (a secondary reports the secondary states).
	 */
	public NICopyServicesQueryResult queryRelationship(NIVolumeID sourceVolume, NIVolumeID targetVolume)
			throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
			NIUnauthorizedServerException {
		long[] error = new long[1];
		// Answers one record per pair, read by position: 0 addressed volume, 1 primary flag, 2
		// partner image, 3 partner volume, 4 and 5 state values, 6 a flag, 7 a count, 8 and 9
		// times in milliseconds.
		CtStructuredData[] rows = invoke(VOLUME, "queryPPRC", error, new CtString(volume(sourceVolume)),
				new CtString(volume(targetVolume)));
		// A failed call gives an empty, unsuccessful result carrying the device's error code
		// instead of throwing.
		if (rows == null) {
			return new NICopyServicesQueryResultImpl(new Vector(), false, error[0]);
		}
		NIESSID ess = sourceVolume.getESS();
		Vector relationships = new Vector();
		for (int i = 0; i < rows.length; i++) {
			CtStructuredData r = rows[i];
			NIVolumeID addressed = volumeID(ess, text(r, 0));
			// The partner reuses the addressed volume's ESS identifier when the image names match,
			// and otherwise gets a new one.
			NIVolumeID partner = volumeID(essOf(ess, text(r, 2)), text(r, 3));
			boolean primary = num(r, 1) == 1;
			// For a primary the state value is used as read; for a secondary it is multiplied by
			// 8, so a value of 2 becomes 16.
			int state = (int) num(r, 4) * (primary ? 1 : 8);
			long suspended = num(r, 9);
			// A suspend time of 0 becomes null rather than a Date at the epoch.
			NIPPRCAttributeImpl attribute = new NIPPRCAttributeImpl(new NIPPRCStateImpl(state, (int) num(r, 5)),
					primary, true, false, false, false, false, false, num(r, 4) == 1, false, num(r, 6) == 1,
					num(r, 6) != 1, false, false, false, -1, false, false, false, new Date(num(r, 8)),
					suspended == 0 ? null : new Date(suspended), num(r, 7), true, 0, false, false, false);
			// Pairs are oriented so that the primary is always the source, whichever end was
			// addressed.
			relationships.add(new NIRelationshipImpl(primary ? new NIResourceIDPair(addressed, partner)
					: new NIResourceIDPair(partner, addressed), attribute));
		}
		return new NICopyServicesQueryResultImpl(relationships, true, 0);
	}

	/** The paths from each LSS, one per target LSS with the data of each of its port pairs. */
	public NILogicalPathQueryResult queryPPRCPath(NILSSID[] sourceLSSIDs) throws NIUnavailableServerException,
			NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
		Vector paths = new Vector();
		for (int i = 0; i < sourceLSSIDs.length; i++) {
			NILSSID source = sourceLSSIDs[i];
			long[] error = new long[1];
			// One call per source LSS; each answer record describes one port pair of a path to
			// some target LSS.
			CtStructuredData[] rows = invoke(LSS, "queryPPRCPath", error, new CtString(lss(source)));
			if (rows == null) {
				// A failure returns at once with success false; paths gathered from earlier LSSs
				// are still included, and later LSSs are not queried.
				return new NILogicalPathQueryResultImpl(paths, false, (int) error[0]);
			}
			// LinkedHashMap keeps target pairs in the order the device first reported them, so the
			// output order follows the answer.
			Map<NIResourceIDPair, Vector<NILogicalPPRCPathData>> grouped =
					new LinkedHashMap<NIResourceIDPair, Vector<NILogicalPPRCPathData>>();
			Map<NIResourceIDPair, Boolean> consistencyGroup = new LinkedHashMap<NIResourceIDPair, Boolean>();
			for (int j = 0; j < rows.length; j++) {
				CtStructuredData r = rows[j];
				NIESSID targetEss = essOf(source.getESS(), text(r, 0));
				NIResourceIDPair pair = new NIResourceIDPair(source,
						new NILSSID(targetEss, Integer.parseInt(text(r, 1), 16), (int) num(r, 2)));
				if (!grouped.containsKey(pair)) {
					grouped.put(pair, new Vector<NILogicalPPRCPathData>());
				}
				grouped.get(pair).add(new NILogicalPPRCPathDataImpl(new NIFCPPortID(source.getESS(), (int) num(r, 3)),
						new NIFCPPortID(targetEss, (int) num(r, 4)), new NILogicalPPRCPathStatusImpl((int) num(r, 5), false)));
				// The flag is overwritten by each record of the same pair, so the pair's last
				// record decides the path's consistency-group setting.
				consistencyGroup.put(pair, Boolean.valueOf(num(r, 6) == 1));
			}
			for (Map.Entry<NIResourceIDPair, Vector<NILogicalPPRCPathData>> e : grouped.entrySet()) {
				paths.add(new NILogicalPPRCPathImpl(e.getKey(),
						e.getValue().toArray(new NILogicalPPRCPathData[e.getValue().size()]),
						consistencyGroup.get(e.getKey()).booleanValue()));
			}
		}
		return new NILogicalPathQueryResultImpl(paths, true, 0);
	}

	/**
	 * This and each following service method throw NIUnsupportedException without contacting the
	 * device.
	 */
	public NICopyServicesQueryResult queryRelationship(NIResourceIDPair[] resourcePairs)
			throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
			NIUnauthorizedServerException {
		throw new NIUnsupportedException("Unsupported Command");
	}

	public NICopyServicesQueryResult syncQueryRelationship(NIVolumeID sourceVolume, NIVolumeID targetVolume)
			throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
			NIUnauthorizedServerException {
		throw new NIUnsupportedException("Unsupported Command");
	}

	public NICopyServicesQueryResult syncQueryRelationship(NIResourceIDPair[] resourcePairs)
			throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
			NIUnauthorizedServerException {
		throw new NIUnsupportedException("Unsupported Command");
	}

	public NIQueryOutOfSyncResult queryCopyOutOfSync(NIResourceIDPair[] resourcePairs)
			throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
			NIUnauthorizedServerException {
		throw new NIUnsupportedException("Unsupported Command");
	}

	public NICandidateConnectionResult queryESCONAvailableForPPRC(NILSSID primaryLSSID, NILSSID secondaryLSSID)
			throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
			NIUnauthorizedServerException {
		throw new NIUnsupportedException("Unsupported Command");
	}

	public NICandidateConnectionResult queryFCPAvailableForPPRC(NILSSID primaryLSSID, NILSSID secondaryLSSID)
			throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
			NIUnauthorizedServerException {
		throw new NIUnsupportedException("Unsupported Command");
	}

	public NILogicalPathQueryResult queryPPRCPath(NIHostPortID[] hostPortIDs) throws NIUnavailableServerException,
			NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
		throw new NIUnsupportedException("Unsupported Command");
	}

	public NIResult refreshESCONConnectivity() throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException {
		throw new NIUnsupportedException("Unsupported Command");
	}

	public NICopyResult[] setPPRCCharacters(NIResourceIDPair[] primaryAndSecondaryIDs, NIPPRCUpdate[] updateValues)
			throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
			NIUnauthorizedServerException {
		throw new NIUnsupportedException("Unsupported Command");
	}

	// ------------------------------------------------------------------ copy engine of the device

	/** A class action that answers {Int32 rc}: rc, or the error code of the call. */
	static int run(String className, String actionName, CtDataType... in) throws NIServerException {
		long[] error = new long[1];
		CtStructuredData[] rows = invoke(className, actionName, error, in);
		// Only the first column of the first record is read; an error is returned as the code
		// itself, so callers treat any nonzero value as failure.
		return rows == null ? (int) error[0] : (int) num(rows[0], 0);
	}

	/** The records a class action answers, or null with the error code in error[0]. */
	static CtStructuredData[] invoke(String className, String actionName, long[] error, CtDataType... in)
			throws NIServerException {
		// new CtStructuredData(in) packs the arguments in order, so the order of the arguments is
		// the contract with the device action.
		long handle = NIMcApiAdapter.invokeClassAction(NIMcSessionManager.localSession, className, actionName,
				new CtStructuredData(in));
		CtStructuredData[] rows = null;
		if (rr.hasError(handle)) {
			error[0] = rr.getErrorCode(handle);
		} else {
			// Only the data of the first response in the first group is used; any further
			// responses are ignored.
			rows = ((McClassActionRsp[][]) rr.getResult(handle))[0][0].getData();
		}
		// The handle is released on both the error and the success paths, once its data has been
		// taken.
		rr.releaseHandle(handle);
		return rows;
	}

	static boolean has(NIOption[] options, Class optionClass) {
		// A null option array counts as having no options, so every flag built from it is 0.
		for (int i = 0; options != null && i < options.length; i++) {
			if (optionClass.isInstance(options[i])) {
				return true;
			}
		}
		return false;
	}

	/** "LLVV", or "" for no volume. */
	static String volume(NIResourceID id) {
		if (id == null) {
			return "";
		}
		NIVolumeID volume = (NIVolumeID) id;
		// Two-digit hex LSS followed by volume number; for example, LSS 0x12 with volume 3 gives
		// "1203".
		return hex(volume.getLSS().getLSSNumber()) + hex(volume.getVolNumber());
	}

	static String lss(NILSSID id) {
		return hex(id.getLSSNumber());
	}

	static NIVolumeID volumeID(NIESSID ess, String volume) {
		return new NIVolumeID(ess, volume);
	}

	/** The storage image named by its client id, the known one when it is that. */
	static NIESSID essOf(NIESSID known, String image) {
		// Compares by toString, so the same object is returned for the local image and a new
		// NIESSID for any other.
		return known.toString().equals(image) ? known : new NIESSID(image);
	}

	static String text(CtStructuredData record, int i) {
		return ((CtString) record.getData(i)).getData();
	}

	static long num(CtStructuredData record, int i) {
		CtDataType v = record.getData(i);
		// Accepts either integer width and widens it to long; any other data type throws
		// ClassCastException.
		return v instanceof CtInt64 ? ((CtInt64) v).getData() : ((CtInt32) v).getData();
	}

	private static String hex(int value) {
		String s = Integer.toHexString(value).toUpperCase();
		// Pads only to two digits: 5 becomes "05", 0x1A becomes "1A", and 0x100 stays "100".
		return s.length() < 2 ? "0" + s : s;
	}
}
