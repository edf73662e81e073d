/*
 * Pauses and resumes a Metro Mirror pair between volume 1004 on the primary storage system and
 * volume 1005 on the secondary, over live sessions. Class setup connects to both sites, keeps the
 * first ESS each one lists, then creates the pair through the primary session; that order is
 * required because creatMM needs both ESS objects and the primary session. The single test waits
 * for full duplex, then pauses and resumes the pair, failing on any thrown error. Class teardown
 * removes the pair in whichever direction it still exists, then disconnects both sessions in a
 * finally block.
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

public class TestPPRCPauseAndResume {
    /**
     * Shared by setup, tests and teardown; the secondary setup replaces the instance the primary
     * setup made.
     */
    private static ESSNIEntryPoint essni_entrypoint;

    private static NIServices primaryServices;
    private static NIESS primaryEss;
    /**
     * Volume string on the primary side, combined with the primary ESS id wherever a source volume
     * id is needed; tgtvolstr plays the same role for the secondary.
     */
    private static String srcvolstr;

    private static NIServices secondaryServices;
    private static NIESS secondaryEss;
    private static String tgtvolstr;

    @BeforeClass
    public static void setUp() throws Exception {
        setUpPrimarySite();
        setUpSecondarySite();
        // Runs last because it reads both ESS objects and the primary session stored by the two
        // calls above.
        creatMM();
    }

    private static void creatMM() {
        // get src volid for DS8k
        NIVolumeID srvid = new NIVolumeID((NIESSID) primaryEss.getID(), srcvolstr);
        NIVolumeID tgvid = new NIVolumeID((NIESSID) secondaryEss.getID(), tgtvolstr);
        // The pair is created through the primary session with the primary volume as source and
        // the secondary volume as target.
        ESSNIResponse response = essni_entrypoint.createMetroMirror(primaryServices, srvid, tgvid);
        // A failed create is printed and fails setup.
        if (!response.isSuccessful()) {
            if (response.getException() != null) {
                response.getException().printStackTrace();
            }
            Assert.fail("Create PPRC error.");
        }
        System.out.println("The PPRC " + srvid.toString() + ":" + tgvid.toString() + " is created.");
    }

    private static void setUpPrimarySite() throws Exception {
        String user = "admin";
        String password = System.getProperty("essni.test.password", "<password>");
        InetAddress host = InetAddress.getByName(System.getProperty("essni.test.server", "203.0.113.10"));

        InetAddress local = null;
        String appName = "";
        String appversion = "";
        srcvolstr = "1004";

        NIServicesInfo servicesInfo = new NIServicesInfo(host, local);
        NIAuthenticationInfo authenticationInfo = new NIAuthenticationInfo(user, password);
        primaryServices = new NIServices(servicesInfo, authenticationInfo);
        // A non-zero status fails class setup, so neither creatMM nor the test runs.
        int connectionStatus = primaryServices.connect(appName, appversion);

        System.out.println("Connecting...");
        if (connectionStatus != 0) {
            Assert.fail("Connect failed. connectionStatus:" + connectionStatus);
        }

        essni_entrypoint = new ESSNIEntryPoint();

        try {
            // The response data is cast to List<NIESS> and only element 0 is used; an empty list
            // throws and the catch fails setup.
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
            if (secondaryEss != null) {
                System.out.println("Get Secondary ESS: " + secondaryEss.toString());
            }

        } catch (Exception e) {
            e.printStackTrace();
            Assert.fail("Get ESS error.");
        }
    }

    @AfterClass
    public static void tearDown() throws Exception {
        // Removal runs first; the finally keeps the disconnects running even when removal throws
        // or an assertion inside it fails.
        try {
            rmBidrectMM();
        } finally {
            primaryServices.disconnect();
            secondaryServices.disconnect();
        }
    }

    private static void rmBidrectMM() {
        // get src volid for DS8k
        NIVolumeID srvid = new NIVolumeID((NIESSID) primaryEss.getID(), srcvolstr);
        NIVolumeID tgvid = new NIVolumeID((NIESSID) secondaryEss.getID(), tgtvolstr);
        //is pprc exist
        if (testIsPPRCExist(srvid, tgvid)) {
            rmMM(srvid, tgvid);
        }
        // The reverse pair is queried and removed through the secondary session.
        if (testIsPPRCExist(secondaryServices, tgvid, srvid)) {
            rmMM(secondaryServices, tgvid, srvid);
        }
    }

    private static boolean testIsPPRCExist(NIVolumeID srvid, NIVolumeID tgvid) {
        // Delegates to the three-argument overload with the primary session.
        return testIsPPRCExist(primaryServices, srvid, tgvid);
    }

    private static boolean testIsPPRCExist(NIServices services, NIVolumeID srvid, NIVolumeID tgvid) {
        try {
            // A failed response whose exception is a NullPointerException is read as the pair not
            // existing and yields false; any other exception is only printed, and the data is
            // still unboxed below.
            ESSNIResponse res1 = essni_entrypoint.isPPRCExist(services, srvid, tgvid);
            if ((!res1.isSuccessful()) && (res1.getException() != null)) {
                if (res1.getException() instanceof NullPointerException) {
                    System.out.println("The PPRC " + srvid.toString() + ":" + tgvid.toString() + " NOT exist");
                    return false;
                }
                res1.getException().printStackTrace();
            }
            // Unboxing null data throws, which the catch turns into a failure; the return after
            // Assert.fail is never reached because fail throws.
            boolean rc = (boolean) res1.getData();
            if (rc == true)
                System.out.println("Primary: " + srvid.toString() + "=>" + tgvid.toString() + " exist.");
            else
                System.out.println("Primary: " + srvid.toString() + "=>" + tgvid.toString() + " is removed.");
            return rc;
        } catch (Exception e) {
            e.printStackTrace();
            Assert.fail("Check PPRC Path is exist error.");
            return false;
        }
    }

    private static void rmMM(NIVolumeID vid1, NIVolumeID vid2) {
        // Delegates to the three-argument overload with the primary session.
        rmMM(primaryServices, vid1, vid2);
    }

    private static void rmMM(NIServices services, NIVolumeID vid1, NIVolumeID vid2) {
        // A failed removal is printed and fails the run.
        ESSNIResponse response = essni_entrypoint.rmPPRC(services, vid1, vid2);
        if (!response.isSuccessful()) {
            if (response.getException() != null) {
                response.getException().printStackTrace();
            }
            Assert.fail("Remove PPRC error.");
        }
        System.out.println("The PPRC " + vid1.toString() + ":" + vid2.toString() + " is removed.");
    }

    @Test
    public void testPauseAndResumeMM() {
        try {
            // A fixed three-second delay comes before any status query on the pair created during
            // setup.
            Thread.sleep(3000);
            // get src volid for DS8k
            NIVolumeID srvid = new NIVolumeID((NIESSID) primaryEss.getID(), srcvolstr);
            // get target volid for DS8k
            NIVolumeID tgvid = new NIVolumeID((NIESSID) secondaryEss.getID(), tgtvolstr);

            // Returns only once the pair reports full duplex or is reported missing, so the pause
            // is never issued while the pair is still in another state.
            waitMM2beFullDuplex(srvid, tgvid);

            //pause pprc
            ESSNIResponse response = essni_entrypoint.pausePPRC(primaryServices, srvid, tgvid);
            // Throws on failure, using the response's exception when it carries one.
            processResponse(response);
            System.out.println("The PPRC " + srvid.toString() + ":" + tgvid.toString() + " is paused.");

            //resume pprc
            response = essni_entrypoint.resumePPRC(primaryServices, srvid, tgvid);
            // Reached only if the pause succeeded, since processResponse throws on a failed
            // response.
            processResponse(response);
            System.out.println("The PPRC " + srvid.toString() + ":" + tgvid.toString() + " is resumed.");
        } catch (Exception e) {
            e.printStackTrace();
            Assert.fail("Failover and Failback error.");
        }
    }

    /**
     * Polls getPPRCStatus through the primary session with no pause between queries and no retry
     * limit until the state maps to full duplex. A failure carrying a NullPointerException is
     * taken as a missing pair and returns at once; other failures are printed, then the data is
     * still unboxed, so null data throws to the caller.
     */
    private void waitMM2beFullDuplex(NIVolumeID vid1, NIVolumeID vid2) throws Exception {
        boolean isFullDuplex;
        do {
            ESSNIResponse res2 = essni_entrypoint.getPPRCStatus(primaryServices, vid1, vid2);
            if ((!res2.isSuccessful()) && (res2.getException() != null)) {
                if (res2.getException() instanceof NullPointerException) {
                    System.out.println("The PPRC " + vid1.toString() + ":" + vid2.toString() + " NOT exist");
                    return;
                }
                res2.getException().printStackTrace();
            }
            int pprc_status = (int) res2.getData();
            System.out.println("The PPRC " + vid1.toString() + ":" + vid2.toString() + " state is " + pprc_status);

            // The integer state is interpreted by the entry point, not here; its answer comes back
            // as response data unboxed to a boolean.
            ESSNIResponse res3 = essni_entrypoint.isPPRCStateFullDuplex(pprc_status);
            isFullDuplex = (boolean) res3.getData();
        } while (!isFullDuplex);
    }

    /**
     * Throws the response's own exception when present, or else a generic one, so a caller can
     * chain requests and let a single catch handle any failure.
     */
    private void processResponse(ESSNIResponse response) throws Exception {
        if (!response.isSuccessful()) {
            if (response.getException() != null) {
                throw response.getException();
            }
            throw new Exception("Request failed.");
        }
    }

    /**
     * Queries the reverse pair, vid2 to vid1, through the secondary session and returns true only
     * when that state maps to full duplex; a failed query throws through processResponse.
     */
    private Boolean isMMFailBack(NIVolumeID vid1, NIVolumeID vid2) throws Exception {
        ESSNIResponse res2 = essni_entrypoint.getPPRCStatus(secondaryServices, vid2, vid1);
        processResponse(res2);
        int pprc_status = (int) res2.getData();

        ESSNIResponse res3 = essni_entrypoint.isPPRCStateFullDuplex(pprc_status);
        boolean isFullDuplex = (boolean) res3.getData();

        if (!isFullDuplex) {
            return false;
        }
        return true;
    }

    /**
     * Prints the state code of vid1 to vid2 as the primary session sees it; a NullPointerException
     * in a failed response means no pair, other errors are printed, and any throw fails the test.
     */
    private void testPPRCStatus(NIVolumeID vid1, NIVolumeID vid2) {
        try {
            ESSNIResponse res2 = essni_entrypoint.getPPRCStatus(primaryServices, vid1, vid2);
            if ((!res2.isSuccessful()) && (res2.getException() != null)) {
                if (res2.getException() instanceof NullPointerException) {
                    System.out.println("The PPRC " + vid1.toString() + ":" + vid2.toString() + " NOT exist");
                    return;
                }
                res2.getException().printStackTrace();
            }
            int pprc_status = (int) res2.getData();
            System.out.println("The PPRC " + vid1.toString() + ":" + vid2.toString() + " state is " + pprc_status);
        } catch (Exception e) {
            e.printStackTrace();
            Assert.fail("Get PPRC Path Status error.");
        }
    }
}
