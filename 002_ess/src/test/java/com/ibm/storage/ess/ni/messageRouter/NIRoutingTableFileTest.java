/*
 * Writes a routing table file with a comment header, one console line, a blank line and one image
 * line. It then loads the file into the shared, static routing table. The test passes only if the
 * line after the blank one was loaded too.
 */
package com.ibm.storage.ess.ni.messageRouter;

import static org.junit.Assert.assertNotNull;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Reading the message router's routing table file into the routing table.
 */
public class NIRoutingTableFileTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void blankLineDoesNotStopTheLoad() throws Exception {
		// Sets the local address before the file is read and clears it in finally, so the value
		// does not outlive the test.
		System.setProperty("com.ibm.storage.ess.ni.server.LocalAddress", "127.0.0.1");
		File file = tmp.newFile("routing-table");
		Files.write(file.toPath(), Arrays.asList(
				"# Server Name, Primary IP, Secondary IP, Domain Group ID, Port",
				"HMC1 127.0.0.1 127.0.0.1 HMC 1720 1760",
				"",
				"IBM.2107-75NM9710 127.0.0.1 127.0.0.1 IBM.2107-75NM971 1740"), Charset.forName("UTF-8"));

		try {
			new NIRoutingTableFile(file.getPath()).readRoutingTableFile();
		} finally {
			System.clearProperty("com.ibm.storage.ess.ni.server.LocalAddress");
		}

		// Finding the entry written after the blank line shows that the reader went on past it.
		assertNotNull(NIRoutingTable.getRoutingTable().get("IBM.2107-75NM9710"));
	}
}
