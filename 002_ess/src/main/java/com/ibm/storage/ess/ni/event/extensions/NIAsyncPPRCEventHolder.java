/*
 * Reads the event type from a big-endian async PPRC frame and wraps the whole frame in one sub
 * event of the class chosen for that type. setData picks the class and passes it the full,
 * unchanged byte array; getSubEvents returns the result. An unknown type gives an empty array and
 * an error log entry instead of an exception.
 */
package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.results.NIAsyncPPRCConstants;
import com.ibm.storage.ess.ni.event.NIEventImpl;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.util.NIByteArray;

/**
 * Wraps an async PPRC event frame in the matching sub event.
 */
public class NIAsyncPPRCEventHolder extends NIEventImpl implements
		NIAsyncPPRCConstants
{
	/**
	 * serial version UID
	 */
	private static final long serialVersionUID = 1L;

	private static final Logger logger = NILoggerFactory.getLogger(NISessionEventHolder.class);

	/**
	 * The event type int sits 4 bytes past this base, at byte 32.
	 */
	private static int OFFSET = 28;

	private NIEventImpl[] subEvents;

	/**
	 * @see com.ibm.storage.ess.ni.event.NIEventImpl#setData(byte[])
	 */
	@Override
	public void setData(byte[] data)
	{
		NIByteArray bytesReceived = new NIByteArray();
		bytesReceived.setByteArray(data);
		// Big endian is fixed here; no byte of the frame is read to choose the order.
		bytesReceived.setBigEndian(true);
		int asyncEvent = bytesReceived.extractInt(OFFSET + 4);
		// One slot for every recognised type; an unrecognised type replaces this with an empty
		// array.
		subEvents = new NIEventImpl[1];
		// event types carried by the generic async PPRC event
		if (asyncEvent == 212
				|| asyncEvent == 213
				|| asyncEvent == 210
				|| asyncEvent == 214
				|| asyncEvent == 217
				|| asyncEvent == 209
				|| asyncEvent == 218
				|| asyncEvent == 219
				|| asyncEvent == 220
				|| asyncEvent == 221
				|| asyncEvent == 222)
		{
			// The sub event parses the full frame itself, from the same offsets.
			subEvents[0] = new NIAsyncPPRCEventImpl();
			subEvents[0].setData(data);
		}
		else if (asyncEvent == 211)
		{
			subEvents[0] = new NIAsyncPPRCFatalEventImpl();
			subEvents[0].setData(data);
		}
		else if (asyncEvent == 215)
		{
			subEvents[0] = new NIAsyncPPRCFlashCopyFailedEventImpl();
			subEvents[0].setData(data);
		}
		else if (asyncEvent == 216)
		{
			subEvents[0] = new NIAsyncPPRCSubordinateTermFailEventImpl();
			subEvents[0].setData(data);
		}
		else
		{
			subEvents = new NIEventImpl[0];
			logger.error("Unexpected Async PPRC event type - " + asyncEvent);
		}
	}

	@Override
	public NIEventImpl[] getSubEvents()
	{
		// Null until setData has been called.
		return subEvents;
	}

}
