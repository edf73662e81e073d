package com.ibm.storage.ess.ni.agent.common.convert.domain;

import com.ibm.rsct.rmcjni.McAttribute;
import com.ibm.rsct.util.CtArray;
import com.ibm.rsct.util.CtDataType;
import com.ibm.rsct.util.CtInt32;
import com.ibm.rsct.util.CtString;
import com.ibm.rsct.util.CtStructuredData;
import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.agent.common.convert.NIResourceConverter;
import com.ibm.storage.ess.ni.agent.common.convert.NIfromMcConverter;
import com.ibm.storage.ess.ni.application.resource.NIEKMServer;
import com.ibm.storage.ess.ni.application.resource.NIResource;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.identifiers.NIEKMServerID;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.resource.NIEKMServerImpl;
import com.ibm.storage.ess.ni.security.common.NISecurityUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.List;
import java.util.TimeZone;

/**
 * Converts between the EKM port attributes of the storage plex resource and EKM server objects,
 * and builds the data records for the EKM port actions.
 */
public class NIEKMServerConverter implements NIResourceConverter {

	// //////////////////////
	// Internal constants.
	// //////////////////////
	/**
	 * Constant indicating undefined EKM port.
	 */
	public static final int PORT_UNDEFINED = -1;

	/**
	 * Value identifying Configure action. (Configure EKM Port facility.)
	 */
	private static final String CONFIG_OPTION_VALUE_CONFIGURE = "Configure";

	/**
	 * Value identifying Deconfigure action. (Configure EKM Port facility.)
	 */
	private static final String CONFIG_OPTION_VALUE_DECONFIGURE = "Deconfigure";

	/**
	 * Value identifying Modify action. (Configure EKM Port facility.)
	 */
	private static final String CONFIG_OPTION_VALUE_MODIFY = "Modify";

	/**
	 * Value identifying Modify action. (Set EKM Path Status facility.)
	 */
	private static final String CONFIG_OPTION_VALUE_MODIFY_EKM_PATH_STATUS = "ModifyPathStatus";

	/**
	 * Default ip to send when deconfigure.
	 */
	private static final String DEFAULT_IP = "";

	/**
	 * Default condition value when deconfigure.
	 */
	private static final int DEFAULT_CONDITION = 0;

	/**
	 * Default path status to send when deconfigure.
	 */
	private static final int DEFAULT_PATH_STATUS = 0;

	/**
	 * Default port number when deconfigure.
	 */
	private static final int DEFAULT_PORT = 0;

	/**
	 * Logger object.
	 */
	private static final Logger logger = NILoggerFactory.getLogger(NIEKMServerConverter.class);

	/**
	 * Value identifying default path status.
	 */
	private static final String PARAM_VALUE_PATH_STATUS_DEFAULT = "Normal";

	public NIResource toResource(McAttribute[] attrs) throws NIServerException {
		// Will be returning a list.
		return null;
	}

