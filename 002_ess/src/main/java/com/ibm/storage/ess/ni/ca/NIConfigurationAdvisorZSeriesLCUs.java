package com.ibm.storage.ess.ni.ca;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.resource.NIAddressGroup;
import com.ibm.storage.ess.ni.application.resource.NILSS;
import com.ibm.storage.ess.ni.application.results.NIConfigQueryResult;
import com.ibm.storage.ess.ni.exception.NIParameterInvalidCAException;
import com.ibm.storage.ess.ni.exception.NIQueryFailureCAException;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.exception.NIUnauthorizedServerException;
import com.ibm.storage.ess.ni.exception.NIUnavailableServerException;
import com.ibm.storage.ess.ni.exception.NIUnknownCAException;
import com.ibm.storage.ess.ni.exception.NIUnsupportedException;
import com.ibm.storage.ess.ni.identifiers.NIAddressGroupID;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.option.config.NIDeviceTypeCKD;
import com.ibm.storage.ess.ni.services.NILogicalConfigurationService;

import java.util.Arrays;
import java.util.List;

/**
 * The Class NIConfigurationAdvisorZSeriesLCUs. NIMC internal use only.
 */
public class NIConfigurationAdvisorZSeriesLCUs {
	
	/** The logger. */
    private static final Logger logger =
        NILoggerFactory.getLogger(NIConfigurationAdvisor.class);

    /** The ca. */
    private NIConfigurationAdvisor ca = null;
	
	/** The logical service. */
	private NILogicalConfigurationService logicalService = null;

	/**
	 * Instantiates a new nI configuration advisor z series l cus.
	 *
	 * @param ca the ca
	 */
	protected NIConfigurationAdvisorZSeriesLCUs(NIConfigurationAdvisor ca) {
		this.ca = ca;
		logicalService = this.ca.getLogicalService();
	}
	
