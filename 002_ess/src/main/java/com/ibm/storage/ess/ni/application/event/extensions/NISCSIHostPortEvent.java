package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * <code>NISCSIHostPortEvent</code> serves as the base interface for iSCSI host port related iSCSI resource events specific NI
 * extensions.
 */
public interface NISCSIHostPortEvent extends NIHostPortEvent
{
}
