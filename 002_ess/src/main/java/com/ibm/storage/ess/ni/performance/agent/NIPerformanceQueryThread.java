/*
 * Samples the performance of every storage image about once a minute on a daemon thread, until it
 * is stopped. The run method connects a communicator and starts a result monitor thread, then
 * repeats rounds. Each round fetches rank, port and volume counters per image and keeps them in
 * history, keyed by resource ID string. From the second round on, it pairs each counter with the
 * previous round's one to build pool, port and system samples, and stores them through the
 * performance database manager. Pool membership and capacities come from extent pool, rank and
 * extent descriptor queries. Every query goes through runQuery, so communicator and monitor must
 * be set by run before any round.
 */
package com.ibm.storage.ess.ni.performance.agent;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.agent.hmc.NIDomainServiceAgent;
import com.ibm.storage.ess.ni.application.resource.NIESS;
import com.ibm.storage.ess.ni.application.resource.NIExtentPool;
import com.ibm.storage.ess.ni.application.resource.NIRank;
import com.ibm.storage.ess.ni.application.results.NIConfigQueryResult;
import com.ibm.storage.ess.ni.application.results.NIExtentDescriptorsResult;
import com.ibm.storage.ess.ni.application.results.NIRealExtentDescriptor;
import com.ibm.storage.ess.ni.application.results.NIResult;
import com.ibm.storage.ess.ni.application.results.NIVirtualExtentDescriptor;
import com.ibm.storage.ess.ni.application.results.performance.NIPoolSampleData;
import com.ibm.storage.ess.ni.application.results.performance.NIPortPerformanceResult;
import com.ibm.storage.ess.ni.application.results.performance.NIPortSampleData;
import com.ibm.storage.ess.ni.application.results.performance.NIRankPerformanceResult;
import com.ibm.storage.ess.ni.application.results.performance.NISystemSampleData;
import com.ibm.storage.ess.ni.application.results.performance.NIVolumePerformanceForSampleResult;
import com.ibm.storage.ess.ni.commandagent.infrastructure.NIMRCommandCommunicator;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NIExtentPoolID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.messageRouter.NIMessageRouterMetaData;
import com.ibm.storage.ess.ni.messageRouter.common.NIESSNIConstants;
import com.ibm.storage.ess.ni.messageRouter.common.NIMessageRouterAddress;
import com.ibm.storage.ess.ni.performance.NIPerformanceDatabaseManager;
import com.ibm.storage.ess.ni.results.NIPoolSampleDataImpl;
import com.ibm.storage.ess.ni.results.NIPortSampleDataImpl;
import com.ibm.storage.ess.ni.results.NISystemSampleDataImpl;
import com.ibm.storage.ess.ni.results.NIVolumeSampleDataImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Collects the performance samples of every storage image once a minute. Each round
 * queries the rank, I/O port and volume counters and the extent pool layout from
 * the storage nodes, turns the change of the counters since the previous round into
 * pool, port and system samples, and stores them in the performance database. The
 * first round of a storage image only records the counters.
 */
public class NIPerformanceQueryThread extends Thread implements NIESSNIConstants {
	private static final Logger logger = NILoggerFactory.getLogger(NIPerformanceQueryThread.class);

	/**
	 * Time between two sampling rounds.
	 */
	private static final long SAMPLE_INTERVAL = 60 * 1000L;

	/**
	 * Time between two removals of expired samples.
	 */
	private static final long EXPIRY_CHECK_INTERVAL = 60 * 60 * 1000L;

	/**
	 * Source of the storage image list that each round walks.
	 */
	private NIDomainServiceAgent dsa;

	/**
	 * Volatile because stopRunning runs on another thread; the main loop and the per-image loop
	 * both test it.
	 */
	private volatile boolean running = true;

	/**
	 * Created and connected in run; runQuery and the query objects use it, so it is null before
	 * run starts.
	 */
	private NIMRCommandCommunicator communicator;

	private NIPerformanceResultMonitor monitor;

	/**
	 * The counters of the previous round, per storage image.
	 */
	private Map history = new HashMap();

	/**
	 * Starts at 0, so the first round always removes expired samples, since the current time minus
	 * 0 exceeds an hour.
	 */
	private long lastExpiryCheck = 0;

	/**
	 * Counters of one storage image from one round.
	 */
	private static class NICounterSet {
		/**
		 * Wall-clock milliseconds taken before the round's queries; the next round's interval is
		 * measured from it.
		 */
		long time;
		/**
		 * Each map holds successful results keyed by the resource ID's toString, so the next round
		 * can find the same resource by the same key.
		 */
		Map ranks;
		Map ports;
		Map volumes;