	/**
	 * Each attribute holds one array, and index i in every array describes the same EKM server.
	 * Null attrs throws; a missing port ID attribute gives an empty list. Every other array must
	 * be at least as long as the port ID array, or the loop fails with an index error.
	 */
	public List toResources(McAttribute[] attrs) throws NIServerException {
		// //////////////////////////
		// Check for null.
		// //////////////////////////
		if (attrs == null) {
			// Attributes were null.
			logger.error("Attributes were null while querying the NIStoragePlex EKM info.");
			throw new NIServerException(1, "Attributes were null while querying the NIStoragePlex EKM info.");
		}

		// /////////////////////////
		// Grab the attributes.
		// /////////////////////////
		Hashtable attributeHashtable = new Hashtable(); // Good old synchonized.
		// If a name appears twice, the later value replaces the earlier one.
		for (int x = 0; x < attrs.length; x++) {
			attributeHashtable.put(attrs[x].getName(), attrs[x].getValue());
		}

		// A missing key gives null here, which is passed straight to the converter.
		int[] ekmPortIDs = NIfromMcConverter.toIntegerArray((CtArray) attributeHashtable.get(Constants.Attr.EKM_PORT_ID)); // The EKM Port Ids or Numbers.
		String[] ekmIPAddresses = NIfromMcConverter.toStringArray((CtArray) attributeHashtable.get(Constants.Attr.EKM_IP_ADDRESS)); // The EKM IP Addresses.
		int[] ekmPortStatusCodes = NIfromMcConverter.toIntegerArray((CtArray) attributeHashtable.get(Constants.Attr.EKM_PORT_STATUS)); // Port status codes.
		int[] ekmPortNumbers = NIfromMcConverter.toIntegerArray((CtArray) attributeHashtable.get(Constants.Attr.EKM_PORT_NUMBER)); // The ports.
		int[] ekmPortConditions = NIfromMcConverter.toIntegerArray((CtArray) attributeHashtable.get(Constants.Attr.EKM_PORT_CONDITION)); // The conditions.
		int[] ekmPathStatuses = NIfromMcConverter.toIntegerArray((CtArray) attributeHashtable.get(Constants.Attr.EKM_PATH_STATUS)); // The path status.
		String[] ekmStrDateLastAccess = NIfromMcConverter.toStringArray((CtArray) attributeHashtable.get(Constants.Attr.EKM_LAST_SUCCESSFUL_ACCESS)); // The last
																																					// successful
																																					// access.
		String[] ekmStrHMC1LastSuccessfulAccess = NIfromMcConverter.toStringArray((CtArray) attributeHashtable.get(Constants.Attr.EKM_LAST_SUCCESSFUL_ACCESS_ON_HMC1)); // The
																																														// last
																																														// successful
																																														// access
																																														// to
																																														// HMC1
																																														// by
																																														// EKM.
		String[] ekmStrHMC2LastSuccessfulAccess = NIfromMcConverter.toStringArray((CtArray) attributeHashtable.get(Constants.Attr.EKM_LAST_SUCCESSFUL_ACCESS_ON_HMC2)); // The
																																														// last
																																														// successful
																																														// access
																																														// to
																																														// HMC2
																																														// by
																																														// EKM.
		String[] ekmStrHMC1LastFailedAccess = NIfromMcConverter.toStringArray((CtArray) attributeHashtable.get(Constants.Attr.EKM_LAST_FAILED_ACCESS_ON_HMC1)); // The
																																															// last
																																															// failed
																																															// access
																																															// to
																																															// HMC1
																																															// by
																																															// EKM.
		String[] ekmStrHMC2LastFailedAccess = NIfromMcConverter.toStringArray((CtArray) attributeHashtable.get(Constants.Attr.EKM_LAST_FAILED_ACCESS_ON_HMC2)); // The
																																															// last
																																															// failed
																																															// access
																																															// to
																																															// HMC2
																																															// by
																																															// EKM.

		// ///////////////////////////////////////////////////////
		// Check for the existence of EKM servers to report Id.
		// ///////////////////////////////////////////////////////

		// The number of elements in the array.
		int numEKMServerIDs = 0;

		// Holds the List to return to the user.
		List ekmServers;

		// The port ID array alone decides how many servers are built. Without it there is nothing
		// to key the other arrays by.
		if (ekmPortIDs != null) {

			// The list will have one
			// element for each EKM Id.
			numEKMServerIDs = ekmPortIDs.length;

			// Create the list to hold the results.
			ekmServers = new ArrayList(numEKMServerIDs);

		} else {

			// Zero size list to return.
			ekmServers = new ArrayList(numEKMServerIDs);

			// Return results.
			return ekmServers;
		}

		// These are declared outside the loop but reassigned on every pass, so no date carries
		// over from one server to the next.
		Calendar failedDate = null;
		Calendar lastSuccessDate = null;
		Calendar hmc1LastSuccessfulAccessDate = null;
		Calendar hmc2LastSuccessfulAccessDate = null;
		Calendar hmc1LastFailedAccessDate = null;
		Calendar hmc2LastFailedAccessDate = null;

		// ///////////////////////////////////////
		// Loop through the number of elements.
		// ///////////////////////////////////////
		for (int currentEKMserver = 0; currentEKMserver < numEKMServerIDs; currentEKMserver++) {

			// Create ID object.
			NIEKMServerID ekmServerID = new NIEKMServerID(ekmPortIDs[currentEKMserver]);

			// The single last access string is parsed once and used as the last successful access
			// date. It may stay null, unlike the per HMC dates below.
			failedDate = NIfromMcConverter.stringToCalendar(ekmStrDateLastAccess[currentEKMserver]);

			// The last successful access date is passed as parsed, even if null.
			lastSuccessDate = failedDate;

			// Get if present
			hmc1LastSuccessfulAccessDate = NIfromMcConverter.stringToCalendar(ekmStrHMC1LastSuccessfulAccess[currentEKMserver]);
			// if hmc1LastSuccessfulAccessDate is null then set it equal to
			// 1/1/1970.

			hmc1LastSuccessfulAccessDate = convertNullToCalendar(hmc1LastSuccessfulAccessDate);

			// Each per HMC date gets the same null fallback, so the server object never receives
			// null for these four.
			hmc2LastSuccessfulAccessDate = NIfromMcConverter.stringToCalendar(ekmStrHMC2LastSuccessfulAccess[currentEKMserver]);

			// if hmc2LastSuccessfulAccessDate is null then set it equal to
			// 1/1/1970.
			hmc2LastSuccessfulAccessDate = convertNullToCalendar(hmc2LastSuccessfulAccessDate);

			hmc1LastFailedAccessDate = NIfromMcConverter.stringToCalendar(ekmStrHMC1LastFailedAccess[currentEKMserver]);

			// if hmc1LastFailedAccessDate is null then set it equal to
			// 1/1/1970.
			hmc1LastFailedAccessDate = convertNullToCalendar(hmc1LastFailedAccessDate);

			// if hmc2LastFailedAccessDate is null then set it equal to
			// 1/1/1970.
			hmc2LastFailedAccessDate = NIfromMcConverter.stringToCalendar(ekmStrHMC2LastFailedAccess[currentEKMserver]);

			// A missing or unparsable failed access date on HMC2 becomes the fallback date, not
			// null.
			hmc2LastFailedAccessDate = convertNullToCalendar(hmc2LastFailedAccessDate);

			// ////////////////////////////////////////////////////////////////////
			// Create the ekm server object from the ID, IP address, port,
			// condition, port status, path status and the access dates.
			// //////////////////////////////////////////////////////////////////
			NIEKMServerImpl ekmServer = new NIEKMServerImpl(
					ekmServerID,
					ekmIPAddresses[currentEKMserver],
					ekmPortNumbers[currentEKMserver],
					ekmPortConditions[currentEKMserver],
					ekmPortStatusCodes[currentEKMserver],
					ekmPathStatuses[currentEKMserver],
					lastSuccessDate,
					hmc1LastSuccessfulAccessDate,
					hmc2LastSuccessfulAccessDate,
					hmc1LastFailedAccessDate,
					hmc2LastFailedAccessDate);

			ekmServers.add(ekmServer);
		}// end of for loop.

		return ekmServers;
	}

