package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.ni.application.event.extensions.NILSSChangedEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NILSSChangedEventListener;
import com.ibm.storage.ess.ni.application.resource.NILSS;
import com.ibm.storage.ess.ni.util.NIByteArray;

import java.util.Calendar;

public class NILSSChangedEventImpl extends NILSSEventImpl implements NILSSChangedEvent, NIEventExtractionConstants{
  private static final long serialVersionUID = 1L;
  private NILSS oldResource;
  private NILSS newResource;

  private static Class listenerTypes[] = null;

  public NILSSChangedEventImpl() {
    super();
  }

  public NILSSChangedEventImpl(NILSS oldResource, NILSS newResource){
    super();
    this.oldResource = oldResource;
    this.newResource = newResource;
    // The date is set to the local time when the object is built, because no timestamp is passed
    // in.
    this.date = Calendar.getInstance().getTime();
  }
  
  public void setData(byte[] data)
  {
    // The LSSChangedEvent raw data has the following byte[] structure:
    // Offset   Field
    //     0   Byte:     "Caller has big endian access"  (Zero True)
    //     1            Unused
    //     2   Short:    "Length of disclaimer"
    //     4   Int:      "Length of former LSS description"
    //     8   Int:      "Length of new LSS description"
    //    12   Boolean:  "LSS is a zSeries LSS" (Zero true if zLss)
    //    13            Unused
    //    14            Unused
    //    15            Unused

    NIByteArray byteArray = new NIByteArray(data);
    // Byte 0 decides byte order: a zero there selects big-endian for all later reads.
    byteArray.setBigEndian(byteArray.extractBooleanZeroTrue(0));
    int offset = 4;
    // The two lengths are read with the true flag, not the order chosen from byte 0.
    int oldWMLen = byteArray.extractInt(offset, true);
    offset += 4;
    int newWMLen = byteArray.extractInt(offset, true);
    offset += 4;    
    boolean isZLss = byteArray.extractBooleanZeroTrue(offset);
    // The LSS descriptions start at offset 20, past the 16-byte header. For example, with oldWMLen
    // 40 the new description starts at 60.
    offset = 20;
    oldResource = extractNILSS(byteArray, offset, isZLss);
    offset += oldWMLen;
    newResource = extractNILSS(byteArray, offset, isZLss);
  }

  public NILSS getOldResource(){
    return oldResource;
  }

  public NILSS getNewResource(){
    return newResource;
  }

  public Class[] getListenerTypes () {
    if (listenerTypes==null) {
      buildListenerTypes();
    }
    return listenerTypes;
  }
  
  private void buildListenerTypes () {
    Class superListenerTypes [] = super.getListenerTypes();
    listenerTypes = new Class[superListenerTypes.length+1];
    listenerTypes[0] = NILSSChangedEventListener.class;
    System.arraycopy (superListenerTypes, 0, listenerTypes, 1, superListenerTypes.length);
  }

}
