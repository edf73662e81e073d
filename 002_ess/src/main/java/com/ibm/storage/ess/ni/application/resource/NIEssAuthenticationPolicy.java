package com.ibm.storage.ess.ni.application.resource;

import java.net.URI;
import java.util.List;
import java.util.Map;

/**
 * The model of this application class manages which users or groups are allowed
 * to access different resources within a given ESS.
 */

public interface NIEssAuthenticationPolicy extends NIAuthenticationPolicy {
	/**
	 * Default cache size.
	 */
	public static final long UNSPECIFIED_CACHE_SIZE = 100;
	/**
	 * Default requested type (LTPAv2).
	 */
	public static final java.lang.String DEFAULT_TOKEN_TYPE = "http://www.ibm.com/websphere/appserver/tokentype#LTPAv2";
	/**
	 * This is the maximum length of an authentication service URL, in characters.
	 */
	public static final int MAX_URL_LENGTH = 256;

	/**
	 * State of the associated WebSphere servers.
	 */
	public static final int STATE_UNKNOWN = -1;
	/**
	 * STATE_UNKNOWN is negative, so it cannot be confused with the accessible and inaccessible
	 * codes.
	 */
	public static final int STATE_ACCESSIBLE = 0;
	/**
	 * These are the values used by getState and setState for the WebSphere servers.
	 */
	public static final int STATE_INACCESSIBLE = 1;

	/**
	 * Returns the state of the associated WebSphere servers.
	 * @return int {STATE_UNKNOWN | STATE_ACCESSIBLE | STATE_INACCESSIBLE}
	 */
	int getState();

	/**
	 * Sets the state of the associated WebSphere servers.
	 * @param newValue
	 */
	void setState(int newValue);

	/**
	 * Returns the URLs for the WebSphere server(s)
	 * @return list of URLs
	 */
	List getAuthenticationServiceURLs();

	/**
	 * Returns the location of the trust store.
	 * @return string containing a place holder for the trust store location
	 */
	String getTrustStoreLocation();

	/**
	 * Returns the username for the associated WebSphere servers that will
	 * be sent as a Basic Auth credential.
	 * @return string containing the username
	 */
	String getWebsphereApplictionUsername();

	/**
	 * Returns the requested token type (format: urn:definedType)
	 * @return URI of the desired token type
	 *
	 */
	URI getRequestedTokenType();

	/**
	 * Returns the size of the cache.
	 * value >= 1
	 * @return long within the specified range
	 */
	long getCacheSize();

	/**
	 * Returns the map of user group mapping.
	 * @return Map
	 */
	Map getUserGroupMappings();

	/**
	 * Returns the map of user name mapping.
	 * @return Map
	 */
	Map getUserNameMappings();

	/**
	 * Sets the URLs for the WebSphere server(s).
	 * @param urls
	 */
	void setAuthenticationServiceURL(List urls);

	/**
	 * Sets the location of the trust store.
	 * @param newValue
	 */
	void setTrustStoreLocation(String newValue);

	/**
	 * Sets password of the trust store. This is a transient value.
	 * @param newValue
	 */
	void setTrustStorePassword(String newValue);

	/**
	 * Sets username for the associated WebSphere servers.
	 * @param newValue
	 */
	void setWebsphereApplicationUsername(String newValue);

	/**
	 * Sets password for the associated WebSphere sersers. This is a
	 * transient value.
	 * @param newValue
	 */
	void setWebsphereApplicationPassword(String newValue);

	/**
	 * Sets requested token type requested from associated WebSphere
	 * servers.
	 * @param newValue
	 */
	void setRequestedTokenType(URI newValue);

	/**
	 * Sets the cache size of the associated WebSphere server.
	 * @param newValue
	 */
	void setCacheSize(long newValue);

	/**
	 * Adds the User Authentication group mapping.
	 * @param authGroup
	 * @param authorizationGroup
	 */
	void addUserGroupMapping(String authGroup, String authorizationGroup);

	/**
	 * Adds the User Authentication name mapping.
	 * @param user
	 * @param authorizationGroup
	 */
	void addUserNameMapping(String user, String authorizationGroup);

	/**
	 * Removes the User Authentication group mapping.
	 * @param authGroup
	 * @param authorizationGroup
	 */
	void removeUserGroupMapping(String authGroup, String authorizationGroup);

	/**
	 * Removes the User Authentication name mapping.
	 * @param authUser
	 * @param authorizationGroup
	 */
	void removeUserNameMapping(String authUser, String authorizationGroup);

	/**
	 * Sets the User Authentication group mappings.
	 * @param aMap
	 */
	void setUserGroupMappings(Map aMap);

	/**
	 * Sets the User Authentication name mappings.
	 * @param aMap
	 */
	void setUserNameMappings(Map aMap);

	/**
	 * Gets the Authorization Group Mappings to their User Authenticatiion
	 * Groups.
	 * @return Map
	 */
	Map getReversedUserGroupMappings();

	/**
	 * Gets the Authorization Name Mappings to their User Authenticatiion
	 * Names.
	 * @return Map
	 */
	Map getReversedUserNameMappings();

	/**
	 * Returns the map of user group scope mapping.
	 * @return Map
	 */
	Map getUserGroupScopeMappings();

	/**
	 * Returns the map of user name scope mapping.
	 * @return Map
	 */
	Map getUserNameScopeMappings();

	/**
	 * Adds the User Authentication group scope mapping.
	 * @param authGroup
	 * @param authorizationScope
	 */
	void addUserGroupScopeMapping(String authGroup, String authorizationScope);

	/**
	 * Adds the User Authentication name scope mapping.
	 * @param user
	 * @param authorizationScope
	 */
	void addUserNameScopeMapping(String user, String authorizationScope);

	/**
	 * Removes the User Authentication group scope mapping.
	 * from the User Authorization scope.
	 * @param authGroup
	 * @param authorizationScope
	 */
	void removeUserGroupScopeMapping(String authGroup,
			String authorizationScope);

	/**
	 * Removes the User Authentication name scope mapping.
	 * from the User Authorization scope.
	 * @param authUser
	 * @param authorizationScope
	 */
	void removeUserNameScopeMapping(String authUser, String authorizationScope);

	/**
	 * Sets the User Authentication group scope mappings. The map must
	 * provide a list of String[] for each authorization group.
	 * @param aMap
	 */
	void setUserGroupScopeMappings(Map aMap);

	/**
	 * Sets the User Authentication name scope mappings. The map must
	 * provide a list of String[] for each authorization user.
	 * @param aMap
	 */
	void setUserNameScopeMappings(Map aMap);

	/**
	 * Returns the reversed User Authentication group scope mappings.
	 * A list of authorization scope will be provided for each of the
	 * user authentication groups.
	 * @return Map
	 */
	Map getReversedUserGroupScopeMappings();

	/**
	 * Returns the reversed User Authentication name scope mappings.
	 * A list of authorization scope will be provided for each of the
	 * user authentication names.
	 * @return Map
	 */
	Map getReversedUserNameScopeMappings();

	/**
	 * Sets the User Authentication name to be used to access the local administrator.
	 * @param aName
	 */
	void setLocalAdminUseName(String aName);

	/**
	 * Enables or disables access to the local administrator.
	 * @param aValue
	 */
	void setLocalAdminEnable(boolean aValue);

	/**
	 * Returns whether access to the local administrator has been enabled.
	 * @return boolean
	 */
	boolean isLocalAdminEnabled();

	/**
	 * Returns the User Authentication name that is used to access the local administrator.
	 * @return String
	 */
	String getLocalAdminUseName();
}
