package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * <code>NISCSIHostPortEventListener</code> specifies the minimum set of interfaces (supplied by the superinterface) that
 * must be implemented by the consumers of iSCSI host port related iSCSI resource events specific NI extension.
 */
public interface NISCSIHostPortEventListener extends NIHostPortEventListener
{
}
