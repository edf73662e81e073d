/*
 * Adds a feature code to a field-replaceable unit record. Both constructors tag the id with the
 * NIPRPCFRU interface, and setFeatureCode registers the change before storing. toString prints the
 * inherited id, rack number and state together with the code.
 */
package com.ibm.storage.ess.ni.resource;

import com.ibm.storage.ess.ni.application.resource.NIPRPCFRU;
import com.ibm.storage.ess.ni.identifiers.NIFRUID;

public class NIPRPCFRUImpl extends NIFRUImpl implements NIPRPCFRU {
    
    private static final long serialVersionUID = 1L;
    protected String		featureCode;
    
	public NIPRPCFRUImpl(NIFRUID id, String partNumber, int rackNumber,
			int state, String featureCode) {
		super(id, partNumber, rackNumber, state);
		this.featureCode = featureCode;
		// Tagging dereferences id, so a null id throws.
		id.setType(NIPRPCFRU.class);
	}

    public NIPRPCFRUImpl() {
    	// Depends on the parent's no-arg constructor leaving id non-null; otherwise this line
    	// throws NullPointerException.
    	id.setType(NIPRPCFRU.class);
    }
    
    /* (non-Javadoc)
     * @see com.ibm.storage.ess.ni.application.resource.NIPRPCFRU#getFeatureCode()
     */
    @Override
    public String getFeatureCode() {
        return featureCode;
    }
    
    public void setFeatureCode(String featureCode) {
    	// Registers the change before assigning the value.
    	addChangedMethod("setFeatureCode");
        this.featureCode = featureCode;
    }

    @Override
    public String toString()  {
    	StringBuffer sb = new StringBuffer();
    	sb.append("NIPRPCFRU: [");
    	sb.append("id = " + id + ", ");
    	sb.append("rackNumber = " + rackNumber + ", ");
    	sb.append("state = " + state + ", ");
    	sb.append("featureCode = " + featureCode + "]");
    	return sb.toString();
    }
}
