package com.ibm.storage.ess.ni.ca;

import com.ibm.storage.ess.ni.application.resource.NIArraySite;
import com.ibm.storage.ess.ni.identifiers.NIArraySiteID;
import com.ibm.storage.ess.ni.resource.NIArraySiteImpl;

/**
 * This represents an array site that is not configured (as far as we know). It
 * has an effective capacity added which indicates how much space we still have
 * available for configuring on it.
 */
public class NIAvailableSite extends NIArraySiteImpl
{
	/**
	 * A copy of an array site with extra capacity bookkeeping, used to plan configuration without
	 * changing the source site.
	 */
	private static final long serialVersionUID = 1L;
	private int effectiveCapacity;

	public NIAvailableSite(NIArraySite aSiteToCopy)
	{
		// Every descriptive field is copied from the given site so the copy answers queries the
		// same way the original does.
		super((NIArraySiteID) aSiteToCopy.getID(), aSiteToCopy.getArrayID(),
				aSiteToCopy.getDiskSerialNumbers(), aSiteToCopy
						.getDeviceAdapterPair(), aSiteToCopy.getDiskCapacity(),
				aSiteToCopy.getDiskRPM(), aSiteToCopy.getDiskInterfaceType(),
				aSiteToCopy.getDiskInterfaceRate(), aSiteToCopy.getDiskClass(),
				aSiteToCopy.getRequiredSpares(),
				aSiteToCopy.getArraySiteStatus(),
				aSiteToCopy.getArrayPosition(), aSiteToCopy
						.isDiskEncryptionSupported(), aSiteToCopy
						.getDiskFormFactor(), aSiteToCopy.getDAPairType());
		// The effective capacity starts at zero and counts for nothing until a caller sets it.
		effectiveCapacity = 0;
	}

	public int getEffectiveCapacity()
	{
		return effectiveCapacity;
	}

	public void setEffectiveCapacity(int aEffectiveCapacity)
	{
		effectiveCapacity = aEffectiveCapacity;
	}
}
