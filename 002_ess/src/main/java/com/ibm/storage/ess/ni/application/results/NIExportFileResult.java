/*
 * Describes the outcome of exporting a file through string names for the source node, integer
 * failure codes, and getters for the source node, relative file name, target directory,
 * IOException and SecurityException. The codes are not in one run: 0xBE741603 to 0xBE74160D sit
 * together, while REASON_NODE_OFFLINE is 0xBE74000A.
 */
package com.ibm.storage.ess.ni.application.results;

import java.io.File;
import java.io.IOException;

public interface NIExportFileResult extends NIResult
{
	// file locations
    public static final String NODE_HMC_1 = "HMC1";
    public static final String NODE_HMC_2 = "HMC2";
    public static final String NODE_LPAR_0 = "Lpar0";
    public static final String NODE_LPAR_1 = "Lpar1";

	public static final int INVALID_FILE_LOCATION = 0xBE741604;
    public static final int UNKNOWN_FILE_LOCATION = 0xBE741603;
	public static final int FILE_SAVE_IO_EXCEPTION = 0xBE741605;	
	public static final int FILE_SAVE_SECURITY_EXCEPTION = 0xBE741606;
	public static final int FILE_ALREADY_EXISTS = 0xBE741607;
	public static final int LOCAL_HMC_NOT_PRIMARY = 0xBE741608;
	public static final int TOUCH_FILE_CREATE_IO_EXCEPTION = 0xBE741609;
	public static final int CLIENT_NOT_CONNECT_TO_BOTH_HMC = 0xBE74160A;
	public static final int FAILURE_TRANSFER_DATA_BETWEEN_HMC_LPAR = 0xBE74160B;
	public static final int FAILURE_TOUCH_FLAG_FILE_ON_LPAR = 0xBE74160C;
	public static final int TIMEOUT_DETECT_FLAG_FILE_ON_LPAR = 0xBE74160D;
	public static final int REASON_NODE_OFFLINE = 0xBE74000A;

    /******************************************************************* 
     *                      Method Summary 
     ******************************************************************/
    public IOException getIOException();
    
    public SecurityException getSecurityException();
    
    public String getFileSourceNode();
    
    public String getRelativeFileName();
    
    public File getTargetDirectory();
}
