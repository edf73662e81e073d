package com.ibm.storage.ess.ni.eventManager.snmp;

import com.ibm.storage.ess.ni.identifiers.NIESSID;

import java.util.Date;

/**
 * Class that represents an SNMP Trap 216 and has the ability to generate its
 * string representation.
 * 
 * 
 */
public class NISnmpTrap216 extends NISnmpTrap {
	
	private static short CODE = 216;
	private static final String DESCR = "Global Mirror Slave Termination Unsuccessful";

	private static String TRAP_NAME = "Trap216";

	private NIESSID essID;

	private NIESSID subordinateEssID;
	
    private String mtms;

    private int sessionNumber;
    
	/**
	 * The date comes from the moment of construction, not from the event, and is not updated when
	 * toString runs.
	 */
	private String formattedDate = formatDate(new Date());
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Constructor.
	 * Populate all fields and make sure all required fields are initialized.
	 */
	public NISnmpTrap216 (String iMasterMTMS, int iSessionNumber, String iSubMTMS){
	    essID = new NIESSID(""+iMasterMTMS);
	    mtms = iMasterMTMS;
	    sessionNumber = iSessionNumber;
	    // Only the parsed ID of the subordinate is kept, so its model has to come from NIESSID
	    // rather than from the raw MTMS text.
	    subordinateEssID = new NIESSID(""+iSubMTMS);
	}


	public String getTrapName (){
		return TRAP_NAME;
	}	
	public short getTrapCode(){
		return CODE;
	}
	
	/**
	 * This method returns a string holding
	 * the date, description, master and
	 * subordinate UNIT lines, HMC IP line
	 * and session ID.
	 * @return the trap text
	 */
	public String toString (){

        // The master model is taken from the raw MTMS text through extractModelNumber.
        String masterUnitStr = "Master: IBM "
                + essID.getType()
                + "-"
                + extractModelNumber(mtms)
                + " "
                + essID.getManufacturePlant()
                + "-"
                + essID.getSequence()
                + "\n";
        // When the subordinate model is null, "XXX" is printed in its place so the line keeps its
        // Type-Mod layout.
        String subUnitStr ="Subordinate: IBM "
                + subordinateEssID.getType()
                + "-"
                + ((subordinateEssID.getModel()==null)?"XXX":subordinateEssID.getModel())
                + " "
                + subordinateEssID.getManufacturePlant()
                + "-"
                + subordinateEssID.getSequence()
                + "\n";
        

		String str;

	    // The session number is printed as upper-case hex with no padding, e.g. 26 prints as "1A".
	    str = formattedDate + "\n"+
	    	DESCR+"\n"+
	    	"UNIT: Mnf Type-Mod SerialNm"+"\n"+
	    	masterUnitStr +  subUnitStr +
                "HMC IP: " + getHmcIP() +  "\n"+ 
                "Session ID: "+Integer.toHexString(sessionNumber).toUpperCase();
        return str;		
	}	
	
	

}
