package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * <code>NISCSIHostEvent</code> serves as the base interface for SCSI logical host related iSCSI resource events specific NI
 * extensions.
 */
public interface NISCSIHostEvent extends NIHostEvent
{
}
