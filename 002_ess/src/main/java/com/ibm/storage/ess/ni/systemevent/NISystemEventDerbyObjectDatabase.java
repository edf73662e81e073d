/*
 * Keeps system events in an embedded Derby table, T_SYSTEM_EVENT, keyed by event number, with each
 * event object stored whole in a Java user-type column. Beside it sit searchable type, severity,
 * resource and time columns, and when dual HMCs are configured a second table,
 * T_SYSTEM_EVENT_EVENT, records one created, expired or severity-changed marker per event ID.
 * open() must run first: it checks, rebuilds or clears the tables, prepares the reusable
 * statements held in fields, compresses the tables and loads dbEventCount. addSystemEvent and
 * removeSystemEvent then keep that count current, and getToDeleteEvent uses it to pick old rows to
 * prune. Readers rebuild each event from the stored object and then overwrite its severity,
 * auto-deactivation flag and last-update time from their own columns, since updates change only
 * those columns. Every method that uses the shared prepared statements is synchronized on the
 * instance.
 */
package com.ibm.storage.ess.ni.systemevent;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.agent.NIManagementCommandAgent;
import com.ibm.storage.ess.ni.application.event.extensions.NISystemEventCreatedEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NISystemEventExpiredEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NISystemEventSeverityChangedEvent;
import com.ibm.storage.ess.ni.application.resource.NISystemEvent;
import com.ibm.storage.ess.ni.event.extensions.NISystemEventCreatedEventImpl;
import com.ibm.storage.ess.ni.event.extensions.NISystemEventEventImpl;
import com.ibm.storage.ess.ni.event.extensions.NISystemEventExpiredEventImpl;
import com.ibm.storage.ess.ni.event.extensions.NISystemEventSeverityChangedEventImpl;
import com.ibm.storage.ess.ni.identifiers.NISystemEventID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouterMetaData;
import com.ibm.storage.ess.ni.resource.NISystemEventImpl;
import com.ibm.storage.ess.ni.util.NIDerbyDatabase;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

