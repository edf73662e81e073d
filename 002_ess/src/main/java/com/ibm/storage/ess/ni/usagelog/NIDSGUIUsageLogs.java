package com.ibm.storage.ess.ni.usagelog;

/**
 * Placeholder for NI DS GUI command usage logs.
 */
public class NIDSGUIUsageLogs {

}
