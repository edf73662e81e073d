/*
 * Carries out FlashCopy establish, withdraw, relationship query and long-busy reset through
 * NIPPRCServiceAgent's run and invoke calls. Each call takes a volume or LSS class and an action
 * name. Each per-pair or per-LSS return code becomes an NICopyResult that counts as successful
 * only when the code is zero. Establish options are folded into a bit mode that establish sends
 * and queryRelationship decodes with the same constants. Every remaining overload, including those
 * with a timeout or over a PPRC link, throws NIUnsupportedException.
 */
package com.ibm.storage.ess.ni.agent.sfiserver;

import com.ibm.rsct.util.CtInt32;
import com.ibm.rsct.util.CtString;
import com.ibm.rsct.util.CtStructuredData;
import com.ibm.storage.ess.ni.application.results.NICopyResult;
import com.ibm.storage.ess.ni.application.results.NICopyServicesQueryResult;
import com.ibm.storage.ess.ni.application.results.NIQueryOutOfSyncResult;
import com.ibm.storage.ess.ni.application.results.NITargetIndicatorSetResult;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.exception.NIUnauthorizedServerException;
import com.ibm.storage.ess.ni.exception.NIUnavailableServerException;
import com.ibm.storage.ess.ni.exception.NIUnsupportedException;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.identifiers.NIResourceIDPair;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;
import com.ibm.storage.ess.ni.option.NIFlashCopyEstablish;
import com.ibm.storage.ess.ni.option.NIFlashCopyEstablishFreezeConsistency;
import com.ibm.storage.ess.ni.option.NIFlashCopyEstablishNoBackgroundCopy;
import com.ibm.storage.ess.ni.option.NIFlashCopyEstablishPersistent;
import com.ibm.storage.ess.ni.option.NIFlashCopyEstablishRecordChanges;
import com.ibm.storage.ess.ni.option.NIFlashCopyWithdraw;
import com.ibm.storage.ess.ni.results.NICopyResultImpl;
import com.ibm.storage.ess.ni.results.NICopyServicesQueryResultImpl;
import com.ibm.storage.ess.ni.results.NIFlashCopyAttributeImpl;
import com.ibm.storage.ess.ni.results.NIRelationshipImpl;
import com.ibm.storage.ess.ni.services.NIFlashCopyService;

import java.util.Date;
import java.util.Vector;

/**
 * The storage node's FlashCopy service: full-volume relationships of this storage image and the
 * consistency-group long busy of a freeze, through the device copy engine's class actions (see
 * NIPPRCServiceAgent). A per-pair failure is a result with the device's code.
 */
public class NIFlashCopyServiceAgent implements NIFlashCopyService {

	// establish modes of the copy engine
	private static final int NO_BACKGROUND_COPY = 0x01;
	/**
	 * Each value equals 1 << j for the index j of its option class in SUPPORTED, so the constants
	 * and the array order must change together or establish and the query decoding disagree.
	 */
	private static final int PERSISTENT = 0x02;
	private static final int RECORD_CHANGES = 0x04;
	private static final int FREEZE = 0x08;

	/** The options the copy engine carries out; a relationship asking for another is refused. */
	private static final Class[] SUPPORTED = { NIFlashCopyEstablishNoBackgroundCopy.class,
			NIFlashCopyEstablishPersistent.class, NIFlashCopyEstablishRecordChanges.class,
			NIFlashCopyEstablishFreezeConsistency.class };

	public NICopyResult[] establish(NIResourceIDPair[] pairs, NIFlashCopyEstablish[] options)
			throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
			NIUnauthorizedServerException {
		// Stays 0 when options is empty, so the pairs are established with no mode bits.
		int mode = 0;
		boolean supported = true;
		for (int i = 0; i < options.length; i++) {
			int bit = 0;
			for (int j = 0; j < SUPPORTED.length; j++) {
				// An option matching SUPPORTED[j] sets bit j, e.g. Persistent and RecordChanges
				// give 0x02 | 0x04 = 0x06.
				bit |= SUPPORTED[j].isInstance(options[i]) ? 1 << j : 0;
			}
			// One option matching no supported class leaves bit 0 and marks the whole request
			// unsupported.
			supported &= bit != 0;
			mode |= bit;
		}
		// An empty pairs array gives an empty result array and no engine call.
		NICopyResult[] results = new NICopyResult[pairs.length];
		for (int i = 0; i < pairs.length; i++) {
			// When unsupported, no pair reaches the engine and each result carries
			// ACTION_NOT_SUPPORTED_BY_ESS.
			int rc = !supported ? NICopyResult.ACTION_NOT_SUPPORTED_BY_ESS
					: NIPPRCServiceAgent.run(NIPPRCServiceAgent.VOLUME, "establishFlashCopy",
							new CtString(NIPPRCServiceAgent.volume(pairs[i].getSource())),
							new CtString(NIPPRCServiceAgent.volume(pairs[i].getTarget())), new CtInt32(mode));
			// The return code is kept whether or not it is zero, so a caller can read the device's
			// code per pair.
			results[i] = new NICopyResultImpl(pairs[i], rc == 0, rc);
		}
		return results;
	}

