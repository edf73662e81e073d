/*
 * Singleton encryption-group option whose getValue returns the fixed string
 * "relabelAndUpdateCertificate"; the private constructor keeps Option as the only instance.
 */
package com.ibm.storage.ess.ni.option;

public class NIEncryptionGroupCertificateUpdate extends
		NIEncryptionGroupOption {
	private static final long serialVersionUID = 1L;

	public static final NIEncryptionGroupCertificateUpdate Option = new NIEncryptionGroupCertificateUpdate();
	
	private String value = "relabelAndUpdateCertificate";
	
	public String getValue() { return value; }

	private NIEncryptionGroupCertificateUpdate() {
		super();
	}

}
