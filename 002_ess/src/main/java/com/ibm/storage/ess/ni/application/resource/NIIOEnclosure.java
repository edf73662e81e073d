package com.ibm.storage.ess.ni.application.resource;

/**********************************************************************************
 * This is an interface which represents an I/O Enclosure.
 **********************************************************************************
 */
public interface NIIOEnclosure extends NIEnclosure
{
    /*
    * Getter methods
    * -------------------------------------
    */

    /**
    * This method returns the Enclosure Number
    *
    * @return the Enclosure Number
    */

    public int getEnclosureNumber();

    /**
    * This method returns the ProcessorComplexID
    *
    * @return the processor complex ID
    */

    public int getProcessorComplexID();

    /**
    * This method returns the Interface IDs
    *
    * @return the interface IDs
    */

    public int[] getInterfaceIDs();

    /**
    * This method returns the number of enclosure slots for this enclosure.
    *
    * @return the number of enclosure slots
    */

    public int getNumberOfEnclosureSlots();

    /**
     * This method returns the state of the enclosure.
     *
     * @return the enclosure state
     */

    public int getEnclosureState();

    //Server Name static 
    public static final int UNKNOWN_SERVER = -1;
    
    //Server this enclosure belongs to
    public int getServer();
    
	/**
	 * Logical name of the enclosure. Its format is not fixed by this interface.
	 */
	public String getLogicalName();	
}
