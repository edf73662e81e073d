/*
 * Keeps extent pool, I/O port and system performance samples in three Derby tables and answers
 * time-range queries over them. open() opens the database through the superclass, creates any
 * missing tables with createMissingTables, and prepares nine reusable statements; close() closes
 * those statements before the connection. Each insert method writes its whole array in one batch
 * and one commit, and rolls back on failure; the query methods run one prepared select per
 * requested resource, with null time bounds left open; removeExpiredSamples deletes rows older
 * than seven days from all three tables before a single commit. Every public method is
 * synchronized, because the connection and the prepared statements are shared across calls.
 * Statements are prepared only by open() and prepareTables(), so one of them must succeed before
 * samples are stored, queried or removed.
 */
package com.ibm.storage.ess.ni.performance;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.results.performance.NIPoolSampleData;
import com.ibm.storage.ess.ni.application.results.performance.NIPoolSamplesResult;
import com.ibm.storage.ess.ni.application.results.performance.NIPortSampleData;
import com.ibm.storage.ess.ni.application.results.performance.NIPortSamplesResult;
import com.ibm.storage.ess.ni.application.results.performance.NISamplesResult;
import com.ibm.storage.ess.ni.application.results.performance.NISystemSampleData;
import com.ibm.storage.ess.ni.application.results.performance.NISystemSamplesResult;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NIExtentPoolID;
import com.ibm.storage.ess.ni.identifiers.NIIOPortID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.results.NIPoolSamplesResultImpl;
import com.ibm.storage.ess.ni.results.NIPortSamplesResultImpl;
import com.ibm.storage.ess.ni.results.NISystemSamplesResultImpl;
import com.ibm.storage.ess.ni.util.NIDerbyDatabase;

import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;

/**
 * Derby database of the performance samples the HMC collects: one table each for
 * extent pool, I/O port and system samples. Each row holds the storage image, the
 * resource number (pool number or port interface identifier), the sample time and
 * the sample object itself.
 */
public class NIPerformanceDerbyObjectDatabase extends NIDerbyDatabase {

	private static Logger logger = NILoggerFactory.getLogger(NIPerformanceDerbyObjectDatabase.class);

	private static final String DB_NAME = "PERFORMANCE_SAMPLES_DB";

	/**
	 * Read once when the class loads; getDBFullName adds DB_NAME straight after it, so the value
	 * needs a trailing separator for the database to sit inside that directory.
	 */
	private static final String DB_DIR = System.getProperty("db2j.system.home");

	/**
	 * 1000 * 60 * 60 * 24 = 86,400,000 ms, which still fits in int before it is widened;
	 * EXP_PERIOD is 7 times that, 604,800,000 ms.
	 */
	private static final long ONE_DAY = 1000 * 60 * 60 * 24;

	/**
	 * Samples older than this are removed by removeExpiredSamples.
	 */
	private static final long EXP_PERIOD = 7 * ONE_DAY;

	/**
	 * SQL state of a CREATE for an object that already exists.
	 */
	private static final String SQL_STATE_OBJECT_EXISTS = "X0Y68";

	/**
	 * Upper case, as Derby reports unquoted identifiers in its metadata; createMissingTables
	 * compares these names against that metadata.
	 */
	private static final String T_POOL_SAMPLE = "T_POOL_SAMPLE";
	private static final String T_PORT_SAMPLE = "T_PORT_SAMPLE";
	private static final String T_SYSTEM_SAMPLE = "T_SYSTEM_SAMPLE";

	/**
	 * Prepared on the shared connection by prepareStatements and set to null by close; if one is
	 * used while null, the NullPointerException is caught by the calling method and returned as a
	 * failure result.
	 */
	private PreparedStatement psInsertPool = null;
	private PreparedStatement psInsertPort = null;
	private PreparedStatement psInsertSystem = null;
	private PreparedStatement psQueryPool = null;
	private PreparedStatement psQueryPort = null;
	private PreparedStatement psQuerySystem = null;
	private PreparedStatement psDeletePool = null;
	private PreparedStatement psDeletePort = null;
	private PreparedStatement psDeleteSystem = null;

	/**
	 * Opens the database and prepares its statements.
	 */
	public synchronized boolean open() {
		// Tables and statements are set up only after the superclass has opened the connection; an
		// SQLException here turns the result into false.
		boolean rc = super.open();
		if (rc) {
			try {
				createMissingTables();
				prepareStatements();
			} catch (SQLException e) {
				logger.error("Failed to prepare the performance samples database.");
				printSQLException(e);
				logger.throwable(e);
				rc = false;
			}
		}
		return rc;
	}

