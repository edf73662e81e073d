/*
 * Turns executed commands and user security actions into audit log records (NIAuditLogCommandInfo:
 * ESS name, object ID, input text, an empty field, return code). Public convert methods read the
 * parameter array by position or runtime type, format the input text, and hand it to one of three
 * builders: convertCommand (one record per command), the single-param config helpers (one record
 * per resource) or convertCSCommand (copy-service parameters scanned by type). Return codes are
 * hex taken from the command's response data, or "-1" when there is none; security actions always
 * record "0". Most builders clear and refill the shared logInfoList field and return it, so read
 * each result before the next conversion.
 */
package com.ibm.storage.ess.ni.auditLog;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.resource.NIAuthenticationPolicy;
import com.ibm.storage.ess.ni.application.resource.NIExtentPool;
import com.ibm.storage.ess.ni.application.resource.NIHostVolumeMap;
import com.ibm.storage.ess.ni.application.resource.NIIPSecConnection;
import com.ibm.storage.ess.ni.application.resource.NIPeerConfigurationElement;
import com.ibm.storage.ess.ni.application.resource.NIRank;
import com.ibm.storage.ess.ni.application.resource.NIResource;
import com.ibm.storage.ess.ni.application.resource.NIUserAccount;
import com.ibm.storage.ess.ni.application.results.NIConfigResult;
import com.ibm.storage.ess.ni.application.results.NIFCPCandidateConnection;
import com.ibm.storage.ess.ni.application.results.NIIPSecResult;
import com.ibm.storage.ess.ni.application.results.NIPPRCCandidateConnection;
import com.ibm.storage.ess.ni.application.results.NIResult;
import com.ibm.storage.ess.ni.command.extensions.NICommand;
import com.ibm.storage.ess.ni.identifiers.NIAuthenticationPolicyID;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NIExtentPoolID;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.identifiers.NIResourceIDPair;
import com.ibm.storage.ess.ni.identifiers.NISessionID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.option.NIOption;
import com.ibm.storage.ess.ni.option.beacon.NIBeaconOption;
import com.ibm.storage.ess.ni.resource.NIVolumeGroupImpl;
import com.ibm.storage.ess.ni.security.common.NIUserSecurityAction;

import java.net.InetAddress;
import java.util.Vector;

public class NIAuditLogCommandConverter {
	/**
	 * Receives the debug message when parameter and result counts differ, and the error when an
	 * input parameter has an unexpected type.
	 */
	private final static Logger logger = NILoggerFactory.getLogger(NIAuditLogCommandConverter.class);
	/**
	 * getObjectID and convertCSCommand both cut an ID string after the first occurrence of this
	 * separator. For example "abc/123" becomes "123". A string without it is kept whole, because
	 * indexOf returns -1 and -1 + 1 = 0.
	 */
	private static final String SEPARATOR = "/";
	/**
	 * Most conversions clear this same Vector, refill it and return it. A Vector returned earlier
	 * is therefore emptied and overwritten by the next conversion on this instance. The vector
	 * from convertSecurityAction is the one exception, because it is newly created on each call.
	 */
	private Vector logInfoList = new Vector(0);
	/**
	 * Passed to convertPeerCommand to choose which node address goes into the record: SET_PEER
	 * logs the secondary node's IP and REMOVE_PEER the primary node's.
	 */
	public static final int SET_PEER = 0;
	public static final int REMOVE_PEER = 1;

	/**
	 * params[0] is the source pool and params[1] the target pool. The ESS name comes from the
	 * source pool, and no object ID is recorded. Pools numbered 1 and 2 give "sourcePool=P1,
	 * targetPool=P2".
	 */
	public Vector convertMergeExtentPool(NICommand command) {
		Object[] params = command.getParameters();
		StringBuffer inputBuffer = new StringBuffer("");
		inputBuffer.append("sourcePool=P" + ((NIExtentPoolID)params[0]).getExtentPoolNumber() + ", ");
		inputBuffer.append("targetPool=P" + ((NIExtentPoolID)params[1]).getExtentPoolNumber());

		return convertCommand(command, ((NIExtentPoolID)params[0]).getESS().toString(), "", inputBuffer.toString());
	}

	/**
	 * params[0] must be an NIUserAccount array. Only the account names are logged, never other
	 * account fields. As with every action-based conversion, the return code is a fixed "0"
	 * instead of one read from a response.
	 */
	public Vector convertSetUserAccountList(NIUserSecurityAction action) {
		Object[] params = action.getParameters();
		StringBuffer inputBuffer = new StringBuffer("");

		NIUserAccount[] userList = (NIUserAccount[])params[0];

		inputBuffer.append("users = [");
		// A comma is written after every name except the last. Accounts a and b give "users =
		// [a,b]", and an empty array gives "users = []".
		for (int i = 0; i < userList.length; i++) {
			inputBuffer.append(userList[i].getName());

			if (i < (userList.length - 1))
				inputBuffer.append(",");
		}
		inputBuffer.append("]");

		return convertSecurityAction(action, inputBuffer.toString());
	}

	/**
	 * Backs the four name and group mapping actions. params[0] is logged as the group given to the
	 * command and params[1] as the group in the repository. Both are cast to String, so other
	 * types throw ClassCastException.
	 */
	private Vector convertUserMappingAction(NIUserSecurityAction action) {
		Object[] params = action.getParameters();
		StringBuffer inputBuffer = new StringBuffer("");

		inputBuffer.append("dsUserGroup = " + (String)params[0] + ", ");
		inputBuffer.append("userGroupInRepository = " + (String)params[1]);

		return convertSecurityAction(action, inputBuffer.toString());
	}

	/**
	 * The add and remove variants for user names and for user groups all produce the same record
	 * format. The record alone does not show which of the four operations was performed.
	 */
	public Vector convertAddUserNameMapping(NIUserSecurityAction action) {
		return convertUserMappingAction(action);
	}

	public Vector convertRemoveUserNameMapping(NIUserSecurityAction action) {
		return convertUserMappingAction(action);
	}

	public Vector convertAddUserGroupMapping(NIUserSecurityAction action) {
		return convertUserMappingAction(action);
	}

	public Vector convertRemoveUserGroupMapping(NIUserSecurityAction action) {
		return convertUserMappingAction(action);
	}

	/**
	 * Logs only the name of the NIUserAccount in params[0]. Any password it carries stays out of
	 * the record.
	 */
	public Vector convertAddUserAccount(NIUserSecurityAction action) {
		Object[] params = action.getParameters();
		StringBuffer inputBuffer = new StringBuffer("");
		inputBuffer.append("userName = " + ((NIUserAccount)params[0]).getName());

		return convertSecurityAction(action, inputBuffer.toString());
	}

	/**
	 * Deleting, renaming, changing a password, locking, unlocking and unassigning all go through
	 * convertSecurityAction(action). Each of them logs only params[0] as the user name.
	 */
	public Vector convertDeleteUserAccount(NIUserSecurityAction action) {
		return convertSecurityAction(action);
	}

	public Vector convertModifyUserAccountName(NIUserSecurityAction action) {
		return convertSecurityAction(action);
	}

	public Vector convertModifyUserAccountPassword(NIUserSecurityAction action) {
		return convertSecurityAction(action);
	}

	public Vector convertLockUserAccount(NIUserSecurityAction action) {
		return convertSecurityAction(action);
	}

	public Vector convertUnlockUserAccount(NIUserSecurityAction action) {
		return convertSecurityAction(action);
	}

	/**
	 * params[0] is the user name and params[1] the group name, and both must be Strings.
	 */
	public Vector convertAssignUserAccount(NIUserSecurityAction action) {
		Object[] params = action.getParameters();
		StringBuffer inputBuffer = new StringBuffer("");
		inputBuffer.append("userName = " + (String)params[0] + ", ");
		inputBuffer.append("groupName = " + (String)params[1]);

		return convertSecurityAction(action, inputBuffer.toString());
	}

	/**
	 * The action form logs only the user name. The NICommand form of unassign also logs the group.
	 */
	public Vector convertUnassignUserAccount(NIUserSecurityAction action) {
		return convertSecurityAction(action);
	}

	/**
	 * Each numeric setting is given its own label here. The value comes from params[0] and is
	 * turned into text by convertSetNumberSecurityAction.
	 */
	public Vector convertSetDaysToExpire(NIUserSecurityAction action) {
		return convertSetNumberSecurityAction(action, "daysToExpire");
	}

	public Vector convertSetMaxFailedLogins(NIUserSecurityAction action) {
		return convertSetNumberSecurityAction(action, "maxFailedLogin");
	}

	public Vector convertSetPasswordMinLength(NIUserSecurityAction action) {
		return convertSetNumberSecurityAction(action, "passwordMinLength");
	}

	public Vector convertSetPasswordMinAge(NIUserSecurityAction action) {
		return convertSetNumberSecurityAction(action, "passwordMinAge");
	}

	public Vector convertSetPasswordHistory(NIUserSecurityAction action) {
		return convertSetNumberSecurityAction(action, "passwordHistory");
	}

	public Vector convertResetPasswordSettings(NIUserSecurityAction action) {
		return convertSecurityAction(action);
	}
	
	/**
	 * Create and modify pass the whole NIAuthenticationPolicy, whose ID is then cast to
	 * NIAuthenticationPolicyID. Delete, activate and rename pass that ID directly in params[0].
	 */
	public Vector convertCreatePolicy(NICommand command)
	{
		Object[] params = command.getParameters();
		StringBuffer inputBuffer = new StringBuffer("");
		NIAuthenticationPolicyID authPolicyID = (NIAuthenticationPolicyID)(((NIAuthenticationPolicy)params[0]).getID());
		inputBuffer.append("policyName = " + authPolicyID.getPolicyName());
		
		return convertSecurityCommand(command, inputBuffer.toString());
	}
	
