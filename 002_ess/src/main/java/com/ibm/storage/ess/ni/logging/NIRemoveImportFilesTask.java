package com.ibm.storage.ess.ni.logging;

import com.ibm.storage.ess.logging.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;
import java.util.regex.Pattern;

/**
 *
 * This class is responsible for deleting old files from the import folder.
 * At any given time we can have atmax ALLOWED_NUMS DSCLI jar files in
 * a folder.
 */
class NIRemoveImportFilesTask extends TimerTask{
	/**
	 * Logs under the maintenance thread's class name, not this one.
	 */
	private static final Logger logger = NILoggerFactory.getLogger(NIFileMaintenanceThread.class);
	/**
	 * the amount of time to wait between executions.
	 */
	protected static final long WAIT_TIME = 15 * 60 * 1000; //every 15 minutes
	
	/**
	 * the maximum age the file can have in the location specified.
	 * If the file is older then this value, it will be deleted (if it matches the criteria
	 * specified by the other parameters)
	 */
	private static final long MAX_RETENTION_TIME = 1000 * 60 * 60 * 24 * 10; // 10 days
	
	/**
	 * Retention time to used for any the folders that are created by a PST operation
	 */
	private static final long PST_MAX_RETENTION_TIME = 1000 * 60 * 60 * 24; // 1 Day
	
	/**
	 * The number of DSCLI jar files that are kept in a folder
	 * at any given instance.
	 */
	protected static final int ALLOWED_NUMS = 2;
	
	/**
	 * DSCLI JAR file name. 
	 * JAR file name with special charactors for Java pattern match. 
	 */
	protected static final String DSCLI_JAR_FILE = "DSCLI.*\\.jar";
	
	/**
	 * This method is executed every WAIT_TIME after the class is scheduled
	 */
	public void run() {
		// Each directory is handled separately; a missing one gives a null listing, which is
		// skipped.
		try {
			//delete the files in the default import folder
			cleanupFolder(new File("/extra/var/essni/import/"), MAX_RETENTION_TIME);
			//delete the folders and files created as a result of the PST operation.
			cleanupFolder(new File("/extra/var/essni/import/pst"),
							PST_MAX_RETENTION_TIME);
			//delete the folders and files created as a result of the NI Offload operation.
			cleanupFolder(new File("/extra/var/essni/offload/pst"),
							PST_MAX_RETENTION_TIME);
        } catch(Throwable t) {
        	logger.throwable(t);
		}
	}
	
	/** 
	 * This method removes old and obsolete files from the given folder
	 * The type of files that are removed are filtered based on
	 * list of possible file types. This method supports
	 * individual file deletion and empty folder deletion
	 * However it does not support none empty folder deletion
	 *
	 * @param dir the folder to perform the delete operation
	 * @param timeToStore the maximum age at which a file will be stored 
	 * (while the file still matches file filter specified by the class)
	 */
	protected static void cleanupFolder(File dir, long timeToStore) {
		String list[] = dir.list();
		// Holds up to ALLOWED_NUMS recent DSCLI jars kept so far. Any newer jar displaces an older
		// one.
		List dscliJarFiles = new ArrayList(ALLOWED_NUMS); 
		for(int i=0; list !=null && i<list.length; i++) {
			// The age check runs first, so jars older than timeToStore are deleted regardless of
			// the cap.
			File f = new File(dir+"/"+list[i]);
			//delete an individual file and check if its matches any special 
			//file match that was specified
			if(f.isFile()) {
				//check is the file is older then the max_retention_time value
				//if it is then, remove it
				if(((System.currentTimeMillis() - f.lastModified()) > timeToStore)) {
					//file is old, remove it 
					f.delete();
				} else {
					// The pattern must match the whole name, for example "DSCLI-x.jar".
					if( Pattern.matches(DSCLI_JAR_FILE, list[i]) ) {
						if (dscliJarFiles.size() < ALLOWED_NUMS) {
							dscliJarFiles.add(f);
						} else {
							File oldFile=null;
							// Each pass swaps f with a kept entry it is newer than, so f ends up
							// as the file to delete. The cap stays at ALLOWED_NUMS per folder.
							for (int j=0; j<ALLOWED_NUMS; j++) {
								if (f.lastModified() > ((File)dscliJarFiles.get(j)).lastModified()) {
									oldFile = ((File)dscliJarFiles.remove(j));
									dscliJarFiles.add(0, f);
									f = oldFile;
								}
							}
							//f now holds the file to drop
							f.delete();
						}
					}
				}
				//check if the file path is a directory than further drill down for
				//more files inside it 
			} else if(f.isDirectory()) {
				// Recursion gives each subfolder its own jar cap. Only a folder emptied by this
				// pass is removed.
				cleanupFolder(f, timeToStore);
				//check if the resulting folder is empty and delete it if it is
				if(f.list().length == 0) {
					f.delete();
				}
			}
		}
	}
}
