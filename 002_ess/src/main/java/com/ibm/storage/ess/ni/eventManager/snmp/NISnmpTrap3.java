package com.ibm.storage.ess.ni.eventManager.snmp;

/**
 * NISnmpTrap3 models the SNMP Trap with code "3".
 */
public class NISnmpTrap3 extends NISnmpTrap
{
	private static final long serialVersionUID = 1L;
	private static short CODE = 3;
	private String eventDescr = null;
	private static String TRAP_NAME = "Trap3";				// Human readable
	
	/**
	 * Returns the human readable (name) of the trap.
	 */
	public String getTrapName()
	{
		return TRAP_NAME;
	}
	
	/**
	 * Returns the trap code (3).
	 */
	public short getTrapCode()
	{
		return CODE;
	}
	
	/**
	 * Returns null unless eventDescr has been assigned, because nothing shown here sets it.
	 */
	public String toString()
	{
		return eventDescr;
	}

}
