package com.ibm.storage.ess.ni.application.results.performance;

import com.ibm.storage.ess.ni.application.results.NIResult;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;
import com.ibm.storage.ess.ni.option.config.NIExtentType;

import java.util.Calendar;

/**
 * The class that contains the performance data for a volume
 *
 */
public interface NIVolumePerformanceResult extends NIResult
{
    /**
     * This method returns the NIVolumeID for the return data 
     * @return returns a NIVolumeID
     */
    public NIVolumeID getVolume();

    /**
     * This method returns the data time for the last sample. 
     * @return returns a Calendar object containing the date/time for the last sample 
     */
    public Calendar getTime();

    
    /**
     * This method returns number of normal Reads 
     * 
     *  Normal reads are defined as non-sequential reads (reads that do not
     * satisfy the sequential read criteria defined by the read sequential trigger).
     * 
     * See the ESS Performance guide for more information on the sequential trigger
     *  
     * @return the number of Normal reads
     */
    public long getNormalReadRequests();
    
    /**
     * This method returns number of normal Reads Hits 
     * 
     *  Normal reads are defined as non-sequential reads (reads that do not
     * satisfy the sequential read criteria defined by the read sequential trigger).
     * 
     * See the ESS Performance guide for more information on the sequential trigger
     * 
     * @return the number of Normal Read Hits
     */
    public long getNormalReadHits();

    /**
     * This method returns number of Normal Writes
     * 
     * Normal Writes are defined as writes to non-Sequential
     * 
     * See ESS Performace guide for details on sequential conditions for writes
     * 
     * @return the number of Normal Write requests
     */
    public long getNormalWriteRequests();

    /**
     * This method returns number of Destage Fast Writes
     * 
     * Destage Fast Writes are defined as writes to non-Sequential
     * 
     * See ESS Performace guide for details on sequential conditions for writes
     * 
     * @return the number of Destage Fast Writes 
     */
    public long getDFWHits();

    /**
     * This method returns number of Sequential Reads
     * 
     * Sequential Reads are defined by the sequentional trigger on the device
     * 
     * See ESS Performace guide for details on sequential trigger
     * 
     * @return the number of Sequential Reads
     */
    public long getSequentialReadRequests();

    /**
     * This method returns number of Sequential Read Hits
     * 
     * Sequential Reads are defined by the sequentional trigger on the device
     * 
     * See ESS Performace guide for details on sequential trigger
     * 
     * @return the number of Sequential Read Hits
     */
    public long getSequentalReadHits();

    /**
     * This method returns the number of Sequential Write Requests
     * 
     * Sequential Writes are defined by the sequentional trigger on the device
     * 
     * See ESS Performace guide for details on sequential trigger
     * 
     * @return the number of sequential writes
     */
    public long getSequentialWriteRequests();

    /**
     * This method returns the number of Destage Fast write hits
     * for Sequential writes
     * 
     * See ESS Performace guide for details on sequential trigger
     * 
     * @return the number of Destage Fast hits
     */
    public long getDFWSequentialHits();

    /**
     * This method returns the number of Fast Write Read Requests
     * 
     * @return the number of Fast Write Read requests
     */
    public long getCacheFastWriteReadRequests();

    /**
     * This method returns the number of FastWrite Read Requests
     * successfully met in Cache
     * 
     * @return the number of Fast Write Read hits
     */
    public long getCacheFastWriteReadHits();

    /**
     * This method returns the number of Cache Fast Write Requests
     * 
     * @return the number of Cache Fast Write requests
     */
    public long getCacheFastWriteRequests();

    /**
     * This method returns the number of Cache Fast Write requests
     * that hit in cache
     * 
     * @return the number of Cache Fast Write hits
     */
    public long getCacheFastWriteHits();

    /**
     * This method returns the number of requests to Inhibit Cache Loading
     * 
     * @return the number of Inhibit Cache Loading requests 
     */
    public long getInhibityCacheLoadingRequests();

    /**
     * This method returns the number of Bypass Cache requests
     * 
     * @return the number of Bypass Cache requests
     */
    public long getBypassCacheRequests();

    /**
     * This method returns the number of sequential cache transfers from DASD 
     * 
     * Many reads currently require the data to be transfered from DASD to Cache
     * 
     *  This is a large cost factor on current ESS systems
     * 
     * @return the number of sequential cache transfers
     */
    public long getSequentialDASDCacheTransfers();

