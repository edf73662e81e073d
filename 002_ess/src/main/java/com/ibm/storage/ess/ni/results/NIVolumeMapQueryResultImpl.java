/*
 * Carries the usage descriptors from a volume map query together with the error flag and code held
 * by NIResultImpl, and renders them in toString.
 */
package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.ni.application.results.NIUsageDescriptor;
import com.ibm.storage.ess.ni.application.results.NIVolumeMapQueryResult;

import java.io.Serializable;

public class NIVolumeMapQueryResultImpl extends NIResultImpl implements
        NIVolumeMapQueryResult, Serializable {

    private static final long serialVersionUID = 1L;

    protected NIUsageDescriptor[] usageDescriptors;

    public NIVolumeMapQueryResultImpl(NIUsageDescriptor[] usageDescriptors,
                                      boolean isError, int code) {

        super(isError, code);
        // Stores the given array reference itself, so the getter hands back the same array and no
        // copy is made here.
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
            // Each element except the last is followed by ", ". Three elements print as "[a, b,
            // c]".
            for (int i = 0; i < usageDescriptors.length - 1; i++) {
                descriptors += (usageDescriptors[i] + ", ");
            }
            // Guards the last-element read, which would go out of bounds when the length is 0. An
            // empty array prints "[]", and a null array prints "null".
            if (usageDescriptors.length != 0) {
                descriptors += usageDescriptors[usageDescriptors.length - 1];
            }
            descriptors += "]";
            usageStr = descriptors;
        }
        return (super.toString() + "; " + "Usage descriptors: " + usageStr);
    }
}
