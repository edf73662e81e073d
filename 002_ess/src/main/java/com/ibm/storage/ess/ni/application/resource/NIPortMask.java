package com.ibm.storage.ess.ni.application.resource;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.util.NIByteArray;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * This class handles port mask information. It abstracts away the underlying byte array that holds the
 * information so that applications using this API do not have to be aware of byte manipulation.
 *
 */
@SuppressWarnings("rawtypes")
public class NIPortMask implements Serializable 
{
	private static final Logger logger = NILoggerFactory.getLogger(NIPortMask.class);
	private static final long serialVersionUID = 1L;
	private static final int MASK_SIZE_2107 = 48;     // # of bytes in a port mask for 2107 type devices
	private static final int MASK_SIZE_1750 = 4;      // # of bytes in a port mask for 1750 type devices
    
    protected byte[] portMaskBytes;
    protected NIByteArray portMaskByteArray;
    protected int numberOfBytes; // in the port mask
    protected String machineType;        
    protected List ioPortList; 
    private boolean isAllEnabled = false;
    
    /**
     * This constructor allows an empty port mask to be created
     * without knowing the internal details of how the port mask
     * information is stored.
     * 
     * @param machineType a String that represents the machine type to be used.
     */
    public NIPortMask(String machineType) 
    {        
        this.machineType = machineType;
        
        // Any machine type other than "1750" gets the 48-byte mask, unknown types included; a null
        // machine type throws NullPointerException here.
        numberOfBytes = MASK_SIZE_2107;
        if (machineType.equals("1750")) {
            numberOfBytes = MASK_SIZE_1750;
        }
        portMaskBytes = new byte[numberOfBytes];
        for(int i=0;i<numberOfBytes;i++) {
            portMaskBytes[i] = 0; // initialize array
        }
        // Every bit operation goes through this wrapper over portMaskBytes, which lets clear()
        // refill that same array and wrap it again.
        portMaskByteArray = new NIByteArray(portMaskBytes); // instantiate array wrapper class
        ioPortList = new ArrayList(); 
    }   
        
    /**
     * This constructor initializes a port mask from the bytes supplied.
     * 
     * @param machineType the machine type.
     * @param portMaskBytes the raw bytes of the port mask.
     */
    public NIPortMask(String machineType, byte[] portMaskBytes) 
    {
        this.machineType = machineType;
        // The size comes from the supplied array, not from the machine type, so size() reports
        // this array's length; the array is kept as given.
        this.numberOfBytes = portMaskBytes.length;
        this.portMaskBytes = portMaskBytes;
        this.portMaskByteArray = new NIByteArray(portMaskBytes);
        // The port list starts empty even when bits are already set, so contains() returns false
        // for ports whose bits came only from these bytes.
        this.ioPortList = new ArrayList();        
    }
    
    /**
     * Constructor that takes a collection NIIOPort instances.
     * An empty list can be passed in.
     * 
     * @param machineType the machine type.
     * @param ioPortList the list of NIIOPorts in the mask.
     */
    public NIPortMask(String machineType, List ioPortList) 
    {
        // Builds the zeroed mask for the machine type first, then sets one bit per port; the
        // caller's list becomes the port list itself, so later add and remove calls change it.
        this(machineType);
        this.ioPortList = ioPortList;
        setPortMaskByteArray(ioPortList);
    }
    
    /**
     * Constructor for the NIPortMask which takes the machine type
     * and the isAllEnabled flag.
     * 
     * @param machineType the machine type.
     * @param isAllEnabled True if all are enabled false otherwise.
     */
    public NIPortMask(String machineType, boolean isAllEnabled) 
    {
        this(machineType);
        this.isAllEnabled = isAllEnabled;
    }
    
    /**
     * Only sets bits and never touches the port list; a null list sets no bits.
     */
    private void setPortMaskByteArray(List ioPortList) 
    {
        if(ioPortList != null) {
            Iterator listIterator = ioPortList.iterator();                
            while(listIterator.hasNext()){
                NIIOPort portInList = (NIIOPort) listIterator.next();                        
                this.add(portInList.getPortMaskBitIndex());
            }
        }
    }
    
    /**
     * Returns a boolean indicating whether all IO ports are 
     * currently in the port mask. This is useful because the 
     * port mask created by a user may have all the port 
     * bits set instead of a bit wise OR of all the possible
     * ports that may fit in a port mask for that machine type.
     * 
     * @return True if the all enabled flag is set or all the bits are set. 
     */
    public boolean isAllEnabled() 
    {
        // True either from the flag or from the wrapper reporting every bit set, so a mask filled
        // bit by bit counts as all enabled too.
        if (this.isAllEnabled == true || this.portMaskByteArray.allBitsSet()) {
            return true;
        }
        return false;
    }
    
