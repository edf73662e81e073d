package com.ibm.storage.ess.ni.identifiers;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

/**
 * The <code>NIHostPortID</code> class represents an NIIOPortID that is a
 * host port.
 * 
 */
public abstract class NIHostPortID extends NIIOPortID {
   /**
    * Enable logging
    */
   private static final Logger logger = NILoggerFactory.getLogger(NIHostPortID.class);

   /**
    * Generated serial UID
    */
   private static final long serialVersionUID = 1;

   /**
    * Returns the ESS image this port is bound to
    * 
    * @return ESS object
    */
   abstract public NIESSID getESS();
   
   /**
    * Returns an integer representation of the host port identifier.
    */
   abstract public int getPortID(); 

}
