package com.ibm.storage.ess.ni.auditLog;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.results.security.NIPolicyResult;
import com.ibm.storage.ess.ni.command.extensions.NICommand;
import com.ibm.storage.ess.ni.communication.extensions.server.NIClientConnection;
import com.ibm.storage.ess.ni.communication.extensions.server.NICommunicationServer;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.option.NISession;
import com.ibm.storage.ess.ni.results.NIPolicyResultImpl;
import com.ibm.storage.ess.ni.security.common.NIUserSecurityAction;

import java.lang.reflect.Method;
import java.util.Vector;

/**
 * Consumer thread that takes finished commands off the shared response queue and writes audit log
 * lines for them. One log entry object is reused across commands, so entries are built one at a
 * time on this thread only.
 */
public class NIAuditLogProcessor extends Thread
{

    /**
     *  NIAuditLogProcessor Logger. **/
    private static final Logger logger = NILoggerFactory.getLogger(NIAuditLogProcessor.class);

    /**
     *  Audit Log Command prefix used for Reflection. **/
    private static final String CMD_CONVERT_PREFIX = "convert";

    /**
     *  Constant used for Reflection. **/
    private static final Class[] CMD_CONVERT_ARGS = new Class[]
    { NICommand.class };

    /**
     *  Constants used for Reflection. **/
    private static final Class[] SECURITY_ACTION_CONVERT_ARGS = new Class[]
    { NIUserSecurityAction.class };

    /**
     *  Command queue. **/
    private NIAuditLogCommandResponseQueue responseQueue;

    /**
     *  Audit Log Table. **/
    private NIAuditLogTable auditLogTable;

    /**
     *  LogEntry. **/
    private NIAuditLogEntryImpl logEntry;

    /**
     *  Command Converter. **/
    private NIAuditLogCommandConverter commandConverter;

    /**
     *  Log Handler. **/
    private NIAuditLogFileHandler fileHandler;

    /**
     *  Log location. **/
    private String logLocation;

    /**
     *  Run method loop flag. **/
    private boolean running;

    /**
     *  Constructor. 
     * 
     */
    public NIAuditLogProcessor()
    {
        // The thread name identifies this worker in thread dumps and logs.
        super("NIAuditLogProcessor");
        auditLogTable = NIAuditLogTable.getInstance();
        logLocation = "";
        running = false;
        logEntry = new NIAuditLogEntryImpl();
        fileHandler = NIAuditLogFileHandler.getInstance();
        commandConverter = new NIAuditLogCommandConverter();
        responseQueue = NIAuditLogCommandResponseQueue.getInstance();
        // The location is computed once here, so a server name change after construction is not
        // reflected in later entries.
        logLocation = NIAuditLogUtil.getLogLocation();
        running = true;
    }

    /**
     *  The method called by the thread Manager.
     * 
     */
    public void run()
    {
        // The flag is set again here so a processor can be run again after shutdown cleared it.
        running = true;
        NICommand cmd = null;

        while (running)
        {
            try
            {
                // Block on command queue until data is available
                cmd = responseQueue.dequeue();
                processResponse(cmd);
                cmd = null;
            }
            catch (InterruptedException e)
            {
                // interrupted() clears the interrupt flag, so the loop keeps running; only
                // shutdown ends it.
                this.interrupted();
                logger.debug_general("processor interrupted", "NIAuditLogProcessor", "run", null);

            }
            catch (Exception exception)
            {
                // Any failure on one command is logged and the loop moves on, so a bad command
                // never stops auditing of later ones.
                logger.error("Unexpected error occurred");
                logger.throwable(exception);
            }
        }// loop
    }// run

