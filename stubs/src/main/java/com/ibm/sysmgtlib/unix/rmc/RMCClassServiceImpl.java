/*
 * Stand-in for the console's class-action service of the storage device's resource-manager API
 * (written from the calls the agents make).
 */
package com.ibm.sysmgtlib.unix.rmc;

import com.ibm.rsct.util.CtInt32;
import com.ibm.rsct.util.CtStructuredData;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs class actions in the console's scope. The actions the code asks for (copying files from
 * and running commands on a partition of the device, class IBM.ServiceEvent) need partitions that
 * the simulated device does not have, so every action is answered with a "ResponseError".
 */
public class RMCClassServiceImpl {

    private Map<String, String> environment = new HashMap<String, String>();

    public RMCClassServiceImpl() {
    }

    public void setEnvironment(HashMap<String, String> environment) {
        this.environment = new HashMap<String, String>(environment);
    }

    /**
     * Returns one result map: "ResponseError" (the text of the refusal) and "Rc" (a non-zero
     * CtInt32).
     */
    @SuppressWarnings("unchecked")
    public Map<String, Object>[] invokeAction(String action, String resourceClass, String[] nodes, int flags,
            CtStructuredData input) {
        Map<String, Object> result = new HashMap<String, Object>();
        result.put("ResponseError", "Class action " + action + " of " + resourceClass + " (scope "
                + environment.get("sessionScope") + ") is not available: the device has no partitions to act on");
        result.put("Rc", new CtInt32(-1));
        return new Map[] { result };
    }

    public void cleanupRMCClassServiceImpl() {
        environment.clear();
    }
}
