/*
 * Keeps the local security data in memory: user accounts, user groups, one settings entry and the
 * authentication policies. Each is stored as a serialized object in its own file, and a .bak copy
 * of that file is refreshed after every successful write. The single instance loads all four files
 * when it is built, falls back to the .bak copy when a file is missing or unreadable, and creates
 * a default active local policy when neither the policy file nor its backup exists. The mutators
 * change the in-memory data, write the whole list or entry back, and restore the previous state
 * when a step fails, returning 0 or an error code. Account, group and policy lists stay sorted so
 * that binary search can find their entries. ESS policies also own JAAS configuration files,
 * client property files and trust store files, which are created, renamed and deleted along with
 * the policy list.
 */
package com.ibm.storage.ess.ni.security;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.agent.hmc.ekm.NIEKMPort;
import com.ibm.storage.ess.ni.application.resource.NIAuthenticationPolicy;
import com.ibm.storage.ess.ni.application.resource.NIEssAuthenticationPolicy;
import com.ibm.storage.ess.ni.application.resource.NILocalAuthenticationPolicy;
import com.ibm.storage.ess.ni.application.resource.NIMrpdData;
import com.ibm.storage.ess.ni.application.resource.NIMrpdHMCData;
import com.ibm.storage.ess.ni.application.resource.NIUserAccount;
import com.ibm.storage.ess.ni.application.resource.NIUserGroup;
import com.ibm.storage.ess.ni.communication.extensions.server.NICommunicationServer;
import com.ibm.storage.ess.ni.identifiers.NIAuthenticationPolicyID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.resource.NIAuthenticationPolicyImpl;
import com.ibm.storage.ess.ni.resource.NIEssAuthenticationPolicyImpl;
import com.ibm.storage.ess.ni.resource.NILocalAuthenticationPolicyImpl;
import com.ibm.storage.ess.ni.resource.NIMrpdDataManager;
import com.ibm.storage.ess.ni.resource.NIResourceImpl;
import com.ibm.storage.ess.ni.resource.NIUserAccountImpl;
import com.ibm.storage.ess.ni.resource.NIUserGroupImpl;
import com.ibm.storage.ess.ni.security.common.NIPasswordRules;
import com.ibm.storage.ess.ni.security.common.NISecurityTableEntry;
import com.ibm.storage.ess.ni.security.common.NISecurityUtil;
import com.ibm.storage.ess.ni.server.NIESSNIServer;
import com.ibm.storage.ess.ni.application.results.security.NIPolicyResult;
import com.ibm.storage.ess.ni.application.results.security.NISecurityResult;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.channels.Channels;
import java.nio.channels.FileChannel;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Random;
import java.util.Vector;

/**
 * Exists once per process through getSecurityFileImplementation. Nearly every method that reads or
 * changes the lists is synchronized on that one instance, so one method's change, write and
 * rollback steps cannot interleave with another's. The synchronized private helpers re-enter the
 * same lock when they are called from these methods.
 */
public class NISecurityFileImplementation extends NISecurityDatabaseHelper {
   private static final Logger logger = NILoggerFactory.getLogger(NISecurityFileImplementation.class); 
   
   /**
    * Each data file name is appended directly to SECURITY_DATABASE_DIR. updateFile keeps a copy at
    * the same path with ".bak" appended, and the populate methods fall back to that copy when the
    * main file fails to load.
    */
   private static final String ACCOUNTS_FILE = NISecurityDatabaseManager.SECURITY_DATABASE_DIR + "userAccounts"; 
   private static final String GROUPS_FILE = NISecurityDatabaseManager.SECURITY_DATABASE_DIR + "userGroups";
   private static final String SETTINGS_FILE = NISecurityDatabaseManager.SECURITY_DATABASE_DIR + "securitySettings";
   private static final String POLICYS_FILE = NISecurityDatabaseManager.SECURITY_DATABASE_DIR + "authenticationPolicys";
   /**
    * Written by createCIMAgentUserAccount, with the generated user name on the first line and its
    * password on the second.
    */
   private static final String PATH_CIM_AGENT_ACCOUNT = "/opt/essni/etc/cimAgentUser";

   /**
    * Per-policy file names are built from these pieces. The login config is JAAS_DIR + policy name
    * + JAAS_CONFIG_FILE_SURFIX. Each client property file is JAAS_DIR + policy name + "_" + URL
    * index + ESS_CLIENT_PROPERTY_SURFIX. Each login context is named LOGIN_CONTEXT_PREFIX + URL
    * index.
    */
   private static final String JAAS_CONFIG_FILE_SURFIX = "_niEssniAuth.config";
   private static final String ESS_CLIENT_PROPERTY_SURFIX = "_ibmessclientauthncfg.properties";
   private static final String TRUST_STORE_FILE_SUFFIX = "_trustStore.jks";
   private static final String LOGIN_CONTEXT_PREFIX = "myEssPolicy_URL";
   
   /**
    * Accounts and policies are kept sorted in natural order, because addToList, updateList,
    * findInList and removeFromList locate elements with Collections.binarySearch. Any code that
    * replaces one of these Vectors sorts it first.
    */
   private Vector accountsList;
   private Vector policysList;
   /**
    * The generated account lives only in memory. It is never added to accountsList, so it is not
    * written to the accounts file and is not counted or listed. Each construction resets it to
    * null until createCIMAgentUserAccount runs again. Lookups by name check it before the list.
    */
   private NIUserAccountImpl cimUserAccount;
   /**
    * These sizes are only initial capacities passed to ensureCapacity and do not cap the lists.
    * insertUserAccount enforces its own limit of 256 accounts, while createPolicy uses
    * SIZE_OF_POLICY_LIST itself as the policy limit.
    */
   private static final int SIZE_OF_ACCT_LIST = 200;
   private static final int SIZE_OF_POLICY_LIST = 100;

   private Vector groupsList;
   private static final int SIZE_OF_GROUP_LIST = 20;
   
   /**
    * The single settings record. It is null when no settings file could be read or after
    * deleteSecurityEntry; hashPassword, getUserAccount and updateSecurityEntry check for that
    * case.
    */
   private NISecurityTableEntry settingsEntry;
   
   private static NISecurityFileImplementation singletonInstance;

   //singleton
   private NISecurityFileImplementation() {
      // The directories are created before any file is read or written. populatePolicysList runs
      // last because, when neither the policy file nor its backup exists, it calls createPolicy,
      // which writes the policy file into the security directory.
      createSecurityDirectory();
      populateAccountsList();
      populateGroupsList();
      populateSettingsEntry();
      populatePolicysList();
      cimUserAccount = null;
   }

   /**
    * Builds the instance on first call. Because the method is static synchronized, two threads
    * cannot both construct it and load the files twice.
    */
   public static synchronized NISecurityFileImplementation getSecurityFileImplementation() {
      if (singletonInstance == null) {
         singletonInstance = new NISecurityFileImplementation();
      }
      return singletonInstance;
   }
   
   /**
    * Adopts the caller's Vector as the stored list instead of copying it. The Vector's capacity is
    * raised, each element's change flags are cleared and it is sorted in place before being
    * written. If the write fails, the previous Vector reference is restored and false is returned,
    * but the caller's Vector stays sorted and cleared.
    */
   protected synchronized boolean storeAccounts(Vector accounts) {
      boolean result = true;
      Vector temp = accountsList;
      accountsList = accounts;
      accountsList.ensureCapacity(SIZE_OF_ACCT_LIST);
      clearSetMethods(accountsList);
      Collections.sort(accountsList);      
      if (!updateFile(new File(ACCOUNTS_FILE), accountsList)) {
         result = false;
         accountsList = temp;
      }
      return result;
   }   

   /**
    * Same replace, sort, write and rollback sequence as storeAccounts, applied to the groups list
    * and the groups file.
    */
   protected synchronized boolean storeGroups(Vector groups) {
      boolean result = true;
      Vector temp = groupsList;
      groupsList = groups;
      groupsList.ensureCapacity(SIZE_OF_GROUP_LIST);
      clearSetMethods(groupsList);
      Collections.sort(groupsList);
      if (!updateFile(new File(GROUPS_FILE), groupsList)) {
         result = false;
         groupsList = temp;
      }
      return result;
   }
   
   /**
    * Clears each element's record of changed fields so the stored objects start with no pending
    * changes. Every element must be an NIResourceImpl, otherwise the cast throws
    * ClassCastException.
    */
   private void clearSetMethods(Vector list) {
      Iterator iter = list.iterator();
      while (iter.hasNext()) {
         NIResourceImpl resource = (NIResourceImpl)iter.next();
         resource.clearSetMethods(); 
      }
   }

   /**
    * The security directory is created with mkdirs, which also makes missing parents. The JAAS and
    * trust store directories use mkdir, which succeeds only when the parent already exists.
    * Failures are only logged; later writes into a missing directory then fail with IOException
    * and take the rollback paths.
    */
   private void createSecurityDirectory() {
      File securityDirFile = new File(NISecurityDatabaseManager.SECURITY_DATABASE_DIR);
      if (securityDirFile.exists() == false) {
         logger.debug_general("Security directory does not exist. Creating it.");
         boolean isSuccess = securityDirFile.mkdirs();
         if (!isSuccess) {
            logger.error("Failed to create security dir: " + securityDirFile.getAbsolutePath());
         }
      }
      File jaasDirFile = new File(NISecurityDatabaseManager.JAAS_DIR);
      if (jaasDirFile.exists() == false) {
         logger.debug_general("JAAS directory does not exist. Creating it.");
         boolean isSuccess = jaasDirFile.mkdir();
         if (!isSuccess) {
            logger.error("Failed to create JAAS dir: " + jaasDirFile.getAbsolutePath());
         }
      }
      File truststoreDirFile = new File(NISecurityDatabaseManager.TRUST_STORE_DIR);
      if (truststoreDirFile.exists() == false) {
         logger.debug_general("Trust store directory does not exist. Creating it.");
         boolean isSuccess = truststoreDirFile.mkdir();
         if (!isSuccess) {
            logger.error("Failed to create trust store dir: " + truststoreDirFile.getAbsolutePath());
         }
      }
   }
      
