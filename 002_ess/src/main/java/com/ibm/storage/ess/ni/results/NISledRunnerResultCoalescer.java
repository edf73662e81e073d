package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.ni.application.results.performance.NISledRunnerResult;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A wrapper for coalescing the various services for performance results
 */
public class NISledRunnerResultCoalescer {

	/**
	 * Coalesce the resources in the two sets so that we have a complete unified
	 * set
	 * 
	 * @param firstSet
	 *            [NISledRunnerResult[]] - The first set of results that we want
	 *            to merge in with the second set (results that are in both
	 *            sets take the time and resource info from this set)
	 * @param secondSet
	 *            [NISledRunnerResult[]] - The second set of results
	 * @return [NISledRunnerResult[]] - The merged result set
	 */
	@SuppressWarnings("unchecked")
	public static NISledRunnerResult[] coalesce(NISledRunnerResult[] firstSet,
			NISledRunnerResult[] secondSet) {
		// A single unsuccessful entry counts as an empty set, so the other set is returned as is,
		// even if it is null.
		if (firstSet == null
				|| firstSet.length < 1
				|| (firstSet.length == 1 && !firstSet[0].isSuccessful())) {
			return(secondSet);
		}

		if (secondSet == null
				|| secondSet.length < 1
				|| (secondSet.length == 1 && !secondSet[0].isSuccessful())) {
			return(firstSet);
		}

		Comparator comparator = new NISledRunnerResultComparator();
		List fSet = Arrays.asList(firstSet);
		List sSet = Arrays.asList(secondSet);
		Collections.sort(fSet, comparator);
		Collections.sort(sSet, comparator);
		List rSet = new ArrayList();

		int i = 0;
		int j = 0;

		// This is a sorted merge. A related pair counts as equal and is replaced by one merged
		// result, and each pair merges at most once. The loop body runs before the test, which is
		// safe because both lists are non-empty here.
		do {
			int cmpRet;
			NISledRunnerResultImpl f = (NISledRunnerResultImpl) fSet.get(i);
			NISledRunnerResultImpl s = (NISledRunnerResultImpl) sSet.get(j);

			// The result that are related are equal for the sake of ordering
			if (f.isRelated(s))
				cmpRet = 0;
			else
				cmpRet = comparator.compare(f, s);

			// The "lowest" value goes into the result list
			if (cmpRet < 0) {
				rSet.add(f);
				i++;
			} else if (cmpRet > 0) {
				rSet.add(s);
				j++;
			} else {
				rSet.add(f.coalesce((NISledRunnerResult) s));
				i++;
				j++;
			}
		} while (i < fSet.size() && j < sSet.size());

		// Dump the rest of the first list
		for (int k = i; k < fSet.size(); k++) {
			rSet.add(fSet.get(k));
		}

		// Dump the rest of the second list
		for (int k = j; k < sSet.size(); k++) {
			rSet.add(sSet.get(k));
		}

		// Passing firstSet reuses that array when the result fits, overwriting its contents;
		// otherwise a new array of the same runtime type is allocated.
		return((NISledRunnerResult[]) rSet.toArray(firstSet));
	}

	/**
	 * Comparator for the resources
	 */
	static class NISledRunnerResultComparator implements Comparator {

		/**
		 * This compares the two objects
		 * 
		 * @param obj1
		 *            [Object] - The object to compare to
		 * @param obj2
		 *            [Object] - The object to compare with
		 * @return [int] - less than 0 - the object is less greater than 0 - the
		 *         object is greater 0 - they are equal
		 */
		public int compare(Object obj1, Object obj2) {
			int cmpRet;

			// Check to see if we have the right objects
			if (!(obj1 instanceof NISledRunnerResult)) {
				cmpRet = -1;
			} else if (!(obj2 instanceof NISledRunnerResult)) {
				cmpRet = 1;
			} else {
				NISledRunnerResultImpl res1 = (NISledRunnerResultImpl) obj1;
				NISledRunnerResultImpl res2 = (NISledRunnerResultImpl) obj2;
				NIResourceID id1 = res1.getResourceId();
				NIResourceID id2 = res2.getResourceId();

				// Compare the resource classes
				cmpRet = id1.getClass().hashCode() - id2.getClass().hashCode();

				// If they are equal check them a little more
				if (cmpRet == 0) {

					// Compare the resource IDs
					cmpRet = id1.compareTo(id2);

					// Use the class report class index in the compare (-2 for
					// results that are not class reports)
					if (cmpRet == 0) {
						// Results that are not class reports use -2, so they sort before class
						// reports for the same resource.
						int classIndex1 = res1 instanceof NISledRunnerClassReportResultImpl ? ((NISledRunnerClassReportResultImpl) res1)
								.getClassIndex()
								: -2;
						int classIndex2 = res2 instanceof NISledRunnerClassReportResultImpl ? ((NISledRunnerClassReportResultImpl) res2)
								.getClassIndex()
								: -2;

						cmpRet = classIndex1 - classIndex2;

						// If they are still equal in comparsion check the
						// time-stamps
						if (cmpRet == 0) {
							Calendar timeStamp1 = res1.getTimestamp();
							Calendar timeStamp2 = res2.getTimestamp();

							// A null first timestamp is always "less", even when both are null,
							// which breaks symmetry for null pairs.
							cmpRet = (timeStamp1 == null ? -1
									: (timeStamp2 == null ? 1
											: Long.signum(timeStamp1
													.getTimeInMillis() - timeStamp2
													.getTimeInMillis())));
						}
					}
				}
			}

			return(cmpRet);
		}
	}
}
