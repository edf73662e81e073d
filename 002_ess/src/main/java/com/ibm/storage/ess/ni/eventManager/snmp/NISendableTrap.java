/*
 * Wraps an NI trap as an SNMPTrap with a fixed enterprise ID and the trap's code, carrying its
 * toString text as the one variable binding.
 */
package com.ibm.storage.ess.ni.eventManager.snmp;

import com.ibm.hwmca.api.SNMPTrap;

public class NISendableTrap extends SNMPTrap {

	private static final String Enterprise_ID = "1.3.6.1.4.1.2.6.130";
	private static final String OID = "1.3.6.1.4.1.2.6.130.3.2";
	
	private VarBind varbind;

	public NISendableTrap(NISnmpTrap trap) {
		super(Enterprise_ID, trap.getTrapCode());
		
		this.setVarBind(trap.toString());
	}
	
	public void setVarBind(String trapData)
	{
		varbind = new VarBind(OID, trapData);
		this.addVarBind(varbind);	
	}
}
