/*
 * A client reports the token it is registered under and sends events, throwing when it is
 * unreachable or the communication is not supported.
 */
package com.ibm.storage.ess.ni.communication.common;

import com.ibm.storage.ess.ni.application.event.NIEvent;
import com.ibm.storage.ess.ni.communication.NICommunicationNotSupportedException;

public interface NIClientInterface
{
	public NIClientConnectionToken getToken();
	public void send(NIEvent event)
			throws NIClientUnavailableException, NICommunicationNotSupportedException;

}
