package com.ibm.storage.ess.ni.option.config;

/** @verbatim
B 3390-xxx-ExtVolCap – 3390 Extended (52,500 and 65,520 Cyl) CKD Devices
@end verbatim */ 
    public class NIDataType3390Extended extends NIDataType {
    
        /** Unique serial ID for this class. */   
        private static final long serialVersionUID = 5868650983576863817L;
        
        /**
         * This object is typesafe, this is an immutable implementation so only one instance of
         * this object will be returned by the JVM to ensure singleton state.
         */
        public static final NIDataType3390Extended Option = new NIDataType3390Extended();
        
        /**
         * Constructor for the NIDataType3390Extended descriptor.
         */
        protected NIDataType3390Extended() {
            // Protected rather than private, so subclasses can be created and instances other than
            // Option can exist; the one-instance claim above holds only while no one subclasses or
            // calls this.
            super();
        }
    }
