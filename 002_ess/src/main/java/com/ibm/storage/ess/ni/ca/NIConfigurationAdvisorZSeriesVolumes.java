package com.ibm.storage.ess.ni.ca;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.resource.NIExtentPool;
import com.ibm.storage.ess.ni.application.resource.NILSS;
import com.ibm.storage.ess.ni.application.resource.NIVolume;
import com.ibm.storage.ess.ni.exception.NIParameterInvalidCAException;
import com.ibm.storage.ess.ni.exception.NIQueryFailureCAException;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.exception.NIUnknownCAException;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NIExtentPoolID;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.option.config.NICKDVolumeType;
import com.ibm.storage.ess.ni.option.config.NICKDVolumeType3380Mod2;
import com.ibm.storage.ess.ni.option.config.NICKDVolumeType3380Mod3;
import com.ibm.storage.ess.ni.option.config.NICKDVolumeType3390Custom;
import com.ibm.storage.ess.ni.option.config.NICKDVolumeType3390Mod3;
import com.ibm.storage.ess.ni.option.config.NICKDVolumeType3390Mod9;
import com.ibm.storage.ess.ni.option.config.NICKDVolumeType3390ModA;
import com.ibm.storage.ess.ni.option.config.NICKDVolumeTypeUnknown;
import com.ibm.storage.ess.ni.option.config.NIDataType;
import com.ibm.storage.ess.ni.option.config.NIDataType3380;
import com.ibm.storage.ess.ni.option.config.NIDataType3390;
import com.ibm.storage.ess.ni.option.config.NIDataType3390Extended;
import com.ibm.storage.ess.ni.option.config.NIDeviceTypeCKD;
import com.ibm.storage.ess.ni.option.config.NIExtentTypeCKD;

import java.util.List;
import java.util.Vector;

/**
 * The Class NIConfigurationAdvisorZSeriesVolumes. NIMC internal use only.
 */
public class NIConfigurationAdvisorZSeriesVolumes {
	
	/** The ca. */
	private NIConfigurationAdvisor ca = null;

	/** The Constant logger. */
    private static final Logger logger = NILoggerFactory
        .getLogger(NIConfigurationAdvisor.class);

	/**
	 * Instantiates a new nI configuration advisor z series volumes.
	 *
	 * @param ca the ca
	 */
	protected NIConfigurationAdvisorZSeriesVolumes(NIConfigurationAdvisor ca) {
		this.ca = ca;
	}

	/**
	 * Gets the CKD volume type.
	 *
	 * @param newVolume the new volume
	 * @return the CKD volume type based on datatype and machine capacity
	 * @throws NIParameterInvalidCAException the NI parameter invalid ca
	 *             exception
	 */
	protected NICKDVolumeType getCKDVolumeType(NIVolume newVolume)
	throws NIParameterInvalidCAException {
		// This stays Unknown when the data type is null or is not one of the three checked types,
		// or when a 3380 capacity matches neither code.
		NICKDVolumeType volumeType = NICKDVolumeTypeUnknown.Option;
		NIDataType dataType = newVolume.getDataType();
		int machineCapacity = newVolume.getMTM();
		if (dataType != null) {
			if (dataType instanceof NIDataType3380) {
				if (machineCapacity == 0x28) {
					volumeType = NICKDVolumeType3380Mod2.Option;
				} else if (machineCapacity == 0x29) {
					volumeType = NICKDVolumeType3380Mod3.Option;
				}
			} else if (dataType instanceof NIDataType3390) {
				// A standard 3390 model is chosen only when both the capacity code and the exact
				// cylinder count match. Any other 3390 becomes Custom.
				if (machineCapacity == 0x2A
						&& newVolume.getCapacity() == NICKDVolumeType3390Mod3.Option
								.getStorageCylinder()) {
					volumeType = NICKDVolumeType3390Mod3.Option;
				} else if (machineCapacity == 0x2B
						&& newVolume.getCapacity() == NICKDVolumeType3390Mod9.Option
								.getStorageCylinder()) {
					volumeType = NICKDVolumeType3390Mod9.Option;
				} else {
					volumeType = NICKDVolumeType3390Custom.Option;
				}
			} else if (dataType instanceof NIDataType3390Extended) {
				volumeType = NICKDVolumeType3390ModA.Option;
			}
		}
		return volumeType;
	}

