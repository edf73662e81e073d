/*
 * Identifies one server in a storage unit by its parent NIESSID and a server number; getESS and
 * getESSID return the same parent. Ids sort by parent first, then by server number, and hashCode
 * adds the parent's hash, the server number and the class hash.
 */
package com.ibm.storage.ess.ni.identifiers;

public class NIStorageServerID extends NIResourceID {
	private static final long serialVersionUID = 1;

	/* My parent */
	private NIESSID ess;
	
	/* My server number (0 = server0, 1 = server1) */
	private int serverNumber;
	
	
	public NIStorageServerID(NIESSID ess, int serverNumber) {
		this.ess = ess;
		this.serverNumber = serverNumber;
	}
	
	public NIESSID getESSID() {
		return this.ess;
	}
	
	public int getServerNumber() {
		return this.serverNumber;
	}	
	
	public String toString() {
		return this.ess.toString() + "/" + this.serverNumber;
	}
	
	/* This is sorted by ess, then serverNumber */
	public int compareTo(Object o) {
		int result = -1;
		
		if ((o!=null) && (this.getClass() == o.getClass())) {

			NIStorageServerID id = (NIStorageServerID)o;
			int compareTo = this.ess.compareTo(id.ess);
			if(compareTo == 0){
				// Parents match, so the number difference decides, e.g. server 0 against server 1
				// gives -1.
				compareTo = this.serverNumber - id.serverNumber;
			}
			result = compareTo;
		}
		
		return result;
	}
	
	public int hashCode() {
		int result = 0;

		result = this.ess.hashCode() + this.serverNumber + getClass().hashCode(); 

		return result;
	}
	
    /** The ESS that I live in */
    public NIESSID getESS(){
    	return this.ess;
    }
}
