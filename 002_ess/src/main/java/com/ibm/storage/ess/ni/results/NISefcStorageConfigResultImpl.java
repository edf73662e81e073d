/*
 * Config result for an extent pool that also carries an NIAuxVolumeID and a list of further IDs,
 * passing the pool ID, success flag and code to NIConfigResultImpl. Its toString prints all of
 * these on one line.
 */
package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.ni.application.results.NISefcStorageConfigResult;
import com.ibm.storage.ess.ni.identifiers.NIAuxVolumeID;
import com.ibm.storage.ess.ni.identifiers.NIExtentPoolID;

import java.util.List;

public class NISefcStorageConfigResultImpl extends
                                          NIConfigResultImpl implements
                                          NISefcStorageConfigResult
{
    private static final long serialVersionUID = 1L;
    
    private boolean success = false;
      
    private long errorCode = 1L;
    
    private NIExtentPoolID extentPoolId;
    
    private NIAuxVolumeID ravId;
    
    private List lstVravIds;
    
    public NISefcStorageConfigResultImpl(boolean success,
                                      long code,
                                      NIExtentPoolID extentPoolId,
                                      NIAuxVolumeID ravId,
                                      List lstVravIds)
    {
        // The pool ID goes to the parent and is also stored here, so getExtentPoolId reads this
        // class's own field.
        super(extentPoolId, success, code);
        this.extentPoolId = extentPoolId;
        this.ravId = ravId;
        this.lstVravIds = lstVravIds;
    }
    
    public NIExtentPoolID getExtentPoolId() { return extentPoolId; }
    
    public NIAuxVolumeID getRavId() { return ravId; }
    
    public List getVravIds() { return lstVravIds; }
    
    public String toString()
    {
        // Builds the text itself rather than calling the parent's toString, reading success and
        // code through the inherited getters.
        StringBuffer sb = new StringBuffer("Successful: " + isSuccessful() + "; Return code: "
            + Integer.toHexString(getCode()) + "; extPoolId=" + extentPoolId + ", ravId=" + ravId + ", vravIds=");
        
        // A null list prints "null"; otherwise each element is followed by a space inside
        // brackets, e.g. IDs a and b give "[ a b ]" and an empty list gives "[ ]".
        if ( lstVravIds == null ) {
            sb.append("null");
        } else {
            sb.append("[ ");
            
            int size = lstVravIds.size();
            for ( int i = 0; i < size; i++ ) {
                sb.append(lstVravIds.get(i) + " ");  
            }
            
            sb.append("]");
        }
        
        return sb.toString();       
    }
}
