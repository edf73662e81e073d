/*
 * Moves one volume to another extent pool. It fetches the volume, changes its extent pool id and
 * submits it through modifyVolumes on the logical configuration service. The results are only
 * printed, so the test fails only on an exception. Session and ESS come from the static setUp and
 * are closed in tearDown.
 */
package test;

import com.ibm.storage.ess.ni.application.NIServices;
import com.ibm.storage.ess.ni.application.NIServicesInfo;
import com.ibm.storage.ess.ni.application.resource.NIESS;
import com.ibm.storage.ess.ni.application.resource.NIVolume;
import com.ibm.storage.ess.ni.application.results.NIConfigResult;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NIExtentPoolID;
import com.ibm.storage.ess.ni.security.common.NIAuthenticationInfo;
import com.ibm.storage.hsg.ess.ESSNIEntryPoint;

import java.net.InetAddress;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;

public class TestVolMig {
	private static NIServices services;
	private static ESSNIEntryPoint essni_entrypoint;
	private static NIESS ess;
	
	@BeforeClass
	public static void setUp() throws Exception {
		String username = "admin";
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
	public void testMigVolume(){
		try{
			// The volume is fetched by the id string "18A0" on the shared ESS.
			NIVolume volume = (NIVolume) essni_entrypoint.getVolume(services, ess, "18A0").getData();
			System.out.println(volume);
			// The new pool id is built from the ESS id and pool number 4; only the local object
			// changes until modifyVolumes submits it.
			volume.setExtentPool(new NIExtentPoolID((NIESSID) ess.getID(), 4));
			// modifyVolumes takes an array, so the single volume is wrapped, and result[0] is the
			// result for that volume.
			NIVolume[] volumes = {volume};
			NIConfigResult[] result = services.getLogicalConfigurationService().modifyVolumes(volumes);
			System.out.println(result[0].isSuccessful());
			// The code is printed in hex; an unsuccessful modify does not fail the test.
			System.out.println(Integer.toHexString(result[0].getCode()));
		}catch(Exception e){
			e.printStackTrace();
			Assert.fail("migrate volume error.");
		}
	}

}
