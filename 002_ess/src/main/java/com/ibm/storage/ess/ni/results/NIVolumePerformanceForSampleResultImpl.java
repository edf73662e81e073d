/*
 * Holds one volume's performance counters for a single sample, along with the error flag and code
 * that NIResultImpl keeps. It reports them through the interface getters and two text forms. The
 * full constructor copies every counter from its arguments. The short one records only the code,
 * the volume and the current time, and leaves every counter at zero. No method here changes a
 * field after construction, and toString and toSimpleString print the same 21 values in the same
 * order, the first with labels and the second without.
 */
package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.ni.application.results.performance.NIVolumePerformanceForSampleResult;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

/*
  Performance counters of a single volume for one sample.
 */
public class NIVolumePerformanceForSampleResultImpl extends NIResultImpl implements NIVolumePerformanceForSampleResult, Serializable {

    private static final long serialVersionUID = 1L;

    public static final int BYTE_INCREMENT_128KB = 128;

    public static final int TIME_INCREMENT_16MS = 16;

    private NIVolumeID volume;

    /**
     * Sample timestamp in epoch milliseconds: both text methods pass it to new Date, and the short
     * constructor fills it from System.currentTimeMillis.
     */
    private long time;

    private long normalReadRequests;

    private long normalReadHits;

    private long normalWriteRequests;

    private long sequentialReadRequests;

    private long sequentalReadHits;

    private long sequentialWriteRequests;

    private long cacheFastWriteReadRequests;

    private long cacheFastWriteReadHits;

    private long cacheFastWriteRequests;

    private long cacheFastWriteHits;

    private long NVSSpaceDelayingDFW;

    private long bytesRead;

    private long bytesWritten;

    private long accumulatedReadTime;

    private long accumulatedWriteTime;

    /**
     * Stored and reported as passed in. Nothing in this class scales bytesRead, bytesWritten or
     * the accumulated times by byteIncrement or timeIncrement.
     */
    private int byteIncrement;

    private int timeIncrement;

    /**
     * Only carried and reported. The getters for the byte and time counters return them whatever
     * this flag holds, so checking it is left to the caller.
     */
    private boolean readWriteCounterValid;

    public NIVolumePerformanceForSampleResultImpl(
                                                  NIVolumeID volume, long time, long normalReadRequests, long normalReadHits,
                                                  long normalWriteRequests, long sequentialReadRequests,
                                                  long sequentalReadHits, long sequentialWriteRequests,
                                                  long cacheFastWriteReadRequests, long cacheFastWriteReadHits,
                                                  long cacheFastWriteRequests, long cacheFastWriteHits, long NVSSpaceDelayingDFW,
                                                  long bytesRead, long bytesWritten, long accumulatedReadTime,
                                                  long accumulatedWriteTime, int byteIncrement, int timeIncrement,
                                                  boolean readWriteCounterValid, boolean isError, long code) {

        // The error flag and code go to NIResultImpl, and getCode later returns the code from
        // there.
        super(isError, code);

        // Every argument is stored unchanged, with no range or consistency checks. Hits larger
        // than requests, or negative counters, are kept exactly as given.
        this.volume = volume;
        this.time = time;
        this.normalReadRequests = normalReadRequests;
        this.normalReadHits = normalReadHits;
        this.normalWriteRequests = normalWriteRequests;
        this.sequentialReadRequests = sequentialReadRequests;
        this.sequentalReadHits = sequentalReadHits;
        this.sequentialWriteRequests = sequentialWriteRequests;
        this.cacheFastWriteReadRequests = cacheFastWriteReadRequests;
        this.cacheFastWriteReadHits = cacheFastWriteReadHits;
        this.cacheFastWriteRequests = cacheFastWriteRequests;
        this.cacheFastWriteHits = cacheFastWriteHits;
        this.NVSSpaceDelayingDFW = NVSSpaceDelayingDFW;
        this.bytesRead = bytesRead;
        this.bytesWritten = bytesWritten;
        this.accumulatedReadTime = accumulatedReadTime;
        this.accumulatedWriteTime = accumulatedWriteTime;
        this.byteIncrement = byteIncrement;
        this.timeIncrement = timeIncrement;
        this.readWriteCounterValid = readWriteCounterValid;
    }

    /**
     * Creates a result that carries only the given code and volume,
     * stamped with the current time.
     */
    public NIVolumePerformanceForSampleResultImpl(long code, NIVolumeID volume) {

        // The error flag is always false here, whatever the code is. Every counter stays at Java's
        // default: 0 for the long and int fields and false for readWriteCounterValid, so toString
        // then prints zeros for all of them.
        super(false, code);

        // The timestamp marks when this result was built, not when any device sample was taken.
        this.time = System.currentTimeMillis();
        this.volume = volume;
    }

    @Override
    public NIVolumeID getVolume() {
        return volume;
    }

    @Override
    public long getTime() {
        return time;
    }

    @Override
    public long getNormalReadRequests() {
        return normalReadRequests;
    }

    @Override
    public long getNormalReadHits() {
        return normalReadHits;
    }

    /**
     * @return normal write requests
     */
    @Override
    public long getNormalWriteRequests() {
        return normalWriteRequests;

    }

    /**
     * @return sequential read requests
     */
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

