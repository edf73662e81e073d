/*
 * Holds a user group's name, description and the names of the methods it may call. The
 * allowed-methods array is copied both when it is set and when it is read, so a caller never
 * shares that array with the object. Equality, hash code and ordering depend only on the name, and
 * ignore the description and the allowed methods.
 */
package com.ibm.storage.ess.ni.resource;

import com.ibm.storage.ess.ni.application.resource.NIUserGroup;

public class NIUserGroupImpl extends NIResourceImpl implements NIUserGroup, Comparable {

    private static final long serialVersionUID = 0x0001L;

    private String name;

    private String description;

    /**
     * Never null after construction, because setAllowedMethods turns a null argument into an empty
     * array.
     */
    private String[] allowedMethods;

    /**
     * Constructor for NIUserGroupImpl
     */
    public NIUserGroupImpl(String name, String description, String[] allowedMethods) {
	this.name = name;
	this.description = description;
	setAllowedMethods(allowedMethods);
    }

    public String getName() {
	return name;
    }

    public String getDescription() {
	return description;
    }

    public String[] getAllowedMethods() {
	String[] resultList = new String[allowedMethods.length];
	for (int i = 0; i < allowedMethods.length; i++) {
	    resultList[i] = allowedMethods[i];
	}
	return resultList;
    }

    public void setAllowedMethods(String[] allowedMethods) {
	if (allowedMethods != null) {
	    this.allowedMethods = new String[allowedMethods.length];
	    for (int i = 0; i < allowedMethods.length; i++) {
		this.allowedMethods[i] = allowedMethods[i];
	    }
	} 
	else {
	    this.allowedMethods = new String[0];
	}
    }

    public int compareTo(Object other) {
	int result = -1;
	// For null, or for an object that is not an instance of this runtime class, the result stays
	// -1.
	if (other != null && getClass().isInstance(other)) {
	    NIUserGroup otherUserGroup = (NIUserGroup) other;
	    result = name.compareTo(otherUserGroup.getName());
	}
	return result;
    }

    public String toString() {
	StringBuffer buffer = new StringBuffer("NIUserGroup: [");
	buffer.append("name = " + name + ", ");
	buffer.append("description = " + description + "]");
	return buffer.toString();
    }

    public Object clone() {
	String[] tmpMethods = null;
	if (allowedMethods != null) {
	    tmpMethods = new String[allowedMethods.length];
	    System.arraycopy(allowedMethods, 0, tmpMethods, 0, allowedMethods.length);
	}
	return new NIUserGroupImpl(name, description, tmpMethods);
    }

    public int hashCode() {
	final int prime = 31;
	int result = 1;
	// A null name hashes to 31; otherwise the hash is 31 + name.hashCode(). This matches equals,
	// which also compares only the name.
	result = prime * result + ((name == null) ? 0 : name.hashCode());
	return result;
    }

    public boolean equals(Object obj) {
	if (this == obj) {
	    return true;
	}
	if (obj == null) {
	    return false;
	}
	// The classes must match exactly, so an instance of a subclass is never equal to this one.
	if (getClass() != obj.getClass()) {
	    return false;
	}

	NIUserGroupImpl other = (NIUserGroupImpl) obj;
	if (name == null) {
	    if (other.name != null) {
		return false;
	    }
	} 
	else if (!name.equals(other.name)) {
	    return false;
	}
	return true;
    }

}