		NICounterSet(long time, Map ranks, Map ports, Map volumes) {
			this.time = time;
			this.ranks = ranks;
			this.ports = ports;
			this.volumes = volumes;
		}
	}

	public NIPerformanceQueryThread(NIDomainServiceAgent dsa) {
		super("NIPerformanceQueryThread");
		// A daemon thread does not keep the JVM alive if stopRunning is never called.
		setDaemon(true);
		this.dsa = dsa;
	}

	/**
	 * Ends the sampling after the current round.
	 */
	public void stopRunning() {
		running = false;
		// The interrupt wakes a pending sleep; run catches the InterruptedException and then sees
		// running is false, while an image already being sampled finishes first.
		interrupt();
	}

	public void run() {
		// Each query's replies come back on the performance query response channel of this server.
		communicator = new NIMRCommandCommunicator(new NIMessageRouterAddress(
				CHANNAL_PERFORMANCE_QUERY_RESPONSE, NIMessageRouterMetaData.getEssServerName()));
		try {
			communicator.connect();
		} catch (Exception e) {
			logger.error("Performance query thread failed to connect to the message router");
			logger.throwable(e);
			// Without a connection the thread ends at once, and no round is ever run.
			return;
		}
		// The monitor shares the communicator; runQuery hands it each query before the query runs.
		monitor = new NIPerformanceResultMonitor(communicator);
		Thread monitorThread = new Thread(monitor, "NIPerformanceResultMonitor");
		monitorThread.setDaemon(true);
		monitorThread.start();

		while (running) {
			long roundStart = System.currentTimeMillis();
			try {
				// Any exception is caught and logged, so one failed round does not end the thread.
				collectSamples();
			} catch (Exception e) {
				logger.error("Performance sampling round failed");
				logger.throwable(e);
			}
			// Measured from the round's start, so rounds begin every 60 s whatever they take: a 15
			// s round sleeps 45 s, and a 70 s round gives a negative wait and the next round
			// starts at once.
			long wait = roundStart + SAMPLE_INTERVAL - System.currentTimeMillis();
			if (running && wait > 0) {
				try {
					sleep(wait);
				} catch (InterruptedException e) {
					logger.debug_general("Performance query thread interrupted");
				}
			}
		}
		// Reached only after stopRunning, so the communicator stays connected for the thread's
		// whole life.
		communicator.disconnect();
		logger.debug_general("Performance query thread stopped");
	}

	/**
	 * Runs one round for every storage image.
	 */
	private void collectSamples() throws Exception {
		NIConfigQueryResult essResult = dsa.getESSs();
		// A missing or failed image list skips the round, expiry removal included; lastExpiryCheck
		// stays unchanged, so the next round tries removal again.
		if (essResult == null || !essResult.isSuccessful() || essResult.getResourceList() == null) {
			logger.debug_general("No storage images to sample");
			return;
		}
		// Decided once per round so every image in it gets the same choice.
		boolean removeExpired = System.currentTimeMillis() - lastExpiryCheck >= EXPIRY_CHECK_INTERVAL;
		List essList = essResult.getResourceList();
		// Testing running here stops a round between images once stopRunning is called.
		for (int i = 0; i < essList.size() && running; i++) {
			NIESSID essId = (NIESSID) ((NIESS) essList.get(i)).getID();
			// The try is per image, so a failure on one image still lets the others be sampled.
			try {
				collectSamples(essId);
				if (removeExpired) {
					NIPerformanceDatabaseManager.getInstance().removeExpiredSamples(essId);
				}
			} catch (Exception e) {
				logger.error("Performance sampling failed for " + essId);
				logger.throwable(e);
			}
		}
		if (removeExpired) {
			// Set after the loop even if some images failed, so the next removal waits a full
			// hour.
			lastExpiryCheck = System.currentTimeMillis();
		}
	}