	/**
	 * Gets the available lcus for volumes.
	 *
	 * @param lssList the lss list
	 * @param checkedPool the checked pool
	 * @return the available lcus for volumes that are within the same rank
	 *         group as the extent pool
	 * @throws NIParameterInvalidCAException the NI parameter invalid ca
	 *             exception
	 * @throws NIUnknownCAException the NI unknown ca exception
	 */
	protected List getAvailableLcusForVolumes(NILSS[] lssList,
			NIExtentPool checkedPool) throws NIParameterInvalidCAException,
			NIUnknownCAException {
		NIESSID niessid = null;
		try {
			// A pool with a missing ID or ESS surfaces as an unknown advisor error.
			niessid = ((NIExtentPoolID) checkedPool.getID()).getESS();
		} catch (NullPointerException e) {
			StringBuffer msg = new StringBuffer();
			msg.append(e.toString());
			logger.debug_general(msg.toString());
			throw new NIUnknownCAException(e.toString());
		}
		// A null lssList returns an empty list rather than null.
		List lcuList = new Vector();
		if (lssList != null) {
			// are all NIESSIDs the same?
			if (!ca.checkAllLSS(niessid, lssList)) {
				StringBuffer msg = new StringBuffer();
				msg.append("EssIDs don't match");
				logger.debug_general(msg.toString());
				throw new NIParameterInvalidCAException(niessid,
						"EssIDs don't match");
			}
			int lssCount = lssList.length;
			lcuList = new Vector(lssCount);
			// iterate through the list of LCUs
			// need a list of available LCUs that are in the same Rank Group
			// as the checkedPool
			for (int i = 0; i < lssCount; i++) {
				NILSS nextLcu = lssList[i];
				// Null entries are skipped. An LSS is kept only if it is CKD, has fewer than 256
				// configured devices, and is in the pool's rank group.
				if (nextLcu != null) {
					// make sure it is a Logical Subsystem is of type CKD
					if ((nextLcu.getDeviceType() instanceof NIDeviceTypeCKD)
							&& (nextLcu.getConfiguredDevices() < 256)
						// same RankGroup? Test with LSSID.RG instead of
						// RankGroupID.RGN
							&& (((NILSSID) nextLcu.getID()).getLSSGroupID() == checkedPool
									.getRankGroup())) {
						// add the LCU to the list
						lcuList.add(nextLcu);
					}
				}
			}
		}
		return lcuList;
	}

	/**
	 * Gets the max ckd custom vol size.
	 *
	 * @param checkedPool the checked pool
	 * @param lcuList the lcu list
	 * @param extentsPerVolume the extents per volume
	 * @param availablePool the available pool
	 * @return the max ckd custom vol size <br>
	 *         The maximum volume size is 65520 cylinder, the smaller number of
	 *         65520 or max volume possible is used
	 * @throws NIServerException the NI server exception
	 * @throws NIQueryFailureCAException the NI query failure ca exception
	 * @throws NIParameterInvalidCAException the NI parameter invalid ca
	 *             exception
	 * @throws NIUnknownCAException the NI unknown ca exception
	 */
	protected int getMaxCkdCustomVolSize(NIExtentPool checkedPool,
			NILSS[] lcuList, int extentsPerVolume, boolean availablePool)
			throws NIServerException, NIQueryFailureCAException,
			NIParameterInvalidCAException,
			NIUnknownCAException {
		// The result is capped at 65520 cylinders. For example, a computed 111300 returns 65520.
		return Math.min(
				65520,
				getMaxCkdNoModeLimitVolSize(checkedPool, lcuList,
						extentsPerVolume, availablePool));
	}

	/**
	 * Gets the max ckd extended vol size.
	 *
	 * @param checkedPool the checked pool
	 * @param lcuList the lcu list
	 * @param extentsPerVolume the extents per volume
	 * @param availablePool the available pool
	 * @return the max ckd extended vol size <br>
	 *         The maximum volume size is 1182006 cylinder, the smaller number
	 *         of 1182006 or max volume possible is used
	 * @throws NIServerException the NI server exception
	 * @throws NIQueryFailureCAException the NI query failure ca exception
	 * @throws NIParameterInvalidCAException the NI parameter invalid ca
	 *             exception
	 * @throws NIUnknownCAException the NI unknown ca exception
	 */
	protected int getMaxCkdExtendedVolSize(NIExtentPool checkedPool,
			NILSS[] lcuList, int extentsPerVolume, boolean availablePool)
			throws NIServerException, NIQueryFailureCAException,
			NIParameterInvalidCAException,
			NIUnknownCAException {
		// The result is capped at 1182006 cylinders. Smaller computed sizes pass through
		// unchanged.
		return Math.min(1182006,
				getMaxCkdNoModeLimitVolSize(checkedPool, lcuList,
						extentsPerVolume, availablePool));
	}

