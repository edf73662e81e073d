/*
 * Checks that the configuration advisor picks free SSIDs across every image of a storage facility.
 * The advisor reads images from the domain service and LSSes from the logical configuration
 * service. Both are replaced by dynamic proxies that answer from fixed lists, while the host and
 * physical services answer null.
 */
package com.ibm.storage.ess.ni.ca;

import static org.junit.Assert.assertArrayEquals;

import com.ibm.storage.ess.ni.application.NIServices;
import com.ibm.storage.ess.ni.application.resource.NIESS;
import com.ibm.storage.ess.ni.application.resource.NILSS;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.identifiers.NIStorageFacilityID;
import com.ibm.storage.ess.ni.results.NIConfigQueryResultImpl;
import com.ibm.storage.ess.ni.services.NIDomainService;
import com.ibm.storage.ess.ni.services.NIHostConfigurationService;
import com.ibm.storage.ess.ni.services.NILogicalConfigurationService;
import com.ibm.storage.ess.ni.services.NIPhysicalConfigurationService;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.function.Function;

import org.junit.Test;

/**
 * The advisor works on the services of a connection; here they answer from fixed lists.
 */
public class NIConfigurationAdvisorTest {

    private static final NIESSID IMAGE_1 = new NIESSID("2107-961*75ABC21");
    private static final NIESSID IMAGE_2 = new NIESSID("2107-961*75ABC22");

    /**
     * Every call on the proxy, including equals, hashCode and toString, returns whatever answer
     * gives for the call's arguments. Arguments are null for methods that take none.
     */
    @SuppressWarnings("unchecked")
    private static <T> T answering(Class<T> type, Function<Object[], Object> answer) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[] { type },
                (proxy, method, args) -> answer.apply(args));
    }

    @Test
    public void nextSsidSkipsSsidsInUseOnEveryImage() throws Exception {
        // image 1 uses SSID 6, image 2 uses SSID 5
        NIServices services = new NIServices(null, null) {
            public NIDomainService getDomainService() {
                // Lists both images no matter what is asked; each image proxy returns its ID from
                // every call.
                return answering(NIDomainService.class, args -> new NIConfigQueryResultImpl(Arrays.asList(
                        answering(NIESS.class, a -> IMAGE_1), answering(NIESS.class, a -> IMAGE_2)), true, 0));
            }

            public NILogicalConfigurationService getLogicalConfigurationService() {
                // Returns one LSS per image: if the image asked for (args[0]) is image 1, its SSID
                // is 6; for any other image it is 5.
                return answering(NILogicalConfigurationService.class, args -> new NIConfigQueryResultImpl(Arrays.asList(
                        answering(NILSS.class, a -> new NILSSID((NIESSID) args[0], 0, IMAGE_1.equals(args[0]) ? 6 : 5))),
                        true, 0));
            }

            public NIHostConfigurationService getHostConfigurationService() {
                return answering(NIHostConfigurationService.class, args -> null);
            }

            public NIPhysicalConfigurationService getPhysicalConfigurationService() {
                return answering(NIPhysicalConfigurationService.class, args -> null);
            }
        };

        // Asks for two SSIDs for the facility of image 1. The expected 7 and 8 lie above both 5
        // and 6, so an SSID used on image 2 alone is still avoided.
        int[] ssids = new NIConfigurationAdvisor(services)
                .getNextAvailableSSID(new NIStorageFacilityID(IMAGE_1), 2, -1);
        assertArrayEquals(new int[] { 7, 8 }, ssids);
    }
}
