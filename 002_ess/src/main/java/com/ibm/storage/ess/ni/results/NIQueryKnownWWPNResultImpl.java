/*
 * Carries the outcome of a known-WWPN query on top of the success flag and code held by
 * NIResultImpl. The payload is a page of login descriptors, described by a start index, a count
 * and a no-more-entries flag, plus three active N-port login totals. Every field is set once in a
 * constructor and only read afterwards by the getters and toString.
 */
package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.ni.application.results.NILoginDescriptor;
import com.ibm.storage.ess.ni.application.results.NIQueryKnownWWPNResult;

import java.io.Serializable;

public class NIQueryKnownWWPNResultImpl extends NIResultImpl implements
		NIQueryKnownWWPNResult, Serializable {
	private static final long serialVersionUID = 1L;
	private NILoginDescriptor[] loginDescriptors;
	private int startIndex;
	private int count;
	private boolean noMoreEnteries;
	private int activeNPortLogins;
	private int activeSCSINPortLogins;
	private int activeFICONNPortLogins;

	public NIQueryKnownWWPNResultImpl(int newStartIndex, int newCount,
			boolean nme, NILoginDescriptor[] logins,
			int newActiveNPortLogins, int newActiveSCSINPortLogins,
			int newActiveFICONNPortLogins, boolean successful,
			int code) {
		super(successful, code);
		startIndex = newStartIndex;
		count = newCount;
		noMoreEnteries = nme;
		loginDescriptors = logins;
		activeNPortLogins = newActiveNPortLogins;
		activeSCSINPortLogins = newActiveSCSINPortLogins;
		activeFICONNPortLogins = newActiveFICONNPortLogins;
	}

	/**
	 * Builds a result with no payload, for example a failure: start 0, count 0, the
	 * no-more-entries flag true, a null descriptor array and zero login totals.
	 */
	public NIQueryKnownWWPNResultImpl(boolean successful, int code) {
		this(0, 0, true, null, 0, 0, 0, successful, code);

	}

	public NILoginDescriptor[] getLoginDescriptors() {
		return loginDescriptors;
	}

	public int getStartIndex() {
		return startIndex;
	}

	public int getCount() {
		return count;
	}

	public boolean noMoreEnteries() {
		return noMoreEnteries;
	}

	public int getActiveNPortLogins() {
		return activeNPortLogins;
	}

	public int getActiveSCSINPortLogins() {
		return activeSCSINPortLogins;
	}

	public int getActiveFICONNPortLogins() {
		return activeFICONNPortLogins;
	}

	/**
	 * Joins the descriptors as "[a, b, c]": the loop appends every element but the last followed
	 * by ", ", and the last is added alone. An empty array yields "[]" and a null array prints as
	 * "null". The FICON total is printed before the SCSI one.
	 */
	public String toString() {
		String descriptors = null;
		if (loginDescriptors != null) {
			descriptors = "[";
			for (int i = 0; i < loginDescriptors.length - 1; i++) {
				descriptors += loginDescriptors[i] + ", ";
			}
			if (0 != loginDescriptors.length)
				descriptors += loginDescriptors[loginDescriptors.length - 1];
			descriptors += "]";
		}
		return super.toString() + "; Start index: " + startIndex + "; Count: "
				+ count + "; No more entries: " + noMoreEnteries
				+ "; active N-port logins: " + activeNPortLogins
				+ "; active FICON N-port logins: " + activeFICONNPortLogins
				+ "; active SCSI N-port logins: " + activeSCSINPortLogins
				+ "; Descriptors: " + descriptors;
	}
}
