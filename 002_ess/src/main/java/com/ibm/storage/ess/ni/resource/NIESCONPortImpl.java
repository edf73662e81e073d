package com.ibm.storage.ess.ni.resource;

import com.ibm.storage.ess.ni.application.resource.NIESCONPort;
import com.ibm.storage.ess.ni.identifiers.NIAddressGroupID;
import com.ibm.storage.ess.ni.identifiers.NIIOPortID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeGroupID;
import com.ibm.storage.ess.ni.option.config.NIRequestedPortState;

/**
 * This class contains information about ESCON ports.
 * <p>
 * In addition to the I/O port information, the following information is held
 * in the NIESCONPort object:
 * <li>addressGroupID - the address group for the port</li>
 * <li>portGroup - the port group of the port</li>
 * <li>volumeGroup - the volume group of the port</li>
 * <li>destinationAddress - the destination address of the port</li>
 * <li>nodeDescriptor - the node descriptor of the port</li>
 */
public class NIESCONPortImpl extends NIIOPortImpl implements NIESCONPort{

	private static final long serialVersionUID = 1L;
	
	/**
	 * The ID of the address group the LSS's are in
	 */
	protected NIAddressGroupID eSCONAddressGroupID;
	
	/**
	 * The ID of the port group
	 */
	protected int eSCONPortGroup;
	
	/**
	 * The ID of the volume group
	 */
	protected NIVolumeGroupID eSCONVolumeGroup;

	/**
	 * The destination address of the port
	 */
	protected int destinationAddress;
	/**
	 * The node descriptor of the port
	 */
	protected int[ ] eSCONNodeDescriptor;
	
	public NIESCONPortImpl(
			NIIOPortID id, String name, int adapterId, int portNum, 
			int type, NIRequestedPortState state, 
			NIAddressGroupID escon_groupId, NIVolumeGroupID volumeGroupId, 
			int destAddr, int[ ] nodeDescriptor) {
		
		// This constructor passes state and a port count of 0, and leaves the port group at 0.
		super(id, name, adapterId, portNum, type, state, 0);
		eSCONAddressGroupID = escon_groupId;
		eSCONVolumeGroup = volumeGroupId;
		destinationAddress = destAddr;
		eSCONNodeDescriptor = nodeDescriptor;
	}

	public NIESCONPortImpl(NIIOPortID id, String name, int adapterId, int portNum, 
			int type, NIAddressGroupID escon_groupId, NIVolumeGroupID volumeGroupId, 
			int portCount, int portGroupId) {
		
		// This constructor passes 0 as the state argument and portCount as the last argument, and
		// leaves the destination address at 0 and the node descriptor at null.
		super(id, name, adapterId, portNum, type, 0, portCount);
		eSCONAddressGroupID = escon_groupId;
		eSCONVolumeGroup = volumeGroupId;
		eSCONPortGroup = portGroupId;
		//set the default port speed
		setPortSpeedString("200 Mb/s");
	}

	public NIESCONPortImpl() {
		super() ;
		return;
	}

	/**
     * Returns the Destination address of the ESCON port
     * @return int the destintation address
     */
	public int getDestinationAddress() {
		return destinationAddress;
	}
	
	/**
     * Returns the Node descriptor of the ESCON port
     * @return int[] the Node descriptor
     */
	public int[ ] getESCONNodeDescriptor() {
		// Returns the stored array itself, so a caller that changes it changes this port.
		return eSCONNodeDescriptor;
	}
	
    /**
     * sets the destination address 
     * @param destAddr the destination address
     */
    public void setDestinationAddress(int destAddr) {
        addChangedMethod("setDestinationAddress");
        destinationAddress = destAddr;
    }
    
    /**
     * sets the node descriptor
     * @param nodeDescriptor the node descriptor
     */
    public void setESCONNodeDescriptor(int[ ] nodeDescriptor) {
        addChangedMethod("setESCONNodeDescriptor");
        eSCONNodeDescriptor = nodeDescriptor;
    }
    
	/**
	 * Provides a string representation of the ESCON port object.
	 * 
	 * @return a string representation of an ESCON port object
	 */
	public String toString() {
		// toString may set the port speed to the 200 Mb/s default when none is set, so printing
		// can change the object.
		if( portSpeedStr == null ) {
			setPortSpeedString("200 Mb/s");
		}

		String nodeDescriptorArray = null;
		if( eSCONNodeDescriptor != null ) {
			nodeDescriptorArray = "[";
			// The loop stops before the last element, which is appended below without a trailing
			// separator. For example, {1,2,3} prints as "[1, 2, 3]" and an empty array prints as
			// "[]".
			for(int x=0; x<eSCONNodeDescriptor.length-1; x++)
				nodeDescriptorArray += eSCONNodeDescriptor[x] + ", ";
			if(eSCONNodeDescriptor.length != 0)
				nodeDescriptorArray += eSCONNodeDescriptor[eSCONNodeDescriptor.length-1];
			nodeDescriptorArray += "]";
		}
		StringBuffer sb = new StringBuffer("NIESCONPort: [");
		sb.append(super.toString());
		sb.append("addressGroupID = " + eSCONAddressGroupID + ", ");
		sb.append("volumeGroupID = " + eSCONVolumeGroup + ", ");
		sb.append("destinationAddress = " + destinationAddress + ", ");
		sb.append("eSCONNodeDescriptor = " + nodeDescriptorArray + ", ");
		sb.append("portGroupID = " + eSCONPortGroup + ", ");

		// The opening "[" from above is never closed, and the text ends with ", ".
		return sb.toString();
	}

	/**
	 * Returns the address group the port is controlled by 
	 * @return NIAddressGroupID the address group ID
	 */
	public NIAddressGroupID getESCONAddressGroup() {
		return eSCONAddressGroupID;
	}

	/**
	 * Returns the port group ID
	 * @return int the port group ID
	 */
	public int getESCONPortGroup() {
		return eSCONPortGroup;
	}
	
	/**
     * sets the portGroupId
     * @param portGroupId
     */
    public void setESCONPortGroup(int portGroupId) {
        addChangedMethod("setESCONPortGroup");
        eSCONPortGroup = portGroupId;
    }

	/**
	 * Returns the volume group ID
	 * @return NIVolumeGroupID the volume group ID
	 */
	public NIVolumeGroupID getVolumeGroupID() {
		return eSCONVolumeGroup;
	}
}
