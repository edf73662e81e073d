package com.ibm.storage.ess.ni.application.event.extensions;

/**
 * This type describes the events that pertain to a PPRC relationship.
 */
public abstract interface NIPPRCPairEvent extends NICopyServicesEvent {

        /**
         * Id to prefix Storage System IDs.
         */
        public static final String IBM = "IBM.";

        /**
         * Invalid Copy Service type
         */
        public static final int INVALID = -1;

        /**
         * Copy Service type synchronous
         */
        public static final int SYNCHRONOUS = 0;

        /**
         * Copy Service type extended distance
         */
        public static final int EXTENDED_DISTANCE = 1;

        /**
         * Copy Service type ordered volume pprc
         */
        public static final int ORDERED_VOLUME_ASYNC_PPRC = 2;

        /**
         * Copy Service type ordered LSS pprc
         */
        public static final int ORDERED_LSS_ASYNC_PPRC = 3;

        /**
         * Copy Service type consistent pprc
         */
        public static final int CONSISTENT_ASYNC_PPRC = 4;

        /**
         * Copy Service first pass state
         */
        public static final int FIRST_PASS_STATE = 5;
}
