package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * <code>NIStorageServerEventListener</code> specifies the minimum set of interfaces (supplied by the superinterface) that
 * must be implemented by the consumers of storage server related specific NI extension.
 */
public interface NIStorageServerEventListener extends NIResourceEventListener
{
}