    /**
     * This method returns the number of transfers from DASD to Cache
     * 
     * Many reads currently require the data to be transfered from DASD to Cache
     * 
     * This is a large cost factor on current ESS systems
     * 
     * @return the number of DASD to cache transfers
     */
    public long getDASDCacheTransfers();

    /**
     * This method returns the number of transfers from cache to the DASD
     * 
     * Many reads currently require the data to be transfered from Cache to DASD
     * 
     * This is a large cost factor on current ESS systems
     * 
     * @return the number of Cache to DASD transfers
     */
    public long getCacheDASDTransfer();

    /**
     * This method returns the number of delays required in storing up space on the NVS
     * 
     * @return the number of times destage was delayed do to NVS being full 
     */
    public long getNVSSpaceDelayingDFW();

    /**
     * This method returns the number of normal Destage Fast Write operations
     * 
     *  Normal Destage Fast Write operations are operations to the same data so there is no 
     *  need to hold several destages for the same track
     * 
     * @return the number of Normal Fast Write Operations
     */
    public long getNormalDFWOperations();

    /**
     * This method returns the number of sequential acces Destage Fast Write operations
     * 
     *  Sequential access Destage Fast Write operations are operations a recommendation to bypass 
     *  the cache as the information will not be read again in close proximity
     * 
     * @return the number of Sequential access Fast Write Operations
     */
    public long getSequentialAccessDFWOperations();
    
    /**
     * This method returns the the number of record mode cache misses
     * @return the number of record mode cache misses
     */
    public long getRecordCacheMisses();

    /**
     * This method returns the number of transfers from Cache to DASD where this will allow 
     * Another block of data to be promoted
     * 
     * This is referring to the promotion of blocks from the History pages to normal pages 
     * this does not refer to data being added to the History tables
     * 
     * @return the number of Quick Write promotions
     */
    public long getQuickWritePromotes();

    /**
     * This method returns that granarity of the bytes for the statistics 
     * 
     * @return Number of bytes each tick represents in the returned byte read array
     *          and Byte write array
     */
    public int getByteIncrement();

    /**
     * This method returns the granularity of the time for the statistics 
     * 
     * @return Number of nano seconds each tick represents
     */
    public int getTimeIncrement();

    /**
     * This method returns a status that determines if the return values from  
     *  getNormalReadRequests,   getNormalReadHits, 
     *  getNormalWriteRequests, getDFWHits, getSequentialReadRequests,
     * getSequentalReadHits, getSequentialWriteRequests
     * contain valid data
     *  @return the validity of the returned value in the above listed methods
     */
    public boolean isReadWriteCounterValid();
    
    /**
     * This methos returns a the number of accesses to IRREGULAR Tracks
     * 
     * @return number of the IRREGULAR Track access 
     */
    public long getIrregularTrackAccesses();
    
    /**
     * This Method returns the number of times accesses to Irregular Tracks hits cache
     * 
     * @return Number of Irregular Track hits in cache
     */
    public long getIrregularTrackHits();
    
    /**
     * This method returns the number of times on a READ Cache Miss that requires cache space 
     * be freed prior to data going into cache. 
     * 
     * @return the number of times one a cache miss on a READ  space in the cache must be freed for the new data to go into cache
     */
    public long getCacheSpaceDelay();
    
    /**
     * This method returns the number of operations on a lower level interface
     * @return the number operations on a lower level interface
     * 
     */
    public long getLowerInterfaceActivity();

    /**
     * This method returns a value to determine 
     *  if the return values from  
     *  getPhysicalStorageReadOperations,   getPhysicalStorageWriteOperations, 
     *  getPhysicalStorageBytesRead, getPhysicalStorageBytesWritten
     * contain valid data
     * 
     * @return the validity of the above lited data
     */
    public boolean isPhysicalStorageCounterValid();
    
    /**
     * This method returns the extent pool number
     * 
     * @return the extent pool number for the Volume
     */
    public int getExtendPoolNumber();
    /**
     * This method returns a value representing the extent type for the volume
     * 
     * @return the extent type for the volume
     */
    public NIExtentType getExtentType();
    
    /**
     * This method returns an indicator of whether the Dynamic extent allocation is set.
     *  
     * @return Value indicating if the dynamic extent allocation is set
     */
    public boolean isDynamicExtentAllocationFlagSet();
    
