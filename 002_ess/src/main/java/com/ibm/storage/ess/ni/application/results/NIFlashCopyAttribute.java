/*
 * Exposes the attributes of a FlashCopy relationship through read-only accessors. These cover
 * boolean state flags, creation and sync times, a sequence number, an out-of-sync track count, and
 * int or long codes for preserve mirror, target type, error and change recording type.
 */
package com.ibm.storage.ess.ni.application.results;

import java.util.Calendar;
import java.util.Date;

/**
 * This class allows access to FlashCopy attributes on the API calls.
 */

public interface NIFlashCopyAttribute extends NIAttribute {
    /**
     * Preserve-mirror codes run consecutively from 0 to 4, and getPreserveMirrorParameterInfo()
     * returns an int.
     */
    public final static int PRESERVE_MIRROR_NO = 0x00000000;
    public final static int PRESERVE_MIRROR_PREFERRED_EXECUTED = 0x00000001;
    public final static int PRESERVE_MIRROR_REQUIRED = 0x00000002;
    public final static int PRESERVE_MIRROR_SECONDARY = 0x00000003;
    public final static int PRESERVE_MIRROR_UNDEFINED = 0x00000004;
    /**
     * A long -1, the same type as getNumOutOfSyncTracks().
     */
    public final static long OOS_NOT_AVAILABLE = -1;
    /**
     * Change recording types are numbered from 0, so TYPE_1 is 0 and TYPE_2 is 1.
     */
    public final static int CHANGE_RECORDING_TYPE_1 = 0;
    public final static int CHANGE_RECORDING_TYPE_2 = 1;

    public boolean isPersistent();


    public boolean isChangeRecordingEnabled();

    public boolean wasEstablishedWithBackGroundCopy();

    public boolean isBackGroundCopyActive();

    public boolean isTargetWriteInhibited();

    /**
     * Creation and sync times are each offered both as a Date and as a Calendar.
     */
    public Date whenCreated();

    public Calendar whenCreatedCalendar();

    public Date whenSynced();

    public Calendar whenSyncedCalendar();

    public boolean isRevertible();

    public boolean isSrcWriteInhibited();

    public long getFLCSequenceNumber();

    public long getNumOutOfSyncTracks();

    public boolean isSource();

    public boolean isTarget();


    public boolean isFullVolumeRelation();


    public boolean isFlashInitRelation();


    public boolean isTheTargetSpaceEffecient();

    public boolean isFailTargetIfOutOfSpaceEnabled();

    public boolean isTargetInFailedState();

    public boolean isNumTracksRemainNotAvailable();

    public boolean isWriteInhibitedRepositoryFull();

    public int getPreserveMirrorParameterInfo();

    public int getTargetType();

    public long getErrorCode();

    public int getChangeRecordingType();
}
