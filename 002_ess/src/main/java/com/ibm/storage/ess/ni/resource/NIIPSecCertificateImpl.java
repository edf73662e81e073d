/*
 * Holds one IPSec certificate entry: its name, whether a key is present, and an HMC number.
 * Equality and ordering use the name first and then the HMC number. hashCode uses the name alone.
 */
package com.ibm.storage.ess.ni.resource;

import com.ibm.storage.ess.ni.application.resource.NIIPSecCertificate;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;

/**
 * Implementation for NIIPSecCertificate
 */
public class NIIPSecCertificateImpl extends NIResourceImpl implements
		NIIPSecCertificate {

	private static final long serialVersionUID = 1L;
    
    private String certificateName;
    private boolean hasKey;
    private int hmc;
	
	public NIIPSecCertificateImpl(String certificateName, boolean hasKey, int hmc){
		
		this.certificateName = certificateName;
		this.hasKey = hasKey;
		this.hmc = hmc;
	}
	
	
	public void setCertificateName(String certificateName){
		
		addChangedMethod("setCertificateName");
		this.certificateName = certificateName;
	}
	
	public String getCertificateName(){
		
		return certificateName;
	}
	
	public boolean hasKey(){
		
		return hasKey;
	}
	
	public void setHMC(int hmc){
		
		addChangedMethod("setHMC");
		this.hmc = hmc;
	}
	
	public int getHMC(){
		
		return hmc;
	}
	
	public NIResourceID getID(){
		
		// This returns null because the entry has no resource identifier.
		return null;
	}
	
    public String toString() {

        StringBuffer buf = new StringBuffer("NIIPSecCertificateImpl[ ");
        buf.append("certificateName = " + this.certificateName + ", ");
        buf.append("hasKey = " + this.hasKey + ", ");
        buf.append("hmc = " + this.hmc + " ]");
        
        return buf.toString();
    }
    
    public boolean equals(Object o){
        
        // Two entries are equal exactly when compareTo returns 0; objects of another class always
        // give -1, so they are never equal.
        return compareTo(o) == 0;
    }
    
    public int compareTo(Object o){
        
        int ret;
        if (o!=null && this.getClass().isInstance(o)){
            // Entries are ordered by name, with ties broken by HMC difference; for example, equal
            // names with HMC 2 against 5 give -3. A null name here throws NullPointerException.
            ret = this.getCertificateName().compareTo(((NIIPSecCertificate)o).getCertificateName());
            if (ret == 0){
                ret = this.getHMC()-((NIIPSecCertificate)o).getHMC();
            }
        }else {
            ret = -1;
        }
        return ret;
    }
    
    public int hashCode(){
        // Hashing by name alone stays consistent with equals, because equal entries always share a
        // name.
        return certificateName.hashCode();
    }

}
