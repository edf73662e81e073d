package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * <code>NIUserAccountModifiedEventListener</code> specifies the interface that must be implemented by the consumers of
 * <code>NIUserAccountModifiedEvent</code>
 * 
 * @see NIUserAccountModifiedEvent
 */
public interface NIUserAccountModifiedEventListener extends NIUserAccountEventListener
{
}
