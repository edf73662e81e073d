/*
 * Reports, over live sessions to a primary and a secondary storage system, whether a mirror pair
 * between volume 1004 and volume 1005 exists in either direction as seen from each site, and
 * prints the state code of each pair found. Class setup connects to both sites and keeps the first
 * ESS each lists in static fields; class teardown disconnects both. The one test builds both
 * volume ids, asks four existence questions, and queries status only where the matching check
 * returned true. Results are printed only; the test fails only when a call throws.
 */
package test;

import com.ibm.storage.ess.ni.application.NIServices;
import com.ibm.storage.ess.ni.application.NIServicesInfo;
import com.ibm.storage.ess.ni.application.resource.NIESS;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;
import com.ibm.storage.ess.ni.security.common.NIAuthenticationInfo;
import com.ibm.storage.hsg.ess.ESSNIEntryPoint;
import com.ibm.storage.hsg.ess.ESSNIResponse;

import java.net.InetAddress;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;

public class TestPPRCStatus {
    /**
     * Shared by setup and tests; the secondary setup replaces the instance created for the
     * primary.
     */
    private static ESSNIEntryPoint essni_entrypoint;

    private static NIServices primaryServices;
    private static NIESS primaryEss;
    /**
     * Volume string for the primary side, joined with the primary ESS id to build a volume id;
     * tgtvolstr is the secondary counterpart.
     */
    private static String srcvolstr;

    private static NIServices secondaryServices;
    private static NIESS secondaryEss;
    private static String tgtvolstr;

    @BeforeClass
    public static void setUp() throws Exception {
        setUpPrimarySite();
        // Both sites must be connected before the test, since it reads the sessions and ESS
        // objects stored here.
        setUpSecondarySite();
    }