	/**
	 * params[0] here is already an NIAuthenticationPolicyID, not a policy object.
	 */
	public Vector convertDeletePolicy(NICommand command)
	{
		Object[] params = command.getParameters();
		StringBuffer inputBuffer = new StringBuffer("");
		NIAuthenticationPolicyID authPolicyID = (NIAuthenticationPolicyID)params[0];
		inputBuffer.append("policyName = " + authPolicyID.getPolicyName());
		
		return convertSecurityCommand(command, inputBuffer.toString());
	}
	
	/**
	 * Formatted the same way as create, so only the policy name is logged and none of the changed
	 * settings.
	 */
	public Vector convertModifyPolicy(NICommand command)
	{
		Object[] params = command.getParameters();
		StringBuffer inputBuffer = new StringBuffer("");
		NIAuthenticationPolicyID authPolicyID = (NIAuthenticationPolicyID)(((NIAuthenticationPolicy)params[0]).getID());
		inputBuffer.append("policyName = " + authPolicyID.getPolicyName());

		return convertSecurityCommand(command, inputBuffer.toString());
	}
	
	public Vector convertActivatePolicy(NICommand command)
	{
		Object[] params = command.getParameters();
		StringBuffer inputBuffer = new StringBuffer("");
		NIAuthenticationPolicyID authPolicyID = (NIAuthenticationPolicyID)params[0];
		inputBuffer.append("policyName = " + authPolicyID.getPolicyName());
		
		return convertSecurityCommand(command, inputBuffer.toString());
	}
	
	/**
	 * The new name in params[1] is joined by string concatenation, so a null value appears as
	 * "null". Old name "a" and new name "b" give "old policyName = a,new policyName = b".
	 */
	public Vector convertChangePolicyName(NICommand command)
	{
		Object[] params = command.getParameters();
		StringBuffer inputBuffer = new StringBuffer("");
		NIAuthenticationPolicyID authPolicyID = (NIAuthenticationPolicyID)params[0];
		inputBuffer.append("old policyName = " + authPolicyID.getPolicyName());
		inputBuffer.append(",new policyName = " + params[1]);

		return convertSecurityCommand(command, inputBuffer.toString());
	}

	/**
	 * Same format as the action form, but the return code is read from the command's response data
	 * through convertCommand.
	 */
	public Vector convertAddUserAccount(NICommand command)
	{
		Object[] params = command.getParameters();
		StringBuffer inputBuffer = new StringBuffer("");
		inputBuffer.append("userName = " + ((NIUserAccount)params[0]).getName());

		return convertSecurityCommand(command, inputBuffer.toString());
	}
	
	/**
	 * These account operations log params[0] as the user name, which must be a String.
	 */
	public Vector convertDeleteUserAccount(NICommand command)
	{
		return convertSecurityCommand(command);
	}
	
	public Vector convertModifyUserAccountName(NICommand command)
	{
		return convertSecurityCommand(command);
	}
	
	public Vector convertModifyUserAccountPassword(NICommand command)
	{
		return convertSecurityCommand(command);
	}

	public Vector convertLockUserAccount(NICommand command)
	{
		return convertSecurityCommand(command);
	}
	
	public Vector convertUnlockUserAccount(NICommand command)
	{
		return convertSecurityCommand(command);
	}
	
	public Vector convertAssignUserAccount(NICommand command)
	{
		Object[] params = command.getParameters();
		StringBuffer inputBuffer = new StringBuffer("");
		inputBuffer.append("userName = " + (String)params[0] + ", ");
		inputBuffer.append("groupName = " + (String)params[1]);

		return convertSecurityCommand(command, inputBuffer.toString());
	}
	
	/**
	 * Reuses the assign formatting, so both params[0] as user name and params[1] as group name are
	 * logged.
	 */
	public Vector convertUnassignUserAccount(NICommand command)
	{
		return convertAssignUserAccount(command);
	}

	/**
	 * Each setting is given its own label, and convertSetNumberSecurityCommand turns the value
	 * into text.
	 */
	public Vector convertSetDaysToExpire(NICommand command)
	{
		return convertSetNumberSecurityCommand(command, "daysToExpire");
	}
	
	public Vector convertSetMaxFailedLogins(NICommand command)
	{
		return convertSetNumberSecurityCommand(command, "maxFailedLogin");
	}
	
	public Vector convertSetPasswordMinLength(NICommand command)
	{
		return convertSetNumberSecurityCommand(command, "passwordMinLength");
	}
	
	public Vector convertSetPasswordMinAge(NICommand command)
	{
		return convertSetNumberSecurityCommand(command, "passwordMinAge");
	}
	
	public Vector convertSetPasswordHistory(NICommand command)
	{
		return convertSetNumberSecurityCommand(command, "passwordHistory");
	}
	
	public Vector convertResetPasswordSettings(NICommand command)
	{
		return convertSecurityCommand(command);
	}
	
	/**
	 * Reads params[0] through getInt. An Integer 90 with the label "daysToExpire" gives
	 * "daysToExpire = 90". Any non-Integer value, null included, is logged as "daysToExpire = -1".
	 */
	private Vector convertSetNumberSecurityCommand(NICommand command, String param)
	{
		int num = getInt(command.getParameters()[0]);
		
		StringBuffer inputBuffer = new StringBuffer("");
		inputBuffer.append(param + " = " + Integer.toString(num));

		return convertSecurityCommand(command, inputBuffer.toString());
	}

	/**
	 * Same formatting as the command form, but the record carries the fixed code "0" from
	 * convertSecurityAction.
	 */
	private Vector convertSetNumberSecurityAction(NIUserSecurityAction action, String param)
	{
		int num = getInt(action.getParameters()[0]);

		StringBuffer inputBuffer = new StringBuffer("");
		inputBuffer.append(param + " = " + Integer.toString(num));

		return convertSecurityAction(action, inputBuffer.toString());
	}

	/**
	 * Records only that the export ran, with empty input text and the return code from the
	 * response data.
	 */
	public Vector convertExportAuditLogFile(NICommand command) {
		return convertSecurityCommand(command, "");
	}

	/**
	 * params[0] must be a String or null. A null value is logged as "userName = null".
	 */
	private Vector convertSecurityCommand(NICommand command)
	{
		Object[] params = command.getParameters();

		StringBuffer inputBuffer = new StringBuffer("");
		inputBuffer.append("userName = " + (String)params[0]);
		return convertSecurityCommand(command, inputBuffer.toString());
	}

	/**
	 * Security commands record no ESS name and no object ID. The return code still comes from the
	 * response data.
	 */
	private Vector convertSecurityCommand(NICommand command, String inputParam)
	{
		return convertCommand(command, "", "", inputParam);
	}

	/**
	 * Same user name formatting as the command form, but for security actions.
	 */
	private Vector convertSecurityAction(NIUserSecurityAction action)
	{
		Object[] params = action.getParameters();

		StringBuffer inputBuffer = new StringBuffer("");
		inputBuffer.append("userName = " + (String)params[0]);
		return convertSecurityAction(action, inputBuffer.toString());
	}

	/**
	 * Never reads any response, so each action yields exactly one record with empty ESS and object
	 * fields and code "0". It builds a new Vector instead of using logInfoList, so a result
	 * returned earlier is left untouched.
	 */
	private Vector convertSecurityAction(NIUserSecurityAction action, String inputParam)
	{
		Vector vec = new Vector();

		NIAuditLogCommandInfo comandInfo = new NIAuditLogCommandInfo("", "", inputParam, "", "0");
		vec.add(comandInfo);

		return vec;
	}

	/**
	 * The two peer conversions differ only in the flag, which picks the address to log.
	 */
	public Vector convertSetPeer(NICommand command) {
		return convertPeerCommand(command, SET_PEER);
	}

	public Vector convertRemovePeer(NICommand command) {
		return convertPeerCommand(command, REMOVE_PEER);
	}

	/**
	 * params[0] must be an NIPeerConfigurationElement. The record names only the node address,
	 * through InetAddress.toString, which gives the "hostname/address" form with the host name
	 * part possibly empty.
	 */
	private Vector convertPeerCommand(NICommand command, int setOrRemove) {
		Object[] params = command.getParameters();

		InetAddress ipAddr;
		if(setOrRemove == SET_PEER)
			ipAddr = ((NIPeerConfigurationElement)params[0]).getSecondaryNodeIP();
		else
			ipAddr = ((NIPeerConfigurationElement)params[0]).getPrimaryNodeIP();
		StringBuffer inputBuffer = new StringBuffer("");
		inputBuffer.append("Peer = " + ipAddr);
		return convertSecurityCommand(command, inputBuffer.toString());
	}
	
	/**
	 * Generates the audit log data for the createEkmServer command
	 * @param command - The command to generate the audit log data from.
	 * @return A vector with the audit log data
	 */
	public Vector convertCreateEkmServer(NICommand command) {

		// The whole server description from params[0].toString() becomes the input text, so
		// params[0] must not be null.
		return convertCommand(command, "", "", command.getParameters()[0].toString());
	}
	
	/**
	 * Generates the audit log data for the deleteEkmServer command
	 * @param command - The command to generate the audit log data from.
	 * @return A vector with the audit log data
	 */
	public Vector convertDeleteEkmServer(NICommand command) {
		return convertCommand(command, "", "", command.getParameters()[0].toString());
	}
	
	/**
	 * Generates the audit log data for the modifyEkmServer command
	 * @param command - The command to generate the audit log data from.
	 * @return A vector with the audit log data
	 */
	public Vector convertModifyEkmServer(NICommand command) {
		// Nothing about the modified settings is logged. The record holds only the return code.
		return convertCommand(command, "", "", "");
	}

	/**
	 * Generates the audit log data for the createEncryptionGroup command
	 * @param command - The command to generate the audit log data from.
	 * @return A vector with the audit log data
	 */
	public Vector convertCreateEncryptionGroup(NICommand command) {

		// The group from params[0] is logged through its toString.
		return convertCommand(command, "", "", command.getParameters()[0].toString());
	}
	
