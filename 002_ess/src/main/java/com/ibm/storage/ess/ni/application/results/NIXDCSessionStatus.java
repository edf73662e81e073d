/*
 * Declares a raw query result covering several sessions: its raw bytes, a session count, and
 * NIXDCSessionInfo entries reached by enumeration or by NISessionID.
 */
package com.ibm.storage.ess.ni.application.results;

import com.ibm.storage.ess.ni.identifiers.NISessionID;

import java.util.Enumeration;

public interface NIXDCSessionStatus extends NIRawQueryResult {

	public byte[] getRawData();

	public boolean inaccessibleData();

	public int getNumSessions();

	/**
	 * The raw Enumeration declares no element type, so callers must cast each element.
	 */
	public Enumeration getXDCSessionInfoEnumeration();

	public NIXDCSessionInfo getXDCSessionInfo(NISessionID sessionID);

	public Enumeration getSessionIDs();

	public boolean isMultiTargetPPRCFormat();
}
