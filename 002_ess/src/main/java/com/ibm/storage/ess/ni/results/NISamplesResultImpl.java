/*
 * Wraps a list of performance samples with the base success flag and code, plus first and last
 * available sample time fields that the getters return as held.
 */
package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.ni.application.results.performance.NISamplesResult;

import java.io.Serializable;
import java.util.Calendar;
import java.util.List;

public class NISamplesResultImpl extends NIResultImpl implements
        NISamplesResult, Serializable
{    
    private static final long serialVersionUID = 1L;
    
    private Calendar firstAvailableSampleTime;
    
    private Calendar lastAvailableSampleTime;
    
    private List samples = null;
    
    public NISamplesResultImpl(List samples, boolean success, long code) 
    {
        super(success, code);
        this.samples = samples;
    }
    
    public Calendar getFirstAvailableSampleTime()
    {
        return this.firstAvailableSampleTime;
    }
    
    public Calendar getLastAvailableSampleTime()
    {
        return this.lastAvailableSampleTime;
    }
    
    public List getSampleList()
    {
        return this.samples;
    }
    
    public String toString()
    {
        // A null list and an empty list are reported differently: "Samples: null" versus "no
        // samples returned".
        if (this.samples != null) {
            if (this.samples.size() > 0) {
                // Reports only the class of the first element, so a mixed list is described by its
                // first entry's type.
                Class sampleClass = this.samples.get(0).getClass();
                return super.toString() + "; Samples: " + samples.size()
                    + " instances of " + sampleClass.getName();
            } else {
                return super.toString() + "; no samples returned";
            }
        } else {
            return super.toString() + "; Samples: null";
        }
    }

    public int getSize()
    {
        // Overrides the base size of 0 with the sample count, treating a null list as empty.
        return this.samples == null ? 0 : this.samples.size();
    }
}