   /**
    * Starts from an empty list, so a load failure with no usable backup leaves no accounts rather
    * than a null list. A missing file, or an IOException such as a corrupt stream, hands over to
    * useBackupFile, which restores the .bak copy and runs this method again. A
    * ClassNotFoundException is only logged and keeps the empty list.
    */
   private void populateAccountsList() {
      accountsList = new Vector(SIZE_OF_ACCT_LIST);
      FileInputStream fis = null;
      ObjectInputStream is = null;
      try {
         fis = new FileInputStream(ACCOUNTS_FILE);
         is = new ObjectInputStream(Channels.newInputStream(fis.getChannel()));
         // Sorting after the load restores the binary-search order even if the stored order
         // differs from the current comparison order.
         accountsList = (Vector)is.readObject();
         accountsList.ensureCapacity(SIZE_OF_ACCT_LIST);
         Collections.sort(accountsList);         
      } catch (FileNotFoundException e) {
         logger.debug_general("User accounts file does not exist");
         useBackupFile(new File(ACCOUNTS_FILE), new File(ACCOUNTS_FILE + ".bak"));
      } catch (IOException e) {
         logger.throwable(e);
         // Both streams are closed before useBackupFile so that the file it deletes and replaces
         // is no longer held open here. The later close in finally on the already closed stream
         // has no effect.
         closeStream(is);
         closeInput(fis);
         useBackupFile(new File(ACCOUNTS_FILE), new File(ACCOUNTS_FILE + ".bak"));
      } catch (ClassNotFoundException e) {
         logger.throwable(e);
      } finally {
         closeStream(is);
      }
   }

   /**
    * Same loading and backup fallback as populateAccountsList, for the groups file.
    */
   private void populateGroupsList() {
      groupsList = new Vector(SIZE_OF_GROUP_LIST);
      FileInputStream fis = null;
      ObjectInputStream is = null;
      try {
         fis = new FileInputStream(GROUPS_FILE);
         is = new ObjectInputStream(Channels.newInputStream(fis.getChannel()));
         groupsList = (Vector)is.readObject();
         groupsList.ensureCapacity(SIZE_OF_GROUP_LIST);
         Collections.sort(groupsList);      
      } catch (FileNotFoundException e) {
         logger.debug_general("User groups file does not exist");
         useBackupFile(new File(GROUPS_FILE), new File(GROUPS_FILE + ".bak"));
      } catch (IOException e) {
         logger.throwable(e);
         closeStream(is);
         closeInput(fis);
         useBackupFile(new File(GROUPS_FILE), new File(GROUPS_FILE + ".bak"));
      } catch (ClassNotFoundException e) {
         logger.throwable(e);
      } finally {
         closeStream(is);
      }
   }
   
   /**
    * Unlike the list loaders, this one sets no default. settingsEntry stays null when neither the
    * file nor its backup can be read, and also when the file holds the serialized null written by
    * deleteSecurityEntry.
    */
   private void populateSettingsEntry() {
      FileInputStream fis = null;
      ObjectInputStream is = null;
      try {
         fis = new FileInputStream(SETTINGS_FILE);
         is = new ObjectInputStream(Channels.newInputStream(fis.getChannel()));
         settingsEntry = (NISecurityTableEntry)is.readObject();
      } catch (FileNotFoundException e) {
         logger.debug_general("Security settings file does not exist");
         useBackupFile(new File(SETTINGS_FILE), new File(SETTINGS_FILE + ".bak"));
      } catch (IOException e) {
         logger.throwable(e);
         closeStream(is);
         closeInput(fis);
         useBackupFile(new File(SETTINGS_FILE), new File(SETTINGS_FILE + ".bak"));
      } catch (ClassNotFoundException e) {
         logger.throwable(e);
      } finally {
         closeStream(is);
      }   
   }
   
   /**
    * Null-safe close used on both the success and the failure paths. A close failure is logged and
    * not rethrown, so loading continues.
    */
   private void closeStream(ObjectInputStream is) {
      if (is != null) {
         try {
            is.close();
         } catch (IOException e) {
            logger.throwable(e);
         }
      }      
   }

   private void closeInput(FileInputStream fis) {
      if (fis != null) {
         try {
            fis.close();
         } catch (IOException e) {
            logger.throwable(e);
         }
      }
   }

   /**
    * Recovery step, called only from the populate methods. The damaged or missing main file is
    * deleted and the .bak copy is renamed into its place. The caller is then found from the stack
    * trace and invoked again by reflection, so it must be a no-argument method declared in this
    * class. The rename uses up the backup, so if the reloaded file fails again no backup is found,
    * an error is logged and the retry stops after one round.
    */
   private void useBackupFile(File file, File backup) {
      file.delete();
      if (backup.exists()) {
         logger.debug_general("Using backup file " + backup.getName());
         if (backup.renameTo(file)) { 
            StackTraceElement[] trace = new Throwable().getStackTrace();
            //upper frame contains the caller (which is the populate...() method)
            try {
               // trace[0] is this method and trace[1] its caller, for example populateGroupsList,
               // whose name is looked up and invoked again on this instance. Exceptions from the
               // rerun are logged, not rethrown.
               Method meth = NISecurityFileImplementation.class.getDeclaredMethod(trace[1].getMethodName());
               meth.invoke(this, (Object[])null);
            } catch (SecurityException e) {
               logger.throwable(e);
            } catch (NoSuchMethodException e) {
               logger.throwable(e);
            } catch (IllegalArgumentException e) {
               logger.throwable(e);
            } catch (IllegalAccessException e) {
               logger.throwable(e);
            } catch (InvocationTargetException e) {
               logger.throwable(e);
            }
         } else {
            logger.error("Couldn't rename file!");
         }
      } else {
         logger.error("No backup file " + backup.getName());         
      }
   }

   /**
    * Serializes the whole object, either a list or the settings entry, over the file, which
    * FileOutputStream truncates first. It then refreshes the .bak copy from the file just written.
    * If writing throws, backupFile is never reached, so the .bak keeps the last complete copy and
    * the next load falls back to it when the truncated file fails to deserialize. Returns false on
    * any IOException; a failed backup does not change the result.
    */
   private boolean updateFile(File file, Object data) {
      boolean result = true;
      ObjectOutputStream os = null;
      FileOutputStream fos = null;
      try {
         fos = new FileOutputStream(file.getAbsolutePath());
         os = new ObjectOutputStream(Channels.newOutputStream(fos.getChannel()));
         os.writeObject(data);
         os.flush();
         // The object stream is closed and cleared before the copy so all bytes are on disk when
         // backupFile reads the file. The finally block then only has the file stream left to
         // close.
         os.close();
         os = null;
         backupFile(file);
      } catch (FileNotFoundException e) {
         logger.throwable(e);
         result = false;
      } catch (IOException e) {
         logger.throwable(e);
         result = false;
      } finally {
         if (fos != null) {
            try {
               fos.close();
            } catch (IOException e) {
               logger.throwable(e);
            }
         }
      }
      
      return result;
   }
   
   /**
    * Copies the file to its absolute path with ".bak" appended, overwriting any earlier backup.
    * When the file does not exist nothing is copied and false is returned; a failed copy is
    * logged.
    */
   private boolean backupFile(File file) {
      boolean backedUp = false;
      if (file.exists()) {
         String backupFileName = file.getAbsolutePath() + ".bak";
         try {
            copyFile(file, new File(backupFileName));
            backedUp = true;
         } catch (IOException e) {
            logger.error("Failed to copy " + file.getName());
            logger.throwable(e);
         }
      } 
      return backedUp;
   }
   
   /**
    * Inserts obj while keeping the list sorted. For a missing element Collections.binarySearch
    * returns -(insertion point) - 1, so index + 1 is the negated insertion point. For example,
    * with list [a, c] and obj b the search gives -2, then -2 + 1 = -1, abs gives 1, and b is
    * placed between a and c. An element that compares equal to one already present is rejected
    * with false and the list is left unchanged.
    */
   private boolean addToList(Vector list, Object obj) {
      boolean result = true;
      int index = Collections.binarySearch(list, obj);
      if (index < 0) {
         index = Math.abs(index + 1); //specified by Collections.binarySearch
         ((NIResourceImpl)obj).clearSetMethods(); //clear the resource changed variables
         list.add(index, obj);
      } else {
         result = false;
      }
      return result; 
   }
   
   /**
    * Replaces the element that compares equal to obj with obj itself, keeping its position. If no
    * element compares equal, the search misses and false is returned without any change.
    */
   private boolean updateList(Vector list, Object obj) {
      boolean result = true;
      int index = Collections.binarySearch(list, obj);      
      if (index >= 0) {
         ((NIResourceImpl)obj).clearSetMethods(); //clear the resource changed variables
         list.set(index, obj);
      } else {
         result = false;
      }
      return result;
   }

