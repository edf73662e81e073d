package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.ni.application.event.extensions.NILSSEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NILSSEventListener;
import com.ibm.storage.ess.ni.application.resource.NILSS;
import com.ibm.storage.ess.ni.converters.NIOptionConverter;
import com.ibm.storage.ess.ni.event.NIEventImpl;
import com.ibm.storage.ess.ni.identifiers.NIAddressGroupID;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.identifiers.NIResourceGroupID;
import com.ibm.storage.ess.ni.option.config.NICKDBaseCUType;
import com.ibm.storage.ess.ni.option.config.NIDeviceType;
import com.ibm.storage.ess.ni.resource.NILSSImpl;
import com.ibm.storage.ess.ni.util.NIByteArray;

/**
 * Base event for LSS events; provides extraction of LSS data from event data.
 *
 */
public class NILSSEventImpl extends NIEventImpl implements
    NILSSEvent, NIEventExtractionConstants
{
  private static final long serialVersionUID = 1L; // must remain constant
  private static volatile Class[] listenerTypes = null;
  
  /**
   * Return the list of listener types for this event
   * 
   * @return Class[] containing all listener types
   */
  public Class[] getListenerTypes()
  {
    // The array is built lazily once and shared by every instance through the static field; an
    // unsynchronized race only rebuilds an equal array.
    if (listenerTypes == null)
    {
      buildListenerTypes();
    }
    return listenerTypes;
  }

  /**
   * Build the classes of the listeners for this class
   * 
   */
  private void buildListenerTypes()
  {
    // The own listener type goes first, ahead of the inherited ones, so the most specific listener
    // is listed before the broader ones.
    Class[] superTypes = super.getListenerTypes();
    Class[] types = new Class[superTypes.length + 1];
    types[0] = NILSSEventListener.class;
    System.arraycopy(superTypes, 0, types, 1, superTypes.length);
    listenerTypes = types;
  }
  
  /**
   * Extract the LSS info from the event data.
   * 
   * @param data
   *          NIByteArray containing the event data.
   * @param index
   *          int starting point in the data.
   * @param activeVersion
   *          whether this is the active version of the event or not
   * @return NILSS the extracted LSS.
   */
  protected NILSS extractNILSS(NIByteArray data, int index, boolean activeVersion)
  {
    NIResourceGroupID resourceGroupID = null;
    int offset = 0;
    // Fixed layout read from index: 18-byte ESS ID, 3-byte LSS ID, 4 skipped bytes, then a 2-byte
    // address group. The offsets must match the event record exactly, or every later field shifts.
    String tempEssID = data.extractString(index + offset, 18); // 18 bytes
    offset += 18;
    NIESSID essID = new NIESSID(tempEssID);
    String tempLssID = data.extractString(index + offset, 3); // 3 bytes
    offset += 3;
    offset += 4;// skipped 4 bytes
    String tempAddgrpID = data.extractString(index + offset, 2);// 2 bytes
    // The address group is held as hex text, so "1F" gives 31; a non-hex value throws
    // NumberFormatException.
    NIAddressGroupID addgrpID = new NIAddressGroupID(essID, Integer.parseInt(
        tempAddgrpID, 16));
    offset += 2;
    NIDeviceType deviceType = NIOptionConverter.toNIDeviceType(data
        .extractString(index + offset, 4));
    offset += 4;
    int numHosts = data.extractInt(index + offset); // 4 bytes
    offset += 4;
    String tempSSID = data.extractString(index + offset, 5); // 5
    offset += 5;
    NICKDBaseCUType nikcdbaseCUType = NIOptionConverter.toNICKDBaseCUType(data
        .extractInt(index + offset)); // 4 BYTES
    offset += 4;
    int impedanceAutoCorrection = data.extractInt(index + offset); // 4 bytes
    offset += 4;
    int adaptiveDelays = data.extractInt(index + offset); // 4 bytes
    offset += 4;

    // Each flag occupies 4 bytes; per its name, a zero value reads as false.
    boolean slowScbThreshold = data.extractBooleanZeroFalse(index + offset); // 4 bytes
    offset += 4;
    boolean slowScbCheck = data.extractBooleanZeroFalse(index + offset); // 4 bytes
    offset += 4;
    int ccaMode = data.extractInt(index + offset); // 4 bytes
    offset += 4;
    // The 17 skipped bytes here (4 + 4 + 9) put the resource group ID at offset 70 from index.
    offset += 4; // skipped 4 bytes
    offset += 4; // skipped 4 bytes
    offset += 9; // skipped 9 bytes
    int tempGroupID = data.extractInt(index + offset);
    offset += 4; // 4 bytes

    // The LSS ID and SSID are parsed as hex only after the whole record is read, so a bad value
    // fails after all extraction is done.
    NILSSID lssid = new NILSSID(essID, Integer.parseInt(tempLssID, 16), Integer
        .parseInt(tempSSID, 16));

    resourceGroupID = new NIResourceGroupID(essID, tempGroupID);
    return new NILSSImpl(lssid, deviceType, addgrpID, numHosts, nikcdbaseCUType,
        slowScbThreshold, slowScbCheck, ccaMode, impedanceAutoCorrection,
        adaptiveDelays, resourceGroupID);
  }
}
