package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.ni.application.event.extensions.NIManagementConsoleOnlineEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIManagementConsoleOnlineEventListener;

import java.net.InetAddress;

/**
 * An implementation of <code>NIManagementConsoleOnlineEvent</code>.
 * 
 */
public class NIManagementConsoleOnlineEventImpl extends
    NIConnectionEventImpl implements NIManagementConsoleOnlineEvent
{
  private static final long serialVersionUID = 1L; // must remain constant
  /**
   * Built on first use by getListenerTypes, which calls buildListenerTypes.
   */
  private static Class[] listenerTypes = null;
  
  /**
   * Public constructor
   */
  public NIManagementConsoleOnlineEventImpl()
  {
    // do nothing
  }
  
  /**
   * Public constructor
   * 
   * @param address
   *          InetAddress the online connected server address
   */
  public NIManagementConsoleOnlineEventImpl(InetAddress address)
  {
    super(address);
  }

  /**
   * Build the classes of the listeners for this class
   * 
   */
  private void buildListenerTypes()
  {
    Class[] superTypes = super.getListenerTypes();
    listenerTypes = new Class[superTypes.length + 1];
    // The console-online listener is placed ahead of the inherited connection listeners.
    listenerTypes[0] = NIManagementConsoleOnlineEventListener.class;
    System.arraycopy(superTypes, 0, listenerTypes, 1, superTypes.length);
  }

  /*
   * @see com.ibm.storage.ess.ni.event.NIEventImpl#getListenerTypes()
   */
  public Class[] getListenerTypes()
  {
    if (listenerTypes == null)
    {
      buildListenerTypes();
    }
    return listenerTypes;
  }

  /*
   * @see com.ibm.storage.ess.ni.event.NIEventImpl#toString()
   */
  public String toString()
  {
    // Prints the base text followed by an empty bracket pair, since the event adds no fields of
    // its own.
    StringBuffer outString = new StringBuffer(super.toString() + " [ ");
    outString.append(" ]");

    return outString.toString();
  }
}
