/*
 * Opens the security repository once per JVM and seeds it with default contents. The first call to
 * getDatabaseManager builds the single instance. Its constructor gets the file-backed helper,
 * inserts a default security entry if none exists, creates or refreshes nine user groups with the
 * allowed methods from NISecurityDefault, and adds a default account to the Administrator and
 * SecurityAdministrator groups when they have no members. The helper is kept in a static field
 * that getDatabaseHelper hands out, building the manager first if needed. Both accessors are
 * static synchronized, so they share the class lock and first-time setup cannot run concurrently.
 */
package com.ibm.storage.ess.ni.security;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.resource.NIUserAccountImpl;
import com.ibm.storage.ess.ni.resource.NIUserGroupImpl;
import com.ibm.storage.ess.ni.security.common.NISecurityDefault;
import com.ibm.storage.ess.ni.security.common.NISecurityTableEntry;

import java.util.List;
import java.util.Vector;

public class NISecurityDatabaseManager {
	// The Security Database Manager uses a file implementation as the security
	// repository.  Only one instance of the Security Database Manager is allowed.

	// static to make sure we only have one logger.
	private static final Logger logger = NILoggerFactory.getLogger(NISecurityDatabaseManager.class);
	
	// All the files we'll be using...
    private static final String SECURITY_DATABASE = ".SECURITY_DB";
    /**
     * Built once at class load from the db2j.system.home system property. If that property is
     * unset, getProperty returns null and concatenation yields a path beginning with "null/". Each
     * directory constant ends with a slash so a file name can be appended directly.
     */
    public static final String SECURITY_DATABASE_DIR = System
            .getProperty("db2j.system.home")
            + "/"
            + SECURITY_DATABASE + "/";
    /**
     * Subdirectories of the security database directory, so they share its root.
     */
    public static final String TRUST_STORE_DIR = SECURITY_DATABASE_DIR
            + "TRUST_STORE_DIR" + "/";
    public static final String JAAS_DIR = SECURITY_DATABASE_DIR
            + "JAAS_DIR" + "/";
    public static final String PATH_CIM_AGENT_USER = "/opt/essni/etc/cimAgentUser";

	// A single instance of our implementation of the manager...
	private static NISecurityDatabaseHelper dbHelper = null;
	/**
	 * Both statics start null; dbHelper is assigned inside the constructor, so it becomes non-null
	 * only once a construction attempt has opened the repository.
	 */
	private static NISecurityDatabaseManager databaseManager = null;

	/**
	 * Private so instances come only from getDatabaseManager. An exception thrown while opening or
	 * populating the repository propagates to that caller, which logs it.
	 */
	private NISecurityDatabaseManager() throws Exception
	{
		// Open the file and load all of the content...
	   dbHelper = openRepository();
	   logger.debug_general("Security repository is ready for use");	   
	}
	
	public static synchronized NISecurityDatabaseManager getDatabaseManager()
	{
		// Lazy creation: if construction fails, the field is reset to null and returned, and the
		// next call tries again, so callers must handle a null result.
		if(databaseManager == null)
		{
			try{
				databaseManager = new NISecurityDatabaseManager();
			}
			catch (Exception e)
			{
				logger.throwable(e);
				databaseManager = null;
			}
		}
		
		return databaseManager;
	}
	
	public static synchronized NISecurityDatabaseHelper getDatabaseHelper()
	{
		if(dbHelper == null)
		{
			// Called only for its side effect of setting dbHelper in the constructor; if opening
			// the repository fails, dbHelper stays null and null is returned.
			getDatabaseManager();
		}

		return dbHelper;
	}
	
