/*
 * Reports the encryption-group state of a storage system. The constructor fixes the list of
 * encryption groups and the base success and timing values. Every count and flag starts at zero or
 * false, and stays so until the caller sets it through its setter. The results rely on the caller
 * filling in all needed values before the object is read or printed. Two accessors are derived
 * rather than stored: the disabled check is the negation of the enabled flag, and the
 * non-encrypting check tests the two "without encryption group" counts.
 */
package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.ni.application.results.NIQueryEncryptionGroupsResult;

import java.util.List;

public class NIQueryEncryptionGroupsResultImpl extends NIResultImpl implements
		NIQueryEncryptionGroupsResult {
	private static final long serialVersionUID = 1L;
	/**
	 * A raw List whose element type is not fixed here. toString prints the elements through their
	 * own string form.
	 */
	private List encryptionGroupList;
	private int numEncryptionGroupsSupported;
	private int numExtentPoolsConfiguredWithoutEncryptionGroup;
	private int numRanksConfiguredWithoutEncryptionGroup;
	private boolean isEncryptingDDMsInstalled;
	private boolean isEncryptionGroupsConfigured;
	private boolean isEncryptionGroupsEnabled;
	private boolean isEncryptionGroupsInaccessible;
	private boolean isEncryptionIntermixAllowed;
	private boolean isEncryptionSupported;
	private boolean isHeterogeneousDDMsSupported;
	private boolean isNoRanksOrExtentPoolsConfigured;
	private boolean isNonEncryptingDDMsInstalled;
	
	/**
	 * Only the list and the base values are set here. The counts stay 0 and the flags false until
	 * their setters are called.
	 */
	public NIQueryEncryptionGroupsResultImpl (List encList, boolean successful, long nanosecondProcessingTime){
		super(successful, nanosecondProcessingTime);
		encryptionGroupList = encList;
	}
	
	/**
	 * Returns the same list object that was given to the constructor, or null if null was passed.
	 */
	public List getEncryptionGroups() {
		return encryptionGroupList;
	}

	public void setNumberOfEncryptionGroupsSupported(int numberOfEncryptionGroupsSupported) {
		this.numEncryptionGroupsSupported = numberOfEncryptionGroupsSupported;
	}
	public int getNumberOfEncryptionGroupsSupported() {
		return numEncryptionGroupsSupported;
	}

	/**
	 * Sets numExtentPoolsConfiguredWithoutEncryptionGroup. The accessor names drop the "Group"
	 * suffix that the field names carry. The same holds for the rank-count pair below.
	 */
	public void setNumberOfExtentPoolsConfiguredWithoutEncryption(int extPools) {
		this.numExtentPoolsConfiguredWithoutEncryptionGroup = extPools;
	}
	public int getNumberOfExtentPoolsConfiguredWithoutEncryption() {
		return numExtentPoolsConfiguredWithoutEncryptionGroup;
	}
	
	public void setNumberOfRanksConfiguredWithoutEncryption(int ranks) {
		this.numRanksConfiguredWithoutEncryptionGroup = ranks;
	}
	public int getNumberOfRanksConfiguredWithoutEncryption() {
		return numRanksConfiguredWithoutEncryptionGroup;
	}
	
	public void setEncryptingDDMsInstalled(boolean isEncryptingDDMsInstalled) {
		this.isEncryptingDDMsInstalled = isEncryptingDDMsInstalled;
	}
	public boolean isEncryptingDDMsInstalled() {
		return isEncryptingDDMsInstalled;
	}

	public void setNonEncryptingDDMsInstalled(boolean isNonEncryptingDDMsInstalled) {
		this.isNonEncryptingDDMsInstalled = isNonEncryptingDDMsInstalled;
	}
	public boolean isNonEncryptingDDMsInstalled() {
		return isNonEncryptingDDMsInstalled;
	}

	
	public void setEncryptionGroupsConfigured(boolean isEncryptionGroupsConfigured) {
		this.isEncryptionGroupsConfigured  = isEncryptionGroupsConfigured;
	}
	public boolean isEncryptionGroupsConfigured() {
		return isEncryptionGroupsConfigured;
	}
	/**
	 * No field backs this. It is computed as !isEncryptionGroupsEnabled. A new object, before
	 * setEncryptionGroupsEnabled(true) is called, therefore reports itself disabled.
	 */
	public boolean isEncryptionGroupsDisabled() {
		return !isEncryptionGroupsEnabled;
	}
	
	public void setEncryptionGroupsEnabled(boolean isEncryptionGroupsEnabled) {
		this.isEncryptionGroupsEnabled = isEncryptionGroupsEnabled;
	}
	public boolean isEncryptionGroupsEnabled() {
		return isEncryptionGroupsEnabled;
	}
	
	public void setEncryptionGroupsInaccessible(boolean isEncryptionGroupsInaccessible) {
		this.isEncryptionGroupsInaccessible = isEncryptionGroupsInaccessible;
	}
	public boolean isEncryptionGroupsInaccessible() {
		return isEncryptionGroupsInaccessible;
	}

	public void setEncryptionIntermixAllowed(boolean isEncryptionIntermixAllowed) {
		this.isEncryptionIntermixAllowed = isEncryptionIntermixAllowed;
	}
	public boolean isEncryptionIntermixAllowed() {
		return isEncryptionIntermixAllowed;
	}
	
	public void setEncryptionSupported(boolean isEncryptionSupported) {
		this.isEncryptionSupported = isEncryptionSupported;
	}
	public boolean isEncryptionSupported() {
		return isEncryptionSupported;
	}

	public void setHeterogeneousDDMsSupported(boolean isHeterogeneousDDMsSupported) {
		this.isHeterogeneousDDMsSupported = isHeterogeneousDDMsSupported;
	}
	public boolean isHeterogeneousDDMsSupported() {
		return isHeterogeneousDDMsSupported;
	}

	
	public void setNoRanksOrExtentPoolsConfigured(boolean isNoRanksOrExtentPoolsConfigured) {
		this.isNoRanksOrExtentPoolsConfigured = isNoRanksOrExtentPoolsConfigured;
	}
	public boolean isNoRanksOrExtentPoolsConfigured() {
		return isNoRanksOrExtentPoolsConfigured;
	}
	
	/**
	 * True when either count is non-zero, negative values included. For example, 0 extent pools
	 * and 2 ranks gives true, and 0 and 0 gives false. The value follows the two setters at the
	 * moment of the call.
	 */
	public boolean isNonEncryptingRanksOrExtentPoolsConfigured() {
		if (this.numExtentPoolsConfiguredWithoutEncryptionGroup != 0 || this.numRanksConfiguredWithoutEncryptionGroup != 0){
			return true;
		}
		return false;
	}

	public String toString() {
		StringBuffer buffer = new StringBuffer(super.toString());
		buffer.append(" NIQueryEncryptionGroupsResultImpl [ ");
		// The null check sits in the loop condition, so a null list adds no entries and raises no
		// exception. Each element is followed by ", ".
		for (int i =0; encryptionGroupList !=null && (i < encryptionGroupList.size()); i++){
			buffer.append(encryptionGroupList.get(i) +", ");
		}
		buffer.append("NumEncryptionGroupsSupported = " +numEncryptionGroupsSupported+", ");
		buffer.append("IsEncryptingDDMsInstalled = "+ isEncryptingDDMsInstalled + ", ");
		buffer.append("IsEncryptionGroupsConfigured = "+ isEncryptionGroupsConfigured + ", ");
		buffer.append("IsEncryptionGroupsEnabled = "+ isEncryptionGroupsEnabled + ", ");
		buffer.append("IsEncryptionGroupsInaccessible = "+ isEncryptionGroupsInaccessible + ", ");
		buffer.append("IsEncryptionIntermixAllowed = "+ isEncryptionIntermixAllowed + ", ");
		buffer.append("IsEncryptionSupported = "+ isEncryptionSupported + ", ");
		buffer.append("IsHeterogeneousDDMsSupported = "+ isHeterogeneousDDMsSupported + ", ");
		buffer.append("IsNoRanksOrExtentPoolsConfigured = "+ isNoRanksOrExtentPoolsConfigured + ", ");
		buffer.append("IsNonEncryptingDDMsInstalled = "+ isNonEncryptingDDMsInstalled + ", ");
		// The derived flag is worked out when the string is built, so it reflects the current
		// counts.
		buffer.append("IsNonEncryptingRanksOrExtentPoolsConfigured = "+ isNonEncryptingRanksOrExtentPoolsConfigured() + ", ");
		buffer.append("NumExtentPoolsConfiguredWithoutEncryptionGroup = "+ numExtentPoolsConfiguredWithoutEncryptionGroup+ ", ");
		buffer.append("NumRanksConfiguredWithoutEncryptionGroup = "+ numRanksConfiguredWithoutEncryptionGroup + "] ");
		
		return buffer.toString();
	}
}
