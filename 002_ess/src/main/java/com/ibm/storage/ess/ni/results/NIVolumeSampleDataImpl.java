package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.results.performance.NIVolumePerformanceForSampleResult;
import com.ibm.storage.ess.ni.application.results.performance.NIVolumeSampleData;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.performance.NIPerformanceDatabaseManager;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A raw counter data for one NIVolumeID. It provides volume related interval performance data like the average read response
 * time or the read I/O rate for one volume that the user has requested data for volumes.
 *
 */
public class NIVolumeSampleDataImpl extends NISampleDataImpl implements NIVolumeSampleData
{
    private static final long serialVersionUID = 1L;

    /** Logger */
    private static Logger logger = NILoggerFactory.getLogger(NIPerformanceDatabaseManager.class);

    /** The LSS and volume number of this volume, the two low bytes of this int value. */
    private int volumeAddress;
    /** The sequential read requests. */
    private long sequentialReadRequests;
    /** The sequential write requests. */
    private long sequentialWriteRequests;
    /** The sequential read hits. */
    private long sequentialReadHits;
    /** The non sequential read requests. */
    private long nonSequentialReadRequests;
    /** The non sequential write requests. */
    private long nonSequentialWriteRequests;
    /** The non sequential read hits. */
    private long nonSequentialReadHits;
    /** The cache fast write read requests. */
    private long cacheFastWriteReadRequests;
    /** The cache fast write requests. */
    private long cacheFastWriteRequests;
    /** The cache fast write read hits. */
    private long cacheFastWriteReadHits;
    /** The NVS space delaying DFW. */
    private long nvsSpaceDelayingDFW;
    /** The accumulated read time. */
    private long accumulatedReadTime;
    /** The accumulated write time. */
    private long accumulatedWriteTime;
    /** Bytes read. */
    private long bytesRead;
    /** Bytes written. */
    private long bytesWritten;

    /**
     * A raw counter data for one NIVolumeID. It provides volume related interval
     * performance data like the average read response time or the read I/O rate
     * for one volume that the user has requested data for volumes.
     *
     * @param timeStamp the time stamp
     * @param volumeID The NIVolumeID to query for.
     * @param sequentialReadRequests The sequential read requests.
     * @param sequentialWriteRequests The sequential write requests.
     * @param sequentialReadHits The sequential read hits.
     * @param nonSequentialReadRequests The non sequential read requests.
     * @param nonSequentialWriteRequests The non sequential write requests.
     * @param nonSequentialReadHits The non sequential read hits.
     * @param cacheFastWriteReadRequests The cache fast write read requests.
     * @param cacheFastWriteRequests The cache fast write requests.
     * @param cacheFastWriteReadHits The cache fast write read hits.
     * @param nvsSpaceDelayingDFW The NVS space delaying DFW.
     * @param accumulatedReadTime The accumulated read time.
     * @param accumulatedWriteTime The accumulated write time.
     * @param bytesRead Bytes read.
     * @param bytesWritten Bytes written.
     */
    public NIVolumeSampleDataImpl(NIVolumeID volumeID, long timeStamp, int sampleInterval, long sequentialReadRequests,
            long sequentialWriteRequests, long sequentialReadHits, long nonSequentialReadRequests,
            long nonSequentialWriteRequests, long nonSequentialReadHits, long cacheFastWriteReadRequests,
            long cacheFastWriteRequests, long cacheFastWriteReadHits, long nvsSpaceDelayingDFW, long accumulatedReadTime,
            long accumulatedWriteTime, long bytesRead, long bytesWritten)
    {
	super(timeStamp, sampleInterval);
        // The address packs the LSS number into the bits above the low byte and the volume number
        // into the low byte, e.g. LSS 0x12 and volume 0x34 give 0x1234; getLSSNumber and
        // getVolumeNumber split it back.
        this.volumeAddress = getVolumeAddress(volumeID);
        this.sequentialReadRequests = sequentialReadRequests;
        this.sequentialWriteRequests = sequentialWriteRequests;
        this.sequentialReadHits = sequentialReadHits;
        this.nonSequentialReadRequests = nonSequentialReadRequests;
        this.nonSequentialWriteRequests = nonSequentialWriteRequests;
        this.nonSequentialReadHits = nonSequentialReadHits;
        this.cacheFastWriteReadRequests = cacheFastWriteReadRequests;
        this.cacheFastWriteRequests = cacheFastWriteRequests;
        this.cacheFastWriteReadHits = cacheFastWriteReadHits;
        this.nvsSpaceDelayingDFW = nvsSpaceDelayingDFW;
        this.accumulatedReadTime = accumulatedReadTime;
        this.accumulatedWriteTime = accumulatedWriteTime;
        this.bytesRead = bytesRead;
        this.bytesWritten = bytesWritten;
    }

