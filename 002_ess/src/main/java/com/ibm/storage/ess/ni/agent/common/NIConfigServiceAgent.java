/*
 * Runs configuration operations against RMC resources and turns each response into an NI result
 * object; it covers queries, modify, create, delete, resource actions and class actions. Each
 * operation makes one NIMcApiAdapter call, which returns a response handle. The method then asks
 * the shared static result receiver whether that handle failed. On failure it builds a failed
 * result that carries the error code. On success it casts the raw response and hands it to a
 * converter, and after that it releases the handle. Short overloads fill in defaults: the local
 * session, true for the full-id and cache flags, and null attribute lists.
 */
package com.ibm.storage.ess.ni.agent.common;

import com.ibm.rsct.rmcjni.McActionRsp;
import com.ibm.rsct.rmcjni.McAttribute;
import com.ibm.rsct.rmcjni.McClassActionRsp;
import com.ibm.rsct.rmcjni.McQueryRsp;
import com.ibm.rsct.util.CtStructuredData;
import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.agent.common.convert.NIBatchResourceConverter;
import com.ibm.storage.ess.ni.agent.common.convert.NIResourceConverter;
import com.ibm.storage.ess.ni.agent.common.convert.NIResourceCreationConverter;
import com.ibm.storage.ess.ni.agent.common.convert.NIResourceModificationConverter;
import com.ibm.storage.ess.ni.agent.common.convert.NIResourceQueryActionConverter;
import com.ibm.storage.ess.ni.agent.common.convert.NIResourceQueryClassActionConverter;
import com.ibm.storage.ess.ni.agent.common.convert.domain.NIEKMServerConverter;
import com.ibm.storage.ess.ni.agent.common.rmcutil.NIMcApiAdapter;
import com.ibm.storage.ess.ni.agent.common.rmcutil.NIMcSessionManager;
import com.ibm.storage.ess.ni.agent.common.rmcutil.NIResultReceiver;
import com.ibm.storage.ess.ni.application.resource.NIResource;
import com.ibm.storage.ess.ni.application.results.NIConfigCreatedResult;
import com.ibm.storage.ess.ni.application.results.NIConfigQueryResult;
import com.ibm.storage.ess.ni.application.results.NIConfigResult;
import com.ibm.storage.ess.ni.application.results.NIResult;
import com.ibm.storage.ess.ni.exception.NIParameterInvalidServerException;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.results.NIConfigBatchResultImpl;
import com.ibm.storage.ess.ni.results.NIConfigCreatedResultImpl;
import com.ibm.storage.ess.ni.results.NIConfigQueryResultImpl;
import com.ibm.storage.ess.ni.results.NIConfigResultImpl;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.Vector;

/**
 * Subclasses pass in the class or factory names and the converters that build selection strings
 * and attribute arrays and map response rows back to resources, IDs or results.
 */
public abstract class NIConfigServiceAgent {
	
	private static final Logger logger = NILoggerFactory.getLogger(NIConfigServiceAgent.class);

	/**
	 * One receiver is shared by every method and every instance. Each handle it hands out must be
	 * released once its error state, error code or result has been read.
	 */
	private static final NIResultReceiver rr = NIResultReceiver.getResultReceiver();

	/**
	 * Unlike executeQuery, each returned row can expand into several resources through
	 * toResources, and a converter exception is not caught here, though the handle is still released.
	 */
	protected NIConfigQueryResult executeEkmQuery(final String factoryName, final String queryString,
			final String[] attrsToReturn, final NIEKMServerConverter converter, long session) throws NIServerException {
		// Passes no extra-attribute lists. It also passes false for both trailing flags, which the
		// fuller executeQuery overload names queryHasFullId and useCache.
		long handle = NIMcApiAdapter.getResource(session, factoryName, queryString, attrsToReturn, null, null, false, false);
		NIConfigQueryResult result;
		try {
		if (rr.hasError(handle)) {
			// On failure the resource list is null rather than empty, and the receiver's error
			// code is cast to int.
			result = new NIConfigQueryResultImpl(null, false, (int)rr.getErrorCode(handle));
		}
		else {
			final McAttribute[][] mcresult = (McAttribute[][])rr.getResult(handle);
			List resultList = new Vector();
			for (int i = 0; i < mcresult.length; i++) {
				// One row may yield zero, one or several resources. They are all appended in row
				// order.
				List resourceList = converter.toResources(mcresult[i]);
				resultList.addAll(resourceList);
			}
			result = new NIConfigQueryResultImpl(resultList, true, 0);
		}
		} finally {
		rr.releaseHandle(handle);
		}
		return result;
	}

