/*
 * Declares a listener subtype of the copy services listener that adds no methods, so implementers
 * receive events only through the inherited process(NIEvent).
 */
package com.ibm.storage.ess.ni.application.event;

public interface NIAsyncPPRCEventListener extends NICopyServicesEventListener {

}
