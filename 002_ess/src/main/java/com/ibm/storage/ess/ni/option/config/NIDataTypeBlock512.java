package com.ibm.storage.ess.ni.option.config;

/** @verbatim
B Block-512 - FB - 512 bytes + LPA-Tags
@end verbatim */
    public class NIDataTypeBlock512 extends NIDataType {
    
        /** Unique serial ID for this class. */
        private static final long serialVersionUID = 1241960101269566602L;
        
        /**
         * This object is typesafe, this is an immutable implementation so only one instance of
         * this object will be returned by the JVM to ensure singleton state.
         */
        public static final NIDataTypeBlock512 Option = new NIDataTypeBlock512();

        /**
         * Constructor for the NIDataTypeBlock512 descriptor.
         */
    
        protected NIDataTypeBlock512() {
            // Protected constructor, so a subclass or same-package code can still create instances
            // besides Option; comparing instances by identity relies on no one doing so.
            super();
        }
    }
