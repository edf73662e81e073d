/*
 * Wraps an integer event number as a resource ID; equality, hashing and ordering all depend only
 * on that number, and getESS returns null.
 */
package com.ibm.storage.ess.ni.identifiers;

public class NISystemEventID extends NIResourceID implements Comparable {

    final private static long serialVersionUID = 1L;

    /**
     * Holds -1, so for any non-negative event number n, compareTo gives -1 - n and places MIN_ID
     * first.
     */
    public final static NISystemEventID MIN_ID = new NISystemEventID(-1);

    /**
     * Event number.
     */
    private int eventNumber;

    public NISystemEventID(final int eventNumber) {

        this.eventNumber = eventNumber;
    }

    public int getEventNumber() {

        return this.eventNumber;
    }

    @Override
    public NIESSID getESS() {

        return null;
    }

    @Override
    public String toString() {

        // Lowercase hex with no padding: 26 gives SE1a, and -1 gives SEffffffff.
        return "SE" + Integer.toHexString(this.eventNumber);
    }

    @Override
    public int hashCode() {

        final int prime = 31;

        int result = 1;

        result = prime * result + this.eventNumber;

        return result;
    }

    @Override
    public boolean equals(Object obj) {

        if (this == obj) {

            return true;
        }

        if (obj == null) {

            return false;
        }

        if (!(obj instanceof NISystemEventID)) {

            return false;
        }

        NISystemEventID other = (NISystemEventID) obj;

        if (this.eventNumber != other.eventNumber) {

            return false;
        }

        return true;
    }

    public int compareTo(final Object obj) {

        // A non-NISystemEventID argument throws ClassCastException here; for event numbers 7 and 3
        // the result is 4.
        NISystemEventID other = (NISystemEventID) obj;

        return this.eventNumber - other.eventNumber;

    }
}
