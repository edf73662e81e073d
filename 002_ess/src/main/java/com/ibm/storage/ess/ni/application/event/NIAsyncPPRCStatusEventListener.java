package com.ibm.storage.ess.ni.application.event;

/**
 *
 * The {@link NIAsyncPPRCStatusEventListener} interface is used for receiving
 * asynchronous PPRC status events. See the
 * {@link NIAsyncPPRCStatusEvent} interface for details.
 */

public interface NIAsyncPPRCStatusEventListener extends
		NIAsyncPPRCEventListener {
	// Intentionally left empty
}
