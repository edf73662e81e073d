package com.ibm.storage.ess.ni.iou;

import com.ibm.storage.ess.ni.iou.proxy.NIRealIouEscrow;

/**
 * 
 * Factory for escrows used for deferred, lazy, late, etc, binding of an object 
 * to promises
 */
public class NIEscrowFactory {

	/**
	 * Gets an escrow whose promises are dynamic proxies implementing the given interface, bound
	 * to the object the escrow is closed with
	 * @param intfc the interface to assign to this escrow instance
	 * @return escrow
	 * @throws IllegalArgumentException when the input interface is not an interface
	 */
	public static NIEscrow getRealIouEscrow(Class intfc) throws IllegalArgumentException {
		// Each call builds a new escrow, so promises issued by one escrow are never fulfilled by
		// closing another. A class that is not an interface is rejected by the constructor.
		return new NIRealIouEscrow(intfc);
	}
}
