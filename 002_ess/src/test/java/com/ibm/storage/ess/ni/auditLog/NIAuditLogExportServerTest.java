package com.ibm.storage.ess.ni.auditLog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.storage.ess.ni.application.results.NIExportFileResult;
import com.ibm.storage.ess.ni.results.NIAuditLogResultImpl;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * An audit log entry written the way the console writes a login can be exported through
 * the export server to the export client, once per registered key.
 */
public class NIAuditLogExportServerTest {

    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();

    @BeforeClass
    public static void auditLogInTempDirectory() {
        // The audit log file lies in db2j.system.home.
        System.setProperty("db2j.system.home", tmp.getRoot().getPath());
    }

    @Test
    public void loggedEntryIsExportedOncePerKey() throws Exception {
        NIAuditLogEntryImpl entry = new NIAuditLogEntryImpl();
        entry.setLogLocation("0");
        entry.setUserName("admin");
        entry.setStaticFields(NIAuditLogTable.getInstance().getEntry("1000"));
        entry.setExitCode(Integer.toHexString(0));
        entry.setInputParam("IP=127.0.0.1");
        NIAuditLogFileHandler.getInstance().output(entry);

        NIAuditLogExportServer server = NIAuditLogExportServer.getInstance();
        String key = System.currentTimeMillis() + "0123abcd" + NIAuditLogExportServer.AUDIT_LOG_KEY_SUFFIX;
        server.addKey(key, Boolean.TRUE);
        NIAuditLogResultImpl exportInfo = new NIAuditLogResultImpl(true, 0, key, server.getPort());

        File exported = new File(tmp.getRoot(), "exported.log");
        NIExportFileResult result = new NIAuditLogExportClient(InetAddress.getByName("127.0.0.1"), exportInfo)
                .exportFile(exported, true);

        assertTrue(result.isSuccessful());
        String text = new String(Files.readAllBytes(exported.toPath()), "UTF-8");
        assertTrue(text, text.contains(",admin,0,,N,1000,User logged in,,0,\"IP=127.0.0.1\""));

        File again = new File(tmp.getRoot(), "again.log");
        result = new NIAuditLogExportClient(InetAddress.getByName("127.0.0.1"), exportInfo).exportFile(again, true);
        assertFalse(result.isSuccessful());
        assertFalse(again.exists());
    }
}