    /**
     *  Process Response from command queue.
     * 
     * 
     * @param response
     */
    private void processResponse(NICommand response)
    {

        // Internal fast CCW service commands are not audited here

        if (response.getServiceName().equals("com.ibm.storage.ess.ni.fastccw.NIInternalFCCWService"))
        {
            // Returning before the reset leaves the shared log entry untouched for these commands.
            return;
        }

        String key;
        logEntry.reset();

        boolean securityException = false; // Set when the command produced an exception
        String mergedCommand = response.getMethodName();

        // These services are looked up by service and method name together, so a method name
        // shared with another service maps to a separate table entry.
        if (response.getServiceName().equals("com.ibm.storage.ess.ni.services.NIFlashCopyService")
                || response.getServiceName().equals("com.ibm.storage.ess.ni.services.NIPPRCService"))
        {
            mergedCommand = response.getServiceName() + "." + response.getMethodName();
        }

        else if (response.getServiceName().equals("com.ibm.storage.ess.ni.services.NISessionService"))
        {
            Object[] params;
            params = response.getParameters();
            NISession[] sessions = null;

            // The first NISession array among the parameters is used; later ones are ignored.
            for (int i = 0; i < params.length; i++)
            {
                if (params[i] instanceof NISession[])
                {
                    sessions = (NISession[]) params[i];
                    break;
                }
            }

            // copy services action.sessionid
            if (sessions != null && sessions.length > 0)
            {
                // Only the first session is appended, for example "start" becomes
                // "start.<session>"; no array or an empty one leaves the method name alone.
                mergedCommand += "." + sessions[0].toString();
            }
        }
        else if (response.getServiceName().equals("com.ibm.storage.ess.ni.services.NIFileManagementService"))
        {
            Object[] params;
            params = response.getParameters();

            String serviceType;
            if ("exportFile".equals(mergedCommand) || "importFile".equals(mergedCommand))
            {
                // The serviceType parameter is the second parameter
                serviceType = params[1].toString();
                // This assumes at least two parameters, for example "exportFile" with a second
                // parameter of "X" becomes "exportFile.X".
                mergedCommand = mergedCommand + "." + serviceType;
            }
        }
        else if (response.getServiceName().equals("com.ibm.storage.ess.ni.services.NIHostConfigurationService"))
        {
            // entry names for unassignVolumes and assignVolumes use the service and method name prefix.
            if ("unassignVolumes".equals(mergedCommand) || "assignVolumes".equals(mergedCommand))
            {
                mergedCommand = response.getServiceName() + "." + mergedCommand;
            }
        }

        // A null key means the command is not in the audit table and nothing is logged.
        key = auditLogTable.getEntryID(mergedCommand);

        if (key != null)
        {
            // did the event produce an exception?
            try
            {
                // Failed commands are always logged; successful ones only when they returned
                // response data.
                response.checkException();
            }
            catch (Exception e)
            {
                securityException = true;
                logEntries(key, response);
            }

            // success?
            if (!securityException)
            {
                if (response.retrieveResponseData() != null)
                {
                    logEntries(key, response);
                }
            }// if (!securityException && nicommand.retrieveResponseData() != null)
        }// if (key != null)
    }// processResponse

    /**
     *  Log the entry to the Audit Log.
     * 
     * 
     * @param key
     * @param nicommand
     */
    private void logEntries(String key, NICommand nicommand)
    {
        NIAuditLogTableEntry logTableEntry = auditLogTable.getEntry(key);
        String userName = getUserName(nicommand);
        Vector commandInfo = new Vector();

        if (logTableEntry == null)
        {
            logger.error("Invalid audit log entry, entryID = " + key);
            return;
        }

        // We're using the variation of setStaticFields(NIAuditLogTableEntry logTableEntry) that
        // takes one entry record from the audit log table
        logEntry.setStaticFields(logTableEntry);
        logEntry.setUserName(userName);
        logEntry.setLogLocation(logLocation);
        logEntry.setTime();

        // If nicommand contains 0 parameters, only the exit code is set to -1
        // and nothing is written
        if (nicommand.getParameters().length == 0)
        {
            // The exit code is set on the shared entry, but nothing is written for a command with
            // no parameters.
            logEntry.setExitCode("-1");
            return;
        }

        // Figure out which function from commandConverter to execute via reflection.
        // Grab the method name and build the proper conversion function name
        // Retrieve that function using the proper arguments
        // Execute the function and grab the CommandInfo
        String cmd = nicommand.getMethodName();
        StringBuffer converterMethod = new StringBuffer(CMD_CONVERT_PREFIX);
        // Builds the converter name from the method name, for example "createUser" becomes
        // "convertCreateUser". An empty method name throws here.
        converterMethod.append(cmd.substring(0, 1).toUpperCase());
        converterMethod.append(cmd.substring(1));

        try
        {
            // Get the function using the class reference
            Method converterMethodReference = NIAuditLogCommandConverter.class.getDeclaredMethod(converterMethod.toString(),
                        CMD_CONVERT_ARGS);

            // Execute the function
            commandInfo = (Vector) converterMethodReference.invoke(commandConverter, new Object[]
                { nicommand });

        }
        catch (Exception e)
        {
            // If the converter is missing or throws, commandInfo stays empty and one line without
            // command info is still written.
            logger.throwable(e);
        }

        // Now Output each NIAuditLogCommandInfo from the Commands Parameters Vector to the Log
        if (commandInfo.size() > 0)
        {
            // One line is written per command info item, each reusing the same static fields, user
            // and time.
            for (int i = 0; i < commandInfo.size(); i++)
            {
                logEntry.setCommandInfo((NIAuditLogCommandInfo) commandInfo.elementAt(i));
                fileHandler.output(logEntry.toString());
            }
        }
        else
        {
            fileHandler.output(logEntry.toString());
        }

        // Let's add more data if this is was a response for a policy command
        Object responseData = nicommand.retrieveResponseData();
        // For a successful policy command, each user security action it carries gets its own audit
        // line with the same user name.
        if (responseData instanceof NIPolicyResult)
        {
            NIPolicyResult policyResult = (NIPolicyResult) responseData;
            if (policyResult.isSuccessful())
            {
                Vector userSecurityActions = ((NIPolicyResultImpl) policyResult).getUserSecurityActions();
                if (userSecurityActions != null)
                {
                    for (NIUserSecurityAction nusa : (Vector<NIUserSecurityAction>) userSecurityActions)
                    {
                        logEntries(userName, nusa);
                    }// for
                }
            }// isSuccessful
        }// if (responseData instanceof NIPolicyResult)

        return;

    }// logEntries

