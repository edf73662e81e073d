package com.ibm.storage.ess.ni.auditLog;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.agent.hmc.NIFileManagementServiceAgent;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.zip.GZIPOutputStream;

/**
 * The server end of the file transfers that NIAuditLogExportClient speaks. A key is
 * registered through addKey before the client connects and is good for one transfer.
 * 
 * The client sends the key as US-ASCII with no terminator and the server answers
 * VALIDATED for a registered key. A key registered with TRUE is an export: after the
 * client sends BEGIN_TX the server sends a gzip stream and closes the connection. An
 * audit log key (ending in AUDIT_LOG_KEY_SUFFIX) streams the audit log compressed on
 * the fly; any other export key names a gzip file in the offload directory, which is
 * sent as it is. A key registered with FALSE is an import: the client sends the file
 * and half-closes, and the server stores it under the key in the import directory.
 */
public class NIAuditLogExportServer extends Thread
{

    /**
     *  NIAuditLogExportServer Logger. **/
    private static final Logger logger = NILoggerFactory.getLogger(NIAuditLogExportServer.class);

    /**
     *  Ending of the keys the security agent registers for an audit log export. **/
    public static final String AUDIT_LOG_KEY_SUFFIX = "@_wow_thisisauditlogfilekey!_@";

    /**
     *  Character set of the key and the answers. **/
    private static final String CHARSET = "US-ASCII";

    /**
     *  Largest key accepted, in bytes. **/
    private static final int MAX_KEY_LENGTH = 1024;

    /**
     *  Read timeout of a transfer connection, in milliseconds. **/
    private static final int SOCKET_TIMEOUT = 60 * 1000;

    /**
     *  Singleton instance. **/
    private static NIAuditLogExportServer instance = null;

    /**
     *  Registered keys: TRUE for an export, FALSE for an import. **/
    private Hashtable keys = new Hashtable();

    /**
     *  The listening socket. **/
    private ServerSocket serverSocket;

    /**
     *  Run loop flag. **/
    private volatile boolean running;

    /**
     *  Constructor; binds the listening socket to a free port.
     * 
     * @throws IOException if no socket can be bound
     */
    private NIAuditLogExportServer() throws IOException
    {
        this(0);
    }

    /**
     *  Constructor; binds the listening socket to the given port, 0 for a free one.
     * 
     * @param port the port to listen on
     * @throws IOException if the socket cannot be bound
     */
    private NIAuditLogExportServer(int port) throws IOException
    {
        super("NIAuditLogExportServer");
        setDaemon(true);
        serverSocket = new ServerSocket(port);
        running = true;
    }

    /**
     *  Return the running server, starting it on first use.
     * 
     * @return the export server, or null when it could not be started
     */
    public static synchronized NIAuditLogExportServer getInstance()
    {
        if (instance == null)
        {
            try
            {
                instance = new NIAuditLogExportServer();
                instance.start();
                logger.debug_general("Audit log export server listening on port " + instance.getPort());
            }
            catch (IOException e)
            {
                logger.error("Failed to start the audit log export server");
                logger.throwable(e);
                instance = null;
            }
        }
        return instance;
    }

    /**
     *  The port the server listens on.
     * 
     * @return the port
     */
    public int getPort()
    {
        return serverSocket.getLocalPort();
    }

    /**
     *  Register a key for one transfer.
     * 
     * @param key the key the client will send
     * @param export TRUE for a transfer to the client, FALSE for one from the client
     */
    public void addKey(String key, Boolean export)
    {
        keys.put(key, export);
    }

    /**
     *  Accept connections and serve each on its own thread.
     * 
     */
    public void run()
    {
        while (running)
        {
            try
            {
                final Socket socket = serverSocket.accept();
                Thread handler = new Thread("NIAuditLogExportHandler")
                {
                    public void run()
                    {
                        handle(socket);
                    }
                };
                handler.setDaemon(true);
                handler.start();
            }
            catch (IOException e)
            {
                if (running)
                {
                    logger.error("Failed to accept an audit log export connection");
                    logger.throwable(e);
                }
            }
        }
    }

    /**
     *  Stop accepting connections.
     * 
     */
    public void shutdown()
    {
        running = false;
        try
        {
            serverSocket.close();
        }
        catch (IOException e)
        {
            logger.throwable(e);
        }
    }

