/*
 * Works with volume group 6 on the first ESS. One test lists the group's volumes through the entry
 * point, and the other adds the volume with id "60DD" to the group and prints the error code. Each
 * test fetches the group itself, sharing only the static session and ESS opened in setUp and
 * closed in tearDown.
 */
package test;

import com.ibm.storage.ess.ni.application.NIServices;
import com.ibm.storage.ess.ni.application.NIServicesInfo;
import com.ibm.storage.ess.ni.application.resource.NIESS;
import com.ibm.storage.ess.ni.application.resource.NIVolume;
import com.ibm.storage.ess.ni.application.resource.NIVolumeGroup;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;
import com.ibm.storage.ess.ni.security.common.NIAuthenticationInfo;
import com.ibm.storage.hsg.ess.ESSNIEntryPoint;
import com.ibm.storage.hsg.ess.ESSNIResponse;

import java.net.InetAddress;
import java.util.List;
import java.util.Vector;

import org.junit.AfterClass;
import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;

public class TestVolumeGroup {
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
	
	private void listVols(NIVolumeGroup volGrp){
		// Reads volume ids from the group object's own volume list rather than asking the entry
		// point for volumes.
		Vector<NIVolumeID> volume_id_vec = (Vector<NIVolumeID>) volGrp.getVolumeGroupList().getVolumesInVolumeGroup();
		for(NIVolumeID vid:volume_id_vec){
			System.out.println(vid.toString());
		}
	}
	
	@Test
	public void testListVolofVolGrp(){
		try {
			NIVolumeGroup volGrp = (NIVolumeGroup) essni_entrypoint.getVolumeGroup(services, ess, 6).getData();
			// The double cast through a raw List lets the untyped data be treated as
			// List<NIVolume>; a wrong element type would surface only as a ClassCastException
			// inside the loop.
			List<NIVolume> volumes = (List<NIVolume>) (List) essni_entrypoint.getVolumeGroupVolumeList(services, ess, volGrp).getData();
			for(NIVolume volume:volumes){
				System.out.println(volume.toString());
			}
		}catch (Exception e) {
			e.printStackTrace();
			Assert.fail("Get volumes of volgrp 0 error");
		}
	}
	
	@Test
	public void testAddRemove(){
		try{
			NIVolumeGroup volGrp = (NIVolumeGroup) essni_entrypoint.getVolumeGroup(services, ess, 6).getData();
			// The volume id is built from the ESS id and the string "60DD".
			NIVolumeID volID = new NIVolumeID((NIESSID) ess.getID(), "60DD");
			// -1 is passed as the last argument as it stands; the error code is printed but not
			// asserted, so a failed add still passes.
			ESSNIResponse response = essni_entrypoint.addVolumeToVolumeGroup(services, volGrp, volID, -1);
			System.out.println(response.getErrorCode());
		} catch(Exception e){
			e.printStackTrace();
			// The failure message is the same one the listing test uses, so only the stack trace
			// tells the two tests apart.
			Assert.fail("Get volumes of volgrp 0 error");
		}
	}

}
