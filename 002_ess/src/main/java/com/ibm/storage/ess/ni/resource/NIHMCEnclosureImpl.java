/*
 * Describes a hardware management console enclosure on top of the base enclosure data: firmware
 * level, network interface IDs, state, host name and console number. The setters for firmware
 * level, interface IDs and state record their method name through addChangedMethod before storing.
 * Host name and console number are set only by the constructor. compareTo orders instances by
 * console number, so a list of them can be sorted with Collections.sort.
 */
package com.ibm.storage.ess.ni.resource;

import com.ibm.storage.ess.ni.application.resource.NIHMCEnclosure;
import com.ibm.storage.ess.ni.identifiers.NIEnclosureID;

public class NIHMCEnclosureImpl extends NIEnclosureImpl implements NIHMCEnclosure, Comparable
{

    private static final long serialVersionUID = 1L;
    
    protected String firmwareLevel;
    /**
     * Stored and returned by reference, not copied, so changes made to the array elsewhere show up
     * in this object.
     */
    protected int[]  interfaceIDs;
    protected int enclosureState;
    protected String hostname;
    protected int hardwareManagementConsoleNumber;

    /**
     * Constructor
     * 
     * @param id
     *            NIEnclosureID
     * @param location
     *            String
     * @param rackNumber
     *            int
     * @param eCLevel
     *            String
     * @param firmwareLevel
     *            String
     * @param interfaceIDs
     *            int[]
     * @param enclosureState
     *            int
     * @param hostname
     *            String
     * @param hardwareManagementConsoleNumber
     *            int
     */

    public NIHMCEnclosureImpl(NIEnclosureID id, String location,
        int rackNumber, String eCLevel, String firmwareLevel,
        int[] interfaceIDs, int enclosureState, String hostname,
        int hardwareManagementConsoleNumber)
    {        
        super(id, location, rackNumber, eCLevel);
        this.firmwareLevel = firmwareLevel;
        this.interfaceIDs = interfaceIDs;
        this.enclosureState = enclosureState;
        this.hostname = hostname;
        this.hardwareManagementConsoleNumber = hardwareManagementConsoleNumber;
    }

    /**
     * Leaves every field at its Java default.
     */
    public NIHMCEnclosureImpl()
    {
        super();
    }

    public String getFirmwareLevel()
    {
        return firmwareLevel;
    }

    public int[] getInterfaceIDs()
    {
        return interfaceIDs;
    }

    public int getEnclosureState()
    {
        return enclosureState;
    }

    public void setFirmwareLevel(String firmwareLevel)
    {
        addChangedMethod("setFirmwareLevel");
        this.firmwareLevel = firmwareLevel;
    }

    public void setInterfaceIDs(int[] interfaceIDs)
    {
        addChangedMethod("setInterfaceIDs");
        this.interfaceIDs = interfaceIDs;
    }

    public void setEnclosureState(int enclosureState)
    {
        addChangedMethod("setEnclosureState");
        this.enclosureState = enclosureState;
    }

    public String getHostName()
    {
        return hostname;
    }

    public int getHardwareManagementConsoleNumber()
    {
        return hardwareManagementConsoleNumber;
    }
    
    public String toString()
    {
        // Stays null when interfaceIDs is null, so the text then reads interfaceIDs = null.
        String interfaceIDsString = null;
        
        if(interfaceIDs != null) {
            String temp;
            temp = "[";
            // Joins all but the last element with commas, then appends the last one alone: {3, 5,
            // 9} gives [3, 5, 9], and an empty array skips both steps and gives [].
            for(int i = 0; i < interfaceIDs.length - 1; i++)
                temp += interfaceIDs[i] + ", ";
            if(interfaceIDs.length != 0)
                temp += interfaceIDs[interfaceIDs.length - 1];

            interfaceIDsString = temp + "]";
        }
        
        StringBuffer buf = new StringBuffer("NIHMCEnclosure: [");
        
        buf.append("id = " + id + ", ");
        buf.append("location = " + location + ", ");
        buf.append("rackNumber = " + rackNumber + ", ");
        buf.append("eCLevel = " + eCLevel + ", ");
        buf.append("firmwareLevel = " + firmwareLevel + ", ");
        buf.append("interfaceIDs = " + interfaceIDsString + ", ");
        buf.append("enclosureState = " + enclosureState + ", ");
        buf.append("hostname = " + hostname + ", ");
        buf.append("hardwareManagementConsoleNumber = " + hardwareManagementConsoleNumber + "]");
        
        return buf.toString();
    }

	@Override
	public int compareTo(Object obj) {
		// Orders by console number: 1 against 4 returns -1, 4 against 4 returns 0, and 7 against 4
		// returns 1.
		if (obj instanceof NIHMCEnclosureImpl)
		{
			// Uses explicit comparisons rather than subtraction, so very large or negative console
			// numbers cannot overflow the result.
			int tmpHWMgmtCMNumber = ((NIHMCEnclosureImpl)obj).getHardwareManagementConsoleNumber();
			if (this.getHardwareManagementConsoleNumber() > tmpHWMgmtCMNumber)
			{
				return 1;
			}
			else if (this.getHardwareManagementConsoleNumber() == tmpHWMgmtCMNumber)
			{
				return 0;
			}
			else
			{
				return -1;
			}
		}
		
		return 0;
	}

}
