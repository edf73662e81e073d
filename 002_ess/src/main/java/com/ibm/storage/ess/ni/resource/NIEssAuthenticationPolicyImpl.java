/*
 * Holds the settings of one authentication policy: service URLs, a trust store path and the file's
 * bytes, application credentials, a token type, a cache size, and user, group and scope mappings.
 * It also turns a user name and group list into role group names and a resource scope. Most
 * setters change a field and also append an NIUserSecurityAction, made of a method name, its
 * arguments and their type names, to a queue. Callers read that queue with getSecurityActions and
 * empty it with clearUserSecurityActions. The mapping add, remove and set methods only append to
 * the queue and leave the local maps as they are. Mapping getters return copies sorted by the
 * nested comparator, optionally inverted first by getReversedMappings, and readObject restores
 * missing scope maps after deserialization.
 */
package com.ibm.storage.ess.ni.resource;

import com.ibm.storage.ess.ni.application.resource.NIAuthenticationPolicy;
import com.ibm.storage.ess.ni.application.resource.NIEssAuthenticationPolicy;
import com.ibm.storage.ess.ni.application.resource.NIUserGroup;
import com.ibm.storage.ess.ni.identifiers.NIAuthenticationPolicyID;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.security.common.NIUserScopeRules;
import com.ibm.storage.ess.ni.security.common.NIUserSecurityAction;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;

/**
 * Ordering through compareTo follows the policy resource ID, so sorted collections of policies are
 * ordered by ID.
 */
