package com.ibm.storage.ess.ni.iou;

/**
 * 
 * Escrow against which promises are issued and which is closed
 * with the real object that fulfills them.
 *
 */
public interface NIEscrow extends NIIou {
	/**
	 * Closes this escrow against requests
	 * @param requestedObject the object that implements the interfaces associated with this escrow.
	 */
	public void close(Object requestedObject);
	
	/**
	 * issues a promise against this escrow for now or sometime in the future.
	 * @return promise
	 */
	public NIIou issueIou();
}
