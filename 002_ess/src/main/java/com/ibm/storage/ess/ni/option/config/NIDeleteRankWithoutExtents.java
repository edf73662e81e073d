package com.ibm.storage.ess.ni.option.config;

/**
 * Delete-rank option that has no description here; option is public static but not final, so any
 * code can reassign it.
 */
public class NIDeleteRankWithoutExtents extends NIDeleteRankOption {

    /** Unique serial ID for this class. */
    private static final long serialVersionUID = 1L;

    /** This object is typesafe, this is an immutable implementation so only
     *  one instance of this object will be returned by the JVM to ensure
     *  singleton state
     */
    public static NIDeleteRankWithoutExtents option = new NIDeleteRankWithoutExtents();

    /**
     * Private, so no other instance can be created by a constructor call; the field above can
     * still be replaced.
     */
    private NIDeleteRankWithoutExtents() {
    }
}
