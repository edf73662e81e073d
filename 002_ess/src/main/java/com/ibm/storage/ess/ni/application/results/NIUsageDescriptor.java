package com.ibm.storage.ess.ni.application.results;

/**
 * Describes an object that is using a resource.
 */
public class NIUsageDescriptor {

	/**
	 * Object type: I/O port.
	 */
	public static final int OBJECT_TYPE_IOPORT = 0;

	/**
	 * Object type: SCSI host port.
	 */
	public static final int OBJECT_TYPE_SCSI_HOST_PORT        = 1;

	/**
	 * Object type: FICON host.
	 */
	public static final int OBJECT_TYPE_FICON_HOST            = 2;

	/**
	 * Object type: ESS.
	 */
	public static final int OBJECT_TYPE_ESS                   = 3;

	
	/**
	 * Get the unique ID of the object that is using memory in this context.
	 * @return the id that is using memory
	 */
	public int getUsingObjectIdentifier() {
		// Always returns 0, whatever object is in use.
		return 0;
	}

	/**
	 * Get the type of the object that is using memory in this context.
	 * The possibilities are defined as constants in this class.
	 * @return the type that is using the object.
	 */
	public int getUsingObjectType() {
		// Always returns 0, which is the same value as OBJECT_TYPE_IOPORT.
		return 0;
	}


}
