package com.ibm.storage.ess.ni.agent.common.rmcutil;

import com.ibm.rsct.rmcjni.McActionRsp;
import com.ibm.rsct.rmcjni.McApi;
import com.ibm.rsct.rmcjni.McAttribute;
import com.ibm.rsct.rmcjni.McClassActionRsp;
import com.ibm.rsct.rmcjni.McClassQueryRsp;
import com.ibm.rsct.rmcjni.McDefRsrcRsp;
import com.ibm.rsct.rmcjni.McEnumResourcesRsp;
import com.ibm.rsct.rmcjni.McErrorAttr;
import com.ibm.rsct.rmcjni.McQueryRsp;
import com.ibm.rsct.rmcjni.McResponse;
import com.ibm.rsct.rmcjni.McSetRsp;
import com.ibm.rsct.rmcjni.McUndefRsrcRsp;
import com.ibm.rsct.util.CtArray;
import com.ibm.rsct.util.CtBinary;
import com.ibm.rsct.util.CtDataType;
import com.ibm.rsct.util.CtFloat32;
import com.ibm.rsct.util.CtFloat32Array;
import com.ibm.rsct.util.CtFloat64;
import com.ibm.rsct.util.CtFloat64Array;
import com.ibm.rsct.util.CtInt32;
import com.ibm.rsct.util.CtInt32Array;
import com.ibm.rsct.util.CtInt64;
import com.ibm.rsct.util.CtInt64Array;
import com.ibm.rsct.util.CtRsrcHandle;
import com.ibm.rsct.util.CtString;
import com.ibm.rsct.util.CtStructuredData;
import com.ibm.rsct.util.CtUint32;
import com.ibm.rsct.util.CtUint32Array;
import com.ibm.rsct.util.CtUint64;
import com.ibm.rsct.util.CtUint64Array;
import com.ibm.rsct.util.CuException;
import com.ibm.storage.ess.logging.SmartLogger;
import com.ibm.storage.ess.ni.commandagent.infrastructure.NICommandProcessor;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.sysmgtlib.unix.rmc.RMCClassServiceImpl;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

/**
 * The purpose of this class is to act as an adapter between NIAgent and RMC
 * API. This class will also perform exception handling and error translation
 * so that upper level can only handle RMC errors and exceptions that have
 * already been correctly translated to the right NINativeInterface error and
 * exceptions.
 */

public class NIMcApiAdapter {
	private final static SmartLogger logger = new SmartLogger(
			NIMcApiAdapter.class, true);

	// Attribute values missing for persistent data. Defined by RMC
	private final static int RMC_EMISSINGPATTRVALUES = 0x00040006;

	// Attribute values missing for dynamic data. Defined by RMC
	private final static int RMC_EMISSINGDATTRVALUES = 0x00040019;

	private final static int RMC_NODE_UNAVAILABLE = 0x00040014; // Node
																// unavailable.

	private static HashMap<String, Object[]> locks = new HashMap<String, Object[]>();

	/**
	 * The timeout for the underlying LPAR command
	 */
	private final static long LPAR_MAX_TIMEOUT = 330000; // 330 seconds

	/**
	 * Maximum number of times to retry a command on an LPAR
	 */
	private final static int LPAR_MAX_RETRIES = 5;

	/**
	 * Sleep time between LPAR command retries
	 */
	private final static long LPAR_COMMAND_SLEEP_TIME = 5000;

	/**
	 * A private default constructor.
	 */
	private NIMcApiAdapter() {
	}

	/**
	 * Prefixes log lines with the processor number when running on an NICommandProcessor thread;
	 * otherwise the prefix is empty.
	 */
	private static String getPrologue() {
		String prologue = "";

		if (Thread.currentThread() instanceof NICommandProcessor) {
			NICommandProcessor cp = (NICommandProcessor) Thread
					.currentThread();

			prologue = "CP#" + cp.getNumber() + ": ";
		}

		return prologue;
	}

	/**
	 * Creates a specified NI resource.
	 * 
	 * @param sessionKey
	 * @param resourceName
	 * @param attributes
	 * @return
	 * @throws NIServerException
	 */
	public static long createResource(long sessionKey, String resourceName,
			McAttribute[] attributes) throws NIServerException {
		NIResultReceiver resultReceiver = NIResultReceiver.getResultReceiver();

		// Each public operation reserves a handle first. Every path must end in setResult,
		// setError, or releaseHandle followed by a throw.
		long handle = resultReceiver.reserveHandle();

		long sessionHandle = getSessionHandle(sessionKey, handle);

		// If sessionHandle is the error message, return the
		// handle for scrubbing.
		if (sessionHandle == NIMcSessionManager.sessionClosed) {
			return handle;
		}

		McDefRsrcRsp createResponse;
		createResponse = null;

		try {
			logger.debug_general(getPrologue()
					+ "Calling McApi.defineResource_BP(" + sessionHandle + ", "
					+ resourceName + ", " + toMcAttributesString(attributes)
					+ ", " + null + ")");

			createResponse = McApi.defineResource_BP(sessionHandle,
					resourceName, attributes, null);

			logger.debug_general(getPrologue()
					+ "Returned from McApi.defineResource_BP(" + sessionHandle
					+ ", " + resourceName + ", "
					+ toMcAttributesString(attributes) + ", " + null + ")");
		} catch (CuException e) {
			processCuException(e, sessionKey, resourceName);
			resultReceiver.setError(handle, convertRasError(e.getErrorId()));
			return handle;
		}

		// A null response releases the handle and throws. RMC-reported errors keep the handle and
		// set the error on it.
		if (createResponse == null) {
			logger.error(getPrologue()
					+ "Read no data from RMC when trying to define resource "
					+ resourceName);
			resultReceiver.releaseHandle(handle);

			throw new NIServerException(0,
					"Read no data from RMC when trying to define resource "
							+ resourceName);
		}

		if (createResponse.hasError()) {
			logger.error(getPrologue()
					+ "RMC error when trying to define resource "
					+ resourceName + ".  RMC Error: "
					+ createResponse.getErrorMessage());
			resultReceiver.setError(handle, convertRasError(createResponse));
			return handle;
		}

		CtRsrcHandle resultResourceHandle = createResponse.getResourceHandle();

		if (resultResourceHandle == null) {
			logger.error(getPrologue()
					+ "RMC error when trying to define resource "
					+ resourceName + ".  RMC returned resourceHandle=null");
			resultReceiver.setError(handle, -1099694074L);
			return handle;
		}

		McQueryRsp queryResp;
		queryResp = null;

		try {
			logger.debug_general(getPrologue()
					+ "Calling McApi.queryPHandle_BP(" + sessionHandle + ", "
					+ toCtDataTypeString(resultResourceHandle) + ", " + null
					+ ")");

			queryResp = McApi.queryPHandle_BP(sessionHandle,
					resultResourceHandle, null);

			logger.debug_general(getPrologue()
					+ "Returned from McApi.queryPHandle_BP(" + sessionHandle
					+ ", " + toCtDataTypeString(resultResourceHandle) + ", "
					+ null + ")");
		} catch (CuException e) {
			processCuException(e, sessionKey, resourceName);
			resultReceiver.setError(handle, convertRasError(e.getErrorId()));
			return handle;
		}

		if (queryResp == null) {
			logger
					.error(getPrologue()
							+ "Read no data from RMC when trying to query created resource "
							+ resourceName + "  after create succeeded.");
			resultReceiver.releaseHandle(handle);

			throw new NIServerException(
					0,
					"Read no data from RMC when trying to query created resource "
							+ resourceName);
		}

		if (queryResp.hasError()) {
			logger
					.error(getPrologue()
							+ "RMC error when trying to query created resource "
							+ resourceName
							+ "  after create succeeded.  RMC Error: "
							+ queryResp.getErrorMessage());
			resultReceiver.setError(handle, convertRasError(queryResp));
			return handle;
		}

		resultReceiver.setResult(handle, new McQueryRsp[] { queryResp });

		return handle;
	}

