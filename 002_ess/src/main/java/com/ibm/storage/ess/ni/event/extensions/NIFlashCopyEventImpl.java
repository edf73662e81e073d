package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.event.extensions.NIFlashCopyEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIFlashCopyEventListener;
import com.ibm.storage.ess.ni.application.results.NIRelationship;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.identifiers.NIResourceIDPair;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.results.NIFlashCopyAttributeImpl;
import com.ibm.storage.ess.ni.results.NIRelationshipImpl;
import com.ibm.storage.ess.ni.util.NIByteArray;

import java.util.Date;
import java.util.Vector;

/** Implements the NIFlashCopyEvent interface, contains a set of NIRelationship objects to indicate
 * the flash-copy relationships which are affected by the event.
 * 
 * @see com.ibm.storage.ess.ni.application.results.NIRelationship object
 * @see com.ibm.storage.ess.ni.application.event.extensions.NIFlashCopyEvent interface
 * @see com.ibm.storage.ess.ni.results.NIRelationshipImpl object
 * @see com.ibm.storage.ess.ni.event.extensions.NICopyServicesEventImpl object
 * @see com.ibm.storage.ess.ni.event.extensions.NIFlashCopyCompletedEventImpl object
 * @see com.ibm.storage.ess.ni.event.extensions.NIFlashCopyCreatedEventImpl object
 * @see com.ibm.storage.ess.ni.event.extensions.NIFlashCopyDeletedEventImpl object
 */
