/*
 * Asks the connected session which user it is logged in as and prints the user name and the name
 * and description of each of its groups. Setup and teardown match the other tests with a static
 * session and first ESS, though this test uses only the session.
 */
package test;

import com.ibm.storage.ess.ni.application.NIServices;
import com.ibm.storage.ess.ni.application.NIServicesInfo;
import com.ibm.storage.ess.ni.application.resource.NIESS;
import com.ibm.storage.ess.ni.application.resource.NIUserGroup;
import com.ibm.storage.ess.ni.application.results.NIClientDescriptor;
import com.ibm.storage.ess.ni.security.common.NIAuthenticationInfo;
import com.ibm.storage.hsg.ess.ESSNIEntryPoint;

import java.net.InetAddress;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;

public class TestUserInfo {
	private static NIServices services;
	private static ESSNIEntryPoint essni_entrypoint;
	private static NIESS ess;
	
	@BeforeClass
	public static void setUp() throws Exception {
		String username = "admin";
		// The password is read from the essni.test.password property, falling back to a literal
		// default.
		String password = System.getProperty("essni.test.password", "<password>");
		
		InetAddress address = InetAddress.getByName("storage-host.example");
		NIServicesInfo servicesInfo = new NIServicesInfo(address,null);
		NIAuthenticationInfo authInfo = new NIAuthenticationInfo(username, password);
		services = new NIServices(servicesInfo,authInfo);
		
		int connect = services.connect("ExampleDs8kClient", "v1.0");
		
		System.out.println("Connecting...");
		
		if(connect != 0){
			Assert.fail("Connect failed."+" connectionStatus:"+connect);
		}
		
		essni_entrypoint = new ESSNIEntryPoint();
		try{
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
	public void testWhoAmI(){
		try{
			// whoami goes through the session's essni service rather than the entry point, so it
			// needs only the connected session.
			NIClientDescriptor descriptor = services.getEssniService().whoami();
			System.out.println("UserName: "+descriptor.getUserName());
			NIUserGroup[] groups = descriptor.getUserGroups();
			// An empty group array prints nothing; a null array throws and is caught as a failure.
			for(int i=0;i<groups.length;i++){
				System.out.println("Group Name: "+groups[i].getName());
				System.out.println("Group Description: "+groups[i].getDescription());
			}
		}catch(Exception e){
			// The exception is not printed, so this message is the only output about what went
			// wrong.
			Assert.fail("get user account info error.");
		}
	}

}
