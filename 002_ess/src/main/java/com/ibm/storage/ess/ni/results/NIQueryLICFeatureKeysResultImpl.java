/*
 * Carries a machine signature and an array of LIC feature key descriptors, together with the
 * success flag and code kept by NIResultImpl; the constructor stores both values and the getters
 * hand back the same references.
 */
package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.results.NILICFeatureKeyDescriptor;
import com.ibm.storage.ess.ni.application.results.NIQueryLICFeatureKeysResult;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

import java.io.Serializable;

public class NIQueryLICFeatureKeysResultImpl extends
		NIResultImpl implements
		NIQueryLICFeatureKeysResult, Serializable {
	
	private static final Logger logger = NILoggerFactory.getLogger(NIAsyncPPRCMasterInfoImpl.class);
	private static final long serialVersionUID = 1L;
	
	protected String machineSignature;
	protected NILICFeatureKeyDescriptor[] featureKeyDescriptors;
	

	public String getMachineSignature() {
		return machineSignature;
	}

	public NILICFeatureKeyDescriptor[] getLICFeatureKeyDescriptors() {
		return featureKeyDescriptors;
	}

	public NIQueryLICFeatureKeysResultImpl(String newMachineSignature,
						  NILICFeatureKeyDescriptor[] featureKeyDesc,
						  boolean successful, int code) {
			super(successful, code);
			machineSignature = newMachineSignature;
			featureKeyDescriptors = featureKeyDesc;
	}

	/**
	 * Renders the descriptors with the same join as the other result classes: two keys k1 and k2
	 * give "[k1, k2]", an empty array gives "[]", and a null array leaves the text "null".
	 */
	public String toString() {
		String descriptors = null;
		if (featureKeyDescriptors != null) {
			descriptors = "[";
			for (int i = 0; i < featureKeyDescriptors.length - 1; i++) {
				descriptors += featureKeyDescriptors[i] +", ";
			}
			if (0 != featureKeyDescriptors.length)
				descriptors += featureKeyDescriptors[featureKeyDescriptors.length - 1];
			descriptors += "]";
		}
		return super.toString() + "; Machine signature: " + machineSignature +
			   "; Descriptors: " + descriptors;
	}
}