    private static void setUpPrimarySite() throws Exception {
        String user = "admin";
        String password = System.getProperty("essni.test.password", "<password>");
        // The password and primary host come from system properties with built-in defaults; the
        // secondary host is fixed.
        InetAddress host = InetAddress.getByName(System.getProperty("essni.test.server", "203.0.113.10"));

        InetAddress local = null;
        String appName = "ExampleDs8kClient";
        String appversion = "v1.0";
        srcvolstr = "1004";

        NIServicesInfo servicesInfo = new NIServicesInfo(host, local);
        NIAuthenticationInfo authenticationInfo = new NIAuthenticationInfo(user, password);
        primaryServices = new NIServices(servicesInfo, authenticationInfo);
        // Any status other than 0 fails class setup and no test runs.
        int connectionStatus = primaryServices.connect(appName, appversion);

        System.out.println("Connecting...");
        if (connectionStatus != 0) {
            Assert.fail("Connect failed. connectionStatus:" + connectionStatus);
        }

        essni_entrypoint = new ESSNIEntryPoint();

        try {
            ESSNIResponse response = essni_entrypoint.getESSs(primaryServices);
            // The data is cast to List<NIESS> and only element 0 is kept; an empty list throws and
            // the catch fails setup.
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
        tgtvolstr = "1005";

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
        // skipped.
        primaryServices.disconnect();
        secondaryServices.disconnect();
    }

    /**
     * get pprc status both primary and secondary
     */
    @Test
    public void testPPRCStatus() {
        try {
            // get src volid for DS8k
            NIVolumeID vid1 = new NIVolumeID((NIESSID) primaryEss.getID(), srcvolstr);
            // get target volid for DS8k
            NIVolumeID vid2 = new NIVolumeID((NIESSID) secondaryEss.getID(), tgtvolstr);
            // Forward and reverse pairs are checked first through the primary session; each status
            // query runs only when its existence check returned true.
            if (testIsPPRCExist(vid1, vid2)) {
                testPPRCStatus(vid1, vid2);
            }
            if (testIsPPRCExist(vid2, vid1)) {
                testPPRCStatus(vid2, vid1);
            }

            // The same two directions are then checked through the secondary session, using the
            // secondary status helper.
            if (testIsPPRCExistAtSecondary(vid1, vid2)) {
                testTgtPPRCStatus(vid1, vid2);
            }
            if (testIsPPRCExistAtSecondary(vid2, vid1)) {
                testTgtPPRCStatus(vid2, vid1);
            }
            System.out.println("===============================================================================");
        } catch (Exception e) {
            e.printStackTrace();
            Assert.fail("Get PPRC Path Status error.");
        }
    }

    /**
     * Prints the state code of vid1 to vid2 as the primary session reports it. A failed response
     * carrying a NullPointerException is taken as an absent pair; other failures are printed and
     * the data is still unboxed, so null data throws and the catch fails the test.
     */
    private void testPPRCStatus(NIVolumeID vid1, NIVolumeID vid2) {
        try {
            ESSNIResponse res2 = essni_entrypoint.getPPRCStatus(primaryServices, vid1, vid2);
            if ((!res2.isSuccessful()) && (res2.getException() != null)) {
                if (res2.getException() instanceof NullPointerException) {
                    System.out.println("Primary: " + vid1.toString() + "=>" + vid2.toString() + " do NOT exist");
                    return;
                }
                res2.getException().printStackTrace();
            }
            int pprc_status = (int) res2.getData();
            System.out.println("Primary: " + vid1.toString() + "=>" + vid2.toString() + " state is " + pprc_status);
        } catch (Exception e) {
            e.printStackTrace();
            Assert.fail("Get PPRC Path Status error.");
        }
    }

    /**
     * Same steps as testPPRCStatus but through the secondary session, labelling its output
     * Secondary.
     */
    private void testTgtPPRCStatus(NIVolumeID vid1, NIVolumeID vid2) {
        try {
            ESSNIResponse res2 = essni_entrypoint.getPPRCStatus(secondaryServices, vid1, vid2);
            if ((!res2.isSuccessful()) && (res2.getException() != null)) {
                if (res2.getException() instanceof NullPointerException) {
                    System.out.println("Secondary: " + vid1.toString() + "=>" + vid2.toString() + " NOT exist");
                    return;
                }
                res2.getException().printStackTrace();
            }
            int pprc_status = (int) res2.getData();
            System.out.println("Secondary: " + vid1.toString() + "=>" + vid2.toString() + " state is " + pprc_status);
        } catch (Exception e) {
            e.printStackTrace();
            Assert.fail("Get PPRC Path Status error.");
        }
    }

    /**
     * Returns whether the primary session reports a vid1 to vid2 pair. A NullPointerException in a
     * failed response yields false; any other exception is only printed before the data is
     * unboxed, and a throw fails the test.
     */
    private boolean testIsPPRCExist(NIVolumeID vid1, NIVolumeID vid2) {
        try {
            ESSNIResponse res1 = essni_entrypoint.isPPRCExist(primaryServices, vid1, vid2);
            if ((!res1.isSuccessful()) && (res1.getException() != null)) {
                if (res1.getException() instanceof NullPointerException) {
                    System.out.println("The PPRC " + vid1.toString() + ":" + vid2.toString() + " NOT exist");
                    return false;
                }
                res1.getException().printStackTrace();
            }
            boolean rc = (boolean) res1.getData();
            if (rc == true)
                System.out.println("Primary: " + vid1.toString() + "=>" + vid2.toString() + " exist.");
            else
                System.out.println("Primary: " + vid1.toString() + "=>" + vid2.toString() + " is removed.");
            return rc;
        } catch (Exception e) {
            e.printStackTrace();
            Assert.fail("Check PPRC Path is exist error.");
            // Never reached, because Assert.fail throws; it only completes the method's return
            // paths.
            return false;
        }
    }

    /**
     * Same check as testIsPPRCExist, made through the secondary session and labelled Secondary.
     */
    private boolean testIsPPRCExistAtSecondary(NIVolumeID vid1, NIVolumeID vid2) {
        try {
            ESSNIResponse res1 = essni_entrypoint.isPPRCExist(secondaryServices, vid1, vid2);
            if ((!res1.isSuccessful()) && (res1.getException() != null)) {
                if (res1.getException() instanceof NullPointerException) {
                    System.out.println("The PPRC " + vid1.toString() + ":" + vid2.toString() + " do NOT exist");
                    return false;
                }
                res1.getException().printStackTrace();
            }
            boolean rc = (boolean) res1.getData();
            if (rc == true)
                System.out.println("Secondary: " + vid1.toString() + "=>" + vid2.toString() + " exist.");
            else
                System.out.println("Secondary: " + vid1.toString() + "=>" + vid2.toString() + " is removed.");
            return rc;
        } catch (Exception e) {
            e.printStackTrace();
            Assert.fail("Check PPRC Path is exist error.");
            return false;
        }
    }
}