public class NIFlashCopyEventImpl extends NICopyServicesEventImpl implements
		NIFlashCopyEvent, NICopyServicesBulkEvent {
  private static final long serialVersionUID = 1L;
  private static final Logger logger = NILoggerFactory.getLogger(NIFlashCopyEventImpl.class);
  /**
   * Holds one NIRelationship per setData call or constructor argument. An event built with the
   * no-argument constructor starts empty.
   */
  private Vector relationList;
  private static volatile Class listenerTypes[] = null;
  
  public NIFlashCopyEventImpl (){
    super();
    relationList = new Vector();
  }

  /** 
   * constructor of class
   * @param date java.util.Date object: time-stamp of the creation of the event information
   * @see java.util.Date object
   */
  public NIFlashCopyEventImpl (java.util.Date date) {
    super(date);
    relationList = new Vector ();
  }

  /** Constructor of the class.
   * @param date a java.util.Date object: time-stamp of the creation of the event information
   * @param relationship a NIRelationship object containing the information of a flashcopy relationship.
   * @see com.ibm.storage.ess.ni.application.results.NIRelationship object
   * @see java.util.Date
   */
  public NIFlashCopyEventImpl(java.util.Date date, NIRelationship relationship) {
    super(date);
    relationList = new Vector();
    // The relationship is added even when it is null.
    relationList.addElement (relationship);
  }

  /* (non-Javadoc)
   * @see com.ibm.storage.ess.ni.application.event.NIEvent#getListenerTypes()
   */
  public Class[] getListenerTypes () {
    if (listenerTypes==null) {
      buildListenerTypes();
    }
    return listenerTypes;
  }

  /* (non-Javadoc)
   * @see com.ibm.storage.ess.ni.application.event.NIEvent#getListenerTypes()
   */
  private void buildListenerTypes () {
    Class superListenerTypes [] = super.getListenerTypes();
    Class types[] = new Class[superListenerTypes.length+1];
    // The FlashCopy listener takes index 0, and the NICopyServicesEventImpl listener types follow
    // it.
    types[0] = NIFlashCopyEventListener.class;
    System.arraycopy (superListenerTypes, 0, types, 1, superListenerTypes.length);
    listenerTypes = types;
  }

  /** Format the byte array containing flash copy relationship data and transfers the flashcopy relationship data into a NIRelationship object.
   * @param data byte array with flashcopy related data
   * @param messageOffset the offset in the data array, where the relationship data starts. 
   * @return a NIRelationship object
   * @see com.ibm.storage.ess.ni.application.results.NIRelationship interface
   */
  protected static NIRelationship extractFlashCopyRelationship (byte[] data, int messageOffset) {
    // Layout from messageOffset: the SSID text begins 12 bytes in, and the relationship block
    // begins 32 bytes in. Inside the block, bytes 2 to 5 are the LSS and volume numbers. Bytes 6
    // and 7 hold flag bits, and bytes 8 to 19 are the sequence number and two timestamps. Bytes 20
    // to 23 are the split time, 24 to 25 the percentage, and the bit at byte 26 is the state.
    NIByteArray byteArray = new NIByteArray();
    byteArray.setByteArray(data);
    byteArray.setBigEndian (true);
    
    String SSID= null;
    NILSSID sourceLSS;
    NIVolumeID sourceVol;
    NILSSID targetLSS;
    NIVolumeID targetVol;
    NIResourceIDPair relationshipIDPair;
    

    boolean nosrcRead, srcRead, srcWrite, permitCopyTgt,
    outOfSync, selfRelation, inhibitRsrcMonitor,
    fcBlockLC, fcImmedCopy, fcChangeRecording,
    fcPrsc, fcPersistentSrc, fcPrsdt,
    fcPrscIocds,
    fcSrcInhibitWr, fcTgtInhibitWr,
    fcIncremental;

    int sequenceNum, percentComplete;
    Date scheduledTime;
    Date completedTime;
    long splitTime;
    
    
    int relBeginningZDSSIDOffset = messageOffset;
    // 12 bytes offset
    int relBeginningZDSichainAddrOffset = relBeginningZDSSIDOffset + 12;
    // 32 bytes offset
    int relBeginningOffset = relBeginningZDSichainAddrOffset + 20;
    
    // Reads the 16 characters that start at offset +12, inside the gap before the relationship
    // block.
    SSID = "" + byteArray.extractString(relBeginningZDSSIDOffset+12,16);
    
    NIESSID SSIDObject = new NIESSID(SSID);
    
    // Masking with 0xFF turns the signed byte into 0..255. For example, byte -1 becomes 255.
    sourceLSS = new NILSSID(SSIDObject, 0xFF & data[relBeginningOffset+2]);
    sourceVol = new NIVolumeID(sourceLSS, 0xFF & data[relBeginningOffset+3]);
    targetLSS = new NILSSID(SSIDObject, 0xFF & data[relBeginningOffset+4]);
    targetVol = new NIVolumeID(targetLSS, 0xFF & data[relBeginningOffset+5]);
  
    relationshipIDPair = new NIResourceIDPair(sourceVol, targetVol);
    

    // byte 6
    int byteNum = relBeginningOffset+6;
    // nosrcRead is always the inverse of srcRead, because both come from the same bit.
    nosrcRead= !byteArray.bitIsSet(byteNum, 0);
    srcRead = byteArray.bitIsSet(byteNum, 0);
    srcWrite = byteArray.bitIsSet(byteNum, 1);
    permitCopyTgt = !byteArray.bitIsSet(byteNum, 2);
    inhibitRsrcMonitor = byteArray.bitIsSet(byteNum, 3);
    outOfSync = byteArray.bitIsSet(byteNum, 4);
    selfRelation = byteArray.bitIsSet(byteNum, 5);
    fcPrscIocds = !byteArray.bitIsSet(byteNum, 6);
    fcSrcInhibitWr = byteArray.bitIsSet(byteNum, 7);

    // byte 7
    byteNum++;
    fcTgtInhibitWr = byteArray.bitIsSet(byteNum, 0);
    fcPrsc = byteArray.bitIsSet(byteNum, 1);
    fcPersistentSrc = byteArray.bitIsSet(byteNum, 2);
    fcIncremental = byteArray.bitIsSet(byteNum, 3);
    fcBlockLC = byteArray.bitIsSet(byteNum, 4);
    fcImmedCopy = byteArray.bitIsSet(byteNum, 5);
    fcPrsdt = byteArray.bitIsSet(byteNum, 6);
    fcChangeRecording = byteArray.bitIsSet(byteNum, 7);

    byteNum++;
    sequenceNum = byteArray.extractInt(byteNum);
    
    byteNum += 4;
    // The value is seconds, so it is multiplied by a long 1000L to avoid int overflow. For
    // example, 1000 becomes 1,000,000 ms.
    scheduledTime = new Date(byteArray.extractInt(byteNum)*1000L);
    
    byteNum += 4;
    completedTime = new Date(byteArray.extractInt(byteNum)*1000L);
    
    byteNum += 4;
    long longInt = byteArray.extractInt(byteNum);
    // Masking treats the 32 bits as unsigned. For example, -1 becomes 4294967295.
    longInt = longInt & 0xffffffffL;
    splitTime = longInt;

    byteNum += 4;
    percentComplete = byteArray.getIntValueFromBytes(byteNum, byteNum+1);
    

    byteNum += 2;
    // connType is 2 when this bit is set, 1 when only fcIncremental is set, and 0 otherwise. The
    // bit also forces incrementFC to true.
    boolean rState = byteArray.bitIsSet(byteNum, 0);
    // connection type: 2 if the state bit is set, 1 if incremental, otherwise 0
    int connType = 0;
    if (rState) 
      connType = 2;
    else {
      if (fcIncremental)
        connType = 1;
      else
        connType = 0;
    }
    
    boolean incrementFC = fcIncremental || rState;

    
    NIFlashCopyAttributeImpl result = new NIFlashCopyAttributeImpl (nosrcRead, 
        srcRead,
        srcWrite,
        outOfSync,
        fcSrcInhibitWr,
        permitCopyTgt,
        inhibitRsrcMonitor,
        selfRelation,
        scheduledTime,
        completedTime,
        fcPrscIocds,
        fcTgtInhibitWr,
        fcPrsc,
        sequenceNum,
        splitTime,
        fcPersistentSrc,
        incrementFC,
        fcBlockLC,
        fcImmedCopy,
        fcPrsdt,
        fcChangeRecording,
        percentComplete,
        connType, -1);
        
    return new NIRelationshipImpl (relationshipIDPair, result);
  }
  
  public void setData(byte[] data) {
    setData (0, data);
  }


  /**
   * Every call adds one more relationship; earlier ones are never replaced. headerOffset is where
   * the relationship data starts.
   */
  public void setData (int headerOffset, byte[] data) {
    NIRelationship relationship = null;
    relationship = extractFlashCopyRelationship (data, headerOffset);
    relationList.addElement (relationship);
  }

  /** Returns the relationship information.
   * @see NIRelationship
   * @return a NIRelationship[] object containing the flash copy relationship(s) of this event. 
   */
  public NIRelationship[] getRelationships () {
    // Returns a new array each time, so callers cannot change relationList through the result.
    NIRelationship relationships[] = new NIRelationship[relationList.size()];
    return (NIRelationship[]) relationList.toArray(relationships);
  }

  /* (non-Javadoc)
   * @see java.lang.Object#toString()
   */
  public String toString () {
    StringBuffer sb = new StringBuffer(super.toString()+" [ ");
    // With more than 8 relationships, only the count is printed, which keeps the output short.
    if (relationList.size()>8) {
      sb.append (relationList.size()).append (" relationships");
    } else {
      for (int i=0; i<relationList.size(); i++) {
        sb.append( i + " - " + relationList.elementAt(i));
        if (i<relationList.size()-1) sb.append(", ");
      }
    }
    sb.append(" ] ");
    
    return sb.toString();
  }
}
