package com.ibm.storage.ess.ni.services;

import com.ibm.storage.ess.ni.application.results.NIExportFileResult;
import com.ibm.storage.ess.ni.application.results.NIImportFileResult;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.exception.NIUnauthorizedServerException;
import com.ibm.storage.ess.ni.exception.NIUnavailableServerException;
import com.ibm.storage.ess.ni.exception.NIUnsupportedException;
import com.ibm.storage.ess.ni.identifiers.NIESSID;

import java.io.File;

/**
 * The NIFileManagementService provides the following operations on external files:
 * <ul>
 * <li>exporting of a server file from an ESS</li>
 * <li>importing a file to an ESS</li>
 * <li>querying an ESS for the names of files</li>
 * </ul>
 * The file types are declared as constants below.
 */
public interface NIFileManagementService {
	/**
	 * The files types which can be exported to the client
	 */
	public static final String HOT_SPOT_SUMMARY_REPORT = "HotSpot_Summary_Report";
	
	/**
	 * File type value for audit logs. It is meant to be passed as the fileType argument of
	 * exportFile or queryExportFileNames. Callers must pass this exact string, because the value
	 * is matched as given.
	 */
	public static final String AUDIT_LOGS = "auditLogs";
			
	/**
	 * File type value for importing a client log. It is meant to be passed as the fileType
	 * argument of importFile.
	 */
	public static final String CLIENT_LOG_IMPORT = "Client_Log_Import";
	
	/**
	 * Create a SDO Certificate.
	 * Create certificate input parameters:
	 * commonName
	 * organizationUnit
	 * organization
	 * locality
	 * stateOrProvince
	 * countryOrRegion
	 * keyLength
	 * signatureAlgorithm
	 * duration
	 * SANDNS
	 * SANIP
	 */
	public static final String SDO_CERTIFICATE = "SDO_Certificate";
	
	/**
	 * File type value for importing an IPSec connection file with importFile. The array form of
	 * importFile can send several such files under this one type in a single call.
	 */
	public static final String IPSEC_CONNECTION_FILE_IMPORT = "IPSec_Connection_File_Import";


	/**
	 * File type value for importing an IPSec certificate file with importFile. It is kept apart
	 * from IPSEC_CONNECTION_FILE_IMPORT, so certificates and connection files are never sent under
	 * the same type.
	 */
	public static final String IPSEC_CERTIFICATE_FILE_IMPORT = "IPSec_Certificate_File_Import";
	
	
	
	/**
	 * Used for export all of the connection files
	 */
	
	public static final String IPSEC_CONNECTION_FILE_EXPORT_ALL = "IPSec_Connection_File_Export_All";


	/**
	 * Used for export the connection statistics files
	 */
	public static final String IPSEC_CONNECTION_FILE_EXPORT_STAT = "IPSec_Connection_File_Export_Stat";
	
	/**
	 * Used for exporting raw connection files
	 */
	public static final String IPSEC_CONNECTION_FILE_EXPORT_RAW = "IPSec_Connection_File_Export_Raw";
	
	/**
	 * File type value for exporting an IPSec connection file. It sits beside the _ALL, _STAT and
	 * _RAW variants, and each of those is a separate string, so callers must choose the one that
	 * matches the export they need.
	 */
	public static final String IPSEC_CONNECTION_FILE_EXPORT = "IPSec_Connection_File_Export";
	
	/**
	 * Names the step that generates PST data on the LPAR side for the HMC. generatePSTData covers
	 * the same step with its own method.
	 */
	public static final String PST_DATA_GENERATE_LPAR_TO_HMC = "PST_Data_Generate_Lpar_To_HMC";
	
	/**
	 * Names the step that applies PST data from the HMC to the LPAR. applyPSTData covers the same
	 * step and returns import results.
	 */
	public static final String PST_DATA_APPLY_HMC_TO_LPAR = "PST_Data_Apply_HMC_To_Lpar";
	
	/**
	 * Export file type for the PST source tar, which moves from the HMC to the client. It is used
	 * with exportFile.
	 */
	public static final String PST_SRC_TAR_EXPORT_HMC_TO_CLIENT = "PST_Source_Tar_Export_HMC_To_Client";
	
	/**
	 * Export file type for the result of a PST apply, which moves from the HMC to the client.
	 */
	public static final String PST_APPLY_RESULT_EXPORT_HMC_TO_CLIENT = "PST_Apply_Result_Export_HMC_To_Client";
	
	/**
	 * Import file type for PST data sent from the client to the HMC. It is used with importFile.
	 */
	public static final String PST_DATA_IMPORT_CLIENT_TO_HMC = "PST_Data_Import_Client_To_HMC";
	
	
	/**
	 * Export a server file to the client.
	 *
	 * @param ess NIESSID ess identifier of the ESS machine the file is exported from.
	 * @param fileType String file type of the file to be exported.
	 * 
	 * @param file File where the contents of the file will be stored
	 * 
	 * @param overWriteFlag boolean flag indicating whether to overwrite the the file if it exists locally
	 *                    
	 * 
	 * @return NIExportFileResult[] Returns a NIExportFileResult[]. 
	 * @exception NIUnavailableServerException: Indicates that the server cannot be reached
	 * @exception NIServerException: Indicates that the request for operation cannot be satisfied.
	 * @exception NIUnsupportedException: Indicates that the operation is not supported.
	 * @exception NIUnauthorizedServerException: Indicates that the server authorization has failed.
	 */
		
