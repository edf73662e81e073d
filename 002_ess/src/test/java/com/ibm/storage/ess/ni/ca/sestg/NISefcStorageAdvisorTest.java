/*
 * Checks the fallback path of the SEFC storage advisor when the logical configuration service
 * rejects modifySefcStorage. The advisor then finds the pool's repository aux volume through
 * getAuxVolumes and sets the requested threshold and capacity on it directly. A proxy volume
 * records each setter call by method name, and the test reads back what was set.
 */
package com.ibm.storage.ess.ni.ca.sestg;

import static org.junit.Assert.assertEquals;

import com.ibm.storage.ess.ni.application.NIServices;
import com.ibm.storage.ess.ni.application.resource.NIAuxVolume;
import com.ibm.storage.ess.ni.application.results.NIConfigResult;
import com.ibm.storage.ess.ni.exception.NIUnsupportedException;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NIExtentPoolID;
import com.ibm.storage.ess.ni.option.config.NIAuxVolumeTypeFBRepos;
import com.ibm.storage.ess.ni.results.NIConfigQueryResultImpl;
import com.ibm.storage.ess.ni.services.NILogicalConfigurationService;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/**
 * Where the service does not modify SESTGs itself, the advisor modifies the repository aux volume.
 */
public class NISefcStorageAdvisorTest {

    private static final NIExtentPoolID POOL = new NIExtentPoolID(new NIESSID("2107-961*75ABC21"), 2);

    @Test
    public void repositoryThresholdAndCapacityAreBothModified() throws Exception {
        // Maps each method called on the repository volume, other than the two getters it answers,
        // to that call's first argument.
        final Map<String, Object> set = new HashMap<String, Object>();
        final NIAuxVolume repository = (NIAuxVolume) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] { NIAuxVolume.class }, (proxy, method, args) -> {
                    if (method.getName().equals("getAuxVolumeType")) {
                        // Reports itself as an FB repository volume in POOL, which is how the
                        // advisor can recognise it as the repository for the request's pool.
                        return NIAuxVolumeTypeFBRepos.Option;
                    } else if (method.getName().equals("getExtentPool")) {
                        return POOL;
                    }
                    // Methods with no arguments receive a null args array, so they are recorded
                    // with a null value.
                    set.put(method.getName(), args == null ? null : args[0]);
                    return null;
                });
        final NILogicalConfigurationService lcs = (NILogicalConfigurationService) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class[] { NILogicalConfigurationService.class },
                (proxy, method, args) -> {
                    if (method.getName().equals("modifySefcStorage")) {
                        // Rejecting the direct modification is what sends the advisor to the aux
                        // volume.
                        throw new NIUnsupportedException();
                    } else if (method.getName().equals("getAuxVolumes")) {
                        return new NIConfigQueryResultImpl(Collections.singletonList(repository), true, 0);
                    }
                    // Any other service call returns an empty result array.
                    return new NIConfigResult[0];
                });
        NIServices services = new NIServices(null, null) {
            public NILogicalConfigurationService getLogicalConfigurationService() {
                return lcs;
            }
        };
        // The request names POOL, the same pool the repository volume reports.
        NISefcStorage request = new NISefcStorage(POOL, 0, 0);
        request.setRepositoryThreshold(80);
        request.setRepositoryCapacityRequested(2048);

        new NISefcStorageAdvisor(services).modifySefcStorage(new NISefcStorage[] { request });

        // The map holds boxed values, so the threshold must arrive as Integer 80.
        assertEquals(80, set.get("setLogicalTrackThreshold"));
        // The capacity must arrive as Long 2048; an Integer 2048 would not equal 2048L.
        assertEquals(2048L, set.get("setCapacityRequested"));
    }
}
