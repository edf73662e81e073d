/*
 * Adds no methods, so a FRU deletion event carries only what NIFRUEvent declares.
 */
package com.ibm.storage.ess.ni.application.event.extensions;

public interface NIFRUDeletedEvent extends NIFRUEvent
{
                                            
}
