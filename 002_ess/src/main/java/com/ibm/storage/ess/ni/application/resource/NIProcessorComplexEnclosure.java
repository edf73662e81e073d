package com.ibm.storage.ess.ni.application.resource;

/**
 * An enclosure that contains processors and adapaters. 
 *
 */
public interface NIProcessorComplexEnclosure extends NIEnclosure {
	/**
	 * This feature code is taken from the feature code table on the card.
	 * 
	 * @return A String
	 */
	public String getFeatureCode();
	
	/**
	 * The level of code that this enclosure is running.
	 * @return the firmware level.
	 */
	public String getFirmwareLevel();
	
	/**
	 * An int identifying the processor
	 * complex/central electronic complex instance.
	 * @return The ID of the processor complex.
	 */
	public int getProcessorComplexID();

	/**
	 * An int indicating the number of processors in this enclosure.
	 * @return The number of processors.
	 */
	public int getNumProcessors();

	/**
	 * An int indicating the memory of this enclosure.
	 * @return The memory of the processor complex.
	 */
	public int getMemory();
	
	/**
	 * Gets the interface IDs of the adapters in this enclosure.
	 * 
	 * @return An array of ints containing the interface IDs.
	 */
	public int[] getInterfaceIDs();

	/**
	 * An int indicating whether the enclosure is enabled or disabled and if
	 * enabled, whether the enclosure is licensed or not.
	 * 
	 * 0 = disabled, not licensed; 1 = disabled;
	 * 2 = enabled, not licensed; 3 = enabled, licensed
	 * @return The enclosure state
	 */
	public int getEnclosureState();
}
