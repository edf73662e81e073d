/*
 * JUnit test that creates a PPRC pair between a volume on one storage server and a volume on a
 * second, reads its state, removes it and reads the state again. Class setup connects the primary
 * site and then the secondary site. For each it stores the session, the first storage image and a
 * fixed volume string in static fields. Create, status and remove requests all go through the
 * primary session; the secondary session is used only to find the target ESS. Teardown disconnects
 * both sessions, skipping any that was never assigned.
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

public class TestPPRCCreateRemove {
	
	private static ESSNIEntryPoint essni_entrypoint;
	private static NIServices primaryServices;
	private static NIESS primaryEss;
	/**
	 * Volume string on the primary site; the test joins it with the primary ESS ID to form the
	 * source NIVolumeID.
	 */
	private static String srcvolstr;

	private static NIServices secondaryServices;
	private static NIESS secondaryEss;
	private static String tgtvolstr;
	
	@BeforeClass
	public static void setUp() throws Exception {
	    // Assert.fail throws, so a failure in the primary setup stops the secondary setup from
	    // running at all.
	    setUpPrimarySite();
	    setUpSecondarySite();
	}
	
	private static void setUpPrimarySite() throws Exception {
        String userName = "admin";
        String password = System.getProperty("essni.test.password", "<password>");
        InetAddress address = InetAddress.getByName("storage-a.example");
        InetAddress local_address = null;
        srcvolstr = "1004";
        NIServicesInfo servicesInfo = new NIServicesInfo(address,local_address);
        NIAuthenticationInfo authInfo = new NIAuthenticationInfo(userName,password);
        primaryServices = new NIServices(servicesInfo, authInfo);
        // Only status 0 continues; any other value fails class setup before the ESS lookup.
        int connectionStatus = primaryServices.connect("ExampleDs8kClient", "v1.0");
        System.out.println("Connecting...");
        if (connectionStatus != 0) {
            Assert.fail("Connect failed. connectionStatus:" + connectionStatus);
        }
        essni_entrypoint = new ESSNIEntryPoint();
        try {
            // Takes the first storage image the primary session reports; an empty list throws, and
            // the catch turns that into a setup failure.
            primaryEss = (NIESS)((List)essni_entrypoint.getESSs(primaryServices).getData()).get(0);
            if (primaryEss != null)
                System.out.println("Get Primary ESS: "+primaryEss.toString());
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
        // Volume string on the secondary site, joined with the secondary ESS ID to form the target
        // NIVolumeID.
        tgtvolstr = "1005";
        NIServicesInfo servicesInfo = new NIServicesInfo(address,local_address);
        NIAuthenticationInfo authInfo = new NIAuthenticationInfo(userName,password);
        secondaryServices = new NIServices(servicesInfo, authInfo);
        int connectionStatus = secondaryServices.connect("ExampleDs8kClient", "v1.0");
        System.out.println("Connecting...");
        if (connectionStatus != 0) {
            Assert.fail("Connect failed. connectionStatus:" + connectionStatus);
        }
        // Reassigns the static entry point created in setUpPrimarySite, so the tests use this
        // second instance.
        essni_entrypoint = new ESSNIEntryPoint();
        try {
            secondaryEss = (NIESS)((List)essni_entrypoint.getESSs(secondaryServices).getData()).get(0);
            if (secondaryEss != null)
                System.out.println("Get Secondary ESS: "+secondaryEss.toString());
        } catch (Exception e) {
            e.printStackTrace();
            Assert.fail("Get ESS error.");
        }
    }
	
	@AfterClass
	public static void tearDown() throws Exception {
	    // The secondary connection is released even if the primary disconnect throws.
	    try {
	        // The null checks cover a setup that stopped before a session object was assigned.
	        if (primaryServices != null)
	            primaryServices.disconnect();
	    } finally {
	        if (secondaryServices != null)
	            secondaryServices.disconnect();
	    }
	}
	
	@Test
	public void testCreateAndRemoveMM() {
        try {
            // The steps run in the order create, status, remove, status, so the second status call
            // reports the pair after removal.
            NIESSID primaryID = (NIESSID)primaryEss.getID();
            NIVolumeID src_vol_id = new NIVolumeID(primaryID, srcvolstr);
            NIESSID secondID = (NIESSID)secondaryEss.getID();
            NIVolumeID tgt_vol_id = new NIVolumeID(secondID, tgtvolstr);
            testCreatPPRC(src_vol_id, tgt_vol_id);
            testPPRCStatus(src_vol_id, tgt_vol_id);
            testRemoveMetroMirror(src_vol_id, tgt_vol_id);
            testPPRCStatus(src_vol_id, tgt_vol_id);
        } catch (Exception e) {
            e.printStackTrace();
            Assert.fail("Get PPRC Path Status error.");
        }
	}
	
	private void testCreatPPRC(NIVolumeID src_vol_id, NIVolumeID tgt_vol_id) {
        // A failed create fails the test; the following status call reads the state of the pair.
        ESSNIResponse response = essni_entrypoint.createMetroMirror(primaryServices, src_vol_id, tgt_vol_id);
        // The trace is printed only when the response carries an exception; the separate check
        // below still fails the test when a failed response carries none.
        if (!response.isSuccessful() && response.getException() != null) {
            response.getException().printStackTrace();
        }
        if (!response.isSuccessful()) {
            Assert.fail("Create PPRC error.");
        }
        System.out.println("The PPRC " + src_vol_id.toString() + ":" + tgt_vol_id.toString() + " is created.");
    }
	
    private void testPPRCStatus(NIVolumeID src_vol_id, NIVolumeID tgt_vol_id) {
        try {
            ESSNIResponse response = essni_entrypoint.getPPRCStatus(primaryServices, src_vol_id, tgt_vol_id);
            // A NullPointerException attached to a failed response is read as the pair not
            // existing, the expected result after removal; any other attached exception is
            // printed, and the data is still read.
            if (!response.isSuccessful() && response.getException() != null) {
                if (response.getException() instanceof NullPointerException) {
                    System.out.println("The PPRC " + src_vol_id.toString() + ":" + tgt_vol_id.toString() + " NOT exist");
                    return;
                }
                response.getException().printStackTrace();
            }
            // Unboxing a null data value throws NullPointerException, which the catch below turns
            // into a test failure.
            int state = (Integer)response.getData();
            System.out.println("The PPRC " + src_vol_id.toString() + ":" + tgt_vol_id.toString() + " state is " + state);
        } catch (Exception e) {
            e.printStackTrace();
            Assert.fail("Get PPRC Path Status error.");
        }
    }
	
	private void testRemoveMetroMirror(NIVolumeID src_vol_id, NIVolumeID tgt_vol_id) {
	    // Remove the PPRC path.
	    ESSNIResponse response = essni_entrypoint.rmPPRC(primaryServices, src_vol_id, tgt_vol_id);
        // A failed removal is only printed here and does not fail the test; the existence check
        // below decides the outcome.
        if (!response.isSuccessful() && response.getException() != null) {
            response.getException().printStackTrace();
        }
        System.out.println("The PPRC " + src_vol_id.toString() + ":" + tgt_vol_id.toString() + " is removed.");
        
        // Check if removed.
        try {
            // The NullPointerException convention is the same as in testPPRCStatus: it means the
            // pair is gone, which counts as a successful removal.
            ESSNIResponse exist_resp = essni_entrypoint.isPPRCExist(primaryServices, src_vol_id, tgt_vol_id);
            if (!exist_resp.isSuccessful() && exist_resp.getException() != null) {
                if (exist_resp.getException() instanceof NullPointerException) {
                    System.out.println("The PPRC " + src_vol_id.toString() + ":" + tgt_vol_id.toString() + " NOT exist");
                    return;
                }
                exist_resp.getException().printStackTrace();
            }
            // True means the pair survived removal and fails the test; that AssertionError is not
            // caught below, while a null data value throws on unboxing and is caught.
            if ((Boolean)exist_resp.getData() == true) {
                System.out.println("Error the PPRC " + src_vol_id.toString() + ":" 
                                   + tgt_vol_id.toString() + " is still exist.");
                Assert.fail("Remove PPRC error.");
            } else {
                System.out.println("The PPRC " + src_vol_id.toString() + ":" 
                                   + tgt_vol_id.toString() + " is removed.");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Assert.fail("Check PPRC Path is exist error.");
        }
	}
	
	
}
