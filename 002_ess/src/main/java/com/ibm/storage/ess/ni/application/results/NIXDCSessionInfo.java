/*
 * Declares the per-session entry handed out by NIXDCSessionStatus, with state checks, a volume
 * count and per-volume details reached by enumeration or by NIVolumeID lookup.
 */
package com.ibm.storage.ess.ni.application.results;

import com.ibm.storage.ess.ni.identifiers.NISessionID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;

import java.util.Enumeration;

public interface NIXDCSessionInfo extends NISessionResult {
	/**
	 * The constants 0, 1 and 2 are only declared here; nothing in the interface binds them to
	 * getSessionStatus.
	 */
	public static final int XDC_NORMAL_STATE = 0;

	public static final int XDC_INCR_PENDING = 1;

	public static final int XDC_CG_IN_PROGRESS = 2;

	public NISessionID getSessionID();

	public boolean isXDCNormal();

	public boolean isXDCIncrementPending();

	public boolean isXDCInProgress();

	public int getNumVolumes();

	public boolean hasNoActiveVolumes();

	public int getSessionStatus();

	public Enumeration getXDCSessionVolumeInfoEnumeration();

	public NIXDCSessionVolumeInfo getXDCSessionVolumeInfo(NIVolumeID volumeID);
}