	/**
	 * Closes the statements and the database.
	 */
	public synchronized void close() {
		// closeStatement skips nulls and only logs failures, so every statement is attempted even
		// if one fails to close.
		closeStatement(psInsertPool);
		closeStatement(psInsertPort);
		closeStatement(psInsertSystem);
		closeStatement(psQueryPool);
		closeStatement(psQueryPort);
		closeStatement(psQuerySystem);
		closeStatement(psDeletePool);
		closeStatement(psDeletePort);
		closeStatement(psDeleteSystem);
		// After this, prepareStatements has nothing stale to close, and any use before reopening
		// fails with a null statement.
		psInsertPool = null;
		psInsertPort = null;
		psInsertSystem = null;
		psQueryPool = null;
		psQueryPort = null;
		psQuerySystem = null;
		psDeletePool = null;
		psDeletePort = null;
		psDeleteSystem = null;

		// The statements are closed before the connection they belong to.
		super.close();
	}

	/**
	 * Makes sure the sample tables exist before samples of the storage image are
	 * stored.
	 * 
	 * @return true if the tables are ready
	 */
	public synchronized boolean prepareTables(NIESSID essId) {
		// The connection field is the superclass's and is null while the database is not open.
		if (connection == null) {
			logger.error("Performance samples database not open, cannot prepare tables for " + essId);
			return false;
		}
		try {
			// Statements are rebuilt only when at least one table was just created; otherwise the
			// existing ones stay in use. essId is used only in log messages.
			if (createMissingTables()) {
				prepareStatements();
			}
			return true;
		} catch (SQLException e) {
			logger.error("Failed to prepare performance sample tables for " + essId);
			printSQLException(e);
			return false;
		}
	}

	/**
	 * Returns 0 for null or empty input and on success. Example: 3 samples give 3 addBatch calls,
	 * one executeBatch and one commit; any exception, including a null essId, rolls back and
	 * returns the update-failed code.
	 */
	public synchronized int insertPoolSamples(NIESSID essId, NIPoolSampleData[] samples) {
		if (samples == null || samples.length == 0) {
			return 0;
		}
		try {
			for (int i = 0; i < samples.length; i++) {
				psInsertPool.setString(1, essId.toString());
				psInsertPool.setInt(2, samples[i].getPoolNumber());
				psInsertPool.setLong(3, samples[i].getTime());
				// The sample object goes into the SAMPLE column, whose user type createSampleTable
				// registered for the pool sample class.
				psInsertPool.setObject(4, samples[i]);
				psInsertPool.addBatch();
			}
			psInsertPool.executeBatch();
			connection.commit();
			logger.debug_general("Added " + samples.length + " pool samples of " + essId);
			return 0;
		} catch (Exception e) {
			logger.error("Failed to insert pool samples of " + essId);
			logger.throwable(e);
			rollback();
			return NISamplesResult.PERFORMANCEMETRICS_FAILED_UPDATE_DB;
		}
	}

	/**
	 * Same batch and commit rules as the pool insert, with the port's interface identifier stored
	 * in the PORT column.
	 */
	public synchronized int insertPortSamples(NIESSID essId, NIPortSampleData[] samples) {
		if (samples == null || samples.length == 0) {
			return 0;
		}
		try {
			for (int i = 0; i < samples.length; i++) {
				psInsertPort.setString(1, essId.toString());
				psInsertPort.setInt(2, samples[i].getInterfaceIdentifier());
				psInsertPort.setLong(3, samples[i].getTime());
				psInsertPort.setObject(4, samples[i]);
				psInsertPort.addBatch();
			}
			psInsertPort.executeBatch();
			connection.commit();
			logger.debug_general("Added " + samples.length + " port samples of " + essId);
			return 0;
		} catch (Exception e) {
			logger.error("Failed to insert port samples of " + essId);
			logger.throwable(e);
			rollback();
			return NISamplesResult.PERFORMANCEMETRICS_FAILED_UPDATE_DB;
		}
	}

	/**
	 * The system table has no resource column, so the time is parameter 2 and the sample parameter
	 * 3.
	 */
	public synchronized int insertSystemSamples(NIESSID essId, NISystemSampleData[] samples) {
		if (samples == null || samples.length == 0) {
			return 0;
		}
		try {
			for (int i = 0; i < samples.length; i++) {
				psInsertSystem.setString(1, essId.toString());
				psInsertSystem.setLong(2, samples[i].getTime());
				psInsertSystem.setObject(3, samples[i]);
				psInsertSystem.addBatch();
			}
			psInsertSystem.executeBatch();
			connection.commit();
			logger.debug_general("Added " + samples.length + " system samples of " + essId);
			return 0;
		} catch (Exception e) {
			logger.error("Failed to insert system samples of " + essId);
			logger.throwable(e);
			rollback();
			return NISamplesResult.PERFORMANCEMETRICS_FAILED_UPDATE_DB;
		}
	}

