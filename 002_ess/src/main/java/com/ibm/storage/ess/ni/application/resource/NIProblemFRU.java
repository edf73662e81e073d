package com.ibm.storage.ess.ni.application.resource;

import com.ibm.storage.ess.ni.identifiers.NIFRUID;
import com.ibm.storage.ess.ni.identifiers.NIProblemID;

/**
 * Mapping for an FRU that is included in a Problem.
 *
 */
public interface NIProblemFRU extends NIResource {
	
	public int getIndex();

	/**
	 * The part number of the FRU.
	 * @return The part number.
	 */
	public String getPartNumber();
	
	/**
	 * 
	 * @return The ID of the problem.
	 */
	public NIProblemID getProblemId();
	
	/**
	 * The physical location of this field replacable unit.
	 * Reference table in the product specific appendix for information on how to
	 * map the physical location data to a representative graphic.
	 * @return the physical location information.
	 */
	public String getEnclosureNumber();
	
	/**
	 * Gets the corresponding FRU
	 * @return The ID of the FRU.
	 */
	public NIFRUID getFRU();
	
	/**
	 * The replacement indicator S/R
	 * R = part has been replaced (Used in the HMC so users do no need to track this.)
	 * S = part may need to be replaced.
	 * S is returned from the device, R is applied via the HMC.
	 * @return A boolean indicating whether the part was replaced (as per the HMC).
	 */
	public boolean getReplaced();
}
