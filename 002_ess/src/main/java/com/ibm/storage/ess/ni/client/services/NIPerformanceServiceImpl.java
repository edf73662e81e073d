/*
 * Implements the performance query interface so that every query ends by throwing
 * NIUnsupportedException with the same message. This covers volumes, I/O ports, ranks, extent
 * pools, report sets and time-ranged samples. The constructor takes a communication client but
 * keeps no reference to it, and the class has no fields, so there is no shared state and no
 * required call order. Arguments are never read, so null, empty or out-of-range input gets the
 * same exception as valid input.
 */
package com.ibm.storage.ess.ni.client.services;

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
import com.ibm.storage.ess.ni.communication.client.NICommunicationClient;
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
import com.ibm.storage.ess.ni.services.NIPerformanceService;

import java.util.Calendar;

/**
 * <code>NIPerformanceServiceImpl</code> provides the performance data
 * service methods; none of them is supported for this ESS model.
 * 
 */
public class NIPerformanceServiceImpl implements NIPerformanceService {
	
	/**
	 * Creates the service. The given communication client is not used.
	 * 
	 * @param communicationClient the client used for communicating with the
	 *        storage server
	 */
	public NIPerformanceServiceImpl(NICommunicationClient communicationClient) {
		//Do nothing
	}

	/**
	 * Volume-ID variant: the array is not inspected, so a null array, an empty array or duplicate
	 * IDs all end in the same NIUnsupportedException.
	 */
	@Override
	public NIVolumePerformanceResult[] queryLogicalVolumePerformance(NIVolumeID[] volumeIds) throws NIUnavailableServerException,
			NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
		throw new NIUnsupportedException("Unsupported for this ESS Model." );
	}

	/**
	 * LSS variant of the volume query; it rejects the request just as the ID-array overload does,
	 * so switching overloads gives a caller no fallback.
	 */
	@Override
	public NIVolumePerformanceResult[] queryLogicalVolumePerformance(NILSSID lssId) throws NIUnavailableServerException,
			NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
		throw new NIUnsupportedException("Unsupported for this ESS Model." );
	}

	/**
	 * Per-sample volume query for a whole ESS; essID is ignored and no partial result is ever
	 * returned.
	 */
	@Override
	public NIVolumePerformanceForSampleResult[]  queryLogicalVolumePerformanceForSamples(NIESSID essID) throws
		NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
		throw new NIUnsupportedException("Unsupported for this ESS Model." );
	}

	/**
	 * Of the exceptions in the throws clause, only NIUnsupportedException can come from this body;
	 * the unavailable, server and unauthorized ones are declared but never raised here.
	 */
	@Override
	public NIPortPerformanceResult[] queryIOPortPerformance(NIIOPortID[] ioPortIds) throws NIUnavailableServerException,
			NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
		throw new NIUnsupportedException("Unsupported for this ESS Model." );
	}

	/**
	 * Whole-ESS port query; behaves the same as the port-array overload above.
	 */
	@Override
	public NIPortPerformanceResult[] queryIOPortPerformance(NIESSID essID) throws NIUnavailableServerException,
			NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
		throw new NIUnsupportedException("Unsupported for this ESS Model." );
	}

	/**
	 * Rank query by IDs; nothing is sent to the server, so the call fails at once with no network
	 * traffic.
	 */
	@Override
	public NIRankPerformanceResult[] queryRankPerformance(NIRankID[] rankIds) throws NIUnavailableServerException,
			NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
		throw new NIUnsupportedException("Unsupported for this ESS Model." );
	}

	/**
	 * Whole-ESS rank query; same outcome as the rank-ID overload.
	 */
	@Override
	public NIRankPerformanceResult[] queryRankPerformance(NIESSID essID) throws NIUnavailableServerException,
			NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
		throw new NIUnsupportedException("Unsupported for this ESS Model." );
	}

	/**
	 * Extent pool query by IDs; the array is never dereferenced, so passing null does not raise a
	 * NullPointerException.
	 */
	@Override
	public NIExtentPoolPerformanceResult[] queryExtentPoolPerformance(NIExtentPoolID[] extentPoolsIds) throws NIUnavailableServerException,
			NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
		throw new NIUnsupportedException("Unsupported for this ESS Model." );
	}

	/**
	 * Whole-ESS extent pool query; like every method here, it has no path that returns a value.
	 */
	@Override
	public NIExtentPoolPerformanceResult[] queryExtentPoolPerformance(NIESSID essID) throws NIUnavailableServerException,
			NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
		throw new NIUnsupportedException("Unsupported for this ESS Model." );
	}
	
	/**
	 * The four int parameters are not range-checked: for example avgInterval 0 or numSamples -1
	 * still yields NIUnsupportedException rather than an argument error.
	 */
	@Override
	public NISledRunnerClassReportResult[] getSledRunnerClassReports(NIResourceID id, 
			NIPerformanceGroupID groupId, int avgInterval, int numSamples, int rduIndex, int sduIndex) throws NIUnavailableServerException,
	        NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
		throw new NIUnsupportedException("Unsupported for this ESS Model." );
	}

	/**
	 * Resource-report counterpart of getSledRunnerClassReports, with the same parameter list and
	 * the same unconditional rejection.
	 */
	@Override
	public NISledRunnerResourceReportResult[] getSledRunnerResourceReports(NIResourceID id, 
			NIPerformanceGroupID groupId, int avgInterval, int numSamples, int rduIndex, int sduIndex) throws NIUnavailableServerException,
	        NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
		throw new NIUnsupportedException("Unsupported for this ESS Model." );
	}

	/**
	 * The date range is never compared, so an endDate earlier than startDate, or null dates, give
	 * the same exception as a valid range.
	 */
	@Override
	public NISystemSamplesResult getSystemPerformanceSamples(NIESSID essID, Calendar startDate, Calendar endDate)
			throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
		throw new NIUnsupportedException("Unsupported for this ESS Model." );
	}

	/**
	 * Pool samples over a date range; neither the IDs nor the Calendar objects are read or
	 * altered.
	 */
	@Override
	public NIPoolSamplesResult[] getPoolPerformanceSamples(NIExtentPoolID[] extentPoolIds, Calendar startDate, Calendar endDate)
			throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
		throw new NIUnsupportedException("Unsupported for this ESS Model." );
	}

	/**
	 * Port samples over a date range; the Calendar arguments are left untouched, so a caller can
	 * reuse them after catching the exception.
	 */
	@Override
	public NIPortSamplesResult[] getIOPortPerformanceSamples(NIIOPortID[] ioPortIds, Calendar startDate, Calendar endDate)
			throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException {
		throw new NIUnsupportedException("Unsupported for this ESS Model." );
	}
}