	/**
	 * Gets the IDs of the LCUs that are still available on the given storage
	 * unit.
	 *
	 * @param niessid the niessid
	 * @return Array of unused available LCUs (IDs from 0x00 through 0xFE).
	 *         Value of 0xFF is invalid since LCU ID range is from 0x00 through
	 *         0xFE.
	 * @throws NIUnavailableServerException the NI unavailable server exception
	 * @throws NIServerException the NI server exception
	 * @throws NIUnsupportedException the NI unsupported exception
	 * @throws NIUnauthorizedServerException the NI unauthorized server exception
	 * @throws NIParameterInvalidCAException the NI parameter invalid ca
	 *             exception
	 * @throws NIQueryFailureCAException the NI query failure ca exception
	 * @throws NIUnknownCAException the NI unknown ca exception
	 */
	protected int[] getAvailableLCUIDs(NIESSID niessid)
	throws NIUnavailableServerException,
	NIServerException,
	NIUnsupportedException,
	NIUnauthorizedServerException,
	NIParameterInvalidCAException,
	NIQueryFailureCAException,
	NIUnknownCAException {
		int maxLCU = 0;
		int maxAddressGroup = 0;
		String essType = niessid.getType();
		// A 2107 gets 0xFF LCU slots (IDs 0x00 to 0xFE) across 0x10 address groups. A 1750 gets
		// 0x20 slots across 0x02 groups. Any other type leaves both limits at 0, and the method
		// returns an empty array.
		if (essType.equals("2107")) {
			maxLCU = 0xFF;
			maxAddressGroup = 0x10;
		} else if (essType.equals("1750")) {
			maxLCU = 0x20;
			maxAddressGroup = 0x02;
		}
		// Each slot holds its own LCU ID once marked, so after sorting, the unmarked -1 entries
		// gather at the front and can be cut off.
		int[] available = new int[maxLCU];
		Arrays.fill(available, -1);
		int[] allocated = new int[maxLCU];
		Arrays.fill(allocated, -1);
		List addressGroupList = null;
		List logicalSubsystemList = null;
		List deviceTypeList = null;
		NIConfigQueryResult queryResult = null;

		// obtain the address group inventory
		try {
			// A NullPointerException here, for example from a missing logical service, is reported
			// as an unknown advisor error rather than passed on unchecked.
			queryResult = logicalService.getAddressGroups(niessid);
		} catch (NullPointerException e) {
			StringBuffer msg = new StringBuffer();
			msg.append(e.toString());
			logger.debug_general(msg.toString());
			throw new NIUnknownCAException(msg.toString());
		}
		// A zero code with a null list is not an error. The address group list stays null and is
		// treated as zero groups below.
		if (queryResult.getCode() == 0
				&& queryResult.getResourceList() != null) {
			addressGroupList = queryResult.getResourceList();
		} else {
			if (queryResult.getCode() != 0) {
				StringBuffer msg = new StringBuffer();
				msg.append("Query Failure getAddressGroups "
						+ queryResult.getCode());
				logger.debug_general(msg.toString());
				throw new NIQueryFailureCAException(msg.toString());
			}
		}
		queryResult = null;

		// obtain the logical subsystem inventory
		try {
			queryResult = logicalService.getLogicalSubsystems(niessid);
		} catch (NullPointerException e) {
			StringBuffer msg = new StringBuffer();
			msg.append(e.toString());
			logger.debug_general(msg.toString());
			throw new NIUnknownCAException(msg.toString());
		}
		// A zero code with a null list leaves no LCU marked as allocated.
		if (queryResult.getCode() == 0
				&& queryResult.getResourceList() != null) {
			logicalSubsystemList = queryResult.getResourceList();
		} else {
			if (queryResult.getCode() != 0) {
				StringBuffer msg = new StringBuffer();
				msg.append("Query Failure getLogicalSubsystems "
						+ queryResult.getCode());
				logger.debug_general(msg.toString());
				throw new NIQueryFailureCAException(msg.toString());
			}
		}
		queryResult = null;
		if (logicalSubsystemList != null && maxLCU > 0) {
			int n = logicalSubsystemList.size();
			// mark all the allocated LCUs
			for (int i = 0; i < n; i++) {
				NILSSID lssid =
					(NILSSID) ((NILSS) logicalSubsystemList.get(i)).getID();
				int lcu = lssid.getLSSNumber();
				// The LSS number is used directly as the index, so it must be below maxLCU.
				allocated[lcu] = lcu;
			}
		}

		// iterate through the list of address groups
		int addressGroupCount = 0;
		if (addressGroupList != null && maxAddressGroup > 0) {
			addressGroupCount = addressGroupList.size();
		}
		int[] mark = new int[maxAddressGroup];
		Arrays.fill(mark, -1);
		for (int i = 0; i < addressGroupCount; i++) {
			int subsystemsPerAddressGroup = 0;
			int primaryCU =
				((NIAddressGroupID) ((NIAddressGroup) addressGroupList
					.get(i)).getID()).getAddressGroupNumber();
			// Each address group covers 16 consecutive LCUs, starting at group number * 16. For
			// example, group 0x02 covers 0x20 to 0x2F.
			subsystemsPerAddressGroup = 16;
			// the last address group has one LCU less
			if (primaryCU == 0x0F) {
				subsystemsPerAddressGroup--;
			}
			// mark all available address groups
			mark[primaryCU] = primaryCU;
			int startingLCU =
				(((NIAddressGroupID) ((NIAddressGroup) addressGroupList
					.get(i)).getID()).getAddressGroupNumber()) * 16;
			// mark all available LCUs
			if (((NIAddressGroup) addressGroupList.get(i))
					.getNumLogicalSubsystem() == 0) {
				// A group with no logical subsystems offers all of its LCUs, whatever its device
				// type.
				for (int j = 0; j < subsystemsPerAddressGroup; j++) {
					available[j + startingLCU] = j + startingLCU;
				}
				// mark all available LCUs if device type is CKD and available
				// resources exist
			} else if (((NIAddressGroup) addressGroupList.get(i))
					.getDeviceType() instanceof NIDeviceTypeCKD) {
				// A CKD group offers only the LCUs not already allocated, and only while it is
				// below its LCU limit. A full group, or a non-CKD group with subsystems, offers
				// none.
				if (((NIAddressGroup) addressGroupList.get(i))
						.getNumLogicalSubsystem() < subsystemsPerAddressGroup) {
					for (int j = 0; j < subsystemsPerAddressGroup; j++) {
						if (allocated[j + startingLCU] == -1) {
							available[j + startingLCU] = j + startingLCU;
						}
					}
				}
			}
		}
		/*
		 * DESIGN NOTE: The following code handles address groups that were
		 * not returned by the address group query; all of their LCUs are
		 * treated as available.
		 */
		// mark all available address groups and LCUs
		for (int i = 0; i < mark.length; i++) {
			int lcuCount = 0;
			// Groups that the query did not report are unmarked. All of their LCUs are offered, 15
			// for group 0x0F and 16 for the others.
			if (mark[i] == -1) {
				lcuCount = 16;
				if (i == 0x0F) {
					lcuCount = lcuCount - 1;
				}
				for (int j = 0; j < lcuCount; j++) {
					available[(i * 16) + j] = (i * 16) + j;
				}
			}
		}
		// After this sort, every -1 comes before every valid ID, which is at least 0.
		Arrays.sort(available);
		int shortCount = -1;
		for (int i = 0; i < available.length; i++) {
			if (available[i] != -1) {
				shortCount = i;
				break;
			}
		}
		int[] returnArray = new int[0];
		// shortCount stays -1 when nothing is available, and the result is then an empty array,
		// not null.
		if (shortCount != -1) {
			returnArray = new int[available.length - shortCount];
			for (int i = 0; i < returnArray.length; i++) {
				returnArray[i] = available[i + shortCount];
			}
		}
		return returnArray;
	}

}
