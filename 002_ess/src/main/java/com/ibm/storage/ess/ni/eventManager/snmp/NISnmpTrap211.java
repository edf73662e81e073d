package com.ibm.storage.ess.ni.eventManager.snmp;

import com.ibm.storage.ess.ni.identifiers.NIESSID;

import java.util.Date;

/**
 * Class that represents an SNMP Trap 211 and has the ability to generate its
 * string representation.
 * 
 */
public class NISnmpTrap211 extends NISnmpTrap {

  private static short CODE = 211;

  private static final String DESCR = "Global Mirror Session is in a Fatal State";

  private static String TRAP_NAME = "Trap211";

  private NIESSID essID;

  private String mtms;

  private int sessionNumber;

  /**
   * The date comes from the moment of construction, not from the event, and is not updated when
   * toString runs.
   */
  private String formattedDate = formatDate(new Date());

  private static final long serialVersionUID = 1L;

  /**
   * Constructor. Populate all fields and make sure all required fields are
   * initialized.
   */
  public NISnmpTrap211(String iMTMS, int iSessionNumber) {
    // Concatenating with "" turns a null MTMS into the text "null" before NIESSID parses it.
    essID = new NIESSID("" + iMTMS);
    mtms = iMTMS;
    sessionNumber = iSessionNumber;
  }

  public String getTrapName() {
    return TRAP_NAME;
  }

  public short getTrapCode() {
    return CODE;
  }

  /**
   * This method returns a string holding the date, description, UNIT line,
   * HMC IP line and session ID.
   * 
   * 
   * @return the trap text
   */
  public String toString() {

    String unitStr = "      IBM " + essID.getType() + "-"
        + extractModelNumber(mtms) + " "
        + essID.getManufacturePlant() + "-" + essID.getSequence() + "\n";

    String str;
    // The session number is printed as upper-case hex with no padding, e.g. 26 prints as "1A".
    str = formattedDate + "\n"
        + DESCR + "\n"
        + "UNIT: Mnf Type-Mod SerialNm" + "\n"
        + unitStr
        + "HMC IP: " + getHmcIP() + "\n" + "Session ID: "
        + Integer.toHexString(sessionNumber).toUpperCase();
    return str;

  }

}
