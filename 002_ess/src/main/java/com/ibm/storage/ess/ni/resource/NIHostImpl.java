/*
 * Base for host resources. It keeps a name, an index into the host type table, the resolved
 * NIHostType, a state and a volume count. The three constructors resolve the type from explicit
 * attributes, from a table index, or from a type-name lookup. Subclasses supply getID. Only
 * setName records its change through addChangedMethod.
 */
package com.ibm.storage.ess.ni.resource;

import com.ibm.storage.ess.ni.application.resource.NIHost;
import com.ibm.storage.ess.ni.ca.NIHostType;
import com.ibm.storage.ess.ni.constants.NIHostConstants;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;

/**
 * Implementation for NIHost
 */
public abstract class NIHostImpl extends NIResourceImpl implements NIHost{

	private static final long serialVersionUID = 1L;
	
	/**
	 * This index is kept within 0..31. The value 31 is the fallback, and it is also stored when
	 * the host type is built from explicit attributes rather than taken from the table.
	 */
	private int typeIdx;
	protected NIHostType hosttype;
	protected String name;
	private int state, numVol;
	
	public static final String METHOD_SET_NAME = "setName";
	
	/**
	 * Creates a fully initialized NIHostImpl object.
	 * 
	 * @param name
	 * @param typename
	 * @param family
	 * @param variant
	 * @param lunmode
	 * @param max_luns
	 */
	public NIHostImpl(String name, String typename, String family, String variant,
			int lunmode, int max_luns){
		
		this.name = name;
		this.hosttype = new NIHostType(typename,family,variant,lunmode,max_luns);
		this.state = 0;
		this.numVol = 0;
		// typeIdx is set to 31 even though hosttype here is a custom instance, not table entry 31.
		this.typeIdx = 31;
	}
	
	/**
	 * Creates a uninitialized NIHostImpl object.
	 * 
	 * @param name
	 * @param typeIdx
	 */
	protected NIHostImpl(String name, int typeIdx){
		
		this.name = name;
		this.state = 0;
		this.numVol = 0;
		this.setHostTypeByIdx(typeIdx);
	}
	
	/**
     * Creates an initialized NIHostImpl object.
     * 
     * @param name
     * @param typeName
     */
    protected NIHostImpl(String name, String typeName){

        this.name = name;
        this.typeIdx = 31;
        this.state = 0;
        this.numVol = 0;
        // A negative lookup result yields a custom NIHostType with empty family and variant and
        // zero LUN values, while typeIdx stays 31.
        int idx = NIHostConstants.findHostTypeIndex(typeName);
        if (idx >= 0) {
            this.setHostTypeByIdx(idx);
        } else {
            this.hosttype = new NIHostType(typeName, "", "", 0, 0);
        }
    }
	
	public abstract NIResourceID getID();
	
	public int getType(){
		
		return typeIdx;
	}

	public NIHostType getHostType(){
		
		return hosttype;
	}
	
	protected void setHostTypeByIdx(int typeIdx) {
	            
		// indexes outside 0..31 fall back to 31
		if (typeIdx >=0 && typeIdx <= 31)
	        this.typeIdx = typeIdx;
	    else
	        this.typeIdx = 31;
	        
	        // The instance is fetched with the clamped index. For example, setHostTypeByIdx(40)
	        // stores 31 and loads type 31.
	        this.hosttype = NIHostConstants.getHostTypeInstance(this.typeIdx);
	    }
	
	public String getName(){
		
		return this.name;
		
	}

	public void setName(String name){
		
		addChangedMethod(METHOD_SET_NAME);
		this.name = name;
	}

	public int getState(){
		
		return this.state;
	}
	
	public void setState(int state){
		
		// Unlike setName, setState and setNumVols do not call addChangedMethod.
		this.state = state;
	}
	
	public int getNumVols(){
		
		 return this.numVol;
	}
	
	 public void setNumVols( int numVol){
		 
		this.numVol = numVol;
	 }
	
}
