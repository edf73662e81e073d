/*
 * Describes an I/O enclosure on top of the shared enclosure fields. It adds the enclosure number,
 * processor complex, interface IDs, slot count, enclosure state, server and logical name. Setters
 * for the number, processor complex, interface IDs and state record their change through
 * addChangedMethod before assigning. Custom serialization hooks encode a server value of 0 as a
 * marker. On reading, a real 0 comes back as 0, and a plain 0 in the stream is mapped to -1.
 */
package com.ibm.storage.ess.ni.resource;

import com.ibm.storage.ess.ni.application.resource.NIIOEnclosure;
import com.ibm.storage.ess.ni.identifiers.NIEnclosureID;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Represents an I/O enclosure in the server.
 */
public class NIIOEnclosureImpl extends NIEnclosureImpl implements
		NIIOEnclosure{
	private static final long serialVersionUID = 1L;
	/**
	 * This marker must differ from every real server number: a server actually equal to -99 would
	 * be read back as 0.
	 */
	private static final int SERVER_ID_FOR_SERIALIZATION = -99;

    protected int enclNumber;
    protected int processorComplexID;
    protected int[] interfaceIDs;
    protected int enclState;
    protected int numberOfEnclosureSlots;
	/**
	 * After deserialization, -1 here means the stream held a plain 0 instead of the marker.
	 */
	protected int server;
	protected String logicalName;

    /**
     * Creates a fully initialized IOeEnclosure.
     * 
     * @param location
     * @param ECLevel
     * @param rackNumber
     * @param enclNumber
     * @param processorComplexID
     * @param interfaceIDs
     * @param numberOfEnclosureSlots
     * @param enclState
     * @param server
     * @param logicalName
     */
    public NIIOEnclosureImpl(NIEnclosureID id, String location,
    		int rackNumber, String ECLevel, int enclNumber,
    		int processorComplexID, int interfaceIDs[], int numberOfEnclosureSlots,
    		int enclState, int server, String logicalName) {

    	// The base class keeps id, location, rackNumber and eCLevel, which toString reads back.
    	super(id, location, rackNumber, ECLevel);
    	this.enclNumber = enclNumber;
    	this.processorComplexID = processorComplexID;
    	this.interfaceIDs = interfaceIDs;
    	this.numberOfEnclosureSlots = numberOfEnclosureSlots;
    	this.enclState = enclState;
    	this.server = server;
		this.logicalName = logicalName;
    }

    /**
     * Creates a uninitialized IOeEnclosure.
     */
    public NIIOEnclosureImpl() {

    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.storage.ess.ni.application.resource.NIIOEnclosure#getEnclosureNumber()
     */
    @Override
	public int getEnclosureNumber() {

		return this.enclNumber;
	}

	/*
     * (non-Javadoc)
     * 
     * @see com.ibm.storage.ess.ni.application.resource.NIIOEnclosure#getProcessorComplexID()
     */
    @Override
	public int getProcessorComplexID() {

		return this.processorComplexID;
	}

	/*
     * (non-Javadoc)
     * 
     * @see com.ibm.storage.ess.ni.application.resource.NIIOEnclosure#getInterfaceIDs()
     */
    @Override
	public int[] getInterfaceIDs() {

		// The stored array is returned directly, not a copy.
		return this.interfaceIDs;
	}

	public void setEnclosureNumber(int enclNumber) {
		
		addChangedMethod("setEnclosureNumber");
		this.enclNumber = enclNumber;
	}

    public void setProcessorComplexID(int processorComplexID) {
    	
		addChangedMethod("setProcessorComplexID");
		this.processorComplexID = processorComplexID;
	}

	public void setInterfaceIDs(int[] interfaceIDs) {
		
		addChangedMethod("setInterfaceIDs");
		this.interfaceIDs = interfaceIDs;
	}

	/*
     * (non-Javadoc)
     * 
     * @see com.ibm.storage.ess.ni.application.resource.NIIOEnclosure#getNumberOfEnclosureSlots()
     */
    @Override
	public int getNumberOfEnclosureSlots() {

		return this.numberOfEnclosureSlots;
	}

	/*
     * (non-Javadoc)
     * 
     * @see com.ibm.storage.ess.ni.application.resource.NIIOEnclosure#getEnclosureState()
     */
    @Override
	public int getEnclosureState() {

		return this.enclState;
	}

	public void setEnclosureState(int enclState) {
				
		addChangedMethod("setEnclosureState");
		this.enclState = enclState;
	}

	/*
     * (non-Javadoc)
     * 
     * @see com.ibm.storage.ess.ni.application.resource.NIIOEnclosure#getServer()
     */
    @Override
	public int getServer() {

		return this.server;
	}

	/*
     * (non-Javadoc)
     * 
     * @see com.ibm.storage.ess.ni.application.resource.NIIOEnclosure#getLogicalName()
     */
    @Override
	public String getLogicalName() {
		return this.logicalName;
	}

	/**
	 * Convert to string.
	 */
	public String toString() {

	    // For {4} the loop runs zero times with i at 0 and the guarded append gives "[4]". An
	    // empty array gives "[]" and a null array prints "null".
	    String inerfaceIDsStr = null;
	    if (interfaceIDs != null) {
	        inerfaceIDsStr = "[";
	        int i;
	        for (i = 0; i < interfaceIDs.length - 1; i++) {
	            inerfaceIDsStr += interfaceIDs[i] + ", ";
	        }
	        if (interfaceIDs.length != 0)
	            inerfaceIDsStr += interfaceIDs[i];
	        inerfaceIDsStr += "]";
        }
	    StringBuffer buf = new StringBuffer("NIIOEnclosure: [");
	    buf.append("id = " + this.id + ", ");
        buf.append("location = " + this.location + ", ");
        buf.append("rackNumber = " + this.rackNumber + ", ");
        buf.append("eCLevel = " + this.eCLevel + ", ");
	    buf.append("enclNumber = " + this.enclNumber + ", ");
	    buf.append("processorComplexID = " + this.processorComplexID + ", ");
	    buf.append("interfaceIDs = " + inerfaceIDsStr + ", ");
	    buf.append("numberOfEnclosureSlots = " + this.numberOfEnclosureSlots + ",");
	    buf.append("enclState = " + this.enclState + ", ");
	    buf.append("Server = " + this.server + ", ");
	    buf.append("logicalName = " + this.logicalName + "]");
	    return buf.toString();
	}
	
	/*
	 * A real server 0 is written as a marker so that a stream without the
	 * field (read back as 0) can be told apart and mapped to -1 on reading.
	 */
	private void writeObject(java.io.ObjectOutputStream out)
	        throws IOException, ClassNotFoundException {
	    	 // The field is changed in place on this instance while defaultWriteObject runs.
	    	 boolean serverZero = this.server == 0;
	    	 if(serverZero) this.server = SERVER_ID_FOR_SERIALIZATION; 

	         try {
	             out.defaultWriteObject();
	         } finally {
	             // Restoring in finally keeps the in-memory server at 0 even if the write throws.
	             if (serverZero) this.server = 0;
	         }
	    }
	    
	    private void readObject(java.io.ObjectInputStream in)
	            throws IOException, ClassNotFoundException {
	        // After the default read, -99 becomes 0, 0 becomes -1, and any other value such as 3
	        // stays as read.
	        in.defaultReadObject();
	        if (this.server == SERVER_ID_FOR_SERIALIZATION) this.server = 0;
	        else 
	        	if(this.server == 0)
	        		this.server = -1;
	    }
}
