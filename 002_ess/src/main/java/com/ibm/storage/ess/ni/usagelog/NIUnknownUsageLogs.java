package com.ibm.storage.ess.ni.usagelog;

/**
 * Placeholder for usage logs that are not identified as CLI or GUI usage logs.
 */
public class NIUnknownUsageLogs {

}