public class NISystemEventDerbyObjectDatabase extends NIDerbyDatabase
				implements NISystemEventDatabase {

	private static Logger logger = NILoggerFactory.getLogger(NISystemEventDerbyObjectDatabase.class);
	/**
	 * Used only to format the new last-update time in the debug message of updateSystemEvent.
	 */
	private static final SimpleDateFormat dateFormatter = new SimpleDateFormat(
	"yyyy/MM/dd'T'HH:mm:ss");
	private static final SimpleDateFormat sdf = new SimpleDateFormat(
	"yyyy-MM-dd HH:mm:ss SSS");

	/**
	 * Joined onto DB_DIR by getDBFullName to form the database location.
	 */
	private static final String DB_NAME = "SYSTEM_EVENT_CACHE_DB";
	/**
	 * creatEvtFileFromDB overwrites this file each time it runs.
	 */
	private static String EVT_FILE_PATH = "/var/essni/logs/niSystemEventFile";
	/**
	 * Marker file: when open() finds an existing, already-current event table but this file is
	 * absent, it empties the tables and then creates the file, so the clearing happens once per
	 * missing marker.
	 */
	private static String EVT_PERSIST_FILE = "/opt/essni/db2j_system/eventdbpersist";

	/**
	 * 1000 * 60 * 60 * 24 = 86,400,000 ms, which still fits in int arithmetic before widening to
	 * long.
	 */
	private static final long ONE_DAY = 1000 * 60 * 60 * 24;
	/**
	 * Seven days in milliseconds, 7 * 86,400,000 = 604,800,000.
	 */
	private static long EXP_PERIOD = 7 * ONE_DAY;
	/**
	 * Target row ceiling; getToDeleteEvent derives its deletion threshold from it and
	 * getSystemEventLimitationNum returns it.
	 */
	private static int LIMITATION_NUM = 50000;


	/**
	 * addSystemEvent refuses events whose number equals this value.
	 */
	private static final int UNKNOWN = -1;

	/**
	 * Codes kept in the TYPE column of T_SYSTEM_EVENT_EVENT; addSystemEventEvent maps event
	 * classes to these codes and the event-event readers map them back.
	 */
	private static final int SYSTEM_EVENT_CREATED_EVENT       = 1;
	private static final int SYSTEM_EVENT_EXPIRED_EVENT       = 2;
	private static final int SYSTEM_EVENT_SEVERITY_CHANGED_EVENT = 3;

	/**
	 * Null when the system property is unset, in which case getDBFullName returns the bare
	 * database name.
	 */
	private static final String DB_DIR = System.getProperty("db2j.system.home");

	/**
	 * Prepared once in open() and reused by the query methods; close() releases them before the
	 * base connection closes.
	 */
	private PreparedStatement psInsert = null;
	private PreparedStatement psQueryByID = null;
	private PreparedStatement psQueryRange = null;
	private PreparedStatement psDelete = null;
	private PreparedStatement psQueryAll = null;
	private PreparedStatement psUpdate = null;
	private PreparedStatement psQueryInactive = null;
	private PreparedStatement psQueryEventCount = null;
	private PreparedStatement psQueryEvt2Dlt = null;
	private PreparedStatement psQueryLatest = null;

	/**
	 * Prepared only when dual HMCs are configured at open time; otherwise they stay null, so the
	 * event-event methods need that configuration.
	 */
	private PreparedStatement psQuerySEEByID = null;
	private PreparedStatement psQuerySEEAll = null;
	private PreparedStatement psQuerySEERange = null;
	private PreparedStatement psSEEDelete = null;
	private PreparedStatement psSEEInsert = null;

	/**
	 * Cached row count of T_SYSTEM_EVENT, loaded by open() and changed only by addSystemEvent and
	 * removeSystemEvent.
	 */
	private int dbEventCount = 0;

	public synchronized boolean open() {
		// Schema work runs only when the base open succeeds; the returned flag is passed through
		// unchanged even if later steps fail, since those failures are only logged.
		boolean rc = super.open();
		if (rc) {
			ResultSet results = null;
			try {
				// Collects the names of all tables once; the checks below rely on this snapshot,
				// taken before any drop or create.
				DatabaseMetaData metaData = connection.getMetaData();
				results = metaData.getTables(null, null, null,
						new String[] { "TABLE" });

				HashSet tableNames = new HashSet();
				while (results.next()) {
					tableNames.add(results.getString("TABLE_NAME"));
				}

				// Marker that tells a fresh or already-cleared table apart from one that must be
				// emptied on this open.
				File touchFile = new File(EVT_PERSIST_FILE);
				//Check the event table and drop it if it lacks the RESOURCE column.
				//Also check the event event table
				if (!tableNames.contains(new String("T_SYSTEM_EVENT"))) {
					logger.debug_general("T_SYSTEM_EVENT doesn't exist, create it");
					createSystemEventTable();
					// A newly created table is empty, so the marker is written at once to stop a
					// later open from clearing it.
					touchFile.createNewFile();
				} else {
					// Stays null unless the column query returns a row, which is how a table
					// lacking RESOURCE is detected.
					String columnName = null;
					closeResultSet(results);
					results = metaData.getColumns(null, null, "T_SYSTEM_EVENT", "RESOURCE");
					while (results.next()) {
						String curColumnName = results.getString("COLUMN_NAME");
						columnName = curColumnName;
					}

					if (columnName == null) {
						//The table T_SYSTEM_EVENT has no RESOURCE column.
						//Delete it and re-create a new one
						if (tableNames.contains(new String("T_SYSTEM_EVENT_EVENT"))) {
							logger.debug_general("Database is created before R7.5. Drop event event table");
							dropSystemEventEventTable();
						}
						logger.debug_general("Database is created before R7.5. Drop event table");
						// dropSystemEventTable also drops the NISYSTEMEVENTIMPL type, which is
						// needed because createSystemEventTable begins with CREATE TYPE.
						dropSystemEventTable();
						logger.debug_general("T_SYSTEM_EVENT doesn't exist, create it");
						createSystemEventTable();
						//re-create event-event table
						if (tableNames.contains(new String("T_SYSTEM_EVENT_EVENT")) && NIManagementCommandAgent.dualHMCsConfigured()) {
							logger.debug_general("T_SYSTEM_EVENT_EVENT doesn't exist, create it");
							createSystemEventEventTable();
						}
					}

					// When the table was just rebuilt (columnName null) it is already empty, so
					// only the marker is written; otherwise rows of both tables are deleted first.
					if (!touchFile.exists()) {
						Statement dropStatement = null;
						try {
							if (columnName != null) {
								logger.debug_general("Clear event table");
								String sqlStr = "delete from T_SYSTEM_EVENT";
								dropStatement = connection.createStatement();
								dropStatement.execute(sqlStr);
								connection.commit();
								if (NIManagementCommandAgent.dualHMCsConfigured()) {
									if (tableNames.contains(new String("T_SYSTEM_EVENT_EVENT"))) {
										logger.debug_general("Clear system event event table");
										sqlStr = "delete from T_SYSTEM_EVENT_EVENT";
										// The first statement is closed before the variable is
										// reused so it does not stay open.
										closeStatement(dropStatement);
										dropStatement = connection.createStatement();
										dropStatement.execute(sqlStr);
										connection.commit();
									}
								}
							}
							// Written only after the deletes succeed; if a delete throws, the
							// marker is not written and the next open tries the clearing again.
							touchFile.createNewFile();
							logger.debug_general("create touch file " + EVT_PERSIST_FILE);
						} catch (IOException e) {
							logger.warning("Fail to create touch file for database, " +
							"the database might be removed" +
							"in next code upgrade");
							logger.throwable(e);
						} catch (Exception e) {
							logger.warning("Failed to delete old table.");
							logger.throwable(e);
						} finally {
							closeStatement(dropStatement);
						}
					}
				}

				psQueryByID = connection.prepareStatement("select EVENT, "
						+ "SEVERITY, AUTODEACTIVATED, LASTUPDATEDTIMETAG "
						+ "from T_SYSTEM_EVENT where EVENTID = ?");
				// Paging query: rows with an ID strictly above the given one, ascending, capped at
				// the given row count.
				psQueryRange = connection.prepareStatement("select EVENT, "
						+ "SEVERITY, AUTODEACTIVATED, LASTUPDATEDTIMETAG "
						+ "from T_SYSTEM_EVENT where EVENTID > ? order by EVENTID FETCH FIRST ? ROWS ONLY");
				psQueryAll = connection.prepareStatement("select EVENT, "
						+ "SEVERITY, AUTODEACTIVATED, LASTUPDATEDTIMETAG "
						+ "from T_SYSTEM_EVENT order by EVENTID");
				// Parameter order is EVENTID, TYPE, SEVERITY, AUTODEACTIVATED, RESOURCE, TIMETAG,
				// LASTUPDATEDTIMETAG, EVENT, as bound in addSystemEvent.
				psInsert = connection.prepareStatement("insert into T_SYSTEM_EVENT "
						+ "(EVENTID, TYPE, SEVERITY, AUTODEACTIVATED, RESOURCE, "
						+ "TIMETAG, LASTUPDATEDTIMETAG, EVENT) "
						+ "values (?, ?, ?, ?, ?, ?, ?, ?)");
				psDelete = connection.prepareStatement("delete from T_SYSTEM_EVENT "
						+ "where EVENTID = ?");
				psUpdate = connection.prepareStatement("update T_SYSTEM_EVENT set "
						+ "SEVERITY = ?, AUTODEACTIVATED = ?, LASTUPDATEDTIMETAG = ? where EVENTID = ?");
				psQueryInactive = connection.prepareStatement("select EVENTID, SEVERITY, "
						+ "TYPE, RESOURCE from T_SYSTEM_EVENT where "
						+ "(SEVERITY = ? or SEVERITY = ?) and AUTODEACTIVATED = ? and TYPE = ?");
				psQueryEventCount = connection.prepareStatement("select count(*) "
						+ "from T_SYSTEM_EVENT");
				// Oldest rows first by TIMETAG for one severity; getToDeleteEvent re-executes it
				// once per severity.
				psQueryEvt2Dlt = connection.prepareStatement("select EVENTID, TYPE from T_SYSTEM_EVENT "
						+ "where (SEVERITY = ? ) order by TIMETAG", 
						ResultSet.TYPE_SCROLL_SENSITIVE, 
						ResultSet.CONCUR_READ_ONLY);
				// Splits event IDs at 1073741823 into two ranges and, for each range, returns the
				// row of the given type with the highest EVENTID there, so up to two rows come
				// back; all four parameters must be bound to the same type.
				psQueryLatest = connection.prepareStatement("select EVENT, SEVERITY, AUTODEACTIVATED, LASTUPDATEDTIMETAG from " +
				        "T_SYSTEM_EVENT as o where o.TYPE = ? and o.EVENTID <= 1073741823 and not exists " +
				        "(select 1 from T_SYSTEM_EVENT where EVENTID > o.EVENTID and TYPE = ? and EVENTID <= 1073741823 ) " +
				        "union all select EVENT, SEVERITY, AUTODEACTIVATED, LASTUPDATEDTIMETAG from " +
				        "T_SYSTEM_EVENT as o where o.TYPE = ? and o.EVENTID > 1073741823 and not exists " +
				        "(select 1 from T_SYSTEM_EVENT where EVENTID > o.EVENTID and TYPE = ?  and EVENTID > 1073741823 )");   

				//Initialize table and statements for dual HMC event handling support
				if (NIManagementCommandAgent.dualHMCsConfigured()) {
					if (!tableNames.contains(new String("T_SYSTEM_EVENT_EVENT"))) {
						logger.debug_general("T_SYSTEM_EVENT_EVENT doesn't exist, create it");
						createSystemEventEventTable();
					}
					
					// select * relies on the column order EVENTID, TYPE set in
					// createSystemEventEventTable, which the readers access as columns 1 and 2.
					psQuerySEEByID = connection.prepareStatement("select * " +
							"from T_SYSTEM_EVENT_EVENT where EVENTID = ?");
					psQuerySEEAll = connection.prepareStatement("select * " +
							"from T_SYSTEM_EVENT_EVENT");
					psQuerySEERange = connection.prepareStatement("select * " +
							"from T_SYSTEM_EVENT_EVENT order by EVENTID FETCH FIRST ? ROWS ONLY");
					psSEEDelete = connection.prepareStatement("delete from T_SYSTEM_EVENT_EVENT "
							+ "where EVENTID = ?");
					psSEEInsert = connection.prepareStatement("insert into T_SYSTEM_EVENT_EVENT "
							+ "(EVENTID, TYPE) values (?, ?)");
				}
				// Runs on every open after the schema work; its own errors are logged and do not
				// stop open().
				compressDBFile();
			} catch (IOException e) {
				logger.error("Failed to create touch file, " +
				"events might be deleted after next rebuild");
				logger.throwable(e);
			} catch (Exception e) {
				logger.error("Failed to prepare statement.");
				logger.throwable(e);
			} finally {
				closeResultSet(results);
			}

			ResultSet eventCountSet = null;
			try {
				// If psQueryEventCount was never prepared, the resulting exception is caught and
				// dbEventCount keeps its previous value.
				eventCountSet = psQueryEventCount.executeQuery();
				if (eventCountSet.next()) {
					dbEventCount = eventCountSet.getInt(1);

					logger.debug_general("Event count =  " + dbEventCount);

				}
			} catch (Exception e) {
				logger.error("Failed to get event count.");
				logger.throwable(e);
			} finally {
				closeResultSet(eventCountSet);
			}
		}
		return rc;
	}


	public void compressDBFile(){
		PreparedStatement cs = null;
		try {
			// Calls Derby's SYSCS_UTIL.SYSCS_COMPRESS_TABLE on schema APP to return unused space
			// to the file system; the last argument turns the sequential mode off.
			cs = connection.prepareStatement( "call SYSCS_UTIL.SYSCS_COMPRESS_TABLE(" +
			"'APP', " +
			"'T_SYSTEM_EVENT', " +
			"0)" );
			cs.execute();
			connection.commit();
			
			if (NIManagementCommandAgent.dualHMCsConfigured()) {
				// The first call's statement is closed before the variable is reassigned for the
				// event-event table.
				closeStatement(cs);
				cs = connection.prepareStatement( "call SYSCS_UTIL.SYSCS_COMPRESS_TABLE(" +
						"'APP', " +
						"'T_SYSTEM_EVENT_EVENT', " +
						"0)" );
				cs.execute();
				connection.commit();
			}
		} catch (Exception e) {
			logger.error("Failed to compress DB file.");
			logger.throwable(e);
		} finally {
			closeStatement(cs);
		}
	}
	/**
	 * Closes the database
	 */
	public synchronized void close() {
		closeStatement(psQueryByID);
		closeStatement(psQueryRange);
		closeStatement(psQueryAll);
		closeStatement(psInsert);
		closeStatement(psDelete);
		closeStatement(psUpdate);
		closeStatement(psQueryInactive);
		closeStatement(psQuerySEEByID);
		closeStatement(psQuerySEEAll);
		closeStatement(psSEEDelete);
		closeStatement(psSEEInsert);
		closeStatement(psQueryLatest);
		closeStatement(psQuerySEERange);

		// Statements are closed first, while the connection they belong to is still open.
		super.close();
	}

	public synchronized int addSystemEvent(NISystemEventImpl systemEvent) {
		// A missing ID is the one case that throws; every other failure is turned into a return
		// code.
		if (systemEvent.getID() == null) {
			throw new NullPointerException(
			"System Event ID could not be null.");
		}

		// we don't allow unknown event been inserted to the cache.
		if (systemEvent.getID().getEventNumber() == UNKNOWN) {
			logger.debug_general("Failed to insert record ["
					+ systemEvent);
			// Returns 0 on success, 2 for an unknown event number, and -1099681791 when the insert
			// or commit throws.
			return 2;
		}
		try {

			// EVENTID is the primary key, so inserting an event number that is already stored
			// fails, gets logged and returns the error code without changing the count.
			psInsert.setInt(1, systemEvent.getID().getEventNumber());
			psInsert.setInt(2, systemEvent.getEventType());
			psInsert.setInt(3, systemEvent.getSeverity());
			psInsert.setInt(4, (systemEvent.isAutoDeactivated() ? 1 : 0));
			psInsert.setString(5, systemEvent.getResourcePlainText());
			// TIMETAG and LASTUPDATEDTIMETAG both start at the event's own time; later updates
			// move only LASTUPDATEDTIMETAG.
			psInsert.setLong(6, systemEvent.getTime().getTimeInMillis());
			psInsert.setLong(7, systemEvent.getTime().getTimeInMillis());
			// The whole event object goes into the NISYSTEMEVENTIMPL column, and readers cast
			// column 1 back to NISystemEventImpl.
			psInsert.setObject(8, systemEvent);

			psInsert.execute();
			connection.commit();
			// The counter rises only after the commit succeeds, so a failed insert leaves it
			// unchanged.
			dbEventCount++;

			logger.debug_general("Added System Event ["
					+ systemEvent);

			return 0;
		} catch (Exception e) {
			logger.error("Failed to insert record.");
			logger.throwable(e);
			return -1099681791;

		}
	}

	public synchronized List getSystemEvents(
			Calendar fromTime, Calendar endTime, int severities[]) {
		List results = new ArrayList();
		StringBuffer sbSQL = new StringBuffer();
		// "where 1 = 1" lets every optional filter start with " and". For example, from=1000,
		// end=2000 and severities {2,3} give "... and TIMETAG >= 1000 and TIMETAG <= 2000 and (
		// SEVERITY = 2 or SEVERITY = 3 ) order by EVENTID".
		sbSQL.append("select EVENT, "
				+ "SEVERITY, AUTODEACTIVATED, LASTUPDATEDTIMETAG "
				+ "from T_SYSTEM_EVENT where 1 = 1");
		if (fromTime != null) {
			sbSQL.append(" and TIMETAG >= ").append(
					fromTime.getTimeInMillis());
		}
		if (endTime != null) {
			sbSQL.append(" and TIMETAG <= ")
			.append(endTime.getTimeInMillis());
		}
		// A null or empty severity array applies no severity filter.
		if (severities != null && severities.length > 0) {
			sbSQL.append(" and (");
			for (int i = 0; i < severities.length; i++) {
				sbSQL.append(" SEVERITY = ").append(severities[i]);
				if (i != severities.length - 1) {
					sbSQL.append(" or");
				}
			}
			sbSQL.append(" )");
		}
		sbSQL.append(" order by EVENTID");
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			// The statement is built per call because the number of severity terms varies, so it
			// is closed in the finally block, unlike the shared statements.
			ps = connection.prepareStatement(sbSQL.toString());
			rs = ps.executeQuery();
			while (rs.next()) {
				NISystemEventImpl se = (NISystemEventImpl) rs
				.getObject(1);
				int severity = rs.getInt(2);
				int isAutoDeactivated = rs.getInt(3);
				long updatedTime = rs.getLong(4);
				// The stored object keeps the severity it had at insert; the SEVERITY,
				// AUTODEACTIVATED and LASTUPDATEDTIMETAG columns hold the current values, so they
				// overwrite it.
				se.setSeverity(severity);
				se.setAutoDeactivated(isAutoDeactivated == 1);
				se.setLastUpdatedTime(new Date(updatedTime));
				results.add(se);
			}
		} catch (Exception e) {
			logger.error("Failed to fetch record.");
			logger.throwable(e);
		} finally {
			closeResultSet(rs);
			closeStatement(ps);
		}
		return results;
	}

	public synchronized NISystemEventImpl getSystemEvent(
			NISystemEventID id) {
		ResultSet rs = null;
		try {
			// A null id also ends in the caught exception, so the result is null after logging.
			psQueryByID.setInt(1, id.getEventNumber());
			rs = psQueryByID.executeQuery();
			if (rs.next()) {
				NISystemEventImpl se = (NISystemEventImpl) rs
				.getObject(1);

				int severity = rs.getInt(2);
				int isAutoDeactivated = rs.getInt(3);
				long updatedTime = rs.getLong(4);
				se.setSeverity(severity);
				se.setAutoDeactivated(isAutoDeactivated == 1);
				se.setLastUpdatedTime(new Date(updatedTime));
				// The result set is still closed by the finally block when returning from here.
				return se;
			}
		} catch (Exception e) {
			logger.error("Failed to fetch record.");
			logger.throwable(e);
		} finally {
			closeResultSet(rs);
		}
		// Null means either no row with this ID or a failed query.
		return null;
	}

	public synchronized List getSystemEvents() {
		List results = new ArrayList();
		ResultSet rs = null;
		try {
			// Returns every row in ascending EVENTID order with current column values applied.
			rs = psQueryAll.executeQuery();
			int count = 0;
			while (rs.next()) {
				NISystemEventImpl se = (NISystemEventImpl) rs
				.getObject(1);

				int severity = rs.getInt(2);
				int isAutoDeactivated = rs.getInt(3);
				long updatedTime = rs.getLong(4);
				se.setSeverity(severity);
				se.setAutoDeactivated(isAutoDeactivated == 1);
				se.setLastUpdatedTime(new Date(updatedTime));
				results.add(se);
				count++;
			}
		} catch (Exception e) {
			logger.error("Failed to fetch record.");
			logger.throwable(e);
		} finally {
			closeResultSet(rs);
		}
		return results;
	}

	public synchronized List getSystemEvents(NISystemEventID id, int cnt) {
        
		List results = new ArrayList();
		ResultSet rs = null;
		try {
			// Pass the last ID of the previous page to get the next one. For example, with stored
			// IDs 5, 7, 9, 12, id 7 and cnt 2, the result is 9 and 12.
			psQueryRange.setInt(1, id.getEventNumber());
			psQueryRange.setInt(2, cnt);
			rs = psQueryRange.executeQuery();
			int count = 0;
			// cnt bounds both the SQL FETCH FIRST clause and this loop.
			while (count < cnt && rs.next()) {
				NISystemEventImpl se = (NISystemEventImpl) rs
				.getObject(1);

				int severity = rs.getInt(2);
				int isAutoDeactivated = rs.getInt(3);
				long updatedTime = rs.getLong(4);
				se.setSeverity(severity);
				se.setAutoDeactivated(isAutoDeactivated == 1);
				se.setLastUpdatedTime(new Date(updatedTime));
				results.add(se);
				count++;
			}
		} catch (Exception e) {
			logger.error("Failed to fetch record.");
			logger.throwable(e);
		} finally {
			closeResultSet(rs);
		}
		return results;
	}

	public synchronized int removeSystemEvent(NISystemEventID systemEventID) {
		try {
			// The event is read first only so the log line can show what was deleted.
			NISystemEventImpl systemEvent = getSystemEvent(systemEventID);

			psDelete.setInt(1, systemEventID.getEventNumber());
			int deleted = psDelete.executeUpdate();
			connection.commit();
			// The counter goes down only when a row was deleted.
			if (deleted > 0) {
				dbEventCount--;
			}
			logger.debug_general("Deleted System Event ["
					+ systemEvent);
			return 0;
		} catch (Exception e) {
			logger.error("Failed to delete record.");
			logger.throwable(e);
			return -1099681791;
		}
	}

	public synchronized int updateSystemEvent(NISystemEventID systemEventID,
			int severity, boolean isAutoDeactivated) {
		try {

			// Only LASTUPDATEDTIMETAG moves to now; TIMETAG keeps the original time, so the age
			// order used by getToDeleteEvent is unaffected.
			Date newUpdateTime = new Date();
			psUpdate.setInt(1, severity);
			psUpdate.setInt(2, (isAutoDeactivated ? 1 : 0));
			psUpdate.setLong(3, newUpdateTime.getTime());
			psUpdate.setInt(4, systemEventID.getEventNumber());
			// Returns 0 even when no row has this ID, since the update count is not checked.
			psUpdate.execute();
			connection.commit();

			StringBuffer sb = new StringBuffer();
			sb.append("System Event: ").append(
					"ID: " + systemEventID + ";");
			sb.append(" severity: " + severity + ";");
			sb.append(" isAutoDeactivated: " + isAutoDeactivated + ";");
			sb.append(" LastUpdatedTime: ").append(
					dateFormatter.format(newUpdateTime)
					+ ";");
			sb.append(", "
					+ NISystemEventImpl.getTimeZoneInfo(TimeZone
							.getDefault().getID(), newUpdateTime
							.getTime()));
			logger.debug_general("Updated System Event ["
					+ sb.toString());

			return 0;
		} catch (Exception e) {
			logger.error("Failed to update record.");
			logger.throwable(e);
			return -1099681791;
		}
	}

	private synchronized List updateEvtToInactive(ResultSet rs,
			List<NISystemEventImpl> systemEvents) {
		// Returns one severity-changed event for each stored row that matched, for the caller to
		// use; rows that match nothing produce none.
		List eventList = new ArrayList();
		try {
			// Each stored row is checked against the incoming events until the first match. Severity
			// 3 becomes 5 and 2 becomes 4, and the match adds a change event with oldSeverity and
			// runs updateSystemEvent.
			while (rs != null && rs.next()) {
				int eventNumber = rs.getInt(1);
				int severity = rs.getInt(2);
				int eventType = rs.getInt(3);
				String resource = rs.getString(4);
				NISystemEventID eventID = new NISystemEventID(eventNumber);
				if (systemEvents != null) {
					Iterator iter = systemEvents.iterator();
					while (iter.hasNext()) {
						NISystemEventImpl se = (NISystemEventImpl) iter
						.next();
						// The stored row's type, severity and resource are matched against the
						// incoming event; a plain resource match or matchSpecialCondition is
						// enough.
						boolean SPConditionMatched = matchSpecialCondition(eventType, severity, resource, se);
						if (resource.equals(se.getResourcePlainText()) || SPConditionMatched) {
							int oldSeverity = severity;
							// Only the first matching event changes the row; the scan then moves
							// on to the next stored row.
							if (severity == 3) {
								severity = 5; //error too
							} else if (severity == 2) {
								severity = 4; //warning too
							}
							eventList
							.add(new NISystemEventSeverityChangedEventImpl(
									eventID, oldSeverity, severity, 2));
							// The row is also flagged auto-deactivated, and updateSystemEvent
							// commits each row on its own.
							updateSystemEvent(eventID, severity, true);
							break;
						}
					}
				}
			}
		} catch (Exception e) {
			logger.error("Failed to fetch record.");
			logger.throwable(e);
		}
		return eventList;
	}


	/**
	 * check event which is not the same severity but associate with same resource
	 * */
	private boolean matchSpecialCondition(int eventType, int severity, String array_r, NISystemEventImpl se){
		// Arguments describe the stored row (eventType, severity, array_r as its resource) and the
		// incoming event se; the switch is on the incoming event's type.
		String event_r = null;
		switch (se.getEventType()) {
		case 65:
			// Incoming type 65 matches only stored type-198 rows whose resource is "admin" or
			// "secadmin"; no parameter check follows.
			if (eventType == 198) {
				if ("admin".equals(array_r) || "secadmin".equals(array_r)) {
					return true;
				} else {
					return false;
				}
			} else {
				return false;
			}
		case 231:
			// Incoming type 231 matches stored type 230 rows, or type 232 rows at severity 3, with
			// the same resource; if neither holds, control breaks out to the parameter check
			// below.
			if (eventType == 230) {
				if (se.getResourcePlainText().equals(array_r)) {
					return true; 
				}
			} else if ((eventType == 232) && (severity == 3)) {
				if (se.getResourcePlainText().equals(array_r)) {
					return true; 
				}
			}
			break;

		// Incoming type 235 always goes to the parameter check.
		case 235:
			break;
		default:
			return false;
		}

		//otherwise compare parameter 0 of the event with the resource of an associated event type
		if (se.getParameter(0) == null) {
			return false;
		}
		// Parameter 0 of the incoming event is compared with the stored resource only when the
		// stored type is listed here. For example, incoming type 235 with parameter 0 "X" matches
		// a listed stored row whose resource is "X".
		int [] seList = NISystemEvent.HardwareResourceRemoved.ASSOCIATE_EVTS_FOR_SET_INACTIVE;
		event_r = se.getParameter(0).toString();
		for (int num : seList) {
			if (num == eventType) {
				logger.debug_general("displayId: " + event_r + " equals " + array_r);
				return event_r.equals(array_r);
			}
		}
		return false;
	}


	public synchronized List setInactive(List<NISystemEventImpl> systemEvents) {
		List eventList = new ArrayList();
		PreparedStatement psTemp = null;
		ResultSet rs = null;
		try {

			NISystemEventImpl targetSE = null;
			// -999 marks that no type has been seen yet.
			int belongTo = -999;

			// Null or empty input returns an empty list without querying.
			if (systemEvents == null || systemEvents.size() <= 0) {
				return eventList;
			}
			Iterator iter = systemEvents.iterator();

			//checked if all system events belong to same type
			while (iter.hasNext()) {
				NISystemEventImpl event = (NISystemEventImpl) iter.next();
				if (belongTo == -999) {
					belongTo = event.getEventType();
					targetSE = event;
				} else if (belongTo != event.getEventType()) {
					logger.error("More than one types were found.");
					return eventList;
				}
			}
			int [] SEArray = targetSE.getInactiveEvtTypes();
			// When the target lists related types, the query covers them plus its own type. For
			// example, related {10, 11} and own type 20 give "( TYPE = 10 or TYPE = 11 or TYPE =
			// 20 )".
			if (SEArray != null && SEArray.length != 0) {
				StringBuffer sbSQL = new StringBuffer();
				sbSQL.append("select EVENTID, SEVERITY, "
						+ "TYPE, RESOURCE from T_SYSTEM_EVENT where "
						+ "AUTODEACTIVATED = 0 and (SEVERITY = 2 or SEVERITY = 3) and ");
				sbSQL.append(" (");

				for (int num = 0; num < SEArray.length; num++) {
					sbSQL.append(" TYPE = " ).append(SEArray[num]).append(" or ");

				}
				sbSQL.append(" TYPE = ").append(targetSE.getEventType())
				.append(" )");

				psTemp = connection.prepareStatement(sbSQL.toString());
				rs = psTemp.executeQuery();
			} else {

				// Without related types, the shared statement picks active rows (AUTODEACTIVATED
				// 0) of severity 3 or 2 with the target's own type.
				psQueryInactive.setInt(1, 3);
				psQueryInactive.setInt(2, 2);
				psQueryInactive.setInt(3, 0);
				psQueryInactive.setInt(4, targetSE.getEventType());
				rs = psQueryInactive.executeQuery();
			}
			eventList = updateEvtToInactive(rs, systemEvents);
		} catch (Exception e) {
			logger.error("Failed to fetch record.");
			logger.throwable(e);
		} finally {
			closeResultSet(rs);
			// Only the per-call statement is closed here; psQueryInactive is reused.
			closeStatement(psTemp);
		}
		return eventList;
	}

	public synchronized int getSystemEventCount() {
		// Returns the cached counter without a query, so it reflects only inserts and deletes made
		// through this class since open().
		return dbEventCount;
	}

	public synchronized List getToDeleteEvent() {
		List toDelete = new ArrayList();
		ResultSet lowRs = null;
		ResultSet curWarningRs = null;
		ResultSet warningRs = null;
		ResultSet curErrorRs = null;
		ResultSet errorRs = null;
		ResultSet informationalRs = null;

		int curDbEvent = getSystemEventCount();
		// Number of rows to select so the table falls to 90% of LIMITATION_NUM. For example,
		// 52,000 rows give 52,000 - 50,000 + 5,000 = 7,000; at 45,000 rows or fewer the threshold
		// is 0 or below.
		int threshold = curDbEvent - LIMITATION_NUM + LIMITATION_NUM / 10;
		int curCount = 0;

		try {
			// Severity-0 rows are all taken, oldest first, without checking the threshold, so the
			// result can exceed it or be non-empty when the threshold is not positive.
			psQueryEvt2Dlt.setInt(1, 0);
			lowRs = psQueryEvt2Dlt.executeQuery();
			if (lowRs != null) {
				while (lowRs.next()) {
					int eventNumber = lowRs.getInt(1);
					int eventType = lowRs.getInt(2);
					// Each returned event carries only type, severity and ID, enough for the
					// caller to delete it; nothing is deleted here.
					NISystemEventImpl se = new NISystemEventImpl(eventType, 0);
					se.setID(new NISystemEventID(eventNumber));
					toDelete.add(se);
					curCount++;
				}
			}

			// Remaining severities are tried in the order 1, 4, 5, 2, 3, each oldest first, until
			// the threshold is reached. Each loop finishes before the next executeQuery because
			// re-executing a JDBC statement closes its previous result set.
			if (curCount < threshold) {
				psQueryEvt2Dlt.setInt(1, 1);
				curWarningRs = psQueryEvt2Dlt.executeQuery();
			}
			if (curWarningRs != null) {
				while (curCount < threshold && curWarningRs.next()) {
					int eventNumber = curWarningRs.getInt(1);
					int eventType = curWarningRs.getInt(2);
					NISystemEventImpl se = new NISystemEventImpl(eventType, 1);
					se.setID(new NISystemEventID(eventNumber));
					toDelete.add(se);
					curCount++;
				}
			}

			if (curCount < threshold) {
				psQueryEvt2Dlt.setInt(1, 4);
				warningRs = psQueryEvt2Dlt.executeQuery();
			}
			if (warningRs != null) {
				while (curCount < threshold && warningRs.next()) {
					int eventNumber = warningRs.getInt(1);
					int eventType = warningRs.getInt(2);
					NISystemEventImpl se = new NISystemEventImpl(eventType, 4);
					se.setID(new NISystemEventID(eventNumber));
					toDelete.add(se);
					curCount++;
				}
			}

			if (curCount < threshold) {
				psQueryEvt2Dlt.setInt(1, 5);
				curErrorRs = psQueryEvt2Dlt.executeQuery();
			}
			if (curErrorRs != null) {
				while (curCount < threshold && curErrorRs.next()) {
					int eventNumber = curErrorRs.getInt(1);
					int eventType = curErrorRs.getInt(2);
					NISystemEventImpl se = new NISystemEventImpl(eventType, 5);
					se.setID(new NISystemEventID(eventNumber));
					toDelete.add(se);
					curCount++;
				}
			}

			if (curCount < threshold) {
				psQueryEvt2Dlt.setInt(1, 2);
				errorRs = psQueryEvt2Dlt.executeQuery();
			}
			if (errorRs != null) {
				while (curCount < threshold && errorRs.next()) {
					int eventNumber = errorRs.getInt(1);
					int eventType = errorRs.getInt(2);
					NISystemEventImpl se = new NISystemEventImpl(eventType, 2);
					se.setID(new NISystemEventID(eventNumber));
					toDelete.add(se);
					curCount++;
				}
			}

			if (curCount < threshold) {
				psQueryEvt2Dlt.setInt(1, 3);
				informationalRs = psQueryEvt2Dlt.executeQuery();
			}
			if (informationalRs != null) {
				while (curCount < threshold && informationalRs.next()) {
					int eventNumber = informationalRs.getInt(1);
					int eventType = informationalRs.getInt(2);
					NISystemEventImpl se = new NISystemEventImpl(eventType, 3);
					se.setID(new NISystemEventID(eventNumber));
					toDelete.add(se);
					curCount++;
				}
			}

		} catch (Exception e) {
			logger.error("Failed to query old system events to remove.");
			logger.throwable(e);
		}

		finally {
			closeResultSet(lowRs);
			closeResultSet(curWarningRs);
			closeResultSet(warningRs);
			closeResultSet(curErrorRs);
			closeResultSet(errorRs);
			closeResultSet(informationalRs);
		}

		return toDelete;
	}


	public synchronized ResultSet getExpiredEvent() {
		// Always returns null; no query is made.
		return null;
	}


	public boolean isDuplicateEvent(NISystemEventImpl event) {
		int eventType = event.getEventType();
		boolean isDuplicate = false;
		ResultSet rs = null;
		PreparedStatement psQuery = null;
		
		try {
			// Rows of the same type are scanned newest first, and only the first one with an equal
			// resource decides the result.
			String psSql = "select EVENT from T_SYSTEM_EVENT where TYPE = ? order by TIMETAG desc"; 
			psQuery = connection.prepareStatement(psSql);
			psQuery.setInt(1, eventType);
			rs = psQuery.executeQuery();

			while (rs != null && rs.next()) {
				NISystemEventImpl systemEvent = (NISystemEventImpl) rs.getObject(1);

				if (systemEvent.getResource().equals(event.getResource())) {
					//Events with the same resource are compared by the parameter
					//indexes listed for their type in NISystemEventDatabaseManager.eventList.

					int[] ia = (int[])NISystemEventDatabaseManager.eventList
					.get(event.getEventType());
					isDuplicate = true;
					for (int i = 0; i < ia.length; i++) {
						if (!systemEvent.getParameter(ia[i]).equals(event.getParameter(ia[i]))) {
							isDuplicate = false;
							break;
						}
					}
					if (isDuplicate) {
						logger.debug_general("duplicated event in database: " + systemEvent.getResource());
					}
					return isDuplicate;
				}
			}
		} catch (Exception e1) {
			logger.throwable(e1);
			isDuplicate = false;
		} finally {
			closeResultSet(rs);
			closeStatement(psQuery);
		}
		// When no stored row of this type has the same resource, isDuplicate keeps its initial
		// false and the event is not reported as a duplicate.
		return isDuplicate;
	}
	
	public synchronized int addSystemEventEvent(NISystemEventEventImpl systemEventEvent) {
		if (systemEventEvent.getID() == null) {
			throw new NullPointerException("System Event ID could not be null.");
		}
		try {
			//First check whether there exists a SEE with this ID
			NISystemEventEventImpl seeInDB = getSystemEventEvent(systemEventEvent.getSystemEventID());
			
			//An existing severityChanged SEE is removed before the new one is inserted.
			if (seeInDB!= null && seeInDB instanceof NISystemEventSeverityChangedEvent) {
				removeSystemEventEvent(systemEventEvent.getSystemEventID());
			}

			psSEEInsert.setInt(1, systemEventEvent.getSystemEventID()
			.getEventNumber());
			// The class of the argument decides the stored code 1, 2 or 3.
			if (systemEventEvent instanceof NISystemEventCreatedEvent) {
				psSEEInsert.setInt(2, SYSTEM_EVENT_CREATED_EVENT);
			} else if (systemEventEvent instanceof NISystemEventExpiredEvent) {
				psSEEInsert.setInt(2, SYSTEM_EVENT_EXPIRED_EVENT);
			}
			else if (systemEventEvent instanceof NISystemEventSeverityChangedEvent) {
				psSEEInsert.setInt(2, SYSTEM_EVENT_SEVERITY_CHANGED_EVENT);
			}

			psSEEInsert.execute();
			connection.commit();


			logger.debug_general("Added System Event Event ["
					+ systemEventEvent);

			return 0;
		} catch (Exception e) {
			logger
			.error("Failed to insert record into database table 'T_SYSTEM_EVENT_EVENT'.");
			logger.error("Exception: " + e.getMessage());
			return -1099681791;

		}
	}

	public synchronized NISystemEventEventImpl getSystemEventEvent(NISystemEventID id) {
		NISystemEventEventImpl se = null;
		ResultSet rs = null;
		try {
			psQuerySEEByID.setInt(1, id.getEventNumber());
			rs = psQuerySEEByID.executeQuery();
			// The matching T_SYSTEM_EVENT row is looked up so a created marker can carry the full
			// event.
			if (rs != null && rs.next()) {
				NISystemEventImpl systemEvent = getSystemEvent(id);
				int type = rs.getInt(2);
				switch (type) {
				case SYSTEM_EVENT_CREATED_EVENT:
					if (systemEvent != null) {
						se = new NISystemEventCreatedEventImpl(
								systemEvent);
					}
					else {
						// A created marker whose event is gone is deleted, and null is returned.
						removeSystemEventEvent(id);
					}
					break;
				case SYSTEM_EVENT_EXPIRED_EVENT:
					se = new NISystemEventExpiredEventImpl(id);
					break;
				case SYSTEM_EVENT_SEVERITY_CHANGED_EVENT:
					// The old severity is not stored, so -1 is passed, and the new one is the
					// event's current severity.
					se = new NISystemEventSeverityChangedEventImpl(id,
							-1, systemEvent.getSeverity());
					break;
				}
			}
		} catch (Exception e) {
			logger.error("Failed to fetch record.");
			logger.throwable(e);
		} finally {
			closeResultSet(rs);
		}
		return se;
	}

	public synchronized List getSystemEventEvents() {
		List results = new ArrayList();
		ResultSet rs = null;
		try {
			rs = psQuerySEEAll.executeQuery();
			while (rs.next()) {
				NISystemEventEventImpl se = null;
				int eventNumber = rs.getInt(1);
				NISystemEventID id = new NISystemEventID(eventNumber);
				NISystemEventImpl systemEvent = getSystemEvent(id);
				int type = rs.getInt(2);
				switch (type) {
				case SYSTEM_EVENT_CREATED_EVENT:
					if (systemEvent != null) {
						se = new NISystemEventCreatedEventImpl(
								systemEvent);
					}
					else {
						// Stale created markers are removed during the scan and left out of the
						// result.
						removeSystemEventEvent(id);
					}
					break;
				case SYSTEM_EVENT_EXPIRED_EVENT:
					se = new NISystemEventExpiredEventImpl(id);
					break;
				case SYSTEM_EVENT_SEVERITY_CHANGED_EVENT:
					// A severity-changed marker without its event is skipped here but kept in the
					// table.
					if (systemEvent != null) {
						se = new NISystemEventSeverityChangedEventImpl(id,
								-1, systemEvent.getSeverity());
					}
					break;
				}
				if (se != null) {
					results.add(se);
				}
			}
		} catch (Exception e) {
			logger.error("Failed to fetch record.");
			logger.throwable(e);
		} finally {
			closeResultSet(rs);
		}
		return results;
	}
	
	public synchronized List getSystemEventEvents(int num) {
		List results = new ArrayList();
		// A count below 1 returns an empty list without querying.
		if (num < 1) {
			logger.error("param count should be positive Integer. But it's " + num);
			return results;
		}
		ResultSet rs = null;
		try {
			psQuerySEERange.setInt(1, num);
			rs = psQuerySEERange.executeQuery();
			while (rs.next()) {
				NISystemEventEventImpl se = null;
				int eventNumber = rs.getInt(1);
				NISystemEventID id = new NISystemEventID(eventNumber);
				NISystemEventImpl systemEvent = getSystemEvent(id);
				if (systemEvent != null) {
					// The ID is set on the loaded event explicitly before it is wrapped.
					systemEvent.setID(id);
				}
				logger.debug_general("The queried system event num is " + eventNumber + "and SE is " + systemEvent);
				int type = rs.getInt(2);
				switch (type) {
				case SYSTEM_EVENT_CREATED_EVENT:
					if (systemEvent != null) {
						se = new NISystemEventCreatedEventImpl(
								systemEvent);
					}
					else {
						removeSystemEventEvent(id);
					}
					break;
				case SYSTEM_EVENT_EXPIRED_EVENT:
					se = new NISystemEventExpiredEventImpl(id);
					break;
				case SYSTEM_EVENT_SEVERITY_CHANGED_EVENT:
					if (systemEvent != null) {
						se = new NISystemEventSeverityChangedEventImpl(id,
								-1, systemEvent.getSeverity());
					}
					break;
				}
				if (se != null) {
					results.add(se);
				}
			}
		} catch (Exception e) {
			logger.error("Failed to fetch record.");
			logger.throwable(e);
		} finally {
			closeResultSet(rs);
		}
		return results;
	}

	public synchronized NISystemEventImpl getLatestSystemEvent(int eventType) {
		NISystemEventImpl se = null;
		ResultSet rs = null;
		try {
			psQueryLatest.setInt(1, eventType);
			psQueryLatest.setInt(2, eventType);
			psQueryLatest.setInt(3, eventType);
			psQueryLatest.setInt(4, eventType);
			rs = psQueryLatest.executeQuery();
			NISystemEventImpl compareObject = null;
			// Up to two rows arrive, one per ID range; the one with the later event time wins, and
			// on a tie the row read first is kept. Null means no row of this type.
			while (rs.next()) {
				NISystemEventImpl event = (NISystemEventImpl) rs
				.getObject(1);
				int severity = rs.getInt(2);
				int isAutoDeactivated = rs.getInt(3);
				long updatedTime = rs.getLong(4);
				event.setSeverity(severity);
				event.setAutoDeactivated(isAutoDeactivated == 1);
				event.setLastUpdatedTime(new Date(updatedTime));
				if (compareObject == null) {
					compareObject = event;
				} else {
					if (event.getTime().after(compareObject.getTime())) {
						compareObject = event;
					}
				}
			}
			se = compareObject;	
		} catch (Exception e) {
			logger.error("Failed to fetch record.");
			logger.throwable(e);
		} finally {
			closeResultSet(rs);
		}
		return se;
	}
	
	public synchronized int removeSystemEventEvent(NISystemEventID id) {
		try {
			psSEEDelete.setInt(1, id.getEventNumber());
			psSEEDelete.execute();
			connection.commit();

			logger.debug_general("Deleted System Event Event for " + id);
			// Returns 0 even when no marker with this ID existed.
			return 0;
		} catch (Exception e) {
			logger
			.error("Failed to delete record from database table 'T_SYSTEM_EVENT_EVENT'.");
			logger
			.error("Exception "
					+ e.getMessage());
			return -1099681791;

		}
	}

	protected String getDBFullName() {
		if (DB_DIR == null) {
			return DB_NAME;
		}
		// DB_DIR is prepended without a separator, so "/data/" gives
		// "/data/SYSTEM_EVENT_CACHE_DB".
		return DB_DIR + DB_NAME;
	}

	protected void setup() throws SQLException {
		createSystemEventTable();
		// The event-event table is created only in dual-HMC mode, matching what open() prepares.
		if (NIManagementCommandAgent.dualHMCsConfigured()) {
			createSystemEventEventTable();
		}
	}

	private void createSystemEventTable() throws SQLException {
		Statement statement = null;
		try {
			statement = connection.createStatement();
			// The Java type must exist before the table, since the EVENT column is declared with
			// it.
			String sql = 
					"CREATE TYPE NISYSTEMEVENTIMPL EXTERNAL NAME " +
					"'com.ibm.storage.ess.ni.resource.NISystemEventImpl' " +
					"LANGUAGE JAVA";
			statement.execute(sql);

			sql = "CREATE TABLE T_SYSTEM_EVENT("
					+ "EVENTID INT, "
					+ "TYPE int, "
					+ "SEVERITY int, "
					+ "AUTODEACTIVATED int, "
					+ "RESOURCE varchar(1024), "
					+ "TIMETAG bigint NOT NULL, "
					+ "LASTUPDATEDTIMETAG bigint NOT NULL, "
					+ "EVENT NISYSTEMEVENTIMPL, "
					+ "COL1 varchar(2048), "
					+ "COL2 varchar(1024), "
					+ "COL3 varchar(1024),"
					+ "PRIMARY KEY (EVENTID)"
					+ ")";
			statement.execute(sql);
			sql = "CREATE INDEX I_SYSTEM_EVENT_EVENTID"
					+ " ON T_SYSTEM_EVENT (EVENTID)";
			statement.execute(sql);
			sql = "CREATE INDEX I_SYSTEM_EVENT_TIMETAG"
					+ " ON T_SYSTEM_EVENT (TIMETAG)";
			statement.execute(sql);
			sql = "CREATE INDEX I_SYSTEM_EVENT_TYPE"
					+ " ON T_SYSTEM_EVENT (TYPE)";
			statement.execute(sql);
			sql = "CREATE INDEX I_SYSTEM_EVENT_SEVERITY"
					+ " ON T_SYSTEM_EVENT (SEVERITY)";
			statement.execute(sql);
			// One commit covers the type, table and indexes, and the catch below rolls everything
			// back before rethrowing.
			connection.commit();
		} catch (SQLException e) {
			connection.rollback();
			throw e;
		} finally {
			closeStatement(statement);
		}
	}

	private void dropSystemEventTable() throws SQLException {
		Statement statement = null;
		try {
			statement = connection.createStatement();
			// The table is dropped before its type because DROP TYPE ... RESTRICT refuses a type
			// still in use.
			String sql = "DROP TABLE T_SYSTEM_EVENT";
			statement.execute(sql);
			sql = "DROP TYPE NISYSTEMEVENTIMPL RESTRICT";
			statement.execute(sql);
			connection.commit();
		} catch (SQLException e) {
			connection.rollback();
			throw e;
		} finally {
			closeStatement(statement);
		}
	}
	
	private void createSystemEventEventTable() throws SQLException {
		Statement statement = null;
		try {
			statement = connection.createStatement();
			// TYPE holds the codes 1 to 3 defined at the top of the class.
			String sql = "CREATE TABLE T_SYSTEM_EVENT_EVENT("
					+ "EVENTID INT, "
					+ "TYPE int, "
					+ "PRIMARY KEY (EVENTID)"
					+ ")";
			statement.execute(sql);
			sql = "CREATE INDEX I_SYSTEM_EVENT_EVENT_EVENTID"
					+ " ON T_SYSTEM_EVENT_EVENT (EVENTID)";
			statement.execute(sql);			
			connection.commit();			
			logger.debug_general("Create T_SYSTEM_EVENT_EVENT successfully");
		} catch (SQLException e) {
			connection.rollback();
			logger.debug_general("Create T_SYSTEM_EVENT_EVENT successfully");
			throw e;
		} finally {
			closeStatement(statement);
		}
	}
	
	private void dropSystemEventEventTable() throws SQLException {
		Statement statement = null;
		try {
			statement = connection.createStatement();
			String sql = "DROP TABLE T_SYSTEM_EVENT_EVENT";
			statement.execute(sql);
			connection.commit();
		} catch (SQLException e) {
			connection.rollback();
			throw e;
		} finally {
			closeStatement(statement);
		}
	}
	
	public int getSystemEventLimitationNum() {
		return LIMITATION_NUM;
	}

	public void creatEvtFileFromDB() {
		String sql0 = "select  EVENT, SEVERITY, AUTODEACTIVATED, LASTUPDATEDTIMETAG from T_SYSTEM_EVENT";
		PreparedStatement selectAll = null;
		ResultSet rs = null;
		FileOutputStream fos = null;
		BufferedWriter bw = null;
		try {
			selectAll = connection.prepareStatement(sql0);
			selectAll.execute();
			rs = selectAll.getResultSet();
			// Each row's date, severity, type and formatted parameters are written back to back
			// with no separators or line breaks.
			fos = new FileOutputStream(EVT_FILE_PATH);
			bw = new BufferedWriter(new OutputStreamWriter(fos));
			while (rs.next()) {
				NISystemEventImpl se = (NISystemEventImpl) rs
				.getObject(1);

				int severity = rs.getInt(2);
				int isAutoDeactivated = rs.getInt(3);
				long updatedTime = rs.getLong(4);
				se.setSeverity(severity);
				se.setAutoDeactivated(isAutoDeactivated == 1);
				se.setLastUpdatedTime(new Date(updatedTime));

				int eventTypeInt = se.getEventType();
				int severityInt = se.getSeverity();
				Date date = se.getTime().getTime();
				StringBuffer sb = new StringBuffer();
				sb.append(date);
				sb.append(severityInt);
				sb.append(eventTypeInt);
				for (int i = 0; i < se.getParameterNum(); i++) {
					sb.append(se.getFormattedParam(i));
				}
				bw.write(sb.toString());
			}
		} catch (Exception e) {
			logger.debug_general("Fail to create event file");
			logger.throwable(e);
		}

		finally {
			if (bw != null) {
				try {
					// Closing the writer also closes the stream below it, so the second close
					// finds it already closed.
					bw.close();
				} catch (IOException e) {
					bw = null;
				}
			}
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					fos = null;
				}
			}
			closeResultSet(rs);
			closeStatement(selectAll);
		}
	}

	public List getSystemEventbySeverity(int[] severity) throws SQLException {
		// Needs at least one severity to form the clause. For example, {2, 3} gives "where
		// (SEVERITY = 2 or SEVERITY = 3)".
		String sql0 = "select EVENT, SEVERITY, AUTODEACTIVATED, LASTUPDATEDTIMETAG from T_SYSTEM_EVENT where (SEVERITY = ";
		for (int i = 0; i < severity.length; i++) {
			sql0 += severity[i];
			if (i < severity.length-1) {
				sql0 += " or SEVERITY = ";
			}
		}
		sql0 += ")";
		logger.debug_general(sql0);
		List<NISystemEventImpl> results = new ArrayList<NISystemEventImpl>();
		PreparedStatement selectAll = null;
		ResultSet rs = null;
		try {
			selectAll = connection.prepareStatement(sql0);
			selectAll.execute();
			rs = selectAll.getResultSet();
			int count = 0;
			while (rs.next()) {
				NISystemEventImpl se = (NISystemEventImpl) rs
				.getObject(1);

				int severityInt = rs.getInt(2);
				int isAutoDeactivated = rs.getInt(3);
				long updatedTime = rs.getLong(4);
				se.setSeverity(severityInt);
				se.setAutoDeactivated(isAutoDeactivated == 1);
				se.setLastUpdatedTime(new Date(updatedTime));	
				results.add(se);
				count++;
			}
		} catch (SQLException e) {
			logger.error("Failed to fetch record.");
			logger.throwable(e);	
			throw e;
		}

		finally {
			closeResultSet(rs);
			closeStatement(selectAll);
		}
		logger.debug_general("Number of Warning and Error system evnets found in database." + results.size());
		return results;
		
	}

	public synchronized NISystemEventImpl getSystemEventWithMaxEventId() throws SQLException {
	    String serverName = NIMessageRouterMetaData.getEssServerName();
		// Polls once a second until a server name is available; an interrupt stops the wait and
		// assumes "HMC1".
		while ("".equals(serverName)) {
			try {
				Thread.sleep(1000);
				serverName = NIMessageRouterMetaData.getEssServerName();
			} catch (InterruptedException e) {
				logger.error("Interrupted while waiting for getting the server name. Server name default to HMC1");
				serverName = "HMC1";
			}
		}
		//The nested statement gets the max event number within the ID range of this HMC,
		//the outer statement returns the event with that number.
		String baseMaxSql = "select EVENT, SEVERITY, AUTODEACTIVATED, LASTUPDATEDTIMETAG from T_SYSTEM_EVENT where EVENTID = (select max(EVENTID) from T_SYSTEM_EVENT ";
		String sql = null;
		// "HMC1" searches event IDs below 1073741823, and any other server searches IDs above
		// 1073741824.
		if ("HMC1".equals(serverName)) {
			sql = baseMaxSql + "where EVENTID < " + Integer.toString(1073741823,10) + ")";
		} else {
			sql = baseMaxSql + "where EVENTID > " + Integer.toString(1073741824,10) + ")";
		}
		NISystemEventImpl maxEvt = null;
		PreparedStatement psQuery = null;
		ResultSet rs = null;
		try {
			psQuery = connection.prepareStatement(sql);
			rs = psQuery.executeQuery();
			if (rs != null && rs.next()) {
				maxEvt = (NISystemEventImpl) rs.getObject(1);
				int severity = rs.getInt(2);
				int isAutoDeactivated = rs.getInt(3);
				long updatedTime = rs.getLong(4);
				maxEvt.setSeverity(severity);
				maxEvt.setAutoDeactivated(isAutoDeactivated == 1);
				maxEvt.setLastUpdatedTime(new Date(updatedTime));
				return maxEvt;
			}
		} catch (SQLException e1) {
			logger.error("Failed to fetch record.");
			logger.throwable(e1);
			throw e1;
		} finally {
			closeResultSet(rs);
			closeStatement(psQuery);
		}
		// Null when this server's ID range holds no rows, since max() then yields no matching
		// EVENTID.
		return maxEvt;
	}
	
	/**
	 * Tolerates null and logs close failures instead of throwing, so the other cleanup in finally
	 * blocks still runs.
	 */
	private void closeResultSet(ResultSet rs) {
		if (rs != null) {
			try {
				rs.close();
			} catch (SQLException e) {
				logger.error("Failed to close ResultSet.");
				logger.throwable(e);
				rs = null;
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
				statement = null;
			}
		}
	}
}