   /**
    * Returns the index when obj is found, or a negative value when it is absent, as
    * Collections.binarySearch does.
    */
   private int findInList(Vector list, Object obj) {
      return Collections.binarySearch(list, obj);
   }
   
   /**
    * Removes the element that compares equal to obj, which need not be the same object. Callers
    * pass the clones returned by getUserAccount, getUserGroup and getPolicy.
    */
   private boolean removeFromList(Vector list, Object obj) {
      boolean result = true;
      int index = Collections.binarySearch(list, obj);
      if (index >= 0) {
         list.remove(index);
      } else {
         logger.error("removeFromList failed");
         result = false;
      }
      return result;
   }

   /**
    * The checks run in this order: Auditor membership while NISecurityUtil reports Auditor as
    * unsupported, a clash with the generated account's name, the 256-account limit, and finally a
    * duplicate in the list. The password is hashed before the limit and duplicate checks, so the
    * passed account is changed even when it is rejected. If the write fails, the account is
    * removed again and the code this class returns after failed writes is given back.
    */
   protected synchronized int insertUserAccount(NIUserAccount account) {
      int rc = 0;     
      if (!NISecurityUtil.isAuditorSupported() && hasUserGroup(account, "Auditor")) {
         rc = NISecurityResult.USER_GROUP_NOT_SUPPORTED;
      } else if (cimUserAccount != null && account.getName().equals(cimUserAccount.getName())) {
         rc = NISecurityResult.DUPLICATE_USER_NAME_LOCAL;
      } else {
         hashPassword(account);
   	   if (accountsList.size() < 256) {
   	      if (addToList(accountsList, account)) {   	         
   	         if (!updateFile(new File(ACCOUNTS_FILE), accountsList)) {
   	            removeFromList(accountsList, account);
                  rc = -1099689594;
   	         }
   	      } else {
   	         rc = NISecurityResult.DUPLICATE_USER_NAME_LOCAL;
   	      }
   	   } else {
   	      rc = NISecurityResult.MAXIMUM_ACCOUNTS_REACHED_LOCAL;
   	   }
   	}
      return rc;
   }
   
   /**
    * Hashes only when the settings say passwords are stored hashed and the account has no hash
    * yet, so calling this again on the same account does nothing.
    */
   private void hashPassword(NIUserAccount account) {
      if (settingsEntry != null) {
         if (settingsEntry.arePasswordsHashed() && ((NIUserAccountImpl)account).getHashedPassword() == null) {
            ((NIUserAccountImpl)account).hashPassword();
         }
      } else {
         logger.error("Unable to check if we need to hash account: " + account.getName() + ", due to settings entry being null");
      }
   }   

   /**
    * Looks the account up through getUserAccount; the returned clone compares equal to the stored
    * entry, so removeFromList can find it. A name that matches only the generated account yields a
    * clone that is not in the list, which gives USER_NOT_FOUND_LOCAL. The user's live connections
    * are dropped only after the write succeeds, and a failed disconnect is logged while the result
    * stays 0.
    */
   protected synchronized int deleteUserAccount(String accountName) {
   	int rc = 0;      
      NIUserAccount accountToDelete = getUserAccount(accountName);
   	if (removeFromList(accountsList, accountToDelete)) {
         if (!updateFile(new File(ACCOUNTS_FILE), accountsList)) {
   	      addToList(accountsList, accountToDelete);
   	      rc = -1099689594;
   	   }
      } else {
         rc = NISecurityResult.USER_NOT_FOUND_LOCAL;
      }
      
      if (rc == 0) {
         try {
            NICommunicationServer.getInstanceOf().disconnectClient(accountName);
         } catch (IOException e) {
            logger.warning("Failed to disconnect user: " + accountName + " after the userAccount deleted.");
            logger.throwable(e);
         }
      }
      
      return rc;
   }     
   
    /**
     * Counts administrators across all resource scopes, since a null source key matches every
     * scope. Returns true only when exactly one account is in "Administrator" and it has the given
     * name. The generated account is not in the list, so it never counts.
     */
    public boolean isUserTheLastAdminAccount(String accountName)
    {
        NIUserAccount usergroupsMember[] = getUserAccounts("Administrator", (String) null);
        return (usergroupsMember != null) && (usergroupsMember.length == 1) && usergroupsMember[0].getName().equals(accountName);
    }
   
   /**
    * The old account is cloned before anything changes so it can be put back if the write fails.
    * With an unchanged name the entry is replaced in place. With a new name, that name must not
    * already be in the list or match the generated account, and the old entry must exist. The old
    * entry is then removed and the new one inserted at its sorted position; a failed write
    * reverses both steps.
    */
   protected synchronized int updateUserAccount(String oldUserName, NIUserAccount newUserAccount) {
      int rc = 0;      
      NIUserAccount accountToUpdate = getUserAccount(oldUserName);
      hashPassword(newUserAccount);
      if (oldUserName.equals(newUserAccount.getName())) {
         if (!NISecurityUtil.isAuditorSupported() && hasUserGroup(newUserAccount, "Auditor")) {
            rc = NISecurityResult.USER_GROUP_NOT_SUPPORTED;
         } else {
         	if (updateList(accountsList, newUserAccount)) {   	         
         	   if (!updateFile(new File(ACCOUNTS_FILE), accountsList)) {
         	      updateList(accountsList, accountToUpdate);
               rc = -1099689594;
         	   }
         	} else {
         	   rc = NISecurityResult.USER_NOT_FOUND_LOCAL;
         	}
         }
      } else {
         if (!NISecurityUtil.isAuditorSupported() && hasUserGroup(newUserAccount, "Auditor")) {
            rc = NISecurityResult.USER_GROUP_NOT_SUPPORTED;
         } else if (findInList(accountsList, newUserAccount) >= 0
               || (cimUserAccount != null && newUserAccount.getName().equals(cimUserAccount.getName()))) {
            rc = NISecurityResult.DUPLICATE_USER_NAME_LOCAL;
         } else {
   	      if (findInList(accountsList, accountToUpdate) >= 0) {
   	         ((NIResourceImpl)newUserAccount).clearSetMethods();
   	         removeFromList(accountsList, accountToUpdate);
   	         addToList(accountsList, newUserAccount);
   	         if (!updateFile(new File(ACCOUNTS_FILE), accountsList)) {
   	            removeFromList(accountsList, newUserAccount);
   	            addToList(accountsList, accountToUpdate);
                  rc = -1099689594;
   	         }
            } else {
   	         rc = NISecurityResult.USER_NOT_FOUND_LOCAL;
   	      }
   	   }
   	}
      return rc;
   }
   
   /**
    * The generated account is checked first and returned as a clone. Otherwise a probe account
    * built from the name alone is searched for, and the stored match is cloned so the caller
    * cannot alter the list. The returned account then gets a days-to-expire value computed from
    * the settings.
    */
   public synchronized NIUserAccount getUserAccount(String accountName) {
   	NIUserAccount account = null;
   	
      if (cimUserAccount != null && accountName.equals(cimUserAccount.getName())) {
      	// cloned to prevent alteration to cimUser
         account = (NIUserAccount)cimUserAccount.clone();
      }
      else {
   	   int index = Collections.binarySearch(accountsList, new NIUserAccountImpl(accountName, ""));
      	if (index >= 0) {
      		account = (NIUserAccount)((NIUserAccountImpl)accountsList.get(index)).clone();
      	}
      }
      
      if (account != null) {
         int daysToExpire;
      	// With no settings entry, or a setting of 0, the account is reported with 9999 days to
      	// expire.
      	if(settingsEntry == null || settingsEntry.getDaysToExpire() == 0) {
      		daysToExpire = 9999;
      	}
      	else {
      		Date now = (new Date());
      		// Counts whole days since the password change by integer division of the milliseconds
      		// by 86,400,000. With a 90-day setting, a change 30.7 days ago gives 30 days elapsed
      		// and 60 left. A change 100 days ago gives -10, which is clamped to 0.
      		long daysSinceChange =
               (now.getTime() - account.getPasswordChangedDate().getTime()) / (1000 * 60 * 60 * 24);
      		daysToExpire = (int)(settingsEntry.getDaysToExpire() - daysSinceChange);
      		if (daysToExpire < 0) { daysToExpire = 0; }
      	}
         ((NIUserAccountImpl)account).setDaysToExpire(daysToExpire);         
      }
      
      return account;
   }

   /**
    * Returns clones in sorted order, so callers cannot change the stored objects. The generated
    * account is not included.
    */
   public synchronized Vector getAllUserAccounts() {
      Vector accounts = new Vector(accountsList.size());
      Iterator iter = accountsList.iterator();
      while (iter.hasNext()) {
         accounts.add(((NIUserAccountImpl)iter.next()).clone());
      }
      return accounts;
   }

   /**
    * Names in the list's sorted order, without the generated account.
    */
   public synchronized Vector getAllUserAccountNames() {
      Vector accountNames = new Vector(accountsList.size());
      for (int i = 0; i < accountsList.size(); i++) {
         NIUserAccount account = (NIUserAccount)accountsList.get(i);
         accountNames.add(account.getName());
      }
      return accountNames;
   }

   /**
    * Counts stored accounts only; the generated account is not included.
    */
   public synchronized int getNumUserAccounts() {
      return accountsList.size() ;
   }

