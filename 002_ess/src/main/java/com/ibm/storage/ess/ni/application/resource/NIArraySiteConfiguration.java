package com.ibm.storage.ess.ni.application.resource;

import java.io.Serializable;

/**
 * Serializable drive layout. toString gives counts as data, parity, spares, then Q, for example
 * 6D1P1S0Q.
 */
public class NIArraySiteConfiguration implements Serializable{

	/**
	 * Keep fixed so serialized instances stay compatible while fields are unchanged.
	 */
	private static final long serialVersionUID = 1L;
	protected int numSpares;
	protected int numParity;
	protected int numDDMs;
	protected int numQs;
	
	public NIArraySiteConfiguration(int numSpares, int numParity)
	{
		this.numSpares = numSpares;
		this.numParity = numParity;
		// This constructor always sets eight data drives and leaves numQs at 0.
		this.numDDMs = 8;
	}
	
	/**
	 * Constructor to create a new instance for new array of variable number of disk configuration.
	 * @param numDDMs Number of data disk drives.
	 * @param numSpares Number of spare disk drives.
	 * @param numParity Number of parity disk drives.
	 */
	public NIArraySiteConfiguration(int numDDMs, int numSpares, int numParity)
	{
		this.numSpares = numSpares;
		this.numParity = numParity;
		this.numDDMs = numDDMs;
	}
	
	public NIArraySiteConfiguration(int numDDMs, int numSpares, int numParity, int numQs)
    {
        this(numDDMs, numSpares, numParity);
        // numQs is 0 unless this four argument constructor is used.
        this.numQs = numQs;
    }
	
	public int getNumSpares()
	{
		return numSpares;
	}
	
	public int getNumParity()
	{
		return numParity;
	}
	
	public int getNumQs()
    {
        return numQs;
    }
	
	public int getNumDDMs()
	{
		return numDDMs;
	}
	
	@Override
	public String toString()
	{
		// Order is DDMs, parity, spares, Q; 7, 1, 0, 0 gives "7D1P0S0Q".
		return ((Integer)(numDDMs)).toString() +
			   "D" +
			   ((Integer)(numParity)).toString() +
			   "P" +
			   ((Integer)(numSpares)).toString() + 
			   "S" +
			   ((Integer)(numQs)).toString() +
               "Q";
	}
	
}
