package com.ibm.storage.ess.ni.identifiers;

/**
 * The <code>NIHostID</code> class represents a logical host on
 * multiple systems. 
 * 
 */
public abstract class NIHostID extends NIResourceID {
     /**
      * Each concrete host returns its numeric id within its ESS image.
      */
     public abstract int getHostIdentifier();
}
