/*
 * Event that carries a single day count, fixed when it is built and read back through
 * getTrimmingDay; the superclass constructor runs first.
 */
package com.ibm.storage.ess.ni.event.extensions;

import com.ibm.storage.ess.ni.application.event.extensions.NISystemEventTrimmingPendingEvent;

public class NISystemEventTrimmingPendingEventImpl extends
        NISystemEventEventImpl implements NISystemEventTrimmingPendingEvent {
    private static final long serialVersionUID = 1L;
    /**
     * Set only in the constructor and never changed afterwards; no range check is made, so any
     * int, including zero or a negative value, is stored as given.
     */
    private int dayToTrim;

    public NISystemEventTrimmingPendingEventImpl(int dayToTrim) {
        super();
        this.dayToTrim = dayToTrim;
    }

    /**
     * get Day Trimmed to
     */
    @Override
    public int getTrimmingDay() {
        return this.dayToTrim;
    }

}
