package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.results.NIXDCSessionVolumeInfo;
import com.ibm.storage.ess.ni.identifiers.NISessionID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

import java.io.Serializable;

public class NIXDCSessionVolumeInfoImpl extends NIResultImpl implements
		NIXDCSessionVolumeInfo, Serializable {
	/**
	 * Volume entry of an XDC session: the primary and secondary PPRC state flags and the decoded
	 * device status byte.
	 */
	private static final Logger logger = NILoggerFactory
			.getLogger(NIXDCSessionVolumeInfoImpl.class);
	private static final long serialVersionUID = 1L;
	private static final int INVALID_SESSION_NUMBER = 0;
	private NIVolumeID volume;
	private NISessionID sessionID;
	private boolean primarySimplex;
	private boolean primaryCopyPending;
	private boolean primaryFullDuplex;
	private boolean primarySuspended;
	private boolean secondarySimplex;
	private boolean secondaryCopyPending;
	private boolean secondaryFullDuplex;
	private boolean secondarySuspended;
	private byte volumeStatus;
	private boolean isInXDCSession;
	private boolean isCascadingAllowed;
	private boolean isJoinPending;
	private boolean isRemovePending;
	private boolean isFirstPass;

	private int numberOfRelations;
	private NIVolumeID secVolume;

	public NIXDCSessionVolumeInfoImpl(boolean success, long code,
			NIVolumeID volume, NISessionID sessionID, byte volumeStatus,
			boolean isPrimarySimplex, boolean isPrimaryCopyPending,
			boolean isPrimaryFullDuplex, boolean isPrimarySuspended,
			boolean isSecondarySimplex, boolean isSecondaryCopyPending,
			boolean isSecondaryFullDuplex, boolean isSecondarySuspended) {
		super(success, code);
		this.volume = volume;
		this.sessionID = sessionID;
		this.volumeStatus = volumeStatus;
		this.primarySimplex = isPrimarySimplex;
		this.primaryCopyPending = isPrimaryCopyPending;
		this.primaryFullDuplex = isPrimaryFullDuplex;
		this.primarySuspended = isPrimarySuspended;
		this.secondarySimplex = isSecondarySimplex;
		this.secondaryCopyPending = isSecondaryCopyPending;
		this.secondaryFullDuplex = isSecondaryFullDuplex;
		this.secondarySuspended = isSecondarySuspended;

		// The high bits of the status byte give flags: 0x80 in session, 0x40 cascading, 0x20 join
		// pending, 0x10 remove pending and 0x08 first pass.
		isInXDCSession = (volumeStatus & 0x80) != 0;
		isCascadingAllowed = ((volumeStatus & 0x40) != 0 ? true
				: false);
		isJoinPending = ((volumeStatus & 0x20) != 0 ? true
				: false);
		isRemovePending = ((volumeStatus & 0x10) != 0 ? true
				: false);
		isFirstPass = ((volumeStatus & 0x08) != 0 ? true
				: false);

	}

	public NIXDCSessionVolumeInfoImpl(boolean success, long code,
			NIVolumeID volume, NISessionID sessionID, byte volumeStatus,
			boolean isPrimarySimplex, boolean isPrimaryCopyPending,
			boolean isPrimaryFullDuplex, boolean isPrimarySuspended,
			boolean isSecondarySimplex, boolean isSecondaryCopyPending,
			boolean isSecondaryFullDuplex, boolean isSecondarySuspended,
			int numberOfRelations, NIVolumeID secVolume) {
		// With this constructor, numberOfRelations and secVolume keep their values from the basic
		// constructor, which leaves them at 0 and null.
		this(success, code, volume, sessionID, volumeStatus, isPrimarySimplex,
				isPrimaryCopyPending, isPrimaryFullDuplex, isPrimarySuspended,
				isSecondarySimplex, isSecondaryCopyPending,
				isSecondaryFullDuplex, isSecondarySuspended);

		this.numberOfRelations = numberOfRelations;
		this.secVolume = secVolume;
	}

	/*
	 * @return NIVolumeID object representing volume
	 */
	public NIVolumeID getVolume() {
		return (this.volume);
	}

	/*
	 * @return NISessionID object
	 */
	public NISessionID getSessionID() {
		return (this.sessionID);
	}

	public boolean inXDCSession() {
		// This is based on the session number, not on the 0x80 status flag. The two can disagree.
		return (this.sessionID.getSessionNumber() != INVALID_SESSION_NUMBER);
	}

	// primary format:
	/*
	 * 0 0 Primary Simplex 0 1 Primary Copy Pending 1 0 Primary Full Duplex 1 1
	 * Primary suspended
	 */

	/*
	 * @return boolean true if primary (not primary simplex)
	 */
	public boolean isPrimary() {
		return (!primarySimplex);
	}

	/*
	 * @return boolean true if primary and copy pending
	 */

	public boolean isPrimaryCopyPending() {
		// Each state getter also requires the simplex flag to be clear. The parser sets exactly
		// one flag per role, so this adds no restriction there.
		return (!primarySimplex && primaryCopyPending);
	}

	/*
	 * @return boolean true if primary and full duplex
	 */
	public boolean isPrimaryFullDuplex() {
		return (!primarySimplex && primaryFullDuplex);
	}

	/*
	 * @return boolean true if primary and suspended
	 */
	public boolean isPrimarySuspended() {
		return (!primarySimplex && primarySuspended);
	}

	// secondary format:
	/*
	 * 0 0 Secondary Simplex 0 1 Secondary Copy Pending 1 0 Secondary Full
	 * Duplex 1 1 Secondary suspended
	 */

	/*
	 * @return boolean true if secondary
	 */
	public boolean isSecondary() {
		return (!secondarySimplex);
	}

	/*
	 * @return boolean true if secondary and copy pending
	 */
	public boolean isSecondaryCopyPending() {
		return (!secondarySimplex && secondaryCopyPending);
	}

	/*
	 * @return boolean true if secondary and full duplex
	 */
	public boolean isSecondaryFullDuplex() {
		return (!secondarySimplex && secondaryFullDuplex);
	}

	/*
	 * @return boolean true if secondary and suspended;
	 */
	public boolean isSecondarySuspended() {
		return (!secondarySimplex && secondarySuspended);
	}

	/*
	 * @return boolean true if the in-XDC-session flag (0x80) of the volume
	 * status is set
	 */
	public boolean isInXDCSession() {

		return isInXDCSession;
	}

	/*
	 * @return boolean true if the cascading flag (0x40) of the volume status
	 * is set
	 */
	public boolean isCascadingAllowed() {
		return isCascadingAllowed;
	}

	/*
	 * @return boolean true if join pending
	 */
	public boolean isJoinPending() {

		return isJoinPending;
	}

	/*
	 * @return boolean true if remove pending
	 */
	public boolean isRemovePending() {

		return isRemovePending;
	}

	/*
	 * @return boolean true if the first pass flag (0x08) of the volume status
	 * is set
	 */
	public boolean isFirstPass() {

		return isFirstPass;
	}

	// Number of PPRC relations of this volume
	public int getNumberOfRelations() {
		return numberOfRelations;
	}

	// Secondary volume read from the multi-target format data
	public NIVolumeID getSecVolume() {
		// This is null unless the layout is multi-target and there is at least one relation.
		return secVolume;
	}

	/*
	 * @return print - prints properties of NIXDCSessionVolumeInfo
	 */

	public String toString() {
		try {

			StringBuffer buffer = new StringBuffer();
			buffer.append("XDC Session Volume Info: \n");
			buffer.append(super.toString() + " \n");
			buffer.append("Volume ID: " + this.volume + " \n");
			buffer.append(this.sessionID + "\n");
			buffer
					.append("Volume Status: 0x"
							+ Integer.toHexString(this.volumeStatus & 0x000000FF)
							+ " \n");

			buffer
					.append("isPrimarySimplex: " + primarySimplex
							+ " " + "isPrimaryCopyPending: "
							+ this.isPrimaryCopyPending() + " "
							+ "isPrimaryFullDuplex: "
							+ this.isPrimaryFullDuplex() + " "
							+ "isPrimarySuspended: " + this.isPrimarySuspended()
							+ " \n");

			buffer.append("isSecondarySimplex: " + this.secondarySimplex + " "
					+ "isSecondaryCopyPending: " + this.isSecondaryCopyPending()
					+ " " + "isSecondaryFullDuplex: "
					+ this.isSecondaryFullDuplex() + " "
					+ "isSecondarySuspended: " + this.isSecondarySuspended()
					+ " \n");

			buffer.append("numberOfRelations: " + this.numberOfRelations + " "
					+ "secondary Volume ID: " + this.secVolume + " \n");

			String returnString = buffer.toString();
			return (returnString);
		} catch (Exception t) // might catch Null pointer
		{
			logger.throwable(t);
			return ("ERROR");
		}

	}

}
