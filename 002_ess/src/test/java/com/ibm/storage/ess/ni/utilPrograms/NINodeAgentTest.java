package com.ibm.storage.ess.ni.utilPrograms;

import static org.junit.Assert.assertEquals;

import com.ibm.storage.ess.ChildJvm;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * NINodeAgent writes the message-router metadata file from what RMC reports: for a node (agent
 * type 2) from the server, management server and en0/en1 interfaces, for a console (type 3) from
 * the console resources, the local console's MTMS (getHMCVPD) and eth0/eth3.
 */
public class NINodeAgentTest {

	private static final Charset UTF8 = Charset.forName("UTF-8");

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void writesNodeAndConsoleMetadata() throws Exception {
		File seed = tmp.newFile("seed.txt");
		Files.write(seed.toPath(), Arrays.asList(
				"IBM.EssServer server=1 storageFacilityImageMTMS=\"2107-961*75NM971\"",
				"IBM.NetworkInterface Name=\"en0\" IPAddress=\"127.0.0.1\"",
				"IBM.NetworkInterface Name=\"en1\" IPAddress=\"127.0.0.2\"",
				"IBM.NetworkInterface Name=\"eth0\" IPAddress=\"127.0.0.2\"",
				"IBM.NetworkInterface Name=\"eth3\" IPAddress=\"127.0.0.1\"",
				"IBM.ManagementServer HMCName=\"[HMC1]-*75NM970\" HMCAddIPs=\"10.0.0.9,172.16.0.3\"",
				"IBM.EssHMC hardwareManagementConsoleMTMS=\"4242-CR9*78AB001\" hardwareManagementConsoleNumber=1"),
				UTF8);
		// the console's own vital product data
		File bin = tmp.newFolder("bin");
		File vpd = new File(bin, "getHMCVPD");
		Files.write(vpd.toPath(), "#!/bin/sh\necho '4242-CR9*78AB001'\n".getBytes("UTF-8"));
		vpd.setExecutable(true);

		assertEquals(Arrays.asList("IBM.2107-75NM9711", "127.0.0.1", "127.0.0.2", "IBM.2107-75NM971",
				"HMC1*75NM970", "*"), metadata(2, seed, bin));
		assertEquals(Arrays.asList("HMC1", "127.0.0.2", "127.0.0.1", "HMC", "4242-CR9*78AB001", "*"),
				metadata(3, seed, bin));
	}

	private List<String> metadata(int agentType, File seed, File bin) throws Exception {
		File type = tmp.newFile("agent" + agentType + ".properties");
		Files.write(type.toPath(), ("agentType=" + agentType + "\n").getBytes("UTF-8"));
		File file = new File(tmp.getRoot(), "metadata" + agentType + ".txt");
		ChildJvm.Result r = ChildJvm.run(tmp.getRoot(),
				Collections.singletonMap("PATH", bin.getPath() + File.pathSeparator + System.getenv("PATH")),
				"-Dcom.ibm.rsct.seed=" + seed.getPath(),
				"-Dcom.ibm.storage.ess.ni.agent.properties=" + type.getPath(),
				"-DNodeDataFileProperty=" + file.getPath(),
				NINodeAgent.class.getName());
		assertEquals(r.toString(), 0, r.exitCode);
		return Files.readAllLines(file.toPath(), UTF8);
	}
}
