package com.ibm.storage.ess.ni.client.extensions.services;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.command.extensions.NICommand;
import com.ibm.storage.ess.ni.communication.extensions.reliable.NIReliableCommunicationsClient;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.exception.NITimeoutServerException;
import com.ibm.storage.ess.ni.exception.NIUnavailableServerException;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.util.NICombinable;

import java.util.Vector;

/**
 * Class Description: Invocation Handler that combines the responses of a
 * group of commands
 *  
 */
public abstract class NISFIServiceInvocationHandler extends NIInvocationHandler {

	/**
	 * class logger
	 */
	private static final Logger logger = NILoggerFactory
			.getLogger(NISFIServiceInvocationHandler.class);

	
	/**
	 * Constructor
	 * 
	 * @param rcc
	 *            instance of RCC
	 */
	public NISFIServiceInvocationHandler(NIReliableCommunicationsClient rcc) {
		super(rcc);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.storage.ess.ni.client.extensions.services.NIInvocationHandler#processResults(com.ibm.storage.ess.ni.command.extensions.NICommand[])
	 */
	protected Object processResults(NICommand[] responses) throws Exception {

		// Replies are kept in send order; result[i] stays null for a missing reply or an empty
		// response.
		Object[] result = new Object[responses.length];
		int lastNonNull = -1;
		NIUnavailableServerException unavailable = null;
		boolean isUnavailable = false;
		boolean fakeNull = false;
		for (int i = 0; i < responses.length; i++) {
			if (responses[i] != null) {
				try {
					// The first unavailable exception is remembered; the loop goes on to collect
					// data from the other replies.
					responses[i].checkException();
				} catch (NIUnavailableServerException use) {
					logger.warning("could not send command, "
							+ "server unavailable: " + responses[i]);
					/*
					 * if already unavailable, then both sends failed
					 * 
					 */
					if (isUnavailable) {
						logger.error("could not send to either server");
						logger.throwable(use);
						throw use;
					}
					isUnavailable = true;
					unavailable = use;
				}
				result[i] = responses[i].retrieveResponseData();
				if (result[i] != null) {
					lastNonNull = i;
				}

			} else {
				fakeNull = true;
			}
		}

		Object finalResult = null;
		if (lastNonNull >= 0) {
			// The type of the last non-null reply decides how they merge: arrays are concatenated,
			// and anything else must be NICombinable.
			if (result[lastNonNull].getClass().isArray()) {
				finalResult = combineArrays(result);
			} else {
				finalResult = ((NICombinable) result[lastNonNull])
						.combine(result);
			}
			return (finalResult);
		} else if (fakeNull) {
			/*
			 * we had some responses not received, the rest are null
			 */
			logger
					.error("Some responses not received, the rest are null... throwing timeout exception");
			throw new NITimeoutServerException(0);
		} else if (isUnavailable) {
			/*
			 * We got 1 unavailable and one null, rethrow that unavailable
			 * exception
			 */
			logger.error("1 NIUnavailableServerException, "
					+ "1 null result, throw exception");
			throw unavailable;
		}
		logger.error("All responses were null, " + "throwing server exception");
		throw new NIServerException(0,
				"Invalid response received");
	}

	/**
	 * if the return object was an array, we coalesce the output arrays by
	 * default
	 * 
	 * @param responses
	 *            array of object responses
	 * @return array of combined objects
	 */
	protected Object combineArrays(Object[] responses) {
		Vector tmpList = new Vector();
		int lastNonNull = 0;
		for (int i = 0; i < responses.length; i++) {

			if (responses[i] != null) {
				lastNonNull = i;
				Object[] array = (Object[]) responses[i];
				for (int j = 0; j < array.length; j++) {
					tmpList.add(array[j]);
				}
			}
		}
		// The last non-null reply's array is passed only to set the runtime type of the merged
		// result, so for example two String[] replies give a String[].
		Object[] finalResult = tmpList.toArray((Object[]) responses[lastNonNull]);
		return (finalResult);

	}
}
