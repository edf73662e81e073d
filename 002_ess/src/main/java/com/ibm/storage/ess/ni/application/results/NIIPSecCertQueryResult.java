/*
 * Result of an IPSec certificate query, returned as a raw List.
 */
package com.ibm.storage.ess.ni.application.results;

import java.util.List;

public interface NIIPSecCertQueryResult extends NIDomainResult {
    public List getIPSecCertificates();
}
