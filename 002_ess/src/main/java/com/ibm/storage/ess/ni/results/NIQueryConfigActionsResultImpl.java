/*
 * Extends the common config result with an array of recommended configuration actions. The array
 * is set once in the constructor and returned by the getter. toString adds the actions to the base
 * text only for a successful result.
 */
package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.ni.application.results.NIConfigResult;
import com.ibm.storage.ess.ni.application.results.NIResult;
import com.ibm.storage.ess.ni.identifiers.NIExtentPoolID;

public class NIQueryConfigActionsResultImpl extends NIConfigResultImpl
		implements NIConfigResult, NIResult {

	private static final long serialVersionUID = 1L;

	private final NIQueryConfigAction[] configActions;

	public NIQueryConfigActionsResultImpl (NIExtentPoolID extentPoolID, boolean successful,
			long nanosecondProcessingTime, NIQueryConfigAction[] configActions){

		super(extentPoolID, successful, nanosecondProcessingTime);

		// The array reference is stored as passed, not copied, so later changes by the caller to
		// its elements show through getConfigActions.
		this.configActions = configActions;

			}

	public NIQueryConfigAction[] getConfigActions(){
		return configActions;
	}

		@Override
	public String toString() {
		String s = super.toString();
		// Actions are listed only for a successful result with a non-null array. Each element must
		// be non-null, because toString is called on it. An empty array prints "; Config Actions:
		// []".
		if (isSuccessful() && configActions != null) {
			s += "; Config Actions: [";
			for (int i = 0; i < configActions.length; ++i) {
				s += ((i == 0) ? "" : ", ") + configActions[i].toString();
			}
			s += "]";
		}
		return s;
	}


	}