    /**
     * Using this method the programmer can set the port mask
     * to ALL enabled.
     * 
     * @param isAllEnabled True marks that the user wants all 
     *                     bits turned on, 
     *                     false otherwise.
     */
    public void setAllEnabled(boolean isAllEnabled) 
    {
        // Passing false only clears the flag; bits turned on earlier stay set, so isAllEnabled()
        // can still return true afterwards.
        this.isAllEnabled = isAllEnabled;
        if (this.isAllEnabled == true) {
            this.portMaskByteArray.turnAllBitsOn();
        }
    }
    
    /**
     * This method adds a raw bit index into the array. This does
     * not take into account the machine type information.
     * 
     * @param rawBitIndex A value between 0 and (# of bytes in the
     *                    port mask * 8)
     */
    public void add(int rawBitIndex) 
    {
        // Example: index 13 gives byte 1, bit 5; the index must stay below size() * 8.
        int byteNumber = rawBitIndex / 8;
        int bitNumber = rawBitIndex % 8;
        this.portMaskByteArray.setBit(byteNumber, bitNumber);        
    }
    /**
     * Standard add method that calls the bit mask add method and then
     * adds the item to the list.
     */
    public void add(NIIOPort nIIOPort)
    {
        // The bit is set before the list grows; adding the same port twice sets one bit but leaves
        // two list entries.
        add(nIIOPort.getPortMaskBitIndex());
        ioPortList.add(nIIOPort);
    }
    
    /**
     * It is the programmers responsibility to ensure that the array size
     * is adequate. Will clear the bit at a given bit index in the port mask.
     * @param rawBitIndex the bit index to clear.
     */
    public void remove(int rawBitIndex) 
    {
        int byteNumber = rawBitIndex / 8;
        int bitNumber = rawBitIndex % 8;
        this.portMaskByteArray.clearBit(byteNumber, bitNumber);        
    }
    
    /**
     * Standard remove method that calls the bit mask remove method
     * and then removes the value from the enclosed list.  
     * @param nIIOPort the port to remove.
     */
    public void remove(NIIOPort nIIOPort)
    {
        // The bit is cleared even if another listed port maps to the same index, and the list
        // drops only the first equal entry.
        remove(nIIOPort.getPortMaskBitIndex());
        ioPortList.remove(nIIOPort);
    }

    /**
     * Returns an array of interface ids from the port mask. If a port list
     * is present the ids are taken from it, otherwise the interface id
     * information is derived from the raw bytes in the port mask.
     * 
	 * @return int[]
	 */
	public int[] getInterfaceIDs() 
	{
		// The list wins whenever it holds ports and not all ports are enabled; otherwise the
		// set bits are decoded.
		if (ioPortList != null && !ioPortList.isEmpty() && !isAllEnabled()){
	    	int[] ioPortIDs = new int[ioPortList.size()];
	    	int i = 0;
	    	for(Iterator iter = ioPortList.iterator(); iter.hasNext(); i++ ){
	    		ioPortIDs[i] = ((NIIOPort)iter.next()).getInterfaceId();
	    	}
	    	return ioPortIDs;
	    } // else do the hard way - search through the bits to determine what is turned on
    	// Create an int[] to hold the port IDs.  Start with the largest possible size, and truncate later.
    	int [] ioPortIDs = new int[portMaskByteArray.getByteArray().length * 8];
    	int [] rc = new int[0];
    	int idx = 0;
    	
    	for (int i=0; i < this.portMaskByteArray.getByteArray().length; i++){
    		for (int j=0; j < 8; j++){
    			if (this.portMaskByteArray.bitIsSet(i, j)){    				
    						// Bit is set - determine what port ID it represents
    						int bitIndex = i * 8 + j;
    						// Logical subsystem
    						int lss = bitIndex / 16  ;
    						// Each LSS covers 16 bits, split into 4 pairs of 4 adapters. Example:
    						// bit 37 gives lss 2, pair 1, adapter 1, so the ID is 0x211.
    						int pair = (bitIndex - (lss * 16)) / 4;
    						int adapter = bitIndex - (lss * 16) - (pair * 4);
    						// For 2107 pair 2 becomes 3 and pair 3 becomes 4. Example: bit 41
    						// gives lss 2, pair 2 shifted to 3, adapter 1, so the ID is 0x231.
    						if ( this.machineType.equals("2107")){
    							// Pairs above 1 are shifted up by one
    							pair += (pair > 1 ? 1:0);
    						}
    						// The ID packs the LSS from bit 8 up, the pair in bits 4 to 7 and the
    						// adapter in bits 0 to 3.
    						ioPortIDs[idx] = (lss << 8) + (pair << 4) + adapter;
    						idx++;    							
    				}
    				rc = new int[idx];
    				System.arraycopy(ioPortIDs, 0, rc, 0, idx);
    			}
    		}
    	
    	return rc;
	}
    
