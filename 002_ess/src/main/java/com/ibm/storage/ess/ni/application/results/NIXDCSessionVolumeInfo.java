/*
 * Declares the state of one volume within a session: its NIVolumeID and NISessionID, boolean
 * checks for primary and secondary roles and for pending joins or removals, a relation count and a
 * secondary volume ID. NIXDCSessionInfo hands these out per volume.
 */
package com.ibm.storage.ess.ni.application.results;

import com.ibm.storage.ess.ni.identifiers.NISessionID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;

public interface NIXDCSessionVolumeInfo extends NISessionResult {

	public NIVolumeID getVolume();

	public NISessionID getSessionID();

	public boolean inXDCSession();

	public boolean isPrimary();

	public boolean isPrimaryCopyPending();

	public boolean isPrimaryFullDuplex();

	public boolean isPrimarySuspended();

	public boolean isSecondary();

	public boolean isSecondaryCopyPending();

	public boolean isSecondaryFullDuplex();

	public boolean isSecondarySuspended();

	public boolean isInXDCSession();

	public boolean isCascadingAllowed();

	public boolean isJoinPending();

	public boolean isRemovePending();

	public boolean isFirstPass();

	public int getNumberOfRelations();

	public NIVolumeID getSecVolume();

}
