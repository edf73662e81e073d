package com.ibm.storage.ess.ni.identifiers;

public class NISCSIHostPortID extends NIHostPortID {
	private static final long serialVersionUID = 1;

	/* My NI identifier of the hostport */
	private int portID;

	public static final int UNKNOWN_PORTID = -1;
	
	public NISCSIHostPortID(NIESSID essImage, int portID) {
		// essImage is inherited from NIHostPortID.
		this.essImage = essImage;
		this.portID = portID;
	}

	/** Return the ESS that who's area we are inside */
	public NIESSID getESS() {
		return this.essImage;
	}
	
	/** Access my NI id */
	public int getPortID() {
		return this.portID;
	}

	public int compareTo(Object o) {
		int result = -1;

		if ((o != null) && (this.getClass() == o.getClass())) {
			// needs to be a reasonable case

			NISCSIHostPortID id = (NISCSIHostPortID) o;

			// needs to compare parents first
			int compareTo = this.essImage.compareTo(id.essImage);

			if (compareTo == 0) {
				// Port ids under the same parent are ordered by port id. UNKNOWN_PORTID (-1) sorts
				// before real ports.
				compareTo = this.portID - id.portID;
			}
			result = compareTo;
		}
		return result;
	}

	public int hashCode() {
		int result = 0;

		// because we want unique host ports to have a unique hashcode
		result += this.essImage.hashCode();
		result += this.portID;
		result += getClass().hashCode();
		return result;
	}
	
	public String toString(){
		return "NISCSIHostPortID: " + this.essImage + "/" + this.portID;  
	}

}
