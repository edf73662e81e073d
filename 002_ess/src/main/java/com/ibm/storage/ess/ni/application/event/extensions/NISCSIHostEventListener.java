package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * <code>NISCSIHostEventListener</code> specifies the minimum set of interfaces (supplied by the superinterface) that must be
 * implemented by the consumers of SCSI logical host related iSCSI resource events specific NI extension.
 */
public interface NISCSIHostEventListener extends NIResourceEventListener
{
}
