package com.ibm.storage.ess.ni.performance.agent;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.results.NIResult;
import com.ibm.storage.ess.ni.command.extensions.NICommand;
import com.ibm.storage.ess.ni.command.extensions.NICommandID;
import com.ibm.storage.ess.ni.commandagent.infrastructure.NIMRCommandCommunicator;
import com.ibm.storage.ess.ni.communication.extensions.reliable.NIGroupCTB;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class NIPerformanceQuery {
	private static final Logger logger = NILoggerFactory.getLogger(NIPerformanceQuery.class);
    /**
     * (3600000 / 60) * 14 = 840000 ms, which is 14 minutes.
     */
    private static final int QUERY_TIMEOUT = (60*60*1000) / 60 * 14; // 14 min : one hour/60 * 14
    
    private NIMRCommandCommunicator communicator;
    /**
     * Maps each command ID to its slot, 0 or 1, in the group control block.
     */
    protected Map commandIndexMap;
    
    // what ESS are we querying about?
    protected NIESSID essID = null;
    
    // Class to manage the two sent commands
    private NIGroupCTB groupCTB;

    public NIPerformanceQuery(NIMRCommandCommunicator communicator, NIESSID essID) {
        this.communicator = communicator;
        commandIndexMap = Collections.synchronizedMap(new HashMap());
        this.essID = essID;
    }

    public NICommand[] getPerfQueryCommands() {
    	// Exactly two commands are built, one per HMC; query() relies on this count.
    	final int NUM_HMC_FOR_NON_SIE = 2; 
        NICommand[] commands = new NICommand[NUM_HMC_FOR_NON_SIE];
        
        try {
	        if(essID != null) {
	        	for(int i=0;i<NUM_HMC_FOR_NON_SIE;i++){
	        		// Server names are the ESS id followed by "0" or "1".
	        		commands[i]= constructCommand(essID.toString()+i);
	        		commandIndexMap.put(commands[i].getID(),new Integer(i));
	        	}
	        	// Each command is linked to the other as its peer, so they are treated as a pair.
	        	commands[0].setPeerID(commands[1].getID());
	        	commands[1].setPeerID(commands[0].getID());
	        }       	
        } catch (Exception e) {
            logger.throwable(e);
        }
        
        return commands;    
    }
    // should make sure commands.length equals to the number of HMC's to be queried!!
    protected abstract NICommand constructCommand(String serverName) throws Exception;

	public List query() {
        NICommand[] commands = getPerfQueryCommands();
		List result = null;

		// Both commands must exist; otherwise null is returned and nothing is sent.
		if (commands.length == 2
				&& commands[0] != null
				&& commands[1] != null) {
			groupCTB = new NIGroupCTB(commands);
			for(int i=0; i < commands.length; i++) {
			    if(!communicator.send(commands[i])) {
			        // Even tho sending this command failed, we still need to send the other command.
			        // We add a null result for the failed command, because the group control block waits
			        // until both commands have been processed before returning.
			        NICommandID id = commands[i].getID();
			        logger.error("Failed to send command "
						 + commands[i]
				 		 + ", use a null response instead.");
					int index = ((Integer)commandIndexMap.get(id)).intValue();
					// Counts the failed send as a null response so the wait does not last for the
					// full timeout.
					groupCTB.processResponse(null, index);
			    }
			}
			NICommand results[] = waitForResponse(groupCTB);
			result = combineResponses(results);
		}
		else {
			logger.error("construct commands with errors!");
			return result;
		}
		
		return result;
	}
    
    private List combineResponses(NICommand[] results) {
		List result = new ArrayList();
			
		for(int i= 0; i< results.length; i++) {
			if(results[i] != null) {
			    try {
                    // An exception is only logged; the response data is still read.
                    results[i].checkException();
                } catch (Exception e) {
                    logger.error("Exception caught for Performance query response " + i);
                    logger.throwable(e);
                }
				Object dataobject = results[i].retrieveResponseData();
			
				// Array results are flattened into the list; single results are added as they are.
				if (dataobject instanceof NIResult[]) {
					NIResult[] temp = (NIResult[])dataobject;
					if (temp != null && temp.length > 0) { 
						for(int j=0;j<temp.length;j++) {
						    result.add(temp[j]);
						}
					}
				}
				else if (dataobject instanceof NIResult){
					result.add(dataobject);
				}
                else if (dataobject != null) {
                    // problem
                    logger.error("Unrecognized response data format " + dataobject);
                }
			}
		}
		
		return result;
	}

    public void processCommand(NICommand command) {
        // check the HashMap whether this is the command being expected. If yes call processResponse().
        // if no, ignore it.
        NICommandID id = command.getID();        
        // Hash Map now has command Id and a number to differentiate them
        Object num = commandIndexMap.get(id); 
        // Responses whose ID is not one of ours are ignored.
        if (num != null){    
        	int index  = ((Integer)num).intValue();
        	groupCTB.processResponse(command, index);
        }
        else {
           logger.debug_general("Receiving response for command id " +
        		   				command.getID() +
								", but is not the one expected!");
        }
    }
    
    public NICommand[] waitForResponse( NIGroupCTB ctb ) {
    	
    	synchronized(ctb){
    		//wake when the ctb has its success flag set.
			try {
				// The flag is checked under the lock, so a success set before the wait is not
				// missed.
				long deadline = System.currentTimeMillis() + QUERY_TIMEOUT;
				long remaining = QUERY_TIMEOUT;
				while( ! ctb.getSuccess() && remaining > 0 ) {
				   // Waits at most QUERY_TIMEOUT in total, re-checking the flag after each wakeup.
				   ctb.wait( remaining );
				   remaining = deadline - System.currentTimeMillis();
				}
			} catch (InterruptedException ie){
				logger.warning("Performance query thread waiting for response interrupted.");
			}
    	}  	 
    	// return whatever responses arrived, also after a time-out
	   return ctb.getResponses();	
	}
}
