/*
 * Abstract base for relationship queries that holds their shared results array and renders it;
 * subclasses add their own inputs and put this text at the end of theirs.
 */
package com.ibm.storage.ess.ni.command.query;

import com.ibm.storage.ess.ni.application.results.NIRelationship;

abstract public class NIRelationshipQuery extends NIQuery 
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Starts null; it is protected so that subclasses can reach it directly.
	 */
	protected NIRelationship [] results = null;
	
	public NIRelationshipQuery() {}
	
	public NIRelationship [] getResults() { return this.results; }
	
	/**
	 * Prints "results: " followed by one indented line per entry, or the word null when no array
	 * is held.
	 */
	protected String toStringImpl() 
	{
		StringBuffer buffer = new StringBuffer();
		buffer.append("results: ");
		if (this.results == null) 
		{
			buffer.append(this.results);
		}
		else 
		{
			for (int i = 0; i < this.results.length; i++) 
			{
				buffer.append("\n   ").append(this.results[i]);
			}
		}
		return buffer.toString();
	}
}
