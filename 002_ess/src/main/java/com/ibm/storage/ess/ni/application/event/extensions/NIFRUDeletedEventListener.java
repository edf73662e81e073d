/*
 * An empty subtype of NIFRUEventListener that marks a listener for FRU deletion events.
 */
package com.ibm.storage.ess.ni.application.event.extensions;

public interface NIFRUDeletedEventListener extends NIFRUEventListener
{
                                              
}
