package com.ibm.storage.ess.ni.usagelog;

/**
 * Placeholder for NI DS CLI command usage logs.
 */
public class NIDSCLIUsageLogs {

}
