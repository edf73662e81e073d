package com.ibm.storage.ess.ni.agent.hmc.mrpd;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.agent.hmc.NIDomainServiceAgent;
import com.ibm.storage.ess.ni.application.resource.NIESS;
import com.ibm.storage.ess.ni.application.resource.NIMrpdData;
import com.ibm.storage.ess.ni.application.resource.NIMrpdHMCData;
import com.ibm.storage.ess.ni.application.resource.NIMrpdLparData;
import com.ibm.storage.ess.ni.application.results.NIConfigQueryResult;
import com.ibm.storage.ess.ni.application.results.NIMrpdQueryResult;
import com.ibm.storage.ess.ni.command.extensions.NICommand;
import com.ibm.storage.ess.ni.command.extensions.NICommandID;
import com.ibm.storage.ess.ni.commandagent.infrastructure.NIMRCommandCommunicator;
import com.ibm.storage.ess.ni.communication.extensions.reliable.NIGroupCTB;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NIStorageFacilityID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouterException;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouterMetaData;
import com.ibm.storage.ess.ni.messageRouter.common.NIMessageRouterAddress;
import com.ibm.storage.ess.ni.resource.NIMrpdHMCDataImpl;
import com.ibm.storage.ess.ni.resource.NIMrpdLparDataImpl;
import com.ibm.storage.ess.ni.security.common.NISecurityUtil;
import com.ibm.storage.ess.ni.services.NIESSNIService;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;

public class NIMrpdRequestProcessor {

    private static final Logger logger = NILoggerFactory.getLogger(NIMrpdRequestProcessor.class);
    
    private NIMRCommandCommunicator mrpdCommunicator;
    private NIDomainServiceAgent    dsAgent;
    private NIESSID[]               essIDs;
    private NIGroupCTB              groupCTB;
    private Map                     commandIndexMap;
    
    private boolean                 dualConfigured;
    private NIMessageRouterAddress  responseAddr;
    
    private NIMrpdFileHandler       fileHandler;
    
    private boolean                 processing;
    private Object                  resultSyncObj = new Object();
    
    private static final int        MRPD_TIMEOUT = 14*60*1000; //14 minutes

    public NIMrpdRequestProcessor(NIDomainServiceAgent dsAgentIn) {
        this.dsAgent = dsAgentIn;
        
        // If this query fails, essIDs stays null and processRequest retries it.
        queryEssIDs();
        
        dualConfigured = NISecurityUtil.dualHMCsConfigured(); 
        responseAddr = new NIMessageRouterAddress(
                15,
                NIMessageRouterMetaData.getEssServerName());

        mrpdCommunicator = new NIMRCommandCommunicator(responseAddr);
        try {
            // A connect failure is logged but construction continues, so later sends and receives
            // go through an unconnected communicator.
            mrpdCommunicator.connect();
        }
        catch (NIMessageRouterException e) {
            logger.error("Unable to create Message Router process channel for MRPD " +
                         "because it is already in use.");
            logger.throwable(e);
        }
        
        /* Kick off the thread for receiving result of MRPD */
        NIMrpdListenResultThread resultThd = new NIMrpdListenResultThread();
        resultThd.start();
        
        /* Create the file handler */
        fileHandler = NIMrpdFileHandler.getInstance();
    }
    
    /**
     * Fills essIDs in the order returned by the query; on failure essIDs stays as before and false
     * is returned.
     */
    private boolean queryEssIDs(){
        
        try {
            NIConfigQueryResult queryResult = dsAgent.getESSs();
            
            if(queryResult.isSuccessful()){
                List resourceList = queryResult.getResourceList();
                essIDs = new NIESSID[resourceList.size()];
                for(int i = 0; i < resourceList.size(); i++){
                    NIESS ess = (NIESS)resourceList.get(i);
                    essIDs[i] = (NIESSID)ess.getID();
                }
                
                return true;
                
            } else {
                logger.error("Failed to query ESSs, result = " + queryResult.toString());    
            }
            
        } catch (NIServerException e) {
            logger.throwable(e);
        }
        
        return false;
    }
    
    /*
     * Helper method converting ess id to the serial number:
     *      manufacture plant + sequence
     */
    private String getSerialNumber(NIESSID id){
        return id.getManufacturePlant() + id.getSequence();
    }

    /*
     * Helper method converting sf id to the serial number:
     *      manufacture plant + sequence
     */
    private String getSerialNumber(NIStorageFacilityID sfID){
        return sfID.getManufacturePlant() + sfID.getSequence();
    }
    
