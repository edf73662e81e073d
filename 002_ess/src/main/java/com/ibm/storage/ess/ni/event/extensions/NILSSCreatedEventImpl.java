package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.ni.application.event.extensions.NILSSCreatedEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NILSSCreatedEventListener;
import com.ibm.storage.ess.ni.application.resource.NILSS;
import com.ibm.storage.ess.ni.util.NIByteArray;

import java.util.Calendar;

public class NILSSCreatedEventImpl extends NILSSEventImpl implements NILSSCreatedEvent{
  private static final long serialVersionUID = 1L;
  private NILSS resource;

  private static Class listenerTypes[] = null;

  public NILSSCreatedEventImpl() {
    super();
  }

  public NILSSCreatedEventImpl(NILSS resource){
    super();
    this.resource = resource;
    this.date = Calendar.getInstance().getTime();
  }

  public void setData(byte[] data){
    
    // The LSSCreatedEvent raw data has the following byte[] structure:
    // Offset   Field
    //     0   Byte:     "Caller has big endian access"  (Zero True)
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
    // The LSS description starts at offset 20. The lengths at offsets 4 and 8 are not read.
    offset = 20;
    resource = extractNILSS(byteArray, offset, isZLss);
  }
  
  public NILSS getResourceID(){
    return resource; 
  }


  /**
   * Cached in a static array, so all created events share one list.
   */
  public Class[] getListenerTypes () {
    if (listenerTypes==null) {
      buildListenerTypes();
    }
    return listenerTypes;
  }
  
  private void buildListenerTypes () {
    Class superListenerTypes [] = super.getListenerTypes();
    listenerTypes = new Class[superListenerTypes.length+1];
    listenerTypes[0] = NILSSCreatedEventListener.class;
    System.arraycopy (superListenerTypes, 0, listenerTypes, 1, superListenerTypes.length);
  }
}
