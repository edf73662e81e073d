/*
 * Checks the console's sign-in and group rules. The first test tries a wrong admin password on a
 * separate connection and has admin create monitor1 in the Monitor group. monitor1 then signs in,
 * changes its first password, may query storage images, and is refused when it tries to create an
 * account. The second test has admin create an account with an unknown group, reassign it, confirm
 * that only known groups remain, and delete it.
 */
package com.ibm.storage.ess.ni.server;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.storage.ess.ni.application.NIServices;
import com.ibm.storage.ess.ni.exception.NIAuthenticationFailureException;
import com.ibm.storage.ess.ni.exception.NIUnauthorizedServerException;
import com.ibm.storage.ess.ni.resource.NIUserAccountImpl;
import com.ibm.storage.ess.ni.services.NISecurityService;

import java.net.InetAddress;

import org.junit.Test;

import stack.LocalStack;

/**
 * The console refuses a wrong password; a user admin creates signs in, changes its first
 * password, and is refused a call its group (Monitor) may not make.
 */
public class NIESSNIServerSecurityTest {

	@Test(timeout = 300000)
	public void wrongPasswordSecondUserAndRefusedCall() throws Exception {
		InetAddress host = InetAddress.getLocalHost();
		NIServices admin = LocalStack.admin();
		try {
			try {
				// The failed sign-in is a separate connection, so the admin session opened above
				// stays usable for the account creation below.
				LocalStack.connect(host, LocalStack.ADMIN, "wr0ngPassword", NIServices.PORT_DEFAULT);
				fail("signed in with a wrong password");
			} catch (NIAuthenticationFailureException e) {
				assertEquals(NIAuthenticationFailureException.WRONG_PASSWORD, e.getCode());
			}
			assertTrue(admin.getSecurityService().addUserAccount(
					new NIUserAccountImpl("monitor1", "f1rstPassword", new String[] { "Monitor" })).isSuccessful());
		} finally {
			admin.disconnect();
		}

		// This sign-in uses monitor1's first password; it is opened after admin's session has been
		// closed.
		NIServices monitor = LocalStack.connect(host, "monitor1", "f1rstPassword", NIServices.PORT_DEFAULT);
		try {
			// The password is changed before any other call from this session.
			assertTrue(monitor.getSecurityService().modifyUserAccountPassword("monitor1", "s3condPassword").isSuccessful());
			assertTrue(monitor.getDomainService().getESSs().isSuccessful());
			try {
				monitor.getSecurityService().addUserAccount(
						new NIUserAccountImpl("monitor2", "f1rstPassword", new String[] { "Monitor" }));
				fail("a monitor created a user account");
			} catch (NIUnauthorizedServerException e) {
				assertEquals(NIUnauthorizedServerException.COMMAND_NOT_AUTHORIZED, e.getCode());
			}
		} finally {
			monitor.disconnect();
		}
	}

	@Test(timeout = 300000)
	public void unknownGroupsAreNotStored() throws Exception {
		NIServices admin = LocalStack.admin();
		try {
			NISecurityService security = admin.getSecurityService();
			// An account whose only group is unknown is still created successfully.
			assertTrue(security.addUserAccount(
					new NIUserAccountImpl("nogroup1", "f1rstPassword", new String[] { "NoSuchGroup" })).isSuccessful());
			assertTrue(security.modifyUserAccountAssignment("nogroup1",
					new String[] { "Monitor", "NoSuchGroup" }).isSuccessful());
			// Of the two assigned groups only Monitor is returned, so the unknown name was not
			// stored.
			assertArrayEquals(new String[] { "Monitor" },
					security.queryUserAccount("nogroup1").getUserAccountDetail().getUserGroups());
			// The account is removed so that the next run on the same console can create it again.
			assertTrue(security.deleteUserAccount("nogroup1").isSuccessful());
		} finally {
			admin.disconnect();
		}
	}
}
