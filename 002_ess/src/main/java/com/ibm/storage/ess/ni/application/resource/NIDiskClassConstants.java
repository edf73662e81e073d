/*
 * Disk class codes that arrays, array sites and DDM packs share by inheriting this interface.
 */
package com.ibm.storage.ess.ni.application.resource;

public interface NIDiskClassConstants {
    /**
     * Unknown is -1, below the reserved 0. The sequence skips 3, 8 and 9, so treat the codes as
     * labels, not as a range.
     */
    public static final int DISK_CLASS_UNKNOWN              = -1;
    public static final int DISK_CLASS_RESERVED             = 0;
    public static final int DISK_CLASS_ENTERPRISE           = 1;
    public static final int DISK_CLASS_ATA                  = 2;
    public static final int DISK_CLASS_SOLID_STATE          = 4;
    public static final int DISK_CLASS_SATA                 = 5;
    public static final int DISK_CLASS_ENTERPRISE_4KN       = 6;
    public static final int DISK_CLASS_NEARLINE_4KN         = 7;
    public static final int DISK_CLASS_SOLID_STATE_HP       = 10;

}
