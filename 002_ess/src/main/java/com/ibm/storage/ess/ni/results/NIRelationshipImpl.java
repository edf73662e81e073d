/*
 * Pairs a source/target resource ID pair with an attribute object, and bases equality mainly on
 * the pair, with an extra check when the attribute is a PPRC attribute. hashCode reads only the
 * pair, which every true result of equals requires to match.
 */
package com.ibm.storage.ess.ni.results;

import com.ibm.storage.ess.ni.application.results.NIAttribute;
import com.ibm.storage.ess.ni.application.results.NIPPRCAttribute;
import com.ibm.storage.ess.ni.application.results.NIRelationship;
import com.ibm.storage.ess.ni.identifiers.NIResourceIDPair;

import java.io.Serializable;

/**
 * Implementation of NIRelationship
 * 
 */
public class NIRelationshipImpl implements NIRelationship, Serializable
{
    private static final long serialVersionUID = 1L;
    
    private NIResourceIDPair pair = null;
    
    private NIAttribute attributes = null;
    
    public NIRelationshipImpl(NIResourceIDPair _pair, NIAttribute _attr)
    {
        this.pair = _pair;
        this.attributes = _attr;
    }
    
    public NIResourceIDPair getResourcePair()
    {
        return this.pair;
    }
    
    public NIAttribute getAttributes()
    {
        return this.attributes;
    }
    
    public String toString()
    {
        StringBuffer sb = new StringBuffer("NIRelationshipImpl[");
        
        sb.append("Source=" + pair.getSource() + ", ");
        sb.append("Target=" + pair.getTarget() + ", ");
        sb.append("Attr = " + attributes + "]");
        
        return sb.toString();
    }
    
    public boolean equals(Object obj)
    {
        boolean result = false;
        if (obj == null) return result;
        
        // Two null pairs count as equal whatever their attributes; the attribute check below runs
        // only when this pair is non-null and matches the other.
        if (this.pair == null) {
            result = ((NIRelationshipImpl)obj).pair == null;
        } else {
            NIRelationshipImpl otherRelationshipImpl = (NIRelationshipImpl)obj;
            result = this.pair.equals(otherRelationshipImpl.pair);
            // We have to check for attributes now here.
            if (result) {
                // When this side holds a PPRC attribute, the other must hold one too and both must
                // agree on isPrimaryVolAddressed; for any other attribute type the attributes are
                // ignored, e.g. equal pairs with different non-PPRC attributes compare equal.
                if (this.attributes instanceof NIPPRCAttribute) {
                    result &= otherRelationshipImpl.getAttributes() instanceof NIPPRCAttribute
                            && ((NIPPRCAttribute)(this.attributes)).isPrimaryVolAddressed() == ((NIPPRCAttribute)otherRelationshipImpl
                            .getAttributes()).isPrimaryVolAddressed();
                }
            }
        }
        return result;
    }
    
    public int hashCode()
    {
        // Returns 0 for a null pair, matching equals, which treats two null pairs alike.
        return (this.pair == null) ? 0 : this.pair.hashCode();
    }
    
}
