package com.ibm.storage.ess.ni.jni.ci;

/**
 * Base of the exceptions raised by the NI-CI calls. Each subclass defines
 * the codes its <code>type</code> holds.
 */
public class NICIException extends Exception
{
    private static final long serialVersionUID = 1L;

    /** The code reported for the failure, set by the subclasses. */
    protected int type;

    /**
     * Constructor.
     */
    public NICIException()
    {
        super();
    }

    /**
     * Gets the code of this exception.
     *
     * @return the code held in <code>type</code>
     */
    public int getType()
    {
        return type;
    }
}
