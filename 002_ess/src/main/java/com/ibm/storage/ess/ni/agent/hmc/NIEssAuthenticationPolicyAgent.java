/*
 * Keeps an editable draft of an authentication policy's settings, checks each requested change
 * against the calling user's role and dual-control rules, and builds a new policy object from the
 * draft. initiate must run first. It stores the underlying NIEssAuthenticationPolicyImpl and
 * copies its URLs, trust store settings, application credentials, token type, local admin settings
 * and four mapping tables into fields. The mutators other than setState, setCacheSize and setID
 * check their input, call userScopeAuthorizer and, for mappings, NIDualControlSupervisor. On
 * failure they set the inherited result or serverException field and return without changing the
 * draft. Once the inherited securityActionsApplied flag is set, getUpdatedPolicy merges the draft
 * with the fixed parts of the underlying policy, and authenticateAdminAccount tests that merged
 * policy against an admin login.
 */
package com.ibm.storage.ess.ni.agent.hmc;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.resource.NIAuthenticationPolicy;
import com.ibm.storage.ess.ni.application.resource.NIEssAuthenticationPolicy;
import com.ibm.storage.ess.ni.application.results.security.NIPolicyTestResult;
import com.ibm.storage.ess.ni.commandagent.infrastructure.NICommandProcessor;
import com.ibm.storage.ess.ni.exception.NIAuthenticationFailureException;
import com.ibm.storage.ess.ni.exception.NIParameterInvalidServerException;
import com.ibm.storage.ess.ni.exception.NIUnauthorizedServerException;
import com.ibm.storage.ess.ni.identifiers.NIAuthenticationPolicyID;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.resource.NIAuthenticationPolicyImpl;
import com.ibm.storage.ess.ni.resource.NIEssAuthenticationPolicyImpl;
import com.ibm.storage.ess.ni.security.NIClientAuthenticator;
import com.ibm.storage.ess.ni.security.NISecurityDatabaseHelper;
import com.ibm.storage.ess.ni.security.NISecurityDatabaseManager;
import com.ibm.storage.ess.ni.security.common.NIAuthenticationInfo;
import com.ibm.storage.ess.ni.security.common.NIAuthorizationInfo;
import com.ibm.storage.ess.ni.security.common.NIDualControlSupervisor;
import com.ibm.storage.ess.ni.security.common.NIUserScopeAuthorizer;
import com.ibm.storage.ess.ni.security.common.NIUserScopeRules;
import com.ibm.storage.ess.ni.application.results.security.NIPolicyResult;
import com.ibm.storage.ess.ni.application.results.security.NISecurityResult;

import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

/**
 * Editing methods take the caller's identity from the current thread, cast to NICommandProcessor,
 * so they must run on a command-processor thread or the cast throws ClassCastException. Outcomes
 * are left in the inherited result and serverException fields for the surrounding framework to
 * read. Only authenticateAdminAccount reports failure by throwing.
 */
