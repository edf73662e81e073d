package com.ibm.storage.ess.ni.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.storage.ess.ni.application.NIServices;
import com.ibm.storage.ess.ni.exception.NIUnauthorizedServerException;

import java.net.InetAddress;

import org.junit.Test;

import stack.LocalStack;

/**
 * Signing in to the console started from bin/essni-console: on the first start admin's password
 * is expired and must be changed through the security service before other calls are allowed;
 * clients reach the console on this host's address (plain port 1752) and on a host name over
 * SSL (port 1751).
 */
public class NIESSNIServerSignInTest {

	@Test(timeout = 300000)
	public void firstStartPasswordMustBeChangedThenPlainAndSslSessionsWork() throws Exception {
		LocalStack.startFirstStart();

		NIServices plain = LocalStack.connect(InetAddress.getLocalHost(), LocalStack.ADMIN,
				LocalStack.FIRST_START_PASSWORD, NIServices.PORT_DEFAULT);
		try {
			try {
				plain.getDomainService().getESSs();
				fail("a call before the password change was allowed");
			} catch (NIUnauthorizedServerException e) {
				assertEquals(NIUnauthorizedServerException.NEW_ACCOUNT_PWD_EXPIRED, e.getCode());
			}
			assertTrue(LocalStack.changeAdminPassword(plain).isSuccessful());
			assertTrue(plain.getDomainService().getESSs().isSuccessful());
		} finally {
			plain.disconnect();
		}

		NIServices ssl = LocalStack.connect(InetAddress.getByName("localhost"), LocalStack.ADMIN,
				LocalStack.ADMIN_PASSWORD, NIServices.PORT_1751);
		try {
			assertEquals(LocalStack.ADMIN, ssl.getEssniService().whoami().getUserName());
		} finally {
			ssl.disconnect();
		}
	}
}
