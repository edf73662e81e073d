/*
 * Holds the volume serial descriptors found for one LSS, returned as the same Vector given to the
 * constructor, alongside the outcome kept by NIResultImpl. toString shortens its output when the
 * list is large.
 */
package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.ni.application.results.NIQueryVolumeSerialResult;
import com.ibm.storage.ess.ni.identifiers.NILSSID;

import java.util.Vector;

/**
 * This class is a holder for 'query volume serials' result
 */
public class NIQueryVolumeSerialResultImpl extends NIResultImpl implements
        NIQueryVolumeSerialResult {

    private static final long serialVersionUID = 1L;

    protected NILSSID lss;
    protected Vector descriptors;

    public NIQueryVolumeSerialResultImpl(NILSSID lss, Vector descriptors,
            boolean success, int code) {
        super(success, code);
        this.lss = lss;
        this.descriptors = descriptors;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.storage.ess.ni.application.results.NIQueryVolumeSerialResult#getLSSID()
     */
    public NILSSID getLSSID() {
        return lss;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.storage.ess.ni.application.results.NIQueryVolumeSerialResult#getVolumeSerialDescriptors()
     */
    public Vector getVolumeSerialDescriptors() {
        return descriptors;
    }

    public String toString() {
        String s = super.toString() + "; LSS ID: " + lss + "; Descriptors: ";
        // A Vector of more than 16 descriptors prints only its size, so 40 entries give '40
        // instances of NIVolumeSerialDescriptorImpl'. Up to 16 print in full through
        // Vector.toString, and a null Vector takes the else branch and prints null.
        if ((descriptors != null) && (descriptors.size() > 16)) {
            s += descriptors.size()
                    + " instances of NIVolumeSerialDescriptorImpl";
        } else {
            s += descriptors;
        }

        return s;
    }
}