    /**
     * Uses the local session with queryHasFullId and useCache both true.
     */
    protected NIConfigQueryResult executeQuery(final String factoryName, final String queryString, 
                                               final NIResourceConverter converter) 
	    throws NIServerException {
    	return executeQuery(factoryName, queryString, converter,
    			            NIMcSessionManager.localSession, true, true);
    }

    /**
     * Execute query as per specified information
     */
    protected NIConfigQueryResult executeQuery(final String factoryName, final String queryString, 
                                               final NIResourceConverter converter, boolean queryHasFullId, boolean useCache) 
        throws NIServerException {
		return executeQuery(factoryName, queryString, converter, NIMcSessionManager.localSession, queryHasFullId, useCache);
	}
	
    protected NIConfigQueryResult executeQuery(final String factoryName, final String queryString, 
                                               final NIResourceConverter converter,
    		                               long sessionHandle, boolean queryHasFullId, boolean useCache) 
	    throws NIServerException {
    	// Delegates with null for all three attribute lists, so the adapter receives no attribute
    	// restriction from this path.
    	return executeQuery(factoryName, queryString, null, null, null, converter, sessionHandle, queryHasFullId, useCache);
	}

	protected NIConfigQueryResult executeQuery(final String factoryName, final String queryString,
			final String[] attrsToReturn, final String[] extraAttrsToReturn, final String[] extraAttrsNotToReturn,
			final NIResourceConverter converter, long sessionHandle, boolean queryHasFullId, boolean useCache)
			throws NIServerException {

		// Returns a handle that is read and then released further down.
		long handle = NIMcApiAdapter.getResource(sessionHandle, factoryName, queryString, attrsToReturn,
				extraAttrsToReturn, extraAttrsNotToReturn, queryHasFullId, useCache);
		NIConfigQueryResult result;

		if (rr.hasError(handle)) {
			result = new NIConfigQueryResultImpl(null, false, (int) rr.getErrorCode(handle));
		} else {
			// Each inner array holds the attributes of one returned resource instance.
			final McAttribute[][] mcresult = (McAttribute[][]) rr.getResult(handle);
			List resourceList = new Vector();
			for (int i = 0; i < mcresult.length; i++) {
				try {
					NIResource resource = converter.toResource(mcresult[i]);
					// When resulting converted resource is null, this indicates
					// that this returned instance should be ignored...
					if (resource != null) {
						resourceList.add(resource);
					}
				} catch (Exception e) {
					// do not throw anything.. only log and go on.
					logger.throwable(e);
				}
			}
			// The code is 0 and the list may be empty, for example when every row converted to
			// null or threw.
			result = new NIConfigQueryResultImpl(resourceList, true, 0);
		}

		// The handle is released only after the rows have been converted, because the converter
		// reads the attribute arrays taken from it.
		rr.releaseHandle(handle);
		return result;
	}
    
	protected NIConfigQueryResult executeQuery(final String factoryName, final String queryString, 
			                                   final NIResourceConverter converter,
	    		                               long sessionHandle) 
		    throws NIServerException {
		// Uses the caller's session with queryHasFullId and useCache both true.
		return executeQuery(factoryName, queryString, converter, sessionHandle, true, true);
	}
		
    protected NIConfigResult executeModify(final String className, final NIResource nir,
                                           final NIResourceModificationConverter converter) 
        throws NIServerException {
	// Runs the modification on the local session.
	return executeModify(className, nir, converter, NIMcSessionManager.localSession);
    }
    
    protected NIConfigResult executeModify(final String className, final NIResource nir,
		final NIResourceModificationConverter converter, long sessionHandle) 
        throws NIServerException {

	NIConfigResult result = null;
	// Stays 0 if the converter throws before modifyResource is reached.
	long handle = 0;

    try {
    	NIResourceID id = nir.getID();
    	// The resource ID is turned into a selection string, so only the resource with that
    	// identity is modified.
    	String selectString = converter.toSelectString(id);
    	McAttribute[] attrsToModify = converter.toMcAttributes_forModify(nir);
    
        handle = NIMcApiAdapter.modifyResource(sessionHandle, className, selectString, attrsToModify);
        if (rr.hasError(handle)) {
        	// The result always carries the input resource's own ID, whether it succeeds or fails.
        	result = new NIConfigResultImpl(id, false, (int)rr.getErrorCode(handle));
        } else {
	    	result = new NIConfigResultImpl(id, true, 0);
        }
        rr.releaseHandle(handle);
    } catch (NIParameterInvalidServerException e) {
        logger.throwable(e);
        // A reason-less parameter error cannot be expressed as a result code, so it propagates to
        // the caller. One with a reason becomes a failed result that uses the reason as its code.
        // For example, reason 7 gives (id, false, 7).
        if (e.getReason() == null) {
            throw e;
        } else {
            result = new NIConfigResultImpl(nir.getID(), false, e.getReason().intValue());
        }
    }
    
    return result;        	
    }

