package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * Parent interface that defines the NIAddressGroupEvent object available on the
 * API.
 *
 */

public interface NIAddressGroupEvent extends NIResourceEvent {

}
