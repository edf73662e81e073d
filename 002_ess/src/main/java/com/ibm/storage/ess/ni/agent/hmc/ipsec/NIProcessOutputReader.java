package com.ibm.storage.ess.ni.agent.hmc.ipsec;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

/**
 * Thread that collects the output of a process stream into a buffer.
 * 
 * A daemon started by the process may inherit the stream and keep it open after the
 * process ends, so the reader does not wait for the end of the stream alone: once
 * setStop(true) is called it takes what is waiting and ends.
 */
public class NIProcessOutputReader extends Thread
{
    private static final Logger logger = NILoggerFactory.getLogger(NIProcessOutputReader.class);

    /** Pause between polls when no output is waiting, in milliseconds */
    private static final long POLL_INTERVAL = 100;

    private InputStream inputStream;
    private StringBuffer output;
    private volatile boolean stop = false;

    /**
     * @param inputStream the process stream to read
     * @param output the buffer the output is appended to
     */
    public NIProcessOutputReader(InputStream inputStream, StringBuffer output)
    {
        super("NIProcessOutputReader");
        this.inputStream = inputStream;
        this.output = output;
    }

    /**
     * Asks the reader to end after taking the output that is waiting.
     */
    public void setStop(boolean stop)
    {
        this.stop = stop;
    }

    public void run()
    {
        Reader reader = new InputStreamReader(inputStream);
        char[] buffer = new char[1024];
        try
        {
            while (true)
            {
                if (reader.ready())
                {
                    int n = reader.read(buffer);
                    if (n < 0)
                    {
                        break;
                    }
                    output.append(buffer, 0, n);
                }
                else if (stop)
                {
                    break;
                }
                else
                {
                    try
                    {
                        Thread.sleep(POLL_INTERVAL);
                    }
                    catch (InterruptedException e)
                    {
                        break;
                    }
                }
            }
        }
        catch (IOException e)
        {
            // The stream is closed when the process is destroyed; what was read is kept.
            logger.debug_general("Process output stream closed: " + e.getMessage());
        }
    }
}
