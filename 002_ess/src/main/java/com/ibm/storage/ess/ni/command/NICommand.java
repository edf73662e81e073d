package com.ibm.storage.ess.ni.command;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.communication.NICommunication;
import com.ibm.storage.ess.ni.communication.common.NIClientInterface;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.server.common.NIServer;

/**
 * The base command for all NI commands. Most significant is the requirement to
 * include an execute method implemented as part of all subclasses.
 */
public abstract class NICommand implements NICommunication {
	/**
	 * The static logger instance used for NICommand.
	 */
	private final static Logger logger = NILoggerFactory.getLogger(NICommand.class);

	/**
	 * The next value to assign to a command for getID.
	 */
	private static long nextID = 0;

	/**
	 * Generates the command id number. Utilized by constructors to base the
	 * id. This is static as it is shared by multiple commands across multiple
	 * sub commands.
	 * 
	 * @return the long identifying the command id number
	 */
	private static synchronized long generateCommandID() {
		// The pre-increment makes the first id handed out 1, leaving 0 free to stand for no
		// command. Synchronization keeps two commands built at the same time from receiving the
		// same id.
		return ++nextID;
	}

	/**
	 * The identifying number for this command. This helps tie together the log
	 * files between client and server, for command processing. This id should
	 * be specific for a command, with sub command included.
	 */
	private long commandID = NICommand.generateCommandID();

	/**
	 * The server exception that can be thrown as part of performing the
	 * command.
	 */
	private NIServerException serverException = null;

	/**
	 * The serial version id for serialization.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Executes this NI command as implemented by the subclass. This method
	 * shouldn't return until the command has completed.
	 * 
	 * @param server
	 *            the server to use for performing any tasks required by this
	 *            command, this doesn't include executing the command on an NI
	 *            side, utilizing the client interface as part of the server
	 * @param nici
	 *            the NI object loader to support interfacing to the client
	 */
	public abstract void execute(NIServer server, NIClientInterface nici);

	/**
	 * Sets the exception that can be thrown as part of performing the command.
	 * This will always overwrite anything already set.
	 * 
	 * @param e
	 *            the exception to set for the server perfom
	 */
	public void setException(NIServerException e) {
		// Only the most recent exception is kept; an earlier one that was never checked is lost.
		serverException = e;
	}

	/**
	 * Checks the
	 * {@link #setException(com.ibm.storage.ess.ni.exception.NIServerException)}
	 * to see if anything has been set and if so will trow it.
	 * 
	 * @throws NIServerException
	 *             the set exception to throw
	 */
	public void checkException() throws NIServerException {
		// The field is copied to a local first so the exception can still be thrown after the
		// field has been cleared.
		final NIServerException toThrow = serverException;
		if (toThrow != null) {
			// Log the exception being thrown and clear to allow reuse
			logger.throwable(toThrow);
			// Clearing before the throw means a second checkException call on the same command
			// returns normally until setException is called again.
			serverException = null;
			throw toThrow;
		}
	}

	/**
	 * Logs the command using the static {@link #logger}.
	 */
	public void log() {
		logger.debug_general(toString(), "", "", null);
	}

	/**
	 * Returns a string representation of the command for the log.
	 * 
	 * @return the string respresenting this command
	 */
	public String toString() {
		final StringBuffer buff = new StringBuffer();
		// The prefix holds the class and the command id so client and server log entries for the
		// same command can be matched. The subclass text follows on a new line.
		buff.append(this.getClass()).append(":").append(commandID).append("\n").append(this.toStringImpl());
		return buff.toString();
	}

	/**
	 * The string rep of this command contributed by the subclass. This allows
	 * overwriting this technique and the line formatting to be contributed by
	 * the subclasses.
	 * 
	 * @return the string
	 */
	protected abstract String toStringImpl();
}