	/**
	 * Returns the system samples of a storage image taken between start and end,
	 * oldest first. A null start or end leaves that side open.
	 */
	public synchronized NISystemSamplesResult querySystemPerformanceSamples(NIESSID essId,
			Calendar start, Calendar end) {
		List samples = new ArrayList();
		ResultSet rs = null;
		try {
			psQuerySystem.setString(1, essId.toString());
			// Bounds are inclusive; a null start becomes 0 and a null end Long.MAX_VALUE, so with
			// start null and end at T, every row with 0 <= TIMETAG <= T is returned.
			psQuerySystem.setLong(2, startTime(start));
			psQuerySystem.setLong(3, endTime(end));
			rs = psQuerySystem.executeQuery();
			while (rs.next()) {
				samples.add(rs.getObject(1));
			}
			// On failure the result carries an empty list, false and the query-failed code; the
			// result set is closed in finally in both cases.
			return new NISystemSamplesResultImpl(essId, samples, true, 0);
		} catch (Exception e) {
			logger.error("Failed to query system samples of " + essId);
			logger.throwable(e);
			return new NISystemSamplesResultImpl(essId, new ArrayList(), false,
					NISamplesResult.PERFORMANCEMETRICS_FAILED_QUERY_DB);
		} finally {
			closeResultSet(rs);
		}
	}

	/**
	 * Returns one result per pool with its samples taken between start and end,
	 * oldest first, in the order of the IDs.
	 */
	public synchronized NIPoolSamplesResult[] queryPoolPerformanceSamples(NIExtentPoolID[] poolIds,
			Calendar start, Calendar end) {
		// A null array gives an empty result; an empty array gives one too, through the loop
		// below.
		if (poolIds == null) {
			return new NIPoolSamplesResult[0];
		}
		NIPoolSamplesResult[] results = new NIPoolSamplesResult[poolIds.length];
		// Each pool has its own try, so a failure for one pool only marks its own entry as failed,
		// and every index of results is filled.
		for (int i = 0; i < poolIds.length; i++) {
			List samples = new ArrayList();
			ResultSet rs = null;
			try {
				psQueryPool.setString(1, poolIds[i].getESS().toString());
				psQueryPool.setInt(2, poolIds[i].getExtentPoolNumber());
				psQueryPool.setLong(3, startTime(start));
				psQueryPool.setLong(4, endTime(end));
				rs = psQueryPool.executeQuery();
				while (rs.next()) {
					samples.add(rs.getObject(1));
				}
				results[i] = new NIPoolSamplesResultImpl(poolIds[i], samples, true, 0);
			} catch (Exception e) {
				logger.error("Failed to query pool samples of " + poolIds[i]);
				logger.throwable(e);
				results[i] = new NIPoolSamplesResultImpl(poolIds[i], new ArrayList(), false,
						NISamplesResult.PERFORMANCEMETRICS_FAILED_QUERY_DB);
			} finally {
				closeResultSet(rs);
			}
		}
		return results;
	}

	/**
	 * Returns one result per I/O port with its samples taken between start and end,
	 * oldest first, in the order of the IDs.
	 */
	public synchronized NIPortSamplesResult[] queryPortPerformanceSamples(NIIOPortID[] ioPorts,
			Calendar start, Calendar end) {
		if (ioPorts == null) {
			return new NIPortSamplesResult[0];
		}
		NIPortSamplesResult[] results = new NIPortSamplesResult[ioPorts.length];
		// Same per-entry handling as the pool query, keyed by the port's storage image and
		// interface identifier.
		for (int i = 0; i < ioPorts.length; i++) {
			List samples = new ArrayList();
			ResultSet rs = null;
			try {
				psQueryPort.setString(1, ioPorts[i].getESS().toString());
				psQueryPort.setInt(2, ioPorts[i].getInterfaceIdentifier());
				psQueryPort.setLong(3, startTime(start));
				psQueryPort.setLong(4, endTime(end));
				rs = psQueryPort.executeQuery();
				while (rs.next()) {
					samples.add(rs.getObject(1));
				}
				results[i] = new NIPortSamplesResultImpl(ioPorts[i], samples, true, 0);
			} catch (Exception e) {
				logger.error("Failed to query port samples of " + ioPorts[i]);
				logger.throwable(e);
				results[i] = new NIPortSamplesResultImpl(ioPorts[i], new ArrayList(), false,
						NISamplesResult.PERFORMANCEMETRICS_FAILED_QUERY_DB);
			} finally {
				closeResultSet(rs);
			}
		}
		return results;
	}