	/**
	 * Runs one round for one storage image.
	 */
	private void collectSamples(NIESSID essId) {
		// Used both as the samples' timestamp and to measure the interval to the next round.
		long now = System.currentTimeMillis();

		Map ranks = new HashMap();
		Iterator it = runQuery(new NIRankPerformanceQuery(communicator, essId)).iterator();
		while (it.hasNext()) {
			Object result = it.next();
			// Results come from both storage nodes; only successful ones of the expected type are
			// kept, and for a duplicate key the later result replaces the earlier.
			if (result instanceof NIRankPerformanceResult && ((NIResult) result).isSuccessful()) {
				ranks.put(((NIRankPerformanceResult) result).getRank().toString(), result);
			}
		}

		Map ports = new HashMap();
		it = runQuery(new NIPortPerformanceQuery(communicator, essId)).iterator();
		while (it.hasNext()) {
			Object result = it.next();
			if (result instanceof NIPortPerformanceResult && ((NIResult) result).isSuccessful()) {
				ports.put(((NIPortPerformanceResult) result).getIOPort().toString(), result);
			}
		}

		Map volumes = new HashMap();
		it = runQuery(new NIVolumePerformanceQuery(communicator, essId)).iterator();
		while (it.hasNext()) {
			Object result = it.next();
			if (result instanceof NIVolumePerformanceForSampleResult && ((NIResult) result).isSuccessful()) {
				volumes.put(((NIVolumePerformanceForSampleResult) result).getVolume().toString(), result);
			}
		}

		NICounterSet previous = (NICounterSet) history.get(essId.toString());
		// History is replaced before the first-round check, even when a query returned nothing; a
		// resource missing now therefore has no previous counter next round and gets no sample
		// then.
		history.put(essId.toString(), new NICounterSet(now, ranks, ports, volumes));
		if (previous == null) {
			logger.debug_general("First performance counters of " + essId + " recorded");
			return;
		}
		// Whole seconds, truncated: a gap of 60500 ms gives 60.
		int interval = (int) ((now - previous.time) / 1000);

		// The pools, the pool of each rank, and the pool capacities
		Map pools = new LinkedHashMap();
		List poolIdList = new ArrayList();
		// The LinkedHashMap keeps the query order, so the pool sample array follows it;
		// configResources has already merged pools reported by both nodes.
		it = configResources(runQuery(new NIExtentPoolQuery(communicator, essId))).iterator();
		while (it.hasNext()) {
			NIExtentPoolID poolId = (NIExtentPoolID) ((NIExtentPool) it.next()).getID();
			pools.put(poolId.toString(), new NIPoolSampleDataImpl(poolId, now, interval));
			poolIdList.add(poolId);
		}
		Map rankPools = new HashMap();
		it = configResources(runQuery(new NIRankQuery(communicator, essId))).iterator();
		while (it.hasNext()) {
			NIRank rank = (NIRank) it.next();
			// A rank with no pool is left out of rankPools, so its counters go into no pool
			// sample.
			if (rank.getExtentPoolID() != null) {
				rankPools.put(rank.getID().toString(), rank.getExtentPoolID().toString());
			}
		}
		// With no pools, the descriptors query is skipped and no capacities are set.
		if (!poolIdList.isEmpty()) {
			NIExtentPoolID[] poolIds = (NIExtentPoolID[]) poolIdList.toArray(new NIExtentPoolID[poolIdList.size()]);
			it = runQuery(new NIExtentDescriptorsQuery(communicator, essId, poolIds)).iterator();
			while (it.hasNext()) {
				Object result = it.next();
				if (result instanceof NIExtentDescriptorsResult && ((NIResult) result).isSuccessful()) {
					setCapacity(pools, (NIExtentDescriptorsResult) result);
				}
			}
		}

		for (it = ranks.entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			NIRankPerformanceResult last = (NIRankPerformanceResult) previous.ranks.get(entry.getKey());
			NIPoolSampleDataImpl pool = (NIPoolSampleDataImpl) pools.get(rankPools.get(entry.getKey()));
			// A rank is counted only if it also had a result last round and its pool was found;
			// its pool gets the current and previous results to compute the change.
			if (last != null && pool != null) {
				pool.updateWithRankPerformanceData((NIRankPerformanceResult) entry.getValue(), last);
			}
		}

		List portSamples = new ArrayList();
		for (it = ports.entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			NIPortPerformanceResult last = (NIPortPerformanceResult) previous.ports.get(entry.getKey());
			// A port with no result last round gives no sample this round.
			if (last != null) {
				portSamples.add(new NIPortSampleDataImpl(now, interval, (NIPortPerformanceResult) entry.getValue(), last));
			}
		}

		List volumeSamples = new ArrayList();
		// Volume samples are only summed into the system sample below; they are not stored on
		// their own.
		for (it = volumes.entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			NIVolumePerformanceForSampleResult last = (NIVolumePerformanceForSampleResult) previous.volumes.get(entry.getKey());
			if (last != null) {
				volumeSamples.add(new NIVolumeSampleDataImpl(now, interval,
						(NIVolumePerformanceForSampleResult) entry.getValue(), last));
			}
		}

		NIPoolSampleData[] poolData = (NIPoolSampleData[]) pools.values().toArray(new NIPoolSampleData[pools.size()]);
		NIPortSampleData[] portData = (NIPortSampleData[]) portSamples.toArray(new NIPortSampleData[portSamples.size()]);
		NISystemSampleData systemData = buildSystemSample(essId, now, interval, poolData, portData, volumeSamples);

		NIPerformanceDatabaseManager dbManager = NIPerformanceDatabaseManager.getInstance();
		// If the tables are not ready, this interval's samples are lost; history already holds the
		// new counters, so the next round measures from this one.
		if (!dbManager.prepareTables(essId)) {
			logger.error("Performance sample tables not ready for " + essId + ", samples dropped");
			return;
		}
		dbManager.addPoolSamples(essId, poolData);
		dbManager.addPortSamples(essId, portData);
		dbManager.addSystemSamples(essId, new NISystemSampleData[] { systemData });
		logger.debug_general("Stored " + poolData.length + " pool, " + portData.length + " port and 1 system samples of " + essId);
	}