   /**
    * A group that compares equal to an existing one returns -1099689591 without writing anything.
    * A failed write removes the new group again and returns the write-failure code.
    */
   protected synchronized int insertUserGroup(NIUserGroup group) {
      int rc = 0;
      if (addToList(groupsList, group)) {
         if (!updateFile(new File(GROUPS_FILE), groupsList)) {
            removeFromList(groupsList, group);
            rc = -1099689594;
         }
      } else {
         rc = -1099689591;
      }
      return rc;
   }

   /**
    * Same remove, write and re-add-on-failure sequence as deleteUserAccount, applied to groups; no
    * connections are dropped.
    */
   protected synchronized int deleteUserGroup(String groupName) {
   	int rc = 0;      
      NIUserGroup groupToDelete = getUserGroup(groupName);
      if (removeFromList(groupsList, groupToDelete)) {
         if (!updateFile(new File(GROUPS_FILE), groupsList)) {
   	      addToList(groupsList, groupToDelete);
   	      rc = -1099689594;
   	   }
      } else {
      	rc = NISecurityResult.GROUP_NOT_FOUND_LOCAL;
      }
      return rc;      
   }     
   
   /**
    * The stored version is cloned before the in-place replacement so it can be restored when the
    * write fails. A group that is not stored gives GROUP_NOT_FOUND_LOCAL.
    */
   protected synchronized int updateUserGroup(NIUserGroup newUserGroup) {
      int rc = 0;      
      NIUserGroup groupToUpdate = getUserGroup(newUserGroup.getName());
      if (updateList(groupsList, newUserGroup)) {   	         
   	   if (!updateFile(new File(GROUPS_FILE), groupsList)) {
   	      updateList(groupsList, groupToUpdate);
            rc = -1099689594;
   	   }
   	} else {
   	   rc = NISecurityResult.GROUP_NOT_FOUND_LOCAL;
   	}
      return rc;
   }
   
   /**
    * Searches with a probe group that has only the name set, an empty second argument and an empty
    * member array. Returns a clone of the match, or null.
    */
   public synchronized NIUserGroup getUserGroup(String groupName) {
      NIUserGroup group = null;
      NIUserGroup testGroup = new NIUserGroupImpl(groupName, "", new String[0]);
      int index = Collections.binarySearch(groupsList, testGroup);
      if (index >= 0) {
      	group = (NIUserGroup)((NIUserGroupImpl)groupsList.get(index)).clone();
      }
      return group;
   }

   /**
    * Returns clones in sorted order, so callers cannot change the stored groups.
    */
   public synchronized Vector getAllUserGroups() {
      Vector groups = new Vector(groupsList.size());
      Iterator iter = groupsList.iterator();
      while (iter.hasNext()) {
         groups.add(((NIUserGroupImpl)iter.next()).clone());
      }
      return groups;
   }

   /**
    * Group names in the list's sorted order.
    */
   public synchronized Vector getAllUserGroupNames() {
      Vector groupNames = new Vector(groupsList.size());
      for (int i = 0; i < groupsList.size(); i++) {
      	NIUserGroup group = (NIUserGroup)groupsList.get(i);
      	groupNames.add(group.getName());
      }
      return groupNames;
   }  
   
   public synchronized int getNumUserGroups() {
      return groupsList.size();
   }

   /**
    * Replaces the settings as a whole, without the field carry-over that updateSecurityEntry
    * performs. The previous entry is restored if the write fails.
    */
   protected synchronized int insertSecurityEntry(NISecurityTableEntry entry) {
      int rc = 0;
      NISecurityTableEntry temp = settingsEntry;
      settingsEntry = entry;
      if (!updateFile(new File(SETTINGS_FILE), settingsEntry)) {
         settingsEntry = temp;
         rc = -1099689594;
      }
      return rc;
   }   

   /**
    * Writes a serialized null to the settings file, so the next load also ends with settingsEntry
    * null.
    */
   protected synchronized int deleteSecurityEntry() {
      int rc = 0;
      NISecurityTableEntry temp = settingsEntry;
      settingsEntry = null;
      if (!updateFile(new File(SETTINGS_FILE), settingsEntry)) {
         settingsEntry = temp;
         rc = -1099689594;
      }
      return rc;
   }   
   
   /**
    * The passed entry is modified: its OutOfSyncHMCs, PasswordsHashed and SingleLocalReset values
    * are overwritten with the current ones. As a result this method cannot change those three
    * fields; only the three dedicated update methods below can. When no entry is stored, the
    * passed entry is kept as given.
    */
   protected synchronized int updateSecurityEntry(NISecurityTableEntry entry) {
      int rc = 0;
      NISecurityTableEntry temp = settingsEntry;      
      if (settingsEntry != null) {//checking for null due to deleteSecurityEntry
         entry.setOutOfSyncHMCs(settingsEntry.getOutOfSyncHMCs());
         entry.setPasswordsHashed(settingsEntry.arePasswordsHashed());
         entry.setSingleLocalReset(settingsEntry.getSingleLocalReset());
      }
      settingsEntry = entry;
      if (!updateFile(new File(SETTINGS_FILE), settingsEntry)) {
         settingsEntry = temp;
         rc = -1099689594;
      }
      return rc;
   }
   
   /**
    * Changes one flag on the stored entry in place, so a clone is taken first and put back if the
    * write fails. Expects settingsEntry to be non-null.
    */
   protected synchronized int updateOutOfSyncHMCsField(boolean outOfSyncHMCs) {
      int rc = 0;
      NISecurityTableEntry temp = (NISecurityTableEntry)settingsEntry.clone();
      settingsEntry.setOutOfSyncHMCs(outOfSyncHMCs);
      if (!updateFile(new File(SETTINGS_FILE), settingsEntry)) {
         settingsEntry = temp;
         rc = -1099689594;
      }
      return rc;
   }
   
   /**
    * Same clone, change in place and restore-on-failure sequence, applied to the PasswordsHashed
    * flag that hashPassword consults.
    */
   protected synchronized int udpatePasswordsHashedField(boolean passwordsHashed) {
      int rc = 0;
      NISecurityTableEntry temp = (NISecurityTableEntry)settingsEntry.clone();
      settingsEntry.setPasswordsHashed(passwordsHashed);
      if (!updateFile(new File(SETTINGS_FILE), settingsEntry)) {
         settingsEntry = temp;
         rc = -1099689594;
      }
      return rc;
   }   
   
   /**
    * Same clone, change in place and restore-on-failure sequence, applied to the SingleLocalReset
    * flag.
    */
   protected synchronized int updateSingleLocalResetField(boolean singleLocalReset) {
      int rc = 0;
      NISecurityTableEntry temp = (NISecurityTableEntry)settingsEntry.clone();
      settingsEntry.setSingleLocalReset(singleLocalReset);
      if (!updateFile(new File(SETTINGS_FILE), settingsEntry)) {
         settingsEntry = temp;
         rc = -1099689594;
      }
      return rc;
   }

   /**
    * Returns a clone so callers cannot change the stored entry, or null when no entry is stored.
    */
   public synchronized NISecurityTableEntry getSecurityEntry() {
      NISecurityTableEntry entry = null;
      if (settingsEntry != null) {
         entry = (NISecurityTableEntry)settingsEntry.clone();
      }
      return entry;
   }   
   
   /**
    * Copies the whole file through FileChannel.transferFrom and overwrites dst. Both channels are
    * closed in finally, and an IOException is passed on to backupFile.
    */
   private static void copyFile(File src, File dst) throws IOException {
      FileChannel in = null, out = null;
      try {
         in = new FileInputStream(src).getChannel();
         out = new FileOutputStream(dst).getChannel();
         out.transferFrom(in, 0, in.size());
      } finally {
      	if (in != null) { in.close(); }
      	if (out != null) { out.close(); }
      }
   }
   