	/**
	 * Generates the audit log data for the deleteEncryptionGroup command
	 * @param command - The command to generate the audit log data from.
	 * @return A vector with the audit log data
	 */
	public Vector convertDeleteEncryptionGroup(NICommand command) {
		return convertCommand(command, "", "", command.getParameters()[0].toString());
	}
	
	/**
	 * Generates the audit log data for the relabelEncryptionGroup command
	 * @param command - The command to generate the audit log data from.
	 * @return A vector with the audit log data
	 */
	public Vector convertRelabelEncryptionGroup(NICommand command) {
		Object[] params = command.getParameters();
		// Logs three parameters joined by commas. Only params[0] is dereferenced, so a null there
		// throws, while a null params[1] or params[2] appears as "null".
		return convertCommand(command, "", "", params[0].toString()+","+params[1]+","+params[2]);
	}
	
        /**
         * Generates the audit log data for the requestDRK command
         * @param command - The command to generate the audit log data from.
         * @return A vector with the audit log data
         */
        public Vector convertRequestDRK(NICommand command) {

                // Each DRK conversion logs params[0].toString() as the input text, with no ESS
                // name or object ID.
                return convertCommand(command, "", "", command.getParameters()[0].toString());
        }
        /**
         * Generates the audit log data for the RequestRekeyDRK command
         * @param command - The command to generate the audit log data from.
         * @return A vector with the audit log data
         */
        public Vector convertRequestRekeyDRK(NICommand command) {

                return convertCommand(command, "", "", command.getParameters()[0].toString());
        }
        /**
         * Generates the audit log data for the VerifyDRK command
         * @param command - The command to generate the audit log data from.
         * @return A vector with the audit log data
         */
        public Vector convertVerifyDRK(NICommand command) {

                return convertCommand(command, "", "", command.getParameters()[0].toString());
        }
        /**
         * Generates the audit log data for the CancelDRKAction command
         * @param command - The command to generate the audit log data from.
         * @return A vector with the audit log data
         */
        public Vector convertCancelDRKAction(NICommand command) {

                return convertCommand(command, "", "", command.getParameters()[0].toString());
        }
        /**
         * Generates the audit log data for the DeconfigureDRK  command
         * @param command - The command to generate the audit log data from.
         * @return A vector with the audit log data
         */
        public Vector convertDeconfigureDRK(NICommand command) {

                return convertCommand(command, "", "", command.getParameters()[0].toString());
        }
        /**
         * Generates the audit log data for the AuthenticateDRK  command
         * @param command - The command to generate the audit log data from.
         * @return A vector with the audit log data
         */
        public Vector convertAuthenticateDRK(NICommand command) {

                return convertCommand(command, "", "", command.getParameters()[0].toString());
        }
        /**
         * Generates the audit log data for the InputDRK  command
         * @param command - The command to generate the audit log data from.
         * @return A vector with the audit log data
         */
        public Vector convertInputDRK(NICommand command) {

                return convertCommand(command, "", "", command.getParameters()[0].toString());
        }
        /**
         * Generates the audit log data for the AuthorizeDRKAction  command
         * @param command - The command to generate the audit log data from.
         * @return A vector with the audit log data
         */
        public Vector convertAuthorizeDRKAction(NICommand command) {

                return convertCommand(command, "", "", command.getParameters()[0].toString());
        }
        /**
         * Generates the audit log data for the DisableDRK  command
         * @param command - The command to generate the audit log data from.
         * @return A vector with the audit log data
         */
        public Vector convertDisableDRK(NICommand command) {

                return convertCommand(command, "", "", command.getParameters()[0].toString());
        }
        /**
         * Generates the audit log data for the EnableDRK  command
         * @param command - The command to generate the audit log data from.
         * @return A vector with the audit log data
         */
        public Vector convertEnableDRK(NICommand command) {

                return convertCommand(command, "", "", command.getParameters()[0].toString());
        }

	
	/**
	 * params[0].toString() becomes the input text, with no ESS name or object ID.
	 */
	public Vector convertModifyStoragePlex(NICommand command) {
		Object[] params = command.getParameters();
		return convertCommand(command, "", "", params[0].toString());
	}
	
	/**
	 * Generates the audit log data for the setLoginMessage command
	 * @param command - The command to generate the audit log data from.
	 * @return A vector with the audit log data
	 */
	public Vector convertSetLoginMessage(NICommand command) {
		// The full message text from params[0] is logged.
		return convertCommand(command, "", "", command.getParameters()[0].toString());
	}
	
	/**
	 * The object ID is the full ID string, not cut at the separator, and it fills both the ESS
	 * name and the object ID fields. The input text is the resource's own toString.
	 */
	public Vector convertModifyStorageFacility(NICommand command) {
		Object[] params = command.getParameters();
		String objectID = ((NIResource)params[0]).getID().toString();
		return convertCommand(command, objectID, objectID, ((NIResource)params[0]).toString());
	}
	
	/**
	 * Handled exactly like modifyStorageFacility, so params[0] must be an NIResource.
	 */
	public Vector convertModifyESS(NICommand command) {
		return convertModifyStorageFacility(command);
	}

	/**
	 * Array and rank changes go through the generic path. A single resource gives one record, and
	 * an array gives one record per element.
	 */
	public Vector convertCreateArray(NICommand command) {
		return convertSingleParamConfigCommand(command);
	}

	public Vector convertDeleteArray(NICommand command) {
		return convertSingleParamConfigCommand(command);
	}

	/**
	 * The two-parameter form (a rank, then an extent pool) gives one record whose input text joins
	 * both toStrings, with the code taken from the response. Every other shape falls back to the
	 * generic single-param path.
	 */
	public Vector convertCreateRank(NICommand command) {
		Object[] params = command.getParameters();
		
		if (params.length == 2 && params[0] instanceof NIRank && params[1] instanceof NIExtentPool) {
			NIResourceID resID = ((NIResource)params[0]).getID();
			return convertCommand(command, resID.getESS().toString(), getObjectID(resID), params[0].toString() + "," + params[1].toString());
		} else {
			return convertSingleParamConfigCommand(command);
		}
	}

	public Vector convertDeleteRank(NICommand command) {
		return convertSingleParamConfigCommand(command);
	}

	public Vector convertCreateExtentPool(NICommand command) {
		return convertSingleParamConfigCommand(command);
	}

	public Vector convertModifyExtentPool(NICommand command) {
		return convertSingleParamConfigCommand(command);
	}

	public Vector convertDeleteExtentPool(NICommand command) {
		return convertSingleParamConfigCommand(command);
	}

	/**
	 * The ranks in params[1] are converted to one record each, and then each record's input text
	 * is prefixed with the pool from params[0], which must be an NIResource. For pool object ID A
	 * and a record input of B, the result is "extentpoolID = A, rankID = B".
	 */
	public Vector convertAssignRanks(NICommand command) {
		logInfoList = convertSingleArrayParamConfigCommand(command, 1);
		String extentpoolID = getObjectID(((NIResource)command.getParameters()[0]).getID());
		// When the parameter/result counts differ or the rank parameter has an unexpected type,
		// the list is empty and nothing is prefixed.
		if (logInfoList.size() > 0) {
			for (int i = 0; i < logInfoList.size(); i++) {
				NIAuditLogCommandInfo logInfo = (NIAuditLogCommandInfo)logInfoList.elementAt(i);
				logInfo.setInputParam("extentpoolID = " + extentpoolID + ", rankID = " + logInfo.getInputParam());
			}
		}

		return logInfoList;
	}

	public Vector convertUnassignRanks(NICommand command) {
		return convertSingleParamConfigCommand(command);
	}
	
	public Vector convertCreateLogicalSubsystem(NICommand command) {
		return convertSingleParamConfigCommand(command);
	}
	
	public Vector convertModifyLogicalSubsystems(NICommand command) {
		return convertSingleParamConfigCommand(command);
	}
	
	public Vector convertDeleteLogicalSubsystems(NICommand command) {
		return convertSingleParamConfigCommand(command);
	}
	
	public Vector convertCreateVolumes(NICommand command) {
		return convertSingleParamConfigCommand(command);
	}
	
	public Vector convertCreateAliasVolumes(NICommand command) {
		return convertSingleParamConfigCommand(command);
	}

	public Vector convertModifyVolumes(NICommand command) {
		return convertSingleParamConfigCommand(command);
	}

	public Vector convertDeleteVolumes(NICommand command) {
		return convertSingleParamConfigCommand(command);
	}

	public Vector convertResetVolSoftFenceStatus(NICommand command) {
		return convertSingleParamConfigCommand(command);
	}
	
	/**
	 * The generic path's input text is replaced with the group's toStringForAudit. This needs at
	 * least one record, because elementAt(0) throws on an empty list, and it needs params[0] to be
	 * an NIVolumeGroupImpl.
	 */
	public Vector convertCreateVolumeGroup(NICommand command) {
		logInfoList = convertSingleParamConfigCommand(command);
		((NIAuditLogCommandInfo)logInfoList.elementAt(0)).setInputParam(((NIVolumeGroupImpl)command.getParameters()[0]).toStringForAudit());
		
		return logInfoList; 
	}
	
	/**
	 * Same replacement as create, so the same conditions apply.
	 */
	public Vector convertModifyVolumeGroup(NICommand command) {
		logInfoList = convertSingleParamConfigCommand(command);
		((NIAuditLogCommandInfo)logInfoList.elementAt(0)).setInputParam(((NIVolumeGroupImpl)command.getParameters()[0]).toStringForAudit());
		
		return logInfoList;
	}
	
	public Vector convertDeleteVolumeGroup(NICommand command) {
		return convertSingleParamConfigCommand(command);
	}
	
