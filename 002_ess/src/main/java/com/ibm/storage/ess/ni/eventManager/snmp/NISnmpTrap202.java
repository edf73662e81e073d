package com.ibm.storage.ess.ni.eventManager.snmp;

import com.ibm.storage.ess.ni.util.NIMtmsParser;

import java.util.Date;

/**
 * Class that represents an SNMP Trap 202 and has the ability to generate its
 * string representation.
 * 
 * 
 */
public class NISnmpTrap202 extends NISnmpTrap {

  private static short CODE = 202;

  private static String TRAP_NAME = "Trap202";

  private String eventDescr = null;

  private Date startTime = null;

  private Date endTime = null;

  private String primaryMTMS;

  private String secondaryMTMS;

  private int primaryLssID;

  private int secondaryLssID;

  private int primaryVolumeID;

  private int secondaryVolumeID;

  private int suspendReason;

  private byte[] volumeBitMap;

  private static final long serialVersionUID = 1L;

  private boolean volumesAccumulated;

  /**
   * Constructor.
   * 
   * @param iFirstMTMS - primary essID
   * @param iSecondMTMS - secondary essID
   * @param iPrimaryLSS - primary lss
   * @param iSecondaryLSS - secondary lss
   * @param iPrimaryVolumeID
   * @param iSecondaryVolumeID
   * @param iSuspendReason
   */
  public NISnmpTrap202(String iFirstMTMS, String iSecondMTMS,
      int iPrimaryLSS, int iSecondaryLSS, int iPrimaryVolumeID,
      int iSecondaryVolumeID, int iSuspendReason) {

    primaryMTMS = iFirstMTMS;
    secondaryMTMS = iSecondMTMS;
    primaryLssID = iPrimaryLSS;
    secondaryLssID = iSecondaryLSS;

    primaryVolumeID = iPrimaryVolumeID;
    secondaryVolumeID = iSecondaryVolumeID;
    suspendReason = iSuspendReason;
    // A new Java byte array already starts at zero; the 32 bytes hold 256 bits, one for each
    // volume from 0 to 255.
    volumeBitMap = new byte[32];
    for (int i = 0; i < volumeBitMap.length; i++) {
      volumeBitMap[i] = (byte) 0;
    }
    volumesAccumulated = false;
  }

  public String getTrapName() {
    return TRAP_NAME;
  }

  public short getTrapCode() {
    return CODE;
  }

  /**
   * 
   * @return the lss number
   */
  public int getLssNumber() {
    return this.primaryLssID;
  }

  /**
   * 
   * @return the volume ID.
   */
  public int getVolumeID() {
    return this.primaryVolumeID;
  }

  public Date getStartTime() {
    return this.startTime;
  }

  public void setStartTime(Date iStartDate) {
    this.startTime = iStartDate;
  }

  public void setEndTime(Date iEndDate) {
    this.endTime = iEndDate;
  }

  /**
   * Log another volume as suspended. Volume IDs outside 0..255 are ignored.
   * 
   * @param iVolID
   */
  public void setVolumeBit(int iVolID) {
    // Make sure volume numbering is between 0 and 255.
    if (iVolID >= 256 || iVolID < 0) {
      // Out-of-range IDs return before the flag is set, so a trap that only ever saw bad IDs still
      // reports no accumulated volumes.
      return;
    }
    this.volumesAccumulated = true;
    // Locate the byte & bit which represents this volume.
    int byteLocation = iVolID / 8;
    // Bits run from the most significant end, so volume 0 is bit 7 of byte 0 and volume 10 is bit
    // 5 of byte 1 (value 0x20).
    int bitLocation = 7 - (iVolID % 8); // bitLocation tells us where we
    // want to "1" to be.
    byte locatedByte = volumeBitMap[byteLocation];
    // ORing sets the bit and leaves the other bits as they were, so setting the same volume twice
    // changes nothing.
    volumeBitMap[byteLocation] = (byte) ((byte) ((byte) 1 << bitLocation) & 0xFF
        | locatedByte);

  }

  public boolean areVolsAccumulated() {
    return this.volumesAccumulated;
  }

  public String toString() {
    StringBuffer bitMapLine = new StringBuffer();
    for (int i = 0; i < volumeBitMap.length; i++) {
      int currentByte = volumeBitMap[i];
      // Java operates with all numbers signed. Therefore, when a byte of 8
      // 1's must be converted to an int. The byte must be cast as an int
      // and
      // then a mask set up to strip out all but the original 8 bits.
      currentByte = currentByte & 0xFF;
      // Each byte prints as two hex digits, so the map line is always 64 characters, with volume 0
      // as the top bit of the first digit.
      String binaryString = Integer.toHexString(currentByte).toUpperCase();
      binaryString = leftPadZeros(binaryString, 2);
      bitMapLine.append(binaryString);

    }
    NIMtmsParser parser = new NIMtmsParser(primaryMTMS);
    String priLine = "PRI:  IBM " + parser.getType() + "-" + parser.getModel()
      + " " + parser.getManufacturePlant() +"-"+
      parser.getSequence() + " "
      + leftPadZeros(Integer.toHexString(primaryLssID).toUpperCase(), 2) + " "
      + leftPadZeros(Integer.toHexString(primaryVolumeID).toUpperCase(), 2) + " "
      + leftPadZeros(Integer.toHexString(suspendReason).toUpperCase(), 2)+"\n";
    
    NIMtmsParser parseSecMTMS = new NIMtmsParser(secondaryMTMS);
    String secLine = "SEC:  IBM " + parseSecMTMS.getType() + "-"
        + parseSecMTMS.getModel() + " "
        + parseSecMTMS.getManufacturePlant() + "-"
        + parseSecMTMS.getSequence() + " "
        + leftPadZeros(Integer.toHexString(secondaryLssID).toUpperCase(), 2) + " "
        + leftPadZeros(Integer.toHexString(secondaryVolumeID).toUpperCase(), 2) + "\n";

    // A start or end time that was never set is passed to formatDate as null.
    return formatDate(this.endTime) + "\n"
        + "Primary PPRC Devices on LSS Suspended Due to Error" + "\n"
        + "UNIT: Mnf Type-Mod SerialNm LS LD SR" + "\n" + priLine
        + secLine + "HMC IP: " + getHmcIP()
        + "\n" + "Start: " + formatDate(this.startTime) + "\n"
        + "PRI Dev Flags (1 bit/Dev, 1=Suspended):" + "\n"
        + bitMapLine.toString();
  }

  /**
   * Make a simple copy of this object but without any Vols.
   */
  public NISnmpTrap202 shallowClone() {
    // The bitmap, the accumulated flag and the start and end times are not copied; the copy starts
    // with no volumes marked.
    return new NISnmpTrap202(this.primaryMTMS, this.secondaryMTMS,
        this.primaryLssID, this.secondaryLssID, this.primaryVolumeID,
        this.secondaryVolumeID, this.suspendReason);
  }
}
