package com.ibm.storage.ess.ni.logging;

import com.ibm.storage.ess.logging.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.TimerTask;

/**
 * This class is responsible for deleting old dump files
 * from the default ESSNI log folder.
 * The following types of dumps are deleted from the log folder
 * HeapDumps, JavaCores, Snaps, cores. Except 2 (and only 2) files of 
 * each type are kept and the rest are deleted
 */
class NIRemoveDumpFilesTask extends TimerTask{
	/**
	 * Logs under the maintenance thread's class name, not this one.
	 */
	private static final Logger logger = NILoggerFactory.getLogger(NIFileMaintenanceThread.class);
	/**
	 * the amount of time to wait between executions
	 */
	protected static final long WAIT_TIME = 5 * 60 * 1000; //every 5 minutes
	
	/**
	 * an array showing the number of files allowed for each type
	 */
	private static final int[] NUM_ALLOWED_DUMPS = new int[]{2,2,2,2};
	
	/**
	 * the file type to remove
	 */
	private static final String[] FilesToRemove = new String[]{
	  "heapdump",
	  "javacore",
	  "Snap",
	  "core"
	};
	
	//the variable that stores the logging directory
	private String logDirectory;
	
	
	/**
	 * Timer tasks cannot be rescheduled once cancelled, so each schedule needs a new instance.
	 */
	NIRemoveDumpFilesTask() {
		logger.debug_general("Created");
	}
	
	public void run() {
		try {
			// Relies on at least one NIFileHandler existing and its path containing "/". Otherwise
			// get(0) or substring throws, and the catch below logs it.
			logDirectory = getLoggingDir();
			String[] listOfFiles = new File(logDirectory).list();
			
			//In case there is some problem with the file 
			//(E.g: Invalid System properties)
			if(null == listOfFiles) {
				logger.error("Invalid Logging Directory \""+logDirectory+"\" found in System property \"com.ibm.storage.ess.ni.logging.LogDir\"");
				return;
			}
			
			// Works by prefix, so "core" also matches any other name starting with "core".
			for (int types = 0; types < FilesToRemove.length; types++) {
				final int num = types;
				
				List currentDumps = new ArrayList();							
				for(int i=0; i<listOfFiles.length; i++){
					// Index i matches FilesToRemove and NUM_ALLOWED_DUMPS, so both arrays must
					// stay the same length and order.
					if(listOfFiles[i].startsWith(FilesToRemove[num])){
						currentDumps.add(new File(logDirectory+"/"+listOfFiles[i]));
					}				
				}
				
				//sort all of the dumps in order of oldest modified to newest modified
				Collections.sort(currentDumps, new Comparator() {
					public int compare(Object o1, Object o2) {
						File f1 = (File) o1;
						File f2 = (File) o2;
						if (f1.lastModified() == f2.lastModified())
							return 0;
						else 
							return ((f1.lastModified() < f2.lastModified()) ? -1 : 1);
					}
				});
				
				//while there are more files than allowed remove the oldest file until it is
				//the same as the number allowed
				while(currentDumps.size() > NUM_ALLOWED_DUMPS[types]){
                    // The list is sorted oldest first, so index 0 is always the oldest. It is
                    // removed from the list even if the delete fails, so the loop ends.
                    File tempFile = ((File)(currentDumps.get(0))); 
					tempFile.delete();
					currentDumps.remove(tempFile);
				}							
			}
        } catch(Throwable t) {
        	// Catches Throwable so one failure does not cancel the Timer and its other tasks.
        	logger.throwable(t);
		}
	}

	//this method find the current logging direcoty
	private String getLoggingDir() {
		//use the first handler for getting the logging directory
		String handlerName = ((NIFileHandler)NIFileHandler.getHandlers().get(0)).getFilename();
		
		//it assumes that characters after the last "/" is the log file name
		 return handlerName.substring(0, handlerName.lastIndexOf("/"));
	}
}
