package com.ibm.storage.ess.ni.communication.extensions.reliable;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.command.extensions.NICommand;
import com.ibm.storage.ess.ni.communication.extensions.client.NICommunicationClient;
import com.ibm.storage.ess.ni.communication.extensions.client.NICommunicationClientStatusListener;
import com.ibm.storage.ess.ni.communication.extensions.common.NIClientConnectionToken;
import com.ibm.storage.ess.ni.exception.NIUnavailableServerException;
import com.ibm.storage.ess.ni.exception.NIUnsupportedException;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.util.NITimeoutRecorder;

/**
 * This class implements routing command to the appropriate communication channel.
 * 
 */
class NIClientCommandRouter implements NICommunicationClientStatusListener {
	/** The communication channels. */
	private NICommunicationClient[] channels;
	/** The list of integer status values for each channel. */
	private int[] status;
	/** The number of channels. */
	private int numChannels;

	private String label = "<client #?> ";

	private static final Logger logger = NILoggerFactory.getLogger(NIClientCommandRouter.class);

	/**
	 * The constructor loads a copy of the client arrays and fills in the status array. It also registers itself as a listener to each channel.
	 */
	public NIClientCommandRouter(NICommunicationClient[] clients, int numClients, NIClientConnectionToken ct) {
		// The channel array is sized from clients.length while only the first numClients entries
		// are copied, so slots past numChannels stay null.
		channels = new NICommunicationClient[clients.length];
		numChannels = numClients;
		String t = "[" + Thread.currentThread().getName() + "@" + Thread.currentThread().hashCode() + "]";
		label = "<client #" + (ct == null ? t : ct.toString()) + "> ";
		status = new int[numChannels];
		// Every channel starts in status 1, which the wait methods treat as usable, so routing can
		// begin before any status callback arrives.
		for (int i = 0; i < numChannels; i++) {
			status[i] = 1;
			channels[i] = clients[i];
			// Registering here means commClientStatusChanged is called back by each channel and
			// keeps the status array current.
			channels[i].registerListener(this);
		}
	}

	/**
	 * Records the new status of the given channel.
	 */
	public void commClientStatusChanged(NICommunicationClient client, int newStatus) {
		// Only the first numChannels entries are searched; a client not among them changes
		// nothing.
		for (int i = 0; i < numChannels; i++) {
			if (channels[i] == client) {
				status[i] = newStatus;
			}
		}
	}

	/**
	 * Wait until the current channel is available or the time runs out or return null if the timeout occurs.
	 * 
	 * @param client
	 *            - the channel to check
	 * @param timeout
	 *            - how long to wait before giving up
	 * @return the channel, or null if it times out or is interrupted
	 */
	private NICommunicationClient waitForChannel(NICommunicationClient client, long timeout) {
		NITimeoutRecorder t = new NITimeoutRecorder(timeout, true);
		int newconn = -1;

		// The search covers the whole array, including null slots past numChannels, so a null
		// client would match such a slot and then be waited on with status that index cannot have.
		for (int i = 0; i < channels.length; i++) {
			if (channels[i] == client) {
				newconn = i;
				break;
			}
		}

		// An unknown client is handed back unchecked rather than blocking, so the caller still
		// sends on it.
		if (newconn < 0) {
			logger.error("Channel not found in NIClientCommandRouter... returning it");
			return client;
		}

		// Status is polled once a second, so a channel becoming ready is seen up to one second
		// late, and the loop can overrun the timeout by up to that second.
		while (t.getTimeLeft() >= 0) {
			// status 1 and 5 mean the channel can be used
			if (status[newconn] == 1
					|| status[newconn] == 5) {
				return channels[newconn];
			}
			try {
				Thread.sleep(1000);
			}
			catch (InterruptedException e) {
				// An interrupt ends the wait with null; the interrupt flag is restored.
				Thread.currentThread().interrupt();
				break;
			}
		}
		return null;
	}

	/**
	 * Wait until a channel is available or the time runs out or return null if the timeout occurs.
	 * Channels in status 1 are preferred over channels in status 5.
	 * 
	 * @param timeout
	 *            - how long to wait before giving up
	 * @return an available channel, or null if it times out or is interrupted
	 */
	private NICommunicationClient waitForChannel(long timeout) {
		NITimeoutRecorder t = new NITimeoutRecorder(timeout, true);

		NICommunicationClient pg = null;

		while (t.getTimeLeft() >= 0) {
			int i;
			// The first pass looks only for status 1 so that such channels win over status 5 ones,
			// even when a status 5 channel has a lower index.
			for (i = 0; i < numChannels; i++) {
				if (status[i] == 1) {
					return channels[i];
				}
			}
			for (i = 0; i < numChannels; i++) {
				if (status[i] == 1
						|| status[i] == 5) {
					return channels[i];
				}
			}

			try {
				Thread.sleep(1000);
			}
			catch (InterruptedException e) {
				// Interrupt returns null, the same as a timeout.
				Thread.currentThread().interrupt();
				return pg;
			}
		}
		return pg;
	}

	/**
	 * Route the command to an available channel.
	 * 
	 * @param command
	 *            - the command to send
	 * @param client
	 *            - if this is present, then only use this client (must be a member of channels[])
	 * @param timeout
	 *            - how long to wait before giving up
	 * @throws NIUnavailableServerException
	 *             - thrown if no channel could take the command before the timeout
	 */
	public void route(NICommand command, NICommunicationClient client, long timeout) throws NIUnavailableServerException,
			NIUnsupportedException {
		long timeleft;
		int sent = 0;
		NITimeoutRecorder t = new NITimeoutRecorder(timeout, true);
		// Each pass hands the remaining time to the wait, so a failed send is retried on whatever
		// channel is next found usable until the overall timeout runs out.
		while (sent == 0 && (timeleft = t.getTimeLeft()) >= 0) {
			NICommunicationClient g2;
			if (client != null) {
				g2 = waitForChannel(client, timeleft);
			}
			else {
				g2 = waitForChannel(timeleft);
			}
			if (g2 != null) {
				try {
					g2.send(command);
					sent = 1;
				}
				catch (NIUnavailableServerException e) {
					logger.warning(label + "failed sending down channel (" + g2 + "), will try again.");
				}
			}
			else if (Thread.currentThread().isInterrupted()) {
				break;
			}
		}
		if (sent == 0) {
			throw new NIUnavailableServerException(label
					+ "timed out waiting for an available connection to the server.");
		}
	}
}
