package com.ibm.storage.ess.ni.resource;

import com.ibm.storage.ess.ni.application.resource.NIUserAccount;
import com.ibm.storage.ess.ni.security.NISecurityDatabaseManager;
import com.ibm.storage.ess.ni.security.common.NISecurityEncoder;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

/**
 * Represents a user account.
 * 
 * @see NIResource
 * @see com.ibm.storage.ess.ni.application.resource.NIUserAccount
 */
public class NIUserAccountImpl extends NIResourceImpl implements NIUserAccount, Comparable {
	private static final long serialVersionUID = 1L;
	private String name;
	private String password;
	private Vector previousPwds;
	private boolean passwordExpired;
	private int failedLogins;
	private Date lastAuthentication;
	private Date lastPasswordChange;
	private Vector userGroups;
	private boolean accountLocked;
	private byte[] hashedPassword;
	
	private String userResourceScope;
	private int daysToExpire;

	/**
	 * Constructs a user account object with the given name and password. The
	 * last authenticated date and the password changed date are set to the
	 * date when this object was created.
	 * 
	 * @param name
	 *            user account name
	 * @param password
	 *            password
	 */
	public NIUserAccountImpl(String name, String password) {
		this(name, password, null);
	}

	/**
	 * Constructs a user account object with the given name, password and
	 * groups, the last authenticated date is set to the date when this
	 * object was created.
	 * 
	 * @param name
	 *            the name of the user
	 * @param password
	 *            the password for the user account
	 * @param groups
	 *            the groups for the user account
	 */
	public NIUserAccountImpl(String name, String password, String[] groups) {
		this.name = name;
		this.password = password;
		this.failedLogins = 0;
		setUserGroups(groups);
		this.lastAuthentication = new Date();
		this.previousPwds = new Vector(16);
		this.hashedPassword = null;
		this.accountLocked = false;
		this.passwordExpired = true;
		this.lastPasswordChange = new Date();
		this.previousPwds.add(password);
	}

	/**
	 * Constructs a user account object with the given name, password, groups
	 * and resource scope.
	 * 
	 * @param name
	 * @param password
	 * @param groups
	 * @param resourceScope
	 */
	public NIUserAccountImpl(String name, String password, String[] groups, String resourceScope) {
		this(name, password, groups);
		setResourceScope(resourceScope);
	}

	/**
	 * Gets the last date this user account authenticated.
	 * 
	 * @return last date this user account authenticated
	 */
	public Date getLastAuthenticatedDate() {
		return (Date) lastAuthentication.clone();
	}

	/**
	 * Gets the name of this user account.
	 * 
	 * @return the user account name
	 */
	public String getName() {
		return name;
	}

	/**
	 * Gets the password of this user account.
	 * 
	 * @return the password for this user account
	 */
	public String getPassword() {
		return password;
	}

	/**Get the hashed password. If not hashed, return null
	 * @return hashedPassword
	 */
	public byte[] getHashedPassword() {
		return hashedPassword;
	}

	/**
	 * Gets the number of failed login attempts of this user account.
	 * 
	 * @return the number of tailed login attempts for this user account
	 */
	public int getNumFailedLogins() {
		return failedLogins;
	}

	/**
	 * Gets the last date the password was changed for this user account.
	 * 
	 * @return last date the password was changed for this user account
	 */
	public Date getPasswordChangedDate() {
		return (Date) lastPasswordChange.clone();
	}

	/**
	 * Gets the groups for this user account.
	 * 
	 * @return the groups of this user account
	 */
	public String[] getUserGroups() {
		String[] temp = new String[userGroups.size()];
		userGroups.toArray(temp);
		return temp;
	}

	/**
	 * @return true if this user account is locked
	 */
	public boolean isAccountLocked() {
		return accountLocked;
	}

	/**
	 * @return true if the password history holds only the initial password
	 */
	public boolean isNewAccount() {
		return previousPwds.size() == 1;
	}

	/**
	 * @param b
	 *            true to lock this user account
	 */
	public void setAccountLocked(boolean b) {
		addChangedMethod("setAccountLocked");
		accountLocked = b;
	}

	/**
	 * Sets the name of this user account
	 * 
	 * @param name
	 *            the user account name
	 */
	public void setName(String name) {
		addChangedMethod("setName");
		this.name = name;
	}

	/**
	 * Sets the last date this user account authenticated
	 * 
	 * @param date
	 *            last date this user account authenticated
	 */
	public void setLastAuthenticatedDate(Date date) {
		addChangedMethod("setLastAuthenticatedDate");
		lastAuthentication = (Date) date.clone();
	}

	/**
	 * Sets the number of failed login attempts
	 * 
	 * @param failedLogins
	 *            the number of failed login attempts
	 */
	public void setNumFailedLogins(int failedLogins) {
		addChangedMethod("setNumFailedLogins");
		this.failedLogins = failedLogins;
	}

