/*
 * Sends SledRunner requests over the CPSSDD CI channel through one lazily created singleton.
 * connect fetches the NICpssddInterface instance and marks the object connected, and sendRequest
 * needs that first. Each request is tagged with the SLED component and command IDs, sent as a
 * synchronous CI call, and its response bytes are returned. disconnect drops the CI reference, and
 * sendRequest then fails until connect runs again.
 */
package com.ibm.storage.ess.ni.agent.sfiserver.sledrunner.common;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.agent.sfiserver.ci.NICpssddInterface;
import com.ibm.storage.ess.ni.agent.sfiserver.utility.NIByteArrayServices;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.jni.ci.NICIBuffer;
import com.ibm.storage.ess.ni.jni.ci.NICIConnectionException;
import com.ibm.storage.ess.ni.jni.ci.NICIOptionException;
import com.ibm.storage.ess.ni.jni.ci.NICIOptions;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

public class NISledRunnerKpipeInterface extends NISledRunnerInterface
{
    private static final Logger logger = NILoggerFactory.getLogger(NISledRunnerKpipeInterface.class);

    private NICpssddInterface ci;
    private boolean isConnected = false;
    private static NISledRunnerKpipeInterface singleton = null;

    public static synchronized NISledRunnerKpipeInterface getInstance()
    {
        if (singleton == null)
        {
            singleton = new NISledRunnerKpipeInterface();
        }
        
        return singleton;
    }
    
    private NISledRunnerKpipeInterface()
    {
    }
    
    /**
     * The force flag is not read; once connected, this returns true without touching the CI. A
     * failure to get the CI instance is logged and leaves the result false.
     */
    public boolean connect(boolean force)
    {
        if (isConnected == false)
        {
            try
            {
                ci = NICpssddInterface.getInstance();
                isConnected = true;
            }
            catch (Throwable t)
            {
                logger.throwable(t);
            }
        }

        return isConnected;
    }
    
    public synchronized void disconnect()
    {
        if (isConnected)
        {
            ci = null;
            isConnected = false;
        }
    }
    
    public boolean isConnected()
    {
        return isConnected;
    }

    public synchronized byte[] sendRequest(byte[] reqData) throws NIServerException
    {
        byte[] rspData = null;
        
        // Error code 2 is used for every failure raised by this method.
        if (!isConnected())
        {
            throw new NIServerException(2, "Kpipe channel to SledRunner isn't established.");        
        }
        
        try
        {
            NICIBuffer buffer = new NICIBuffer();
            NICIOptions options = new NICIOptions();
            
            // Set _componentID and _commandID
            options.setOption(0, OsKpipeCompID.OS_COMPONENT_ID);
            options.setOption(3, OsKpipeCmds.OS_KPIPE_CMD_SLED);

            logger.debug_general("ComponentId: " + OsKpipeCompID.OS_COMPONENT_ID + ", CommandID: " + OsKpipeCmds.OS_KPIPE_CMD_SLED);
            logger.debug_general("Request data [" + reqData.length + " bytes]:" + NIByteArrayServices.getHexString(reqData, reqData.length));

            int retCode;
            
            // Holds the CI object's monitor for the call, so requests through that same object are
            // serialized beyond this instance's own lock.
            synchronized(ci)
            {
                // The return value is only logged; the response is taken from the buffer that the
                // call fills.
                retCode = ci.niCISendSyncRequest(reqData, options, buffer);
            }
            
            logger.debug_general("CPSSDD >>>> CI TagID: " + retCode);

            rspData = buffer.getRequest();

            logger.debug_general("Response data [" + rspData.length + " bytes]:" + NIByteArrayServices.getHexString(rspData, rspData.length));
            
            // A response shorter than its request is rejected. This NIServerException is not one
            // of the caught types, so it reaches the caller unchanged.
            if (rspData.length < reqData.length)
            {
                // Something is INVALID!
                logger.error("Response data is less than request data. INVALID!");
                
                throw new NIServerException(2, "Response data is less than request data. INVALID!");
            }
        }
        catch (NICIConnectionException cce)
        {
            logger.error("CPSSDD >>>> CI connection exception.  Error code: " + cce.getType() + " Size of Request: " + reqData.length);
            logger.throwable(cce);

            throw new NIServerException(2, "NICIConnectionException occurs while sending request.");
        }
        catch (NICIOptionException coe)
        {
            logger.error("CPSSDD >>>> CI option exception.  Error code: " + coe.getType() + " Size of Request: " + reqData.length);
            logger.throwable(coe);

            throw new NIServerException(2, "NICIOptionException occurs while sending request");
        }
        
        return rspData;
    }
}