    /*
     * Helper method converting the serial number array to a string
     */
    protected String listArray(String[] items) {

        String retString = null;
        if (items != null) {
            retString = "[";
            // Joins with ", " and wraps in brackets, e.g. {"A","B"} gives "[A, B]"; an empty array
            // gives "[]" and null gives null.
            for (int x = 0; x < items.length - 1; x++) {
                retString = retString + items[x] + ", ";
            }

            if (items.length!=0) {
                retString = retString + items[items.length - 1];
            }

            retString = retString + "]";
        }

        return retString;
    }
    
    /*
     * Method for starting to process a request for MRPD generation
     */
    public boolean processRequest(boolean generate, String[] serialNumbers) {
        
        logger.debug_general("Starting to process an MRPD request, generate result = " + 
                     generate + ", serial numbers are " + listArray(serialNumbers));
        
        /* Query ESS IDs if the information is not available */
        if(essIDs == null && queryEssIDs() == false)
            return false;
        
        /* If required result, find the ids that match the sf serial numbers */
        Set finalEssIDs = new TreeSet();
        // Result files are produced only for units whose storage facility serial matches a
        // requested serial; no match at all aborts before any collection starts.
        if(generate){
            boolean found = false;
            for(int i = 0; essIDs != null && i < essIDs.length; i++){
               for(int j = 0; serialNumbers != null && j < serialNumbers.length; j++){
                  // A serial is plant followed by sequence, so plant "13" with sequence "ABC12"
                  // gives "13ABC12".
                  if(serialNumbers[j].equals(getSerialNumber(essIDs[i].getStorageFacility()))){
                      finalEssIDs.add(essIDs[i]);
                      found = true; 
                  }
               }
            }
            
            if(found != true){
                logger.error("Can not find any sfi that matches the provided sf serial number");
                return false;
            }
        }
        
        /* Treat the call as synchronus call for the MRPD collection */
        synchronized(resultSyncObj){
            // A second caller arriving while a collection is in progress blocks here for up to
            // MRPD_TIMEOUT (14*60*1000 = 840000 ms) instead of starting a parallel collection.
            if(processing){
                try {
                    // The wait only times out or returns on notify; processing is cleared
                    // afterwards so this caller then runs its own collection, even if the earlier
                    // one never called processComplete.
                    resultSyncObj.wait(MRPD_TIMEOUT);
                    processing = false;
                    
                } catch (InterruptedException e) {
                    logger.warning("MRPD processor waiting for response interrupted.");
                    Thread.currentThread().interrupt();
                    return false;
                }
                
            } else {
                processing = true;
            }
        }
        
        /* Collect MRPD data if we are able to get processing right */
        if(processing == true){
            
            NICommand[] mrpdCommands = getMrpdCommands();
            // The group block is replaced per collection; transmission blocks and the listener
            // thread synchronize on whatever instance is current, so a late reply may land in the
            // new group.
            groupCTB = new NIGroupCTB(mrpdCommands);
            
            /* Send out the mrpd query commands */
            for(int i = 0; i < mrpdCommands.length; i++){
                // A failed send is answered with a null response at once, so the group block still
                // counts that slot and the wait below is not held up by a command that never left.
                if(mrpdCommunicator.send(mrpdCommands[i]) == false){
                    /* Notify the threads waiting for all mrpd collection */
                    NICommandID cmdID = mrpdCommands[i].getID();
                    logger.error( "Failed to send command " + mrpdCommands[i] + 
                            ", use a null response instead." );
                    MrpdTransmissionBlock mrpdBlock = (MrpdTransmissionBlock)
                                                    commandIndexMap.get(cmdID);
                    if( mrpdBlock != null )
                        mrpdBlock.processResponse(null);
                }
            }
            
            // The group block is both the lock and the condition; the success check under the lock
            // avoids waiting the full timeout when every response arrived before this point, and is
            // made again after each wakeup within MRPD_TIMEOUT in total.
            synchronized(groupCTB){
                try {
                    long deadline = System.currentTimeMillis() + MRPD_TIMEOUT;
                    long remaining = MRPD_TIMEOUT;
                    while(groupCTB.getSuccess() != true && remaining > 0){
                        groupCTB.wait(remaining);
                        remaining = deadline - System.currentTimeMillis();
                    }
                    
                } catch (InterruptedException e) {
                    logger.warning("MRPD processor waiting for response interrupted.");
                }
            }
            
            /* Response is here, put together the info collected */
            NICommand[] responses = groupCTB.getResponses();
            NIMrpdDataPool[] dataPools = combineResponses(responses);
            
            /* Hand the collected data of each ess to the file handler */
            Properties[] properties = new Properties[essIDs.length];
            for(int i = 0; i < essIDs.length; i++){
                properties[i] = fileHandler.handleQueryResult(essIDs[i], dataPools[i]);
            }
            
            /* If dual HMC configured, sync files to peer */
            if(dualConfigured){
                syncMrpdDataToPeer(essIDs, properties);
            }
        }
        
        /* If need to generate result, send it out */
        Iterator itr = finalEssIDs.iterator();
        while(itr.hasNext()){
            fileHandler.generateMrpdResultFile((NIESSID)itr.next());
        }
        
        return true;
    }
    