	/**
	 * Sets the password for this user account
	 * 
	 * @param password
	 *            the password for this user account
	 */
	public void setPassword(String password) {
		addChangedMethod("setPassword");
		if (previousPwds.size() == 16) {
			previousPwds.removeElementAt(0);// remove the oldest one, keep
											// only the latest 16
		}
		if (hashedPassword != null) {
			this.hashedPassword = NISecurityEncoder.getSecurityEncoder().encode(password);//set hashedPassword. No plain password
			previousPwds.add(this.hashedPassword);
		} else {
			this.password = password;
			previousPwds.add(this.password);
		}
		lastPasswordChange = new Date();
		passwordExpired = false;
	}
/**Replaces the plain password and the password history with their hashed forms.
 * 
 */
public void hashPassword(){
	hashedPassword = NISecurityEncoder.getSecurityEncoder().encode(password);
	password = "";
	for (int i=0; i< previousPwds.size(); i++) {
	    String one = (String) previousPwds.get(i);
	    previousPwds.set(i, NISecurityEncoder.getSecurityEncoder().encode(one));
	}
}
	/**
	 * Check to see whether the user's new password is any of the user's
	 * passwords previously used.
	 * 
	 * @param password
	 *            the new password
	 * @return the boolean flag to tell whether new password is new or not
	 */
	public boolean isPasswordNew(String password) {
		boolean isNew = true;
				
		int passwordHistoryMax = NISecurityDatabaseManager
				.getDatabaseHelper().getSecurityEntry().getPasswordHistory();

		int idx = previousPwds.size();
		// only checks up to the configured number of latest items
		int beginIdx = idx - (passwordHistoryMax < idx ? passwordHistoryMax : idx);
		for (int i = idx - 1; i >= beginIdx; i--) {
			if (hashedPassword != null) {
				if (NISecurityEncoder.isEqual(NISecurityEncoder.getSecurityEncoder().encode(password), (byte[]) previousPwds.elementAt(i))) {
					isNew = false;
					break;
				}
			} else {
				if (password.equals(previousPwds.elementAt(i))) {
					isNew = false;
					break;
				}
			}
		}

		return isNew;
	}
	/**Returns true if the password may be changed now: the password is expired,
	 * no minimum password age is set, or the minimum age has passed.
	 */
	public boolean meetPasswordMinAgePolicy(){
	    if(passwordExpired){
		        return true;
		}
	    boolean meet = false;
		int  pwdMinAgeMax = NISecurityDatabaseManager
		.getDatabaseHelper().getSecurityEntry().getPasswordMinAge();//It could be 0 or negative
		if(pwdMinAgeMax<=0){
			return true;
		}
		Calendar lastTime = Calendar.getInstance();
		lastTime.setTime(this.lastPasswordChange);
		lastTime.add(Calendar.DATE, pwdMinAgeMax);
		Calendar now = Calendar.getInstance();
		if(lastTime.before(now)){//earlier, then can change password
			return true;
		}
	    return meet;	
	}

	/**
	 * Returns the flag to tell whether the password is expired or not
	 * 
	 * @return the flag to tell whether the password is expired or not
	 */
	public boolean isPasswordExpired() {
		return passwordExpired;
	}

	public boolean checkPassword(String other) {
		boolean isMatched = true;
		if (hashedPassword != null) {
			if (NISecurityEncoder.isEqual(NISecurityEncoder.getSecurityEncoder().encode(other), hashedPassword)) {
				isMatched = true;
			} else {
				isMatched = false;
			}
		} else {
			isMatched = password.equals(other);
		}
		return isMatched;
	}

	/**
	 * Sets the boolean flag to say if the password is expired or not.
	 * 
	 * @param b
	 *            is expired or not
	 */
	public void setPasswordExpired(boolean b) {
		addChangedMethod("setPasswordExpired");
		passwordExpired = b;
	}

	/**
	 * Sets the groups for this user account
	 * 
	 * @param groups
	 *            the groups for this user account
	 */
	public void setUserGroups(String[] groups) {
		addChangedMethod("setUserGroups");
		userGroups = new Vector();
		if (groups != null) {
			for (int i = 0; i < groups.length; i++) {
				addUserGroup(groups[i]);
			}
		}
		else{
			addUserGroup("Default");
		}
	}

	public boolean addUserGroup(String group) {
		boolean result = false;
		if (!userGroups.contains(group)) {
			result = true;
			userGroups.add(group);
			if (userGroups.size() > 1) {
				userGroups.remove("Default");
			}
		}
		return result;
	}

	public boolean removeUserGroup(String group) {
		boolean result = userGroups.remove(group);
		if (userGroups.size() == 0) {
			// must have Default as group 
			addUserGroup("Default");
		}
		return result;
	}