	/**
	 * Sends a query to both storage nodes and returns the results of both.
	 */
	private List runQuery(NIPerformanceQuery query) {
		// The monitor is told about the query before query() runs.
		monitor.setQueryObj(query);
		List results = query.query();
		// A null result becomes an empty list, so callers iterate without a null check.
		return (results == null) ? new ArrayList() : results;
	}

	/**
	 * The resources of the successful configuration query results, once per ID.
	 */
	private static List configResources(List results) {
		// Keyed by ID string, so a resource reported by both nodes is kept once: in its first
		// position, but with the later copy.
		Map resources = new LinkedHashMap();
		for (Iterator it = results.iterator(); it.hasNext();) {
			Object result = it.next();
			if (result instanceof NIConfigQueryResult && ((NIResult) result).isSuccessful()
					&& ((NIConfigQueryResult) result).getResourceList() != null) {
				List list = ((NIConfigQueryResult) result).getResourceList();
				for (int i = 0; i < list.size(); i++) {
					Object resource = list.get(i);
					// Anything that is not an extent pool is cast to NIRank, so this serves only
					// pool and rank query results.
					Object id = (resource instanceof NIExtentPool) ? ((NIExtentPool) resource).getID()
							: ((NIRank) resource).getID();
					resources.put(id.toString(), resource);
				}
			}
		}
		return new ArrayList(resources.values());
	}

	/**
	 * Sets the capacities of a pool sample. The defined volume capacity is the real
	 * capacity of the standard volumes plus the virtual capacity of the space
	 * efficient volumes; the over-provision ratio is that capacity in percent of the
	 * pool's real capacity.
	 */
	private static void setCapacity(Map pools, NIExtentDescriptorsResult descriptors) {
		NIPoolSampleDataImpl sample = (NIPoolSampleDataImpl) pools.get(descriptors.getExtentPoolID().toString());
		NIRealExtentDescriptor real = descriptors.getRealExtentDescriptor();
		// The sample is null when the descriptor's pool was not in the pool query; without a real
		// descriptor no capacity is set.
		if (sample == null || real == null) {
			return;
		}
		NIVirtualExtentDescriptor virtual = descriptors.getVirtualExtentDescriptor();
		long total = real.getTotalRealCapOfExtentPool();
		// Example: 800 real on standard volumes plus 400 virtual on space efficient volumes gives
		// 1200; a missing virtual descriptor counts 0.
		long defined = real.getCapAllocatedRealExtsOnSTD() + ((virtual == null) ? 0 : virtual.getCapAllocatedVirExts());
		sample.setTotalRealCapacity(total);
		sample.setAllocatedRealCapacity(real.getAllocatedRealCapOfExtentPool());
		sample.setDefinedVolumeCapacity(defined);
		// Integer percent, truncated: defined 1999 of total 1000 gives 199; a total of 0 gives 0
		// and avoids a division by zero.
		sample.setOverProvisionRatio(total > 0 ? (int) (defined * 100 / total) : 0);
	}

