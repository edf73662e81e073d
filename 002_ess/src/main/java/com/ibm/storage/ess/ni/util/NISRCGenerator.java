/*
 * Holds a numeric code and reports a serviceable event by running an external logger program with
 * the caller's event data as arguments, waiting for it to exit and logging whether it succeeded.
 */
package com.ibm.storage.ess.ni.util;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

import java.util.Arrays;
import java.util.List;
import java.util.Vector;

public class NISRCGenerator
{
	private static final Logger logger = NILoggerFactory.getLogger(NISRCGenerator.class);
	private int src;

	public NISRCGenerator(int src)
	{
		this.src = src;
	}

	@SuppressWarnings("unchecked")
	public void rsMMServiceableEventLogger(String[] evtData)
	{
		logger.debug_general("Logging SRC: "+Integer.toHexString(src));
		Vector v = new Vector();
		v.add("/opt/esshmc/bin/rsMMServiceableEventLogger");
		
		// Each element of evtData becomes one separate argument after the program path; a null
		// evtData fails here, before the try block, so that exception reaches the caller.
		List<String> evtDataList = Arrays.asList(evtData);
		v.addAll(evtDataList);
		
		String[] command = (String[]) v.toArray(new String[v.size()]);
		Runtime runtime = Runtime.getRuntime();
		try
		{
			StringBuffer buf = new StringBuffer("Executing: ");
			for (int i=0; i<command.length; i++)
				buf.append(command[i]+ " ");
				
			logger.debug_general(buf.toString());
			// exec with an array passes each element as one argument without shell parsing, so
			// spaces inside an element stay in that argument.
			Process p = runtime.exec(command);
			p.waitFor();
			if (p.exitValue() != 0)
			{
				logger.error("Error trying to generate SRC, return code="+p.exitValue());
			}
			else
			{
				logger.debug_general("Successfully generating SRC.");
			}
		}
		catch (Exception e)
		{
			logger.throwable(e);
		}
	}

	public int getSRC()
	{
		return src;
	}
}