	/**
	 * Deletes a specified NI resource.
	 * 
	 * @param sessionKey
	 * @param resourceClass
	 * @param selectString
	 * @param selectData
	 * @return
	 * @throws NIServerException
	 */
	public static long deleteResource(long sessionKey, String resourceClass,
			String selectString, CtStructuredData selectData)
			throws NIServerException {
		NIResultReceiver resultReceiver = NIResultReceiver.getResultReceiver();

		long handle = resultReceiver.reserveHandle();

		long sessionHandle = getSessionHandle(sessionKey, handle);

		// If sessionHandle is the error message, return the
		// handle for scrubbing.
		if (sessionHandle == NIMcSessionManager.sessionClosed) {
			return handle;
		}

		/*
		 * Put in a lock on the resource class/select string combo.
		 */
		String lockKey = resourceClass + "@" + selectString;

		// Serializes deletes on the same class and select string. Every exit path below calls
		// removeLock exactly once before leaving. A new early return must do the same, or the
		// count for this key never reaches zero.
		synchronized (addLock(lockKey)) // Lock this class/select
		{
			McEnumResourcesRsp[] enumResp;
			enumResp = null;

			try {
				logger.debug_general(getPrologue()
						+ "Calling McApi.enumResources_BP(" + sessionHandle
						+ ", " + resourceClass + ", " + selectString + ")");

				enumResp = McApi.enumResources_BP(sessionHandle, resourceClass,
						selectString);

				logger.debug_general(getPrologue()
						+ "Returned from McApi.enumResources_BP("
						+ sessionHandle + ", " + resourceClass + ", "
						+ selectString + ")");
			} catch (CuException e) {
				removeLock(lockKey);

				processCuException(e, sessionKey, resourceClass);
				resultReceiver
						.setError(handle, convertRasError(e.getErrorId()));
				return handle;
			}

			if (enumResp == null) {
				removeLock(lockKey);

				logger.error(getPrologue()
						+ "Read no data from RMC when trying to enumerate resources for delete "
						+ resourceClass);
				resultReceiver.releaseHandle(handle);

				throw new NIServerException(
						0,
						"Read no data from RMC when trying to enumerate resources for delete "
								+ resourceClass);
			}

			if (nullElementInResponse(enumResp)) {
				removeLock(lockKey);

				resultReceiver.releaseHandle(handle);

				logger
						.error(getPrologue()
								+ "Null element(s) in response from RMC when trying to enumerate resources for delete "
								+ resourceClass);

				throw new NIServerException(
						0,
						"Null element(s) in response from RMC when trying to enumerate resources for delete "
								+ resourceClass);
			}

			Vector<McUndefRsrcRsp> rspList = new Vector<McUndefRsrcRsp>();

			for (int i = 0; i < enumResp.length; i++) {
				if (enumResp[i].getResourceHandles() != null) {
					for (int k = 0; k < enumResp[i].getResourceHandles().length; k++) {
						McUndefRsrcRsp undefResp;
						undefResp = null;

						try {
							logger.debug_general(getPrologue()
									+ "Calling McApi.undefineResource_BP("
									+ sessionHandle + ", "
									+ toCtDataTypeString(enumResp[i]
											.getResourceHandles()[k]) + ", "
									+ selectData + ")");

							undefResp = McApi.undefineResource_BP(
									sessionHandle, enumResp[i]
											.getResourceHandles()[k],
									selectData);

							logger.debug_general(getPrologue()
									+ "Returned from McApi.undefineResource_BP("
									+ sessionHandle + ", "
									+ toCtDataTypeString(enumResp[i]
											.getResourceHandles()[k]) + ", "
									+ selectData + ")");
						} catch (CuException e) {
							removeLock(lockKey);

							processCuException(e, sessionKey, resourceClass);
							resultReceiver.setError(handle, convertRasError(e
									.getErrorId()));
							return handle;
						}

						if (undefResp == null) {
							removeLock(lockKey);

							logger
									.error(getPrologue()
											+ "Read no data from RMC when trying to remove "
											+ resourceClass);
							resultReceiver.releaseHandle(handle);

							throw new NIServerException(
									0,
									"Read no data from RMC when trying to get "
											+ resourceClass);
						}

						if (undefResp.hasError()) {
							removeLock(lockKey);

							logger
									.error(getPrologue()
											+ "RMC error when trying to delete resource "
											+ resourceClass
											+ ".  RMC Error: "
											+ undefResp.getErrorMessage());
							resultReceiver.setError(handle,
									convertRasError(undefResp));
							return handle;
						}

						rspList.add(undefResp);
					}
				} else {
					// A placeholder without error stands in for an enumeration entry that has no
					// handles. This keeps one result entry per enumeration entry even when nothing
					// was undefined.
					rspList.add(new McUndefRsrcRsp() {
						public boolean hasError() {
							return false;
						}
					});
				}
			}

			McUndefRsrcRsp[] undefResps = new McUndefRsrcRsp[rspList.size()];

			rspList.toArray(undefResps);

			resultReceiver.setResult(handle, undefResps);

			removeLock(lockKey);

			return handle;
		}
	}

	/**
	 * Retrieves a specified NI resource.
	 * 
	 * @param sessionKey
	 * @param resourceClass
	 * @param selectString
	 * @param getDynamic
	 * @param getClass
	 * @return
	 * @throws NIServerException
	 */
	public static long getResource(long sessionKey, String resourceClass,
			String selectString, boolean getDynamic, boolean getClass)
			throws NIServerException {
		return getResource(sessionKey, resourceClass, selectString, null, null, // attributeNames
				null, getDynamic, getClass);
	}

