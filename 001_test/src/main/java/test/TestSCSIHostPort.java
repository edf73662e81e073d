/*
 * Creates a SCSI host port on the first ESS, reads it back and removes it, listing all host ports
 * before and after so the console shows each change. The static session and ESS are set up and
 * torn down as in the other tests. Creation must succeed before its returned id is used for the
 * lookup and the removal.
 */
package test;

import com.ibm.storage.ess.ni.application.NIServices;
import com.ibm.storage.ess.ni.application.NIServicesInfo;
import com.ibm.storage.ess.ni.application.resource.NIESS;
import com.ibm.storage.ess.ni.application.resource.NISCSIHostPort;
import com.ibm.storage.ess.ni.identifiers.NISCSIHostPortID;
import com.ibm.storage.ess.ni.security.common.NIAuthenticationInfo;
import com.ibm.storage.hsg.ess.ESSNIEntryPoint;
import com.ibm.storage.hsg.ess.ESSNIResponse;

import java.net.InetAddress;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;

public class TestSCSIHostPort {
	private static NIServices services;
	private static ESSNIEntryPoint essni_entrypoint;
	private static NIESS ess;
	
	@BeforeClass
	public static void setUp() throws Exception {
		String username = "admin";
		String password = System.getProperty("essni.test.password", "<password>");
		
		// Here the host name is a fixed literal rather than a system property.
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
	
	/**
	 * Prints every host port the entry point returns for the shared ESS; it is called between
	 * steps as a before-and-after snapshot.
	 */
	private void listHostPorts() throws Exception{
		List<NISCSIHostPort> host_ports = (List<NISCSIHostPort>) essni_entrypoint.getSCSIHostPorts(services, ess).getData();
		for(NISCSIHostPort host_port:host_ports){
			System.out.println(host_port);
		}
	}
	
	@Test
	public void testCreateSCSIHostPort(){
		try{
			listHostPorts();
			System.out.println("=====================================================");
			// All arguments are fixed literals passed as they stand; the name "essni_test" makes
			// the new port easy to spot in the listings.
			ESSNIResponse response = essni_entrypoint.createSCSIHostPort(services, ess, 1152921507991004581L, "VMWare", "essni_test", "", 2);
			// A nonzero error code is printed with any attached exception and fails the test.
			if(response.getErrorCode() != 0){
				System.out.println(response.getErrorCode());
				if(response.getException() != null){
					response.getException().printStackTrace();
				}
				Assert.fail("Create scsi host port failed. errorCode:"+response.getErrorCode());
			}else{
				// On success an attached exception is still printed but does not fail the test.
				if(response.getException() != null){
					response.getException().printStackTrace();
				}
			}
			
			listHostPorts();
			System.out.println("=====================================================");
			
			// Cast of the create result, which holds the new port id once creation has succeeded.
			NISCSIHostPortID scsi_host_port_id = (NISCSIHostPortID) response.getData();
			
			// A failed lookup only prints its error code, and the test goes on to the removal
			// step.
			ESSNIResponse portResponse = essni_entrypoint.getSCSIHostPort(services, ess, scsi_host_port_id);
			if(portResponse.getErrorCode() != 0){
				System.out.println(portResponse.getErrorCode());
			}else{
				if(portResponse.getException() != null){
					portResponse.getException().printStackTrace();
				}
			}
			
			// The removal reuses response; a nonzero code fails the test, so a port left in place
			// shows up as a failure.
			response = essni_entrypoint.removeSCSIHostPort(services, ess, scsi_host_port_id);
			if(response.getErrorCode() != 0){
				System.out.println(response.getErrorCode());
				Assert.fail("Remove scsi host port failed. errorCode:"+response.getErrorCode());
			}else{
				if(response.getException() != null){
					response.getException().printStackTrace();
				}
			}
			
			listHostPorts();
			System.out.println("=====================================================");
		}catch(Exception e){
			// Any exception, including a failed cast of the create data, becomes a test failure.
			e.printStackTrace();
			Assert.fail("create scsi host port error.");
		}
	}

}