public class NIEssAuthenticationPolicyImpl 
    extends NIAuthenticationPolicyImpl 
    implements NIEssAuthenticationPolicy, Comparable {

    private static final long serialVersionUID = 1L;

    /**
     * Resource ID returned by getID and used by compareTo; the String constructor wraps the given
     * text in an NIAuthenticationPolicyID.
     */
    private NIResourceID authenticationPolicyID;
    /**
     * The String constructor replaces a null argument with an empty list; the other constructors
     * store whatever reference they are given, including null.
     */
    private List authenticationServiceURLs;
    private String trustStoreLocation;
    /**
     * Path read by serializeTrustStoreFileOnHMC; it is stored and returned as given, without the
     * file-name trimming done for trustStoreLocation.
     */
    private String trustStoreLocationOnHMC;
    private String jaasConfigFileLocation;
    private String[] essClientConfigFileLocations;
    private String[] loginContextNames;
    private String websphereApplicationUsername;
    private String websphereApplicationPassword;
    private URI requestedTokenType;
    /**
     * The String constructor sets this to 100; the other constructors take the value as passed.
     */
    private long cacheSize;
    /**
     * Each key maps to a String[] of group names, as the casts in mapUserGroups and
     * getReversedMappings require; a key is returned by mapUserGroups when one of its names is in
     * the caller's group list.
     */
    private Map userGroupMappings;
    /**
     * Each key maps to a String[] of user names, and a key is returned by mapUserGroups when one
     * of its entries equals the user name.
     */
    private Map userNameMappings;
    private boolean active;
    private String trustStorePassword;
    /**
     * Pending NIUserSecurityAction entries in call order; every constructor starts with a fresh,
     * empty Vector, so a clone begins with no pending actions.
     */
    private Vector securityActions;
    /**
     * Content of the trust store file as read by serializeTrustStoreFile, or null when nothing
     * could be read.
     */
    private byte[] trustStoreBytesArray;
    /**
     * clone gives the copy this same map object instead of a copy of it.
     */
    private Map loginContextNameToURLMapping;
    private boolean newBorn = false;
    /**
     * Scope name to String[] of group names, searched by mapUserResourceScope.
     */
    private Map scopeUserGroupMappings;
    /**
     * Scope name to String[] of user names, searched first by mapUserResourceScope.
     */
    private Map scopeUserNameMappings;
    /**
     * After setState only -1, 0 or 1 is held; -1 is the starting value.
     */
    private int state = -1;
    private boolean isLocalAdminEnabled = false;
    private String localAdminAccountName;

    /**
     * Chains to the six-argument constructor with no URLs, trust store or credentials; active
     * keeps its default of false.
     */
    public NIEssAuthenticationPolicyImpl(String authenticationPolicyID) {
    
        this(authenticationPolicyID, null, null, null, null, null);
    }
    
    public NIEssAuthenticationPolicyImpl(String authenticationPolicyID, 
                                         List authenticationServiceURLs,
                                         String trustStoreLocation,
                                         String trustStorePassword,
                                         String websphereApplicationUsername,
                                         String websphereApplicationPassword) {
    
        // The plain string becomes a resource ID here, so getID and compareTo always work on an
        // NIResourceID for policies built this way.
        this.authenticationPolicyID = new NIAuthenticationPolicyID(authenticationPolicyID);
        
        this.authenticationServiceURLs = authenticationServiceURLs;
        this.trustStoreLocation = trustStoreLocation;
        this.trustStorePassword = trustStorePassword;
        this.websphereApplicationUsername = websphereApplicationUsername;
        this.websphereApplicationPassword = websphereApplicationPassword;
        this.cacheSize = 100;
        this.userGroupMappings = new HashMap();
        this.userNameMappings = new HashMap();
        // A null list passed in is replaced by an empty URL list.
        if (this.authenticationServiceURLs == null) this.authenticationServiceURLs = new ArrayList();
        this.securityActions = new Vector();
        
        this.loginContextNameToURLMapping = new HashMap();
        
        // URISyntaxException is a checked exception and must be caught; if it were thrown, the
        // token type would stay null and getRequestedTokenType would return null.
        try {
            this.requestedTokenType = new URI("http://www.ibm.com/websphere/appserver/tokentype#LTPAv2");
        } catch (URISyntaxException use) {
            this.requestedTokenType = null;
        }
        
        scopeUserGroupMappings = new HashMap();
        scopeUserNameMappings = new HashMap();
        
        state = -1;
    }

    /**
     * Stores each argument reference as given, with no null replacement and no copying. Only
     * securityActions and loginContextNameToURLMapping start fresh, while state and newBorn keep
     * their field defaults of -1 and false. clone reaches this constructor through the
     * twenty-argument one.
     */
    public NIEssAuthenticationPolicyImpl(NIResourceID authenticationPolicyID,
                                         long cacheSize,
                                         boolean active,
                                         byte[] trustStoreBytesArray,
                                         List authenticationServiceURLs, 
                                         String jaasConfigFileLocation,
                                         String[] essClientConfigFileLocations,
                                         String trustStoreLocationOnHMC, 
                                         String[] loginContextNames,
                                         String trustStoreLocation,
                                         String websphereApplicationUsername,
                                         String websphereApplicationPassword,
                                         URI requestedTokenType,                                            
                                         Map userGroupMappings,
                                         Map userNameMappings,
                                         String trustStorePassword,
                                         Map scopeUserGroupMappings,
                                         Map scopeUserNameMappings)                                            
    {

        this.authenticationPolicyID = authenticationPolicyID;
        this.authenticationServiceURLs = authenticationServiceURLs;
        this.trustStoreLocation = trustStoreLocation;
        this.websphereApplicationUsername = websphereApplicationUsername;
        this.websphereApplicationPassword = websphereApplicationPassword;
        this.requestedTokenType = requestedTokenType;
        this.cacheSize = cacheSize;
        this.userGroupMappings = userGroupMappings;
        this.userNameMappings = userNameMappings;
        this.active = active;
        this.trustStorePassword = trustStorePassword;
        this.trustStoreBytesArray = trustStoreBytesArray;
        this.securityActions = new Vector();

        this.jaasConfigFileLocation = jaasConfigFileLocation;
        this.essClientConfigFileLocations = essClientConfigFileLocations;
        this.trustStoreLocationOnHMC = trustStoreLocationOnHMC;
        this.loginContextNames = loginContextNames;
        
        this.loginContextNameToURLMapping = new HashMap();

        this.scopeUserGroupMappings = scopeUserGroupMappings;
        this.scopeUserNameMappings = scopeUserNameMappings;

    }
    
    public NIEssAuthenticationPolicyImpl(NIResourceID authenticationPolicyID,
                                         long cacheSize,
                                         boolean active,
                                         byte[] trustStoreBytesArray,
                                         List authenticationServiceURLs, 
                                         String jaasConfigFileLocation,
                                         String[] essClientConfigFileLocations,
                                         String trustStoreLocationOnHMC, 
                                         String[] loginContextNames,
                                         String trustStoreLocation,
                                         String websphereApplicationUsername,
                                         String websphereApplicationPassword,
                                         URI requestedTokenType,                                            
                                         Map userGroupMappings,
                                         Map userNameMappings,
                                         String trustStorePassword,
                                         Map scopeUserGroupMappings,
                                         Map scopeUserNameMappings,                                         
                                         boolean isLocalAdminEnabled,
                                         String localAdminAccountName)
    {
       // Runs the eighteen-argument constructor first so all shared fields are set before the two
       // local-admin fields are added.
       this(authenticationPolicyID, 
            cacheSize,
            active,
            trustStoreBytesArray,
            authenticationServiceURLs, 
            jaasConfigFileLocation,
            essClientConfigFileLocations,
            trustStoreLocationOnHMC, 
            loginContextNames,
            trustStoreLocation,
            websphereApplicationUsername,
            websphereApplicationPassword,
            requestedTokenType,                                            
            userGroupMappings,
            userNameMappings,
            trustStorePassword,
            scopeUserGroupMappings,
            scopeUserNameMappings);
       this.isLocalAdminEnabled = isLocalAdminEnabled;
       this.localAdminAccountName = localAdminAccountName;
    }
    /**
    * Getters.
    */
    public String getWebsphereApplicationPassword() { return websphereApplicationPassword; }

    /**
     * Updates the field and then queues an action whose single argument is the new password, with
     * String as its declared type.
     */
    public void setWebsphereApplicationPassword(String password) {
      this.websphereApplicationPassword = password;
      
      // add UsrSecAction here
      NIUserSecurityAction usrSecAction = new NIUserSecurityAction("setWebsphereApplicationPassword", new Object[] {password}, new String[] {String.class.getName()});
      this.securityActions.add(usrSecAction);
    }

    public String getTrustStorePassword() { return this.trustStorePassword; }
    public List getAuthenticationServiceURLs() { return authenticationServiceURLs; }
    
    /**
     * Returns only the file-name part of the stored path. The last '/' is used, or the last '\'
     * when there is no '/'. For example, "/opt/keys/trust.jks" gives "trust.jks" and
     * "C:\keys\t.jks" gives "t.jks". A path ending in a separator, such as "keys/", has nothing
     * after it and is returned whole. A path with no separator is returned unchanged, and a null
     * path gives null.
     */
    public String getTrustStoreLocation() { 
    
        String location = null;
        
        if (this.trustStoreLocation != null) {
            
            int index = this.trustStoreLocation.lastIndexOf('/');
            if (index == -1) index = this.trustStoreLocation.lastIndexOf('\\');
            location = this.trustStoreLocation;
            if (   (index != -1)
                && (index + 1 < this.trustStoreLocation.length())) {
            
                location = this.trustStoreLocation.substring(index + 1);
            }
        }

        return location; 
    }    

    /**
     * Unlike getTrustStoreLocation, this returns the stored path untrimmed.
     */
    public String getFullTrustStoreLocation() {
        
        return this.trustStoreLocation;
    }

    public String getWebsphereApplictionUsername() { return websphereApplicationUsername; }
    public URI getRequestedTokenType() { return requestedTokenType; }
    public long getCacheSize() { return cacheSize; }
    
    /**
    * Setters.
    */
    public void setAuthenticationServiceURL(List authenticationServiceURLs) {
      
      // The list reference is stored without copying, and the queued action holds the same list
      // object, so later edits to that list show in both places.
      this.authenticationServiceURLs = authenticationServiceURLs;

      // add UsrSecAction here
      NIUserSecurityAction usrSecAction = new NIUserSecurityAction("setAuthenticationServiceURL", new Object[] {authenticationServiceURLs}, new String[] {List.class.getName()});
      this.securityActions.add(usrSecAction);
    }
    
    /**
     * The action is queued with the requested path before the file is read, so it is recorded even
     * when the read fails and the path is then cleared.
     */
    public void setTrustStoreLocation(String trustStoreLocation) {
      
      this.trustStoreLocation = trustStoreLocation;

      // add UsrSecAction here
      NIUserSecurityAction usrSecAction = new NIUserSecurityAction("setTrustStoreLocation", new Object[] {trustStoreLocation}, new String[] {String.class.getName()});
      this.securityActions.add(usrSecAction);
  
      // frozen bytes
      serializeTrustStoreFileOnClient();  
    }
    
    /**
     * Reads the file at trustStoreLocation into trustStoreBytesArray. When nothing could be read,
     * because of a null path, a missing file or a read error, both the bytes and
     * trustStoreLocation become null, and getTrustStoreLocation then returns null.
     */
    public void serializeTrustStoreFileOnClient() { 
               
        this.trustStoreBytesArray = serializeTrustStoreFile(this.trustStoreLocation); 
        if (this.trustStoreBytesArray == null)
        {
           this.trustStoreLocation = null;
        }
    }

    /**
     * Sizes the array from File.length and fills it with one read call. Returns null for a null
     * path, or when opening or reading the file throws.
     */
    private byte[] serializeTrustStoreFile(String _trustStoreLocation) { 

        // frozen bytes
        byte[] frozenBytes = null; 
        FileInputStream fis = null;
        
        try {
            
            if (_trustStoreLocation != null)
            {
                long trustStoreLengthInBytes = 
                    new File(_trustStoreLocation).length();
                
                // For a missing file, File.length gives 0 and opening throws
                // FileNotFoundException, so the catch below sets the result to null.
                fis = new FileInputStream(new File(_trustStoreLocation));

                frozenBytes = new byte[(int)trustStoreLengthInBytes];
                fis.read(frozenBytes);
                fis.close();
            }
           
        } catch (FileNotFoundException fnfe) {
            
            // problem creating stream
            frozenBytes = null;
        } catch (IOException ioe) {
            
            // problem reading
            frozenBytes = null;
        } finally {
            // Closes the stream when an exception left it open; any failure of that close is
            // dropped so the method still returns its result.
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException ioe) {
                    // ignore close failure
                }
            }
        }
        
        return frozenBytes;
    }
    
    /**
     * Same read as serializeTrustStoreFileOnClient, but from trustStoreLocationOnHMC; when nothing
     * is read, the bytes are null and trustStoreLocation is set to null.
     */
    public void serializeTrustStoreFileOnHMC() { 
               
        this.trustStoreBytesArray = serializeTrustStoreFile(this.trustStoreLocationOnHMC); 
        if (this.trustStoreBytesArray == null)
        {
           this.trustStoreLocation = null;
        }
    }    
    
    public byte[] getTrustStoreBytesArray() { return trustStoreBytesArray; }
    /**
     * Stores the array reference directly; neither path field is touched and no action is queued.
     */
    public void setTrustStoreBytesArray(byte[] trustStoreBytesArray) { this.trustStoreBytesArray = trustStoreBytesArray; }    

    /**
     * Changes the field and queues an action carrying the new password.
     */
    public void setTrustStorePassword(String password) {
        
        this.trustStorePassword = password;
        
        // add UsrSecAction here
        NIUserSecurityAction usrSecAction = new NIUserSecurityAction("setTrustStorePassword", new Object[] {password}, new String[] {String.class.getName()});
        this.securityActions.add(usrSecAction); 
    }
      
    public void setWebsphereApplicationUsername(String username) {
      
      this.websphereApplicationUsername = username;
      
      // add UsrSecAction here
      NIUserSecurityAction usrSecAction = new NIUserSecurityAction("setWebsphereApplicationUsername", new Object[] {username}, new String[] {String.class.getName()});
      this.securityActions.add(usrSecAction);
    }
    
    public void setRequestedTokenType(URI requestedTokenType) {
      this.requestedTokenType = requestedTokenType;

    // add UsrSecAction here
    NIUserSecurityAction usrSecAction = new NIUserSecurityAction("setRequestedTokenType", new Object[] {this.requestedTokenType}, new String[] {URI.class.getName()});
    this.securityActions.add(usrSecAction);    
    }
    /**
     * Unlike most setters here, this changes only the local field and queues no action.
     */
    public void setCacheSize(long cacheSize) { this.cacheSize = cacheSize; }       
    /**
    * NIResource interface methods implementation ----------
    */
    public NIResourceID getID() { return this.authenticationPolicyID; }
    /**
     * Replaces the ID used by compareTo, with no action queued.
     */
    public void setID(NIResourceID authenticationPolicyID) { this.authenticationPolicyID = authenticationPolicyID; }
    
    /**
    * NIAuthenticationPolicy interface methods implementation ----------
    */
    public boolean isActive() { return active; }
    /**
     * Changes only the local flag; no action is queued.
     */
    public void setActive(boolean b) { active = b; }
    
    /**
     * Returns -1 for null or for any object that is not an NIAuthenticationPolicy; otherwise the
     * result is whatever the ID's own compareTo gives against the other policy's ID.
     */
    public int compareTo(Object obj)
    {
      if (obj == null || !(obj instanceof NIAuthenticationPolicy))
        return -1;
      NIAuthenticationPolicy ap = (NIAuthenticationPolicy)obj;
      return this.authenticationPolicyID.compareTo(ap.getID());
    }
    
    /**
     * Copies the URL list and the four mapping maps into new containers, so adding or removing
     * entries on the copy leaves this object alone. The String[] values, the other arrays, the URI
     * and the trust store bytes are shared. loginContextNameToURLMapping, newBorn and state are
     * set after construction because no constructor takes them.
     */
    public Object clone() {
        List authenticationServiceURLsClone = null;
        Map userGroupMappingsClone = null;
        Map userNameMappingsClone = null;
        Map scopeUserGroupMappingsClone = null;
        Map scopeUserNameMappingsClone = null;
        
        if (authenticationServiceURLs != null) {
            
            authenticationServiceURLsClone = new ArrayList();
            authenticationServiceURLsClone.addAll(authenticationServiceURLs);
        }
        if (userGroupMappings != null) {
            
            userGroupMappingsClone = new HashMap();
            userGroupMappingsClone.putAll(userGroupMappings);
        }
        if (userNameMappings != null) {
            
            userNameMappingsClone = new HashMap();
            userNameMappingsClone.putAll(userNameMappings);
        }
        if (scopeUserGroupMappings != null) {
            
            scopeUserGroupMappingsClone = new HashMap();
            scopeUserGroupMappingsClone.putAll(scopeUserGroupMappings);
        }
        if (scopeUserNameMappings != null) {
            
            scopeUserNameMappingsClone = new HashMap();
            scopeUserNameMappingsClone.putAll(scopeUserNameMappings);
        }
        
        NIEssAuthenticationPolicyImpl clone = 
            new NIEssAuthenticationPolicyImpl(this.authenticationPolicyID, 
                                              this.cacheSize, 
                                              this.active, 
                                              this.trustStoreBytesArray, 
                                              authenticationServiceURLsClone,
                                              this.jaasConfigFileLocation, 
                                              this.essClientConfigFileLocations, 
                                              this.trustStoreLocationOnHMC, 
                                              this.loginContextNames, 
                                              this.trustStoreLocation, 
                                              this.websphereApplicationUsername, 
                                              this.websphereApplicationPassword, 
                                              this.requestedTokenType,
                                              userGroupMappingsClone,
                                              userNameMappingsClone,
                                              this.trustStorePassword,
                                              scopeUserGroupMappingsClone,
                                              scopeUserNameMappingsClone,
                                              this.isLocalAdminEnabled,
                                              this.localAdminAccountName);
        
        clone.loginContextNameToURLMapping = this.loginContextNameToURLMapping;
        clone.newBorn = this.newBorn;
        clone.state = this.state;
        
        return clone;
    }
    
    /**
     * Builds a single-line description in which the trust store password appears only as a fixed
     * mask and the application password is left out.
     */
    public String toString() {
    
        StringBuffer sb = new StringBuffer();

        sb.append("NIEssAuthenticationPolicyImpl[");
        sb.append("authenticationPolicyID = " + authenticationPolicyID + ", ");
        sb.append("isActive = " + isActive() + ", ");
        sb.append("authenticationServiceURLs = " + authenticationServiceURLs + ", ");
        sb.append("trustStoreLocation = " + trustStoreLocation + ", ");
        sb.append("trustStoreLocationOnHMC = " + trustStoreLocationOnHMC + ", ");
        sb.append("trustStorePassword = ********, ");
        sb.append("cacheSize = " + cacheSize + ", ");
        sb.append("websphereApplicationUsername = " + websphereApplicationUsername + ", ");
        sb.append("requestedTokenType = " + requestedTokenType + ", ");
        sb.append("userGroupMappings = " + this.mappingsToString(userGroupMappings) + ", ");
        sb.append("userNameMappings = " + this.mappingsToString(userNameMappings) + ", ");
        sb.append("scopeUserGroupMappings = " + this.mappingsToString(scopeUserGroupMappings) + ", ");
        sb.append("scopeUserNameMappings = " + this.mappingsToString(scopeUserNameMappings) + ", ");
        sb.append("jaasConfigFilePath = " + jaasConfigFileLocation + ", ");
        sb.append("isNewBorn = " + newBorn + ", ");        
        sb.append("state = " + state + ", ");
        sb.append("securityActions = " + securityActions + ", ");
        sb.append("isLocalAdminEnabled = " + isLocalAdminEnabled + ", ");
        sb.append("localAdminUsername = " + localAdminAccountName + "] ");

        return sb.toString();
    }
    
    /**
     * Example: {"Admin" -> ["bob", "amy"]} gives "[[Admin: [bob, amy]]]", and a null map gives
     * "null".
     */
    private String mappingsToString(Map mappings) {
    
        StringBuffer sb = new StringBuffer();
        
        if (mappings == null) {
            
            sb.append("null");
        } 
        else {
            
            sb.append("[");
            
            // Keys appear in the map's own iteration order, so a HashMap prints in no sorted
            // order.
            Object[] valueFields = mappings.keySet().toArray();
            for (int i = 0; i < valueFields.length; i++) {
              
                Object nextField = valueFields[i];
                Object nextFieldValue = mappings.get(nextField);
                
                sb.append("[");
                sb.append(nextField);
                sb.append(": [");
                
                // Array values are joined with ", ". Any other value, null included, is printed
                // through StringBuffer.append.
                if (nextFieldValue instanceof Object[]) {
                    
                    Object[] toStrings = (Object[])nextFieldValue;
                    for (int j = 0; j < toStrings.length; j++) {
                    
                        if (j > 0) sb.append(", ");
                            sb.append(toStrings[j]);
                    }
                }
                else {
                    
                    sb.append(nextFieldValue);
                }
                
                sb.append("]]");
            }
            
            sb.append("]");
        }
        
        return sb.toString();
    }
    
    
    
    /**
    * implementing new methods from interface <code>NIEssAuthenticationPolicy</code>
    * @see NIEssAuthenticationPolicy
    */
    public void addUserGroupMapping(String essUserGroup, String validateUserGroupMatchPattern) {

        // Only queues the request; userGroupMappings itself is not changed here, so
        // getUserGroupMappings keeps returning the current content.
        NIUserSecurityAction usrSecAction = new NIUserSecurityAction("addUserGroupMapping", new Object[] {essUserGroup, validateUserGroupMatchPattern}, new String[] {String.class.getName(), String.class.getName()});
        this.securityActions.add(usrSecAction);    
    }    

    public void addUserNameMapping(String groupName, String userName) {
        
        // Only queues the request; userNameMappings is left unchanged.
        NIUserSecurityAction usrSecAction = new NIUserSecurityAction("addUserNameMapping", new Object[] {groupName, userName}, new String[] {String.class.getName(), String.class.getName()});
        this.securityActions.add(usrSecAction);    
    }
  
    public Map getUserNameMappings() {
        // Returns a new TreeMap rather than the field; its String[] values are the same arrays as
        // in the field, and getSortedMappings sorts them in place.
        return getSortedMappings(this.userNameMappings);
    }  

    public void removeUserGroupMapping(String userIDMask, String userGroup) {
        
        // Only queues the request; the local map is left unchanged.
        NIUserSecurityAction usrSecAction = new NIUserSecurityAction("removeUserGroupMapping", new Object[] {userIDMask, userGroup}, new String[] {String.class.getName(), String.class.getName()});
        this.securityActions.add(usrSecAction);
    }   

    public void removeUserNameMapping(String userName, String userGroup) {

        // Only queues the request; the local map is left unchanged.
        NIUserSecurityAction usrSecAction = new NIUserSecurityAction("removeUserNameMapping", new Object[] {userName, userGroup}, new String[] {String.class.getName(), String.class.getName()});
        this.securityActions.add(usrSecAction);
    }
    
    public void setUserNameMappings(Map mapping) {

        // Queues the whole map as one argument; the field keeps its current reference.
        NIUserSecurityAction usrSecAction = new NIUserSecurityAction("setUserNameMappings", new Object[] {mapping}, new String[] {Map.class.getName()});
        this.securityActions.add(usrSecAction);        
    }
    
    public void setUserGroupMappings(Map mapping) {
        
        // Queues the whole map as one argument; the field keeps its current reference.
        NIUserSecurityAction usrSecAction = new NIUserSecurityAction("setUserGroupMappings", new Object[] {mapping}, new String[] {Map.class.getName()});
        this.securityActions.add(usrSecAction);        
    }    
  
    public Map getUserGroupMappings() {
        return getSortedMappings(this.userGroupMappings);
    }


    /**
     * Returns a shallow copy of the queue, so adding to or removing from the result leaves the
     * queue untouched, while the action objects themselves are shared.
     */
    public Vector getSecurityActions() {
      return (Vector) this.securityActions.clone();     
    }     
  
    /**
     * Drops every queued action; getSecurityActions afterwards returns an empty Vector.
     */
    public void clearUserSecurityActions() {
      this.securityActions.clear();
    }
    
    /**
     * Returns the role group keys whose name list holds the user name, followed by those whose
     * group list meets userGroups. Each key appears once. Example: with name mappings {"Admin" ->
     * ["bob"], "Op" -> ["amy"]} and group mappings {"Op" -> ["staff"]}, user "bob" with groups
     * ["staff"] gives ["Admin", "Op"].
     */
    public String[] mapUserGroups(String userName, List userGroups) {
      List retList = new ArrayList();
      
      // Every getUserNameMappings call builds a new sorted copy, so keys come out in ascending
      // comparator order, and name matches precede group matches in the result.
      Set keys = getUserNameMappings().keySet();
      Iterator keyIter = keys.iterator();
      while(keyIter.hasNext())
      {
        String key = (String) keyIter.next();
        String[] regExps = (String[])getUserNameMappings().get(key);        
        
        // Entries are compared with equals, not as patterns, and the contains check keeps a key
        // from being added twice.
        for (int i=0;i<regExps.length;i++)
          if (userName.equals(regExps[i]) && !retList.contains(key))
            retList.add(key);       
      }
      
      // A null userGroups skips the group pass, leaving only the name matches.
      if (userGroups != null)
      {
        keys = getUserGroupMappings().keySet();
        keyIter = keys.iterator();
        while(keyIter.hasNext())
        {
          String key = (String) keyIter.next();
          String[] regExps = (String[])getUserGroupMappings().get(key);        
          
          for (int i=0;i<regExps.length;i++)
            if (userGroups.contains(regExps[i]) && !retList.contains(key))             
              retList.add(key);       
        }
      } // if (userGroups...
      
      // The result is never empty: when nothing matched, it is the single entry "Default".
      if (retList.isEmpty())
        retList.add("Default");
      
      String[] retString = new String[retList.size()];
      return (String[]) retList.toArray(retString);
    }


    public String getTrustStoreLocationOnHMC() {
        return trustStoreLocationOnHMC;
    }
    
    /**
     * The trust-store-on-HMC, config-file, login-name and login-mapping setters change only local
     * fields and queue no action.
     */
    public void setTrustStoreLocationOnHMC(String trustStoreLocationOnHMC) {
        this.trustStoreLocationOnHMC = trustStoreLocationOnHMC;
    }

    public String getJaasConfigFileLocation() {
        return jaasConfigFileLocation;
    }
    
    public void setJaasConfigFileLocation(String jaasConfigFileLocation) {
        this.jaasConfigFileLocation = jaasConfigFileLocation;
    }

    public String[] getEssClientConfigFileLocations() {
        return essClientConfigFileLocations;
    }
            
    public void setEssClientConfigFileLocations(String[] essClientConfigFileLocations) {
        this.essClientConfigFileLocations = essClientConfigFileLocations;
    }

    public String[] getLoginContextNames() {
        return loginContextNames;
    }

    public void setLoginContextNames(String[] loginContextNames) {
        this.loginContextNames = loginContextNames;
    }
    
    public Map getLoginContextNameToURLMapping() {
        // Returns the live map, not a copy, so changes made through it affect this policy.
        return loginContextNameToURLMapping;
    }

    public void setLoginContextNameToURLMapping(Map loginContextNameToURLMapping) {
        this.loginContextNameToURLMapping = loginContextNameToURLMapping;
    }

    public boolean isNewBorn() {
        // Defaults to false and is carried over by clone.
        return newBorn;
    }

    public void setNewBorn(boolean newBorn) {
        this.newBorn = newBorn;
    }
    
    // Scope mapping methods -----------------
    public void addUserGroupScopeMapping(String userGroup, String scope) {

        // Only queues the request; scopeUserGroupMappings is left unchanged.
        NIUserSecurityAction usrSecAction = 
            new NIUserSecurityAction("addUserGroupScopeMapping", 
                                     new Object[] {userGroup, scope}, 
                                     new String[] {String.class.getName(), String.class.getName()});

        this.securityActions.add(usrSecAction);
    }    
    
    public void addUserNameScopeMapping(String userName, String scope) {

        // Only queues the request; scopeUserNameMappings is left unchanged.
        NIUserSecurityAction usrSecAction = 
            new NIUserSecurityAction("addUserNameScopeMapping", 
                                     new Object[] {userName, scope}, 
                                     new String[] {String.class.getName(), String.class.getName()});

        this.securityActions.add(usrSecAction);
    }        
    
    public Map getUserGroupScopeMappings() {
        
        // Sorted copy in a new TreeMap; the String[] values are shared with the field and get
        // sorted in place.
        return getSortedMappings(this.scopeUserGroupMappings);
    }

    public Map getUserNameScopeMappings() {
        
        return getSortedMappings(this.scopeUserNameMappings);
    }

    /**
     * Only queues the request; the local scope map is left unchanged.
     */
    public void removeUserGroupScopeMapping(String userGroup, String scope) {

        NIUserSecurityAction usrSecAction = 
            new NIUserSecurityAction("removeUserGroupScopeMapping", 
                                     new Object[] {userGroup, scope}, 
                                     new String[] {String.class.getName(), String.class.getName()});

        this.securityActions.add(usrSecAction);
    }       
    
    /**
     * Only queues the request; the local scope map is left unchanged.
     */
    public void removeUserNameScopeMapping(String userName, String scope) {

        NIUserSecurityAction usrSecAction = 
            new NIUserSecurityAction("removeUserNameScopeMapping", 
                                     new Object[] {userName, scope}, 
                                     new String[] {String.class.getName(), String.class.getName()});

        this.securityActions.add(usrSecAction);
    }  
    
    /**
     * Picks one scope for a user. A scope that lists the user name wins outright. Otherwise the
     * scopes reached through the user's groups are combined by NIUserScopeRules. With no match at
     * all, the result is "*" for a composite group named "Administrator" or
     * "SecurityAdministrator", and "PUBLIC" otherwise.
     */
    public String mapUserResourceScope(String userName, List userGroups, NIUserGroup[] compositeGroups) {
        
        String resultScope = null;
        
        // The HashMap is walked in its own order and the loop stops at the first scope listing the
        // name, so if several scopes list it, which one is returned depends on that order.
        Iterator scopesIterator = this.scopeUserNameMappings.keySet().iterator();
        while (scopesIterator.hasNext() && resultScope == null) {
            
            String nextScope = (String)scopesIterator.next();
            String[] nextScopeUserNames = (String[])this.scopeUserNameMappings.get(nextScope);
           
            for (int i = 0; nextScopeUserNames != null && i < nextScopeUserNames.length; i++) {
                
                if (nextScopeUserNames[i].equals(userName)) {
                    
                    resultScope = nextScope;
                    break;
                }
            }
        }
        
        ArrayList matches = new ArrayList();
        
        // Group scopes are gathered even when a name scope was found. The inner break adds each
        // scope at most once. userGroups is used without a null check whenever some scope has a
        // non-empty group array.
        Iterator mappgroupScopesIterator = this.scopeUserGroupMappings.keySet().iterator();
        while(mappgroupScopesIterator.hasNext()) {
            
            String nextScope = (String)mappgroupScopesIterator.next();
            String[] nextScopeUserGroups = (String[])this.scopeUserGroupMappings.get(nextScope);
            
            for(int i = 0; nextScopeUserGroups != null && i < nextScopeUserGroups.length; i++) {
            
                if (userGroups.contains(nextScopeUserGroups[i])) {
                    
                    matches.add(nextScope);
                    break;
                }
            }
        }
        
        // Example: no name or group match, with compositeGroups holding one group named
        // "SecurityAdministrator", returns "*"; with a null or empty compositeGroups, "PUBLIC" is
        // returned.
        if (resultScope == null && matches.isEmpty()) {
            
            String defaultReturn = "PUBLIC";
            for (int i = 0; compositeGroups != null && i < compositeGroups.length; i++) {
                
                if ("Administrator".equals(compositeGroups[i].getName()) || "SecurityAdministrator".equals(compositeGroups[i].getName())) {
                    
                    defaultReturn = "*";
                    break;
                }
            }
            
            return defaultReturn;
        } else if (resultScope != null) {
            
            // A user-name scope takes precedence over all group scopes.
            return resultScope;
        } else {
            
            // Folds the matched scopes pairwise: for matches [A, B, C] the result is
            // common(common(A, B), C). The loop stops early once a step returns null, and that
            // null is returned.
            String commonScope = (String)matches.remove(0); 
            while(matches.size() > 0 && commonScope != null) {
                
                commonScope = NIUserScopeRules.getCommonUserScope(commonScope, (String)matches.remove(0));
            }
            
            return commonScope;
        }
    }          
    
    /**
     * Restores fields the default way first, then puts empty HashMaps in place of absent scope
     * maps so mapUserResourceScope and the scope getters have maps to iterate.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        
        in.defaultReadObject();
        // older serialized forms may lack the scope mappings
        if (this.scopeUserGroupMappings == null)
        {
            this.scopeUserGroupMappings = new HashMap();
        }
        if (this.scopeUserNameMappings == null)
        {
            this.scopeUserNameMappings = new HashMap();
        }      
    } 
    
    public Map getReversedUserGroupMappings() {
        
        // Inverts the group mappings so each listed name becomes a key holding the mapping keys
        // that list it, then returns the result sorted.
        return getSortedMappings(this.getReversedMappings(this.userGroupMappings));
    }
    
    public Map getReversedUserGroupScopeMappings() {
        
        // Same inversion and sorting applied to the group scope mappings.
        return getSortedMappings(this.getReversedMappings(this.scopeUserGroupMappings));
    }
    
    public Map getReversedUserNameMappings() {
        
        // Same inversion and sorting applied to the user-name mappings.
        return getSortedMappings(this.getReversedMappings(this.userNameMappings));
    }
    
    public Map getReversedUserNameScopeMappings() {
        
        // Same inversion and sorting applied to the user-name scope mappings.
        return getSortedMappings(this.getReversedMappings(this.scopeUserNameMappings));
    }
    
    /**
     * Copies the entries into a TreeMap ordered by NIComparator and sorts every String[] value
     * with the same comparator; a null map argument is not handled here.
     */
    private Map getSortedMappings(Map mappings) {
        
        NIComparator comparator = new NIComparator();
        Map sortedMappings = new TreeMap(comparator);
        
        if (sortedMappings != null) {
                
            for (Iterator iterator = mappings.keySet().iterator(); iterator.hasNext();) {

                Object nextKey = iterator.next();
                Object nextEntry =  mappings.get(nextKey); 
                
                if (nextEntry instanceof String[]) {
                    
                    String[] strings = (String[])nextEntry;
                    // The sort works on the very array held by the source map, so the source's
                    // String[] is reordered too.
                    if (strings.length > 0) Arrays.sort(strings, 0, strings.length, comparator);                    
                }

                sortedMappings.put(nextKey, nextEntry);
            }
        }
        
        return sortedMappings;
    }
    
    /**
     * Example: {"Admin" -> ["bob", "amy"], "Op" -> ["bob"]} becomes {"bob" -> ["Admin", "Op"],
     * "amy" -> ["Admin"]}, with key order following the HashMap. A null map gives an empty map,
     * and null value arrays are skipped.
     */
    private Map getReversedMappings(Map mappings) {
        
        Map reversedMappings = new HashMap();
        
        if (mappings != null) {
            
            for (Iterator keyIterator = mappings.keySet().iterator(); keyIterator.hasNext();) {
               
                String nextObjectID = (String)keyIterator.next();
                String[] mappedUsers = (String[])mappings.get(nextObjectID);
                
                for (int i = 0; mappedUsers != null && i < mappedUsers.length; i++) {
                    
                    String mappedUser = mappedUsers[i];
                    // A value listed under one key more than once still adds that key only once to
                    // the list.
                    if(reversedMappings.containsKey(mappedUser)) {
                        
                        List reversedObjectIDs = (List)reversedMappings.get(mappedUser);
                        if (!reversedObjectIDs.contains(nextObjectID)) reversedObjectIDs.add(nextObjectID);
                    } else {
                        
                        List reversedObjectIDs = new ArrayList();
                        reversedObjectIDs.add(nextObjectID);
                        reversedMappings.put(mappedUser, reversedObjectIDs);                           
                    }
                }
            }
            
            // A second pass turns each List into a String[] so the result has the same value shape
            // as the source maps. Replacing the value of an existing key is not a structural
            // change, so the key iterator stays valid.
            for (Iterator iterator = reversedMappings.keySet().iterator(); iterator.hasNext();) {
                
                Object nextKey = iterator.next();
                Object nextObjects =  reversedMappings.get(nextKey);
                
                if(nextObjects instanceof List) {
                    
                    List objects = (List)nextObjects;
                    reversedMappings.put(nextKey, (String[])objects.toArray(new String[objects.size()]));
                }
            }
        }
        
        return reversedMappings;
    }
    
    public void setUserGroupScopeMappings(Map mappings) {
        // Only queues the whole map as an action; scopeUserGroupMappings keeps its reference.
        NIUserSecurityAction usrSecAction = new NIUserSecurityAction("setUserGroupScopeMappings", new Object[] {mappings}, new String[] {Map.class.getName()});
        this.securityActions.add(usrSecAction);        
        
    }
    
    public void setUserNameScopeMappings(Map mappings) {
        // Only queues the whole map as an action; scopeUserNameMappings keeps its reference.
        NIUserSecurityAction usrSecAction = new NIUserSecurityAction("setUserNameScopeMappings", new Object[] {mappings}, new String[] {Map.class.getName()});
        this.securityActions.add(usrSecAction);         
    }
    
    /**
     * Any value other than 0 or 1 is stored as -1; for example, setState(2) leaves getState
     * returning -1.
     */
    public void setState(int state) {
        this.state = state;
        if(this.state != 0 &&
           this.state != 1) {
            
           this.state = -1;
        }
    }
    
    public int getState() {
        return this.state;
    }

    public boolean isLocalAdminEnabled() {
        return this.isLocalAdminEnabled;
    }

    /**
     * Updates the account name and queues a matching action with a String argument.
     */
    public void setLocalAdminUseName(String username)
    {
        this.localAdminAccountName = username;
        NIUserSecurityAction usrSecAction = new NIUserSecurityAction("setLocalAdminUseName", new Object[] {username}, new String[] {String.class.getName()});
        this.securityActions.add(usrSecAction);  
    }
    
    public void setLocalAdminEnable(boolean isEnable)
    {
        this.isLocalAdminEnabled = isEnable;
        // The flag is boxed with Boolean.valueOf for the argument array, and its type entry is the
        // literal string "boolean.class".
        NIUserSecurityAction usrSecAction = new NIUserSecurityAction("setLocalAdminEnable", new Object[] {Boolean.valueOf(isEnable)}, new String[] {"boolean.class"});
        this.securityActions.add(usrSecAction);  
    }
    
    public String getLocalAdminUseName()
    {
        return this.localAdminAccountName;
    }
    
    /**
     * Serializable, so a TreeMap holding it can be serialized.
     */
    private static class NIComparator implements Comparator, Serializable {
        
        private static final long serialVersionUID = 1L;

        /**
         * Two Strings compare with String.compareTo; a String first and a non-String second gives
         * 1; a non-String first argument gives -1 regardless of the second.
         */
        public int compare(Object object1, Object object2) {
            
            int result = -1;
            if (object1 instanceof String) {
                
                if(object2 instanceof String){
                    
                    result = ((String)object1).compareTo((String)object2);
                } else {
                    
                    result = 1;
                }
            }
            
            return result;
        }
    }
}
