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
 * NINodeAgent, run as the README runs it, writes the message-router metadata file from what RMC
 * (the device seed) reports: for the node (etc/node-agent.properties) from its server, the
 * management server and en0/en1, for the console (etc/console-agent.properties) from the console
 * resources, the console's MTMS (getHMCVPD, the stand-in stubs/bin/getHMCVPD) and eth0/eth3.
 */
public class NINodeAgentTest {

	private static final Charset UTF8 = Charset.forName("UTF-8");

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void writesNodeAndConsoleMetadata() throws Exception {
		assertEquals(Arrays.asList("IBM.2107-75NM9710", "127.0.0.1", "127.0.0.2", "IBM.2107-75NM971",
				"HMC1*75NM970", "*"), metadata("node"));
		assertEquals(Arrays.asList("HMC1", "127.0.0.1", "127.0.0.2", "HMC", "4242-CR9*78AB001", "*"),
				metadata("console"));
	}

	private List<String> metadata(String agent) throws Exception {
		File root = new File(System.getProperty("user.dir")).getCanonicalFile().getParentFile();
		File file = new File(tmp.getRoot(), agent + ".txt");
		ChildJvm.Result r = ChildJvm.run(tmp.getRoot(),
				Collections.singletonMap("PATH", new File(root, "stubs/bin") + File.pathSeparator + System.getenv("PATH")),
				"-Dcom.ibm.storage.ess.ni.agent.properties=" + new File(root, "etc/" + agent + "-agent.properties"),
				"-DNodeDataFileProperty=" + file.getPath(),
				NINodeAgent.class.getName());
		assertEquals(r.toString(), 0, r.exitCode);
		return Files.readAllLines(file.toPath(), UTF8);
	}
}