	/**
	 * The key is read before the generic path runs. It then replaces the input text of the first
	 * record, while the ESS name and object ID still come from params[0].
	 */
	public Vector convertInstallFeatureKey(NICommand command) {
		String featureKey = (String)command.getParameters()[1];
				
		logInfoList = convertSingleParamConfigCommand(command);
		((NIAuditLogCommandInfo)logInfoList.elementAt(0)).setInputParam(featureKey);
		
		return logInfoList;
	}
	
	public Vector convertCreateHostPort(NICommand command) {
		return convertSingleParamConfigCommand(command);
	}

	public Vector convertModifyHostPort(NICommand command) {
		return convertSingleParamConfigCommand(command);
	}

	public Vector convertDeleteHostPort(NICommand command) {
		return convertSingleParamConfigCommand(command);
	}
	
	public Vector convertModifyPort(NICommand command) {
		return convertSingleParamConfigCommand(command);
	}
	
	public Vector convertModifyCECNetworkPorts(NICommand command) {
		return convertSingleParamConfigCommand(command);
	}
	
	/**
	 * Only the return code is recorded for starting or ending the support VPN.
	 */
	public Vector convertInitiateRemoteSupportVPN(NICommand command) {
		return convertCommand(command, "", "", "");
	}

	public Vector convertTerminateRemoteSupportVPN(NICommand command) {
		return convertCommand(command, "", "", "");
	}

	public Vector convertClose(NICommand command) {
		return convertSingleParamConfigCommand(command);
	}

	/**
	 * The full ID string from params[0] fills the ESS name field, and the object ID and input text
	 * are left empty.
	 */
	public Vector convertCreatePEPackage(NICommand command) {
		return convertCommand(command, ((NIResourceID)command.getParameters()[0]).toString(), "", "");
	}

	public Vector convertCreateSefcStorage(NICommand command) {
		return convertSingleParamConfigCommand(command);
	}
	
	public Vector convertModifySefcStorage(NICommand command) {
		return convertSingleParamConfigCommand(command);
	}

	/**
	 * The shape of params[0] picks the format. An array means a set of pools, and anything else
	 * must be a single NIResourceID.
	 */
	public Vector convertAssign(NICommand command) {
		if (command.getParameters()[0].getClass().isArray()) {
			return convertAssignToPoolSet(command);
		} else {
			return convertAssignToSinglePool(command);
		}
	}

	/**
	 * Each record from params[1] is prefixed with exactly the first two pool IDs, so the pool
	 * array needs at least two entries. Pools A and B with an input of C give "extentpoolID = [A,
	 * B], mArrayID = C".
	 */
	private Vector convertAssignToPoolSet(NICommand command) {
		logInfoList = convertSingleArrayParamConfigCommand(command, 1);
		NIResourceID[] extentpoolID = (NIResourceID[])command.getParameters()[0];
		if (logInfoList.size() > 0) {
			for (int i = 0; i < logInfoList.size(); i++) {
				NIAuditLogCommandInfo logInfo = (NIAuditLogCommandInfo)logInfoList.elementAt(i);
				logInfo.setInputParam("extentpoolID = [" + getObjectID(extentpoolID[0]) + ", " + getObjectID(extentpoolID[1]) + "], mArrayID = " + logInfo.getInputParam());
			}
		}

		return logInfoList; 
	}

	/**
	 * With pool ID A and a record input of C, the result is "extentpoolID = A, mArrayID = C".
	 * params[0] must be an NIResourceID.
	 */
	private Vector convertAssignToSinglePool(NICommand command) {
		logInfoList = convertSingleArrayParamConfigCommand(command, 1);
		String extentpoolID = getObjectID((NIResourceID)command.getParameters()[0]);
		if (logInfoList.size() > 0) {
			for (int i = 0; i < logInfoList.size(); i++) {
				NIAuditLogCommandInfo logInfo = (NIAuditLogCommandInfo)logInfoList.elementAt(i);
				logInfo.setInputParam("extentpoolID = " + extentpoolID + ", mArrayID = " + logInfo.getInputParam());
			}
		}

		return logInfoList; 
	}

	public Vector convertRelease(NICommand command) {
		return convertSingleParamConfigCommand(command);
	}

	public Vector convertReserve(NICommand command) {
		return convertSingleParamConfigCommand(command);
	}

	public Vector convertUnassign(NICommand command) {
		return convertSingleParamConfigCommand(command);
	}

	/**
	 * Same prefixing as assigning to a single pool. The target pool is params[0] and the items to
	 * move are params[1].
	 */
	public Vector convertReassign(NICommand command) {
		logInfoList = convertSingleArrayParamConfigCommand(command, 1);
		String extentpoolID = getObjectID((NIResourceID)command.getParameters()[0]);
		if (logInfoList.size() > 0) {
			for (int i = 0; i < logInfoList.size(); i++) {
				NIAuditLogCommandInfo logInfo = (NIAuditLogCommandInfo)logInfoList.elementAt(i);
				logInfo.setInputParam("extentpoolID = " + extentpoolID + ", mArrayID = " + logInfo.getInputParam());
			}
		}

		return logInfoList; 
	}

	public Vector convertDeleteSefcStorage(NICommand command) {
		return convertSingleParamConfigCommand(command);
	}
	
	public Vector convertCreateResourceGroup(NICommand command) {
		return convertSingleParamConfigCommand(command);
	}

	/**
	 * Calls the array helper directly, so params[0] must be an NIResourceID or NIResource array.
	 * Any other type only logs an error and returns an empty list.
	 */
	public Vector convertDeleteResourceGroups(NICommand command) {
		return convertSingleArrayParamConfigCommand(command);
	}

	public Vector convertModifyResourceGroup(NICommand command) {
		return convertSingleParamConfigCommand(command);
	}
	
	public Vector convertCreateHost(NICommand command) {
		return convertSingleParamConfigCommand(command);
	}
	
	public Vector convertDeleteHost(NICommand command) {
		return convertSingleParamConfigCommand(command);
	}
	
	public Vector convertModifyHost(NICommand command) {
		return convertSingleParamConfigCommand(command);
	}
	
	/**
	 * The ESS name comes from the port ID in params[0]. The input text is that ID followed by the
	 * mask in params[1], separated by ", ".
	 */
	public Vector convertModifyIOPortMask(NICommand command) {
		Object[] params = command.getParameters();
		return convertCommand(command, ((NIResourceID)params[0]).getESS().toString(), "", params[0].toString() + ", " + params[1]);
	}
	
	/**
	 * Same layout as the port mask, with the map in params[1] written by its toStringForAudit.
	 */
	public Vector convertModifyVolumeMap(NICommand command) {
		Object[] params = command.getParameters();
		return convertCommand(command, ((NIResourceID)params[0]).getESS().toString(), "", params[0].toString() + ", " + ((NIHostVolumeMap)params[1]).toStringForAudit());
	}

	public Vector convertWarmstart(NICommand command) {
		return convertSingleParamConfigCommand(command);
	}
	
	public Vector convertOnDemandDump(NICommand command) {
		return convertSingleParamConfigCommand(command);	
	}

	public Vector convertOnDemandDumpLight(NICommand command) {
		return convertSingleParamConfigCommand(command);
	}
	
	public Vector convertManualPowerOn(NICommand command) {
		return convertSingleParamConfigCommand(command);
	}

	public Vector convertManualPowerOff(NICommand command) {
		return convertSingleParamConfigCommand(command);
	}
	
	/**
	 * The copy-service conversions hand the whole parameter list to convertCSCommand, which finds
	 * each argument by its type and not by its position.
	 */
	public Vector convertEstablish(NICommand command) {
		return convertCSCommand(command);
	}

	public Vector convertWithdraw(NICommand command) {
		return convertCSCommand(command);
	}

	/**
	 * The service name string decides the format. For the FlashCopy service, params[0] is an LSS
	 * array, and the ESS name and ssid come from the first entry, so the array must not be empty.
	 * Entries are joined by ", ". Any other service uses the generic copy-service scan.
	 */
	public Vector convertResetConsistencyGroupLongBusy(NICommand command) {
		if (command.getServiceName().equals("com.ibm.storage.ess.ni.services.NIFlashCopyService")) {
			NILSSID[] lssids = (NILSSID[])command.getParameters()[0];
			NILSSID firstlssid = lssids[0];
			String essName = firstlssid.getESS().toString();
			String ssid = firstlssid.toString();
			// Keeps the part after the first "/", the same cut getObjectID makes.
			ssid = ssid.substring(ssid.indexOf('/') + 1);
			StringBuffer inputParams = new StringBuffer("");
			for (int i = 0; i < lssids.length; i++) {
				if (i != 0)
					inputParams.append(", ");
				inputParams.append(lssids[i]);
			}
			return convertCommand(command, essName, ssid, inputParams.toString());
		}
		return convertCSCommand(command);
	}
	
	public Vector convertEstablishOverPPRCLink(NICommand command) {
		return convertCSCommand(command);
	}
	
	public Vector convertWithdrawOverPPRCLink(NICommand command) {
		return convertCSCommand(command);
	}

	public Vector convertEstablishPath(NICommand command) {
		return convertCSCommand(command);
	}
	
	public Vector convertRemovePath(NICommand command) {
		return convertCSCommand(command);
	}

	public Vector convertSuspend(NICommand command) {
		return convertCSCommand(command);
	}
	
	public Vector convertTerminate(NICommand command) {
		return convertCSCommand(command);
	}

	public Vector convertFreezeConsistencyGroup(NICommand command) {
		return convertCSCommand(command);
	}

	public Vector convertStartAsyncPPRC(NICommand command) {
		return convertCSCommand(command);
	}

	public Vector convertPauseAsyncPPRC(NICommand command) {
		return convertCSCommand(command);
	}
	
	public Vector convertResumeAsyncPPRC(NICommand command) {
		return convertCSCommand(command);
	}

	public Vector convertStartSubordinateAsyncPPRC(NICommand command) {
		return convertCSCommand(command);
	}

	public Vector convertTerminateSubordinateAsyncPPRC(NICommand command) {
		return convertCSCommand(command);
	}

