/*
 * Declares a raw query result for one session, giving its raw bytes, eight boolean condition
 * checks, its NISessionID and three long counters; the interface sets no order of calls and no
 * link between these values.
 */
package com.ibm.storage.ess.ni.application.results;

import com.ibm.storage.ess.ni.identifiers.NISessionID;

public interface NIXDCIncrementStatus extends NIRawQueryResult {

    public byte[] getRawData();

    public boolean noVolumesDefined();

    public boolean inaccessibleData();

    public boolean sessionNotStarted();

    public boolean isRevertibleOrNotRevertibleAndEqual();

    public boolean isNonRevertibleAndEqual();

    public boolean isRevertibleAndNotRevertible();

    public boolean isAllRevertible();

    public boolean isConsistencyGroupCorrupted();

    public NISessionID getSessionID();

    public long getOOSTracksForSession();

    public long getFLCTracksLeftToCopy();

    public long getLastCGFLCSequenceNumber();
}
