/*
 * Runs a JUnit check against a live storage server: setUp opens one NIServices session and picks
 * the first ESS reported by the entry point, the test lists storage servers through the physical
 * configuration service, and tearDown disconnects. The session and ESS are static, so every test
 * in the class shares them, and they must be set before any test runs.
 */
package test;

import com.ibm.storage.ess.ni.application.NIServices;
import com.ibm.storage.ess.ni.application.NIServicesInfo;
import com.ibm.storage.ess.ni.application.resource.NIESS;
import com.ibm.storage.ess.ni.application.resource.NIStorageServer;
import com.ibm.storage.ess.ni.application.results.NIConfigQueryResult;
import com.ibm.storage.ess.ni.security.common.NIAuthenticationInfo;
import com.ibm.storage.hsg.ess.ESSNIEntryPoint;

import java.net.InetAddress;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;

public class TestPhysicalServices {
	/**
	 * Shared session opened in setUp and closed in tearDown.
	 */
	private static NIServices services;
	private static ESSNIEntryPoint essni_entrypoint;
	private static NIESS ess;
	
	@BeforeClass
	public static void setUp() throws Exception {
		String username = "admin";
		// The password comes from the essni.test.password system property, with a literal default
		// when the property is unset.
		String password = System.getProperty("essni.test.password", "<password>");
		
		// The server is read from the essni.test.server property; a failed lookup throws out of
		// setUp and stops every test in the class.
		InetAddress address = InetAddress.getByName(System.getProperty("essni.test.server", "203.0.113.10"));
		NIServicesInfo servicesInfo = new NIServicesInfo(address,null);
		NIAuthenticationInfo authInfo = new NIAuthenticationInfo(username, password);
		services = new NIServices(servicesInfo,authInfo);
		
		int connect = services.connect("ExampleDs8kClient", "v1.0");
		
		System.out.println("Connecting...");
		
		// Any nonzero connect status is treated as a failure and reported with its value.
		if(connect != 0){
			Assert.fail("Connect failed."+" connectionStatus:"+connect);
		}
		
		essni_entrypoint = new ESSNIEntryPoint();
		try{
			// Only the first ESS in the returned list is used; an empty list throws
			// IndexOutOfBoundsException, which the catch below turns into a failure.
			ess = (NIESS) ((List) essni_entrypoint.getESSs(services).getData()).get(0);
			if(ess != null){
				System.out.println("Get ESS: "+ess.toString());
			}
		}catch(Exception e){
			e.printStackTrace();
			Assert.fail("Get ESS error.");
		}
	}
	
	@AfterClass
	public static void tearDown() throws Exception{
		services.disconnect();
	}
	
	@Test
	public void testCodeLevel(){
		try{
			NIConfigQueryResult result = services.getPhysicalConfigurationService().getStorageServers();
			
			if(result.isSuccessful()){
				System.out.println(result.getResourceList().size());
				for(NIStorageServer server:(List<NIStorageServer>) result.getResourceList()){
					// Prints true for each storage server whose ESS id equals the id of the chosen
					// ESS.
					System.out.println(server.getID().getESS().equals(ess.getID()));
				}
				System.out.println(ess);
			}else{
				// On an unsuccessful query only the result code is printed, and the test still
				// passes.
				System.out.println(result.getCode());
			}
		}catch(Exception e){
			e.printStackTrace();
			Assert.fail("get code level error.");
		}
	}

}
