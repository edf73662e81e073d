/*
 * Hands out integer-numbered connection tokens from one class-wide pool, reusing returned tokens
 * before creating new ids. getNewToken takes the oldest returned token, or makes a new one from
 * the counter. returnToken puts a token at the back of the queue, at most once per id.
 * numTokensInUse is the number ever issued minus the number waiting in the pool. Tokens are equal,
 * hashed and ordered by id alone.
 */
package com.ibm.storage.ess.ni.communication.common;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

import java.io.Serializable;
import java.util.Comparator;
import java.util.LinkedList;

public class  NIClientConnectionToken implements Serializable
{
	private static final long serialVersionUID = 1L;
   private static final Logger logger    = NILoggerFactory.getLogger(NIClientConnectionToken.class);
	/**
	 * Returned tokens waiting for reuse, oldest at the front; only the synchronized static methods
	 * touch it.
	 */
	private static LinkedList availableTokens = new LinkedList();
	private static int minAvailableToken = 0;
	private static Comparator comparator = new Comparator() {
		public int compare(Object first, Object second)
		{
			int result = 0;
			
			if (first != second)
			{
				if (first == null)
					result = -1;
				else if (second == null)
					result = 1;
				else
					result = ((NIClientConnectionToken) first).id - ((NIClientConnectionToken) second).id;
			}
			    
				return result;
		}
	};
		
	private int id;
	
	public static synchronized NIClientConnectionToken getNewToken()
	{
		NIClientConnectionToken result = null;
		
		if (availableTokens.isEmpty())
		{
			result = new NIClientConnectionToken(minAvailableToken++);
		}
		else
		{
			result = (NIClientConnectionToken) availableTokens.removeFirst();
		}
		
		return result;
	}
	
	public static synchronized void returnToken(NIClientConnectionToken token)
	{
		// contains goes through equals, so a token whose id is already queued is ignored, even if
		// it is a deserialized copy.
		if (!availableTokens.contains(token))
			availableTokens.addLast(token);
	}
	
	public static synchronized int numTokensInUse()
	{
		// Example: ids 0, 1 and 2 issued and 1 returned gives 3 - 1 = 2 in use, and the next
		// getNewToken hands back 1.
		return minAvailableToken - availableTokens.size();
	}
	
	public static Comparator getComparator()
	{
		return comparator;
	}
	
	private NIClientConnectionToken(int id)
	{
		this.id = id;
	}

	
	public String toString()
	{
		return "" + id;
	}
	
	public boolean equals(Object other)
	{
		if (other instanceof NIClientConnectionToken)
		{
			return other.hashCode() == id;
		}
			
		return false;
	}
	
	public int hashCode()
	{
		return id;
	}
}