	/**
	 * This method returns the passed in calendar object if not null otherwise returns the calendar object containing date 1/1/1970.
	 * 
	 * @param calendarDt
	 *            Indicates calendar data which is to be checked for null value.
	 * @return Calendar returns calendar of 1/1/1970 if parameter value is null otherwise same as that of parameters. Indicates type of date.
	 */
	private Calendar convertNullToCalendar(Calendar calendarDt) {
		// Returns the argument unchanged when it is not null.
		Calendar calendar = calendarDt;
		if (calendar == null)
		{
			// Calendar.set does not clear MILLISECOND, so the fallback keeps the current
			// millisecond of the clock. Two fallback values can differ by up to 999 ms.
			calendar = Calendar.getInstance();
			calendar.setTimeZone(TimeZone.getDefault());
			// Month 0 is January, so this is midnight, 1 January 1970, in the default time zone.
			calendar.set(1970, 0, 1, 0, 0, 0);
		}
		return calendar;
	}

	public String toSelectString(NIResourceID resourceID) throws NIServerException {
		// Not implemented. The NI API should never query
		// an NIEKMServer by itself.
		return null;
	}

	/**
	 * All four port actions share one six field layout: option, IP, EKM number, port, condition,
	 * and a final int. Only the values differ, so the field order must stay the same across them.
	 * For example, condition 2 sends 30 as the last value, and condition 1 sends 40.
	 */
	public CtStructuredData toConfigureEkmPortAction(NIEKMServer ekmServer) {

		// Define the action values array.
		// The following array will be used to set the
		// action specific data record.
		// The last value is 30 for condition 2 and 40 otherwise.
		CtDataType[] ekmParameters = new CtDataType[] {
				new CtString(CONFIG_OPTION_VALUE_CONFIGURE),
				new CtString(ekmServer.getIP()),
				new CtInt32(((NIEKMServerID) ekmServer.getID()).getEKMNumber()),
				new CtInt32(ekmServer.getPort()),
				new CtInt32(ekmServer.getCondition()),
				new CtInt32((ekmServer.getCondition() == 2) ? 30
						: 40)
		};

		// Return the structured data.
		return new CtStructuredData(ekmParameters);
	}