    /**
     * This method returns a subset of the port list that is inside 
     * of the port mask.
     * @param availablePortList List of NIFibreChannelPorts to
     *                          be evaluated
     * @return List filtered by the port mask.
     */
    public List getContainedPorts(List availablePortList)
    {
        // When all are enabled, the caller's own list is returned, not a copy; a null list gives a
        // new empty list.
        if(isAllEnabled) {
            // then we add all available ports
            return availablePortList == null ? new ArrayList() : availablePortList;
        } 
        final int availablePortListSize = availablePortList == null ? 0 : availablePortList.size();
        List containedPorts = new ArrayList();
        for (int i = 0; i < availablePortListSize; i++) {
            // Every entry must be an NIFibreChannelPort, or the cast throws ClassCastException.
            NIFibreChannelPort aFCPort = (NIFibreChannelPort) availablePortList.get(i);
            // Membership is decided by the port list's equals, not by the mask bits.
            if(contains(aFCPort)) {
                containedPorts.add(aFCPort);
            }
        } // end of for each port
        return containedPorts;
    }
    
    /**
     * Determines where a port is included in the port mask.
     * 
     * @param nIIOPort the port to look for.
     * @return True if the port is in the port mask.
     */
    public boolean contains(NIIOPort nIIOPort) 
    {
        // The mask bits are never consulted; only the flag and the port list count.
        return isAllEnabled == true?true:ioPortList.contains(nIIOPort);
    }
    
    /**
     * Returns the size of the port mask in bytes. This is the size
     * derived from the machine type, or the length of the byte[]
     * passed in the constructor.
     * 
     * @return The size of the port mask in bytes.
     */
    public int size() 
    {
        return this.numberOfBytes;
    }
    
    /**
     * Returns the hex string representation of the port mask
     * using the same technique as NIByteArray.toHexString()
     * 
     * @return The String version of the mask
     */
    public String toString() 
    {
    	// Both branches render the mask bits in hex; equals and hashCode compare masks through
    	// this string.
    	if(portMaskByteArray != null) {
    		return NIByteArray.toHexString(portMaskByteArray.getByteArray());
    	}
        return NIByteArray.toHexString(portMaskBytes);
    }
    
    /**
     * Transforms the internal structure to a byte array.
     * @return A byte array.
     */
    public byte[] toArray() 
    {
        return this.portMaskByteArray.getByteArray();
    }
    
    /**
     * Clears the port mask of any previously set information.
     */
    public void clear() 
    {
        // The flag, the list and the bits are all reset; the existing byte array is zeroed in
        // place rather than reallocated.
        this.isAllEnabled = false;
        ioPortList.clear();
        
        Arrays.fill(this.portMaskBytes,(byte)0);
        this.portMaskByteArray.setByteArray(this.portMaskBytes);
    }
    
    /**
     * Returns the list of NIIOPorts in the object.
     * It is more practical to get the list of enabled ports 
     * from the getInterfaceIDs() API.
     * 
     * @return List of IO ports. 
     */
    public List getIOPortList() 
    {
        return ioPortList;
    }
    
    /**
	 * @param ioPortList the ioPortList to set
	 */
	public void setIOPortList(List ioPortList) 
	{
		this.ioPortList = ioPortList;
	}

	/**
	 * Built from the same fields equals compares, hex string included, so equal masks hash alike;
	 * the port list plays no part.
	 */
	public int hashCode() 
    {
        final int PRIME = 31;
        int result = 1;
        result = PRIME * result + (isAllEnabled ? 1231 : 1237);
        result = PRIME * result + ((machineType == null) ? 0 : machineType.hashCode());
        result = PRIME * result + numberOfBytes;
        result = PRIME * result + this.toString().hashCode();
        return result;
    }
    
    public boolean equals(Object obj) 
    {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (!(obj instanceof NIPortMask))
            return false;
        final NIPortMask other = (NIPortMask) obj;
        // Only the bits, flag, machine type and size are compared; two masks with the same bits
        // but different port lists are equal.
        if(!this.toString().equals(other.toString()))
            return false;
        if (isAllEnabled != other.isAllEnabled)
            return false;
        if (machineType == null) {
            if (other.machineType != null)
                return false;
        } else if (!machineType.equals(other.machineType))
            return false;
        if (numberOfBytes != other.numberOfBytes)
            return false;
        return true;
    }
}
