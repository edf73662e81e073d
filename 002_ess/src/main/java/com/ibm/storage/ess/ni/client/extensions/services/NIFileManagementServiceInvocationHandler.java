package com.ibm.storage.ess.ni.client.extensions.services;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.results.NIExportFileResult;
import com.ibm.storage.ess.ni.application.results.NIImportFileResult;
import com.ibm.storage.ess.ni.auditLog.NIAuditLogExportClient;
import com.ibm.storage.ess.ni.communication.extensions.reliable.NIReliableCommunicationsClient;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.results.NIExportFileResultImpl;
import com.ibm.storage.ess.ni.results.NIImportFileResultImpl;

import java.io.File;
import java.lang.reflect.Method;

/**
 * Invocation Handler for the File Management Service. The console's file management agent only
 * prepares a transfer: it registers each file with its file server and answers with the key, the
 * server's port and the index of the console that holds it. This handler then moves the data:
 * exported files are downloaded into the directory the caller gave, imported files are uploaded
 * from the caller's files. Each result of the call is replaced by the result of its transfer.
 */
public class NIFileManagementServiceInvocationHandler extends NIHMCServiceInvocationHandler {

	private static final Logger logger = NILoggerFactory
			.getLogger(NIFileManagementServiceInvocationHandler.class);

	private static final String EXPORT_FILE = "exportFile";

	private static final String IMPORT_FILE = "importFile";

	/**
	 * Constructor
	 * 
	 * @param rcc
	 *            instance of RCC
	 */
	public NIFileManagementServiceInvocationHandler(NIReliableCommunicationsClient rcc) {
		super(rcc);
	}

	/**
	 * Invoke the method represented by the <code>Method</code> object on the specified object.
	 * 
	 * @param proxy
	 *            instance of the proxy class
	 * @param m
	 *            instance of <code>Method</code> object
	 * @param args
	 *            argument list
	 * @return result
	 * @throws Throwable
	 *             invocation exception
	 */
	public Object invoke(Object proxy, Method m, Object[] args) throws Throwable {
		Object result = super.invoke(proxy, m, args);

		if (EXPORT_FILE.equals(m.getName())) {
			// exportFile(ess, fileType, directory, overWriteFlag, ...)
			result = exportFiles((NIExportFileResult[]) result, (File) args[2],
					((Boolean) args[3]).booleanValue());
		} else if (IMPORT_FILE.equals(m.getName())) {
			if (result instanceof NIImportFileResult[]) {
				// importFile(ess, fileType, File[] files, overWriteFlag, hmcIndex): each result
				// carries the file it was registered for.
				NIImportFileResult[] results = (NIImportFileResult[]) result;
				for (int i = 0; i < results.length; i++) {
					if (results[i] instanceof NIImportFileResultImpl) {
						results[i] = importFile(results[i],
								((NIImportFileResultImpl) results[i]).getOriginalFile());
					}
				}
			} else {
				// importFile(ess, fileType, File file, overWriteFlag)
				result = importFile((NIImportFileResult) result, (File) args[2]);
			}
		}

		return result;
	}

	/**
	 * Downloads every file the console registered for export into the given directory. A result
	 * that carries no key (a failure, or a name only) is returned as it is.
	 */
	private NIExportFileResult[] exportFiles(NIExportFileResult[] results, File directory,
			boolean overWrite) {
		if (results == null) {
			return results;
		}
		for (int i = 0; i < results.length; i++) {
			if (results[i] == null || !results[i].isSuccessful()
					|| !(results[i] instanceof NIExportFileResultImpl)
					|| ((NIExportFileResultImpl) results[i]).getUniqueFileName() == null) {
				continue;
			}
			NIExportFileResultImpl exportResult = (NIExportFileResultImpl) results[i];

			File target = new File(directory, exportResult.getRelativeFileName());
			if (target.exists() && !overWrite) {
				results[i] = new NIExportFileResultImpl(false, NIExportFileResult.FILE_ALREADY_EXISTS,
						exportResult.getUniqueFileName(), exportResult.getRelativeFileName(),
						exportResult.getHmc(), exportResult.getPort(), exportResult.getFileSourceNode(),
						directory);
				continue;
			}

			NIAuditLogExportClient client = new NIAuditLogExportClient(
					rcc.getServerAddressByIndex(exportResult.getHmc()), exportResult);
			results[i] = client.exportFile(directory, false);
			if (!results[i].isSuccessful()) {
				logger.error("file export failed: " + results[i]);
			}
		}
		return results;
	}

	/**
	 * Uploads the file the console registered for import. An unsuccessful result is returned as
	 * it is.
	 */
	private NIImportFileResult importFile(NIImportFileResult result, File file) {
		if (result == null || !result.isSuccessful() || !(result instanceof NIImportFileResultImpl)) {
			return result;
		}
		NIImportFileResultImpl importResultImpl = (NIImportFileResultImpl) result;
		NIAuditLogExportClient client = new NIAuditLogExportClient(
				rcc.getServerAddressByIndex(importResultImpl.getHmc()), importResultImpl);
		NIImportFileResult importResult = client.importFile(file);
		if (!importResult.isSuccessful()) {
			logger.error("file import of " + file + " failed: " + importResult);
		}
		return importResult;
	}
}
