/*
 * Checks, on live sessions to two storage systems, whether the PPRC path between a source LSS on
 * the primary system and a target LSS on the secondary system reports success in each direction.
 * Class setup opens one NIServices session per site and keeps the first ESS each session lists.
 * The sessions, ESS objects and LSS numbers live in static fields that every test reads, and class
 * teardown disconnects both sessions. Path states are printed, not asserted; a test fails only
 * through its catch block, when something inside throws.
 */
package test;

import com.ibm.storage.ess.ni.application.NIServices;
import com.ibm.storage.ess.ni.application.NIServicesInfo;
import com.ibm.storage.ess.ni.application.resource.NIESS;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.security.common.NIAuthenticationInfo;
import com.ibm.storage.hsg.ess.ESSNIEntryPoint;
import com.ibm.storage.hsg.ess.ESSNIResponse;

import java.net.InetAddress;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;

public class TestPPRCPath {
    /**
     * Shared by setup and tests; each site setup replaces it with a new instance, so after setUp
     * the instance created for the secondary site serves both sessions.
     */
    private static ESSNIEntryPoint essni_entrypoint;

    private static NIServices primaryServices;
    private static NIESS primaryEss;
    /**
     * Set in setUpPrimarySite and used for the offline source LSS id; the target number is set the
     * same way by the secondary setup.
     */
    private static int srclssnumber;

    private static NIServices secondaryServices;
    private static NIESS secondaryEss;
    private static int tgtlssnumber;

    @BeforeClass
    public static void setUp() throws Exception {
        // Both sites must be ready before any test, since every test reads the sessions and ESS
        // objects these calls store.
        setUpPrimarySite();
        setUpSecondarySite();
    }

    private static void setUpPrimarySite() throws Exception {
        String user = "admin";
        // The password and the primary host come from system properties and fall back to built-in
        // defaults when the properties are absent; the secondary host is fixed.
        String password = System.getProperty("essni.test.password", "<password>");
        InetAddress host = InetAddress.getByName(System.getProperty("essni.test.server", "203.0.113.10"));

        InetAddress local = null;
        String appName = "ExampleDs8kClient";
        String appversion = "v1.0";
        srclssnumber = 16;

        NIServicesInfo servicesInfo = new NIServicesInfo(host, local);
        NIAuthenticationInfo authenticationInfo = new NIAuthenticationInfo(user, password);
        primaryServices = new NIServices(servicesInfo, authenticationInfo);
        // Any status other than 0 fails class setup, so no test runs without a connected session.
        int connectionStatus = primaryServices.connect(appName, appversion);

        System.out.println("Connecting...");
        if (connectionStatus != 0) {
            Assert.fail("Connect failed. connectionStatus:" + connectionStatus);
        }

        essni_entrypoint = new ESSNIEntryPoint();

        try {
            // The response data is cast to List<NIESS> and only element 0 is kept; an empty list
            // makes get(0) throw, which the catch turns into a setup failure.
            ESSNIResponse response = essni_entrypoint.getESSs(primaryServices);
            List<NIESS> esslist = (List<NIESS>) response.getData();
            primaryEss = esslist.get(0);
            if (primaryEss != null)
                System.out.println("Get Primary ESS: " + primaryEss.toString());

        } catch (Exception e) {
            e.printStackTrace();
            Assert.fail("Get ESS error.");
        }
    }

    private static void setUpSecondarySite() throws Exception {
        String user = "admin";
        String password = System.getProperty("essni.test.password", "<password>");
        InetAddress host = InetAddress.getByName("secondary-storage.example");

        InetAddress local = null;
        String appName = "ExampleDs8kClient";
        String appversion = "v1.0";
        tgtlssnumber = 16;

        NIServicesInfo servicesInfo = new NIServicesInfo(host, local);
        NIAuthenticationInfo authenticationInfo = new NIAuthenticationInfo(user, password);
        secondaryServices = new NIServices(servicesInfo, authenticationInfo);
        int connectionStatus = secondaryServices.connect(appName, appversion);

        System.out.println("Connecting...");
        if (connectionStatus != 0) {
            Assert.fail("Connect failed. connectionStatus:" + connectionStatus);
        }

        essni_entrypoint = new ESSNIEntryPoint();

        try {
            ESSNIResponse response = essni_entrypoint.getESSs(secondaryServices);
            List<NIESS> esslist = (List<NIESS>) response.getData();
            secondaryEss = esslist.get(0);
            if (secondaryEss != null)
                System.out.println("Get Secondary ESS: " + secondaryEss.toString());

        } catch (Exception e) {
            e.printStackTrace();
            Assert.fail("Get ESS error.");
        }
    }

