/*
 * Queries capacity facts about extent pool 0 of the first ESS. NIConfigurationAdvisor gives the
 * maximum volume capacity and the free storage, and the entry point's essniUtils runs an
 * available-capacity check and lists the available LSSs. Each method fetches the pool itself, so
 * they do not depend on one another's order; they share only the static session and ESS from
 * setUp.
 */
package test;

import com.ibm.storage.ess.ni.application.NIServices;
import com.ibm.storage.ess.ni.application.NIServicesInfo;
import com.ibm.storage.ess.ni.application.resource.NIESS;
import com.ibm.storage.ess.ni.application.resource.NIExtentPool;
import com.ibm.storage.ess.ni.ca.NIAvailableLSS;
import com.ibm.storage.ess.ni.ca.NIConfigurationAdvisor;
import com.ibm.storage.ess.ni.option.config.NIVolumeSizeTypeBlocks;
import com.ibm.storage.ess.ni.security.common.NIAuthenticationInfo;
import com.ibm.storage.hsg.ess.ESSNIEntryPoint;

import java.net.InetAddress;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;

public class TestVolSizeCheck {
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
	
	public void testGetMaxVolSize() throws Exception{
		NIExtentPool extentPool = (NIExtentPool) essni_entrypoint.getExtentPool(services, ess, 0).getData();
		NIVolumeSizeTypeBlocks volumeSizeType = NIVolumeSizeTypeBlocks.Option;
		NIConfigurationAdvisor configAdv = new NIConfigurationAdvisor(services);
		// The arguments 1, the Option size type and false are passed as they stand.
		double size = configAdv.getMaxVolumeCapacity(extentPool, 1, volumeSizeType, false);
		// Divides the capacity by 2 * 1024 * 1024 = 2,097,152 in double arithmetic, so 4,194,304
		// prints 2.0 with no truncation.
		System.out.println((size/(2*1024L*1024L)));
		double gb = configAdv.getAvailableStorageGB(extentPool);
		System.out.println(gb);
	}
	
	@Test
	public void testVolSizeCheck() throws Exception{
		NIExtentPool extentPool = (NIExtentPool) essni_entrypoint.getExtentPool(services, ess, 0).getData();
		// The check gets 1, 2 * 1024 * 1024 = 2,097,152 and 13 as given; the test passes unless
		// the call throws.
		essni_entrypoint.essniUtils.checkAvailableCapacityFB512(services, ess, extentPool, 1, 2*1024L*1024, 13);
	}
	
	@Test
	public void testVolgetLSS() throws Exception{
		NIExtentPool extentPool = (NIExtentPool) essni_entrypoint.getExtentPool(services, ess, 0).getData();
		// The values -1 and 223 are passed as they stand, and the untyped data is cast to a list
		// of NIAvailableLSS.
		List<NIAvailableLSS> lss_list = (List<NIAvailableLSS>) essni_entrypoint.essniUtils.getAvailableLSS(services, ess, -1, extentPool, 223);
		for(NIAvailableLSS lss:lss_list){
			// An empty list prints nothing and the test still passes.
			System.out.println(lss.getLssAddress());
		}
	}
}
