package com.ibm.storage.ess.ni.option.config;

/** 
 * This is the model of the unknown ESS State
 */
public class NIESSStateUnknown extends NIESSState {
    
        /** unique serial ID for this class */
        private static final long serialVersionUID = 1L;
            
        /**
         * Protected; there is no shared Option instance, so compare by type rather than by
         * reference.
         */
        protected NIESSStateUnknown() {
        }
}
