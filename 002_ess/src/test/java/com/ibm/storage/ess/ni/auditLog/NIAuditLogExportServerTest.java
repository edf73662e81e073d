/*
 * Logs one login entry to the audit log, registers an export key with the shared export server and
 * fetches the log through an export client connected to that server's port. A second fetch with
 * the same key then fails and creates no file. A second test sends a key in two writes to check
 * the server still validates it, and a third checks how a long input parameter without blanks is
 * wrapped inside an entry's text. The export server is a singleton, so both key tests use the same
 * listening instance.
 */
package com.ibm.storage.ess.ni.auditLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.storage.ess.ni.application.results.NIExportFileResult;
import com.ibm.storage.ess.ni.results.NIAuditLogResultImpl;

import java.io.DataInputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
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

    /**
     * Runs once before any test, so the audit log handler writes under the temporary folder rather
     * than a shared location.
     */
    @BeforeClass
    public static void auditLogInTempDirectory() {
        // The audit log file lies in db2j.system.home.
        System.setProperty("db2j.system.home", tmp.getRoot().getPath());
    }

    @Test
    public void loggedEntryIsExportedOncePerKey() throws Exception {
        // Builds an entry for table entry 1000, which the expected text below shows is "User
        // logged in", with user admin, exit code "0" and an IP input parameter.
        NIAuditLogEntryImpl entry = new NIAuditLogEntryImpl();
        entry.setLogLocation("0");
        entry.setUserName("admin");
        entry.setStaticFields(NIAuditLogTable.getInstance().getEntry("1000"));
        entry.setExitCode(Integer.toHexString(0));
        entry.setInputParam("IP=127.0.0.1");
        NIAuditLogFileHandler.getInstance().output(entry);

        NIAuditLogExportServer server = NIAuditLogExportServer.getInstance();
        // The millisecond time at the front keeps each run's key distinct; the key must end with
        // the server's suffix.
        String key = System.currentTimeMillis() + "0123abcd" + NIAuditLogExportServer.AUDIT_LOG_KEY_SUFFIX;
        server.addKey(key, Boolean.TRUE);
        // Packs the key and the server's port into the result the client reads its connection
        // details from.
        NIAuditLogResultImpl exportInfo = new NIAuditLogResultImpl(true, 0, key, server.getPort());

        File exported = new File(tmp.getRoot(), "exported.log");
        NIExportFileResult result = new NIAuditLogExportClient(InetAddress.getByName("127.0.0.1"), exportInfo)
                .exportFile(exported, true);

        assertTrue(result.isSuccessful());
        String text = new String(Files.readAllBytes(exported.toPath()), "UTF-8");
        // The exported text contains the entry as a comma-separated line, with the input parameter
        // quoted at its end.
        assertTrue(text, text.contains(",admin,0,,N,1000,User logged in,,0,\"IP=127.0.0.1\""));

        // The same key a second time is refused, and the client then creates no file at all.
        File again = new File(tmp.getRoot(), "again.log");
        result = new NIAuditLogExportClient(InetAddress.getByName("127.0.0.1"), exportInfo).exportFile(again, true);
        assertFalse(result.isSuccessful());
        assertFalse(again.exists());
    }

    @Test
    public void keyArrivingInTwoPartsIsValidated() throws Exception {
        NIAuditLogExportServer server = NIAuditLogExportServer.getInstance();
        String key = System.currentTimeMillis() + "4567ef" + NIAuditLogExportServer.AUDIT_LOG_KEY_SUFFIX;
        server.addKey(key, Boolean.TRUE);
        Socket socket = new Socket("127.0.0.1", server.getPort());
        try {
            OutputStream out = socket.getOutputStream();
            // The first ten characters are flushed alone, and the rest follows half a second
            // later, so the server must wait for the rest of the key instead of judging the first
            // read alone.
            out.write(key.substring(0, 10).getBytes("US-ASCII"));
            out.flush();
            Thread.sleep(500);
            out.write(key.substring(10).getBytes("US-ASCII"));
            out.flush();
            // Sizing the buffer to the VALIDATED reply and using readFully makes the test wait for
            // the whole reply, even if it arrives in pieces.
            byte[] reply = new byte[NIAuditLogExportState.VALIDATED.length()];
            new DataInputStream(socket.getInputStream()).readFully(reply);
            assertEquals(NIAuditLogExportState.VALIDATED, new String(reply, "US-ASCII"));
        } finally {
            socket.close();
        }
    }

    @Test
    public void longInputWithoutBlankIsSplitOverLines() {
        NIAuditLogEntryImpl entry = new NIAuditLogEntryImpl();
        entry.setStaticFields(NIAuditLogTable.getInstance().getEntry("1000"));
        // Makes 200 'x' characters: 200 NUL characters, each replaced by 'x'.
        String input = new String(new char[200]).replace('\0', 'x');
        entry.setInputParam(input);
        String text = entry.toString();
        // The first 160 characters are quoted and end their line, and the next line starts with
        // "C,"; the remaining 40 characters are quoted at the end of the text.
        assertTrue(text, text.contains(",\"" + input.substring(0, 160) + "\"\nC,"));
        assertTrue(text, text.endsWith(",\"" + input.substring(160) + "\""));
    }
}