	public NICopyResult[] withdraw(NIResourceIDPair[] pairs, NIFlashCopyWithdraw[] options)
			throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
			NIUnauthorizedServerException {
		NICopyResult[] results = new NICopyResult[pairs.length];
		for (int i = 0; i < pairs.length; i++) {
			int rc = NIPPRCServiceAgent.run(NIPPRCServiceAgent.VOLUME, "withdrawFlashCopy",
					new CtString(NIPPRCServiceAgent.volume(pairs[i].getSource())),
					new CtString(NIPPRCServiceAgent.volume(pairs[i].getTarget())));
			results[i] = new NICopyResultImpl(pairs[i], rc == 0, rc);
		}
		return results;
	}

	public NICopyServicesQueryResult queryRelationship(NIVolumeID source)
			throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
			NIUnauthorizedServerException {
		// Uses the volume as both ends of the range, so only that volume's relationships are
		// returned.
		return queryRelationship(source, source);
	}

	/** The relationships of the volumes from source to destination, each as that volume sees it. */
	public NICopyServicesQueryResult queryRelationship(NIVolumeID source, NIVolumeID destination)
			throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
			NIUnauthorizedServerException {
		// A one-slot array passed to invoke, read back as the failure code when no rows come back.
		long[] error = new long[1];
		CtStructuredData[] rows = NIPPRCServiceAgent.invoke(NIPPRCServiceAgent.VOLUME, "queryFlashCopy", error,
				new CtString(NIPPRCServiceAgent.volume(source)), new CtString(NIPPRCServiceAgent.volume(destination)));
		// A null row set gives an unsuccessful result carrying the error code and no
		// relationships.
		if (rows == null) {
			return new NICopyServicesQueryResultImpl(new Vector(), false, error[0]);
		}
		// Every returned volume ID is built in the source's storage image.
		NIESSID ess = source.getESS();
		Vector relationships = new Vector();
		for (int i = 0; i < rows.length; i++) {
			CtStructuredData r = rows[i];
			// Column 0 names the volume the row is reported for; comparing it with columns 1 and 2
			// tells which end of the relationship it is.
			String volume = NIPPRCServiceAgent.text(r, 0);
			// Decoded with the establish constants, e.g. mode 0x06 reads as persistent and
			// recording changes with background copy, since the 0x01 bit is clear.
			int mode = (int) NIPPRCServiceAgent.num(r, 3);
			// last synced: when established (the stand-in keeps no later time)
			Date created = new Date(NIPPRCServiceAgent.num(r, 6));
			// Column 4 becomes true only when it equals 1, and column 5 is cast to int; the
			// remaining arguments are fixed.
			NIFlashCopyAttributeImpl attribute = new NIFlashCopyAttributeImpl(
					volume.equals(NIPPRCServiceAgent.text(r, 1)), volume.equals(NIPPRCServiceAgent.text(r, 2)), true,
					(mode & PERSISTENT) != 0, (mode & RECORD_CHANGES) != 0, (mode & NO_BACKGROUND_COPY) == 0,
					NIPPRCServiceAgent.num(r, 4) == 1, false, created, created, true,
					false, false, (int) NIPPRCServiceAgent.num(r, 5), 0, false, false, false, false, false, false,
					0, 0, 0);
			relationships.add(new NIRelationshipImpl(new NIResourceIDPair(
					NIPPRCServiceAgent.volumeID(ess, NIPPRCServiceAgent.text(r, 1)),
					NIPPRCServiceAgent.volumeID(ess, NIPPRCServiceAgent.text(r, 2))), attribute));
		}
		// Zero rows still give a successful, empty result with code 0.
		return new NICopyServicesQueryResultImpl(relationships, true, 0);
	}

