/*
 * Serves performance requests by passing sample queries to a shared performance database manager
 * and rejecting every other query. Pool and I/O port sample requests are size-checked first. The
 * number of requested IDs is multiplied by the per-resource maximum sample count that the shared
 * samples memory manager gives for the time range, and the manager then decides whether that total
 * is over its limit. Over the limit, one empty result per requested ID is built with a fixed code
 * instead of querying; otherwise the database manager's array is returned as is. System samples
 * skip the check, and every volume, rank, extent-pool, port-performance and report query throws
 * NIUnsupportedException.
 */
package com.ibm.storage.ess.ni.agent.hmc;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.agent.common.NIConfigServiceAgent;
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
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.performance.NIPerformanceDatabaseManager;
import com.ibm.storage.ess.ni.results.NIPoolSamplesResultImpl;
import com.ibm.storage.ess.ni.results.NIPortSamplesResultImpl;
import com.ibm.storage.ess.ni.services.NIPerformanceService;
import com.ibm.storage.ess.ni.util.NISamplesMemoryManager;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * The agent class for the performance service. It relays the sample requests to
 * the performance database manager.
 */
public class NIPerformanceServiceAgent extends NIConfigServiceAgent implements
            NIPerformanceService {

    private final static Logger logger = NILoggerFactory
                .getLogger(NIPerformanceServiceAgent.class);

    /**
     * Shared database manager obtained once per agent instance; the system, pool and port sample
     * methods all delegate their actual queries to it.
     */
    private NIPerformanceDatabaseManager dbManager = NIPerformanceDatabaseManager
                .getInstance();

    /**
     * Shared samples memory manager that supplies the per-resource sample count for a time range
     * and judges whether a total sample count fits; both array-based sample methods consult it
     * before any database query.
     */
    private NISamplesMemoryManager memManager = NISamplesMemoryManager
                .getInstance();
    
    /**
     * {@inheritDoc}
     */
    public NISystemSamplesResult getSystemPerformanceSamples(
                NIESSID essId, Calendar startTime, Calendar endTime)
                throws NIUnavailableServerException, NIServerException,
                NIUnsupportedException, NIUnauthorizedServerException {

        // No memory-limit check is made for system samples; the time range and ID go straight to
        // the database manager, and its result or exceptions reach the caller unchanged.
        return dbManager.querySystemPerformanceSamples(essId, startTime,
                    endTime);
    }

    /**
     * {@inheritDoc}
     */
    public NIPoolSamplesResult[] getPoolPerformanceSamples(
                NIExtentPoolID[] poolIDs, Calendar startTime, Calendar endTime)
                throws NIUnavailableServerException, NIServerException,
                NIUnsupportedException, NIUnauthorizedServerException {

        NIPoolSamplesResult[] result = null;
        int poolLen = 0;
        // Estimated total number of samples the request could produce; it stays 0 when no IDs are
        // given.
        long negoSize = 0;
        // Never changed in this method, so every limitation result is built with this flag false.
        boolean isNegoMode = false;

        // With null IDs, poolLen and negoSize stay 0, so the limitation branch can only build an
        // empty array, and the other branch passes null on to the database manager.
        if (poolIDs != null) {
            poolLen = poolIDs.length;
            // Worked example: 4 pools and a per-resource maximum of 96 samples for the range give
            // negoSize 384, which is what the limit check below judges.
            negoSize = (poolLen * memManager.getMaxCountOfSamplesForEachResource(startTime,
                        endTime));
        }

        // The memory manager decides here; the database is never queried when it reports the
        // request as too large.
        if (memManager.currentQueryExceedsLimitation(negoSize)) {

            // Query too large for memory: return empty results flagged with the limitation code.
            result = new NIPoolSamplesResult[poolLen];
            for (int i = 0; i < poolLen; i++) {
                // Each empty result keeps its requested pool ID in the same array position, so
                // callers can still match results to the IDs they sent.
                NIPoolSamplesResult poolResult = new NIPoolSamplesResultImpl(
                            poolIDs[i],
                            new ArrayList<>(),
                            isNegoMode,
                            -1099681774L);
                result[i] = poolResult;
            }

        } else {

            // The database manager's array is returned directly; its length and order are whatever
            // that manager produces for these IDs.
            result = dbManager.queryPoolPerformanceSamples(poolIDs, startTime,
                        endTime);
        }

        return result;
    }

    /**
     * {@inheritDoc}
     */
    public NIPortSamplesResult[] getIOPortPerformanceSamples(
                NIIOPortID[] portIDs, Calendar startTime, Calendar endTime)
                throws NIUnavailableServerException, NIServerException,
                NIUnsupportedException, NIUnauthorizedServerException {

        NIPortSamplesResult[] result = null;
        int portLen = 0;
        long negoSize = 0;
        boolean isNegoMode = false;
        
        // Same sizing as for pools: null IDs leave portLen and negoSize at 0, and the estimate is
        // the ID count times the per-resource maximum for the range.
        if (portIDs != null) {
            portLen = portIDs.length;
            negoSize = (portLen * memManager.getMaxCountOfSamplesForEachResource(startTime,
                        endTime));

        }

        // When over the limit, no port data is read from the database, and each requested port
        // gets an empty list rather than partial data.
        if (memManager.currentQueryExceedsLimitation(negoSize)) {
            // Query too large for memory: return empty results flagged with the limitation code.
            result = new NIPortSamplesResult[portLen];
            for (int i = 0; i < portLen; i++) {
                // Result i is built from portIDs[i], so output order matches input order and the
                // array length equals the number of requested ports.
                NIPortSamplesResult portResult = new NIPortSamplesResultImpl(
                            portIDs[i],
                            new ArrayList<>(),
                            isNegoMode,
                            -1099681774L);
                result[i] = portResult;
            }
        } else {
            // Below the limit the whole request, including a null ID array, goes to the database
            // manager in one call.
            result = dbManager.queryPortPerformanceSamples(portIDs, startTime,
                        endTime);
        }
        return result;
    }

    /**
     * Unsupported operation on running on HMC side.
     */
    public NIVolumePerformanceResult[] queryLogicalVolumePerformance(
                NIVolumeID[] volumeIDs) throws NIUnavailableServerException,
                NIServerException, NIUnsupportedException,
                NIUnauthorizedServerException {

        // Every call throws NIUnsupportedException without looking at the IDs; volume performance
        // is not served by this agent.
        throw new NIUnsupportedException("Unsupported for running on HMC.");
    }

    /**
     * Unsupported operation on HMC side.
     */
    public NIVolumePerformanceResult[] queryLogicalVolumePerformance(
                NILSSID lssID) throws NIUnavailableServerException,
                NIServerException, NIUnsupportedException,
                NIUnauthorizedServerException {

        throw new NIUnsupportedException("Unsupported for running on HMC.");
    }

    /**
     * Unsupported operation on HMC side.
     */
    public NIVolumePerformanceForSampleResult[] queryLogicalVolumePerformanceForSamples(
                NIESSID essID) throws NIUnavailableServerException,
                NIServerException, NIUnsupportedException,
                NIUnauthorizedServerException {

        throw new NIUnsupportedException("Unsupported for running on HMC.");
    }

    /**
     * Unsupported operation on HMC side.
     */
    public NIPortPerformanceResult[] queryIOPortPerformance(
                NIIOPortID[] ioPortIDs) throws NIUnavailableServerException,
                NIServerException, NIUnsupportedException,
                NIUnauthorizedServerException {

        // Port performance by ID is rejected, although port samples over a time range are served
        // by getIOPortPerformanceSamples above.
        throw new NIUnsupportedException("Unsupported for running on HMC.");
    }

    /**
     * Unsupported operation on HMC side.
     */
    public NIPortPerformanceResult[] queryIOPortPerformance(NIESSID ioPortIDs)
                throws NIUnavailableServerException, NIServerException,
                NIUnsupportedException, NIUnauthorizedServerException {

        throw new NIUnsupportedException("Unsupported for running on HMC.");
    }

    /**
     * Unsupported operation on HMC side.
     */
    public NIRankPerformanceResult[] queryRankPerformance(NIRankID[] rankIDs)
                throws NIUnavailableServerException, NIServerException,
                NIUnsupportedException, NIUnauthorizedServerException {

        throw new NIUnsupportedException("Unsupported for running on HMC.");
    }

    /**
     * Unsupported operation on HMC side.
     */
    public NIRankPerformanceResult[] queryRankPerformance(NIESSID rankID)
                throws NIUnavailableServerException, NIServerException,
                NIUnsupportedException, NIUnauthorizedServerException {

        throw new NIUnsupportedException("Unsupported for running on HMC.");
    }

    /**
     * Unsupported operation on HMC side.
     */
    public NIExtentPoolPerformanceResult[] queryExtentPoolPerformance(
                NIExtentPoolID[] poolIDs) throws NIUnavailableServerException,
                NIServerException, NIUnsupportedException,
                NIUnauthorizedServerException {

        // Extent-pool performance is rejected for both the ID-array and ESS forms, while pool
        // samples over a time range are served by getPoolPerformanceSamples.
        throw new NIUnsupportedException("Unsupported for running on HMC.");
    }

    @Override
    public NIExtentPoolPerformanceResult[] queryExtentPoolPerformance(
                NIESSID poolIDs) throws NIUnavailableServerException,
                NIServerException, NIUnsupportedException,
                NIUnauthorizedServerException
                {
        throw new NIUnsupportedException("Unsupported for running on HMC.");
    }
    
    
    @Override
    public NISledRunnerClassReportResult[] getSledRunnerClassReports(
                NIResourceID iResourceID, NIPerformanceGroupID iPerfGrpID,
                int iCount, int iYear, int iMonth, int iDay)
                throws NIUnavailableServerException, NIServerException,
                NIUnsupportedException, NIUnauthorizedServerException {
        // Both report methods ignore their resource, group, count and date arguments and always
        // throw NIUnsupportedException.
        throw new NIUnsupportedException("Unsupported for running on HMC.");
    }

    @Override
    public NISledRunnerResourceReportResult[] getSledRunnerResourceReports(
                NIResourceID iResourceID, NIPerformanceGroupID iPerfGrpID,
                int iCount, int iYear, int iMonth, int iDay)
                throws NIUnavailableServerException, NIServerException,
                NIUnsupportedException, NIUnauthorizedServerException {
        throw new NIUnsupportedException("Unsupported for running on HMC.");
    }


}
