/*
 * Lists integer DRK state values: configured is 0, unconfigured is 1, and six pending states use
 * distinct values from 0x0A to 0x28, such as 0x14 for rekey verification pending.
 */
package com.ibm.storage.ess.ni.application.results;

public interface NIDRKStateConstants
{
    // DRK STATE
    public static final int DRK_CONFIGURED = 0x0;
    public static final int DRK_UNCONFIGURED = 0x1;
    public static final int DRK_NEWKEY_VERIFICATION_PENDING = 0x0A;
    public static final int DRK_NEWKEY_AUTHORIZATION_PENDING = 0x0B;
    public static final int DRK_REKEY_VERIFICATION_PENDING = 0x14;
    public static final int DRK_REKEY_AUTHORIZATION_PENDING = 0x15;
    public static final int DRK_INPUT_AUTHORIZATION_PENDING = 0x1E;
    public static final int DRK_DECONFIGURE_AUTHORIZATION_PENDING = 0x28;
}