	/**
	 * Retrieves a specified NI resource.
	 * 
	 * @param sessionKey
	 * @param resourceClass
	 * @param selectString
	 * @param attributeNamesP
	 * @param attributeNamesD
	 * @param attributeNamesC
	 * @param getDynamic
	 * @param getClass
	 * @return
	 * @throws NIServerException
	 */
	public static long getResource(long sessionKey, String resourceClass,
			String selectString, String[] attributeNamesP,
			String[] attributeNamesD, String[] attributeNamesC,
			boolean getDynamic, boolean getClass) throws NIServerException {
		NIResultReceiver resultReceiver = NIResultReceiver.getResultReceiver();
		long handle = resultReceiver.reserveHandle();
		long sessionHandle = getSessionHandle(sessionKey, handle);

		if (sessionHandle == NIMcSessionManager.sessionClosed) {
			return handle;
		}

		McQueryRsp[] queryRspsP;
		queryRspsP = null;
		McQueryRsp[] queryRspsD;
		queryRspsD = null;
		McClassQueryRsp[] queryRspsC;
		queryRspsC = null;

		try {
			// Run the persistent attribute query
			logger.debug_general(getPrologue()
					+ "Calling McApi.queryPSelect_BP(" + sessionHandle + ", "
					+ resourceClass + ", " + selectString + ", "
					+ attributeNamesP + ")");
			queryRspsP = McApi.queryPSelect_BP(sessionHandle, resourceClass,
					selectString, attributeNamesP);
			logger.debug_general(getPrologue()
					+ "Returned from McApi.queryPSelect_BP(" + sessionHandle
					+ ", " + resourceClass + ", " + selectString + ", "
					+ attributeNamesP + ")");

			if (getDynamic) {
				// Run the dynamic attribute query
				logger.debug_general(getPrologue()
						+ "Calling McApi.queryDSelect_BP(" + sessionHandle
						+ ", " + resourceClass + ", " + selectString + ", "
						+ attributeNamesD + ")");
				queryRspsD = McApi.queryDSelect_BP(sessionHandle, resourceClass,
						selectString, attributeNamesD);
				logger.debug_general(getPrologue()
						+ "Returned from McApi.queryDSelect_BP(" + sessionHandle
						+ ", " + resourceClass + ", " + selectString + ", "
						+ attributeNamesD + ")");
			} else {
				queryRspsD = new McQueryRsp[0];
			}

			if (getClass) {
				// Run the class attribute query
				logger.debug_general(getPrologue()
						+ "Calling McApi.classQueryP_BP(" + sessionHandle
						+ ", " + resourceClass + ", null, "
						+ attributeNamesC + ")");
				queryRspsC = McApi.classQueryP_BP(sessionHandle, resourceClass,
						null, attributeNamesC);
				logger.debug_general(getPrologue()
						+ "Returned from McApi.classQueryP_BP(" + sessionHandle
						+ ", " + resourceClass + ", null, "
						+ attributeNamesC + ")");
			} else {
				queryRspsC = new McClassQueryRsp[0];
			}
		} catch (CuException e) {
			processCuException(e, sessionKey, resourceClass);
			resultReceiver.setError(handle, convertRasError(e.getErrorId()));
			return handle;
		}

		if (queryRspsP == null || queryRspsD == null || queryRspsC == null) {
			logger
					.error(getPrologue()
							+ "RMC method returned null when trying to query attributes for "
							+ resourceClass + " with select string of "
							+ selectString);
			resultReceiver.releaseHandle(handle);

			throw new NIServerException(0,
					"RMC method returned null when trying to query attributes for "
							+ resourceClass);
		}

		if (nullElementInResponse(queryRspsP)
				|| nullElementInResponse(queryRspsD)
				|| nullElementInResponse(queryRspsC)) {
			resultReceiver.releaseHandle(handle);

			logger
					.error(getPrologue()
							+ "Null element(s) in RMC response when trying to query attributes for "
							+ resourceClass + " with select string of "
							+ selectString);

			throw new NIServerException(
					0,
					"Null element(s) in RMC response when trying to query attributes for "
							+ resourceClass);
		}

		boolean noMatch = true;

		// noMatch stays true only when every persistent response failed with 0x00040008, and it is
		// also true for an empty array. In that case the caller gets an empty result, not an
		// error.
		for (int attrItr = 0; attrItr < queryRspsP.length; attrItr++) {
			if ((queryRspsP[attrItr].hasError() && queryRspsP[attrItr]
					.getError().getErrorId() == 0x00040008)) // Resource handle
																// not found.
			{
				noMatch = noMatch && true;
			} else {
				noMatch = noMatch && false;
			}
		}

		if (noMatch) {
			resultReceiver.setResult(handle, new McAttribute[0][]);
			return handle;
		}

		if (hasQueryError(handle, queryRspsP, queryRspsD, queryRspsC)) {
			// If there is a query error, return the handle.
			// The error has been set on the handle.
			return handle;
		}

		// The count covers only responses that carry attributes. Rows are filled at the same
		// index as queryRspsP and then packed into an array of that size, so skipped responses
		// leave no gaps.
		int cnt = 0;

		for (int attrItr = 0; attrItr < queryRspsP.length; attrItr++) {
			if (queryRspsP[attrItr].hasError()) {
				if (queryRspsP[attrItr].getError().getErrorId() == RMC_EMISSINGPATTRVALUES) {
					if (queryRspsP[attrItr].getAttributes() != null) {
						cnt++;
					}
				}
			} else {
				if (queryRspsP[attrItr].getAttributes() != null) {
					cnt++;
				}
			}
		}

		McAttribute[][] attrs = new McAttribute[queryRspsP.length][];

		// Only the first class response that has attributes and no error is used. Its attributes
		// are appended to every resource row.
		McClassQueryRsp standardClassEntries = null;

		// If we have to get class attributes
		if (getClass) {
			for (int attrItr = 0; attrItr < queryRspsC.length; attrItr++) {
				if (queryRspsC[attrItr] != null
						&& queryRspsC[attrItr].getAttributes() != null
						&& !queryRspsC[attrItr].hasError()) {
					standardClassEntries = queryRspsC[attrItr];
					break;
				}
			}
		}

		for (int attrItr = 0; attrItr < queryRspsP.length; attrItr++) {
			if (queryRspsP[attrItr].hasError()) {
				// If persistent attribute values are only partly missing,
				// still combine the persistent and dynamic attributes.

				if (queryRspsP[attrItr].getError().getErrorId() == RMC_EMISSINGPATTRVALUES) {
					if (queryRspsP[attrItr].getAttributes() != null) {
						McQueryRsp resp = queryRspsP[attrItr];
						McQueryRsp attrDResp = getResponse(queryRspsD, resp
								.getResourceHandle());

						int standardClassAttrsLength = 0;
						int dynamicAttrLength = 0;

						if (standardClassEntries != null
								&& standardClassEntries.getAttributes() != null) {
							standardClassAttrsLength = standardClassEntries
									.getAttributes().length;
						}

						if (attrDResp != null
								&& attrDResp.getAttributes() != null) {
							dynamicAttrLength = attrDResp.getAttributes().length;
						}

						// Row length is persistent + dynamic + class attributes. For example, 4 +
						// 3 + 2 gives 9, filled in that order.
						attrs[attrItr] = new McAttribute[resp.getAttributes().length
								+ dynamicAttrLength + standardClassAttrsLength];

						int jitr = 0;
						for (int itr = 0; itr < resp.getAttributes().length; itr++, jitr++) {
							attrs[attrItr][jitr] = resp.getAttributes()[itr];
						}

						// Dynamic attributes are matched to the row by resource handle through
						// getResponse. When there is no match, they are simply left out.
						for (int itr = 0; attrDResp != null
								&& attrDResp.getAttributes() != null
								&& itr < attrDResp.getAttributes().length; itr++, jitr++) {
							attrs[attrItr][jitr] = attrDResp.getAttributes()[itr];
						}

						for (int itr = 0; standardClassEntries != null
								&& itr < standardClassEntries.getAttributes().length; itr++, jitr++) {
							attrs[attrItr][jitr] = standardClassEntries
									.getAttributes()[itr];
						}
					}
				}
			} else {
				if (queryRspsP[attrItr].getAttributes() != null) {
					McQueryRsp resp = queryRspsP[attrItr];
					McQueryRsp attrDResp = getResponse(queryRspsD, resp
							.getResourceHandle());

					int standardClassAttrsLength = 0;
					int dynamicAttrLength = 0;

					if (standardClassEntries != null
							&& standardClassEntries.getAttributes() != null) {
						standardClassAttrsLength = standardClassEntries
								.getAttributes().length;
					}

					if (attrDResp != null && attrDResp.getAttributes() != null) {
						dynamicAttrLength = attrDResp.getAttributes().length;
					}

					attrs[attrItr] = new McAttribute[resp.getAttributes().length
							+ dynamicAttrLength + standardClassAttrsLength];

					int jitr = 0;
					for (int itr = 0; itr < resp.getAttributes().length; itr++, jitr++) {
						attrs[attrItr][jitr] = resp.getAttributes()[itr];
					}

					for (int itr = 0; attrDResp != null
							&& attrDResp.getAttributes() != null
							&& itr < attrDResp.getAttributes().length; itr++, jitr++) {
						attrs[attrItr][jitr] = attrDResp.getAttributes()[itr];
					}

					for (int itr = 0; standardClassEntries != null
							&& itr < standardClassEntries.getAttributes().length; itr++, jitr++) {
						attrs[attrItr][jitr] = standardClassEntries
								.getAttributes()[itr];
					}
				}
			}
		}

		McAttribute[][] rows = new McAttribute[cnt][];
		for (int i = 0, j = 0; i < attrs.length; i++) {
			if (attrs[i] != null) {
				rows[j++] = attrs[i];
			}
		}

		resultReceiver.setResult(handle, rows);

		return handle;
	}

