/*
 * Lazily creates one process-wide manager that, if performance monitoring is enabled at creation,
 * opens an NIPerformanceDerbyObjectDatabase and then forwards every table preparation, sample
 * insert, time-range query and expiry call to it. getInstance builds the manager on its first call
 * while holding the class lock. The constructor reads the monitoring flag and the
 * dualHMCsConfigured setting only once, so later changes to either are not seen by this manager.
 * closeDatabase ends the connection the constructor opened.
 */
package com.ibm.storage.ess.ni.performance;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.results.performance.NIPoolSampleData;
import com.ibm.storage.ess.ni.application.results.performance.NIPoolSamplesResult;
import com.ibm.storage.ess.ni.application.results.performance.NIPortSampleData;
import com.ibm.storage.ess.ni.application.results.performance.NIPortSamplesResult;
import com.ibm.storage.ess.ni.application.results.performance.NISystemSampleData;
import com.ibm.storage.ess.ni.application.results.performance.NISystemSamplesResult;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NIExtentPoolID;
import com.ibm.storage.ess.ni.identifiers.NIIOPortID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.performance.agent.NIPerformanceResultMonitor;
import com.ibm.storage.ess.ni.security.common.NISecurityUtil;

import java.util.Calendar;

/**
 * Class maintains the connection to and supplies access to the performance
 * details database.
 */
public class NIPerformanceDatabaseManager {
	
	private static Logger logger = NILoggerFactory.getLogger(NIPerformanceDatabaseManager.class);

	/**
	 * Null if monitoring was disabled when the singleton was built; every public instance method
	 * dereferences it directly, so all of them depend on monitoring having been enabled at that
	 * moment.
	 */
	private NIPerformanceDerbyObjectDatabase dataBase;
	
	/**
	 * Created once in getInstance and never reset, so the first call fixes this manager's state
	 * for as long as the class stays loaded.
	 */
	private static NIPerformanceDatabaseManager dbManager;
	
	private boolean dualConfigured;
	
	/**
	 * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
	 */
	private static final long ONE_DAY = 86400000;
	/**
	 * Creates the database and opens the connection.
	 *
	 */
	private NIPerformanceDatabaseManager() {
		if (NIPerformanceResultMonitor.isPerformanceMonitoringEnabled()) {
			logger.debug_general("Starting performance database");
			// Read once here, together with the monitoring check above, before the database object
			// is created.
			dualConfigured = NISecurityUtil.dualHMCsConfigured();
			dataBase = new NIPerformanceDerbyObjectDatabase();
			openDatabase();
		}
		else {
			logger.debug_general("Performance monitoring disabled, performance database not started");
		}
	}
	
	/**
	 * Returns the performance database manager.
	 * @return the performance database manager.
	 */
	public static synchronized NIPerformanceDatabaseManager getInstance() {
		// Synchronized on the class so two threads arriving together cannot both see null and
		// build two managers.
		if (dbManager == null) {
			dbManager = new NIPerformanceDatabaseManager();
		}
		return dbManager;
	}
	
	/**
	 * Opens the connection to the database.
	 * @return true if a connection to the database is obtained.
	 */
	private boolean openDatabase() {
		logger.debug_general("Opening performance samples database");
		// The open result is only logged and handed back; construction goes on whether or not the
		// connection succeeded.
		boolean open = dataBase.open();
		logger.debug_general("Performance samples database opened: " + open);
		return open;
	}

	/**
	 * Closes the database.
	 */
	public void closeDatabase() {	
		logger.debug_general("Closing performance samples database");
		dataBase.close();
	}
	
	public boolean prepareTables(NIESSID essId) {
		return dataBase.prepareTables(essId);
	}
	
	/**
	 * Always returns 0; the outcome of the insert is not reported through the return value, and
	 * the same holds for the port and system variants.
	 */
	public int addPoolSamples(NIESSID essId, NIPoolSampleData[] samples) {
		dataBase.insertPoolSamples(essId, samples);
		return 0;
	}
	
	public int addPortSamples(NIESSID essId, NIPortSampleData[] samples) {
		dataBase.insertPortSamples(essId, samples);
		return 0;
	}
	
	public int addSystemSamples(NIESSID essId, NISystemSampleData[] samples) {
		dataBase.insertSystemSamples(essId, samples);
		return 0;
	}
	
	public NISystemSamplesResult querySystemPerformanceSamples(NIESSID essId,
			Calendar start, Calendar end) {
		return dataBase.querySystemPerformanceSamples(essId, start, end);
	}

	public NIPoolSamplesResult[] queryPoolPerformanceSamples(NIExtentPoolID[] poolIds,
			Calendar start, Calendar end) {
		return dataBase.queryPoolPerformanceSamples(poolIds, start, end);
	}

	public NIPortSamplesResult[] queryPortPerformanceSamples(NIIOPortID[] ioPorts,
			Calendar start, Calendar end) {
		return dataBase.queryPortPerformanceSamples(ioPorts, start, end);
	}
	
	public void removeExpiredSamples(NIESSID essId) {
		dataBase.removeExpiredSamples(essId);
	}
}
