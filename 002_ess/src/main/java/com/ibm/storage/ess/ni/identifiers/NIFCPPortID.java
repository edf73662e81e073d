package com.ibm.storage.ess.ni.identifiers;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

/**
 * The <code>NIFCPPortID</code> class represents an NIHostPortID that is an
 * FCP Host Port.
 *
 */
public class NIFCPPortID extends NIHostPortID {
   /**
    * Enable logging
    */
   private static final Logger logger = NILoggerFactory.getLogger(NIFCPPortID.class);

   /**
    * Generated serial UID
    */
   private static final long serialVersionUID = 1;

   // -- Public API --
   /**
    * -1 is defined as a port ID with unknown value
    */
   public static final int UNKNOWN_PORTID = -1;
   /**
    * Create an FCP port ID
    *
    * @param essImage ESS image this port is bound to
    * @param portID Port number of the FCP port
   */
   public NIFCPPortID(NIESSID essImage, int portID) {
      // The image is stored both in this class's own field and in the inherited essImage, so
      // NIIOPortID methods that read essImage see the same value.
      this.ess      = this.essImage = essImage;
      // Only portID is set; the inherited interface identifier stays 0.
      this.portID      = portID;
   }
	
   /**
    * Returns the ESS image this port is bound to
    *
    * @return ESS object
    */
   public NIESSID getESS() {
      return ess;
   }

   /**
    * Returns an integer representation of the host port identifier.
    */
   public int getPortID() {
      return portID;
   }
	
   /**
    * Comparison method
    *
    * @return negative, zero or positive
    */
   public int compareTo(Object o) {
      int result = -1;

      if (o != null && this.getClass() == o.getClass()) {
          NIFCPPortID e = (NIFCPPortID) o;

          // Ordering is by ESS image first, then port number in ascending order. An object of
          // another class gives -1.
          result = ess.compareTo(e.getESS());

          if (result == 0) {
              result = portID - e.getPortID() ;
          }

          return result;
      }
          
      return result;
   }
	
   /**
    * The hashcode of this object
    */
   public int hashCode() {
      return ess.hashCode() + portID + getClass().hashCode();
   }
	
   // -- Private fields --
   private NIESSID ess;
   private int     portID;
   
   public String toString() {
      return "NIFCPPortID: " + ess + ":" + portID;
   }
}
