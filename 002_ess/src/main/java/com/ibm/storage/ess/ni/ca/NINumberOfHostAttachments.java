package com.ibm.storage.ess.ni.ca;

import java.io.Serializable;

/**
 * The number of host attachments through which a volume can be reached. NIMC internal use only.
 * <p>
 * The count itself is computed by <code>NIConfigurationAdvisor.getNumberOfHostAttachments</code>, which returns it
 * as an int; this type is only declared by the open-systems volume advisor and carries no state.
 */
public class NINumberOfHostAttachments implements Serializable {

    /** The Constant serialVersionUID. */
    private static final long serialVersionUID = 2153390871046437621L;
}
