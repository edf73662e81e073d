/*
 * Carries the result of a logins query on top of NIResultImpl's success flag and code: a total
 * login count, separate SCSI and FICON counts, and the array of login descriptors. The counts are
 * stored as given; nothing here checks that the SCSI and FICON counts add up to the total or match
 * the array length.
 */
package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.results.NILoginDescriptor;
import com.ibm.storage.ess.ni.application.results.NIQueryLoginsResult;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

import java.io.Serializable;

public class NIQueryLoginsResultImpl extends NIResultImpl implements
		NIQueryLoginsResult, Serializable {
	
	private static final Logger logger = NILoggerFactory.getLogger(NIAsyncPPRCMasterInfoImpl.class);
	private static final long serialVersionUID = 1L;
	
	protected int numLogins;
	protected int SCSILogins;
	protected int FICONLogins;
	protected NILoginDescriptor[] loginDescriptors;

	public NIQueryLoginsResultImpl(int newNumLogins, int newSCSILogins,
			int newFICONLogins, NILoginDescriptor[] newLoginDescriptors,
			boolean successful, int code) {
		super(successful, code);

		numLogins = newNumLogins;
		SCSILogins = newSCSILogins;
		FICONLogins = newFICONLogins;
		loginDescriptors = newLoginDescriptors;

	}

	public int getNumLogins() {
		return numLogins;
	}

	public int getSCSILogins() {
		return SCSILogins;
	}

	public int getFICONLogins() {
		return FICONLogins;
	}

	public NILoginDescriptor[] getLoginDescriptors() {
		return loginDescriptors;
	}

	/**
	 * Builds "[d1, d2, d3]" by appending each descriptor but the last with a trailing ", " and
	 * then the last alone, so an empty array gives "[]" and a null array prints "null".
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
		return super.toString() + "; # logins: " + numLogins
				+ "; SCSI logins: " + SCSILogins + "; FICON logins: "
				+ FICONLogins + "; Descriptors: " + descriptors;
	}
}
