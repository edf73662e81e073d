package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.ni.application.results.performance.NIVolumePerformanceResult;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;
import com.ibm.storage.ess.ni.option.config.NIExtentType;

import java.io.Serializable;
import java.util.Calendar;

/**
 * Result class for volume performance.
 */
public class NIVolumePerformanceResultImpl extends NIResultImpl implements NIVolumePerformanceResult,
        Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Null only if the caller passes null; the error constructor also stores the volume given.
     */
    private NIVolumeID volume;
    private int extendPoolNumber;
    private NIExtentType extentType;

    /**
     * Collection time; for error results this is the time the result object was built.
     */
    private Calendar calendar;

    private long normalReadRequests;
    private long normalReadHits;
    private long sequentialReadRequests;
    private long sequentalReadHits;
    private long normalWriteRequests;
    private long sequentialWriteRequests;
    private long cacheFastWriteReadRequests;
    private long cacheFastWriteReadHits;
    private long cacheFastWriteRequests;
    private long cacheFastWriteHits;
    private long DFWHits;
    private long DFWSequentialHits;
    private long inhibityCacheLoadingRequests;
    private long bypassCacheRequests;
    private long sequentialDASDCacheTransfers;
    private long DASDCacheTransfers;
    private long cacheDASDTransfer;
    private long normalDFWOperations;
    private long sequentialAccessDFWOperations;
    private long NVSSpaceDelayingDFW;
    private long cacheSpaceDelay;
    private long recordCacheMisses;
    private long quickWritePromotes;
    private long irregularTrackAccesses;
    private long irregularTrackHits;
    private long recordModeReads;
    private long sideFileTracksReads;
    private long contaminatingWrites;
    private long PPRCTracks;
    private long NVSSpaceAllociations;
    /**
     * Reported increments for byte and time values; independent of the constants below.
     */
    private int byteIncrement;
    private int timeIncrement;
    private long lowerInterfaceActivity;

    // Flags:
    private boolean physicalStorageValid;
    private boolean dynamicExtentAllocationFlag;
    private boolean dataSharingFlag;
    private boolean migrationErrorFlag;

    // Physical storage counters
    private long physicalStorageReadOperations;
    private long physicalStorageWriteOperations;
    private long physicalStorageBytesRead;
    private long physicalStorageBytesWritten;
    private long physicalStorageReadTime;
    private long physicalStorageWriteTime;

    // Read/write counters
    private boolean readWriteCounterValid;
    private long bytesRead;
    private long bytesWritten;
    private long accumulatedReadTime;
    private long accumulatedWriteTime;

    // High performance and global mirror counters
    private boolean readWriteHPFValid;
    private long HPFReadRequests;
    private long HPFWriteRequests;
    private long HPFPrefetchReqs;
    private long HPFPrefetchHits;
    private long GMCollisionsSidefileCount;
    private long GMCollisionsSendSyncCount;

    /**
     * Increment value for byte values.
     */
    public static final int BYTE_INCREMENT_128KB = 128;
    /**
     * Increment value for time values.
     */
    public static final int TIME_INCREMENT_16MS = 16;

    /**
     * Construct an NIVolumePerformanceResult.
     * 
     * @param volume the storage Volume
     * @param calendar the time at which the collection took place
     * @param normalReadRequests the number of normal read requests
     * @param normalReadHits the number of those reads that hit cache
     * @param sequentialReadRequests the number of sequential read requests
     * @param sequentalReadHits the number of those reads that hit cache
     * @param normalWriteRequests the number of normal write requests
     * @param sequentialWriteRequests the number of sequential write requests
     * @param cacheFastWriteReadRequests the number of cache fast write read requests
     * @param cacheFastWriteReadHits the number of those reads that hit cache
     * @param cacheFastWriteRequests the number of cache fast write requests
     * @param cacheFastWriteHits the number of those writes that hit cache
     * @param dfwHits the number of deferred writes not retrieved from DASD
     * @param dfwSequentialHits the number of deferred fast writes that hit for sequential access
     *        cache
     * @param inhibityCacheLoadingRequests the number of inhibit cache loading requests
     * @param bypassCacheRequests the number of bypass cache requests
     * @param sequentialDASDCacheTransfers the number of sequential track transfers from DASD cache
     * @param dasdCacheTransfers the number of random track transfers from DASD cache.
     * @param cacheDASDTransfer the number of track transfers from cache to DASD
     * @param normalDFWOperations the number of deferred fast writes that were issued
     * @param sequentialAccessDFWOperations the number of deferred fast writes from sequential access
     *        cache that were issued
     * @param nvsSpaceDelayingDFW the number of DFW operations that were delayed due to lack of NVS
     *        space
     * @param cacheSpaceDelay the number of delay due to NVS cache space
     * @param recordCacheMisses the number of record cache accesses that were not in cache
     * @param quickWritePromotes thenumber of quick writes that were promoted to deferred writes
     * @param irregularTrackAccesses the number of I/O operations that were not an interval count of
     *        128KB
     * @param irregularTrackHits the number of irregular track hits
     * @param recordModeReads the number of record mode reads
     * @param sideFileTracksReads the number of side file track reads
     * @param contaminatingWrites the number of write operations that destaged first and resulted in
     *        contamination
     * @param pprcTracks the number of PPRC operations
     * @param nvsSpaceAllociations the number of track allocations in the analyzed interval
     * @param byteIncrement the increment value for byte values in the results.
     * @param timeIncrement the increment value for time values in the results.
     * @param lowerInterfaceActivity the lower interface activity
     * @param extendPoolNumber the Extend Pool Number
     * @param extentType the Extet Type
     * @param physicalStorageValid true if the physical storage counters are valid
     * @param physicalStorageReadOperations the physical storage read operations
     * @param physicalStorageWriteOperations the physical storage write operations
     * @param physicalStorageBytesRead the physical storage bytes read
     * @param physicalStorageBytesWritten the physical storage bytes written
     * @param physicalStorageReadTime the physical storage read time
     * @param physicalStorageWriteTime the physical storage write time
     * @param readWriteCounterValid true if the following read/write counters are valid
     * @param bytesRead the volume bytes read
     * @param bytesWritten the volume bytes write
     * @param accumulatedReadTime The accumulated time volume reads
     * @param accumulatedWriteTime the accumulated time volume writes
     * @param readWriteHPFValid true if the following high performance counters are valid
     * @param hpfReadRequests the volume hig performance read requests
     * @param hpfWriteRequests the volume high performance write requests
     * @param hpfPrefetchReqs the volume high performance prefetch requests
     * @param hpfPrefetchHits the volume high performance prefetch hits
     * @param gmCollisionsSidefileCount the global mirror collisions sidefile count
     * @param gmCollisionsSendSyncCount the global mirror collisions resend sync count
     * @param migrationErrorFlag true if there was a migration error
     * @param dynamicExtentAllocationFlag true if some dynamic Extent allocation happened
     * @param dataSharingFlag true if this volume is in a data sharing environment
     * @param error true if there was an error
     * @param code the error code
     */
    public NIVolumePerformanceResultImpl(NIVolumeID volume, Calendar calendar,
            long normalReadRequests, long normalReadHits, long sequentialReadRequests,
            long sequentalReadHits, long normalWriteRequests, long sequentialWriteRequests,
            long cacheFastWriteReadRequests, long cacheFastWriteReadHits,
            long cacheFastWriteRequests, long cacheFastWriteHits, long dfwHits,
            long dfwSequentialHits, long inhibityCacheLoadingRequests, long bypassCacheRequests,
            long sequentialDASDCacheTransfers, long dasdCacheTransfers, long cacheDASDTransfer,
            long normalDFWOperations, long sequentialAccessDFWOperations, long nvsSpaceDelayingDFW,
            long cacheSpaceDelay, long recordCacheMisses, long quickWritePromotes,
            long irregularTrackAccesses, long irregularTrackHits, long recordModeReads,
            long sideFileTracksReads, long contaminatingWrites, long pprcTracks,
            long nvsSpaceAllociations, int byteIncrement, int timeIncrement,
            long lowerInterfaceActivity, int extendPoolNumber, NIExtentType extentType,
            boolean physicalStorageValid, long physicalStorageReadOperations,
            long physicalStorageWriteOperations, long physicalStorageBytesRead,
            long physicalStorageBytesWritten, long physicalStorageReadTime,
            long physicalStorageWriteTime, boolean readWriteCounterValid, long bytesRead,
            long bytesWritten, long accumulatedReadTime, long accumulatedWriteTime,
            boolean readWriteHPFValid, long hpfReadRequests, long hpfWriteRequests,
            long hpfPrefetchReqs, long hpfPrefetchHits, long gmCollisionsSidefileCount,
            long gmCollisionsSendSyncCount, boolean migrationErrorFlag,
            boolean dynamicExtentAllocationFlag, boolean dataSharingFlag,
            boolean error, long code) {
        // Error flag and code go to the base class first; everything after this is a plain field
        // copy with no range or null checks, so negative counters, a null volume, a null extent
        // type or a null calendar are stored as given.
        super(error, code);
        // The pool number is kept as a bare int; the string forms add the "P" prefix, so pool 3
        // prints as "P3".
        this.extendPoolNumber = extendPoolNumber;
        this.extentType = extentType;
        this.volume = volume;
        // The Calendar reference is stored as passed, not copied, so later changes the caller
        // makes to it show through getTime and both string forms.
        this.calendar = calendar;

        // The counters below are stored raw; the byte and time increments passed alongside are
        // kept separately and are not applied to any counter here.
        this.normalReadRequests = normalReadRequests;
        this.normalReadHits = normalReadHits;
        this.sequentialReadRequests = sequentialReadRequests;
        this.sequentalReadHits = sequentalReadHits;
        this.normalWriteRequests = normalWriteRequests;
        this.sequentialWriteRequests = sequentialWriteRequests;
        this.cacheFastWriteReadRequests = cacheFastWriteReadRequests;
        this.cacheFastWriteReadHits = cacheFastWriteReadHits;
        this.cacheFastWriteRequests = cacheFastWriteRequests;
        this.cacheFastWriteHits = cacheFastWriteHits;
        this.DFWHits = dfwHits;
        this.DFWSequentialHits = dfwSequentialHits;
        this.inhibityCacheLoadingRequests = inhibityCacheLoadingRequests;
        this.bypassCacheRequests = bypassCacheRequests;
        this.sequentialDASDCacheTransfers = sequentialDASDCacheTransfers;
        this.DASDCacheTransfers = dasdCacheTransfers;
        this.cacheDASDTransfer = cacheDASDTransfer;
        this.normalDFWOperations = normalDFWOperations;
        this.sequentialAccessDFWOperations = sequentialAccessDFWOperations;
        this.NVSSpaceDelayingDFW = nvsSpaceDelayingDFW;
        this.cacheSpaceDelay = cacheSpaceDelay;
        this.recordCacheMisses = recordCacheMisses;
        this.quickWritePromotes = quickWritePromotes;
        this.irregularTrackAccesses = irregularTrackAccesses;
        this.irregularTrackHits = irregularTrackHits;
        this.recordModeReads = recordModeReads;
        this.sideFileTracksReads = sideFileTracksReads;
        this.contaminatingWrites = contaminatingWrites;
        this.PPRCTracks = pprcTracks;
        this.NVSSpaceAllociations = nvsSpaceAllociations;
        this.byteIncrement = byteIncrement;
        this.timeIncrement = timeIncrement;
        this.lowerInterfaceActivity = lowerInterfaceActivity;

        // The physical storage counters are only meaningful when physicalStorageValid is true;
        // they are stored even when it is false, so callers must check
        // isPhysicalStorageCounterValid before using them.
        this.physicalStorageValid = physicalStorageValid;
        this.physicalStorageReadOperations = physicalStorageReadOperations;
        this.physicalStorageWriteOperations = physicalStorageWriteOperations;
        this.physicalStorageBytesRead = physicalStorageBytesRead;
        this.physicalStorageBytesWritten = physicalStorageBytesWritten;
        this.physicalStorageReadTime = physicalStorageReadTime;
        this.physicalStorageWriteTime = physicalStorageWriteTime;

        // Same rule for the volume read/write byte and time counters, gated by
        // readWriteCounterValid.
        this.readWriteCounterValid = readWriteCounterValid;
        this.bytesRead = bytesRead;
        this.bytesWritten = bytesWritten;
        this.accumulatedReadTime = accumulatedReadTime;
        this.accumulatedWriteTime = accumulatedWriteTime;

        // Same rule for the high performance and global mirror counters, gated by
        // readWriteHPFValid.
        this.readWriteHPFValid = readWriteHPFValid;
        this.HPFReadRequests = hpfReadRequests;
        this.HPFWriteRequests = hpfWriteRequests;
        this.HPFPrefetchReqs = hpfPrefetchReqs;
        this.HPFPrefetchHits = hpfPrefetchHits;
        this.GMCollisionsSidefileCount = gmCollisionsSidefileCount;
        this.GMCollisionsSendSyncCount = gmCollisionsSendSyncCount;

        this.migrationErrorFlag = migrationErrorFlag;
        this.dynamicExtentAllocationFlag = dynamicExtentAllocationFlag;
        this.dataSharingFlag = dataSharingFlag;
    }

    /**
     * Construct an error result.
     * @param code the error code
     * @param volume the volume in question
     */
    public NIVolumePerformanceResultImpl(long code, NIVolumeID volume) {
        // This constructor passes false as the success flag, so isSuccessful() is false and the
        // code carries the error. Every counter stays 0, every flag stays false,
        // the pool number is 0 and the extent type is null, which prints as "null" in both string
        // forms.
        super(false, code);
        this.volume = volume;
        // An error result has no collection time, so the creation time is used; this keeps getTime
        // non-null and the string forms working.
        this.calendar = Calendar.getInstance();
    }
    
    /**
     * Returns the volume as stored; it may be null if the full constructor was given null.
     */
    @Override
    public NIVolumeID getVolume() {
        return volume;
    }

    /**
     * Returns the stored Calendar itself rather than a copy; changing it alters this result.
     */
    @Override
    public Calendar getTime() {
        return calendar;
    }

    @Override
    public long getNormalReadRequests() {
        return normalReadRequests;
    }

    @Override
    public long getNormalReadHits() {
        return normalReadHits;
    }

    @Override
    public long getNormalWriteRequests() {
        return normalWriteRequests;
    }

    @Override
    public long getDFWHits() {
        return DFWHits;
    }

    @Override
    public long getSequentialReadRequests() {
        return sequentialReadRequests;
    }

    @Override
    public long getSequentalReadHits() {
        return sequentalReadHits;
    }

    @Override
    public long getSequentialWriteRequests() {
        return sequentialWriteRequests;
    }

    @Override
    public long getDFWSequentialHits() {
        return DFWSequentialHits;
    }

    @Override
    public long getCacheFastWriteReadRequests() {
        return cacheFastWriteReadRequests;
    }

    @Override
    public long getCacheFastWriteReadHits() {
        return cacheFastWriteReadHits;
    }

    @Override
    public long getCacheFastWriteRequests() {
        return cacheFastWriteRequests;
    }

    @Override
    public long getCacheFastWriteHits() {
        return cacheFastWriteHits;
    }

    @Override
    public long getInhibityCacheLoadingRequests() {
        return inhibityCacheLoadingRequests;
    }

    @Override
    public long getBypassCacheRequests() {
        return bypassCacheRequests;
    }

    @Override
    public long getSequentialDASDCacheTransfers() {
        return sequentialDASDCacheTransfers;
    }

    @Override
    public long getDASDCacheTransfers() {
        return DASDCacheTransfers;
    }

    @Override
    public long getCacheDASDTransfer() {
        return cacheDASDTransfer;
    }

    @Override
    public long getNVSSpaceDelayingDFW() {
        return NVSSpaceDelayingDFW;
    }

    @Override
    public long getNormalDFWOperations() {
        return normalDFWOperations;
    }

    @Override
    public long getSequentialAccessDFWOperations() {
        return sequentialAccessDFWOperations;
    }

    @Override
    public long getRecordCacheMisses() {
        return recordCacheMisses;
    }

    @Override
    public long getQuickWritePromotes() {
        return quickWritePromotes;
    }

    /**
     * This is the per-result increment reported by the source, not BYTE_INCREMENT_128KB; the two
     * can differ.
     */
    @Override
    public int getByteIncrement() {
        return byteIncrement;
    }

    /**
     * This is the per-result increment reported by the source, not TIME_INCREMENT_16MS; the two
     * can differ.
     */
    @Override
    public int getTimeIncrement() {
        return timeIncrement;
    }

    /**
     * Gates bytesRead, bytesWritten, accumulatedReadTime and accumulatedWriteTime.
     */
    @Override
    public boolean isReadWriteCounterValid() {
        return readWriteCounterValid;
    }

    @Override
    public long getIrregularTrackAccesses() {
        return irregularTrackAccesses;
    }

    @Override
    public long getIrregularTrackHits() {
        return irregularTrackHits;
    }

    @Override
    public long getCacheSpaceDelay() {
        return cacheSpaceDelay;
    }

    @Override
    public long getLowerInterfaceActivity() {
        return lowerInterfaceActivity;
    }

    /**
     * Gates the six physical storage counters, including the read and write times.
     */
    @Override
    public boolean isPhysicalStorageCounterValid() {
        return physicalStorageValid;
    }

    /**
     * Zero for an error result built with the two-argument constructor.
     */
    @Override
    public int getExtendPoolNumber() {
        return extendPoolNumber;
    }

    /**
     * Null for an error result built with the two-argument constructor.
     */
    @Override
    public NIExtentType getExtentType() {
        return extentType;
    }

    @Override
    public boolean isDynamicExtentAllocationFlagSet() {
        return dynamicExtentAllocationFlag;
    }

    @Override
    public boolean isDataSharingFlagSet() {
        return dataSharingFlag;
    }

    @Override
    public boolean isMigrationErrorFlagSet() {
        return migrationErrorFlag;
    }

    @Override
    public long getPhysicalStorageReadOperations() {
        return physicalStorageReadOperations;
    }

    @Override
    public long getPhysicalStorageWriteOperations() {
        return physicalStorageWriteOperations;
    }

    @Override
    public long getPhysicalStorageBytesRead() {
        return physicalStorageBytesRead;
    }

    @Override
    public long getPhysicalStorageBytesWritten() {
        return physicalStorageBytesWritten;
    }

    @Override
    public long getRecordModeReads() {
        return recordModeReads;
    }

    @Override
    public long getSideFileTracksReads() {
        return sideFileTracksReads;
    }

    @Override
    public long getContaminatingWrites() {
        return contaminatingWrites;
    }

    @Override
    public long getPPRCTracks() {
        return PPRCTracks;
    }

    @Override
    public long getNVSSpaceAllociations() {
        return NVSSpaceAllociations;
    }

    @Override
    public long getPhysicalStorageReadTime() {
        return physicalStorageReadTime;
    }

    @Override
    public long getPhysicalStorageWriteTime() {
        return physicalStorageWriteTime;
    }

    @Override
    public long getBytesRead() {
        return bytesRead;
    }

    @Override
    public long getBytesWritten() {
        return bytesWritten;
    }

    @Override
    public long getAccumulatedReadTime() {
        return accumulatedReadTime;
    }

    @Override
    public long getAccumulatedWriteTime() {
        return accumulatedWriteTime;
    }

    /**
     * Gates the HPF request and prefetch counters and the two global mirror collision counts.
     */
    @Override
    public boolean isReadWriteHPFValid() {
        return readWriteHPFValid;
    }

    @Override
    public long getHPFReadRequests() {
        return HPFReadRequests;
    }

    @Override
    public long getHPFWriteRequests() {
        return HPFWriteRequests;
    }

    @Override
    public long getHPFPrefetchReqs() {
        return HPFPrefetchReqs;
    }

    @Override
    public long getHPFPrefetchHits() {
        return HPFPrefetchHits;
    }

    @Override
    public long getGMCollisionsSidefileCount() {
        return GMCollisionsSidefileCount;
    }

    @Override
    public long getGMCollisionsSendSyncCount() {
        return GMCollisionsSendSyncCount;
    }

    /**
     * Labeled multi-line dump for logs. Line breaks are inserted after NormalReadHits,
     * CacheFastWriteRequests, TimeIncrement and PhysicalStorageBytesWritten; the break after
     * CacheFastWriteRequests is followed by a space, so the next line starts indented.
     */
    @Override
    public String toString() {
        // Pause briefly before building the string
        try {
            // The interrupt exception is caught and the interrupt status restored, so the string is
            // always built even if the thread is interrupted.
            Thread.sleep(0L, 1);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // The "PERF Vol >>>:" prefix starts every dump and gives log searches a fixed marker.
        StringBuffer buffer = new StringBuffer("PERF Vol >>>: NIVolumePerformanceResult: [");
        buffer.append("Error Code : " + getCode() + ", ");
        buffer.append("Volume ID = " + volume + ", ");
        buffer.append("Extend Pool Number = P" + extendPoolNumber + ", ");
        buffer.append("Extent_Type  = " + extentType + ", ");
        // getTime must not return null here; both constructors set it, but a null calendar passed
        // to the full constructor would fail at this call.
        buffer.append("Date = " + getTime().getTime() + ", ");
        buffer.append("NormalReadRequests = " + normalReadRequests + ", ");
        buffer.append("NormalReadHits = " + normalReadHits + "\n");
        buffer.append("NormalWriteRequests = " + normalWriteRequests + ", ");
        buffer.append("DFWHits = " + DFWHits + ", ");
        buffer.append("SequentialReadRequests = " + sequentialReadRequests + ", ");
        buffer.append("SequentalReadHits = " + sequentalReadHits + ", ");
        buffer.append("SequentialWriteRequests  = " + sequentialWriteRequests + ", ");
        buffer.append("DFWSequentialHits = " + DFWSequentialHits + ", ");
        buffer.append("CacheFastWriteReadRequests = " + cacheFastWriteReadRequests + ", ");
        buffer.append("CacheFastWriteReadHits = " + cacheFastWriteReadHits + ", ");
        buffer.append("CacheFastWriteRequests  = " + cacheFastWriteRequests + "\n ");
        buffer.append("CacheFastWriteHits = " + cacheFastWriteHits + ", ");
        buffer.append("InhibityCacheLoadingRequests  = " + inhibityCacheLoadingRequests + ", ");
        buffer.append("BypassCacheRequests = " + bypassCacheRequests + ", ");
        buffer.append("SequentialDASDCacheTransfers  = " + sequentialDASDCacheTransfers + ", ");
        buffer.append("DASDCacheTransfers = " + DASDCacheTransfers + ", ");
        buffer.append("CacheDASDTransfer = " + cacheDASDTransfer + ", ");
        buffer.append("NVSSpaceDelayingDFW = " + NVSSpaceDelayingDFW + ", ");
        buffer.append("normalDFWOperations = " + normalDFWOperations + ", ");
        buffer.append("sequentialAccessDFW = " + sequentialAccessDFWOperations + ", ");
        buffer.append("RecordCacheMisses = " + recordCacheMisses + ", ");
        buffer.append("QuickWritePromotes = " + quickWritePromotes + ", ");
        buffer.append("ByteIncrement = " + byteIncrement + ", ");
        buffer.append("TimeIncrement = " + timeIncrement + "\n");
        // The validity flags appear in the middle of the output, not next to the counter groups
        // they gate.
        buffer.append("ReadWriteCounterValid = " + isReadWriteCounterValid() + ", ");
        buffer.append("IrregularTrackAccesses  = " + irregularTrackAccesses + ", ");
        buffer.append("IrregularTrackHits  = " + irregularTrackHits + ", ");
        buffer.append("CacheSpaceDelay = " + cacheSpaceDelay + ", ");
        buffer.append("LowerInterfaceActivity  = " + lowerInterfaceActivity + ", ");
        buffer.append("physicalStorageValid = " + isPhysicalStorageCounterValid() + ", ");
        buffer.append("dynamicExtentAllocationFlag = " + isDynamicExtentAllocationFlagSet() + ", ");
        buffer.append("dataSharingFlag = " + isDataSharingFlagSet() + ", ");
        buffer.append("migrationErrorFlag = " + isMigrationErrorFlagSet() + ", ");
        buffer.append("PhysicalStorageReadOperations  = " + physicalStorageReadOperations + ", ");
        buffer
                .append("PhysicalStorageWriteOperations  = " + physicalStorageWriteOperations
                        + ", ");
        buffer.append("PhysicalStorageBytesRead  = " + physicalStorageBytesRead + ", ");
        buffer.append("PhysicalStorageBytesWritten = " + physicalStorageBytesWritten + "\n");
        buffer.append("RecordModeReads = " + recordModeReads + ", ");
        buffer.append("SideFileTracksReads = " + sideFileTracksReads + ", ");
        buffer.append("ContaminatingWrites = " + contaminatingWrites + ", ");
        buffer.append("PPRCTracks = " + PPRCTracks + ", ");
        buffer.append("NVSSpaceAllociations = " + NVSSpaceAllociations + ", ");
        buffer.append("PhysicalStorageReadTime = " + physicalStorageReadTime + ", ");
        buffer.append("PhysicalStorageWriteTime  = " + physicalStorageWriteTime + ", ");
        buffer.append("bytesRead = " + bytesRead + ", ");
        buffer.append("bytesWritten  = " + bytesWritten + ", ");
        buffer.append("accumulatedReadTime  = " + accumulatedReadTime + ", ");
        buffer.append("accumulatedWriteTime = " + accumulatedWriteTime + ", ");
        buffer.append("readWriteHPFValid = " + readWriteHPFValid + ", ");
        buffer.append("HPFReadRequests = " + HPFReadRequests + ", ");
        buffer.append("HPFWriteRequests = " + HPFWriteRequests + ", ");
        buffer.append("HPFPrefetchReqs = " + HPFPrefetchReqs + ", ");
        buffer.append("HPFPrefetchHits = " + HPFPrefetchHits + ", ");
        buffer.append("GMCollisionsSidefileCount = " + GMCollisionsSidefileCount + ", ");
        buffer.append("GMCollisionsSendSyncCount = " + GMCollisionsSendSyncCount + "]");
        return buffer.toString();
    }

    /**
     * Returns the result values as a compact comma-separated string.
     * 
     * @return the string
     */
    public String toSimpleString() {
        // Pause briefly before building the string
        try {
            // Same interrupt handling as in toString.
            Thread.sleep(0L, 1);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // Unlike toString, there are no labels and no line breaks, so a whole result stays on one
        // line.
        StringBuffer buffer = new StringBuffer("NIVolumePerformanceResult: [");
        // Column 1 is the error code; an error result still fills every column, with zeros, false
        // and "null".
        buffer.append(getCode() + ", ");
        buffer.append(volume + ", ");
        // Pool 3 appears as "P3", matching toString.
        buffer.append("P" + extendPoolNumber + ", ");
        buffer.append(extentType + ", ");
        // The date column uses Date.toString, which contains spaces but no commas, so splitting on
        // ", " keeps it as one column.
        buffer.append(getTime().getTime() + ", ");
        buffer.append(normalReadRequests + ", ");
        buffer.append(normalReadHits + ", ");
        buffer.append(normalWriteRequests + ", ");
        buffer.append(DFWHits + ", ");
        buffer.append(sequentialReadRequests + ", ");
        buffer.append(sequentalReadHits + ", ");
        buffer.append(sequentialWriteRequests + ", ");
        buffer.append(DFWSequentialHits + ", ");
        buffer.append(cacheFastWriteReadRequests + ", ");
        buffer.append(cacheFastWriteReadHits + ", ");
        buffer.append(cacheFastWriteRequests + ", ");
        buffer.append(cacheFastWriteHits + ", ");
        buffer.append(inhibityCacheLoadingRequests + ", ");
        buffer.append(bypassCacheRequests + ", ");
        buffer.append(sequentialDASDCacheTransfers + ", ");
        buffer.append(DASDCacheTransfers + ", ");
        buffer.append(cacheDASDTransfer + ", ");
        buffer.append(NVSSpaceDelayingDFW + ", ");
        buffer.append(normalDFWOperations + ", ");
        buffer.append(sequentialAccessDFWOperations + ", ");
        buffer.append(recordCacheMisses + ", ");
        buffer.append(quickWritePromotes + ", ");
        // The increments are written as their raw values, for example 128 and 16, not as units.
        buffer.append(byteIncrement + ", ");
        buffer.append(timeIncrement + ", ");
        buffer.append(isReadWriteCounterValid() + ", ");
        buffer.append(irregularTrackAccesses + ", ");
        buffer.append(irregularTrackHits + ", ");
        buffer.append(cacheSpaceDelay + ", ");
        buffer.append(lowerInterfaceActivity + ", ");
        buffer.append(isPhysicalStorageCounterValid() + ", ");
        buffer.append(isDynamicExtentAllocationFlagSet() + ", ");
        buffer.append(isDataSharingFlagSet() + ", ");
        buffer.append(isMigrationErrorFlagSet() + ", ");
        buffer.append(physicalStorageReadOperations + ", ");
        buffer.append(physicalStorageWriteOperations + ", ");
        buffer.append(physicalStorageBytesRead + ", ");
        buffer.append(physicalStorageBytesWritten + ", ");
        buffer.append(recordModeReads + ", ");
        buffer.append(sideFileTracksReads + ", ");
        buffer.append(contaminatingWrites + ", ");
        buffer.append(PPRCTracks + ", ");
        buffer.append(NVSSpaceAllociations + ", ");
        buffer.append(physicalStorageReadTime + ", ");
        buffer.append(physicalStorageWriteTime + ", ");
        buffer.append(bytesRead + ", ");
        buffer.append(bytesWritten + ", ");
        buffer.append(accumulatedReadTime + ", ");
        buffer.append(accumulatedWriteTime + ", ");
        buffer.append(readWriteHPFValid + ", ");
        buffer.append(HPFReadRequests + ", ");
        buffer.append(HPFWriteRequests + ", ");
        buffer.append(HPFPrefetchReqs + ", ");
        buffer.append(HPFPrefetchHits + ", ");
        buffer.append(GMCollisionsSidefileCount + ", ");
        // The last value is followed by "]" instead of ", ", so a reader splitting on ", " must
        // strip that bracket from the final column and the "NIVolumePerformanceResult: [" prefix
        // from the first.
        buffer.append(GMCollisionsSendSyncCount + "]");
        return buffer.toString();
    }
}