    protected NIConfigCreatedResult executeCreate(final String className, final NIResource nir,
                                                  final NIResourceCreationConverter converter)
        throws NIServerException {
    
    NIConfigCreatedResult result = null;  
    try {
        final McAttribute[] attributes = converter.toMcAttributes_forCreate(nir);
        // Creation always runs on the local session. There is no overload that takes a session
        // handle.
        long hRsp = NIMcApiAdapter.createResource(NIMcSessionManager.localSession, className, attributes);
        try {
        if (rr.hasError(hRsp)) {
        	result = new NIConfigCreatedResultImpl(nir.getID(), false, (int)rr.getErrorCode(hRsp));
        } else {
            final McQueryRsp[] rsp = ((McQueryRsp[])rr.getResult(hRsp));
            // The new ID is read from the first response entry's attributes, so on success the
            // result's ID comes from the server rather than from nir.getID(). On failure
            // nir.getID() is used.
            NIResourceID id = converter.toResourceID(rsp[0].getAttributes());
	        result = new NIConfigCreatedResultImpl(id, true, 0);
        }
        } finally {
        // The finally block releases the handle even when the response cast or the ID conversion
        // throws.
        rr.releaseHandle(hRsp);
        }
    } catch (NIParameterInvalidServerException e) {
        logger.throwable(e);
        if (e.getReason() == null) {
            throw e;
        } else {
            result = new NIConfigCreatedResultImpl(nir.getID(), false, e.getReason().intValue());
        }
    }

    return result;        	
    }

    protected NIConfigResult executeDelete(final String className, NIResourceID id, NIResourceConverter converter)
    	throws NIServerException {
    	// Deletes with no extended data.
    	return executeDelete(className, id, null, converter);
    }
    
    protected NIConfigResult executeDelete(final String className, NIResourceID id, CtStructuredData extendedData, NIResourceConverter converter)
        throws NIServerException {

    final String selectString = converter.toSelectString(id);

    // Deletion always runs on the local session, against the resources matched by the ID's
    // selection string.
    final long hRsp = NIMcApiAdapter.deleteResource(NIMcSessionManager.localSession, className, selectString, extendedData);
    NIConfigResult result;
    if (rr.hasError(hRsp)) {
    	result = new NIConfigResultImpl(id, false, rr.getErrorCode(hRsp));
    }
    else {
    	result = new NIConfigResultImpl(id, true, 0);
    }
    rr.releaseHandle(hRsp);

    return result;
    }

    protected NIConfigResult executeAction(final String className, NIResourceID id, 
    		NIResourceConverter converter, final String actionName,
            CtStructuredData extendedData)
        throws NIServerException {
	// Invokes the action on the local session.
	return executeAction(className, id, converter, actionName, extendedData, NIMcSessionManager.localSession);	
    }
    
    protected NIConfigResult executeAction(final String className, NIResourceID id, 
    		NIResourceConverter converter, final String actionName,
    		CtStructuredData extendedData, long sessionHandle)
			throws NIServerException {
    final String selectString = converter.toSelectString(id);
    final long hRsp = NIMcApiAdapter.invokeResourceAction(sessionHandle, className, selectString, actionName,
			extendedData);
    NIConfigResult result;
    if (rr.hasError(hRsp)) {
    	// The failure result is built as the created-result subtype so that an error message can
    	// be attached to it below.
    	result = new NIConfigCreatedResultImpl(id, false, (int)rr.getErrorCode(hRsp));
    	
    	//before we release the handle grab the error message from the response and set result 
    	//accordingly...
    	Object[] obj = rr.getResult(hRsp);	//get the response from the handle

    	McActionRsp[][] multipleActionRsp = null;
    	if (obj != null) {
    		if ( obj instanceof McActionRsp[][] ){	//the response contains multiple action responses
    			multipleActionRsp = (McActionRsp[][]) obj;
        		if ( multipleActionRsp != null && multipleActionRsp.length > 0 && 
        				multipleActionRsp[0] != null ){
        			// Scans only the first row and stops at the first entry that has an error and
        			// a message that is not empty. For example, if entries 0 and 2 both carry
        			// messages, only entry 0's message is kept.
        			for (int i = 0; i < multipleActionRsp[0].length; i++) {
        				if ( multipleActionRsp[0][i] != null && multipleActionRsp[0][i].hasError() ){
        					String mymsg = multipleActionRsp[0][i].getErrorMessage();
        					if ( ! "".equalsIgnoreCase(mymsg) ){
        						((NIConfigCreatedResultImpl)result).setMsgVariables( new String[]{mymsg} );
        						break;//make sure only one error message is allowed
        					}
        				}
        			}
        		}
    		}
    	}
    }
    else {
    	// On success a plain result is returned, with no message variables.
    	result = new NIConfigResultImpl(id, true, 0);
    }
    rr.releaseHandle(hRsp);
    return result;
    }