    /*
     * Method to signal the process complete so that next group of 
     * MRPD collecting can start
     */
    public void processComplete(){
        // Releases one caller blocked in processRequest and lets the next collection begin.
        synchronized(resultSyncObj){
            processing = false;
            resultSyncObj.notifyAll();
        }
    }

    /*
     * Method to create the MRPD collection commands
     */
    private NICommand[] getMrpdCommands() {

        /* Kick off request to collect MRPD data */
        Method serviceMethod = null;

        try {
            serviceMethod = NIESSNIService.class.getMethod("collectMrpdData");

        } catch (Exception e) {
            logger.throwable(e);
            logger.error("Service method unavailable");
            
            return new NICommand[0];
        }
        
        /* Create response map and commands queue */
        commandIndexMap = Collections.synchronizedMap(new HashMap());
        List mrpdCommandQ = new ArrayList();
        int cmdIndex = 0;
        
        /* Create command for sending to HMC1 */
        String destName = "HMC";
        // The HMC commands use the serial "HMC", which combineResponses uses to route their data
        // into the shared HMC pool rather than any unit's pool.
        mrpdCommandQ.add(constructMrpdCommand(cmdIndex++, destName, "HMC1", serviceMethod));
        
        /* Create command for sending to HMC2 */
        if(dualConfigured)
            mrpdCommandQ.add(constructMrpdCommand(cmdIndex++, destName, "HMC2", serviceMethod));
        
        /* Create commands for sending to both servers of every ess */
        for(int i = 0; essIDs != null && i < essIDs.length; i++){
            // Each storage unit gets two commands, one per server, addressed by the unit id string
            // with 0 or 1 appended; all of them carry the unit serial so their data coalesces into
            // one pool.
            for(int j = 0; j < 2; j ++){
                destName = essIDs[i].toString() + j;
                mrpdCommandQ.add(constructMrpdCommand(cmdIndex++, 
                                                      getSerialNumber(essIDs[i]), 
                                                      destName, serviceMethod)); 
            }
        }

        /* Convert the list to array and return the array */
        return (NICommand[])mrpdCommandQ.toArray(new NICommand[mrpdCommandQ.size()]);
    }
    
    /*
     * Method creating an mrpd command for specified address
     */
    private NICommand constructMrpdCommand(int cmdIndex, String serialNum, 
            String addr, Method serviceMethod)
    {
        NICommand cmd = new NICommand(serviceMethod, new Object[0]);
        NICommandID cmdID = new NICommandID();
        
        /* Set the command id */
        cmd.setID(cmdID);

        /* Set the destination address */
        int addrType = (addr.startsWith("HMC"))? 2 : 1; 
        NIMessageRouterAddress destAddr = new NIMessageRouterAddress(addrType, addr);
        cmd.getAddress().setDestinationAddress(destAddr);
        cmd.getAddress().setReturnAddress(responseAddr);
            
        /* Add to command table for response processing */
        commandIndexMap.put(cmdID, new MrpdTransmissionBlock(cmdIndex, serialNum));
        
        return cmd;
    }
    
