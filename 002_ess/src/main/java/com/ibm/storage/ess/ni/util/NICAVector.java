package com.ibm.storage.ess.ni.util;

import java.util.Collection;
import java.util.Vector;

/**
 * A Deep Cloneable vector for NI Agent classes.
 * 
 *  
 */
public class NICAVector extends Vector implements NICADeepCloneable {
    private static final long serialVersionUID = 1L;

    /**
     * Constructs an empty vector with an initial size of 10.
     */
    public NICAVector() {
        // A capacity increment of 0 makes Vector double its capacity when it grows.
        super(10, 0);
    }

    /**
     * Constructs an empty vector with the specified initial size.
     * @param initialCapacity initial size of vector
     */
    public NICAVector(int initialCapacity) {
        super(initialCapacity, 0);
    }

    /**
     * Constructs an empty vector with the specified initial size and capacity increment.
     * @param initialCapacity initial size of vector
     * @param capacityIncrement amount to increment size when needed
     */
    public NICAVector(int initialCapacity, int capacityIncrement) {
        super(initialCapacity, capacityIncrement);
    }

    /**
     * Constructs a vector containing the elements of the specified collection, in the order they are returned by the
     * collection's iterator.
     * @param collection collection to be added to vector
     */
    public NICAVector(Collection collection) {
        super(collection);
    }

    /**
     * Returns a copy of this <g-code name="NICAVector">NICAVector</g-code> object. The cloned object will contain a
     * separate copy on the heap for all elements of the cloned object.
     * 
     * @return A copy of this object.
     * @see Vector#clone()
     */
    public synchronized Object clone() {
        // Returns null if any element is not deep cloneable, because the exception is caught and
        // only printed.
        NICAVector v = null;
        try {
            // Cloned object includes a shallow clone of all of its fields.
            // Remaining code clones all of the indexed properties.
            v = (NICAVector) super.clone();

            // super.clone() copies only the element references, so each slot is replaced with a
            // clone of its element.
            for (int i = (size() - 1); i >= 0; i--) {
                Object elem = elementAt(i);

                // Element is not a clone so make it one
                if (elem instanceof NICADeepCloneable) {
                    v.setElementAt(((NICADeepCloneable) elem).clone(), i);
                } else {
                    // One non-cloneable element fails the whole clone, so every element stored
                    // here must implement NICADeepCloneable.
                    throw new CloneNotSupportedException("Vector element at location " + i
                            + " is not a DeepCloneable object.");
                }
            }
        } catch (CloneNotSupportedException e) {
            e.printStackTrace(System.err);
            v = null;
        }

        return v;
    }
}
