package com.ibm.storage.ess.ni.sa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.storage.ess.ChildJvm;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * collectSMClogs gathers the console's ESSNI logs and the SA log into one zip in the send2IBM
 * directory, named from the bundle's defaults and the customer name padded to 15 characters; a
 * longer customer name is refused.
 */
public class NISAPEpackageTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void collectsLogsIntoNamedZip() throws Exception {
		// the layout of this machine: /opt/essni with etc/, the console's logs in /var/essni/logs
		File essniHome = tmp.newFolder("opt", "essni");
		new File(essniHome, "etc").mkdir();
		File logs = tmp.newFolder("var", "essni", "logs");
		Files.write(new File(logs, "ni0.log").toPath(), "console started\n".getBytes("UTF-8"));
		File saHome = tmp.newFolder("var", "essni", "sa");
		new File(saHome, "logs").mkdir();
		File send2IBM = new File(saHome, "send2IBM");
		send2IBM.mkdir();
		Map<String, String> env = new HashMap<String, String>();
		env.put("ESSNI_HOME", essniHome.getPath());
		env.put("REEF_HOME", saHome.getPath());
		env.put("REEF_TEMP", tmp.getRoot().getPath());
		env.put("JAVA_HOME", System.getProperty("java.home"));

		ChildJvm.Result r = ChildJvm.run(tmp.getRoot(), env, NISAPEpackage.class.getName(), "-", "collectSMClogs",
				"ACME Corp");
		assertTrue(r.toString(), r.output.contains("RC=0"));
		String[] zips = send2IBM.list();
		assertEquals(1, zips.length);
		assertTrue(zips[0], zips[0].matches("2107-961\\.0000000\\.ACME_Corp______\\.PMH00000\\.\\d{12}\\.SMClogs\\.zip"));
		List<String> entries = new ArrayList<String>();
		ZipFile zip = new ZipFile(new File(send2IBM, zips[0]));
		for (ZipEntry e : Collections.list(zip.entries()))
			entries.add(e.getName());
		zip.close();
		assertTrue(entries.toString(), entries.contains("ESSNI/logs/ni0.log"));
		assertTrue(entries.toString(), entries.contains("SA/NISA.log.0"));

		r = ChildJvm.run(tmp.getRoot(), env, NISAPEpackage.class.getName(), "-", "collectSMClogs",
				"a customer name too long");
		assertTrue(r.toString(), r.output.contains("RC=" + NISAResult.REASON_FAILURE_BAD_CUSTOMER_NAME));
		assertEquals(1, send2IBM.list().length);
	}
}