    /**
     *  Serve one transfer connection.
     * 
     * @param socket the accepted connection
     */
    private void handle(Socket socket)
    {
        NIAuditLogExportState state = new NIAuditLogExportState();
        try
        {
            socket.setSoTimeout(SOCKET_TIMEOUT);
            InputStream in = socket.getInputStream();
            OutputStream out = socket.getOutputStream();

            String key = readKey(in);
            Boolean export = (key == null) ? null : (Boolean) keys.remove(key);
            if (export == null)
            {
                logger.error("Audit log export connection rejected, unknown key");
                out.write(NIAuditLogExportState.REJECTED.getBytes(CHARSET));
                out.flush();
                return;
            }
            state.accept(key, export.booleanValue());
            out.write(NIAuditLogExportState.VALIDATED.getBytes(CHARSET));
            out.flush();

            if (state.isExport())
            {
                // The client sends the trigger only after it has read VALIDATED.
                byte[] trigger = new byte[NIAuditLogExportState.BEGIN_TX.length()];
                new DataInputStream(in).readFully(trigger);
                if (!NIAuditLogExportState.BEGIN_TX.equals(new String(trigger, CHARSET)))
                {
                    logger.error("Audit log export aborted, unexpected trigger");
                    return;
                }
                state.setPhase(NIAuditLogExportState.EXPORTING);
                sendExport(key, out);
            }
            else
            {
                receiveImport(key, in);
            }
            state.setPhase(NIAuditLogExportState.DONE);
        }
        catch (IOException e)
        {
            logger.error("Audit log transfer failed in phase " + state.getPhase());
            logger.throwable(e);
        }
        finally
        {
            try
            {
                socket.close();
            }
            catch (IOException e)
            {
                logger.throwable(e);
            }
        }
    }

    /**
     *  Read the key. It comes with no terminator, so reading stops when the bytes
     *  read form a registered key or can no longer begin one.
     * 
     * @param in the connection's input
     * @return the key text, or null when the client sent nothing
     * @throws IOException if reading fails
     */
    private String readKey(InputStream in) throws IOException
    {
        byte[] buffer = new byte[MAX_KEY_LENGTH];
        int length = 0;
        String text = null;
        do
        {
            int n = in.read(buffer, length, 1);
            if (n < 0)
            {
                break;
            }
            length += n;
            text = new String(buffer, 0, length, CHARSET);
        }
        while (!keys.containsKey(text) && isKeyPrefix(text) && length < buffer.length);
        return text;
    }

    /**
     *  Whether a registered key begins with the text.
     * 
     */
    private boolean isKeyPrefix(String text)
    {
        synchronized (keys)
        {
            for (Iterator it = keys.keySet().iterator(); it.hasNext();)
            {
                if (((String) it.next()).startsWith(text))
                {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     *  Send the export for the key as a gzip stream.
     * 
     * @param key the accepted key
     * @param out the connection's output
     * @throws IOException if reading the source or writing the connection fails
     */
    private void sendExport(String key, OutputStream out) throws IOException
    {
        if (key.endsWith(AUDIT_LOG_KEY_SUFFIX))
        {
            GZIPOutputStream zip = new GZIPOutputStream(out);
            NIAuditLogFileHandler.getInstance().copyTo(zip);
            zip.finish();
            zip.flush();
            logger.debug_general("Audit log exported");
        }
        else
        {
            // The offload files are gzip files already.
            File file = new File(NIFileManagementServiceAgent.FILE_OFFLOAD_DIR, key);
            FileInputStream source = new FileInputStream(file);
            try
            {
                copy(source, out);
            }
            finally
            {
                source.close();
            }
            out.flush();
            file.delete();
            logger.debug_general("Exported file " + file);
        }
    }

    /**
     *  Store the file the client sends under the key in the import directory.
     * 
     * @param key the accepted key, a name relative to the import directory
     * @param in the connection's input
     * @throws IOException if reading the connection or writing the file fails
     */
    private void receiveImport(String key, InputStream in) throws IOException
    {
        File file = new File(NIFileManagementServiceAgent.FILE_IMPORT_DIR, key);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists())
        {
            dir.mkdirs();
        }
        FileOutputStream target = new FileOutputStream(file, false);
        try
        {
            copy(in, target);
        }
        finally
        {
            target.close();
        }
        logger.debug_general("Imported file " + file);
    }

    /**
     *  Copy a stream to its end.
     * 
     */
    private static void copy(InputStream in, OutputStream out) throws IOException
    {
        byte[] buffer = new byte[(int) NIAuditLogExportState.CHUNK_SIZE];
        int len;
        while ((len = in.read(buffer)) >= 0)
        {
            out.write(buffer, 0, len);
        }
    }
    /**
     *  Run the server on its own for a client's check, such as NIAuditLogExportClient.main:
     *  NIAuditLogExportServer <port> <key> ... serves each key for one export until the
     *  process is stopped.
     * 
     * @param args the port, then the keys
     * @throws Exception if the socket cannot be bound
     */
    public static void main(String[] args) throws Exception
    {
        NIAuditLogExportServer server = new NIAuditLogExportServer(Integer.parseInt(args[0]));
        for (int i = 1; i < args.length; i++)
        {
            server.addKey(args[i], Boolean.TRUE);
        }
        server.start();
        System.out.println("Audit log export server listening on port " + server.getPort());
        server.join();
    }
}// NIAuditLogExportServer
