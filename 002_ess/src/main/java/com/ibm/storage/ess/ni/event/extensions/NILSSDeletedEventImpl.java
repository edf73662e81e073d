package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.ni.application.event.extensions.NILSSDeletedEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NILSSDeletedEventListener;
import com.ibm.storage.ess.ni.application.resource.NILSS;
import com.ibm.storage.ess.ni.util.NIByteArray;

import java.util.Calendar;

public class NILSSDeletedEventImpl extends NILSSEventImpl implements NILSSDeletedEvent{
  private static final long serialVersionUID = 1L;
  private NILSS resource;

  private static Class listenerTypes[] = null;

  public NILSSDeletedEventImpl() {
    super();
  }

  public NILSSDeletedEventImpl(NILSS resource){
    super();
    this.resource = resource;
    this.date = Calendar.getInstance().getTime();
  }

  public void setData(byte[] data){
    // The LSSDeletedEvent raw data has the following byte[] structure:
    // Offset   Field
    //     0   Byte:     "Caller has big endian access" (Zero true)
    //     1            Unused
    //     2   Short:    "Length of disclaimer"
    //     4   Int:      "Length of LSS description"
    //     8   Int:      "Reserved"
    //    12   Boolean:  "LSS is a zSeries LSS" (Zero true if zLss)
    //    13            Unused
    //    14            Unused
    //    15            Unused

    NIByteArray byteArray = new NIByteArray(data);
    // A zero at byte 0 selects big-endian.
    byteArray.setBigEndian(byteArray.extractBooleanZeroTrue(0));
    int offset = 12;
    boolean isZLss = byteArray.extractBooleanZeroTrue(offset);
    // The LSS description starts at offset 20. The length at offset 4 is not read.
    offset = 20;
    resource = extractNILSS(byteArray, offset, isZLss);
  }
  
  public NILSS getResourceID(){
    return resource; 
  }
  
  public Class[] getListenerTypes () {
    if (listenerTypes==null) {
      buildListenerTypes();
    }
    return listenerTypes;
  }
  
  /**
   * The deleted-event listener takes index 0, and the NILSSEventImpl listener types follow it.
   */
  private void buildListenerTypes () {
    Class superListenerTypes [] = super.getListenerTypes();
    listenerTypes = new Class[superListenerTypes.length+1];
    listenerTypes[0] = NILSSDeletedEventListener.class;
    System.arraycopy (superListenerTypes, 0, listenerTypes, 1, superListenerTypes.length);
  }
  
}
