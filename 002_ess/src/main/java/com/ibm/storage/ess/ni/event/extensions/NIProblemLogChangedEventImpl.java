/*
 * Problem-log event subtype with no state of its own; it inherits getListenerTypes, so it has the
 * same listeners as its parent.
 */
package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.ni.application.event.extensions.NIProblemLogChangedEvent;

public class NIProblemLogChangedEventImpl
extends NIProblemLogEventImpl
implements NIProblemLogChangedEvent {

	private static final long serialVersionUID = 1L;

}
