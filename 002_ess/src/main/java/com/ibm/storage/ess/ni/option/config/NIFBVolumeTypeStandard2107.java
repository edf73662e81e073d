package com.ibm.storage.ess.ni.option.config;

/** @verbatim
2 Standard2107 -- standard FB volume (Open Systems)
@end verbatim */
public class NIFBVolumeTypeStandard2107 extends NIFBVolumeType {

    /** Unique serial ID for this class. */
    private static final long serialVersionUID = 1L;
   /**
    * This object is typesafe, this is an immutable implementation so only one instance of
    * this object will be returned by the JVM to ensure singleton state.
    */
    
   public static final NIFBVolumeTypeStandard2107 Option = new NIFBVolumeTypeStandard2107();
    /**
     * Constructor for the NIFBVolumeTypeStandard2107 descriptor option
     */
    private NIFBVolumeTypeStandard2107() {
       // Private, so Option is the only instance created by a constructor call, and no subclass
       // can be declared outside this class.
       super();
    }
}