    protected NIResult executeQueryAction(final String className, NIResourceID id, 
    		NIResourceQueryActionConverter converter, final String actionName, 
            CtStructuredData extendedData, final Class resultClass)
        throws NIServerException {
    	// Goes through the session overload below, which derives the selection string from the ID.
    	return executeQueryAction(className, id, converter, actionName, extendedData,
    			  resultClass, NIMcSessionManager.localSession);
    }

    protected NIResult executeQueryAction(final String className, NIResourceID id, 
    		NIResourceQueryActionConverter converter, final String actionName, 
            CtStructuredData extendedData, final Class resultClass, 
            String selectString, long sessionHandle)
        throws NIServerException {

    final long hRsp = NIMcApiAdapter.invokeResourceAction(sessionHandle, className, 
                                                       selectString, actionName, extendedData);    
    NIResult result;
    try {
    if (rr.hasError(hRsp)) {
    	// The failed result is built reflectively, because the concrete result type is only known
    	// from resultClass.
    	result = getFailedResult(resultClass, rr.getErrorCode(hRsp));
    }
    else {
         final McActionRsp[][] rsp = (McActionRsp[][])rr.getResult(hRsp);
         // Only the first row of responses is converted. The ESS identity taken from the ID is
         // passed along for the converter to use.
         result = converter.convertQueryAction(actionName, rsp[0], id.getESS());
    }
    } finally {
    rr.releaseHandle(hRsp);
    }

    return result;
    }

    protected NIResult executeQueryAction(final String className, NIResourceID id, 
    		NIResourceQueryActionConverter converter, final String actionName, 
            CtStructuredData extendedData, final Class resultClass, 
            long sessionHandle)
        throws NIServerException {
    	// Lets callers of the fuller overload supply their own selection string instead of the
    	// converter's one for this ID.
    	return executeQueryAction(className, id, converter, actionName, extendedData,
    			resultClass, converter.toSelectString(id), sessionHandle);
    }
    
    protected NIConfigResult executeClassAction(final String className, NIResourceID id, 
    		NIResourceConverter converter, final String actionName, 
            CtStructuredData extendedData)
        throws NIServerException {
	
	// A class action targets the resource class rather than a selected instance. Here the ID only
	// labels the result, and the converter plays no part.
	long hRsp = NIMcApiAdapter.invokeClassAction(NIMcSessionManager.localSession, className, actionName, extendedData);
	NIConfigResult result;
	if (rr.hasError(hRsp))
    {
		result = new NIConfigCreatedResultImpl(id, false, (int)rr.getErrorCode(hRsp));
    }
    else
    {
		result = new NIConfigResultImpl(id, true, 0);
    }
    rr.releaseHandle(hRsp);
    return result;
    }

    protected NIConfigBatchResultImpl[] executeBatchClassAction(final String className,
    		NIResourceID id, 
    		NIBatchResourceConverter converter, final String actionName, 
			CtStructuredData extendedData) throws NIServerException {
    	NIConfigBatchResultImpl[] batchResult = null;
    	McClassActionRsp[][] mcresult = null;
    	long hRsp = NIMcApiAdapter.invokeClassAction(NIMcSessionManager.localSession, 
    			className, actionName, extendedData);
    	try {
    	if (rr.hasError(hRsp)) {
    		// Any failure is reported as a one-element array whose single entry carries the
    		// request ID and the error code.
    		batchResult = new NIConfigBatchResultImpl[1];
    		batchResult[0] = new NIConfigBatchResultImpl(id, false, (int)rr.getErrorCode(hRsp), false);
    	}
    	else {
    		mcresult = (McClassActionRsp[][]) rr.getResult(hRsp);
    		// On success the converter sets the array size from the first row of class-action
    		// responses.
    		batchResult = converter.convertBatchResponseAction(id.getESS(), mcresult[0]);
    	}
    	} finally {
    	rr.releaseHandle(hRsp);
    	}
    	return batchResult;
    }
    