    /**
     * Generates a one-off administrator account that is held only in cimUserAccount, and writes
     * its name and password to PATH_CIM_AGENT_ACCOUNT. The non-digit characters of the allowed set
     * form a second pool, used for the first and last password characters. Returns 0, or
     * FAILED_STORE_CIM_AGENT_USER when creating, restricting or writing the file fails.
     * cimUserAccount is already set by then, so it stays set even when the file step fails.
     */
    public int createCIMAgentUserAccount()
    {
        int rc = 0;
        StringBuffer allowableAlphaNumerics = new StringBuffer(NIPasswordRules.getAllowableAlphaNumerics());
        int alphaNumericsLength = allowableAlphaNumerics.length();
        StringBuffer alphabets = new StringBuffer();
        int numberStart = 0;
        for (int i = 0; i < alphaNumericsLength; i++)
        {
            char c = allowableAlphaNumerics.charAt(i);
            if (!Character.isDigit(c))
            {
                alphabets.append(c);
            }
        }

        // SecureRandom backs every random length and character choice below.
        Random random = new SecureRandom();
        String userName = "";
        String password = "";
        String historyPassword = "hist0ryPassword";
        // Repeats until NIPasswordRules accepts both the random password and the fixed history
        // password for the chosen name at the configured minimum length, which requires a non-null
        // settingsEntry. Both lengths fall between 6 and 15, since nextInt(10) returns 0 to 9. A
        // passwordLength of 8 gives 1 non-digit + 6 characters from the full set + 1 non-digit = 8
        // characters.
        do
        {
            int usernameLength = 6 + random.nextInt(10);
            int passwordLength = 6 + random.nextInt(10);
            userName = getRandomString(random, allowableAlphaNumerics, usernameLength);
            // getUserAccount is called on the same instance to check whether the name is in use.
            if (getUserAccount(userName) == null)
            {
                password = getRandomString(random, alphabets, 1) + getRandomString(random, allowableAlphaNumerics, passwordLength - 2) + getRandomString(random, alphabets, 1);
            }
        } while (!NIPasswordRules.isPasswordFormatValid(password, userName, settingsEntry.getPasswordMinLength()) || !NIPasswordRules.isPasswordFormatValid(historyPassword, userName, settingsEntry.getPasswordMinLength()));

        logger.debug_general("The random CIM user account generated is " + userName);

        ArrayList<String> groups = new ArrayList<String>();
        groups.add("Administrator");
        // The account is built with the fixed history password and the single group
        // "Administrator". It then gets the random password through setPassword and is marked as
        // not expired.
        NIUserAccount newUserAccount = new NIUserAccountImpl(userName, historyPassword,
                groups.toArray(new String[groups.size()]));
        ((NIUserAccountImpl) newUserAccount).setPassword(password);
        ((NIUserAccountImpl) newUserAccount).setPasswordExpired(false);
        cimUserAccount = (NIUserAccountImpl) newUserAccount;
        FileWriter writer = null;
        try
        {
            // The credentials file is made owner-only before the password is written and owner
            // read-only after it is written; each chmod is awaited.
            new File(PATH_CIM_AGENT_ACCOUNT).createNewFile();
            // A failing chmod 600 throws before the password is written, which leads to the catch
            // below and the store-failure code.
            runCommand("chmod 600 " + PATH_CIM_AGENT_ACCOUNT);
            writer = new FileWriter(PATH_CIM_AGENT_ACCOUNT);
            writer.write(userName + "\n");
            writer.write(password);
            writer.close();
            writer = null;
            runCommand("chmod 400 " + PATH_CIM_AGENT_ACCOUNT);
        }
        catch (IOException e)
        {
            rc = NISecurityResult.FAILED_STORE_CIM_AGENT_USER;
            logger.error("Failed to store the new generated CIM user account, Error code:" + Integer.toHexString(rc));
            logger.throwable(e);
        }
        finally
        {
            if (writer != null)
            {
                try
                {
                    writer.close();
                }
                catch (IOException e)
                {
                    logger.throwable(e);
                }
            }
        }

        return rc;
    }
    
    /**
     * Removes only the file. cimUserAccount stays set, so name lookups still match the generated
     * account.
     */
    public void deleteCIMAgentUserAccountFile()
    {
        File file = new File(PATH_CIM_AGENT_ACCOUNT);
        if (file.exists())
        {
            file.delete();
        }
    }
   
    /**
     * Returns false for a null name or when no account has been generated in this process.
     */
    public boolean isCIMAgentUserAccount(String userName)
    {
        boolean isCIM = false;
        if (cimUserAccount != null && userName != null)
        {
            isCIM = userName.equals(cimUserAccount.getName());
        }
        return isCIM;
    }

    /**
     * Runtime.exec splits the command at whitespace, so no argument may contain spaces. The method
     * waits for the process and turns a nonzero exit code or an interrupt into IOException; on
     * interrupt the thread's interrupt flag is set again so code further up can still see it. The
     * process's three streams are closed in every case.
     */
    private void runCommand(String command) throws IOException
    {
        Process process = Runtime.getRuntime().exec(command);
        try
        {
            if (process.waitFor() != 0)
            {
                throw new IOException("Command failed: " + command);
            }
        }
        catch (InterruptedException e)
        {
            Thread.currentThread().interrupt();
            throw new IOException("Interrupted while running: " + command);
        }
        finally
        {
            process.getInputStream().close();
            process.getErrorStream().close();
            process.getOutputStream().close();
        }
    }

    /**
     * Draws stringLength characters uniformly from the buffer, with repeats allowed. A length of 0
     * gives an empty string, and an empty buffer makes nextInt throw IllegalArgumentException.
     */
    private String getRandomString(Random random, StringBuffer stringBuffer, int stringLength)
    {
        StringBuffer randomString = new StringBuffer();
        int stringBufferLength = stringBuffer.length();
        for (int i = 0; i < stringLength; i++)
        {
            randomString.append(stringBuffer.charAt(random.nextInt(stringBufferLength)));
        }
        return randomString.toString();
    }

   /**
    * Treats the caller as a non-local connection, so repopulatePayloadOfPolicy skips its trust
    * store serialization step.
    */
   public synchronized Vector getPolicys() {
      return getPolicys(false);
   }
   
   /**
    * This overload is synchronized, like the one with no arguments, so it reads policysList
    * while holding the lock.
    */
   public synchronized Vector getPolicys(final boolean isLocalConnection) {
      // Passes every stored policy through repopulatePayloadOfPolicy, so the result holds copies
      // in sorted order and local policies carry the current accounts and settings.
      Vector newPolicysList = new Vector(policysList.size());
      for (int i = 0; i < policysList.size(); i++) {
         newPolicysList.add(repopulatePayloadOfPolicy((NIAuthenticationPolicy)policysList.get(i), isLocalConnection));
      }
      return newPolicysList;
   }

   public synchronized Vector getPolicys(NIAuthenticationPolicyID[] policyIDs) {
      return getPolicys(policyIDs, false);
   }

   /**
    * Not synchronized itself, but each lookup goes through the synchronized getPolicy. An ID with
    * no stored policy leaves a null at its position, so the result always has policyIDs.length
    * entries.
    */
   public Vector getPolicys(NIAuthenticationPolicyID[] policyIDs, final boolean isLocalConnection) {
      Vector vector = new Vector(policyIDs.length);
      for (int i = 0; i < policyIDs.length; i++) {
         vector.add(getPolicy(policyIDs[i], isLocalConnection));
      }
      return vector;
   }

   public synchronized NIAuthenticationPolicy getPolicy(NIAuthenticationPolicyID policyID) {
      return getPolicy(policyID, false);
   }
   
   /**
    * Scans the list comparing IDs with equals rather than using binary search. A null ID or no
    * match gives null, which repopulatePayloadOfPolicy passes through unchanged.
    */
   private synchronized NIAuthenticationPolicy getPolicy(NIAuthenticationPolicyID policyID, final boolean isLocalConnection) {
      NIAuthenticationPolicy policy = null;
      if (policyID != null) {
         for (int i = 0; i < policysList.size(); i++) {
            NIAuthenticationPolicy temp = (NIAuthenticationPolicy)policysList.get(i);
            if (temp.getID().equals(policyID)) {
               policy = temp;
               break;
            }
         }
      }      
      NIAuthenticationPolicy newPolicy = repopulatePayloadOfPolicy(policy, isLocalConnection);
      return newPolicy;
   }

   /**
    * Returns a prepared copy of the first active policy in sorted order, or null when no policy is
    * active.
    */
   public synchronized NIAuthenticationPolicy getActivePolicy() {
      NIAuthenticationPolicy activePolicy = null;
      int index;
      for (index = 0; index < policysList.size(); index++) {
         NIAuthenticationPolicy temp = (NIAuthenticationPolicy)policysList.get(index);
         if (temp.isActive()) {
            activePolicy = temp;
            break;
         }
      }      
      return repopulatePayloadOfPolicy(activePolicy, false);
   }
   
   /**
    * Only ESS policies own files; other policies and null do nothing here. The JAAS files are
    * created before the trust store, and both steps record file locations on the policy object.
    */
   private void createConfigFiles(NIAuthenticationPolicy policy) throws IOException {
      if (policy != null && policy instanceof NIEssAuthenticationPolicy) {
         NIEssAuthenticationPolicyImpl essPolicy = (NIEssAuthenticationPolicyImpl)policy;
         createJaasConfigFiles(essPolicy);
         createTrustStoreFile(essPolicy);
      }      
   }

   /**
    * Allows at most SIZE_OF_POLICY_LIST policies. The policy is inserted first, then its config
    * files are created, which sets file locations on that same object. updateList then stores it
    * again so its change flags are cleared after those setters. A file creation error removes the
    * policy and returns before the policy file is touched; a failed policy file write also removes
    * it.
    */
   protected synchronized int createPolicy(NIAuthenticationPolicy policy) {
      int rc = 0;      
      if (policysList.size() < SIZE_OF_POLICY_LIST) {
         if (addToList(policysList, policy)) {
            //create files
            try {
               createConfigFiles(policy);
               updateList(policysList, policy);               
            } catch (IOException e) {
               logger.throwable(e);
               removeFromList(policysList, policy);
               rc = -1099689594;
               return rc;
            }            
            if (!updateFile(new File(POLICYS_FILE), policysList)) {
               removeFromList(policysList, policy);
               rc = -1099689594;
            }
         } else {
            rc = NIPolicyResult.DUPLICATE_POLICY_LOCAL;
         }
      } else {
         rc = NIPolicyResult.MAXIMUM_POLICY_REACHED_LOCAL;
      }
      return rc;
   }
   