    /**
     * Constructor that computes deltas between two raw counter results to give the counter data
     * for an interval between two timestamps. It provides volume related interval performance data
     * like the average read response time or the read I/O rate for a volume.
     *
     * @param timeStamp the time stamp
     * @param sampleInterval The sample interval.
     * @param result The current NIVolumePerformanceForSampleResult
     * @param previousResult The previous NIVolumePerformanceForSampleResult
     */
    public NIVolumeSampleDataImpl(long timeStamp, int sampleInterval, NIVolumePerformanceForSampleResult result,
            NIVolumePerformanceForSampleResult previousResult)
    {
	super(timeStamp, sampleInterval);
        volumeAddress = getVolumeAddress(result.getVolume());

        // Each counter is the difference between the current and the previous cumulative sample,
        // so previousResult must be the earlier reading of the same volume.
        this.sequentialReadRequests = computeDelta(result.getSequentialReadRequests(), previousResult.getSequentialReadRequests());
        this.sequentialWriteRequests = computeDelta(result.getSequentialWriteRequests(), previousResult
            .getSequentialWriteRequests());
        this.sequentialReadHits = computeDelta(result.getSequentalReadHits(), previousResult.getSequentalReadHits());
        this.nonSequentialReadRequests = computeDelta(result.getNormalReadRequests(), previousResult.getNormalReadRequests());
        this.nonSequentialWriteRequests = computeDelta(result.getNormalWriteRequests(), previousResult.getNormalWriteRequests());
        this.nonSequentialReadHits = computeDelta(result.getNormalReadHits(), previousResult.getNormalReadHits());
        this.cacheFastWriteReadRequests = computeDelta(result.getCacheFastWriteReadRequests(), previousResult
            .getCacheFastWriteReadRequests());
        this.cacheFastWriteRequests = computeDelta(result.getCacheFastWriteRequests(), previousResult.getCacheFastWriteRequests());
        this.cacheFastWriteReadHits = computeDelta(result.getCacheFastWriteReadHits(), previousResult
            .getCacheFastWriteReadHits());
        this.nvsSpaceDelayingDFW = computeDelta(result.getNVSSpaceDelayingDFW(), previousResult.getNVSSpaceDelayingDFW());
        // The four read/write timing and byte counters are taken only when both samples mark them
        // valid; otherwise they are zero for this interval, so zero can mean either no activity or
        // no data.
        if (result.isReadWriteCounterValid() && previousResult.isReadWriteCounterValid()) {
            this.accumulatedReadTime = computeDelta(result.getAccumulatedReadTime(), previousResult.getAccumulatedReadTime());
            this.accumulatedWriteTime = computeDelta(result.getAccumulatedWriteTime(), previousResult.getAccumulatedWriteTime());
            this.bytesRead = computeDelta(result.getBytesRead(), previousResult.getBytesRead());
            this.bytesWritten = computeDelta(result.getBytesWritten(), previousResult.getBytesWritten());
        }
        else {
            // read/write counters are not valid in both results
            this.accumulatedReadTime = 0;
            this.accumulatedWriteTime = 0;
            this.bytesRead = 0;
            this.bytesWritten = 0;
        }
        // Any counter that checkLimits flags is only logged at debug level; the object is still
        // built and keeps the flagged value.
        if ((checkLimits(sequentialReadRequests)) || (checkLimits(sequentialWriteRequests)) || (checkLimits(sequentialReadHits)) ||
            (checkLimits(nonSequentialReadRequests)) || (checkLimits(nonSequentialWriteRequests)) || (checkLimits(nonSequentialReadHits)) ||
            (checkLimits(cacheFastWriteReadRequests)) || (checkLimits(cacheFastWriteRequests)) || (checkLimits(cacheFastWriteReadHits)) ||
            (checkLimits(nvsSpaceDelayingDFW)) || (checkLimits(accumulatedReadTime)) || (checkLimits(accumulatedWriteTime)) ||
            (checkLimits(bytesRead)) || (checkLimits(bytesWritten))) {
            // Both raw inputs are logged with the computed deltas so a flagged value can be traced
            // back to the two samples it came from.
            logger.debug_general("Negative or maximum counter value in NIVolumeSampleData: " +
                    this.toString() + "\n" + "Current NIVolumePerformanceResult: " + result.toString() + "\n" +
                    "Previous NIVolumePerformanceResult: " + previousResult.toString());
        }
    }