    protected NIResult executeQueryClassAction(final String className, NIResourceID id, 
    		NIResourceQueryClassActionConverter converter, final String actionName, 
            CtStructuredData sdData, final Class resultClass)
        throws NIServerException {

    final long hRsp = NIMcApiAdapter.invokeClassAction(NIMcSessionManager.localSession, className, actionName, sdData);
    
    NIResult result;
    try {
    if (rr.hasError(hRsp))
    {
    	// Builds a failed instance of resultClass in the same way executeQueryAction does.
    	result = getFailedResult(resultClass, rr.getErrorCode(hRsp));
    }
    else
    {
         final McClassActionRsp[][] rsp = (McClassActionRsp[][])rr.getResult(hRsp);
         // Converts only the first row of class-action responses, passing the ESS identity from
         // the ID.
         result = converter.convertQueryClassAction(actionName, rsp[0], id.getESS());
    }
    } finally {
    rr.releaseHandle(hRsp);
    }

    return result;
    }

    protected String createIdQueryString(NIResourceID[] ids, NIResourceConverter converter) 
        throws NIServerException {
    	StringBuffer sb = new StringBuffer();

        // Null IDs are skipped without leaving a stray separator. For example, IDs {a, null, b}
        // give "selA OR selB". A null or all-null array gives an empty string, and a null array
        // itself would throw when its length is read.
        for (int i=0; i < ids.length; i++) {
            if (ids[i] != null) {
                if (sb.length() != 0) {
                    sb.append(" OR ");
                }
                sb.append(converter.toSelectString(ids[i]));
            }
    	}
        return sb.toString();
    }
    
    @SuppressWarnings("rawtypes")
    private static NIResult getFailedResult(Class resultClass, long errorCode){
		// find the constructor
		Constructor resultConstructor = resultClass
				.getConstructors()[0];

		// populate the parameters, passing the error code to every
		// long and int parameter
		Class[] paramTypes = resultConstructor
				.getParameterTypes();
		// Holds one argument per constructor parameter, in declaration order.
		Object[] params = new Object[paramTypes.length];

		// For example, with a constructor (boolean, int, List) and error code 5, the arguments
		// become (false, 5, null).
		for (int i = 0; i < paramTypes.length; i++) {
			if (paramTypes[i].isPrimitive()) {
				if (paramTypes[i] == boolean.class) {
					// the operation failed, so success is false
					params[i] = new Boolean(false);
				} else if (paramTypes[i] == long.class) {
					// Every long and int parameter receives the error code, not only the first
					// one. Longs get it unchanged; ints get it truncated by the cast.
					params[i] = new Long(errorCode);
				} else if (paramTypes[i] == int.class) {
					params[i] = new Integer((int) errorCode);
				} else if (paramTypes[i] == short.class) {
					// Other numeric primitives and char get zero, because they have no defined
					// meaning on failure.
					params[i] = new Short((short) 0);
				} else if (paramTypes[i] == byte.class) {
					params[i] = new Byte((byte) 0);
				} else if (paramTypes[i] == double.class) {
					params[i] = new Double(0.0);
				} else if (paramTypes[i] == float.class) {
					params[i] = new Float(0.0);
				} else if (paramTypes[i] == char.class) {
					// no character populated for failed operation
					params[i] = new Character((char) 0);
				}
			} else {
				// non-primitive parameters are left null
				params[i] = null;
			}
		}

		// object instantiated here.
		NIResult resultObj = null;
		// The parameter types are taken from the constructor itself, so the argument types match;
		// unboxing fits each wrapper to its primitive slot.
		try {
			resultObj = (NIResult) resultConstructor
					.newInstance(params);
		} catch (IllegalArgumentException e) {
			// Each reflection failure is logged and not rethrown, so the method then returns null.
			// The query-action callers pass that null straight on as their result.
			logger.throwable(e);
		} catch (InstantiationException e) {
			logger.throwable(e);
		} catch (IllegalAccessException e) {
			logger.throwable(e);
		} catch (InvocationTargetException e) {
			logger.throwable(e);
		}
	return resultObj;
    }
}