	public Vector convertTerminateAsyncPPRC(NICommand command) {
		return convertCSCommand(command);
	}

	public Vector convertForceTerminateAsyncPPRC(NICommand command) {
		return convertCSCommand(command);
	}
	public Vector convertManageMemberSession(NICommand command) {
		return convertCSCommand(command);
	}
	
	public Vector convertManageSession(NICommand command) {
		return convertCSCommand(command);
	}
	
	public Vector convertSetPPRCCharacters(NICommand command) {
		return convertCSCommand(command);
	}

	/**
	 * Only params[1] is logged, so params[0] never appears in the record.
	 */
	public Vector convertModifyHMCAccess(NICommand command) {
		return convertCommand(command, "", "", command.getParameters()[1].toString());
	}
	
	/**
	 * File export and import record only the return code, not the file names.
	 */
	public Vector convertExportFile(NICommand command) {
		return convertCommand(command, "", "", "");
	}
	
	public Vector convertImportFile(NICommand command) {
		return convertCommand(command, "", "", "");
	}
	
	/**
	 * params[1] is expected to be an Integer. Any other value is logged as "hmcNumber = -1".
	 */
	public Vector convertGeneratePSTData(NICommand command) {
		int num = getInt(command.getParameters()[1]);		
		return convertCommand(command, "", "", "hmcNumber = " + num);
	}
	
	public Vector convertApplyPSTData(NICommand command) {		
		int num = getInt(command.getParameters()[1]);		
		return convertCommand(command, "", "", "hmcNumber = " + num);
	}
	
	/**
	 * Generates the audit log data for the createIPSecConnection command
	 * 
	 * @param command
	 *            - The command to generate the audit log data from.
	 * @return A vector with the audit log data
	 */
	public Vector convertCreateIPSecConnections(NICommand command) {
		// Rebuilds logInfoList with one record per IPSec result, using the connection name taken
		// from that result. With no results it writes a single record without a name and with code
		// "-1". Any non-null phrase is always written as eight asterisks, so its text never
		// reaches the record.
		logInfoList.clear();
		
		Object[] params = command.getParameters();
		Object location = params[0];
		
		String phrase = (String)params[2];
		
		Object results = command.retrieveResponseData();
		NIIPSecResult[] resultList = null;
		if (results != null) {
			resultList = (NIIPSecResult[])results;
		}
		
		if (resultList != null && resultList.length > 0) {
			for(int i=0;i<resultList.length;i++) {
				String connName = resultList[i].getResourceName();
				
				StringBuffer paraStr = new StringBuffer();
				paraStr.append(" location = "+location);
				// A result without a name is logged as an empty connection name, not as "null".
				paraStr.append(" connName = "+(connName==null?"":connName));
				paraStr.append(" phrase = " + (phrase == null? "null" : "********"));
				
				String returnMsgCode = getExitCode(resultList[i]);
				logInfoList.addElement(new NIAuditLogCommandInfo("", "",
						paraStr.toString(), "", returnMsgCode));
			}
		} else {
			StringBuffer paraStr = new StringBuffer();
			paraStr.append(" location = "+location);
			paraStr.append(" phrase = " + (phrase == null? "null" : "********"));
			
			logInfoList.addElement(new NIAuditLogCommandInfo("", "",
					paraStr.toString(), "", this.getExitCode(null)));
		}
		
		return logInfoList;
	}

	/**
	 * Generates the audit log data for the removeIPSecConnections command
	 * 
	 * @param command
	 *            - The command to generate the audit log data from.
	 * @return A vector with the audit log data
	 */
	public Vector convertDeleteIPSecConnections(NICommand command) {
		// params[1] must be a String array. When results exist, they are matched to names by
		// index, and differing counts only produce a debug message and an empty list. When there
		// are no results, every name gets a record with code "-1".
		logInfoList.clear();
		
		Object[] params = command.getParameters();
		Object location = params[0];
		Object connNames = params[1];
		
		Object results = command.retrieveResponseData();
		NIIPSecResult[] resultList = null;
		if (results != null) {
			resultList = (NIIPSecResult[])results;
		}
		
		String[] connNameList = (String[])connNames;
		if (resultList != null && resultList.length > 0) {
			if (connNameList.length != resultList.length) {
				logger.debug_general("params.length != results.length, not expecting this, dont log..");
			}else {
				for(int i=0;i<connNameList.length;i++) {
					String connName = connNameList[i];
					
					String returnMsgCode = getExitCode(resultList[i]);

					StringBuffer paraStr = new StringBuffer();
					paraStr.append(" location = "+location);
					paraStr.append(" connName = "+connName);
					
					logInfoList.addElement(new NIAuditLogCommandInfo("", "",
							paraStr.toString(), "", returnMsgCode));
				}
			}
		} else {
			for(int i=0;i<connNameList.length;i++) {
				String connName = connNameList[i];

				StringBuffer paraStr = new StringBuffer();
				paraStr.append(" location = "+location);
				paraStr.append(" connName = "+connName);
				
				logInfoList.addElement(new NIAuditLogCommandInfo("", "",
						paraStr.toString(), "", this.getExitCode(null)));
			}	
		}
		
		return logInfoList;
	}

	/**
	 * Generates the audit log data for the startIPSecDaemon command
	 * 
	 * @param command
	 *            - The command to generate the audit log data from.
	 * @return A vector with the audit log data
	 */
	public Vector convertStartIPSecDaemon(NICommand command) {
		// Only the location from params[0] is logged, and it must not be null.
		Object[] params = command.getParameters();
		Object location = params[0];
		return convertCommand(command, "", "", " location = "+location.toString());
	}

	/**
	 * Generates the audit log data for the stopIPSecDaemon command
	 * 
	 * @param command
	 *            - The command to generate the audit log data from.
	 * @return A vector with the audit log data
	 */
	public Vector convertStopIPSecDaemon(NICommand command) {
		Object[] params = command.getParameters();
		Object location = params[0];
		return convertCommand(command, "", "", " location = "+location.toString());
	}

	/**
	 * Generates the audit log data for the activateIPSecConnections command
	 * 
	 * @param command
	 *            - The command to generate the audit log data from.
	 * @return A vector with the audit log data
	 */
	public Vector convertActivateIPSecConnections(NICommand command) {
		// The connections for activate and deactivate are both in params[1].
		return convertIPSecCommand(command, 1);
	}

	/**
	 * Generates the audit log data for the deactivateIPSecConnections command
	 * 
	 * @param command
	 *            - The command to generate the audit log data from.
	 * @return A vector with the audit log data
	 */
	public Vector convertDeactivateIPSecConnections(NICommand command) {
		return convertIPSecCommand(command, 1);
	}

	/**
	 * Matches each NIIPSecConnection in the given parameter slot to the result with the same
	 * index. With no results, every connection is logged with code "-1". Differing counts log a
	 * debug message and leave the list empty.
	 */
	private Vector convertIPSecCommand(NICommand command, int connectionsParamPositionId) {
		logInfoList.clear();
		
		Object[] params = command.getParameters();
		Object location = params[0];
		Object connNames = params[connectionsParamPositionId];
		
		Object results = command.retrieveResponseData();
		NIIPSecResult[] resultList = null;
		if (results != null) {
			resultList = (NIIPSecResult[])results;
		}
		
		NIIPSecConnection[] connNameList = (NIIPSecConnection[])connNames;
		if (resultList != null && resultList.length > 0) {
			if (connNameList.length != resultList.length) {
				logger.debug_general("params.length != results.length, not expecting this, dont log..");
			}else {
				for(int i=0;i<connNameList.length;i++) {
					NIIPSecConnection connName = connNameList[i];
					
					StringBuffer paraStr = new StringBuffer();
					paraStr.append(" location = "+location);
					paraStr.append(" connection = "+connName.toString());

					String returnMsgCode = getExitCode(resultList[i]);

					logInfoList.addElement(new NIAuditLogCommandInfo("", "",
							paraStr.toString(), "", returnMsgCode));
				}
			}
		} else {
			for(int i=0;i<connNameList.length;i++) {
				NIIPSecConnection connName = connNameList[i];

				StringBuffer paraStr = new StringBuffer();
				paraStr.append(" location = "+location);
				paraStr.append(" connection = "+connName.toString());

				logInfoList.addElement(new NIAuditLogCommandInfo("", "",
						paraStr.toString(), "", this.getExitCode(null)));
			}
		}
		
		return logInfoList;
	}
	
	/**
	 * Generates the audit log data for the addIPSecCertificate command
	 * 
	 * @param command
	 *            - The command to generate the audit log data from.
	 * @return A vector with the audit log data
	 */
	public Vector convertAddIPSecCertificate(NICommand command) {
		// A single certificate gives a single record. When results exist, only the first result's
		// code is used. The certificate and key file paths are logged, and the phrase is masked as
		// in connection creation.
		logInfoList.clear();
		
		Object[] params = command.getParameters();
		Object location = params[0];
		String certPath = (String)params[1];
		String privKeyPath = (String)params[2];
		String phrase = (String)params[3];
		
		Object results = command.retrieveResponseData();
		NIIPSecResult[] resultList = null;
		if (results != null) {
			resultList = (NIIPSecResult[])results;
		}
		
		if (resultList != null && resultList.length > 0) {
			String returnMsgCode = getExitCode(resultList[0]);

			StringBuffer paraStr = new StringBuffer();
			paraStr.append(" location = "+location);
			paraStr.append(" certFile = "+certPath);
			paraStr.append(" keyFile = "+privKeyPath);
			paraStr.append(" phrase = " + (phrase == null? "null" : "********"));
			
			logInfoList.addElement(new NIAuditLogCommandInfo("", "",
					paraStr.toString(), "", returnMsgCode));
		} else {
			StringBuffer paraStr = new StringBuffer();
			paraStr.append(" location = "+location);
			paraStr.append(" certFile = "+certPath);
			paraStr.append(" keyFile = "+privKeyPath);
			paraStr.append(" phrase = " + (phrase == null? "null" : "********"));

			logInfoList.addElement(new NIAuditLogCommandInfo("", "",
					paraStr.toString(), "", this.getExitCode(null)));
		}
		
		return logInfoList;
	}
	
