/*
 * Serializable value holder for one node's name, primary and secondary addresses, their ports and
 * domain group ID. Fields are set only by the two constructors and are then read through getters,
 * so an instance does not change after construction.
 */
package com.ibm.storage.ess.ni.messageRouter;

import java.io.Serializable;
import java.net.InetAddress;

public class NIMessageRouterEssNodeData implements Serializable {
	private String essServerName;

	private InetAddress primaryIP;

	private InetAddress secondaryIP;

	private String domainGroupID;

	private int primaryPort;

	private int secondaryPort;

	/**
	 * Changing this value prevents instances serialized under the old value from being
	 * deserialized.
	 */
	private static final long serialVersionUID = 0x01L;

	/**
	 * The private no-argument constructor keeps outside code from creating an instance with every
	 * field unset.
	 */
	private NIMessageRouterEssNodeData() {
	}

	public NIMessageRouterEssNodeData(String essServerName,
			InetAddress primaryIP, InetAddress secondaryIP, int pPort,
			int sPort, String domainGroupID) {
		this.essServerName = essServerName;
		this.primaryIP = primaryIP;
		this.secondaryIP = secondaryIP;
		this.domainGroupID = domainGroupID;
		primaryPort = pPort;
		secondaryPort = sPort;
	}

	public NIMessageRouterEssNodeData(String essServerName,
			InetAddress primaryIP, String domainGroupID) {
		this.essServerName = essServerName;
		this.primaryIP = primaryIP;
		// With one address given, the secondary address equals the primary, and both ports come
		// from NIMessageRouterMetaData.
		secondaryIP = primaryIP;
		this.domainGroupID = domainGroupID;
		primaryPort = NIMessageRouterMetaData.getEssServerPort();
		secondaryPort = NIMessageRouterMetaData.getEssBackupServerPort();
	}

	public String getEssServerName() {
		return essServerName;
	}

	public InetAddress getPrimaryIP() {
		return primaryIP;
	}

	public InetAddress getSecondaryIP() {
		return secondaryIP;
	}

	public String getDomainGroupID() {
		return domainGroupID;
	}

	public int getEssServerPort() {
		return primaryPort;
	}

	public int getSecondaryEssServerPort() {
		return secondaryPort;
	}

	/**
	 * Only the primary port is printed, and a null primary or secondary address makes this throw
	 * NullPointerException.
	 */
	public String toString() {
		StringBuffer buff = new StringBuffer();
		buff.append("\tRouting Table Entry = ");
		buff.append("\n");
		buff.append("  ESS Server Name = ");
		buff.append(getEssServerName());
		buff.append("\n");
		buff.append("  ESS Server Port = ");
		buff.append(getEssServerPort());
		buff.append("\n");
		buff.append("  ESS Server Primary IP = ");
		buff.append(getPrimaryIP().toString());
		buff.append("\n");
		buff.append("  ESS Server Secondary IP = ");
		buff.append(getSecondaryIP().toString());
		buff.append("\n");
		buff.append("  ESS Server Domain Group = ");
		buff.append(getDomainGroupID());
		buff.append("\n");
		return buff.toString();
	}

}