	/**
	 * Removes the samples of a storage image that are older than the keeping period.
	 */
	public synchronized void removeExpiredSamples(NIESSID essId) {
		// Example: expiry is the current time minus 604,800,000 ms, and only rows with TIMETAG
		// strictly below it are deleted.
		long expiry = System.currentTimeMillis() - EXP_PERIOD;
		try {
			// The commit comes only after all three deletes succeed; any exception calls rollback
			// instead.
			PreparedStatement[] statements = new PreparedStatement[] { psDeletePool, psDeletePort, psDeleteSystem };
			int removed = 0;
			for (int i = 0; i < statements.length; i++) {
				statements[i].setString(1, essId.toString());
				statements[i].setLong(2, expiry);
				// removed adds up the counts of all three tables and is used only for the log
				// line.
				removed += statements[i].executeUpdate();
			}
			connection.commit();
			logger.debug_general("Removed " + removed + " expired performance samples of " + essId);
		} catch (Exception e) {
			logger.error("Failed to remove expired performance samples of " + essId);
			logger.throwable(e);
			rollback();
		}
	}

	protected String getDBFullName() {
		// Without the property the bare name is used.
		if (DB_DIR == null) {
			return DB_NAME;
		}
		return DB_DIR + DB_NAME;
	}

	/**
	 * Overrides the superclass's setup; only the tables are created here, and the statements are
	 * not prepared.
	 */
	protected void setup() throws SQLException {
		createMissingTables();
	}

	/**
	 * Creates the sample tables, and the types of their sample columns, that do not
	 * exist yet.
	 * 
	 * @return true if a table was created
	 */
	private boolean createMissingTables() throws SQLException {
		HashSet tableNames = new HashSet();
		ResultSet results = null;
		try {
			DatabaseMetaData metaData = connection.getMetaData();
			// Null catalog, schema and name pattern list tables of every schema, so a table of the
			// same name in any schema counts as present.
			results = metaData.getTables(null, null, null, new String[] { "TABLE" });
			while (results.next()) {
				tableNames.add(results.getString("TABLE_NAME"));
			}
		} finally {
			// The result set is closed even when reading it fails; the exception still reaches the
			// caller.
			closeResultSet(results);
		}

		// True if any of the three tables was created; a failure throws before the remaining
		// tables are checked.
		boolean created = false;
		if (!tableNames.contains(T_POOL_SAMPLE)) {
			// The last argument is a column fragment, comma included, placed between ESSID and
			// TIMETAG; the system table passes an empty one.
			createSampleTable(T_POOL_SAMPLE, "NIPOOLSAMPLEDATAIMPL",
					"com.ibm.storage.ess.ni.results.NIPoolSampleDataImpl", "POOL int NOT NULL, ");
			created = true;
		}
		if (!tableNames.contains(T_PORT_SAMPLE)) {
			createSampleTable(T_PORT_SAMPLE, "NIPORTSAMPLEDATAIMPL",
					"com.ibm.storage.ess.ni.results.NIPortSampleDataImpl", "PORT int NOT NULL, ");
			created = true;
		}
		if (!tableNames.contains(T_SYSTEM_SAMPLE)) {
			createSampleTable(T_SYSTEM_SAMPLE, "NISYSTEMSAMPLEDATAIMPL",
					"com.ibm.storage.ess.ni.results.NISystemSampleDataImpl", "");
			created = true;
		}
		return created;
	}

