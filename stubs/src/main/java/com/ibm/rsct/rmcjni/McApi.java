/*
 * Stand-in for the storage device's resource-manager API (written from the calls the agents make;
 * the device itself is simulated by McRegistry in this package).
 */
package com.ibm.rsct.rmcjni;

import com.ibm.rsct.util.CtRsrcHandle;
import com.ibm.rsct.util.CtStructuredData;
import com.ibm.rsct.util.CuException;

/**
 * The blocking calls of the resource-manager API. Each takes the handle of an open session
 * (McSession); an unknown or ended session throws CuException with id 3. Per-resource failures
 * come back inside the responses. Parameters the callers always pass as null are accepted and
 * not used.
 */
public final class McApi {

    private McApi() {
    }

    /** Defines one resource of the class; the response holds its handle or the reason it was refused. */
    public static McDefRsrcRsp defineResource_BP(long session, String resourceClass, McAttribute[] attributes,
            CtStructuredData options) throws CuException {
        return McRegistry.get().define(session, resourceClass, attributes);
    }

    /** Persistent attributes of one resource (all of them when names is null). */
    public static McQueryRsp queryPHandle_BP(long session, CtRsrcHandle handle, String[] names) throws CuException {
        return McRegistry.get().queryHandle(session, handle, names);
    }

    /** One response holding the handles that match the select string (null when none match). */
    public static McEnumResourcesRsp[] enumResources_BP(long session, String resourceClass, String select)
            throws CuException {
        return McRegistry.get().enumerate(session, resourceClass, select);
    }

    public static McUndefRsrcRsp undefineResource_BP(long session, CtRsrcHandle handle, CtStructuredData options)
            throws CuException {
        return McRegistry.get().undefine(session, handle, options);
    }

    /** One response per matching resource with its persistent attributes (all when names is null). */
    public static McQueryRsp[] queryPSelect_BP(long session, String resourceClass, String select, String[] names)
            throws CuException {
        return McRegistry.get().queryPersistent(session, resourceClass, select, names);
    }

    /** One response per matching resource with its dynamic attributes. */
    public static McQueryRsp[] queryDSelect_BP(long session, String resourceClass, String select, String[] names)
            throws CuException {
        return McRegistry.get().queryDynamic(session, resourceClass, select, names);
    }

    /** The attributes of the resource class itself. */
    public static McClassQueryRsp[] classQueryP_BP(long session, String resourceClass, String select, String[] names)
            throws CuException {
        return McRegistry.get().queryClass(session, resourceClass, names);
    }

    /** Sets the attributes on every matching resource; one response per resource. */
    public static McSetRsp[] setSelect_BP(long session, String resourceClass, String select, McAttribute[] attributes)
            throws CuException {
        return McRegistry.get().set(session, resourceClass, select, attributes);
    }

    public static McActionRsp[] invokeAction_BP(long session, CtRsrcHandle handle, String action,
            CtStructuredData input) throws CuException {
        return McRegistry.get().invoke(session, handle, action, input);
    }

    public static McClassActionRsp[] invokeClassAction_BP(long session, String resourceClass, String action,
            String[] nodes, int flags, CtStructuredData input) throws CuException {
        return McRegistry.get().invokeClass(session, resourceClass, action, input);
    }

    public static void endSession(long session) throws CuException {
        McRegistry.get().endSession(session);
    }
}