	/**
	 * Retrieves a specified NI resource.
	 * 
	 * @param sessionKey
	 * @param resourceClass
	 * @param selectString
	 * @return
	 * @throws NIServerException
	 */
	public static long getResource(long sessionKey, String resourceClass,
			String selectString) throws NIServerException {
		return getResource(sessionKey, resourceClass, selectString, true, // getDynamic
				true); // getClass
	}

	/**
	 * Returns string for CtDataType.
	 * 
	 * @param type
	 *            CtDataType
	 * @return String
	 */
	private static String toCtDataTypeString(CtDataType type) {
		String result = null;

		if (type != null) {
			switch (type.getType()) {
			case 1:
				result = "CtNone";
				break;
			case 2:
				result = "CtInt32 = " + ((CtInt32) type).getData();
				break;
			case 3:
				result = "CtUint32 = " + ((CtUint32) type).getJniData();
				break;
			case 4:
				result = "CtInt64 = " + ((CtInt64) (Object) type).getData();
				break;
			case 5:
				result = "CtUint64 = " + ((CtUint64) type).getJniData();
				break;
			case 6:
				result = "CtFloat32 = "
						+ ((CtFloat32) (Object) type).getData();
				break;
			case 7:
				result = "CtFloat64 = "
						+ ((CtFloat64) (Object) type).getData();
				break;
			case 8:
				result = "CtString = " + ((CtString) type).getData().toString();
				break;
			case 9:
				result = "CtBinary = " + ((CtBinary) type).toString();
				break;
			case 10:
				result = "CtRsrcHandle = "
						+ ((CtRsrcHandle) type).getData();
				break;
			case 11:
				result = "CtStructuredData = "
						+ ((CtStructuredData) type).getElementCount();
				break;
			case 13:
				result = "CtInt32Array = " + ((CtInt32Array) type).getData();
				break;
			case 14:
				result = "CtUint32Array = "
						+ ((CtUint32Array) (Object) type).getData();
				break;
			case 15:
				result = "CtInt64Array = "
						+ ((CtInt64Array) (Object) type).getData();
				break;
			case 16:
				result = "CtUint64Array = "
						+ ((CtUint64Array) (Object) type).getData();
				break;
			case 17:
				result = "CtFloat32Array = "
						+ ((CtFloat32Array) (Object) type).getData();
				break;
			case 18:
				result = "CtFloat64Array = "
						+ ((CtFloat64Array) (Object) type).getData();
				break;
			case 19:
				result = "CtArray with CtString objects as elements = "
						+ ((CtArray) type).getData();
				break;
			case 20:
				result = "CtArray with CtBinary objects as elements  = "
						+ ((CtArray) type).getData();
				break;
			case 21:
				result = "CtArray with CtRsrcHandle objects as elements = "
						+ ((CtArray) type).getData();
				break;
			case 22:
				result = "CtArray with CtStructuredData objects as elements = "
						+ ((CtArray) type).getData();
				break;
			default:
				result = "UNKNOWN: " + type.getType();
			}
		}

		return result;
	}

	/**
	 * Returns the first response whose handle equals rHandle, or null. It assumes no element and
	 * no element's handle is null.
	 */
	private static McQueryRsp getResponse(McQueryRsp[] rsps,
			CtRsrcHandle rHandle) {
		for (int i = 0; i < rsps.length; i++) {
			if ((rsps[i].getResourceHandle()).equals(rHandle)) {
				return rsps[i];
			}
		}

		return null;
	}

	/**
	 * Loops through a set of responses to any of the three query methods in
	 * McApi and sets an error. The best known error is returned based on an
	 * algorithm that is defined in the implementation. If found, the error is
	 * set on the specified handle and the method returns true. If not found, no
	 * error is set on the handle and the method returns false.
	 * 
	 * @param sessionKey
	 *            the reserved handle on which an error reason code is set.
	 * @param persistentRsps
	 *            a set of persistent query responses
	 * @param dynamicRsps
	 *            a set of dynamic query responses
	 * @param classRsps
	 *            a set of class query responses
	 * @return true if there is an error. false if not.
	 */
	private static boolean hasQueryError(long sessionKey,
			McQueryRsp[] persistentRsps, McQueryRsp[] dynamicRsps,
			McClassQueryRsp[] classRsps) {
		NIResultReceiver resultReceiver = NIResultReceiver.getResultReceiver();

		// Make a map containing the error reason codes for
		// the persistent responses. There will be one entry
		// for each distinct resource handle with an error. If
		// no reason was recorded for it, a "null" will be placed.

		Map<CtRsrcHandle, Long> map = new HashMap<CtRsrcHandle, Long>();

		// Builds one map entry per failing resource handle. A handle only logged as missing
		// persistent values keeps a null code, which later suppresses the error for the whole map.
		// -1099694070 always overwrites the entry, while any other code fills only an entry that
		// is still null.
		for (int i = 0; i < persistentRsps.length; i++) {
			if (persistentRsps[i].hasError()
					&& persistentRsps[i].getError() != null) {
				CtRsrcHandle rsrcHandle = persistentRsps[i]
						.getResourceHandle();

				if (!map.containsKey(rsrcHandle)) {
					map.put(rsrcHandle, null);
				}

				// If the "not avaliable" code is found,
				// set the reason on the map to the one to be returned.

				if (persistentRsps[i].getError().getErrorId() == RMC_NODE_UNAVAILABLE) {
					logger
							.error(getPrologue()
									+ "RMC error when trying to query persistant attributes (Node Unavilable, w/ no successful query responses).  RMC Error: "
									+ persistentRsps[i].getErrorMessage()
									+ ", ESSNI Error: "
									+ Long
											.toHexString(-1099694070L));

					map.put(rsrcHandle, new Long(-1099694070L));
				}

				// Missing persistent attribute values are only logged
				// as a warning; no reason is set on the map.

				else if (persistentRsps[i].getError().getErrorId() == RMC_EMISSINGPATTRVALUES) {
					logger
							.warning(getPrologue()
									+ "RMC error when trying to query persitant attributes.  RMC Error: "
									+ persistentRsps[i].getErrorMessage()
									+ ", ESSNI Error: "
									+ Long
											.toHexString(convertRasError(persistentRsps[i]))
									+ "\n***Missing attributes, RM objects seem in different definition levels***");
				}

				// If no error was set on the map, set the other error
				// returned by the commands as the reason.
				// This allows the Node Not Available message
				// to take priority.

				else {
					long errorCode = convertRasError(persistentRsps[i]);

					logger
							.error(getPrologue()
									+ "RMC error when trying to query persitant attributes.  RMC Error: "
									+ persistentRsps[i].getErrorMessage()
									+ ", ESSNI Error: "
									+ Long.toHexString(errorCode));

					if (map.get(rsrcHandle) == null) {
						map.put(rsrcHandle, new Long(errorCode));
					}
				}
			}
		}

		// Set the error found in the map on the handle, unless
		// a resource handle in the map has no reason recorded.

		if (hasQueryError(sessionKey, map, true)) {
			return true;
		}

		// Now run through the dynamic responses and do what
		// we did for what persistence
		// but replace the Persistent attribute missing reason code
		// with the dynamic one.

		map.clear();

		// Same handling as the persistent pass, but it checks for missing dynamic values, not
		// missing persistent values. It runs only when the persistent pass reported no error.
		for (int i = 0; i < dynamicRsps.length; i++) {
			if (dynamicRsps[i].hasError() && dynamicRsps[i].getError() != null) {
				CtRsrcHandle rsrcHandle = dynamicRsps[i].getResourceHandle();

				if (!map.containsKey(rsrcHandle)) {
					map.put(rsrcHandle, null);
				}

				if (dynamicRsps[i].getError().getErrorId() == RMC_NODE_UNAVAILABLE) {
					logger
							.error(getPrologue()
									+ "RMC error when trying to query dynamic attributes (Node Unavilable, w/ no successful query responses).  RMC Error: "
									+ dynamicRsps[i].getErrorMessage()
									+ ", ESSNI Error: "
									+ Long
											.toHexString(-1099694070L));

					map.put(rsrcHandle, new Long(-1099694070L));
				} else if (dynamicRsps[i].getError().getErrorId() == RMC_EMISSINGDATTRVALUES) {
					logger
							.warning(getPrologue()
									+ "RMC error when trying to query dynamic attributes.  RMC Error: "
									+ dynamicRsps[i].getErrorMessage()
									+ ", ESSNI Error: "
									+ Long
											.toHexString(convertRasError(dynamicRsps[i]))
									+ "\n***Missing attributes, RM objects seem in different definition levels***");

				} else {
					long errorCode = convertRasError(dynamicRsps[i]);

					logger
							.error(getPrologue()
									+ "RMC error when trying to query dynamic attributes.  RMC Error: "
									+ dynamicRsps[i].getErrorMessage()
									+ ", ESSNI Error: "
									+ Long.toHexString(errorCode));

					if (map.get(rsrcHandle) == null) {
						map.put(rsrcHandle, new Long(errorCode));
					}
				}
			}
		}

		if (hasQueryError(sessionKey, map, true)) {
			return true;
		}

		// Now handle the results for the class query.

		long reasonCode = 0x0;

		// Class errors have no per-handle map. The first other error code is kept, but -1099694070
		// always overwrites it, even after another code was recorded.
		for (int i = 0; i < classRsps.length; i++) {
			if (classRsps[i].hasError() && classRsps[i].getError() != null) {
				// Keep track of the FIRST error found.

				if (classRsps[i].getError().getErrorId() == RMC_NODE_UNAVAILABLE) {
					logger
							.error(getPrologue()
									+ "RMC error when trying to query dynamic attributes (Node Unavilable, w/ no successful query responses).  RMC Error: "
									+ classRsps[i].getErrorMessage()
									+ ", ESSNI Error: "
									+ Long
											.toHexString(-1099694070L));

					reasonCode = -1099694070L;

				} else {
					long errorCode = convertRasError(classRsps[i]);

					logger
							.error(getPrologue()
									+ "RMC error when trying to query persistant class attributes.  RMC Error: "
									+ classRsps[i].getErrorMessage()
									+ ", ESSNI Error: "
									+ Long.toHexString(errorCode));

					if (reasonCode == 0x0) {
						reasonCode = errorCode;
					}
				}
			}
		}

		if (reasonCode != 0x0) {
			resultReceiver.setError(sessionKey, reasonCode);
			return true;
		}
		return false;
	}