	private NISecurityDatabaseHelper openRepository()
	{		
		NISecurityDatabaseHelper tempDBHelper = openFileImplementation();
		// Read after openFileImplementation has populated the repository, so a missing security
		// entry has already been inserted unless that insert reported a failure. The out-of-sync
		// flag is only logged here.
		NISecurityTableEntry localEntry = tempDBHelper.getSecurityEntry();
		if(localEntry.getOutOfSyncHMCs() == true)
		{
			logger.debug_general("Respositores out of sync flag = " + localEntry.getOutOfSyncHMCs());
		}
		return tempDBHelper;
	}

	/**
	 * Population runs every time the repository is opened, so the defaults are reapplied on each
	 * construction of the manager.
	 */
	private NISecurityDatabaseHelper openFileImplementation()
	{
		// Fill the file repository with the default settings, groups and accounts
		NISecurityDatabaseHelper tempDBHelper = NISecurityFileImplementation.getSecurityFileImplementation();
		populateSecurityRepository(tempDBHelper);
		
		return tempDBHelper;
	}
	
	// The following set of methods are used to prepopulate the
	// security repository
	private void updateOrCreateGroup(NISecurityDatabaseHelper securityDBHelper,
                Vector umiGroups, String groupName) {
        // The allowed methods come from the default mapping in both branches, so an existing
        // group's stored methods are overwritten with the defaults. umiGroups only decides between
        // update and insert and is not modified here.
        String[] umcimNames = NISecurityDefault.getMethodsForUserGroup(groupName);

        if (umiGroups.contains(groupName)) {
            // we already got this user group, just update the allowed methods
            NIUserGroupImpl usergroup = (NIUserGroupImpl) securityDBHelper
                        .getUserGroup(groupName);
            if (usergroup != null) {
                usergroup.setAllowedMethods(umcimNames);
                int ret = securityDBHelper.updateUserGroup(usergroup);
                // A non-zero return code is a failure; it is logged in hex and not retried, so
                // population continues with the next group.
                if (ret != 0) {
                    logger.error("Failed to update " + groupName + " group: "
                                + Integer.toHexString(ret));
                } else {
                    logger
                                .debug_general("Updated allowed methods for "
                                            + groupName + " group");
                }
            } else {
                // A name present in the list but not returned by getUserGroup is only logged; the
                // group is neither updated nor recreated.
                logger.error("Failed to query " + groupName + "group");
            }
        } else {
            // the group is not in the repository yet,
            // create the group and insert to the repository
            String groupDesc = NISecurityDefault
                        .getDescForUserGroup(groupName);
            NIUserGroupImpl admins = new NIUserGroupImpl(groupName,
                        groupDesc, umcimNames);
            int ret = securityDBHelper.insertUserGroup(admins);
            if (ret != 0) {
                logger.error("Failed to create " + groupName + " group: "
                            + Integer.toHexString(ret));
            } else {
                logger.debug_general("Created " + groupName + " group");
            }
        }
    }
	
	/**
     * Populate the default user account
     */
  protected void populateDefaultUserAccountForGroup(
            NISecurityDatabaseHelper securityDBHelper, String groupName) {
        // Only these two groups get a default account: for Administrator the id and password are
        // both "admin", for SecurityAdministrator both "secadmin". Any other group name is logged
        // as an error and nothing is written.
        if ("Administrator".equals(groupName)
                    || "SecurityAdministrator".equals(groupName)) {
            // first, check if the UserGroup exist
            if (securityDBHelper.getUserGroup(groupName) == null) {
                logger
                            .debug_general("Pupulating the security repository with group: "
                                        + groupName);
                // A freshly read name list is passed, so the missing group takes the insert
                // branch.
                updateOrCreateGroup(securityDBHelper, securityDBHelper
                            .getAllUserGroupNames(), groupName);
            }
            // Now, check to see if we have an account in this group
            int userCnt = securityDBHelper.getNumUserInGroup(groupName);
            // The default account is added only when the group has no members, so any existing
            // account in the group, whatever its name, prevents recreating the default.
            if (userCnt == 0) {
                String defaultUserId = null;
                String defaultPassword = null;
                if ("Administrator".equals(groupName)) {
                    defaultUserId = "admin";
                    defaultPassword = "admin";
                } else {
                    defaultUserId = "secadmin";
                    defaultPassword = "secadmin";
                }
                logger
                            .debug_general("Populating the security repository with default account for group: "
                                        + groupName);
                NIUserAccountImpl userAcct = new NIUserAccountImpl(defaultUserId,
                            defaultPassword, new String[] { groupName }, "*");
                int ret = securityDBHelper.insertUserAccount(userAcct);
                if (ret != 0) {
                    logger
                                .error("Failed to create default account for group: "
                                            + groupName
                                            + ", code: "
                                            + Integer.toHexString(ret));
                }
            }
        } else {
            logger.error("Unable to create default user account for group: "
                        + groupName);
        }
    }
	
