/*
 * Represents a PCIe card that adds no fields of its own: attribute handling goes straight to the
 * shared common-attribute parsing, and everything else is inherited from the abstract base class.
 */
package com.ibm.storage.ess.ni.resource.hardware;

import com.ibm.storage.ess.ni.application.resource.hardware.NIHardwareResource;
import com.ibm.storage.ess.ni.application.resource.hardware.NIPCIECard;
import com.ibm.storage.ess.ni.identifiers.NIStorageFacilityID;

import java.util.Hashtable;

public class NIPCIECardImpl extends NIAbstractHardwareResource implements
		NIPCIECard {

	private static final long serialVersionUID = 1L;

	public NIPCIECardImpl(NIStorageFacilityID sfID, NIHardwareResource parent,
			boolean bHide, String label, Hashtable attrs, String[] childresp,
			boolean isCombined) {
		super(sfID, parent, bHide, label, attrs, childresp, isCombined);
	}

	@Override
	public void setSpecialAttrs(Hashtable attrs) {
		setCommonAttrs(attrs);
	}

}