	/**
	 * Loops through Set elements of a map and sets an error. The best known
	 * error supplied by Map entry is the map entry with precedence based on an
	 * algorithm that is defined in the implementation. If found, the error is
	 * set on the specified handle and the method returns true. If not found, no
	 * error is set on the handle and the method returns false.
	 * 
	 * @param reserveHandle
	 *            a reserved handle associated with the command process request
	 * @param errMap
	 *            a Map of Long error values associated with CtRsrcHandle
	 *            entries. Null values are possible.
	 * @param stopOnNull
	 *            if true, there will be considered no error if the entry value
	 *            is NULL
	 * @return true if there is an error. false if not.
	 */
	private static boolean hasQueryError(long reserveHandle, Map<CtRsrcHandle, Long> errMap,
			boolean stopOnNull) {
		NIResultReceiver resultReceiver = NIResultReceiver.getResultReceiver();

		long reasonCode = 0x0;

		// Walks every value in the map. The first non-null code wins, unless a later one is
		// -1099694070, which always replaces it. With stopOnNull, one handle that has no recorded
		// code clears the result and stops the walk, so the method then reports no error.
		Iterator<Long> itr = errMap.values().iterator();
		while (itr.hasNext()) {
			Long entry = itr.next();

			if (entry != null) {
				if (reasonCode == 0x0) {
					reasonCode = entry.longValue();
				}
				// If the entry is the 'node not
				// avaiable' error code, this code takes
				// precedence over all other errors.

				else if (entry.longValue() == -1099694070L) {
					reasonCode = entry.longValue();
				}
			}

			// If there is a null entry, and
			// we want to stop on null, do it.

			else if (stopOnNull) {
				reasonCode = 0x0;
				break;
			}
		}

		if (reasonCode != 0x0) {
			resultReceiver.setError(reserveHandle, reasonCode);
			return true;
		}
		return false;
	}

	/**
	 * Modifies a specified NI resource.
	 * 
	 * @param sessionKey
	 * @param resourceClass
	 * @param selectString
	 * @param attributes
	 * @return
	 * @throws NIServerException
	 */
	public static long modifyResource(long sessionKey, String resourceClass,
			String selectString, McAttribute[] attributes)
			throws NIServerException {
		NIResultReceiver resultReceiver = NIResultReceiver.getResultReceiver();

		long handle = resultReceiver.reserveHandle();

		long sessionHandle = getSessionHandle(sessionKey, handle);

		// If sessionHandle is the error message, return the
		// handle for scrubbing.
		if (sessionHandle == NIMcSessionManager.sessionClosed) {
			return handle;
		}

		McSetRsp[] modifyResp;
		modifyResp = null;

		try {
			logger.debug_general(getPrologue()
					+ "Calling setSelect_BP(" + sessionHandle + ", "
					+ resourceClass + ", " + selectString + ", "
					+ toMcAttributesString(attributes) + ")");

			modifyResp = McApi.setSelect_BP(sessionHandle, resourceClass,
					selectString, attributes);

			logger.debug_general(getPrologue()
					+ "Returned from setSelect_BP(" + sessionHandle + ", "
					+ resourceClass + ", " + selectString + ", "
					+ toMcAttributesString(attributes) + ")");
		} catch (CuException e) {
			processCuException(e, sessionKey, resourceClass);
			resultReceiver.setError(handle, convertRasError(e.getErrorId()));
			return handle;
		}

		// An empty set response is treated the same as no data, and the handle is released.
		if (modifyResp == null || modifyResp.length < 1) {
			logger.error(getPrologue()
					+ "Read no data from RMC when trying to modify resource "
					+ resourceClass);
			resultReceiver.releaseHandle(handle);

			throw new NIServerException(
					0,
					"Read no data from RMC when trying to modify resource "
							+ resourceClass);
		}

		if (nullElementInResponse(modifyResp)) {
			logger
					.error(getPrologue()
							+ "Null element(s) in response from RMC when trying to modify resource"
							+ resourceClass);
			resultReceiver.releaseHandle(handle);

			throw new NIServerException(
					0,
					"Null element(s) in response from RMC when trying to modify resource"
							+ resourceClass);
		}

		for (int i = 0; i < modifyResp.length; i++) {
			if (modifyResp[i].hasError()) {
				logger
						.error(getPrologue()
								+ "RMC error when trying to modify resource "
								+ resourceClass + ".  RMC Error: "
								+ modifyResp[i].getErrorMessage());
				resultReceiver.setError(handle,
						convertRasError(modifyResp[i]));
				return handle;
			}

			McErrorAttr[] attrErrs = modifyResp[i].getErrorAttributes();

			if (attrErrs != null) {
				// -1099694074 acts both as the default and as the loop guard. Scanning stops at
				// the first attribute whose mapped code differs from it, so only that code is
				// returned.
				long errorCode = -1099694074L;

				// An empty attrErrs array still returns -1099694074 as an error.
				for (int k = 0; k < attrErrs.length
						&& errorCode == -1099694074L; k++) {
					errorCode = convertRasError(attrErrs[k].getError()
							.getErrorId());
					logger
							.error(getPrologue()
									+ "RMC error when trying to modify "
									+ attrErrs[k].getAttributeName()
									+ " for resource "
									+ resourceClass
									+ ".  RMC Error: "
									+ attrErrs[k].getError()
											.getErrorMessage()
									+ "  ESSNI Return code: "
									+ Long.toHexString(errorCode));
				}

				resultReceiver.setError(handle, errorCode);
				return handle;
			}
		}

		resultReceiver.setResult(handle, modifyResp);

		return handle;
	}