    /*
     * implement NIVolumeSampleData
     */

    /** {@inheritDoc} <br> */
    public int getVolumeAddress()
    {
        return this.volumeAddress;
    }

    /** {@inheritDoc} <br> */
    public int getLSSNumber()
    {
        // Unsigned shift keeps the LSS number non-negative; with the address built from 256 * LSS
        // + volume, this returns the LSS, e.g. 0x1234 gives 0x12.
        return (volumeAddress >>> 8);
    }

    /** {@inheritDoc} <br> */
    public int getVolumeNumber()
    {
        // The low byte is the volume number, e.g. 0x1234 gives 0x34.
        return (volumeAddress & 0xff);
    }

    /** {@inheritDoc} <br> */
    public long getNonSequentialReadRequests()
    {
        return nonSequentialReadRequests;
    }

    /** {@inheritDoc} <br> */
    public long getNonSequentialWriteRequests()
    {
        return nonSequentialWriteRequests;
    }

    /** {@inheritDoc} <br> */
    public long getNonSequentialReadHits()
    {
        return nonSequentialReadHits;
    }

    /** {@inheritDoc} <br> */
    public long getSequentialReadRequests()
    {
        return sequentialReadRequests;
    }

    /** {@inheritDoc} <br> */
    public long getSequentialWriteRequests()
    {
        return sequentialWriteRequests;
    }

    /** {@inheritDoc} <br> */
    public long getSequentialReadHits()
    {
        return sequentialReadHits;
    }

    /** {@inheritDoc} <br> */
    public long getCacheFastWriteReadRequests()
    {
        return cacheFastWriteReadRequests;
    }

    /** {@inheritDoc} <br> */
    public long getCacheFastWriteRequests()
    {
        return cacheFastWriteRequests;
    }

    /** {@inheritDoc} <br> */
    public long getCacheFastWriteReadHits()
    {
        return cacheFastWriteReadHits;
    }

    /** {@inheritDoc} <br> */
    public long getNVSSpaceDelayingDFW()
    {
        return nvsSpaceDelayingDFW;
    }

    /** {@inheritDoc} <br> */
    public long getBytesRead() {
        return bytesRead;
    }

    /** {@inheritDoc} <br> */
    public long getBytesWritten() {
        return bytesWritten;
    }

    /** {@inheritDoc} <br> */
    public long getAccumulatedReadTime() {
        return accumulatedReadTime;
    }

    /** {@inheritDoc} <br> */
    public long getAccumulatedWriteTime() {
        return accumulatedWriteTime;
    }

    /*
     * extend Object
     */

