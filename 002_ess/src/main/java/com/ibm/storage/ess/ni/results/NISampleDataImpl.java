package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.ni.application.results.performance.NISampleData;

import java.io.Serializable;

/**
 * Base class for performance samples, holding the sample time in milliseconds and the sampling
 * interval.
 */
public abstract class NISampleDataImpl implements NISampleData, Serializable
{
    private static final long serialVersionUID = 1L;
    
    private static final long MAX_UINT = 0xFFFFFFFFL;
    
    private static final long MAX_LIMIT = 0x20000000L;
    
    private long timeInMillis;
    
    private int interval;
    
    public NISampleDataImpl(long time, int sampleInterval)
    {
        this.timeInMillis = time;
        this.interval = sampleInterval;
    }
    
    public long getTime()
    {
        return this.timeInMillis;
    }
    
    public int getSampleInterval()
    {
        return this.interval;
    }
    
    /**
     * Difference of two counters read as unsigned 32-bit values, allowing for one wrap-around.
     * Example: last 0xFFFFFFFE and current 5 gives 7. Example: last 1 and current 0 gives
     * 0xFFFFFFFF, which exceeds MAX_LIMIT and becomes -1.
     */
    protected static long computeDelta(long currentValue, long lastValue)
    {
        // presumably both currentValue and lastValue are non-negative
        // we want to find delta = currentValue - lastValue
        
        // if we want to treat the values as unsigned 32 bit ints we have to
        // get rid
        // of the upper bits sign extension when making them into 64 bit longs
        // longs are signed 64 bit quantities so there is no need to mask the
        // lower 32
        // bits
        long result = (currentValue & MAX_UINT) - (lastValue & MAX_UINT);
        
        // A negative difference means the counter wrapped, so 2^32 is added back.
        if (result < 0) {
            result += MAX_UINT + 1;
        }
        
        if (result > MAX_UINT) {
            result = MAX_UINT; // exactly saturated
        }
        
        // now, if the current value is LESS than the last here is what we
        // do.
        
        if (currentValue < lastValue) {
            // A current value below the last one with a delta above MAX_LIMIT (0x20000000) is
            // reported as -1 instead of a delta.
            if (result > MAX_LIMIT) result = -1;
        }
        
        return result;
    }
    
    /**
     * True for the -1 marker from computeDelta or any other negative value, and for the saturated
     * value MAX_UINT.
     */
    protected static boolean checkLimits(long value)
    {
        boolean result = false;
        
        if (value < 0 || value == MAX_UINT) {
            result = true;
        }
        
        return result;
    }
    
}
