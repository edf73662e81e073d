/*
 * Declares no methods, so this listener only narrows NIFRUEventListener to a separate FRU-change
 * type.
 */
package com.ibm.storage.ess.ni.application.event.extensions;

public interface NIFRUChangedEventListener extends NIFRUEventListener
{
                                              
}
