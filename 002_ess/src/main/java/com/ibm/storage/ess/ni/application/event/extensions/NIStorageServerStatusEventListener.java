package com.ibm.storage.ess.ni.application.event.extensions;

import com.ibm.storage.ess.ni.application.event.NIEventListener;

/**
 * <code>NIStorageServerStatusEventListener</code> specifies the interface that must be implemented by the 
 * consumers of Storage server status events NIStorageServerStatusEvent
 * 
 * @see NIStorageServerStatusEvent
 */
public interface NIStorageServerStatusEventListener extends NIEventListener
{
}