public class NIEssAuthenticationPolicyAgent extends
		NIAuthenticationPolicyAgent implements NIEssAuthenticationPolicy {
	
	//logger for NIEssAuthenticationPolicyAgent
    private static final Logger logger = NILoggerFactory.getLogger(NIEssAuthenticationPolicyAgent.class);
    
    //serialization version
    private static final long serialVersionUID = 1L;
	
	
	/**
	 * reference to the ess authentication policy
	 */
	private NIEssAuthenticationPolicyImpl essPolicy = null;

	/*
	 * The below fields are used to store the provisional updated policy values.
	 * the updated policy will be written to disk, once all the application
	 * command security actions have been applied
	 */

	/**
	 * provisional value for the authentication service urls
	 */
	private List authenticationServiceURLs;

	/**
	 * provisional value for the trust store location on the HMC
	 */
	private String trustStoreLocation;

	/**
	 * provisional value for the websphere application user's name
	 */
	private String websphereApplicationUsername;

	/**
	 * provisional value for the websphere application user's password
	 */
	private String websphereApplicationPassword;

	/**
	 * provisional value for the requested token type
	 */
	private URI requestedTokenType;

	/**
	 * provisional value for the mappings between the user group and a list of
	 * groups from the repository
	 */
	private Map userGroupMappings;

	/**
	 * provisional value for the mappings between the user group and a list of
	 * users from the repository
	 */
	private Map userNameMappings;

	/**
	 * provisional value for the trust store password
	 */
	private String trustStorePassword;
	
    //provisional values for the mappings between user scopes and repository groups/users
    private Map scopeUserGroupMappings;
    /**
     * Keys are scope names as returned by NIUserScopeRules.convertNullUserScope and values are
     * String[] of repository user names. The add and set methods keep each repository user under
     * at most one scope; scopeUserGroupMappings follows the same rule for repository groups.
     */
    private Map scopeUserNameMappings;
    
    /**
     * The two-argument isAuthorizedAs calls check the user of the current request against a role
     * and a scope. authenticateAdminAccount uses the three-argument form, passing authorization
     * info obtained from the policy's authenticator instead.
     */
    private NIUserScopeAuthorizer userScopeAuthorizer = new NIUserScopeAuthorizer();
    
    /**
     * Starts false and is overwritten by initiate. getUpdatedPolicy passes it to the new policy,
     * and authenticateAdminAccount reads it back from there to decide whether to ignore one
     * authentication error.
     */
    private boolean localAdminEnabled = false;
    /**
     * Account name compared with the login username in authenticateAdminAccount. It is only
     * meaningful while localAdminEnabled is true.
     */
    private String localAdminUserAccountName;
	
	
	/*
	 * METHOD from NIEssAuthenticationPolicy
	 * 
	 */
	public NIAuthenticationPolicy getUpdatedPolicy(){
		// Stays null when security actions have not been applied, so callers get null instead of a
		// half-built policy.
		NIEssAuthenticationPolicyImpl result = null;
		// Values that the agent never edits (ID, cache size, active flag, trust store bytes, JAAS
		// and client config locations, login context names) come straight from essPolicy. For the
		// trust store location, the underlying on-HMC location wins when it is non-null, so a
		// draft set through setTrustStoreLocation is only used when that location is null. All
		// four mapping tables go through toHashMap, so the policy always receives HashMap
		// instances.
		if (securityActionsApplied){		
			
			/* the user group and user name mappings are passed on as HashMaps */
			result = new NIEssAuthenticationPolicyImpl(
					essPolicy.getID(),
					essPolicy.getCacheSize(), 
					essPolicy.isActive(), 
					essPolicy.getTrustStoreBytesArray(),
					authenticationServiceURLs, 
					essPolicy.getJaasConfigFileLocation(),
					essPolicy.getEssClientConfigFileLocations(), 
					essPolicy.getTrustStoreLocationOnHMC(), /* This value is not set by the agent. */
					essPolicy.getLoginContextNames(),
					essPolicy.getTrustStoreLocationOnHMC()==null? 
							trustStoreLocation : essPolicy.getTrustStoreLocationOnHMC(),
					websphereApplicationUsername, 
					websphereApplicationPassword,
					requestedTokenType,
					toHashMap(userGroupMappings),
					toHashMap(userNameMappings),
					trustStorePassword,
			        toHashMap(scopeUserGroupMappings),
					toHashMap(scopeUserNameMappings),
					localAdminEnabled,
					localAdminUserAccountName
					);
			
			
			// The login-context-name-to-URL mapping is not a constructor argument, so it is copied
			// across after construction.
			result.setLoginContextNameToURLMapping(essPolicy.getLoginContextNameToURLMapping());
			
			// The new-born flag is copied as well, so the new policy keeps the same new-born state
			// as the one it replaces.
			result.setNewBorn(essPolicy.isNewBorn());			
		}
		
		
		// The result is null whenever securityActionsApplied is false; authenticateAdminAccount
		// only calls this after checking the flag.
		return result;
		
	}
	
	/*
	 * METHOD from NIEssAuthenticationPolicy
	 * 
	 */
	public void initiate(NIAuthenticationPolicy policy) {
		// local copy of the underlying authentication mechanism
		essPolicy = (NIEssAuthenticationPolicyImpl) policy;
		
		//populate provisional values of data members with values from the underlying policy
		authenticationServiceURLs = essPolicy.getAuthenticationServiceURLs();
		// Uses the full trust store location, which is not the on-HMC location that
		// getUpdatedPolicy prefers when building the new policy.
		trustStoreLocation = essPolicy.getFullTrustStoreLocation();
		// Credentials and the token type are held as plain draft values until getUpdatedPolicy
		// passes them on.
		websphereApplicationUsername = essPolicy
				.getWebsphereApplictionUsername();
		websphereApplicationPassword = essPolicy
				.getWebsphereApplicationPassword();
		requestedTokenType = essPolicy.getRequestedTokenType();
		
		// The add and remove methods later call put and remove directly on whatever map objects
		// these getters return. A null map here would make those methods throw
		// NullPointerException.
		userGroupMappings = essPolicy.getUserGroupMappings();
		userNameMappings = essPolicy.getUserNameMappings();
		
		trustStorePassword = essPolicy.getTrustStorePassword();
		
	    // The scope tables must also be mutable and non-null, for the same reason: the scope add,
	    // remove and lookup methods call put, remove and keySet on them.
	    scopeUserGroupMappings = essPolicy.getUserGroupScopeMappings();
	    scopeUserNameMappings = essPolicy.getUserNameScopeMappings();
	    
	    localAdminEnabled = essPolicy.isLocalAdminEnabled();
	    // With the next line, this ends the copying; every draft field now matches the underlying
	    // policy until a mutator changes it.
	    localAdminUserAccountName = essPolicy.getLocalAdminUseName();
	    
	}

	/*
	 * METHOD from NIEssAuthenticationPolicy
	 * 
	 */
	public int getState() {
		
		// State is not drafted; it is read from the underlying policy.
		return essPolicy.getState();
	}

	/*
	 * METHOD from NIEssAuthenticationPolicy
	 * 
	 */
	public void setState(int state) {
		
		// Unlike the other setters, this writes to the underlying policy at once, with no role
		// check and no waiting for getUpdatedPolicy.
		essPolicy.setState(state);

	}

	/*
	 * METHOD from NIEssAuthenticationPolicy
	 * 
	 */
	public List getAuthenticationServiceURLs() {
		
		// Returns whatever list setAuthenticationServiceURL last stored. That method stores its
		// argument on every path, including paths that set an error.
		return this.authenticationServiceURLs;
	}

	/*
	 * METHOD from NIEssAuthenticationPolicy
	 * 
	 */
	public long getCacheSize() {
		
		// Always the underlying value, because setCacheSize ignores its argument.
		return this.essPolicy.getCacheSize();
	}

	/*
	 * METHOD from NIEssAuthenticationPolicy
	 * 
	 */
	public URI getRequestedTokenType() {
		// Draft token type; changes only through setRequestedTokenType after a role check.
		return this.requestedTokenType;
	}

	/*
	 * METHOD from NIEssAuthenticationPolicy
	 * 
	 */
	public String getTrustStoreLocation() {
		// Draft location. getUpdatedPolicy uses it only when the underlying on-HMC location is
		// null.
		return this.trustStoreLocation;
	}

	/*
	 * METHOD from NIEssAuthenticationPolicy
	 * 
	 */
	public Map getUserGroupMappings() {
		
		// Returns the live draft map, keyed by DS user group with String[] values of repository
		// groups; changes made through it are not checked.
		return this.userGroupMappings;
	}

	/*
	 * METHOD from NIEssAuthenticationPolicy
	 * 
	 */
	public Map getUserNameMappings() {
		
		// Returns the live draft map, keyed by DS user group with String[] values of repository
		// user names.
		return this.userNameMappings;
	}

	/*
	 * METHOD from NIEssAuthenticationPolicy
	 * 
	 */ 
	public String getWebsphereApplictionUsername() {
		// Draft application username, copied from the underlying policy's getter of the same name.
		return this.websphereApplicationUsername;
	}

	/*
	 * METHOD from NIEssAuthenticationPolicy
	 * 
	 */
	public void addUserGroupMapping(String dsUserGroup, String userGroupInRepository) {

		// A null argument is reported through serverException and the method returns; nothing is
		// thrown to the caller.
		if (dsUserGroup == null || userGroupInRepository == null) {
			this.serverException = new NIParameterInvalidServerException(
					2,
					null, "the dsUserGroup/userGroupInRepository cannot be null");
			return;
		}	
		
        
	    // Either role is enough, but it must be held with the "*" scope. Failure leaves a result
	    // code, not a server exception.
	    if (!userScopeAuthorizer.isAuthorizedAs("Administrator", "*") && 
	        !userScopeAuthorizer.isAuthorizedAs("SecurityAdministrator", "*")) {
	      this.result = NISecurityResult.FAILED_POLICY_ACTION_REQUIRE_ADMIN_USER_WITH_GLOBAL_SCOPE;
	      return;
	    }
	    
	    try {
	    	// Dual-control check for the DS group being changed. A refusal is stored as the server
	    	// exception, and the draft is left untouched.
	    	NIDualControlSupervisor.authorizeUserGroup(((NICommandProcessor) Thread 
    			.currentThread()).getAuthorizationInfo(), dsUserGroup);
	    } catch (NIUnauthorizedServerException ex) {
	    	this.serverException = ex;
	    	return;
	    }
	    
        // verifyUserGroups takes and returns an array. An empty or null return means the DS group
        // is not known locally, so the mapping is refused.
        String[] users = new String[1];
        users[0] = dsUserGroup;
        users = verifyUserGroups(users);
        if ((users == null) || (users.length <= 0)) {
          this.result = NISecurityResult.GROUP_NOT_FOUND_LOCAL;
          return;
        }

		// The cast assumes every value in the draft map is a String[], which the add and set
		// methods keep true.
		String[] existingMappings = (String[]) this.userGroupMappings.get(dsUserGroup);

		String[] newMappings;
		// No entry yet for this DS group, so the new value is a one-element array.
		if (existingMappings == null) {
			newMappings = new String[1];
			newMappings[0] = userGroupInRepository;
		}
		else {
			// Existing entries are copied into a Vector so membership can be tested with equals.
			Vector v = new Vector();
			int j;

			for (j = 0; j < existingMappings.length; j++) {
				v.add(existingMappings[j]);
			}
			
			// Adding a name already present changes nothing. For example, existing {"a","b"} plus
			// "b" stays {"a","b"}, while plus "c" becomes {"a","b","c"}, with the new name last.
			if (!v.contains(userGroupInRepository)) {
				v.add(userGroupInRepository);
				
				newMappings = new String[v.size()];
				v.toArray(newMappings);
			}
			else {
				//the mapping already exits
				newMappings = existingMappings;
			}
		}
		// Writes back even when unchanged; the existing array is then put back under the same key.
		this.userGroupMappings.put(dsUserGroup, newMappings);
	}

	/*
	 * METHOD from NIEssAuthenticationPolicy
	 * 
	 */
	public void addUserNameMapping(String dsUserGroup, String userNameInRepository) {

		// Same argument, role, dual-control and local-group checks as addUserGroupMapping, but
		// applied to the user name table.
		if (dsUserGroup == null || userNameInRepository == null) {
			this.serverException = new NIParameterInvalidServerException(
					2,
					null, "the dsUserGroup/userNameInRepository cannot be null");
			
			return;
		}
		
        
	    // Requires Administrator or SecurityAdministrator with the "*" scope.
	    if (!userScopeAuthorizer.isAuthorizedAs("Administrator", "*") && 
	        !userScopeAuthorizer.isAuthorizedAs("SecurityAdministrator", "*")) {
	      this.result = NISecurityResult.FAILED_POLICY_ACTION_REQUIRE_ADMIN_USER_WITH_GLOBAL_SCOPE;
	      return;
	    }
	    
		try {
			// The DS group is the target of dual control here too, even though the value added is
			// a repository user name.
			NIDualControlSupervisor.authorizeUserGroup(((NICommandProcessor) Thread 
				.currentThread()).getAuthorizationInfo(), dsUserGroup);
		} catch (NIUnauthorizedServerException ex) {
			this.serverException = ex;
			return;
		}
		
        // The DS group must exist locally before a user name can be mapped to it.
        String[] users = new String[1];
        users[0] = dsUserGroup;
        users = verifyUserGroups(users);
        if ((users == null) || (users.length <= 0)) {
          this.result = NISecurityResult.GROUP_NOT_FOUND_LOCAL;
          return;
        }

		// The draft entry may be absent, in which case a one-element array is created below.
		String[] existingMappings = (String[]) this.userNameMappings
				.get(dsUserGroup);

		String[] newMappings;
		if (existingMappings == null) {
			newMappings = new String[1];
			newMappings[0] = userNameInRepository;
		}
		else {
			// Copy of the current names, used for the duplicate test.
			Vector v = new Vector();
			int j;

			for (j = 0; j < existingMappings.length; j++) {
				v.add(existingMappings[j]);
			}

			// A duplicate user name leaves the array as it was.
			if (!v.contains(userNameInRepository)) {
				v.add(userNameInRepository);
				
				newMappings = new String[v.size()];
				v.toArray(newMappings);
				
			}
			else {
				//the mapping already exits
				newMappings = existingMappings;
			}
		}

		// Replaces the DS group's entry with the extended array.
		this.userNameMappings.put(dsUserGroup, newMappings);
	}

	/*
	 * METHOD from NIEssAuthenticationPolicy
	 * 
	 */
	public void removeUserGroupMapping(String dsUserGroup, String userGroupInRepository) {

		// Same null, role, dual-control and local-group checks as the add methods; all happen
		// before anything is removed.
		if (dsUserGroup == null || userGroupInRepository == null) {
			this.serverException = new NIParameterInvalidServerException(
					2,
					null, "the dsUserGroup/userGroupInRepository cannot be null");
			return;
		}
		
        
	    // Requires Administrator or SecurityAdministrator with the "*" scope.
	    if (!userScopeAuthorizer.isAuthorizedAs("Administrator", "*") && 
	        !userScopeAuthorizer.isAuthorizedAs("SecurityAdministrator", "*")) {
	      this.result = NISecurityResult.FAILED_POLICY_ACTION_REQUIRE_ADMIN_USER_WITH_GLOBAL_SCOPE;
	      return;
	    }
	    
		try {
			// Dual control is required even when the mapping to remove is absent, because the
			// check runs before the lookup.
			NIDualControlSupervisor.authorizeUserGroup(((NICommandProcessor) Thread 
				.currentThread()).getAuthorizationInfo(), dsUserGroup);
		} catch (NIUnauthorizedServerException ex) {
			this.serverException = ex;
			return;
		}
		
        // A DS group unknown locally ends with GROUP_NOT_FOUND_LOCAL, even if the draft still
        // lists it.
        String[] users = new String[1];
        users[0] = dsUserGroup;
        users = verifyUserGroups(users);
        if ((users == null) || (users.length <= 0)) {
          this.result = NISecurityResult.GROUP_NOT_FOUND_LOCAL;
          return;
        }

		// When the DS group has no entry, the method ends without setting any result code.
		String[] existingMappings = (String[]) this.userGroupMappings
				.get(dsUserGroup);
		
		// When the repository group is not in the list, indexOf returns -1 and nothing changes,
		// again with no result code.
		if (existingMappings != null) {
			Vector v = new Vector();
			int j, index;

			for (j = 0; j < existingMappings.length; j++) {
				v.add(existingMappings[j]);
			}

			// indexOf uses equals, so the match is exact and case-sensitive.
			index = v.indexOf(userGroupInRepository);
			if (index >= 0 && v.size()>0) {
				// Removing the last name drops the key, so the table never holds an empty array.
				// For example, {"a"} minus "a" removes the DS group entirely, while {"a","b"}
				// minus "a" leaves {"b"}.
				v.remove(index);
				
				//the vector has now become empty
				if (v.size() == 0) {
					this.userGroupMappings.remove(dsUserGroup);
				}
				else {
					
					String[] newMappings = new String[v.size()];
					v.toArray(newMappings);
					
					this.userGroupMappings.put(dsUserGroup, newMappings);
				}
			}
		}

	}

	/*
	 * METHOD from NIEssAuthenticationPolicy
	 * 
	 */
	public void removeUserNameMapping(String dsUserGroup, String userNameInRepository) {

		// Same guards as removeUserGroupMapping, applied to the user name table.
		if (dsUserGroup == null || userNameInRepository == null) {
			this.serverException = new NIParameterInvalidServerException(
					2,
					null, "the dsUserGroup/userNameInRepository cannot be null");
			return;
		}
		
        
	    // Requires Administrator or SecurityAdministrator with the "*" scope.
	    if (!userScopeAuthorizer.isAuthorizedAs("Administrator", "*") && 
	        !userScopeAuthorizer.isAuthorizedAs("SecurityAdministrator", "*")) {
	      this.result = NISecurityResult.FAILED_POLICY_ACTION_REQUIRE_ADMIN_USER_WITH_GLOBAL_SCOPE;
	      return;
	    }
	    
		try {
			// Dual-control authorization for the DS group whose list is being shortened.
			NIDualControlSupervisor.authorizeUserGroup(((NICommandProcessor) Thread 
				.currentThread()).getAuthorizationInfo(), dsUserGroup);
		} catch (NIUnauthorizedServerException ex) {
			this.serverException = ex;
			return;
		}
		
        // The DS group must exist locally.
        String[] users = new String[1];
        users[0] = dsUserGroup;
        users = verifyUserGroups(users);
        if ((users == null) || (users.length <= 0)) {
          this.result = NISecurityResult.GROUP_NOT_FOUND_LOCAL;
          return;
        }

		// An absent entry is reported as SUCCESS_NO_OP in the else branch below.
		String[] existingMappings = (String[]) this.userNameMappings
				.get(dsUserGroup);

		if (existingMappings != null) {
			Vector v = new Vector();
			int j, index;

			for (j = 0; j < existingMappings.length; j++) {
				v.add(existingMappings[j]);
			}

			// indexOf uses equals on the stored names.
			index = v.indexOf(userNameInRepository);
			
			//the specified mapping does not exist
			if (index < 0) {
				// Unlike removeUserGroupMapping, a missing name is reported with a result code.
				this.result = NISecurityResult.SUCCESS_NO_OP;
				return;				
			}
			
			if (v.size()>0) {
				// The name is removed by index, so only that one occurrence goes.
				v.remove(index);
				
				//the vector has now become empty
				if (v.size() == 0) {
					// An emptied list removes the DS group key rather than storing an empty array.
					this.userNameMappings.remove(dsUserGroup);
				}
				else {
					
					String[] newMappings = new String[v.size()];
					v.toArray(newMappings);
					
					// Stores the shortened array in place of the old one.
					this.userNameMappings.put(dsUserGroup, newMappings);
				}
			}
		}
		else {
			
			//the specified mapping does not exist
			this.result = NISecurityResult.SUCCESS_NO_OP;
			return;
		}
		

	}

	/*
	 * METHOD from NIEssAuthenticationPolicy
	 * 
	 */
	public void setAuthenticationServiceURL(List authenticationServiceURL) {
		
        // Null and empty lists are both refused. Every exit of this method, including this one,
        // stores the argument as the draft list.
        if ((authenticationServiceURL == null) || 
            (authenticationServiceURL.size() == 0))
        {
          this.serverException = new NIParameterInvalidServerException(
        		  2,
      			authenticationServiceURL, "the url List cannot be empty or null");
          
          this.authenticationServiceURLs = authenticationServiceURL;
  		return;
        }
		
        // Only Administrator with the "*" scope is accepted here; SecurityAdministrator is not
        // enough for URL changes.
        if (!userScopeAuthorizer.isAuthorizedAs("Administrator", "*")) {
	        this.result = NISecurityResult.FAILED_POLICY_ACTION_REQUIRE_ADMIN_USER_WITH_GLOBAL_SCOPE;
	          
	        this.authenticationServiceURLs = authenticationServiceURL;
	        
	        return;
        }		
		
        // Elements are checked in order and the first bad one ends the scan. An element must be
        // non-null, must be a java.net.URL, and its toString must be at most 256 characters. For
        // example, a 257-character URL sets AUTH_URL_TOO_LONG.
        for (int i = 0; i < authenticationServiceURL.size(); i++)
         {
           if (authenticationServiceURL.get(i) == null)
           {
        	   this.serverException = new NIParameterInvalidServerException(
        			   2,
    					authenticationServiceURL, "the url List element cannot be null");

        	   this.authenticationServiceURLs = authenticationServiceURL;
			return;
           }
           // Strings or URIs are refused even if they hold valid URL text; only URL instances
           // pass.
           if (!(authenticationServiceURL.get(i) instanceof URL))
           {
        	   this.serverException = new NIParameterInvalidServerException(
        			   2,
        			   authenticationServiceURL, "the url List element must be of type URL");
        	   
        	   this.authenticationServiceURLs = authenticationServiceURL;
			return;
           }
           // The limit is on the string form, counted in chars.
           if (((URL)authenticationServiceURL.get(i)).toString().length() > 256)
           {
        	   this.result = NIPolicyResult.AUTH_URL_TOO_LONG;
        	   
        	   this.authenticationServiceURLs = authenticationServiceURL;
			return;
           }
         }

        // Reached only when every element passed all three checks.
        this.authenticationServiceURLs = authenticationServiceURL;
	}

	/*
	 * METHOD from NIEssAuthenticationPolicy
	 * 
	 */
	public void setWebsphereApplicationPassword(
			String websphereApplicationPassword) {
		
	    // Null is refused; an empty string passes.
	    if (websphereApplicationPassword == null)
	    {
	      this.serverException = new NIParameterInvalidServerException(
	    		  2,
	    		  null, "the websphere application password cannot be null");

		    return;
	    }
	    
        // Credential changes need Administrator with the "*" scope; SecurityAdministrator is not
        // accepted.
        if (!userScopeAuthorizer.isAuthorizedAs("Administrator", "*"))
        {
          this.result = NISecurityResult.FAILED_POLICY_ACTION_REQUIRE_ADMIN_USER_WITH_GLOBAL_SCOPE;
  	       
			return;
        }
        // Stored only in the draft until getUpdatedPolicy builds the new policy.
        this.websphereApplicationPassword = websphereApplicationPassword;

	}

	/*
	 * METHOD from NIEssAuthenticationPolicy
	 * 
	 */
	public void setWebsphereApplicationUsername(
			String websphereApplicationUsername) {
		
	    // Null is refused; an empty string passes.
	    if (websphereApplicationUsername == null)
	    {
	      this.serverException = new NIParameterInvalidServerException(
	    		  2,
	    		  null, "the websphere application username cannot be null");

		    return;
	    }
	    
        // Requires Administrator with the "*" scope.
        if (!userScopeAuthorizer.isAuthorizedAs("Administrator", "*"))
        {
          this.result = NISecurityResult.FAILED_POLICY_ACTION_REQUIRE_ADMIN_USER_WITH_GLOBAL_SCOPE;
  	       
			return;
        }
        // Draft value, later passed to the new policy by getUpdatedPolicy.
        this.websphereApplicationUsername = websphereApplicationUsername;

	}

	/*
	 * METHOD from NIEssAuthenticationPolicy
	 * 
	 */
	public void setCacheSize(long cacheSize) {
		
		//the cache size is not changed through the agent

	}

	 

	/*
	 * METHOD from NIEssAuthenticationPolicy
	 * 
	 */
	public void setRequestedTokenType(URI requestedTokenType) {
		
	    // A null token type is refused as an invalid parameter.
	    if (requestedTokenType == null)
	    {
	      this.serverException = new NIParameterInvalidServerException(
	    		  2,
	    		  null, "the token type cannot be null");

		    return;
	    }
	    
        // Requires Administrator with the "*" scope.
        if (!userScopeAuthorizer.isAuthorizedAs("Administrator", "*"))
        {
          this.result = NISecurityResult.FAILED_POLICY_ACTION_REQUIRE_ADMIN_USER_WITH_GLOBAL_SCOPE;
  	       
			return;
        }
        

        // Any non-null URI is accepted; its content is not checked.
        this.requestedTokenType = requestedTokenType;

	}

	/*
	 * METHOD from NIEssAuthenticationPolicy
	 * 
	 */
	public void setTrustStoreLocation(String trustStoreLocation) {

		// A location is refused when the underlying policy has no trust store bytes. This failure
		// goes to result with INVALID_TRUST_STORE_LOCATION, not to serverException.
		if (trustStoreLocation == null || essPolicy.getTrustStoreBytesArray() == null) {
			this.result = NIPolicyResult.INVALID_TRUST_STORE_LOCATION;			
			
			return;
		}
		
        // Requires Administrator with the "*" scope; the location check above runs first.
        if (!userScopeAuthorizer.isAuthorizedAs("Administrator", "*"))
        {
          this.result = NISecurityResult.FAILED_POLICY_ACTION_REQUIRE_ADMIN_USER_WITH_GLOBAL_SCOPE;
  	       
			return;
        }

		// Only the draft changes; see getUpdatedPolicy for when this value is actually used.
		this.trustStoreLocation = trustStoreLocation;

	}

	/*
	 * METHOD from NIEssAuthenticationPolicy
	 * 
	 */
	public void setTrustStorePassword(String trustStorePassword) {
		
	    // Null is refused; an empty string passes.
	    if (trustStorePassword == null)
	    {
	      this.serverException = new NIParameterInvalidServerException(
	    		  2,
	    		  null, "the trust store password cannot be null");

		    return;
	    }
	    
        // Requires Administrator with the "*" scope.
        if (!userScopeAuthorizer.isAuthorizedAs("Administrator", "*"))
        {
          this.result = NISecurityResult.FAILED_POLICY_ACTION_REQUIRE_ADMIN_USER_WITH_GLOBAL_SCOPE;
  	       
			return;
        }

		// Draft value, passed on by getUpdatedPolicy.
		this.trustStorePassword = trustStorePassword;

	}

	/*
	 * METHOD from NIEssAuthenticationPolicy
	 * 
	 */
    public void setUserGroupMappings(Map mappingValue)
    {
      // Replaces the whole DS-group-to-repository-group table. Every key and value is checked, and
      // every change authorized, before the single assignment at the end. Any failure therefore
      // leaves the old draft in place.
      if (mappingValue == null) {
    	  this.serverException = new NIParameterInvalidServerException(
    			  2,
    			  null, "the user group mappings cannot be null");
          
        return;
      }
      
      
      // Either admin role is enough, but only with the "*" scope.
      if (!this.userScopeAuthorizer.isAuthorizedAs("Administrator", "*") && 
           !this.userScopeAuthorizer.isAuthorizedAs("SecurityAdministrator", "*")) {
        this.result = NISecurityResult.FAILED_POLICY_ACTION_REQUIRE_ADMIN_USER_WITH_GLOBAL_SCOPE;
        return;
      }
      
      // Fetched once and reused for every dual-control check in both loops.
      NIAuthorizationInfo callerInfo = ((NICommandProcessor)Thread.currentThread()).getAuthorizationInfo();
      
      //verify the arguments
      for(Iterator localIterator = mappingValue.keySet().iterator(); localIterator.hasNext();) { String dsUserGroup = 
          (String)localIterator.next();
        // A null key stops the whole update.
        if (dsUserGroup == null) {
          this.serverException = new NIParameterInvalidServerException(2, 
            mappingValue, "the dsUserGroup given cannot be null");
          
          return;
        }
        
          // Each DS group key must exist locally, like in addUserGroupMapping.
          String[] users = new String[1];
          users[0] = dsUserGroup;
          users = verifyUserGroups(users);
          if ((users == null) || (users.length <= 0)) {
            this.result = NISecurityResult.GROUP_NOT_FOUND_LOCAL;
            return;
          }
        
        
        // Values must be exactly String[]; a List or other collection is refused.
        if (!(mappingValue.get(dsUserGroup) instanceof String[])) {
          this.serverException = new NIParameterInvalidServerException(2, 
            mappingValue, "the user group mapping value must be of type String[]");
          
          return;
        }
        
        String[] userGroupsInRepositories = (String[])mappingValue.get(dsUserGroup);
        // A null repository group inside any array stops the whole update.
        for (int j = 0; j < userGroupsInRepositories.length; j++) {
          if (userGroupsInRepositories[j] == null) {
            this.serverException = new NIParameterInvalidServerException(
            		2, 
              mappingValue, "the user group mapping must not contain null for user groups.");
            
            return;
          }
          
        }
        
        // The change counts as different when the key is new, the length changes, or some new name
        // is missing from the old list. Order is ignored: old {"a","b"} and new {"b","a"} are not
        // different, so no dual-control check runs for that key.
        boolean different = false;
        if ((this.userGroupMappings == null) || (!this.userGroupMappings.containsKey(dsUserGroup))) {
          different = true;
        } else {
          List orgValue = Arrays.asList((String[])this.userGroupMappings.get(dsUserGroup));
          if (orgValue.size() != userGroupsInRepositories.length) {
            different = true;
          } else {
            for (int i = 0; i < userGroupsInRepositories.length; i++)
              if (!orgValue.contains(userGroupsInRepositories[i])) {
                different = true;

                break;
              }
          }
        }
        
        // Dual control is asked only for keys whose list really changes.
        if (different) 
			try {
				NIDualControlSupervisor.authorizeUserGroup(callerInfo, dsUserGroup);
			} catch (NIUnauthorizedServerException ex) {
				this.serverException = ex;
				logger.error("Authorization exception trying to map group: ["+ dsUserGroup +"]");
				return;
			}
      } 
      
      //removed mappings need dual control authorization as well
      for(Iterator localIterator = this.userGroupMappings.keySet().iterator(); localIterator.hasNext();) { String dsUserGroup = 
          (String)localIterator.next();
        // A DS group in the current draft but missing from the new map is being unmapped, so it
        // needs dual control too.
        if (!mappingValue.containsKey(dsUserGroup))
			try {
				NIDualControlSupervisor.authorizeUserGroup(callerInfo, dsUserGroup);
			} catch (NIUnauthorizedServerException ex) {
				this.serverException = ex;
				logger.error("Authorization exception trying to remove mappings for group: ["+ dsUserGroup +"]");
				return;
			}
      } 
      // The argument map object itself becomes the draft; later add and remove calls modify it.
      this.userGroupMappings = mappingValue;
    }

	/*
	 * METHOD from NIEssAuthenticationPolicy
	 * 
	 */
	public void setUserNameMappings(Map mappingValue) {
		
	    // Same structure as setUserGroupMappings: validate and authorize every key first, then
	    // assign once at the end.
	    if (mappingValue == null) {
	    	this.serverException = new NIParameterInvalidServerException(
	    			2,
	    			null, "the user name mappings cannot be null");
	          
	        return; 
	      }
	      
	      
	      // Requires Administrator or SecurityAdministrator with the "*" scope.
	      if (!this.userScopeAuthorizer.isAuthorizedAs("Administrator", "*") && 
	           !this.userScopeAuthorizer.isAuthorizedAs("SecurityAdministrator", "*")) {
	        this.result = NISecurityResult.FAILED_POLICY_ACTION_REQUIRE_ADMIN_USER_WITH_GLOBAL_SCOPE;
	        return;
	      }
	      
	      // One authorization info object serves all dual-control checks below.
	      NIAuthorizationInfo callerInfo = ((NICommandProcessor)Thread.currentThread()).getAuthorizationInfo();
	      
	      for(Iterator localIterator = mappingValue.keySet().iterator(); localIterator.hasNext();) { String dsUserGroup = 
	          (String)localIterator.next();
	        // A null key ends the update with an invalid-parameter exception.
	        if (dsUserGroup == null) {
	          this.serverException = new NIParameterInvalidServerException(2, 
	            mappingValue, "the dsUserGroup given cannot be null");
	          
	          return;
	        }
	        

              // Each DS group key must be known locally.
              String[] users = new String[1];
              users[0] = dsUserGroup;
              users = verifyUserGroups(users);
              if ((users == null) || (users.length <= 0)) {
                this.result = NISecurityResult.GROUP_NOT_FOUND_LOCAL;
                return;
              }
            
            
        
	        // Each value must be a String[] of repository user names.
	        if (!(mappingValue.get(dsUserGroup) instanceof String[])) {
	          this.serverException = new NIParameterInvalidServerException(2, 
	            mappingValue, "the user name mapping value must be of type String[]");
	          
	          return;
	        }
	        
	        String[] userNamesInRepositories = (String[])mappingValue.get(dsUserGroup);
	        // Null user names in any array are refused.
	        for (int j = 0; j < userNamesInRepositories.length; j++) {
	          if (userNamesInRepositories[j] == null) {
	            this.serverException = new NIParameterInvalidServerException(
	            		2, 
	              mappingValue, "the user name mapping must not contain null for user names.");
	            
	            return;
	          }
	          
	        }
	        
	        // Same order-insensitive comparison as in setUserGroupMappings: length first, then
	        // containment of each new name in the old list.
	        boolean different = false;
	        if ((this.userNameMappings == null) || (!this.userNameMappings.containsKey(dsUserGroup))) {
	          different = true;
	        } else {
	          List orgValue = Arrays.asList((String[])this.userNameMappings.get(dsUserGroup));
	          if (orgValue.size() != userNamesInRepositories.length) {
	            different = true;
	          } else {
	            for (int i = 0; i < userNamesInRepositories.length; i++)
	              if (!orgValue.contains(userNamesInRepositories[i])) {
	                different = true;

	                break;
	              }
	          }
	        }
	        
	        // Unchanged keys skip dual control; new or altered keys need it.
	        if (different) 
	        	try {
		        		NIDualControlSupervisor.authorizeUserGroup(callerInfo, dsUserGroup);
				} catch (NIUnauthorizedServerException ex) {
					this.serverException = ex;
					logger.error("Authorization exception trying to modify mappings for group: ["+ dsUserGroup +"]");
					return;
				}
	      } 
	      
	      //removed mappings need dual control authorization as well
	      for(Iterator localIterator = this.userNameMappings.keySet().iterator(); localIterator.hasNext();) { String dsUserGroup = 
	          (String)localIterator.next();
	        // Keys dropped from the table need dual control as well.
	        if (!mappingValue.containsKey(dsUserGroup))
	        	try {
	    				NIDualControlSupervisor.authorizeUserGroup(callerInfo, dsUserGroup);
	    		} catch (NIUnauthorizedServerException ex) {
	    			this.serverException = ex;
	    			logger.error("Authorization exception trying to remove mappings for group: ["+ dsUserGroup +"]");
	    			return;
	    		}
	      } 
	      // The caller's map becomes the draft table.
	      this.userNameMappings = mappingValue;

	}

	/*
	 * METHOD from NIEssAuthenticationPolicy
	 * 
	 */
	public NIResourceID getID()
	{		
		// The ID is always the underlying policy's; setID does nothing.
		return this.essPolicy.getID();
	}
	
	/*
	 * METHOD from NIEssAuthenticationPolicy
	 * 
	 */
	public boolean isActive()
	{
		// The active flag is not drafted and comes from the underlying policy.
		return this.essPolicy.isActive();
	}

	/*
	 * METHOD from NIEssAuthenticationPolicy
	 * 
	 */
	public void setID(NIResourceID id)
	{		
		//the policy ID is not changed through the agent
		
	}
	
	
	/**
	 * This method will authenticate the specified admin account.
	 * @param userInfo	the user account info
	 * @throws NIAuthenticationFailureException	if the authentication fails.
	 * @throws NIUnauthorizedServerException	if the account is not an administrator.
	 */
	public void authenticateAdminAccount(NIAuthenticationInfo userInfo) 
		throws NIAuthenticationFailureException, NIUnauthorizedServerException {		
	
        // Does nothing at all when no security actions have been applied, so the caller gets no
        // test and no exception.
        if (securityActionsApplied)
        {
          // The merged policy reflects all draft changes made so far.
          NIAuthenticationPolicyImpl newPolicy = (NIAuthenticationPolicyImpl) getUpdatedPolicy();
          // The authenticator belongs to the new policy, so the test runs with the new URLs,
          // credentials and token type.
          NIClientAuthenticator aur = newPolicy.getAuthenticator();
          // The steps must run in this order. Read the policy now in the security database, write
          // its trust store file on the HMC, store the new policy in the database so the
          // authentication module sees the new mappings, run the test, then put the old policy
          // back.
          NISecurityDatabaseHelper cmtHelper = NISecurityDatabaseManager.getDatabaseHelper();
        	    
          //get the existing policy in cmt
          NIEssAuthenticationPolicyImpl servingPolicy = (NIEssAuthenticationPolicyImpl)
        		  cmtHelper.getPolicy((NIAuthenticationPolicyID)this.essPolicy.getID());
          
          //store the trust store of the existing policy to the HMC file system.
          servingPolicy.serializeTrustStoreFileOnHMC();
          
          //store the new policy in cmt in order for the authentication module to use the right mappings
          cmtHelper.modifyPolicy((NIAuthenticationPolicyID)this.essPolicy.getID(), newPolicy);
          
          //test the policy
          NIPolicyTestResult[] results = aur.test(newPolicy, userInfo);
          
          //restore the existing cmt policy
          cmtHelper.modifyPolicy((NIAuthenticationPolicyID)this.essPolicy.getID(), servingPolicy);

          // Null entries and entries without an authentication exception count as passed; the
          // first real failure is thrown.
          for(int i=0; i<results.length; i++) {      	  
        	  if (results[i] != null && results[i].getAuthenticationException() != null){
        		  
        		  // An exception with code 10 is ignored only when the new policy has local admin
        		  // enabled and its local admin name equals the login username. For example, with
        		  // local admin "admin" enabled, that code for user "admin" is skipped, but the
        		  // same code for "bob" is thrown.
        		  if (10 == results[i].getAuthenticationException()
        				  .getCode()  &&
        				  ((NIEssAuthenticationPolicyImpl)newPolicy).isLocalAdminEnabled() &&
        				  ((NIEssAuthenticationPolicyImpl)newPolicy).getLocalAdminUseName()
        				  .equals(userInfo.getUsername())
        				  ){
        			  //skip the check on the exception, if it is for local admin account
        			  continue;
        		  }
        		  
        		  // The thrown NIAuthenticationFailureException comes from the test result itself.
        		  throw results[i].getAuthenticationException();   
        	  }

          }
          
          // Authorization for the tested user comes from the new policy's authenticator, not from
          // the current request.
          NIAuthorizationInfo authorizationInfo = aur.getAuthorizationInfo(userInfo);
          
          
          // The tested account must be Administrator with the "*" scope under the new policy;
          // otherwise the update is refused with an unauthorized exception.
          if (!this.userScopeAuthorizer.isAuthorizedAs(authorizationInfo, "Administrator", "*"))
          {
        	  throw new NIUnauthorizedServerException(
        			  2, NISecurityResult.FAILED_GLOBAL_SCOPE_ADMIN_VIOLATION_UPDATE_ACTIVATE_TEST_POLICY);
          }
          
        }
	}


	/* (non-Javadoc)
	 * @see com.ibm.storage.ess.ni.agent.hmc.NIAuthenticationPolicyAgent#getUserSecurityActions(com.ibm.storage.ess.ni.application.resource.NIAuthenticationPolicy)
	 */
	protected Vector getUserSecurityActions(NIAuthenticationPolicy policy) {
		// Ignores its argument and returns the actions held by the underlying policy.
		return this.essPolicy.getSecurityActions();
	}

    /**
     * Puts a repository group under a user scope. A group may sit under only one scope at a time,
     * and changing a group that DS groups map to needs dual control for all of those DS groups.
     */
    public void addUserGroupScopeMapping(String scopeName, String userGroupInRepository){
        // A null scope name is converted by NIUserScopeRules before validation and before being
        // used as a map key.
        String scope = NIUserScopeRules.convertNullUserScope(scopeName);
        // Zero means a valid scope format. The role check runs only on a valid scope, so a bad
        // format is reported ahead of a missing role.
        int error = NIUserScopeRules.validateUserScopeFormat(scope);
        if (error == 0 && 
            !userScopeAuthorizer.isAuthorizedAs("Administrator", "*") && 
            !userScopeAuthorizer.isAuthorizedAs("SecurityAdministrator", "*")) {
          error = NISecurityResult.FAILED_POLICY_ACTION_REQUIRE_ADMIN_USER_WITH_GLOBAL_SCOPE;
        }
        
        // Both format and role errors go to result, not serverException.
        if (error != 0){
          this.result = error;
          return;
        }
        // Null and empty repository group names are both refused.
        if ((userGroupInRepository == null) || (userGroupInRepository.length() == 0)) {
  		this.serverException = new NIParameterInvalidServerException(
  				2, userGroupInRepository, 
  			"Repository group is invalid.");
  		return;
        }
        
        // Identity of the requesting user, used for the dual-control check.
        NIAuthorizationInfo callerInfo = ((NICommandProcessor)Thread.currentThread()).getAuthorizationInfo();
        
        // Authenticate dual control for existing userGroupInRepository
        Map userGroupToDC = this.getReversedUserGroupMappings();
        // The reversed table maps each repository group to the DS groups that map to it. For
        // example, {"G1":["repo"],"G2":["repo","r2"]} reverses to repo -> {"G1","G2"}, so adding a
        // scope for repo needs dual control for both G1 and G2.
        if(userGroupToDC.containsKey(userGroupInRepository)){
          String[] userGroupsToDC = (String[])userGroupToDC.get(userGroupInRepository);
    	    try {
    			NIDualControlSupervisor.authorizeUserGroups(callerInfo, userGroupsToDC );
    		} catch (NIUnauthorizedServerException ex) {
    			// A dual-control refusal becomes a result code here, not the server exception used
    			// by the DS mapping methods.
    			this.result = NISecurityResult.FAILED_CHANGE_USER_SCOPE_MAP_REQUESTING_USER_NOT_AUTHORIZED;
    			return;
    		}
    	  }

        // Any existing scope blocks the add, including the same scope, so adding a group twice
        // fails instead of being ignored.
        if(this.getUserGroupScope(userGroupInRepository) != null) {
          this.result = NISecurityResult.FAILED_URS_MAPPING_BECAUSE_USER_OR_GROUP_ALREADY_HAS_URS;
          return;
        }
        // Scope lookup uses the normalized scope name.
        String[] existingMappings = (String[])this.scopeUserGroupMappings.get(scope);
        String[] newMappings;
        if (existingMappings == null) {
          newMappings = new String[1];
          newMappings[0] = userGroupInRepository;
        }else {
         
          // Copy of the scope's current groups, extended below with the new one.
          List v = new ArrayList();

          for (int j = 0; j < existingMappings.length; j++) {
            v.add(existingMappings[j]);
          }
          if (!v.contains(userGroupInRepository)) {
            v.add(userGroupInRepository);

            // The new group is added at the end of the array.
            newMappings = (String[])v.toArray(
              new String[v.size()]);
          }
          else
          {
            newMappings = existingMappings;
          }
        }
        // Writes the extended array into the draft scope table.
        this.scopeUserGroupMappings.put(scope, newMappings);
      }

      /**
       * Same rules as addUserGroupScopeMapping, applied to repository user names and the user name
       * tables.
       */
      public void addUserNameScopeMapping(String scopeName, String userNameInRepository)
      {
        // Null scope names are converted before format validation.
        String scope = NIUserScopeRules.convertNullUserScope(scopeName);
        // Format errors take precedence over role errors.
        int error = NIUserScopeRules.validateUserScopeFormat(scope);
        if (error == 0 && 
            !userScopeAuthorizer.isAuthorizedAs("Administrator", "*") && 
            !userScopeAuthorizer.isAuthorizedAs("SecurityAdministrator", "*")) {
          error = NISecurityResult.FAILED_POLICY_ACTION_REQUIRE_ADMIN_USER_WITH_GLOBAL_SCOPE;
        }
        
        // Either error ends the call with the code in result.
        if (error != 0){
          this.result = error;
          return;
        }
        // Null and empty user names are refused.
        if ((userNameInRepository == null) || (userNameInRepository.length() == 0))
        {
          this.serverException = new NIParameterInvalidServerException(
        		  2, userNameInRepository, 
          "Repository user name is invalid.");
          return;
        }
        
          // Requesting user's identity for the dual-control check.
          NIAuthorizationInfo callerInfo = ((NICommandProcessor)Thread.currentThread()).getAuthorizationInfo();
          
        // Authenticate dual control for existing userNameInRepository
        Map userGroupToDC = this.getReversedUserNameMappings();
          // The reversed user name table lists the DS groups that map to this user; all of them
          // need dual control.
          if(userGroupToDC.containsKey(userNameInRepository)){
            String[] userGroupsToDC = (String[])userGroupToDC.get(userNameInRepository);
        	    try {
        			NIDualControlSupervisor.authorizeUserGroups(callerInfo, userGroupsToDC );
        		} catch (NIUnauthorizedServerException ex) {
        			// A refusal sets a result code and leaves the draft unchanged.
        			this.result = NISecurityResult.FAILED_CHANGE_USER_SCOPE_MAP_REQUESTING_USER_NOT_AUTHORIZED;
        			return;
        		}
        	  }
          
        // A user already under any scope, including this one, cannot be added again.
        if (this.getUserNameScope(userNameInRepository) != null) {
          this.result = NISecurityResult.FAILED_URS_MAPPING_BECAUSE_USER_OR_GROUP_ALREADY_HAS_URS;
          return;
        }String[] existingMappings = (String[])this.scopeUserNameMappings.get(scope);
        // A new scope gets a one-element array; an existing scope gets the user appended.
        String[] newMappings;
        if (existingMappings == null) {
          newMappings = new String[1];
          newMappings[0] = userNameInRepository;
        }else {
          // Working copy of the scope's current users.
          List v = new ArrayList();

          for (int j = 0; j < existingMappings.length; j++) {
            v.add(existingMappings[j]);
          }
          if (!v.contains(userNameInRepository)) {
            v.add(userNameInRepository);

            // The new user name is appended at the end.
            newMappings = (String[])v.toArray(
              new String[v.size()]);
          }
          else
          {
            newMappings = existingMappings;
          }
        }this.scopeUserNameMappings.put(scope, newMappings);
      }

      /**
       * Live draft table of scope name to String[] of repository groups.
       */
      public Map getUserGroupScopeMappings(){
        return this.scopeUserGroupMappings;
      }

      /**
       * Live draft table of scope name to String[] of repository user names.
       */
      public Map getUserNameScopeMappings(){
        return this.scopeUserNameMappings;
      }

      /**
       * Removes one repository group from one scope after the same format, role, argument and
       * dual-control checks as the add method.
       */
      public void removeUserGroupScopeMapping(String scopeName, String userGroupInRepository){
        // Converts a null scope name so it matches how scopes are stored.
        String scope = NIUserScopeRules.convertNullUserScope(scopeName);
        // Role is checked only when the format is valid.
        int error = NIUserScopeRules.validateUserScopeFormat(scope);
        if (error == 0 && 
            !userScopeAuthorizer.isAuthorizedAs("Administrator", "*") && 
            !userScopeAuthorizer.isAuthorizedAs("SecurityAdministrator", "*")) {
          error = NISecurityResult.FAILED_POLICY_ACTION_REQUIRE_ADMIN_USER_WITH_GLOBAL_SCOPE;
        }
        
        // Format and role errors end the call with a result code.
        if (error != 0){
          this.result = error;
          return;
        }
        // Null and empty group names are refused.
        if ((userGroupInRepository == null) || (userGroupInRepository.length() == 0))
        {
          this.serverException = new NIParameterInvalidServerException(
        		  2, userGroupInRepository, 
          "The userGroupInRepository is invalid.");
          return;
        }

        // Authenticate dual control for existing userGroupInRepository
        Map userGroupToDC = this.getReversedUserGroupMappings();
      	    // Dual control covers every DS group that maps to this repository group, and runs
      	    // before anything is removed.
      	    if(userGroupToDC.containsKey(userGroupInRepository)){
      	      String[] userGroupsToDC = (String[])userGroupToDC.get(userGroupInRepository);
      	      try {
      	        NIDualControlSupervisor.authorizeUserGroups(((NICommandProcessor)Thread 
            			.currentThread()).getAuthorizationInfo(), userGroupsToDC );
      		} catch (NIUnauthorizedServerException ex) {
      			// A refusal leaves the scope table unchanged.
      			this.result = NISecurityResult.FAILED_CHANGE_USER_SCOPE_MAP_REQUESTING_USER_NOT_AUTHORIZED;
      			return;
      		}
      	    }
      	    
          // An unknown scope, or a group not in it, changes nothing and sets no result code.
          if (this.scopeUserGroupMappings.containsKey(scope)) {
            String[] existingMappings = (String[])this.scopeUserGroupMappings.get(scope);
            if ((existingMappings != null) && (existingMappings.length > 0)) {
              List v = new ArrayList();

              for (int j = 0; j < existingMappings.length; j++) {
                v.add(existingMappings[j]);
              }
              if (v.contains(userGroupInRepository)) {
                // remove(Object) drops the first equal entry; a group is held once per scope by
                // the add method.
                v.remove(userGroupInRepository);
                // An emptied scope is removed rather than kept with an empty array.
                if (v.isEmpty()) {
                  this.scopeUserGroupMappings.remove(scope);
                } else {
                  String[] newMappings = (String[])v.toArray(
                    new String[v.size()]);

                  // Otherwise the shortened array replaces the old one.
                  this.scopeUserGroupMappings.put(scope, newMappings);
                }
              }
            }
          }
        }

        /**
         * Same as removeUserGroupScopeMapping, applied to repository user names.
         */
        public void removeUserNameScopeMapping(String scopeName, String userNameInRepository)
        {
          // Converts a null scope name before lookup.
          String scope = NIUserScopeRules.convertNullUserScope(scopeName);
          // Format is validated before the role check.
          int error = NIUserScopeRules.validateUserScopeFormat(scope);
          if (error == 0 && 
              !userScopeAuthorizer.isAuthorizedAs("Administrator", "*") && 
              !userScopeAuthorizer.isAuthorizedAs("SecurityAdministrator", "*")) {
            error = NISecurityResult.FAILED_POLICY_ACTION_REQUIRE_ADMIN_USER_WITH_GLOBAL_SCOPE;
          }
          
          // Errors are returned through result.
          if (error != 0){
            this.result = error;
            return;
          }
          // Null and empty user names are refused.
          if ((userNameInRepository == null) || (userNameInRepository.length() == 0))
          {
            this.serverException = new NIParameterInvalidServerException(
            		2, userNameInRepository, 
            "The userNameInRepository is invalid.");
            return;
          }

          // Authenticate dual control for existing userNameInRepository
          Map userGroupToDC = this.getReversedUserNameMappings();
        	    // Dual control covers the DS groups that map to this user name.
        	    if(userGroupToDC.containsKey(userNameInRepository)){
        	      String[] userGroupsToDC = (String[])userGroupToDC.get(userNameInRepository);
        	      try {
        	        NIDualControlSupervisor.authorizeUserGroups(((NICommandProcessor)Thread 
              			.currentThread()).getAuthorizationInfo(), userGroupsToDC );
        		} catch (NIUnauthorizedServerException ex) {
        			// A refusal sets a result code and the removal does not happen.
        			this.result = NISecurityResult.FAILED_CHANGE_USER_SCOPE_MAP_REQUESTING_USER_NOT_AUTHORIZED;
        			return;
        		}
        	    }
        	    
        	    // A missing scope or user name is a silent no-op.
        	    if (this.scopeUserNameMappings.containsKey(scope)) {
                  String[] existingMappings = (String[])this.scopeUserNameMappings.get(scope);
                  if ((existingMappings != null) && (existingMappings.length > 0)) {
                    List v = new ArrayList();

                    for (int j = 0; j < existingMappings.length; j++) {
                      v.add(existingMappings[j]);
                    }
                    if (v.contains(userNameInRepository)) {
                      // Removes the user from the working copy.
                      v.remove(userNameInRepository);
                      // Empty scopes are dropped from the table.
                      if (v.isEmpty()) {
                        this.scopeUserNameMappings.remove(scope);
                      } else {
                        String[] newMappings = (String[])v.toArray(
                          new String[v.size()]);

                        // Shortened array replaces the old one.
                        this.scopeUserNameMappings.put(scope, newMappings);
                      }
                    }
                  }
                }
        }

        /**
         * Linear scan of all scopes that returns the first scope whose array holds the group, or
         * null when none does. Because a group sits under at most one scope, HashMap iteration
         * order does not affect the answer.
         */
        private String getUserGroupScope(String userGroupInRepository)
        {
          // Iterates the live draft table; it must not be null.
          Iterator iter = this.scopeUserGroupMappings.keySet().iterator();
          while (iter.hasNext())
          {
            String scopeName = (String)iter.next();
            String[] userGroups = (String[])this.scopeUserGroupMappings.get(scopeName);
            // Null arrays are skipped by the loop condition.
            for (int i = 0; (userGroups != null) && (i < userGroups.length); i++) {
              // Exact, case-sensitive match.
              if (userGroups[i].equals(userGroupInRepository)) {
                return scopeName;
              }
            }
          }
          // Null means the group has no scope yet.
          return null;
        }

        /**
         * Same scan as getUserGroupScope, over the user name scope table.
         */
        private String getUserNameScope(String userNameInRepository){
          Iterator iter = this.scopeUserNameMappings.keySet().iterator();
          while (iter.hasNext()) {
            // Each key is a scope name.
            String scopeName = (String)iter.next();
            String[] userNames = (String[])this.scopeUserNameMappings.get(scopeName);
            // Null arrays are skipped.
            for (int i = 0; (userNames != null) && (i < userNames.length); i++) {
              // Exact match against the stored user name.
              if (userNames[i].equals(userNameInRepository)) {
                return scopeName;
              }
            }
          }
          // Null means the user has no scope yet.
          return null;
        }

        /**
         * Builds a fresh map on every call, from repository group to String[] of DS groups;
         * changes to it do not touch the draft.
         */
        public Map getReversedUserGroupMappings()
        {
          return getReversedMappings(this.userGroupMappings);
        }

        /**
         * Maps repository group to String[] of scopes; under the one-scope rule each array has one
         * element.
         */
        public Map getReversedUserGroupScopeMappings()
        {
          return getReversedMappings(this.scopeUserGroupMappings);
        }

        /**
         * Maps repository user name to String[] of DS groups.
         */
        public Map getReversedUserNameMappings()
        {
          return getReversedMappings(this.userNameMappings);
        }

        /**
         * Maps repository user name to String[] of scopes.
         */
        public Map getReversedUserNameScopeMappings()
        {
          return getReversedMappings(this.scopeUserNameMappings);
        }

      /**
       * A HashMap is returned as the same object, not a copy, so the built policy then shares it
       * with this agent's field. Any other map is copied into a new HashMap, and null becomes an
       * empty HashMap.
       */
      private Map toHashMap(Map map)
      {
        Map hashedMap;
        if ((map instanceof HashMap))
        {
          // Same object returned; later draft edits are visible through it.
          hashedMap = map;
        }
        else
        {
          // New HashMap; filled below unless the input is null.
          hashedMap = new HashMap();
          if (map == null)
            return hashedMap;
          // Shallow copy: the String[] values are shared, not cloned.
          hashedMap.putAll(map);
        }
        // Never null.
        return hashedMap;
      }

      // turns key -> String[] values into value -> String[] keys
      private Map getReversedMappings(Map map)
      {
        // A null input gives an empty map rather than null.
        Map reverseMap = new HashMap();
        if (map == null) {
          return reverseMap;
        }
        // First pass collects each value's keys into a List, skipping a key already recorded for
        // that value.
        Iterator iter1 = map.keySet().iterator();
        while (iter1.hasNext()) {
          String key = (String)iter1.next();
          String[] values = (String[])map.get(key);
          for (int i = 0; (values != null) && (i < values.length); i++) {
            String value = values[i];
            if (reverseMap.containsKey(value)) {
              List keys = (List)reverseMap.get(value);
              // The continue only skips adding a duplicate key.
              if (keys.contains(key)) continue; keys.add(key);
            } else { List keys = new ArrayList();
              keys.add(key);
              reverseMap.put(value, keys);
            }
          }
        }
        // Second pass turns each List into a String[]. Replacing the value of an existing key does
        // not change the HashMap's structure, so iteration continues. For example,
        // {"s1":["a","b"],"s2":["a"]} becomes {"a":["s1","s2"],"b":["s1"]}; the order inside each
        // array follows HashMap iteration.
        Iterator iter2 = reverseMap.keySet().iterator();
        while (iter2.hasNext()) {
          Object key = iter2.next();
          Object value = reverseMap.get(key);
          if ((value instanceof List)) {
            List keys = (List)value;
            reverseMap.put(key, (String[])keys.toArray(new String[keys.size()]));
          }
        }
        
        // Every value in the returned map is a String[].
        return reverseMap;
      }
      
      /**
       * Replaces the whole scope-to-repository-group table. It builds a new map, authorizes every
       * group added, removed or dropped, enforces one scope per group, and assigns only when no
       * error was recorded.
       */
      public void setUserGroupScopeMappings(Map scopeMappings){
          if (scopeMappings == null) { 
      	    this.serverException = new NIParameterInvalidServerException(
      	    		2, scopeMappings, "User group scope mapping can't be null.");
      	  				return;
      	    }
      	    // Requires Administrator or SecurityAdministrator with the "*" scope.
      	    if (!userScopeAuthorizer.isAuthorizedAs("Administrator", "*") && 
      	        !userScopeAuthorizer.isAuthorizedAs("SecurityAdministrator", "*")) {
      			this.result = NISecurityResult.FAILED_POLICY_ACTION_REQUIRE_ADMIN_USER_WITH_GLOBAL_SCOPE;
      			return;
      	    }
      	    // One identity is used for all dual-control checks.
      	    NIAuthorizationInfo callerInfo = ((NICommandProcessor)Thread.currentThread()).getAuthorizationInfo();
      	    
      	    // Repository group to DS groups, built from the DS group table; used to find whose
      	    // dual control each changed group needs.
      	    Map reverseMapping = this.getReversedUserGroupMappings();       
      	  // Holds the normalized keys. Two keys that normalize to the same scope leave only the
      	  // later one.
      	  Map newScopeMappings = new HashMap();
      	  Iterator iter1 = scopeMappings.keySet().iterator();
      	  while (iter1.hasNext()) {
      	    Object key = iter1.next();
      	    Object value = scopeMappings.get(key);
      	    // A null key is allowed and goes through convertNullUserScope; other non-String keys
      	    // are refused.
      	    if ((key != null) && (!(key instanceof String))) {
      	      this.serverException = new NIParameterInvalidServerException(
      	    		  2, key, "Key of user group scope mappings is expected to be String type!");
      	    					return;
      	    }
      	    
      	    // Normalizes and validates each scope; the first invalid one ends the call with its
      	    // code in result.
      	    String scope = NIUserScopeRules.convertNullUserScope((String)key);
      	    int error = NIUserScopeRules.validateUserScopeFormat(scope);
      	    if (error != 0){
      	      this.result = error;
      	      return;
      	    }
      	    
      	    //If the value is not String[] type, report a server exception
      	    if (!(value instanceof String[])){
      	      this.serverException = new NIParameterInvalidServerException(
      	    		  2, key, "Value of user group scope mappings is expected to be String[] type!");
      	    					return;
      	    }
      	    
      	                 
      	    
      	    List userGroupList = new ArrayList();
      	    String[] userGroups = (String[])value;
      	    // A null group anywhere stops the update.
      	    for (int i = 0; i < userGroups.length; i++) {
      	      if (userGroups[i] == null) {                   
      	        this.serverException = new NIParameterInvalidServerException(
      	        		2, userGroups[i], "A null user group is detected in mappings for scope " + scope + ".");
      	        
      	        return;
      	      }
      	      userGroupList.add(userGroups[i]);
      	    }
      	    
      	    // tobeChanged is the symmetric difference of old and new groups for this scope. For
      	    // example, old ["a","b"] and new ["b","c"] give removed ["a"], added ["c"], and
      	    // tobeChanged ["a","c"]; "b" needs no check.
      	    List tobeChanged = new ArrayList();
      	    if (!this.scopeUserGroupMappings.containsKey(scope)) {
      	      tobeChanged.addAll(userGroupList);
      	    } else {
      	      List existingUserGroups = Arrays.asList((String[])this.scopeUserGroupMappings.get(scope));
      	      List removalUserGroups = new ArrayList(existingUserGroups);
      	      removalUserGroups.removeAll(userGroupList);
      	      tobeChanged.addAll(removalUserGroups);
      	      List addingUserGroups = new ArrayList(userGroupList);
      	      addingUserGroups.removeAll(existingUserGroups);
      	      tobeChanged.addAll(addingUserGroups);
      	    }
      	                        
      	    // Only groups that DS groups map to need dual control; other repository groups change
      	    // freely.
      	    for (int k = 0; k < tobeChanged.size(); k++) {
      	      if (reverseMapping.containsKey(tobeChanged.get(k))) {
      	                             
      	    	  try {
   				NIDualControlSupervisor.authorizeUserGroups(callerInfo, (String[])reverseMapping.get(tobeChanged.get(k)));
					} catch (NIUnauthorizedServerException ex) {
						this.result = NISecurityResult.FAILED_CHANGE_USER_SCOPE_MAP_REQUESTING_USER_NOT_AUTHORIZED;
	      				return;
					}
      	      }
      	    }newScopeMappings.put(scope, value);
      	  }
      	  
      	  // Scopes missing from the new map lose all their groups, so each of those groups needs
      	  // dual control too.
      	  Set groupsOld = this.scopeUserGroupMappings.keySet();
      	  Set groupsNew = newScopeMappings.keySet();
      	  Set groupsToBeCleaned = new HashSet(groupsOld);
      	  groupsToBeCleaned.removeAll(groupsNew);
      	  if (groupsToBeCleaned.size() > 0) {
      	    Iterator iter = groupsToBeCleaned.iterator();
      	    while (iter.hasNext()) {
      	      String key = (String)iter.next();
      	      String[] userGroups = (String[])this.scopeUserGroupMappings.get(key);
      	      for (int j = 0; (userGroups != null) && (j < userGroups.length); j++) {
      	        if (reverseMapping.containsKey(userGroups[j]))
      				try {

      					NIDualControlSupervisor.authorizeUserGroups(callerInfo, (String[])reverseMapping.get(userGroups[j]));
      				} catch (NIUnauthorizedServerException ex) {
      					this.result = NISecurityResult.FAILED_CHANGE_USER_SCOPE_MAP_REQUESTING_USER_NOT_AUTHORIZED;
      					return;
      				}
      	      }
      	    }
      	  }
      	  //a repository group may belong to one scope only
      	  if ((this.result == 0) && (this.serverException == null)) {
      	    Map mappings = getReversedMappings(newScopeMappings);
      	    Iterator iter = mappings.keySet().iterator();
      	    while (iter.hasNext()) {
      	      if (((String[])mappings.get(iter.next())).length > 1) {
      	        this.result = NISecurityResult.FAILED_URS_MAPPING_BECAUSE_USER_OR_GROUP_ALREADY_HAS_URS;
      	        break;
      	      }
      	    }
      	  }
      	  // The new table replaces the draft only when no error is recorded.
      	  if ((this.result == 0) && (this.serverException == null))
      	    this.scopeUserGroupMappings = newScopeMappings;
        }

        /**
         * Same flow as setUserGroupScopeMappings, applied to repository user names and the DS user
         * name table.
         */
        public void setUserNameScopeMappings(Map scopeMappings)
        {
          if (scopeMappings == null) { 
      	    this.serverException = new NIParameterInvalidServerException(
      	    		2, scopeMappings, "User name scope mapping can't be null.");
      	  				return;
      	    }
      	    // Requires Administrator or SecurityAdministrator with the "*" scope.
      	    if (!userScopeAuthorizer.isAuthorizedAs("Administrator", "*") && 
      	        !userScopeAuthorizer.isAuthorizedAs("SecurityAdministrator", "*")) {
      			this.result = NISecurityResult.FAILED_POLICY_ACTION_REQUIRE_ADMIN_USER_WITH_GLOBAL_SCOPE;
      			return;
      	    }
      	  
            // Identity used for every dual-control check below.
            NIAuthorizationInfo callerInfo = ((NICommandProcessor)Thread.currentThread()).getAuthorizationInfo();
              
            // Repository user name to DS groups, used to find whose dual control a change needs.
            Map reverseMapping = this.getReversedUserNameMappings();       
      	  Map newScopeMappings = new HashMap();
      	  Iterator iter1 = scopeMappings.keySet().iterator();
      	  while (iter1.hasNext()) {
      	    Object key = iter1.next();
      	    Object value = scopeMappings.get(key);
      	    // Null keys are normalized; other non-String keys are refused.
      	    if ((key != null) && (!(key instanceof String))) {
      	      this.serverException = new NIParameterInvalidServerException(
      	    		  2, key, "Key of user name scope mappings is expected to be String type!");
      	    					return;
      	    }
      	    		      	    
      	    
      	    // Each scope key is normalized and validated; an invalid format ends the call.
      	    String scope = NIUserScopeRules.convertNullUserScope((String)key);
      	    int error = NIUserScopeRules.validateUserScopeFormat(scope);
      	    
              if (error != 0){
                this.result = error;
                return;
              }
      	    
      	    // Each value must be a String[] of user names.
      	    if (!(value instanceof String[])){
      	      this.serverException = new NIParameterInvalidServerException(
      	    		  2, key, "Value of user name scope mappings is expected to be String[] type!");
      	    					return;
      	    }
      	    
      	    List userNameList = new ArrayList();
      	    String[] userNames = (String[])value;
      	    // A null name stops the whole update.
      	    for (int i = 0; i < userNames.length; i++) {
      	      if (userNames[i] == null) {                   
      	        this.serverException = new NIParameterInvalidServerException(
      	        		2, userNames[i], "A null user name is detected in mappings for scope " + scope + ".");
      	        
      	        return;
      	      }
      	      userNameList.add(userNames[i]);
      	    }
      	    
      	    // Symmetric difference of old and new names for this scope, as in the group version.
      	    List tobeChanged = new ArrayList();
      	    if (!this.scopeUserNameMappings.containsKey(scope)) {
      	      tobeChanged.addAll(userNameList);
      	    } else {
      	      List existingUserNames = Arrays.asList((String[])this.scopeUserNameMappings.get(scope));
      	      List removalUserGroups = new ArrayList(existingUserNames);
      	      removalUserGroups.removeAll(userNameList);
      	      tobeChanged.addAll(removalUserGroups);
      	      List addingUserGroups = new ArrayList(userNameList);
      	      addingUserGroups.removeAll(existingUserNames);
      	      tobeChanged.addAll(addingUserGroups);
      	    }
      	                        
      	    // Changed names that DS groups map to need dual control for those groups.
      	    for (int k = 0; k < tobeChanged.size(); k++) {
      	      if (reverseMapping.containsKey(tobeChanged.get(k)))
      				try {
      					NIDualControlSupervisor.authorizeUserGroups(callerInfo, (String[])reverseMapping.get(tobeChanged.get(k)));
      				} catch (NIUnauthorizedServerException ex) {
      					this.result = NISecurityResult.FAILED_CHANGE_USER_SCOPE_MAP_REQUESTING_USER_NOT_AUTHORIZED;
      					return;
      				}
      	    }
      	    
      	    // Stores the caller's array under the normalized scope.
      	    newScopeMappings.put(scope, value);
      	  }
      	  
      	  // Scopes left out of the new map drop all their users, each of whom needs dual control.
      	  Set namesOld = this.scopeUserNameMappings.keySet();
      	  Set namesNew = newScopeMappings.keySet();
      	  Set namesToBeCleaned = new HashSet(namesOld);
      	  namesToBeCleaned.removeAll(namesNew);
      	  if (namesToBeCleaned.size() > 0) {
      	    Iterator iter = namesToBeCleaned.iterator();
      	    while (iter.hasNext()) {
      	      String key = (String)iter.next();
      	      String[] userGroups = (String[])this.scopeUserNameMappings.get(key);
      	      for (int j = 0; (userGroups != null) && (j < userGroups.length); j++) {
      	        if (reverseMapping.containsKey(userGroups[j]))
      				try {
      					NIDualControlSupervisor.authorizeUserGroups(callerInfo, (String[])reverseMapping.get(userGroups[j]));
      				} catch (NIUnauthorizedServerException ex) {
      					this.result = NISecurityResult.FAILED_CHANGE_USER_SCOPE_MAP_REQUESTING_USER_NOT_AUTHORIZED;
      					return;
      				}
      	      }
      	    }
      	  }
      	  //a repository user may belong to one scope only
      	  if ((this.result == 0) && (this.serverException == null)) {
      	    Map mappings = getReversedMappings(newScopeMappings);
      	    Iterator iter = mappings.keySet().iterator();
      	    while (iter.hasNext()) {
      	      if (((String[])mappings.get(iter.next())).length > 1) {
      	        this.result = NISecurityResult.FAILED_URS_MAPPING_BECAUSE_USER_OR_GROUP_ALREADY_HAS_URS;
      	        break;
      	      }
      	    }
      	  }
      	  // Commit happens only when no error is recorded.
      	  if ((this.result == 0) && (this.serverException == null))
      	    this.scopeUserNameMappings = newScopeMappings;
        }

        /**
         * Sets the draft local admin account name that authenticateAdminAccount compares with the
         * login username.
         */
        public void setLocalAdminUseName(String argLocalAdminUserAccountName) {
    		
    	    // Null is refused; an empty string passes.
    	    if (argLocalAdminUserAccountName == null)
    	    {
    	      this.serverException = new NIParameterInvalidServerException(
    	    		  2,
    	    		  null, "the local administrator username cannot be null");

    		    return;
    	    }
    	    
            // Requires Administrator with the "*" scope.
            if (!userScopeAuthorizer.isAuthorizedAs("Administrator", "*"))
            {
              this.result = NISecurityResult.FAILED_POLICY_ACTION_REQUIRE_ADMIN_USER_WITH_GLOBAL_SCOPE;
      	       
    			return;
            }
            
			// Draft only; getUpdatedPolicy passes it on.
			this.localAdminUserAccountName = argLocalAdminUserAccountName;
        }
        
        /**
         * No null check is needed for a boolean; only the role is checked.
         */
        public void setLocalAdminEnable(boolean argLocalAdminEnabled){
            // Requires Administrator with the "*" scope.
            if (!userScopeAuthorizer.isAuthorizedAs("Administrator", "*"))
            {
              this.result = NISecurityResult.FAILED_POLICY_ACTION_REQUIRE_ADMIN_USER_WITH_GLOBAL_SCOPE;
      	       
    			return;
            }	
			// Draft flag, used by getUpdatedPolicy and, through the new policy, by
			// authenticateAdminAccount.
			this.localAdminEnabled = argLocalAdminEnabled;
        }
        
        /**
         * Draft local admin name, initially copied from the underlying policy.
         */
        public String getLocalAdminUseName(){
        	return this.localAdminUserAccountName;
        }
        
        /**
         * Draft local admin flag, initially copied from the underlying policy.
         */
        public boolean isLocalAdminEnabled(){
        	return this.localAdminEnabled;
        }
}
