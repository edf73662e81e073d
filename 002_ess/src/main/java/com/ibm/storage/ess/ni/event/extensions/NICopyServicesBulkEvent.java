package com.ibm.storage.ess.ni.event.extensions;

/**
 * <p>Generic <code>interface</code> to handle copy services events data.  All
 * copy services NI events that implement this interface are handled by the
 * NICopyServicesBulkEventHolder.  For each bulk event received from the server,
 * an NI event will be created only once per NI event type.  The holder then
 * calls the setData(int, byte[]) method on that event.
 * @see com.ibm.storage.ess.ni.event.extensions.NICopyServicesBulkEventHolder
 */
public interface NICopyServicesBulkEvent {

  /**
   * Sets data that the event can extract.
   * @param offset the offset at which the event is located after the bulk data
   * @param data the data for the whole bulk event
   */
  void setData(int offset, byte[] data);
  
}