    /*
     * Method to combine responses of one transcation, take out all lpar mrpd data
     * and combining them together for further processing
     */
    private NIMrpdDataPool[] combineResponses(NICommand[] mrpdResponses) {

        NIMrpdHMCData allHmcData = null;
        // Arrays are sized by essIDs, so index j in every array refers to the same unit.
        NIMrpdLparData[] allLparData = new NIMrpdLparData[essIDs.length];
        NIMrpdDataPool[] dataPools = new NIMrpdDataPool[essIDs.length]; 
        
        for(int i = 0; i < mrpdResponses.length; i++){
            
            /* Get the result and check for exception */
            if(mrpdResponses[i] == null){
                continue;
            }
            
            // An exception carried by a response is only logged; its response data is still
            // examined below.
            try { mrpdResponses[i].checkException(); } 
            catch (Exception e) {
                logger.error("Exception caught for MRPD response " + i);
                logger.throwable(e);
            }
            
            NIMrpdQueryResult response = (NIMrpdQueryResult)mrpdResponses[i].retrieveResponseData();
            if((response == null) || (response.getNIMrpdData() == null)){
                continue;
            }
            
            /* Coalesce the data into the existing one */
           NIMrpdData data = response.getNIMrpdData();
           NICommandID id = mrpdResponses[i].getID();
           MrpdTransmissionBlock mrpdBlock = (MrpdTransmissionBlock)commandIndexMap.get(id);
           
           /* If we're dealing with hmc data, combine it directly */
           if( "HMC".equals(mrpdBlock.serial)){
              allHmcData = (NIMrpdHMCData)data.coalesce(allHmcData);
              continue;
           }
           
           /* Else, find out which lpar data to update */
           for(int j = 0; j < essIDs.length; j++){
               // Replies whose serial matches no known unit are dropped silently.
               if( getSerialNumber(essIDs[j]).equals(mrpdBlock.serial) ){
                  allLparData[j] = (NIMrpdLparData)data.coalesce(allLparData[j]);
                  break;
               }
           }
        }
        
        /* Put together the data pools to return */
        if(allHmcData == null){
            logger.warning("No HMC MRPD data collected, use a default one.");
            allHmcData = new NIMrpdHMCDataImpl();
        }

        for(int i = 0; i < allLparData.length; i++){
            if(allLparData[i] == null){
                logger.warning("No Lpar MRPD data collected for ess " + 
                                essIDs[i].toString() + ", use a default one.");
                allLparData[i] = new NIMrpdLparDataImpl();
            }
        }
        
        for(int i = 0; i < dataPools.length; i++){
            dataPools[i] = new NIMrpdDataPool(allHmcData, allLparData[i]);
        }
        
        return dataPools;
    }
    
    private void syncMrpdDataToPeer(NIESSID[] ids, Properties[] properties){
        
        /* Look up the service method */
        Method serviceMethod = null;

        try {
            serviceMethod = NIESSNIService.class.getMethod(
                    "syncMrpdDataToPeer",
                    new Class[] { NIESSID[].class, Properties[].class });
            
        } catch (Exception e) {
            logger.throwable(e);
            logger.error("Service method unavailable");
            return;
        }

        /* Create the command and send it */
        NICommand mrpdCommand = new NICommand(serviceMethod, 
                          new Object[] { ids, properties });
        
        /* Specified destination */
        if(NIMessageRouterMetaData.getEssServerName().equals("HMC1"))
            mrpdCommand.getAddress().setDestinationAddress(new NIMessageRouterAddress(
                    2, "HMC2"));
            
        else if(NIMessageRouterMetaData.getEssServerName().equals("HMC2"))
            mrpdCommand.getAddress().setDestinationAddress(new NIMessageRouterAddress(
                    2, "HMC1"));
        
        else 
            return;
        
        /* Setup return address and send message out */
        mrpdCommand.getAddress().setReturnAddress( responseAddr );
        mrpdCommand.setID( new NICommandID());
        // The send result is not checked; a failed peer sync is not retried or reported.
        mrpdCommunicator.send(mrpdCommand);
    }

    private class MrpdTransmissionBlock {
        int      index;
        String   serial;
        
        public MrpdTransmissionBlock(int indexIn, String serialIn){
            index = indexIn;
            serial = serialIn;
        }
        
        public void processResponse(NICommand response){
            
            /* Synchronized on group CTB block for processing */
            synchronized(groupCTB){
                groupCTB.processResponse(response, index);
            }
        }
    }
    
    /**
     * Listen on the MRPD response channel and hand each response
     * to the transmission block of its command.
     */
    class NIMrpdListenResultThread extends Thread {

        private boolean shutdown;

        public NIMrpdListenResultThread() {
            shutdown = false;
        }

        public void run() {
            shutdown = false;

            // The loop keeps reading after any exception, so one bad message does not stop the
            // listener.
            while (shutdown == false) {
                NICommand   response;
                
                try {
                    response = mrpdCommunicator.receive();
                    
                    // Responses are matched by command id against the current collection's map.
                    MrpdTransmissionBlock mrpdBlock = 
                        (MrpdTransmissionBlock)commandIndexMap.get(response.getID());
                    
                    if( mrpdBlock != null )
                        mrpdBlock.processResponse(response);
                        
                    else {
                        logger.warning("Receiving response for command id " + response.getID() + 
                                    ", which is not one of the command for the current collecting.");
                    }

                } 
                catch (InterruptedException e) {
                    logger.error("Interrupted exception when reading object from " +
                                  "MRPD response channel");
                    logger.throwable(e);
                }
                catch (NIMessageRouterException e) {
                    logger.error("Message router exception when reading object from " +
                                  "MRPD response channel");
                    logger.throwable(e);
                }
                catch (Exception e) {
                    logger.error("Exception when dealing with object from " +
                                  "MRPD response channel");
                    logger.throwable(e);
                }
            }
        }

        public void shutdown() {
            shutdown = true;
        }
    }
}
