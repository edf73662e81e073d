package com.ibm.storage.ess.ni.util;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * NIDerbyDatabase manages Derby database with the good management of the driver and database connection.
 * 
 * 
 * 
 */
public abstract class NIDerbyDatabase {

    private static Logger logger = NILoggerFactory.getLogger(NIDerbyDatabase.class);

    private static final String driver = "org.apache.derby.jdbc.EmbeddedDriver";

    private static final String protocol = "jdbc:derby:";

    private static final int ERROR_CODE_DATABASE_NOT_EXIST = 40000;

    private static final int ERROR_CODE_DATABASE_SHUT_DOWN_NORMALLY = 45000;

    private static final String SQL_STATE_DATABASE_SHUT_DOWN_NORMALLY = "08006";

    private static final String SQL_STATE_DATABASE_FAILED_TO_START = "XJ040";

    private static final String SQL_STATE_DATABASE_INVALID_CHECKSUM = "XSDG2";

    private static final String SQL_STATE_DATABASE_NOT_FOUND = "XJ004";

    protected Connection connection;

    // This method load java class into JVM.
    // When Class.forName happens, The JVM first attempt to locate the class, which could involve searching a file system or
    // accessing a URL.
    // if the class located, the JVM then links and initializes the class.
    // If the previous step succeeds the JVM then resolves the class making the class available to other classes.
    // When steps are all done, the class is available in JVM and later just get an instance from that class.
    static {
        // Runs once per class load, so the driver is registered before any open or close.
        loadJDBCDriver();
    }

    /**
     * @return full name of database
     */
    protected abstract String getDBFullName();

    /**
     * this method creates tables of the database
     * 
     * @throws SQLException
     */
    protected abstract void setup() throws SQLException;

    private static void loadJDBCDriver() {
        try {
            // use a 32K page size
            java.util.Properties pros = System.getProperties();
            // Set as a system property before the driver loads so Derby uses it when it creates
            // databases.
            pros.setProperty("derby.storage.pageSize", "32768");

            Class.forName(driver).newInstance();
            logger.debug_general("JDBC driver loaded: " + driver);
        } catch (ClassNotFoundException e) {
            logger.error("Failed to load JDBC driver, class not found: " + driver);
            logger.throwable(e);
        } catch (InstantiationException e) {
            logger.error("Failed loading JDBC driver, unable to instantiate: " + driver);
            logger.throwable(e);
        } catch (IllegalAccessException e) {
            logger.error("Failed loading JDBC driver, illegal access: " + driver);
            logger.throwable(e);
        }
    }

    /**
     * open database the method can create database if database does not exist. returns false if the database cannot
     * be connected or created
     */
    public synchronized boolean open() {

        boolean result = false;
        SQLException exc = null;
        String dbFullName = getDBFullName();
        String jdbcurl = getJDBCURL();

        if (connection != null) {
            logger.warning("Database already opened, close the database before reopen!");
        }

        try {
            connection = DriverManager.getConnection(jdbcurl);
            connection.setAutoCommit(false);
            logger.debug_general("Connected to database: " + dbFullName);
            exc = null;
            result = true;
        } catch (SQLException e) {
            logger.error("Failed to connect database: " + dbFullName);
            printSQLException(e);

            exc = e;
            // Goes past the chained "failed to start" wrappers to the exception that shows the
            // real cause.
            while (exc.getSQLState().equals(SQL_STATE_DATABASE_FAILED_TO_START) && exc.getNextException() != null) {
                exc = exc.getNextException();
            }

            // Only a database that does not exist is created here; any other failure leaves
            // connection null.
            if (exc.getErrorCode() == ERROR_CODE_DATABASE_NOT_EXIST && exc.getSQLState().equals(SQL_STATE_DATABASE_NOT_FOUND)) {
                // Database does not exist, create it now.
                result = createDatabase(jdbcurl, dbFullName);
            } else if (exc.getSQLState().equals(SQL_STATE_DATABASE_INVALID_CHECKSUM)) {
                // This is an exceptional case, the database should be completely corrupt. Remove it and create a new one.
                logger.debug_general("Database " + dbFullName + " got invalid checksum error. Cannot be recovered.");
                result = reCreateDatabase(jdbcurl, dbFullName);
            } else {
                logger.throwable(exc);
                result = false;
            }
        }
        return result;
    }

