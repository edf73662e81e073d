/*
 * Wraps a TCP socket to a port on the local wildcard address, with a read timeout of
 * SR_NI_COMMAND_TIMEOUT (15 minutes). connect and disconnect toggle the alive flag as well as the
 * link. In daemon mode a Timer runs DeamonTask every second. While alive is set and the link is
 * down, that task reconnects and notifies a thread waiting on this object. Connection changes
 * happen under this object's lock.
 */
package com.ibm.storage.ess.ni.agent.sfiserver.sledrunner.common;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Timer;
import java.util.TimerTask;

public class NISledRunnerSocket implements NISledRunnerConstants
{
    private static final Logger logger = NILoggerFactory.getLogger(NISledRunnerSocket.class);
    
    protected Socket socket;
    protected int port;
    protected boolean deamon;
    protected Timer timer;
    /**
     * Set by connect and cleared by disconnect; the daemon task only reconnects while it is true.
     */
    protected boolean alive;
    protected boolean connect = false;
    
    public NISledRunnerSocket(int port)
    {
        this(port, false);
    }
    
    public NISledRunnerSocket(int port, boolean deamon)
    {
        alive = false;
        this.port = port;
        setDeamon(deamon);
    }
    
    public synchronized boolean connect() throws IOException
    {
        // Set before the connect attempt, so if socket.connect throws, the daemon task, when
        // enabled, keeps retrying each second.
        alive = true;
        
        if (!connect)
        {
            socket = new Socket();
            socket.connect(new InetSocketAddress(port));
            socket.setSoTimeout(SR_NI_COMMAND_TIMEOUT);
            connect = true;
        }
        
        return connect;
    }

    public synchronized void disconnect() throws IOException
    {
        alive = false;
     
        if (connect)
        {
            // Cleared before close, so the object counts as disconnected even if close throws.
            connect = false;
            socket.close();
        }
    }
    
    public boolean isConnected()
    {
        return connect;
    }
    
    /**
     * Each stream getter throws IOException until a connect succeeds.
     */
    public OutputStream getOutputStream() throws IOException
    {
        if (!connect)
        {
            throw new IOException("Socket has not connected yet.");
        }
        
        return socket.getOutputStream();
    }
    
    public InputStream getInputStream() throws IOException
    {
        if (!connect)
        {
            throw new IOException("Socket has not connected yet.");
        }
        
        return socket.getInputStream();
    }

    public void setPort(int port)
    {
        this.port = port;
    }
    
    public int getPort()
    {
        return port;
    }
    
    public boolean getDeamon()
    {
        return deamon;
    }
    
    public void setDeamon(boolean deamon)
    {
        this.deamon = deamon;
        // Applies the mode at once: turning it on starts a timer if none exists, and turning it
        // off cancels it.
        deamon();
    }
    
    private synchronized void deamon()
    {
        if (deamon)
        {
            if (timer == null)
            {
                timer = new Timer();
                // First run after 1000 ms, then every 1000 ms; new Timer() runs its tasks on its
                // own non-daemon thread.
                timer.schedule(new DeamonTask(), SR_NI_MILLIS_PER_SECOND, SR_NI_MILLIS_PER_SECOND);
            }
        }
        else
        {
            if (timer != null)
            {
                timer.cancel();
                timer = null;
            }
        }
    }
    
    class DeamonTask extends TimerTask
    {
        public void run()
        {
            if (alive)
            {
                if (deamon)
                {
                    synchronized(NISledRunnerSocket.this)
                    {
                        if (!connect)
                        {
                            try
                            {
                                logger.debug_general("Connecting to SledRunner in deamon mode...");
                                socket = new Socket();
                                socket.connect(new InetSocketAddress(port));
                                socket.setSoTimeout(SR_NI_COMMAND_TIMEOUT);
                                connect = true;
                                // Wakes one thread waiting on this object's monitor, if any;
                                // notify is legal here because this code already holds that
                                // monitor.
                                NISledRunnerSocket.this.notify();
                                logger.debug_general("Connected to SledRunner in deamon mode.");
                            }
                            catch (IOException e)
                            {
                                // The failure is only logged, and the next tick tries again.
                                logger.error("Unable to connect to SledRunner in deamon mode.");
                                logger.throwable(e);
                            }
                        }
                    }
                }
            }
        }
    }
}