	/**
	 * Generates the audit log data for the removeIPSecCertificates command
	 * 
	 * @param command
	 *            - The command to generate the audit log data from.
	 * @return A vector with the audit log data
	 */
	public Vector convertRemoveIPSecCertificates(NICommand command) {
		// One record per certificate name from params[1], matched to the results by index. The
		// count handling and the "-1" fallback are the same as for connections.
		logInfoList.clear();
		
		Object[] params = command.getParameters();
		Object location = params[0];
		String[] certNameList = (String[])params[1];
		
		Object results = command.retrieveResponseData();
		NIIPSecResult[] resultList = null;
		if (results != null) {
			resultList = (NIIPSecResult[])results;
		}
		
		if (resultList != null && resultList.length > 0) {
			if (certNameList.length != resultList.length) {
				logger.debug_general("params.length != results.length, not expecting this, dont log..");
			}else {
				for(int i=0;i<certNameList.length;i++) {
					StringBuffer paraStr = new StringBuffer();
					paraStr.append(" location = "+location);
					paraStr.append(" certificate = "+certNameList[i]);

					String returnMsgCode = getExitCode(resultList[i]);
					logInfoList.addElement(new NIAuditLogCommandInfo("", "",
							paraStr.toString(), "", returnMsgCode));
				}
			}
		} else {
			for(int i=0;i<certNameList.length;i++) {
				StringBuffer paraStr = new StringBuffer();
				paraStr.append(" location = "+location);
				paraStr.append(" certificate = "+certNameList[i]);

				logInfoList.addElement(new NIAuditLogCommandInfo("", "",
						paraStr.toString(), "", this.getExitCode(null)));
			}	
		}
		
		return logInfoList;
	}

	/**
	 * Generates the audit log data for the assignVolumes command
	 * @param command - The command to generate the audit log data from.
	 * @return A vector with the audit log data
	 */
	public Vector convertAssignVolumes(NICommand command) {
		// Two parameter shapes are accepted. In the first, params[0] is the target and params[1]
		// the volumes, which gives text such as "Target: T, Volumes: { v1 v2 } ". In the second,
		// params[0] holds the volumes, the ESS name comes from the first of them, and so that
		// array must be a non-empty NIVolumeID array.
		Object[] params = command.getParameters();
		NIVolumeID[] volumes;
		StringBuffer inputBuffer = new StringBuffer();
		NIBeaconOption[] options;
		//params[0] is the target resource, params[1] the volumes
		if (params[1] instanceof NIVolumeID[]) {			
			inputBuffer.append("Target: " + params[0]);
			volumes = (NIVolumeID[])params[1];
			inputBuffer.append(", Volumes: {");
			for (int i=0; i < volumes.length;i++){
				inputBuffer.append(" " + volumes[i]);
			}
			inputBuffer.append(" } ");
	
			return convertCommand(command, ((NIResourceID)params[0]).getESS().toString(), "", inputBuffer.toString());
		} else {
                        if (params[0] instanceof NIVolumeID[]) {
                            volumes = (NIVolumeID[])params[0];
                            inputBuffer.append("Volumes: {");
                            for (int i=0; i < volumes.length;i++){
                                inputBuffer.append(" " + volumes[i]);
                            }
                            inputBuffer.append(" } ");
                        }
		//otherwise params[0] holds the volumes, optionally followed by options
                        if (params[1] instanceof NIBeaconOption[]) {
                            options = (NIBeaconOption[])params[1];
                            inputBuffer.append("Options: {");
                            for (int i=0; i < options.length;i++){
                            inputBuffer.append(" " + options[i]);
                            }
                            inputBuffer.append(" } ");
                        }
                        return convertCommand(command, ((NIVolumeID[])params[0])[0].getESS().toString(), "", inputBuffer.toString());
                    }
	}

	/**
	 * Generates the audit log data for the assignExtents command
	 * @param command - The command to generate the audit log data from.
	 * @return A vector with the audit log data
	 */
	public Vector convertAssignExtents(NICommand command) {
		// Each part is appended only when its parameter has the expected type, but the ESS name is
		// always read from params[0]. params[0] must therefore be an NIVolumeID even when other
		// parts are missing. Extents 5 and 6 appear as "extents: { 5 6 } ".
		Object[] params = command.getParameters();
		NIVolumeID volume;
		int[] extents;
		NIBeaconOption[] options;
		StringBuffer inputBuffer = new StringBuffer();
		if (params[0] instanceof NIVolumeID) {
			volume = (NIVolumeID)params[0];
			inputBuffer.append("Volume: " + volume);
		}
		if (params[1] instanceof int[]) {
			extents = (int[])params[1];
			inputBuffer.append("extents: {");
			for (int i=0; i < extents.length; i++){
				inputBuffer.append(" " + extents[i]);
			}
			inputBuffer.append(" } ");
		}
		if (params[2] instanceof NIBeaconOption[]) {
			options = (NIBeaconOption[])params[2];
			inputBuffer.append("Options:");
			inputBuffer.append("Options: {");
			for (int i=0; i < options.length; i++){
				inputBuffer.append(" " + options[i]);
			}
			inputBuffer.append(" } ");
		}
		return convertCommand(command, ((NIVolumeID)params[0]).getESS().toString(), "", inputBuffer.toString());
	}

	/**
	 * Generates the audit log data for the unassignVolumes command
	 * @param command - The command to generate the audit log data from.
	 * @return A vector with the audit log data
	 */
	public Vector convertUnassignVolumes(NICommand command) {
		// Same two shapes as assignVolumes, without options. In the second shape the first volume
		// supplies the ESS name.
		Object[] params = command.getParameters();
		NIVolumeID[] volumes;
		StringBuffer inputBuffer = new StringBuffer();
		//params[0] is the target resource, params[1] the volumes
		if (params[1] instanceof NIVolumeID[]) {
			inputBuffer.append("Target: " + params[0]);
			volumes = (NIVolumeID[])params[1];
			inputBuffer.append(", Volumes: {");
			for (int i=0; i < volumes.length;i++){
				inputBuffer.append(" " + volumes[i]);
			}
			inputBuffer.append(" } ");
		
			return convertCommand(command, ((NIResourceID)params[0]).getESS().toString(), "", inputBuffer.toString());
		}
		else {
                    if (params[0] instanceof NIVolumeID[]) {
                        volumes = (NIVolumeID[])params[0];
                        inputBuffer.append("Volumes: {");
                        for (int i=0; i < volumes.length;i++){
                            inputBuffer.append(" " + volumes[i]);
                        }
                        inputBuffer.append(" }");
		
                    }
                    return convertCommand(command, ((NIVolumeID[])params[0])[0].getESS().toString(), "", inputBuffer.toString());
		}
	}

	/**
	 * Generates the audit log data for the unassignExtents command
	 * @param command - The command to generate the audit log data from.
	 * @return A vector with the audit log data
	 */
	public Vector convertUnassignExtents(NICommand command) {
		// Same layout as assignExtents without options, and the extents are enclosed in square
		// brackets.
		Object[] params = command.getParameters();
		NIVolumeID volume;
		int[] extents;
		StringBuffer inputBuffer = new StringBuffer();
		if (params[0] instanceof NIVolumeID) {
			volume = (NIVolumeID)params[0];
			inputBuffer.append("Volume: " + volume);
		}
		if (params[1] instanceof int[]) {
			extents = (int[])params[1];
			inputBuffer.append("extents: [");
			for (int i=0; i < extents.length; i++){
				inputBuffer.append(" " + extents[i]);
			}
			inputBuffer.append(" ]");
		}
		return convertCommand(command, ((NIVolumeID)params[0]).getESS().toString(), "", inputBuffer.toString());
	}

	/**
	 * Generates the audit log data for the resetAssignStatus command
	 * @param command - The command to generate the audit log data from.
	 * @return A vector with the audit log data
	 */
	public Vector convertResetAssignStatus(NICommand command) {
		// The ESS name comes from the first pool, which means a pool array must not be empty. When
		// params[0] is not a pool array, or the first pool or its ESS is null, a null ESS name is
		// passed on.
		Object[] params = command.getParameters();
		NIExtentPoolID[] extentPools;
		StringBuffer inputBuffer = new StringBuffer();
		String targetESS = null;
		if (params[0] instanceof NIExtentPoolID[]) {
			extentPools = (NIExtentPoolID[])params[0];
			inputBuffer.append("Extent Pools: [");
			for (int i=0; i < extentPools.length;i++){
				inputBuffer.append(" " + extentPools[i]);
			}
			inputBuffer.append(" ]");
			
			if (extentPools[0] != null && extentPools[0].getESS() != null) {
				targetESS = extentPools[0].getESS().toString();
			}
		}
		return convertCommand(command, targetESS, "", inputBuffer.toString());
	}
	