   /**
    * The list is cloned so a failed write can restore it whole. getPolicy returns a copy, which
    * removeFromList finds because it compares equal to the stored entry. Files and ports of an ESS
    * policy are released only after the shortened list is written, so a failed write leaves them
    * in place.
    */
   protected synchronized int deletePolicy(NIAuthenticationPolicyID policyID) {
      int rc = 0;
      Vector temp = (Vector)policysList.clone();
      NIAuthenticationPolicy policyToDelete = getPolicy(policyID);
      if (policyToDelete != null && removeFromList(policysList, policyToDelete)) {         
         if (!updateFile(new File(POLICYS_FILE), policysList)) {
            policysList = temp;
            rc = -1099689594;
         } else if (policyToDelete instanceof NIEssAuthenticationPolicy) {
            removeJaasConfigFiles((NIEssAuthenticationPolicyImpl)policyToDelete);
            removeTrustStoreFile((NIEssAuthenticationPolicyImpl)policyToDelete);
            closePorts((NIEssAuthenticationPolicy)policyToDelete);            
         }
      } else {
         rc = NIPolicyResult.POLICY_NOT_EXIST_LOCAL;
      }
      return rc;
   }

   /**
    * Disables the port of every service URL. A URL without an explicit port makes getPort return
    * -1, which is passed on unchanged.
    */
   private void closePorts(NIEssAuthenticationPolicy policyToDelete) {
      if (policyToDelete != null) {
         List urls = policyToDelete.getAuthenticationServiceURLs();
         for (int i = 0; i < urls.size(); i++) {
            int essServerPort = ((URL) urls.get(i)).getPort();
            logger.debug_general("Disabling port: "+ essServerPort);
            NIEKMPort.disable(essServerPort);
         }
      }
   }

   /**
    * Local and ESS policies take their own paths because they also change accounts and settings or
    * policy files. Any other type is swapped directly: the old entry is removed and the new one
    * inserted, and the cloned list is restored on a duplicate or a failed write.
    */
   public synchronized int modifyPolicy(NIAuthenticationPolicyID policyID, 
                                        NIAuthenticationPolicy policy) {
      int rc = 0;
      
      if (policy instanceof NILocalAuthenticationPolicy) {
         rc = modifyLocalPolicy(policyID, (NILocalAuthenticationPolicy)policy);
                  
      } else if (policy instanceof NIEssAuthenticationPolicy) {
         rc = modifyEssPolicy(policyID, (NIEssAuthenticationPolicy)policy);
         
      } else {
         Vector temp = (Vector)policysList.clone();
         NIAuthenticationPolicy policyToUpdate = getPolicy(policyID);
         if (policyToUpdate != null && removeFromList(policysList, policyToUpdate)) {
            if (addToList(policysList, policy)) {
               if (!updateFile(new File(POLICYS_FILE), policysList)) {
                  policysList = temp;
                  rc = -1099689594;
               }
            } else {
               policysList = temp;
               rc = NIPolicyResult.DUPLICATE_POLICY_LOCAL;
            }
         } else {
            rc = NIPolicyResult.POLICY_NOT_EXIST_LOCAL;
         }
      }
      
      return rc;
   }

   /**
    * The old entry is a copy from getPolicy and still carries the file locations recorded when it
    * was stored. The steps run in this order: swap the list entries, delete the old JAAS files,
    * write or rename the trust store, create the new JAAS files, copy the active flag, then write
    * the list. An error in any file step, or a failed write, restores the cloned list and calls
    * restoreEssPolicyFiles.
    */
   private synchronized int modifyEssPolicy(NIAuthenticationPolicyID policyID, NIEssAuthenticationPolicy newEssPolicy) {
      int rc = 0;
      NIEssAuthenticationPolicyImpl essPolicy = (NIEssAuthenticationPolicyImpl)newEssPolicy;
      Vector temp = (Vector)policysList.clone();
      NIEssAuthenticationPolicyImpl policyToUpdate = (NIEssAuthenticationPolicyImpl)getPolicy(policyID);
      if (policyToUpdate != null && removeFromList(policysList, policyToUpdate)) {
         if (addToList(policysList, essPolicy)) {
            // delete existing files
            removeJaasConfigFiles(policyToUpdate);
            try {
               modifyTrustStoreFile(essPolicy, policyToUpdate.getTrustStoreLocationOnHMC());
               createJaasConfigFiles(essPolicy);
            } catch (IOException e) {
               policysList = temp;
               restoreEssPolicyFiles(policyToUpdate, essPolicy);
               return -1099689594;
            }
            // The active flag is copied from the old policy, so modifying a policy never activates
            // or deactivates it. updateList then stores the object again, clearing the change
            // flags set by the file helpers.
            essPolicy.setActive(policyToUpdate.isActive());
            updateList(policysList, essPolicy);
            if (!updateFile(new File(POLICYS_FILE), policysList)) {
               // roll back
               policysList = temp;
               restoreEssPolicyFiles(policyToUpdate, essPolicy);
               rc = -1099689594;
            } else {
               // Ports for the old URLs are closed once the new policy has been stored.
               closePorts(policyToUpdate);
               // Only an active policy's authenticator is passed to the server; an inactive one is
               // passed later by activatePolicy.
               if (essPolicy.isActive()) {
                  updateClientAuthenticator(essPolicy.getAuthenticator());
               }
            }
         } else {
            policysList = temp;
            rc = NIPolicyResult.DUPLICATE_POLICY_LOCAL;
         }
      } else {
         rc = NIPolicyResult.POLICY_NOT_EXIST_LOCAL;
      }
      return rc; 
   }
   

   
   /**
    * A local policy carries its own accounts and settings, so the account list, the policy list
    * and the settings are all copied before anything changes. The policy's accounts, sorted,
    * become the stored account list, and its settings become the stored entry. The files are then
    * written in the order accounts, settings, policies, and && stops at the first failed write,
    * leaving later files unwritten. Any nonzero result restores all three in-memory copies.
    */
   private synchronized int modifyLocalPolicy(NIAuthenticationPolicyID policyID, NILocalAuthenticationPolicy newLocalPolicy) {
      int rc = 0;
      NILocalAuthenticationPolicyImpl localPolicy = (NILocalAuthenticationPolicyImpl)newLocalPolicy;
      
      Vector tempAccounts = (Vector)accountsList.clone();
      Vector tempPolicys = (Vector)policysList.clone();
      NISecurityTableEntry tempSettingsEntry = (NISecurityTableEntry)settingsEntry.clone();
      
      NIAuthenticationPolicy policyToUpdate = getPolicy(policyID);
      if (policyToUpdate != null && removeFromList(policysList, policyToUpdate)) {
         localPolicy.setActive(policyToUpdate.isActive());
         if (addToList(policysList, localPolicy)) {
            accountsList = localPolicy.getUserAccountsVector();
            Collections.sort(accountsList);
            settingsEntry = localPolicy.getSecuritySettings();
            if (!(updateFile(new File(ACCOUNTS_FILE), accountsList) && 
                  updateFile(new File(SETTINGS_FILE), settingsEntry) && 
                  updateFile(new File(POLICYS_FILE), policysList))) {
               rc = -1099689594;
            }
         } else {
            rc = NIPolicyResult.DUPLICATE_POLICY_LOCAL;
         }
      } else {
         rc = NIPolicyResult.POLICY_NOT_EXIST_LOCAL;
      }
      
      if (rc != 0) {//something wrong happened, revert back
         accountsList = tempAccounts;
         settingsEntry = tempSettingsEntry;
         policysList = tempPolicys;
      }
      
      return rc;
   }
   
   /**
    * Does nothing and returns 0 when the policy is already active. getPolicy and getActivePolicy
    * return copies, so flipping their flags changes the stored list only through the two
    * updateList calls. The list is cloned first so that a missing entry or a failed write restores
    * it. After success, the server's authenticator is switched. When the data from
    * NIMrpdDataManager is an NIMrpdHMCData, its policy type is also updated according to the new
    * policy's class.
    */
   protected synchronized int activatePolicy(NIAuthenticationPolicyID policyID) {
      int rc = 0;
      NIAuthenticationPolicyImpl newActivePolicy = (NIAuthenticationPolicyImpl)getPolicy(policyID);
      if (!newActivePolicy.isActive()) {
         NIAuthenticationPolicyImpl oldActivePolicy = (NIAuthenticationPolicyImpl)getActivePolicy();
         Vector oldPolicysList = (Vector)policysList.clone();
         newActivePolicy.setActive(true);
         oldActivePolicy.setActive(false);
         if (updateList(policysList, oldActivePolicy) && updateList(policysList, newActivePolicy)) {
            if (!updateFile(new File(POLICYS_FILE), policysList)) {
               policysList = oldPolicysList;
               rc = -1099689594;
            } 
         } else {
            //recover oldPolicysList
            policysList = oldPolicysList;
            rc = NIPolicyResult.POLICY_NOT_EXIST_LOCAL;
         }
         if (rc == 0) {
            NIClientAuthenticator clientAuthenticator = newActivePolicy.getAuthenticator();
            updateClientAuthenticator(clientAuthenticator);
            NIMrpdData dataInstance = NIMrpdDataManager.getInstance().getMrpdData();
            if (dataInstance != null && dataInstance instanceof NIMrpdHMCData) {
                if (newActivePolicy instanceof NIEssAuthenticationPolicyImpl) {
                   logger.debug_general("Policy switched to remote for MRPD data.");
                   ((NIMrpdHMCData)dataInstance).updatePolicyType(1);
                } else if (newActivePolicy instanceof NILocalAuthenticationPolicyImpl) {
                    logger.debug_general("Policy switched to local for MRPD data.");
                    ((NIMrpdHMCData)dataInstance).updatePolicyType(0);
                } 
            }
            // Runs on its own thread so activatePolicy returns without waiting. After a 200 ms
            // pause, and while holding the server's lock, the server refuses new connections and
            // disconnects all clients except the CIM client. Accepting is switched back on in a
            // finally, so a failed disconnect cannot leave the server refusing connections.
            // Interrupts and IOExceptions are ignored.
            new Thread(new Runnable(){
                public void run() {
                    try {
                        try {
                            Thread.currentThread().sleep(200);
                        } catch (InterruptedException e) {
                            //Ignore
                        }
                        NICommunicationServer server = NICommunicationServer.getInstanceOf();
                        synchronized (server) {
                            server.stopAcceptIncomingConnection();
                            try {
                                server.disconnectAllExceptCIMClient();
                            } finally {
                                server.startAcceptIncomingConnection();
                            }
                        }
                    } catch (IOException e) {
                        //Ignore
                    }
                }
            }).start();
         }
      }
      return rc;
   }

