/*
 * Declares the query and change operations for arrays named by NIMArrayID, with no implementation
 * here, so each call's effect lives wholly in the implementing class. Queries return
 * NIConfigQueryResult or typed result arrays. Every change except redistributeVolumes returns an
 * NIConfigResult array. Capacity predictions return NIPoolCapacityPredictionResult arrays. Every
 * method declares NIServerException as its only thrown type.
 */
package com.ibm.storage.ess.ni.services;

import com.ibm.storage.ess.ni.application.results.NIConfigQueryResult;
import com.ibm.storage.ess.ni.application.results.NIConfigResult;
import com.ibm.storage.ess.ni.application.results.NIMArrayExtentUsageResult;
import com.ibm.storage.ess.ni.application.results.NIPoolCapacityPredictionResult;
import com.ibm.storage.ess.ni.application.results.NIQueryMArrayVolumesResult;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NIExtentPoolID;
import com.ibm.storage.ess.ni.identifiers.NIMArrayID;
import com.ibm.storage.ess.ni.option.config.NIExtentType;
import com.ibm.storage.ess.ni.option.config.NIMArrayAssignOption;
import com.ibm.storage.ess.ni.option.config.NIRaidType;

public interface NIMArrayConfigService
{
    //=====================================================================
    // Query operations
    //=====================================================================

    NIConfigQueryResult getMArrays( NIMArrayID[] arrayIDs ) throws NIServerException ;

    NIQueryMArrayVolumesResult[] queryVolumes( NIMArrayID[] arrayIDs ) throws NIServerException ;

    /**
     * Overloads getMArrays with a single NIESSID scope in place of an NIMArrayID array. A bare
     * null argument matches both overloads and will not compile, so a caller passing null must
     * cast it to pick one.
     */
    NIConfigQueryResult getMArrays( NIESSID essID ) throws NIServerException ;

    /**
     * Returns its own result type, NIMArrayExtentUsageResult, unlike the config queries above.
     */
    NIMArrayExtentUsageResult[] queryExtentUsage( NIMArrayID[] arrayIDs ) throws NIServerException ;

    //=====================================================================
    // Administrative operations and data model modifications
    //=====================================================================

    NIConfigResult[] reserve( NIMArrayID[] arrayIDs ) throws NIServerException ;

    /**
     * This is the widest of the three assign overloads: one pool, the arrays, an NIRaidType and an
     * option array.
     */
    NIConfigResult[] assign( NIExtentPoolID extentPoolID, NIMArrayID[] arrayIDs, NIRaidType raidType,
                           NIMArrayAssignOption[] assignOptions ) throws NIServerException ;

    /**
     * Takes only the pool and the arrays, with no raid type and no options.
     */
    NIConfigResult[] assign( NIExtentPoolID extentPoolID, NIMArrayID[] arrayIDs )
                           throws NIServerException ;

    /**
     * The brackets after extentPoolID make this parameter NIExtentPoolID[], so this overload takes
     * several pools where the other two take one. It also has no NIRaidType parameter.
     */
    NIConfigResult[] assign( NIExtentPoolID extentPoolID [], NIMArrayID[] arrayIDs,
                           NIMArrayAssignOption[] assignOptions ) throws NIServerException ;

    NIConfigResult[] release( NIMArrayID[] arrayIDs ) throws NIServerException ;

    NIConfigResult[] unassign( NIMArrayID[] arrayIDs ) throws NIServerException ;

    /**
     * Takes one NIRaidType that is passed for the whole array list.
     */
    NIConfigResult[] modifyRaidType( NIMArrayID[] arrayIDs, NIRaidType raidType )
                                     throws NIServerException ;

    /**
     * Takes one NIExtentType for the whole array list. It returns NIConfigResult entries rather
     * than predictions.
     */
    NIConfigResult[] modifyExtentType( NIMArrayID[] arrayIDs, NIExtentType newType )
                                       throws NIServerException ;

    NIPoolCapacityPredictionResult[] predictAssignment( NIMArrayID[] destArrayIDs,
                                                     NIExtentType newType, NIMArrayAssignOption[] options )
                                                     throws NIServerException ;

    /**
     * Matches the overload above except for the int nArraysInExtentPoolPrediction, which is
     * inserted second. Adding or removing that argument therefore selects the other overload.
     */
    NIPoolCapacityPredictionResult[] predictAssignment( NIMArrayID[] destArrayIDs,
                                                     int nArraysInExtentPoolPrediction,
                                                     NIExtentType newType, NIMArrayAssignOption[] options )
                                                     throws NIServerException ;

    /**
     * Takes only a destination pool and no array IDs, and returns a single NIConfigResult rather
     * than an array.
     */
    NIConfigResult redistributeVolumes( NIExtentPoolID destExtPoolID ) throws NIServerException ;

    /**
     * Has the same parameter shape as the three-argument assign overload, but takes one pool
     * rather than an array of pools.
     */
    NIConfigResult[] reassign( NIExtentPoolID extentPoolID, NIMArrayID[] destArrayIDs,
                             NIMArrayAssignOption[] assignOptions ) throws NIServerException ;

    /**
     * Is the form without the NIMArrayAssignOption array.
     */
    NIConfigResult[] reassign( NIExtentPoolID extentPoolID, NIMArrayID[] destArrayIDs)
                             throws NIServerException ;

}