    /**
     *  Log NIUserSecurityActions entries to the Audit Log.
     * 
     * 
     * @param userName
     * @param userSecurityAction
     */
    private void logEntries(String userName, NIUserSecurityAction userSecurityAction)
    {

        String methodNameCalled = userSecurityAction.getMethodNameCalled();
        String entryID = auditLogTable.getEntryID(methodNameCalled);
        // A method name not in the table gives no entry, and the action is skipped without
        // logging.
        NIAuditLogTableEntry logTableEntry = auditLogTable.getEntry(entryID);

        if (logTableEntry != null)
        {
            logEntry.setStaticFields(logTableEntry);
            logEntry.setUserName(userName);
            logEntry.setLogLocation(logLocation);
            logEntry.setTime();

            // Figure out which function from commandConverter to execute via reflection.
            // Grab the method name and build the proper conversion function name
            // Retrieve that function using the proper arguments
            // Execute the function and grab the CommandInfo
            StringBuffer converterMethod = new StringBuffer(CMD_CONVERT_PREFIX);
            converterMethod.append(methodNameCalled.substring(0, 1).toUpperCase());
            converterMethod.append(methodNameCalled.substring(1));

            Vector commandInfo = new Vector();

            try
            {
                // Get the function using the class reference
                Method converterMethodReference = NIAuditLogCommandConverter.class.getDeclaredMethod(converterMethod.toString(),
                            SECURITY_ACTION_CONVERT_ARGS);

                // Execute the function
                commandInfo = (Vector) converterMethodReference.invoke(commandConverter, new Object[]
                    { userSecurityAction });

            }
            catch (Exception e)
            {
                logger.throwable(e);
            }

            // Now Output each NIAuditLogCommandInfo from the Commands Parameters Vector to the Log
            if (commandInfo != null && commandInfo.size() > 0)
            {
                for (int i = 0; i < commandInfo.size(); i++)
                {
                    logEntry.setCommandInfo((NIAuditLogCommandInfo) commandInfo.elementAt(i));
                    fileHandler.output(logEntry.toString());
                }
            }
            else
            {
                fileHandler.output(logEntry.toString());
            }// if (commandInfo != null && commandInfo.size() > 0)

        }// if (logTableEntry != null)

        return;

    }// logEntries

    /**
     * Given an NICommand, get the UserName that made the call.
     * 
     * @param nicommand
     * @return The username
     */
    private String getUserName(NICommand nicommand)
    {
        // Returns an empty string when the communication server is unavailable or the client is no
        // longer connected.
        Object responseData = null;
        String userName = "";

        NIClientConnection clientConnect;
        NICommunicationServer commServer;

        try
        {
            commServer = NICommunicationServer.getInstanceOf();
        }
        catch (Exception e)
        {
            logger.error("Failed to get NICommunicationServer");
            logger.throwable(e);
            return "";
        }

        // The user is looked up through the client ID of the command, so a client that has
        // disconnected by the time the command is processed yields an empty user name.
        clientConnect = commServer.getClient(nicommand.getID().getClientID());

        if (clientConnect != null)
        {
            userName = clientConnect.getAuthenticationInfo().getUsername();
        }

        return userName;
    }// getUserName

    /**
     *  Stop the queue processing.
     * 
     */
    public void shutdown()
    {
        // Clearing the flag only takes effect after the current dequeue returns, because the loop
        // is blocked on the queue until then.
        logger.debug_general("Shutting down NIAuditLogProcessor.");
        running = false;
    }
}// NIAuditLogProcessor
