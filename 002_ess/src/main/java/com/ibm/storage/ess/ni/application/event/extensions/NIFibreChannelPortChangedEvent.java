package com.ibm.storage.ess.ni.application.event.extensions;

import com.ibm.storage.ess.ni.application.resource.NIFibreChannelPort;

/**
 * This interface extends the NIFibreChannelPortEvent interface to specify a
 * NIFibreChannelPortEvent for changes to a Fibre Channel Port configuration in the ESS domain.
 * @see NIFibreChannelPortEvent
 */
public interface NIFibreChannelPortChangedEvent extends NIFibreChannelPortEvent {

  /**
   * Get the resource to identify the old Fibre Channel Port that was changed.  This
   * method is valid when the NIFibreChannelPortChangedEvent is delivered and no other
   * NIFibreChannelPortChanged events are delivered for the same Fibre Channel Port resource.  This
   * has the same identifier as the new resource.
   * @return  the old Fibre Channel Port that was changed.
   */
  public NIFibreChannelPort getOldResource();

  /**
   * Get the resource to identify the new Fibre Channel Port that was changed.  This
   * method is valid when the NIFibreChannelPortChangedEvent is delivered and no other
   * NIFibreChannelPortChanged events are delivered for the same Fibre Channel Port resource.  This
   * has the same identifier as the old resource.
   * @return  the new Fibre Channel Port that was changed.
   */
  public NIFibreChannelPort getNewResource();
}