    private boolean createDatabase(String jdbcUrl, String dbName) {
        try {
            // setup() runs only on newly created databases, so tables are built once.
            connection = DriverManager.getConnection(jdbcUrl + ";create=true");
            connection.setAutoCommit(false);
            setup();
            logger.debug_general("Created and Connected to database: " + dbName);
            return true;
        } catch (SQLException e) {
            logger.error("Failed to create/connect database: " + dbName);
            printSQLException(e);
            logger.throwable(e);
            return false;
        }
    }

    private boolean reCreateDatabase(String jdbcUrl, String dbName) {
        logger.debug_general("Recreate the database:");
        // Deletes the database directory with an external rm -rf, which needs a Unix-like shell
        // environment.
        if (removeBrokenDatabase(dbName)) {
            return createDatabase(jdbcUrl, dbName);
        } else {
            logger.error("Failed to remove database: " + dbName);
            return false;
        }
    }

    private boolean removeBrokenDatabase(String dbName) {
        String cmd = "rm -rf " + dbName;
        boolean returnValue = false;
        Runtime runtime = Runtime.getRuntime();
        Process process = null;
        try {
            process = runtime.exec(cmd);
            BufferedReader br = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String s = br.readLine();
            while (s != null) {
                logger.debug_general(s);
                s = br.readLine();
            }

            // Output is drained first so the child process cannot block on a full pipe before
            // exit.
            process.waitFor();
            if (process.exitValue() == 0) {
                returnValue = true;
            } else {
                logger.error("Exec cmd " + cmd + " to remove broken database, failed with error code: " +
                   process.exitValue());
            }
        } catch (Exception e) {
            logger.throwable(e);
        } finally {
            if (process != null) {
                process.destroy();
            }
        }

        return returnValue;
    }

    /**
     * close the database connection and shutdown the database
     */
    public synchronized void close() {
        String dbFullName = getDBFullName();
        String jdbcurl = getJDBCURL();

        try {
            // A successful Derby shutdown is reported as an SQLException with code 45000 and state
            // 08006, so that case is logged at debug level.
            DriverManager.getConnection(jdbcurl + ";shutdown=true");
        } catch (SQLException e) {
            if (e.getErrorCode() == ERROR_CODE_DATABASE_SHUT_DOWN_NORMALLY
                    && SQL_STATE_DATABASE_SHUT_DOWN_NORMALLY.equals(e.getSQLState())) {
                logger.debug_general("Database shutdown normally: " + dbFullName);
            } else {
                logger.warning("Error shutting down database," + dbFullName);
                printSQLException(e);
            }
        } finally {
            try {
                if (connection != null) {
                    connection.close();
                    connection = null;
                }
            } catch (SQLException e) {
                printSQLException(e);
                logger.throwable(e);
            }
        }
    }

    private String getJDBCURL() {
        return protocol + getDBFullName();
    }

    /**
     * Logs details of an SQLException chain as warnings. Details included are SQL State, Error code,
     * Exception message.
     * 
     * @param e the SQLException from which to print details.
     */
    public static void printSQLException(SQLException e) {
        // Unwraps the entire exception chain to unveil the real cause of the
        // Exception.

        while (e != null) {
            logger.warning("\n----- SQLException -----");
            logger.warning("  SQL State:  " + e.getSQLState());
            logger.warning("  Error Code: " + e.getErrorCode());
            logger.warning("  Message:    " + e.getMessage());
            e = e.getNextException();
        }
    }
}
