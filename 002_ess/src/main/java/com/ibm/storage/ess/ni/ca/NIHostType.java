package com.ibm.storage.ess.ni.ca;

import com.ibm.storage.ess.ni.util.NICADeepCloneable;

import java.io.Serializable;

/**
 * The Class NIHostType. NIMC internal use only provides
 * OS/390 or host platform specific information. Note that this class is
 * immutable.
 */
public class NIHostType implements Serializable, NICADeepCloneable {

    /** The Constant serialVersionUID. */
    private static final long serialVersionUID = 1L;

    /** The host type. */
    private String hostType;

    /** The host type description. */
    private String hostTypeDescription;

    /** The port profile. */
    private String portProfile;

    /** The address discovery. */
    private int addressDiscovery;
    
    /** The logical size. */
    private int logicalSize;

    /**
	 * Instantiates a new nI host type.
	 *
	 * @param hostTypeIn the host type in
	 * @param descriptionIn the description in
	 * @param subnodeIn the subnode in
	 * @param discIn the disc in
	 * @param lblsIn the lbls in
	 */
	public NIHostType(String hostTypeIn, String descriptionIn,
			String subnodeIn, int discIn, int lblsIn) {
		// A null host type or description throws NullPointerException here. The port profile may
		// be null.
		hostType = new String(hostTypeIn);
		hostTypeDescription = new String(descriptionIn);
		portProfile = subnodeIn;
		addressDiscovery = discIn;
		logicalSize = lblsIn;
	}

	/**
	 * Gets the host type.
	 *
	 * @return the host type
	 */
	public String getHostType() {
		return hostType;
	}

	/**
	 * Gets the host type description.
	 *
	 * @return the host type description
	 */
	public String getHostTypeDescription() {
		return hostTypeDescription;
	}

	/**
	 * Gets the port profile.
	 *
	 * @return the port profile
	 */
	public String getPortProfile() {
		return portProfile;
	}

	/**
	 * Gets the address discovery.
	 *
	 * @return the address discovery
	 */
	public int getAddressDiscovery() {
		return addressDiscovery;
	}
	
	/**
	 * Gets the logical block size.
	 *
	 * @return the logical block size
	 */
	public int getLogicalSize() {
		return logicalSize;
	}

	/**
	 * Clone.
	 *
	 * @return the object
	 */
	@Override
	public synchronized Object clone() {
		NIHostType returnValue = null;
		try {
			// This is a shallow copy, so both copies share the same String fields.
			returnValue = (NIHostType) super.clone();
		} catch (CloneNotSupportedException e) {
			// On failure, the error is printed and null is returned.
			e.printStackTrace(System.err);
		}
		return returnValue;
	}

	/**
	 * Equals.
	 *
	 * @param obj the obj
	 * @return true, if successful
	 */
	@Override
	public boolean equals(Object obj) {
		// attempt to be a NIHostType
		if (!(obj instanceof NIHostType)) {
			return false;
		} else {
			boolean returnValue;
			// The port profile may be null; two null profiles compare as equal. hashCode is
			// overridden alongside equals.
			returnValue =
					// do all comparison here
					this.getHostType().equals(
							((NIHostType) obj).getHostType())
							&& this.getHostTypeDescription().equals(
									((NIHostType) obj).getHostTypeDescription())
							&& (this.getPortProfile() == null
									? ((NIHostType) obj).getPortProfile() == null
									: this.getPortProfile().equals(
											((NIHostType) obj).getPortProfile()))
							&& this.getAddressDiscovery() == ((NIHostType) obj)
									.getAddressDiscovery()
							&& this.getLogicalSize() == ((NIHostType) obj)
							.getLogicalSize();
			return returnValue;
		}
	}

	/**
	 * Hash code, consistent with equals.
	 *
	 * @return the hash code
	 */
	@Override
	public int hashCode() {
		int result = hostType.hashCode();
		result = 31 * result + hostTypeDescription.hashCode();
		result = 31 * result + (portProfile == null ? 0 : portProfile.hashCode());
		result = 31 * result + addressDiscovery;
		result = 31 * result + logicalSize;
		return result;
	}

	/**
	 * To string.
	 *
	 * @return the string
	 */
	@Override
	public String toString() {
		StringBuffer createdString = new StringBuffer();
		createdString.append(" HostType: " + hostType);
		createdString.append(" HostTypeDescription: " + hostTypeDescription);
		createdString.append(" PortProfile: " + portProfile);
		createdString.append(" AddressDiscovery: " + addressDiscovery);
		createdString.append(" LogicalSize: " + logicalSize);
		return createdString.toString();
	}

}
