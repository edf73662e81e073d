package com.ibm.storage.ess.ni.util;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

import java.sql.SQLException;

/**
 * This utility class implements a database to store queued events.
 * 
 *
 */
public class NIEventQueueDataBaseManager extends NIDerbyDatabase
{
	private static Logger logger =
				NILoggerFactory.getLogger(NIEventQueueDataBaseManager.class);
	/**
	 * The Event Queue DataBase name
	 */
	private static final String DB_NAME  = "EVENT_QUEUE_DB";
	
	/**
	 * reference to the database manager
	 */
	private static NIEventQueueDataBaseManager  eventDBMgr = null;
	
	/**
	 * The default path for the database to be created
	 */
	private static final String DB_DIR  = "/extra/var/essni/db2j_system/";
	
	/**
	 * The boolean to judge if the database is opened
	 */
	private boolean dbOpened = false;
	
	/**
	 * default constructor
	 */
	private NIEventQueueDataBaseManager() 
	{
	
		// A failed open is only logged; the instance is still created and callers must check
		// isDbOpened().
		if (!super.open()) 
		{
			logger.error("failed to open database");   
		} 
		else 
		 dbOpened = true;
	}
	
	/**
	 * use the singletone pattern to return one instance of the manager for controlling
	 *
	 *@return NIEventQueueDataBaseManager 
	 */
	public synchronized static NIEventQueueDataBaseManager getInstance() {
		// The instance is cached even when the open failed, so later calls never retry opening.
		if (eventDBMgr == null) 
		 eventDBMgr = new NIEventQueueDataBaseManager();
		
		return eventDBMgr;
	}
	
	/**
	 * get the full dbName
	 * 
	 * @return String
	 */
	protected String getDBFullName() {
		
		// first get the system property setting to see if the user
		// set the database directory, otherwise the default directory will
		// be used.
		String  dbSetting = System.getProperty("db2j.system.home.eventDB");
		// if did not find the event DB setting, use DB_DIR as default
		// directory.
		if (dbSetting == null) {
			return DB_DIR + DB_NAME;
		}

		// The property value is joined to DB_NAME as is, so it must end with a path separator.
		return dbSetting + DB_NAME;
	}

	/**
	 * setup
	 * Intentionally empty; no tables are created here.
	 */
	protected void setup() throws SQLException
	{	
	}

	public boolean isDbOpened() {
		return dbOpened;
	}
}
