package com.ibm.storage.ess.ni.application.event.extensions;

import com.ibm.storage.ess.ni.application.resource.NIFibreChannelPort;

/**
 * This interface extends the NIFibreChannelPortEvent interface to specify a
 * NIFibreChannelPortEvent for creations of Fibre Channel Ports in the ESS domain.
 * @see NIFibreChannelPortEvent
 */
public interface NIFibreChannelPortCreatedEvent extends NIFibreChannelPortEvent {

  /**
   * Get the resource to identify the Fibre Channel Port that was created.  This
   * method is valid when the NIFibreChannelPortCreatedEvent is delivered and no other
   * NIFibreChannelPortCreatedEvent events are delivered for the resource.  This
   * resource will not be the same resource that is received from the
   * getResource method for the NIEvent.
   * @return  the new Fibre Channel Port that was created.
   */
  public NIFibreChannelPort getResourceID();
}