   /**
    * Undoes the rename done by modifyTrustStoreFile: if the old trust store path no longer exists,
    * the file at the new policy's path is renamed back to it. The old policy's JAAS files are then
    * written again, and a failure there is only logged.
    */
   private void restoreEssPolicyFiles(NIEssAuthenticationPolicyImpl oldPolicy, NIEssAuthenticationPolicyImpl newPolicy) {
      String oldTrustStore = oldPolicy.getTrustStoreLocationOnHMC();
      if (oldTrustStore != null && !new File(oldTrustStore).exists()) {
         new File(getTrustStoreFileAbsolutePath(newPolicy)).renameTo(new File(oldTrustStore));
      }
      try {
         createJaasConfigFiles(oldPolicy);
      } catch (IOException e) {
         logger.throwable(e);
      }
   }

   /**
    * Any exception, including failure to obtain the server instance, is logged and not rethrown,
    * so callers go on whether or not the authenticator was set.
    */
   private void updateClientAuthenticator(final NIClientAuthenticator clientAuthenticator) {
      NIESSNIServer server;
      try {
         server = NIESSNIServer.getInstanceOf();
         server.setClientAuthenticator(clientAuthenticator);
      } catch (Exception e) {
         logger.error("failed to get instance of NIESSNIServer.");
         logger.throwable(e);
      }
   }   

   /**
    * With neither the policy file nor its backup present, a new active local policy named
    * "initialPolicy" is created through createPolicy, which also writes the file. Otherwise the
    * file is loaded with the same backup fallback as the other populate methods.
    */
   private void populatePolicysList() {
      
      policysList = new Vector(SIZE_OF_POLICY_LIST);
      ObjectInputStream is = null;      
      FileInputStream fis = null;
      if (!(new File(POLICYS_FILE).exists()) && !(new File(POLICYS_FILE + ".bak").exists())) {
         //create local policy with no password rules/accounts
         NILocalAuthenticationPolicyImpl localPolicy = new NILocalAuthenticationPolicyImpl(new NIAuthenticationPolicyID("initialPolicy"));
         localPolicy.setActive(true);
         createPolicy(localPolicy);
      } else {
         try {
            fis = new FileInputStream(POLICYS_FILE);
            is = new ObjectInputStream(Channels.newInputStream(fis.getChannel()));
            policysList = (Vector)is.readObject();
            policysList.ensureCapacity(SIZE_OF_POLICY_LIST);
            Collections.sort(policysList);         
         } catch (FileNotFoundException e) {
            logger.debug_general("authentication policy file does not exist");
            useBackupFile(new File(POLICYS_FILE), new File(POLICYS_FILE + ".bak"));
         } catch (IOException e) {
            logger.throwable(e);
            closeStream(is);
            closeInput(fis);
            useBackupFile(new File(POLICYS_FILE), new File(POLICYS_FILE + ".bak"));
         } catch (ClassNotFoundException e) {
            logger.throwable(e);
         } finally {
            closeStream(is);
         }
      }
   }

   /**
    * Uses the variant that stores the list without creating any config files.
    */
   protected boolean storePolicys(Vector policys) {
      return storePolicys(policys, false);
   }
   
   /**
    * As in storeAccounts, the caller's Vector becomes the stored list and is sorted in place. A
    * failing policy does not stop the loop, so files for the remaining policies are still created
    * before false is returned.
    */
   protected synchronized boolean storePolicys (Vector policys, final boolean isMistic) {
      boolean result = true;
      Vector temp = policysList;
      policysList = policys;
      policysList.ensureCapacity(SIZE_OF_POLICY_LIST);
      clearSetMethods(policysList);
      Collections.sort(policysList);      
      // When the flag is set, config files are created for every policy; any failure means the
      // file is not written and the in-memory list is restored.
      if (isMistic) {
         Iterator iter = policys.iterator();
         while (iter.hasNext()) {
            try {
               createConfigFiles((NIAuthenticationPolicy)iter.next());               
            } catch (IOException e) {
               logger.throwable(e);
               result = false;
            }
         }
      }
      if (!result || !updateFile(new File(POLICYS_FILE), policysList)) {
         result = false;
         policysList = temp;
      }
      return result;
   }

   /**
    * Not synchronized, and returns the stored object itself rather than a copy, so changes made
    * through it alter the list entry directly. Returns the first local policy in sorted order, or
    * null.
    */
   public NILocalAuthenticationPolicy getLocalPolicy() {
      NILocalAuthenticationPolicy localPolicy = null;
      int index;
      for (index = 0; index < policysList.size(); index++) {
         NIAuthenticationPolicy temp = (NIAuthenticationPolicy)policysList.get(index);
         if (temp instanceof NILocalAuthenticationPolicy) {
            localPolicy = (NILocalAuthenticationPolicy)temp;
            break;
         }
      }      
      return localPolicy;
   }
   
   /**
    * Prepares a policy for a caller. A local policy is cloned and given the current account list
    * and settings entry, and its change flags are then cleared so that the attached data does not
    * show as a change. An ESS policy is cloned and passed to setNewBorn(false); for local
    * connections serializeTrustStoreFileOnHMC is also called. Any other policy is simply cloned,
    * and null stays null.
    */
   private NIAuthenticationPolicy repopulatePayloadOfPolicy(NIAuthenticationPolicy policy, final boolean isLocalConnection) {
      NIAuthenticationPolicy temp = policy;
      if (policy instanceof NILocalAuthenticationPolicy) {
         NILocalAuthenticationPolicyImpl local = (NILocalAuthenticationPolicyImpl)
                                                          ((NILocalAuthenticationPolicyImpl)policy).clone();
         local.setUserAccounts(accountsList);
         local.setSecuritySettings(settingsEntry);
         local.clearSetMethods();
         temp = local;
      } else if (policy instanceof NIEssAuthenticationPolicy) {
         NIEssAuthenticationPolicyImpl ess = (NIEssAuthenticationPolicyImpl)
                                                    ((NIEssAuthenticationPolicyImpl)policy).clone();
         ess.setNewBorn(false);
         if (isLocalConnection) {
            ess.serializeTrustStoreFileOnHMC();
         }
         temp = ess;
      } else if (policy != null) {
         temp = (NIAuthenticationPolicy)policy.clone();
      }
      return temp;
   }
   
   /**
    * Writes one JAAS configuration file per policy, containing one login context block per service
    * URL, plus one client property file per URL. For a policy named p with two URLs, the blocks
    * are myEssPolicy_URL0 and myEssPolicy_URL1, and they point at JAAS_DIR + "p_0" and JAAS_DIR +
    * "p_1" followed by the property suffix. The file names, context names and context-to-URL map
    * are then stored on the policy. A policy with no URLs gets a file with no blocks and empty
    * arrays.
    */
   private synchronized void createJaasConfigFiles(NIEssAuthenticationPolicyImpl policy) 
   throws IOException {
      String policyName = ((NIAuthenticationPolicyID)policy.getID()).getPolicyName();
      String fileName = NISecurityDatabaseManager.JAAS_DIR + policyName + JAAS_CONFIG_FILE_SURFIX;
      policy.setJaasConfigFileLocation(fileName);
      Iterator urlIter = policy.getAuthenticationServiceURLs().iterator();
      PrintWriter writer = null;
      int i = 0;
      File file = new File(fileName);
      file.delete();
      try {
         writer = new PrintWriter(new BufferedOutputStream(new FileOutputStream(file)));
         Vector ess2ConfigFiles = new Vector();
         Vector loginContextNames = new Vector();
         Map loginContextNameToURL = new HashMap();
         while (urlIter.hasNext()) {
            String loginContextName = LOGIN_CONTEXT_PREFIX + i;
            String ess2ClientPropertyFileName = null;
            writer.println(loginContextName + " {");
            URL url = (URL)urlIter.next();
            ess2ClientPropertyFileName = NISecurityDatabaseManager.JAAS_DIR + policyName + "_" + i + ESS_CLIENT_PROPERTY_SURFIX;
            //Using properties to create policy.  
            java.io.File ff = new java.io.File(ess2ClientPropertyFileName); 
            ff.delete();
            createEssClientConfigFile(ess2ClientPropertyFileName, url, policy);
            ess2ConfigFiles.add(ess2ClientPropertyFileName);
            writer.println("com.ibm.security.ess.client.authn.WSTrustLoginModule required ESSConfigFile=\"" + ess2ClientPropertyFileName + "\";");
            writer.println("};");
            loginContextNames.add(loginContextName);
            loginContextNameToURL.put(loginContextName, url);
            i++;
         }
         String[] configFiles = new String[ess2ConfigFiles.size()];
         ess2ConfigFiles.toArray(configFiles); 
          String[] loginContextNamesArray = new String[loginContextNames.size()];
         loginContextNames.toArray(loginContextNamesArray);         
         policy.setEssClientConfigFileLocations(configFiles);
         policy.setJaasConfigFileLocation(fileName);
         policy.setLoginContextNames(loginContextNamesArray);         
         policy.setLoginContextNameToURLMapping(loginContextNameToURL);
      } finally {
         if (writer != null) { writer.close(); }
      }
   }
   
