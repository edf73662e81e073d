package com.ibm.storage.ess.ni.sa;

import com.ibm.storage.ess.ni.application.resource.NIVersion;

/**
 * This interface specifies common behavior for classes that provide SA specific information 
 * about a REEF code bundle
 *
 */
public interface NISAReefCodeBundleDescriptor {

	/**
 	* Return current code bundle version
 	* @return code bundle version
 	*/
	public NIVersion getVersion() ;

	public NIVersion getLICVersion();  
	    
	public NIVersion getMCPVersion();
	    
	/**
	 * Check the validity of the code bundle
	 * @return result code of the check
	 */
	public int isBundleValid();
	
	/**
	 * Checks if the bundle is burnable or not
	 * @return true for burnable bundles or false for non-burnable
	 */
	public boolean isBundleBurnable();
    
	/**
	 * Check whether the code bundle is compatible with the HW of the box specified
	 * @param supportedList list of supported models and bay lenghts
	 * @return result code of the check
	 */
    public int isCompatibleHW(String[] supportedList);
    
	/**
	 * Check whether the code bundle is compatible with the SW of the box specified and the list of versions required to be installed
	 * on other components of the product
	 * @param supportedVersions list of supported SW versions for boxes and components
	 * @param requiredVersion list of versions required on other components
	 * @return result code of the check
	 */
    public int isCompatibleSW( NIVersion[] supportedVersions, NIVersion[] requiredVersion );
    
}