	/**
	 * params[0] can be a pool array or a volume array, and the first entry supplies the ESS name.
	 * The options in params[1] are added when present. The lease duration in params[2] is always
	 * appended with no separator before it.
	 */
	public Vector convertSuspendEasyTierLearning(NICommand command) {
		Object[] params = command.getParameters();
		NIExtentPoolID[] extentPools;
		StringBuffer inputBuffer = new StringBuffer();
		String targetESS = null;
		if (params[0] instanceof NIExtentPoolID[]) {
			extentPools = (NIExtentPoolID[])params[0];
			inputBuffer.append("Extent Pools: {");
			for (int i=0; i < extentPools.length;i++){
				inputBuffer.append(" " + extentPools[i]);
			}
			inputBuffer.append(" }");
			
			if (extentPools[0] != null && extentPools[0].getESS() != null) {
				targetESS = extentPools[0].getESS().toString();
			}
		}
		else if (params[0] instanceof NIVolumeID[]) {
			NIVolumeID[] aVolume = (NIVolumeID[])params[0];
			inputBuffer.append("Volumes: {");
			for (int i=0; i < aVolume.length;i++){
				inputBuffer.append(" " + aVolume[i]);
			}
			inputBuffer.append(" }");
			
			if (aVolume[0] != null && aVolume[0].getESS() != null) {
				targetESS = aVolume[0].getESS().toString();
			}
		}
		if (params[1] instanceof NIBeaconOption[]) {
			NIBeaconOption[] options = (NIBeaconOption[])params[1];
			inputBuffer.append("Options: {");
			for (int i=0; i < options.length;i++){
				inputBuffer.append(" " + options[i]);
			}
			inputBuffer.append(" } ");
		}
		
		inputBuffer.append("leaseDuration: " + params[2]);
		
		return convertCommand(command, targetESS, "", inputBuffer.toString());

	}

	/**
	 * Same target handling as the suspend conversion, without a lease duration.
	 */
	public Vector convertResumeEasyTierLearning(NICommand command) {
		Object[] params = command.getParameters();
		NIExtentPoolID[] extentPools;
		StringBuffer inputBuffer = new StringBuffer();
		String targetESS = null;
		if (params[0] instanceof NIExtentPoolID[]) {
			extentPools = (NIExtentPoolID[])params[0];
			inputBuffer.append("Extent Pools: {");
			for (int i=0; i < extentPools.length;i++){
				inputBuffer.append(" " + extentPools[i]);
			}
			inputBuffer.append(" }");
			
			if (extentPools[0] != null && extentPools[0].getESS() != null) {
				targetESS = extentPools[0].getESS().toString();
			}
		}
		else if (params[0] instanceof NIVolumeID[]) {
			NIVolumeID[] volumes = (NIVolumeID[])params[0];
			inputBuffer.append("Volumes: {");
			for (int i=0; i < volumes.length;i++){
				inputBuffer.append(" " + volumes[i]);
			}
			inputBuffer.append(" }");
			
			if (volumes[0] != null && volumes[0].getESS() != null) {
				targetESS = volumes[0].getESS().toString();
			}
		}
		if (params[1] instanceof NIBeaconOption[]) {
			NIBeaconOption[] options = (NIBeaconOption[])params[1];
			inputBuffer.append("Options: {");
			for (int i=0; i < options.length;i++){
				inputBuffer.append(" " + options[i]);
			}
			inputBuffer.append(" } ");
		}
		return convertCommand(command, targetESS, "", inputBuffer.toString());
	}
	
	/**
	 * Only the pools or volumes are logged, since this command takes no options.
	 */
	public Vector convertResetEasyTierLearning(NICommand command) {
		Object[] params = command.getParameters();
		NIExtentPoolID[] extentPools;
		StringBuffer inputBuffer = new StringBuffer();
		String targetESS = null;
		if (params[0] instanceof NIExtentPoolID[]) {
			extentPools = (NIExtentPoolID[])params[0];
			inputBuffer.append("Extent Pools: {");
			for (int i=0; i < extentPools.length;i++){
				inputBuffer.append(" " + extentPools[i]);
			}
			inputBuffer.append(" }");
			
			if (extentPools[0] != null && extentPools[0].getESS() != null) {
				targetESS = extentPools[0].getESS().toString();
			}
		}
		else if (params[0] instanceof NIVolumeID[]) {
			NIVolumeID[] volumes = (NIVolumeID[])params[0];
			inputBuffer.append("Volumes: {");
			for (int i=0; i < volumes.length;i++){
				inputBuffer.append(" " + volumes[i]);
			}
			inputBuffer.append(" }");
			
			if (volumes[0] != null && volumes[0].getESS() != null) {
				targetESS = volumes[0].getESS().toString();
			}
		}

		return convertCommand(command, targetESS, "", inputBuffer.toString());
	}

	/**
	 * Only pools are recognised here. A volume array leaves the input text without targets and the
	 * ESS name null.
	 */
	public Vector convertSuspendEasyTierMigration(NICommand command) {
		Object[] params = command.getParameters();
		NIExtentPoolID[] extentPools;
		StringBuffer inputBuffer = new StringBuffer();
		String targetESS = null;
		if (params[0] instanceof NIExtentPoolID[]) {
			extentPools = (NIExtentPoolID[])params[0];
			inputBuffer.append("Extent Pools: {");
			for (int i=0; i < extentPools.length;i++){
				inputBuffer.append(" " + extentPools[i]);
			}
			inputBuffer.append(" }");
			
			if (extentPools[0] != null && extentPools[0].getESS() != null) {
				targetESS = extentPools[0].getESS().toString();
			}
		}

		if (params[1] instanceof NIBeaconOption[]) {
			NIBeaconOption[] options = (NIBeaconOption[])params[1];
			inputBuffer.append("Options: {");
			for (int i=0; i < options.length;i++){
				inputBuffer.append(" " + options[i]);
			}
			inputBuffer.append(" } ");
		}
		return convertCommand(command, targetESS, "", inputBuffer.toString());

	}

	/**
	 * Pools and options are formatted the same way as in suspending migration.
	 */
	public Vector convertResumeEasyTierMigration(NICommand command) {
		Object[] params = command.getParameters();
		NIExtentPoolID[] extentPools;
		StringBuffer inputBuffer = new StringBuffer();
		String targetESS = null;
		if (params[0] instanceof NIExtentPoolID[]) {
			extentPools = (NIExtentPoolID[])params[0];
			inputBuffer.append("Extent Pools: {");
			for (int i=0; i < extentPools.length;i++){
				inputBuffer.append(" " + extentPools[i]);
			}
			inputBuffer.append(" }");
			
			if (extentPools[0] != null && extentPools[0].getESS() != null) {
				targetESS = extentPools[0].getESS().toString();
			}
		}
		if (params[1] instanceof NIBeaconOption[]) {
			NIBeaconOption[] options = (NIBeaconOption[])params[1];
			inputBuffer.append("Options: {");
			for (int i=0; i < options.length;i++){
				inputBuffer.append(" " + options[i]);
			}
			inputBuffer.append(" } ");
		}
		return convertCommand(command, targetESS, "", inputBuffer.toString());

	}
                
	
	/**
	 * Scans every parameter and sorts it by runtime type, so order matters only among values of
	 * the same type. That covers the Integers, which fill intArray in order, and the LSS IDs.
	 */
	private Vector convertCSCommand(NICommand command) {
		Object[] params = command.getParameters();
		NILSSID lssid = null, sourceLSS = null, targetLSS = null;
		NIESSID essID = null;
		NIResourceIDPair[] pairs = null;
		NIOption[] options = null;
		NIPPRCCandidateConnection[] candidates = null;
		boolean isSequence = false;
		long sequenceNumber = 0;
		NISessionID sid = null;
		int intCount=0;
        // Holds the Integer parameters in the order they arrive. Only three slots exist, so a
        // fourth Integer would go past the end of the array.
        int[] intArray = new int[3];
        Integer[] deviceIds = null;

		for (int i=0; i<params.length; i++) {
			if(params[i] instanceof NISessionID) {
				sid = (NISessionID)params[i];
			}else if(params[i] instanceof Integer){
                intArray[intCount] = (Integer)params[i];
                intCount++;
			}else if(params[i] instanceof NILSSID){
				// The first LSS is held as lssid. A second one turns the first into the source and
				// itself into the target, so one LSS is logged as "LSS" and two as "sourceLSS" and
				// "targetLSS".
				if (lssid == null) {
					lssid = (NILSSID)params[i];
				} else {
					sourceLSS = lssid;
					lssid = null;
					targetLSS = (NILSSID)params[i];
				}
			}else if(params[i] instanceof NIESSID){
				essID = (NIESSID)params[i];
			}else if(params[i] instanceof NIResourceIDPair[]){
				pairs = (NIResourceIDPair[])params[i];
			}else if(params[i] instanceof Integer[]){
				deviceIds = (Integer[])params[i];
			}else if(params[i] instanceof NIOption[]){
				options = (NIOption[])params[i];
			}else if(params[i] instanceof NIPPRCCandidateConnection[]){
				candidates = (NIPPRCCandidateConnection[])params[i];
			}else if(params[i] instanceof Long){
				// A Long parameter makes the record end with its sequence number.
				isSequence = true;
				sequenceNumber = (Long)params[i];
			}
		}
		
		String essName, ssid;
		// The ESS name and ssid come from the first pair's source, or from its target when the
		// source is null, then from the source LSS, then from the single LSS. At least one pair or
		// one LSS is required, because otherwise lssid is null here.
		if (pairs != null && pairs.length > 0) {
			NIResourceID resID;
			if (pairs[0].getSource() != null) {
				resID = pairs[0].getSource();
			} else {
				resID = pairs[0].getTarget();
			}
			essName = resID.getESS().toString();
			ssid = resID.toString(); 
		} else if (sourceLSS != null) {
			essName = sourceLSS.getESS().toString();
			ssid = sourceLSS.toString();
		} else {
			essName = lssid.getESS().toString();
			ssid = lssid.toString();
		}
		// Cuts the ID at the first separator, just as getObjectID does.
		ssid = ssid.substring(ssid.indexOf(SEPARATOR) + 1);
	
		StringBuffer inputBuffer = new StringBuffer("");
		if(sid != null) {
			inputBuffer.append(sid+", ");
		}
        // The count of Integer parameters decides their labels. Three Integers are
        // consistency-group timings and two are the first and last volume. A single Integer is not
        // logged.
        if(intCount == 3){
            inputBuffer.append("cgIntervalTime = "+ intArray[0] + ", ");
			inputBuffer.append("extDistConsisTime = "+ intArray[1] +", ");
			inputBuffer.append("maxCGDrainTime = "+ intArray[2] +", ");
		}
        if(intCount == 2){
			inputBuffer.append("firstVolume = "+ intArray[0] + ", ");
			inputBuffer.append("lastVolume = "+ intArray[1] +", ");
		}
		// Writes "volumes = {1, 2, 3}, " for IDs 1, 2, 3. The last element is read directly, so
		// the array must not be empty.
		if (deviceIds != null){
			inputBuffer.append("volumes = {");
			for(int i=0;i<deviceIds.length-1;i++) {
				inputBuffer.append(deviceIds[i]+", ");
			}
			inputBuffer.append(deviceIds[deviceIds.length-1]+"}, ");
		}
		if (lssid != null) {
			inputBuffer.append("LSS = " + lssid + ", ");
		}
		if (sourceLSS != null) {
			inputBuffer.append("sourceLSS = " + sourceLSS + ", ");
		}
		if (targetLSS != null) {
			inputBuffer.append("targetLSS = " + targetLSS + ", ");
		}
		if (essID != null) {
			inputBuffer.append("ESS = " + essID + ", ");
		}
		if (pairs != null) {
			for (int i=0; i<pairs.length; i++) {
				inputBuffer.append(pairs[i] + ", ");
			}
		}
		
		if (options != null) {
			for (int j=0; j<options.length; j++) {
				inputBuffer.append(options[j] + ", ");
			}
		}
		
		// Every candidate adds its source port, and FCP candidates also add the port they are
		// attached to.
		if (candidates != null) {
			for (int k=0; k<candidates.length; k++) {
				inputBuffer.append("sourcePort = " + candidates[k].getSourcePort() +", ");
				
				if (candidates[k] instanceof NIFCPCandidateConnection) {
					inputBuffer.append("attachedPort = " + ((NIFCPCandidateConnection)candidates[k]).getAttachedPort() + ", ");
				}
			}
		}
		
		if (isSequence) {
			inputBuffer.append("sequenceNum = " + sequenceNumber);
		}
	
		// Every part ends in ", " except the sequence number, so the final separator is cut off.
		// The buffer is never empty at this point, because the pair or LSS that produced the ESS
		// name was also appended.
		if (inputBuffer.substring(inputBuffer.length()-2).equals(", "))
			inputBuffer.delete(inputBuffer.length()-2, inputBuffer.length());
		
		return convertCommand(command, essName, ssid, inputBuffer.toString());
	}
	