	/** Ends the long busy a consistency-group establish (freeze) left on each LSS. */
	public NICopyResult[] resetConsistencyGroupLongBusy(NILSSID[] lss) throws NIUnavailableServerException,
			NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
		// One result per LSS, in input order; an empty array gives an empty result.
		NICopyResult[] results = new NICopyResult[lss.length];
		for (int i = 0; i < lss.length; i++) {
			int rc = NIPPRCServiceAgent.run(NIPPRCServiceAgent.LSS, "resetLongBusy",
					new CtString(NIPPRCServiceAgent.lss(lss[i])));
			// The pair holds the LSS with a null second member, since the reset has no target.
			results[i] = new NICopyResultImpl(new NIResourceIDPair(lss[i], null), rc == 0, rc);
		}
		return results;
	}

	/**
	 * The timeout variant refuses rather than falling back to the two-argument establish.
	 */
	public NICopyResult[] establish(NIResourceIDPair[] pairs, NIFlashCopyEstablish[] options, long timeout)
			throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
			NIUnauthorizedServerException {
		throw new NIUnsupportedException("Unsupported Command");
	}

	/**
	 * PPRC-link establish is refused with or without a timeout.
	 */
	public NICopyResult[] establishOverPPRCLink(NILSSID lss, NIResourceIDPair[] pairs,
			NIFlashCopyEstablish[] options, long timeout) throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException {
		throw new NIUnsupportedException("Unsupported Command");
	}

	public NICopyResult[] establishOverPPRCLink(NILSSID lss, NIResourceIDPair[] pairs,
			NIFlashCopyEstablish[] options) throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException {
		throw new NIUnsupportedException("Unsupported Command");
	}

	/**
	 * The timeout variant of withdraw refuses, as the establish one does.
	 */
	public NICopyResult[] withdraw(NIResourceIDPair[] pairs, NIFlashCopyWithdraw[] options, long timeout)
			throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
			NIUnauthorizedServerException {
		throw new NIUnsupportedException("Unsupported Command");
	}

	public NICopyResult[] withdrawOverPPRCLink(NILSSID lss, NIResourceIDPair[] pairs, NIFlashCopyWithdraw[] options,
			long timeout) throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
			NIUnauthorizedServerException {
		throw new NIUnsupportedException("Unsupported Command");
	}

	public NICopyResult[] withdrawOverPPRCLink(NILSSID lss, NIResourceIDPair[] pairs, NIFlashCopyWithdraw[] options)
			throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
			NIUnauthorizedServerException {
		throw new NIUnsupportedException("Unsupported Command");
	}

	/**
	 * Only the volume-range queries above reach the engine; a list of pairs is refused.
	 */
	public NICopyServicesQueryResult queryRelationship(NIResourceIDPair[] pairs)
			throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
			NIUnauthorizedServerException {
		throw new NIUnsupportedException("Unsupported Command");
	}

	/**
	 * Synchronous queries are refused for both volume and pair lists.
	 */
	public NICopyServicesQueryResult syncQueryRelationship(NIVolumeID[] volumes)
			throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
			NIUnauthorizedServerException {
		throw new NIUnsupportedException("Unsupported Command");
	}

	public NICopyServicesQueryResult syncQueryRelationship(NIResourceIDPair[] pairs)
			throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
			NIUnauthorizedServerException {
		throw new NIUnsupportedException("Unsupported Command");
	}

	/**
	 * Data-set relationships are not queried; the call refuses.
	 */
	public NICopyServicesQueryResult queryDataSetRelationship(NIVolumeID source, NIVolumeID destination)
			throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
			NIUnauthorizedServerException {
		throw new NIUnsupportedException("Unsupported Command");
	}

	/**
	 * Each over-link query overload refuses, whatever its argument type.
	 */
	public NICopyServicesQueryResult queryRelationshipOverLink(NILSSID lss, NIResourceIDPair pair)
			throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
			NIUnauthorizedServerException {
		throw new NIUnsupportedException("Unsupported Command");
	}

	public NICopyServicesQueryResult queryRelationshipOverLink(NILSSID lss, NIVolumeID volume)
			throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
			NIUnauthorizedServerException {
		throw new NIUnsupportedException("Unsupported Command");
	}

	public NICopyServicesQueryResult queryRelationshipOverLink(NILSSID lss, NIVolumeID[] volumes)
			throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
			NIUnauthorizedServerException {
		throw new NIUnsupportedException("Unsupported Command");
	}

	public NICopyServicesQueryResult queryRelationshipOverLink(NILSSID lss, NIResourceIDPair[] pairs)
			throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
			NIUnauthorizedServerException {
		throw new NIUnsupportedException("Unsupported Command");
	}

	/**
	 * Out-of-sync tracks are not reported; callers must handle NIUnsupportedException.
	 */
	public NIQueryOutOfSyncResult queryOutOfSync(NIResourceIDPair[] pairs) throws NIUnavailableServerException,
			NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
		throw new NIUnsupportedException("Unsupported Command");
	}

	/**
	 * The target-indicator check refuses as well, like every overload that the copy engine does
	 * not carry out.
	 */
	public NITargetIndicatorSetResult isTargetIndicatorSet(NIVolumeID volume) throws NIUnavailableServerException,
			NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
		throw new NIUnsupportedException("Unsupported Command");
	}
}