    @AfterClass
    public static void tearDown() throws Exception {
        // The primary session is closed first; if that call throws, the secondary disconnect is
        // not reached.
        primaryServices.disconnect();
        secondaryServices.disconnect();
    }

    /**
     * get pprc path status both primary and secondary
     */
    @Test
    public void testPPRCPathStatus() {
        try {
            // The primary ESS id as a string lets the offline lookups below rebuild identifiers
            // without a session.
            String pesiid = primaryEss.getID().toString();
            NIESSID findessid = null;
            // The ESS id is resolved offline from that string, without a session; the result
            // is kept in findessid but not used afterwards.
            ESSNIResponse essidres = essni_entrypoint.getEssIdObjOffline(pesiid);
            // On failure the response's exception is rethrown into the catch below; a failure
            // without an exception leaves findessid null and execution continues.
            if (essidres.isSuccessful()) {
                findessid = (NIESSID) essidres.getData();
            } else {
                if (essidres.getException() != null) {
                    throw essidres.getException();
                }
            }
            // get OFFLINE lssid obj
            NILSSID srclss = null;
            // The source LSS is built offline from the same ESS string, that of primaryEss.
            ESSNIResponse lssidres = essni_entrypoint.getLssIdObjOffline(pesiid, srclssnumber);
            if (lssidres.isSuccessful()) {
                srclss = (NILSSID) lssidres.getData();
            } else {
                if (lssidres.getException() != null) {
                    throw lssidres.getException();
                }
            }
            // get target lss
            NILSSID tgtlss = new NILSSID((NIESSID) secondaryEss.getID(), tgtlssnumber);
            // Forward path, source to target, queried through the primary session; the data is
            // unboxed as a Boolean, so a null value throws and ends in the catch.
            ESSNIResponse res2 = essni_entrypoint.isPPRCPathSuccess(primaryServices, srclss, tgtlss);
            Boolean ispprcpathsuccess = (Boolean) res2.getData();
            if (ispprcpathsuccess) {
                System.out.println("The PPRC Path " + srclss.toString() + "=>" + tgtlss.toString() + " state is SUCCESS!");
            } else {
                System.out.println("The PPRC Path " + srclss.toString() + "=>" + tgtlss.toString() + " state is Fail!");
            }

            // Reverse path, target back to source, queried through the secondary session with the
            // two LSS arguments swapped.
            res2 = essni_entrypoint.isPPRCPathSuccess(secondaryServices, tgtlss, srclss);
            ispprcpathsuccess = (Boolean) res2.getData();
            if (ispprcpathsuccess) {
                System.out.println("The PPRC Path " + tgtlss.toString() + "=>" + srclss.toString() + " state is SUCCESS!");
            } else {
                System.out.println("The PPRC Path " + tgtlss.toString() + "=>" + srclss.toString() + " state is Fail!");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Assert.fail("Get PPRC Path Status error.");
        }
    }

    @Test
    public void testFreezeAndUnfreezePPRCStatus() {
        // Ids for both sides are built from the stored ESS objects and LSS numbers, then the path
        // status check runs inside this test.
        NILSSID srclss = new NILSSID((NIESSID) primaryEss.getID(), srclssnumber);
        NILSSID tgtlss = new NILSSID((NIESSID) secondaryEss.getID(), tgtlssnumber);

        testPPRCPathStatus();
    }

    /**
     * Freezes the source-to-target pair through the primary session; any exception is printed and
     * fails the current test.
     */
    private void testFreezePPRC(NILSSID srclss, NILSSID tgtlss) {
        try {
            essni_entrypoint.freezePPRC(primaryServices, srclss, tgtlss);
        } catch (Exception e) {
            e.printStackTrace();
            Assert.fail("Test FreezePPRC error.");
        }
    }

    /**
     * Mirrors testFreezePPRC but calls unfreezePPRC, reusing the same failure message.
     */
    private void testUnfreezePPRC(NILSSID srclss, NILSSID tgtlss) {
        try {
            essni_entrypoint.unfreezePPRC(primaryServices, srclss, tgtlss);
        } catch (Exception e) {
            e.printStackTrace();
            Assert.fail("Test FreezePPRC error.");
        }
    }
}
