package com.ibm.storage.ess.ni.resource;

import com.ibm.storage.ess.ni.application.resource.NIESSDomainElement;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouterEssNodeData;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouterMetaData;
import com.ibm.storage.ess.ni.messageRouter.NIRoutingTableEntry;
import com.ibm.storage.ess.ni.security.common.NIAuthenticationInfo;

import java.io.Serializable;
import java.net.InetAddress;

/**
 * This class contains information about an ESS from the Configuration Manager
 */
public class NIESSDomainElementImpl implements NIESSDomainElement, Serializable {

	private static final long serialVersionUID = 1L;

	// the name of the group
	private NIESSID ess;
	
	private String mn;	// the master name, set for "HMC" entries

	// the IP address of the first node
	private InetAddress leftNode ;
	
	// the IP address of the second node
	private InetAddress rightNode;
	
	// the authentication info for this ESS
	private NIAuthenticationInfo login;

	// the secured attribute for the one of ESS nodes
	private boolean leftSecure;

	// the secured attribute for the one of ESS nodes
	private boolean rightSecure;

	// the status of the connection
	private int rightConnectionStatus;
	
	// the status of the connection
	private int leftConnectionStatus;
	
	/**
	 * Constructor for a domain element
	 * 
	 * @param ess - the essId of the ESS for this domain
	 * @param left - the IP address of one of the nodes in this domain
	 * @param right - the IP address of the other node in this domain
	 * @param login - the login name and password used for the domain
	 */
	public NIESSDomainElementImpl(NIESSID ess, InetAddress left, InetAddress right, NIAuthenticationInfo login) {
		this.ess = ess;
		leftNode = left;
		rightNode = right;
		this.login = login;
		this.mn = null;
	}

	/**
	 * 
	 * @param deviceName deviceId or "HMC"
	 * @param left - the left IP address of the ess nodes
	 * @param right - the right IP address for the ess nodes
	 * @param leftStatus - the status of the conenction on the left side
	 * @param rightStatus - the status of the connection on the right side
	 * @param leftSecure - is the left side obtained through a secure login
	 * @param rightSecure - is the right side obtained through a secure login
	 */
	public NIESSDomainElementImpl(String deviceName, InetAddress left, InetAddress right, int leftStatus, int rightStatus, boolean leftSecure, boolean rightSecure) {
		// A device name of "HMC" sets only mn and leaves ess null, while any other name sets only
		// ess. A null deviceName throws NullPointerException.
		if (deviceName.equals("HMC")) {
			this.mn = deviceName;
		} else {
			this.ess = new NIESSID(deviceName);
		}
		leftNode = left;
		rightNode = right;
		this.leftSecure = leftSecure;
		this.rightSecure = rightSecure;
		leftConnectionStatus = leftStatus;
		rightConnectionStatus = rightStatus;
	}

	/*
	 * Use this constructor for the ESS to create an entry for the
	 * mode0 config manager.
	 * 
	 */
	public NIESSDomainElementImpl(NIMessageRouterEssNodeData item) {
		ess = null;
		// The same split applies here: an "HMC" group leaves ess null and takes mn from the server
		// name.
		if (!item.getDomainGroupID().equals("HMC")) { // if not domainGroupID="HMC" then createEss
			ess = new NIESSID(item.getDomainGroupID());
		} else {
			mn = item.getEssServerName();
		}
		leftNode = item.getPrimaryIP();
		rightNode = item.getSecondaryIP();
		login = null;
	}
		
	/*
	 * Use this constructor for the HMC to create an entry for the
	 * mode0 config manager.
	 * 
	 */
	public NIESSDomainElementImpl(NIESSID essId) {
		ess = essId;
		leftNode = null;
		rightNode = null;
		login = null;	
		mn = null;
	}
		
	public NIESSID getESS() {
		return ess;
	}
	
	/**
	 * Return the left InetAddress stored in the class.
	 * @return the left InetAddress stored in the class
	 */ 
	public InetAddress getLeftNode() {
		return leftNode;
	}
	
	/**
	 * Return the login passed when the class was created.
	 * @return the login passed when the class was created
	 */
	public NIAuthenticationInfo getLogin() {
		return login;
	}
	
	/**
	 * Return the right InetAddress stored in the class
	 * @return the right InetAddress stored in the class
	 */
	public InetAddress getRightNode() {
		return rightNode;
	}
	
	/**
	 * This method should never be called
	 */
	public NIResourceID getID() {
		// we shouldn't get to here
		return null;
	}

	/**
	 * Set the left InetAddress.
	 * @param ip the left InetAddress
	 */
	public void setLeftNode(InetAddress ip) {
		leftNode = ip;
	}
	
	/**
	 * Set the login in the class.
	 * @param login the login
	 */
	public void setLogin(NIAuthenticationInfo login) {
		this.login = login;
	}
	