    /**
     * @return cache fast write read requests
     */
    @Override
    public long getCacheFastWriteReadRequests() {
        return cacheFastWriteReadRequests;
    }

    /**
     * @return cache fast write read hits
     */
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

    /**
     * @return NVS space delaying DFW
     */
    @Override
    public long getNVSSpaceDelayingDFW() {
        return NVSSpaceDelayingDFW;
    }

    @Override
    public int getByteIncrement() {
        return byteIncrement;
    }

    @Override
    public int getTimeIncrement() {
        return timeIncrement;
    }

    @Override
    public boolean isReadWriteCounterValid() {
        return readWriteCounterValid;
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

    @Override
    public String toString() {
        // Sleeps for at least one nanosecond before formatting. An interrupt that arrives here does
        // not stop formatting, and the thread's interrupt status is restored.
        try {
            Thread.sleep(0, 1);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // A new formatter is built on each call, so no SimpleDateFormat instance is shared between
        // threads. The single "S" prints milliseconds with no padding, so 5 ms shows as ":5", not
        // ":005". The JVM's default time zone is used.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss:S");

        // Each labelled value is followed by ", ", except the last one, which closes the bracket.
        StringBuffer buf = new StringBuffer(
                "PERF Vol >>>: NIVolumePerformanceForSampleResult: [");
        buf.append("Error Code = " + getCode() + ", ");
        buf.append("Volume ID = " + volume + ", ");
        // The time field is read as epoch milliseconds. For the short constructor, this is the
        // moment the object was built.
        buf.append("Date = " + sdf.format(new Date(getTime())) + ", ");
        buf.append("NormalReadRequests = " + normalReadRequests + ", ");
        buf.append("NormalReadHits = " + normalReadHits + ", ");
        buf.append("NormalWriteRequests = " + normalWriteRequests + ", ");
        buf.append("SequentialReadRequests = " + sequentialReadRequests + ", ");

        buf.append("SequentalReadHits = " + sequentalReadHits + ", ");
        // Some labels here, and for CacheFastWriteRequests, BytesWritten and AccumulatedReadTime,
        // have two spaces before "=". Any code matching this text must keep those spaces exactly.
        buf.append("SequentialWriteRequests  = " + sequentialWriteRequests
                   + ", ");

        buf.append("CacheFastWriteReadRequests = "
                   + cacheFastWriteReadRequests + ", ");
        buf.append("CacheFastWriteReadHits = " + cacheFastWriteReadHits + ", ");
        buf.append("CacheFastWriteRequests  = " + cacheFastWriteRequests
                   + ", ");
        buf.append("CacheFastWriteHits = " + cacheFastWriteHits + ", ");

        buf.append("NVSSpaceDelayingDFW = " + NVSSpaceDelayingDFW + ", ");
        buf.append("BytesRead = " + bytesRead + ", ");
        buf.append("BytesWritten  = " + bytesWritten + ", ");
        buf.append("AccumulatedReadTime  = " + accumulatedReadTime + ", ");
        buf.append("AccumulatedWriteTime = " + accumulatedWriteTime + ", ");
        buf.append("ByteIncrement = " + byteIncrement + ", ");
        buf.append("TimeIncrement = " + timeIncrement + ", ");
        // The final field ends the record with "]" instead of a trailing separator.
        buf.append("ReadWriteCounterValid = " + isReadWriteCounterValid()
                   + "]");
        return buf.toString();
    }

    /**
     * Produces the same 21 values as toString, in the same order and with the same date format,
     * but with no labels and no "PERF Vol >>>" prefix. A reader must therefore tell the fields
     * apart by their position alone.
     */
    public String toSimpleString() {
        try {
            // Same one-nanosecond sleep as in toString, and an interrupt here is restored the
            // same way.
            Thread.sleep(0, 1);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss:S");

        StringBuffer buf = new StringBuffer(
                "NIVolumePerformanceForSampleResult: [");
        // The first position is the code, followed by the volume and then the formatted date. A
        // null volume prints as "null" and still takes up its position.
        buf.append(getCode() + ", ");
        buf.append(volume + ", ");
        buf.append(sdf.format(new Date(getTime())) + ", ");
        buf.append(normalReadRequests + ", ");
        buf.append(normalReadHits + ", ");
        buf.append(normalWriteRequests + ", ");
        buf.append(sequentialReadRequests + ", ");

        buf.append(sequentalReadHits + ", ");
        // The hits field sits between sequentialReadRequests and sequentialWriteRequests, just as
        // its label does in toString.
        buf.append(sequentialWriteRequests + ", ");

        buf.append(cacheFastWriteReadRequests + ", ");
        buf.append(cacheFastWriteReadHits + ", ");
        buf.append(cacheFastWriteRequests + ", ");
        buf.append(cacheFastWriteHits + ", ");

        buf.append(NVSSpaceDelayingDFW + ", ");
        buf.append(bytesRead + ", ");
        buf.append(bytesWritten + ", ");
        buf.append(accumulatedReadTime + ", ");
        buf.append(accumulatedWriteTime + ", ");
        buf.append(byteIncrement + ", ");
        buf.append(timeIncrement + ", ");
        // The last position is the readWriteCounterValid flag, printed as true or false and
        // followed directly by "]".
        buf.append(isReadWriteCounterValid() + "]");
        return buf.toString();
    }
}
