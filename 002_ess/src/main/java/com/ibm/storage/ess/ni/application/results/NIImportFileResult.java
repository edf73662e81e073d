/*
 * Declares only result codes for file import, all under 0xBE7416. The values are not consecutive:
 * 04, 07, and 0B to 0D.
 */
package com.ibm.storage.ess.ni.application.results;

public interface NIImportFileResult extends NIResult{
    public static final int INVALID_FILE_LOCATION = 0xBE741604;
    public static final int FILE_ALREADY_EXISTS = 0xBE741607;  
    public final static int FAILURE_TRANSFER_DATA_BETWEEN_HMC_LPAR =  0xBE74160B;  
    public final static int FAILURE_TOUCH_FLAG_FILE_ON_LPAR =  0xBE74160C;
    public final static int TIMEOUT_DETECT_FLAG_FILE_ON_LPAR =  0xBE74160D;

}
