package com.ibm.storage.ess.ni.application.event;

/**
 * This interface is intended to notify a <code>EventListener</code> of an event that has been lost.
 * 
 */
public interface NIEventLostEvent extends NIEvent {
	/**
	 * Indicates that the reason for this NIEventLostEvent for this object is unknown.
	 */
	short REASON_UNKNOWN = 0x00;
	/**
	 * Indicates that the reason for this NIEventLostEvent for this object is that
	 * the communication link was lost.
	 */
	short REASON_COMMUNICATION_LOSS = 0x01;
	/**
	 * Indicates that the reason for this NIEventLostEvent for this object is that
	 * there was an error in the server.
	 */
	short REASON_SERVER_ERROR = 0x02;
	/**
	 * Indicates that the reason for this NIEventLostEvent for this object is that
	 * it could not be enqueued on the client.
	 */
	short REASON_CLIENT_QUEUE_FULL = 0x03;
	/**
	 * Indicates that the reason for this NIEventLostEvent for this object is that
	 * it could not be enqueued on the server.
	 */
	short REASON_SERVER_QUEUE_FULL = 0x04;
	/**
	 * Indicates that the reason for this NIEventLostEvent for this object is that
	 * an internal error occurred.
	 */
	short REASON_INTERNAL_ERROR = 0x05;
	/**
	 * Indicates that the reason for this NIEventLostEvent for this object is that
	 * a network connection was lost.
	 */
	short REASON_NETWORK_CONNECTION_LOST = 0x06;
	/**
	 * Returns a <code>short</code> which indicates the reason for this
	 * <code>NIEventLostEvent</code>.
	 * 
	 * @return a <code>short</code> indicating the reason.
	 */
	short getReasonCode();
}
