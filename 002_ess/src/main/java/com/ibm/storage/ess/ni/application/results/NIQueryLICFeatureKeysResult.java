package com.ibm.storage.ess.ni.application.results;

/**
 * An interface for the result of a query feature key command.
 * <p>
 * This result includes device level information about the FL(feature license) and the LSE (license scope element) feature
 * activation keys associated with the scope (SI / VG) specified in the request that was issued.
 * <p>
 * There will be one activation key per license/scope combination up to a maximum of nine keys (3 possible licenses x
 * SI/VG/Non-Volume).
 * <p>
 * An invocation of a query feature key command returns an object that implements this interface.
 * <p>
 * This query is issued on BOTH LPAR's from the ESSNI.
 *
 * @ibm-api
 */
public interface NIQueryLICFeatureKeysResult extends NIResult
{
    /**
     * Gets the unique Machine signature to the SI/VG complex.
     *
     * @return The unique Machine signature to the SI/VG complex.
     * @ibm-api
     */
    String getMachineSignature();

    /**
     * Gets the array of License Feature Keys.
     *
     * @return The array of License Feature Keys.
     * @ibm-api
     */
    NILICFeatureKeyDescriptor[] getLICFeatureKeyDescriptors();
}
