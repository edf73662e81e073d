/*
 * Decodes a storage server status notification from a raw buffer into a server ID and an event
 * type, always reading it as big-endian. Fields in the status block are read relative to OFFSET,
 * and toString appends both decoded values to NIEventImpl's text. The listener list puts the
 * status listener ahead of NIEventImpl's types and is cached in a static field after the first
 * call.
 */
package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.event.extensions.NIStorageServerStatusEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIStorageServerStatusEventListener;
import com.ibm.storage.ess.ni.event.NIEventImpl;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NIStorageServerID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.util.NIByteArray;

public class NIStorageServerStatusEventImpl
  extends    NIEventImpl
  implements NIStorageServerStatusEvent {
    
  private static final long serialVersionUID = 1;

  private static final Logger logger =
    NILoggerFactory.getLogger(NIStorageServerStatusEventImpl.class);
  
  private NIStorageServerID serverID;
  private int eventType;
  
  /**
   * Start of the status block: with the value 56, the slot byte is read at 58 and the event type
   * int at 60.
   */
  protected static int OFFSET = 56;
  
  private static Class[] listenerTypes = null;
  
  public Class[] getListenerTypes() {
    if (listenerTypes == null) {
      buildListenerTypes();
    }
    return listenerTypes;
  }
      
  private void buildListenerTypes() {
    Class[] superListenerTypes = super.getListenerTypes();

    listenerTypes = new Class[superListenerTypes.length + 1];

    listenerTypes[0] = NIStorageServerStatusEventListener.class;

    System.arraycopy(
        superListenerTypes, 0, listenerTypes, 1,
        superListenerTypes.length);
  }
      
  public void setData(byte[] data) {
    NIByteArray NIEventData = new NIByteArray();
    NIEventData.setByteArray(data);
    NIEventData.setBigEndian(true);
    
    // The 16-byte serial number at offset 8 becomes the ESS ID that, with the slot, identifies the
    // server.
    String serialNumber = NIEventData.extractString(8, 16);
    NIESSID essid = new NIESSID("" + serialNumber);
    
    // This is read straight from the array as an unsigned byte, so the slot ranges from 0 to 255;
    // a stored byte of -1 yields 255.
    int slotIndex = data[OFFSET + 2] & 0xff;
    serverID = new NIStorageServerID(essid, slotIndex);
    
    eventType = NIEventData.extractInt(OFFSET + 4);
}

  public NIStorageServerID getStorageServerID() {
      return serverID;
  }
  
  public int getEventType() {
      return eventType;
  }

  /**
   * Generates a string representation of this object.
   *
   * @return a string representation of this object.
   */
  public String toString() {
      StringBuffer buffer = new StringBuffer(super.toString() + " [ ");

      buffer.append("serverID: " + serverID + ", ");
      buffer.append("eventType: " + eventType + " ]");

      return buffer.toString();
  }

}
