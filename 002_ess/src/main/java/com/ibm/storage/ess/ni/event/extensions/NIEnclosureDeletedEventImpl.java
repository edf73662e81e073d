/*
 * Enclosure-deleted event with no state of its own. It reports the listener types inherited from
 * the enclosure base event.
 */
package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.ni.application.event.extensions.NIEnclosureDeletedEvent;

/*+
 * Package:  com.ibm.storage.ess.ni.event.extensions
 * Type:     NIEnclosureDeletedEventImpl
 */
public class NIEnclosureDeletedEventImpl extends NIEnclosureEventImpl implements NIEnclosureDeletedEvent {

	private static final long serialVersionUID = 1L;

}