	/**
	 * Invokes an action on a set of resources.
	 * 
	 * @param sessionKey
	 * @param resourceClass
	 * @param selectString
	 * @param actionName
	 * @param selectDataInfo
	 * @return
	 * @throws NIServerException
	 */
	public static long invokeResourceAction(long sessionKey,
			String resourceClass, String selectString, String actionName,
			CtStructuredData selectDataInfo) throws NIServerException {
		NIResultReceiver resultReceiver = NIResultReceiver.getResultReceiver();

		long handle = resultReceiver.reserveHandle();

		long sessionHandle = getSessionHandle(sessionKey, handle);

		// If sessionHandle is the error message, return the
		// handle for scrubbing.
		if (sessionHandle == NIMcSessionManager.sessionClosed) {
			return handle;
		}

		McEnumResourcesRsp[] enumResp;
		enumResp = null;

		try {
			logger.debug_general(getPrologue()
					+ "Calling McApi.enumResources_BP(" + sessionHandle + ", "
					+ resourceClass + ", " + selectString + ")");

			enumResp = McApi.enumResources_BP(sessionHandle, resourceClass,
					selectString);

			logger.debug_general(getPrologue()
					+ "Returned from McApi.enumResources_BP(" + sessionHandle
					+ ", " + resourceClass + ", " + selectString + ")");
		} catch (CuException e) {
			processCuException(e, sessionKey, resourceClass);
			resultReceiver.setError(handle, convertRasError(e.getErrorId()));
			return handle;
		}

		if (enumResp == null) {
			logger
					.error(getPrologue()
							+ "Read no data from RMC when trying to enumerate resources for resource action "
							+ actionName + " for class " + resourceClass);
			resultReceiver.releaseHandle(handle);

			throw new NIServerException(
					0,
					"Read no data from RMC when trying to enumerate resources for resource action "
							+ actionName + " for class " + resourceClass);
		}

		if (nullElementInResponse(enumResp)) {
			resultReceiver.releaseHandle(handle);

			logger
					.error(getPrologue()
							+ "Null element(s) in response from RMC when trying to enumerate resources"
							+ " for resource action " + actionName
							+ " for class " + resourceClass);

			throw new NIServerException(
					0,
					"Null element(s) in response from RMC when trying to enumerate resources for resource action "
							+ actionName + " for class " + resourceClass);
		}

		for (int i = 0; i < enumResp.length; i++) {
			if (enumResp[i].hasError()) {
				logger
						.error(getPrologue()
								+ "RMC error when trying to enumerate resource ["
								+ i + "] " + resourceClass
								+ ".  RMC Error: "
								+ enumResp[i].getErrorMessage());
				resultReceiver
						.setError(handle, convertRasError(enumResp[i]));
				return handle;
			}
		}

		boolean noneFound = false;

		Vector<McActionRsp[]> actionResps = new Vector<McActionRsp[]>();

		// An enumeration entry without handles only logs a warning. The generic not-found code is
		// set only when no actions ran at all.
		for (int i = 0; i < enumResp.length; i++) {
			if (enumResp[i].getResourceHandles() == null) {
				logger.warning("RMC Error: No resources found on enumResource["
						+ i + "]");
				noneFound = true;
			} else {
				for (int j = 0; j < enumResp[i].getResourceHandles().length; j++) {
					McActionRsp[] resp;
					resp = null;

					try {
						logger.debug_general(getPrologue()
								+ "Calling McApi.invokeAction_BP("
								+ sessionHandle
								+ ", "
								+ toCtDataTypeString(enumResp[i]
										.getResourceHandles()[j]) + ", "
								+ actionName + ", "
								+ toCtDataTypeString(selectDataInfo) + ")");

						resp = McApi.invokeAction_BP(sessionHandle, enumResp[i]
								.getResourceHandles()[j], actionName,
								selectDataInfo);

						logger.debug_general(getPrologue()
								+ "Returned from McApi.invokeAction_BP("
								+ sessionHandle
								+ ", "
								+ toCtDataTypeString(enumResp[i]
										.getResourceHandles()[j]) + ", "
								+ actionName + ", "
								+ toCtDataTypeString(selectDataInfo) + ")");
					} catch (CuException e) {
						processCuException(e, sessionKey, resourceClass);
						resultReceiver.setError(handle, convertRasError(e
								.getErrorId()));
						return handle;
					}

					if (resp == null) {
						logger
								.error(getPrologue()
										+ "Read no data from RMC when trying resource action "
										+ actionName + " for resource "
										+ resourceClass);
						resultReceiver.releaseHandle(handle);

						throw new NIServerException(
								0,
								"Read no data from RMC when trying resource action "
										+ actionName + " for resource "
										+ resourceClass);
					}

					if (nullElementInResponse(resp)) {
						resultReceiver.releaseHandle(handle);

						logger
								.error(getPrologue()
										+ "Null element(s) in response from RMC when trying resource action "
										+ actionName + " for resource "
										+ resourceClass);

						throw new NIServerException(
								0,
								"Null element(s) in response from RMC when trying resource action "
										+ actionName + " for resource "
										+ resourceClass);
					}

					for (int k = 0; k < resp.length; k++) {
						if (resp[k].hasError()) {
							logger
									.error(getPrologue()
											+ "RMC error when trying resource action "
											+ actionName + " for resource "
											+ resourceClass + ".  RMC Error: "
											+ resp[k].getErrorMessage());

							// On the first failing action response, the results gathered so far,
							// including the failing one, are stored along with the error.
							actionResps.add(resp);

							McActionRsp[][] rcodes = new McActionRsp[actionResps
									.size()][];
							actionResps.toArray(rcodes);

							resultReceiver.setError(handle,
									convertRasError(resp[k]));
							resultReceiver.setResult(handle, rcodes);
							return handle;
						}
					}

					actionResps.add(resp);
				}
			}
		}

		if (noneFound && actionResps.size() == 0) {
			logger.error(getPrologue()
					+ "RMC Error: Unable to find any available resource.");

			resultReceiver.setError(handle, -1099694075L);
			return handle;
		}

		McActionRsp[][] rspList = new McActionRsp[actionResps.size()][];

		actionResps.toArray(rspList);

		resultReceiver.setResult(handle, rspList);

		return handle;
	}

	/**
	 * Invokes an class level action on a set of resources.
	 * 
	 * @param sessionKey
	 * @param className
	 * @param actionName
	 * @param selectDataInfo
	 * @return
	 * @throws NIServerException
	 */
	public static long invokeClassAction(long sessionKey, String className,
			String actionName, CtStructuredData selectDataInfo)
			throws NIServerException {
		NIResultReceiver resultReceiver = NIResultReceiver.getResultReceiver();

		long handle = resultReceiver.reserveHandle();

		long sessionHandle = getSessionHandle(sessionKey, handle);

		// If sessionHandle is the error message, return the
		// handle for scrubbing.
		if (sessionHandle == NIMcSessionManager.sessionClosed) {
			return handle;
		}

		McClassActionRsp[] actionResp;
		actionResp = null;

		try {
			logger.debug_general(getPrologue()
					+ "Calling McApi.invokeClassAction_BP(" + sessionHandle
					+ ", " + className + ", " + actionName + ", " + null + ", "
					+ toCtDataTypeString(selectDataInfo) + ")");

			actionResp = McApi.invokeClassAction_BP(sessionHandle, className,
					actionName, null, 0, selectDataInfo);

			logger.debug_general(getPrologue()
					+ "Returned from McApi.invokeClassAction_BP("
					+ sessionHandle + ", " + className + ", " + actionName
					+ ", " + null + ", "
					+ toCtDataTypeString(selectDataInfo) + ")");
		} catch (CuException e) {
			processCuException(e, sessionKey, className);
			resultReceiver.setError(handle, convertRasError(e.getErrorId()));
			return handle;
		}

		if (actionResp == null) {
			logger.error(getPrologue()
					+ "Read no data from RMC when trying class action "
					+ actionName + " for class " + className);
			resultReceiver.releaseHandle(handle);

			throw new NIServerException(
					0,
					"Read no data from RMC when trying class action "
							+ actionName + " for class " + className);
		}

		if (nullElementInResponse(actionResp)) {
			resultReceiver.releaseHandle(handle);

			logger.error(getPrologue()
					+ "Null element(s) in response from RMC when trying class action "
					+ actionName + " for class " + className);

			throw new NIServerException(
					0,
					"Null element(s) in response from RMC when trying class action "
							+ actionName + " for class " + className);
		}

		for (int i = 0; i < actionResp.length; i++) {
			if (actionResp[i].hasError()) {
				logger.error(getPrologue()
						+ "RMC error when trying class action " + actionName
						+ " for class " + className + ".  RMC Error: "
						+ actionResp[i].getErrorMessage());
				resultReceiver
						.setError(handle, convertRasError(actionResp[i]));
				return handle;
			}
		}

		McClassActionRsp[][] rspList = new McClassActionRsp[1][];

		rspList[0] = actionResp;

		resultReceiver.setResult(handle, rspList);

		return handle;
	}

