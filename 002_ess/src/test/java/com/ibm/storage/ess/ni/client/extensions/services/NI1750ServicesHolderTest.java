/*
 * Runs the services holder's main, which only prints "do nothing", and checks what loading the
 * class builds. It counts the single-node methods, checks one dual-node entry, and resolves where
 * the password request is sent.
 */
package com.ibm.storage.ess.ni.client.extensions.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NIStorageServerID;
import com.ibm.storage.ess.ni.messageRouter.common.NIMessageRouterAddress;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/**
 * main does nothing but load the class, which fills the tables of node-directed methods: the
 * password request goes to the node of the storage server's ESS and number.
 */
public class NI1750ServicesHolderTest {

	@Test
	public void mainLoadsDirectedMethodTables() throws Exception {
		// Captures standard output while main runs and restores the old stream in finally, so a
		// failing main cannot leave output redirected.
		PrintStream old = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true));
		try {
			NI1750ServicesHolder.main(new String[0]);
		} finally {
			System.setOut(old);
		}
		assertEquals("do nothing", out.toString().trim());

		// Exactly eight methods are directed to a single node.
		assertEquals(8, NI1750ServicesHolder.singleDirectedNodeMethods.size());
		assertSame(NI1750ServicesHolder.PREPARE_FRU_FOR_SERVICE,
				NI1750ServicesHolder.dualDirectedNodeMethods.get(NI1750ServicesHolder.PREPARE_FRU_FOR_SERVICE));
		NIDirectedNodeMethod password = (NIDirectedNodeMethod) NI1750ServicesHolder.singleDirectedNodeMethods
				.get(NI1750ServicesHolder.GET_PASSWORD);
		NIESSID ess = new NIESSID("2107-961*75NM971");
		// For storage server 1 of image 75NM971 the destination prints as "IBM.2107-75NM9711, 1",
		// with the server number joined onto the image ID.
		NIMessageRouterAddress to = password.getDirectedDestination(new Object[] { new NIStorageServerID(ess, 1) });
		assertEquals("IBM.2107-75NM9711, 1", to.toString());
	}
}
