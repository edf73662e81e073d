package com.ibm.storage.ess.ni.application.results;

import com.ibm.storage.ess.ni.identifiers.NIIOPortID;

import java.io.Serializable;

/**
 * Holds the attached end of a path: the port, its interface address and the destination type. All
 * fields are set only in the constructor, and there are no setters.
 */
public class NIAttachedNodeDescriptor implements Serializable 
{

	private static final long serialVersionUID = 1L;
	/**
	 * This is the only destination type named here. Other int values may be passed to the
	 * constructor unchecked.
	 */
	public final static int DESTINATION_TYPE_ATTACHED = 1;
	
	private NIIOPortID ioPort;
	private int ioPortInterfaceAddress;
	private int destinationType;

	/**
	 * <code>NIAttachedNodeDescriptor</code> is an immutable object that
	 * represents the attached node for a particular <br />
	 * path. For example, a point-to-point route would have the IO port
	 * corresponding to the endpoint attached to the <br />
	 * local path and IO port interface addresses and port interface vol id
	 * is set to the port interface address <br />
	 * of the port on the attached node and the port interface volume (vol) 
	 * is set to the port id of the port on the attached node. <br />
	 * 
	 * For example, a switched-fabric route would look like this: <br />
	 * 
	 *   Port Interface: IBM.2105-20106821ca_p7 
	 *   Port Interface Volume: 00 
	 *   Destination: IBM.2062-20012265ca_p0
	 *   Destination Port address: ffd4f3
	 *   Destination Port interface: ffffffffffffffff 
	 * <br />
	 *   Port Interface: IBM.2105-20106821ca_p6 
	 *   Port Interface Volume: 00 
	 *   Destination: IBM.2107-75nc001_p15 
	 *   Destination Port address: 270e13
	 *   Destination Port interface: 5005076306001351 
	 * <br />
	 * 
	 * 
	 */

	/**
	 * Create a NIAttachedNodeDescriptor for the supplied NIIOPortID,
	 * IO port interface address and destination type
	 * <p>
	 * 
	 * Applications should never construct NIAttachedNodeDescriptor since the
	 * creation of NIAttachedNodeDescriptor has been abstracted from the NI API.
	 * 
	 * @param ioPort
	 *           
	 * @param ioPortInterfaceAddress
	 *           
	 * @param destinationType
	 *           
	 */
	public NIAttachedNodeDescriptor(NIIOPortID ioPort, 
										  int ioPortInterfaceAddress,
										  int destinationType)
	{
		// The port reference is stored as given, and no null check is made.
		this.ioPort = ioPort;
		this.ioPortInterfaceAddress = ioPortInterfaceAddress;
		this.destinationType = destinationType;
	}


	/**
	 * Returns the NIIOPortID for the associated
	 * <code>NIAttachedNodeDescriptor</code> object
	 * 
	 * @return the <code>NIIOPortID</code> for the associated
	 *         <code>NIAttachedNodeDescriptor</code> object
	 *  
	 */
	public NIIOPortID getIOPort()
    {
    	return ioPort;
    }


	/**
	 * Returns the IOPort Interface Address 
	 * for the associated
	 * <code>NIAttachedNodeDescriptor</code> object
	 * 
	 * @return the <code>IOPort Interface Address</code> for the associated
	 *         <code>NIAttachedNodeDescriptor</code> object 
	 *  
	 */
	public int getIOPortInterfaceAddress()
	{
		return ioPortInterfaceAddress;
	}

	/**
	 * Returns the destination type 
	 * for the associated
	 * <code>NIAttachedNodeDescriptor</code> object
	 * 
	 * @return the <code>Destination Type</code> for the associated
	 *         <code>NIAttachedNodeDescriptor</code> object
	 *  
	 */

	public int getDestinationType()
	{
		return destinationType;
	}



}