	/**
	 * Returns the ESSNI error code which is either the mapped RMC error or the
	 * more generic ESSNI RMC error.
	 * 
	 * @param response
	 *            The McResponse
	 * 
	 * @return ESSNI error code.
	 */
	private static long convertRasError(McResponse response) {
		return convertRasError(response.getError().getErrorId());
	}

	/**
	 * Returns the ESSNI error code which is either the mapped RMC error or the
	 * more generic ESSNI RMC error.
	 * 
	 * @param errorId
	 *            The RMC error id
	 * 
	 * @return ESSNI error code.
	 */
	private static long convertRasError(int errorId) {
		int essniRc = errorId;

		// Signed int comparison: only ids strictly between 0xBE000000 and 0xBEFFFFFF pass through
		// unchanged; every other id, including 0, positive ids and the two bounds themselves, is
		// replaced by -1099694074. For example, 0xBE000005 is kept and 0x00040008 becomes
		// -1099694074.
		if (errorId <= 0xBE000000 || errorId >= 0xBEFFFFFF) {
			logger
					.error(getPrologue()
							+ "RMC rmcErrorID change from "
							+ Integer.toHexString(errorId)
							+ " to "
							+ Integer
									.toHexString(-1099694074)
							+ "(NIResult.REASON_INTERNAL_ERROR_RMC)");
			essniRc = -1099694074;
		}

		return essniRc;
	}

	/**
	 * Returns string for array of McAttribute elements.
	 * 
	 * @return String
	 */
	private static String toMcAttributesString(McAttribute[] attributes) {
		String result = null;

		if (attributes != null) {
			result = "McAttribute[";
			if (attributes.length > 0) {
				if (attributes[0] == null) {
					result += (attributes[0]);
				} else {
					result += (attributes[0].getName()
							+ " : " + toCtDataTypeString(attributes[0].getValue()));
				}
				for (int i = 1; i < attributes.length; i++) {
					result += ", ";
					if (attributes[i] == null) {
						result += (attributes[i]);
					} else {
						result += (attributes[i].getName() + " : " + toCtDataTypeString(attributes[i]
										.getValue()));
					}
				}
			}
			result += "]";
		}

		return result;
	}

	/**
	 * Logs the CuException and sets the session to closed if an error
	 * identifies it as such.
	 * 
	 * @param exception
	 *            the underlying exception which is logged and evaluated.
	 * @param sessionKey
	 * @param resourceClass
	 *            the current resource class being used in the RMC call.
	 * @throws NIServerException
	 */
	private static void processCuException(CuException exception,
			long sessionKey, String resourceClass) throws NIServerException {
		logger.error(getPrologue() + "RMC exception when trying to define resource "
				+ resourceClass + ".  RMC Error: "
				+ exception.getErrorData().getErrorMessage());
		logger.throwable(exception);

		// It is necessary to set the McSession object to closed
		// if this error is found.

		Long value = new Long(exception.getErrorId());

		// If this error is found, close the session.
		if (value.longValue() == 3 || value.longValue() == 5) {
			NIMcSession mcSession = NIMcSessionManager.getSession(sessionKey);
			mcSession.setOpen(false);
		}
	}

	private static long getSessionHandle(long sessionKey,
			long reserveReturnHandle) throws NIServerException {
		NIMcSession mcSession = NIMcSessionManager.getSession(sessionKey);
		long sessionHandle = 0;

		// A closed session, or one whose handle lookup throws, goes through reEstablishSession. If
		// that fails, sessionClosed is returned and error 2 is already set on the reserved handle.
		if (mcSession.isOpen()) {
			try {
				sessionHandle = mcSession.getSessionHandle();
			} catch (CuException e) {
				logger.throwable(e);

				sessionHandle =
						reEstablishSession(sessionKey, mcSession, reserveReturnHandle);
			}
		} else {
			sessionHandle =
					reEstablishSession(sessionKey, mcSession, reserveReturnHandle);
		}

		return sessionHandle;
	}

	private static long reEstablishSession(long sessionKey,
			NIMcSession mcSession, long reserveReturnHandle)
			throws NIServerException {
		NIResultReceiver resultReceive = NIResultReceiver.getResultReceiver();
		long sessionHandle = 0;

		if (NIMcSessionManager.reEstablishSession(sessionKey, mcSession)) {
			mcSession = NIMcSessionManager.getSession(sessionKey);
			sessionHandle = mcSession.getSavedSessionHandle();
		} else {
			// Could not re-establish session.
			sessionHandle = NIMcSessionManager.sessionClosed;
			resultReceive.setError(reserveReturnHandle, 2L);
		}

		return sessionHandle;
	}

	/**
	 * Treats a null array as containing a null element. On the first null it logs the whole array
	 * so the bad response can be inspected.
	 */
	private static boolean nullElementInResponse(Object[] responseArray) {
		if (responseArray == null) {
			logger
					.error(getPrologue()
							+ "The responseArray is null.");
			return true;
		}

		boolean result = false;
		for (int i = 0; i < responseArray.length; i++) {
			if (responseArray[i] == null) {
				StringBuffer logMsg = new StringBuffer();
				logMsg
						.append("null element found, logging the complete array: responseArray.length = "
								+ responseArray.length);
				for (int j = 0; j < responseArray.length; j++) {
					logMsg
							.append(", responseArray[" + j + "] = "
									+ responseArray[j]);
				}
				logger.error(getPrologue() + logMsg.toString());
				result = true;
				break;
			}
		}
		return result;
	}

	/**
	 * Lock objects are reference counted per key. Every addLock must be matched by exactly one
	 * removeLock, or the entry stays in the map. When a second caller arrives with the same key,
	 * it shares the first caller's object, so both serialize on it.
	 */
	private static synchronized Object addLock(String key) {
		Object object;

		if (!(locks.containsKey(key))) {
			object = new Object();

			locks.put(key, new Object[] { object, new Integer(1) });
		} else {
			Object[] objects = locks.get(key);

			object = objects[0];

			int count = ((Integer) objects[1]).intValue();

			locks.put(key, new Object[] { object, new Integer(count + 1) });
		}

		return object;
	}

	private static synchronized void removeLock(String key) {
		if (locks.containsKey(key)) {
			Object[] objects = locks.get(key);

			int count = ((Integer) objects[1]).intValue();

			if (--count == 0) {
				locks.remove(key);
			} else {
				locks.put(key, new Object[] { objects[0], new Integer(count) });
			}
		}
	}