	public NIExportFileResult[] exportFile(NIESSID ess,String fileType,File file, boolean overWriteFlag) throws NIUnavailableServerException,NIServerException, NIUnsupportedException,NIUnauthorizedServerException;
	
	
	/**
	 * Export a server file to the client.
	 *
	 * @param ess NIESSID ess identifier of the ESS machine the file is exported from.
	 * @param fileType String file type of the file to be exported.
	 * 
	 * @param file File where the contents of the file will be stored
	 * 
	 * @param overWriteFlag boolean flag indicating whether to overwrite the the file if it exists locally
	 *                    
	 * 
	 * @return NIExportFileResult[] Returns a NIExportFileResult[]. 
	 * @param progressMonitorInterval the interval of time in sec with which the progress is sent to the client.
	 * @param options   The objects which will be used to deliver the optional filters
	 * @exception NIUnavailableServerException: Indicates that the server cannot be reached
	 * @exception NIServerException: Indicates that the request for operation cannot be satisfied.
	 * @exception NIUnsupportedException: Indicates that the operation is not supported.
	 * @exception NIUnauthorizedServerException: Indicates that the server authorization has failed.
	 */
		
	public NIExportFileResult[] exportFile(NIESSID ess,String fileType,File file, boolean overWriteFlag, int progressMonitorInterval, Object[] options) throws NIUnavailableServerException,NIServerException, NIUnsupportedException,NIUnauthorizedServerException;
	


	/**
	 * Import a file to the peer.
	 *
	 * @param ess NIESSID ess identifier of the ESS machine to import with.
	 * @param fileType String file type of the file to be imported.
	 * 
	 * @param file File to be imported
	 * 
	 * @param overWriteFlag boolean overwrite flag
	 *                    
	 * 
	 * @return NIImportFileResult Returns a NIImportFileResult. 
	 * @exception NIUnavailableServerException: Indicates that the server cannot be reached
	 * @exception NIServerException: Indicates that the request for operation cannot be satisfied.
	 * @exception NIUnsupportedException: Indicates that the operation is not supported.
	 * @exception NIUnauthorizedServerException: Indicates that the server authorization has failed.
	 */
		
	public NIImportFileResult importFile(NIESSID ess,String fileType,File file, boolean overWriteFlag) throws NIUnavailableServerException,NIServerException, NIUnsupportedException,NIUnauthorizedServerException;
	
	
	/**
	 * Import a bunch of files to the peer.
	 *
	 * @param ess NIESSID ess identifier of the ESS machine to import with.
	 * @param fileType String file type of the files to be imported.
	 * 
	 * @param inputNamesOfFile File[] files to be imported
	 * 
	 * @param overWriteFlag boolean overwrite flag
	 * @param progressMontoringInterval the time interval in seconds between progress updates
	 * @return NIImportFileResult[] Returns a NIImportFileResult[]. 
	 * @exception NIUnavailableServerException: Indicates that the server cannot be reached
	 * @exception NIServerException: Indicates that the request for operation cannot be satisfied.
	 * @exception NIUnsupportedException: Indicates that the operation is not supported.
	 * @exception NIUnauthorizedServerException: Indicates that the server authorization has failed.
	 */
	
	public NIImportFileResult[] importFile(NIESSID ess, String fileType, File[] inputNamesOfFile,  boolean overWriteFlag, int progressMontoringInterval) throws NIUnavailableServerException,NIServerException, NIUnsupportedException,NIUnauthorizedServerException;
	
	
	
	/**
	 * Search for all the files names which match to the entered file type.
	 *
	 * @param ess NIESSID ess identifier of the ESS machine the file is exported from.
	 * @param fileType String file type of the file to be queried.
	 * 
	 *      
	 * 
	 * @return NIExportFileResult[] Returns a NIExportFileResult[]. 
	 * @exception NIUnavailableServerException: Indicates that the server cannot be reached
	 * @exception NIServerException: Indicates that the request for operation cannot be satisfied.
	 * @exception NIUnsupportedException: Indicates that the operation is not supported.
	 * @exception NIUnauthorizedServerException: Indicates that the server authorization has failed.
	 */
		
	public NIExportFileResult[] queryExportFileNames(NIESSID ess,String fileType) throws NIUnavailableServerException,NIServerException, NIUnsupportedException,NIUnauthorizedServerException;
	
	/**
	 * Search for all the files names which match to the entered file type.
	 *
	 * @param ess NIESSID ess identifier of the ESS machine the file is exported from.
	 * @param fileType String file type of the file to be queried.
	 * 
	 *      
	 * 
	 * @return NIExportFileResult[] Returns a NIExportFileResult[]. 
	 * @exception NIUnavailableServerException: Indicates that the server cannot be reached
	 * @exception NIServerException: Indicates that the request for operation cannot be satisfied.
	 * @exception NIUnsupportedException: Indicates that the operation is not supported.
	 * @exception NIUnauthorizedServerException: Indicates that the server authorization has failed.
	 * @param progressMonitorInterval - Time interval in seconds to monitor progress
	 * @param options optional filter objects
	 */
		
	public NIExportFileResult[] queryExportFileNames(NIESSID ess,String fileType, int progressMonitorInterval, Object[] options) throws NIUnavailableServerException,NIServerException, NIUnsupportedException,NIUnauthorizedServerException;
	
	/**
	 * Generate the PST data on the ESS and export it.
	 */
	public NIExportFileResult[] generatePSTData(NIESSID ess, int numDummyRanks, boolean provideDummyRanks) throws NIUnavailableServerException,NIServerException, NIUnsupportedException,NIUnauthorizedServerException;
	
	/**
	 * Apply the PST data to the ESS.
	 */
	public NIImportFileResult[] applyPSTData(NIESSID ess, int numDummyRanks, boolean provideDummyRanks) throws NIUnavailableServerException,NIServerException, NIUnsupportedException,NIUnauthorizedServerException;
}
