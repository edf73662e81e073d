/*
 * JUnit tests that open one session to a storage server, take the first storage image it reports,
 * and print what several configuration queries return for it. Class setup connects the shared
 * session and fails the whole class if the connect status is non-zero. It then stores the first
 * image in a static field that all four tests read, and teardown disconnects the same session.
 * Each test prints the stack trace of any error and turns it into an assertion failure, so a test
 * passes whenever its query succeeds, whatever it returns.
 */
package test;

import com.ibm.storage.ess.ni.application.NIServices;
import com.ibm.storage.ess.ni.application.NIServicesInfo;
import com.ibm.storage.ess.ni.application.resource.NIESS;
import com.ibm.storage.ess.ni.application.resource.NIExtentPool;
import com.ibm.storage.ess.ni.application.resource.NILSS;
import com.ibm.storage.ess.ni.application.resource.NIVolume;
import com.ibm.storage.ess.ni.application.results.NIConfigQueryResult;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.exception.NIUnauthorizedServerException;
import com.ibm.storage.ess.ni.exception.NIUnavailableServerException;
import com.ibm.storage.ess.ni.exception.NIUnsupportedException;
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

public class TestListVolumes {
	
	private static NIServices services;
	private static ESSNIEntryPoint essni_entrypoint;
	private static NIESS ess;
	
	@BeforeClass
	public static void setUp() throws Exception {
		String userName = "admin";
		// The password is read from the essni.test.password system property, with a fixed fallback
		// when the property is unset.
		String password = System.getProperty("essni.test.password", "<password>");
		InetAddress address = InetAddress.getByName("storage-a.example");
		NIServicesInfo servicesInfo = new NIServicesInfo(address,null);
		NIAuthenticationInfo authInfo = new NIAuthenticationInfo(userName,password);
		services = new NIServices(servicesInfo, authInfo);
		// connect returns a status code; only 0 lets setup continue to the ESS lookup, and any
		// other value fails the class.
		int connectionStatus = services.connect("ExampleDs8kClient", "v1.0");
		System.out.println("Connecting...");
		if (connectionStatus != 0) {
			Assert.fail("Connect failed. connectionStatus:" + connectionStatus);
		}
		
		essni_entrypoint = new ESSNIEntryPoint();
		
		try {
			// The response data is cast to a raw List and its first element taken; an empty list
			// throws here, and the catch turns that into a setup failure.
			ess = (NIESS)((List)essni_entrypoint.getESSs(services).getData()).get(0);
			if (ess != null)
				System.out.println("Get ESS: "+ess.toString());
		} catch (Exception e) {
			e.printStackTrace();
			Assert.fail("Get ESS error.");
		}
	}
	
	@AfterClass
	public static void tearDown() throws Exception {
		services.disconnect();
	}
    
	@Test
	public void testListVol() {
		try {
			// The identifier passed to getVolumes is an NILSSID built from the ESS ID and the
			// number 96, so the volumes listed are those of that LSS.
			NILSSID pool = new NILSSID((NIESSID)ess.getID(), 96);
			System.out.println(pool.toString());
			NIConfigQueryResult result = services.getLogicalConfigurationService().getVolumes(pool);
			// Assert.fail throws an AssertionError, which is an Error and not an Exception, so it
			// passes the catch below untouched.
			if (!result.isSuccessful()) {
				Assert.fail("List Volumes error.");
			} else {
				int count = 0;
				// The resource list is cast unchecked; an element of another type would throw
				// ClassCastException inside the loop, which the catch below turns into a failure.
				for (NIVolume vol : (List<NIVolume>)result.getResourceList()) {
					System.out.println("    "+vol.toString());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Assert.fail("Query volumes error.");
		}
	}
	
	@Test
	public void testListExtPool(){
		try {
			 // The response's success flag is not read; only an exception from the call, the cast
			 // or the loop fails this test.
			 ESSNIResponse resp = essni_entrypoint.getExtentPoolList(services, ess);
			 for (NIExtentPool pool : (List<NIExtentPool>)resp.getData()) {
				 System.out.println(pool.toString());
			 }
		} catch (Exception e) {
			e.printStackTrace();
			Assert.fail("List extent pool error.");
		}
	}
	
    @Test
    public void testGetSpecExtPool() {
        try {
            // Requests extent pool 0 of the shared ESS and casts the response data to a single
            // pool.
            ESSNIResponse response = essni_entrypoint.getExtentPool(services, ess, 0);
            NIExtentPool pool = (NIExtentPool)response.getData();
            System.out.println(pool.toString());
        } catch (Exception e) {
            e.printStackTrace();
            Assert.fail("Get extent pool error.");
        }
    }
    
    @Test
    public void testGetLSSofExtPool() {
        try {
            // Errors here are printed and then fail the test.
            NIConfigQueryResult result = services.getLogicalConfigurationService().getLogicalSubsystems((NIESSID)ess.getID());
            // This Assert.fail is not swallowed by the handlers below, which catch only the NI
            // exception types.
            if (!result.isSuccessful()) {
                Assert.fail("List LSS error.");
            }
            for (NILSS lss : (List<NILSS>)result.getResourceList()) {
                System.out.println(lss.toString());
            }
        } catch (NIUnavailableServerException e) {
            e.printStackTrace();
            Assert.fail("Query LSS error.");
        } catch (NIUnsupportedException e) {
            e.printStackTrace();
            Assert.fail("Query LSS error.");
        } catch (NIUnauthorizedServerException e) {
            e.printStackTrace();
            Assert.fail("Query LSS error.");
        } catch (NIServerException e) {
            e.printStackTrace();
            Assert.fail("Query LSS error.");
        }
    }
}