	/**
	 * Retrieves a file from a partition by invoking the getFileFromPartition
	 * class action of IBM.ServiceEvent.
	 * 
	 * @param lparName
	 *            the name of the partition to retrieve the file from.
	 * @param inputFileName
	 *            a file name passed to the class action.
	 * @param outputFileName
	 *            a file name passed to the class action.
	 * @exception Exception
	 *                is thrown if a problem is detected when invoking the
	 *                getFileFromPartition RMC class action
	 */
	public static void getFileFromLPAR(String lparName,
			String inputFileName, String outputFileName) throws Exception {
		RMCClassServiceImpl rmcService = null;

		try {
			// * extract the lpar identifiers
			int dashIndex = lparName.indexOf("-");
			int starIndex = lparName.lastIndexOf("*");
			int secondDash = lparName.lastIndexOf("-");
			String frameNumImVal = lparName.substring(dashIndex - 4, dashIndex);
			String serialNum = lparName.substring(dashIndex + 1, starIndex);
			String frameNumVPDVal = frameNumImVal + "-" + serialNum;
			String partitionNum = lparName.substring(starIndex + 1, secondDash);
			String parIndex = lparName.substring(secondDash + 2);
			String keyValue = "00" + parIndex;

			// * connect to the lc daemon
			rmcService = new RMCClassServiceImpl();

			HashMap<String, String> env_map = new HashMap<String, String>();
			env_map.put("sessionScope", "LC");

			rmcService.setEnvironment(env_map);

			CtString partitionKey[] = new CtString[1];
			partitionKey[0] = new CtString(keyValue);

			// * set up the method parmeters
			CtDataType[] parms = new CtDataType[7];
			parms[0] = new CtInt32(1);
			parms[1] = new CtString(frameNumVPDVal);
			parms[2] = new CtString(partitionNum);
			parms[3] = new CtString(keyValue);
			parms[4] = new CtString(outputFileName);
			parms[5] = new CtString(inputFileName);
			parms[6] = new CtString("FILE_PERM=664;FILE_OWNER=ccfw;FILE_GROUP=ccfw"); // permissions

			// Only the first result map is examined. An empty result array throws
			// ArrayIndexOutOfBoundsException, and a missing "Rc" key throws NullPointerException.
			Map<String, Object>[] actionResults = rmcService.invokeAction(
					"getFileFromPartition", "IBM.ServiceEvent", null, 0,
					new CtStructuredData(parms));

			// examine the results from the action
			String errorMsg = (String) actionResults[0].get("ResponseError");

			if (errorMsg != null) {
				throw new Exception("Received the following error while "
						+ "invoking getFileFromPartition: " + errorMsg);
			}
			CtInt32 rc = (CtInt32) actionResults[0].get("Rc");

			if (rc.getData() != 0) {
				throw new Exception("getFileFromPartition class action "
						+ "failed with returnCode " + rc.getData());
			}
		} catch (Exception e) {
			logger.throwable(e);
			throw e;
		} finally {
			// Clean up RMC service impl object
			if (rmcService != null) {
				rmcService.cleanupRMCClassServiceImpl();
			}
		}
	}

	public static int runCommandOnLpar(String lparName, String command, String commandArgs) throws Exception {
		
		RMCClassServiceImpl rmcService = null;

		try {
			Map<String, Object>[] actionResults = null;
			int rc = -1;
			
			int retryCount = 0;
			boolean retry = true;

			// * extract the lpar identifiers
			int dashIndex = lparName.indexOf("-");
			int starIndex = lparName.lastIndexOf("*");
			int secondDash = lparName.lastIndexOf("-");
			String frameNumImVal = lparName.substring(dashIndex - 4, dashIndex);
			String serialNum = lparName.substring(dashIndex + 1, starIndex);
			String frameNumVPDVal = frameNumImVal + "-" + serialNum;
			String partitionNum = lparName.substring(starIndex + 1, secondDash);
			String parIndex = lparName.substring(secondDash + 2);
			String keyValue = "00" + parIndex;

			// * connect to the lc daemon
			rmcService = new RMCClassServiceImpl();

			HashMap<String, String> env_map = new HashMap<String, String>();
			env_map.put("sessionScope", "LC");

			rmcService.setEnvironment(env_map);

			CtString partitionKey[] = new CtString[1];
			partitionKey[0] = new CtString(keyValue);

			// * set up the method parameters
			CtDataType[] parms = new CtDataType[8];
			parms[0] = new CtInt32(1);
			parms[1] = new CtString(frameNumVPDVal);
			parms[2] = new CtString(partitionNum);
			parms[3] = new CtString(keyValue);
			parms[4] = new CtInt32(0);
			parms[5] = new CtString(command);
			parms[6] = new CtString(commandArgs);
			parms[7] = new CtString("FILE_PERM=666;FILE_OWNER=root;FILE_GROUP=system");

			CtStructuredData resultsData = new CtStructuredData(parms);

			long endTime = System.currentTimeMillis() + LPAR_MAX_TIMEOUT;

			// The class action is retried until it runs the command, up to a
			// maximum number of tries and a maximum time.
			while (retryCount < LPAR_MAX_RETRIES && retry && endTime > System.currentTimeMillis()) {
				
				retryCount++;

				// * invoke the class action
				actionResults = rmcService.invokeAction("runCmdOnPartition", "IBM.ServiceEvent", null, 0,
				        resultsData);

				// Examine the results
				if (null == actionResults || actionResults.length == 0) {
				
					logger.warning("No results returned from runCmdOnPartition class action");
				} else {
				
					String errorMsg = (String) actionResults[0].get("ResponseError");

					if (errorMsg != null) {
						logger.warning("Received an error message " + "when attempting to run " + command
							+ " on LPAR: " + errorMsg);
					} else {

						// get the return code of the class action
						rc = ((CtInt32) actionResults[0].get("Rc")).getData();

						if (rc != 0) {
							// in this case only treat this situation with a warning
						
							logger.warning(command + " could not be executed;"
									+ " runCmdOnPartition failed with return" + " code " + rc);
							
						} else {
							// get the response code of the command
							rc = ((CtInt32) actionResults[0].get("RcCmd")).getData();

							logger.error(getPrologue() + command + " command executed on LPAR " 
								+ lparName + " with rc = " + rc);

							// command return codes 204 and 205 are retried
							if (rc != 204 && rc != 205) {
								// time to exit the retry loop.
								retry = false;
							}
						}
					}
				}
				if (retry) {
					// sleep for a bit and try again
					Thread.sleep(LPAR_COMMAND_SLEEP_TIME);
				}
			}

			// The final verdict comes only from the last attempt's results. A command that still
			// returns 204 or 205 after the retries run out is returned as-is, not thrown.
			if (null == actionResults || actionResults.length == 0) {
				
				throw new Exception("No results returned from runCmdOnPartition class action");
			} else {
				
				String errorMsg = (String) actionResults[0].get("ResponseError");

				if (errorMsg != null) {
					throw new Exception("Received an error message " + "when attempting to run " 
						+ command + " on LPAR: " + errorMsg);
				} else {

					CtInt32 argCode = ((CtInt32) actionResults[0].get("Rc"));
                
					rc = (int) argCode.getData();
	                        
					if (rc != 0) {
						logger.error(getPrologue() + "runCmdOnPartition class action "
							+ "failed with return code: " + rc);
						throw new Exception("runCmdOnPartition class action " + "failed with return code: " + rc);
					} else {

						CtInt32 rcArg = ((CtInt32) actionResults[0].get("RcCmd"));
					
						rc = (int) rcArg.getData();
					
						if (rc != 0) {
							logger.error(getPrologue() + command + " command executed on LPAR " + lparName
								+ " with rc = " + rc);
						}
					}
				}
			}

			// Returns the command's own return code. Failures of the class action itself throw
			// instead.
			return rc;
		} finally {
			// Clean up RMC service impl object
			if (rmcService != null) {
				rmcService.cleanupRMCClassServiceImpl();
			}
		}
	}
	   
}