	private void populateSecurityRepository(NISecurityDatabaseHelper securityDBHelper) {
        // Populate the Security table, if needed
        if (securityDBHelper.getSecurityEntry() == null) {
            logger
                        .debug_general("Populating the Security repository with the default security settings.");
            // Inserted only when no security entry exists, so settings already stored are never
            // replaced here.
            NISecurityTableEntry securityTable = new NISecurityTableEntry(5,
                        90, true, true, false);
            int ret = securityDBHelper.insertSecurityEntry(securityTable);
            if (ret != 0) {
                logger
                            .error("Failed to create default Security settings: "
                                        + Integer.toHexString(ret));
            }
        }

        // One name list, read before any group is created, serves all nine calls; each name
        // appears once, so no group is inserted twice in one pass.
        Vector umcNames = securityDBHelper.getAllUserGroupNames();
        updateOrCreateGroup(securityDBHelper, umcNames,
                    "Administrator");
        updateOrCreateGroup(securityDBHelper, umcNames,
                    "SecurityAdministrator");
        updateOrCreateGroup(securityDBHelper, umcNames,
                    "OperatorPhysicalConf");
        updateOrCreateGroup(securityDBHelper, umcNames,
                    "OperatorLogicalConf");
        updateOrCreateGroup(securityDBHelper, umcNames,
                    "OperatorCopyServices");
        updateOrCreateGroup(securityDBHelper, umcNames,
                    "OperatorServiceFunctions");
        updateOrCreateGroup(securityDBHelper, umcNames,
                    "Monitor");
        updateOrCreateGroup(securityDBHelper, umcNames,
                    "Auditor");
        updateOrCreateGroup(securityDBHelper, umcNames,
                    "Default");

        // Default accounts are added after the groups so the group each account names already
        // exists.
        populateDefaultUserAccountForGroup(securityDBHelper,
                    "Administrator");
        populateDefaultUserAccountForGroup(securityDBHelper,
                    "SecurityAdministrator");

    }

	// Refreshes the allowed methods of every user group in the repository
    // from the default mapping of each group.
    protected void updateUserGroupMethodsAllowed(NISecurityDatabaseHelper securityDBHelper)
    {
        List groupList = securityDBHelper.getAllUserGroupNames();
        // A failed lookup or update is logged and the loop moves on to the next name, so one bad
        // group does not stop the refresh.
        for(int i = 0; i < groupList.size(); i++)
        {
            String userGroupName = (String) groupList.get(i);
            NIUserGroupImpl userGroup = (NIUserGroupImpl) securityDBHelper.getUserGroup(userGroupName);
            
            if(userGroup != null) {
                String[] allowedMethods = NISecurityDefault.getMethodsForUserGroup(userGroupName);
                userGroup.setAllowedMethods(allowedMethods);
                int ret = securityDBHelper.updateUserGroup(userGroup);
                if(ret != 0)
                {
                    logger.error("Failed to update group " + userGroupName + ": " + Integer.toHexString(ret));
                }
            } else {
                logger.error("Failed to query group: "+ userGroupName);
            }
            
        }
    }  
}
