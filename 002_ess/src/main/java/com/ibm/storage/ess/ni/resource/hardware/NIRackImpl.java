/*
 * Represents a rack and derives a rack type code either from its mtms string or from the rack
 * digit in its display ID.
 */
package com.ibm.storage.ess.ni.resource.hardware;

import com.ibm.storage.ess.ni.application.resource.hardware.NIHardwareResource;
import com.ibm.storage.ess.ni.application.resource.hardware.NIRack;
import com.ibm.storage.ess.ni.identifiers.NIStorageFacilityID;
import com.ibm.storage.ess.ni.identifiers.hardware.NIRackID;

import java.util.Hashtable;

public class NIRackImpl extends NIAbstractHardwareResource implements NIRack {

	private static final long serialVersionUID = 1L;
	private static final String KEY_WORD_INDICATE_BLUE_HAWK_RANK = "AF2";
	private int rackNum; // => RackType
	private int rackType; // rack number capped at 3, or 4 for AF2 racks

	public NIRackImpl(NIStorageFacilityID sfID, NIHardwareResource parent,
			boolean bHide, String label, Hashtable attrs, String[] childresp,
			boolean isCombined) {
		super(sfID, parent, bHide, label, attrs, childresp, isCombined);
	}

	protected void buildID() {
		rsrcID = new NIRackID(sfID, displayID);
	}

	public void setSpecialAttrs(Hashtable attrs) {
		setCommonAttrs(attrs);
		
		// specific to rack
		//get rackType
		if( mtms != null && mtms.length() >= 8   
		    && KEY_WORD_INDICATE_BLUE_HAWK_RANK.equalsIgnoreCase(mtms.substring(5, 8)) ){
		    rackType = 4;
		} else {
		    // For a display ID such as "X-R5", the second dash-separated part is "R5". Its second
		    // character gives 5, so the type becomes 3. Only one digit is read, and a missing dash
		    // throws.
		    rackNum = Integer.parseInt(displayID.split("-")[1].substring(1,2));//rack number taken from the second part of the displayID
            rackType = rackNum <= 3 ? rackNum : 3;
		}
	}
	public int getRackType(){
		return rackType;
	}
	public int getRackNum(){
		return rackNum;
	}
}
