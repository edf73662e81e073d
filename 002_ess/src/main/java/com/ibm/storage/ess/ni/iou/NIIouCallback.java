package com.ibm.storage.ess.ni.iou;

/**
 * 
 * Callback method to execute when a request has been fulfilled
 *
 */
public interface NIIouCallback {
	/**
	 * Executes this callback method with the given parameter upon fulfillment of request
	 * @param object fulfillment object
	 */
	public void callback(Object object);
}
