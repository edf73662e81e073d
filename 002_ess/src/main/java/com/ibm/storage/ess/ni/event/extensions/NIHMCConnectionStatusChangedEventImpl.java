/*
 * Carries a change in an HMC connection's state. The HMC number, status code and address are set
 * once by the constructor; the no-argument constructor leaves them at -1, -1 and null. They are
 * read back through the getters and toString. Unlike the FlashCopy and LSS events, the listener
 * types come from a fixed per-instance array rather than being derived from the parent's list.
 */
package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.ni.application.event.NIEventListener;
import com.ibm.storage.ess.ni.application.event.extensions.NIHMCConnectionStatusChangedEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIHMCConnectionStatusChangedEventListener;
import com.ibm.storage.ess.ni.event.NIEventImpl;

import java.net.InetAddress;

/**
 * Signals that the status of a HMC connection to a ESS has changed.
 * 
 */
public class NIHMCConnectionStatusChangedEventImpl extends NIEventImpl
		implements NIHMCConnectionStatusChangedEvent {
  private static final long serialVersionUID = 1L;
  
  /**
   * Returns listeners of the generic event type first and of this specific type second.
   * getListenerTypes hands out this array itself.
   */
  private Class listenerTypes[] = { NIEventListener.class, NIHMCConnectionStatusChangedEventListener.class };
  private int hmcNumber = -1;
  private int status = -1;
  private InetAddress hmcAddress = null;
  

  public NIHMCConnectionStatusChangedEventImpl() {
    super();
  }
  
  public NIHMCConnectionStatusChangedEventImpl (int hmcNumber, int status, InetAddress hmcAddress) {
    super();
    this.hmcNumber = hmcNumber;
    this.status = status;
    this.hmcAddress = hmcAddress;
  }
  
  /* (non-Javadoc)
   * @see com.ibm.storage.ess.ni.application.event.NIEvent#getListenerTypes()
   */
  public Class[] getListenerTypes() {
    return listenerTypes;
  }

  /* (non-Javadoc)
   * @see com.ibm.storage.ess.ni.application.event.extensions.NIHMCConnectionStatusChangedEvent#getHMCNumber()
   */
  public int getHMCNumber() {
    return hmcNumber;
  }

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.storage.ess.ni.application.event.extensions.NIHMCConnectionStatusChangedEvent#getConnectionStatus()
	 */
	public int getConnectionStatus() {
		return status;
	}         
      
  /* (non-Javadoc)
   * @see java.lang.Object#toString()
   */
  public String toString() {
    StringBuffer sb = new StringBuffer(super.toString()+" [ ");
    
    sb.append ("Status: ");
    // Status 0 prints as HMC_CONNECTED and 2 as HMC_CONNECTION_DEAD. Every other value, including
    // the -1 default, prints as HMC_DISCONNECTED.
    if (0 == status ){
      sb.append ("HMC_CONNECTED, ");
    } else if ( 2 == status){
    	sb.append ("HMC_CONNECTION_DEAD, ");
    } else{
      sb.append ("HMC_DISCONNECTED, ");
    }
    
    sb.append("HMC Addr:"+hmcAddress+" ]");
    
    return sb.toString();
  }
  
}
