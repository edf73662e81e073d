package com.ibm.storage.ess.ni.util;

/**
 * A Deep Cloneable class is one that can duplicate all elements of the class to create a new and separate object on the
 * heap.
 * 
 *
 */
public interface NICADeepCloneable extends Cloneable {
    /**
     * Returns a copy of this <g-code name="NICADeepCloneable">NICADeepCloneable</g-code> object. The cloned object will
     * contain a separate copy on the heap for all subfields of the cloned object.
     * 
     * @return A copy of this object.
     * @see Object#clone()
     */
    public Object clone();
}
