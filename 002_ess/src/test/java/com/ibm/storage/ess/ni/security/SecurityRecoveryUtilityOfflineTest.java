/*
 * Runs SecurityRecoveryUtility in a child JVM whose db2j.system.home is the temporary folder, so
 * it works on security files there. The test resets admin, then damages the account by editing the
 * serialized account file directly and checks that -l shows the damage. It then resets again and
 * checks the repair, and finally checks -i alone and combined with another option.
 */
package com.ibm.storage.ess.ni.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.storage.ess.ChildJvm;
import com.ibm.storage.ess.ni.resource.NIUserAccountImpl;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * With the console stopped, -r admin puts the default admin account back in the security files
 * itself and -l lists the accounts from them; -i stands alone.
 */
public class SecurityRecoveryUtilityOfflineTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void resetsAdminInSecurityFilesAndListsAccounts() throws Exception {
		assertTrue(tool("-r", "admin").contains("SecurityRecoveryUtility: Reset successful."));

		// lock admin and take its group away, as if it had been mistreated
		File accounts = new File(tmp.getRoot(), ".SECURITY_DB/userAccounts");
		// The account file holds one serialized Vector of NIUserAccountImpl, which is read,
		// changed in memory and written back whole.
		ObjectInputStream in = new ObjectInputStream(new FileInputStream(accounts));
		Vector all = (Vector) in.readObject();
		in.close();
		for (Object o : all) {
			NIUserAccountImpl account = (NIUserAccountImpl) o;
			if (account.getName().equals("admin")) {
				account.setAccountLocked(true);
				account.setUserGroups(new String[] { "Monitor" });
			}
		}
		ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(accounts));
		out.writeObject(all);
		out.close();
		String list = tool("-l");
		// The expected text ends with the next entry's user name, so it also shows that admin's
		// lines are listed directly before secadmin.
		assertTrue(list, list.contains("  isAccountLocked = true\n  UserGroups = [Monitor]\nUsername = secadmin"));

		assertTrue(tool("-r", "admin").contains("SecurityRecoveryUtility: Reset successful."));
		list = tool("-l");
		assertTrue(list, list.contains("  isAccountLocked = false\n  UserGroups = [Administrator]\nUsername = secadmin"));

		assertTrue(tool("-i", "-s").contains("SecurityRecoveryUtility: -i option not compatable with any other option."));
		// With no IPsec daemon pid file, -i alone prints nothing and still exits with 0.
		assertEquals("no IPsec daemon pid file, nothing to stop", "", tool("-i"));
	}

	private String tool(String... args) throws Exception {
		String[] javaArgs = new String[args.length + 2];
		javaArgs[0] = "-Ddb2j.system.home=" + tmp.getRoot() + File.separator;
		javaArgs[1] = SecurityRecoveryUtility.class.getName();
		System.arraycopy(args, 0, javaArgs, 2, args.length);
		ChildJvm.Result r = ChildJvm.run(tmp.getRoot(), null, javaArgs);
		assertEquals(r.toString(), 0, r.exitCode);
		return r.output;
	}
}