   /**
    * The token type comes from the policy, or a fixed default when the policy has none, and the
    * same value is used for all three token-type keys. The service URL is written only when it is
    * non-null; the cache size and the two issuer names are always written. The stream is closed in
    * finally, and a close failure is logged.
    */
   private synchronized void createEssClientConfigFile(String fileName, URL url, NIEssAuthenticationPolicyImpl policy) 
     throws IOException {
      Properties ess2ClientPropertyFile = new Properties(); 
      if (policy.getRequestedTokenType() != null) {
         String tokenType = policy.getRequestedTokenType().toString();
         ess2ClientPropertyFile.put("username.requestedTokenType", tokenType);
         ess2ClientPropertyFile.put("token.requestedTokenType", tokenType);
         ess2ClientPropertyFile.put("token.inputTokenType", tokenType);
      } else {
         String defaultTokenType = "http://www.ibm.com/websphere/appserver/tokentype#LTPAv2";
         ess2ClientPropertyFile.put("username.requestedTokenType", defaultTokenType);
         ess2ClientPropertyFile.put("token.requestedTokenType", defaultTokenType);
         ess2ClientPropertyFile.put("token.inputTokenType", defaultTokenType);
      }
      if (url != null) {
         ess2ClientPropertyFile.put("authnServiceURL", url.toString());
      }
      ess2ClientPropertyFile.put("cache.size", new Long(policy.getCacheSize()).toString());
      ess2ClientPropertyFile.put("username.issuer", "ESSUSERNAMETOKEN");
      ess2ClientPropertyFile.put("token.issuer", "ESSLTPATOKEN");
      OutputStream ess2ClientOutputStream=null;      
      try {                  
         ess2ClientOutputStream=(new java.io.FileOutputStream(fileName) );      
         ess2ClientPropertyFile.store(ess2ClientOutputStream, null);
      } finally {
          if ( ess2ClientOutputStream != null ) {
              try {
                  ess2ClientOutputStream.close();
              } catch (IOException e) {
                  logger.throwable(e);
              }
          }
      }
  }
              
   /**
    * The path depends only on the policy name, so renaming a policy moves its trust store path; a
    * policy named p gives TRUST_STORE_DIR + "p_trustStore.jks".
    */
   private String getTrustStoreFileAbsolutePath(NIEssAuthenticationPolicyImpl policy) {
      return NISecurityDatabaseManager.TRUST_STORE_DIR  + ((NIAuthenticationPolicyID)policy.getID()).getPolicyName() + TRUST_STORE_FILE_SUFFIX;
   }

   /**
    * Called when an ESS policy's files are first created, through createConfigFiles from
    * createPolicy or from storePolicys with its flag set.
    */
   private synchronized void createTrustStoreFile(NIEssAuthenticationPolicyImpl policy) throws IOException {
      byte[] trustStoreBytesArray = policy.getTrustStoreBytesArray();
      String trustStoreFileAbsolutePath = getTrustStoreFileAbsolutePath(policy);
      
      if (trustStoreBytesArray != null) {
         logger.debug_general("creating trust store file for policy :" + policy);
         write(trustStoreFileAbsolutePath, trustStoreBytesArray);         
      }
      // We still set TrustStoreLocationOnHMC even if trustStoreBytesArray is null
      policy.setTrustStoreLocationOnHMC(trustStoreFileAbsolutePath);        

      // After trust store is persisted on HMC, it's not necessary to hold onto the bytes in the local policy object
      policy.setTrustStoreBytesArray(null);
   }

   /**
    * New bytes are written at the path derived from the new name. When the name is unchanged the
    * old and new paths are the same file, so the rename branch leaves it where it is.
    * restoreEssPolicyFiles relies on this rename to move the file back.
    */
   private synchronized void modifyTrustStoreFile(NIEssAuthenticationPolicyImpl policy, final String oldTrustStoreLocationOnHMC) throws IOException {
      byte[] trustStoreBytesArray = policy.getTrustStoreBytesArray();
      String trustStoreFileAbsolutePath = getTrustStoreFileAbsolutePath(policy);

      if (trustStoreBytesArray != null) {
         logger.debug_general("updating trust store file for policy :" + policy);
         write(trustStoreFileAbsolutePath, trustStoreBytesArray);
      } else if (oldTrustStoreLocationOnHMC != null) {// No new trust store content, so keep the old file under the new name
         logger.debug_general("change trust store file to a new name for policy :" + policy);
         File oldTrustStore = new File(oldTrustStoreLocationOnHMC);
         File newTrustStore = new File(trustStoreFileAbsolutePath);
         oldTrustStore.renameTo(newTrustStore);        
      }
      policy.setTrustStoreLocationOnHMC(trustStoreFileAbsolutePath);
      // After trust store is persisted on HMC, it's not necessary to hold onto the bytes in the local policy object
      policy.setTrustStoreBytesArray(null);
   }
   
   /**
    * A null array writes nothing and creates no file. Otherwise any existing file is overwritten,
    * and an IOException reaches the caller after the stream is closed.
    */
   private synchronized void write(String fileName, byte[] content)
      throws IOException {
      if (content != null) {
         FileOutputStream outputStream = null;
         try {
            outputStream = new FileOutputStream(new File(fileName));
            outputStream.write(content);
         } catch (IOException e) {
            if (outputStream != null) { 
               outputStream.close();
            }
            throw e;
         } finally {
            if (outputStream != null) {
               outputStream.close();
            }
         }
      }
   }
   
   /**
    * Deletes files at the locations recorded on the policy, so a policy whose files were never
    * created, with null locations, deletes nothing. The results of delete are not checked.
    */
   private synchronized void removeJaasConfigFiles(NIEssAuthenticationPolicyImpl policy) {
      String fileName = policy.getJaasConfigFileLocation();
      if (fileName != null) {
         File jaasConfigFile = new File(fileName);
         jaasConfigFile.delete();         
      }
      String[] ess2ConfigFileNames = policy.getEssClientConfigFileLocations();
      if (ess2ConfigFileNames != null) {
         for(int i = 0; i < ess2ConfigFileNames.length; i++) {
            if(ess2ConfigFileNames[i] != null) {
               File ess2File = new File(ess2ConfigFileNames[i]);
              ess2File.delete();
            }            
         }         
      }
   }
   
   /**
    * Deletes the trust store at the location recorded on the policy; a null location deletes
    * nothing.
    */
   private synchronized void removeTrustStoreFile(NIEssAuthenticationPolicyImpl policy) {
      String fileName = policy.getTrustStoreLocationOnHMC();
      if (fileName != null) {
         File trustStoreConfigFile = new File(fileName);
         trustStoreConfigFile.delete();         
      }
   }

   /**
    * The break counts each account at most once, even if the group name repeats in its array. An
    * account with a null group array counts as zero. The generated account is not in the list and
    * never counts.
    */
   public synchronized int getNumUserInGroup(String groupName) {
      int total = 0;
      Iterator iter = accountsList.iterator();
      while (iter.hasNext()) {
         NIUserAccount account = (NIUserAccount)iter.next();
         String [] groups = account.getUserGroups();
         for (int i = 0; groups != null && i < groups.length; i++) {
            if (groups[i].equals(groupName)) {
               total++;
               break;
            }
         }
      }
      return total;
   }

    /**
     * A null srcKey matches every resource scope; otherwise only accounts whose scope equals
     * srcKey are checked. The do/while with a break is an ordinary pass over the list, and
     * matching accounts are returned as clones in sorted order.
     */
    public synchronized NIUserAccount[] getUserAccounts(String groupName, String srcKey)
    {
        List userList = new ArrayList();
        Iterator userIter = accountsList.iterator();
        do
        {
            if (!userIter.hasNext())
            {
                break;
            }
            NIUserAccountImpl userAccount = (NIUserAccountImpl)userIter.next();
            if (srcKey == null || srcKey.equals(userAccount.getResourceScope()))
            {
                String groups[] = userAccount.getUserGroups();
                for (int i = 0; groups != null && i < groups.length; i++)
                {
                    if (groups[i].equals(groupName))
                    {
                        userList.add(userAccount.clone());
                        break;
                    }
                }

            }
        } while (true);
        return (NIUserAccount[])userList.toArray(new NIUserAccount[userList.size()]);
    }
   
   /**
    * Compares groupName exactly, case included, with each of the account's groups, and stops at
    * the first match.
    */
   private boolean hasUserGroup(NIUserAccount account, String groupName) {
      boolean hasUGroup = false;
      NIUserAccount availableAccount = account;
      for (int i = 0; i < availableAccount.getUserGroups().length; i++) {
         if (groupName.equals(availableAccount.getUserGroups()[i])) {
            hasUGroup = true;
            break;
         }
      }
      return hasUGroup;
   }
}
