package com.ibm.storage.ess.ni.application.resource;

import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.identifiers.NISessionID;

/**
 * Representation of resource groups for ds8k storage facilities.
 *
 */
public interface NIResourceGroup extends NIResource {

	/**
	 * Resource group configuration indicators
	 */
	public int CONFIGURATION_STATE_NORMAL = 0;
	/**
	 * Interface fields are implicitly public static final. Codes 3 and 4 are not used, and 0x38
	 * (56) matches the deconfiguration error value in NIRank.
	 */
	public int CONFIGURATION_STATE_DOWNLOAD_INCOMPLETE = 1;
	public int CONFIGURATION_STATE_CONFIGURING = 2;
	public int CONFIGURATION_STATE_DECONFIGURING = 5;
	public int CONFIGURATION_STATE_CONFIGURATION_ERROR = 6;
	public int CONFIGURATION_STATE_DECONFIGURATION_ERROR = 0x38;

	/**
	 * 15-bit resource group identifier.
	 */
	public NIResourceID getID();

	/**
	 * The resource group label for the resource group. This is a user-defined
	 * element of the resource group data. The length of the label is arbitrary,
	 * however the current maximum length is 32 bytes.
	 */
	public String getLabel();

	/**
	 * 
	 * Sets the user assigned name for the resource group.
	 * 
	 * @param label
	 *            The new name of the resource group.
	 */
	public void setLabel(String label);

	/**
	 * A user name value kept alongside the label, with its own getter and setter pair.
	 */
	public String getUserName();

	public void setUserName(String userName);

	/**
	 * 
	 * Gets the resource_group_id that represents the Copy Services unit of
	 * resource assignment. When this value is open, the affected resource can
	 * not be used as Copy Services global resources.
	 * 
	 */
	public String getCopyServicesGlobalResourceScope();

	/**
	 * 
	 * Sets the resource_group_id that represents the Copy Services unit of
	 * resource assignment. When this value is open, the affected resource can
	 * not be used as Copy Services global resources.
	 * 
	 * @param copyGlobalResourceScope
	 *            Sets the resource_group_id that represents the Copy Services
	 *            unit of resource assignment.
	 */
	public void setCopyServicesGlobalResourceScope(
			String copyGlobalResourceScope);

	/**
	 * 
	 * Scope of bindings for passthrough bindings for the resource group.
	 * 
	 * @return a String representing the global resource scope for passthrough
	 *         bindings
	 */
	public String getPassthroughGlobalResourceScope();

	/**
	 * 
	 * Sets the scope of bindings for passthrough bindings for the resource
	 * group.
	 * 
	 * @param scope
	 *            the desired global resource scope for passthrough bindings.
	 */
	public void setPassthroughGlobalResourceScope(String scope);

	/**
	 * 
	 * @return An integer indicating the state of the resource group
	 *         configuration.
	 */
	public int getConfigState();

	/**
	 * Limit Global Mirror Sessions indicates whether the GM sessions allowed
	 * field has a valid list of allowed sessions.
	 * 
	 * @return A boolean indicating if limit global mirror sessions is enabled.
	 */
	public boolean isLimitGMSessions();

	/**
	 * Limit Global Mirror Sessions indicates whether the GM sessions allowed
	 * field has a valid list of allowed sessions.
	 * 
	 * @param limitGMSessions
	 *            A boolean indicating if limit global mirror sessions is
	 *            enabled.
	 */
	public void setLimitGMSessions(boolean limitGMSessions);

	/**
	 * The list of non-master Global Mirror sessions that are allowed.
	 * 
	 * @return An array of NISessionIDs.
	 */
	public NISessionID[] getGMSessionsAllowed();

	/**
	 * The list of non-master Global Mirror sessions that are allowed.
	 * 
	 * @param sessions
	 *            An array of NISessionIDs.
	 */
	public void setGMSessionsAllowed(NISessionID[] sessions);

	/**
	 * The list of Global Mirror master sessions that are allowed.
	 * 
	 * @return An array of NISessionIDs which are allowed.
	 */
	public NISessionID[] getGMMasterSessionsAllowed();

	/**
	 * The list of Global Mirror master sessions that are allowed.
	 * 
	 * @param sessions
	 *            An array of NISessionIDs which are allowed.
	 */
	public void setGMMasterSessionsAllowed(NISessionID[] sessions);

	/**
	 * Limit Global Mirror Master Sessions indicates whether the GM master
	 * sessions allowed field has a valid list of allowed sessions.
	 * 
	 * @return A boolean indicating if limit global mirror master sessions is
	 *         enabled.
	 */
	public boolean isLimitGMMasterSessions();

	/**
	 * Limit Global Mirror Master Sessions indicates whether the GM master
	 * sessions allowed field has a valid list of allowed sessions.
	 * 
	 * @param limitGMMasterSessions
	 *            A boolean indicating if limit global mirror master sessions is
	 *            enabled.
	 */
	public void setLimitGMMasterSessions(boolean limitGMMasterSessions);
}
