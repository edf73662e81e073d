package com.ibm.storage.ess.ni.application.results;

import com.ibm.storage.ess.ni.application.resource.NIESSDomainElement;

import java.util.List;

/**
 * A list of result attributes after the user submits
 * a request to query the storage plex.
 */
public interface NIESSDomainResult extends NIResult
{
	
	// result code indicating a resource fence prevented a domain member from joining the domain
	public static final int REASON_RESOURCES_FENCED = 0xBE74F016;
	
	// result code indicating a domain member was rejected because it isn't at the supported level of code
	public static final int REASON_STORAGE_FACILITY_NOT_AT_SUPPORTED_LEVEL_OF_CODE = 0xBE74F017;

	/**
	 * Plex states returned by getPlexStatus. Zero means an old level of code, and values 1 to 4
	 * combine secured or unsecured with or without resources.
	 */
	public static final int STATE_OLD_LEVEL_OF_CODE = 0x00;
	public static final int STATE_SECURED_WITH_RESOURCES = 0x01;
	public static final int STATE_SECURED_WITHOUT_RESOURCES = 0x02;
	public static final int STATE_UNSECURED_WITH_RESOURCES = 0x03;
	public static final int STATE_UNSECURED_WITHOUT_RESOURCES = 0x04;
	
	/**
	 * The reason codes below count down from 0x...F018 to 0x...F000. The two codes at 0x...F016
	 * and 0x...F017 appear above them.
	 */
	public static final int REASON_STORAGE_PLEX_PASSWORD_INVALID = 0xBE74F018;
	public static final int REASON_STORAGE_RESOURCES_STILL_ASSIGNED = 0xBE74F014;
	public static final int REASON_KEY_WRONG_UNIT_ID = 0xBE74F013;
	public static final int REASON_KEY_BAD_LRC = 0xBE74F012;
	public static final int REASON_AUTHENTICATION_FAILURE = 0xBE74F011;
	
	public static final int REASON_SF_ALREADY_ASSIGNED_BAD_PASSWORD = 0xBE74F010;
	public static final int REASON_SF_ALREADY_ASSIGNED_GOOD_PASSWORD = 0xBE74F00F;
	public static final int REASON_STORAGE_PLEX_NOT_ASSIGNED = 0xBE74F00E;
	
	public static final int REASON_PEER_NOT_AT_SUPPORTED_LEVEL_OF_CODE = 0xBE74F00D;
	public static final int REASON_MANAGEMENT_CONSOLE_ALREADY_ASSIGNED = 0xBE74F00C;
	public static final int REASON_STORAGE_PLEX_ALREADY_ASSIGNED = 0xBE74F00B;
	public static final int REASON_UNASSIGNED_STORAGE_PLEX = 0xBE74F00A;

	public static final int REASON_STORAGE_FACILITY_NODE_OFFLINE = 0xBE74F009;
	public static final int REASON_RESOURCE_PEER_NODE_OFFLINE = 0xBE74F008;
	public static final int REASON_RESOURCE_NODE_OFFLINE = 0xBE74F007;
	
	// management console is running downlevel code
	public static final int REASON_MC_OFFLINE_DOWNLEVEL = 0xBE74F006;
	
	/**
	 * Codes 0x...F000 to 0x...F005 report an operation already in progress, not a failure reason.
	 */
	public static final int REMOVE_STORAGE_FACILITY_IN_PROGRESS = 0xBE74F005;

	
	public static final int ADD_STORAGE_FACILITY_IN_PROGRESS = 0xBE74F004;
	
	
	
	public static final int REMOVE_PEER_IN_PROGRESS = 0xBE74F003;
	public static final int ADD_PEER_IN_PROGRESS = 0xBE74F002;
	public static final int MODIFY_PASSWORD_IN_PROGRESS = 0xBE74F001;
	public static final int INITIATE_STORAGE_PLEX_IN_PROGRESS = 0xBE74F000;
	
	/******************************************************************* 
	 *                      Method Summary 
	 ******************************************************************/
	/**
	 * Returns members of the plex
	 */
	public NIESSDomainElement[] getMembers();

	/**
	 * Returns the peer of the current plex
	 */
	public NIESSDomainElement getPeer();

	/**
	 * Returns the nickname of the plex
	 *
	 */
	public String getPlexNickname();
	
	/**
	 * Returns the management consoles of the plex
	 *
	 */
	public NIESSDomainElement[] getManagementConsoles();

	/**
	 * Returns the resources of the plex
	 *
	 */
	public List getResourceList();

	/**
	 * Returns the online status of plex
	 *
	 */
	public boolean isPlexOnline();
	
	/**
	 * Returns the secure status of plex
	 *
	 */
	public boolean isPlexSecure();
	
	/**
	 * Returns the status of plex
	 *
	 */
	public int getPlexStatus();

    public NIESSDomainElement getManagementDomain();
}
