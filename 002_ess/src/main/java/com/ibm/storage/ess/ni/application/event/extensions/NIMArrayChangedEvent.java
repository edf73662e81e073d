package com.ibm.storage.ess.ni.application.event.extensions;

import com.ibm.storage.ess.ni.application.resource.NIMArray;

/**
 * This event is sent when an existing <CODE>NIMArray</CODE> object in the model
 * changes.
 */
public abstract interface NIMArrayChangedEvent extends NIMArrayEvent {
        /**
         * Gets the <CODE>NIMArray</CODE> object as it was before the change
         * occurred.
         * 
         * @return A <CODE>NIMArray</CODE> object as it was before the change
         *         occurred.
         */
        NIMArray getOldResource();

        /**
         * Gets the <CODE>NIMArray</CODE> object as it is after the change
         * occurred.
         * 
         * @return A <CODE>NIMArray</CODE> object as it is after the change
         *         occurred.
         */
        NIMArray getNewResource();
}
