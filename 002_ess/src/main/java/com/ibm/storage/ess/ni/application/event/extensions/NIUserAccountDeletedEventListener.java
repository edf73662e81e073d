package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * <code>NIUserAccountDeletedEventListener</code> specifies the interface that must be implemented by the consumers of
 * <code>NIUserAccountDeletedEvent</code>
 * 
 * @see NIUserAccountDeletedEvent
 */
public interface NIUserAccountDeletedEventListener extends NIUserAccountEventListener
{
}
