/*
 * JUnit test that runs a full failover and failback cycle on a PPRC pair spanning two storage
 * servers. Class setup connects the primary site, then the secondary site, then creates the pair,
 * so the single test starts with the pair in place. The test waits for full duplex and pauses the
 * pair from the primary. It then fails over and fails back from the secondary with the volume
 * order reversed. It passes only when the secondary reports that reversed pair as full duplex.
 * Teardown removes the pair in whichever direction it exists, then disconnects both sessions.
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

public class TestPPRCFailback {

    private static ESSNIEntryPoint essni_entrypoint;
    private static NIServices primaryServices;
    private static NIESS primaryEss;
    /**
     * Volume strings for each site; the pair joins srcvolstr on the primary ESS with tgtvolstr on
     * the secondary ESS.
     */
    private static String srcvolstr;

    private static NIServices secondaryServices;
    private static NIESS secondaryEss;
    private static String tgtvolstr;

    @BeforeClass
    public static void setUp() throws Exception {
        setUpPrimarySite();
        setUpSecondarySite();
        
        // The pair must exist before any test runs, so it is created here after both sites are
        // connected; a failed create fails the class setup.
        creatMM();
    }

    /**
     * Builds both volume IDs from the ESS IDs found during setup, so it must run after both setup
     * methods; the create request goes through the primary session.
     */
    private static void creatMM() {
        NIVolumeID primaryVolumeID = new NIVolumeID((NIESSID) primaryEss.getID(), srcvolstr);
        NIVolumeID secondaryVolumeID = new NIVolumeID((NIESSID) secondaryEss.getID(), tgtvolstr);
        ESSNIResponse response = essni_entrypoint.createMetroMirror(primaryServices, primaryVolumeID, secondaryVolumeID);
        // Any unsuccessful response fails class setup, whether or not it carries an exception.
        if (!response.isSuccessful()) {
            if (response.getException() != null)
                response.getException().printStackTrace();
            Assert.fail("Create PPRC error.");
        }
        System.out.println("The PPRC " + primaryVolumeID.toString() + ":" + secondaryVolumeID.toString() + " is created.");
    }

    private static void setUpPrimarySite() throws Exception {
        String userName = "admin";
        String password = System.getProperty("essni.test.password", "<password>");
        // The primary address comes from the essni.test.server system property with a fixed
        // fallback, while the secondary host name is fixed.
        InetAddress address = InetAddress.getByName(System.getProperty("essni.test.server", "203.0.113.21"));
        InetAddress local_address = null;
        srcvolstr = "1004";
        NIServicesInfo servicesInfo = new NIServicesInfo(address, local_address);
        NIAuthenticationInfo authInfo = new NIAuthenticationInfo(userName, password);
        primaryServices = new NIServices(servicesInfo, authInfo);
        int connectionStatus = primaryServices.connect("ExampleDs8kClient", "v1.0");
        System.out.println("Connecting...");
        if (connectionStatus != 0) {
            Assert.fail("Connect failed. connectionStatus:" + connectionStatus);
        }
        essni_entrypoint = new ESSNIEntryPoint();
        try {
            primaryEss = (NIESS) ((List) essni_entrypoint.getESSs(primaryServices).getData()).get(0);
            if (primaryEss != null)
                System.out.println("Get Primary ESS: " + primaryEss.toString());
        } catch (Exception e) {
            e.printStackTrace();
            Assert.fail("Get ESS error.");
        }
    }

    private static void setUpSecondarySite() throws Exception {
        String userName = "admin";
        String password = System.getProperty("essni.test.password", "<password>");
        InetAddress address = InetAddress.getByName("storage-b.example");
        InetAddress local_address = null;
        tgtvolstr = "1005";
        NIServicesInfo servicesInfo = new NIServicesInfo(address, local_address);
        NIAuthenticationInfo authInfo = new NIAuthenticationInfo(userName, password);
        secondaryServices = new NIServices(servicesInfo, authInfo);
        int connectionStatus = secondaryServices.connect("ExampleDs8kClient", "v1.0");
        System.out.println("Connecting...");
        if (connectionStatus != 0) {
            Assert.fail("Connect failed. connectionStatus:" + connectionStatus);
        }
        // Reassigns the static entry point created in setUpPrimarySite; every later call uses this
        // instance.
        essni_entrypoint = new ESSNIEntryPoint();
        try {
            secondaryEss = (NIESS) ((List) essni_entrypoint.getESSs(secondaryServices).getData()).get(0);
            if (secondaryEss != null)
                System.out.println("Get Secondary ESS: " + secondaryEss.toString());
        } catch (Exception e) {
            e.printStackTrace();
            Assert.fail("Get ESS error.");
        }
    }

    @AfterClass
    public static void tearDown() throws Exception {
        // Removal runs first because it needs both sessions connected; the finally block
        // disconnects them even when removal fails.
        try {
            rmBidrectMM();
        } finally {
            primaryServices.disconnect();
            secondaryServices.disconnect();
        }
    }

    /**
     * After failback the pair may run in either direction, so each direction is checked and
     * removed on its own: primary volume to secondary volume first, then the reverse.
     */
    private static void rmBidrectMM() {
        NIVolumeID primaryVolumeID = new NIVolumeID((NIESSID) primaryEss.getID(), srcvolstr);
        NIVolumeID secondaryVolumeID = new NIVolumeID((NIESSID) secondaryEss.getID(), tgtvolstr);

        if (testIsPPRCExist(primaryVolumeID, secondaryVolumeID)) {
            rmMM(primaryVolumeID, secondaryVolumeID);
        }

        if (testIsPPRCExist(secondaryVolumeID, primaryVolumeID)) {
            rmMM(secondaryVolumeID,primaryVolumeID);
        }
    }

    private static boolean testIsPPRCExist(NIVolumeID source, NIVolumeID target) {
        try {
            // Both directions are queried through the primary session, with source and target in
            // the order given.
            ESSNIResponse exist_resp = essni_entrypoint.isPPRCExist(primaryServices, source, target);
            if (!exist_resp.isSuccessful() && exist_resp.getException() != null) {
                // A NullPointerException attached to a failed response is taken to mean no such
                // pair, so false is returned without reading the data.
                if (exist_resp.getException() instanceof NullPointerException) {
                    System.out.println("The PPRC " + source.toString() + ":" + target.toString() + " NOT exist");
                    return false;
                }
                exist_resp.getException().printStackTrace();
            }
            
            // Other failures are printed and the data is still unboxed; a null data value throws
            // NullPointerException, which is caught below.
            boolean exist = (Boolean)exist_resp.getData();
            if (exist == true) {
                System.out.println("Primary: "+source.toString()+"=>"+target.toString()+" exist.");
            } else {
                System.out.println("Primary: "+source.toString()+"=>"+target.toString()+" is removed.");
            }
            return exist;
        } catch (Exception e) {
            e.printStackTrace();
            Assert.fail("Check PPRC Path is exist error.");
        }
        
        // Assert.fail always throws, so this return only satisfies the compiler's need for a
        // result on every path.
        return false;
    }

    private static void rmMM(NIVolumeID primary, NIVolumeID secondary) {
        // Removal is sent through the secondary session for both directions, while existence is
        // checked through the primary session.
        ESSNIResponse response = essni_entrypoint.rmPPRC(secondaryServices, primary,secondary);
        if (!response.isSuccessful()) {
            if (response.getException() != null)
                response.getException().printStackTrace();
            Assert.fail("Remove PPRC error.");
        }
        System.out.println("The PPRC " + primary.toString() + ":" + secondary.toString() + " is removed.");
    }

    @Test
    public void testFailoverAndFailbackMM() {
        try {
            // get source volume ID offline
            Thread.sleep(3000);
            NIVolumeID src_vol_id = null;
            // The source volume ID is resolved offline from the primary's storage image name and
            // volume number; if the lookup fails with no exception, src_vol_id stays null and the
            // later toString throws.
            ESSNIResponse response = essni_entrypoint.getVolumeIdObjOffline(primaryEss.getID().toString(), srcvolstr);
            if (!response.isSuccessful()) {
                if (response.getException() != null)
                    throw response.getException();
            } else {
                src_vol_id = (NIVolumeID)response.getData();
            }

            // The target ID is built directly from the secondary ESS ID, unlike the source, which
            // comes from the offline lookup.
            NIVolumeID tgt_vol_id = new NIVolumeID((NIESSID) secondaryEss.getID(), tgtvolstr);
            
            // Wait for MM become Full Duplex.
            waitMM2beFullDuplex(src_vol_id, tgt_vol_id);
            
            // Pause the Metro Mirror Path.
            processResponse(essni_entrypoint.pausePPRC(primaryServices,src_vol_id, tgt_vol_id));
            System.out.println("The PPRC " + src_vol_id.toString() + ":" + tgt_vol_id.toString() + " is paused.");
              
            // Failover.
            processResponse(essni_entrypoint.failoverMMPPRC(secondaryServices, tgt_vol_id, src_vol_id));
            System.out.println("The PPRC " + src_vol_id.toString() + ":" + tgt_vol_id.toString() + " is failover.");
            
            // Failback, like failover, goes through the secondary session with the target volume
            // first, so the reversed pair is driven from the secondary site.
            processResponse(essni_entrypoint.failbackMMPPRC(secondaryServices, tgt_vol_id, src_vol_id));
            System.out.println("Failback from " + src_vol_id.toString() + " to " + tgt_vol_id.toString());
            
            // isMMFailBack checks the reversed pair on the secondary; false fails the test here,
            // and an exception inside it fails the test through the catch.
            if (isMMFailBack(src_vol_id,tgt_vol_id)) {
                System.out.println("Failback from " + src_vol_id.toString() + " to " + tgt_vol_id.toString() + " Successfully!");
            } else {
                Assert.fail("Failback failed.");
            }
            
        } catch (Exception e) {
            e.printStackTrace();
            Assert.fail("Failover and Failback error.");
        }
    }
    
    /**
     * Polls the pair's state through the primary session with no delay between requests. It stops
     * only on full duplex, on a missing pair, or when an exception is thrown.
     */
    private void waitMM2beFullDuplex(NIVolumeID src_vol_id, NIVolumeID tgt_vol_id) throws Exception {
        int state;
        do {
            ESSNIResponse response = essni_entrypoint.getPPRCStatus(primaryServices, src_vol_id, tgt_vol_id);                
            if (!response.isSuccessful() && response.getException() != null) {
                // A missing pair, signalled by an attached NullPointerException, ends the wait at
                // once instead of throwing.
                if (response.getException() instanceof NullPointerException) {
                    System.out.println("The PPRC " + src_vol_id.toString() + ":" + tgt_vol_id.toString() + " NOT exist");
                    return;
                }
                response.getException().printStackTrace();
            }
            // The raw state integer is handed back to the entry point, which decides whether it
            // means full duplex; its boolean data controls the loop condition.
            state = (Integer)response.getData();
            System.out.println("The PPRC " + src_vol_id.toString() + ":" + tgt_vol_id.toString() + " state is " + state);
        } while (!(Boolean)essni_entrypoint.isPPRCStateFullDuplex(state).getData());
    }
    
    private void processResponse(ESSNIResponse response) throws Exception {
        // Fails on any unsuccessful response, throwing the attached exception when there is one.
        if (!response.isSuccessful()) {
            if (response.getException() != null) {
                throw response.getException();
            }
            throw new Exception("Request failed.");
        }
    }
    
    /**
     * Reads the reversed pair, target to source, through the secondary session. processResponse
     * throws on any failed request, so false means only that the state is not full duplex.
     */
    private Boolean isMMFailBack(NIVolumeID src_vol_id, NIVolumeID tgt_vol_id) throws Exception {
        ESSNIResponse response = null;
        response = essni_entrypoint.getPPRCStatus(secondaryServices, tgt_vol_id, src_vol_id);
        processResponse(response);
        int state = (Integer)response.getData();
        boolean isFullDuplex = (Boolean)essni_entrypoint.isPPRCStateFullDuplex(state).getData();
        if (!isFullDuplex) {
            return false;
        }
        return true;
    }
    
    /**
     * Prints the pair's state as seen from the primary session, and an attached
     * NullPointerException means the pair is missing. Unlike waitMM2beFullDuplex, errors here
     * become test failures rather than thrown exceptions.
     */
    private void testPPRCStatus(NIVolumeID src_vol_id, NIVolumeID tgt_vol_id) {
        try {
            ESSNIResponse response = essni_entrypoint.getPPRCStatus(primaryServices, src_vol_id, tgt_vol_id);
            if (!response.isSuccessful() && response.getException() != null) {
                if (response.getException() instanceof NullPointerException) {
                    System.out.println("The PPRC " + src_vol_id.toString() + ":" + tgt_vol_id.toString() + " NOT exist");
                    return;
                }
                response.getException().printStackTrace();
            }
            int state = (Integer)response.getData();
            System.out.println("The PPRC " + src_vol_id.toString() + ":" + tgt_vol_id.toString() + " state is " + state);
        } catch (Exception e) {
            e.printStackTrace();
            Assert.fail("Get PPRC Path Status error.");
        }
    }

}
