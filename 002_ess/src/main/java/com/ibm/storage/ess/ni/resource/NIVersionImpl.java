package com.ibm.storage.ess.ni.resource;

import com.ibm.storage.ess.ni.application.resource.NIVersion;

import java.io.Serializable;

public class NIVersionImpl implements NIVersion, Serializable {

    private static final long serialVersionUID = 0x0001L;

    private int[] version;

    /**
     * Creates a new <code>NIVersionImpl</code> object with the given version.
     * 
     * @param version
     *            The version.
     * 
     */
    public NIVersionImpl(int[] version) {
	this.version = version;
    }

    /**
     * Returns the stored array itself. The constructor keeps the caller's array, so changes on
     * either side show through.
     */
    public int[] getVersion() {
	return version;
    }

    public String toString() {

	String ret = "["; //$NON-NLS-1$

	// A null version prints as "[]", and {4, 1} prints as "[4, 1]".
	for (int x = 0; ((version != null) && (x < version.length)); x++) {
	    ret += version[x] + ((x != (version.length - 1)) ? ", " : ""); //$NON-NLS-1$
	}

	return ret + "]"; //$NON-NLS-1$
    }
}
