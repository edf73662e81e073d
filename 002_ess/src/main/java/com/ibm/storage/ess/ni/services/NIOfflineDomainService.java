/*
 * Declares offline storage facility operations on top of NIDomainService, so any implementer must
 * also supply that interface's methods. Create and modify both take a whole
 * NIOfflineStorageFacility, and delete takes only its NIStorageFacilityID. The three import
 * overloads all start from an NIStoragePlexID. Each method declares the same four exception types.
 */
package com.ibm.storage.ess.ni.services;

import com.ibm.storage.ess.ni.application.NIServices;
import com.ibm.storage.ess.ni.application.resource.NIOfflineStorageFacility;
import com.ibm.storage.ess.ni.application.results.NIConfigCreatedResult;
import com.ibm.storage.ess.ni.application.results.NIConfigResult;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.exception.NIUnauthorizedServerException;
import com.ibm.storage.ess.ni.exception.NIUnavailableServerException;
import com.ibm.storage.ess.ni.exception.NIUnsupportedException;
import com.ibm.storage.ess.ni.identifiers.NIStorageFacilityID;
import com.ibm.storage.ess.ni.identifiers.NIStoragePlexID;

/** Domain services for creating, modifying, deleting and importing offline storage facilities.
 */
public interface NIOfflineDomainService extends NIDomainService
{

    /**
     * Returns NIConfigCreatedResult, while modify below takes the same NIOfflineStorageFacility
     * type but returns a plain NIConfigResult.
     */
    NIConfigCreatedResult createStorageFacility( NIOfflineStorageFacility storageFacility )
                                                 throws NIUnavailableServerException, NIServerException,
                                                        NIUnsupportedException, NIUnauthorizedServerException;

    NIConfigResult modifyStorageFacility( NIOfflineStorageFacility storageFacility )
                                                 throws NIUnavailableServerException, NIServerException,
                                                        NIUnsupportedException, NIUnauthorizedServerException;

    /**
     * Names the facility only by NIStorageFacilityID rather than by the full facility object.
     */
    NIConfigResult deleteStorageFacility( NIStorageFacilityID storageFacilityID )
                                                 throws NIUnavailableServerException, NIServerException,
                                                        NIUnsupportedException, NIUnauthorizedServerException;

   /**
    * Takes two String arguments, userName then password. Both are Strings, so swapping them still
    * compiles.
    */
   NIConfigCreatedResult importStorageFacility( NIStoragePlexID storagePlexID, String userName,
                                                  String password )
                                                  throws NIUnavailableServerException, NIServerException,
                                                    NIUnsupportedException, NIUnauthorizedServerException ;

   /**
    * Takes one String, encryptedPassword. The overloads differ in argument count, so a call with
    * one String always binds here and a call with two Strings binds to the userName form.
    */
   NIConfigCreatedResult importStorageFacility( NIStoragePlexID storagePlexID,
                                                    String encryptedPassword )
                                                    throws NIUnavailableServerException, NIServerException,
                                                        NIUnsupportedException, NIUnauthorizedServerException ;

   /**
    * Takes an NIServices instance and a managing NIStorageFacilityID in place of any credential
    * strings.
    */
   NIConfigCreatedResult importStorageFacility( NIStoragePlexID storagePlexID, NIServices managingServices,
                                                 NIStorageFacilityID managingStorageFacilityID )
                                                    throws NIUnavailableServerException, NIServerException,
                                                        NIUnsupportedException, NIUnauthorizedServerException ;
}
