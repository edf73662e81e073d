/*
 * Keeps a first-in, first-out queue of Java-serialized objects as BLOB rows in one table, using
 * the shared connection of NIEventQueueDataBaseManager. initialize must succeed first: it creates
 * the table, or empties it if it already exists, and prepares the statements that enqueue, dequeue
 * and isEmpty reuse. enqueue stores each object under an increasing EVENT_NUMBER, and dequeue
 * reads the lowest-numbered row and then deletes it, committing each change explicitly. SQL and
 * serialization errors are logged rather than thrown.
 */
package com.ibm.storage.ess.ni.util;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashSet;
import java.util.Set;

public class NIDataBaseQueue implements NIDiskQueue {

    private static Logger logger = NILoggerFactory.getLogger(NIDataBaseQueue.class);

    private String tableName;

    /**
     * Names of every table reported by the connection metadata, collected during initialize to
     * check whether this queue's table already exists.
     */
    private Set<String> openedTables;

    private NIEventQueueDataBaseManager eventDBMgr;

    PreparedStatement eventDequeue = null;

    PreparedStatement eventEnqueue = null;

    PreparedStatement eventDelete = null;

    /**
     * Per-instance key counter that starts at 0. Because initialize empties an existing table,
     * numbering can restart at 1 without clashing with old primary keys.
     */
    int eventNumber = 0;

    public NIDataBaseQueue(String tableName) {
        this.tableName = tableName;
    }

    public boolean initialize() {
        eventDBMgr = NIEventQueueDataBaseManager.getInstance();
        // Returning here leaves the prepared statements unset, so callers must check the result
        // before using the queue.
        if (!eventDBMgr.isDbOpened()) {
            logger.error("DB open failed, return error");
            return false;
        }

        Statement statement = null;
        try {
            // A null catalog, schema and name pattern with type TABLE lists all tables. Each name
            // is later compared to tableName as an exact, case-sensitive string.
            ResultSet rs = eventDBMgr.connection.getMetaData().getTables(null,
                                                                null, // table schema, any
                                                                null, // any table
                                                                new String[] { "TABLE" });
            openedTables = new HashSet<String>();
            while (rs.next()) {
                String tableName = rs.getString("TABLE_NAME");
                openedTables.add(tableName);
            }
            rs.close();

            statement = eventDBMgr.connection.createStatement();
            if (openedTables.contains(tableName)) {
                logger.warning("Table already exists, clear event");
                // Reusing a table discards any events left from earlier runs.
                clear();
            } else {
                statement.execute("CREATE TABLE " + tableName
                        + " (EVENT_NUMBER INT, EVENT BLOB, PRIMARY KEY (EVENT_NUMBER))");
                // Runs only for a new table; an existing table already has the index.
                statement.execute("CREATE INDEX I_EVENT_NUMBER ON " + tableName + " (EVENT_NUMBER)");
            }
            // The commit makes the table creation or the deletion durable before the statements
            // are prepared against the table.
            eventDBMgr.connection.commit();

            eventDelete = eventDBMgr.connection.prepareStatement("delete from " + tableName + " where EVENT_NUMBER = ?");
            eventDequeue = eventDBMgr.connection.prepareStatement("select EVENT_NUMBER, EVENT from " + tableName
                    + " order by EVENT_NUMBER");
            eventEnqueue = eventDBMgr.connection.prepareStatement("insert into " + tableName
                    + " (EVENT_NUMBER, EVENT) values (?, ?)");

        } catch (SQLException ex) {
            logger.throwable(ex);
            logger.error("The initializion of event table was failed");
            return false;
        } finally {
            if (statement != null) {
                try {
                    statement.close();
                } catch (SQLException sqle) {
                    logger.throwable(sqle);
                }
                statement = null;
            }
        }

        return true;
    }

    protected void setup() throws SQLException {
    }

    public void enqueue(Object event) {
        // The counter increases before the insert, so an insert that fails still uses up its
        // number.
        ++eventNumber;

        ObjectOutputStream oos = null;
        try {
            eventEnqueue.setInt(1, eventNumber);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // The event must be Serializable. Otherwise the IOException is logged and no row is
            // stored.
            oos = new ObjectOutputStream(baos);
            oos.writeObject(event);
            oos.close();
            eventEnqueue.setBytes(2, baos.toByteArray());
            eventEnqueue.execute();
            eventDBMgr.connection.commit();
        } catch (SQLException e) {
            logger.throwable(e);
        } catch (IOException ioe) {
            logger.throwable(ioe);
        } finally {
            if (oos != null) {
                try {
                    oos.close();
                } catch (IOException e) {
                }
                oos = null;
            }
        }
    }

    /**
     * Takes the lowest EVENT_NUMBER first, giving FIFO order. A row that cannot be deserialized is
     * deleted and returned as null.
     */
    public Object dequeue() {
        Object event = null;
        int eventNumber = 0;
        boolean found = false;
        try {
            ResultSet rs = eventDequeue.executeQuery();
            // Only the first row of the ordered result is used. For example, with rows 3, 4 and 7,
            // event 3 is returned and row 3 is deleted.
            if (rs.next()) {
                found = true;
                byte[] eventBytes = rs.getBytes(2);
                try {
                    ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(eventBytes));
                    event = ois.readObject();
                } catch (IOException e) {
                    logger.throwable(e);
                } catch (ClassNotFoundException e) {
                    logger.throwable(e);
                }
                // The key is read even if deserialization failed, so the unreadable row is still
                // deleted and cannot stay at the head of the queue.
                eventNumber = rs.getInt(1);
            }
            if (found) {
                eventDelete.setInt(1, eventNumber);
                eventDelete.execute();
                eventDBMgr.connection.commit();
            }
        } catch (SQLException e) {
            logger.throwable(e);
        }
        return event;
    }

    public boolean isEmpty() {
        try {
            ResultSet rs = eventDequeue.executeQuery();
            // Runs the full ordered select again and checks only whether it returns a row.
            if (!rs.next()) {
                return true;
            }
        } catch (SQLException sqleE) {
            logger.throwable(sqleE);
            // A query failure is reported as an empty queue.
            return true;
        }
        return false;
    }

    public void clear() {
        try {
            // When the database is not open, the table is left untouched and nothing is logged.
            if (eventDBMgr.isDbOpened()) {
                Statement statement = eventDBMgr.connection.createStatement();
                statement.execute("delete from " + tableName); // Clear all rows
                eventDBMgr.connection.commit();
                statement.close();
            }
        } catch (SQLException e) {
            logger.throwable(e);
        }
    }
}