	/**
	 * Sends a single resource or ID to the non-array helper and an array to the array helper. Any
	 * exception, for example from casting response data, is logged, and the list is returned in
	 * whatever state it had reached.
	 */
	private Vector convertSingleParamConfigCommand(NICommand command) {
		Object[] params = command.getParameters();

		try {
			if (!params[0].getClass().isArray()) {
				logInfoList = convertSingleNonArrayParamConfigCommand(command);
			} else {
				logInfoList = convertSingleArrayParamConfigCommand(command);
			}
		} catch (Exception ex) {
			logger.error("Unexpected input parameter "+params[0].getClass().getName());
			logger.throwable(ex);
		}
		
		return logInfoList;
	}
	
	/**
	 * Writes one record for params[0]. The response data must be a single NIResult or null, and
	 * null gives code "-1". A parameter that is neither a resource nor an ID only logs an error,
	 * and the list is returned empty.
	 */
	private Vector convertSingleNonArrayParamConfigCommand(NICommand command) {
		logInfoList.clear();
		Object[] params = command.getParameters();

		String returnMsgCode = this.getExitCode((NIResult)command.retrieveResponseData());
		
		// A resource is logged by its toString. A bare ID is logged as its object ID cut at the
		// separator, as done in createConfigCommandInfo.
		if (NIResource.class.isAssignableFrom(params[0].getClass())) {
			NIResource resourceId = (NIResource)params[0];
			logInfoList.addElement(createConfigCommandInfo(resourceId, returnMsgCode));
		} else if (NIResourceID.class.isAssignableFrom(params[0].getClass())) {
			NIResourceID resourceId = (NIResourceID)params[0];
			logInfoList.addElement(createConfigCommandInfo(resourceId, returnMsgCode));
		} else {
			logger.error("Unexpected input parameter "+params[0].getClass().getName());
		}
		
		return logInfoList;
	}

	private Vector convertSingleArrayParamConfigCommand(NICommand command) {
		return convertSingleArrayParamConfigCommand(command, 0);
	}
	
	/**
	 * The item at indexOfParam must be an NIResourceID or NIResource array. The response, when
	 * present, must be an NIConfigResult array matched to it by index. Differing counts give an
	 * empty list, and with no response every element gets code "-1".
	 */
	private Vector convertSingleArrayParamConfigCommand(NICommand command, int indexOfParam) {
		logInfoList.clear();
		Object[] params = command.getParameters();
		Object paramsInObj = params[indexOfParam];

		Object results = command.retrieveResponseData();
		NIConfigResult[] resultList = null;
		if (results != null) {
			resultList = (NIConfigResult[])results;
		}

		if (NIResourceID[].class.isAssignableFrom(paramsInObj.getClass())) {
			NIResourceID[] resourceIdList = (NIResourceID[])paramsInObj;
			if (resultList != null) {
				if (resourceIdList.length != resultList.length) {
					logger.debug_general("params.length != results.length, not expecting this, dont log..");
				}else {
					for(int i=0;i<resourceIdList.length;i++) {
						NIResourceID resourceId = resourceIdList[i];

						String returnMsgCode = getExitCode(resultList[i]);
						logInfoList.addElement(createConfigCommandInfo(resourceId, returnMsgCode));
					}
				}
			} else {
				for(int i=0;i<resourceIdList.length;i++) {
					NIResourceID resourceId = resourceIdList[i];

					logInfoList.addElement(createConfigCommandInfo(resourceId, this
							.getExitCode(null)));
				}
			}
		} else if (NIResource[].class.isAssignableFrom(paramsInObj.getClass())) {
			NIResource[] resourceList = (NIResource[])paramsInObj;
			if (resultList != null) {
				if(resourceList.length != resultList.length) {
					logger.debug_general("params.length != results.length, not expecting this, dont log..");
				}else {
					for(int i=0;i<resourceList.length;i++) {
						NIResource resource = resourceList[i];

						String returnMsgCode = getExitCode(resultList[i]);
						logInfoList.addElement(createConfigCommandInfo(resource, returnMsgCode));
					}
				}
			} else {
				for(int i=0;i<resourceList.length;i++) {
					NIResource resource = resourceList[i];

					logInfoList.addElement(createConfigCommandInfo(resource, this
							.getExitCode(null)));
				}
			}
		} else {
			logger.error("Unexpected input parameter "+paramsInObj.getClass().getName());
		}

		return logInfoList;
	}

	/**
	 * Builds a single record. With an array response, codes are read in order until the first
	 * nonzero one, so codes 0, 0x1A, 0x2 give "1a" and all zeros give "0". An empty array or no
	 * response leaves "-1".
	 */
	private Vector convertCommand(NICommand command, String essName, String objectID, String inputParam) {
		logInfoList.clear();
		String returnMessageCode = "-1";
		Object results = command.retrieveResponseData();
		if (results != null) {
			if (results.getClass().isArray()) {
				NIResult[] rawResultObject = (NIResult[])results;
				for(int i=0;i<rawResultObject.length;i++) {
					//use the first failed object
					returnMessageCode = Integer.toHexString(rawResultObject[i]
							.getCode());
					if (rawResultObject[i].getCode() != 0) {
						break;
					}
				}
			} else {
				returnMessageCode = Integer
						.toHexString(((NIResult)results).getCode());
			} 
		}
		
		// Arguments are in the order ESS name, object ID, input text, an empty string, then the
		// return code, the same order every builder here uses.
		logInfoList.add(new NIAuditLogCommandInfo(essName, objectID, inputParam, "", returnMessageCode));

		return logInfoList;
	}
	
	/**
	 * Gives the value of an Integer, and -1 for anything else, null included.
	 */
	private int getInt(Object o)
	{
		int result = -1;
		
		if(o instanceof Integer)
		{
			result = ((Integer)o).intValue();
		}
		
		return result;
	}
	
	/**
	 * strip the resource type
	 *
	 */
	private String getObjectID(NIResourceID resourceID) {
		String resIDstr = resourceID.toString();
		return resIDstr.substring(resIDstr.indexOf(SEPARATOR)+1);
	}
	
	/**
	 * Formats a single result's code as lowercase hex, and returns "-1" when there is no result,
	 * matching convertCommand.
	 */
	private String getExitCode(NIResult result) {
		String returnMessageCode = "-1";
		if(result != null) {
			returnMessageCode = Integer
					.toHexString(result.getCode());
		}
		return returnMessageCode;
	}
	
	/**
	 * A bare ID has no fuller description, so its cut object ID fills both the object ID field and
	 * the input text field.
	 */
	private NIAuditLogCommandInfo createConfigCommandInfo(NIResourceID resourceId, String returnMsgCode) {
        String essStr = resourceId.getESS().toString();
        String objID = getObjectID(resourceId);
		NIAuditLogCommandInfo commandInfo = 
        	new NIAuditLogCommandInfo(essStr, objID, objID, "", returnMsgCode);
		
		return commandInfo;
	}
	
	/**
	 * Same ESS name and object ID as for a bare ID, but the input text is the resource's full
	 * toString.
	 */
	private NIAuditLogCommandInfo createConfigCommandInfo(NIResource resourceId, String returnMsgCode) {
		NIResourceID resourceID = resourceId.getID();
        String essStr = resourceID.getESS().toString();
        String objID = getObjectID(resourceID);
        String resourceStr = resourceId.toString();
		NIAuditLogCommandInfo commandInfo = 
        	new NIAuditLogCommandInfo(essStr, objID, resourceStr, "", returnMsgCode);
		
		return commandInfo;
	}
}
