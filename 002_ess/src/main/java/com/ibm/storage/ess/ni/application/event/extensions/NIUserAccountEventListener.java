package com.ibm.storage.ess.ni.application.event.extensions;

import com.ibm.storage.ess.ni.application.event.NIEventListener;

/**
 * <code>NIUserAccountEventListener</code> specifies the minimum set of interfaces (supplied by the superinterface) that must
 * be implemented by the consumers of user account related specific NI extension.
 * 
 */
public interface NIUserAccountEventListener extends NIEventListener
{
}