	/**
	 * Only the EKM number identifies the port here. The IP, port, condition and path status are
	 * sent as placeholders: an empty string and zeros.
	 */
	public CtStructuredData toDeconfigureEkmPortAction(NIEKMServerID ekmServerID) {

		// Define the action values array.
		// The following array will be used to set the
		// action specific data record.
		CtDataType[] ekmParameters = new CtDataType[] {
				new CtString(CONFIG_OPTION_VALUE_DECONFIGURE),
				new CtString(DEFAULT_IP),
				new CtInt32(ekmServerID.getEKMNumber()),
				new CtInt32(DEFAULT_PORT),
				new CtInt32(DEFAULT_CONDITION), // value 0
				new CtInt32(DEFAULT_PATH_STATUS)
		};

		// Return the structured data.
		return new CtStructuredData(ekmParameters);

	}

	/**
	 * Only the condition carries data. The IP, port and path status are sent as placeholders.
	 */
	public CtStructuredData toModifyEkmPortAction(NIEKMServer ekmServer) {

		// Define the action values array.
		// The following array will be used to set the
		// action specific data record.
		CtDataType[] ekmParameters = new CtDataType[] {
				new CtString(CONFIG_OPTION_VALUE_MODIFY),
				new CtString(DEFAULT_IP),
				new CtInt32(((NIEKMServerID) ekmServer.getID()).getEKMNumber()),
				new CtInt32(DEFAULT_PORT),
				new CtInt32(ekmServer.getCondition()),
				new CtInt32(DEFAULT_PATH_STATUS)
		};

		// Return the structured data.
		return new CtStructuredData(ekmParameters);
	}

	/**
	 * Only the path status carries data. The condition is sent as 0.
	 */
	public CtStructuredData toModifyEkmPathStatusAction(NIEKMServer ekmServer) {

		// Define the action values array.
		// The following array will be used to set the
		// action specific data record.
		// Need to pass only the path status.
		CtDataType[] ekmParameters = new CtDataType[] {
				new CtString(CONFIG_OPTION_VALUE_MODIFY_EKM_PATH_STATUS),
				new CtString(DEFAULT_IP),
				new CtInt32(((NIEKMServerID) ekmServer.getID()).getEKMNumber()),
				new CtInt32(DEFAULT_PORT),
				new CtInt32(DEFAULT_CONDITION),
				new CtInt32(ekmServer.getPathSummaryStatus())
		};
		// Return the structured data.
		return new CtStructuredData(ekmParameters);

	}

	/**
	 * This record has two fields, EKM number and date, with no HMC number.
	 */
	public CtStructuredData toModifyEkmLastAccessAction(NIEKMServer ekmServer) {
		// Setting the last successful access for this
		// EKM.
		CtDataType[] ekmParameters = new CtDataType[] {
				new CtInt32(((NIEKMServerID) ekmServer.getID()).getEKMNumber()),
				new CtString(NIfromMcConverter.calendarToString(ekmServer.getLastSuccessfulAccessDate()))
		};
		return new CtStructuredData(ekmParameters);

	}

