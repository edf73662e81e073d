/*
 * Enclosure-changed event with no state of its own. It reports the listener types inherited from
 * the enclosure base event.
 */
package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.ni.application.event.extensions.NIEnclosureChangedEvent;

/*+
 * Package:  com.ibm.storage.ess.ni.event.extensions
 * Type:     NIEnclosureChangedEventImpl
 */
public class NIEnclosureChangedEventImpl extends NIEnclosureEventImpl implements NIEnclosureChangedEvent {

	private static final long serialVersionUID = 1L;

}
