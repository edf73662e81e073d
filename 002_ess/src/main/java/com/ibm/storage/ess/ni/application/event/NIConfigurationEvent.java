package com.ibm.storage.ess.ni.application.event;

/**
 * Interface abstracting configuration events.
 */
public interface NIConfigurationEvent extends NIEvent {

}
