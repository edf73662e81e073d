package com.ibm.storage.ess.ni.services;

import com.ibm.storage.ess.ni.application.results.NIConfigResult;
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

/**
 * Each unfence command covers a different scope: one LSS, an address group, an LSS group, a whole
 * ESS, a single volume, or an auxiliary volume. The per-command comments state that unfencing only
 * succeeds for volumes whose data is synchronized. repairRank acts on a rank that is in a stopped
 * state. All of these commands can throw the four server exceptions, so callers must expect an
 * unavailable, unauthorized or unsupported outcome as well as a server error.
 */
public interface NIConfigurationRecoveryService {
    /**
     * Configuration Recovery
     * This command unfences all the volumes in the logical subsystem.
     * Volumes can be only unfenced if their data are synchronized.
     */
    NIConfigResult unfenceVolumes(NILSSID lssID)
            throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException;

    /**
     * Configuration Recovery
     * This command unfences all the volumes in the logical subsystem within the address group.
     * Volumes can be only unfenced if their data are synchronized.
     */
    NIConfigResult unfenceVolumes(NIAddressGroupID groupID)
            throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException;

    /**
     * Configuration Recovery
     * This command unfences all the volumes in the LSS within the LSS Group.
     * Volumes can be only unfenced if their data are synchronized.
     */
    NIConfigResult unfenceVolumes(NILSSGroupID groupID)
            throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException;

    /**
     * Configuration Recovery
     * This command unfences all the volumes in the LSS associated with the ESS.
     * Volumes can be only unfenced if their data are synchronized.
     */
    NIConfigResult unfenceAllVolumes(NIESSID essID)
            throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException;

    /**
     * Configuration Recovery
     * This command unfences a volume in the LSS.
     * Volumes can be only unfenced if their data are synchronized.
     */
    NIConfigResult unfenceVolume(NIVolumeID volumeID)
            throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException;

    /**
     * Configuration Recovery
     * This command unfences an auxillary volume in the LSS.
     * Volumes can be only unfenced if their data are synchronized.
     */
    NIConfigResult unfenceAuxVolume(NIAuxVolumeID volumeID)
            throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException;

    /**
     * Configuration Recovery
     * This command repairs a rank (arrays of disks) which are in a stopped state.
     */
    NIConfigResult repairRank(NIRankID rankID)
            throws NIUnavailableServerException, NIServerException,
            NIUnsupportedException, NIUnauthorizedServerException;
}
