/*
 * Enclosure-created event with no state of its own. It reports the listener types inherited from
 * the enclosure base event.
 */
package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.ni.application.event.extensions.NIEnclosureCreatedEvent;

/*+
 * Package:  com.ibm.storage.ess.ni.event.extensions
 * Type:     NIEnclosureCreatedEventImpl
 */
public class NIEnclosureCreatedEventImpl extends NIEnclosureEventImpl implements NIEnclosureCreatedEvent {

	private static final long serialVersionUID = 1L;

}
