package com.ibm.storage.ess.ni.application.event.extensions;

import com.ibm.storage.ess.ni.identifiers.NIExtentPoolID;

/**
 * This event indicates that the repository of an extent pool is full.
 * 
 */
public abstract interface NIRepositoryFullEvent 
	extends NIResourceEvent {

	/**
	 * Watermark in percent marking the 100% exhausted state of the repository. 
	 */
	public static final int WATERMARK_100_FULL = 100;

	/**
	 * Returns the listener types that are allowed to register this listener. 
	 * @return the listener types that are allowed to register this listener.
	 */
	public Class[] getListenerTypes();
	
	/**
	 * Returns the watermark in percent.
	 * @return Returns the watermark in percent.
	 */
	public int getWatermark();

	/**
	 * return the ID of the extent pool of the volume which triggered this event.
	 * @return the ID of the extent pool of the volume which triggered this event. 
	 */
	public NIExtentPoolID getExtentPoolID();

	/**
	 * Return the percentage of repository space used.
	 * @return the percentage of repository space used.
	 */
	public int getExhausted();

	/**
	 * return the volume type that caused this event to fire
	 * @return the volume type that caused this event to fire
	 */
	public int getVolumeType();
}
