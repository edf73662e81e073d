package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.results.NIRMResult;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

public class NIRMResultImpl extends NIResultImpl implements NIRMResult {

	private static final Logger logger = NILoggerFactory.getLogger(NIRMResultImpl.class);
	
	private static final long serialVersionUID = 1L;
	private int clusterFrom;
	private int clusterNumber;

	/**
	 * @param isSuccesful
	 * @param errCode
	 */
	public NIRMResultImpl(boolean isSuccesful, int errCode, int clusterFrom, int clusterNumber) {
		super(isSuccesful, errCode);
		this.clusterFrom = clusterFrom;
		this.clusterNumber = clusterNumber;
	}

	/**
	 * Picks the first non-null entry. If all entries are null, or the array is empty, this
	 * result is returned.
	 */
	public Object combine(Object[] results){
		NIRMResultImpl retVal = null;
		
		NIRMResultImpl firstResult = null;
		int counter = 0;
		while(firstResult == null && counter < results.length){
			firstResult = (NIRMResultImpl)results[counter];
			counter++;
		}
		if(firstResult == null){
			return this;
		}
		// Any cluster number other than 0, 1 or 2 returns null.
		switch (firstResult.getClusterNumber()){
			case 0 :
			case 1 : 
				logger.debug_general("Default return non null...");
				retVal = firstResult;
				break;
			case 2:
				// With two clusters expected, a missing reply becomes a failure. If both entries
				// are null, hasReturned is null and this throws.
				if(results[0] == null || results[1] == null){
					NIRMResultImpl hasReturned = null;
					logger.debug_general("Null result...");
					if(results[0] == null){
						hasReturned = (NIRMResultImpl)results[1];
					} else {
						hasReturned = (NIRMResultImpl)results[0];
					}
					
					if(hasReturned.isSuccessful()){
						logger.debug_general("Failed one, wanted both...");
						//It returned ok but we expect 2 NIRMResults. So set an appropriate error code
						//Note that we haven't taken care of whether other cluster is the same as this one or not...
						//The code is either 0xBE742501 or 0xBE742500
						retVal = new NIRMResultImpl(false, hasReturned.getClusterFrom() == 0 ? NIRMResult.FAILED_C1:NIRMResult.FAILED_C0,hasReturned.getClusterFrom(),hasReturned.getClusterNumber());
					}  else {
						logger.debug_general("Failed both, wanted both...");
						//Both failed... treat them the same way
						retVal = new NIRMResultImpl(false, NIRMResult.FAILED_BOTH,hasReturned.getClusterFrom(),hasReturned.getClusterNumber() );
					}
				} else {
					NIRMResultImpl tmpZeroth = (NIRMResultImpl)results[0];
					NIRMResultImpl tmpFirst = (NIRMResultImpl)results[1];
					if(tmpZeroth.isSuccessful() && tmpFirst.isSuccessful()){
						logger.debug_general("Both successful, customer wanted both!");
						retVal = tmpZeroth;
					} else if(tmpZeroth.isSuccessful() ){
						logger.debug_general("First successful, customer wanted both!");
						retVal = tmpFirst;
					} else if(tmpFirst.isSuccessful()){
						logger.debug_general("Second successful, customer wanted both!");
						retVal = tmpZeroth;
					} else {
						logger.debug_general("Both failed");
						// Here clusterFrom is set to 2, whereas the one-missing branches keep the
						// reporter's clusterFrom.
						retVal = new NIRMResultImpl(false,NIRMResult.FAILED_BOTH, 2, tmpZeroth.getClusterNumber() );
					}
				}
				break;					
		}
		return retVal;
	}
	
	public String toString(){
		return super.toString() + "; NIRMResultImpl: Cluster from = "+clusterFrom+" clusternumber = "+clusterNumber;
	}

	public int getClusterFrom(){
		return clusterFrom;
	}
	
	public int getClusterNumber(){
		return clusterNumber;
	}

}
