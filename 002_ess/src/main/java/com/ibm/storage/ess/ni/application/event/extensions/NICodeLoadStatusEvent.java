package com.ibm.storage.ess.ni.application.event.extensions;

import com.ibm.storage.ess.ni.application.event.NIEvent;

/**
 * The Class NICodeLoadStatusEvent.
 *
 */
public interface NICodeLoadStatusEvent extends NIEvent{

}