    /** {@inheritDoc} <br>
     * Creates a string representation containing the volume address, the time stamp,
     * the interval and all counters.<br>
     **/
    public String toString()
    {
        // short pause before formatting the time stamp
        try {
            Thread.sleep(0, 1);
        }
        catch (InterruptedException e) {
            // restore the interrupt status and continue.
            Thread.currentThread().interrupt();
        }

        // A new formatter is created per call because SimpleDateFormat is not thread-safe and must
        // not be shared between threads.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss:S");
        StringBuffer sb = new StringBuffer("NIVolumeSampleResult: [");
        sb.append(getVolumeAddressText() + ", ");
        // The time stamp is shown to the millisecond through the trailing S pattern letter.
        sb.append(dateFormat.format(new Date(getTime())) + ", ");
        sb.append("Interval = " + getSampleInterval() + ", ");
        sb.append("SequentialReadRequests = " + sequentialReadRequests + ", ");
        sb.append("SequentialWriteRequests = " + sequentialWriteRequests + ", ");
        sb.append("SequentialReadHits = " + sequentialReadHits + ", ");
        sb.append("NonSequentialReadRequests = " + nonSequentialReadRequests + ", ");
        sb.append("NonSequentialWriteRequests = " + nonSequentialWriteRequests + ", ");
        sb.append("NonSequentialReadHits = " + nonSequentialReadHits + ", ");
        sb.append("CacheFastWriteReadRequests = " + cacheFastWriteReadRequests + ", ");
        sb.append("CacheFastWriteRequests = " + cacheFastWriteRequests + ", ");
        sb.append("CacheFastWriteReadHits = " + cacheFastWriteReadHits + ", ");
        sb.append("NVSSpaceDelayingDFW = " + nvsSpaceDelayingDFW + ", ");
        sb.append("AccumulatedReadTime = " + accumulatedReadTime + ", ");
        sb.append("AccumulatedWriteTime = " + accumulatedWriteTime + ", ");
        sb.append("BytesRead = " + bytesRead + ", ");
        sb.append("BytesWritten = " + bytesWritten + "]");
        return sb.toString();
    }

    /**
     * Creates a shorter representation of <code>this</code> object.<br>
     **/
    public String toSimpleString()
    {
        // short pause before formatting the time stamp
        try {
            Thread.sleep(0, 1);
        }
        catch (InterruptedException e) {
            // restore the interrupt status and continue.
            Thread.currentThread().interrupt();
        }

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss:S");
        // Same order as toString but without field names, so the columns are identified only by
        // position.
        StringBuffer sb = new StringBuffer("NIVolumeSampleResult: [");
        sb.append(getVolumeAddressText() + ", ");
        sb.append(dateFormat.format(new Date(getTime())) + ", ");
        sb.append(getSampleInterval() + ", ");
        sb.append(sequentialReadRequests + ", ");
        sb.append(sequentialWriteRequests + ", ");
        sb.append(sequentialReadHits + ", ");
        sb.append(nonSequentialReadRequests + ", ");
        sb.append(nonSequentialWriteRequests + ", ");
        sb.append(nonSequentialReadHits + ", ");
        sb.append(cacheFastWriteReadRequests + ", ");
        sb.append(cacheFastWriteRequests + ", ");
        sb.append(cacheFastWriteReadHits + ", ");
        sb.append(nvsSpaceDelayingDFW + ", ");
        sb.append(accumulatedReadTime + ", ");
        sb.append(accumulatedWriteTime + ", ");
        sb.append(bytesRead + ", ");
        sb.append(bytesWritten + "]");
        return sb.toString();
    }

    /**
     * gets the volume address
     *
     * @param volumeID the volumeID in the session
     *
     * @return Returns the volumeAddress derived from volume.
     */
    private static int getVolumeAddress(NIVolumeID volumeID)
    {
        // A volume number above 255 would carry into the LSS part and change what getLSSNumber
        // returns.
        return volumeID.getLSS().getLSSNumber() * 256 + volumeID.getVolNumber();
    }

    /**
     * Helper method to generate a textual representation of the volume address from lss and vol number
     *
     * @return Returns a textual representation of the volume address.
     */
    private String getVolumeAddressText()
    {
        int lssNumber = getLSSNumber();
        String lssNumberText = Integer.toHexString(lssNumber);
        // Each part is padded to two hex digits so the text is always four characters for values
        // below 0x100, e.g. LSS 5 and volume 10 give "050A".
        if (lssNumber < 0x10)
            lssNumberText = "0" + lssNumberText;
        int volNumber = getVolumeNumber();
        String volNumberText = Integer.toHexString(volNumber);
        if (volNumber < 0x10)
            volNumberText = "0" + volNumberText;
        return (lssNumberText.toUpperCase() + volNumberText.toUpperCase());
    }
}
