package com.ibm.storage.ess.ni.application.results.performance;

/**
 * Contains sampled Volume Performance metrics from the CIM 
 * for the monitored period
 *
 */
public interface NIVolumeSampleData extends NISampleData
{
    /**
     * Volume address in hex form
     * @return return the non CSS address for the volume
     */
    public int getVolumeAddress();
    
    /**
     * Logical Storage LSS Number
     * @return return the LSS Number for the Address
     */
    public int getLSSNumber();
    
    /**
     * return the volume number for the LSS for the volume
     * @return returns the volume number within the LSS
     */
    public int getVolumeNumber();
    
    /**
     * Total number of nonsequential reads
     * @return return the total number of non sequential reads
     */
    public long getNonSequentialReadRequests();
    
    /**
     * Total number of nonsequential write
     * @return return the total number of non sequential writes
     */
    public long getNonSequentialWriteRequests();
    
    /**
     * Total number of cache non sequential hits
     * @return return the total number of non sequential hits
     */
    public long getNonSequentialReadHits();
    
    /**
     * Total number of sequential reads
     * @return return the total number of  sequential reads
     */
    public long getSequentialReadRequests();
    
    /**
     * Total number of sequential writes
     * @return return the total number of sequential writes
     */
    public long getSequentialWriteRequests();
    
    /**
     * Total number of sequential reads cached
     * @return return the total number of sequential reads cache
     */
    public long getSequentialReadHits();
    
    
    /**
     * Total number of bytes read
     * @return return the total number of bytes read
     */
    public long getBytesRead();
    
    /**
     * Total number of bytes written
     * @return return the total number of bytes written
     */
    public long getBytesWritten();
    
    /**
     * This method returns the accumulated read time.
     * Please refer to Performance documentation for an explanation 
     * to calculate average read response time.
     * 
     * @return accumulated read time
     */
    public long getAccumulatedReadTime();

    /**
     * This method return accumulated write time.
     * Please refer to Performance documentation for an explanation 
     * to calculate average write response time.
     * 
     * @return accumulated write time
     */
    public long getAccumulatedWriteTime();
}
