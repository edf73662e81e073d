package com.ibm.storage.ess.ni.agent.sfiserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.ibm.storage.ess.ni.application.NIServices;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.identifiers.NIESSID;

import org.junit.Test;

import stack.LocalStack;

/**
 * A client's FastCCW connect goes through the console to NIInternalFastCCWAgent on the node
 * IBM.2107-75NM9710. The device's FastCCW server is absent here, so the agent answers that it
 * has not been started.
 */
public class NIInternalFastCCWAgentTest {

	@Test(timeout = 300000)
	public void connectReachesTheNodeAgent() throws Exception {
		NIServices admin = LocalStack.admin();
		try {
			admin.getFastCCWService().connect(new NIESSID("IBM.2107-75NM971"), 0);
			fail("connected without a FastCCW server");
		} catch (NIServerException e) {
			assertEquals(NIServerException.COMPLETED_NO, e.getCompletionStatus());
			assertEquals("FastCCW server has not been started! Need Retry later!", e.getAdditionalInfo());
		} finally {
			admin.disconnect();
		}
	}
}