	private void createSampleTable(String table, String type, String className, String resourceColumn)
			throws SQLException {
		Statement statement = null;
		try {
			logger.debug_general(table + " doesn't exist, create it");
			statement = connection.createStatement();
			// The sample class is registered as a Derby user type, so the SAMPLE column holds
			// serialized sample objects.
			try {
				// The type name and class name are placed into the SQL text as given.
				statement.execute("CREATE TYPE " + type + " EXTERNAL NAME '" + className + "' LANGUAGE JAVA");
			} catch (SQLException e) {
				// The type is left over from a table that was dropped.
				if (!SQL_STATE_OBJECT_EXISTS.equals(e.getSQLState())) {
					// Any other SQL state goes to the outer catch, which rolls back and rethrows.
					throw e;
				}
			}
			// Example for the pool table: CREATE TABLE T_POOL_SAMPLE(ESSID varchar(64) NOT NULL,
			// POOL int NOT NULL, TIMETAG bigint NOT NULL, SAMPLE NIPOOLSAMPLEDATAIMPL).
			statement.execute("CREATE TABLE " + table + "("
					+ "ESSID varchar(64) NOT NULL, "
					+ resourceColumn
					+ "TIMETAG bigint NOT NULL, "
					+ "SAMPLE " + type
					+ ")");
			// The index covers ESSID and TIMETAG, the columns the delete filters on and that the
			// queries filter and order by; POOL and PORT are not in it.
			statement.execute("CREATE INDEX I_" + table + "_TIMETAG ON " + table + " (ESSID, TIMETAG)");
			// Type, table and index are committed together.
			connection.commit();
		} catch (SQLException e) {
			// The statement is still closed by the finally block after the rollback.
			connection.rollback();
			throw e;
		} finally {
			closeStatement(statement);
		}
	}

	private void prepareStatements() throws SQLException {
		// The old statements are closed first, so a second call from prepareTables replaces them
		// instead of leaving them open.
		closeStatement(psInsertPool);
		closeStatement(psInsertPort);
		closeStatement(psInsertSystem);
		closeStatement(psQueryPool);
		closeStatement(psQueryPort);
		closeStatement(psQuerySystem);
		closeStatement(psDeletePool);
		closeStatement(psDeletePort);
		closeStatement(psDeleteSystem);

		psInsertPool = connection.prepareStatement("insert into " + T_POOL_SAMPLE
				+ " (ESSID, POOL, TIMETAG, SAMPLE) values (?, ?, ?, ?)");
		psInsertPort = connection.prepareStatement("insert into " + T_PORT_SAMPLE
				+ " (ESSID, PORT, TIMETAG, SAMPLE) values (?, ?, ?, ?)");
		psInsertSystem = connection.prepareStatement("insert into " + T_SYSTEM_SAMPLE
				+ " (ESSID, TIMETAG, SAMPLE) values (?, ?, ?)");
		// Only the SAMPLE column is read, and ordering by TIMETAG ascending returns the oldest
		// sample first.
		psQueryPool = connection.prepareStatement("select SAMPLE from " + T_POOL_SAMPLE
				+ " where ESSID = ? and POOL = ? and TIMETAG >= ? and TIMETAG <= ? order by TIMETAG");
		psQueryPort = connection.prepareStatement("select SAMPLE from " + T_PORT_SAMPLE
				+ " where ESSID = ? and PORT = ? and TIMETAG >= ? and TIMETAG <= ? order by TIMETAG");
		psQuerySystem = connection.prepareStatement("select SAMPLE from " + T_SYSTEM_SAMPLE
				+ " where ESSID = ? and TIMETAG >= ? and TIMETAG <= ? order by TIMETAG");
		// Deletes use a strict less-than on TIMETAG, while the queries include both bounds.
		psDeletePool = connection.prepareStatement("delete from " + T_POOL_SAMPLE
				+ " where ESSID = ? and TIMETAG < ?");
		psDeletePort = connection.prepareStatement("delete from " + T_PORT_SAMPLE
				+ " where ESSID = ? and TIMETAG < ?");
		psDeleteSystem = connection.prepareStatement("delete from " + T_SYSTEM_SAMPLE
				+ " where ESSID = ? and TIMETAG < ?");
	}

	private static long startTime(Calendar start) {
		return (start == null) ? 0L : start.getTimeInMillis();
	}

	private static long endTime(Calendar end) {
		return (end == null) ? Long.MAX_VALUE : end.getTimeInMillis();
	}

	/**
	 * A failing rollback is only logged, so the caller still returns or logs its own failure.
	 */
	private void rollback() {
		try {
			connection.rollback();
		} catch (Exception e) {
			logger.throwable(e);
		}
	}

	/**
	 * Null is ignored, and a close failure is logged rather than thrown, so it does not replace
	 * the result a finally block is returning.
	 */
	private void closeResultSet(ResultSet rs) {
		if (rs != null) {
			try {
				rs.close();
			} catch (SQLException e) {
				logger.error("Failed to close ResultSet.");
				logger.throwable(e);
			}
		}
	}

	private void closeStatement(Statement statement) {
		if (statement != null) {
			try {
				statement.close();
			} catch (SQLException e) {
				logger.error("Failed to close statement.");
				logger.throwable(e);
			}
		}
	}
}
