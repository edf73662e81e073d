/*
 * Holds one page of an unknown-WWPN query: an array of login descriptors, the start index and
 * count of the page, and a flag telling whether further entries remain. Success and code go to
 * NIResultImpl. The other values are stored as given and returned by the getters without checks,
 * so callers get the same array instance that was passed in. toString renders the paging values
 * and each descriptor on one line.
 */
package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.ni.application.results.NILoginDescriptor;
import com.ibm.storage.ess.ni.application.results.NIQueryUnknownWWPNResult;

import java.io.Serializable;

/**
 * This class is a holder for 'query unknown WWPNs' result
 */
public class NIQueryUnknownWWPNResultImpl extends NIResultImpl implements
        NIQueryUnknownWWPNResult, Serializable {

    private static final long serialVersionUID = 1L;

    protected NILoginDescriptor[] loginDescriptors;
    protected int startIndex;
    protected int count;
    protected boolean noMoreEnteries;

    /**
     * Paging values come first and the outcome last; count is stored as given and is not checked
     * against loginDescriptors.length.
     */
    public NIQueryUnknownWWPNResultImpl(int startIndex, int count,
            boolean noMoreEnteries, NILoginDescriptor[] loginDescriptors,
            boolean success, int code) {
        super(success, code);
        this.startIndex = startIndex;
        this.count = count;
        this.noMoreEnteries = noMoreEnteries;
        this.loginDescriptors = loginDescriptors;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.storage.ess.ni.application.results.NIQueryUnknownWWPNResult#getLoginDescriptors()
     */
    public NILoginDescriptor[] getLoginDescriptors() {
        return loginDescriptors;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.storage.ess.ni.application.results.NIQueryUnknownWWPNResult#getStartIndex()
     */
    public int getStartIndex() {
        return startIndex;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.storage.ess.ni.application.results.NIQueryUnknownWWPNResult#getCount()
     */
    public int getCount() {
        return count;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.storage.ess.ni.application.results.NIQueryUnknownWWPNResult#noMoreEnteries()
     */
    public boolean noMoreEnteries() {
        return noMoreEnteries;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    public String toString() {
        // Stays null when there is no array, so the output then ends with 'Descriptors: null'.
        String sDescriptors = null;
        if (loginDescriptors != null) {
            sDescriptors = "[";
            // Joins all but the last element with ', ' and appends the last one separately, so no
            // trailing separator appears: three descriptors a, b, c give [a, b, c]. The length
            // check below keeps an empty array from indexing -1 and makes it print as [].
            for (int iDescr = 0; iDescr < loginDescriptors.length - 1; iDescr++) {
                sDescriptors += loginDescriptors[iDescr] + ", ";
            }
            if (loginDescriptors.length != 0) {
                sDescriptors += loginDescriptors[loginDescriptors.length - 1];
            }
            sDescriptors += "]";
        }

        return super.toString() + "; Start index: "
                + startIndex + "; Count: " + count + "; No more entries: "
                + noMoreEnteries + "; Descriptors: " + sDescriptors;
    }
}
