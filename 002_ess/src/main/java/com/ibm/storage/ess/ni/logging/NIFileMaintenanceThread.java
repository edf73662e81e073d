package com.ibm.storage.ess.ni.logging;

import java.util.Timer;

/**
 * This class creates a separate thread to perform several file maintenance activities
 * like deleting the old files, path cleanup and so on
 * 
 * @see NIRemoveDumpFilesTask
 * @see NIRemoveImportFilesTask
 * @see NIRemoveStatesaveFilesTask
 */
public class NIFileMaintenanceThread {
	
	/**
	 * Keeps track of the timer used to run maintenance tasks
	 */
	private static Timer taskTimer;
	
	/**
	 * This flag determines if the timer has been started already or not
	 */
	private static boolean started = false;

	/**
	 * cant be instantiated out side the class
	 */
	private NIFileMaintenanceThread(){
	}
	
	
	/**
	 * Synchronized, with a flag, so concurrent handlers schedule the tasks only once per JVM.
	 * After stop(), start() will not restart them.
	 */
	public synchronized static void start(){
		if (started) {    // already ran start
			return;
		}
		else {
			started = true; // only run start once            			
		}
		
        //in case a timer is already running, cancel it
		if (taskTimer != null) {
        	taskTimer.cancel();
        }
        
        // A daemon timer, so it does not keep the JVM alive on shutdown.
        taskTimer = new Timer(true);
        taskTimer.scheduleAtFixedRate(new NIRemoveDumpFilesTask(), NIRemoveDumpFilesTask.WAIT_TIME, NIRemoveDumpFilesTask.WAIT_TIME);
        // Runs every 10 minutes, with the same delay before the first run.
        taskTimer.scheduleAtFixedRate(new NIRemoveStatesaveFilesTask(), 600000L, 600000L);
        taskTimer.scheduleAtFixedRate(new NIRemoveImportFilesTask(), NIRemoveImportFilesTask.WAIT_TIME, NIRemoveImportFilesTask.WAIT_TIME);
    }
	
	/**
	 * Stop execution of the timer
	 */
	public static void stop() {
		//cancel the timer only if it has been created 
		if (taskTimer != null) {
			// Leaves started set to true, so a later start() does nothing.
			taskTimer.cancel();
		}
	}
	
	/**
	 * Run maintenance tasks immediately 
	 */
	public static void runTasksImmediately() {
		//note: run is called directly so the tasks execute on the calling thread 
		NIRemoveDumpFilesTask removeDumpFilesTask = new NIRemoveDumpFilesTask();
		// run() is called directly, so it runs synchronously and any exception reaches the caller.
		removeDumpFilesTask.run();
		
		NIRemoveStatesaveFilesTask removeStatesaveFilesTask = new NIRemoveStatesaveFilesTask();
		removeStatesaveFilesTask.run();
		
		NIRemoveImportFilesTask removeImportFilesTask = new NIRemoveImportFilesTask();
		removeImportFilesTask.run();
	}
	
}
