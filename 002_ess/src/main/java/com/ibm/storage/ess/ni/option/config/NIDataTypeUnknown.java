package com.ibm.storage.ess.ni.option.config;

/** @verbatim
K Unknown
- value cannot be obtained
@end verbatim */
public class NIDataTypeUnknown extends NIDataType {
    
        /** Unique serial ID for this class. */
        private static final long serialVersionUID = 8132526175351426424L;
        
        /**
         * This object is typesafe, this is an immutable implementation so only one instance of
         * this object will be returned by the JVM to ensure singleton state.
         */
        public static final NIDataTypeUnknown Option = new NIDataTypeUnknown();
    
        /**
         * Constructor for NIDataTypeUnknown descriptor option.
         */
        private NIDataTypeUnknown() {
            // Private, unlike most sibling data types, so Option is the only instance created by a
            // constructor call and the class cannot be subclassed from outside.
            super();
        }        
}