	/**
	 * Set the right InetAddress.
	 * @param ip the right InetAddress
	 */
	public void setRightNode(InetAddress ip) {
		rightNode = ip;
	}
	
	/**
	 * returns true if the left side of the domain is secured
	 * @return true if the left side of the domain is secured, otherwise false
	 */
	public boolean isLeftSecure() {
		return leftSecure;
	}

	/**
	 * returns true if the right side of the domain is secured
	 * @return true if the right side of the domain is secured, otherwise false
	 */
	public boolean isRightSecure() {
		return rightSecure;
	}
	
	/**
	 * returns the status of the connection on the right side
	 * @return the status of the connection on the right side
	 */
	public int getRightConnectionStatus() {
		return rightConnectionStatus;
	}
	
	/**
	 * returns the status of the connection on the left side
	 * @return the status of the connection on the left side
	 */
	public int getLeftConnectionStatus() {
		return leftConnectionStatus;
	}

	/**
	 * Returns a String that represents the object.
	 * @return a String that represents the object.
	 */
	public String toString() {
		String retVal = new String("");
		retVal += "essID=" + ess + " node0=" + leftNode + " node1=" + rightNode
			+ " LSecured:" + leftSecure + " RSecured:" + rightSecure
			+ " LConnectStatus:" + leftConnectionStatus
			+ " RightConnectStatus:" + rightConnectionStatus;
		return retVal;
	}
	
	/**
	 * Equality for this object, where they are equal if the ess, both nodes and the master name are equal.
	 * @param obj the object being tested
	 * @return true if the passed in object is equal to this object, otherwise false
	 */
	public boolean equals(Object obj) {
		boolean ret = false;
		
		// The null check is redundant with instanceof. Login, security flags and connection
		// statuses are not compared, and hashCode is not overridden.
		if(null != obj && obj instanceof NIESSDomainElementImpl) {		
			NIESSDomainElementImpl domainElement = (NIESSDomainElementImpl)obj;
			
			ret = 
				(ess == null && domainElement.getESS() == null || ess != null && ess.equals(domainElement.getESS())) &&
				(leftNode == null && domainElement.getLeftNode() == null || leftNode != null && leftNode.equals(domainElement.getLeftNode())) &&
				(rightNode == null && domainElement.getRightNode() == null || rightNode != null && rightNode.equals(domainElement.getRightNode())) &&	
				(mn == null && domainElement.getMN() == null || mn != null && mn.equals(domainElement.getMN()));	
		}
		return ret;
	}

	/**
	 * Creates a routing table entry for the left or right node of this domain
	 * @param left true for the left entry, false for the right
	 * @return routing table entry for the left or right node of this domain
	 */
	public NIRoutingTableEntry toRoutingEntry(boolean left) {
		String newName = left ? "0" : "1";
		InetAddress addr = left ? getLeftNode() : getRightNode();
		
		// when the debug file property is set, offset the port number
		// so several servers can run on the same system
		int port =  NIMessageRouterMetaData.getEssServerPort();

		// Only when the debug property is set: on HMC1 the ports shift by 1000 (left) or 1100
		// (right), and elsewhere by 900 or 1000. With a base of 1750, HMC1 left gives 2750.
		if (System.getProperty("essni.debug.file") != null) {
			if( NIMessageRouterMetaData.getEssServerName().equals("HMC1")) { // if on the HMC						
				port += left ? 1000 : 1100;
			} else {
				port += left ? 900 : 1000;
			}
		}				 
		// This throws NullPointerException for HMC entries, whose ess is null. The entry name is
		// the ESS ID followed by "0" or "1".
		return new NIRoutingTableEntry(getESS().toString()+newName, addr, addr, port, port, getESS().toString());
	}
	
	/**
	 * Return a clone of this object.
	 * @return a clone of this object
	 */
	public NIESSDomainElementImpl cloneMe() {
		// Clones an HMC entry through the device-name constructor. Passing "HMC" as the name keeps
		// ess null, and the master name is then copied. Login is copied for both branches.
		NIESSDomainElementImpl copy;
		if (getESS() == null) {
			copy = new NIESSDomainElementImpl("HMC", getLeftNode(), getRightNode(), getLeftConnectionStatus(), getRightConnectionStatus(), isLeftSecure(), isRightSecure());
			copy.mn = getMN();
		} else {
			copy = new NIESSDomainElementImpl(getESS().toString(), getLeftNode(), getRightNode(), getLeftConnectionStatus(), getRightConnectionStatus(), isLeftSecure(), isRightSecure());
		}
		copy.setLogin(getLogin());
		return copy;
	}

	/**
	 * Return the masterName or null if not available.
	 * @return the masterName or null if not available
	 */
	public String getMN() { // (if not null, essID is null)
		return mn;
	}
}