	/**
	 * The method sets the timeInstant on the subject HMC for the last successful access on the given EKM Object.
	 * 
	 * @param ekmServer
	 *            Indicates the server on which the last successful access has to be set.
	 * @return CtStructuredData A CtStructuredData object wrapping the DataTypes that are part of CtStructuredData.
	 */
	public CtStructuredData toModifyEkmLastSuccessfulAccessAction(NIEKMServer ekmServer) {

		// The third field is the number of the HMC this code runs on, as reported by
		// NISecurityUtil.
		CtDataType[] ekmParameters = new CtDataType[] {
				new CtInt32(((NIEKMServerID) ekmServer.getID()).getEKMNumber()),
				new CtString(NIfromMcConverter.calendarToString(ekmServer.getLastSuccessfulAccessDate())),
				new CtInt32(NISecurityUtil.getHMC())
		};

		return new CtStructuredData(ekmParameters);
	}

	/**
	 * The method sets the timeInstant on the subject HMC for the last failed access on the given EKM Object.
	 * 
	 * @param ekmServer
	 *            Indicates the server on which the last failed access has to be set.
	 * @return CtStructuredData A CtStructuredData object wrapping the DataTypes that are part of CtStructuredData.
	 */
	public CtStructuredData toModifyEkmLastFailedAccessAction(NIEKMServer ekmServer) {

		// Pick the failed access date of the HMC this code runs on.
		Calendar cal = null;
		// Any value other than 1 selects the HMC2 date.
		if (NISecurityUtil.getHMC() == 1) {
			cal = ekmServer.getLastFailedAccessDateOnHMC1();
		} else {
			cal = ekmServer.getLastFailedAccessDateOnHMC2();
		}
		
		CtDataType[] ekmParameters = new CtDataType[] {
				new CtInt32(((NIEKMServerID) ekmServer.getID()).getEKMNumber()),
				new CtString(NIfromMcConverter.calendarToString(cal)),
				new CtInt32(NISecurityUtil.getHMC())
		};

		return new CtStructuredData(ekmParameters);

	}

	/**
	 * These strings must match the resource class, action and attribute names exactly, because
	 * lookups are by exact key.
	 */
	public interface Constants {
		// The internal IBM naming for this LW Class.
		public String CLASS_NAME = "IBM.EssStoragePlex";

		public interface RsrcAct {

			// The internal naming for this LW Resource Action.
			public String CONFIGURE_EKM_PORT = "configureEKMPort";

			// The internal naming for this LW Resource Action.
			public String QUERY_EKM_INFO = "queryEKMPort";

			// The internal naming for this LW Resource Action.
			public String SET_LAST_ACCESS = "setLastSuccessfulAccess";

			// The internal naming for this LW Resource Action.
			public String SET_LAST_SUCCESSFUL_KM_ACCESS = "setLastSuccessfulKMAccess";

			// The internal naming for this LW Resource Action.
			public String SET_LAST_FAILED_KM_ACCESS = "setLastFailedKMAccess";
		}

		public interface Attr {
			public String EKM_PORT_ID = "EKM_Port_ID";
			public String EKM_IP_ADDRESS = "EKM_IP_Address";
			public String EKM_PORT_STATUS = "EKM_Port_Status";
			public String EKM_PORT_NUMBER = "EKM_Port_Number";
			public String EKM_PORT_CONDITION = "EKM_Port_Condition";
			public String EKM_PATH_STATUS = "EKM_Path_Status";
			public String EKM_LAST_SUCCESSFUL_ACCESS = "EKM_Last_Successful_Access";
			/**
			 * The per HMC attributes use a different name prefix from the other EKM attributes.
			 * Keep each string exactly as the resource class spells it.
			 */
			public String EKM_LAST_SUCCESSFUL_ACCESS_ON_HMC1 = "KEY_Manager_Last_Successful_Access_HMC1";
			public String EKM_LAST_SUCCESSFUL_ACCESS_ON_HMC2 = "KEY_Manager_Last_Successful_Access_HMC2";
			public String EKM_LAST_FAILED_ACCESS_ON_HMC1 = "KEY_Manager_Last_Failed_Access_HMC1";
			public String EKM_LAST_FAILED_ACCESS_ON_HMC2 = "KEY_Manager_Last_Failed_Access_HMC2";
		}
	}
}
