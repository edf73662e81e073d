/*
 * Configuration-recovery service for pinned data, volume fencing and rank repair in which every
 * operation throws NIUnsupportedException without contacting a server, so no method ever returns a
 * result. Neither constructor keeps the communication client or any other field, so instances are
 * stateless and both constructors give the same behaviour. Callers that probe for support should
 * catch NIUnsupportedException. The message is shared by all methods except repairRank, which
 * reports a release limit instead.
 */
package com.ibm.storage.ess.ni.client.services;

import com.ibm.storage.ess.ni.application.results.NIConfigResult;
import com.ibm.storage.ess.ni.application.results.NIPinnedDataQueryResult;
import com.ibm.storage.ess.ni.communication.client.NICommunicationClient;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.exception.NIUnauthorizedServerException;
import com.ibm.storage.ess.ni.exception.NIUnavailableServerException;
import com.ibm.storage.ess.ni.exception.NIUnsupportedException;
import com.ibm.storage.ess.ni.identifiers.NIAddressGroupID;
import com.ibm.storage.ess.ni.identifiers.NIAuxVolumeID;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NILSSGroupID;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.identifiers.NIRankID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;
import com.ibm.storage.ess.ni.services.NIConfigurationRecoveryService;

public class NIConfigurationRecoveryServiceImpl implements NIConfigurationRecoveryService {
	
	/**
	 * Constructor.
	*/
	public NIConfigurationRecoveryServiceImpl(NICommunicationClient transport) {
	}


	/**
	 * The offset and length are not checked, so a negative or zero range gets the same
	 * NIUnsupportedException as a valid one.
	 */
	public NIConfigResult discardPinnedExtent(NIVolumeID volumeID, int off, int len)
			throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
		throw new NIUnsupportedException("Not yet supported");
	}

	/**
	 * Constructor.
	 */
	public NIConfigurationRecoveryServiceImpl() {
	}

	/**
	 * Fails before the volume ID is examined, so a null ID also produces NIUnsupportedException
	 * rather than a NullPointerException.
	 */
	@Override
	public NIConfigResult unfenceVolume(NIVolumeID volumeID)
			throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
		
		throw new NIUnsupportedException("Not yet supported");
	}

	/**
	 * The three unfenceVolumes overloads are chosen at compile time by the ID type (LSS, address
	 * group, LSS group) and all behave the same way, by throwing.
	 */
	@Override
	public NIConfigResult unfenceVolumes(NILSSID lssID)
			throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
		throw new NIUnsupportedException("Not yet supported");
	}

	@Override
	public NIConfigResult unfenceVolumes(NIAddressGroupID addrGrpID)
			throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
		throw new NIUnsupportedException("Not yet supported");
	}

	@Override
	public NIConfigResult unfenceVolumes(NILSSGroupID lssGrpID)
			throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
		throw new NIUnsupportedException("Not yet supported");
	}

	/**
	 * The whole-system variant has the same outcome, and its ID is never dereferenced.
	 */
	@Override
	public NIConfigResult unfenceAllVolumes(NIESSID esssID)
			throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
		throw new NIUnsupportedException("Not yet supported");
	}

	
	@Override
	public NIConfigResult unfenceAuxVolume(NIAuxVolumeID auxVolumeID)
			throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
		throw new NIUnsupportedException("Not yet supported");
	}

	/**
	 * Query counterpart of the discard methods; it builds no NIPinnedDataQueryResult and throws
	 * instead.
	 */
	public NIPinnedDataQueryResult queryPinnedExtent(NILSSID lssID)
			throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
		throw new NIUnsupportedException("Not yet supported");
	}

	public NIConfigResult discardPinnedExtent(NIESSID esssID)
			throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
		throw new NIUnsupportedException("Not yet supported");
	}

	public NIConfigResult discardPinnedExtent(NILSSID lssID)
			throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
		throw new NIUnsupportedException("Not yet supported");
	}

	/**
	 * Adding the escalation byte changes nothing, and this overload throws exactly like the
	 * three-argument one.
	 */
	public NIConfigResult discardPinnedExtent(NIVolumeID volumeID, int off, int len, byte escalation)
			throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
		throw new NIUnsupportedException("Not yet supported");
	}
	
	@Override
	public NIConfigResult repairRank(NIRankID rankID)
			throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {

		// The message text differs from the other methods, so code that matches on the message
		// must handle repairRank separately.
		throw new NIUnsupportedException("Not supported by this release");
	}
}
