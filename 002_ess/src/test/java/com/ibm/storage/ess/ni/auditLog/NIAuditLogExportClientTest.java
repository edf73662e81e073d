package com.ibm.storage.ess.ni.auditLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.ibm.storage.ess.ChildJvm;
import com.ibm.storage.ess.ni.agent.hmc.NIFileManagementServiceAgent;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.util.zip.GZIPOutputStream;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The client's own check (its main) fetches the export registered under "key" from the export
 * server run on port 8001 and writes it, uncompressed, to the file it names; the key serves once.
 */
public class NIAuditLogExportClientTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private Process server;

	@After
	public void stopServer() {
		if (server != null)
			server.destroyForcibly();
	}

	@Test
	public void mainExportsTheFileOfKeyOnce() throws Exception {
		// an export under key "key" is the gzip file "key" in the offload directory
		File offload = new File(NIFileManagementServiceAgent.FILE_OFFLOAD_DIR);
		offload.mkdirs();
		GZIPOutputStream zip = new GZIPOutputStream(new FileOutputStream(new File(offload, "key")));
		zip.write("audit entry 1\naudit entry 2\n".getBytes("UTF-8"));
		zip.close();

		server = ChildJvm.builder(tmp.getRoot(), NIAuditLogExportServer.class.getName(), "8001", "key").start();
		String line = new BufferedReader(new InputStreamReader(server.getInputStream(), "UTF-8")).readLine();
		assertEquals("Audit log export server listening on port 8001", line);

		File client = tmp.newFolder("client");
		ChildJvm.Result r = ChildJvm.run(client, null, NIAuditLogExportClient.class.getName());
		assertEquals(r.toString(), 0, r.exitCode);
		File exported = new File(client, "c:\\auditLog.txt");
		assertEquals("audit entry 1\naudit entry 2\n", new String(Files.readAllBytes(exported.toPath()), "UTF-8"));
		assertFalse(new File(offload, "key").exists());

		exported.delete();
		r = ChildJvm.run(client, null, NIAuditLogExportClient.class.getName());
		assertFalse("the key served once", exported.exists());
	}
}