	/**
	 * Gets the max ckd no mode limit vol size.
	 *
	 * @param checkedPool the checked pool
	 * @param lcuList the lcu list
	 * @param extentsPerVolume the extents per volume
	 * @param availablePool the available pool
	 * @return the max ckd no mode limit vol size
	 * @throws NIServerException the NI server exception
	 * @throws NIQueryFailureCAException the NI query failure ca exception
	 * @throws NIParameterInvalidCAException the NI parameter invalid ca
	 *             exception
	 * @throws NIUnknownCAException the NI unknown ca exception
	 */
	private int getMaxCkdNoModeLimitVolSize(NIExtentPool checkedPool,
			NILSS[] lcuList, int extentsPerVolume, boolean availablePool)
			throws NIServerException, NIQueryFailureCAException,
			NIParameterInvalidCAException, NIUnknownCAException {
		// are all NIESSIDs the same?
		NIESSID niessid = null;
		try {
			niessid = ((NIExtentPoolID) checkedPool.getID()).getESS();
		} catch (NullPointerException e) {
			StringBuffer msg = new StringBuffer();
			msg.append(e.toString());
			logger.debug_general(msg.toString());
			throw new NIUnknownCAException(e.toString());
		}
		// A null lcuList skips both the ESS check and the extent type check. Only the pool itself
		// is validated.
		if (lcuList != null) {
			if (!ca.checkAllLSS(niessid, lcuList)) {
				StringBuffer msg = new StringBuffer();
				msg.append("EssIDs don't match");
				logger.debug_general(msg.toString());
				throw new NIParameterInvalidCAException(niessid,
						"EssIDs don't match");
			}
		}
		int extentSize = getCkdExtentSize(checkedPool);
		int avaliableExtents = 0;
		int numberOfVolumesPerRankGroup = 0;

		// Only CKD pools have an extent size. Any other extent type is rejected here.
		if (extentSize == -1) {
			StringBuffer msg = new StringBuffer();
			msg.append("Invalid Extent Type");
			logger.debug_general(msg.toString());
			throw new NIParameterInvalidCAException(checkedPool,
					"Invalid Extent Type");
		}
		if (lcuList != null) {
			if (!verifyCkdExtentType(lcuList)) {
				StringBuffer msg = new StringBuffer();
				msg.append("Invalid Extent Type");
				logger.debug_general(msg.toString());
				throw new NIParameterInvalidCAException(checkedPool,
						"Invalid Extent Type");
			}
		}
		NIConfigurationAdvisorExtentPool eca =
				new NIConfigurationAdvisorExtentPool(ca);
		avaliableExtents = eca.getAvailableExtents(checkedPool,
				availablePool);
		if (avaliableExtents > 0) {
			// Integer division drops partial volumes. For example, 10 extents at 3 per volume
			// gives 3 volumes. If there are no extents, the count stays 0, so the result is 0. A
			// zero extentsPerVolume with extents present throws ArithmeticException.
			numberOfVolumesPerRankGroup = avaliableExtents / extentsPerVolume;
		}
		// Example: 3 volumes * 1113 = 3339 cylinders.
		return numberOfVolumesPerRankGroup * extentSize;
	}

	/**
	 * Gets the ckd extent size.
	 *
	 * @param checkedPool the checked pool
	 * @return the ckd extent size
	 */
	private int getCkdExtentSize(NIExtentPool checkedPool) {
		int extentSize = -1;
		if (checkedPool.getExtentType() instanceof NIExtentTypeCKD) {
			// This is the fixed CKD extent size in cylinders, and -1 marks a non-CKD pool.
			extentSize = 1113;
		}
		return extentSize;
	}

	/**
	 * Verify ckd extent type.
	 *
	 * @param lcuList the lcu list
	 * @return true, if successful
	 */
	private boolean verifyCkdExtentType(NILSS[] lcuList) {
		boolean ckdType = true;
		// Every entry must be CKD, and a null entry throws NullPointerException.
		for (NILSS lcu : lcuList) {
			if (!(lcu.getDeviceType() instanceof NIDeviceTypeCKD)) {
				ckdType = false;
			}
		}
		return ckdType;
	}
}
