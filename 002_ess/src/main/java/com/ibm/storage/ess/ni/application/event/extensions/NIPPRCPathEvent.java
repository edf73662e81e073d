package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * This type describes the events that pertain to a PPRC Path
 */
public abstract interface NIPPRCPathEvent extends NICopyServicesEvent {
        /**
         * Id to prefix Storage System IDs.
         */
        public static final String IBM = "IBM.";
}
