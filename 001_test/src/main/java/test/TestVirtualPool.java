/*
 * Creates SE FC storage in extent pool 5 of the first ESS and checks that the pool's SE FC storage
 * count has grown. It reads the count through NISefcStorageAdvisor before and after calling
 * createSeFcStorage on the entry point. The same advisor and id array are reused so both queries
 * cover the same pool. Connection handling is the static setUp and tearDown used by the other
 * tests.
 */
package test;

import com.ibm.storage.ess.ni.application.NIServices;
import com.ibm.storage.ess.ni.application.NIServicesInfo;
import com.ibm.storage.ess.ni.application.resource.NIESS;
import com.ibm.storage.ess.ni.application.resource.NIExtentPool;
import com.ibm.storage.ess.ni.ca.sestg.NISefcStorageAdvisor;
import com.ibm.storage.ess.ni.identifiers.NIExtentPoolID;
import com.ibm.storage.ess.ni.security.common.NIAuthenticationInfo;
import com.ibm.storage.hsg.ess.ESSNIEntryPoint;

import java.net.InetAddress;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;

public class TestVirtualPool {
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
	public void testCreateVirtualPool(){
		try{
			// The pool is looked up by number 5 on the shared ESS, and the response data is cast
			// straight to NIExtentPool.
			NIExtentPool extentPool = (NIExtentPool) essni_entrypoint.getExtentPool(services, ess, 5).getData();
			// The ESS itself is what gets passed as the storage pool argument to
			// createSeFcStorage.
			NIESS storage_pool = ess;
			
			NISefcStorageAdvisor sefc_advisor = new NISefcStorageAdvisor(services);
			// A one-element array limits the advisor query to this single pool.
			NIExtentPoolID[] extent_pool_ids = {(NIExtentPoolID) extentPool.getID()};
			List sefcs = sefc_advisor.getSefcStorage(extent_pool_ids, false);
			// This printed size is the baseline that the assertion compares against after
			// creation.
			System.out.println(sefcs.size());
			
			// capacity = 2 * 1024 * 1024 = 2,097,152 and size = 1 * 1024 * 1024 = 1,048,576; the L
			// suffix makes the products long.
			long capacity = 2 * 1024L*1024;
			long size = 1 * 1024L*1024;
			// Creation is confirmed by querying the pool again; the count must have grown.
			essni_entrypoint.createSeFcStorage(services, storage_pool, extentPool, capacity, size);
			List sefcsAfter = sefc_advisor.getSefcStorage(extent_pool_ids, false);
			Assert.assertTrue("Storage was not created.", sefcsAfter.size() > sefcs.size());
		}catch(Exception e){
			e.printStackTrace();
			// Any exception, including one thrown by the create call, is reported under this
			// message.
			Assert.fail("get extent pool error.");
		}
	}
}
