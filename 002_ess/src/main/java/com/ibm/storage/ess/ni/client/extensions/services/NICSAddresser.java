/*
 * Works out which argument of a service call carries the storage-system identity used for routing,
 * and describes it in an NIAddressInfo. findAddressInfo branches on whether the first argument is
 * an array: single values go to findInfoForSingle and arrays go to findInfoForArray. For arrays of
 * NIResourceIDPair, containsTargetOption looks for a target-side option, which switches routing
 * from the first pair's source to its target. The invocation handlers read the resulting
 * elementNumber, list, pair, target and resource flags to pick the argument and the ID to take the
 * ESS name from.
 */
package com.ibm.storage.ess.ni.client.extensions.services;

import com.ibm.storage.ess.ni.application.resource.NIResource;
import com.ibm.storage.ess.ni.exception.NIParameterInvalidServerException;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.identifiers.NIResourceIDPair;
import com.ibm.storage.ess.ni.identifiers.NISessionID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;
import com.ibm.storage.ess.ni.option.NIFlashCopyEstablishFastReverseRestore;
import com.ibm.storage.ess.ni.option.NIFlashCopyEstablishReverseRestore;
import com.ibm.storage.ess.ni.option.NIFlashCopyWithdrawResetTargetWriteInhibit;
import com.ibm.storage.ess.ni.option.NIFlashCopyWithdrawTargetIssue;
import com.ibm.storage.ess.ni.option.NIOption;
import com.ibm.storage.ess.ni.option.NIPPRCSuspendIssueTarget;
import com.ibm.storage.ess.ni.option.NIPPRCTerminateIssueTarget;

import java.util.HashSet;

public class NICSAddresser {
	
	/**
	 * Options that send a pair-list call to the target side of the first pair instead of its
	 * source.
	 */
	private static final NIOption[] TARGET_OPTIONS = {
			NIFlashCopyEstablishFastReverseRestore.Option,
			NIFlashCopyEstablishReverseRestore.Option,
			NIFlashCopyWithdrawTargetIssue.Option,
			NIPPRCSuspendIssueTarget.Option,
			NIPPRCTerminateIssueTarget.Option,
			NIFlashCopyWithdrawResetTargetWriteInhibit.Option
	};
	/**
	 * Built once by the static block from TARGET_OPTIONS, so each membership test is a hash lookup
	 * using the options' own equals and hashCode.
	 */
	private static final HashSet TARGET_OPTION_SET;
	/**
	 * The NIOption[] class. Through array covariance, isAssignableFrom on it also matches arrays
	 * of any NIOption subtype.
	 */
	private static final Class OPTION_ARRAY_TYPE = TARGET_OPTIONS.getClass();
	
	static
	{
		TARGET_OPTION_SET = new HashSet();
		for (int i = 0; i < TARGET_OPTIONS.length; i++)
		{
			TARGET_OPTION_SET.add(TARGET_OPTIONS[i]);
		}
	}

	/**
	 * Precondition: at least one argument, with a non-null first element, since its class decides
	 * the branch. A null or empty array throws NIParameterInvalidServerException with code 2.
	 */
	public static NIAddressInfo findAddressInfo(Object[] parameters) throws NIParameterInvalidServerException {
        NIAddressInfo i = null;
        if (parameters != null && parameters.length >= 1) {
            if (parameters[0].getClass().isArray()) {
                i = findInfoForArray(parameters);
            } else {
                i = findInfoForSingle(parameters);
            }
        } else {
            throw new NIParameterInvalidServerException(2, null);
        }
        return i;
    }

    /**
     * Finds where a single routing ID sits among the arguments. Every branch sets list, pair and
     * target to false, so the branches differ only in the index.
     */
    private static NIAddressInfo findInfoForSingle(Object[] parameters) throws NIParameterInvalidServerException {
        NIAddressInfo result = new NIAddressInfo();
        // Two volume IDs get the marker -2. The handlers treat any negative index as element 0.
        if (parameters.length == 2 && parameters[0] instanceof NIVolumeID && parameters[1] instanceof NIVolumeID) {
            result.elementNumber = -2;
            result.list = false;
            result.target = false;
            result.pair = false;
        } else if (parameters[0] instanceof NIVolumeID || parameters[0] instanceof NILSSID) {
            result.elementNumber = 0;
            result.list = false;
            result.target = false;
            result.pair = false;
        } else if (parameters[0] instanceof NISessionID) {
            // Scans from the argument after the session ID for the first LSSID. For [session, x,
            // lss] it stops at 2, and elementNumber is 2.
            int i = 1;
            while (i < parameters.length && !(parameters[i] instanceof NILSSID)) {
                ++i;
            }
            // No LSSID after the session ID leaves nothing to route by, so the call is rejected
            // with code 2.
            if (i >= parameters.length) {
                throw new NIParameterInvalidServerException(2, null);
            }
            result.elementNumber = i;
            result.list = false;
            result.target = false;
            result.pair = false;
        } else {
            // Any other first argument is taken as the routing ID, and the handlers cast it to
            // NIResourceID.
            result.elementNumber = 0;
            result.list = false;
            result.target = false;
            result.pair = false;
        }
        return result;
    }

    /**
     * Classifies by the first element of the array in parameters[0], so that array must have at
     * least one element.
     */
    private static NIAddressInfo findInfoForArray(Object[] parameters) {
        NIAddressInfo result = new NIAddressInfo();
        if (((Object[])parameters[0])[0] instanceof NIResourceIDPair) {
            // A call with only the pair array has no options, so the scan is skipped and routing
            // uses the source side.
            if (parameters.length != 1 && containsTargetOption(parameters)) {
                result.elementNumber = 0;
                result.list = true;
                result.target = true;
                result.pair = true;
            } else {
                result.elementNumber = 0;
                result.list = true;
                result.target = false;
                result.pair = true;
            }
        } else if (((Object[])parameters[0])[0] instanceof NIVolumeID || ((Object[])parameters[0])[0] instanceof NILSSID) {
            result.elementNumber = 0;
            result.list = true;
            result.target = false;
            result.pair = false;
        } else if (((Object[])parameters[0])[0] instanceof NIResource) {
            result.elementNumber = 0;
            result.list = true;
            result.target = false;
            result.pair = false;
            // Only this branch sets resource. NIConfigInvocationHandler's getServerName reads it
            // to take the ESS from the first resource's ID.
            result.resource = true;
        } else {
            result.elementNumber = 0;
            result.list = true;
            result.target = false;
            result.pair = false;
        }
        return result;
    }
    /**
     * Checks only the first argument whose class is an NIOption array; found stops the outer loop
     * there. Returns true as soon as one of its elements is in TARGET_OPTION_SET. For example,
     * [pairs, {NIPPRCSuspendIssueTarget.Option}] gives true.
     */
    private static boolean containsTargetOption(Object[] parameters)
    {
    	boolean flag = false;
    	boolean found = false;
    	for (int i = 0; !found && i < parameters.length; i++)
    	{
    		if (OPTION_ARRAY_TYPE.isAssignableFrom(parameters[i].getClass()))
    		{
    			found = true;
    			NIOption[] options = (NIOption[])parameters[i];
    			for (int j = 0; !flag && j < options.length; j++)
    			{
    				flag = TARGET_OPTION_SET.contains(options[j]);
    			}
    		}
    	}
    	return flag;
    }
}
