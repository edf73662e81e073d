/*
 * Declares performance queries over logical volumes, I/O ports, ranks and extent pools, with no
 * implementation here. Most queries come in overload pairs: one takes an ID array, the other a
 * single wider scope (NIESSID, or NILSSID for volumes), and both return the same result array
 * type. The sample methods add a Calendar from/to window, and the two report methods take an
 * NIResourceID, an NIPerformanceGroupID and several int limits. Every method declares the same
 * four exception types.
 */
package com.ibm.storage.ess.ni.services;

import com.ibm.storage.ess.ni.application.results.performance.NIExtentPoolPerformanceResult;
import com.ibm.storage.ess.ni.application.results.performance.NIPoolSamplesResult;
import com.ibm.storage.ess.ni.application.results.performance.NIPortPerformanceResult;
import com.ibm.storage.ess.ni.application.results.performance.NIPortSamplesResult;
import com.ibm.storage.ess.ni.application.results.performance.NIRankPerformanceResult;
import com.ibm.storage.ess.ni.application.results.performance.NISledRunnerClassReportResult;
import com.ibm.storage.ess.ni.application.results.performance.NISledRunnerResourceReportResult;
import com.ibm.storage.ess.ni.application.results.performance.NISystemSamplesResult;
import com.ibm.storage.ess.ni.application.results.performance.NIVolumePerformanceForSampleResult;
import com.ibm.storage.ess.ni.application.results.performance.NIVolumePerformanceResult;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.exception.NIUnauthorizedServerException;
import com.ibm.storage.ess.ni.exception.NIUnavailableServerException;
import com.ibm.storage.ess.ni.exception.NIUnsupportedException;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NIExtentPoolID;
import com.ibm.storage.ess.ni.identifiers.NIIOPortID;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.identifiers.NIPerformanceGroupID;
import com.ibm.storage.ess.ni.identifiers.NIRankID;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;

import java.util.Calendar;

public interface NIPerformanceService
{

    /**
     * Passing a bare null matches both this overload and the NILSSID form below, so it will not
     * compile without a cast. The same holds for each ID-array/NIESSID pair in this interface.
     */
    NIVolumePerformanceResult[] queryLogicalVolumePerformance( NIVolumeID[] volumeIDs )
                                                               throws NIUnavailableServerException,
                                                                      NIServerException, NIUnsupportedException,
                                                                      NIUnauthorizedServerException;
    NIVolumePerformanceResult[] queryLogicalVolumePerformance( NILSSID lssID )
                                                               throws NIUnavailableServerException,
                                                                      NIServerException, NIUnsupportedException,
                                                                      NIUnauthorizedServerException;
    /**
     * Is not an overload of the volume queries: it has its own name and returns
     * NIVolumePerformanceForSampleResult for a whole NIESSID.
     */
    NIVolumePerformanceForSampleResult[] queryLogicalVolumePerformanceForSamples( NIESSID essID )
                                                               throws NIUnavailableServerException,
                                                                      NIServerException, NIUnsupportedException,
                                                                      NIUnauthorizedServerException;

    /**
     * Is the port counterpart of the volume queries, taking explicit port IDs.
     */
    NIPortPerformanceResult[] queryIOPortPerformance( NIIOPortID[] ioPortIDs )
                                                      throws NIUnavailableServerException, NIServerException,
                                                             NIUnsupportedException, NIUnauthorizedServerException;

    NIPortPerformanceResult[] queryIOPortPerformance( NIESSID essID )
                                                      throws NIUnavailableServerException, NIServerException,
                                                             NIUnsupportedException, NIUnauthorizedServerException;

    /**
     * Takes explicit rank IDs. The NIESSID form below covers a whole ESS scope.
     */
    NIRankPerformanceResult[] queryRankPerformance( NIRankID[] rankIDs )
                                                    throws NIUnavailableServerException, NIServerException,
                                                           NIUnsupportedException, NIUnauthorizedServerException;

    NIRankPerformanceResult[] queryRankPerformance( NIESSID essID )
                                                    throws NIUnavailableServerException, NIServerException,
                                                           NIUnsupportedException, NIUnauthorizedServerException;

    /**
     * Takes explicit pool IDs. The NIESSID form below returns the same
     * NIExtentPoolPerformanceResult array type.
     */
    NIExtentPoolPerformanceResult[] queryExtentPoolPerformance( NIExtentPoolID[] poolIDs )
                                                                throws NIUnavailableServerException, NIServerException,
                                                                       NIUnsupportedException, NIUnauthorizedServerException;

    NIExtentPoolPerformanceResult[] queryExtentPoolPerformance( NIESSID essID )
                                                                throws NIUnavailableServerException, NIServerException,
                                                                       NIUnsupportedException, NIUnauthorizedServerException;

    /**
     * All four trailing parameters are int, in the order sressLevel, lowSressLevel, maxReports,
     * maxClassReportsPerReport. A misordered call still compiles.
     */
    NISledRunnerClassReportResult[] getSledRunnerClassReports( NIResourceID id,
                                                      NIPerformanceGroupID performanceGroupID,
                                                      int sressLevel, int lowSressLevel,
                                                      int maxReports, int maxClassReportsPerReport)
                                                      throws NIUnavailableServerException, NIServerException,
                                                             NIUnsupportedException, NIUnauthorizedServerException;

    /**
     * The int order here is sressLevel, maxReports, maxReportsPerReport, low, with the low level
     * last, unlike the class-report form. Copying the class-report arguments (80, 20, 10, 5)
     * unchanged would compile here, but it would pass 20 as maxReports and 5 as low.
     */
    NISledRunnerResourceReportResult[] getSledRunnerResourceReports( NIResourceID id,
                                                      NIPerformanceGroupID performanceGroupID,
                                                      int sressLevel,
                                                      int maxReports, int maxReportsPerReport,
                                                      int low)
                                                      throws NIUnavailableServerException, NIServerException,
                                                             NIUnsupportedException, NIUnauthorizedServerException;

    /**
     * Returns one NISystemSamplesResult for one NIESSID. The from and to arguments are both
     * Calendar, so only their position tells the bounds apart, and swapping them compiles.
     */
    NISystemSamplesResult getSystemPerformanceSamples( NIESSID essID, Calendar from, Calendar to )
                                                     throws NIUnavailableServerException, NIServerException,
                                                            NIUnsupportedException, NIUnauthorizedServerException;

    /**
     * Is the pool form of the sample queries: it takes an ID array plus the same from/to window
     * and returns an array rather than a single result.
     */
    NIPoolSamplesResult[] getPoolPerformanceSamples( NIExtentPoolID[] poolIDs, Calendar from, Calendar to )
                                                     throws NIUnavailableServerException, NIServerException,
                                                            NIUnsupportedException, NIUnauthorizedServerException;

    /**
     * Is the port form, with the same array and from/to window shape as the pool form.
     */
    NIPortSamplesResult[] getIOPortPerformanceSamples( NIIOPortID[] ioPortIDs, Calendar from, Calendar to )
                                                       throws NIUnavailableServerException, NIServerException,
                                                              NIUnsupportedException, NIUnauthorizedServerException;

}
