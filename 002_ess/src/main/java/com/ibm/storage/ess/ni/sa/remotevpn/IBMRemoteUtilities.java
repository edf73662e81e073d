/*
 * Sets up a shared static Logger that writes to both the console and a rotating log file, resolves
 * the home, bin and etc directories, and runs Windows commands through cmd.exe while logging their
 * output. The static initializer builds the logger once, when the class loads. initLogger reads
 * the log directory, size, count, append, formatter and level settings through getProperty, and
 * derives the log path from getHomeDirectoryName. The home directory is looked up on first use and
 * cached in homeDir, so later calls and the bin and etc paths reuse it. windowsExec drains the
 * child's two output streams on CommandStreamHandler threads, joins them after the process ends,
 * then logs each buffer and the exit value.
 */
package com.ibm.storage.ess.ni.sa.remotevpn;

import com.ibm.storage.ess.ni.sa.NISAUtilities;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.logging.ConsoleHandler;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;
import java.util.logging.XMLFormatter;

public class IBMRemoteUtilities extends NISAUtilities
{
    static Logger log;
    /**
     * Cached home directory: null means not yet resolved, and an empty string means the lookup ran
     * and found nothing, which is also cached so it is not retried. Because this declaration sits
     * above the static block, its null initializer runs before initLogger fills it, rather than
     * resetting it afterwards.
     */
    private static String homeDir = null;
    public static final String LOG_FILE = "IBMRemoteClient.log";

    static
    {
        LogManager lm = LogManager.getLogManager();
        log = Logger.getLogger(IBMRemoteUtilities.class.getName());
        lm.addLogger(log);

        try
        {
            // log is assigned before this call because initLogger calls getHomeDirectoryName,
            // which writes a warning through getLog() when the lookup fails.
            initLogger();
        }
        catch (Exception e)
        {
            // getLog() returns the same named logger fetched above, so after a failed setup
            // callers still get a non-null Logger, possibly without the console and file handlers.
            log = getLog();
            System.err.println("Error: IBMRemote failed initialize logger");
        }
    }

    private static void initLogger() throws Exception
    {
        FileHandler fh = null;
        ConsoleHandler ch = null;
        String home_dir_name = IBMRemoteUtilities.getHomeDirectoryName();
        String logFileName = LOG_FILE;
        String logDirName = "";
        String fullLogName = "";
        int logFilesLimit;
        int logFilesCount;

        logDirName = IBMRemoteUtilities.getProperty("SA_LOGS_DIR");

        // Example: a home of /opt/rc and an SA_LOGS_DIR of logs give
        // /opt/rc/logs/IBMRemoteClient.log where the separator is '/'; with an empty home the path
        // starts with the separator.
        fullLogName = home_dir_name + File.separator + logDirName + File.separator + logFileName;

        try
        {
            // Both values are parsed in one try, so if either fails both fall back to 2; for
            // example, a valid limit with an unparsable count still ends with a limit of 2.
            // FileHandler takes the limit as the byte size per file and the count as the number of
            // rotating files.
            logFilesLimit = Integer.parseInt(IBMRemoteUtilities.getProperty("LOG_FILE_LIMIT"));
            logFilesCount = Integer.parseInt(IBMRemoteUtilities.getProperty("LOG_FILES_COUNT"));
        }
        catch (Exception e)
        {
            logFilesLimit = 2;
            logFilesCount = 2;
        }
        // Only the exact string "true" appends to the existing file; any other value, including
        // "TRUE", starts it fresh.
        boolean append = "true".equals(IBMRemoteUtilities.getProperty("LOG_APPEND"));
        String fileFormatter = IBMRemoteUtilities.getProperty("LOG_FILE_FORMATER");

        String fileLevel = IBMRemoteUtilities.getProperty("LOG_FILE_LEVEL");
        String consoleLevel = IBMRemoteUtilities.getProperty("CONSOLE_LOG_LEVEL");

        try
        {
            ch = new ConsoleHandler();
            // compareTo is case-sensitive, so only exact upper-case level names match; any other
            // text, such as "info" or "DEBUG", falls through to FINEST.
            ch.setLevel(0 == consoleLevel.compareTo("OFF") ? Level.OFF :
                0 == consoleLevel.compareTo("ALL") ? Level.ALL :
                0 == consoleLevel.compareTo("INFO") ? Level.INFO :
                0 == consoleLevel.compareTo("SEVERE") ? Level.SEVERE :
                0 == consoleLevel.compareTo("WARNING") ? Level.WARNING :
                0 == consoleLevel.compareTo("CONFIG") ? Level.CONFIG :
                0 == consoleLevel.compareTo("FINE") ? Level.FINE :
                0 == consoleLevel.compareTo("FINER") ? Level.FINER :
                Level.FINEST);
        }
        catch (Exception ex)
        {
            System.err.println("Error: IBMRemote failed to open ConsoleHandler - secured problem");
            throw ex;
        }
        try
        {
            fh = new FileHandler(fullLogName, logFilesLimit, logFilesCount, append);
            // Only the exact value "xml" selects XMLFormatter; every other value gets
            // SimpleFormatter.
            if (fileFormatter.equals("xml"))
            {
                fh.setFormatter(new XMLFormatter());
            }
            else
            {
                fh.setFormatter(new SimpleFormatter());
            }
            // Matched the same way as the console level, so an unrecognised name ends as FINEST.
            fh.setLevel(0 == fileLevel.compareTo("INFO") ? Level.INFO :
                0 == fileLevel.compareTo("ALL") ? Level.ALL :
                0 == fileLevel.compareTo("OFF") ? Level.OFF :
                0 == fileLevel.compareTo("SEVERE") ? Level.SEVERE :
                0 == fileLevel.compareTo("WARNING") ? Level.WARNING :
                0 == fileLevel.compareTo("CONFIG") ? Level.CONFIG :
                0 == fileLevel.compareTo("FINE") ? Level.FINE :
                0 == fileLevel.compareTo("FINER") ? Level.FINER :
                Level.FINEST);
        }
        catch (Exception ex)
        {
            System.err.println("Error: IBMRemote failed to open FileHandler - secured problem");
            // Closes a handler that was opened before the formatter or level step threw, so the
            // log file is not left open.
            if (fh != null) fh.close();
            throw ex;
        }

        try
        {
            // Turning off parent handlers keeps records from also reaching the root logger's
            // handlers, which by default include a console handler and would print each line
            // twice.
            log.setUseParentHandlers(false);
            log.addHandler(ch);
            log.addHandler(fh);
        }
        catch (Exception ex)
        {
            System.err.println("Error: IBMRemote failed to add logger - secured problem");
            throw ex;
        }

        log.info("IBMRemote - New Log Started \n");
    }

