package com.ibm.storage.ess.ni.auditLog;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * Writes audit log lines to the audit log file and copies the file out for offload
 * and export. The file lies in the directory named by db2j.system.home, or in the
 * working directory when that property is not set.
 */
public class NIAuditLogFileHandler
{

    /**
     *  NIAuditLogFileHandler Logger. **/
    private static final Logger logger = NILoggerFactory.getLogger(NIAuditLogFileHandler.class);

    /**
     *  Name of the audit log file. **/
    public static final String AUDIT_LOG_FILE_NAME = "niAuditLog.log";

    /**
     *  Character set of the audit log file. **/
    private static final String ENCODING = "UTF-8";

    /**
     *  Line separator written after each entry. **/
    private static final String LINE_END = "\n";

    /**
     *  Singleton instance. **/
    private static NIAuditLogFileHandler instance = null;

    /**
     *  The audit log file. **/
    private File logFile;

    /**
     *  Constructor.
     * 
     */
    private NIAuditLogFileHandler()
    {
        String dir = System.getProperty("db2j.system.home");
        logFile = (dir == null) ? new File(AUDIT_LOG_FILE_NAME) : new File(dir, AUDIT_LOG_FILE_NAME);
    }

    /**
     *  Return the singleton handler.
     * 
     * @return the audit log file handler
     */
    public static synchronized NIAuditLogFileHandler getInstance()
    {
        if (instance == null)
        {
            instance = new NIAuditLogFileHandler();
        }
        return instance;
    }

    /**
     *  Append an audit log entry to the file.
     * 
     * @param entry the entry; its formatted text is written
     */
    public void output(NIAuditLogEntryImpl entry)
    {
        output(entry.toString());
    }

    /**
     *  Append a formatted audit log line to the file. Write errors are logged.
     * 
     * @param line the formatted line
     */
    public synchronized void output(String line)
    {
        Writer writer = null;
        try
        {
            File dir = logFile.getAbsoluteFile().getParentFile();
            if (dir != null && !dir.exists())
            {
                dir.mkdirs();
            }
            writer = new OutputStreamWriter(new FileOutputStream(logFile, true), ENCODING);
            writer.write(line);
            writer.write(LINE_END);
            writer.flush();
        }
        catch (IOException e)
        {
            logger.error("Failed to write audit log entry to " + logFile);
            logger.throwable(e);
        }
        finally
        {
            if (writer != null)
            {
                try
                {
                    writer.close();
                }
                catch (IOException e)
                {
                    logger.throwable(e);
                }
            }
        }
    }

    /**
     *  Copy the whole audit log to the stream. The stream is not closed. A missing
     *  file copies nothing.
     * 
     * @param out the stream to copy to
     * @throws IOException if reading the file or writing the stream fails
     */
    public synchronized void copyTo(OutputStream out) throws IOException
    {
        if (!logFile.exists())
        {
            logger.debug_general("No audit log file " + logFile + " to copy");
            return;
        }
        FileInputStream in = new FileInputStream(logFile);
        try
        {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) > 0)
            {
                out.write(buffer, 0, len);
            }
            out.flush();
        }
        finally
        {
            in.close();
        }
    }
}// NIAuditLogFileHandler
