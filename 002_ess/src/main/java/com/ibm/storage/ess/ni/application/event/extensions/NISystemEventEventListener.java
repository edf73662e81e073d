package com.ibm.storage.ess.ni.application.event.extensions;

import com.ibm.storage.ess.ni.application.event.NIEventListener;

/**
 * <code>NISystemEventEventListener</code> specifies the minimum set of interfaces (supplied by the superinterface)that must
 * be implemented by the consumers of System Event related specific NI extension.
 */
public interface NISystemEventEventListener extends NIEventListener
{
}