    public static Logger getLog()
    {
        return log;
    }
    /**
     *  Return the full path and name to the remote_client home directory. This is
     *  read from the environment variable whose name is given by the
     *  REEF_HOME_DIR_ENV_NAME property.
     *
     * @return String - with full path and name of home directory, or an empty string if unknown.
     **/
    public static String getHomeDirectoryName()
    {
        // Runs the lookup only while homeDir is null; both a null variable value and an
        // IOException store an empty string, and once a value is stored, later calls return it
        // directly.
        if (homeDir == null)
        {
            // Get the home directory from REEF..
            try
            {
                String envVar = IBMRemoteUtilities.getProperty("REEF_HOME_DIR_ENV_NAME");

                homeDir = IBMRemoteUtilities.getEnvVariable(envVar);
                if (homeDir==null) homeDir="";
            }
            catch (IOException ioe)
            {
                getLog().warning("getHomeDirectoryName() - Fail The Exception is: \n" + NISAUtilities.getExceptionStackTrace(ioe));
                homeDir="";
            }
        }
        return homeDir;
    }

    /**
     * Return the full path and name to the 'bin' directory.
     *
     * @return String with full path to the 'bin' directory.
     **/
    public static String getBinDirectoryName()
    {
    	// With an unknown home this yields just the separator plus bin, for example "/bin", which
    	// is an absolute path.
    	return getHomeDirectoryName() + File.separator + "bin";
    }

    /**
     * Return the full path and name to the 'etc' directory.
     *
     * @return String with full path to the 'etc' directory.
     **/
    public static String getEtcDirectoryName()
    {
        return getHomeDirectoryName() + File.separator + "etc";
    }

    /**
     * Executes commands on a Win platform
     */

    public static int windowsExec(String[] cmd, File dir)
    {
        try
        {
            // Example: cmd {"dir", "/b"} becomes {"cmd.exe", "/C", "dir", "/b"}, so cmd.exe runs
            // the remaining words as one command and then exits.
            String[] fullCmd = new String[cmd.length + 2];
            fullCmd[0] = "cmd.exe";
            fullCmd[1] = "/C";
            for (int i = 0; i < cmd.length; i++)
                fullCmd[i + 2] = cmd[i];
            Runtime rt = Runtime.getRuntime();
            String ptr = "";
            ptr = "windowsExec Executing ";
            for (int i = 0; i < fullCmd.length; i++)
                ptr = ptr + fullCmd[i] + " ";
            getLog().info(ptr);

            // A null environment makes the child inherit this process's environment; a null dir
            // runs it in this process's working directory.
            Process proc = rt.exec(fullCmd,null,dir);
            CommandStreamHandler errorGobbler = new CommandStreamHandler(proc.getErrorStream(), "ERROR");
            CommandStreamHandler outputGobbler = new CommandStreamHandler(proc.getInputStream(), "OUTPUT");
            // Both streams are read on their own threads before waitFor, so the child cannot block
            // on a full output or error pipe while this thread waits for it.
            errorGobbler.start();
            outputGobbler.start();
            int exitVal = proc.waitFor();
            // The reader threads are joined, so output the child wrote just before exiting is in
            // the logged buffer.
            errorGobbler.join();
            outputGobbler.join();
            errorGobbler.logBuffer();
            outputGobbler.logBuffer();
            getLog().info("windowsExec ExitValue: " + exitVal);
            return exitVal;
        }
        catch (Throwable t)
        {
            // Any failure to launch, wait or join ends up here, after which the method returns -1.
            t.printStackTrace();
        }

        return -1;

    }

    /**
     * Reads one child stream to its end on its own thread, collecting each line with a trailing
     * newline in buffer until logBuffer writes it out.
     */
    private static class CommandStreamHandler extends Thread
    {
        InputStream is;
        StringBuffer buffer;
        String type;

        CommandStreamHandler(InputStream is, String type)
        {
            this.is = is;
            this.type = type;
            this.buffer = new StringBuffer();
        }

        public void run()
        {
            try
            {
                InputStreamReader isr = new InputStreamReader(is);
                BufferedReader br = new BufferedReader(isr);
                String line = null;
                // readLine returns null at end of stream, which ends the loop once the child's
                // side of the stream is closed.
                while ((line = br.readLine()) != null)
                    buffer.append(line + "\n");
            }
            catch (IOException ioe)
            {
                getLog().warning("StreamGobbler for type " + type + " caught exception:\n" + NISAUtilities.getExceptionStackTrace(ioe));
            }
        }

        void logBuffer()
        {
            getLog().info("Printing StreamGobblers Buffer of type " + type + "\n" + this.buffer.toString());
            // Replacing the buffer means a later call logs only the text read since this one.
            this.buffer = new StringBuffer();
        }
    }

}
