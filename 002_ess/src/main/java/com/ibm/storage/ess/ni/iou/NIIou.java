package com.ibm.storage.ess.ni.iou;

/**
 * 
 * Promise to fulfill request
 *
 */
public interface NIIou {
	/**
	 * Adds callback to execute upon fulfillment of the request
	 * @param callback to execute
	 */
	public void addCallback(NIIouCallback callback);
	
	/**
	 * Removes callback to execute upon fulfillment of the request
	 * @param callback to remove
	 */
	public void removeCallback(NIIouCallback callback);
	
	/**
	 * Waits until the promise has been fulfilled and then returns the
	 * given object needed to satisfy the promise
	 * @return fulfillment object
	 * @throws InterruptedException when the thread waiting for object has been interrupted
	 */
	public Object redeem() throws InterruptedException;
	
	/**
	 * Checks to see if the current request associated with this promise has been fulfilled 
	 * @return true when the object needed to satisfy the promise has arrived, false otherwise
	 */
	public boolean isClosed();
}
