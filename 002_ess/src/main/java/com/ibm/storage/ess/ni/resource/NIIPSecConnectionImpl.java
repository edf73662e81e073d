/*
 * Holds one IPSec connection: its name, a numeric state and an HMC number. Setters record their
 * change through addChangedMethod. Equality and ordering use the name and then the HMC number.
 * toString renders the state as text through a fixed code table.
 */
package com.ibm.storage.ess.ni.resource;

import com.ibm.storage.ess.ni.application.resource.NIIPSecConnection;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;

/**
 * Implementation for NIIPSecConnection
 */
public class NIIPSecConnectionImpl extends NIResourceImpl implements
		NIIPSecConnection {

	private static final long serialVersionUID = 1L;
    
    private String conn_name;
    private int state;
    private int hmc;
	
	public NIIPSecConnectionImpl(String conn_name, int state, int hmc){
		
		this.conn_name = conn_name;
		this.state = state;
		this.hmc = hmc;
	}
	
	public void setState(int state){
		
		addChangedMethod("setState");
		this.state = state;
	}
	
	public int getState(){
		
		return state;
	}
	
	public void setConnectionName(String conn_name){

		addChangedMethod("setConnectionName");
		this.conn_name = conn_name;
	}
	
	public String getConnectionName(){
		return conn_name;
	}
	
	public void setHMC(int hmc){

		addChangedMethod("setHMC");
		this.hmc = hmc;
	}
	
	public int getHMC(){
		return hmc;
	}
	
	public NIResourceID getID(){
		return null;
	}
	
    public String toString() {
        StringBuffer buf = new StringBuffer("NIIPSecConnectionImpl[ ");
        buf.append("connectionName = " + this.conn_name + ", ");
        // The state is shown as text rather than its raw code.
        buf.append("state = " + StateToString(this.state) + ", ");
        buf.append("hmc = " + this.hmc + " ]");
        return buf.toString();
    }
    
    public boolean equals(Object o){
        return compareTo(o) == 0;
    }
    
    /**
     * Entries compare by connection name first, then by HMC difference; for example, HMC 4 against
     * 1 gives 3. A non-instance or null argument gives -1.
     */
    public int compareTo(Object o){
       int ret;
       if (o!=null && this.getClass().isInstance(o)){
           ret = this.getConnectionName().compareTo(((NIIPSecConnection)o).getConnectionName());
           if (ret == 0){
               ret = this.getHMC()-((NIIPSecConnection)o).getHMC();
           }
       }else {
           ret = -1;
       }
       return ret;
    }
    
    public int hashCode(){
        // Hashing on the name alone matches equals, since equal entries have equal names; a null
        // name throws here.
        return conn_name.hashCode();
    }
    
    /**
     * Codes -3 through 7 map to fixed labels. Any other code has the number appended, so 9 gives
     * "Unknown9".
     */
    private String StateToString( int s){
    	switch (s) {
    		case -3:
    			return "Unknown to Server";
    		case -2:
    			return "Unknown Format";
    		case -1:
    			return "Unknown";
    		case 0:
    			return "Disabled";
    		case 1:
    			return "Enabled";
    		case 2:
    			return "Connecting";
    		case 3:
    			return "Server Down";
    		case 4:
    			return "Created";
    		case 5:
    			return "Rekeying";
    		case 6:
    			return "Deleting";
    		case 7:
    			return "Routed";
    		default:
    			return "Unknown" + s;
    	}
    }
}
