/*
 * Wraps an array of usage descriptors with the error flag and code kept by NIResultImpl, and
 * prints them in toString.
 */
package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.ni.application.results.NIUsageDescriptor;
import com.ibm.storage.ess.ni.application.results.NIVolumeGroupUsageResult;

import java.io.Serializable;

public class NIVolumeGroupUsageResultImpl extends NIResultImpl implements
        NIVolumeGroupUsageResult, Serializable {

    private static final long serialVersionUID = 1L;

    protected NIUsageDescriptor[] usageDescriptors;

    public NIVolumeGroupUsageResultImpl(NIUsageDescriptor[] usageDescriptors,
                                        boolean isError, int code) {
        super(isError, code);
        // Keeps the caller's array reference, and the getter returns that same reference, so later
        // changes to the array's elements show through this result.
        this.usageDescriptors = usageDescriptors;
    }

    @Override
    public NIUsageDescriptor[] getUsageDescriptors() {
        return usageDescriptors;
    }

    @Override
    public String toString() {
        String usageStr = null;
        if (usageDescriptors != null) {
            String descriptors = "[";
            // The loop stops before the last element so that only the gaps get ", ". For example,
            // two elements print as "[a, b]".
            for (int i = 0; i < usageDescriptors.length - 1; i++) {
                descriptors += (usageDescriptors[i] + ", ");
            }
            // An empty array skips this step and prints "[]". A null array skips the whole block
            // and prints "null".
            if (usageDescriptors.length != 0) {
                descriptors += usageDescriptors[usageDescriptors.length - 1];
            }
            descriptors += "]";
            usageStr = descriptors;
        }
        return (super.toString() + "; " + "Usage descriptors: " + usageStr);
    }
}