    /**
     * This method returns an indicator of whether the Data sharing is set
     * 
     * Indicates if this track is eligable for extent pool reassignment 
     * that could alter the track allocation to different ranks if required
     * 
     * @return true if the Data Sharing is flag is set
     */
    public boolean isDataSharingFlagSet();
    
    /**
     * This methos returns indicator of whether the migration error flag is set
     * 
     * error flag is recording errors for the reassignment of extent pools
     * @return TRUE if there was an error set during pool reassignment
     */
    public boolean isMigrationErrorFlagSet();
    
    
    
    /**
     * This method returns the number of physical storage read operations
     * 
     * @return the number of physical storage read operations
     */
    public long getPhysicalStorageReadOperations();
    
    
    /**
     * This method returns the number of physical storage write operations
     * @return the number of physical storage write operations
     */
    public long getPhysicalStorageWriteOperations();
    
    
    /**
     * This method returns the number of physical storage bytes read 
     * @return the number of physical storage bytes read 
     */
    public long getPhysicalStorageBytesRead();
    
    
    /**
     * This method returns the number of physical storage bytes written
     * @return the number of physical storage bytes written
     */
    public long getPhysicalStorageBytesWritten();
    
    
    /**
     * This method returns the of times the record mode reads
     * @return the number of record mode reads
     */
    public long getRecordModeReads();
    

    /**
     * This method returns the number of times read track access is to a sidefile track
     * @return number of times read track access is to a sidefile track
     */
    public long getSideFileTracksReads();

    /**
     * This method returns the number of times write track access contamainated by a PPRC operation
     * @return number of times write track access contamainated by a PPRC operation
     */
    public long getContaminatingWrites();
    
    
    
    /**
     * This method returns the number of times a PPRC operation accessed the track
     * @return number of times a PPRC operation accessed the track
     */
    public long getPPRCTracks();
    

    
    /**
     * This method returns the number of times NVS Space was allocates successfully 
     * 
     * @return number of times NVS Space was allocated successfully
     */
    public long getNVSSpaceAllociations();
    

    
    /**
     * This method returns the read time for the physical drive
     * @see #isPhysicalStorageCounterValid()
     * @return the physical read time in nano seconds
     */
    public long getPhysicalStorageReadTime();
    
    
    
    /**
     * This method returns the write time for the physical drive
     * @see #isPhysicalStorageCounterValid()
     * @return the physical write time in nano seconds
     */
    public long getPhysicalStorageWriteTime();
    
    /**
     * This method returns the total number of bytes read
     * @return the number of bytes read
     */
    public long getBytesRead();
    
    /**
     * This method returns the total number of bytes written
     * @return the total bytes written
     */
    public long getBytesWritten();
   
    /**
     * This method returns the accumulated read time in nanoseconds
     * 
     * @return the total accumulated read time
     */
    public long getAccumulatedReadTime();

    /**
     * This method returns the accumulated write time in nanoseconds
     * 
     * @return the total accumulated write time
     */
    public long getAccumulatedWriteTime();

    /**
     * This method returns a value that determine the validity of the 
     *  actual values for the HPF counters of Volumes and Ranks
     *  Or in other terms the value determines if the return values of 
     * 
     *  getHPFReadRequests, getHPFWriteRequests, getHPFPrefetchReqs and getHPFPrefetchHits    
     *  contain valid data
     * 
     * @return true if the HPF counters are valid
     */
    public boolean isReadWriteHPFValid();
    
    /**
     * This method returns the number of read requests request through the HPF system
     * @return the number of requests through  HPF 
     */
    public long getHPFReadRequests();
    
    /**
     * This method returns the number of Write request go through the HPF system
     * @return number of write requests thought the HPF system
     */
    public long getHPFWriteRequests();
    
    /**
     * This method returns the number of Pre Fetch Requests through the HPF system
     * @return return the number HPF prefetch requests
     */
    public long getHPFPrefetchReqs();
    
    /** 
     * This method returns the Number of HPF Pre Fetch hits
     * @return the number of HPF prefech hits
     */
    public long getHPFPrefetchHits();
    
    /**
     * This method returns the number of Gm Collision request for sidefile tracks 
     * @return the number of Gm Collsion requests
     */
    public long getGMCollisionsSidefileCount();
    
    /**
     * This method returns the number of Gm collisions with a send-sync request on a track
     * @return number of Gm collisions with a send-sync request
     */
    public long getGMCollisionsSendSyncCount();
}
