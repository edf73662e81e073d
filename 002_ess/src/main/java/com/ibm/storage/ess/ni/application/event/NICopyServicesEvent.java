package com.ibm.storage.ess.ni.application.event;

/**
 * Interface used to represent ALL copy services events. This interface is used
 * for common access to attributes for all copy services events that might be
 * added in the future.
 */
public interface NICopyServicesEvent extends NIEvent {

}