	/**
	 * Gets the resource scope for this user account
	 * 
	 * @return the string for this user account scope
	 */
	public String getResourceScope() {
		return userResourceScope;
	}

	/**
	 * Sets the resource scope for this user account
	 * 
	 * @param scope
	 *            for this user account
	 */
	public void setResourceScope(String scope) {
		addChangedMethod("setResourceScope");
		userResourceScope = scope;
	}

	// reads the fields one by one so that serialized forms without
	// userResourceScope or daysToExpire get default values
	private void readObject(ObjectInputStream in) throws IOException,
			ClassNotFoundException {
		ObjectInputStream.GetField fields = in.readFields();
		name = (String) fields.get("name", null);
		password = (String) fields.get("password", null);
		previousPwds = (Vector) fields.get("previousPwds", null);
		passwordExpired = fields.get("passwordExpired", false);
		failedLogins = fields.get("failedLogins", 0);
		lastAuthentication = (Date) fields.get("lastAuthentication", null);
		lastPasswordChange = (Date) fields.get("lastPasswordChange", null);
		userGroups = (Vector) fields.get("userGroups", null);
		accountLocked = fields.get("accountLocked", false);
		hashedPassword = (byte[]) fields.get("hashedPassword", null);
		if (fields.defaulted("userResourceScope")) {
			if (!userGroups.contains("Administrator") && !userGroups.contains("SecurityAdministrator")) {
				userResourceScope = "PUBLIC";
			} else {
				userResourceScope = "*";
			}
		} else {
			userResourceScope = (String) fields.get("userResourceScope", null);
		}
		if (fields.defaulted("daysToExpire")) {
			daysToExpire = -1;
		} else {
			daysToExpire = fields.get("daysToExpire", 0);
		}
	}

	public int compareTo(Object obj) {
		int rc = -1;
		if (obj != null && this.getClass().isInstance(obj)) {
			rc = name.compareTo(((NIUserAccount) obj).getName());
		}
		return rc;
	}

	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((name == null) ? 0 : name.hashCode());
		return result;
	}

	public boolean equals(Object obj) {
		return compareTo(obj) == 0;
	}

	public String toString() {
		StringBuffer buf = new StringBuffer("NIUserAccount: [");
		buf.append("name = " + name + ", ");
		buf.append("password = " + "******" + ", ");
		buf.append("previousPwds = " + "******" + ", ");
		buf.append("passwordExpired = " + passwordExpired + ", ");
		buf.append("daysToExpire = " + daysToExpire + ", ");
		buf.append("failedLogins = " + failedLogins + ", ");
		buf.append("lastAuthentication = " + lastAuthentication + ", ");
		buf.append("lastPasswordChange = " + lastPasswordChange + ", ");
		buf.append("userGroups = " + userGroups + ", ");
		buf.append("accountLocked = " + accountLocked + ", ");
		buf.append("userResourceScope = " + userResourceScope + "] ");
		return buf.toString();
	}

	public Object clone() {
		NIUserAccountImpl uai = new NIUserAccountImpl(name, password, (String[]) null);
		uai.name = name;
		uai.password = password;
		if (previousPwds != null) {
			if (hashedPassword != null) {
				uai.previousPwds = new Vector();
			    Iterator it = previousPwds.iterator();
			    while (it.hasNext()) {
			    	uai.previousPwds.add(((byte[])it.next()).clone());
			    }
			} else {
				uai.previousPwds = (Vector) previousPwds.clone();
			}
		} else {
			uai.previousPwds = null;
		}
		uai.passwordExpired = passwordExpired;
		uai.failedLogins = failedLogins;
		uai.lastAuthentication = (lastAuthentication != null) ? 
			(Date) lastAuthentication.clone() : null;
		uai.lastPasswordChange = (lastPasswordChange != null) ? 
			(Date) lastPasswordChange.clone() : null;
		uai.userGroups = (userGroups != null) ? 
			(Vector) userGroups.clone() : null;
		uai.accountLocked = accountLocked;
		uai.hashedPassword = (hashedPassword != null) ? 
			hashedPassword.clone() : null;
		uai.userResourceScope = userResourceScope;
		uai.daysToExpire = daysToExpire;

		return uai;
	}

	public int getDaysToExpire() {
		return daysToExpire;
	}

	public void setDaysToExpire(int daysToExpire) {
		addChangedMethod("setDaysToExpire");
		this.daysToExpire = daysToExpire;
	}
	
	public boolean isAdministratorWithGlobalScope(){
		boolean isAdmin = false;
		String [] groups = getUserGroups();
		for (int i=0; groups !=null && i<groups.length; i++){
			if ("Administrator".equals(groups[i])){
				isAdmin = true;
			}
		}
		return "*".equals(getResourceScope()) && isAdmin;
	}

}