	/**
	 * Builds the system sample: the sums of the volume samples, the pool capacities
	 * and the port samples. Counters a sample marks unavailable are left out.
	 */
	private static NISystemSampleData buildSystemSample(NIESSID essId, long now, int interval,
			NIPoolSampleData[] pools, NIPortSampleData[] ports, List volumes) {
		// Every sum starts at 0 and grows only through add, so a counter no sample reports stays
		// 0.
		long seqReadRequests = 0, seqWriteRequests = 0, seqReadHits = 0;
		long nonSeqReadRequests = 0, nonSeqWriteRequests = 0, nonSeqReadHits = 0;
		long cfwReadRequests = 0, cfwRequests = 0, cfwReadHits = 0, nvsDelay = 0;
		long readTime = 0, writeTime = 0, bytesRead = 0, bytesWritten = 0;
		for (int i = 0; i < volumes.size(); i++) {
			NIVolumeSampleDataImpl v = (NIVolumeSampleDataImpl) volumes.get(i);
			seqReadRequests = add(seqReadRequests, v.getSequentialReadRequests());
			seqWriteRequests = add(seqWriteRequests, v.getSequentialWriteRequests());
			seqReadHits = add(seqReadHits, v.getSequentialReadHits());
			nonSeqReadRequests = add(nonSeqReadRequests, v.getNonSequentialReadRequests());
			nonSeqWriteRequests = add(nonSeqWriteRequests, v.getNonSequentialWriteRequests());
			nonSeqReadHits = add(nonSeqReadHits, v.getNonSequentialReadHits());
			cfwReadRequests = add(cfwReadRequests, v.getCacheFastWriteReadRequests());
			cfwRequests = add(cfwRequests, v.getCacheFastWriteRequests());
			cfwReadHits = add(cfwReadHits, v.getCacheFastWriteReadHits());
			nvsDelay = add(nvsDelay, v.getNVSSpaceDelayingDFW());
			readTime = add(readTime, v.getAccumulatedReadTime());
			writeTime = add(writeTime, v.getAccumulatedWriteTime());
			bytesRead = add(bytesRead, v.getBytesRead());
			bytesWritten = add(bytesWritten, v.getBytesWritten());
		}

		// Allocated and total real capacity are summed over all pools; a pool with no descriptor
		// adds whatever its sample holds, unless that value is negative.
		long allocated = 0, total = 0;
		for (int i = 0; i < pools.length; i++) {
			allocated = add(allocated, pools[i].getAllocatedRealCapacity());
			total = add(total, pools[i].getTotalRealCapacity());
		}

		long hostReadOps = 0, hostWriteOps = 0, hostReadTime = 0, hostWriteTime = 0, hostBytesRead = 0, hostBytesWritten = 0;
		long pprcSendOps = 0, pprcReceiveOps = 0, pprcSendTime = 0, pprcReceiveTime = 0, pprcBytesSent = 0, pprcBytesReceived = 0;
		// Host and PPRC counters of all ports are summed separately, each skipping negative
		// values.
		for (int i = 0; i < ports.length; i++) {
			NIPortSampleData p = ports[i];
			hostReadOps = add(hostReadOps, p.getHostReadOperations());
			hostWriteOps = add(hostWriteOps, p.getHostWriteOperations());
			hostReadTime = add(hostReadTime, p.getHostAccumulatedReadTime());
			hostWriteTime = add(hostWriteTime, p.getHostAccumulatedWriteTime());
			hostBytesRead = add(hostBytesRead, p.getHostBytesRead());
			hostBytesWritten = add(hostBytesWritten, p.getHostBytesWritten());
			pprcSendOps = add(pprcSendOps, p.getPPRCSendOperations());
			pprcReceiveOps = add(pprcReceiveOps, p.getPPRCReceiveOperations());
			pprcSendTime = add(pprcSendTime, p.getPPRCAccumulatedSendTime());
			pprcReceiveTime = add(pprcReceiveTime, p.getPPRCAccumulatedReceiveTime());
			pprcBytesSent = add(pprcBytesSent, p.getPPRCBytesSent());
			pprcBytesReceived = add(pprcBytesReceived, p.getPPRCBytesReceived());
		}

		// Power usage and temperature are not among the counters queried, so they are 0.
		return new NISystemSampleDataImpl(essId, now, interval,
				seqReadRequests, seqWriteRequests, seqReadHits,
				nonSeqReadRequests, nonSeqWriteRequests, nonSeqReadHits,
				cfwReadRequests, cfwRequests, cfwReadHits,
				nvsDelay, readTime, writeTime,
				bytesRead, bytesWritten, allocated, total,
				0, 0, interval, hostReadOps,
				hostWriteOps, hostReadTime,
				hostWriteTime, hostBytesRead, hostBytesWritten,
				pprcSendOps, pprcReceiveOps, pprcSendTime,
				pprcReceiveTime, pprcBytesSent, pprcBytesReceived);
	}

	/**
	 * Adds a counter to a sum unless the counter is marked unavailable (negative).
	 */
	private static long add(long sum, long value) {
		// Example: add(10, -1) gives 10, and add(10, 5) gives 15.
		return (value < 0) ? sum : sum + value;
	}
}
