package com.ibm.storage.ess.ni.identifiers;

public class 
NISCSIHostID extends NIHostID {

	private static final long serialVersionUID = 1;
	
	private NIESSID essID;
	/** So for the SCSI host, I just need a scsi Host number */
	private int scsiHost;
	
	/**
	 * @param storageUnit my parent
	 * @param scsiHost -- ID by which NI knows the host
	 */
	public NISCSIHostID(NIESSID storageUnit, int scsiHost) {
		this.essID = storageUnit;
		this.scsiHost = scsiHost;
	}	

	/**
	 * Return my parent
	 */
	public NIESSID getESS() {
		return this.essID;
	}
		
	/**
	 * @return Returns the NI internal identifier for me
	 */
	public int getHostIdentifier() {
		return this.scsiHost;
	}
    
	public String toString() {
		return this.essID.toString() + "/H" + this.scsiHost;
	}

	public int compareTo(Object o) {
		int result = -1;

		// Anything else returns -1, including null.
		if ((o != null) && (this.getClass() == o.getClass())) {
			// reasonable case!

			NISCSIHostID id = (NISCSIHostID) o;

			// compare the parents
			int compareTo = this.essID.compareTo(id.getESS());

			if (compareTo == 0) {
				// (unique id)
				compareTo = this.scsiHost - id.scsiHost;
			}
			result = compareTo;
		}
		return result;
	}
	
	public int hashCode() {
		int result = 0;

		// 	because we want unique hosts to have a unique hashcode
		result += getESS().hashCode();
		result += this.scsiHost;
		result += getClass().hashCode();
		return result;
	}
	
}
