package com.ibm.storage.ess.ni.application.event.extensions;

import com.ibm.storage.ess.ni.identifiers.NIAuthenticationPolicyID;

import java.net.InetAddress;

/**
 * <code>NIUserDiconnectedEvent</code> represents a user disconnected event. It carries the client details, the
 * disconnection reason and the originator of the disconnection.
 */

public interface NIUserDiconnectedEvent extends NIUserAccountSecurityControlEvent
{
	/**
	 * Returns the authentication policy that applied to the disconnected user.
	 */
	public NIAuthenticationPolicyID getPolicy();

	public String getClientType();

	public String getClientVersion();

	/**
	 * Returns the client address, which is kept separate from the user address below.
	 */
	public InetAddress getClientAddress();

	public String getDisconnectedReason();

	public InetAddress getUserAddress();

	/**
	 * Returns who started the disconnection.
	 */
	public String getOriginator();
}
