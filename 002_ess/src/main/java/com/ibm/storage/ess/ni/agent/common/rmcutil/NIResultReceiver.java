package com.ibm.storage.ess.ni.agent.common.rmcutil;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.agent.hmc.NIDomainServiceAgent;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide store of per-request results, looked up by a handle handed out by reserveHandle.
 */
public class NIResultReceiver {


    private Map resultList = new HashMap(); //map of requests and received results
    private long currentHandle = 0; //current value of handle

    private static NIResultReceiver resultReceiver = null;
    		 
	private static final Logger logger = NILoggerFactory.getLogger(NIDomainServiceAgent.class);	 
    
    /**
     * Private so the only instance comes from getResultReceiver.
     */
    private NIResultReceiver(){
        
    }

    /**
     * Returns single instance of NIResultReceiver. If instance doesn't exist, create it.
     */
    public synchronized static NIResultReceiver getResultReceiver() {
        if(resultReceiver == null) {
            resultReceiver = new NIResultReceiver();
        }
        return resultReceiver;
    }

    /**
     * Return a handle to be redeemed upon command completion. Reserves entry in the result list
     * @return handle for current thread
     */
	public synchronized long reserveHandle(){
	    //create entry for current handle
		resultList.put(new Long(currentHandle), new ResultNode());
        
		// Handles count up from 0 and are never reused, even after they are released.
		return currentHandle++;
	}

	/**
	 * Release handle
	 * @param handle
	 */
	public synchronized void releaseHandle(long handle){
		// Like reserveHandle, this and the methods below are synchronized, because they
		// share the same HashMap.
		resultList.remove(new Long(handle));
	}

	/**
	 * If an exception occurred in handling a command, return it to NIResultreceiver
	 * to be pieced together with its result
	 * @param handle
	 * @param code
	 */
	public synchronized void setError(long handle, long code){
	    // An unknown or released handle has no node here, so this throws NullPointerException; the
	    // same holds for the getters below.
	    ResultNode node = (ResultNode)resultList.get(new Long(handle));	    
	    node.code = code;
	}
	
	/**
	 * If a command is successfully completed, return the result to ResultReceiver to be
	 * pieced together with other information.
	 * @param handle
	 * @param result
	 */
	public synchronized void setResult(long handle, Object[] result){
	    ResultNode node = (ResultNode)resultList.get(new Long(handle));	    
	    node.result = result;
		
	}
	
	/**
	 * Return the result
	 * @param handle
	 * @return the stored result
	 */
	public synchronized Object[] getResult(long handle){
	    ResultNode node = (ResultNode)resultList.get(new Long(handle));	   	
	    return node.result;
	}
	
	/**
	 * Return the error code
	 * @param handle
	 * @return the stored error code
	 */
	public synchronized long getErrorCode(long handle){
	    ResultNode node = (ResultNode)resultList.get(new Long(handle));	    
	    return node.code;
	}
	
	/**
	 * Check if the operation resulted in an error
	 * @param handle
	 * @return true if there is an error, else false
	 */
	public synchronized boolean hasError(long handle){
	    ResultNode node = (ResultNode)resultList.get(new Long(handle));	    
	    // Any nonzero code counts as an error; a node that was never given a code reports no
	    // error.
	    return (node.code != 0);
	}

	/**
	 * Inner class to store information regarding a completed request
	 */
	private class ResultNode {
        public long code = 0;
        public Object[] result = null;	    
        public ResultNode(){
            
        }
        
	    public String toString(){
	       return "Result Node: (code = " + code + ", result = " + result + ")"; 
	    }
	}

}
